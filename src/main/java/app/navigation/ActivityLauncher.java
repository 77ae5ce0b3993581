/*
 * Builds and starts the Intents that move the user between the app's screens, using only static
 * methods and no mutable state. Screens that need no input go through FragmentHelper.launch with
 * the target class. The others get an explicit Intent whose extras the target reads by key. These
 * are chiefly an "ActionParams" mode string ("ADD", "ADD_FOR_TRANSACTION", "EDIT", "FOR_DETAILS"
 * or "FOR_TRANSACTION_DESTINATION"), a "TransactionParams" type string, and accounts or records
 * passed as Parcelables. The integer screen ids declared here feed openActivityById, which turns
 * an id into one of these calls, and openCheckAccessWithId, which carries an id to
 * CheckAccessActivity as an extra.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.settings.SystemUtils;

import app.common.FragmentHelper;

import it.smh17.moneymanager.AddBankAccountActivity;
import it.smh17.moneymanager.AddCashActivity;
import it.smh17.moneymanager.AddCreditCardActivity;
import it.smh17.moneymanager.AddInvestmentActivity;
import it.smh17.moneymanager.AddProfileActivity;
import it.smh17.moneymanager.AddTransactionActivity;
import it.smh17.moneymanager.BankAccountDetailsActivity;
import it.smh17.moneymanager.BankAccountsActivity;
import it.smh17.moneymanager.BillingOptionsActivity;
import it.smh17.moneymanager.BreakEvenActivity;
import it.smh17.moneymanager.CashDetailsActivity;
import it.smh17.moneymanager.CashesActivity;
import it.smh17.moneymanager.ChartsActivity;
import it.smh17.moneymanager.CheckAccessActivity;
import it.smh17.moneymanager.CreditCardDetailsActivity;
import it.smh17.moneymanager.CreditCardsActivity;
import it.smh17.moneymanager.CurrencyConverterActivity;
import it.smh17.moneymanager.DividendPayoutRatioActivity;
import it.smh17.moneymanager.FCNRCashCertificateIssuePriceActivity;
import it.smh17.moneymanager.FCNRIncomeDepositActivity;
import it.smh17.moneymanager.FinancialUtilitiesActivity;
import it.smh17.moneymanager.GeneralSituationActivity;
import it.smh17.moneymanager.HomeActivity;
import it.smh17.moneymanager.IndividualRetirementAccountActivity;
import it.smh17.moneymanager.InflationCalculatorActivity;
import it.smh17.moneymanager.InfoViewerActivity;
import it.smh17.moneymanager.InterestRateActivity;
import it.smh17.moneymanager.InventoryCostActivity;
import it.smh17.moneymanager.InvestmentDetailsActivity;
import it.smh17.moneymanager.InvestmentsActivity;
import it.smh17.moneymanager.MainActivity;
import it.smh17.moneymanager.MoneyDestinationActivity;
import it.smh17.moneymanager.MortgagePaymentActivity;
import it.smh17.moneymanager.NetPresentValueActivity;
import it.smh17.moneymanager.ProfileConfigActivity;
import it.smh17.moneymanager.ProfilesActivity;
import it.smh17.moneymanager.ROCEActivity;
import it.smh17.moneymanager.RetirementActivity;
import it.smh17.moneymanager.ReturnOnInvestmentActivity;
import it.smh17.moneymanager.SettingActivity;
import it.smh17.moneymanager.ShoppingListActivity;
import it.smh17.moneymanager.ToolsActivity;
import it.smh17.moneymanager.TotalReturnActivity;
import it.smh17.moneymanager.TransactionDetailsActivity;
import it.smh17.moneymanager.TransactionsActivity;
import it.smh17.moneymanager.VATActivity;
import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;

import java.util.ArrayList;

/**
 * Holds only static constants and methods, so it is used without an instance and keeps no state
 * between calls.
 */
