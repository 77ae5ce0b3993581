/*
 * Links the bank account details screen's navigation drawer to its action bar. On each drawer open
 * or close it sets the action bar title to the matching menu string and asks the activity to
 * rebuild its options menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.BankAccountDetailsActivity;
import it.smh17.moneymanager.R;

public class BankAccountDetailsDrawerToggle extends ActionBarDrawerToggle {

    public final BankAccountDetailsActivity activity;


    /**
     * The typed details activity is kept for the static action bar lookup. The plain Activity goes
     * to the base toggle together with the launcher icon and the open and close strings, which
     * serve as its accessibility descriptions.
     */
    public BankAccountDetailsDrawerToggle(BankAccountDetailsActivity bankdetActivity, Activity activity, DrawerLayout drawerLayout) {
        super(activity,drawerLayout,
                R.drawable.ic_launcher,
                R.string.open_menu_dialog,
                R.string.close_menu_dialog
        );
        this.activity = bankdetActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // The base handler runs first so the toggle's own indicator state is updated before the
        // title changes.
        super.onDrawerClosed(drawerView);
        BankAccountDetailsActivity.actionBarOf(activity).setTitle(activity.getString(R.string.close_menu_dialog));
        // Invalidating makes the activity prepare its options menu again for the new drawer state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        BankAccountDetailsActivity.actionBarOf(activity).setTitle(activity.getString(R.string.open_menu_dialog));
        activity.invalidateOptionsMenu();
    }
}
