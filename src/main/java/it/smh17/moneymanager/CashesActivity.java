/*
 * Lists the cash accounts in the order picked in a spinner and offers add, edit, export and
 * summary actions. onCreate reads the action and transaction parameters and the source account
 * from the intent into static fields, then wires the spinner, the context menu, the summary
 * fragment and the drawer. onStart applies the summary preference and calls loadCashes, which
 * fetches the accounts, sorted according to the spinner position, into the static cashes list and
 * rebuilds the adapter. onResume then uses listEmpty to offer adding an account. When a
 * transaction destination is being chosen and exactly one account exists, loadCashes opens the
 * add-transaction screen at once.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

import app.listeners.CashDialogCancelListener;
import app.listeners.CashItemClickListener;
import app.listeners.CashSearchDialogListener;
import app.listeners.CashesDrawerToggle;
import app.listeners.CashesExportTask;
import app.listeners.CashesSpinnerListener;
import app.listeners.SettingsSummaryFragment;
import app.ui.adapter.animated.CashAdapter;
import app.ui.adapter.animated.ScrollSpeedListener;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingManager;

import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.MoneyAccount;

import java.util.ArrayList;

/*
 * Class which manages the Cash Accounts activity
 */
public class CashesActivity extends FragmentActivity {
	
	/**
	 * Set in onCreate from the intent extras; it is passed on as the source when a transaction is
	 * started from this list.
	 */
	private static MoneyAccount sourceAccount;
	
	/**
	 * Compared in loadCashes and onResume with "FOR_TRANSACTION_DESTINATION" to tell destination
	 * picking from plain browsing.
	 */
	private static String actionParams;
	
	/**
	 * Passed to ActivityLauncher.addTransaction and to DialogHelper. The value
	 * "TRANSFER_TRANSACTION_FROM" turns off the single-account shortcut in loadCashes.
	 */
	private static String transactionParams;
	
	/**
	 * These ids equal positions in the order spinner's string array; loadCashes maps each to a
	 * DataManager sort key. Position 0, and any position without a case, gives the unsorted
	 * getCashAccounts list.
	 */
	public static final int DEFAULT_ID = 0;
	
	public static final int ASCENDING_NAME_ID = 1;
	
	public static final int DESCENDING_NAME_ID = 2;
	
	public static final int ASCENDING_INITIAL_BALANCE_ID = 3;
	
	public static final int DESCENDING_INITIAL_BALANCE_ID = 4;
	
	public static final int ASCENDING_CURRENT_BALANCE_ID = 5;
	
	public static final int DESCENDING_CURRENT_BALANCE_ID = 6;
	
	public static final int ASCENDING_COUNTRY_ID = 7;
	
	public static final int DESCENDING_COUNTRY_ID = 8;
	
	public static final int ASCENDING_CURRENCY_ID = 9;
	
	public static final int DESCENDING_CURRENCY_ID = 10;
	
	public static final int ASCENDING_CREATION_DATE = 11;
	
	public static final int DESCENDING_CREATION_DATE = 12;
	
	private DrawerLayout drawerLayout;
	
	private CashesDrawerToggle drawerToggle;
		
	private RelativeLayout contentLayout;
	
	private LinearLayout summaryBox;
	
	private ActionBar actionBar;
	
	private ListView cashListView;
	
	private ListView drawerListView;
	
	private CashAdapter cashAdapter;
	
	private ScrollSpeedListener scrollListener;
	
	private FragmentManager supportManager;
	
	/**
	 * Shared static list: loadCashes fills it, setCashes replaces it, and the context-menu handler
	 * indexes it by list position, so it must match what the adapter shows.
	 */
	private static ArrayList<Cash> cashes;
	
	/**
	 * Records the result of the last toggle; visibility is decided from PreferenceStore.
	 */
	private static boolean listVisible = true;
	
	/**
	 * Written by loadCashes and read by onResume to decide whether to offer adding an account.
	 */
	private static boolean listEmpty = false;
	
	private Spinner orderSpinner;
	
	/**
	 * Static entry point for code that holds an activity reference. Passing true reuses the
	 * current static list instead of fetching it again.
	 */
	public static void reloadCashes(CashesActivity activity, boolean fromPause) {
		activity.loadCashes(fromPause);
	}
	
	public static ArrayList<Cash> getCashes() {
		return cashes;
	}
	
	/**
	 * Stores the list and returns the stored reference for chaining.
	 */
	public static ArrayList<Cash> setCashes(ArrayList<Cash> cashes) {
		CashesActivity.cashes = cashes;
		return CashesActivity.cashes;
	}
	