public class ActivityLauncher {
	/**
	 * Screen ids accepted by openActivityById and carried by openCheckAccessWithId; each constant
	 * has a distinct value from 1 to 36, and no constant uses 5.
	 */
	public final static int HOME = 3;
	public final static int PROFILES = 4;
	public final static int GENERAL_SITUATION = 6;
	public final static int CASH_ACCOUNT = 7;
	public final static int BANK_ACCOUNTS = 8;
	public static final int CREDIT_CARD_ACCOUNTS = 9;
	public static final int INVESTMENT_ACCOUNTS = 10;
	public static final int TRANSACTIONS = 11;
	public static final int ADD_BANK_ACCOUNT = 12;
	public static final int ADD_CASH_ACCOUNT = 13;
	public static final int ADD_CREDIT_CARD = 14;
	public static final int ADD_INVESTMENT = 15;
	public static final int ADD_PROFILE = 16;
	public static final int ADD_BANK_ACCOUNT_TRANSACTION = 17;
	public static final int ADD_CASH_ACCOUNT_TRANSACTION = 18;
	public static final int ADD_CREDIT_CARD_TRANSACTION = 19;
	public static final int ADD_INVESTMENT_TRANSACTION = 20;
	public static final int ADD_BANK_ACCOUNT_INCOME = 21;
	public static final int ADD_CASH_ACCOUNT_INCOME = 22;
	public static final int ADD_CREDIT_CARD_INCOME = 23;
	public static final int ADD_INVESTMENT_INCOME = 24;
	public static final int ADD_BANK_ACCOUNT_OUTCOME = 25;
	public static final int ADD_CASH_ACCOUNT_OUTCOME = 26;
	public static final int ADD_CREDIT_CARD_OUTCOME = 27;
	public static final int ADD_INVESTMENT_OUTCOME = 28;
	public static final int TOOLS = 29;
	public static final int CURRENCY_CONVERTER = 30;
	public static final int SHOPPING_LIST = 31;
	public static final int FINANCIAL_UTILS = 32;
	public static final int SETTING = 33;
	public static final int HELP = 34;
	public static final int REPORT_ISSUE = 35;
	public static final int INFO = 36;
	/**
	 * START_CONFIG shares the value 1 with IMPORT_FILE; the two never meet, since IMPORT_FILE
	 * travels only as a request code while screen ids act only as switch keys or an intent extra.
	 */
	public static final int START_CONFIG = 1;
	public static final int CHECK_ACCESS = 2;

	/**
	 * Starts MainActivity with no Intent data, unlike importFile, which attaches the chosen file
	 * Uri to the same target.
	 */
	public static void openMain(@NonNull Context context) {
		FragmentHelper.launch(context, MainActivity.class);
	}

	// Request code under which pickImportFile's result reaches the activity's onActivityResult.
	public static final int IMPORT_FILE = 1;

	/**
	 * Lets the user pick a data file. The activity's onActivityResult passes it to importFile.
	 */
	public static void pickImportFile(@NonNull Activity activity) {
		// ACTION_GET_CONTENT asks the system for a provider that can return a piece of content;
		// the chosen item comes back as a Uri in the result Intent.
		Intent pickFile = new Intent(Intent.ACTION_GET_CONTENT);
		pickFile.setType("*/*");
		// Starting for a result needs an Activity rather than a plain Context, which is why this
		// method takes one; the result is delivered under the IMPORT_FILE request code.
		activity.startActivityForResult(pickFile, IMPORT_FILE);
	}

	/**
	 * MainActivity imports a file handed over as the intent data, as when a .mnym file is opened
	 * from a file manager.
	 */
	public static void importFile(@NonNull Context context, Uri file) {
		// A null file leaves the Intent without data, so MainActivity receives no Uri.
		Intent goMain = new Intent(context, MainActivity.class);
		goMain.setData(file);
		context.startActivity(goMain);
	}

	public static void openHome(@NonNull Context context) {
		FragmentHelper.launch(context, HomeActivity.class);
	}

	public static void openProfileConfig(@NonNull Context context) {
		FragmentHelper.launch(context, ProfileConfigActivity.class);
	}

