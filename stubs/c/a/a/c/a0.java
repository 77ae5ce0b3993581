// Stand-in for Google Play Billing (needs the Play Store): its Purchase.
package c.a.a.c;

/**
 * A purchase the billing service reports: the product bought and its state.
 */
public final class a0 {

	private final String sku;
	private final int state;

	/** state: 1 purchased, 2 pending. */
	public a0(String sku, int state) {
		this.sku = sku;
		this.state = state;
	}

	/** getPurchaseState */
	public int f() {
		return state;
	}

	/** getSku */
	public String j() {
		return sku;
	}
}
