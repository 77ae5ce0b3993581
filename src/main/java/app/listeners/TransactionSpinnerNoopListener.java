/*
 * Selection listener for AddTransactionActivity whose callbacks are both empty, so choosing or
 * clearing a selection has no effect, unlike TransactionSpinnerListener, which can open the input
 * dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.AddTransactionActivity;

public class TransactionSpinnerNoopListener implements AdapterView.OnItemSelectedListener {
  public final AddTransactionActivity activity;

  public TransactionSpinnerNoopListener(AddTransactionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position,
                             long id) {
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
