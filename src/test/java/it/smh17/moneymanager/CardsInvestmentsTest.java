/*
 * Robolectric tests that drive the money manager's credit card and investment screens through
 * their widgets, from Home's drawer and action rows to the add and edit forms, the sortable and
 * searchable lists, the context menu and the details screen. Each test builds accounts by typing
 * into forms, then checks what DataManager stored, what PreferenceStore totals report and which
 * screen or dialog comes next. The private helpers near the end fill sections, save forms, record
 * transactions and read lists and dialogs so the tests stay short. Helpers that pick up the next
 * screen depend on the queue of started activities, which drain() empties whenever a step starts
 * screens the test does not want. The Pro entry that charts() adds to BillingClient.OWNED is
 * cleared after every test.
 */
package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DataManager;
import app.settings.PreferenceStore;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.concurrent.locks.LockSupport;

/** Credit cards and investments: list, add and edit, delete, details. */
@RunWith(RobolectricTestRunner.class)
public class CardsInvestmentsTest {

	/**
	 * Amounts typed in EUR are stored in the default currency multiplied by this factor: 100 EUR
	 * becomes 100 / 0.89906 ≈ 111.227, which the totals show as "111.23".
	 */
	private static final double EUR = 1 / 0.89906;

	/**
	 * OWNED is static, so without this clear the entry that charts() adds would let a later test
	 * open the charts without being shown the Pro dialog.
	 */
	@After
	public void unpay() {
		BillingClient.OWNED.clear();
	}

	@Test
	public void creditCardListSortsEveryWayAndSearchesByName() {
		Activity home = AppFlow.home();
		// Drawer position 6 opens the card list; with no cards it shows dialog_6, and confirming
		// that dialog leads straight to the add form.
		Activity list = drawer(home, 6);
		assertEquals(AppFlow.string(R.string.dialog_6), AppFlow.dialogMessage());
		AppFlow.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity add = AppFlow.follow(list);
		pick(add, R.id.card_provider_spinner, "Visa");
		// The 2030 expiry keeps this card unexpired, unlike the 2021 expiry used by the
		// save-and-edit test.
		cardSections(add, 2030);
		list = saveCard(add, "Alpha", "100", "USD");
		AppFlow.menu(list, R.id.add_card_item);
		add = AppFlow.follow(list);
		pick(add, R.id.card_provider_spinner, "American Express");
		list = saveCard(add, "Beta", "50", "USD");
		// name, initial and current balance, provider, country, currency (all USD), opening,
		// expiration and creation date, each ascending then descending
		assertEquals("AB AB BA BA AB BA AB BA AB BA AB AB AB AB BA AB BA AB BA ",
				orders(list, R.id.list_order_choice, R.id.cardsList));
		// The query has a leading space and is upper case, yet the list is expected to keep only
		// Beta.
		search(list, R.id.search_item, " ET");
		assertEquals("B", initials(list, R.id.cardsList));
	}

