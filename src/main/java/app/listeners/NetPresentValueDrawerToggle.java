package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.NetPresentValueActivity;
import it.smh17.moneymanager.R;

/**
 * Drawer toggle for the net present value screen. Each override sets the action bar title and
 * invalidates the options menu.
 */
public class NetPresentValueDrawerToggle extends ActionBarDrawerToggle {

    public final NetPresentValueActivity activity;

    public NetPresentValueDrawerToggle(NetPresentValueActivity activity, Activity hostActivity, DrawerLayout drawer) {
        super(hostActivity, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Shows drawer_open here. The other override shows drawer_close.
        NetPresentValueActivity.getActionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_open));
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        NetPresentValueActivity.getActionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
