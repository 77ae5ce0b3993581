package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

public class HomeSixthActionListener implements View.OnClickListener {
  public final HomeActivity activity;

  public HomeSixthActionListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Does nothing while U returns true.
    if (!HomeActivity.U(activity)) {
      // Opens via c0 unless both Y() and f() hold; then a0 runs and W gets 6.
      if (!HomeActivity.Y() || !HomeActivity.Z(activity).f()) {
        ActivityLauncher.c0(activity);
      } else {
        HomeActivity.a0(activity);
        HomeActivity.W(6);
      }
    }
  }
}