	@Test
	public void creditCardIsSavedInTheDefaultCurrencyAndEdited() {
		Activity home = AppFlow.home();
		Activity list = drawer(home, 6);
		AppFlow.menu(list, R.id.add_card_item);
		Activity add = AppFlow.follow(list);
		pick(add, R.id.card_provider_spinner, "Visa");
		// The expiry year 2021 is already past, which is why isExpired() is asserted true below.
		cardSections(add, 2021);
		AppFlow.type(add, R.id.card_PAN_field, "4111");
		list = saveCard(add, "Gold", "100", "EUR");
		assertEquals("G", initials(list, R.id.cardsList));
		CreditCard card = DataManager.getCreditCards(list).get(0);
		// EUR was picked in the form, but the stored currency is USD, with every amount converted
		// by the EUR factor.
		assertEquals("USD", card.getCurrency());
		assertEquals(100 * EUR, card.getCurrentBalance(), 1e-9);
		double[] amounts = {card.getInitialBalance(), card.getMaxPayLimit(), card.getMaxDepositLimit(),
				card.getCeiling(), card.getAnnualFees(), card.getOverLimitFee()};
		// In order these are the typed initial balance, max pay limit, max deposit limit, ceiling,
		// annual fees and over-limit fee, matched one by one against the stored amounts.
		double[] typed = {100, 100, 200, 300, 12, 5};
		for (int i = 0; i < typed.length; i++)
			assertEquals(typed[i] * EUR, amounts[i], 1e-9);
		assertEquals("4111 123 Visa Spain travel true true", card.getPAN() + " " + card.getSecurityCode() + " "
				+ card.getCardProvider() + " " + card.getCountry() + " " + card.getDescription() + " "
				+ card.isPrepaidCard() + " " + card.isExpired());
		assertEquals(new GregorianCalendar(2020, 0, 15).getTimeInMillis(), card.getOpeningDate());
		assertEquals(new GregorianCalendar(2021, 0, 15).getTimeInMillis(), card.getExpirationDate());
		// The card total is 100 × EUR ≈ 111.227, formatted to two decimals as "111.23".
		assertEquals("111.23", PreferenceStore.getCreditCardMoney(list));

		Activity edit = longPress(list, R.id.cardsList, 0);
		assertEquals("Gold", text(edit, R.id.card_name_field));
		// On reopening, the form shows the stored USD currency, not the EUR that was typed.
		assertEquals("US Dollar (USD)", selected(edit, R.id.add_card_currency_spinner));
		assertEquals("4111", text(edit, R.id.card_PAN_field));
		AppFlow.type(edit, R.id.card_name_field, "Platinum");
		AppFlow.type(edit, R.id.account_initial_balance_field, "200");
		AppFlow.menu(edit, R.id.add_card_save_action);
		// The form saves and returns to the list, so the next assertions read the edited record,
		// not a new one.
		list = AppFlow.follow(edit);
		assertEquals("P", initials(list, R.id.cardsList));
		CreditCard edited = DataManager.getCreditCards(list).get(0);
		// The new balance of 200 is taken as USD with no conversion, because the currency spinner
		// now holds USD.
		assertEquals(200, edited.getCurrentBalance(), 1e-9);
		// Editing keeps the original creation date, which shows the record is updated in place.
		assertEquals(card.getCreationDate(), edited.getCreationDate());
		// The net total is 200.0 and not 311.23, so the old balance is replaced rather than added.
		assertEquals("200.0", PreferenceStore.getTotalNet(list));
	}

	@Test
	public void creditCardAddedForATransactionOpensTheDestinationList() {
		Activity home = AppFlow.home();
		// Action row one is the income row; its destination chooser opens the card list, which
		// carries the ActionParams extra checked below.
		row(home, R.id.ActionOneRow);
		Activity choice = AppFlow.follow(home);
		AppFlow.click(choice, R.id.destination_card);
		Activity list = AppFlow.follow(choice);
		assertEquals(AppFlow.string(R.string.dialog_6), AppFlow.dialogMessage());
		AppFlow.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		list = saveCard(AppFlow.follow(list), "Visa", "50", "USD");
		// The list keeps the ActionParams extra across the save, so after adding the card it goes
		// on to the transaction form rather than stopping at the list.
		assertEquals("FOR_TRANSACTION_DESTINATION", list.getIntent().getStringExtra("ActionParams"));
		assertEquals("V", initials(list, R.id.cardsList));
		Activity transaction = AppFlow.follow(list);
		assertEquals(AddTransactionActivity.class, transaction.getClass());
		// The new card becomes the transaction's DestinationAccount.
		assertEquals("Visa", ((MoneyAccount) transaction.getIntent().getParcelableExtra("DestinationAccount")).getName());
	}

	@Test
	public void deletedCreditCardTakesItsTransactionsAndBalance() {
		Activity home = AppFlow.home();
		Activity list = drawer(home, 6);
		AppFlow.menu(list, R.id.add_card_item);
		saveCard(AppFlow.follow(list), "Visa", "100", "USD");
		// An income of 30 on top of the prepaid card's 100 brings the card total to 130.0.
		transaction(home, R.id.ActionOneRow, R.id.destination_card, "30");
		assertEquals("130.0", PreferenceStore.getCreditCardMoney(home));
		list = drawer(home, 6);
		// Context menu item 1 deletes the card; longPress then returns null, because only item 0
		// opens a form.
		longPress(list, R.id.cardsList, 1);
		assertEquals(0, DataManager.getCreditCards(list).size());
		assertEquals(0, DataManager.getAllTransactions(list).size());
		assertEquals("0.0 0.0", PreferenceStore.getTotalNet(list) + " " + PreferenceStore.getCreditCardMoney(list));
		// After the delete, the list starts its own activity again.
		assertEquals(CreditCardsActivity.class, AppFlow.follow(list).getClass());
	}

