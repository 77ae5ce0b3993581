/*
 * Opens the app's screens the ways they are reached: home rows, drawer items, each
 * ActivityLauncher id, direct intents for the calculators, and detail screens for accounts made in
 * the app or built in the test. Each opened screen goes through check, which runs its options menu
 * and drawer. next and check both read the screen's queue of started activities, so check drains
 * that queue before tapping Tools; the next intent read then comes from the tap.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Investment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * Every screen opens where a user reaches it, on a configured profile: its onCreate,
 * options menu (created and prepared) and drawer (opened, one item tapped) run.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void homeRowsAndDrawerItemsOpenTheirScreens() {
		Activity home = AppFlow.home();
		int[] rows = {R.id.ActionOneRow, R.id.ActionTwoRow, R.id.ActionThreeRow, R.id.ActionFourRow,
				R.id.ActionFiveRow, R.id.ActionSixRow};
		for (int i = 0; i < rows.length; i++) {
			AppFlow.click(home, rows[i]);
			// Rows 0 to 3 open the destination choice, row 4 the general situation screen, and row
			// 5 Tools.
			assertEquals(i < 4 ? MoneyDestinationActivity.class
					: i == 4 ? GeneralSituationActivity.class : ToolsActivity.class, next(home));
		}
		// The positions skipped here hold drawer headers; position 8 is tapped below to show it
		// opens nothing.
		int[] positions = {1, 3, 4, 5, 6, 7, 9};
		Class<?>[] screens = {ProfilesActivity.class, GeneralSituationActivity.class, CashesActivity.class,
				BankAccountsActivity.class, CreditCardsActivity.class, InvestmentsActivity.class, ToolsActivity.class};
		for (int i = 0; i < positions.length; i++) {
			drawer(home).performItemClick(null, positions[i], 0);
			assertEquals(screens[i], next(home));
		}
		// check also covers home's own menu and drawer.
		assertEquals(HomeActivity.class, check(home).getClass());
		// The drawer's headers open nothing.
		drawer(home).performItemClick(null, 8, 0);
		AppFlow.idle();
		assertNull(shadowOf(home).getNextStartedActivity());
		AppFlow.menu(home, R.id.bOpt);
		assertEquals(BillingOptionsActivity.class, next(home));
		AppFlow.menu(home, R.id.iApp);
		assertEquals(InfoViewerActivity.class, next(home));
	}

	@Test
	public void everyIdOfOpenActivityByIdOpensItsScreen() {
		Activity home = AppFlow.home();
		Class<?> b = AddBankAccountActivity.class, c = AddCashActivity.class, k = AddCreditCardActivity.class,
				i = AddInvestmentActivity.class, h = HomeActivity.class;
		// Index 0 is unused because the loop starts at 1. A null entry expects a chooser instead
		// of a screen. The repeated b, c, k, i groups are four sets of ids, each opening the add
		// screens for bank, cash, card and investment.
		Class<?>[] byId = {null, ProfileConfigActivity.class, CheckAccessActivity.class, h, ProfilesActivity.class, h,
				GeneralSituationActivity.class, CashesActivity.class, BankAccountsActivity.class,
				CreditCardsActivity.class, InvestmentsActivity.class, TransactionsActivity.class, b, c, k, i,
				AddProfileActivity.class, b, c, k, i, b, c, k, i, b, c, k, i, ToolsActivity.class,
				CurrencyConverterActivity.class, ShoppingListActivity.class, FinancialUtilitiesActivity.class,
				SettingActivity.class, InfoViewerActivity.class, null, h};
		for (int id = 1; id < byId.length; id++) {
			ActivityLauncher.openActivityById(home, id);
			Class<?> expected = byId[id];
			if (expected == null) {
				assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
			} else {
				assertEquals("id " + id, expected, next(home));
			}
		}
	}

	@Test
	public void calculatorsAndAccountScreensOpen() {
		Activity home = AppFlow.home();
		for (Class<?> screen : new Class<?>[] {BreakEvenActivity.class, DividendPayoutRatioActivity.class,
				FCNRCashCertificateIssuePriceActivity.class, FCNRIncomeDepositActivity.class,
				IndividualRetirementAccountActivity.class, InflationCalculatorActivity.class,
				InterestRateActivity.class, InventoryCostActivity.class, MortgagePaymentActivity.class,
				NetPresentValueActivity.class, RetirementActivity.class, ReturnOnInvestmentActivity.class,
				ROCEActivity.class, TotalReturnActivity.class, VATActivity.class}) {
			// Calculators are opened directly by intent, without going through Tools.
			check(AppFlow.open(new Intent(home, screen)));
		}
		// A cash account made through the app: its details, edit, a transaction on it and its screens.
		ActivityLauncher.openActivityById(home, ActivityLauncher.ADD_CASH_ACCOUNT);
		Activity addCash = AppFlow.follow(home);
		AppFlow.type(addCash, R.id.name_value, "Wallet");
		AppFlow.type(addCash, R.id.balance_value, "50");
		AppFlow.menu(addCash, R.id.action_save);
		AppFlow.click(home, R.id.ActionOneRow);
		Activity destination = AppFlow.follow(home);
		AppFlow.click(destination, R.id.destination_transfer);
		Activity cashes = AppFlow.follow(destination);
		// With one cash account, the list starts the add form itself, so it is followed without a
		// tap.
		Activity add = check(AppFlow.follow(cashes));
		assertEquals(AddTransactionActivity.class, add.getClass());
		AppFlow.type(add, R.id.tNameEdit, "Salary");
		AppFlow.type(add, R.id.tAmountEdit, "20");
		AppFlow.menu(add, R.id.saveTransaction);
		Cash cash = DataManager.getCashAccounts(home).get(0);
		// The transaction is checked in DataManager's stored data, not only on screen.
		assertEquals(1, cash.getTransactions().size());

		ActivityLauncher.openCashes(home);
		Activity list = AppFlow.follow(home);
		((ListView) list.findViewById(R.id.cash_accounts_list)).performItemClick(null, 0, 0);
		Activity details = check(AppFlow.follow(list));
		assertEquals(CashDetailsActivity.class, details.getClass());
		AppFlow.menu(details, R.id.action_editaccount);
		assertEquals(AddCashActivity.class, next(details));
		// On the details screen, this layout opens the account's transactions list.
		AppFlow.click(details, R.id.add_close_layout);
		Activity transactions = check(AppFlow.follow(details));
		((ListView) transactions.findViewById(R.id.transactions_transactions_list)).performItemClick(null, 0, 0);
		Activity transaction = check(AppFlow.follow(transactions));
		assertEquals(TransactionDetailsActivity.class, transaction.getClass());
		AppFlow.menu(transaction, R.id.action_edit_transaction);
		assertEquals(AddTransactionActivity.class, next(transaction));
		ActivityLauncher.openCharts(home, cash.getTransactions());
		assertEquals(ChartsActivity.class, next(home));
		// The other accounts' details screens, with accounts made here.
		long now = System.currentTimeMillis();
		// Accounts are built directly here, so these screens are opened without going through
		// their lists.
		ActivityLauncher.openBankAccountDetails(home, new BankAccount("Bank", "", 9, 9, 1, 1, "Italy", "EUR",
				new ArrayList<>(), "B1", "IT60X", "BIC", now, now, now));
		assertEquals(BankAccountDetailsActivity.class, next(home));
		ActivityLauncher.openCreditCardDetails(home, new CreditCard("Card", "", "4111", "123", "Visa", "", true,
				false, 9, 9, 0, 0, 0, 0, 0, 0, 0, "Italy", "EUR", new ArrayList<>(), now, now, now, now));
		assertEquals(CreditCardDetailsActivity.class, next(home));
		ActivityLauncher.openInvestmentDetails(home, new Investment("Bond", "", 9, 9, 1, 1, false, "Italy", "EUR",
				new ArrayList<>(), now, now, now, now));
		assertEquals(InvestmentDetailsActivity.class, next(home));
	}

	/** Opens the screen {@code from} started, checks it and returns its class. */
	private static Class<?> next(Activity from) {
		// check runs before the class is read, so every screen counted here has also had its menu
		// and drawer exercised.
		return check(AppFlow.follow(from)).getClass();
	}

	/**
	 * Creates and prepares the screen's options menu, opens its drawer, taps Tools there and closes
	 * it: the tap opens Tools, or on the screens with a locked drawer shows notice T.
	 */
	private static Activity check(Activity screen) {
		String name = screen.getClass().getSimpleName();
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		screen.onPrepareOptionsMenu(menu);
		// Every checked screen must offer at least one menu item.
		assertTrue(name, menu.size() > 0);
		ListView list = drawer(screen);
		DrawerLayout layout = (DrawerLayout) list.getParent();
		// Opening without animation lets idle() settle the drawer state before it is asserted.
		layout.openDrawer(list, false);
		AppFlow.idle();
		assertTrue(name, layout.isDrawerOpen(list));
		// The menu is prepared a second time with the drawer open, which is a second path through
		// onPrepareOptionsMenu.
		screen.onPrepareOptionsMenu(menu);
		// Drains what the screen started by itself, so the intent read after the tap comes from
		// Tools.
		while (shadowOf(screen).getNextStartedActivity() != null) {
			// drops what the screen opened itself
		}
		// Position 9 is Tools.
		list.performItemClick(null, 9, 0);
		layout.closeDrawer(list, false);
		AppFlow.idle();
		assertFalse(name, layout.isDrawerOpen(list));
		Intent tools = shadowOf(screen).getNextStartedActivity();
		// No intent means the drawer is locked on that screen, which must show notice T instead.
		if (tools == null) {
			assertEquals(name, AppFlow.string(R.string.notice_t), AppFlow.dialogMessage());
		} else {
			assertEquals(name, ToolsActivity.class.getName(), tools.getComponent().getClassName());
		}
		return screen;
	}

	private static ListView drawer(Activity screen) {
		return find(screen.getWindow().getDecorView());
	}

	private static ListView find(View view) {
		// The drawer list is found by its listener type, not by an id, so one search works across
		// every screen's layout. It returns null if no such list exists.
		if (view instanceof ListView && ((ListView) view).getOnItemClickListener() instanceof DrawerItemClickListener) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
