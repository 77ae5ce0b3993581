// Stand-in for Google Play Billing (needs the Play Store): its BillingResult.
package c.a.a.c;

/**
 * The answer code of a billing request (BillingClient.OK, BillingClient.BILLING_UNAVAILABLE).
 */
public final class r {

	private final int code;

	public r(int code) {
		this.code = code;
	}

	/** getResponseCode */
	public int b() {
		return code;
	}
}
