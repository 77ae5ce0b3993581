package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.AddTransactionCancelListener;
import app.listeners.AddTransactionPeriodicToggleListener;
import app.listeners.AddTransactionTodayToggleListener;
import app.listeners.AddTransactionSpinnerListener;
import app.listeners.AddTransactionToggleListener;
import app.listeners.AmountTextWatcher;
import app.listeners.TransactionCheckResetListener;
import app.listeners.TransactionCheckboxListener;
import app.listeners.TransactionDrawerToggleListener;
import app.listeners.TransactionSaveDialogListener;
import app.listeners.TransactionSpinnerListener;
import app.listeners.TransactionSpinnerNoopListener;
import app.ui.adapter.RemovableItemAdapter;
import app.billing.BillingManager;
import app.data.CurrencyConverter;
import app.data.Finance;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This is the form for adding or editing one transaction. ActionParams selects "ADD" or "EDIT" and
 * TransactionParams selects income, outcome or transfer. Form state is static so the listener
 * classes can reach it through the static accessors below.
 */
public class AddTransactionActivity extends FragmentActivity
{
    private static String transactionParams;
    /**
     * onCreate, onStart and saveTransaction call equals on this, so the launching intent must
     * supply ActionParams.
     */
    private static String actionParams;
    
    /**
     * When set, an ADD also writes a copy with the opposite sign to this account.
     */
    private static MoneyAccount			sourceAccount;
    private static MoneyAccount			destinationAccount;
    /**
     * This is read only when actionParams is "EDIT".
     */
    private static Transaction 			openedTransaction;
    
    //static state of the form
    private static double 				sign; //the sign to be applied to the transaction amount
    /**
     * A value of 1 selects the alternative fee calculation; any other value selects the standard
     * one.
     */
    private static int 					feeMode;
    private static RemovableItemAdapter 	categoryAdapter;
    private static ArrayList<String> 	categories;
    private static int					categoryType;
    /**
     * This holds the signed amount last parsed by loadCategories. It keeps its previous value when
     * the text does not parse.
     */
    private static double 				amount;

    private static boolean				selectLastCategory = false;
    
    //form widgets
    private RelativeLayout 		contentLayout;
    private ScrollView			scrollView;
    private CheckBox				transferCheck;
    private CheckBox				feeCheck;
    private CheckBox				countryCheck;
    private CheckBox				periodicCheck;
    private CheckBox				todayCheck;
    private CheckBox				calendarCheck;
    private LinearLayout 		transferLayout;
    private LinearLayout 		feeLayout;
    private LinearLayout 		periodicLayout;
    private LinearLayout			dateLayout;
    
    private EditText 			nameEdit;
    private EditText 			amountEdit;
    private EditText 			feeEdit;
    private EditText 			countryEdit;
    private EditText 			periodEdit;
    private EditText 			descriptionEdit;
    private TextView				amountError;
    private Spinner 				currencySpinner;
    private Spinner 				categorySpinner;
    private DatePicker			datePicker;
    private TimePicker			timePicker;
    private ImageView 			typeIcon; 
    
    //currency helper
    private CurrencyConverter 			    currencyHelper;
    
    //activity widgets
    private ActionBar					actionBar;
    private TransactionDrawerToggleListener 			drawerToggle;
    private DrawerLayout				drawerLayout;
    private ListView					listView;

    //method to retrieve checkboxes
    public static CheckBox getTransferCheck(AddTransactionActivity activity)
    {
    	return activity.transferCheck;
    }
    
    //method to retrieve checkboxes
    public static CheckBox getFeeCheck(AddTransactionActivity activity)
    {
    	return activity.feeCheck;
    }
    
    //method to retrieve categories
    public static ArrayList getCategories()
    {
    	return categories;
    }
    
    //method to retrieve action bar
    public static ActionBar getActionBarOf(AddTransactionActivity activity)
    {
    	return activity.actionBar;
    }
    
