/*
 * Handles drawer events for the access-check screen. The superclass gets the drawer icon and the
 * open and close strings for accessibility. After its handling, the same strings become the
 * action-bar title, and the options menu is invalidated so it is built again.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.CheckAccessActivity;
import it.smh17.moneymanager.R;

/** Listener apertura e chiusura cassetto di navigazione */
public class CheckAccessDrawerToggle extends ActionBarDrawerToggle {

    public final CheckAccessActivity activity;

    /** Nuova istanza del listener */
    public CheckAccessDrawerToggle(CheckAccessActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // Impostazione dei componenti dell'interfaccia
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The action bar is fetched through a static accessor on each event rather than kept in a
        // field, so the title goes to whatever bar the activity returns at that moment.
        CheckAccessActivity.getActionBarInstance(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onDrawerOpened, with the fifth superclass argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        CheckAccessActivity.getActionBarInstance(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu();
    }
}
