package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.ChartsActivity;

/** Listener apertura e chiusura cassetto di navigazione */
public class ChartsDrawerToggle extends ActionBarDrawerToggle {

    public final ChartsActivity activity;

    /** Nuova istanza del listener */
    public ChartsDrawerToggle(ChartsActivity activity, Activity activity2, DrawerLayout instance) {
        // Impostazione dei componenti dell'interfaccia
        super(activity2, instance, 2131165271, 2131689790, 2131689786);
        this.activity = activity;
    }

    /**
     * Title from the resource that is also the fourth superclass argument; the options menu is
     * then invalidated to rebuild it.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        ChartsActivity.getActionBarRef(activity).setTitle(activity.getString(2131689790));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onDrawerOpened, with the fifth superclass argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        ChartsActivity.getActionBarRef(activity).setTitle(activity.getString(2131689786));
        activity.invalidateOptionsMenu();
    }

}
