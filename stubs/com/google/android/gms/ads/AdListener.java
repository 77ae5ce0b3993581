// Stand-in for Google Mobile Ads (needs Google's servers): its AdListener.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad; the stand-in ad never loads, so it calls none of them.
 */
public abstract class AdListener {

	/** onAdClosed. */
	public void f() {
	}

	/** onAdLoaded. */
	public void k() {
	}
}
