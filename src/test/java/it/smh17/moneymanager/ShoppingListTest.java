/*
 * Opens the shopping list from home through Tools and drives it like a user. The add dialog takes
 * a name, price, quantity and price currency. Tapping a row toggles whether that item counts
 * toward the checked total, which is shown in the account currency. The context menu removes rows,
 * and the checkout item turns checked items into a transaction on the account. Helpers walk the
 * dialog's view tree in child order to find its fields, and lay out the list so its rows exist
 * before a tap. Without a saved account, the list answers with notice_a both on opening and at
 * checkout.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.DataManager;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.ShoppingItem;
import it.smh17.moneymanager.entity.Transaction;

/** The shopping list, opened from Tools. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

	@Test
	public void addCheckRemoveAndCheckOutToAnAccount() {
		Activity home = AppFlow.home();
		// The USD Wallet must exist before the list opens; its currency is the one the totals and
		// the checkout transaction use.
		DataManager.saveCash(home, new Cash("Wallet", "", 100, 100, 0, 0, "Italy", "USD",
				new ArrayList<Transaction>(), 0, 0));
		Activity list = shoppingList(home);

		add(list, "Milk", "2.5", "2", "Default");
		// A newly added item starts unchecked, so the total stays 0.0.
		assertEquals("0.0 USD", total(list));
		tap(list, 0);
		// Checking Milk counts price times quantity: 2.5 x 2 = 5.0.
		assertEquals("5.0 USD", total(list));
		assertEquals(true, DataManager.getShoppingList(list).get(0).isCheckStatus());
		// 10 EUR at the built-in 0.89906 EUR per USD is 11.12 USD
		add(list, "Bread", "10", "1", "Euro (EUR)");
		tap(list, 1);
		assertEquals("16.12 USD", total(list));
		tap(list, 0);
		// Tapping Milk again unchecks it, leaving only Bread's 11.12.
		assertEquals("11.12 USD", total(list));

		// The proxy answers getItemId with item_remove and every other call with context info for
		// position 0, so each removal hits the first row.
		MenuItem remove = (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(),
				new Class<?>[] {MenuItem.class}, (proxy, method, args) -> method.getName().equals("getItemId")
						? R.id.item_remove : new AdapterView.AdapterContextMenuInfo(null, 0, 0));
		// Milk is first, so removing it leaves Bread alone.
		list.onContextItemSelected(remove);
		List<ShoppingItem> items = DataManager.getShoppingList(list);
		assertEquals("Bread", items.get(0).getName());
		assertEquals(1, items.size());

		// Checkout books the checked items, then unchecks them and zeroes the total.
		AppFlow.menu(list, R.id.update_transaction);
		assertEquals(AppFlow.string(R.string.notice_h), AppFlow.dialogMessage());
		assertEquals("0.0 USD", total(list));
		assertFalse(DataManager.getShoppingList(list).get(0).isCheckStatus());
		List<Transaction> spent = DataManager.findMoneyAccount(list, "Wallet").getTransactions();
		assertEquals(1, spent.size());
		// The stored amount is the unrounded conversion, about -11.1227, not the 11.12 the total
		// shows.
		assertEquals(-10 / 0.89906, spent.get(0).getAmount(), 1e-9);
		Transaction t = spent.get(0);
		assertEquals(AppFlow.string(R.string.categories_third2), t.getCategory());
		// Name, empty description, currency, pending flag and processing counter are joined into
		// one string, so a single assertion checks them all.
		assertEquals(AppFlow.string(R.string.shopping_list) + "||USD false 1", t.getName() + "|" + t.getDescription()
				+ "|" + t.getCurrency() + " " + t.isPending() + " " + t.getProcessingCounter());

		// removing the last item empties the list shown
		list.onContextItemSelected(remove);
		// The adapter count reads zero once the only row is gone.
		assertEquals(0, ((ListView) list.findViewById(R.id.shoppingListView)).getAdapter().getCount());
	}

	@Test
	public void withoutAnAccountTheListSaysSo() {
		Activity list = shoppingList(AppFlow.home());
		// The notice already appears as the list opens, before any item exists.
		assertEquals(AppFlow.string(R.string.notice_a), AppFlow.dialogMessage());
		AppFlow.dialog().dismiss();
		AppFlow.menu(list, R.id.update_transaction);
		assertEquals(AppFlow.string(R.string.notice_a), AppFlow.dialogMessage());
	}

	private static Activity shoppingList(Activity home) {
		// ActionSixRow on home opens Tools, whose button then opens the list.
		AppFlow.click(home, R.id.ActionSixRow);
		Activity tools = AppFlow.follow(home);
		AppFlow.click(tools, R.id.shopping_list_button);
		return AppFlow.follow(tools);
	}

	/** The add-item dialog: name, price, quantity and the currency of the price. */
	private static void add(Activity list, String name, String price, String quantity, String currency) {
		AppFlow.menu(list, R.id.add_item);
		AlertDialog dialog = AppFlow.dialog();
		View form = dialog.getWindow().getDecorView();
		List<View> fields = new ArrayList<>();
		// Fields come back in view-tree order, so indexes 0 to 3 are name, price, quantity and the
		// currency spinner as laid out.
		collect(form, fields);
		((EditText) fields.get(0)).setText(name);
		((EditText) fields.get(1)).setText(price);
		((EditText) fields.get(2)).setText(quantity);
		((Spinner) fields.get(3)).setSelection(
				Arrays.asList(list.getResources().getStringArray(R.array.categories)).indexOf(currency));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling after OK lets queued work finish before the caller reads the list or total.
		AppFlow.idle();
	}

	private static void collect(View view, List<View> fields) {
		// A Spinner is itself a ViewGroup, so matching it first keeps the walk out of its item
		// views.
		if (view instanceof EditText || view instanceof Spinner) {
			fields.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	/** Taps a row of the list as shown. */
	private static void tap(Activity list, int position) {
		ListView items = list.findViewById(R.id.shoppingListView);
		// A ListView makes its row views only during layout. Laying it out at 1000 by 4000 pixels
		// creates the rows, so getChildAt(position) finds one while every row fits and the first
		// shown is row 0.
		items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		items.layout(0, 0, 1000, 4000);
		// The position is also passed as the row id.
		items.performItemClick(items.getChildAt(position), position, position);
	}

	private static String total(Activity list) {
		return ((TextView) list.findViewById(R.id.totalCheckedTextView)).getText().toString();
	}
}
