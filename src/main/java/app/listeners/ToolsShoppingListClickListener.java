/*
 * Opens the shopping list from the tools screen. When ads are enabled and the interstitial's f()
 * returns true, it instead shows the ad and records tool 3 for ToolsAdListener.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;

import it.smh17.moneymanager.ToolsActivity;

public class ToolsShoppingListClickListener implements View.OnClickListener {

    public final ToolsActivity activity;

    public ToolsShoppingListClickListener(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the ad flag is off, f() is skipped and the shopping list opens at once.
        if (ToolsActivity.isAdsEnabled()
                && ToolsActivity.interstitialAdOf(activity).f()) {
            ToolsActivity.showAdFrom(activity);
            // Tool 3 tells ToolsAdListener's f() to open the shopping list.
            ToolsActivity.setCurrentTool(3);
        } else {
            ActivityLauncher.openShoppingList(activity);
        }
    }
}
