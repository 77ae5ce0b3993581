/*
 * Drawer toggle for the cash details screen. On each open or close, the superclass first updates
 * the drawer indicator. Then the action bar title is set to the matching open or close string, and
 * the options menu is invalidated so it is rebuilt for the new drawer state.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import it.smh17.moneymanager.CashDetailsActivity;
import it.smh17.moneymanager.R;

/**
 * Drawer toggle for CashDetailsActivity. The activity is kept for the action bar lookup, and
 * hostActivity goes only to super.
 */
public class CashDetailsDrawerToggle extends ActionBarDrawerToggle {
	
	public final CashDetailsActivity activity;
	
	/**
	 * The ids passed up are the drawer icon and the open and close strings; the same two strings
	 * are reused below as action bar titles.
	 */
	public CashDetailsDrawerToggle(CashDetailsActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
		super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.open_drawer,R.string.close_drawer);
		this.activity = activity;
	}
	
	
	@Override
	public void onDrawerOpened(View view) {
		// The superclass handler runs before the title is changed and the menu is invalidated.
		super.onDrawerOpened(view);
		CashDetailsActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.open_drawer));
				
		/**
		 * calling onPrepareOptionsMenu()
		 */
		activity.invalidateOptionsMenu();

	}
		

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		CashDetailsActivity.getActionBarOf(activity).setTitle(activity.getString(R.string.close_drawer));
					
		/**
		 * calling onPrepareOptionsMenu()
		 */
		activity.invalidateOptionsMenu();
	}	
}
