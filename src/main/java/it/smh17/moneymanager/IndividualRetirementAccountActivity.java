/*
 * Runs an individual retirement account calculator. Four text inputs are passed to
 * Finance.simulateWithdrawals, and the returned values are shown, rounded, in a result box that
 * the options menu can copy or clear. onCreate builds the same layout parts as the home screen:
 * the navigation drawer and its toggle, a SummaryBox fragment added on first creation, and a
 * summary box whose visibility comes from a stored preference applied on each onStart. Other menu
 * items open info, help, home, settings, the app's store page, an error report or a full data
 * recalculation through DataManager, with no busy check on any of them.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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

import app.common.FragmentHelper;

import app.listeners.IraDrawerToggle;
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

public class IndividualRetirementAccountActivity extends FragmentActivity {
  	
  	/**
  	 * Static, so it keeps the WidgetInvoker extra read by the most recent onCreate, with false
  	 * when the extra is absent.
  	 */
  	private static boolean widgetInvoked = false;
  	/**
  	 * Flipped on every toggle whichever way the box went, because the direction itself comes from
  	 * the stored preference.
  	 */
  	private static boolean summaryExpanded = true;
  	
  	private ActionBar actionBar;
	private IraDrawerToggle drawerToggle;	
	private FragmentManager fragmentManager;
  	private DrawerLayout drawerLayout;
  	private ListView drawerList;
  	private RelativeLayout contentLayout;
  	private LinearLayout summaryContainer, summaryBox, resultBox;
  	private ScrollView resultScroll;
  	
  	/**
  	 * The period input is parsed as an int; the other three inputs are parsed as doubles.
  	 */
  	private EditText amountInput, rateInput, periodInput, contributionInput;
  	private TextView resultText;
  	
 	@Override
    public void onCreate(Bundle savedInstanceState) {
 		 super.onCreate(savedInstanceState);
         setContentView(R.layout.ira);                       
                    
         // Check if the activity was invoked from the IRA widget.
     	 widgetInvoked = getIntent().getBooleanExtra("WidgetInvoker", false);
         
         actionBar = getActionBar();
 		
 		 if(actionBar != null) {
 			actionBar.setDisplayHomeAsUpEnabled(true);			
         	actionBar.setDisplayShowHomeEnabled(true);
         	actionBar.setDisplayUseLogoEnabled(true);
         	actionBar.setHomeButtonEnabled(true);
         	actionBar.setDisplayShowTitleEnabled(false); 
 		 }		
         
     		// initialise the navigation drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        fragmentManager = getSupportFragmentManager();	
 		
        contentLayout = (RelativeLayout) findViewById(R.id.MainLayout);
 		summaryContainer = (LinearLayout) findViewById(R.id.SummaryContainer);
 		resultScroll = (ScrollView) findViewById(R.id.ResultScroll);
 		amountInput = (EditText) findViewById(R.id.AmountInput);
 		rateInput = (EditText) findViewById(R.id.PercentageInput);
 		periodInput = (EditText) findViewById(R.id.PeriodicityInput);
 		contributionInput = (EditText) findViewById(R.id.FixedAmountInput);
 		resultBox = (LinearLayout) findViewById(R.id.ResultBox);
 		resultText = (TextView) findViewById(R.id.ResultTextView);
 		summaryBox = (LinearLayout) findViewById(R.id.SummaryBox);
        // Added only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.SummaryBox, "SummaryBox");		
 		
        // apply the drawer drawable at the start edge
        try {
            // A RuntimeException here is printed and skipped, so the rest of the setup still runs.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        }catch (RuntimeException e){
            e.printStackTrace();
        }
         
        drawerLayout.setBackgroundColor(ContextCompat.getColor(
         		getApplicationContext(), R.color.DarkGrey));        
         
 		// set up the drawer list
 		setupDrawerList();
 	    
 		// Set the drawer toggle as the DrawerListener
         try{
     	    // If construction fails, the exception is printed and setup carries on to the listener
     	    // registration below.
     	    drawerToggle = new IraDrawerToggle(
                     this, this, drawerLayout);
         }catch (RuntimeException e){
             System.out.println("UNKNOWN ERROR: \n");
             e.printStackTrace();
         }
 		
 		drawerLayout.setDrawerListener(drawerToggle);	
                 
    } //* END BUNDLE INIT
	
	/**
	 * A static accessor so other classes can reach the private action bar.
	 */
	public static ActionBar actionBarOf(IndividualRetirementAccountActivity instance){
    	return instance.actionBar;
    } 
	
	/**
	 * Applies the stored preference, which show and hide also write, to this screen's box.
	 */
	private void updateSummaryBox() {
		boolean visible = PreferenceStore.isSummaryVisible(this);
		if(visible) {
			showSummaryBox();			
		}else {
			if(!visible) {
				hideSummaryBox();
			}			
		}
	}	
	
	/**
	 * Empties all four inputs, sets the result text back to the "..." placeholder and hides the
	 * box, so the next calculation shows it again.
	 */
	private void clearInputs() {
		amountInput.setText("");
		rateInput.setText("");
		periodInput.setText("");
		contributionInput.setText("");
		resultText.setText("...");
		resultBox.setVisibility(View.GONE);
	}
	
	private void calculateResult() {
		try {
			// The arguments are passed in the order amount, rate, period, contribution. An empty
			// or non-numeric field makes parseDouble or parseInt throw NumberFormatException, so
			// the input-error dialog appears and the result box keeps its previous state. A period
			// such as "12.5" also fails, because parseInt accepts only whole numbers.
			double values[] = Finance.simulateWithdrawals(
					Double.parseDouble(amountInput.getText().toString()),
					Double.parseDouble(rateInput.getText().toString()),
					Integer.parseInt(periodInput.getText().toString()),
					Double.parseDouble(contributionInput.getText().toString()));
			
			resultBox.setVisibility(View.VISIBLE);
			// Shows the growth (index 2) as total interest, then the fixed amount and the final
			// balance (index 0), each rounded to two places. A shorter array throws
			// ArrayIndexOutOfBoundsException, which lands in the same catch.
			resultText.setText(getResources().getString(R.string.TotalInterest) +
					": " + Statistics.roundHalfUp(values[2], 2) + "\n\n" + getResources().getString(R.string.FixedAmount) +
							" " + Statistics.roundHalfUp(values[1], 2) + "\n\n" + getResources().getString(R.string.FinalBalance) +
									": " + Statistics.roundHalfUp(values[0], 2));
			
			// After the result is written, the keyboard is toggled and the scroll view moves to
			// its bottom edge.
			SystemUtils.toggleKeyboard(this);
			resultScroll.fullScroll(View.FOCUS_DOWN);			
		} catch (RuntimeException e) {
			DialogHelper.showInputErrorNotice(this);
			e.printStackTrace();
		}		
	}
	
	/**
	 * Copies whatever the result view shows, including the "..." placeholder after a reset.
	 */
	private void copyResult() {
		SystemUtils.copyToClipboard(this, resultText.getText().toString());
	}
	
	private void hideSummaryBox() {		
		summaryBox.setVisibility(View.GONE);		
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
		// When collapsed, the container has 20 dp above and below it, against 20 dp and 110 dp
		// when showSummaryBox runs.
		int p = SystemUtils.dpToPx(this, 20);
		params.setMargins(0, p, 0, p);
		summaryContainer.setLayoutParams(params);
		PreferenceStore.setSummaryVisible(this, false);
	}	
	
	/**
	 * Fills the drawer list from MenuFactory and sends taps to a DrawerItemClickListener, which is
	 * given the layout and the list.
	 */
	private void setupDrawerList() {
		MenuAdapter adapter = MenuFactory.buildMenu(this, true);		
		drawerList = (ListView) findViewById(R.id.drawer);
		drawerList.setBackgroundColor(ContextCompat.getColor(
        		getApplicationContext(), R.color.PaleGrey));
		if (drawerList != null) {
		    drawerList.setAdapter(adapter);
		}
		if(drawerList != null) {
		    drawerList.setOnItemClickListener(
			new DrawerItemClickListener(this, drawerLayout, drawerList));
		}
	}
	
	private void showSummaryBox() {
		summaryBox.setVisibility(View.VISIBLE);
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 
        		0, SystemUtils.dpToPx(this, 110));
        summaryContainer.setLayoutParams(params);
        PreferenceStore.setSummaryVisible(this, true);
	}
	
	private void toggleSummaryBox() {
		// The stored preference decides the direction, and each show or hide saves the new state.
		if (PreferenceStore.isSummaryVisible(this)) {
			hideSummaryBox();
		}else {
			showSummaryBox();
		}
		summaryExpanded = !summaryExpanded;
	}

	@Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike the home screen, this screen never pins its orientation, because it has no
        // background task to protect.
        drawerToggle.onConfigurationChanged(newConfig);        
    }
 	
 	@Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // sync the toggle state after onRestoreInstanceState has occurred
        drawerToggle.syncState();
    }
 	
 	@Override
 	public void onPause() {
 		super.onPause();
 	}
 	
 	@Override
 	public void onResume() {
 		super.onResume();
 	}
 	 	
 	@SuppressWarnings("all")
 	@Override
    public void onStart() {
        super.onStart();
        try {
        	// Only a RuntimeException from applying the stored preference is caught; it is printed
        	// and the screen still starts.
        	updateSummaryBox();
        } catch (RuntimeException e) {
        	e.printStackTrace();        	
        }                
    }	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ira, menu);      
        return super.onCreateOptionsMenu(menu);
    }
	
	@SuppressWarnings("all")
	@Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		
		if(drawerToggle.onOptionsItemSelected(item)) {	
			return true;
		}		
		
		// None of these items checks for a running task. StartProc calls
		// DataManager.recalculateAll directly from the menu callback, and rApp opens the store
		// page for SystemUtils.APP_PACKAGE.
		switch (item.getItemId()) {
		
			case R.id.iApp:
				ActivityLauncher.openInfo(this);                            
            return true;	
			
			case R.id.FAQs:
	        	ActivityLauncher.openHelp(this);                                          
            return true;				
			  		                
	        case R.id.HomeNav:
	        	ActivityLauncher.openHome(this);                                  
            return true;
            
	        case R.id.rApp:
	        	SystemUtils.openMarketApp(this, SystemUtils.APP_PACKAGE);                                  
            return true;
	     							    			            
            case R.id.Settings:
            	ActivityLauncher.openSettings(this, false);                              
            return true;
	        
	        case R.id.StartProc:
	        	DataManager.recalculateAll(this);                                 
            return true;
            
	        case R.id.Reset:
	        	clearInputs();                                       
            return true;

	        // The Reset, Calculate and CopyResult items act only on this screen's inputs and
	        // result view.
	        case R.id.Calculate:
	        	calculateResult();
	        return true;

	        case R.id.CopyResult:
	        	copyResult();
	        return true;
	        
			case R.id.sReport:
				SystemUtils.sendErrorReport(this);	
			return true;					
	        
	        case R.id.WarningIcon:
	        	toggleSummaryBox();                
	         return true;                       
	           
            default:
                return super.onOptionsItemSelected(item);
          }
	}	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    // If the nav drawer is open, hide action items related to the content view
	    boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
	    // The WarningIcon item, which toggles the summary box, is hidden whenever the drawer list
	    // is open.
	    menu.findItem(R.id.WarningIcon).setVisible(!drawerOpen);
	    return super.onPrepareOptionsMenu(menu);
	}
}
