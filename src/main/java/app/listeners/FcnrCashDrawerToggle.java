/*
 * Keeps the FCNRCashCertificateIssuePriceActivity action bar title and options menu matched to its
 * navigation drawer. The drawer reports open and close events here. Each handler calls the
 * superclass first so the toggle indicator updates, then sets the title from a string resource and
 * invalidates the menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.FCNRCashCertificateIssuePriceActivity;
import it.smh17.moneymanager.R;

public class FcnrCashDrawerToggle extends ActionBarDrawerToggle {

    public final FCNRCashCertificateIssuePriceActivity activity;

    public FcnrCashDrawerToggle(FCNRCashCertificateIssuePriceActivity activity, Activity hostActivity, DrawerLayout drawer) {
        // The legacy toggle takes the host activity, the drawer, a drawer icon and two
        // accessibility strings; those strings double as titles below.
        super(hostActivity, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        FCNRCashCertificateIssuePriceActivity.getActionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_open));
        // Invalidating makes the activity prepare its options menu again, so items can differ
        // between the open and closed drawer.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        FCNRCashCertificateIssuePriceActivity.getActionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
