package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

public class HomeGeneralSituationClickListener implements View.OnClickListener {
  public final HomeActivity activity;

  public HomeGeneralSituationClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Does nothing while isBusy returns true.
    if (!HomeActivity.isBusy(activity)) {
      // Opens the general situation unless both isAdsAllowed() and f() hold; then
      // showInterstitialFrom runs and setLastAction gets 5.
      if (!HomeActivity.isAdsAllowed() || !HomeActivity.interstitialOf(activity).f()) {
        ActivityLauncher.openGeneralSituation(activity);
      } else {
        HomeActivity.showInterstitialFrom(activity);
        HomeActivity.setLastAction(5);
      }
    }
  }
}
