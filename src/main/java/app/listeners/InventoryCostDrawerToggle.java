package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.InventoryCostActivity;
import it.smh17.moneymanager.R;

/**
 * The title set in onDrawerOpened uses the string id passed as the fourth constructor argument,
 * and onDrawerClosed the fifth; keep these pairs in step.
 */
public class InventoryCostDrawerToggle extends ActionBarDrawerToggle {
    public final InventoryCostActivity activity;

    public InventoryCostDrawerToggle(
            InventoryCostActivity activity,
            Activity hostActivity,
            DrawerLayout drawerLayout
    ) {
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        InventoryCostActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        // The opened and closed hooks differ only in which title string id they show.
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        InventoryCostActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }
}
