package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.TransactionDetailsActivity;

/**
 * The title set in onDrawerOpened uses the string id passed as the fourth constructor argument,
 * and onDrawerClosed the fifth; keep these pairs in step.
 */
public class TransactionDetailsDrawerToggle extends ActionBarDrawerToggle {
    public final TransactionDetailsActivity activity;

    public TransactionDetailsDrawerToggle(
            TransactionDetailsActivity activity,
            Activity hostActivity,
            DrawerLayout drawerLayout
    ) {
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        TransactionDetailsActivity.actionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        // The opened and closed hooks differ only in which title string id they show.
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        TransactionDetailsActivity.actionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }
}
