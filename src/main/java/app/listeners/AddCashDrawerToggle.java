package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.AddCashActivity;
import it.smh17.moneymanager.R;

/**
 * Drawer toggle for AddCashActivity. The activity is kept for the action bar lookup, and
 * hostActivity is passed only to the superclass.
 */
public class AddCashDrawerToggle extends ActionBarDrawerToggle {
	
	public final AddCashActivity activity;
	
	public AddCashDrawerToggle(AddCashActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
		super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.open_drawer, R.string.close_drawer);
		this.activity = activity;
	}
	
	/**
	 * Sets the action bar title to the open_drawer string.
	 */
	@Override
	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
		AddCashActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.open_drawer));
		// calling onPrepareOptionsMenu()
		activity.invalidateOptionsMenu();
	}
	
	/**
	 * Sets the action bar title to the close_drawer string.
	 */
	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		AddCashActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.close_drawer));
		// calling onPrepareOptionsMenu()
		activity.invalidateOptionsMenu();
	}
}
