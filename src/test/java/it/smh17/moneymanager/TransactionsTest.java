/*
 * Drives the app's real screens under Robolectric to test transactions: entry, refusal notices,
 * transfers, editing, deletion, periodic recalculation, categories, list filtering and the summary
 * figures. A form is reached the way a user reaches it: a Home row picks the transaction kind, a
 * destination screen picks the account type, and an account list picks the account. The AppFlow
 * helpers open, click, type into and follow screens. After each save the test reads stored state
 * back through DataManager and PreferenceStore instead of the views. Each test starts from
 * AppFlow.home() and creates the accounts it needs first. Async tasks are made to run inline
 * before each test, and the static owned-purchase list is emptied after each one.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.data.DataManager;
import app.settings.PreferenceStore;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;
import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.Transaction;

/** Transactions and the overview. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

	/** Home's recalculation task runs to its end before the test goes on. */
	@Before
	public void runTasksInPlace() {
		// Runnable::run makes every paused AsyncTask run synchronously on the calling thread. A
		// recalculation therefore finishes inside the click or menu call that started it, and the
		// assertions right after it see the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The add form that a list screen's add menu item opens. */
	private static Activity addForm(Activity from, Class<?> list, int addItem) {
		// The list screen is opened with ActionParams set to FOR_DETAILS, the add menu item is
		// pressed, and the screen that press started is returned.
		Activity screen = AppFlow.open(new Intent(from, list).putExtra("ActionParams", "FOR_DETAILS"));
		AppFlow.menu(screen, addItem);
		return AppFlow.follow(screen);
	}

	/** A cash account made on its list screen's add menu. */
	private static void cash(Activity from, String name, String balance) {
		account(addForm(from, CashesActivity.class, R.id.action_addaccount), name, balance);
	}

	private static void bank(Activity from, String name, String balance) {
		// Works like cash, but goes through the bank list and its own add item id.
		account(addForm(from, BankAccountsActivity.class, R.id.bank_accounts_add), name, balance);
	}

	private static void account(Activity add, String name, String balance) {
		// Cash and bank add forms share the name and opening-balance fields, so one filler serves
		// both. The balance is typed as text, so "100" becomes the starting balance.
		AppFlow.type(add, R.id.name_value, name);
		AppFlow.type(add, R.id.balance_value, balance);
		AppFlow.menu(add, R.id.action_save);
	}

	/** A card linked to the first bank account, with days to pay off and a pay limit. */
	private static void card(Activity from, String name, String days, String limit, boolean expired) {
		Activity add = addForm(from, CreditCardsActivity.class, R.id.add_card_item);
		AppFlow.type(add, R.id.card_name_field, name);
		// Each optional check box is checked only when its value is given. The matching field is
		// typed either way, so a null days value leaves the pay-days box unchecked.
		check(add, R.id.card_pay_days_checkbox, days);
		AppFlow.type(add, R.id.card_days_to_pay_off_field, days);
		check(add, R.id.transaction_limits_checkbox, limit);
		AppFlow.type(add, R.id.card_max_pay_limit_field, limit);
		// Deposit limit and ceiling are always zero. With that card, the 250 income in
		// expensesRefusedWithTheirNotices is refused with the refund-limit notice.
		AppFlow.type(add, R.id.card_max_deposit_limit_field, "0");
		AppFlow.type(add, R.id.card_ceiling_field, "0");
		// An expired card gets a checked expiration box and a picker date in the past. An expense
		// on it is then refused with the card-expired notice.
		if (expired) {
			((CheckBox) add.findViewById(R.id.card_expiration_date_checkbox)).setChecked(true);
			((DatePicker) add.findViewById(R.id.card_expiration_date_picker)).updateDate(2020, 0, 1);
		}
		AppFlow.menu(add, R.id.add_card_save_action);
	}

	/**
	 * The box is checked exactly when the paired value is non-null. The value itself is never read
	 * here.
	 */
	private static void check(Activity a, int id, String when) {
		((CheckBox) a.findViewById(id)).setChecked(when != null);
	}

	/** From Home's row, the account type option and the list's entry at pos, to the form. */
	private static Activity form(Activity home, int row, int option, int listId, int pos) {
		// The Home row chooses income, expense, transfer or custom. The destination screen then
		// chooses the account type, and the list entry at pos starts the form.
		AppFlow.click(home, row);
		Activity dest = AppFlow.follow(home);
		AppFlow.click(dest, option);
		Activity list = AppFlow.follow(dest);
		ListView view = list.findViewById(listId);
		view.performItemClick(null, pos, 0);
		return AppFlow.follow(list);
	}

	/** From Home's row, the account type option, to the form the list opened. */
	private static Activity form(Activity home, int row, int option) {
		AppFlow.click(home, row);
		Activity dest = AppFlow.follow(home);
		AppFlow.click(dest, option);
		// No list entry is clicked, yet two screens follow the destination click: the list, and
		// then the form that the list started itself.
		return AppFlow.follow(AppFlow.follow(dest));
	}

	/** Picks the entry of a spinner that shows text. */
	private static void select(Activity a, int id, String text) {
		Spinner spinner = a.findViewById(id);
		// Every entry is scanned without stopping at a match, so with duplicate labels the last
		// one stays selected. When no entry matches, the selection stays as it was.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (text.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
			}
		}
	}

	@Test
	public void incomeOnACashAccountCreatedOnTheWay() {
		Activity home = AppFlow.home();
		AppFlow.click(home, R.id.ActionOneRow);
		Activity dest = AppFlow.follow(home);
		AppFlow.click(dest, R.id.destination_transfer);
		Activity list = AppFlow.follow(dest);
		// No cash account exists yet, so asking for the cash list shows the dialog_5 prompt. Its
		// positive button starts the add form instead of offering a list pick.
		assertEquals(AppFlow.string(R.string.dialog_5), AppFlow.dialogMessage());
		AppFlow.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity add = AppFlow.follow(list);
		account(add, "Wallet", "100");
		// Two screens follow the account save before the income form is reached.
		Activity form = AppFlow.follow(AppFlow.follow(add));
		AppFlow.type(form, R.id.tNameEdit, "Salary");
		// The 89.906 typed in EUR is stored as 100 in the wallet's own currency, as the asserted
		// amount and currency show. With the opening 100, the balance reaches 200.
		AppFlow.type(form, R.id.tAmountEdit, "89.906");
		select(form, R.id.currencySpinner, "Euro (EUR)");
		AppFlow.type(form, R.id.tDescriptionEdit, "May");
		AppFlow.click(form, R.id.countryCheckBox);
		AppFlow.type(form, R.id.tCountryEdit, "France");
		AppFlow.menu(form, R.id.saveTransaction);
		assertEquals(AppFlow.string(R.string.notice_transaction_added), AppFlow.dialogMessage());
		// A successful save clears the form for another entry instead of closing it.
		assertEquals("", ((EditText) form.findViewById(R.id.tNameEdit)).getText().toString());
		Cash wallet = DataManager.getCashAccounts(form).get(0);
		assertEquals(200, wallet.getCurrentBalance(), 0.001);
		Transaction t = wallet.getTransactions().get(0);
		assertEquals("Salary May France", t.getName() + " " + t.getDescription() + " " + t.getCountry());
		assertEquals(100, t.getAmount(), 0.001);
		assertEquals(wallet.getCurrency(), t.getCurrency());
		// No category was picked, so the first earn category is the one stored.
		assertEquals(DataManager.getEarnCategories(form).get(0), t.getCategory());
		// Stored totals are strings formatted from doubles: 100 of income, and 200 of cash after
		// the opening 100.
		assertEquals("100.0", PreferenceStore.getTotalIncomes(form));
		assertEquals("200.0", PreferenceStore.getCashMoney(form));
	}

	@Test
	public void expenseOnACardReachesItsBankDatedByTheDaysToPayOff() {
		Activity home = AppFlow.home();
		bank(home, "Bank", "500");
		// Thirty days to pay off, no pay limit, not expired.
		card(home, "Visa", "30", null, false);
		Activity form = form(home, R.id.ActionTwoRow, R.id.destination_card);
		AppFlow.type(form, R.id.tNameEdit, "TV");
		AppFlow.type(form, R.id.tAmountEdit, "80");
		AppFlow.menu(form, R.id.saveTransaction);
		Transaction onCard = DataManager.getCreditCards(form).get(0).getTransactions().get(0);
		// The expense row stores the typed 80 with a negative sign on the card.
		assertEquals(-80, onCard.getAmount(), 0);
		assertTrue(DataManager.getExpenseCategories(form).contains(onCard.getCategory()));
		BankAccount bank = DataManager.getBankAccounts(form).get(0);
		Transaction derived = bank.getTransactions().get(0);
		// The card expense also puts a derived copy on the linked bank account. The copy is still
		// pending because its date lies 30 days ahead.
		assertTrue(derived.isDerived() && derived.isPending());
		// 30 days is 30 * 86,400,000 = 2,592,000,000 ms between the two processing dates. The
		// check allows one hour either way, so a clock shift inside the span still passes.
		assertEquals(30L * 86400000, derived.getProcessingDate() - onCard.getProcessingDate(), 3600000);
		// The pending copy leaves the bank's 500 untouched for now.
		assertEquals(500, bank.getCurrentBalance(), 0);
	}

	@Test
	public void expensesRefusedWithTheirNotices() {
		Activity home = AppFlow.home();
		bank(home, "Bank", "500");
		// Pay limit 200 and no days to pay off.
		card(home, "Visa", null, "200", false);
		Activity form = form(home, R.id.ActionTwoRow, R.id.destination_card);
		// A zero amount gets its notice as soon as it is typed, before any save.
		AppFlow.type(form, R.id.tAmountEdit, "0");
		assertEquals(AppFlow.string(R.string.notice_y), AppFlow.dialogMessage());
		AppFlow.type(form, R.id.tAmountEdit, "250");
		// 250 is over the card's 200 pay limit.
		AppFlow.menu(form, R.id.saveTransaction);
		assertEquals(AppFlow.string(R.string.notice_pay_limit), AppFlow.dialogMessage());
		AppFlow.type(form, R.id.tAmountEdit, "");
		AppFlow.menu(form, R.id.saveTransaction);
		assertEquals(AppFlow.string(R.string.notice_n), AppFlow.dialogMessage());
		// The income row on the same card: with the deposit limit at zero, 250 is refused.
		form = form(home, R.id.ActionOneRow, R.id.destination_card);
		AppFlow.type(form, R.id.tAmountEdit, "250");
		AppFlow.menu(form, R.id.saveTransaction);
		assertEquals(AppFlow.string(R.string.notice_refund_limit), AppFlow.dialogMessage());
		// None of the refused attempts left a transaction on the card.
		assertEquals(0, DataManager.getCreditCards(form).get(0).getTransactions().size());
		card(home, "Old", null, null, true);
		// The expired card is the second entry in the cards list, so pos 1 picks it.
		form = form(home, R.id.ActionTwoRow, R.id.destination_card, R.id.cardsList, 1);
		AppFlow.type(form, R.id.tAmountEdit, "10");
		AppFlow.menu(form, R.id.saveTransaction);
		assertEquals(AppFlow.string(R.string.notice_card_expired), AppFlow.dialogMessage());
		// An investment saved with a past expiration date makes a later bank expense fail with the
		// investment-expired notice.
		Activity add = addForm(home, InvestmentsActivity.class, R.id.menu_add_investment);
		AppFlow.type(add, R.id.edit_name, "Bond");
		AppFlow.type(add, R.id.edit_initial_balance, "1000");
		AppFlow.type(add, R.id.edit_interest, "2");
		((CheckBox) add.findViewById(R.id.show_expiration_checkbox)).setChecked(true);
		((DatePicker) add.findViewById(R.id.expiration_date)).updateDate(2020, 0, 1);
		AppFlow.menu(add, R.id.save);
		form = form(home, R.id.ActionTwoRow, R.id.destination_bank);
		AppFlow.type(form, R.id.tAmountEdit, "10");
		AppFlow.menu(form, R.id.saveTransaction);
		assertEquals(AppFlow.string(R.string.notice_investment_expired), AppFlow.dialogMessage());
	}

	@Test
	public void transferMovesMoneyFromTheSourceToTheDestination() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		bank(home, "Bank", "500");
		AppFlow.click(home, R.id.ActionThreeRow);
		Activity from = AppFlow.follow(home);
		// The transfer row's first destination screen picks the source account and is labelled
		// with the sq1 string.
		assertEquals(AppFlow.string(R.string.sq1),
				((TextView) from.findViewById(R.id.destination_label_1)).getText().toString());
		AppFlow.click(from, R.id.destination_account);
		Activity banks = AppFlow.follow(from);
		((ListView) banks.findViewById(R.id.lv_accounts)).performItemClick(null, 0, 0);
		// The bank at list pos 0 is the source. destination_transfer then picks the cash side, and
		// two screens follow before the form.
		Activity to = AppFlow.follow(banks);
		AppFlow.click(to, R.id.destination_transfer);
		Activity form = AppFlow.follow(AppFlow.follow(to));
		AppFlow.type(form, R.id.tNameEdit, "Withdrawal");
		AppFlow.type(form, R.id.tAmountEdit, "40");
		AppFlow.click(form, R.id.periodicCheckBox);
		AppFlow.menu(form, R.id.saveTransaction);
		// 40 leaves the bank and reaches the wallet: 500 - 40 = 460 and 100 + 40 = 140.
		assertEquals(140, DataManager.getCashAccounts(form).get(0).getCurrentBalance(), 0);
		assertEquals(460, DataManager.getBankAccounts(form).get(0).getCurrentBalance(), 0);
	}

	@Test
	public void customTransactionTakesTheSignTyped() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		Activity form = form(home, R.id.ActionFourRow, R.id.destination_transfer);
		AppFlow.type(form, R.id.tNameEdit, "Fix");
		// The custom row keeps the typed sign: -30 takes the wallet from 100 to 70 and files the
		// entry under an expense category.
		AppFlow.type(form, R.id.tAmountEdit, "-30");
		AppFlow.click(form, R.id.periodicCheckBox);
		AppFlow.menu(form, R.id.saveTransaction);
		Cash wallet = DataManager.getCashAccounts(form).get(0);
		assertEquals(70, wallet.getCurrentBalance(), 0);
		assertTrue(DataManager.getExpenseCategories(form).contains(wallet.getTransactions().get(0).getCategory()));
		Activity list = accountTransactions(home);
		// The transaction list's live alarm item starts a screen whose TransactionParams extra is
		// CUSTOM_TRANSACTION.
		AppFlow.menu(list, R.id.action_live_alarm);
		assertEquals("CUSTOM_TRANSACTION", shadowOf(list).getNextStartedActivity().getStringExtra("TransactionParams"));
	}

	/** Picks the category spinner's last entry and names the new category in its dialog. */
	private static void addCategory(Activity form, String name) {
		Spinner spinner = form.findViewById(R.id.categorySpinner);
		// The spinner's last entry is not a category. Selecting it opens the naming dialog, whose
		// message is the set_exchange_rate string.
		spinner.setSelection(spinner.getCount() - 1);
		AppFlow.idle();
		assertEquals(AppFlow.string(R.string.set_exchange_rate), AppFlow.dialogMessage());
		// The dialog's view holds the name field as its first child.
		ViewGroup box = (ViewGroup) shadowOf(AppFlow.dialog()).getView();
		((EditText) box.getChildAt(0)).setText(name);
		AppFlow.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		// After the positive button, the new name is the selected spinner entry.
		assertEquals(name, spinner.getSelectedItem());
	}

	@Test
	public void categoriesAddedByTheAmountsSignAndRemoved() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		Activity form = form(home, R.id.ActionOneRow, R.id.destination_transfer);
		// With a positive amount, a new category is filed as an earn category.
		AppFlow.type(form, R.id.tAmountEdit, "10");
		addCategory(form, "Bonus");
		ArrayList<String> earn = DataManager.getEarnCategories(form);
		// Bonus lands second to last in the earn list, just before the list's final entry.
		assertEquals("Bonus", earn.get(earn.size() - 2));
		// With a negative amount, the next new category goes to the expense list.
		AppFlow.type(form, R.id.tAmountEdit, "-5");
		addCategory(form, "Fines");
		assertTrue(DataManager.getExpenseCategories(form).contains("Fines"));
		Spinner spinner = form.findViewById(R.id.categorySpinner);
		int at = spinner.getSelectedItemPosition();
		// The selected category's drop-down row carries a visible remove control. Clicking it
		// removes the category from the stored expense list.
		View remove = spinner.getAdapter().getDropDownView(at, null, spinner).findViewById(R.id.item_remove);
		assertEquals(View.VISIBLE, remove.getVisibility());
		remove.performClick();
		assertTrue(!DataManager.getExpenseCategories(form).contains("Fines"));
	}

	/** Saves one entry on the open custom form, dated by the pickers, periodic when period is set. */
	private static void enter(Activity form, String name, String amount, int year, int month, int day, String period) {
		AppFlow.type(form, R.id.tNameEdit, name);
		AppFlow.type(form, R.id.tAmountEdit, amount);
		((CheckBox) form.findViewById(R.id.periodicCheckBox)).setChecked(period != null);
		// Period, periodic box and picker date are all set before the save, which reads them from
		// the form.
		AppFlow.type(form, R.id.tPeriodEdit, period);
		((DatePicker) form.findViewById(R.id.tDatePicker)).updateDate(year, month, day);
		AppFlow.menu(form, R.id.saveTransaction);
	}

	/** The names the transaction list shows, in order. */
	private static String shown(Activity list) {
		ListView view = list.findViewById(R.id.transactions_transactions_list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			names.append(((Transaction) view.getAdapter().getItem(i)).getName()).append(' ');
		}
		// Each name gets a trailing space that is trimmed once at the end, so an empty list gives
		// "".
		return names.toString().trim();
	}

	private static String pick(Activity list, int spinner, int position) {
		((Spinner) list.findViewById(spinner)).setSelection(position);
		// Idling after the selection lets the list refilter before its names are read.
		AppFlow.idle();
		return shown(list);
	}

	/** The first cash account's details screen after its transactions button was pressed. */
	private static Activity cashDetailsButton(Activity from) {
		Activity cashes = AppFlow.open(new Intent(from, CashesActivity.class).putExtra("ActionParams", "FOR_DETAILS"));
		((ListView) cashes.findViewById(R.id.cash_accounts_list)).performItemClick(null, 0, 0);
		Activity details = AppFlow.follow(cashes);
		// The details screen is returned without following it. A caller can then check the notice
		// an empty account shows, or follow on to the transactions list.
		AppFlow.click(details, R.id.add_close_layout);
		return details;
	}

	/** The account's transactions, opened from its details screen. */
	private static Activity accountTransactions(Activity from) {
		return AppFlow.follow(cashDetailsButton(from));
	}

	@Test
	public void listFilteredByTypeAndIntervalSortedAndSearched() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		Activity form = form(home, R.id.ActionFourRow, R.id.destination_transfer);
		// Nine entries spread over today, elsewhere in this month, elsewhere in this year, last
		// year and next year, some repeating every 30 days. Each filter below therefore picks out
		// a distinct subset.
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH), d = now.get(Calendar.DAY_OF_MONTH);
		enter(form, "Salary", "50", y, m, d, null);
		enter(form, "Rent", "-20", y, m, d, null);
		enter(form, "Gym", "-3", y, m, d, "30");
		enter(form, "Pension", "4", y, m, d, "30");
		// The day is capped at 28 so the same date exists in that month of last year.
		enter(form, "Old", "5", y - 1, m, Math.min(d, 28), null);
		enter(form, "Later", "7", y + 1, m, 1, null);
		enter(form, "Debt", "-9", y + 1, m, 2, null);
		// Soon falls in another month of this year: February when it is January, otherwise
		// January.
		enter(form, "Soon", "2", y, m == 0 ? 1 : 0, 1, "30");
		// Near falls on another day of this month: the 2nd when today is the 1st, otherwise the
		// 1st.
		enter(form, "Near", "-1", y, m, d == 1 ? 2 : 1, "30");
		Activity list = accountTransactions(home);
		// Expected names per type-filter position, in list order. Position 1 is incomes, 2
		// expenses, 3 one-off entries dated up to today, 6 one-off entries dated ahead and 9
		// periodic entries. The two positions after each of 3, 6 and 9 split that group into
		// incomes and expenses.
		String[] types = {"Salary Rent Gym Pension Old Later Debt Soon Near", "Salary Pension Old Later Soon",
				"Rent Gym Debt Near", "Salary Rent Old", "Salary Old", "Rent", "Later Debt", "Later", "Debt",
				"Gym Pension Soon Near", "Pension Soon", "Gym Near"};
		// The loop runs from the last position down so it ends on position 0, the full list,
		// before the interval checks.
		for (int i = types.length - 1; i >= 0; i--) {
			assertEquals(types[i], pick(list, R.id.transactions_filter_by_spinner, i));
		}
		int interval = R.id.transactions_filter_by_interval_spinner;
		// Interval 1 keeps today's four entries, 2 adds Near from elsewhere in the month, and 3
		// adds Soon from elsewhere in the year.
		assertEquals("Salary Rent Gym Pension", pick(list, interval, 1));
		assertEquals("Salary Rent Gym Pension Near", pick(list, interval, 2));
		assertEquals("Salary Rent Gym Pension Soon Near", pick(list, interval, 3));
		// Interval 4 asks for a range in two dialogs. From the end of two years ago to the end of
		// last year, only Old falls inside.
		pick(list, interval, 4);
		rangeEnd(y - 2, 11, 31);
		rangeEnd(y - 1, 11, 31);
		assertEquals("Old", shown(list));
		pick(list, interval, 1);
		pick(list, interval, 0);
		int order = R.id.transactions_order_by_spinner;
		// Each order position is checked only by the name it puts first.
		String[] firsts = {"Debt", "Soon", "Rent", "Salary", "Old", "Debt", "Near"};
		int[] orders = {1, 2, 3, 4, 11, 12, 14};
		for (int i = 0; i < orders.length; i++) {
			assertEquals(firsts[i], pick(list, order, orders[i]).split(" ")[0]);
		}
		// The search text EN matches Pension and Rent, which contain it only in lower case, so the
		// search ignores case.
		AppFlow.menu(list, R.id.search);
		ViewGroup box = (ViewGroup) shadowOf(AppFlow.dialog()).getView();
		((EditText) box.getChildAt(0)).setText("EN");
		AppFlow.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		assertEquals("Pension Rent", shown(list));
		// a delete under a type filter keeps the transactions outside it
		assertEquals("Rent", pick(list, R.id.transactions_filter_by_spinner, 5));
		// Deleting Rent, row 0 of the filtered list, must leave the other eight entries in place.
		longPress(list, 0, R.id.delete_transaction_menu_button);
		assertEquals("Near Soon Debt Later Old Pension Gym Salary", pick(list, R.id.transactions_filter_by_spinner, 0));
	}

	/** Sets the open range dialog's date and presses OK. */
	private static void rangeEnd(int year, int month, int day) {
		AlertDialog dialog = AppFlow.dialog();
		// The date picker is the first child of the first child of the dialog's view.
		ViewGroup box = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		((DatePicker) box.getChildAt(0)).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
	}

	/** An income of amount with a fee amount, saved on the only cash account from Home's first row. */
	private static void income(Activity home, String name, String amount, String fee) {
		Activity form = form(home, R.id.ActionOneRow, R.id.destination_transfer);
		AppFlow.type(form, R.id.tNameEdit, name);
		AppFlow.type(form, R.id.tAmountEdit, amount);
		// The fee is typed as an amount but stored as a rate of the amount, so a fee of 2 on 20
		// becomes 0.1.
		AppFlow.click(form, R.id.feeCheckBox);
		AppFlow.type(form, R.id.tFeeEdit, fee);
		AppFlow.menu(form, R.id.saveTransaction);
	}

	/**
	 * Each view's text is followed by a bar, the last one included, so expected strings end in
	 * '|'.
	 */
	private static String texts(Activity a, int... ids) {
		StringBuilder all = new StringBuilder();
		for (int id : ids) {
			all.append(((TextView) a.findViewById(id)).getText()).append('|');
		}
		return all.toString();
	}

	/** The long-press menu's item on the list's row at pos. */
	private static void longPress(Activity list, int pos, int itemId) {
		ListView view = list.findViewById(R.id.transactions_transactions_list);
		// No context menu is shown. The activity's context-item handler is called directly with a
		// menu item whose getMenuInfo reports row pos of the transactions list.
		list.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(view, pos, 0);
			}
		});
		// Idling lets the delete or edit the handler started finish before the caller reads state.
		AppFlow.idle();
	}

	@Test
	public void detailsOfATappedTransaction() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		income(home, "Gift", "20", "2");
		Activity list = accountTransactions(home);
		((ListView) list.findViewById(R.id.transactions_transactions_list)).performItemClick(null, 0, 0);
		Activity details = AppFlow.follow(list);
		// The fee of 2 on 20 is shown as 2.0 and as a 10.0% rate. The currency shown is USD and
		// the category Salary, neither of which was picked on the form.
		assertEquals("Gift|20.0|USD|2.0| (10.0%)|Salary|Wallet (Cash)|", texts(details, R.id.transaction_name_field,
				R.id.transaction_amount_field, R.id.transaction_currency_field, R.id.transaction_fee_value,
				R.id.transaction_fee_rate, R.id.transaction_category_field, R.id.transaction_destination));
	}

	@Test
	public void editPrefillsTheFormAndMovesTheBalance() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		income(home, "Gift", "20", "2");
		Activity list = accountTransactions(home);
		longPress(list, 0, R.id.edit_transaction_menu_button);
		Activity form = AppFlow.follow(list);
		// The fee field is prefilled with the rate as a percentage, 10.0, not the 2.0 that was
		// typed.
		assertEquals("Gift|20.0|10.0|", texts(form, R.id.tNameEdit, R.id.tAmountEdit, R.id.tFeeEdit));
		AppFlow.type(form, R.id.tAmountEdit, "30");
		AppFlow.menu(form, R.id.saveTransaction);
		// Saving an edit returns to the transactions list.
		assertEquals(TransactionsActivity.class, AppFlow.follow(form).getClass());
		Cash wallet = DataManager.getCashAccounts(form).get(0);
		// The old 20 is taken back and the new 30 applied, giving 100 + 30 = 130. The 10% rate is
		// kept, and total incomes show only the 30.
		assertEquals(130, wallet.getCurrentBalance(), 0);
		assertEquals(0.1, wallet.getTransactions().get(0).getFeeRate(), 0.0001);
		assertEquals("30.0", PreferenceStore.getTotalIncomes(form));
	}

	@Test
	public void deleteRevertsTheBalanceAndRefusesADerivedCopy() {
		Activity home = AppFlow.home();
		bank(home, "Bank", "500");
		card(home, "Visa", "30", null, false);
		Activity form = form(home, R.id.ActionTwoRow, R.id.destination_card);
		AppFlow.type(form, R.id.tNameEdit, "TV");
		AppFlow.type(form, R.id.tAmountEdit, "80");
		AppFlow.menu(form, R.id.saveTransaction);
		cash(home, "Wallet", "100");
		income(home, "Gift", "20", "0");
		// Under ll_Expenses, the situation screen lists the card expense, its derived bank copy
		// and the Gift income.
		AppFlow.click(home, R.id.ActionFiveRow);
		Activity situation = AppFlow.follow(home);
		AppFlow.click(situation, R.id.ll_Expenses);
		Activity list = AppFlow.follow(situation);
		ListView view = list.findViewById(R.id.transactions_transactions_list);
		// The walk starts at the end so a deleted row does not shift the rows still to visit.
		for (int i = view.getAdapter().getCount() - 1; i >= 0; i--) {
			Transaction t = (Transaction) view.getAdapter().getItem(i);
			if (t.isDerived() || t.getName().equals("Gift")) {
				longPress(list, i, R.id.delete_transaction_menu_button);
			}
		}
		// The derived copy is refused with notice_r and stays on the bank. Deleting Gift takes the
		// wallet back to 100 and total incomes to zero.
		assertEquals(AppFlow.string(R.string.notice_r), AppFlow.dialogMessage());
		assertEquals(1, DataManager.getBankAccounts(list).get(0).getTransactions().size());
		assertEquals(100, DataManager.getCashAccounts(list).get(0).getCurrentBalance(), 0);
		assertEquals("0.0", PreferenceStore.getTotalIncomes(list));
	}

	@Test
	public void cardExpenseWithNoDaysToPayOffMovesTheBankTotalsAndItsDeleteLeavesTheCard() {
		Activity home = AppFlow.home();
		bank(home, "Bank", "500");
		card(home, "Visa", null, null, false);
		Activity form = form(home, R.id.ActionTwoRow, R.id.destination_card);
		// Total net is read before the save so the change can be measured.
		double net = Double.parseDouble(PreferenceStore.getTotalNet(form));
		AppFlow.type(form, R.id.tNameEdit, "TV");
		AppFlow.type(form, R.id.tAmountEdit, "80");
		AppFlow.menu(form, R.id.saveTransaction);
		// With no days to pay off, the expense reaches the bank at once: 500 - 80 = 420. Bank
		// money, net and outcomes all move by the same 80.
		assertEquals(420, DataManager.getBankAccounts(form).get(0).getCurrentBalance(), 0);
		assertEquals("420.0", PreferenceStore.getBankMoney(form));
		assertEquals(net - 80, Double.parseDouble(PreferenceStore.getTotalNet(form)), 0.001);
		assertEquals("-80.0", PreferenceStore.getTotalOutcomes(form));
		// the card copy deleted: the bank gets its 80 back, the card never had it
		AppFlow.click(home, R.id.ActionFiveRow);
		Activity situation = AppFlow.follow(home);
		AppFlow.click(situation, R.id.ll_Expenses);
		Activity list = AppFlow.follow(situation);
		ListView view = list.findViewById(R.id.transactions_transactions_list);
		// Only the first non-derived row is deleted, and the loop stops there because the list
		// changes after a delete.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (!((Transaction) view.getAdapter().getItem(i)).isDerived()) {
				longPress(list, i, R.id.delete_transaction_menu_button);
				break;
			}
		}
		// The bank is back at 500, and the card balance stays at 0.
		assertEquals(500, DataManager.getBankAccounts(list).get(0).getCurrentBalance(), 0);
		assertEquals(0, DataManager.getCreditCards(list).get(0).getCurrentBalance(), 0);
	}

	@Test
	public void aPeriodicTransactionKeepsThePartOfAPeriodBetweenRecalculations() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		Activity form = form(home, R.id.ActionOneRow, R.id.destination_transfer);
		AppFlow.click(form, R.id.dateCheckBox);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -3);
		enter(form, "Rent", "-10", day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), "5");
		AppFlow.menu(AppFlow.open(new Intent(form, CashesActivity.class).putExtra("ActionParams", "FOR_DETAILS")),
				R.id.action_recalculate);
		// two more days go by: five since the date entered, one whole period
		Cash wallet = DataManager.getCashAccounts(form).get(0);
		Transaction rent = wallet.getTransactions().get(0);
		// A copy dated two days earlier replaces the stored entry, so Rent is now five days old,
		// one whole 5-day period.
		Transaction later = Transaction.newInstance(rent);
		later.setProcessingDate(rent.getProcessingDate() - 2L * 86400000);
		DataManager.replaceTransaction(form, wallet, rent, later, false);
		AppFlow.menu(AppFlow.open(new Intent(form, CashesActivity.class).putExtra("ActionParams", "FOR_DETAILS")),
				R.id.action_recalculate);
		wallet = DataManager.getCashAccounts(form).get(0);
		// Counter 2 means one run at the entered date and one for the full period: 100 - 2 * 10 =
		// 80.
		assertEquals(2, wallet.getTransactions().get(0).getProcessingCounter());
		assertEquals(80, wallet.getCurrentBalance(), 0);
	}

	@Test
	public void deferredAppliedWhenDuePeriodicRecursAndCalendarAsked() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		Activity form = form(home, R.id.ActionOneRow, R.id.destination_transfer);
		AppFlow.click(form, R.id.dateCheckBox);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		((CheckBox) form.findViewById(R.id.calendarCheckBox)).setChecked(true);
		enter(form, "Bonus", "30", day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), null);
		// Saving with the calendar box checked starts an insert intent of the event type, titled
		// with the entry's name.
		Intent event = shadowOf(form).getNextStartedActivity();
		assertEquals("vnd.android.cursor.item/event Bonus", event.getType() + " " + event.getStringExtra("title"));
		((CheckBox) form.findViewById(R.id.calendarCheckBox)).setChecked(false);
		// Counting back 11 days from tomorrow gives 10 days ago, where Rent starts repeating every
		// 5 days.
		day.add(Calendar.DAY_OF_MONTH, -11);
		enter(form, "Rent", "-10", day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), "5");
		Cash wallet = DataManager.getCashAccounts(form).get(0);
		Transaction bonus = wallet.getTransactions().get(0);
		// The future Bonus is pending and has not run, so only Rent's first run counts: 100 - 10 =
		// 90.
		assertTrue(bonus.isPending() && bonus.getProcessingCounter() == 0);
		assertEquals(90, wallet.getCurrentBalance(), 0);
		// a day goes by: the deferred income is now due
		Transaction due = Transaction.newInstance(bonus);
		// day now holds the date 10 days ago, so the Bonus copy is already due.
		due.setProcessingDate(day.getTimeInMillis());
		DataManager.replaceTransaction(form, wallet, bonus, due, false);
		AppFlow.menu(AppFlow.open(new Intent(form, CashesActivity.class).putExtra("ActionParams", "FOR_DETAILS")),
				R.id.action_recalculate);
		wallet = DataManager.getCashAccounts(form).get(0);
		// Bonus runs once, and Rent three times at 0, 5 and 10 days: 100 + 30 - 30 = 100.
		assertEquals(100, wallet.getCurrentBalance(), 0);
		bonus = wallet.getTransactions().get(0);
		assertTrue(!bonus.isPending() && bonus.getProcessingCounter() == 1);
		assertEquals(3, wallet.getTransactions().get(1).getProcessingCounter());
	}

	/** Makes the profile at pos of the profiles list the current one; returns the Home it opens. */
	private static Activity switchTo(Activity from, int pos) {
		Activity profiles = AppFlow.open(new Intent(from, ProfilesActivity.class));
		((ListView) profiles.findViewById(R.id.profiles_list)).performItemClick(null, pos, 0);
		return AppFlow.follow(profiles);
	}

	@Test
	public void homeStartRecalculatesEveryProfileAndTheSummary() {
		Activity home = AppFlow.home();
		Activity profiles = AppFlow.open(new Intent(home, ProfilesActivity.class));
		// A second profile named Bob is added, at position 1 of the profiles list.
		AppFlow.menu(profiles, R.id.action_add);
		Activity add = AppFlow.follow(profiles);
		AppFlow.type(add, R.id.edit_name, "Bob");
		AppFlow.menu(add, R.id.save);
		home = switchTo(home, 1);
		cash(home, "Purse", "100");
		// On the expense row the 10 is taken from Purse. Dated ten days back and repeating every 5
		// days, it runs once on save, so net shows 90.
		Activity form = form(home, R.id.ActionTwoRow, R.id.destination_transfer);
		AppFlow.click(form, R.id.dateCheckBox);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -10);
		enter(form, "Rent", "10", day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), "5");
		assertEquals("90.0", PreferenceStore.getTotalNet(form));
		// Opening Home for the first profile recalculates Bob's data as well. Three runs at 0, 5
		// and 10 days leave Purse at 70, while the first profile's own net is 0.0.
		home = switchTo(home, 0);
		assertEquals("0.0", PreferenceStore.getTotalNet(home));
		Cash purse = DataManager.findUserByName(home, "Bob").getCashAccountList().get(0);
		assertEquals(70, purse.getCurrentBalance(), 0);
		assertEquals(3, purse.getTransactions().get(0).getProcessingCounter());
	}

	/** What the screen started last: the screen's class name, or the intent's data or action. */
	private static String opened(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next.getComponent() != null) {
			// A component start is reported as its class name without the package, plus the FileID
			// extra (-1 when absent).
			return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + next.getIntExtra("FileID", -1);
		}
		// Any other start is reported as its data URI, or as its action when there is no data.
		return next.getData() != null ? next.getData().toString() : next.getAction();
	}

	@Test
	public void homeRowsMenusAndTheRememberedSummaryBox() {
		Activity home = AppFlow.home();
		StringBuilder all = new StringBuilder();
		for (int row : new int[] {R.id.ActionFiveRow, R.id.ActionSixRow}) {
			AppFlow.click(home, row);
			all.append(opened(home)).append(' ');
		}
		for (int item : new int[] {R.id.iApp, R.id.FAQs, R.id.bOpt, R.id.Settings, R.id.MarketP, R.id.sReport}) {
			AppFlow.menu(home, item);
			all.append(opened(home)).append(' ');
		}
		// The two info items pass FileID 0 and 1. The market item starts a market URI and the
		// report item a chooser.
		assertEquals("GeneralSituationActivity-1 ToolsActivity-1 InfoViewerActivity0 InfoViewerActivity1 "
				+ "BillingOptionsActivity-1 SettingActivity-1 market://details?id=ExampleDeveloper "
				+ "android.intent.action.CHOOSER ", all.toString());
		// 999.0 is stored first so that StartProc's recalculation is seen to replace it with 0.0.
		PreferenceStore.setTotalNet(home, "999.0");
		AppFlow.menu(home, R.id.StartProc);
		assertEquals("0.0", PreferenceStore.getTotalNet(home));
		// WarningIcon toggles the summary box, and the hidden state survives relaunching Home.
		AppFlow.menu(home, R.id.WarningIcon);
		assertEquals(View.GONE, home.findViewById(R.id.SummaryBox).getVisibility());
		home = AppFlow.launch();
		assertEquals(View.GONE, home.findViewById(R.id.SummaryBox).getVisibility());
		AppFlow.menu(home, R.id.WarningIcon);
		assertEquals(View.VISIBLE, home.findViewById(R.id.SummaryBox).getVisibility());
	}

	@Test
	public void summaryBoxShowsTheStoredTotalsAndItsVisibilityIsShared() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		income(home, "Gift", "50", "0");
		home = AppFlow.launch();
		// Incomes 150 covers the opening 100 and the 50 gift, net counts only the gift, and cash
		// is 150.
		assertEquals("150.0|50.0|0.0|150.0|", texts(home, R.id.summary_totalincomes, R.id.summary_totalnet,
				R.id.summary_totaloutcomes, R.id.summary_cash));
		// The latest date is filled in rather than left as "...".
		assertTrue(!"...".equals(texts(home, R.id.summary_latestdate)));
		// Hiding the box on Home hides it on the transactions list too. Showing it there shows it
		// on Home again.
		AppFlow.menu(home, R.id.WarningIcon);
		Activity list = accountTransactions(home);
		assertEquals(View.GONE, list.findViewById(R.id.summary_box_container).getVisibility());
		AppFlow.menu(list, R.id.show_summary);
		assertEquals(View.VISIBLE, list.findViewById(R.id.summary_box_container).getVisibility());
		home = AppFlow.launch();
		assertEquals(View.VISIBLE, home.findViewById(R.id.SummaryBox).getVisibility());
		// hidden on the cash list, the tools screen opens without it; shown there, the list's next instance has it
		Activity cashes = AppFlow.open(new Intent(home, CashesActivity.class).putExtra("ActionParams", "FOR_DETAILS"));
		AppFlow.menu(cashes, R.id.action_showdetails);
		AppFlow.click(home, R.id.ActionSixRow);
		Activity tools = AppFlow.follow(home);
		assertEquals(View.GONE, tools.findViewById(R.id.summary_layout).getVisibility());
		AppFlow.menu(tools, R.id.action_toggle_summary_box);
		assertEquals(View.VISIBLE, tools.findViewById(R.id.summary_layout).getVisibility());
		// The list reopened with its own intent is a new instance, and it shows the box that the
		// tools screen turned on.
		cashes = AppFlow.open(cashes.getIntent());
		assertEquals(View.VISIBLE, cashes.findViewById(R.id.summary_box).getVisibility());
		AppFlow.menu(cashes, R.id.action_showdetails);
		assertEquals(View.GONE, cashes.findViewById(R.id.summary_box).getVisibility());
	}

	@After
	public void unpaid() {
		// OWNED is a static list, so a purchase added by one test is removed before the next test
		// runs.
		BillingClient.OWNED.clear();
	}

	/** The general situation, opened from the drawer's item 3. */
	private static Activity situation(Activity home) {
		((ListView) home.findViewById(R.id.drawer)).performItemClick(null, 3, 0);
		return AppFlow.follow(home);
	}

	@Test
	public void generalSituationFiguresAndItsUpsellForUnpaidUsers() {
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		income(home, "Gift", "50", "0");
		Activity form = form(home, R.id.ActionTwoRow, R.id.destination_transfer);
		AppFlow.type(form, R.id.tNameEdit, "Lunch");
		AppFlow.type(form, R.id.tAmountEdit, "20");
		AppFlow.menu(form, R.id.saveTransaction);
		// With no purchase, the statistics item shows the dialog_10 upsell instead of starting
		// charts.
		AppFlow.menu(form, R.id.action_statistics);
		assertEquals(AppFlow.string(R.string.dialog_10), AppFlow.dialogMessage());
		AppFlow.dialog().dismiss();
		AppFlow.click(form, R.id.dateCheckBox);
		// Old is a -4 expense dated on the first day of last year, outside this month and year.
		enter(form, "Old", "4", Calendar.getInstance().get(Calendar.YEAR) - 1, 0, 1, null);
		Activity gs = situation(home);
		// Balance is 100 + 50 - 20 - 4 = 126 over 3 transactions. Expenses of -24 give an average
		// of -12 over two entries. Monthly and yearly expenses of -20 leave out last year's -4,
		// which is still the latest amount entered.
		assertEquals("126.0|3|26.0|50.0|-24.0|50.0|-12.0|50.0|-20.0|50.0|-20.0|50.0|-20.0|Salary|Food|-4.0|", texts(gs,
				R.id.tv_Balance_Value, R.id.tv_TransactionCount_Value, R.id.tv_TotalBalance_Value,
				R.id.tv_TotalIncomeValue, R.id.tv_TotalExpenses_Value, R.id.tv_IncomeAverageValue,
				R.id.tv_ExpenseAverageValue, R.id.tv_IncomeMonthlyValue, R.id.tv_ExpenseMonthlyValue,
				R.id.tv_IncomeYearlyValue, R.id.tv_ExpenseYearlyValue, R.id.tv_IncomeMaximumValue,
				R.id.tv_ExpenseMaximumValue, R.id.tv_TopEarnCategoryName, R.id.tv_TopExpenseCategoryName,
				R.id.tv_LatestAmount_Value));
		// The income and details buttons show the same upsell.
		for (int button : new int[] {R.id.ll_Income, R.id.ll_Details}) {
			AppFlow.click(gs, button);
			assertEquals(AppFlow.string(R.string.dialog_10), AppFlow.dialogMessage());
			AppFlow.dialog().dismiss();
		}
	}

	@Test
	public void generalSituationChartsOpenForPaidUsers() {
		// With this entry in OWNED before Home opens, the income button and the statistics item
		// start ChartsActivity.
		BillingClient.OWNED.add(new a0("mm_pro", 1));
		Activity home = AppFlow.home();
		cash(home, "Wallet", "100");
		income(home, "Gift", "50", "0");
		AppFlow.click(home, R.id.ActionFiveRow);
		Activity gs = AppFlow.follow(home);
		AppFlow.click(gs, R.id.ll_Income);
		assertEquals("ChartsActivity-1", opened(gs));
		Activity form = form(home, R.id.ActionOneRow, R.id.destination_transfer);
		AppFlow.menu(form, R.id.action_statistics);
		assertEquals("ChartsActivity-1", opened(form));
	}

	@Test
	public void emptyListsGiveTheirNotices() {
		Activity home = AppFlow.home();
		Activity gs = situation(home);
		// With no transactions, both situation buttons show notice_k instead of a list.
		for (int button : new int[] {R.id.ll_Expenses, R.id.ll_Income}) {
			AppFlow.click(gs, button);
			assertEquals(AppFlow.string(R.string.notice_k), AppFlow.dialogMessage());
			AppFlow.dialog().dismiss();
		}
		cash(home, "Wallet", "100");
		// The transactions button on a cash account with no entries shows notice_b.
		cashDetailsButton(home);
		assertEquals(AppFlow.string(R.string.notice_b), AppFlow.dialogMessage());
	}
}
