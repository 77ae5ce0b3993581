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

import app.listeners.CashSpinnerListener;
import app.listeners.CashVisibilityListener;
import app.listeners.AddCashDrawerToggle;
import app.data.CurrencyConverter;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This is the controller for the cash account creation activity, which is also used to edit a current account.
 * 
 * @see Cash
 * @see CheckBox
 * @see LinearLayout
 */
public class AddCashActivity extends FragmentActivity {
	// The name field.
	private EditText nameField;
	// The balance field.
	private EditText balanceField;
	// The current country of residence field.
	private EditText countryField;
	// The cash account description field.
	private EditText descriptionField;
	// Type of action performed on this activity: create a new account or edit an existing account.
	private String actionType;
	// Parameters to pass through all activities in the checklist for a new cash account in a transaction.
	private String transactionParams;
	// The cash account that will be edited.
	private Cash openedCashAccount;
	// The money account from which cash account transfers will originate.
	private MoneyAccount sourceAccount;
	// Whether the form has already been filled from the opened cash account.
	private boolean fieldsFilled;
	// The navigation drawer toggle.
	private AddCashDrawerToggle drawerToggle;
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
	private CheckBox countryCheckBox;
	private LinearLayout countryLayout;
	// The bar containing back navigation buttons and menu buttons.
	private ActionBar actionBar;
	
	/**
	 * The intent must carry an "ActionParams" extra, because actionType is compared with equals
	 * here, in onStart and in saveAccount without a null check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_cash);
		
		// Get action parameters from previous activity
		actionType = getIntent().getStringExtra("ActionParams");
		transactionParams = getIntent().getStringExtra("TransactionParams");
	
		Bundle bundle = getIntent().getExtras();
		// If a precise money account was set as origin, set it here
		if (bundle != null) {
			// sourceAccount and openedCashAccount are only assigned when extras exist.
			sourceAccount = bundle.getParcelable("SourceAccount");
		
			// If the action type is "edit", continue with obtaining the account to edit.
			if (actionType.equals("EDIT"))
				openedCashAccount = bundle.getParcelable("OpenedCashAccount");
		}
		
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
		drawerLayout = (DrawerLayout) findViewById(R.id.home_material_drawer);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		formScroll = (ScrollView) findViewById(R.id.form_scroll);
		countryLayout = (LinearLayout) findViewById(R.id.country_layout);
		// The country section starts hidden until its checkbox is clicked.
		countryLayout.setVisibility(View.GONE);
		nameField = (EditText) findViewById(R.id.name_value);
		balanceField = (EditText) findViewById(R.id.balance_value);
		countryField = (EditText) findViewById(R.id.country_value);
		descriptionField = (EditText) findViewById(R.id.description_value);
		datePicker = (DatePicker) findViewById(R.id.fragment_date_picker);
		timePicker = (TimePicker) findViewById(R.id.fragment_time_picker);
		countryCheckBox = (CheckBox) findViewById(R.id.country_check);
		countryCheckBox.setOnClickListener(new CashVisibilityListener(this));
		currencySpinner = (Spinner) findViewById(R.id.currency_spinner);
		currencySpinner.setOnItemSelectedListener(new CashSpinnerListener(this));
		
		// Set the spinner entries.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.new_currencies, R.layout.spinner_item);
		// fillFieldsFromAccount maps the stored code back to a position in this same array
		// resource.
		currencySpinner.setAdapter(adapter);
		
		// A failure here is only logged, so the form still opens.
		try {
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
			drawerToggle = new AddCashDrawerToggle(this, this, drawerLayout);
		} catch (RuntimeException e) {
			System.out.println("UNKNOWN ERROR: \n");
			e.printStackTrace();
		}
		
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
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// The drawer toggle gets the first chance at every item, so the switch only sees items it
		// did not consume.
		if (drawerToggle.onOptionsItemSelected(item))
              return true;
		
		switch (item.getItemId()) {
			// Clears the four text fields only. The country checkbox, its section and the currency
			// spinner keep their state.
			case R.id.action_delete: 
				clearFields();
				return true;
			
			case R.id.action_save: 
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
		try {
			// In edit mode the form is filled from openedCashAccount on the first start only, so
			// unsaved edits survive later starts.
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

	public static CheckBox getCountryCheckBox(AddCashActivity controller) {
		return controller.countryCheckBox;
	}

	public static LinearLayout getCountryLayout(AddCashActivity controller) {
		return controller.countryLayout;
	}

	/**
	 * Returns the current action bar.
	 * @return The current action bar.
	 */
	public static ActionBar getActionBarOf(AddCashActivity controller) {
		return controller.actionBar;
	}
	
	/**
	 * Make every amount consistent with the current cash account currency.
	 */
	private void convertCurrency(Cash cash, String defaultCurrency) {
		// If the money account default currency is different from that of the cash account, perform a conversion.
		if (!cash.getCurrency().equals(defaultCurrency)) {
			// Only the initial and current balances are converted. The currency is set afterwards,
			// because each convert call reads getCurrency() as the source.
			cash.setInitialBalance(CurrencyConverter.convert(this, cash.getInitialBalance(), cash.getCurrency(), defaultCurrency));
			cash.setCurrentBalance(CurrencyConverter.convert(this, cash.getCurrentBalance(), cash.getCurrency(), defaultCurrency));
			
			// Set the currency to the updated one
			cash.setCurrency(defaultCurrency);
		}
	}

