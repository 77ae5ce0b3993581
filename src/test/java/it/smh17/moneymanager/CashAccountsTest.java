/*
 * Drives the cash account screens with real taps from Home, and AppFlow follows each started
 * activity and answers each dialog. The helpers open drawer rows, pick context-menu entries, press
 * dialog buttons, read the list's names and run the search dialog. The tests then check what
 * DataManager and PreferenceStore hold. Balances are traced from an account's initial amount,
 * through the transactions saved against it, to the cash and net totals kept in preferences.
 * BillingClient.OWNED is static, so the purchase the last test adds is cleared after every test.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.DataManager;
import app.settings.PreferenceStore;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

/** Cash accounts, reached from Home's drawer item 4. */
@RunWith(RobolectricTestRunner.class)
public class CashAccountsTest {

	/**
	 * Clicks the drawer row at position and returns the activity that click started.
	 */
	static Activity drawer(Activity from, int listId, int position) {
		shadowOf((ListView) from.findViewById(listId)).performItemClick(position);
		return AppFlow.follow(from);
	}

	/** Long-presses row {@code row} of the list and picks {@code item} in its context menu. */
	static void contextItem(Activity activity, int listId, int row, String item) {
		// getChildAt counts views on screen, not adapter positions, so row must be a visible row.
		ListView list = activity.findViewById(listId);
		list.getChildAt(row).performLongClick();
		// The long press shows its context menu as the newest AlertDialog. Entries are matched by
		// their text, and the first match is clicked.
		AlertDialog menu = AppFlow.dialog();
		for (int i = 0; i < menu.getListView().getCount(); i++)
			if (menu.getListView().getAdapter().getItem(i).toString().equals(item)) {
				shadowOf(menu).clickOnItem(i);
				AppFlow.idle();
				return;
			}
		// Reached only when no entry's text equals item, so a renamed entry fails here instead of
		// clicking another one.
		throw new AssertionError("no context item " + item);
	}

	/**
	 * Clicks a button of the newest dialog, then calls AppFlow.idle before the caller checks
	 * anything.
	 */
	static void press(int button) {
		AppFlow.dialog().getButton(button).performClick();
		AppFlow.idle();
	}

	/** The names shown by the list, joined by a space. */
	static String shown(Activity activity, int listId) {
		// Each adapter item must be a MoneyAccount. An empty list gives "" once the trim removes
		// the trailing space.
		ListView list = activity.findViewById(listId);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			names.append(((MoneyAccount) list.getAdapter().getItem(i)).getName()).append(' ');
		return names.toString().trim();
	}

