package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.FragmentHelper;

import app.listeners.InflationEndYearListener;
import app.listeners.InflationStartYearListener;
import app.listeners.InflationDrawerToggle;
import app.listeners.InflationConversionModeListener;
import app.data.DataManager;
import app.data.Finance;
import app.data.Statistics;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

/**
 * Adjusts an amount between two years using a per-currency index. Mode, years, year range and
 * summary flag are static, so every instance shares them and they outlast a recreated activity
 * within the same process.
 */
public class InflationCalculatorActivity extends FragmentActivity {
	
	// Logcat tag
			private static final String TAG = "UnitConverterActivity";
	
	// Start year defaults
	private static final int startUSD = 1913;
	private static final int startCNY = 1985;
	private static final int startJPY = 1970;
	private static final int startEUR = 1990;
	private static final int startGBP = 1988;
	private static final int startCAD = 1989;
	private static final int startAUD = 1948;
	private static final int startCHF = 1983;
	private static final int startRUB = 1995;
	private static final int startARS = 1988;
	
	// End year defaults
	private static final int endUSD = 2019;
	private static final int endCNY = 2019;
	private static final int endJPY = 2019;
	private static final int endEUR = 2019;
	private static final int endGBP = 2019;
	private static final int endCAD = 2019;
	private static final int endAUD = 2019;
	private static final int endCHF = 2019;
	private static final int endRUB = 2019;
	private static final int endARS = 2019;
	
	// Selected currency index
	private static int conversionMode = 0;
	// Array of currency codes
	private static final String[] currencyCodes = {"ARS", "AUD", "CAD", "CHF", "CNY", "EUR", "GBP", "JPY", "RUB", "USD"};
	// Start year spinner default
	private static int startYearDefault;
	// End year spinner default
	private static int endYearDefault;
	// Year range
	private static int[] yearRange;
	// Global start year
	private static int startYear = startYearDefault;
	// Global end year
	private static int endYear = endYearDefault;
	// Start year spinner
	private Spinner startYearSpinner;
	// End year spinner
	private Spinner endYearSpinner;
	// User input fields
	private EditText amountField;
	// Currency spinner
	private Spinner currencySpinner;
	// Result text box
	private TextView resultText;
	// xml layouts
	private LinearLayout resultBox;
	private RelativeLayout contentLayout;
	private LinearLayout mainContent;
	private ScrollView scrollView;
	// Action bar
	private ActionBar actionBar;
	// Navigation drawer
	private DrawerLayout drawerLayout;
	// Navigation drawer list
	private ListView drawerList;
	// Nav drawer toggle listener construct
	private InflationDrawerToggle drawerToggle;
	// Fragment manager
	private FragmentManager fragmentManager;
	// Currency spinner adapter
	public ArrayAdapter<String> currencyAdapter;
	// Start year spinner adapter
	public ArrayAdapter<String> startYearAdapter;
	// End year spinner adapter
	public ArrayAdapter<String> endYearAdapter;
	
	// Widget invoked flag
	private static boolean widgetInvoked = false;
	// Information box flags
	private static boolean summaryHidden = true;
	private LinearLayout summaryBox;
	
	// Start year selection listener
	public final AdapterView.OnItemSelectedListener startYearSelectListener = new InflationStartYearListener(this);
	
	// End year selection listener
	public final AdapterView.OnItemSelectedListener endYearSelectListener = new InflationEndYearListener(this);
	
	/**
	 * conversionMode is a position in currencyCodes and picks the case in calculate(); a value
	 * outside 0 to 9 leaves the result at 0.
	 */
	public static int getConversionMode() {
		return conversionMode;
	}

	/**
	 * Returns the value just assigned, so the call can be used inline.
	 */
	public static int setConversionMode(int mode) {
		return conversionMode = mode;
	}

	public static int getStartYearDefault() {
		return startYearDefault;
	}

	public static int setStartYearDefault(int year) {
		return startYearDefault = year;
	}

	public static int getEndYearDefault() {
		return endYearDefault;
	}

	public static int setEndYearDefault(int year) {
		return endYearDefault = year;
	}

