package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.ROCEActivity;

/** Listener apertura e chiusura cassetto di navigazione */
public class ROCEDrawerToggle extends ActionBarDrawerToggle {

    public final ROCEActivity activity;

    /** Nuova istanza del listener */
    public ROCEDrawerToggle(ROCEActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // Impostazione dei componenti dell'interfaccia
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    /**
     * The title comes from the resource also given as the fourth superclass argument. The options
     * menu is then invalidated so it is rebuilt.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        ROCEActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same steps as onDrawerOpened, with the fifth argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        ROCEActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu();
    }

}
