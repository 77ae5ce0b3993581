package app.billing;

import c.a.a.c.a0;
import c.a.a.c.f0;
import c.a.a.c.r;

import java.util.List;
import java.util.Map;

/**
 * Receives the billing service's answers from a BillingManager.
 */
public interface BillingCallback {

    /** The service is connected. */
    void onReady();

    /** The owned in-app purchases; BillingManager.getQueryResult holds the answer code. */
    void onPurchasesLoaded(List<a0> purchases);

    void onSkuDetailsLoaded(r result, Map<String, f0> skuDetails);

    void onConsumeResult(String purchaseToken, int responseCode);
}
