// Stand-in for Google Play Billing (needs the Play Store): its SkuDetails.
package c.a.a.c;

/**
 * The details of a product on sale. BillingClient sells nothing, so it makes none.
 */
public final class f0 {

	private f0() {
	}
}