	public static String getTransactionParams() {
		return transactionParams;
	}
	
	public static String getActionParams() {
		return actionParams;
	}
	
	public static MoneyAccount getSourceAccount() {
		return sourceAccount;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_layout2);
		// getStringExtra returns null when the launching intent did not include the key.
		this.actionParams = getIntent().getStringExtra("ActionParams");
		this.transactionParams = getIntent().getStringExtra("TransactionParams");
		Bundle extras = getIntent().getExtras();
		if(extras != null)
			this.sourceAccount = (MoneyAccount) extras.getParcelable("SourceAccount");
        this.actionBar = getActionBar();
        if(actionBar != null) {
        	this.actionBar.setDisplayHomeAsUpEnabled(true);
        	this.actionBar.setDisplayShowHomeEnabled(true);	        
        	this.actionBar.setDisplayUseLogoEnabled(true);
        	this.actionBar.setHomeButtonEnabled(true);
        	this.actionBar.setDisplayShowTitleEnabled(false);
        }
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.supportManager = getSupportFragmentManager();
        this.contentLayout = (RelativeLayout) findViewById(R.id.main_layout);
        this.summaryBox = (LinearLayout) findViewById(R.id.summary_box);
		// On recreation the FragmentManager restores the fragment itself, so it is added only on
		// first creation to avoid a duplicate.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = supportManager.beginTransaction();
			fragmentTransaction.add(R.id.summary_box, new SettingsSummaryFragment(), "SummaryBox");
			fragmentTransaction.commit();
		}
		this.cashListView = (ListView) findViewById(R.id.cash_accounts_list);
		// Enables long-press on the list, which leads to onCreateContextMenu and
		// onContextItemSelected.
		this.registerForContextMenu(this.cashListView);
		this.orderSpinner = (Spinner) findViewById(R.id.order_by_spinner);
		// The spinner's entries come from the array whose positions the sort ids above follow;
		// CashesSpinnerListener receives this activity.
		ArrayAdapter<CharSequence> orderSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.order_by_oprions, R.layout.spinner_item_layout);
		this.orderSpinner.setAdapter(orderSpinnerAdapter);
		this.orderSpinner.setOnItemSelectedListener(new CashesSpinnerListener(this));
        try {
    			// A shadow failure is only printed; the drawer works without it.
    			this.drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
        }
        catch(RuntimeException e) {
        	e.printStackTrace();
        }
        this.drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.main_background));
        this.setupDrawerList();
		try {	
			// If construction throws, the exception is printed and drawerToggle stays null for the
			// rest of setup.
			this.drawerToggle = new CashesDrawerToggle(this, this, drawerLayout);			
        }
        catch(RuntimeException e) {
        	System.out.println("UNKNOWN ERROR: \n");
        	e.printStackTrace();
        }
        this.drawerLayout.setDrawerListener(this.drawerToggle);
	}
	
	/**
	 * Static accessor for an instance's action bar; the value is null when getActionBar found
	 * none.
	 */
	public static ActionBar getActionBarOf(CashesActivity activity) {
		return activity.actionBar;
	}	
	
	private void refreshSummaryBox() {
		boolean isVisible = PreferenceStore.isSummaryVisible(this);
		if(isVisible) {
			this.showSummaryBox(); 
		}
		else {
			this.hideSummaryBox(); 
		}
	}
	
	/**
	 * Reached from the backup menu item after the billing checks there.
	 */
	private void startCashSync() {
		CashesExportTask exportTask = new CashesExportTask(this);
		exportTask.execute();
	}
    
    private void hideSummaryBox() {
    	this.summaryBox.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.cashListView.getLayoutParams();
		// With the summary hidden, both list margins are 0dp, so the list takes the full height.
		params.setMargins(0, SystemUtils.dpToPx(this, 0), 0, SystemUtils.dpToPx(this, 0));
		this.cashListView.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, false);
    }
	
	/**
	 * Maps the spinner position to a DataManager sort key, then rebuilds the adapter. For example,
	 * position 4 is DESCENDING_INITIAL_BALANCE_ID and fetches with BY_INITIAL_BALANCE_DESCENDING.
	 * Every failure is caught and printed.
	 */
	private void loadCashes(boolean fromPause) {
		try {
			int orderParam = this.orderSpinner.getSelectedItemPosition();
			System.out.println("SELECTED ORDER PARAM: " + orderParam);
			// With fromPause true the fetch is skipped and the current static list is shown again
			// in its present order.
			if(!fromPause) {
				switch(orderParam) {
					case(ASCENDING_NAME_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_NAME_ASCENDING);
						break;
					}
					case(DESCENDING_NAME_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_NAME_DESCENDING);
						break;
					}
					case(ASCENDING_INITIAL_BALANCE_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_INITIAL_BALANCE_ASCENDING);
						break;
					}
					case(DESCENDING_INITIAL_BALANCE_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_INITIAL_BALANCE_DESCENDING);
						break;
					}
					case(ASCENDING_CURRENT_BALANCE_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_CURRENT_BALANCE_ASCENDING);
						break;
					}
					case(DESCENDING_CURRENT_BALANCE_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_CURRENT_BALANCE_DESCENDING);
						break;
					}
					case(ASCENDING_COUNTRY_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_COUNTRY_ASCENDING);
						break;
					}
					case(DESCENDING_COUNTRY_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_COUNTRY_DESCENDING);
						break;
					}
					case(ASCENDING_CURRENCY_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_CURRENCY_ASCENDING);
						break;
					}
					case(DESCENDING_CURRENCY_ID): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_CURRENCY_DESCENDING);
						break;
					}
					case(ASCENDING_CREATION_DATE): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_CREATION_DATE_ASCENDING);
						break;
					}
					case(DESCENDING_CREATION_DATE): {
						cashes = DataManager.getSortedCashAccounts(this, DataManager.BY_CREATION_DATE_DESCENDING);
						break;
					}
					default: {
						cashes = DataManager.getCashAccounts(this);
						break;
					}
				}
			}
			// When a destination is being chosen and only one account exists, that account becomes
			// the destination without the user picking it. Transfers marked
			// "TRANSFER_TRANSACTION_FROM" still require a manual choice. The adapter is rebuilt
			// below either way.
			if(cashes.size() == 1 && actionParams.equals("FOR_TRANSACTION_DESTINATION") 
					&& !transactionParams.equals("TRANSFER_TRANSACTION_FROM"))
			{
				Cash cash = cashes.get(0);
				ActivityLauncher.addTransaction(this, transactionParams, sourceAccount, cash);
			}
			// listEmpty is reset before the adapter is built and set only for an empty list, so
			// onResume sees the result of this load.
			this.listEmpty  = false;
			// A new scroll listener is made on each load, and the same instance goes to both the
			// ListView and the adapter.
			this.scrollListener = new ScrollSpeedListener();
			this.cashListView.setOnScrollListener(this.scrollListener);
			// The adapter is given the application context, not the activity.
			this.cashAdapter = new CashAdapter(getApplicationContext(), scrollListener, cashes);
			this.cashListView.setAdapter(this.cashAdapter);
			this.cashListView.setOnItemClickListener(new CashItemClickListener(this));
			if(cashes.size() <= 0)
				this.listEmpty = true;
		}
		catch(RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	/*
     * Code responsible for configuring navigation drawer for this activity
     */
	private void setupDrawerList() {
		// The drawer menu is built with the same true flag as the details screen.
		MenuAdapter adapter = MenuFactory.buildMenu(this, true);
		this.drawerListView = (ListView) findViewById(R.id.drawer_list);
		this.drawerListView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_background));
		if(drawerListView != null)
			drawerListView.setAdapter(adapter);
        if(drawerListView != null)
        	drawerListView.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerListView));		
	}
	
    /**
     * Builds a dialog whose body is a single EditText in a vertical LinearLayout. The positive
     * button's CashSearchDialogListener receives that EditText so it can read the input when
     * clicked.
     */
    private void showAddCashDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
        // set title
        alertDialogBuilder.setTitle(R.string.add_cash_title);
 
        // set dialog message
        alertDialogBuilder.setMessage(R.string.add_cash_message_dialog);
 
        EditText input = new EditText(this);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(input);
        
        alertDialogBuilder.setView(container);
        alertDialogBuilder
                .setPositiveButton(R.string.add_cash_title,new CashSearchDialogListener(CashesActivity.this, input))
                .setNegativeButton(R.string.cancel_add_cash_dialog,new CashDialogCancelListener(CashesActivity.this));
 
        // show it
        alertDialogBuilder.show();
    }
    
    private void showSummaryBox() {
    	this.summaryBox.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.cashListView.getLayoutParams();
		// A 110dp bottom margin keeps the last rows clear of the visible summary box.
		params.setMargins(0, SystemUtils.dpToPx(this, 0), 0, SystemUtils.dpToPx(this, 110));
		this.cashListView.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, true);
    }
    
    /**
     * Flips whatever the stored preference says and records the result in listVisible. Failures
     * are printed, and the menu still reports the item as handled.
     */
    private void toggleSummaryBox() {	
    	try {
	    	if(PreferenceStore.isSummaryVisible(this)) {
	    			hideSummaryBox();
	    			this.listVisible = false;
	    	}
	    	else {
	    			showSummaryBox();
	    			this.listVisible = true;
	    	}	    		
    	}
    	catch(RuntimeException e) {
    		e.printStackTrace();
    	}
	}
    
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the drawer toggle's indicator in step with the new configuration; Android calls
		// this only for changes the manifest declares as handled.
		this.drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The long-pressed row's position indexes the static cashes list, which loadCashes set
		// together with the adapter.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = info.position;
	    switch (item.getItemId()) {
	    	case R.id.action_editcash: {
				try {
					ActivityLauncher.editCashAccount(this, cashes.get(position));
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
	    		return true;
	    	}
	        case R.id.action_deletecash: {
				try {
					// Passes the selected account to DataManager.updateCash and then re-fetches
					// with false, so the list reflects the stored data.
					DataManager.updateCash(CashesActivity.this, cashes.get(position));
					loadCashes(false);
					// When no account is left after the reload, the cashes screen is opened again
					// through ActivityLauncher.
					if(cashes.size() == 0) {
						ActivityLauncher.openCashes(this);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
	            return true;
	        }
	        default: {
	            return false;
	        }
	    }
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    // Only the cash list gets this menu; long presses on other registered views inflate
	    // nothing here.
	    if (v.getId() == R.id.cash_accounts_list) {
	        super.onCreateContextMenu(menu, v, menuInfo);
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.cash_item, menu);
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.cash_list_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {	
	    // Pass the event to ActionBarDrawerToggle, if it returns
	    // true, then it has handled the item click
		if(this.drawerToggle.onOptionsItemSelected(item))
	    	return true;
	    // Handle other action bar items...
		switch(item.getItemId()) {
			case R.id.action_home: {
                ActivityLauncher.openHome(this);
				return true;
			}
			case R.id.action_addaccount: {
				ActivityLauncher.addCash(this);
				return true;
			}
			case R.id.action_addcash: {
				this.showAddCashDialog();
				return true;
			}
			case R.id.action_openpage: {
				ActivityLauncher.openSettings(this, false);
				return true;
			}
            case R.id.action_sendreport: {
				SystemUtils.sendErrorReport(this);
            	return true;
            }
            case R.id.action_aboutapplication: {
            	ActivityLauncher.openInfo(this);
            	return true;
            } 
            case R.id.action_backup_cash_account: {
				// The dialog appears only when the user has neither pro nor the isBlocked state.
				// For example, hasPro false with isBlocked true goes straight to startCashSync.
				if(!BillingManager.hasPro(this) && !BillingManager.isBlocked(this))
					DialogHelper.showActionDialog(this);
				else
					startCashSync();
				return true;
			}
            case R.id.action_settings: {
                ActivityLauncher.openSettings(this, false);
				return true;
			}
			case R.id.action_recalculate: {
                DataManager.recalculateAll(this);
				return true;
			}
            case R.id.action_showdetails: {
            	this.toggleSummaryBox();
            	return true;
            }
            case R.id.action_helpandsupport: {
            	ActivityLauncher.openHelp(this);
            	return true;
            }
		}
		return super.onOptionsItemSelected(item);

	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides the show-details item while the drawer covers the content.
		boolean drawerOpen = this.drawerLayout.isDrawerOpen(this.drawerListView);
		menu.findItem(R.id.action_showdetails).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);
	    // Sync the toggle state after onRestoreInstanceState has occurred.
	    drawerToggle.syncState();
	}
	
	/**
	 * onResume follows onStart, so listEmpty here reflects the load just done. An empty list while
	 * choosing a destination goes to offerAddCashForTransaction with the transaction params; any
	 * other empty list shows the plain empty dialog.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Both branches depend on the static parameters read in onCreate; any exception from
			// the dialog helpers is only printed.
			if(this.listEmpty && this.actionParams.equals("FOR_TRANSACTION_DESTINATION")) {
				DialogHelper.offerAddCashForTransaction(this, this.transactionParams, this.sourceAccount);
			}
			else if(this.listEmpty) {
				DialogHelper.offerAddCash(this);
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		try {
			// The summary preference is applied before the list loads, so the list margins are set
			// before the adapter fills it.
			refreshSummaryBox();
			// Re-fetches on every start with the current spinner order, so accounts added or
			// edited on other screens appear on return.
			this.loadCashes(false);
		}
		catch(RuntimeException e) {
			e.printStackTrace();
		}
	}
	
}
