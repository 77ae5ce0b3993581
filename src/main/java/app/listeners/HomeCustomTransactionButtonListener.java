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
    // Does nothing while U returns true.
    if (!HomeActivity.U(activity)) {
      // Launches the custom transaction directly unless both Y() and f() hold; then a0 runs and W
      // gets 4.
      if (!HomeActivity.Y() || !HomeActivity.Z(activity).f()) {
        ActivityLauncher.X(activity, "CUSTOM_TRANSACTION", null);
      } else {
        HomeActivity.a0(activity);
        HomeActivity.W(4);
      }
    }
  }
}
