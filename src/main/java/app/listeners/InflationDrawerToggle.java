/*
 * Keeps the inflation calculator's action bar title and options menu matched to its navigation
 * drawer. Each drawer callback lets ActionBarDrawerToggle update first. It then sets the title to
 * the drawer_open or drawer_close string and asks the activity to rebuild its menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.InflationCalculatorActivity;
import it.smh17.moneymanager.R;

public class InflationDrawerToggle extends ActionBarDrawerToggle {

    public final InflationCalculatorActivity activity;

    public InflationDrawerToggle(InflationCalculatorActivity activity, Activity hostActivity, DrawerLayout drawer) {
        // The legacy toggle receives the host activity, the drawer, the drawer icon, and the open
        // and close accessibility strings.
        super(hostActivity, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        InflationCalculatorActivity.actionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_open));
        // Invalidation has the framework prepare the options menu again for the new drawer state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        InflationCalculatorActivity.actionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
