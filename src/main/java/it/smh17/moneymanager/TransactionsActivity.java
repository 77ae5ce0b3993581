/*
 * Shows the stored transactions as a list that the user narrows in three stages, each picked by a
 * spinner: a type filter (income, expense, settled, pending, periodic or all), a time period
 * (today, this month, this year, a custom range or all) and a sort order. The full list arrives as
 * a parcelable extra. It is kept in static fields together with the visible result, so listener
 * classes and the static getters and setters reach the same state. refreshTransactions rebuilds
 * the visible list from that state and binds a new adapter each time. A context menu edits or
 * deletes a row, and the action bar and side drawer lead to other screens, a text search, an
 * export task and a summary box whose visibility is kept in preferences.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.SettingsSummaryFragment;
import app.listeners.TransactionDateTimeListener;
import app.listeners.TransactionItemClickListener;
import app.listeners.TransactionSearchDialogListener;
import app.listeners.TransactionsCancelListener;
import app.listeners.TransactionsDatePickerListener;
import app.listeners.TransactionsDrawerToggle;
import app.listeners.TransactionsExportTask;
import app.listeners.TransactionsFilterSpinnerListener;
import app.listeners.TransactionsSortSpinnerListener;
import app.listeners.TransactionsSpinnerListener;
import app.ui.adapter.StringArrayAdapter;
import app.ui.adapter.animated.ScrollSpeedListener;
import app.ui.adapter.animated.TransactionAdapter;
import app.data.DataManager;
import app.data.TransactionFilter;
import app.data.TransactionFilters;
import app.data.TransactionFilters2;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingManager;
import app.widgets.CalendarPickerListener;
import app.widgets.DateRangeDialog;

import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.widget.SelectAgainSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TransactionsActivity extends FragmentActivity
{
	/**
	 * Full set passed in the launching intent; every refresh filters from this list, so removing
	 * an item here is what keeps it out of later lists. Because it is static it outlives one
	 * instance, and it keeps its contents when a new launch carries no extras.
	 */
	private static ArrayList<Transaction> allTransactions;
	/**
	 * List the adapter currently shows, so context menu positions index into it. setTransactions
	 * lets outside code replace it, and a refresh with isSearching true then displays it with no
	 * filtering or sorting.
	 */
	private static ArrayList<Transaction> currentList;
	
	// Spinner Params
	// Filter
	public static final int ALL_ID = 0;
	/**
	 * Filter values must match positions in the transactions_filter_by_list array, since
	 * refreshTransactions switches on the spinner's selected position.
	 */
	public static final int IN_ID = 1;
	public static final int OUT_ID = 2;
	public static final int ALL_PROCESSED_ID = 3;
	public static final int PROCESSED_IN_ID = 4;
	public static final int PROCESSED_OUT_ID = 5;
	public static final int ALL_PENDING_ID = 6;
	public static final int PENDING_IN_ID = 7;
	public static final int PENDING_OUT_ID = 8;
	public static final int ALL_PERIODIC_ID = 9;
	public static final int PERIODIC_IN_ID = 10;
	public static final int PERIODIC_OUT_ID = 11;
	// Order
	public static final int DEFAULT_ID = 0;
	/**
	 * Sort values must match positions in transactions_order_by_list; position 0 and
	 * ASCENDING_CREATION_DATE_ID produce the same order.
	 */
	public static final int ASCENDING_NAME_ID = 1;
	public static final int DESCENDING_NAME_ID = 2;
	public static final int ASCENDING_AMOUNT_ID = 3;
	public static final int DESCENDING_AMOUNT_ID = 4;
	public static final int ASCENDING_CATEGORY_ID = 5;
	public static final int DESCENDING_CATEGORY_ID = 6;
	public static final int ASCENDING_CURRENCY_ID = 7;
	public static final int DESCENDING_CURRENCY_ID = 8;
	public static final int ASCENDING_COUNTRY_ID = 9;
	public static final int DESCENDING_COUNTRY_ID = 10;
	public static final int ASCENDING_PROCESSING_DATE_ID = 11;
	public static final int DESCENDING_PROCESSING_DATE_ID = 12;
	public static final int ASCENDING_CREATION_DATE_ID = 13;
	public static final int DESCENDING_CREATION_DATE_ID = 14;
	// Interval
	public static final int ALL_INTERVALS_ID = 0;
	/**
	 * Period values must match positions in transactions_filter_interval_list; CUSTOM_ID depends
	 * on fromDate and toDate being set.
	 */
	public static final int TODAY_ID = 1;
	public static final int THIS_MONTH_ID = 2;
	public static final int THIS_YEAR_ID = 3;
	public static final int CUSTOM_ID = 4;

	/**
	 * Raw "ListParams" string from the launching intent, overwritten on every onCreate.
	 */
	public static String listParams;
	private static boolean summaryShown = true;
	/**
	 * Bounds of the custom range, written through setFromDate and setToDate and passed to the
	 * date-range filter methods whenever customRange is true.
	 */
	private static GregorianCalendar fromDate;
	private static GregorianCalendar toDate;
	
	/**
	 * While true, the type stage of refreshTransactions uses the date-range variant of each
	 * filter. The today, this-month and this-year periods clear it, and setCustomRange sets it
	 * from outside.
	 */
	private static boolean customRange = false;
	
	/**
	 * Handed to the range dialog opened by showDatePicker; the second listener is exposed through
	 * getToDateListener.
	 */
	public final CalendarPickerListener fromDateListener = new TransactionDateTimeListener(this);
	private final CalendarPickerListener toDateListener = new TransactionsDatePickerListener(this);

	private ActionBar actionBar;
	private FragmentManager fragmentManager;
	
	private TransactionsDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private RelativeLayout contentLayout;
	private ListView drawerList;
	
	private LinearLayout summaryBox;
	private Spinner typeSpinner;
	private Spinner orderSpinner;
	private SelectAgainSpinner intervalSpinner;
	private StringArrayAdapter intervalAdapter;
	
	private ListView transactionList;
	private TransactionAdapter listAdapter;
	
	private ScrollSpeedListener scrollListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transactions_lists);
		Bundle b = getIntent().getExtras();
		// Without extras, allTransactions keeps whatever an earlier instance loaded.
		if( b != null )
			allTransactions = b.getParcelableArrayList("Transactions");
		actionBar = getActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		fragmentManager = getSupportFragmentManager();
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		summaryBox = (LinearLayout) findViewById(R.id.summary_box_container);
		// Creating summary box
		if (savedInstanceState == null) {
			// Added only on a fresh start, because after recreation the fragment manager restores
			// the fragment already added; adding it again would stack a second copy.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.summary_box_container, new SettingsSummaryFragment(), "SummaryBox");
			transaction.commit();
		}
		transactionList = (ListView) findViewById(R.id.transactions_transactions_list);
		registerForContextMenu(transactionList);
		// The three spinners are read only by position in refreshTransactions, so their resource
		// arrays must keep the order of the ID constants above.
		typeSpinner = (Spinner) findViewById(R.id.transactions_filter_by_spinner);
		ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(this, 
				R.array.transactions_filter_by_list, R.layout.spinner_item);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(new TransactionsSpinnerListener(this));
		intervalSpinner = (SelectAgainSpinner) findViewById(R.id.transactions_filter_by_interval_spinner);
		intervalAdapter = new StringArrayAdapter(this, getResources().getStringArray(R.array.transactions_filter_interval_list));
		intervalSpinner.setAdapter(intervalAdapter);
		intervalSpinner.setOnItemSelectedListener(new TransactionsFilterSpinnerListener(this));
		orderSpinner = (Spinner) findViewById(R.id.transactions_order_by_spinner);
		ArrayAdapter<CharSequence> orderAdapter = ArrayAdapter.createFromResource(this, 
				R.array.transactions_order_by_list, R.layout.spinner_item);
		orderSpinner.setAdapter(orderAdapter);
		orderSpinner.setOnItemSelectedListener(new TransactionsSortSpinnerListener(this));
		listParams = getIntent().getStringExtra("ListParams");
		try
		{
			// A failure here is logged and skipped so the screen still opens without a drawer
			// shadow.
			drawerLayout.setDrawerShadow(R.drawable.ic_drawer, Gravity.START);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), 
				R.color.main_background_color));
		setupDrawerList();
		try
		{
			drawerToggle = new TransactionsDrawerToggle(this, this, drawerLayout);
		}
		catch(RuntimeException e)
		{
			System.out.println("UNKNOWN ERROR: \n");
			e.printStackTrace();
		}
		// Registering the toggle as the drawer listener lets it follow drawer open and close
		// events.
		drawerLayout.setDrawerListener(drawerToggle);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Applies the saved summary visibility before building the list; onResume, which follows,
		// builds the list again from the same selections.
		try
		{
			updateSummaryState();
			refreshTransactions(false);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			refreshTransactions(false);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Rebuilds currentList from allTransactions in three stages: type, period, then order. For
	 * example, type IN_ID (1), period THIS_MONTH_ID (2) and order DESCENDING_AMOUNT_ID (4), with
	 * no custom range, runs incomeTransactions, then selectThisMonth, then sortByAmountDescending.
	 * With isSearching true all stages are skipped and currentList is shown as it stands. A
	 * RuntimeException is logged, and if it occurs before setAdapter the previous adapter stays in
	 * place.
	 */
	private void refreshTransactions(boolean isSearching)
	{
		try
		{
			int position = typeSpinner.getSelectedItemPosition();
			int intervalPosition = intervalSpinner.getSelectedItemPosition();
			int orderPosition = orderSpinner.getSelectedItemPosition();
			System.out.println("SELECTED LIST PARAMS: Type="+position+"; Order="+orderPosition+"; Interval="+intervalPosition);
			if( !isSearching ) // IF you aren't searching make the filters
			{
				// Type stage: each case uses the date-range variant with fromDate and toDate when
				// customRange is set, and the unbounded filter otherwise.
				switch(position)
				{
				case OUT_ID:
				{
					if(customRange)
						currentList = TransactionFilters.filterNegativeExpensesBetween(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilters.filterNegativeTransactions(allTransactions);
					break;
				}
				case IN_ID:
				{
					if(customRange)
						currentList = TransactionFilter.incomeBetween(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilter.incomeTransactions(allTransactions);
					break;
				}
				case ALL_PROCESSED_ID:
				{
					if(customRange)
						currentList = TransactionFilters2.selectSettledInDateRange(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilters2.selectSettled(allTransactions);
					break;
				}
				case PROCESSED_IN_ID:
				{
					if(customRange)
						currentList = TransactionFilter.settledOneTimeIncomeBetween(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilter.settledOneTimeIncome(allTransactions);
					break;
				}
				case PROCESSED_OUT_ID:
				{
					if(customRange)
						currentList = TransactionFilters.filterSettledExpensesBetween(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilters.filterSettledSingleExpenses(allTransactions);
					break;
				}
				case ALL_PENDING_ID:
				{
					if(customRange)
						currentList = TransactionFilters2.selectPendingInDateRange(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilters2.selectPending(allTransactions);
					break;
				}
				case PENDING_IN_ID:
				{
					if(customRange)
						currentList = TransactionFilter.pendingOneTimeIncomeBetween(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilter.pendingOneTimeIncome(allTransactions);
					break;
				}
				case PENDING_OUT_ID:
				{
					if(customRange)
						currentList = TransactionFilters.filterPendingExpensesBetween(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilters.filterPendingSingleExpenses(allTransactions);
					break;
				}
				case ALL_PERIODIC_ID:
				{
					if(customRange)
						currentList = TransactionFilters2.selectPeriodicInDateRange(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilters2.selectPeriodic(allTransactions);
					break;
				}
				case PERIODIC_IN_ID:
				{
					if(customRange)
						currentList = TransactionFilter.periodicIncomeBetween(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilter.periodicIncome(allTransactions);
					break;
				}
				case PERIODIC_OUT_ID:
				{
					currentList = TransactionFilters.filterPeriodicExpenses(allTransactions);
					if(customRange)
						currentList = TransactionFilters.filterPeriodicExpensesBetween(
								allTransactions, 
								fromDate, 
								toDate);
					else currentList = TransactionFilters.filterPeriodicExpenses(allTransactions);
					break;
				}
				// Position 0, or any unknown position, takes every transaction, either limited to
				// the custom range or ordered by creation date.
				case ALL_ID: // ALL
				default:
				{
					if(customRange)
						currentList = TransactionFilters2.selectInDateRange(
								allTransactions, 
								fromDate,
								toDate);
					else currentList = TransactionFilters2.sortByCreationDate(allTransactions);
					break;
				}
				}
				// Snapshot of the type-stage result, used as the list when the period is "all" and
				// no custom range is active.
				ArrayList<Transaction> notChangedList = Transaction.newTransactionListInstance(currentList);
				// Interval
				switch(intervalPosition)
				{
				// Picking today, this month or this year clears the custom range for later passes.
				// The type stage above has already read customRange, so a range picked earlier
				// still narrows this pass before the period filter runs.
				case TODAY_ID:
				{
					customRange = false;
					currentList = TransactionFilters2.selectToday(currentList);
					break;
				}
				case THIS_MONTH_ID:
				{
					customRange = false;
					currentList = TransactionFilters2.selectThisMonth(currentList);
					break;
				}
				case THIS_YEAR_ID:
				{
					customRange = false;
					currentList = TransactionFilters2.selectThisYear(currentList);
					break;
				}
				// The picker opens only while no range is active, and until a range is chosen the
				// list stays as the type stage left it. When customRange is already true, the type
				// stage has applied the range and this case adds nothing.
				case CUSTOM_ID:
				{
					if(!customRange)
						showDatePicker();
					break;
				}
				// While a custom range is still active, the range-limited list is kept, so
				// choosing "all" does not widen it on its own.
				case ALL_INTERVALS_ID:
				default:
				{
					if(!customRange)
						currentList = notChangedList;
					break;
				}
				}
				// The order stage runs last, on whatever the period stage left.
				switch(orderPosition) // Order
				{
				case ASCENDING_NAME_ID:
					currentList = TransactionFilters2.sortByName(currentList);
					break;
				case DESCENDING_NAME_ID:
					currentList = TransactionFilters2.sortByNameDescending(currentList);
					break;
				case ASCENDING_AMOUNT_ID:
					currentList = TransactionFilters2.sortByAmount(currentList);
					break;
				case DESCENDING_AMOUNT_ID:
					currentList = TransactionFilters2.sortByAmountDescending(currentList);
					break;
				case ASCENDING_CATEGORY_ID:
					currentList = TransactionFilters2.sortByCategory(currentList);
					break;
				case DESCENDING_CATEGORY_ID:
					currentList = TransactionFilters2.sortByCategoryDescending(currentList);
					break;
				case ASCENDING_CURRENCY_ID:
					currentList = TransactionFilters2.sortByCurrency(currentList);
					break;
				case DESCENDING_CURRENCY_ID:
					currentList = TransactionFilters2.sortByCurrencyDescending(currentList);
					break;
				case ASCENDING_COUNTRY_ID:
					currentList = TransactionFilters2.sortByCountry(currentList);
					break;
				case DESCENDING_COUNTRY_ID:
					currentList = TransactionFilters2.sortByCountryDescending(currentList);
					break;
				case ASCENDING_PROCESSING_DATE_ID:
					currentList = TransactionFilters2.sortByProcessingDate(currentList);
					break;
				case DESCENDING_PROCESSING_DATE_ID:
					currentList = TransactionFilters2.sortByProcessingDateDescending(currentList);
					break;
				case DESCENDING_CREATION_DATE_ID:
					currentList = TransactionFilters2.sortByCreationDateDescending(currentList);
					break;
				case ASCENDING_CREATION_DATE_ID:
				case DEFAULT_ID:
				default:
					currentList = TransactionFilters2.sortByCreationDate(currentList);
					break;
				}
			}
			// A new scroll listener and a new adapter built around it are created on every pass,
			// and the item click listener is attached again.
			scrollListener = new ScrollSpeedListener(); 
			transactionList.setOnScrollListener(scrollListener);
			listAdapter = new TransactionAdapter(
					getApplicationContext(), 
					scrollListener, 
					currentList);
			transactionList.setAdapter(listAdapter);
			transactionList.setOnItemClickListener(new TransactionItemClickListener(this));
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Static entry point that lets other classes run the private refresh on a given activity; pass
	 * true to show currentList without filtering or sorting.
	 */
	public static void reloadTransactions(TransactionsActivity activity, boolean isSearching)
	{
		activity.refreshTransactions(isSearching);
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
	{
		// Only the transaction list gets the transaction menu; any other view registered for a
		// context menu gets none.
		if( v.getId() == R.id.transactions_transactions_list )
		{
			super.onCreateContextMenu(menu, v, menuInfo);
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.transaction_menu, menu);
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The pressed row's position indexes currentList, which is the list the adapter was built
		// from, so the two must stay in step.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo)item.getMenuInfo();
		int index = info.position;
		Transaction t = currentList.get(index);
		// Derived entries cannot be edited or deleted here: a notice is shown, and returning false
		// lets normal menu processing continue.
		if(t.isDerived())
		{
			DialogHelper.showNoticeR(this);
			return false;
		}
		switch(item.getItemId())
		{
		case R.id.delete_transaction_menu_button:
		{
			try
			{
				// The change is persisted first, then the entry is dropped from both lists.
				// allTransactions.remove matches by equals, and the refresh rebuilds currentList
				// from allTransactions in any case.
				DataManager.updateTransaction(this, t, true);
				currentList.remove(index);
				allTransactions.remove(t);
				refreshTransactions(false);
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
			return true;
		}
		case R.id.edit_transaction_menu_button:
		{
			try
			{
				// The edit screen is opened with the account that DataManager looks up for this
				// transaction.
				ActivityLauncher.editTransaction(this, DataManager.getTransactionAccount(this, t), t);
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
			return true;
		}
		default: return false;
		}
	}
	private void setupDrawerList()
	{
		// Builds the drawer menu and routes item taps to DrawerItemClickListener, which receives
		// both the drawer and the list.
		MenuAdapter adapter = MenuFactory.buildMenu(this, true);
		drawerList = (ListView) findViewById(R.id.drawer_list);
		drawerList.setBackgroundColor(
				ContextCompat.getColor(getApplicationContext(), R.color.background_color_one)
		);
		if( drawerList != null )
			drawerList.setAdapter(adapter);
		if( drawerList != null )
			drawerList.setOnItemClickListener(new DrawerItemClickListener(
					this, 
					drawerLayout, 
					drawerList));
	}
	private void loadTransactionsInBackground()
	{
		TransactionsExportTask exportTask = new TransactionsExportTask(this);
		exportTask.execute();
	}
	/**
	 * The EditText sits in a vertical layout and is passed to the positive-button listener, so
	 * that listener can read the typed text when Search is pressed.
	 */
	private void showInputDialog()
	{
		AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
		inputDialog.setTitle(R.string.search);
		inputDialog.setMessage(R.string.search_description);
		final EditText input = new EditText(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(input);
		inputDialog.setView(layout);
		inputDialog.setPositiveButton(R.string.search, new TransactionSearchDialogListener(this, input));
		inputDialog.setNegativeButton(R.string.cancel, new TransactionsCancelListener(this));
		inputDialog.show();
	}
	/**
	 * Applies the stored preference. This method does not change summaryShown itself.
	 */
	private void updateSummaryState()
	{
		boolean s = PreferenceStore.isSummaryVisible(this);
		if( s ) showSummary();
		else hideSummary();
	} 
	/**
	 * Shows the box and gives the list a 20 dp top margin and a 110 dp bottom margin. The choice
	 * is saved to preferences, so later starts and the VAT screen show the same state.
	 */
	private void showSummary()
	{
		summaryBox.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) transactionList.getLayoutParams();
		params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
		transactionList.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, true);
	}
	/**
	 * The hidden state uses a 20 dp margin at both top and bottom and also saves the choice.
	 */
	private void hideSummary()
	{
		summaryBox.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) transactionList.getLayoutParams();
		int dp = SystemUtils.dpToPx(this, 20);
		params.setMargins(0, dp, 0, dp);
		transactionList.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, false);
	}
	/**
	 * Decides from the stored preference rather than from summaryShown.
	 */
	private void toggleSummary()
	{
		try
		{
			if(PreferenceStore.isSummaryVisible(this))
			{
				hideSummary();
				summaryShown = false;
			}
			else
			{
				showSummary();
				summaryShown = true;
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}		
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.transaction_actionbar_menu, menu);
		return super.onCreateOptionsMenu(menu); 
	}
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
	{
    	// The summary toggle is hidden while the drawer is open.
    	boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.show_summary).setVisible(!drawerOpen);
	    return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
    	// The drawer toggle sees each item first, so the home button opens or closes the drawer
    	// before the switch is reached.
    	if(drawerToggle.onOptionsItemSelected(item))
    		return true;
        switch (item.getItemId()) 
        {
            case R.id.action_home:
                ActivityLauncher.openHome(this);
                return true;
            case R.id.action_live_alarm:
            	ActivityLauncher.openMoneyDestination(this, "CUSTOM_TRANSACTION", null);
            	return true;
            case R.id.action_preference:
                ActivityLauncher.openSettings(this, false);
                return true;
            case R.id.action_settings:
                ActivityLauncher.openSettings(this, false);
                return true;
            case R.id.action_overview:
             	ActivityLauncher.openGeneralSituation(this);
                return true;
            case R.id.action_info:
            	ActivityLauncher.openInfo(this);
            	return true;
            case R.id.action_recalculate:
            	DataManager.recalculateAll(this);
            	return true;
            case R.id.action_export_import_local:
            	// Without pro and without the blocked flag, a dialog is shown instead; with either
            	// flag set, the export task starts.
            	if(!BillingManager.hasPro(this) && !BillingManager.isBlocked(this))
            		DialogHelper.showActionDialog(this);
            	else loadTransactionsInBackground();
            	return true;
            case R.id.show_summary:
            	toggleSummary();
            	return true;
            case R.id.error_report:
            	SystemUtils.sendErrorReport(this);
            	return true;
            case R.id.search:
            	showInputDialog();
            	return true;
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
		// Called after restoration so the toggle icon matches whether the drawer is open.
		drawerToggle.syncState();
	}
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);    
    }
	/**
	 * The static accessors below share the visible list, the range bounds and the custom-range
	 * flag with other classes; each setter returns its argument.
	 */
	public static ArrayList<Transaction> getTransactions()
	{
		return currentList;
	}
	public static ArrayList setTransactions(ArrayList transactions)
	{
		currentList = transactions;
		return transactions;
	}
	public static GregorianCalendar getFromDate()
	{
		return fromDate;
	}
	public static GregorianCalendar setFromDate(GregorianCalendar date)
	{
		fromDate = date;
		return date;
	}
	/**
	 * Needs an instance because toDateListener is held per activity.
	 */
	public static CalendarPickerListener getToDateListener(TransactionsActivity act)
	{
		return act.toDateListener;
	}
	public static GregorianCalendar getToDate()
	{
		return toDate;
	}
	public static GregorianCalendar setToDate(GregorianCalendar date)
	{
		toDate = date;
		return date;
	}
	public static StringArrayAdapter getIntervalAdapter(TransactionsActivity act)
	{
		return act.intervalAdapter;
	}
	/**
	 * Opens the range dialog at the current date and passes it fromDateListener.
	 */
	public void showDatePicker()
	{
		Calendar c = Calendar.getInstance();
		DateRangeDialog dlg = new DateRangeDialog(
				this, 
				"From", 
				fromDateListener, 
				c
		);
		dlg.show();
	}
	/**
	 * Sets the flag that the type stage of refreshTransactions reads, and returns the value.
	 */
	public static boolean setCustomRange(boolean value)
	{
		customRange = value;
		return value;
	}
	public static ActionBar actionBarOf(TransactionsActivity act)
	{
		return act.actionBar;
	}
}
