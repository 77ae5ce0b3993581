/*
 * Shows the details of one cash account that arrives as a Parcelable intent extra and is kept in a
 * static field that other classes can read through getOpenedCash. onCreate looks up every view,
 * attaches the button listeners and adds the summary fragment once, then sets up the navigation
 * drawer and its toggle. onStart fills the text views from the account and applies the stored
 * summary-box preference. The options menu sends each action to ActivityLauncher, SystemUtils,
 * DataManager, the export task or the summary toggle. Summary visibility is saved in
 * PreferenceStore, so the last choice returns on every start.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.CashDetailsTransactionsClickListener;
import app.listeners.CashDetailsDrawerToggle;
import app.listeners.CashDetailsExportClickListener;
import app.listeners.CashDetailsExportTask;
import app.listeners.SettingsSummaryFragment;
import app.data.AccountTotals;
import app.data.CurrencyConverter;
import app.data.DataManager;
import app.data.Statistics;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingManager;

import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.utility.CalendarManager;

public class CashDetailsActivity extends FragmentActivity {
	
	/**
	 * Static, so it outlives this instance. When the intent has no extras, the previous account
	 * stays, and fillCashDetails dereferences it in onStart, so it must be set before then.
	 */
	private static Cash openedCash;
	
	private DrawerLayout drawerLayout;
	
	private CashDetailsDrawerToggle drawerToggle;
		
	private ScrollView scrollView;
	
	private RelativeLayout contentLayout;
	
	private LinearLayout summaryBox;
	
	private LinearLayout transactionsButton;
	
	private LinearLayout chartsButton;
	
	private ActionBar actionBar;
	
	private ListView drawerListView;
	
	private TextView nameView;
	
	private TextView initialBalanceView;
	
	private TextView initialCurrencyView;
	
	private TextView currentBalanceView;
	
	private TextView currentCurrencyView;
	
	private TextView countryView;
	
	private TextView creationDateView;
	
	private TextView transactionCountView;
	
	private TextView incomeView;
	
	private TextView expenseView;
	
	private TextView expenseCurrencyView;
	
	private TextView incomeCurrencyView;
	
	private TextView descriptionView;
	
	private FragmentManager supportManager;
	
	/**
	 * Mirrors the result of the last toggle; the show or hide decision itself always reads
	 * PreferenceStore.
	 */
	private static boolean summaryVisible = true;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every id looked up below; findViewById returns null for a
		// missing id, and the setOnClickListener calls would then throw.
		this.setContentView(R.layout.activity_layout5);
		Bundle extras = getIntent().getExtras();
		// The key must match the one the launching code used when it put the Cash into the intent.
		if(extras != null)
			this.openedCash = (Cash) extras.getParcelable("OpenedCashAccount");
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
        this.scrollView = (ScrollView) findViewById(R.id.scrollView_main_layout);
        this.transactionsButton = (LinearLayout) findViewById(R.id.add_close_layout);
        // Each click listener receives this activity, so it can reach the instance's state and the
        // static accessors.
        this.transactionsButton.setOnClickListener(new CashDetailsTransactionsClickListener(this));
        this.chartsButton = (LinearLayout) findViewById(R.id.delete_layout);
        this.chartsButton.setOnClickListener(new CashDetailsExportClickListener(this));
		this.nameView = (TextView) findViewById(R.id.cash_account_details_text_value3);
		this.initialBalanceView = (TextView) findViewById(R.id.amount_text_value);
		this.initialCurrencyView = (TextView) findViewById(R.id.currency_text_value2);
		this.currentBalanceView = (TextView) findViewById(R.id.amount_text_value2);
		this.currentCurrencyView = (TextView) findViewById(R.id.currency_text_value);
		this.countryView = (TextView) findViewById(R.id.country_text_value);
		this.creationDateView = (TextView) findViewById(R.id.date_text_value);
		this.transactionCountView = (TextView) findViewById(R.id.total_transactions_text_value);
		this.incomeView = (TextView) findViewById(R.id.income_text_value);
		this.expenseView = (TextView) findViewById(R.id.expense_text_value);
		this.expenseCurrencyView = (TextView) findViewById(R.id.currency_text_value3);
		this.incomeCurrencyView = (TextView) findViewById(R.id.currency_text_value4);
		this.descriptionView = (TextView) findViewById(R.id.description_text_value);
		this.summaryBox = (LinearLayout) findViewById(R.id.summary_box);
		// After recreation the FragmentManager restores the tagged fragment itself, so looking it
		// up by tag stops a second summary fragment being added.
		if(supportManager.findFragmentByTag("SummaryBox") == null) {
			FragmentTransaction fragmentTransaction = supportManager.beginTransaction();
			fragmentTransaction.add(R.id.summary_box, new SettingsSummaryFragment(), "SummaryBox");
			fragmentTransaction.commit();
		}
        try {
    			// A failure here is only printed; the drawer still works without its shadow.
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
			this.drawerToggle = new CashDetailsDrawerToggle(this, this, drawerLayout);			
        }
        catch(RuntimeException e) {
        	System.out.println("UNKNOWN ERROR: \n");
        	e.printStackTrace();
        }
        this.drawerLayout.setDrawerListener(this.drawerToggle);
	}
	
	/**
	 * Static accessor for the action bar of a given instance; the value is null when getActionBar
	 * found none in onCreate.
	 */
	public static ActionBar getActionBarOf(CashDetailsActivity activity) {
		return activity.actionBar;
	}
	
	/**
	 * Returns the account most recently received by any instance's onCreate, not necessarily this
	 * screen's.
	 */
	public static Cash getOpenedCash() {
		return openedCash;
	}

	/**
	 * Applies the stored preference. Both show and hide also write the preference back.
	 */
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
	 * Reached only from the backup menu item, and only after BillingManager.hasPro has returned
	 * true; the task is built around this activity.
	 */
	private void startCashSync() {
		CashDetailsExportTask exportTask = new CashDetailsExportTask(this);
		exportTask.execute();
	}
    
    /**
     * The scroll view's bottom margin drops from 110dp to 20dp, so the content fills the space the
     * hidden box leaves. SystemUtils.dpToPx converts the dp values for the screen density.
     */
    private void hideSummaryBox() {
    	this.summaryBox.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
		params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 20));
		this.scrollView.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, false);
    }
    
    private void fillCashDetails() {
    	// The currency code is extracted once and reused for all four currency labels.
    	String currencyCode = CurrencyConverter.extractCode(this.openedCash.getCurrency());
		this.nameView.setText(this.openedCash.getName());
		// Amounts go through Statistics.roundHalfUp with 2 as the second argument and become text
		// by string concatenation.
		this.initialBalanceView.setText("" + Statistics.roundHalfUp(this.openedCash.getInitialBalance(), 2));
		this.initialCurrencyView.setText(currencyCode);
		this.currentBalanceView.setText("" + Statistics.roundHalfUp(this.openedCash.getCurrentBalance(), 2));
		this.currentCurrencyView.setText(currencyCode);
		this.countryView.setText(this.openedCash.getCountry());
		// The creation date is stored in milliseconds, and CalendarManager turns it into display
		// text.
		this.creationDateView.setText(CalendarManager.formatMillis(this.openedCash.getCreationDate()));
		// Shows the size of the account's transaction list, which must be non-null.
		this.transactionCountView.setText("" + this.openedCash.getTransactions().size());
		// Income and expense totals are computed by AccountTotals from the account's data each
		// time the details are filled, not read from a stored field.
		this.incomeView.setText("" + Statistics.roundHalfUp(AccountTotals.getIncomeTotal(this.openedCash), 2));
		this.expenseView.setText("" + Statistics.roundHalfUp(AccountTotals.getExpenseTotal(this.openedCash), 2));
		this.expenseCurrencyView.setText(currencyCode);
		this.incomeCurrencyView.setText(currencyCode);
		this.descriptionView.setText(this.openedCash.getDescription());
    }
    
    /*
     * Code responsible for configuring navigation drawer for this activity
     */
	private void setupDrawerList() {
		// The second argument to MenuFactory.buildMenu is true, the same value used by the other
		// screens' drawers.
		MenuAdapter adapter = MenuFactory.buildMenu(this, true);
		this.drawerListView = (ListView) findViewById(R.id.drawer_list);
		this.drawerListView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_background));
		if(drawerListView != null)
			drawerListView.setAdapter(adapter);
        if(drawerListView != null)
        	drawerListView.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerListView));		
	}
    
    private void showSummaryBox() {
    	this.summaryBox.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
		// A 110dp bottom margin keeps the end of the scrolling content clear of the visible
		// summary box.
		params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
		this.scrollView.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, true);
    }
    
    /**
     * The stored preference, not summaryVisible, decides the flip. Any runtime failure is printed,
     * and the menu handler still reports the item as handled.
     */
    private void toggleSummaryBox() {	
    	try {
	    	if(PreferenceStore.isSummaryVisible(this)) {
	    			hideSummaryBox();
	    			this.summaryVisible = false;
	    	}
	    	else {
	    			showSummaryBox();
	    			this.summaryVisible = true;
	    	}	    		
    	}
    	catch(RuntimeException e) {
    		e.printStackTrace();
    	}
	}
	
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the drawer toggle's indicator in step with the new configuration. Android calls
		// this only for changes the manifest declares as handled by the activity.
		this.drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.cash_details_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {	
	    // Pass the event to ActionBarDrawerToggle, if it returns
	    // true, then it has handled the item click
		if(this.drawerToggle.onOptionsItemSelected(item))
	    	return true;
	    // Handle other action bar items...
		int itemId = item.getItemId();
		switch(itemId) {
			case R.id.action_home: {
                ActivityLauncher.openHome(this);
				return true;
			}
            case R.id.action_editaccount: {
				ActivityLauncher.editCashAccount(this, openedCash);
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
            case R.id.action_openpage: {
            	// Both action_openpage and action_settings open the same settings screen with
            	// false.
            	ActivityLauncher.openSettings(this, false);
            	return true;
            }
            case R.id.action_backup_cash_account: {
				// Without the pro purchase, DialogHelper shows its action dialog instead of
				// starting the export.
				if(!BillingManager.hasPro(this))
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
		// Hides the show-details item while the drawer covers the content; the check runs each
		// time the menu is prepared.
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
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the views are refilled from openedCash whenever the screen
		// becomes visible again.
		this.fillCashDetails();
		try {
			// Re-applies the stored preference on each start, so a choice made while this screen
			// was stopped is shown. Failures are only printed.
			refreshSummaryBox();
		}
		catch(RuntimeException e) {
			e.printStackTrace();
		}
	}
	
}
