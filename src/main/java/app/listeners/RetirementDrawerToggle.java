/*
 * Drives the retirement screen's navigation drawer. The superclass gets the drawer icon and the
 * open and close strings for accessibility. After its handling of each open or close event, the
 * matching string becomes the action-bar title and the options menu is invalidated.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.RetirementActivity;

/** Listener apertura e chiusura cassetto di navigazione */
public class RetirementDrawerToggle extends ActionBarDrawerToggle {

    public final RetirementActivity activity;

    /** Nuova istanza del listener */
    public RetirementDrawerToggle(RetirementActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // Impostazione dei componenti dell'interfaccia
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The superclass call comes first so the toggle's own drawer handling runs before the
        // title and menu change.
        super.onDrawerOpened(drawerView);
        RetirementActivity.actionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onDrawerOpened, with the fifth argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        RetirementActivity.actionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu();
    }

}
