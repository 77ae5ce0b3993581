/*
 * Handles a tap on an account's transactions control by reading the opened account that
 * BankAccountDetailsActivity holds statically: with at least one transaction it opens the
 * transaction list tagged "ACCOUNT", otherwise it shows a notice.
 */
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
    // An account with no transactions shows DialogHelper.showNoTransactionsNotice instead of opening an empty list.
    if (BankAccountDetailsActivity.getOpenedAccount().getTransactions().size() > 0) {
      // getTransactions() is read again here, so the list passed is whatever the opened account
      // holds at the moment of the tap.
      ActivityLauncher.openTransactions(activity, "ACCOUNT",
          BankAccountDetailsActivity.getOpenedAccount().getTransactions());
    } else {
      DialogHelper.showNoTransactionsNotice(activity);
    }
  }
}
