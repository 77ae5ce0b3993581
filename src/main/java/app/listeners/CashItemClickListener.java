package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.CashesActivity;
import it.smh17.moneymanager.entity.Cash;

public class CashItemClickListener implements AdapterView.OnItemClickListener {
  public final CashesActivity activity;

  public CashItemClickListener(CashesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes getCashes(), so the list shown must follow its order.
    Cash cash = CashesActivity.getCashes().get(position);

    // Picking the source of a transfer opens the destination step; getTransactionParams() is
    // null-checked before equals.
    if ((CashesActivity.getTransactionParams() != null) &&
        (CashesActivity.getTransactionParams().equals("TRANSFER_TRANSACTION_FROM"))) {
      ActivityLauncher.openMoneyDestination(activity, "TRANSFER_TRANSACTION_TO", cash);
    } else {
      if (CashesActivity.getActionParams().equals("FOR_TRANSACTION_DESTINATION")) {
        ActivityLauncher.addTransaction(activity, CashesActivity.getTransactionParams(),
            CashesActivity.getSourceAccount(), cash);
      } else {
        ActivityLauncher.openCashDetails(activity, cash);
      }
    }
  }
}
