/*
 * Drawer toggle for HomeActivity. The superclass manages the drawer indicator and its open and
 * close description strings. Each open or close also sets the action bar title to the matching
 * drawer string and invalidates the options menu.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.HomeActivity;
import it.smh17.moneymanager.R;

public class HomeDrawerToggleListener extends ActionBarDrawerToggle {
  public final HomeActivity activity;

  public HomeDrawerToggleListener(HomeActivity activity, Activity hostActivity,
      DrawerLayout drawerLayout) {
    // hostActivity goes only to the superclass; activity supplies the title strings and the menu.
    super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_opened,
        R.string.drawer_closed);
    this.activity = activity;
  }

  @Override
  public void onDrawerOpened(View view) {
    super.onDrawerOpened(view);
    HomeActivity.actionBarOf(activity).setTitle(activity.getString(R.string.drawer_opened));
    // invalidateOptionsMenu makes the platform prepare the options menu again, so menu items can
    // reflect whether the drawer is open.
    activity.invalidateOptionsMenu();
  }

  @Override
  public void onDrawerClosed(View view) {
    super.onDrawerClosed(view);
    HomeActivity.actionBarOf(activity).setTitle(activity.getString(R.string.drawer_closed));
    // Same menu refresh as on opening, so the menu returns to its closed-drawer state.
    activity.invalidateOptionsMenu();
  }
}
