/*
 * Turns the add-item dialog's fields into a ShoppingItem. It parses name, price and quantity,
 * resolves the chosen currency, and converts the price into the list currency when they differ. It
 * then stores the item through DataManager and reloads the list. Any RuntimeException, such as a
 * NumberFormatException from an empty or non-numeric field, is printed and the item is not added.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import app.data.CurrencyConverter;
import app.data.DataManager;
import it.smh17.moneymanager.ShoppingListActivity;
import it.smh17.moneymanager.entity.ShoppingItem;
import it.smh17.moneymanager.utility.CalendarManager;

public class ShoppingListAddItemDialogListener implements DialogInterface.OnClickListener {
  public final ShoppingListActivity activity;
  public final EditText nameField;
  public final EditText priceField;
  public final EditText quantityField;
  public final Spinner currencyField;

  public ShoppingListAddItemDialogListener(ShoppingListActivity activity,
      EditText nameField, EditText priceField, EditText quantityField, Spinner currencyField) {
    this.activity = activity;
    this.nameField = nameField;
    this.priceField = priceField;
    this.quantityField = quantityField;
    this.currencyField = currencyField;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      String name = nameField.getText().toString();
      // Double.parseDouble accepts "2.5" or "1e3" but throws on "" or "2,5", which sends control
      // to the catch below.
      double price = Double.parseDouble(priceField.getText().toString());
      // Integer.parseInt throws on "" or "2.0", so a quantity must be a whole number.
      int quantity = Integer.parseInt(quantityField.getText().toString());
      // Get the selected currency ("Default" means the list currency) and resolve its tag
      String currencyStr = currencyField.getSelectedItem().toString();
      if (currencyStr.trim().equals("Default")) {
        currencyStr = ShoppingListActivity.getCurrency();
      }
      // The resolved code is what gets compared with getCurrency() below and stored on the item.
      String actualCurrTag = CurrencyConverter.extractCode(currencyStr);
      // Prices are stored in the list currency: a price in another currency is converted by convert
      // and retagged, so every item carries getCurrency()'s tag.
      if (!actualCurrTag.equals(ShoppingListActivity.getCurrency())) {
        price = CurrencyConverter.convert(activity, price, actualCurrTag,
            ShoppingListActivity.getCurrency());
        actualCurrTag = ShoppingListActivity.getCurrency();
      }
      ShoppingItem elem = new ShoppingItem(name, price, actualCurrTag, quantity,
          false, CalendarManager.currentTimeMillis());
      System.out.println("ADDED ELEMENT:\n\n" + elem.toString());
      // The item is saved before reloadItemsOf runs, so the reloaded list can include it.
      DataManager.addShoppingItem(activity, elem);
      ShoppingListActivity.reloadItemsOf(activity);
    } catch (RuntimeException e) {
      // Only printed, and no message is shown to the user. Steps after the one that threw do not
      // run.
      e.printStackTrace();
    }
  }
}