	@Test
	public void linkedCreditCardDetailsShowItsFieldsFiguresTransactionsAndCharts() {
		Activity home = AppFlow.home();
		Activity list = drawer(home, 6);
		AppFlow.menu(list, R.id.add_card_item);
		Activity add = AppFlow.follow(list);
		// The bank account is created from inside the card form, because a card that is not
		// prepaid needs an account to link to.
		AppFlow.menu(add, R.id.add_new_bank_account_action);
		Activity bank = AppFlow.follow(add);
		AppFlow.type(bank, R.id.name_value, "Unicredit");
		AppFlow.type(bank, R.id.balance_value, "500");
		AppFlow.menu(bank, R.id.action_save);
		// Saving the bank account starts screens the test does not need; draining them makes the
		// next follow() return the card form opened from the list.
		drain();
		AppFlow.menu(list, R.id.add_card_item);
		add = AppFlow.follow(list);
		AppFlow.type(add, R.id.card_name_field, "Gold");
		// This card is not prepaid, so it is linked to Unicredit and its details show the
		// credit_card type string.
		AppFlow.click(add, R.id.card_pay_days_checkbox);
		AppFlow.type(add, R.id.card_days_to_pay_off_field, "30");
		cardSections(add, 2030);
		AppFlow.menu(add, R.id.add_card_save_action);
		transaction(home, R.id.ActionOneRow, R.id.destination_card, "30");
		transaction(home, R.id.ActionTwoRow, R.id.destination_card, "10");
		list = drawer(home, 6);
		((ListView) list.findViewById(R.id.cardsList)).performItemClick(null, 0, 0);
		Activity details = AppFlow.follow(list);
		CreditCard card = DataManager.getCreditCards(list).get(0);
		// The expected string reads ceiling 300, max deposit 200, max pay 100, over-limit fee 5
		// and annual fees 12 from cardSections, then 2 transactions, 30.0 earned from the income
		// row and -10.0 spent from the expense row.
		assertEquals("Gold Unicredit 30 " + AppFlow.string(R.string.credit_card)
				+ " 123 Spain 300.0 200.0 100.0 5.0 12.0 2 30.0 -10.0 travel",
				texts(details, R.id.cardNameView, R.id.linkedBankAccount, R.id.daysToPayOff, R.id.creditCardType,
						R.id.cardSecurityCodeView, R.id.countryView, R.id.ceilingView, R.id.maxDepositView, R.id.maxPayView,
						R.id.overLimitFeeView, R.id.annualFeesView, R.id.transactionCountView, R.id.earnedView,
						R.id.spentView, R.id.descriptionView));
		assertEquals(CalendarManager.formatMillis(card.getOpeningDate()) + " "
				+ CalendarManager.formatMillis(card.getExpirationDate()) + " "
				+ CalendarManager.formatMillis(card.getCreationDate()),
				texts(details, R.id.openingDate, R.id.expirationDate, R.id.creationDate));
		// annual fees times the whole years since the opening date
		int years = CalendarManager.yearsSinceNow(new GregorianCalendar(2020, 0, 15));
		// For example, with 6 whole years since 15 January 2020 the view must show 72.0; the value
		// is parsed, so formatting differences do not matter.
		assertEquals(12.0 * years, Double.parseDouble(text(details, R.id.totalFeesView)), 0.001);
		AppFlow.click(details, R.id.chooseBank);
		Intent transactions = shadowOf(details).getNextStartedActivity();
		assertEquals(TransactionsActivity.class.getName(), transactions.getComponent().getClassName());
		// The Transactions extra holds both transactions recorded on this card.
		assertEquals(2, ((ArrayList<?>) transactions.getSerializableExtra("Transactions")).size());
		charts(details, R.id.editCard);
	}

