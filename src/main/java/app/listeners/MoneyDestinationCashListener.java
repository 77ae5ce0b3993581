package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.MoneyDestinationActivity;

public class MoneyDestinationCashListener implements View.OnClickListener {
  public final MoneyDestinationActivity activity;

  public MoneyDestinationCashListener(MoneyDestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // getTransactionParams() and getSourceAccount() are read at click time, not when the
    // listener is built.
    ActivityLauncher.openCashesForDestination(activity, MoneyDestinationActivity.getTransactionParams(),
        MoneyDestinationActivity.getSourceAccount());
  }
}
