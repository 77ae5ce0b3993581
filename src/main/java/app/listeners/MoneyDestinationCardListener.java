package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.MoneyDestinationActivity;

public class MoneyDestinationCardListener implements View.OnClickListener {
  public final MoneyDestinationActivity activity;

  public MoneyDestinationCardListener(MoneyDestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // getTransactionParams() and getSourceAccount() are read at click time, not when the
    // listener is built.
    ActivityLauncher.openCreditCardsForDestination(activity, MoneyDestinationActivity.getTransactionParams(),
        MoneyDestinationActivity.getSourceAccount());
  }
}
