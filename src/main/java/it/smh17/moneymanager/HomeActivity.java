/*
 * Runs the app's home screen: six action rows pass their clicks to listeners that hold this
 * activity, and a navigation drawer and options menu open other screens. onCreate builds the
 * views, the drawer and, when BillingManager.isBlocked returns true, an interstitial ad. On each
 * onStart the activity applies the stored summary-box preference, creates a new BillingManager and
 * starts HomeInitTask. The billing manager answers through onPurchasesLoaded, which turns the
 * owned purchases into four entitlement flags and a licensed flag and stores them through
 * BillingManager. While the init task is running, back presses and most menu items do nothing, and
 * orientation changes pin the screen's orientation.
 */
package it.smh17.moneymanager;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import c.a.a.c.a0;
import c.a.a.c.f0;
import c.a.a.c.r;
import app.common.FragmentHelper;

import app.listeners.HomeAdListener;
import app.listeners.HomeCustomTransactionButtonListener;
import app.listeners.HomeDrawerToggleListener;
import app.listeners.HomeExpenseClickListener;
import app.listeners.HomeGeneralSituationClickListener;
import app.listeners.HomeIncomeClickListener;
import app.listeners.HomeInitTask;
import app.listeners.HomeToolsClickListener;
import app.listeners.HomeTransferButtonListener;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingCallback;
import app.billing.BillingManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;

/**
 * Of the four billing callbacks, only onPurchasesLoaded does any work; onReady, onSkuDetailsLoaded
 * and onConsumeResult have empty bodies.
 */
public class HomeActivity extends FragmentActivity implements BillingCallback {
	
	public static final String TAG = "MoneyManager";
	
	private ActionBar actionBar;
	private HomeDrawerToggleListener drawerToggle;	
	private BillingManager licenseChecker;
	private FragmentManager fragmentManager;
  	private DrawerLayout drawerLayout;
  	private ListView drawerList;
	private RelativeLayout mainLayout, actionOneRow, actionTwoRow, actionThreeRow,
			actionFourRow, actionFiveRow, actionSixRow;
	private LinearLayout summaryContainer, summaryBox;
	
	/**
	 * These flags are static, so every HomeActivity in the process shares them and they outlive a
	 * single instance. Every assignment in this class sets premium and notPremium together as
	 * opposites.
	 */
	private static boolean notPremium = true;
	private static boolean premium = false;
	private static boolean licensed = false;
	private static boolean licenseChecked = false;
	private static boolean adsAllowed = false;
						
