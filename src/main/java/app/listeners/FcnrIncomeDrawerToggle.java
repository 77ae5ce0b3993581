/*
 * Keeps the FCNRIncomeDepositActivity action bar title and options menu matched to its navigation
 * drawer. On each open or close, the superclass updates the drawer indicator first. The handler
 * then sets the title to the matching string resource and invalidates the menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.FCNRIncomeDepositActivity;
import it.smh17.moneymanager.R;

public class FcnrIncomeDrawerToggle extends ActionBarDrawerToggle {

    public final FCNRIncomeDepositActivity activity;

    public FcnrIncomeDrawerToggle(FCNRIncomeDepositActivity activity, Activity hostActivity, DrawerLayout drawer) {
        // The open and close strings are the toggle's accessibility descriptions and are reused as
        // action bar titles.
        super(hostActivity, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        FCNRIncomeDepositActivity.getActionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_open));
        // The menu is rebuilt on the next preparation pass, so it can reflect the drawer state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        FCNRIncomeDepositActivity.getActionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
