package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.CheckAccessActivity;

/** Listener apertura e chiusura cassetto di navigazione */
public class CheckAccessDrawerToggle extends ActionBarDrawerToggle {

    public final CheckAccessActivity activity;

    /** Nuova istanza del listener */
    public CheckAccessDrawerToggle(CheckAccessActivity activity, Activity activity2, DrawerLayout instance) {
        // Impostazione dei componenti dell'interfaccia
        super(activity2, instance, 2131165271, 2131689790, 2131689786);
        this.activity = activity;
    }

    /**
     * The title is the resource also given as the fourth superclass argument. The options menu is
     * then invalidated so it is rebuilt.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        CheckAccessActivity.getActionBarInstance(activity).setTitle(activity.getString(2131689790));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onDrawerOpened, with the fifth superclass argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        CheckAccessActivity.getActionBarInstance(activity).setTitle(activity.getString(2131689786));
        activity.invalidateOptionsMenu();
    }
}