	private static FirebaseAnalytics analytics;	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);			
		// Turns off every StrictMode thread check for the main thread, so disk or network work
		// done on it is neither logged nor penalised.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());				
					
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
		
		mainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
		summaryContainer = (LinearLayout) findViewById(R.id.SummaryContainer);
		actionOneRow = (RelativeLayout) findViewById(R.id.ActionOneRow);
		actionOneRow.setOnClickListener(incomeListener);
		actionTwoRow = (RelativeLayout) findViewById(R.id.ActionTwoRow);
		actionTwoRow.setOnClickListener(expenseListener);		   		
		actionThreeRow = (RelativeLayout) findViewById(R.id.ActionThreeRow);
		actionThreeRow.setOnClickListener(transferListener);
		actionFourRow = (RelativeLayout) findViewById(R.id.ActionFourRow);
		actionFourRow.setOnClickListener(customTransactionListener);
		actionFiveRow = (RelativeLayout) findViewById(R.id.ActionFiveRow);
		actionFiveRow.setOnClickListener(generalSituationListener);
		actionSixRow = (RelativeLayout) findViewById(R.id.ActionSixRow);
		actionSixRow.setOnClickListener(toolsListener);
		summaryBox = (LinearLayout) findViewById(R.id.SummaryBox);
		// This runs only on a fresh start, because after recreation the fragment manager restores
		// the SummaryBox fragment itself. Adding it again would put a second copy in the
		// container.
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
    	    drawerToggle = new HomeDrawerToggleListener(
                    this, this, drawerLayout);
        }catch (RuntimeException e){
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
		
		drawerLayout.setDrawerListener(drawerToggle);		
		analytics = FirebaseAnalytics.getInstance(this);
		analytics.d(true);
		
		// adsAllowed takes the result of BillingManager.isBlocked directly. When it is true, the
		// interstitial is created and asked to load, and a HomeAdListener for this activity is
		// passed to i().
		adsAllowed = BillingManager.isBlocked(this);
		if(adsAllowed) {
    		createInterstitialAd();
    		interstitialAd.i(new HomeAdListener(this));   		
    	}
		
    } // ** END BUNDLE INIT
	
	/**
	 * toggleSummaryBox sets this to match the direction it has just switched.
	 */
	private static boolean summaryBoxShown = true;
	
	/**
	 * The task is static, so isTaskRunning still sees a task started by an earlier instance after
	 * the activity is recreated.
	 */
	private static AsyncTask<Void, Void, Void> backgroundTask;
	
	@SuppressLint("StaticFieldLeak")
	private void startBackgroundTask() {
		// A new HomeInitTask starts only when no task is in the RUNNING state. Repeated onStart
		// calls or the StartProc item therefore never overlap, while a finished task is simply
		// replaced.
		if (!isTaskRunning()) {
			backgroundTask = new HomeInitTask(this).execute();			
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the init task runs, back presses are swallowed, so the activity can't be closed
		// mid-task this way.
		if (!isTaskRunning()) {
			super.onBackPressed();
		}
	}

	@Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // sync the toggle state after onRestoreInstanceState has occurred
        drawerToggle.syncState();
    }
    
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig); 
        // While the task runs, the requested orientation is pinned to the one the new
        // configuration reports. Any orientation other than portrait maps to landscape.
        if(isTaskRunning()) {
        	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	        }
        	 else {
        			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	        }
		}       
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
        // The order matters: the summary box is applied first, then the billing manager is created
        // (it later calls onPurchasesLoaded), then the init task starts. Only Error is caught
        // here, so a RuntimeException from these calls is not handled by this block.
        try {
        	updateSummaryBox();
        	initLicenseChecker();    
        	startBackgroundTask();               
        	
        	DialogHelper.showDialogUnlessDismissedNoTarget(this,
        			"Welcome", "Info", getResources().getString(R.string.PrivacyPolicy)); 
        	
        } catch (Error e) {
        	e.printStackTrace();
        	SystemUtils.logError(TAG, "App initialization error\n");
        	DialogHelper.showInitErrorNotice(this);
        }                
    }		
		
	/**
	 * A static entry point for the listener classes, which hold the activity but can't call the
	 * private isTaskRunning.
	 */
	public static boolean isBusy(HomeActivity instance) {
		return instance.isTaskRunning();
	} 
	
	/**
	 * This holds whatever setLastAction last received. The value is not checked against the codes
	 * 1 to 6 declared below.
	 */
	private static int lastAction;
	private static final int IN_TRANSACTION = 1;
	private static final int OUT_TRANSACTION = 2;
	private static final int TRANSFER_TRANSACTION = 3;
	private static final int ADVANCED_TRANSACTION = 4;
	private static final int GENERAL_SITUATION = 5;
	private static final int TOOLS = 6;
	
	public static int getLastAction() {
		return lastAction;
	}
	
	/**
	 * Returns the value just stored, so a caller can assign and use it in one expression.
	 */
	public static int setLastAction(int lastAction) {
		HomeActivity.lastAction = lastAction;
		return HomeActivity.lastAction;
	}
		
	// click listeners for the action rows
	private final View.OnClickListener incomeListener = new HomeIncomeClickListener(this);
	/**
	 * Field initialisers run before onCreate, so each listener already holds this activity when
	 * onCreate attaches it to its row.
	 */
	private final View.OnClickListener expenseListener = new HomeExpenseClickListener(this);
	private final View.OnClickListener transferListener = new HomeTransferButtonListener(this);
	private final View.OnClickListener customTransactionListener = new HomeCustomTransactionButtonListener(this);
	private final View.OnClickListener generalSituationListener = new HomeGeneralSituationClickListener(this);
	private final View.OnClickListener toolsListener = new HomeToolsClickListener(this);	
	
	/**
	 * The static accessors below give the listener classes the activity's private action bar and
	 * interstitial.
	 */
	public static ActionBar actionBarOf(HomeActivity instance){
    	return instance.actionBar;
    } 
	
	public static boolean isAdsAllowed() {
		return adsAllowed;
	}
	
	/**
	 * This stays null unless createInterstitialAd has run, which onCreate does only when ads are
	 * allowed.
	 */
	private InterstitialAd interstitialAd;
	
	public static InterstitialAd interstitialOf(HomeActivity instance) {
		return instance.interstitialAd;
	}
	
	/**
	 * Passes the interstitial_ad_unit_id string to k() and then requests a load. The field must be
	 * set this way before showInterstitialFrom can do anything.
	 */
	public void createInterstitialAd(){
		interstitialAd = new InterstitialAd(this);
		interstitialAd.k(getString(R.string.interstitial_ad_unit_id));
		loadInterstitialAd();        
    }
        
    private void loadInterstitialAd() {        
        // A request is built and passed to h() only when g() and f() both return false.
        if (interstitialAd.g() == false && !interstitialAd.f()) {
            @SuppressLint("HardwareIds")
			AdRequest r = new AdRequest.Builder().f();
            interstitialAd.h(r);
        }
    }
	
	private void showInterstitialAd(){
        // The null check covers the case where ads were not allowed in onCreate. o() is called
        // only when f() returns true.
        if (interstitialAd != null && interstitialAd.f()){
        	interstitialAd.o();
        }
    }
	
	public static void showInterstitialFrom(HomeActivity instance) {
		 instance.showInterstitialAd();
	}
	
	/**
	 * Applies the stored preference to this screen's box.
	 */
	private void updateSummaryBox() {
		// Both branches write the preference back and reset the container margins, so this
		// re-stores the value it has just read.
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
	 * Runs at the end of onPurchasesLoaded. It calls BillingManager.clearLicenseIfOwned,
	 * disconnects the current billing manager, and then re-reads licensed from BillingManager,
	 * picking up the value setLicensed has just written unless the clear call changed it.
	 */
	private void refreshLicense() { 
		 BillingManager.clearLicenseIfOwned(this);
		 if(licenseChecker != null) {
			 licenseChecker.disconnect();
		 }
		 licensed = BillingManager.isLicensed(this);
	}
	
	private void hideSummaryBox() {
		summaryBox.setVisibility(View.GONE);
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
		// When collapsed, the container has 20 dp above and below it. showSummaryBox uses 20 dp on
		// top and 110 dp below.
		int p = SystemUtils.dpToPx(this, 20);
		params.setMargins(0, p, 0, p);
		summaryContainer.setLayoutParams(params); 
		PreferenceStore.setSummaryVisible(this, false);
	}	
	
	/**
	 * Fills the drawer list from MenuFactory and sends taps to a DrawerItemClickListener, which is
	 * given both the layout and the list.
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
	
	/**
	 * This is called on every onStart, so each start builds a new BillingManager that replaces the
	 * previous one. On failure it shows error code 100 (when the context is usable), logs the code
	 * and marks the user as not premium.
	 */
	private void initLicenseChecker() {
		try {
			licenseChecker = new BillingManager(this, this);
		}catch(RuntimeException e) {
			if (SystemUtils.isContextUsable(this)) {
				Toast.makeText(this, getResources().getString(R.string.licenseError)
						+ getResources().getString(R.string.errorCode) + 100, Toast.LENGTH_LONG).show();
			}
			SystemUtils.logError(TAG, "Cannot check the license status. Error code: 100"
					+ "\n");
			premium = false;
			notPremium = true;
			e.printStackTrace();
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
	
	/**
	 * The direction comes from the stored preference, not from summaryBoxShown. Each show or hide
	 * also saves the new state.
	 */
	private void toggleSummaryBox() {
		try {
			if (PreferenceStore.isSummaryVisible(this)) {
				hideSummaryBox();
				summaryBoxShown = false;
			}else {
				showSummaryBox();
				summaryBoxShown = true;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);      
        return super.onCreateOptionsMenu(menu);
    }	
	
	@SuppressWarnings("all")
	@Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		
		// The drawer toggle handles the home icon first; any item it consumes never reaches the
		// switch below.
		if(drawerToggle.onOptionsItemSelected(item)) {	
			return true;
		}		
		
		// While the init task runs, every item except StartProc and WarningIcon does nothing but
		// still returns true, so the event counts as handled. StartProc goes through
		// startBackgroundTask, which refuses to start a second run.
		switch (item.getItemId()) {
		
			case R.id.iApp:
				if(!isTaskRunning()) {
				    ActivityLauncher.openInfo(this);             
				}
			return true;	
			
			case R.id.FAQs:
				if(!isTaskRunning()) {	
					ActivityLauncher.openHelp(this);
				}           
            return true;
			
			case R.id.bOpt:
				if(!isTaskRunning()) {
					ActivityLauncher.openBillingOptions(this);
				}        		                        
            return true;
				
			case R.id.sReport:
				if(!isTaskRunning()) {					
					SystemUtils.sendErrorReport(this);
				}
			return true;								
			    		                
	        case R.id.MarketP:
	        	if(!isTaskRunning()) {
	        		try {
	        			SystemUtils.openMarketApp(this, "ExampleDeveloper");
					}
	        		catch(RuntimeException e) {
	        			DialogHelper.showMarketErrorNotice(this);
	        			e.printStackTrace();
	        		}
	        	}		                
	        return true;
	        
	        case R.id.rApp:
	        	if(!isTaskRunning()) {
	        		DialogHelper.showYesNoDialog(this);
	        	}		        		                
            return true;
	     							    			            
            case R.id.Settings:
            	if(!isTaskRunning()) {	
            		ActivityLauncher.openSettings(this, false);
				}                               
            return true;
	        
	        case R.id.StartProc:
	        	startBackgroundTask();        		                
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
	    menu.findItem(R.id.WarningIcon).setVisible(!drawerOpen);
	    return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onReady() {
		
	}
	
	/**
	 * Entitlement slots: mm_basic sets [0], mm_pro sets [0] and [1], mm_premium sets [0] to [2],
	 * and mm_royal sets all four and enables the royal edition. An unknown SKU clears all four
	 * slots and marks the user not premium. For example, mm_pro then mm_basic gives {true, true,
	 * false, false} with premium true, while mm_pro then an unknown SKU leaves all four false.
	 */
	@Override
	public void onPurchasesLoaded(List<a0> purchases){		
		boolean entitlements[] = new boolean[]{false, false, false, false};
		// A negative query result is reported and logged, but it doesn't stop the loop below.
		// Later purchases can still set premium back to true.
		int result = licenseChecker.getQueryResult();
		if(result < 0) {
			if(SystemUtils.isContextUsable(this)) {
				Toast.makeText(this, getResources().getString(R.string.licenseError) + 
						getResources().getString(R.string.errorCode) + result, Toast.LENGTH_LONG).show();
			}
			SystemUtils.logError(TAG, "Cannot check the license status. Error code: " + result + "\n");
			premium = false;
			notPremium = true;
		}
		
		for (a0 purchase : purchases){
			// only purchase states 1 and 2 grant entitlements
			if (purchase.f() != 1 && purchase.f() != 2) {
				continue;
			}
			String sku = purchase.j();
			switch (sku) {
			case "mm_premium":
				entitlements[0] = true;
				entitlements[1] = true;
				entitlements[2] = true;
				break;
			case "mm_pro":
				entitlements[0] = true;
				entitlements[1] = true;
				break;
			case "mm_basic":
				entitlements[0] = true;
				break;
			case "mm_royal":
				entitlements[0] = true;
				entitlements[1] = true;
				entitlements[2] = true;
				entitlements[3] = true;
				premium = true;
				notPremium = false;
				PreferenceStore.setRoyalEditionEnabled(this, true);
				continue;
			default:
				entitlements[0] = false;
				entitlements[1] = false;
				entitlements[2] = false;
				entitlements[3] = false;
				premium = false;
				notPremium = true;
				continue;
			}
			// Reached only through break, that is for mm_premium, mm_pro and mm_basic. mm_royal
			// and unknown SKUs set the pair themselves and skip this line with continue.
			premium = true;
			notPremium = false;
		}
		
		// This only clears the lock. When slot 1 is false, the stored lock is left as it is.
		if(entitlements[1]) {
			PreferenceStore.setProLocked(this, false);			
		}	
		
		BillingManager.setEntitlements(this, entitlements);
		
		// Because the two flags are always set as opposites, this test is true exactly when
		// premium is true.
		if(premium && !notPremium) {
			BillingManager.setLicensed(this, true);
		}else {
			BillingManager.setLicensed(this, false);	
		}
		
		refreshLicense();				
		// Set even when the query result was negative.
		licenseChecked = true;		
	}
	
	@Override
	public void onSkuDetailsLoaded(r result, Map<String, f0> skuDetailsMap) {
		
	}
	
	@Override
	public void onConsumeResult(String purchaseToken, int result) {
		
	}
	
	/**
	 * A null task (before the first start) counts as not running, and so do PENDING and FINISHED
	 * tasks.
	 */
	private boolean isTaskRunning() {	
		return backgroundTask != null 
				&& backgroundTask.getStatus() == AsyncTask.Status.RUNNING;
	}
}
