/*
 * Ad callback for the financial utilities screen. Its f() override creates a new interstitial and
 * then branches. When interstitials are not allowed it shows an action dialog; otherwise it
 * reselects the item last chosen. The k() override does nothing.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;

import app.settings.DialogHelper;

import it.smh17.moneymanager.FinancialUtilitiesActivity;

public class FinancialUtilitiesAdListener extends AdListener {

    public final FinancialUtilitiesActivity activity;

    public FinancialUtilitiesAdListener(FinancialUtilitiesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void f() {
        // The new interstitial is created before the branch, so it happens on both paths.
        activity.createInterstitialAd();
        if (!FinancialUtilitiesActivity.getInterstitialAllowed())
            DialogHelper.showActionDialog(activity);
        else
            FinancialUtilitiesActivity.selectItem(activity, FinancialUtilitiesActivity.getLastSelectedItem());
    }

    @Override
    public void k() {

    }
}
