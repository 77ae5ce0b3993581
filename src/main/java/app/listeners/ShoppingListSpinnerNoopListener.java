/*
 * Selection listener for ShoppingListActivity whose callbacks are both empty, so choosing or
 * clearing a selection has no effect, unlike ShoppingListSpinnerListener, which reloads the items.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.ShoppingListActivity;

public class ShoppingListSpinnerNoopListener implements AdapterView.OnItemSelectedListener {
  public final ShoppingListActivity activity;

  public ShoppingListSpinnerNoopListener(ShoppingListActivity activity) {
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
