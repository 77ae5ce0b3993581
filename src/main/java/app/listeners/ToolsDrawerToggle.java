/*
 * Keeps the tools screen's action bar title and options menu matched to its navigation drawer.
 * Each callback lets ActionBarDrawerToggle react first. It then shows the drawer_open or
 * drawer_close string as the title and invalidates the menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.ToolsActivity;

public class ToolsDrawerToggle extends ActionBarDrawerToggle {

    public final ToolsActivity activity;

    public ToolsDrawerToggle(ToolsActivity activity, Activity hostActivity, DrawerLayout drawer) {
        // The two string resources are the toggle's accessibility descriptions and are reused as
        // titles below.
        super(hostActivity, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        ToolsActivity.actionBarOf(activity).setTitle(activity.getString(R.string.drawer_open));
        // The menu is prepared again, so it can reflect whether the drawer is open.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        ToolsActivity.actionBarOf(activity).setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