	/**
	 * Resets every field in associated cash account form.
	 */
	private void clearFields() {
		nameField.setText("");
		balanceField.setText("");
		countryField.setText("");
		descriptionField.setText("");
	}
	
	/**
	 * DatePicker months are zero-based like Calendar.MONTH, so they pass straight through. Seconds
	 * and milliseconds are zero.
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
	 * Saves the typed cash account in an appropriate list of database items.
	 */
	private void saveAccount() {
		// Any runtime failure lands in the catch below. Parsing happens before the DataManager
		// call, so a parse error stores nothing.
		try {
			// Get the values of the views
			String cashName = nameField.getText().toString();
			// Double.parseDouble needs a dot decimal separator: "7.25" parses, while "7,25" and an
			// empty field throw.
			double initialBalance = Double.parseDouble(balanceField.getText().toString());
			String description = descriptionField.getText().toString();
			
			String currency = currencySpinner.getSelectedItem().toString();
			
			// With the box unchecked, the typed country is ignored and the preference default is
			// used.
			String country = countryCheckBox.isChecked() ? countryField.getText().toString() : PreferenceStore.getDefaultCountry(this);
			// The trimmed "Default" entry is replaced by the preference currency before the code
			// is extracted.
			currency = currency.trim().equals("Default") ? PreferenceStore.getDefaultCurrency(this) : currency;
			currency = CurrencyConverter.extractCode(currency);
			long creationDate = CalendarManager.currentTimeMillis();
			double currentBalance;
			ArrayList<Transaction> transactions = new ArrayList<Transaction>();
			
			// If the action type is "edit", get every transaction and the creation date of the edited account.
			if (actionType.equals("EDIT")) {
				// In edit mode the stored current balance, transactions and creation date are
				// kept. The balance is shifted below.
				currentBalance = openedCashAccount.getCurrentBalance();
				transactions = openedCashAccount.getTransactions();
				creationDate = openedCashAccount.getCreationDate();
			}
			else {
				currentBalance = initialBalance;
			}

			// creationDate is passed for both of the last two arguments, and the two zeros are
			// fixed because this form has no inputs for them.
			Cash toSave = new Cash(cashName, description, initialBalance, currentBalance, 0, 0, country, currency, transactions, creationDate, creationDate);
			
			// Get the default currency for subsequent conversion
			String defaultCurrency = CurrencyConverter.extractCode(PreferenceStore.getDefaultCurrency(this));
			
			// If the action type is "edit", make an edit; otherwise, make a new entry.
			if (actionType.equals("EDIT")) {
				// Eventually convert the edited money account to the default currency.
				convertCurrency(toSave, defaultCurrency);
				
				// Shift the current balance by the change of the initial balance.
				double delta;
				// Both initial balances are now in the default currency. Worked numbers:
				// old 20 to new 50 gives +30, old -20 to new -50 gives -30, and old -20 to new 20
				// gives +40.
				delta = toSave.getInitialBalance() - openedCashAccount.getInitialBalance();
				// The shift is applied to the stored current balance, which is already in the
				// default currency.
				toSave.setCurrentBalance(openedCashAccount.getCurrentBalance() + delta);
				DataManager.replaceCash(this, openedCashAccount, toSave, true);
			} else {
				// Eventually convert the new money account to the default currency.
				convertCurrency(toSave, defaultCurrency);
				DataManager.saveCash(this, toSave);
			}
			
			// Continue the transaction in progress, otherwise return to the cash accounts list.
			if (actionType.equals("ADD_FOR_TRANSACTION")) {
				ActivityLauncher.openCashesForDestination(this, transactionParams, sourceAccount);
			} else {
				ActivityLauncher.openCashes(this);
			}
		} catch (RuntimeException e) {
			// Prints the trace and shows a notice; no navigation happens.
			e.printStackTrace();
			DialogHelper.showNoticeN(this);
		}
	}
	
	/**
	 * HOUR_OF_DAY gives 0 to 23 as setCurrentHour expects. The date picker is initialised with no
	 * change listener.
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
	 * Fills every field with the details of the opened cash account.
	 */
	private void fillFieldsFromAccount() {
		nameField.setText(openedCashAccount.getName());
		// A double prints with a decimal part, so 20 shows as "20.0", which saveAccount parses
		// back.
		balanceField.setText(openedCashAccount.getInitialBalance() + "");
		countryField.setText(openedCashAccount.getCountry());
		if (!PreferenceStore.getDefaultCountry(this).equals(openedCashAccount.getCountry())) {
			countryCheckBox.setChecked(true);
			countryLayout.setVisibility(View.VISIBLE);
		}
		// Get the array with currency values
		String[] currencyList = getResources().getStringArray(R.array.new_currencies);
		// Set the spinner value based on simple currency code
		String currencyCode = openedCashAccount.getCurrency();
		int curIndex = CurrencyConverter.findCodeIndex(currencyList, currencyCode);
		currencySpinner.setSelection(curIndex);
		
		descriptionField.setText(openedCashAccount.getDescription());
	}
}
