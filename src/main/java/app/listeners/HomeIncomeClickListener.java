/*
 * Handles a click on the home income button. It either shows the interstitial and stores action 1,
 * so that HomeAdListener opens the income screen after the ad, or it opens the income screen right
 * away.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

public class HomeIncomeClickListener implements View.OnClickListener{

	public final HomeActivity activity;
	
	public HomeIncomeClickListener(HomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks while the home screen is busy do nothing.
		if(!HomeActivity.isBusy(activity)) {
			
			//Show the interstitial ad when allowed and ready, remembering the requested action
			if (HomeActivity.isAdsAllowed() && HomeActivity.interstitialOf(activity).f()) {
				HomeActivity.showInterstitialFrom(activity);
				// Stores code 1, which HomeAdListener maps to the "INCOME" destination.
				HomeActivity.setLastAction(1);
			}
			else {
				//open destination
				ActivityLauncher.openMoneyDestination(activity, "INCOME", null);
			}
		}
	}
	
}
