package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.CashesActivity;

public class CashesSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final CashesActivity activity;
  
  public CashesSpinnerListener(CashesActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position,
      long id) {
    // Every selection calls reloadCashes with false, whatever the position; the search dialog listener passes
    // true instead.
    CashesActivity.reloadCashes(activity, false);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