	@Test
	public void creditCardFormAndDetailsTurnAwayMistakes() {
		Activity home = AppFlow.home();
		Activity list = drawer(home, 6);
		AppFlow.menu(list, R.id.add_card_item);
		Activity add = AppFlow.follow(list);
		AppFlow.type(add, R.id.card_name_field, "Visa");
		// no bank account to link a card that is not prepaid
		assertEquals(AppFlow.string(R.string.notice_y), notice(add, R.id.add_card_save_action, true));
		AppFlow.click(add, R.id.prepaid_card_checkbox);
		AppFlow.type(add, R.id.account_initial_balance_field, "12,50");
		assertEquals(AppFlow.string(R.string.notice_y), notice(add, R.id.add_card_save_action, true));
		AppFlow.type(add, R.id.account_initial_balance_field, "12.50");
		AppFlow.click(add, R.id.card_fees_checkbox);
		assertEquals(AppFlow.string(R.string.notice_y), notice(add, R.id.add_card_save_action, true));
		// None of the failed saves may store a card.
		assertEquals(0, DataManager.getCreditCards(add).size());
		AppFlow.click(add, R.id.card_fees_checkbox);
		AppFlow.menu(add, R.id.add_card_save_action);
		list = AppFlow.follow(add);
		((ListView) list.findViewById(R.id.cardsList)).performItemClick(null, 0, 0);
		Activity details = AppFlow.follow(list);
		// This card has no transactions, and both detail buttons answer with the notice_b dialog
		// instead of opening transactions or the Pro dialog.
		for (int button : new int[] {R.id.chooseBank, R.id.editCard})
			assertEquals(AppFlow.string(R.string.notice_b), notice(details, button, false));
	}

	@Test
	public void investmentListSortsEveryWayAndSearchesByName() {
		Activity home = AppFlow.home();
		// Drawer position 7 opens the investment list, which shows dialog_7 while it is empty.
		Activity list = drawer(home, 7);
		assertEquals(AppFlow.string(R.string.dialog_7), AppFlow.dialogMessage());
		AppFlow.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity add = AppFlow.follow(list);
		investmentSections(add, 2021);
		list = saveInvestment(add, "Alpha", "100", "0.05", "USD");
		AppFlow.menu(list, R.id.menu_add_investment);
		list = saveInvestment(AppFlow.follow(list), "Beta", "50", "0.01", "USD");
		// name, initial and current balance, country, currency (all USD), interest rate, opening
		// and creation date, each ascending then descending
		assertEquals("AB AB BA BA AB BA AB BA AB AB AB BA AB AB BA AB BA ",
				orders(list, R.id.sort_spinner, R.id.investment_list));
		// This query has a trailing space instead of a leading one and must also match only Beta.
		search(list, R.id.menu_search, "ET ");
		assertEquals("B", initials(list, R.id.investment_list));
	}

	@Test
	public void investmentIsSavedInTheDefaultCurrencyAndEdited() {
		Activity home = AppFlow.home();
		Activity list = drawer(home, 7);
		AppFlow.menu(list, R.id.menu_add_investment);
		Activity add = AppFlow.follow(list);
		investmentSections(add, 2021);
		list = saveInvestment(add, "Fund", "100", "0.05", "EUR");
		assertEquals("F", initials(list, R.id.investment_list));
		Investment investment = DataManager.getInvestments(list).get(0);
		assertEquals("USD 0.05 Spain bonds true", investment.getCurrency() + " " + investment.getInterestRate() + " "
				+ investment.getCountry() + " " + investment.getDescription() + " " + investment.isExpired());
		// The initial balance, the current balance and the annual fees are all stored as the EUR
		// amount times the factor.
		assertEquals(100 * EUR, investment.getInitialBalance(), 1e-9);
		assertEquals(100 * EUR, investment.getCurrentBalance(), 1e-9);
		assertEquals(12 * EUR, investment.getAnnualFees(), 1e-9);
		assertEquals(new GregorianCalendar(2020, 0, 15).getTimeInMillis(), investment.getOpeningDate());
		assertEquals(new GregorianCalendar(2021, 0, 15).getTimeInMillis(), investment.getExpirationDate());
		// The investment total is 100 × EUR ≈ 111.227, shown as "111.23".
		assertEquals("111.23", PreferenceStore.getInvestmentMoney(list));

		Activity edit = longPress(list, R.id.investment_list, 0);
		assertEquals("Fund", text(edit, R.id.edit_name));
		assertEquals("US Dollar (USD)", selected(edit, R.id.currency_spinner));
		AppFlow.type(edit, R.id.edit_name, "Growth");
		AppFlow.type(edit, R.id.edit_initial_balance, "200");
		AppFlow.menu(edit, R.id.save);
		list = AppFlow.follow(edit);
		assertEquals("G", initials(list, R.id.investment_list));
		Investment edited = DataManager.getInvestments(list).get(0);
		assertEquals(200, edited.getCurrentBalance(), 1e-9);
		assertEquals(investment.getCreationDate(), edited.getCreationDate());
		assertEquals("200.0", PreferenceStore.getTotalNet(list));
	}

