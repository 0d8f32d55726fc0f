/*
 * Stand-in for the ad service's banner view: ads are not rebuilt here. It is an empty view group
 * that the layouts hold under id adView, takes no room, and takes loadAd calls without showing anything.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	/**
	 * Ignores the adSize and adUnitId layout attributes, which the real AdView reads.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads nothing: no ad is fetched or shown. */
	public void loadAd(AdRequest request) {
	}
}
