/*
 * Stand-in for the ad service's banner view: ads are not rebuilt here. It is a plain, empty view
 * that the layouts hold under id adView and that takes loadAd calls without showing anything.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads nothing: no ad is fetched or shown. */
	public void loadAd(AdRequest request) {
	}
}
