package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import b.q.a.e_2;

import it.smh17.moneymanager.ProfileConfigActivity;
import it.smh17.moneymanager.R;

/**
 * Sets the action bar title for this screen and rebuilds its options menu.
 */
public class ProfileConfigDrawerToggle extends e_2 {
    public final ProfileConfigActivity activity;

    public ProfileConfigDrawerToggle(ProfileConfigActivity activity, Activity parentActivity, DrawerLayout drawerLayout) {
        // The two string ids passed here are the same ones used as titles below.
        super(parentActivity, drawerLayout, R.drawable.navigation_drawer, R.string.action_drawer_collapse, R.string.action_drawer_expand);
        this.activity = activity;
    }

    @Override
    public void a(View drawerView) {
        // Rebuild the options menu so it is redrawn along with the new title.
        ProfileConfigActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.action_drawer_collapse));
        activity.invalidateOptionsMenu();
    }

    @Override
    public void b(View drawerView) {
        // Same as above, but with the expand string as the title.
        ProfileConfigActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.action_drawer_expand));
        activity.invalidateOptionsMenu();
    }
}
