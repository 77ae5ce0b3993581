/*
 * Runs the navigation drawer toggle for the profile configuration screen. On each open or close it
 * sets the ProfileConfigActivity action bar title to the matching drawer string and invalidates
 * the options menu so it is prepared again.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.ProfileConfigActivity;
import it.smh17.moneymanager.R;

public class ProfileConfigDrawerToggle extends ActionBarDrawerToggle {
    public final ProfileConfigActivity activity;

    public ProfileConfigDrawerToggle(ProfileConfigActivity activity, Activity parentActivity, DrawerLayout drawerLayout) {
        // The legacy toggle constructor takes the open-state description first and the
        // closed-state one second, so collapse text pairs with an open drawer.
        super(parentActivity, drawerLayout, R.drawable.navigation_drawer, R.string.action_drawer_collapse, R.string.action_drawer_expand);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The base callback runs first so the toggle indicator is updated before the activity
        // title changes.
        ProfileConfigActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.action_drawer_collapse));
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        ProfileConfigActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.action_drawer_expand));
        // Invalidating the menu here makes the framework rebuild it for the closed-drawer state.
        activity.invalidateOptionsMenu();
    }
}
