/*
 * Couples the money destination screen's navigation drawer to its action bar. Each open or close
 * sets the title to the matching menu string and asks the activity to rebuild its options menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.MoneyDestinationActivity;
import it.smh17.moneymanager.R;

public class MoneyDestinationDrawerToggle extends ActionBarDrawerToggle {

    public final MoneyDestinationActivity activity;


    /**
     * Base toggle receives the plain Activity, launcher icon and the open and close strings as
     * accessibility descriptions; the destination activity is kept for the action bar lookup.
     */
    public MoneyDestinationDrawerToggle(MoneyDestinationActivity moneyDestinationActivity, Activity activity, DrawerLayout drawerLayout) {
        super(activity,drawerLayout,
                R.drawable.ic_launcher,
                R.string.open_menu_dialog,
                R.string.close_menu_dialog);
        this.activity = moneyDestinationActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Base handling first so the toggle's indicator is updated before the title changes.
        super.onDrawerClosed(drawerView);
        MoneyDestinationActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.close_menu_dialog));
        // The options menu is prepared again for the closed drawer.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        MoneyDestinationActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.open_menu_dialog));
        activity.invalidateOptionsMenu();
    }
}
