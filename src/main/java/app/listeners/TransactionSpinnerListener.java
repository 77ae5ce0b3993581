/*
 * Watches a category spinner in AddTransactionActivity. Only the entry at index
 * getCategories().size() - 1 calls showInputDialog. With 5 categories only position 4 does, and an
 * empty list gives -1, which no position matches.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.AddTransactionActivity;

public class TransactionSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final AddTransactionActivity activity;

  public TransactionSpinnerListener(AddTransactionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view,
      int position, long id) {
    // A RuntimeException thrown by the check or the dialog call is printed, and the selection
    // stays as chosen.
    try {
      // Only selecting the last entry of getCategories() calls showInputDialog; every other
      // position does nothing.
      if (position == AddTransactionActivity.getCategories().size() - 1) {
        System.out.println("TEST SELECTION SPINNER: "
            + AddTransactionActivity.getCategories().get(position));
        activity.showInputDialog();
      }
    } catch (RuntimeException runnables) {
      runnables.printStackTrace();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
