package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.ProfilesActivity;

/**
 * The title set in onDrawerOpened uses the string id passed as the fourth constructor argument,
 * and onDrawerClosed the fifth; keep these pairs in step.
 */
public class ProfilesDrawerToggle extends ActionBarDrawerToggle {
    public final ProfilesActivity activity;

    public ProfilesDrawerToggle(
            ProfilesActivity activity,
            Activity hostActivity,
            DrawerLayout drawerLayout
    ) {
        super(hostActivity, drawerLayout, 2131165271, 2131689790, 2131689786);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        ProfilesActivity.getActionBarOf(activity).setTitle(activity.getString(2131689790));
        // a and b differ only in which title string id they show.
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        ProfilesActivity.getActionBarOf(activity).setTitle(activity.getString(2131689786));
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }
}
