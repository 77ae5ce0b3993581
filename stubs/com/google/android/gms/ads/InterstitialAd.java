// Stand-in for Google Mobile Ads (needs Google's servers): its InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: it is never loading nor loaded, so there is nothing to show.
 */
public final class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public boolean isLoaded() {
		return false;
	}

	/** isLoaded. */
	public boolean f() {
		return isLoaded();
	}

	/** isLoading. */
	public boolean g() {
		return false;
	}

	/** loadAd: no ad is fetched. */
	public void h(AdRequest request) {
	}

	/** setAdListener. */
	public void i(AdListener listener) {
		adListener = listener;
	}

	/** setAdUnitId. */
	public void k(String id) {
		adUnitId = id;
	}

	/** show: there is never a loaded ad to show. */
	public void o() {
	}
}