	/**
	 * Quits the app: finishes this activity and every one below it in its task.
	 */
	public static void exitApp(@NonNull Activity activity) {
		// Only activities of the same affinity in the current task are finished; this call does
		// not end the process itself.
		activity.finishAffinity();
	}

	/**
	 * The error flag travels as the boolean extra "UserNotLoadedParam"; openActivityById passes
	 * false for the SETTING id, so that route never signals an error.
	 */
	public static void openSettings(@NonNull Context context, boolean error) {
		Intent goSettings = new Intent(context, SettingActivity.class);
		goSettings.putExtra("UserNotLoadedParam", error);
		context.startActivity(goSettings);
	}

	public static void openTools(@NonNull Context context) {
		FragmentHelper.launch(context, ToolsActivity.class);
	}

	/**
	 * FileID 0 here and 1 in openHelp are the only values this class sends. HELP maps to 1,
	 * and INFO has no case in openActivityById.
	 */
	public static void openInfo(@NonNull Context context) {
		Intent goInfo = new Intent(context, InfoViewerActivity.class);
		goInfo.putExtra("FileID", 0);
		context.startActivity(goInfo);
	}

	/**
	 * Opens the same viewer as openInfo and differs only in the FileID extra; openActivityById
	 * reaches it through the HELP id.
	 */
	public static void openHelp(@NonNull Context context) {
		Intent goInfo = new Intent(context, InfoViewerActivity.class);
		goInfo.putExtra("FileID", 1);
		context.startActivity(goInfo);
	}

	/**
	 * Starts CheckAccessActivity without the "InvokedActivityID" and "WidgetInvoker" extras that
	 * openCheckAccessWithId adds; the CHECK_ACCESS id routes here.
	 */
	public static void openCheckAccess(@NonNull Context context) {
		FragmentHelper.launch(context, CheckAccessActivity.class);
	}

	public static void openProfiles(@NonNull Context context) {
		FragmentHelper.launch(context, ProfilesActivity.class);
	}

	/**
	 * Profile creation uses mode "ADD" with no profile extra; editProfile opens the same activity
	 * in "EDIT" mode with the profile under "SelectedProfile".
	 */
	public static void addProfile(@NonNull Context context) {
		Intent goAddProfile = new Intent(context, AddProfileActivity.class);
		goAddProfile.putExtra("ActionParams", "ADD");
		context.startActivity(goAddProfile);
	}

	public static void openCurrencyConverter(@NonNull Context context) {
		FragmentHelper.launch(context, CurrencyConverterActivity.class);
	}

	/**
	 * The "FOR_DETAILS" mode is shared by this method and the other plain account lists
	 * (openCreditCardAccounts, openInvestmentAccounts, openCashes). The ...ForDestination variants
	 * switch to "FOR_TRANSACTION_DESTINATION" and add the transaction type and source account.
	 */
	public static void openBankAccounts(@NonNull Context context) {
		Intent goAccounts = new Intent(context, BankAccountsActivity.class);
		goAccounts.putExtra("ActionParams", "FOR_DETAILS");
		context.startActivity(goAccounts);
	}

