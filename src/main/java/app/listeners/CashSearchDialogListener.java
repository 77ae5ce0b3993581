package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.settings.SystemUtils;
import it.smh17.moneymanager.CashesActivity;
import it.smh17.moneymanager.entity.Cash;

import java.util.ArrayList;

public class CashSearchDialogListener implements DialogInterface.OnClickListener {
  public final CashesActivity activity;
  public final EditText searchInput;

  public CashSearchDialogListener(CashesActivity activity, EditText searchInput) {
    this.activity = activity;
    this.searchInput = searchInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String input = searchInput.getText().toString();
    ArrayList<Cash> searchResults = new ArrayList<Cash>();
    for (Cash theCash : CashesActivity.getCashes()) {
      // Name and query are both lowercased with the default locale, so matching ignores case; P
      // runs on the lowered name and the lowered query.
      if (SystemUtils.removeWhitespace(theCash.getName().toLowerCase()).contains(
          SystemUtils.removeWhitespace(input.toLowerCase()))) {
        searchResults.add(theCash);
      }
    }
    // Matches keep getCashes() order; reloadCashes then gets true, unlike spinner selection,
    // which passes false.
    CashesActivity.setCashes(searchResults);
    CashesActivity.reloadCashes(activity, true);
  }
}
