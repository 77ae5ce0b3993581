package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import b.q.a.e_2;

import it.smh17.moneymanager.InfoViewerActivity;
import it.smh17.moneymanager.R;

/**
 * Drawer toggle for the info viewer. Each override sets the action bar title from a string
 * resource, then invalidates the options menu.
 */
public class InfoViewerDrawerToggle extends e_2 {

    public final InfoViewerActivity activity;

    public InfoViewerDrawerToggle(InfoViewerActivity activity, Activity a, DrawerLayout drawer) {
        super(a, drawer, R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void a(View drawerView) {
        // drawer_open is used here, drawer_close in the other override.
        InfoViewerActivity.actionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_open));
        activity.invalidateOptionsMenu();
    }

    @Override
    public void b(View drawerView) {
        InfoViewerActivity.actionBarOf(activity)
                .setTitle(activity.getString(R.string.drawer_close));
        activity.invalidateOptionsMenu();
    }
}
