package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.MoneyDestinationActivity;

public class MoneyDestinationBankListener implements View.OnClickListener {
  public final MoneyDestinationActivity activity;

  public MoneyDestinationBankListener(MoneyDestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // getTransactionParams() and getSourceAccount() are read at click time, not when the
    // listener is built.
    ActivityLauncher.openBankAccountsForDestination(activity, MoneyDestinationActivity.getTransactionParams(),
        MoneyDestinationActivity.getSourceAccount());
  }
}
