/*
 * Keeps the credit cards screen's action bar in step with its navigation drawer. Each open or
 * close sets the title to the matching menu string and has the activity rebuild its options menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.CreditCardsActivity;
import it.smh17.moneymanager.R;

public class CreditCardsDrawerToggle extends ActionBarDrawerToggle {

    public final CreditCardsActivity activity;


    /**
     * The plain Activity, launcher icon and open and close strings go to the base toggle; the
     * credit cards activity is kept for its static action bar getter.
     */
    public CreditCardsDrawerToggle(CreditCardsActivity creditcardsActivity, Activity activity, DrawerLayout drawerLayout) {
        super(activity,drawerLayout,
                R.drawable.ic_launcher,
                R.string.open_menu_dialog,
                R.string.close_menu_dialog);
        this.activity = creditcardsActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Base handler first so the toggle's indicator changes before the title is set.
        super.onDrawerClosed(drawerView);
        CreditCardsActivity.getActionBarFor(activity).setTitle(activity.getString(R.string.close_menu_dialog));
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        CreditCardsActivity.getActionBarFor(activity).setTitle(activity.getString(R.string.open_menu_dialog));
        // Invalidating asks the activity to prepare its options menu again for the opened drawer.
        activity.invalidateOptionsMenu();
    }
}
