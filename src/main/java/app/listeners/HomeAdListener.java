/*
 * Ad listener for the home screen's interstitial. In f() it requests a new interstitial, then
 * performs the home action that was deferred when an ad was shown, as stored through
 * HomeActivity.setLastAction.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

/**
 * Recreates the interstitial ad and opens the last requested home action
 */
public class HomeAdListener extends AdListener{

	public final HomeActivity activity;
	

	public HomeAdListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void f() {
		//create new request
		activity.createInterstitialAd();
		// While the home screen is busy, the stored action is not performed.
		if(!HomeActivity.isBusy(activity)) {
			// Codes map as follows: 1 is income and 2 is outcome (set by HomeIncomeClickListener
			// and HomeExpenseClickListener), 3 is transfer, 4 is custom, 5 is general situation
			// and 6 is tools. Any other value opens nothing.
			switch(HomeActivity.getLastAction()) {
			case 1:
				ActivityLauncher.openMoneyDestination(activity, "INCOME", null);
				break;
			case 2:
				ActivityLauncher.openMoneyDestination(activity, "OUTCOME", null);
				break;
			case 3:
				ActivityLauncher.openMoneyDestination(activity, "TRANSFER_TRANSACTION_FROM", null);
				break;
			case 4:
				ActivityLauncher.openMoneyDestination(activity, "CUSTOM_TRANSACTION", null);
				break;
			case 5:
				ActivityLauncher.openGeneralSituation(activity);
				break;
			case 6:
				ActivityLauncher.openTools(activity);
				break;
			}
		}
	}

	/**
	 * Empty body: no action is taken on this callback.
	 */
	@Override
	public void k() {
	}
}
