/*
 * Ties the add-bank-account screen's action bar to its navigation drawer. The superclass receives
 * the drawer icon and the open and close strings as accessibility descriptions. On each open or
 * close event this class lets the superclass update its state first. It then reuses the same
 * string as the action-bar title and asks the activity to rebuild its options menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.AddBankAccountActivity;
import it.smh17.moneymanager.R;

/** Listener apertura e chiusura cassetto di navigazione */
public class BankAccountDrawerToggle extends ActionBarDrawerToggle {

    public final AddBankAccountActivity activity;

    /** Nuova istanza del listener */
    public BankAccountDrawerToggle(AddBankAccountActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // Impostazione dei componenti dell'interfaccia
        super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        AddBankAccountActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_open));
        // Invalidating makes the framework prepare the options menu again, so the menu is rebuilt
        // for the new drawer state.
        activity.invalidateOptionsMenu();
    }

    /**
     * Same steps as onDrawerOpened, using the fifth superclass argument.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        AddBankAccountActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.navigation_drawer_close));
        activity.invalidateOptionsMenu();
    }
}
