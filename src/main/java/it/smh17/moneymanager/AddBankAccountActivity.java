package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.BankAccountDrawerToggle;
import app.listeners.BankAccountExpenseToggleListener;
import app.listeners.BankAccountIncomeToggleListener;
import app.listeners.BankAccountSpinnerListener;
import app.listeners.BankAccountToggleListener;
import app.listeners.BankAccountVisibilityListener;
import app.listeners.BankAccountDateToggleListener;
import app.data.CurrencyConverter;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This is the controller for the bank account creation activity, which is also used to edit a current account.
 * Given the wide range of customizable actions, it also manages the visibility of additional components.
 * 
 * @see BankAccount
 * @see CheckBox
 * @see LinearLayout
 */
public class AddBankAccountActivity extends FragmentActivity {
	// The name field.
	private EditText nameField;
	// The balance field.
	private EditText balanceField;
	// The bank identification code field.
	private EditText bankIdField;
	// The International Bank Account Number field.
	private EditText ibanField;
	// The Society for Worldwide Interbank Financial Telecommunication field.
	private EditText swiftField;
	// The interest rate field.
	private EditText interestField;
	// The bank account annual fees field.
	private EditText feesField;
	// The current country of residence field.
	private EditText countryField;
	// The bank account description field.
	private EditText descriptionField;
	// Type of action performed on this activity: create a new account or edit an existing account.
	private String actionType;
	// Parameters to pass through all activities in the checklist for a new bank account in a transaction.
	private String transactionParams;
	// The bank account that will be edited.
	private BankAccount openedBankAccount;
	// The money account from which bank account transfers will originate.
	private MoneyAccount sourceAccount;
	// The navigation drawer toggle.
	private BankAccountDrawerToggle drawerToggle;
	// The navigation drawer.
	private DrawerLayout drawerLayout;
	// The content view inside the navigation drawer.
	private RelativeLayout contentLayout;
	// The scroll view for form-like activities.
	private ScrollView formScroll;
	// The navigation menu items list view.
	private ListView drawerList;
	private DatePicker datePicker;
	private TimePicker timePicker;
	// The view containing checkbox/layout couples.
	private Spinner currencySpinner;
	private CheckBox ibanCheckBox;
	private LinearLayout ibanLayout;
	private CheckBox interestCheckBox;
	private LinearLayout interestLayout;
	private CheckBox feesCheckBox;
	private LinearLayout feesLayout;
	private CheckBox countryCheckBox;
	private LinearLayout countryLayout;
	private CheckBox dateCheckBox;
	private LinearLayout dateLayout;
	// The bar containing back navigation buttons and menu buttons.
	private ActionBar actionBar;
	// Whether the form has already been filled from the opened bank account.
	private boolean fieldsFilled;
	