    //method to refresh categories
    public static void refreshCategories(AddTransactionActivity activity)
    {
    	activity.loadCategories();
    }
    
    //method to retrieve static amount value
    public static double getAmount()
    {
    	return amount;
    }
    
    //method to set select last category
    public static boolean setSelectLastCategory(boolean select)
    {
    	selectLastCategory = select;
    	return select;
    }

    //method to retrieve transfer layout
    public static LinearLayout getTransferLayout(AddTransactionActivity activity)
    {
    	return activity.transferLayout;
    }
    
    //method to set static fee mode
    public static int setFeeMode(int mode)
    {
    	feeMode = mode;
    	return mode;
    }
    
    //method to retrieve country check
    public static CheckBox getCountryCheck(AddTransactionActivity activity)
    {
    	return activity.countryCheck;
    }
    
    //method to retrieve fee layout
    public static LinearLayout getFeeLayout(AddTransactionActivity activity)
    {
    	return activity.feeLayout;
    }
    
    //method to retrieve periodic check
    public static CheckBox getPeriodicCheck(AddTransactionActivity activity)
    {
    	return activity.periodicCheck;
    }
    
    //method to retrieve periodic layout
    public static LinearLayout getPeriodicLayout(AddTransactionActivity activity)
    {
    	return activity.periodicLayout;
    }

    //method to retrieve today check
    public static CheckBox getTodayCheck(AddTransactionActivity activity)
    {
    	return activity.todayCheck;
    }
    
    //method to retrieve date layout
    public static LinearLayout getDateLayout(AddTransactionActivity activity)
    {
    	return activity.dateLayout;
    }
    
    //check for credit card maximum expense limit
    private void checkCreditCardLimit()
    {
    	// The cast holds because onOptionsItemSelected calls this only for a CreditCard
    	// destination.
    	CreditCard creditCard = (CreditCard)destinationAccount;
    	
    	if(creditCard.isExpired())
    	{
    		//show expired date warning
    		DialogHelper.showCreditCardExpiredWarning(this);
    	}
    	else
    	{
	    	//if the limit exists and it has been set
	    	if(creditCard.getMaxPayLimit() > 0)
	    	{
	    		//get transaction amount
	    		double tAmount;
	    		try
	    		{
	    			tAmount = Double.parseDouble(amountEdit.getText().toString()) * sign;
	    		}
	    		catch(NumberFormatException e)
	    		{
	    			//let the save routine report the invalid amount
	    			saveTransaction();
	    			// The return is required because tAmount is unassigned on this path.
	    			// saveTransaction parses the same text, so it reaches its own catch and shows
	    			// the save error.
	    			return;
	    		}
	    		
	    		//if the transaction overcomes the max amount and is NOT a refund (a payment is negative)
	    		if((Math.abs(tAmount) > creditCard.getMaxPayLimit()) && (tAmount < 0))
	    		{
	    			// Nothing is saved when the limit is exceeded.
	    			DialogHelper.showPayLimitExceeded(this);
	    			return;
	    		}
	    		//if the transaction overcomes the max amount and is a refund
	    		else if((Math.abs(tAmount) > creditCard.getMaxPayLimit()) && (tAmount > 0))
	    		{
	    			DialogHelper.showRefundLimitExceeded(this);
	    			return;
	    		}
	    		
	    		//save transaction
	        	saveTransaction();
	    	} 
	    	else
	    	{
	    		//save transaction
	        	saveTransaction();
	    	}
    	}
    }
    
    //check investment expire date
    private void checkInvestmentExpiry()
    {
    	// The cast holds because onOptionsItemSelected calls this only for an Investment
    	// destination.
    	Investment investment = (Investment)destinationAccount;
    	
    	if(investment.isExpired())
    	{
    		//show expired date warning
    		DialogHelper.showInvestmentExpiredWarning(this);
    	}
    	else
    	{
    		//save transaction
        	saveTransaction();
    	}
    }
    
