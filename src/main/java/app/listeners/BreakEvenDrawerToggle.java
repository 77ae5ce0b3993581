/*
 * Links the break-even screen's navigation drawer to its action bar. Open and close events go
 * through the superclass first. Each then sets the title from the same string the superclass got
 * as its open or close description, and invalidates the options menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.BreakEvenActivity;
import it.smh17.moneymanager.R;

/** Listener apertura e chiusura cassetto di navigazione */
public class BreakEvenDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Activity whose action bar and menu are updated; the separate hostActivity argument is the
     * one the superclass is built with.
     */
    public final BreakEvenActivity activity;

    /** Nuova istanza del listener */
    public BreakEvenDrawerToggle(BreakEvenActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // Impostazione dei componenti dell'interfaccia
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        BreakEvenActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onDrawerOpened, with the fifth superclass argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        BreakEvenActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu();
    }

}
