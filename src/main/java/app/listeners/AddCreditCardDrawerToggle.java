/*
 * Keeps the add-credit-card screen's toolbar title and options menu in step with its navigation
 * drawer. The drawer calls onDrawerOpened and onDrawerClosed. Each one first lets
 * ActionBarDrawerToggle update its indicator, then sets the toolbar title from a string resource
 * and asks the activity to rebuild its menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.AddCreditCardActivity;
import it.smh17.moneymanager.R;

public class AddCreditCardDrawerToggle extends ActionBarDrawerToggle {

    public final AddCreditCardActivity activity;

    public AddCreditCardDrawerToggle(AddCreditCardActivity activity, Activity hostActivity, DrawerLayout drawer) {
        // The two string resources are the toggle's open and close accessibility descriptions, and
        // the callbacks below reuse them as toolbar titles.
        super(hostActivity, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        AddCreditCardActivity.getToolbar(activity).setTitle(activity.getString(R.string.drawer_open));
        // Invalidating makes the framework prepare the options menu again, so menu items can
        // follow the new drawer state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        AddCreditCardActivity.getToolbar(activity).setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
