package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import app.listeners.InterestRateDrawerToggle;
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
 * Computes the total on a principal with simple or compound interest from three input fields.
 * summaryHidden is static, so all instances share it.
 */
public class InterestRateActivity extends FragmentActivity {
	
	// Simple interest rate identifier
	public static final int SIMPLE_ID = 0;
	// Compound interest rate identifier
	public static final int COMPOUND_ID = 1;
	// User input fields
	private EditText principalField;
	private EditText rateField;
	private EditText periodsField;
	// Interest rate type spinner
	private Spinner rateTypeSpinner;
	// Result text box
	private TextView resultText;
	// xml layouts
	private LinearLayout resultBox;
	private RelativeLayout contentLayout;
	private LinearLayout mainContent;
	private ScrollView scrollView;
	// Action bar
	private ActionBar actionBar;
	// Navigation context/action drawer
	private DrawerLayout drawerLayout;
	// Navigation drawer list
	private ListView drawerList;
	// Nav drawer toggle listener construct
	private InterestRateDrawerToggle drawerToggle;
	// Fragment manager
	private FragmentManager fragmentManager;
	
	// Widget invoked flag
	private static boolean widgetInvoked = false;
	// Information box flags
	private static boolean summaryHidden = true;
	private LinearLayout summaryBox;
	
	// Action bar getter
	public static ActionBar actionBarOf(InterestRateActivity activity) {
		return activity.actionBar;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before the findViewById calls below, or the lookups return null.
		setContentView(R.layout.activity_interest_rate);
		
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
		
		// Layout views
		contentLayout = findViewById(R.id.main_grid);
		mainContent = findViewById(R.id.main_content);
		scrollView = findViewById(R.id.scrollview);
		
		// Initialize edit texts
		principalField = findViewById(R.id.principalField);
		rateField = findViewById(R.id.rateField);
		periodsField = findViewById(R.id.periodsField);
		
		// Initialize spinner
		rateTypeSpinner = findViewById(R.id.interestRateTypeSpinner);
		
		// Initialize result editor displays
		resultBox = findViewById(R.id.result_box);
		resultText = findViewById(R.id.resultText);
		summaryBox = findViewById(R.id.summary_box);
		// Attaches the summary fragment into the summary_box container under the tag "SummaryBox".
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
			drawerToggle = new InterestRateDrawerToggle(this, this, drawerLayout);
		} catch (RuntimeException e) {
			System.out.println("UNKNOWN ERROR: \n");
			e.printStackTrace();
		}
		
		// Set listener for drawer toggle
		drawerLayout.setDrawerListener(drawerToggle);
	}

	// Clear input fields and results
	private void clearInput() {
		// Empties all three inputs and restores the "..." placeholder.
		principalField.setText("");
			rateField.setText("");
			periodsField.setText("");
			resultText.setText("...");
			resultBox.setVisibility(View.GONE);
	}
	
	// Calculate interest from the input fields
		private void calculate() {
			// Any empty or malformed field throws NumberFormatException, a RuntimeException, which
			// ends in the notice dialog with no new result shown.
			try {
				// Parse the input fields
				double amount = Double.parseDouble(principalField.getText().toString());
				double rate = Double.parseDouble(rateField.getText().toString());
				// periods is parsed as an int, so "2.5" is rejected here, while principal and rate
				// accept decimals.
				int periods = Integer.parseInt(periodsField.getText().toString());
				
				// Selected interest rate type
				int index = rateTypeSpinner.getSelectedItemPosition();
				
				// Result value
				double result = 0;
				
				// String printed in results box
				String value;
				
				// Result depends on what type of rate was chosen
				if (index == COMPOUND_ID) {
					// Only position COMPOUND_ID selects compound interest; every other position,
					// including -1 when nothing is selected, falls to simple interest.
					result = Finance.accumulateDeposits(amount, rate, periods);
				} else {
					result = Finance.totalWithSimpleInterest(amount, rate, periods);
				}
				
				resultBox.setVisibility(View.VISIBLE);
				// Rounded half up to 2 decimals, then turned into a string by concatenation.
				value = Statistics.roundHalfUp(result, 2) + "";
				resultText.setText(getResources().getString(R.string.interestResultPrompt) + ": " + value);
				SystemUtils.toggleKeyboard(this);
				// Scrolls to the bottom of the ScrollView once the result box is visible.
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
		
		// Hide the summary box
		private void hideSummary() {
			summaryBox.setVisibility(View.GONE);
			android.widget.RelativeLayout.LayoutParams parms = (android.widget.RelativeLayout.LayoutParams) mainContent.getLayoutParams();
			// With the box gone, the bottom margin drops back to 20dp, matching the top.
			parms.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 20));
			mainContent.setLayoutParams(parms);
			// The choice is persisted so refreshSummaryState can restore it on the next start.
			PreferenceStore.setSummaryVisible(this, false);
		}
		
		// Show the summary box
		private void showSummary() {
			summaryBox.setVisibility(View.VISIBLE);
			android.widget.RelativeLayout.LayoutParams parms = (android.widget.RelativeLayout.LayoutParams) mainContent.getLayoutParams();
			// A 110dp bottom margin, against 20dp when hidden, keeps room below the content for
			// the summary box.
			parms.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
			mainContent.setLayoutParams(parms);
			PreferenceStore.setSummaryVisible(this, true);
		}
		
		// Function to toggle visibility of information box
		private void toggleSummary() {
			if (PreferenceStore.isSummaryVisible(this)) {
				hideSummary();
				summaryHidden = false;
			} else {
				showSummary();
				summaryHidden = true;
			} 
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
					
					// Every handled item returns true to consume the tap; unknown ids fall through
					// to super.
					switch (item.getItemId()) {
				    	case R.id.infoButton:
				    		ActivityLauncher.openInfo(this);
				    		return true;
				    	case R.id.calcButton:
				    		calculate();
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
				    	case R.id.recalcButton:
				    		DataManager.recalculateAll(this);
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
						// A RuntimeException while restoring the summary is only logged, so
						// onStart still completes.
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