	@Test
	public void investmentAddedForATransactionOpensTheDestinationList() {
		Activity home = AppFlow.home();
		row(home, R.id.ActionTwoRow);
		Activity choice = AppFlow.follow(home);
		// From the income row's chooser, destination_bank opens the investment list here.
		AppFlow.click(choice, R.id.destination_bank);
		Activity list = AppFlow.follow(choice);
		assertEquals(AppFlow.string(R.string.dialog_7), AppFlow.dialogMessage());
		AppFlow.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		list = saveInvestment(AppFlow.follow(list), "Fund", "50", "0.02", "USD");
		assertEquals("FOR_TRANSACTION_DESTINATION", list.getIntent().getStringExtra("ActionParams"));
		assertEquals("F", initials(list, R.id.investment_list));
		Activity transaction = AppFlow.follow(list);
		assertEquals(AddTransactionActivity.class, transaction.getClass());
		assertEquals("Fund", ((MoneyAccount) transaction.getIntent().getParcelableExtra("DestinationAccount")).getName());
	}

	@Test
	public void deletedInvestmentTakesItsTransactionsAndBalance() {
		Activity home = AppFlow.home();
		Activity list = drawer(home, 7);
		AppFlow.menu(list, R.id.menu_add_investment);
		saveInvestment(AppFlow.follow(list), "Fund", "100", "0.05", "USD");
		// An income of 30 added to the 100 invested brings the investment total to 130.0.
		transaction(home, R.id.ActionOneRow, R.id.destination_bank, "30");
		assertEquals("130.0", PreferenceStore.getInvestmentMoney(home));
		list = drawer(home, 7);
		// Item 1 deletes the investment together with its single transaction.
		longPress(list, R.id.investment_list, 1);
		assertEquals(0, DataManager.getInvestments(list).size());
		assertEquals(0, DataManager.getAllTransactions(list).size());
		assertEquals("0.0 0.0", PreferenceStore.getTotalNet(list) + " " + PreferenceStore.getInvestmentMoney(list));
		assertEquals(InvestmentsActivity.class, AppFlow.follow(list).getClass());
	}

	@Test
	public void investmentDetailsShowItsFieldsFiguresTransactionsAndCharts() {
		Activity home = AppFlow.home();
		Activity list = drawer(home, 7);
		AppFlow.menu(list, R.id.menu_add_investment);
		Activity add = AppFlow.follow(list);
		investmentSections(add, 2030);
		saveInvestment(add, "Fund", "100", "0.05", "USD");
		transaction(home, R.id.ActionOneRow, R.id.destination_bank, "30");
		transaction(home, R.id.ActionTwoRow, R.id.destination_bank, "10");
		list = drawer(home, 7);
		((ListView) list.findViewById(R.id.investment_list)).performItemClick(null, 0, 0);
		Activity details = AppFlow.follow(list);
		Investment investment = DataManager.getInvestments(list).get(0);
		// The available funds are 100 + 30 − 10 = 120.0, after the income and the expense recorded
		// above.
		assertEquals("Fund 100.0 120.0 Spain 0.05 12.0 2 30.0 -10.0 bonds",
				texts(details, R.id.title, R.id.initialfunds, R.id.availablefunds, R.id.country, R.id.interestrate,
						R.id.feesannual, R.id.count, R.id.totalincomes, R.id.profits, R.id.description));
		assertEquals(CalendarManager.formatMillis(investment.getOpeningDate()) + " "
				+ CalendarManager.formatMillis(investment.getExpirationDate()) + " "
				+ CalendarManager.formatMillis(investment.getCreationDate()),
				texts(details, R.id.opendate, R.id.expirationdate, R.id.creationdate));
		// simple interest on the current balance and annual fees, both over the whole years since opening
		int years = CalendarManager.yearsSinceNow(new GregorianCalendar(2020, 0, 15));
		// For example, at 0.05 on 120 over 6 whole years the view must show 36.0.
		assertEquals(120 * 0.05 * years, Double.parseDouble(text(details, R.id.tpotfunds)), 0.001);
		assertEquals(12.0 * years, Double.parseDouble(text(details, R.id.totalfees)), 0.001);
		AppFlow.click(details, R.id.primaryButton);
		Intent transactions = shadowOf(details).getNextStartedActivity();
		assertEquals(TransactionsActivity.class.getName(), transactions.getComponent().getClassName());
		assertEquals(2, ((ArrayList<?>) transactions.getSerializableExtra("Transactions")).size());
		charts(details, R.id.secondaryButton);
	}

