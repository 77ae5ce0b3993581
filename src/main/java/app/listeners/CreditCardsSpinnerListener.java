package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.CreditCardsActivity;

public class CreditCardsSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final CreditCardsActivity activity;

  public CreditCardsSpinnerListener(CreditCardsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position,
      long id) {
    // Every selection calls reloadCards with false, whatever the position; the search dialog listener passes
    // true instead.
    CreditCardsActivity.reloadCards(activity, false);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
