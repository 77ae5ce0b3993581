package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import it.smh17.moneymanager.InventoryCostActivity;

/**
 * The title set in a uses the string id passed as the fourth constructor argument, and b the
 * fifth; keep these pairs in step.
 */
public class InventoryCostDrawerToggle extends b.q.a.e_2 {
    public final InventoryCostActivity activity;

    public InventoryCostDrawerToggle(
            InventoryCostActivity activity,
            Activity hostActivity,
            DrawerLayout drawerLayout
    ) {
        super(hostActivity, drawerLayout, 2131165271, 2131689790, 2131689786);
        this.activity = activity;
    }

    @Override
    public void a(View drawerView) {
        InventoryCostActivity.getActionBar5(activity).setTitle(activity.getString(2131689790));
        // a and b differ only in which title string id they show.
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void b(View drawerView) {
        InventoryCostActivity.getActionBar5(activity).setTitle(activity.getString(2131689786));
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }
}
