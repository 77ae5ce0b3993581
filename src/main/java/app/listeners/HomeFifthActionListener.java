package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.HomeActivity;

public class HomeFifthActionListener implements View.OnClickListener {
  public final HomeActivity activity;

  public HomeFifthActionListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Does nothing while U returns true.
    if (!HomeActivity.U(activity)) {
      // Opens via Q unless both Y() and f() hold; then a0 runs and W gets 5.
      if (!HomeActivity.Y() || !HomeActivity.Z(activity).f()) {
        ActivityLauncher.Q(activity);
      } else {
        HomeActivity.a0(activity);
        HomeActivity.W(5);
      }
    }
  }
}
