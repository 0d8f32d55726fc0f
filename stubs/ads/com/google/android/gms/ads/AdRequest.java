/*
 * Stand-in for the ad service's request: ads are not rebuilt here. It carries nothing; the
 * Builder only makes one, as the app's fragments call it.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
