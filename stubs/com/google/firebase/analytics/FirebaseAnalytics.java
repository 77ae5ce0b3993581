// Stand-in for Firebase Analytics (needs Google's servers): its FirebaseAnalytics.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Analytics that record nothing.
 */
public final class FirebaseAnalytics {

	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	private FirebaseAnalytics() {
	}

	public static FirebaseAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	/** setAnalyticsCollectionEnabled: nothing is collected either way. */
	public void d(boolean enabled) {
	}
}
