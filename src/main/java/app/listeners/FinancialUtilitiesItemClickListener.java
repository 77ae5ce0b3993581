/*
 * Routes a tap on a financial-function row. It first records the tapped function's id as the last
 * selection. Then, depending on pro status and the ad flags, it opens that function directly,
 * shows an interstitial ad, or shows an action dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.billing.BillingManager;
import app.settings.DialogHelper;

import it.smh17.moneymanager.FinancialUtilitiesActivity;
import it.smh17.moneymanager.entity.FinancialFunction;

public class FinancialUtilitiesItemClickListener implements AdapterView.OnItemClickListener {
    public final FinancialUtilitiesActivity activity;

    public FinancialUtilitiesItemClickListener(FinancialUtilitiesActivity activity) {this.activity = activity;}

    @Override
    public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // The tapped position indexes straight into the activity's function list, so that list
        // must be in the same order as the rows shown.
        FinancialFunction function = FinancialUtilitiesActivity
                .getFunctions(activity)
                .get(position);
        // The id is stored before any branch runs, so every branch, including the ad one, can read
        // it back through getLastSelectedItem.
        FinancialUtilitiesActivity.setLastSelectedItem(function.getId());

        // Cases are checked in order: with pro the function opens at once; without pro, a loaded
        // ad is shown if either flag is set; if interstitials are allowed but no ad is loaded the
        // function opens anyway; otherwise the dialog appears.
        if (BillingManager.hasPro(activity)) {
            FinancialUtilitiesActivity.selectItem(activity, FinancialUtilitiesActivity.getLastSelectedItem());
        } else if ((FinancialUtilitiesActivity.getAdsAllowed()
                    || FinancialUtilitiesActivity
                         .getInterstitialAllowed())
                   && FinancialUtilitiesActivity
                        .getInterstitialAd(activity)
                        .isLoaded()) {
            FinancialUtilitiesActivity.showInterstitial(activity);
        } else if (FinancialUtilitiesActivity.getInterstitialAllowed() && !FinancialUtilitiesActivity
                .getInterstitialAd(activity)
                .isLoaded()) {
            FinancialUtilitiesActivity.selectItem(activity, FinancialUtilitiesActivity.getLastSelectedItem());
        } else {
            // Reached when neither flag allows an ad, or only ads are allowed and no interstitial
            // is loaded.
            DialogHelper.showActionDialog(activity);
        }
    }
}