	/**
	 * Reads the intent extras before any view lookups. The intent must carry an "ActionParams"
	 * extra, because actionType is compared with equals here, in onStart and in saveAccount
	 * without a null check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_bank_account);
		
		// Get action parameters from previous activity
		actionType = getIntent().getStringExtra("ActionParams");
		transactionParams = getIntent().getStringExtra("TransactionParams");
	
		// When the intent has no extras, sourceAccount and openedBankAccount stay null.
		Bundle bundle = getIntent().getExtras();
		// If a precise money account was set as origin, set it here
		if (bundle != null) {
			this.sourceAccount = bundle.getParcelable("SourceAccount");
		}
		
		// If the action type is "edit", continue with obtaining the account to edit.
		if (actionType.equals("EDIT") && bundle != null)
			this.openedBankAccount = bundle.getParcelable("OpenedBankAccount");
		
		// getActionBar returns null when the theme has no action bar. The setup is then skipped
		// and getActionBarOf returns null.
		this.actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		
		// Get fields
		this.drawerLayout = (DrawerLayout) findViewById(R.id.home_material_drawer);
		this.contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		this.formScroll = (ScrollView) findViewById(R.id.form_scroll);
		this.ibanLayout = (LinearLayout) findViewById(R.id.iban_layout);
		// Every optional section starts hidden. The checkbox listeners, or fillFieldsFromAccount
		// in edit mode, make them visible.
		this.ibanLayout.setVisibility(View.GONE);
		this.interestLayout = (LinearLayout) findViewById(R.id.interest_layout);
		this.interestLayout.setVisibility(View.GONE);
		this.feesLayout = (LinearLayout) findViewById(R.id.fees_layout);
		this.feesLayout.setVisibility(View.GONE);
		this.countryLayout = (LinearLayout) findViewById(R.id.country_layout);
		this.countryLayout.setVisibility(View.GONE);
		this.dateLayout = (LinearLayout) findViewById(R.id.date_layout);
		this.dateLayout.setVisibility(View.GONE);
		this.nameField = (EditText) findViewById(R.id.name_value);
		this.balanceField = (EditText) findViewById(R.id.balance_value);
		this.bankIdField = (EditText) findViewById(R.id.id_value);
		this.ibanField = (EditText) findViewById(R.id.iban_value);
		this.swiftField = (EditText) findViewById(R.id.swift_value);
		this.interestField = (EditText) findViewById(R.id.interest_value);
		this.feesField = (EditText) findViewById(R.id.fees_value);
		this.countryField = (EditText) findViewById(R.id.country_value);
		this.descriptionField = (EditText) findViewById(R.id.description_value);
		this.datePicker = (DatePicker) findViewById(R.id.fragment_date_picker);
		this.timePicker = (TimePicker) findViewById(R.id.fragment_time_picker);
		// Each checkbox gets its own listener built with this activity. The checkbox/layout pairs
		// are reachable through the static getters below.
		ibanCheckBox = (CheckBox) findViewById(R.id.iban_check);
		ibanCheckBox.setOnClickListener(new BankAccountIncomeToggleListener(this));
		interestCheckBox = (CheckBox) findViewById(R.id.interest_check);
		interestCheckBox.setOnClickListener(new BankAccountExpenseToggleListener(this));
		feesCheckBox = (CheckBox) findViewById(R.id.fees_check);
		feesCheckBox.setOnClickListener(new BankAccountVisibilityListener(this));
		countryCheckBox = (CheckBox) findViewById(R.id.country_check);
		countryCheckBox.setOnClickListener(new BankAccountToggleListener(this));
		dateCheckBox = (CheckBox) findViewById(R.id.date_check);
		dateCheckBox.setOnClickListener(new BankAccountDateToggleListener(this));
		currencySpinner = (Spinner) findViewById(R.id.currency_spinner);
		currencySpinner.setOnItemSelectedListener(new BankAccountSpinnerListener(this));
		
		// Set the spinner entries.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.new_currencies, R.layout.spinner_item);
		// fillFieldsFromAccount looks up the stored code in this same array resource, so a found
		// index matches a spinner position only while both use R.array.new_currencies.
		currencySpinner.setAdapter(adapter);
		
		// A failure here is only logged, so the form still opens.
		try {
			// Set the drawer shadow.
			drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START); 
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		
		drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.theme_background_white)); 
	    
		// Must run after drawerLayout is assigned, because the item click listener is built with
		// it. It also sets drawerList, which onPrepareOptionsMenu reads.
		setupDrawerList();
		
		// If construction throws, the error is only logged, and drawerToggle is still null when it
		// is registered below.
		try {
			// Set the drawer toggle as the DrawerListener.
			drawerToggle = new BankAccountDrawerToggle(this, this, drawerLayout);
		} catch (RuntimeException e) {
			System.out.println("UNKNOWN ERROR: \n");
			e.printStackTrace();
		}
		
		// Registers the toggle so drawer open and close events reach it.
		drawerLayout.setDrawerListener(drawerToggle);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Use the options menu file
		MenuInflater menuAdapter = getMenuInflater();
		menuAdapter.inflate(R.menu.activity_main, menu);
		return super.onCreateOptionsMenu(menu);	
	}
	
	/**
	 * Sync the toggle state after onRestoreInstanceState has occurred.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the change so the toggle can adjust to the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// The drawer toggle gets the first chance at every item, so the switch only sees items it
		// did not consume.
		if (drawerToggle.onOptionsItemSelected(item))
              return true;
		
		switch (item.getItemId()) {
			// Clears the text fields only. Checkboxes, section visibility, the currency spinner
			// and the pickers keep their state.
			case R.id.action_delete: 
				clearFields();
				return true;
			
			case R.id.action_save: 
				// On success this leaves the activity. On any runtime failure the form stays open
				// and a notice is shown.
				saveAccount();
				return true;
			
			case R.id.return_home: 
				ActivityLauncher.openHome(this);
				return true;
			
			case R.id.see_summary: 
				ActivityLauncher.openGeneralSituation(this);
				return true;
				
			case R.id.settings: 
				ActivityLauncher.openSettings(this, false);
				return true;
				
			case R.id.info: 
				ActivityLauncher.openInfo(this);
				return true;
				
			case R.id.bugs:
				SystemUtils.sendErrorReport(this);
				return true;
				
			case R.id.recalculate:
				DataManager.recalculateAll(this);
				return true;
				
			case R.id.about:
				ActivityLauncher.openInfo(this);
				return true;
				
			default: return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		drawerLayout.isDrawerOpen(drawerList);
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// In edit mode the form is filled from openedBankAccount on the first start only, so
		// unsaved edits survive later starts. A failure while filling is only logged.
		try {
			if (actionType.equals("EDIT") && !fieldsFilled) {
				this.fillFieldsFromAccount();
				fieldsFilled = true;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Returns the ibanCheckBox.
	 * @return The ibanCheckBox.
	 */
	public static CheckBox getIbanCheckBox(AddBankAccountActivity controller) {
		return controller.ibanCheckBox;
	}