	@Test
	public void investmentAnnualFeesAreChargedForTheTimePassed() {
		Activity home = AppFlow.home();
		long dayAgo = System.currentTimeMillis() - 86400000L;
		// Interest is 0, fees are 365 a year and the expiry year is 2100, so the only change at
		// start-up is the fee for the day since opening and creation.
		DataManager.saveInvestment(home, new Investment("Fund", "", 100, 100, 0, 365, false, "Italy", "USD",
				new ArrayList<>(), dayAgo, new GregorianCalendar(2100, 0, 1).getTimeInMillis(), dayAgo, dayAgo));
		// the start recalculates: a day of 365 a year
		AppFlow.launch();
		// The balance goes from 100 to 99 after one day at 365/365 a day; the 0.01 tolerance
		// covers the few milliseconds between dayAgo and the recalculation.
		assertEquals(99, DataManager.getInvestments(home).get(0).getCurrentBalance(), 0.01);
	}

	@Test
	public void investmentFormAndDetailsTurnAwayMistakes() {
		Activity home = AppFlow.home();
		Activity list = drawer(home, 7);
		AppFlow.menu(list, R.id.menu_add_investment);
		Activity add = AppFlow.follow(list);
		AppFlow.type(add, R.id.edit_name, "Fund");
		AppFlow.type(add, R.id.edit_initial_balance, "100");
		// the interest rate is always required
		assertEquals(AppFlow.string(R.string.notice_n), notice(add, R.id.save, true));
		AppFlow.type(add, R.id.edit_interest, "0.05");
		// The balance contains the letter O instead of a zero, which counts as invalid input just
		// like the missing rate.
		AppFlow.type(add, R.id.edit_initial_balance, "1O0");
		assertEquals(AppFlow.string(R.string.notice_n), notice(add, R.id.save, true));
		assertEquals(0, DataManager.getInvestments(add).size());
		// saveInvestment types every field again, so this save succeeds on the same form.
		list = saveInvestment(add, "Fund", "100", "0.05", "USD");
		((ListView) list.findViewById(R.id.investment_list)).performItemClick(null, 0, 0);
		Activity details = AppFlow.follow(list);
		for (int button : new int[] {R.id.primaryButton, R.id.secondaryButton})
			assertEquals(AppFlow.string(R.string.notice_k), notice(details, button, false));
	}

	/** Opens a drawer item from Home. */
	private static Activity drawer(Activity home, int position) {
		((ListView) home.findViewById(R.id.drawer)).performItemClick(null, position, position);
		// follow() returns the screen that the drawer click started.
		return AppFlow.follow(home);
	}

