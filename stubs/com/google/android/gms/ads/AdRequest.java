// Stand-in for Google Mobile Ads (needs Google's servers): its AdRequest.
package com.google.android.gms.ads;

/**
 * A request for an ad.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		/** build. */
		public AdRequest f() {
			return new AdRequest();
		}
	}
}
