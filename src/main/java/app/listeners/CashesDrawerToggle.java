/*
 * Connects the cashes screen's navigation drawer to its action bar. On each open or close the
 * title is set to the matching menu string and the options menu is rebuilt.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.CashesActivity;
import it.smh17.moneymanager.R;

public class CashesDrawerToggle extends ActionBarDrawerToggle {

    public final CashesActivity activity;

    /**
     * Base toggle gets the plain Activity, the launcher icon and the two accessibility strings;
     * the cashes activity is kept for the static action bar getter.
     */
    public CashesDrawerToggle(CashesActivity cashesActivity, Activity activity, DrawerLayout drawerLayout) {
        super(activity,drawerLayout,
                R.drawable.ic_launcher,
                R.string.open_menu_dialog,
                R.string.close_menu_dialog);
        this.activity = cashesActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // The super call comes first so the toggle's indicator is updated before the title.
        super.onDrawerClosed(drawerView);
        CashesActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.close_menu_dialog));
        // Makes the activity prepare its options menu again for the closed state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        CashesActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.open_menu_dialog));
        activity.invalidateOptionsMenu();
    }
}