	/**
	 * The menu item action_addcash opens the search dialog. Its content view holds the text field
	 * as its first child, and the positive button applies the text.
	 */
	static void search(Activity activity, int menuId, String text) {
		AppFlow.menu(activity, menuId);
		AlertDialog dialog = AppFlow.dialog();
		EditText input = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		input.setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Builds a Cash with an empty description and no transactions, using created for both date
	 * arguments.
	 */
	static Cash cash(String name, double initial, double current, String country, String currency, long created) {
		return new Cash(name, "", initial, current, 0, 0, country, currency, new ArrayList<>(), created, created);
	}

	@Test
	public void listSortsInEveryOrderAndSearchNarrows() {
		Activity home = AppFlow.home();
		Activity cashes = drawer(home, R.id.drawer, 4);
		assertEquals(CashesActivity.class, cashes.getClass());
		// With no accounts yet, the screen first shows dialog_5, whose positive button opens the
		// add screen in ADD mode.
		assertEquals(AppFlow.string(R.string.dialog_5), AppFlow.dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("ADD", AppFlow.follow(cashes).getIntent().getStringExtra("ActionParams"));
		// The seed values give every sort key its own order. Initial balances 10/20/30 ascend as
		// Bee Cob Ant and current balances 3/1/2 as Cob Ant Bee. Countries France/Spain/Italy
		// ascend as Bee Ant Cob, currencies GBP/EUR/USD as Cob Bee Ant, and creation times
		// 3000/2000/1000 as Ant Cob Bee.
		DataManager.saveCash(home, cash("Bee", 10, 3, "France", "GBP", 3000));
		DataManager.saveCash(home, cash("Cob", 20, 1, "Spain", "EUR", 2000));
		DataManager.saveCash(home, cash("Ant", 30, 2, "Italy", "USD", 1000));
		// Reopening from the drawer makes the list load the accounts saved directly through
		// DataManager.
		cashes = drawer(home, R.id.drawer, 4);
		Spinner order = cashes.findViewById(R.id.order_by_spinner);
		String[] expected = {"Bee Cob Ant", "Ant Bee Cob", "Cob Bee Ant", "Bee Cob Ant", "Ant Cob Bee",
				"Cob Ant Bee", "Bee Ant Cob", "Bee Ant Cob", "Cob Ant Bee", "Cob Bee Ant", "Ant Bee Cob",
				"Ant Cob Bee", "Bee Cob Ant"};
		assertEquals(expected.length, order.getCount());
		// A Spinner does not report a selection of the position it already shows. Walking down
		// from the last position makes every setSelection a change, position 0 included.
		for (int position = expected.length - 1; position >= 0; position--) {
			order.setSelection(position);
			AppFlow.idle();
			assertEquals("order " + position, expected[position], shown(cashes, R.id.cash_accounts_list));
		}
		// "B" also keeps Cob, so the match ignores case.
		search(cashes, R.id.action_addcash, "B");
		assertEquals("Bee Cob", shown(cashes, R.id.cash_accounts_list));
		// " e" still finds Bee, so the leading space does not block the match. Cob and Ant contain
		// no e.
		search(cashes, R.id.action_addcash, " e");
		assertEquals("Bee", shown(cashes, R.id.cash_accounts_list));
	}

	/** Home row 1 (income) to a cash destination: the empty list's dialog adds "Wallet" (50), then 20 comes in. */
	static void walletWithIncome(Activity home) {
		// With no account yet, the cash list reached through ActionOneRow and destination_transfer
		// opens on its empty-list dialog.
		AppFlow.click(home, R.id.ActionOneRow);
		Activity destination = AppFlow.follow(home);
		AppFlow.click(destination, R.id.destination_transfer);
		Activity cashes = AppFlow.follow(destination);
		press(DialogInterface.BUTTON_POSITIVE);
		Activity add = AppFlow.follow(cashes);
		AppFlow.type(add, R.id.name_value, "Wallet");
		AppFlow.type(add, R.id.balance_value, "50");
		AppFlow.menu(add, R.id.action_save);
		// The list shown after the save forwards to the transaction screen, so two follows reach
		// it. The 20 income then lands on Wallet.
		save(AppFlow.follow(AppFlow.follow(add)), "20");
	}

	/**
	 * The transaction is named "T" plus its amount, so each one saved by a test has a distinct
	 * name.
	 */
	static void save(Activity transaction, String amount) {
		AppFlow.type(transaction, R.id.tNameEdit, "T" + amount);
		AppFlow.type(transaction, R.id.tAmountEdit, amount);
		AppFlow.menu(transaction, R.id.saveTransaction);
	}

	@Test
	public void addsForATransactionAndFromTheMenuThenEdits() {
		Activity home = AppFlow.home();
		AppFlow.click(home, R.id.ActionOneRow);
		Activity destination = AppFlow.follow(home);
		AppFlow.click(destination, R.id.destination_transfer);
		Activity cashes = AppFlow.follow(destination);
		assertEquals(AppFlow.string(R.string.dialog_5), AppFlow.dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		Activity add = AppFlow.follow(cashes);
		AppFlow.type(add, R.id.name_value, "Euros");
		// "1,5" is refused with notice_n, and no account is saved.
		AppFlow.type(add, R.id.balance_value, "1,5");
		AppFlow.menu(add, R.id.action_save);
		assertEquals(AppFlow.string(R.string.notice_n), AppFlow.dialogMessage());
		assertTrue(DataManager.getCashAccounts(add).isEmpty());
		// The typed 100 is not stored as is: with currency position 49 selected, the account ends
		// up holding 111.23 in USD, as checked below.
		AppFlow.type(add, R.id.balance_value, "100");
		((Spinner) add.findViewById(R.id.currency_spinner)).setSelection(49);
		// Ticking country_check reveals the country field. Without it the account takes a default
		// country, as Box below shows with Italy.
		AppFlow.click(add, R.id.country_check);
		assertEquals(View.VISIBLE, add.findViewById(R.id.country_layout).getVisibility());
		AppFlow.type(add, R.id.country_value, "France");
		AppFlow.type(add, R.id.description_value, "Trip");
		AppFlow.menu(add, R.id.action_save);
		// Opened for a transaction destination, the list shows the new account, then forwards
		// straight to AddTransactionActivity.
		Activity list = AppFlow.follow(add);
		assertEquals("FOR_TRANSACTION_DESTINATION", list.getIntent().getStringExtra("ActionParams"));
		assertEquals("Euros", shown(list, R.id.cash_accounts_list));
		assertEquals(AddTransactionActivity.class, AppFlow.follow(list).getClass());
		Cash euros = DataManager.getCashAccounts(home).get(0);
		assertEquals(111.23, euros.getInitialBalance(), 0.01);
		assertEquals(111.23, euros.getCurrentBalance(), 0.01);
		assertEquals("USD", euros.getCurrency());
		assertEquals("France", euros.getCountry());
		assertEquals("Trip", euros.getDescription());
		// The cash total starts out equal to this one account's 111.23.
		assertEquals("111.23", PreferenceStore.getCashMoney(home));

		cashes = drawer(home, R.id.drawer, 4);
		// A second account made from the menu goes through the same add screen, then back to the
		// list in its normal mode.
		AppFlow.menu(cashes, R.id.action_addaccount);
		add = AppFlow.follow(cashes);
		AppFlow.type(add, R.id.name_value, "Box");
		AppFlow.type(add, R.id.balance_value, "5");
		AppFlow.menu(add, R.id.action_save);
		list = AppFlow.follow(add);
		assertEquals("Euros Box", shown(list, R.id.cash_accounts_list));
		assertEquals("Italy", DataManager.getCashAccounts(home).get(1).getCountry());

		// Row 1 is Box, the second account in the list's current order.
		contextItem(list, R.id.cash_accounts_list, 1, "Edit");
		Activity edit = AppFlow.follow(list);
		assertEquals("Box", ((TextView) edit.findViewById(R.id.name_value)).getText().toString());
		// The edit screen reloads the saved account and shows its currency as the spinner label.
		assertEquals("US Dollar (USD)", ((Spinner) edit.findViewById(R.id.currency_spinner)).getSelectedItem());
		AppFlow.type(edit, R.id.balance_value, "8");
		AppFlow.menu(edit, R.id.action_save);
		assertEquals(CashesActivity.class, AppFlow.follow(edit).getClass());
		Cash box = DataManager.getCashAccounts(home).get(1);
		assertEquals(8, box.getInitialBalance(), 0);
		// Box has no transactions, so a new balance of 8 sets both its initial and its current
		// balance to 8.
		assertEquals(8, box.getCurrentBalance(), 0);
		assertEquals("USD", box.getCurrency());
		// The cash total follows the edit: 111.23 + 8 = 119.23.
		assertEquals("119.23", PreferenceStore.getCashMoney(home));
	}

	@Test
	public void deleteTakesTheAccountItsTransactionsAndItsBalanceOffTheTotals() {
		Activity home = AppFlow.home();
		walletWithIncome(home);
		// The net total of 70.0 is Wallet's 50 plus the 20 income.
		assertEquals("70.0", PreferenceStore.getTotalNet(home));
		Activity cashes = drawer(home, R.id.drawer, 4);
		// Deleting the only account also deletes its transaction, and both totals drop to 0.0.
		contextItem(cashes, R.id.cash_accounts_list, 0, "Delete");
		assertEquals(CashesActivity.class, AppFlow.follow(cashes).getClass());
		assertTrue(DataManager.getCashAccounts(home).isEmpty());
		assertTrue(DataManager.getTransactionList(home).isEmpty());
		assertEquals("0.0", PreferenceStore.getTotalNet(home));
		assertEquals("0.0", PreferenceStore.getCashMoney(home));
	}

	@Test
	public void detailsShowTheAccountAndOpenItsTransactionsAndPaidCharts() {
		Activity home = AppFlow.home();
		walletWithIncome(home);
		// ActionTwoRow records 5 against Wallet as an expense, leaving 50 + 20 - 5 = 65.
		AppFlow.click(home, R.id.ActionTwoRow);
		Activity destination = AppFlow.follow(home);
		AppFlow.click(destination, R.id.destination_transfer);
		save(AppFlow.follow(AppFlow.follow(destination)), "5");
		// "Empty" gets no transactions and a creation time of 0.
		DataManager.saveCash(home, cash("Empty", 1, 1, "Italy", "USD", 0));
		Activity cashes = drawer(home, R.id.drawer, 4);
		// Wallet is shown at row 0 below, so row 1 is Empty. With no transactions, both of its
		// buttons answer with notice_b.
		shadowOf((ListView) cashes.findViewById(R.id.cash_accounts_list)).performItemClick(1);
		Activity details = AppFlow.follow(cashes);
		AppFlow.click(details, R.id.add_close_layout);
		assertEquals(AppFlow.string(R.string.notice_b), AppFlow.dialogMessage());
		AppFlow.click(details, R.id.delete_layout);
		assertEquals(AppFlow.string(R.string.notice_b), AppFlow.dialogMessage());

		shadowOf((ListView) cashes.findViewById(R.id.cash_accounts_list)).performItemClick(0);
		details = AppFlow.follow(cashes);
		Cash wallet = DataManager.getCashAccounts(home).get(0);
		// The expected values come from Wallet's history. 50.0 is its initial amount, 65.0 is 50 +
		// 20 - 5, and it has 2 transactions. Income reads 20.0, the expense is shown negative as
		// -5.0, and the empty description reads "".
		int[] ids = {R.id.cash_account_details_text_value3, R.id.amount_text_value, R.id.currency_text_value2,
				R.id.amount_text_value2, R.id.currency_text_value, R.id.country_text_value, R.id.date_text_value,
				R.id.total_transactions_text_value, R.id.income_text_value, R.id.expense_text_value,
				R.id.currency_text_value3, R.id.currency_text_value4, R.id.description_text_value};
		String[] expected = {"Wallet", "50.0", "USD", "65.0", "USD", "Italy",
				CalendarManager.formatMillis(wallet.getCreationDate()), "2", "20.0", "-5.0", "USD", "USD", ""};
		for (int i = 0; i < ids.length; i++)
			assertEquals(expected[i], ((TextView) details.findViewById(ids[i])).getText().toString());
		AppFlow.click(details, R.id.add_close_layout);
		Activity transactions = AppFlow.follow(details);
		assertEquals(TransactionsActivity.class, transactions.getClass());
		// The transactions screen receives the account's two transactions as a serializable list
		// extra.
		assertEquals(2, ((ArrayList<?>) transactions.getIntent().getSerializableExtra("Transactions")).size());
		AppFlow.click(details, R.id.delete_layout);
		// Unpaid, the charts button shows the dialog_10 upsell.
		assertEquals(AppFlow.string(R.string.dialog_10), AppFlow.dialogMessage());
		// An OWNED entry for mm_pro plus a pass through Home turn the same tap into
		// ChartsActivity.
		BillingClient.OWNED.add(new a0("mm_pro", 1));
		AppFlow.menu(details, R.id.action_home);
		AppFlow.follow(details);
		AppFlow.click(details, R.id.delete_layout);
		assertEquals(ChartsActivity.class, AppFlow.follow(details).getClass());
	}

	@After
	public void unpaid() {
		// OWNED is static and outlives a test, so the purchase added above must not reach the next
		// test.
		BillingClient.OWNED.clear();
	}
}
