/*
 * Exercises Tools and its three screens under Robolectric, reaching each one fresh from home. The
 * CALCULATORS table drives two loops over the same rows. The first fills a calculator's fields,
 * presses calculate and checks that the expected number appears as a whole token in the result,
 * then checks that copy puts the exact result text on the clipboard and that clear empties the
 * first input. The second presses calculate with nothing entered and expects the row's notice.
 * Calculators open only with the mm_pro entry in BillingClient.OWNED; when unpaid, a tapped
 * function shows an upsell. The After method removes the purchase and the cached rate file, since
 * both outlive a test.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.settings.StorageUtils;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;

/** Tools, the currency converter, the financial utilities and their calculators. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * Calculators by list position (the list is sorted by name): calculate, copy and clear menu
	 * items, result view, numbers the result shows in a row (worked out by hand from the formula),
	 * the notice for empty fields, then field id and value (a spinner takes a position).
	 */
	private static final Object[][] CALCULATORS = {
		// fixed costs, unit price, unit cost, then 1000 / (price 25 - unit cost 22) = 333.3 sales, rounded up
		{0, R.id.breakEvenPointComputeButton, R.id.eemi_copyTodayButton, R.id.breakEvenPointClearButton,
			R.id.resultsText, "1000.0 25.0 22.0 334", R.string.notice_n, R.id.fcost, "1000", R.id.price, "25", R.id.vcost, "22"},
		// 30 / 120 x 100
		{1, R.id.action_compute, R.id.action_copy, R.id.action_clear, R.id.result_tv, "25.0", R.string.notice_n,
			R.id.divpayout_dividends_et, "30", R.id.divpayout_earnings_et, "120"},
		// 1000 / 1.04^4: half the 8% rate per half-year, two half-years a year for 2 years
		{2, R.id.action_compute, R.id.action_copy, R.id.action_clear, R.id.result_tv, "854.8", R.string.notice_n,
			R.id.fcnr_ccip_amount_et, "1000", R.id.rate_et, "8", R.id.fcnr_ccip_term_et, "2"},
		// quarterly: 10000 x 0.04 / (2 + 0.02); monthly: 10000 x 0.04 x r / ((1 + r)^6 - 1), r = 8/1200
		{3, R.id.action_compute, R.id.action_copy, R.id.action_clear, R.id.result_tv, "198.02", R.string.notice_n,
			R.id.fcnr_di_principal_et, "10000", R.id.rate_et, "8", R.id.fcnr_di_frequency_spinner, "1"},
		{3, R.id.action_compute, R.id.action_copy, R.id.action_clear, R.id.result_tv, "65.56", R.string.notice_n,
			R.id.fcnr_di_principal_et, "10000", R.id.rate_et, "8", R.id.fcnr_di_frequency_spinner, "0"},
		// 900 grows 5%, plus 900 again: 945 + 900 = 1845, then x 1.05 = 1937.25; interest 45 + 92.25
		{4, R.id.Calculate, R.id.CopyResult, R.id.Reset, R.id.ResultTextView, "137.25 1800.0 1937.25", R.string.notice_y,
			R.id.AmountInput, "1000", R.id.PercentageInput, "10", R.id.PeriodicityInput, "2", R.id.FixedAmountInput, "5"},
		// US CPI 1913 -> 2019: 256.3 / 10.0, so 100 -> 2563, a 2463% change
		{5, R.id.calcButton, R.id.copyButton, R.id.clearAllButton, R.id.resultText, "2463.0%", R.string.dialog_16,
			R.id.amountField, "100"},
		// compound 100 x 1.05^3; simple 100 + 100 x 0.05 x 3
		{6, R.id.calcButton, R.id.copyButton, R.id.clearAllButton, R.id.resultText, "115.76", R.string.dialog_16,
			R.id.principalField, "100", R.id.rateField, "0.05", R.id.periodsField, "3", R.id.interestRateTypeSpinner, "1"},
		{6, R.id.calcButton, R.id.copyButton, R.id.clearAllButton, R.id.resultText, "115.0", R.string.dialog_16,
			R.id.principalField, "100", R.id.rateField, "0.05", R.id.periodsField, "3", R.id.interestRateTypeSpinner, "0"},
		// 1000 x 0.01 x 1.01^12 / (1.01^12 - 1)
		{8, R.id.actionCalc, R.id.actionCopy, R.id.actionClear, R.id.resultTextView, "88.85", R.string.notice_n,
			R.id.principalEditText, "1000", R.id.rateEditText, "12", R.id.termEditText, "1"},
		// balance 100 + 10% + contribution 10% of 1000 = 210 at the end of the one saving year
		{10, R.id.action_calculate, R.id.action_copy_results, R.id.action_clear, R.id.resultsText, "210.0",
			R.string.notice_n, R.id.retirementYears, "0", R.id.retirementMonths, "2", R.id.retirementAnnualRate, "1000",
			R.id.retirementInflation, "100", R.id.retirementCurrentSavings, "10", R.id.retirementMonthlyContribution, "0",
			R.id.retirementMonthlyExpenses, "10", R.id.retirementPensionIncome, "0", R.id.retirementAge, "1",
			R.id.retirementWithdrawalRate, "5", R.id.retirementWithdrawalRateUnused, "0"},
		// ROCE: 50 / (600 - 100) x 100
		{11, R.id.action_roce, R.id.action_copy_result, R.id.action_clear_all, R.id.result_text, "10.0",
			R.string.notice_x, R.id.ebit_edit, "50", R.id.assets_edit, "600", R.id.liabilities_edit, "100"},
		// ROI: (250 - 200) / 200 x 100
		{12, R.id.action_calculate, R.id.action_copy_results, R.id.action_clear, R.id.resultsText, "25.0",
			R.string.notice_n, R.id.val_firstValue_1, "200", R.id.val_secondValue_1, "250"},
		// (1100 - 1000) / 1000 x 100
		{13, R.id.action_create_return, R.id.action_copy_result, R.id.action_reset_return, R.id.return_result_text,
			"10.0", R.string.notice_n, R.id.return_amount_field, "1000", R.id.return_percentage_field, "1100"},
		// add: 100 x 1.22; extract: 122 / 1.22
		{14, R.id.vat_calc_perform, R.id.vat_calc_copy, R.id.vat_calc_clear, R.id.vat_calc, "122.0", R.string.notice_n,
			R.id.find_vat_value_text_field, "100", R.id.vat_rate_text_field, "22", R.id.vat_translation_mode_spinner, "0"},
		{14, R.id.vat_calc_perform, R.id.vat_calc_copy, R.id.vat_calc_clear, R.id.vat_calc, "100.0", R.string.notice_n,
			R.id.find_vat_value_text_field, "122", R.id.vat_rate_text_field, "22", R.id.vat_translation_mode_spinner, "1"},
	};

	@After
	public void unpay() {
		// OWNED is static, so a purchase would otherwise carry into the unpaid upsell test.
		BillingClient.OWNED.clear();
		// The app folder outlives a test: the next test must not find this one's rate table.
		StorageUtils.deleteFile(StorageUtils.defaultAppPath + "currencies.db");
	}

	@Test
	public void toolsOpensItsThreeTools() {
		Activity home = AppFlow.home();
		// ActionSixRow on home opens Tools, and the Tools screen stays the starting point for all
		// three buttons.
		AppFlow.click(home, R.id.ActionSixRow);
		Activity tools = AppFlow.follow(home);
		assertEquals(ToolsActivity.class, tools.getClass());
		AppFlow.click(tools, R.id.converter_button);
		assertEquals(CurrencyConverterActivity.class, AppFlow.follow(tools).getClass());
		AppFlow.click(tools, R.id.financial_tools_button);
		assertEquals(FinancialUtilitiesActivity.class, AppFlow.follow(tools).getClass());
		AppFlow.click(tools, R.id.shopping_list_button);
		assertEquals(ShoppingListActivity.class, AppFlow.follow(tools).getClass());
	}

	@Test
	public void converterUsesBuiltInThenCachedRatesAndUpdatesOffline() {
		Activity converter = tool(R.id.converter_button);
		// Spinner positions are indexes into R.array.currencies_full, looked up by label.
		List<String> currencies = Arrays.asList(converter.getResources().getStringArray(R.array.currencies_full));
		AppFlow.type(converter, R.id.amount_field, "100");
		((Spinner) converter.findViewById(R.id.from_currency_spinner)).setSelection(currencies.indexOf("US Dollar (USD)"));
		((Spinner) converter.findViewById(R.id.to_currency_spinner)).setSelection(currencies.indexOf("Euro (EUR)"));
		// AsyncTasks now run on the calling thread, so the whole rate update finishes inside the
		// click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppFlow.click(converter, R.id.update_rates_button);
		// offline: no rate is fetched, the data is recalculated behind a progress dialog
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The task ran inline, so its progress dialog has already closed when the click returns.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		AppFlow.click(converter, R.id.convert_button);
		// At the built-in rate, 100 x 0.89906 = 89.906, shown as 89.91 EUR.
		assertEquals("89.91 EUR", text(converter, R.id.result_text));

		Map<String, Double> cached = new HashMap<>();
		cached.put("USD", 1.0);
		cached.put("EUR", 0.5);
		// A saved rate table takes over from the built-in rates on the next conversion: 100 USD
		// with EUR at 0.5 gives 50.0.
		StorageUtils.saveCurrencies(cached);
		AppFlow.click(converter, R.id.convert_button);
		assertEquals("50.0 EUR", text(converter, R.id.result_text));

		// A non-numeric amount gives notice_n instead of a result.
		AppFlow.type(converter, R.id.amount_field, "ten");
		AppFlow.click(converter, R.id.convert_button);
		assertEquals(AppFlow.string(R.string.notice_n), AppFlow.dialogMessage());
	}

	@Test
	public void utilitiesListSearchAndUpsellUnpaid() {
		Activity utilities = tool(R.id.financial_tools_button);
		ListView list = utilities.findViewById(R.id.lv_Functions);
		// All 15 functions show before any search; these are the positions 0 to 14 that
		// CALCULATORS uses.
		assertEquals(15, list.getAdapter().getCount());
		// Three function names match Return.
		search(utilities, "Return");
		assertEquals(3, list.getAdapter().getCount());
		search(utilities, "FCNR"); // a second search looks through every function again
		assertEquals(2, list.getAdapter().getCount());

		// Nothing is owned here, so tapping the first function shows the dialog_10 upsell instead
		// of opening it, and its positive button leads to BillingOptionsActivity.
		list.performItemClick(null, 0, 0);
		AppFlow.idle();
		assertEquals(AppFlow.string(R.string.dialog_10), AppFlow.dialogMessage());
		AppFlow.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(BillingOptionsActivity.class, AppFlow.follow(utilities).getClass());
	}

	/** Runs the functions search for the query. */
	private static void search(Activity utilities, String query) {
		// The query goes into the first EditText of the search dialog; idling after OK lets the
		// list refilter.
		AppFlow.menu(utilities, R.id.search);
		AlertDialog search = AppFlow.dialog();
		views(search.getWindow().getDecorView(), EditText.class).get(0).setText(query);
		search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
	}

	@Test
	public void eachCalculatorComputesCopiesAndClears() {
		// The purchase is made once, and every calculator below opens from this one utilities
		// screen.
		Activity utilities = paidUtilities();
		for (Object[] row : CALCULATORS) {
			// Each row opens a new calculator screen, so rows sharing a position (3, 6 and 14)
			// start from empty fields.
			Activity calculator = function(utilities, row);
			// Field pairs begin at index 7, id then value; for a Spinner the value is parsed as a
			// position, as in "1" for the quarterly choice at position 3.
			for (int i = 7; i < row.length; i += 2) {
				View field = calculator.findViewById((Integer) row[i]);
				if (field instanceof Spinner) {
					((Spinner) field).setSelection(Integer.parseInt((String) row[i + 1]));
				} else {
					((EditText) field).setText((String) row[i + 1]);
				}
			}
			AppFlow.menu(calculator, (Integer) row[1]);
			String result = text(calculator, (Integer) row[4]);
			// Padding with spaces makes the check match whole tokens only, so an expected "25.0"
			// is not found inside "125.0"; the failure message names the position and the full
			// result.
			assertTrue(row[0] + ": " + result, (" " + String.join(" ", numbers(result)) + " ").contains(" " + row[5] + " "));
			AppFlow.menu(calculator, (Integer) row[2]);
			ClipboardManager clipboard = (ClipboardManager) calculator.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clipboard holds the whole result text, not just the expected number.
			assertEquals(result, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
			assertEquals(AppFlow.string(R.string.notice_u), AppFlow.dialogMessage());
			AppFlow.menu(calculator, (Integer) row[3]);
			// Clear is checked through the first input field, the one named at index 7.
			assertEquals("", text(calculator, (Integer) row[7]));
		}
	}

	@Test
	public void emptyOrNonNumericFieldsShowTheirNotice() {
		Activity utilities = paidUtilities();
		for (Object[] row : CALCULATORS) {
			Activity calculator = function(utilities, row);
			// Nothing was typed on the fresh screen, so calculate must raise the row's empty-field
			// notice.
			AppFlow.menu(calculator, (Integer) row[1]);
			assertTrue(AppFlow.dialog().isShowing());
			assertEquals(AppFlow.string((Integer) row[6]), AppFlow.dialogMessage());
			// the dismissible notice closes the screen
			AppFlow.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppFlow.idle();
			// Only the rows whose notice is dialog_16 (positions 5 and 6) finish their screen on
			// OK; the others stay open.
			assertEquals(row[6].equals(R.string.dialog_16), calculator.isFinishing());
		}
		Activity dividend = function(utilities, CALCULATORS[1]);
		// A comma decimal counts as non-numeric and gets notice_n, like an empty field.
		AppFlow.type(dividend, R.id.divpayout_dividends_et, "1,5");
		AppFlow.type(dividend, R.id.divpayout_earnings_et, "4");
		AppFlow.menu(dividend, R.id.action_compute);
		assertEquals(AppFlow.string(R.string.notice_n), AppFlow.dialogMessage());
	}

	@Test
	public void inventoryCostAndNetPresentValueTakeRowsFromTheirDialog() {
		Activity utilities = paidUtilities();
		// 2 lots of 10 at 5 and 6, 8 sold: total 110; FIFO sells 8 at 5 (110 - 40 = 70 left),
		// LIFO 8 at 6 (110 - 48 = 62 left)
		Activity inventory = function(utilities, new Object[] {7});
		// The opening dialog takes the number of lots and the units sold; the lot count sizes the
		// row list.
		dialogInput("2", "8");
		rows(inventory, R.id.itemList, "5", "10", "6", "10");
		AppFlow.menu(inventory, R.id.action_computecost);
		// The first token is left out; the rest are units, sold, total cost and what remains, once
		// for FIFO and once for LIFO.
		List<String> result = numbers(text(inventory, R.id.Result));
		assertEquals(Arrays.asList("20.0", "8.0", "110.0", "70.0", "20.0", "8.0", "110.0", "62.0"),
				result.subList(1, result.size()));
		// lots 8 at 10, 6 at 12, 5 at 15 (227), 12 sold: FIFO 227 - (80 + 4 x 12) = 99, LIFO 227 - (75 + 72 + 10) = 70
		Activity larger = function(utilities, new Object[] {7});
		dialogInput("3", "12");
		rows(larger, R.id.itemList, "10", "8", "12", "6", "15", "5");
		AppFlow.menu(larger, R.id.action_computecost);
		result = numbers(text(larger, R.id.Result));
		assertEquals(Arrays.asList("19.0", "12.0", "227.0", "99.0", "19.0", "12.0", "227.0", "70.0"),
				result.subList(1, result.size()));

		// rate 10%, outlay 90, flows 55 and 60.5: -90 + 55 / 1.1 + 60.5 / 1.21 = 10
		Activity npv = function(utilities, new Object[] {9});
		// Rate, initial outlay and number of cash flows; the count of 2 gives two row fields.
		dialogInput("10", "90", "2");
		rows(npv, R.id.cashFlowsListView, "55", "60.5");
		AppFlow.menu(npv, R.id.actionCalc);
		assertTrue(numbers(text(npv, R.id.resultTextView)).contains("10.0"));
		// Each flow is discounted on its own: 55 / 1.1 = 50 and 60.5 / 1.21 = 50.
		assertEquals(Arrays.asList("50.0", "50.0"), numbers(text(npv, R.id.resultNPVTextView2)));

		// a blank count leaves the rows closed
		Activity again = function(utilities, new Object[] {7});
		dialogInput("", "8");
		assertEquals(View.GONE, again.findViewById(R.id.inputForm).getVisibility());
	}

	private static Activity tool(int button) {
		Activity home = AppFlow.home();
		AppFlow.click(home, R.id.ActionSixRow);
		Activity tools = AppFlow.follow(home);
		AppFlow.click(tools, button);
		return AppFlow.follow(tools);
	}

	/** The financial utilities with the Pro edition bought (the billing stand-in reports it). */
	private static Activity paidUtilities() {
		// Recorded before the screen opens, so the utilities list already sees the purchase; the
		// After method removes it.
		BillingClient.OWNED.add(new a0("mm_pro", 1));
		return tool(R.id.financial_tools_button);
	}

	/**
	 * Only row[0] is read, so a one-element array such as {7} opens a function that has no table
	 * row; the item is clicked with no view and id 0.
	 */
	private static Activity function(Activity utilities, Object[] row) {
		((ListView) utilities.findViewById(R.id.lv_Functions)).performItemClick(null, (Integer) row[0], 0);
		return AppFlow.follow(utilities);
	}

	/** Fills the input dialog shown last, in field order, and presses OK. */
	private static void dialogInput(String... values) {
		// Values go to the EditTexts in tree order; there must be no more values than fields, and
		// fields left over keep their text.
		AlertDialog dialog = AppFlow.dialog();
		List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets whatever OK starts, such as building the rows, finish before the caller
		// looks.
		AppFlow.idle();
	}

	/** Types into the list's row fields in order, leaving each as the user does. */
	private static void rows(Activity activity, int listId, String... values) {
		ListView list = activity.findViewById(listId);
		// Rows exist only after layout; 1000 by 4000 pixels leaves room for all the rows used
		// here.
		list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1000, 4000);
		List<EditText> fields = views(list, EditText.class);
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
			// setText fires no focus listener, so the listener is called with hasFocus false, as
			// when the user moves to the next field.
			fields.get(i).getOnFocusChangeListener().onFocusChange(fields.get(i), false);
		}
	}

	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// The walk is depth-first with the root first, so views come back in tree order.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> numbers(String text) {
		// Runs of characters other than digits, dots and % split the text. So "2463.0%" stays one
		// token, a minus sign is dropped ("-10.0" gives "10.0"), and text opening with a letter
		// yields an empty first token.
		return Arrays.asList(text.split("[^0-9.%]+"));
	}
}
