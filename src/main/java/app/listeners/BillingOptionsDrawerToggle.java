package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.BillingOptionsActivity;
import it.smh17.moneymanager.R;

/** Listener apertura e chiusura cassetto di navigazione */
public class BillingOptionsDrawerToggle extends ActionBarDrawerToggle {

    public final BillingOptionsActivity activity;

    /** Nuova istanza del listener */
    public BillingOptionsDrawerToggle(BillingOptionsActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // Impostazione dei componenti dell'interfaccia
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    /**
     * The title is the resource also passed as the fourth superclass argument. Invalidating the
     * options menu afterwards makes it rebuild.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        BillingOptionsActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onDrawerOpened, but with the fifth superclass argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        BillingOptionsActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu();
    }

}
