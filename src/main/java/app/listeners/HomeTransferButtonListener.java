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
    // Does nothing while U returns true.
    if (!HomeActivity.U(activity)) {
      // Launches the transfer directly unless both Y() and f() hold; then a0 runs and W gets 3.
      if (!HomeActivity.Y() || !HomeActivity.Z(activity).f()) {
        ActivityLauncher.X(activity, "TRANSFER_TRANSACTION_FROM", null);
      } else {
        HomeActivity.a0(activity);
        HomeActivity.W(3);
      }
    }
  }
}
