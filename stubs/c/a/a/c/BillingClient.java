// Stand-in for Google Play Billing (needs the Play Store): its BillingClient.
package c.a.a.c;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The billing service as a device without the Play Store has it: it connects, reports the
 * purchases in OWNED (none) and sells nothing. Each answer reaches the Listener on the main thread
 * after the call returns, as the real service's do, and none comes after endConnection.
 */
public final class BillingClient {

	public static final int OK = 0;
	public static final int BILLING_UNAVAILABLE = 3;

	/** The purchases the service reports as owned. Empty: nothing has been bought. */
	public static final List<a0> OWNED = new ArrayList<>();

	/** The products asked for, in order: test code reads and clears it. */
	public static final List<String> ASKED = new ArrayList<>();

	/** Receives the service's answers. */
	public interface Listener {
		void onSetupFinished(r result);

		void onPurchases(r result, List<a0> purchases);

		void onSkuDetails(r result, Map<String, f0> details);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Listener listener;
	private boolean connected = true;

	public BillingClient(Context context, Listener listener) {
		this.listener = listener;
	}

	public void startConnection() {
		answer(new Runnable() {
			public void run() {
				listener.onSetupFinished(new r(OK));
			}
		});
	}

	public void queryPurchases(String type) {
		final List<a0> owned = new ArrayList<>(OWNED);
		answer(new Runnable() {
			public void run() {
				listener.onPurchases(new r(OK), owned);
			}
		});
	}

	/** No product is on sale: the answer is BILLING_UNAVAILABLE with no details. */
	public void querySkuDetails(String type, String sku) {
		ASKED.add(sku);
		answer(new Runnable() {
			public void run() {
				listener.onSkuDetails(new r(BILLING_UNAVAILABLE), Collections.<String, f0>emptyMap());
			}
		});
	}

	/** Refuses: nothing is on sale. */
	public r launchBillingFlow(Activity activity, f0 details) {
		return new r(BILLING_UNAVAILABLE);
	}

	public void endConnection() {
		connected = false;
	}

	private void answer(final Runnable answer) {
		handler.post(new Runnable() {
			public void run() {
				if (connected) {
					answer.run();
				}
			}
		});
	}
}