	/**
	 * transactionParams carries the transaction type as a string; the routes in openActivityById
	 * use "INCOME", "OUTCOME" and "CUSTOM_TRANSACTION".
	 */
	public static void openBankAccountsForDestination(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goAccounts = new Intent(context, BankAccountsActivity.class);
		goAccounts.putExtra("ActionParams", "FOR_TRANSACTION_DESTINATION");
		goAccounts.putExtra("TransactionParams", transactionParams);
		// The cast selects the Parcelable overload of putExtra. A MoneyAccount that is not
		// Parcelable throws ClassCastException here, while a null account passes the cast and is
		// stored as a null extra.
		goAccounts.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goAccounts);
	}

	public static void openCreditCardAccounts(@NonNull Context context) {
		Intent goAccounts = new Intent(context, CreditCardsActivity.class);
		goAccounts.putExtra("ActionParams", "FOR_DETAILS");
		context.startActivity(goAccounts);
	}

	public static void openCreditCardsForDestination(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goAccounts = new Intent(context, CreditCardsActivity.class);
		goAccounts.putExtra("ActionParams", "FOR_TRANSACTION_DESTINATION");
		goAccounts.putExtra("TransactionParams", transactionParams);
		goAccounts.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goAccounts);
	}

	/**
	 * Despite its name this is the destination-picking variant for investments, matching
	 * openBankAccountsForDestination; the plain details list is openInvestmentAccounts.
	 */
	public static void openInvestments(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goAccounts = new Intent(context, InvestmentsActivity.class);
		goAccounts.putExtra("ActionParams", "FOR_TRANSACTION_DESTINATION");
		goAccounts.putExtra("TransactionParams", transactionParams);
		goAccounts.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goAccounts);
	}

	public static void openInvestmentAccounts(@NonNull Context context) {
		Intent goAccounts = new Intent(context, InvestmentsActivity.class);
		goAccounts.putExtra("ActionParams", "FOR_DETAILS");
		context.startActivity(goAccounts);
	}

	public static void openCashes(@NonNull Context context) {
		Intent goAccounts = new Intent(context, CashesActivity.class);
		goAccounts.putExtra("ActionParams", "FOR_DETAILS");
		context.startActivity(goAccounts);
	}

	public static void openCashesForDestination(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goAccounts = new Intent(context, CashesActivity.class);
		goAccounts.putExtra("ActionParams", "FOR_TRANSACTION_DESTINATION");
		goAccounts.putExtra("TransactionParams", transactionParams);
		goAccounts.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goAccounts);
	}

	/**
	 * For example, openCheckAccessWithId(context, TRANSACTIONS) puts 11 under "InvokedActivityID"
	 * with "WidgetInvoker" true; the id comes from the same set that openActivityById switches on.
	 */
	public static void openCheckAccessWithId(@NonNull Context context, int activityID) {
		Intent goAccess = new Intent(context, CheckAccessActivity.class);
		goAccess.putExtra("InvokedActivityID", activityID);
		goAccess.putExtra("WidgetInvoker", true);
		context.startActivity(goAccess);
	}

	public static void addBankAccount(@NonNull Context context) {
		Intent goAddAccount = new Intent(context, AddBankAccountActivity.class);
		goAddAccount.putExtra("ActionParams", "ADD");
		context.startActivity(goAddAccount);
	}

	/**
	 * Mode "ADD_FOR_TRANSACTION" passes the transaction type and source account on to the
	 * new-account screen. openActivityById calls this with a null source, for example "INCOME" for
	 * ADD_BANK_ACCOUNT_INCOME.
	 */
	public static void addBankAccountForTransaction(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goAddAccount = new Intent(context, AddBankAccountActivity.class);
		goAddAccount.putExtra("ActionParams", "ADD_FOR_TRANSACTION");
		goAddAccount.putExtra("TransactionParams", transactionParams);
		goAddAccount.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goAddAccount);
	}

	public static void addCash(@NonNull Context context) {
		Intent goAddAccount = new Intent(context, AddCashActivity.class);
		goAddAccount.putExtra("ActionParams", "ADD");
		context.startActivity(goAddAccount);
	}

	/**
	 * Same as addBankAccountForTransaction but targets AddCashActivity; the three
	 * ADD_CASH_ACCOUNT_* transaction ids route here with a null source account.
	 */
	public static void addCashForTransaction(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goAddAccount = new Intent(context, AddCashActivity.class);
		goAddAccount.putExtra("ActionParams", "ADD_FOR_TRANSACTION");
		goAddAccount.putExtra("TransactionParams", transactionParams);
		goAddAccount.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goAddAccount);
	}

	public static void addCreditCard(@NonNull Context context) {
		Intent goAddAccount = new Intent(context, AddCreditCardActivity.class);
		goAddAccount.putExtra("ActionParams", "ADD");
		context.startActivity(goAddAccount);
	}

	public static void addCreditCardForTransaction(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goAddAccount = new Intent(context, AddCreditCardActivity.class);
		goAddAccount.putExtra("ActionParams", "ADD_FOR_TRANSACTION");
		goAddAccount.putExtra("TransactionParams", transactionParams);
		goAddAccount.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goAddAccount);
	}

	public static void addInvestment(@NonNull Context context) {
		Intent goAddAccount = new Intent(context, AddInvestmentActivity.class);
		goAddAccount.putExtra("ActionParams", "ADD");
		context.startActivity(goAddAccount);
	}

	public static void addInvestmentForTransaction(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goAddAccount = new Intent(context, AddInvestmentActivity.class);
		goAddAccount.putExtra("ActionParams", "ADD_FOR_TRANSACTION");
		goAddAccount.putExtra("TransactionParams", transactionParams);
		goAddAccount.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goAddAccount);
	}

	/**
	 * Only this method sends both "SourceAccount" and "DestinationAccount"; either may be null,
	 * since a null passes the Parcelable cast.
	 */
	public static void addTransaction(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount, MoneyAccount destinationAccount) {
		Intent goAddTransaction = new Intent(context, AddTransactionActivity.class);
		goAddTransaction.putExtra("ActionParams", "ADD");
		goAddTransaction.putExtra("TransactionParams", transactionParams);
		goAddTransaction.putExtra("SourceAccount", (Parcelable) sourceAccount);
		goAddTransaction.putExtra("DestinationAccount", (Parcelable) destinationAccount);
		context.startActivity(goAddTransaction);
	}

	/**
	 * ArrayList has no putExtra overload of its own, so the list goes in through the Serializable
	 * overload. Each Transaction must be serializable when the extras are written, and a very long
	 * list can exceed the binder transaction size limit.
	 */
	public static void openTransactions(@NonNull Context context, String transactionParams, ArrayList<Transaction> activityTransactions) {
		Intent goTransactions = new Intent(context, TransactionsActivity.class);
		goTransactions.putExtra("Transactions", activityTransactions);
		// Here the type string goes under "ListParams", not under "TransactionParams" as in the
		// account screens; openActivityById sends "ALL" with an empty list.
		goTransactions.putExtra("ListParams", transactionParams);
		context.startActivity(goTransactions);
	}

	/**
	 * Charts get the same "Transactions" list extra as openTransactions, but no type string.
	 */
	public static void openCharts(@NonNull Context context, ArrayList<Transaction> activityTransactions) {
		Intent goCharts = new Intent(context, ChartsActivity.class);
		goCharts.putExtra("Transactions", activityTransactions);
		context.startActivity(goCharts);
	}

	/**
	 * Editing reuses AddCashActivity in "EDIT" mode; the account key "OpenedCashAccount" is the
	 * same one openCashDetails uses, so both screens receive it under one name.
	 */
	public static void editCashAccount(@NonNull Context context, Cash openedCashAccount) {
		Intent goEditCash = new Intent(context, AddCashActivity.class);
		goEditCash.putExtra("ActionParams", "EDIT");
		goEditCash.putExtra("OpenedCashAccount", (Parcelable) openedCashAccount);
		context.startActivity(goEditCash);
	}

	/**
	 * Bank account editing mirrors editCashAccount: AddBankAccountActivity in "EDIT" mode, with
	 * the account under "OpenedBankAccount", the key openBankAccountDetails also uses.
	 */
	public static void editBankAccount(@NonNull Context context, BankAccount openedBankAccount) {
		Intent goEditBank = new Intent(context, AddBankAccountActivity.class);
		goEditBank.putExtra("ActionParams", "EDIT");
		goEditBank.putExtra("OpenedBankAccount", (Parcelable) openedBankAccount);
		context.startActivity(goEditBank);
	}

	public static void openGeneralSituation(@NonNull Context context) {
		FragmentHelper.launch(context, GeneralSituationActivity.class);
	}

	/**
	 * Shows a single transaction; no mode extra is sent, only the record under
	 * "OpenedTransaction".
	 */
	public static void openTransactionDetails(@NonNull Context context, Transaction openedTransaction) {
		Intent goTransactionDetails = new Intent(context, TransactionDetailsActivity.class);
		goTransactionDetails.putExtra("OpenedTransaction", (Parcelable) openedTransaction);
		context.startActivity(goTransactionDetails);
	}

	/**
	 * The type is fixed to "CUSTOM_TRANSACTION" whatever the transaction is, and unlike
	 * addTransaction no "SourceAccount" extra is sent. The record goes under "OpenedTransaction",
	 * the key openTransactionDetails also uses.
	 */
	public static void editTransaction(@NonNull Context context, MoneyAccount destinationAccount, Transaction transaction) {
		Intent goEditTransaction = new Intent(context, AddTransactionActivity.class);
		goEditTransaction.putExtra("ActionParams", "EDIT");
		goEditTransaction.putExtra("TransactionParams",
				"CUSTOM_TRANSACTION");
		goEditTransaction.putExtra("DestinationAccount", (Parcelable) destinationAccount);
		goEditTransaction.putExtra("OpenedTransaction", (Parcelable) transaction);
		context.startActivity(goEditTransaction);
	}

	public static void openBankAccountDetails(@NonNull Context context, BankAccount openedBankAccount) {
		Intent bankAccountDetails = new Intent(context, BankAccountDetailsActivity.class);
		bankAccountDetails.putExtra("OpenedBankAccount", (Parcelable) openedBankAccount);
		context.startActivity(bankAccountDetails);
	}

	public static void openCashDetails(@NonNull Context context, Cash openedCashAccount) {
		Intent cashDetails = new Intent(context, CashDetailsActivity.class);
		cashDetails.putExtra("OpenedCashAccount", (Parcelable) openedCashAccount);
		context.startActivity(cashDetails);
	}

	public static void openCreditCardDetails(@NonNull Context context, CreditCard openedCreditCard) {
		Intent creditCardDetails = new Intent(context, CreditCardDetailsActivity.class);
		creditCardDetails.putExtra("OpenedCreditCard", (Parcelable) openedCreditCard);
		context.startActivity(creditCardDetails);
	}

	/**
	 * Credit cards follow the same edit pattern: "EDIT" mode, with the card under
	 * "OpenedCreditCard", the key shared with openCreditCardDetails.
	 */
	public static void editCreditCard(@NonNull Context context, CreditCard openedCreditCard) {
		Intent goEditCard = new Intent(context, AddCreditCardActivity.class);
		goEditCard.putExtra("ActionParams", "EDIT");
		goEditCard.putExtra("OpenedCreditCard", (Parcelable) openedCreditCard);
		context.startActivity(goEditCard);
	}

	public static void openInvestmentDetails(@NonNull Context context, Investment openedInvestment) {
		Intent investmentDetails = new Intent(context, InvestmentDetailsActivity.class);
		investmentDetails.putExtra("OpenedInvestment", (Parcelable) openedInvestment);
		context.startActivity(investmentDetails);
	}

	/**
	 * Investments follow the same edit pattern: "EDIT" mode, with the record under
	 * "OpenedInvestment", the key shared with openInvestmentDetails.
	 */
	public static void editInvestment(@NonNull Context context, Investment openedInvestment) {
		Intent goEditInvestment = new Intent(context, AddInvestmentActivity.class);
		goEditInvestment.putExtra("ActionParams", "EDIT");
		goEditInvestment.putExtra("OpenedInvestment", (Parcelable) openedInvestment);
		context.startActivity(goEditInvestment);
	}

	/**
	 * Like most methods from here to openFcnrIncomeDeposit, this screen takes no input, so only
	 * its class is passed to FragmentHelper.launch.
	 */
	public static void openIndividualRetirementAccount(@NonNull Context context) {
		FragmentHelper.launch(context, IndividualRetirementAccountActivity.class);
	}

	public static void openInflationCalculator(@NonNull Context context) {
		FragmentHelper.launch(context, InflationCalculatorActivity.class);
	}

	public static void openRetirement(@NonNull Context context) {
		FragmentHelper.launch(context, RetirementActivity.class);
	}

	public static void editProfile(@NonNull Context context, User editedProfile) {
		Intent goEditProfile = new Intent(context, AddProfileActivity.class);
		goEditProfile.putExtra("ActionParams", "EDIT");
		goEditProfile.putExtra("SelectedProfile", (Parcelable) editedProfile);
		context.startActivity(goEditProfile);
	}

	public static void openFinancialUtilities(@NonNull Context context) {
		FragmentHelper.launch(context, FinancialUtilitiesActivity.class);
	}

	public static void openInterestRate(@NonNull Context context) {
		FragmentHelper.launch(context, InterestRateActivity.class);
	}

	public static void openReturnOnInvestment(@NonNull Context context) {
		FragmentHelper.launch(context, ReturnOnInvestmentActivity.class);
	}

	/**
	 * Sends the transaction type and source account but no "ActionParams" mode, unlike the account
	 * lists used to pick a destination.
	 */
	public static void openMoneyDestination(@NonNull Context context, String transactionParams, MoneyAccount sourceAccount) {
		Intent goMoneyDestination = new Intent(context, MoneyDestinationActivity.class);
		goMoneyDestination.putExtra("TransactionParams", transactionParams);
		goMoneyDestination.putExtra("SourceAccount", (Parcelable) sourceAccount);
		context.startActivity(goMoneyDestination);
	}

	public static void openVat(@NonNull Context context) {
		FragmentHelper.launch(context, VATActivity.class);
	}

	public static void openInventoryCost(@NonNull Context context) {
		FragmentHelper.launch(context, InventoryCostActivity.class);
	}

	public static void openRoce(@NonNull Context context) {
		FragmentHelper.launch(context, ROCEActivity.class);
	}

	public static void openMortgagePayment(@NonNull Context context) {
		FragmentHelper.launch(context, MortgagePaymentActivity.class);
	}

	public static void openTotalReturn(@NonNull Context context) {
		FragmentHelper.launch(context, TotalReturnActivity.class);
	}

	public static void openNetPresentValue(@NonNull Context context) {
		FragmentHelper.launch(context, NetPresentValueActivity.class);
	}

	public static void openBillingOptions(@NonNull Context context) {
		FragmentHelper.launch(context, BillingOptionsActivity.class);
	}

	public static void openBreakEven(@NonNull Context context) {
		FragmentHelper.launch(context, BreakEvenActivity.class);
	}

	public static void openShoppingList(@NonNull Context context) {
		FragmentHelper.launch(context, ShoppingListActivity.class);
	}

	public static void openDividendPayoutRatio(@NonNull Context context) {
		FragmentHelper.launch(context, DividendPayoutRatioActivity.class);
	}

	public static void openFcnrCashCertificateIssuePrice(@NonNull Context context) {
		FragmentHelper.launch(context,
				FCNRCashCertificateIssuePriceActivity.class);
	}

	public static void openFcnrIncomeDeposit(@NonNull Context context) {
		FragmentHelper.launch(context, FCNRIncomeDepositActivity.class);
	}

	/**
	 * Each case calls one method of this class, except REPORT_ISSUE, and every case ends in break,
	 * so case order does not matter. For example, TRANSACTIONS (11) becomes
	 * openTransactions(context, "ALL", empty list).
	 */
	public static void openActivityById(@NonNull Context context, int activityID) {
		switch (activityID) {
			case CASH_ACCOUNT: {
				ActivityLauncher.openCashes(context);
				break;
			}
			case BANK_ACCOUNTS: {
				ActivityLauncher.openBankAccounts(context);
				break;
			}
			case ADD_BANK_ACCOUNT: {
				ActivityLauncher.addBankAccount(context);
				break;
			}
			case ADD_CASH_ACCOUNT_OUTCOME: {
				// Routes from an id have no source account, so null is passed; the id alone picks
				// the transaction type string.
				ActivityLauncher.addCashForTransaction(context, "OUTCOME", null);
				break;
			}
			case ADD_CASH_ACCOUNT_INCOME: {
				ActivityLauncher.addCashForTransaction(context, "INCOME", null);
				break;
			}
			case ADD_CASH_ACCOUNT_TRANSACTION: {
				ActivityLauncher.addCashForTransaction(context, "CUSTOM_TRANSACTION", null);
				break;
			}
			case ADD_CASH_ACCOUNT: {
				ActivityLauncher.addCash(context);
				break;
			}
			case ADD_BANK_ACCOUNT_TRANSACTION: {
				ActivityLauncher.addBankAccountForTransaction(context, "CUSTOM_TRANSACTION", null);
				break;
			}
			case ADD_BANK_ACCOUNT_INCOME: {
				ActivityLauncher.addBankAccountForTransaction(context, "INCOME", null);
				break;
			}
			case ADD_BANK_ACCOUNT_OUTCOME: {
				ActivityLauncher.addBankAccountForTransaction(context, "OUTCOME", null);
				break;
			}
			case ADD_CREDIT_CARD_OUTCOME: {
				ActivityLauncher.addCreditCardForTransaction(context, "OUTCOME", null);
				break;
			}
			case ADD_CREDIT_CARD_INCOME: {
				ActivityLauncher.addCreditCardForTransaction(context, "INCOME", null);
				break;
			}
			case ADD_CREDIT_CARD_TRANSACTION: {
				ActivityLauncher.addCreditCardForTransaction(context, "CUSTOM_TRANSACTION", null);
				break;
			}
			case CREDIT_CARD_ACCOUNTS: {
				ActivityLauncher.openCreditCardAccounts(context);
				break;
			}
			case ADD_INVESTMENT_OUTCOME: {
				ActivityLauncher.addInvestmentForTransaction(context, "OUTCOME", null);
				break;
			}
			case ADD_INVESTMENT_INCOME: {
				ActivityLauncher.addInvestmentForTransaction(context, "INCOME", null);
				break;
			}
			case ADD_INVESTMENT_TRANSACTION: {
				ActivityLauncher.addInvestmentForTransaction(context, "CUSTOM_TRANSACTION", null);
				break;
			}
			case INVESTMENT_ACCOUNTS: {
				ActivityLauncher.openInvestmentAccounts(context);
				break;
			}
			case START_CONFIG: {
				ActivityLauncher.openProfileConfig(context);
				break;
			}
			case PROFILES: {
				ActivityLauncher.openProfiles(context);
				break;
			}
			case GENERAL_SITUATION: {
				ActivityLauncher.openGeneralSituation(context);
				break;
			}
			case ADD_PROFILE: {
				ActivityLauncher.addProfile(context);
				break;
			}
			case CHECK_ACCESS: {
				ActivityLauncher.openCheckAccess(context);
				break;
			}
			case TOOLS: {
				ActivityLauncher.openTools(context);
				break;
			}
			case ADD_INVESTMENT: {
				ActivityLauncher.addInvestment(context);
				break;
			}
			case ADD_CREDIT_CARD: {
				ActivityLauncher.addCreditCard(context);
				break;
			}
			case TRANSACTIONS: {
				// A new empty list is sent, since this route has no transactions loaded to pass
				// along.
				ActivityLauncher.openTransactions(context, "ALL", new ArrayList<>());
				break;
			}
			case CURRENCY_CONVERTER: {
				ActivityLauncher.openCurrencyConverter(context);
				break;
			}
			case SHOPPING_LIST: {
				ActivityLauncher.openShoppingList(context);
				break;
			}
			case FINANCIAL_UTILS: {
				ActivityLauncher.openFinancialUtilities(context);
				break;
			}
			case SETTING: {
				ActivityLauncher.openSettings(context, false);
				break;
			}
			case HELP: {
				ActivityLauncher.openHelp(context);
				break;
			}
			case REPORT_ISSUE: {
				// This case opens no screen of this class; the report is handed to
				// SystemUtils.sendErrorReport.
				SystemUtils.sendErrorReport(context);
				break;
			}
			// HOME shares the default branch, so INFO and any unknown id, such as 0 or 5, open the
			// home screen.
			case HOME:
			default: {
				ActivityLauncher.openHome(context);
				break;
			}
		}
	}
}
