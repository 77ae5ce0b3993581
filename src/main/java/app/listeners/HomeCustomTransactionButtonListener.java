package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

public class HomeCustomTransactionButtonListener implements View.OnClickListener {
  public final HomeActivity activity;

  public HomeCustomTransactionButtonListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Does nothing while isBusy returns true.
    if (!HomeActivity.isBusy(activity)) {
      // Launches the custom transaction directly unless both isAdsAllowed() and f() hold; then
      // showInterstitialFrom runs and setLastAction gets 4.
      if (!HomeActivity.isAdsAllowed() || !HomeActivity.interstitialOf(activity).f()) {
        ActivityLauncher.openMoneyDestination(activity, "CUSTOM_TRANSACTION", null);
      } else {
        HomeActivity.showInterstitialFrom(activity);
        HomeActivity.setLastAction(4);
      }
    }
  }
}