	/** Forgets the screens started so far (a single destination account opens its form twice). */
	private static void drain() {
		// Keeps pulling started intents until the queue is empty, so the next follow() sees only
		// screens started after this call.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}

	/** Clicks a Home row once Home's start-up task is done (Home ignores clicks while it runs). */
	private static void row(Activity home, int id) {
		// Waits at most 500 × 10 ms, about five seconds, calling AppFlow.idle() between waits;
		// after that it clicks even if Home is still busy.
		for (int i = 0; i < 500 && HomeActivity.isBusy((HomeActivity) home); i++) {
			LockSupport.parkNanos(10000000);
			AppFlow.idle();
		}
		AppFlow.click(home, id);
	}

	/**
	 * Opens and fills a card's optional sections: CVV, limits, fees, country, dates, description.
	 * An account past its expiry year takes no transactions.
	 */
	private static void cardSections(Activity add, int expiry) {
		// Each checkbox is clicked before its fields are typed, and the values set here are the
		// ones the details and storage assertions expect.
		AppFlow.click(add, R.id.add_card_details_checkbox);
		AppFlow.type(add, R.id.card_CVV_field, "123");
		AppFlow.click(add, R.id.transaction_limits_checkbox);
		AppFlow.type(add, R.id.card_max_pay_limit_field, "100");
		AppFlow.type(add, R.id.card_max_deposit_limit_field, "200");
		AppFlow.type(add, R.id.card_ceiling_field, "300");
		AppFlow.click(add, R.id.card_fees_checkbox);
		AppFlow.type(add, R.id.add_card_annual_fees_field, "12");
		AppFlow.type(add, R.id.card_over_limit_fee_field, "5");
		AppFlow.click(add, R.id.add_card_country_checkbox);
		AppFlow.type(add, R.id.card_add_country_field, "Spain");
		date(add, R.id.card_opening_date_checkbox, R.id.card_opening_date_picker, 2020);
		date(add, R.id.card_expiration_date_checkbox, R.id.card_expiration_date_picker, expiry);
		AppFlow.type(add, R.id.card_description_field, "travel");
	}

	/**
	 * Fills the investment form's optional fees, country, dates and description the same way, with
	 * the 12 fees, Spain and bonds that the assertions expect.
	 */
	private static void investmentSections(Activity add, int expiry) {
		AppFlow.click(add, R.id.show_fees_checkbox);
		AppFlow.type(add, R.id.edit_fees, "12");
		AppFlow.click(add, R.id.show_country_checkbox);
		AppFlow.type(add, R.id.edit_country, "Spain");
		date(add, R.id.show_opening_date_checkbox, R.id.opening_date, 2020);
		date(add, R.id.show_expiration_checkbox, R.id.expiration_date, expiry);
		AppFlow.type(add, R.id.edit_description, "bonds");
	}

	/**
	 * Ticking prepaid lets a card save without a linked bank account, but the click toggles the
	 * box, so on a form where prepaid is already ticked it would untick it.
	 */
	private static Activity saveCard(Activity add, String name, String amount, String currency) {
		AppFlow.type(add, R.id.card_name_field, name);
		AppFlow.click(add, R.id.prepaid_card_checkbox);
		AppFlow.type(add, R.id.account_initial_balance_field, amount);
		pick(add, R.id.add_card_currency_spinner, currency);
		AppFlow.menu(add, R.id.add_card_save_action);
		return AppFlow.follow(add);
	}

	/**
	 * Types the name, initial balance and rate, picks the currency, saves, and returns the list
	 * that the save opens.
	 */
	private static Activity saveInvestment(Activity add, String name, String amount, String rate, String currency) {
		AppFlow.type(add, R.id.edit_name, name);
		AppFlow.type(add, R.id.edit_initial_balance, amount);
		AppFlow.type(add, R.id.edit_interest, rate);
		pick(add, R.id.currency_spinner, currency);
		AppFlow.menu(add, R.id.save);
		return AppFlow.follow(add);
	}

	/** An income (Home row 1) or expense (row 2) of the only account of a kind. */
	private static void transaction(Activity home, int row, int destination, String amount) {
		// Clears leftover starts so the first follow() below picks up the chooser that this row
		// opens.
		drain();
		row(home, row);
		Activity choice = AppFlow.follow(home);
		AppFlow.click(choice, destination);
		// The chooser opens the list, and because there is only one account of this kind the list
		// goes on to the transaction form, which is followed twice.
		Activity add = AppFlow.follow(AppFlow.follow(choice));
		// Drops the duplicate form start that the single destination account causes, so later
		// follow() calls do not land on it.
		drain();
		// The name "t" plus the amount, such as "t30", just needs to be non-empty and distinct.
		AppFlow.type(add, R.id.tNameEdit, "t" + amount);
		AppFlow.type(add, R.id.tAmountEdit, amount);
		AppFlow.menu(add, R.id.saveTransaction);
	}

	private static void pick(Activity activity, int spinnerId, String label) {
		Spinner spinner = activity.findViewById(spinnerId);
		// The scan runs from the last item to the first and selects every match, so the lowest
		// matching position is chosen; with no match the selection stays as it was.
		for (int i = spinner.getCount() - 1; i >= 0; i--)
			if (spinner.getItemAtPosition(i).toString().contains(label))
				spinner.setSelection(i);
	}

	/** Checks a date's box and picks 15 January of the year. */
	private static void date(Activity activity, int checkBox, int picker, int year) {
		// DatePicker months count from zero, so the 0 below means January.
		AppFlow.click(activity, checkBox);
		((DatePicker) activity.findViewById(picker)).updateDate(year, 0, 15);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String texts(Activity activity, int... ids) {
		StringBuilder all = new StringBuilder();
		for (int id : ids)
			all.append(all.length() == 0 ? "" : " ").append(text(activity, id));
		return all.toString();
	}

	private static String selected(Activity activity, int spinnerId) {
		// Returns the item's text as the spinner shows it, for example "US Dollar (USD)".
		return ((Spinner) activity.findViewById(spinnerId)).getSelectedItem().toString();
	}

	/** The first letters of the names the list shows. */
	private static String initials(Activity list, int listId) {
		ListView view = list.findViewById(listId);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			names.append(((MoneyAccount) view.getAdapter().getItem(i)).getName().charAt(0));
		return names.toString();
	}

	/** The list in each order the spinner offers. */
	private static String orders(Activity list, int spinnerId, int listId) {
		Spinner order = list.findViewById(spinnerId);
		StringBuilder orders = new StringBuilder();
		for (int i = 0; i < order.getCount(); i++) {
			order.setSelection(i);
			// Idling after each selection lets the list re-sort before its initials are read; each
			// entry ends in a space, which is why the expected strings do too.
			AppFlow.idle();
			orders.append(initials(list, listId)).append(' ');
		}
		return orders.toString();
	}

	private static void search(Activity list, int menuId, String name) {
		AppFlow.menu(list, menuId);
		AlertDialog dialog = AppFlow.dialog();
		((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
	}

	/** Long-presses the first row and chooses a context menu item: edit (0, returns the form) or delete. */
	private static Activity longPress(Activity list, int listId, int item) {
		View decor = list.getWindow().getDecorView();
		// Measuring and laying out the window at a fixed 1080 by 1920 lets the ListView create its
		// rows, so getChildAt(0) has a row to press.
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1080, 1920);
		ListView view = list.findViewById(listId);
		assertTrue(view.showContextMenuForChild(view.getChildAt(0)));
		shadowOf(AppFlow.dialog()).clickOnItem(item);
		AppFlow.idle();
		// Edit (item 0) starts the form, which is returned; any other item returns null.
		return item == 0 ? AppFlow.follow(list) : null;
	}

	/** Chooses a menu item or clicks a view, and returns the message of the new dialog it shows. */
	private static String notice(Activity activity, int id, boolean menu) {
		AlertDialog before = AppFlow.dialog();
		if (menu)
			AppFlow.menu(activity, id);
		else
			AppFlow.click(activity, id);
		// Requiring a different dialog object keeps the test from reading the message of a dialog
		// that was already showing.
		assertNotSame(before, AppFlow.dialog());
		return AppFlow.dialogMessage();
	}

	/** Charts need the Pro edition: unpaid the upsell dialog shows, paid the charts open. */
	private static void charts(Activity details, int button) {
		// Without an OWNED entry, the first click shows the dialog_10 upsell.
		AppFlow.click(details, button);
		assertEquals(AppFlow.string(R.string.dialog_10), AppFlow.dialogMessage());
		BillingClient.OWNED.add(new a0("mm_pro", 1));
		// Home is opened again and its starts are drained after the entry is added, before the
		// second click is expected to start ChartsActivity.
		AppFlow.open(new Intent(details, HomeActivity.class));
		drain();
		AppFlow.click(details, button);
		assertEquals(ChartsActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}
}
