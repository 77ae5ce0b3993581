package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.CreditCardsActivity;
import it.smh17.moneymanager.entity.CreditCard;

public class CreditCardItemClickListener implements AdapterView.OnItemClickListener {
  public final CreditCardsActivity activity;

  public CreditCardItemClickListener(CreditCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes V(), so the list shown must follow V() order.
    CreditCard temp = (CreditCard) CreditCardsActivity.V().get(position);
    
    // Picking the source of a transfer opens the destination step; X() is null-checked before
    // equals.
    if ((CreditCardsActivity.X() != null) &&
        (CreditCardsActivity.X().equals("TRANSFER_TRANSACTION_FROM"))) {
      ActivityLauncher.X(activity, "TRANSFER_TRANSACTION_TO", temp);
    } else {
      // A destination pick forwards X() and Z() together with the card.
      if (CreditCardsActivity.Y().equals("FOR_TRANSACTION_DESTINATION")) {
        ActivityLauncher.u(activity, CreditCardsActivity.X(),
         CreditCardsActivity.Z(), temp);
      } else {
        ActivityLauncher.G(activity, temp);
      }
    }
  }
}
