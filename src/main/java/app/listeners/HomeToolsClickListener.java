package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

public class HomeToolsClickListener implements View.OnClickListener {
  public final HomeActivity activity;

  public HomeToolsClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Does nothing while isBusy returns true.
    if (!HomeActivity.isBusy(activity)) {
      // Opens the tools unless both isAdsAllowed() and f() hold; then showInterstitialFrom runs
      // and setLastAction gets 6.
      if (!HomeActivity.isAdsAllowed() || !HomeActivity.interstitialOf(activity).f()) {
        ActivityLauncher.openTools(activity);
      } else {
        HomeActivity.showInterstitialFrom(activity);
        HomeActivity.setLastAction(6);
      }
    }
  }
}
