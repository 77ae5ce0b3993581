package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

public class HomeTransferButtonListener implements View.OnClickListener {
  public final HomeActivity activity;

  public HomeTransferButtonListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Does nothing while isBusy returns true.
    if (!HomeActivity.isBusy(activity)) {
      // Launches the transfer directly unless both isAdsAllowed() and f() hold; then
      // showInterstitialFrom runs and setLastAction gets 3.
      if (!HomeActivity.isAdsAllowed() || !HomeActivity.interstitialOf(activity).f()) {
        ActivityLauncher.openMoneyDestination(activity, "TRANSFER_TRANSACTION_FROM", null);
      } else {
        HomeActivity.showInterstitialFrom(activity);
        HomeActivity.setLastAction(3);
      }
    }
  }
}