	/**
	 * Returns the stored array itself, so a caller changing its elements changes the shared range
	 * too.
	 */
	public static int[] getYearRange() {
		return yearRange;
	}

	public static int[] setYearRange(int[] years) {
		return yearRange = years;
	}

	/**
	 * These static helpers take the instance so other classes can reach its private views.
	 */
	public static Spinner getStartYearSpinner(InflationCalculatorActivity activity) {
		return activity.startYearSpinner;
	}

	public static Spinner getEndYearSpinner(InflationCalculatorActivity activity) {
		return activity.endYearSpinner;
	}

	/**
	 * startYear and endYear are the values calculate() reads as the bounds of the adjustment.
	 */
	public static int setStartYear(int year) {
		return startYear = year;
	}

	public static int setEndYear(int year) {
		return endYear = year;
	}

	public static ActionBar actionBarOf(InflationCalculatorActivity activity) {
		return activity.actionBar;
	}
	
	// Initialization
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before any findViewById below, or every lookup returns null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inflation_calculator);
		
		// Check if widget invoked this activity
		widgetInvoked = getIntent().getBooleanExtra("WidgetInvoker", false);
		
		// Use actionbar
				actionBar = getActionBar();
				if (actionBar != null) {
				   actionBar.setDisplayHomeAsUpEnabled(true);
				   actionBar.setDisplayShowHomeEnabled(true);
				   actionBar.setDisplayUseLogoEnabled(true);
				   actionBar.setHomeButtonEnabled(true);
				   actionBar.setDisplayShowTitleEnabled(false);
				}
		
		// Nav drawer
				drawerLayout = findViewById(R.id.drawer_layout);
				fragmentManager = getSupportFragmentManager();
				
				// layout views
				contentLayout = findViewById(R.id.main_grid);
				mainContent = findViewById(R.id.main_content);
				scrollView = findViewById(R.id.scrollview);
				
				// Initialize spinners and adapters
				// Currency selection spinner
				currencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, currencyCodes);
				// Start year spinner
				startYearSpinner = super.findViewById(R.id.startYearSpinner);
				// End year spinner
				endYearSpinner = super.findViewById(R.id.endYearSpinner);
				// Currency spinner
				currencySpinner = super.findViewById(R.id.currencySpinner);
				
				// The adapter must be set before setSelection, since the position indexes into it;
				// position 9 is "USD" in currencyCodes.
				currencySpinner.setAdapter(currencyAdapter);
				// USD
				currencySpinner.setSelection(9);
				currencySpinner.setOnItemSelectedListener(new InflationConversionModeListener(this));
				
				// Initialize edittexts
				amountField = super.findViewById(R.id.amountField);
				resultBox = findViewById(R.id.result_box);
				resultText = super.findViewById(R.id.resultText);
				summaryBox = findViewById(R.id.summary_box);
				// Attaches the summary fragment into the summary_box container under the tag
				// "SummaryBox".
				if (savedInstanceState == null)
				FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summary_box, "SummaryBox");
		
		// Set shadow for drawers
		try {
			// A RuntimeException here is only logged, so creation continues without the drawer
			// shadow.
			drawerLayout.setDrawerShadow(R.drawable.ic_drawer, GravityCompat.START);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		
		// Set drawer background color
		drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
						
		// Instantiate drawer list
		setupDrawerList();
				
				// Set drawer toggle listener
		try {
			// A failure building the toggle is logged and onCreate carries on.
			drawerToggle = new InflationDrawerToggle(this, this, drawerLayout);
		} catch (RuntimeException e) {
			System.out.println("UNKNOWN ERROR: \n");
			e.printStackTrace();
		}
				
		// Set listener for drawer toggle
		drawerLayout.setDrawerListener(drawerToggle);
	}

	// Hide the summary box
	public void hideSummary() {
		summaryBox.setVisibility(View.GONE);
		android.widget.RelativeLayout.LayoutParams parms = (android.widget.RelativeLayout.LayoutParams) mainContent.getLayoutParams();
		// With the box gone, the bottom margin drops back to 20dp, matching the top.
		parms.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 20));
		mainContent.setLayoutParams(parms);
		// The choice is persisted so refreshSummaryState can restore it on the next start.
		PreferenceStore.setSummaryVisible(this, false);
	}
	
	// Show the summary box
	public void showSummary() {
		summaryBox.setVisibility(View.VISIBLE);
		android.widget.RelativeLayout.LayoutParams parms = (android.widget.RelativeLayout.LayoutParams) mainContent.getLayoutParams();
		// A 110dp bottom margin, against 20dp when hidden, keeps room below the content for the
		// summary box.
		parms.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
		mainContent.setLayoutParams(parms);
		PreferenceStore.setSummaryVisible(this, true);
	}
	
	// Function to toggle visibility of information box
		public void toggleSummary() {
			if (PreferenceStore.isSummaryVisible(this)) {
				hideSummary();
				summaryHidden = false;
			} else {
				showSummary();
				summaryHidden = true;
			} 
		}
	
	// Clear input fields and results
		private void clearInput() {
			
			amountField.setText("");
			resultText.setText("...");
			resultBox.setVisibility(View.GONE);
		}
		
		// Build the list of years between two bounds, ascending or descending
			public int[] buildYearRange(int startYear, int endYear) {
				// Both bounds are included. Example: (2000, 2003) gives 2000, 2001, 2002, 2003;
				// (2003, 2000) gives 2003, 2002, 2001, 2000; equal bounds give a single year.
				int i, length;
				
				// The +1 counts both ends: 2003 - 2000 + 1 = 4 years.
				length = Math.abs(endYear - startYear) + 1;
				// This local array shadows the static yearRange field; the result is only
				// returned, never stored.
				int[] yearRange = new int[length];
				
				for (i = 0; i < length; i++) {
					if (startYear <= endYear) {
						yearRange[i] = startYear + i;
					} else {
						yearRange[i] = startYear - i;
					}
				}
				
				return yearRange;
			}
		
		// Convert currency values
		private void calculate() {
			// Empty or non-numeric input makes Double.parseDouble throw NumberFormatException, a
			// RuntimeException, so the user gets a notice and no new result is shown.
			try {
				double amount = 0.00, result = 0.00;
				// Anything Double.parseDouble accepts passes, including surrounding spaces,
				// exponents such as "1e3" and "NaN".
				amount = Double.parseDouble(amountField.getText().toString()); // Input amount to be converted from
				
				// Case numbers follow the alphabetical order of currencyCodes, so case n handles
				// currencyCodes[n]; adding or reordering a currency means changing both. With no
				// default, an unknown mode computes 0.00.
				switch (conversionMode) {
				
				// ARS
				case 0:
					result = Finance.adjustBy1988Index(startYear, endYear, amount);
					break;
				// AUD
				case 1:
					result = Finance.adjustBy1948Index(startYear, endYear, amount);
					break;
				// CAD
				case 2:
					result = Finance.adjustBy1989Index(startYear, endYear, amount);
					break;
				// CHF
				case 3:
					result = Finance.adjustBy1983Index(startYear, endYear, amount);
					break;
				// CNY
				case 4:
					result = Finance.adjustBy1985Index(startYear, endYear, amount);
					break;
				// EUR
				case 5:
					result = Finance.adjustBy1990Index(startYear, endYear, amount);
					break;
				// GBP
				case 6:
					// GBP shares the 1988 base year with ARS but uses the separate Alt index.
					result = Finance.adjustBy1988IndexAlt(startYear, endYear, amount);
					break;
				// JPY
				case 7:
					result = Finance.adjustBy1970Index(startYear, endYear, amount);
					break;
				// RUB
				case 8:
					result = Finance.adjustBy1995Index(startYear, endYear, amount);
					break;
				// USD
				case 9:
					// USD is the only currency adjusted by the CPI method rather than a base-year
					// index.
					result = Finance.adjustByCpi(startYear, endYear, amount);
					break;
					
				}
				
				resultBox.setVisibility(View.VISIBLE);
				// Both the adjusted amount and the percent change are rounded half up to 2
				// decimals before display.
				resultText.setText(getResources().getString(R.string.resultText1) + " " + endYear + ":\n" + Statistics.roundHalfUp(result, 2) + "\n" + 
								"\n" + getResources().getString(R.string.resultText2) + "\n" + Statistics.roundHalfUp(Statistics.percentChange(amount, result), 2) + '%');
				SystemUtils.toggleKeyboard(this);
				// Scrolls to the bottom of the ScrollView after the result box becomes visible.
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			} catch (RuntimeException e) {
				// On failure the result box and text keep whatever they showed before.
				DialogHelper.showDismissibleNotice(this);
				e.printStackTrace();
			}
		}

		// Copy current results to clipboard
		private void copyResult() {
			// Copies the text as displayed, which is "..." after clearInput.
			SystemUtils.copyToClipboard(this, resultText.getText().toString());
		}
	
	// Setup navigation drawer ListView
		private void setupDrawerList() {
			// Build drawer menu items
			MenuAdapter itemAdapter = MenuFactory.buildMenu(this, true);
			
			// Set drawer list ID
			drawerList = findViewById(R.id.drawer);
			// Set drawer list background color
			drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_black));
			
			// Set drawer list adapter
			if (drawerList != null) {
				drawerList.setAdapter(itemAdapter);
			}
			
			// Set the list's click listener
			if (drawerList != null) {
				drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
			}
		}

		// Synchronize Toggle Drawer indicators
		@Override
		public void onPostCreate(Bundle savedInstanceState) {
			super.onPostCreate(savedInstanceState);
			drawerToggle.syncState();
		}

		// On configuration change listener
		@Override
		public void onConfigurationChanged(@NonNull Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			drawerToggle.onConfigurationChanged(newConfig);
		}
		
		// Set context menu
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.inflation_calculator, menu);
	        return super.onCreateOptionsMenu(menu);
		}

		// Open activity based on which menu item was selected
		@Override
		public boolean onOptionsItemSelected(@NonNull MenuItem item) {
			// Pass the event to ActionBarDrawerToggle, if it returns
			// true, then it has handled the app icon touch event
			if (drawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
			
			// Every handled item returns true to consume the tap; unknown ids fall through to
			// super.
			switch (item.getItemId()) {
		    	case R.id.infoButton:
		    		ActivityLauncher.openInfo(this);
		    		return true;
		    	case R.id.calcButton:
		    		calculate();
		    		return true;
		    	case R.id.recalcButton:
		    		DataManager.recalculateAll(this);
		    		return true;
		    	case R.id.clearAllButton:
		    		clearInput();
		    		return true;
		    	case R.id.copyButton:
		    		copyResult();
		    		return true;
		    	case R.id.sumButton:
		    		toggleSummary();
		    		return true;
		    	case R.id.report_button:
		    		SystemUtils.sendErrorReport(this);
		    		return true;
		    	case R.id.homebutton:
		    		ActivityLauncher.openHome(this);
		    		return true;
		    	case R.id.sitbutton:
		    		ActivityLauncher.openGeneralSituation(this);
		    		return true;
		    	case R.id.settingsButton:
					ActivityLauncher.openSettings(this, false);
		    		return true;
		    	case R.id.quitbutton:
					ActivityLauncher.exitApp(this);
		    		return true;
		    		
		    	default:
		    		return super.onOptionsItemSelected(item);
	    	}
	    	
		}

		// When menu is prepared, test if navigation drawer is visible and hide certain items if it is
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			// If the nav drawer is open, hide action items related to the content view
			boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
			menu.findItem(R.id.sumButton).setVisible(!drawerOpen);
			return super.onPrepareOptionsMenu(menu);
		}

		@Override
		public void onResume() {
			super.onResume();
		}
		
		@Override
		public void onPause() {
			super.onPause();
			
		}
		
		// Set summary visibility based on user settings whenever application starts
		@Override
		public void onStart() {
			super.onStart();
			try {
				// A RuntimeException while restoring the summary is only logged, so onStart still
				// completes.
				refreshSummaryState();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		
		// Sync the summary box with the stored preference
		private void refreshSummaryState() {
			boolean showPreference = PreferenceStore.isSummaryVisible(this);
			
			if (showPreference) {
				showSummary();
			} else {
				hideSummary();
			}
		}
    
}
