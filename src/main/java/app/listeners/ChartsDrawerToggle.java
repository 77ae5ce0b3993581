package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.ChartsActivity;
import it.smh17.moneymanager.R;

/** Listener apertura e chiusura cassetto di navigazione */
public class ChartsDrawerToggle extends ActionBarDrawerToggle {

    public final ChartsActivity activity;

    /** Nuova istanza del listener */
    public ChartsDrawerToggle(ChartsActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // Impostazione dei componenti dell'interfaccia
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    /**
     * Title from the resource that is also the fourth superclass argument; the options menu is
     * then invalidated to rebuild it.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        ChartsActivity.getActionBarRef(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onDrawerOpened, with the fifth superclass argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        ChartsActivity.getActionBarRef(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu();
    }

}
