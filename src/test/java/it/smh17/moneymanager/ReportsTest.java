/*
 * Drives the app under Robolectric as a user would, then checks the PDF reports it exports and the
 * charts it draws. Each test builds its own data with helpers that pay through the billing stub,
 * add accounts from the drawer and save transactions from the home rows. Moving between screens
 * goes through drawer, details and AppFlow.follow. export empties the reports folder before
 * triggering an export, so the single file left afterwards is the new report. text, background and
 * logo then read that file with iText. The @Before and @After hooks make background tasks finish
 * inline and drop purchases, so tests don't affect one another.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.settings.PreferenceStore;
import app.settings.StorageUtils;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;
import e.a.h.h;

/** PDF reports and charts, on accounts and transactions made through the app. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/**
	 * Spaces are removed so the value matches the date part of report file names. The month name
	 * comes from the default locale, and the value is computed once when the class loads.
	 */
	private static final String TODAY = new SimpleDateFormat("dd MMM yy").format(new Date()).replace(" ", "");

	@Before
	public void runTasksAtOnce() {
		// Background tasks run on the calling thread, so an export or chart reload has finished by
		// the time the click that started it returns, and the next assertion sees its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void unpay() {
		// OWNED is static and outlives a test; without clearing it, one test's purchase would
		// unlock paid features in the next.
		BillingClient.OWNED.clear();
	}

	@Test
	public void accountListsExportOneRowPerAccount() throws IOException {
		Activity home = paid("mm_pro");
		fourAccounts(home);
		// A fifth account, a cash account with no transactions, whose row must show zero amounts
		// and zero counts.
		account(home, 4, R.id.action_addaccount, R.id.action_save, R.id.name_value, "Purse", R.id.balance_value, "20");
		AppFlow.menu(home, R.id.StartProc);
		File report = export(drawer(home, 4), R.id.action_backup_cash_account, true);
		// Cash account reports are named "MoneyManager-R", then digits, then today's date.
		assertTrue(report.getName(), report.getName().matches("MoneyManager-R\\d+-" + TODAY + "\\.pdf"));
		String cashes = text(report);
		// Wallet's row adds up as the initial 100, plus the 40 income, minus the 15 expense,
		// giving 125.
		has(cashes, "Wallet Italy USD 40.0 (1) -15.0 (1) 100.0 125.0", "Purse Italy USD 0.0 (0) 0.0 (0) 20.0 20.0",
				"Current incomes this month: 100.0", "Outgoing transactions this month: -15.0",
				"Incomes this year: 100.0", "Incoming transactions this month: 4", "Expenses this year: -15.0",
				"Outgoing transactions: 1", "Outgoing transactions this year: 1");
		// Splitting on the currency column with two account rows gives three pieces, so only the
		// two cash accounts are listed and none of the bank, card or investment ones.
		assertEquals(3, cashes.split("Italy USD").length);
		// Each export ends with the confirm dialog, which is checked before the next export
		// starts.
		saved();
		// The bank list's report shows Checking's initial 500 plus the 30 Rent income, giving 530.
		has(text(export(drawer(home, 5), R.id.export_data_file, true)), "Checking Italy USD 30.0 (1) 0.0 (0) 500.0 530.0");
		saved();
		has(text(export(drawer(home, 6), R.id.exportToCsv, true)), "Visa Italy USD 20.0 (1) 0.0 (0) 50.0 70.0");
		saved();
		has(text(export(drawer(home, 7), R.id.menu_refresh, true)), "Bonds Italy USD 10.0 (1) 0.0 (0)");
		saved();
	}

	@Test
	public void detailsScreensExportTheirAccountsTransactions() throws IOException {
		Activity home = paid("mm_pro");
		fourAccounts(home);
		// The first row of each list is opened, and its details screen exports a report of that
		// account's transactions only.
		String cash = text(export(details(home, 4, R.id.cash_accounts_list), R.id.action_backup_cash_account, true));
		has(cash, "Account report", "Pay Salary Italy Wallet Cash 40.0 USD", "Food Food Italy Wallet Cash -15.0 USD");
		// Rent was booked to Checking, so the cash account's report must leave it out.
		assertFalse(cash.contains("Rent"));
		saved();
		has(text(export(details(home, 5, R.id.lv_accounts), R.id.export_data_file, true)), "Rent Salary Italy Checking", "30.0 USD");
		has(text(export(details(home, 6, R.id.cardsList), R.id.refreshCard, true)), "Refund Salary Italy Visa", "20.0 USD");
		has(text(export(details(home, 7, R.id.investment_list), R.id.action_exportinvestment, true)), "Coupon Salary Italy Bonds", "10.0 USD");
	}

	@Test
	public void anAccountWithNoTransactionsExportsItsReport() throws IOException {
		Activity home = paid("mm_pro");
		account(home, 4, R.id.action_addaccount, R.id.action_save, R.id.name_value, "Purse", R.id.balance_value, "20");
		// A report is still written, with its heading, when the account's transaction list is
		// empty.
		has(text(export(details(home, 4, R.id.cash_accounts_list), R.id.action_backup_cash_account, true)), "Account report");
		saved();
	}

	@Test
	public void transactionsScreenExportsTheFilteredList() throws IOException {
		Activity home = wallet(paid("mm_pro"));
		Activity general = drawer(home, 3);
		// The transactions list is reached from the general situation screen.
		AppFlow.click(general, R.id.ll_Expenses);
		Activity transactions = AppFlow.follow(general);
		select(transactions, R.id.transactions_filter_by_spinner, 1); // incomes
		String report = text(export(transactions, R.id.action_export_import_local, true));
		has(report, "Pay Salary Italy Wallet Cash 40.0 USD");
		// Food is the expense, so its absence shows the incomes filter carried into the export.
		assertFalse(report, report.contains("Food"));
	}

	@Test
	public void generalSituationReportHasItsSummaryAndTransactionTable() throws IOException {
		Activity general = drawer(wallet(paid("mm_pro")), 3);
		// The general situation report is exported from a button on the screen, not from the menu.
		File report = export(general, R.id.ll_Details, false);
		// The general situation report uses the "GR" prefix instead of "R".
		assertTrue(report.getName(), report.getName().matches("MoneyManager-GR\\d+-" + TODAY + "\\.pdf"));
		// Bank accounts shows 0.0 because wallet() creates only the cash account. Cash shows
		// Wallet's 125.
		has(text(report), "General situation report", "Wallet Italy USD 40.0 (1) -15.0 (1) 100.0 125.0",
				"Pay Salary Italy Wallet Cash 40.0 USD", "Food Food Italy Wallet Cash -15.0 USD", "Cash: 125.0",
				"Bank accounts: 0.0", "Incomes this month: 40.0", "Expenses this month: -15.0", "Top income category: Salary");
		// The plain pro purchase gives this logo colour; the royal purchase checked at the end of
		// the file gives another.
		assertEquals(0x1565c0, logo(report));
		// The menu item produces the same kind of report as the button.
		has(text(export(general, R.id.export, true)), "General situation report");
	}

	@Test
	public void confirmDialogOpensTheReportsFolder() {
		Activity general = drawer(paid("mm_pro"), 3);
		export(general, R.id.ll_Details, false);
		saved();
		// In the confirm dialog, the negative button is the one that opens the folder.
		TextView open = AppFlow.dialog().getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(AppFlow.string(R.string.dialog_210), open.getText().toString());
		open.performClick();
		AppFlow.idle();
		Intent chooser = shadowOf(general).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		// The picker is aimed at the reports folder, wrapped in a chooser, and typed as CSV.
		assertEquals(StorageUtils.defaultReportsPath, picker.getData().toString());
		assertEquals("text/csv", picker.getType());
	}

	@Test
	public void unpaidReportsShowTheUpsellAndAdModeOpensTheirWiderGate() {
		// A null sku adds no purchase, so the app runs unpaid.
		Activity home = wallet(paid(null));
		Activity cashes = drawer(home, 4);
		AppFlow.menu(cashes, R.id.action_backup_cash_account);
		// From the billing screen, the test switches ad mode on.
		Activity billing = upsell(cashes);
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null); // offline: the ad-mode switch probes no outside host
		AppFlow.click(billing, R.id.basicField);
		// The switch is stored in preferences, which the screens read on their next gate check.
		assertTrue(PreferenceStore.isAdModeEnabled(billing));
		export(cashes, R.id.action_backup_cash_account, true); // hasPro || isBlocked
		Activity details = details(home, 4, R.id.cash_accounts_list);
		AppFlow.menu(details, R.id.action_backup_cash_account); // hasPro only
		upsell(details);
		// The charts link on the details screen sits behind the same pro-only gate as the export.
		AppFlow.click(details, R.id.delete_layout);
		upsell(details);
		Activity general = drawer(home, 3);
		AppFlow.click(general, R.id.ll_Income);
		// From the general situation screen, the income link still opens charts without pro.
		assertEquals(ChartsActivity.class, AppFlow.follow(general).getClass());
	}

	@Test
	public void chartsShowTheSeriesOfEachTypeRangeAndComparison() {
		Activity home = paid("mm_pro");
		account(home, 4, R.id.action_addaccount, R.id.action_save, R.id.name_value, "Wallet", R.id.balance_value, "100");
		AppFlow.click(details(home, 4, R.id.cash_accounts_list), R.id.delete_layout);
		// The account has no transactions yet, so the charts link shows a notice instead of
		// opening charts.
		assertEquals(AppFlow.string(R.string.notice_b), AppFlow.dialogMessage());
		Calendar now = Calendar.getInstance();
		Calendar last = (Calendar) now.clone();
		last.add(Calendar.MONTH, -1);
		// last is the 10th of the previous month, which is index 9 in a by-day series.
		last.set(Calendar.DAY_OF_MONTH, 10);
		// The data: this month Pay 40 and Food 15; last month Bonus 25 and Taxi 5; last year Grant
		// 3 on February 10 and Rebate 7 plus Refund 2 on March 31.
		transaction(home, R.id.ActionOneRow, R.id.destination_transfer, "Pay", "40", null);
		transaction(home, R.id.ActionTwoRow, R.id.destination_transfer, "Food", "15", null);
		transaction(home, R.id.ActionOneRow, R.id.destination_transfer, "Bonus", "25", last);
		transaction(home, R.id.ActionTwoRow, R.id.destination_transfer, "Taxi", "5", last);
		int year = now.get(Calendar.YEAR);
		transaction(home, R.id.ActionOneRow, R.id.destination_transfer, "Grant", "3", new GregorianCalendar(year - 1, Calendar.FEBRUARY, 10));
		transaction(home, R.id.ActionOneRow, R.id.destination_transfer, "Rebate", "7", new GregorianCalendar(year - 1, Calendar.MARCH, 31));
		transaction(home, R.id.ActionOneRow, R.id.destination_transfer, "Refund", "2", new GregorianCalendar(year - 1, Calendar.MARCH, 31));
		Activity account = details(home, 4, R.id.cash_accounts_list);
		AppFlow.click(account, R.id.delete_layout);
		Activity charts = AppFlow.follow(account);
		// day is a zero-based index into a by-day series. month is Calendar's zero-based month,
		// used as the index into a by-month series.
		int day = now.get(Calendar.DAY_OF_MONTH) - 1, month = now.get(Calendar.MONTH);
		// incomes and expenses: this month by day (default), then each range
		assertEquals(40.0, y(charts, 0, day), 0);
		assertEquals(15.0, y(charts, 1, day), 0);
		select(charts, R.id.charts_period_spinner, 1);
		// The expected point counts for each range position: this month's days, 24 hours twice,
		// last month's days, this month's days, 12 months twice, in spinner order.
		int[] sizes = {now.getActualMaximum(Calendar.DAY_OF_MONTH), 24, 24, last.getActualMaximum(Calendar.DAY_OF_MONTH),
				now.getActualMaximum(Calendar.DAY_OF_MONTH), 12, 12};
		for (int range = 0; range < sizes.length; range++) {
			select(charts, R.id.charts_range_spinner, range);
			assertEquals(sizes[range], series(charts).get(0).l());
			if (range == 5) // past year: March's two incomes show their total
				assertEquals(9.0, y(charts, 0, Calendar.MARCH), 0);
		}
		// The loop leaves range 6 selected, a by-month series in which this month holds Pay's 40.
		assertEquals(40.0, y(charts, 0, month), 0);
		select(charts, R.id.charts_range_spinner, 2);
		// In range 2, which is by hour, Pay falls on the current hour.
		assertEquals(40.0, y(charts, 0, now.get(Calendar.HOUR_OF_DAY)), 0);
		select(charts, R.id.charts_range_spinner, 3);
		// Range 3 is last month by day; Bonus and Taxi both land on the 10th.
		assertEquals(25.0, y(charts, 0, 9), 0);
		assertEquals(5.0, y(charts, 1, 9), 0);
		select(charts, R.id.charts_range_spinner, 7);
		fromTo(last);
		// The custom series starts on the 9th, so index 1 is the 10th, holding Bonus.
		assertEquals(25.0, y(charts, 0, 1), 0);
		// The custom series ends today, so its last point holds Pay.
		assertEquals(40.0, (double) series(charts).get(0).yValues.get(series(charts).get(0).l() - 1), 0);
		select(charts, R.id.charts_period_spinner, 3); // earn categories over the custom range
		fromTo(last);
		// Bonus 25 plus Pay 40 both fall in the custom range under Salary, totalling 65.
		assertEquals("[Salary] [65.0]", pie(charts));
		select(charts, R.id.charts_range_spinner, 4);
		// Range 4 keeps only this month, so Pay's 40 alone remains.
		assertEquals("[Salary] [40.0]", pie(charts));
		select(charts, R.id.charts_period_spinner, 4);
		// The expense categories pie over the same range shows only Food, as a negative value.
		assertEquals("[Food] [-15.0]", pie(charts));
		select(charts, R.id.charts_period_spinner, 2); // equity growth: up today, flat after
		assertEquals(sizes[0], series(charts).get(0).l());
		assertTrue(y(charts, 0, day) > 0);
		// The value at today equals the value on the month's last day, so the series stays flat
		// after today.
		assertEquals(y(charts, 0, day), y(charts, 0, sizes[0] - 1), 0);
		// comparisons: default and past/current year by month, past/current month by day
		select(charts, R.id.charts_period_spinner, 5);
		// In comparisons, series 1 is the current period, where Pay's 40 sits at this month.
		assertEquals(40.0, y(charts, 1, month), 0);
		select(charts, R.id.range_spinner, 2);
		assertEquals(40.0, y(charts, 1, month), 0);
		select(charts, R.id.range_spinner, 1);
		// In the past-versus-current month view, series 0 is last month, holding Bonus on the
		// 10th.
		assertEquals(25.0, y(charts, 0, 9), 0);
		select(charts, R.id.range_spinner, 3); // custom months of unequal length: March's 31st is kept
		// The first OK leaves the custom dialog, and each month() call answers one month picker.
		ok();
		month(Calendar.FEBRUARY, year - 1);
		month(Calendar.MARCH, year - 1);
		// March's 31st, index 30, holds Rebate 7 plus Refund 2.
		assertEquals(9.0, y(charts, 1, 30), 0);
		select(charts, R.id.range_spinner, 1);
		select(charts, R.id.charts_period_spinner, 6);
		// The expense comparison shows Taxi's 5 on last month's 10th.
		assertEquals(5.0, y(charts, 0, 9), 0);
		select(charts, R.id.range_spinner, 3); // custom months: last month, then this month
		ok();
		month(last.get(Calendar.MONTH), last.get(Calendar.YEAR));
		// The second month is not changed, so the current month stays picked, which the series
		// title below confirms.
		ok();
		assertEquals(5.0, y(charts, 0, 9), 0);
		assertEquals(new SimpleDateFormat("MMM yyyy").format(now.getTime()), series(charts).get(1).title.trim());
		select(charts, R.id.range_spinner, 3); // custom years: this year twice
		// Ticking the second checkbox switches the dialog to years. The three OKs accept it and
		// leave both years at the current one.
		views(AppFlow.dialog().getWindow().getDecorView(), CheckBox.class).get(1).performClick();
		ok();
		ok();
		ok();
		// The current-year series shows Food's 15 at this month.
		assertEquals(15.0, y(charts, 1, month), 0);
		select(charts, R.id.charts_period_spinner, 7);
		select(charts, R.id.range_spinner, 1);
		// Ring totals are compared as past then current: last month's incomes 25, this month's 40.
		assertEquals("[25.0] [40.0]", rings(charts));
		select(charts, R.id.range_spinner, 3); // custom months of unequal length
		ok();
		month(Calendar.FEBRUARY, year - 1);
		month(Calendar.MARCH, year - 1);
		// February holds Grant's 3; March holds 7 plus 2.
		assertEquals("[3.0] [9.0]", rings(charts));
		select(charts, R.id.range_spinner, 1);
		select(charts, R.id.charts_period_spinner, 8);
		// Expense rings hold negative totals: Taxi's 5 and Food's 15.
		assertEquals("[-5.0] [-15.0]", rings(charts));
	}

	@Test
	public void pdfThemeAndRoyalLogoFollowTheSettings() {
		Activity general = drawer(paid("mm_royal"), 3);
		int[] pages = {R.color.blueSkyColor, R.color.greenLeafColor, R.color.cityColor, R.color.goldColor,
				R.color.brickRedColor, R.color.magentaColor, R.color.goldenYellowColor};
		// Themes 1 to 7 map to pages[0] to pages[6]. Each theme is saved through the settings
		// screen before the export.
		for (int theme = 1; theme <= 7; theme++) {
			AppFlow.menu(general, R.id.settings);
			Activity settings = AppFlow.follow(general);
			select(settings, R.id.themeSpinner, theme);
			AppFlow.menu(settings, R.id.menu_save);
			File report = export(general, R.id.ll_Details, false);
			// getColor includes alpha, so it is masked to RGB to match the value background
			// returns.
			assertEquals(general.getColor(pages[theme - 1]) & 0xffffff, background(report));
			// The royal purchase's logo colour stays the same across all themes.
			assertEquals(0xb8860b, logo(report));
		}
	}

	// --- the app, driven as a user would ---

	private static Activity paid(String sku) {
		// With a null sku nothing is added, so the app behaves as unpaid.
		if (sku != null)
			BillingClient.OWNED.add(new a0(sku, 1));
		return AppFlow.home();
	}

	private static Activity drawer(Activity from, int position) {
		((ListView) from.findViewById(R.id.drawer)).performItemClick(null, position, position);
		return AppFlow.follow(from);
	}

	/** The first account of the list at that drawer position, on its details screen. */
	private static Activity details(Activity home, int position, int listId) {
		Activity list = drawer(home, position);
		((ListView) list.findViewById(listId)).performItemClick(null, 0, 0);
		return AppFlow.follow(list);
	}

	/** Adds an account from its list's add item: fields as (id, text) pairs, a null text clicks the view. */
	private static void account(Activity home, int position, int add, int save, Object... fields) {
		Activity list = drawer(home, position);
		AppFlow.menu(list, add);
		Activity form = AppFlow.follow(list);
		// fields must hold id and text pairs; an odd length throws on the missing text.
		for (int i = 0; i < fields.length; i += 2) {
			if (fields[i + 1] == null)
				AppFlow.click(form, (Integer) fields[i]);
			else
				AppFlow.type(form, (Integer) fields[i], (String) fields[i + 1]);
		}
		AppFlow.menu(form, save);
	}

	/** Home row 1 (income) or 2 (expense) → the destination type → its only account → the form. */
	private static void transaction(Activity home, int row, int destination, String name, String amount, Calendar date) {
		AppFlow.click(home, row);
		Activity choice = AppFlow.follow(home);
		AppFlow.click(choice, destination);
		// Two hops: the destination screen starts the account list, and the list then starts the
		// form.
		Activity form = AppFlow.follow(AppFlow.follow(choice));
		AppFlow.type(form, R.id.tNameEdit, name);
		AppFlow.type(form, R.id.tAmountEdit, amount);
		if (date != null) {
			// The checkbox is clicked before the picker is set. A null date leaves the picker
			// untouched.
			AppFlow.click(form, R.id.dateCheckBox);
			((DatePicker) form.findViewById(R.id.tDatePicker)).updateDate(date.get(Calendar.YEAR),
					date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		}
		AppFlow.menu(form, R.id.saveTransaction);
	}

	private static Activity wallet(Activity home) {
		// Builds a cash account with 100, one 40 income and one 15 expense, for a balance of 125.
		account(home, 4, R.id.action_addaccount, R.id.action_save, R.id.name_value, "Wallet", R.id.balance_value, "100");
		transaction(home, R.id.ActionOneRow, R.id.destination_transfer, "Pay", "40", null);
		transaction(home, R.id.ActionTwoRow, R.id.destination_transfer, "Food", "15", null);
		return home;
	}

	private static void fourAccounts(Activity home) {
		wallet(home);
		account(home, 5, R.id.bank_accounts_add, R.id.action_save, R.id.name_value, "Checking",
				R.id.balance_value, "500", R.id.id_value, "B1");
		// A null text clicks the prepaid checkbox instead of typing into it.
		account(home, 6, R.id.add_card_item, R.id.add_card_save_action, R.id.card_name_field, "Visa",
				R.id.prepaid_card_checkbox, null, R.id.account_initial_balance_field, "50");
		account(home, 7, R.id.menu_add_investment, R.id.save, R.id.edit_name, "Bonds",
				R.id.edit_initial_balance, "1000", R.id.edit_interest, "2");
		// The reports show where each destination lands: Rent in Checking, Refund in Visa, Coupon
		// in Bonds.
		transaction(home, R.id.ActionOneRow, R.id.destination_account, "Rent", "30", null);
		transaction(home, R.id.ActionOneRow, R.id.destination_card, "Refund", "20", null);
		transaction(home, R.id.ActionOneRow, R.id.destination_bank, "Coupon", "10", null);
	}

	/** The confirm dialog that follows an export. */
	private static void saved() {
		assertEquals(AppFlow.string(R.string.dialog_20), AppFlow.dialogMessage());
	}

	/** The upsell dialog is shown; its button opens the billing screen. */
	private static Activity upsell(Activity screen) {
		assertEquals(AppFlow.string(R.string.dialog_10), AppFlow.dialogMessage());
		AppFlow.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity billing = AppFlow.follow(screen);
		assertEquals(BillingOptionsActivity.class, billing.getClass());
		return billing;
	}

	private static void select(Activity screen, int spinnerId, int position) {
		((Spinner) screen.findViewById(spinnerId)).setSelection(position);
		AppFlow.idle();
	}

	/** The custom range's dialogs: From the 9th of the given month, To the end of today. */
	private static void fromTo(Calendar month) {
		views(AppFlow.dialog().getWindow().getDecorView(), DatePicker.class).get(0)
				.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 9);
		ok();
		TimePicker to = views(AppFlow.dialog().getWindow().getDecorView(), TimePicker.class).get(0);
		// Setting the end time to 23:59 makes the range include the rest of today.
		to.setHour(23);
		to.setMinute(59);
		ok();
	}

	/** A month picker: that month of that year, then OK. */
	private static void month(int month, int year) {
		List<NumberPicker> pickers = views(AppFlow.dialog().getWindow().getDecorView(), NumberPicker.class);
		// In tree order the month picker comes first, then the year. The month takes Calendar's
		// zero-based value.
		pickers.get(0).setValue(month);
		pickers.get(1).setValue(year);
		ok();
	}

	private static void ok() {
		AppFlow.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
	}

	/**
	 * A depth-first walk that checks each view before its children, the root included, so results
	 * follow layout order.
	 */
	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	// --- what the chart view holds ---

	private static Object dataset(Activity charts) {
		ViewGroup box = charts.findViewById(R.id.charts_chart_container);
		// Requiring exactly one child catches a chart that was added without the old one being
		// replaced.
		assertEquals(1, box.getChildCount());
		return ((GraphicalView) box.getChildAt(0)).dataset;
	}

	private static List<h> series(Activity charts) {
		return ((e.a.h.g) dataset(charts)).series;
	}

	private static double y(Activity charts, int series, int index) {
		// index is the point's x position in that series.
		return series(charts).get(series).yValues.get(index);
	}

	private static String pie(Activity charts) {
		e.a.h.a_2 pie = (e.a.h.a_2) dataset(charts);
		// The two lists are joined with a space, for example "[Salary] [65.0]".
		return pie.categories + " " + pie.values;
	}

	private static String rings(Activity charts) {
		StringBuilder rings = new StringBuilder();
		// Each ring's values are printed with Arrays.toString and separated by spaces, for example
		// "[25.0] [40.0]".
		for (double[] ring : ((e.a.h.b_2) dataset(charts)).values)
			rings.append(rings.length() > 0 ? " " : "").append(java.util.Arrays.toString(ring));
		return rings.toString();
	}

	// --- the reports, read back with iText ---

	/** Runs an export from a menu item or a button; returns the one report it wrote. */
	private static File export(Activity screen, int id, boolean menu) {
		File folder = new File(StorageUtils.defaultReportsPath);
		// listFiles returns null when the folder doesn't exist yet, which the loop treats as
		// empty.
		File[] old = folder.listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();
		if (menu)
			AppFlow.menu(screen, id);
		else
			AppFlow.click(screen, id);
		File[] written = folder.listFiles();
		// A missing folder counts as zero files, so the assertion fails before written[0] is read.
		assertEquals(1, written == null ? 0 : written.length);
		return written[0];
	}

	private static String text(File report) throws IOException {
		PdfReader reader = new PdfReader(report.getPath());
		StringBuilder text = new StringBuilder();
		// iText numbers pages from 1. A newline ends each page so text from two pages doesn't run
		// together.
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
		reader.close();
		return text.toString();
	}

	private static void has(String text, String... parts) {
		for (String part : parts)
			assertTrue(part + " not in:\n" + text, text.contains(part));
	}

	/** The first page's background, the first fill colour its content sets. */
	private static int background(File report) {
		try {
			PdfReader reader = new PdfReader(report.getPath());
			// Matches the first "r g b rg" fill operator in page 1's raw content. ISO-8859-1 maps
			// every byte to one character, so binary bytes can't break decoding.
			Matcher rg = Pattern.compile("([\\d.]+) ([\\d.]+) ([\\d.]+) rg").matcher(new String(reader.getPageContent(1), "ISO-8859-1"));
			assertTrue(rg.find());
			reader.close();
			int colour = 0;
			for (int i = 1; i <= 3; i++)
				colour = colour << 8 | Math.round(Float.parseFloat(rg.group(i)) * 255);
			return colour;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The colour of the first pixel of the report's (solid) logo image. */
	private static int logo(File report) {
		try {
			PdfReader reader = new PdfReader(report.getPath());
			for (int i = 0; i < reader.getXrefSize(); i++) {
				PdfObject object = reader.getPdfObject(i);
				// Only image streams in RGB qualify, taken in cross-reference order, so the first
				// match stands for the logo.
				if (object instanceof PRStream && PdfName.IMAGE.equals(((PRStream) object).get(PdfName.SUBTYPE))
						&& PdfName.DEVICERGB.equals(((PRStream) object).get(PdfName.COLORSPACE))) {
					// getStreamBytes removes the stream's filters, so the bytes are raw pixels and
					// the first three are the first pixel's red, green and blue.
					byte[] pixels = PdfReader.getStreamBytes((PRStream) object);
					return (pixels[0] & 0xff) << 16 | (pixels[1] & 0xff) << 8 | pixels[2] & 0xff;
				}
			}
			throw new AssertionError("no logo in " + report);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