	/**
	 * Returns the ibanLayout.
	 * @return The ibanLayout.
	 */
	public static LinearLayout getIbanLayout(AddBankAccountActivity controller) {
		return controller.ibanLayout;
	}
	
	/**
	 * Returns the current action bar.
	 * @return The current action bar.
	 */
	public static ActionBar getActionBarOf(AddBankAccountActivity controller) {
		return controller.actionBar;
	}

	/**
	 * Returns the interestCheckBox.
	 * @return The interestCheckBox.
	 */
	public static CheckBox getInterestCheckBox(AddBankAccountActivity controller) {
		return controller.interestCheckBox;
	}

	/**
	 * Returns the interestLayout.
	 * @return The interestLayout.
	 */
	public static LinearLayout getInterestLayout(AddBankAccountActivity controller) {
		return controller.interestLayout;
	}
	
	public static CheckBox getFeesCheckBox(AddBankAccountActivity controller) {
		return controller.feesCheckBox;
	}
	
	public static LinearLayout getFeesLayout(AddBankAccountActivity controller) {
		return controller.feesLayout;
	}
	
	public static CheckBox getCountryCheckBox(AddBankAccountActivity controller) {
		return controller.countryCheckBox;
	}
	
	public static LinearLayout getCountryLayout(AddBankAccountActivity controller) {
		return controller.countryLayout;
	}
	
	public static CheckBox getDateCheckBox(AddBankAccountActivity controller) {
		return controller.dateCheckBox;
	}
	
	public static LinearLayout getDateLayout(AddBankAccountActivity controller) {
		return controller.dateLayout;
	}
	
	/**
	 * Make every amount consistent with the current bank account currency.
	 */
	private void convertCurrency(BankAccount bankAccount, String defaultCurrency) {
		// If the money account default currency is different from that of the bank account, perform a conversion.
		if (!bankAccount.getCurrency().equals(defaultCurrency)) {
			// Initial balance, current balance and annual fees are converted. The interest rate is
			// left as it is.
			bankAccount.setInitialBalance(CurrencyConverter.convert(this, bankAccount.getInitialBalance(), bankAccount.getCurrency(), defaultCurrency));
			bankAccount.setCurrentBalance(CurrencyConverter.convert(this, bankAccount.getCurrentBalance(), bankAccount.getCurrency(), defaultCurrency));
			bankAccount.setAnnualFees(CurrencyConverter.convert(this, bankAccount.getAnnualFees(), bankAccount.getCurrency(), defaultCurrency));
			
			// Must come after the conversions, since each convert call reads getCurrency() as the
			// source currency.
			bankAccount.setCurrency(defaultCurrency);
		}
	}

	/**
	 * Resets every field in associated bank account form.
	 */
	private void clearFields() {
		// Only text fields are reset. Checkbox states and the visibility of their sections are
		// unchanged.
		nameField.setText("");
		balanceField.setText("");
		bankIdField.setText("");
		ibanField.setText("");
		swiftField.setText("");
		interestField.setText("");
		feesField.setText("");
		countryField.setText("");
		descriptionField.setText("");
	}
	
	/**
	 * DatePicker months are zero-based like Calendar.MONTH, so they pass straight through (March
	 * is 2). Seconds and milliseconds are zero, and the default time zone applies.
	 */
	private GregorianCalendar getSelectedCalendar() {
		int year = datePicker.getYear();
		int monthOfYear = datePicker.getMonth();
		int dayOfMonth = datePicker.getDayOfMonth();
		int hourOfDay = timePicker.getCurrentHour();
		int minutes = timePicker.getCurrentMinute();
		
		return new GregorianCalendar(year, monthOfYear, dayOfMonth, hourOfDay, minutes);
	}
	
