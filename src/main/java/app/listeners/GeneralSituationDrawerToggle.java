/*
 * Keeps the general-situation screen's action bar in step with its navigation drawer. The
 * superclass handles the drawer icon and receives the open and close strings as descriptions. Each
 * open or close event, after the superclass runs, sets the matching string as title and
 * invalidates the options menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.GeneralSituationActivity;
import it.smh17.moneymanager.R;

/** Listener apertura e chiusura cassetto di navigazione */
public class GeneralSituationDrawerToggle extends ActionBarDrawerToggle {

    public final GeneralSituationActivity activity;

    /** Nuova istanza del listener */
    public GeneralSituationDrawerToggle(GeneralSituationActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // Impostazione dei componenti dell'interfaccia
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        GeneralSituationActivity.getActivityActionBar(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        // Asks the framework to recreate the options menu so it can be prepared again for the
        // drawer's new state.
        activity.invalidateOptionsMenu();

    }

    /**
     * Mirror of onDrawerOpened, using the fifth superclass argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);

        GeneralSituationActivity.getActivityActionBar(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu();

    }
}
