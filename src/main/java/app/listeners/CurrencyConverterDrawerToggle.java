/*
 * Keeps the currency converter screen's action bar title and options menu in step with its
 * navigation drawer. On each open or close, the superclass first updates its drawer indicator. The
 * action bar title is then set to the open or close string, and the menu is invalidated.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.CurrencyConverterActivity;
import it.smh17.moneymanager.R;

public class CurrencyConverterDrawerToggle extends ActionBarDrawerToggle{

    public final CurrencyConverterActivity activity;

    public CurrencyConverterDrawerToggle(CurrencyConverterActivity activity, Activity hostActivity, DrawerLayout drawer) {
        // The open and close string resources serve as the toggle's accessibility descriptions and
        // are also shown as titles below.
        super(hostActivity, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        CurrencyConverterActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.drawer_open));
        // Invalidating the menu makes the activity prepare it again for the new drawer state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        CurrencyConverterActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
