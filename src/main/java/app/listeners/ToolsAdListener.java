/*
 * Ad callback for the tools screen. Its f() override creates a new interstitial and then opens the
 * tool whose number the tools click listeners stored. The k() override does nothing.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;

import app.navigation.ActivityLauncher;

import it.smh17.moneymanager.ToolsActivity;

public class ToolsAdListener extends AdListener {

    public final ToolsActivity activity;

    public ToolsAdListener(ToolsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void f() {
        // The interstitial is recreated before the switch, so it happens whichever tool is opened.
        activity.createInterstitialAd();
        // Open the tool that was chosen before the ad was shown
        switch(ToolsActivity.getCurrentTool()) {
            // The numbers match the click listeners: 1 comes from ToolsConverterClickListener, 2
            // from ToolsFinancialUtilitiesClickListener and 3 from ToolsShoppingListClickListener.
            // Any other value opens nothing.
            case 1:
                ActivityLauncher.openCurrencyConverter(activity);
                break;
            case 2:
                ActivityLauncher.openFinancialUtilities(activity);
                break;
            case 3:
                ActivityLauncher.openShoppingList(activity);
                break;
        }
    }

    @Override
    public void k() {

    }
}
