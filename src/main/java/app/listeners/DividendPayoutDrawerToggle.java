/*
 * Keeps the dividend payout ratio screen's action bar title and options menu matched to its
 * drawer. Each callback lets ActionBarDrawerToggle react first. It then shows the drawer_open or
 * drawer_close string as the title and asks for the menu to be rebuilt.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.DividendPayoutRatioActivity;
import it.smh17.moneymanager.R;

public class DividendPayoutDrawerToggle extends ActionBarDrawerToggle {

    public final DividendPayoutRatioActivity activity;

    public DividendPayoutDrawerToggle(DividendPayoutRatioActivity activity, Activity hostActivity, DrawerLayout drawer) {
        // Passes the host activity, the drawer, the drawer icon and the open and close
        // accessibility strings to the legacy toggle.
        super(hostActivity, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        DividendPayoutRatioActivity.getActionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_open));
        // Invalidation has the framework prepare the options menu again, so it can reflect whether
        // the drawer is open.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        DividendPayoutRatioActivity.getActionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
