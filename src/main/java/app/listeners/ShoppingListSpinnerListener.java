package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.ShoppingListActivity;

public class ShoppingListSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final ShoppingListActivity activity;
  
  public ShoppingListSpinnerListener(ShoppingListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position,
      long id) {
    // Every selection calls reloadItemsOf, the same call made after the add-item dialog saves an item.
    ShoppingListActivity.reloadItemsOf(activity);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
