package app.listeners;

import android.view.View;

import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import it.smh17.moneymanager.BankAccountDetailsActivity;

public class BankAccountTransactionsClickListener implements View.OnClickListener {
  public final BankAccountDetailsActivity activity;

  public BankAccountTransactionsClickListener(BankAccountDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // An account with no transactions shows DialogHelper.I instead of opening an empty list.
    if (BankAccountDetailsActivity.U().getTransactions().size() > 0) {
      ActivityLauncher.e0(activity, "ACCOUNT",
          BankAccountDetailsActivity.U().getTransactions());
    } else {
      DialogHelper.I(activity);
    }
  }
}