	/**
	 * Generates the navigation drawer menu and sets it on the drawer list.
	 */
	private void setupDrawerList() {
		// Get the object containing menu items
		MenuAdapter listView = MenuFactory.buildMenu(this, true);
		
		// Get the navigation drawer children 
		this.drawerList = (ListView) findViewById(R.id.drawer_menu_list);
		// Set the background color.
		drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.theme_background_secondary));
		// Set the menu object obtained before.
		if (drawerList != null)
			drawerList.setAdapter(listView);
		
		// Initialize the navigation drawer/menu listeners
		if (drawerList != null)
			drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
	}
	
	/**
	 * Saves the typed bank account in an appropriate list of database items.
	 */
	private void saveAccount() {
		// Any runtime failure, such as an unparsable number, lands in the catch below. All parsing
		// happens before the DataManager call, so a parse error stores nothing.
		try {
			// Get the values of the views
			String bankAccName = nameField.getText().toString();
			// Double.parseDouble needs a dot as the decimal separator. "12.50" and "1e3" parse,
			// while "12,50" and an empty field throw.
			double initialBalance = Double.parseDouble(balanceField.getText().toString());
			String bankId = bankIdField.getText().toString();
			String description = descriptionField.getText().toString();
			
			String currency = currencySpinner.getSelectedItem().toString();
			
			// With the box unchecked, the typed country is ignored and the preference default is
			// used.
			String country = countryCheckBox.isChecked() ? countryField.getText().toString() : PreferenceStore.getDefaultCountry(this);
			// The "Default" entry is compared after trimming and replaced by the preference
			// currency, so both paths reach extractCode.
			currency = currency.trim().equals("Default") ? PreferenceStore.getDefaultCurrency(this) : currency;
			currency = CurrencyConverter.extractCode(currency);
			long creationDate = CalendarManager.currentTimeMillis();
			long openingDate;
			String iban;
			String swift;
			// "n.d." is the marker fillFieldsFromAccount checks to decide whether to tick the IBAN
			// box. With the box unchecked, typed IBAN and SWIFT values are dropped.
			if (!ibanCheckBox.isChecked()) {
				iban = "n.d.";
				swift = "n.d.";
			} else {
				iban = ibanField.getText().toString();
				swift = swiftField.getText().toString();
			}
			// An unchecked box stores 0, and fillFieldsFromAccount treats 0 as unset. A typed rate
			// or fee of 0 therefore reopens with its box unchecked.
			double interest = interestCheckBox.isChecked() ? Double.parseDouble(interestField.getText().toString()) : 0;
			double annualFees = feesCheckBox.isChecked() ? Double.parseDouble(feesField.getText().toString()) : 0;
			// openingDate copies creationDate as it is at this point, the current time. In edit
			// mode the branch below resets it to the stored creation date.
			if (dateCheckBox.isChecked())
				openingDate = getSelectedCalendar().getTimeInMillis();
			else
				openingDate = creationDate;
			double currentBalance;
			ArrayList<Transaction> transactions = new ArrayList<Transaction>();
			
			// If the action type is "edit", get every transaction and the creation date of the edited account.
			if (actionType.equals("EDIT")) {
				// In edit mode the stored current balance, transactions and creation date are
				// kept. The balance is then shifted by the change of the initial balance below.
				currentBalance = openedBankAccount.getCurrentBalance();
				transactions = openedBankAccount.getTransactions();
				creationDate = openedBankAccount.getCreationDate();
				if (!dateCheckBox.isChecked())
					openingDate = creationDate;
			}
			else {
				currentBalance = initialBalance;
			}

			// creationDate is passed for both of the last two arguments.
			BankAccount toSave = new BankAccount(bankAccName, description, initialBalance, currentBalance, interest, annualFees, country, currency, transactions, bankId, iban, swift, openingDate, creationDate, creationDate);
			
			String defaultCurrency = CurrencyConverter.extractCode(PreferenceStore.getDefaultCurrency(this));
			
			// If the associated action is "edit", make an edit; otherwise make a new bank account database entry.
			if (actionType.equals("EDIT")) {
				// Eventually convert the edited money account to the default currency.
				convertCurrency(toSave, defaultCurrency);
				
				// Shift the current balance by the change of the initial balance.
				double delta;
				// Both initial balances are now in the default currency. Worked numbers:
				// old 100 to new 150 gives +50, old -100 to new -150 gives -50, and old -100 to
				// new 100 gives +200.
				delta = toSave.getInitialBalance() - openedBankAccount.getInitialBalance();
				// The shift is applied to the stored current balance, which is already in the
				// default currency.
				toSave.setCurrentBalance(openedBankAccount.getCurrentBalance() + delta);
				DataManager.replaceBankAccount(this, openedBankAccount, toSave, true);
			} else {
				// Eventually convert the new money account to the default currency.
				convertCurrency(toSave, defaultCurrency);
				DataManager.saveBankAccount(this, toSave);
			}
			
			// Continue the transaction in progress, otherwise return to the bank accounts list.
			if (actionType.equals("ADD_FOR_TRANSACTION"))
				ActivityLauncher.openBankAccountsForDestination(this, transactionParams, sourceAccount);
			else
				ActivityLauncher.openBankAccounts(this);
		} catch (RuntimeException e) {
			// Prints the trace and shows a notice; no navigation happens.
			e.printStackTrace();
			DialogHelper.showNoticeN(this);
		}
	}
	
	/**
	 * Calendar.MONTH is zero-based like DatePicker, and HOUR_OF_DAY gives 0 to 23 as
	 * setCurrentHour expects. The date picker is initialised with no change listener.
	 */
	private void applyCalendarToPickers(GregorianCalendar gregorianCalendar) {
		int year = gregorianCalendar.get(Calendar.YEAR);
		int monthOfYear = gregorianCalendar.get(Calendar.MONTH);
		int dayOfMonth = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
		int hourOfDay = gregorianCalendar.get(Calendar.HOUR_OF_DAY);
		int minutes = gregorianCalendar.get(Calendar.MINUTE);
		
		datePicker.init(year, monthOfYear, dayOfMonth, null);
		timePicker.setCurrentHour(hourOfDay);
		timePicker.setCurrentMinute(minutes);
	}
	
	/**
	 * Fills every field with the details of the opened bank account.
	 */
	private void fillFieldsFromAccount() {
		nameField.setText(openedBankAccount.getName());
		// A double prints with a decimal part, so 100 shows as "100.0" and 1e7 as "1.0E7";
		// saveAccount parses both back.
		balanceField.setText(openedBankAccount.getInitialBalance() + "");
		bankIdField.setText(openedBankAccount.getBankId());
		countryField.setText(openedBankAccount.getCountry());
		if (!PreferenceStore.getDefaultCountry(this).equals(openedBankAccount.getCountry())) {
			countryCheckBox.setChecked(true);
			countryLayout.setVisibility(View.VISIBLE);
		}
		String interest = openedBankAccount.getInterestRate() + "";
		String fees = openedBankAccount.getAnnualFees() + "";
		String iban = openedBankAccount.getIBAN();
		String swift = openedBankAccount.getSWIFT();
		// The casts require calendarFromMillis to return a GregorianCalendar. A ClassCastException
		// would be caught and logged by onStart.
		GregorianCalendar opeingDateCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(openedBankAccount.getOpeningDate());
		GregorianCalendar creationDateCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(openedBankAccount.getCreationDate());
		// Get the array with currency values
		String[] currencyList = getResources().getStringArray(R.array.new_currencies);
		// Set the spinner value based on simple currency code
		String currencyCode = openedBankAccount.getCurrency();
		int curIndex = CurrencyConverter.findCodeIndex(currencyList, currencyCode);
		currencySpinner.setSelection(curIndex);
		
		// A zero double prints as "0.0", so this string test is the unset check matching the 0
		// that saveAccount stores for an unchecked box.
		if (!interest.equals("0.0")) {
			// setChecked does not fire the OnClickListener set in onCreate, so the section is
			// shown here directly.
			interestCheckBox.setChecked(true);
			interestLayout.setVisibility(View.VISIBLE);
			interestField.setText(interest);
		}
		
		if (!fees.equals("0.0")) {
			feesCheckBox.setChecked(true);
			feesLayout.setVisibility(View.VISIBLE);
			feesField.setText(fees);
		}
		
		// The box is ticked only when both values differ from the "n.d." marker saveAccount
		// stores.
		if (!iban.equals("n.d.") && !swift.equals("n.d.")) {
			ibanCheckBox.setChecked(true);
			ibanLayout.setVisibility(View.VISIBLE);
			ibanField.setText(iban);
			swiftField.setText(swift);
		}
		
		// GregorianCalendar.equals compares the instant and the calendar settings. The
		// opening-date section is shown only when that date differs from the creation date.
		if (!creationDateCalendar.equals(opeingDateCalendar)) {
			dateCheckBox.setChecked(true);
			dateLayout.setVisibility(View.VISIBLE);
			applyCalendarToPickers(opeingDateCalendar);
		}
		
		descriptionField.setText(openedBankAccount.getDescription());
	}
}
