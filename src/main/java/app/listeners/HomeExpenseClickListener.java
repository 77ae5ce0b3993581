/*
 * Handles a click on the home expense button. It either shows the interstitial and records action
 * 2, so HomeAdListener opens the outcome screen afterwards, or it opens the outcome screen
 * directly.
 */
package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

public class HomeExpenseClickListener implements View.OnClickListener{

	public final HomeActivity activity;
	
	public HomeExpenseClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// While the home screen is busy, the click is ignored.
		if(!HomeActivity.isBusy(activity)) {

			//Show the interstitial ad when allowed and ready, remembering the requested action
			if (HomeActivity.isAdsAllowed() && HomeActivity.interstitialOf(activity).f()) {
				// Action 2 is stored after the ad is shown, for HomeAdListener to read later.
				HomeActivity.showInterstitialFrom(activity);
				HomeActivity.setLastAction(2);
			}
			else {
				// Reached when ads are not allowed or interstitialOf(activity).f() returns false.
				ActivityLauncher.openMoneyDestination(activity, "OUTCOME", null);
			}
		}
		
	}
	
}
