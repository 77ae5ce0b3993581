/*
 * Robolectric tests that drive the bank account screens as a user would, each starting from a
 * freshly configured profile on Home. Some accounts and cards are entered through the forms, and
 * others are saved straight through DataManager, after which the list is reopened through the
 * drawer so that it reloads. Assertions then read back the stored entities, the totals kept in
 * PreferenceStore and the texts of the shown views. BillingClient.OWNED is static, so the @After
 * method empties it before the next test.
 */
package it.smh17.moneymanager;

import static it.smh17.moneymanager.CashAccountsTest.contextItem;
import static it.smh17.moneymanager.CashAccountsTest.drawer;
import static it.smh17.moneymanager.CashAccountsTest.press;
import static it.smh17.moneymanager.CashAccountsTest.save;
import static it.smh17.moneymanager.CashAccountsTest.search;
import static it.smh17.moneymanager.CashAccountsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.DataManager;
import app.settings.PreferenceStore;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;
import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/** Bank accounts, reached from Home's drawer item 5, and the drawer's badges. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountsTest {

	/**
	 * Builds an account with no transactions and placeholder text fields; created is passed twice
	 * in the trailing date arguments, with opened just before them.
	 */
	private static BankAccount bank(String name, double initial, double current, String country, String currency,
			long opened, long created) {
		return new BankAccount(name, "", initial, current, 0, 0, country, currency, new ArrayList<>(), "", "n.d.",
				"n.d.", opened, created, created);
	}

	private static CreditCard card(String name, String bank) {
		// The flag after the bank name is bank.isEmpty(), so a card with an empty bank gets true;
		// the deletion test expects such a card to survive.
		return new CreditCard(name, "", "", "", "", bank, bank.isEmpty(), false, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				"Italy", "USD", new ArrayList<>(), 0, 0, 0, 0);
	}

	/** Home row 1 (income) to a bank destination: the empty list's dialog opens the form, returned. */
	private static Activity addForIncome(Activity home) {
		// Home's first row leads to the destination screen, whose account button opens the bank
		// list; the dialog_4 check confirms that no bank account exists yet, and its positive
		// button leads on to the add form.
		AppFlow.click(home, R.id.ActionOneRow);
		Activity destination = AppFlow.follow(home);
		AppFlow.click(destination, R.id.destination_account);
		Activity banks = AppFlow.follow(destination);
		assertEquals(AppFlow.string(R.string.dialog_4), AppFlow.dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		return AppFlow.follow(banks);
	}

	private static void check(Activity activity, int box, int section) {
		// Ticking the box must show its section; asserting that here means a box that stops
		// revealing its section fails at this step, not later.
		AppFlow.click(activity, box);
		assertEquals(View.VISIBLE, activity.findViewById(section).getVisibility());
	}

	@Test
	public void listSortsInEveryOrderAndSearchNarrows() {
		Activity home = AppFlow.home();
		Activity banks = drawer(home, R.id.drawer, 5);
		assertEquals(BankAccountsActivity.class, banks.getClass());
		// With no accounts, the list opens dialog_4, whose positive button leads to the add form.
		assertEquals(AppFlow.string(R.string.dialog_4), AppFlow.dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(AddBankAccountActivity.class, AppFlow.follow(banks).getClass());
		// Saved directly, with each field ranked differently across the three accounts (for
		// example, initial balances 10, 20, 30 against current balances 3, 1, 2), so sorts by
		// different fields can be told apart.
		DataManager.saveBankAccount(home, bank("Bee", 10, 3, "France", "GBP", 4000, 3000));
		DataManager.saveBankAccount(home, bank("Cob", 20, 1, "Spain", "EUR", 6000, 2000));
		DataManager.saveBankAccount(home, bank("Ant", 30, 2, "Italy", "USD", 5000, 1000));
		// Reopened through the drawer so the list is built from the saved accounts.
		banks = drawer(home, R.id.drawer, 5);
		Spinner order = banks.findViewById(R.id.seek_mode_spinner);
		String[] expected = {"Bee Cob Ant", "Ant Bee Cob", "Cob Bee Ant", "Bee Cob Ant", "Ant Cob Bee",
				"Cob Ant Bee", "Bee Ant Cob", "Bee Ant Cob", "Cob Ant Bee", "Cob Bee Ant", "Ant Bee Cob",
				"Bee Ant Cob", "Cob Ant Bee", "Ant Cob Bee", "Bee Cob Ant"};
		assertEquals(expected.length, order.getCount());
		// Runs from the last position down, so each call moves the selection away from the current
		// one (initially 0), which a plain Spinner needs before it notifies its listener.
		for (int position = expected.length - 1; position >= 0; position--) {
			order.setSelection(position);
			AppFlow.idle();
			assertEquals("order " + position, expected[position], shown(banks, R.id.lv_accounts));
		}
		// B keeps Cob, whose b is lower case, so the match ignores case and is not limited to the
		// start of the name.
		search(banks, R.id.bank_accounts_search, "B");
		assertEquals("Bee Cob", shown(banks, R.id.lv_accounts));
		search(banks, R.id.bank_accounts_search, " e");
		assertEquals("Bee", shown(banks, R.id.lv_accounts));
	}

	@Test
	public void addsForATransactionAndFromTheMenuThenEdits() {
		Activity home = AppFlow.home();
		Activity add = addForIncome(home);
		AppFlow.type(add, R.id.name_value, "Main");
		AppFlow.type(add, R.id.balance_value, "100");
		check(add, R.id.interest_check, R.id.interest_layout);
		AppFlow.type(add, R.id.interest_value, "2,5");
		// 2,5 is not a number to the form: saving shows notice_n and stores nothing.
		AppFlow.menu(add, R.id.action_save);
		assertEquals(AppFlow.string(R.string.notice_n), AppFlow.dialogMessage());
		assertTrue(DataManager.getBankAccounts(add).isEmpty());
		AppFlow.type(add, R.id.interest_value, "2.5");
		((Spinner) add.findViewById(R.id.currency_spinner)).setSelection(52);
		AppFlow.type(add, R.id.id_value, "BID1");
		check(add, R.id.iban_check, R.id.iban_layout);
		AppFlow.type(add, R.id.iban_value, "IT60X0542811101000000123456");
		AppFlow.type(add, R.id.swift_value, "BPPIITRRXXX");
		check(add, R.id.fees_check, R.id.fees_layout);
		AppFlow.type(add, R.id.fees_value, "10");
		check(add, R.id.country_check, R.id.country_layout);
		AppFlow.type(add, R.id.country_value, "Spain");
		check(add, R.id.date_check, R.id.date_layout);
		((DatePicker) add.findViewById(R.id.fragment_date_picker)).updateDate(2020, 2, 15);
		((TimePicker) add.findViewById(R.id.fragment_time_picker)).setCurrentHour(10);
		((TimePicker) add.findViewById(R.id.fragment_time_picker)).setCurrentMinute(30);
		AppFlow.type(add, R.id.description_value, "Salary");
		AppFlow.menu(add, R.id.action_save);
		Activity list = AppFlow.follow(add);
		// Reached through Home's income row, the list reopens in transaction-destination mode and,
		// once the account is saved, passes straight on to AddTransactionActivity.
		assertEquals("FOR_TRANSACTION_DESTINATION", list.getIntent().getStringExtra("ActionParams"));
		assertEquals("Main", shown(list, R.id.lv_accounts));
		assertEquals(AddTransactionActivity.class, AppFlow.follow(list).getClass());
		BankAccount main = DataManager.getBankAccounts(home).get(0);
		// The amounts come back scaled by the same factor, 100 as 128.73 and 10 as 12.87, with the
		// account in USD, while the interest rate 2.5 is kept as typed.
		assertEquals(128.73, main.getInitialBalance(), 0.01);
		assertEquals(128.73, main.getCurrentBalance(), 0.01);
		assertEquals(12.87, main.getAnnualFees(), 0.01);
		assertEquals(2.5, main.getInterestRate(), 0);
		assertEquals("USD", main.getCurrency());
		assertEquals("BID1 IT60X0542811101000000123456 BPPIITRRXXX Spain Salary", main.getBankId() + " "
				+ main.getIBAN() + " " + main.getSWIFT() + " " + main.getCountry() + " " + main.getDescription());
		// GregorianCalendar months count from 0, like the month index given to the DatePicker
		// above, so the stored opening date is the picked day at 10:30.
		long opened = new GregorianCalendar(2020, 2, 15, 10, 30).getTimeInMillis();
		assertEquals(opened, main.getOpeningDate());
		// Here Main is the only bank account, so the bank total kept as text equals its balance.
		assertEquals("128.73", PreferenceStore.getBankMoney(home));

		Activity banks = drawer(home, R.id.drawer, 5);
		AppFlow.menu(banks, R.id.bank_accounts_add);
		add = AppFlow.follow(banks);
		AppFlow.type(add, R.id.name_value, "Spare");
		AppFlow.type(add, R.id.balance_value, "5");
		AppFlow.menu(add, R.id.action_save);
		list = AppFlow.follow(add);
		assertEquals("Main Spare", shown(list, R.id.lv_accounts));
		BankAccount spare = DataManager.getBankAccounts(home).get(1);
		// Spare was saved with none of the optional boxes ticked, so it gets the defaults: n.d.
		// for IBAN and SWIFT, 0.0 for rate and fees, Italy as country, and its creation time as
		// opening date.
		assertEquals("n.d. n.d. 0.0 0.0 Italy", spare.getIBAN() + " " + spare.getSWIFT() + " "
				+ spare.getInterestRate() + " " + spare.getAnnualFees() + " " + spare.getCountry());
		assertEquals(spare.getCreationDate(), spare.getOpeningDate());

		// Editing Main reopens the form with its values, the date box ticked and the currency
		// spinner on the stored USD entry.
		contextItem(list, R.id.lv_accounts, 0, "Edit");
		Activity edit = AppFlow.follow(list);
		assertEquals("Main", ((TextView) edit.findViewById(R.id.name_value)).getText().toString());
		assertTrue(((CheckBox) edit.findViewById(R.id.date_check)).isChecked());
		assertEquals("US Dollar (USD)", ((Spinner) edit.findViewById(R.id.currency_spinner)).getSelectedItem());
		AppFlow.type(edit, R.id.balance_value, "150");
		AppFlow.menu(edit, R.id.action_save);
		assertEquals(BankAccountsActivity.class, AppFlow.follow(edit).getClass());
		main = DataManager.getBankAccounts(home).get(0);
		// Main has no transactions, so a new initial balance sets both balances to 150 as typed,
		// with no scaling, and the other fields are kept; 155.0 is Main's 150 plus Spare's 5.
		assertEquals(150, main.getInitialBalance(), 0);
		assertEquals(150, main.getCurrentBalance(), 0.001);
		assertEquals("USD", main.getCurrency());
		assertEquals("2.5 IT60X0542811101000000123456", main.getInterestRate() + " " + main.getIBAN());
		assertEquals(opened, main.getOpeningDate());
		assertEquals("155.0", PreferenceStore.getBankMoney(home));
		assertEquals("Spain", main.getCountry());
		// an initial balance taken below zero moves the current one by the whole change
		banks = drawer(home, R.id.drawer, 5);
		contextItem(banks, R.id.lv_accounts, 0, "Edit");
		edit = AppFlow.follow(banks);
		AppFlow.type(edit, R.id.balance_value, "-50");
		AppFlow.menu(edit, R.id.action_save);
		AppFlow.follow(edit);
		assertEquals(-50, DataManager.getBankAccounts(home).get(0).getCurrentBalance(), 0.001);
	}

	@Test
	public void deleteTakesTheAccountItsTransactionsLinkedCardsAndTotals() {
		Activity home = AppFlow.home();
		Activity add = addForIncome(home);
		AppFlow.type(add, R.id.name_value, "Main");
		AppFlow.type(add, R.id.balance_value, "50");
		AppFlow.menu(add, R.id.action_save);
		// Following twice goes from the saved form through the list to AddTransactionActivity,
		// where an income of 20 is saved to Main, so the total net becomes 50 + 20 = 70.
		save(AppFlow.follow(AppFlow.follow(add)), "20");
		// Linked names Main as its bank, and Prepaid names none.
		DataManager.saveCreditCard(home, card("Linked", "Main"));
		DataManager.saveCreditCard(home, card("Prepaid", ""));
		assertEquals("70.0", PreferenceStore.getTotalNet(home));
		Activity banks = drawer(home, R.id.drawer, 5);
		// Deleting Main must remove its transaction and the card linked to it, keep the card with
		// no bank, and bring both stored totals to zero.
		contextItem(banks, R.id.lv_accounts, 0, "Delete");
		assertEquals(BankAccountsActivity.class, AppFlow.follow(banks).getClass());
		assertTrue(DataManager.getBankAccounts(home).isEmpty());
		assertTrue(DataManager.getTransactionList(home).isEmpty());
		assertEquals(1, DataManager.getCreditCards(home).size());
		assertEquals("Prepaid", DataManager.getCreditCards(home).get(0).getName());
		assertEquals("0.0", PreferenceStore.getTotalNet(home));
		assertEquals("0.0", PreferenceStore.getBankMoney(home));
	}

	@Test
	public void detailsShowTheAccountAndOpenItsTransactionsAndPaidCharts() {
		Activity home = AppFlow.home();
		Activity add = addForIncome(home);
		AppFlow.type(add, R.id.name_value, "Main");
		AppFlow.type(add, R.id.balance_value, "50");
		AppFlow.type(add, R.id.id_value, "BID1");
		check(add, R.id.interest_check, R.id.interest_layout);
		AppFlow.type(add, R.id.interest_value, "0.5");
		check(add, R.id.fees_check, R.id.fees_layout);
		AppFlow.type(add, R.id.fees_value, "2");
		check(add, R.id.date_check, R.id.date_layout);
		((DatePicker) add.findViewById(R.id.fragment_date_picker)).updateDate(2020, 2, 15);
		AppFlow.type(add, R.id.description_value, "Salary");
		AppFlow.menu(add, R.id.action_save);
		save(AppFlow.follow(AppFlow.follow(add)), "20");
		// Home's second row, used with the same destination button, records 5 against Main, so its
		// current balance becomes 50 + 20 - 5 = 65.
		AppFlow.click(home, R.id.ActionTwoRow);
		Activity destination = AppFlow.follow(home);
		AppFlow.click(destination, R.id.destination_account);
		save(AppFlow.follow(AppFlow.follow(destination)), "5");
		DataManager.saveBankAccount(home, bank("Empty", 1, 1, "Italy", "USD", 0, 0));
		Activity banks = drawer(home, R.id.drawer, 5);
		// Position 1 holds Empty, which has no transactions, so its summary and add buttons both
		// answer with notice_b instead of opening a screen.
		shadowOf((ListView) banks.findViewById(R.id.lv_accounts)).performItemClick(1);
		Activity details = AppFlow.follow(banks);
		AppFlow.click(details, R.id.summary_toggle_layout);
		assertEquals(AppFlow.string(R.string.notice_b), AppFlow.dialogMessage());
		AppFlow.click(details, R.id.add_layout);
		assertEquals(AppFlow.string(R.string.notice_b), AppFlow.dialogMessage());

		shadowOf((ListView) banks.findViewById(R.id.lv_accounts)).performItemClick(0);
		details = AppFlow.follow(banks);
		BankAccount main = DataManager.getBankAccounts(home).get(0);
		// Years since the opening date are computed at run time, so the expected final amount (65
		// × 0.5 × years, rounded to cents) and total fees (2 × years) hold whatever day the test
		// runs.
		int years = CalendarManager.yearsSinceNow(
				(GregorianCalendar) CalendarManager.calendarFromMillis(main.getOpeningDate()));
		int[] ids = {R.id.account_name, R.id.account_iban, R.id.account_swift, R.id.account_initial_balance,
				R.id.account_current_balance, R.id.account_bank_id, R.id.account_country, R.id.account_opening_date,
				R.id.account_creation_date, R.id.account_interest_rate, R.id.account_final_amount,
				R.id.account_annual_fees, R.id.account_total_fees, R.id.account_transaction_number,
				R.id.account_balance_mean, R.id.account_minimum_balance, R.id.account_description, R.id.currency_one,
				R.id.currency_seven};
		String[] expected = {"Main", "n.d.", "n.d.", "50.0", "65.0", "BID1", "Italy",
				CalendarManager.formatMillis(main.getOpeningDate()), CalendarManager.formatMillis(main.getCreationDate()),
				"0.5", "" + Math.round(65 * 0.5 * years * 100) / 100.0, "2.0", "" + (double) (years * 2), "2", "20.0", "-5.0",
				"Salary", "USD", "USD"};
		for (int i = 0; i < ids.length; i++)
			assertEquals(expected[i], ((TextView) details.findViewById(ids[i])).getText().toString());
		AppFlow.click(details, R.id.summary_toggle_layout);
		Activity transactions = AppFlow.follow(details);
		assertEquals(TransactionsActivity.class, transactions.getClass());
		// The transactions screen receives both of Main's transactions: the income of 20 and the
		// second row's 5.
		assertEquals(2, ((ArrayList<?>) transactions.getIntent().getSerializableExtra("Transactions")).size());
		AppFlow.click(details, R.id.add_layout);
		// Without mm_pro in BillingClient.OWNED, the charts button shows dialog_10.
		assertEquals(AppFlow.string(R.string.dialog_10), AppFlow.dialogMessage());
		// Once ownership is added, the details screen goes through home_open_action and the screen
		// it starts, and then the same button opens ChartsActivity.
		BillingClient.OWNED.add(new a0("mm_pro", 1));
		AppFlow.menu(details, R.id.home_open_action);
		AppFlow.follow(details);
		AppFlow.click(details, R.id.add_layout);
		assertEquals(ChartsActivity.class, AppFlow.follow(details).getClass());
	}

	@Test
	public void drawerBadgesCountEachKindOnItsOwnItem() {
		Activity home = AppFlow.home();
		// One cash account, two bank accounts and three cards, so each kind has a different count.
		DataManager.saveCash(home, CashAccountsTest.cash("Wallet", 1, 1, "Italy", "USD", 0));
		DataManager.saveBankAccount(home, bank("Main", 1, 1, "Italy", "USD", 0, 0));
		DataManager.saveBankAccount(home, bank("Spare", 1, 1, "Italy", "USD", 0, 0));
		for (String name : new String[] {"A", "B", "C"})
			DataManager.saveCreditCard(home, card(name, ""));
		Activity banks = drawer(home, R.id.drawer, 5);
		ListView menu = banks.findViewById(R.id.drawerList);
		String badges = "";
		// Drawer positions 4 to 7 are built through the adapter with no recycled view, and a
		// hidden badge adds '-', so 123- means positions 4, 5 and 6 show 1, 2 and 3 and position 7
		// shows no badge.
		for (int position = 4; position <= 7; position++) {
			TextView badge = menu.getAdapter().getView(position, null, menu).findViewById(R.id.menu_item_badge);
			badges += badge.getVisibility() == View.VISIBLE ? badge.getText() : "-";
		}
		assertEquals("123-", badges);
	}

	@After
	public void unpaid() {
		// OWNED is static and outlives a test, so it is emptied after each one; otherwise the test
		// that adds mm_pro would unlock charts for the tests that follow.
		BillingClient.OWNED.clear();
	}
}
