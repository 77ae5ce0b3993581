package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.BillingOptionsActivity;

/** Listener apertura e chiusura cassetto di navigazione */
public class BillingOptionsDrawerToggle extends ActionBarDrawerToggle {

    public final BillingOptionsActivity activity;

    /** Nuova istanza del listener */
    public BillingOptionsDrawerToggle(BillingOptionsActivity activity, Activity activity2, DrawerLayout instance) {
        // Impostazione dei componenti dell'interfaccia
        super(activity2, instance, 2131165271, 2131689790, 2131689786);
        this.activity = activity;
    }

    /**
     * The title is the resource also passed as the fourth superclass argument. Invalidating the
     * options menu afterwards makes it rebuild.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        BillingOptionsActivity.getActionBarOf(activity).setTitle(activity.getString(2131689790));
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onDrawerOpened, but with the fifth superclass argument as the title.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        BillingOptionsActivity.getActionBarOf(activity).setTitle(activity.getString(2131689786));
        activity.invalidateOptionsMenu();
    }

}
