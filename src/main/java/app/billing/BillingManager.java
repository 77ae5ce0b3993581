package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import b.b.l0;

import app.settings.PreferenceStore;

import c.a.a.c.BillingClient;
import c.a.a.c.a0;
import c.a.a.c.f0;
import c.a.a.c.r;

import java.util.List;
import java.util.Map;

/**
 * Talks to the billing service for one screen and passes its answers to that screen's
 * BillingCallback: once connected, onReady and then the owned in-app purchases. The statics keep,
 * in the app's preferences, the editions the screens found among the purchases the service
 * reported (basic, pro, premium, royal) and the licence flag.
 */
public class BillingManager implements BillingClient.Listener {

    private static final String[] EDITIONS = {"mm_basic", "mm_pro", "mm_premium", "mm_royal"};

    private final Activity activity;
    private final BillingCallback callback;
    private BillingClient billingClient;
    // -1 (disconnected) until the service answers a purchases query
    private int queryResult = -1;
    private String pendingSku;

    public BillingManager(Activity activity, BillingCallback callback) {
        this.activity = activity;
        this.callback = callback;
        billingClient = new BillingClient(activity, this);
        billingClient.startConnection();
    }

    /** Null once disconnected. */
    public BillingClient getBillingClient() {
        return billingClient;
    }

    /** The answer code of the last purchases query; negative codes are errors. */
    public int getQueryResult() {
        return queryResult;
    }

    public void queryInAppPurchases() {
        billingClient.queryPurchases("inapp");
    }

    /** Asks for the product first: the purchase starts once the service gives its details. */
    public void purchaseSku(String sku, String type) {
        pendingSku = sku;
        billingClient.querySkuDetails(type, sku);
    }

    public void disconnect() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    @Override
    public void onSetupFinished(r result) {
        if (result.b() == BillingClient.OK) {
            callback.onReady();
            queryInAppPurchases();
        }
    }

    @Override
    public void onPurchases(r result, List<a0> purchases) {
        queryResult = result.b();
        callback.onPurchasesLoaded(purchases);
    }

    @Override
    public void onSkuDetails(r result, Map<String, f0> details) {
        callback.onSkuDetailsLoaded(result, details);
        f0 product = details.get(pendingSku);
        if (product != null) {
            billingClient.launchBillingFlow(activity, product);
        }
    }

    private static SharedPreferences prefs(@l0 Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Stores which of the four editions were found among the reported purchases. */
    public static void setEntitlements(@l0 Context context, boolean[] editions) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int i = 0; i < EDITIONS.length; i++) {
            editor.putBoolean(EDITIONS[i], editions[i]);
        }
        editor.apply();
    }

    public static boolean hasPro(@l0 Context context) {
        return prefs(context).getBoolean("mm_pro", false);
    }

    public static boolean hasPremium(@l0 Context context) {
        return prefs(context).getBoolean("mm_premium", false);
    }

    public static boolean hasRoyal(@l0 Context context) {
        return prefs(context).getBoolean("mm_royal", false);
    }

    /** No edition bought. */
    public static boolean isFree(@l0 Context context) {
        for (String edition : EDITIONS) {
            if (prefs(context).getBoolean(edition, false)) {
                return false;
            }
        }
        return true;
    }

    /** The ad-supported mode is on: interstitials show, and some Pro features open. */
    public static boolean isBlocked(@l0 Context context) {
        return PreferenceStore.isAdModeEnabled(context);
    }

    public static void setLicensed(@l0 Context context, boolean licensed) {
        prefs(context).edit().putBoolean("licensed", licensed).apply();
    }

    public static boolean isLicensed(@l0 Context context) {
        return prefs(context).getBoolean("licensed", false);
    }

    /** Clears a licence flag that no stored edition backs. */
    public static void clearLicenseIfOwned(@l0 Context context) {
        if (isFree(context)) {
            setLicensed(context, false);
        }
    }
}
