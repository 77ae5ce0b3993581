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
    // position indexes V(), so the list shown must follow V() order.
    Cash temp = (Cash) CashesActivity.V().get(position);

    // Picking the source of a transfer opens the destination step; X() is null-checked before
    // equals.
    if ((CashesActivity.X() != null) &&
        (CashesActivity.X().equals("TRANSFER_TRANSACTION_FROM"))) {
      ActivityLauncher.X(activity, "TRANSFER_TRANSACTION_TO", temp);
    } else {
      if (CashesActivity.Y().equals("FOR_TRANSACTION_DESTINATION")) {
        ActivityLauncher.u(activity, CashesActivity.X(),
            CashesActivity.Z(), temp);
      } else {
        ActivityLauncher.x(activity, temp);
      }
    }
  }
}
