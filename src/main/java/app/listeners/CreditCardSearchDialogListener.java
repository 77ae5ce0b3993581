package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.settings.SystemUtils;
import it.smh17.moneymanager.CreditCardsActivity;
import it.smh17.moneymanager.entity.CreditCard;

import java.util.ArrayList;

public class CreditCardSearchDialogListener implements DialogInterface.OnClickListener {
  public final CreditCardsActivity activity;
  public final EditText searchInput;

  public CreditCardSearchDialogListener(CreditCardsActivity activity, EditText searchInput) {
    this.activity = activity;
    this.searchInput = searchInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String input = searchInput.getText().toString();
    ArrayList<CreditCard> searchResults = new ArrayList<CreditCard>();
    for (CreditCard theCard : (ArrayList<CreditCard>) CreditCardsActivity.getCreditCards()) {
      // Name and query are both lowercased with the default locale, so matching ignores case; P
      // runs on the lowered name and the lowered query.
      if (SystemUtils.removeWhitespace(theCard.getName().toLowerCase()).contains(
          SystemUtils.removeWhitespace(input.toLowerCase()))) {
        searchResults.add(theCard);
      }
    }
    // Matches keep getCreditCards() order; reloadCards then gets true, unlike a spinner
    // selection, which always passes false.
    CreditCardsActivity.setCreditCards(searchResults);
    CreditCardsActivity.reloadCards(activity, true);
  }
}
