/*
 * Toggles an item's checked state when its row is tapped. The row's checkbox is flipped and the
 * same value is written to the ShoppingItem at that position in getShoppingItems(). Then the whole
 * list is saved through DataManager and the total is recomputed.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import app.data.DataManager;
import it.smh17.moneymanager.R;
import it.smh17.moneymanager.ShoppingListActivity;
import it.smh17.moneymanager.entity.ShoppingItem;

public class ShoppingListItemClickListener implements AdapterView.OnItemClickListener {
  public final ShoppingListActivity activity;

  public ShoppingListItemClickListener(ShoppingListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes getShoppingItems(), so the adapter must show items in that order.
    ShoppingItem clickedItem = (ShoppingItem) ShoppingListActivity.getShoppingItems().get(position);
    // change "check" value for the item
    CheckBox checkVal = (CheckBox) view.findViewById(R.id.item_check);
    // The new value comes from the checkbox shown in the row, so the view and the item stay in
    // step only if they agreed before the tap.
    boolean valToCheck = (!checkVal.isChecked());
    checkVal.setChecked(valToCheck);
    clickedItem.setCheckStatus(valToCheck);
    // update shopping list in db
    DataManager.saveShoppingList(activity, ShoppingListActivity.getShoppingItems());
    ShoppingListActivity.updateTotalOf(activity, ShoppingListActivity.getShoppingItems());
  }
}