    //private method to reset values
    private void clearForm()
    {
    	//delete widgets values
    	nameEdit.setText("");
        // The watcher is detached while the field is emptied, so the empty text does not fire
        // AmountTextWatcher. It is re-attached so that later typing is still validated.
        amountEdit.removeTextChangedListener(amountWatcher);
    	amountEdit.setText("");
    	amountEdit.addTextChangedListener(amountWatcher);
    	feeEdit.setText("");
    	countryEdit.setText("");
    	descriptionEdit.setText("");
    }

    //private method to retrieve a calendar with chosen moment
    private GregorianCalendar getSelectedDateTime()
    {
    	//extract date and time from pickers
		int year = datePicker.getYear();
		// DatePicker months are zero-based, as the GregorianCalendar constructor expects, so the
		// value passes through unchanged. Seconds and milliseconds end up as zero.
		int month = datePicker.getMonth();
		int day = datePicker.getDayOfMonth();
		// The hour is in 24-hour form, matching HOUR_OF_DAY in setDatePickers.
		int hour = timePicker.getCurrentHour();
		int minute = timePicker.getCurrentMinute();
    	
		//create a calendar object
		//return the calendar
		return new GregorianCalendar(year, month, day, hour, minute);
    }
    
    //private method to initialize the drawer account list
    private void setupAccountList()
    {
    	//initialize adapter
		MenuAdapter adapter = MenuFactory.buildMenu(this, true);
		
		//find the list and set background color
		listView = (ListView) findViewById(R.id.left_drawer);
		
		listView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.action_list_background));
		
		//set menu adapter
		if(listView != null)
		{
			listView.setAdapter(adapter);
		}
		//set item click listener
		if(listView != null)
		{
			listView.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, listView));
		}
    }
    
    //private method to build and save the transaction
    private void saveTransaction()
    {
    	// Every number is parsed before the first save call, so bad amount, fee or period text
    	// stores nothing and only shows the save error.
    	try
    	{
			//get name, amount, currency and category of the transaction and the destination account reference
			String tName = nameEdit.getText().toString();
			// Outcome amounts are stored negative: "25" with sign -1.0 gives -25.0.
			double tAmount = Double.parseDouble(amountEdit.getText().toString()) * sign;
			String tDescription = descriptionEdit.getText().toString();
			String currencyCode = currencySpinner.getSelectedItem().toString();
			String tCategory = categorySpinner.getSelectedItem().toString();
			String accountName = destinationAccount.getName(); 
			//get account type
			String accountType;
			boolean isCreditCardTransaction = false;
			// The type name is stored with the transaction; any account that is not bank, cash or
			// credit card is recorded as "Investment".
			if(destinationAccount instanceof BankAccount)
			{
				accountType = "BankAccount";
			}
			else if (destinationAccount instanceof Cash)
			{
				accountType = "Cash";
			}
			else if(destinationAccount instanceof CreditCard)
			{
				//determine if credit card type is prepaid or not
				boolean isPrepaidCard= ((CreditCard)destinationAccount).isPrepaidCard();
				
				accountType = "CreditCard";
				
				//the transaction is a debit credit card transaction
				if(!isPrepaidCard)
				{
					isCreditCardTransaction = true;
				}
			}
			else
			{
				accountType = "Investment";
			}
			// The "Default" spinner entry is swapped for the currency from settings before it is
			// turned into a code.
			if(currencyCode.trim().equals("Default"))
			{
				currencyCode = PreferenceStore.getDefaultCurrency(this);
			}
			currencyCode = CurrencyConverter.extractCode(currencyCode);
			long creationDate = CalendarManager.currentTimeMillis(); //now date
			//get fee rate, value is 0 if the fee option is not checked
			double feeRate = 0.0;
			if(!feeCheck.isChecked())
			{
				feeRate = 0.0;
			}
			else
			{
				// The fee is computed on the signed amount, so an outcome passes a negative value
				// to the fee calculator.
				if(feeMode == 1)
				{
					feeRate = Finance.calculateAlternativeFee(tAmount, Double.parseDouble(feeEdit.getText().toString()));
				}
				else
				{
					feeRate = Finance.calculateFee(tAmount, Double.parseDouble(feeEdit.getText().toString()));
				}
			}
			//get the country, value will be the default country if the country option is not checked
			String country = "";
			// With the box unchecked, the country from settings is used and the text field is
			// ignored.
			if(!countryCheck.isChecked())
			{
				country = PreferenceStore.getDefaultCountry(this);
			}
			else
			{
				country = countryEdit.getText().toString();
			}
			//is the transaction on device calendar too
			boolean isToDeviceCalendar = calendarCheck.isChecked();
			//get periodic data
			boolean isPeriodic = periodicCheck.isChecked();
			int period = 0; 
			if(!isPeriodic)
			{
				period = 0;
			}
			else
			{
				// The period is parsed only when the periodic box is checked; otherwise it is 0.
				period = Integer.parseInt(periodEdit.getText().toString());
			}
			//get processing date
			long processingDate = creationDate;
			boolean deferred = false;
			if(todayCheck.isChecked())
			{
				processingDate = creationDate;
			}
			else
			{
				GregorianCalendar processingCalendar = getSelectedDateTime();
				processingDate = processingCalendar.getTimeInMillis();
				//compare creation and processing date
				deferred = (!CalendarManager.isPast((GregorianCalendar)CalendarManager.calendarFromMillis(processingDate)));
			}
			//get expired status - default is false
			boolean expired = false;
			//get processing counter - 0 for deferred transactions, otherwise 1
			int processingCounter = deferred ? 0 : 1;
			// Editing keeps the stored counter, so a change of date does not reset it to the 0 or
			// 1 that a new transaction gets.
			if(actionParams.equals("EDIT"))
			{
				processingCounter = openedTransaction.getProcessingCounter();
			}
			//create the new transaction
			Transaction newTransaction = new Transaction(tName, tDescription, tCategory, accountName, accountType, 
					tAmount, feeRate, country, currencyCode, expired, isCreditCardTransaction,
					deferred, isPeriodic, isToDeviceCalendar, period, processingCounter, 
					processingDate, creationDate);
			//if the currency of the transaction is different from the account currency it is converted
        	if(!newTransaction.getCurrency().equals(destinationAccount.getCurrency()))
        	{
        		//convert the currency
        		newTransaction.setAmount(CurrencyConverter.convert(this, newTransaction.getAmount(), newTransaction.getCurrency(), destinationAccount.getCurrency()));
        		//adjust the transaction currency
        		newTransaction.setCurrency(destinationAccount.getCurrency());
        	}
        	//test print string
        	String TPrint = "PRINT TEST T: \n";
			TPrint += newTransaction;
			//save transactions
			if(actionParams.equals("EDIT"))
			{
				//update normally the transaction
				DataManager.replaceTransaction(this, destinationAccount, openedTransaction, newTransaction, true);
			}
			else
			{
				//create also rollback transaction
				if(!(sourceAccount == null))
				{
					//save the new transaction to the source account too
		        	Transaction tOtherAccount = Transaction.newInstance(newTransaction);
			    	// The mirror copy is taken after any currency conversion, so the source
			    	// account receives the negated amount in the destination account's currency. A
			    	// transfer of 100 gives +100 on the destination and -100 on the source. Only
			    	// ADD writes the mirror; EDIT updates the destination account alone.
			    	tOtherAccount.setAmount(tOtherAccount.getAmount()*-1);
			    	DataManager.addTransaction(this, sourceAccount, tOtherAccount, true);
				}
				//save transactions into database
	        	DataManager.addTransaction(this, destinationAccount, newTransaction, true);
	        	//the cleared form adds its next entry to the accounts as now stored
	        	destinationAccount = storedAccount(destinationAccount);
	        	sourceAccount = storedAccount(sourceAccount);
			}
			//in case the transaction is duplicated also on device  calendar
			if(isToDeviceCalendar)
			{
				//reset to allow continuous insertion
	        	clearForm();
	        	// The device event starts and ends at the processing moment.
	        	long cDate = processingDate;
	        	CalendarManager.addCalendarEvent(this, tName, tDescription, country, new Date(cDate), new Date(cDate), 1);
			}
			//ending Activities
			if(actionParams.equals("ADD"))
	        {
	            //reset to allow next event addition
	        	DialogHelper.showTransactionAdded(this);
	        	clearForm();
	        }
			else
	        {
	        	//retrieve all transactions
				ArrayList <Transaction> tList = DataManager.getTransactionAccount(this, newTransaction).getTransactions();
				//go back to transactions chart
				ActivityLauncher.openTransactions(this, "ALL", tList);
	        }
       
    	}
    	catch(RuntimeException e)
    	{
    		e.printStackTrace();
    		//show error message
    		DialogHelper.showSaveError(this);
    	}
    }
    
    //private method to find the stored state of an account by its type and name
    private MoneyAccount storedAccount(MoneyAccount account)
    {
    	for(MoneyAccount stored : DataManager.getMoneyAccounts(this))
    	{
    		if(account != null && stored.getClass() == account.getClass() && stored.getName().equals(account.getName()))
    		{
    			return stored;
    		}
    	}
    	return account;
    }
    
    //private method to set date and time pickers values according to argument
    private void setDatePickers(GregorianCalendar aCal)
    {
    	int year = aCal.get(Calendar.YEAR);
    	int month = aCal.get(Calendar.MONTH);
    	int day = aCal.get(Calendar.DAY_OF_MONTH);
    	
    	int hour = aCal.get(Calendar.HOUR_OF_DAY);
    	int minutes = aCal.get(Calendar.MINUTE);
    	
    	datePicker.init(year, month, day, null);
    	timePicker.setCurrentHour(hour);
    	timePicker.setCurrentMinute(minutes);
    }
    
    //method to read EDIT transaction data to UI
    private void fillFromTransaction()
	{
    	//fill in text fields
		nameEdit.setText(openedTransaction.getName());
		// sign is always 1.0 or -1.0, so this undoes the sign applied on save: an outcome stored
		// as -25.0 is shown as "25.0". It relies on onStart setting sign before this method runs.
		amountEdit.setText(openedTransaction.getAmount()*sign+"");
		countryEdit.setText(openedTransaction.getCountry());
		String fee = openedTransaction.getFeeRate()+"";
		GregorianCalendar processingCal = (GregorianCalendar)CalendarManager.calendarFromMillis(openedTransaction.getProcessingDate());
		GregorianCalendar creationCal = (GregorianCalendar)CalendarManager.calendarFromMillis(openedTransaction.getCreationDate());
		
		//get category index from array list
		int index = categories.indexOf(openedTransaction.getCategory());	
		categorySpinner.setSelection(index);
		//set currency of transaction
		String[] currencyCodes = getResources().getStringArray(R.array.currencies);
		int spinnerTPosition = CurrencyConverter.findCodeIndex(currencyCodes, openedTransaction.getCurrency());
		currencySpinner.setSelection(spinnerTPosition);
		
		//set fee checkbox
		if(!fee.equals("0.0"))
		{
			feeCheck.setChecked(true);
			//the edit form takes the fee as a percent, as the rate is worked out again on save
			feeEdit.setText(openedTransaction.getFeeRate()*100+"");
		}
		//set periodic checkbox
		if(openedTransaction.isPeriodic())
		{
			periodicCheck.setChecked(true);
			periodicLayout.setVisibility(View.VISIBLE);
			periodEdit.setText(String.valueOf(openedTransaction.getPeriod()));
		}
		else
		{
			periodicLayout.setVisibility(View.GONE);
			periodicCheck.setChecked(false);
		}
		//set today and calendar checkboxes
		if(!processingCal.equals(creationCal))
		{
			todayCheck.setChecked(false);
			dateLayout.setVisibility(View.VISIBLE);
			//set calendar
			setDatePickers(processingCal);
		}
		else
		{
			todayCheck.setChecked(true);
			dateLayout.setVisibility(View.GONE);
		}
		//set calendar
		if(openedTransaction.isToDeviceCalendar())
		{
			calendarCheck.setChecked(true);
		}
		else
		{
			calendarCheck.setChecked(false);
		}
		//set description box too
		descriptionEdit.setText(openedTransaction.getDescription());
	}
    
    //private method to load categories
	private void loadCategories()
	{
		//load amount to obtain income or expense categories
		try
		{
			//transform sign in positive or negative amount
			amount = Double.parseDouble(amountEdit.getText().toString()) * sign;
			
			//nullify errors
			amountError.setVisibility(View.GONE);
		}
		catch(NumberFormatException e)
		{
			DialogHelper.showAmountError(this);
			e.printStackTrace();
		}
		//retrieve expense or income categories
		if(amount < 0)
		{
			categories = DataManager.getExpenseCategories(this);
			categoryType = 2; //case 2: outcome
		}
		else if(amount > 0)
		{
			categories = DataManager.getEarnCategories(this);
			categoryType = 1; //case 1: income
		}
		else
		{
			DialogHelper.showAmountError(this);
			return;
		}
		// The adapter is rebuilt on each call, so the spinner always shows the list chosen above.
		categoryAdapter = new RemovableItemAdapter(this, R.layout.spinner_start_header, categories, true, categoryType);
		categorySpinner.setAdapter(categoryAdapter);
		//if boolean is true select the last category
		if(selectLastCategory)
		{
			categorySpinner.setSelection(categories.size()-2);
		}
	}   
    
	//method to provide the currency exchange rate
	public void showInputDialog() 
	{
	  // This asks for an exchange rate. The OK listener receives the input field to read the typed
	  // value.
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  builder.setTitle(R.string.exchange_rate);
	  builder.setMessage(R.string.set_exchange_rate);
	  final EditText input = new EditText(this);
	  //create linearlayout
	  LinearLayout lin = new LinearLayout(this);
	  //set orientation of layout
	  lin.setOrientation(LinearLayout.VERTICAL);
	  lin.addView(input);
	  //set alert dialog view
	  builder.setView(lin);
	  //add listener to box buttons
	  builder.setPositiveButton(R.string.ok, new TransactionSaveDialogListener(this, input));
	  builder.setNegativeButton(R.string.cancel, new AddTransactionCancelListener(this));
	  //show dialog
	  builder.show();
	}
	
	//amount edittext listener 
	private final TextWatcher amountWatcher = new AmountTextWatcher(this);

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) 
	{
		// The drawer toggle needs the new configuration so its icon stays correct after rotation.
		super.onConfigurationChanged(newConfig);
		//pass any configuration change to manage rotation properly
		drawerToggle.onConfigurationChanged(newConfig);
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.new_transaction_activity);

	     //allow all StrictMode operations
	     StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	     // The thread policy belongs to the main thread, so lifting all checks here also affects
	     // every other activity on it.
	     StrictMode.setThreadPolicy(policy);
	     
	     //get action parameters and initialize related widgets
	     Intent mIntent = getIntent();
	     transactionParams = mIntent.getStringExtra("TransactionParams");
	     actionParams = mIntent.getStringExtra("ActionParams");
	     // Without extras, the static accounts keep whatever an earlier launch stored.
	     Bundle aBundle = getIntent().getExtras();
	     if (aBundle != null)
	     {
	        sourceAccount = (MoneyAccount) aBundle.getParcelable("SourceAccount");
	        destinationAccount = (MoneyAccount) aBundle.getParcelable("DestinationAccount");
	     }  
	     //get parcelable transaction
	     if(actionParams.equals("EDIT") && aBundle != null)
         {
	    	 openedTransaction = (Transaction) aBundle.getParcelable("OpenedTransaction");
         }
	     
	     //set action bar properties
	     actionBar = getActionBar();
		 if(actionBar != null)
		 {
		    actionBar.setDisplayHomeAsUpEnabled(true);
		    actionBar.setDisplayShowHomeEnabled(true);
		    actionBar.setDisplayUseLogoEnabled(true);
		    actionBar.setHomeButtonEnabled(true);
		    actionBar.setDisplayShowTitleEnabled(false);
		 }
    	
    	//initialize drawer widgets
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.addTransactionLayout);
		scrollView = (ScrollView) findViewById(R.id.addTransactionScrollView);
		transferLayout = (LinearLayout) findViewById(R.id.transferLayout);
		// The optional sections start hidden; their checkboxes, and onStart for transfers, open
		// them.
		transferLayout.setVisibility(View.GONE);
		feeLayout = (LinearLayout) findViewById(R.id.feeLayout);
		feeLayout.setVisibility(View.GONE);
		periodicLayout = (LinearLayout) findViewById(R.id.periodLayout);
		periodicLayout.setVisibility(View.GONE);
		dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
		dateLayout.setVisibility(View.GONE);
		//set values to widgets
		nameEdit = (EditText) findViewById(R.id.tNameEdit);
		amountEdit = (EditText) findViewById(R.id.tAmountEdit);
		feeEdit = (EditText) findViewById(R.id.tFeeEdit);
		countryEdit = (EditText) findViewById(R.id.tCountryEdit);
		periodEdit = (EditText) findViewById(R.id.tPeriodEdit);
		descriptionEdit = (EditText) findViewById(R.id.tDescriptionEdit);
		datePicker = (DatePicker) findViewById(R.id.tDatePicker);
		timePicker = (TimePicker) findViewById(R.id.tTimePicker);
		typeIcon = (ImageView) findViewById(R.id.incomeLabelIV);
		
		//set checkboxes
		transferCheck = (CheckBox) findViewById(R.id.transferCheckBox);
		transferCheck.setOnClickListener(new TransactionCheckboxListener(this));
		feeCheck = (CheckBox) findViewById(R.id.feeCheckBox);
		feeCheck.setOnClickListener(new TransactionCheckResetListener(this));
		countryCheck = (CheckBox) findViewById(R.id.countryCheckBox);
		countryCheck.setOnClickListener(new AddTransactionToggleListener(this));
		calendarCheck = (CheckBox) findViewById(R.id.calendarCheckBox);
		
		//listener for periodic transaction
		periodicCheck = (CheckBox) findViewById(R.id.periodicCheckBox);
		periodicCheck.setOnClickListener(new AddTransactionPeriodicToggleListener(this));
		//listener for today date
		todayCheck = (CheckBox) findViewById(R.id.dateCheckBox);
		todayCheck.setOnClickListener(new AddTransactionTodayToggleListener(this));
		//initialize error
		amountError = (TextView) findViewById(R.id.amountError);
		//set spinner parameters
		categorySpinner = (Spinner) findViewById(R.id.categorySpinner);
		categorySpinner.setOnItemSelectedListener(new AddTransactionSpinnerListener(this));
		//add listener to amount input to validate
		amountEdit.addTextChangedListener(amountWatcher);
		//set spinner listener
		categorySpinner.setOnItemSelectedListener(new TransactionSpinnerListener(this));
		currencySpinner = (Spinner) findViewById(R.id.currencySpinner);
		currencySpinner.setOnItemSelectedListener(new TransactionSpinnerNoopListener(this));
		//set currencies spinner
		ArrayAdapter<CharSequence> currencySpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.currencies, R.layout.spinner_start_header);						
		currencySpinner.setAdapter(currencySpinnerAdapter);
		try
		{
			//set drawer shadow
			drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		//set list background
		drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.slide_list_background));
		//set up account list
       this.setupAccountList();
       //create the drawer toggle
       try
       {
      	 	drawerToggle = new TransactionDrawerToggleListener(this, this, drawerLayout);
       }
       catch(RuntimeException e)
       {
      	 System.out.println("UNKNOWN ERROR: \n");
      	 e.printStackTrace();
       }
       //set drawer listener
       drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		//Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_transaction, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) 
    {    	
    	//drawer toggle
    	if(drawerToggle.onOptionsItemSelected(item))
		{
    		return true;
		}
    	 //Handle action bar item clicks here.
        switch (item.getItemId()) 
        {
            case R.id.action_home:
            {
            	ActivityLauncher.openHome(this);
            	return true;
            }
            case R.id.about:
            {
            	//start info activity
            	ActivityLauncher.openInfo(this);
            	return true;
            }
            case R.id.action_statistics:
            {
            	//start statistics activity
            	if (!BillingManager.hasPro(this) && !BillingManager.isBlocked(this)) {
            		DialogHelper.showActionDialog(this);
            	} else {
            		ActivityLauncher.openCharts(this, DataManager.getTransactionList(this));
            	}
            	return true;
            }
            case R.id.clearPrefs:
            {
            	//reset to allow next event addition
                clearForm();
                return true;
            }
            case R.id.saveTransaction:
            {
            	//switch based on the account type
            	if(destinationAccount instanceof CreditCard)
            	{
            		//check credit card limit and save if success
            		this.checkCreditCardLimit();
            	}
            	else if(destinationAccount instanceof Investment)
            	{
            		//check if investment is expired and save if not expired
            		this.checkInvestmentExpiry();
            	}
            	else
            	{
            		//create the new transaction and save it
                	saveTransaction();
            	}
            	return true;
            }
            case R.id.export:
            {
            	//call static method
            	DataManager.exportData(this);
            	return true;
            }
            case R.id.send_report:
            {
            	//call static method
            	SystemUtils.sendErrorReport(this);
            	return true;
            }
            case R.id.settings:
            {
            	//start settings activity
            	ActivityLauncher.openSettings(this, false);
            	return true;
            }
            case R.id.action_preferences : 
            {
            	//start preferences activity
				ActivityLauncher.openSettings(this, false);
				return true;
            }
            default:
            {
            	return super.onOptionsItemSelected(item);
            }
        }
    }

	@Override
	public void onPause() 
	{
	    super.onPause();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) 
	{
	    super.onPostCreate(savedInstanceState);
	    // Syncing after creation makes the toggle icon match the drawer's restored open or closed
	    // state.
	    drawerToggle.syncState();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
	    //drawer call on the account list
	    drawerLayout.isDrawerOpen(listView);
	    //rebuild menu
	    return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() 
	{
	    super.onResume();
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		
		try
		{
			//check income or outcome intent
			if(transactionParams.equals("INCOME"))
			{
				//set income icon
				typeIcon.setImageResource(R.drawable.ic_menu_upload_you_tube);
				sign = 1.0;
			}
			else if(transactionParams.equals("OUTCOME"))
			{
				//set outcome icon
				typeIcon.setImageResource(R.drawable.ic_menu_upload);
				sign = -1.0;
			}
			else
			{
				// Any TransactionParams other than INCOME or OUTCOME is treated as a transfer:
				// positive sign, fee mode 0, and the transfer, periodic and date sections opened.
				transferCheck.setChecked(true);
				feeMode = 0;
				transferLayout.setVisibility(View.VISIBLE);
				sign = 1.0;
				//set by default to periodic layout
				periodicCheck.setChecked(true);
				periodicLayout.setVisibility(View.VISIBLE);
				//set by default to date layout
				todayCheck.setChecked(false);
				dateLayout.setVisibility(View.VISIBLE);
			}
			
			//fill in data according to the transaction
			if(actionParams.equals("EDIT"))
			{
				// This must follow the sign setup above because fillFromTransaction multiplies the
				// stored amount by sign. onStart runs on every return to the activity, so in EDIT
				// mode the fields are refilled from openedTransaction each time.
				fillFromTransaction();
			}
			
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}
}
