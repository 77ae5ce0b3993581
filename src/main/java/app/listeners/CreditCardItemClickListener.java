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
    // position indexes getCreditCards(), so the list shown must follow its order.
    CreditCard card = (CreditCard) CreditCardsActivity.getCreditCards().get(position);
    
    // Picking the source of a transfer opens the destination step; getTransactionParams() is
    // null-checked before equals.
    if ((CreditCardsActivity.getTransactionParams() != null) &&
        (CreditCardsActivity.getTransactionParams().equals("TRANSFER_TRANSACTION_FROM"))) {
      ActivityLauncher.openMoneyDestination(activity, "TRANSFER_TRANSACTION_TO", card);
    } else {
      // A destination pick forwards getTransactionParams() and getSourceAccount() with the card.
      if (CreditCardsActivity.getActionParams().equals("FOR_TRANSACTION_DESTINATION")) {
        ActivityLauncher.addTransaction(activity, CreditCardsActivity.getTransactionParams(),
         CreditCardsActivity.getSourceAccount(), card);
      } else {
        ActivityLauncher.openCreditCardDetails(activity, card);
      }
    }
  }
}
