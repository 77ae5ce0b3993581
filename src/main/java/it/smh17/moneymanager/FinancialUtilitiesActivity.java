/*
 * Shows the financial calculators as a sorted list, built from two parallel string resource
 * arrays, and opens the calculator that matches a numeric position through ActivityLauncher.
 * onCreate finds the views, builds the FinancialFunction list, adds the summary fragment on a
 * fresh start, wires the drawer and its toggle, and creates the interstitial ad when either
 * billing flag allows it. onStart then sorts and binds the list and applies the stored summary-box
 * visibility. Static getters, setters and wrappers let listener classes reach the private state
 * and methods. The static flags and lastSelectedItem belong to the class, so every instance shares
 * them and they outlive any one activity.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.listeners.FinancialFunctionSearchListener;
import app.listeners.FinancialUtilitiesAdListener;
import app.listeners.FinancialUtilitiesDialogCancelListener;
import app.listeners.FinancialUtilitiesDrawerToggle;
import app.listeners.FinancialUtilitiesItemClickListener;
import app.ui.adapter.animated.FinancialFunctionAdapter;
import app.ui.adapter.animated.ScrollSpeedListener;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.billing.BillingManager;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.FinancialFunction;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The Class FinancialUtilitiesActivity.
 */
public class FinancialUtilitiesActivity extends FragmentActivity {
    
    /** The actionbar. */
    private ActionBar actionbar;
    
    /** The content container. */
    private LinearLayout contentContainer;
    
    /** The drawer layout. */
    private DrawerLayout drawerLayout;
    
    /** The drawer list. */
    private ListView drawerList;
    
    /** The drawer toggle. */
    private FinancialUtilitiesDrawerToggle drawerToggle;
    
    /** The fragment helper. */
    private FragmentManager fragmentManager;
    
    /** The function adapter. */
    private FinancialFunctionAdapter functionAdapter;
    
    /** The function count. */
    private int functionCount;
    
    /** The function descriptions. */
    private String[] functionDescriptions;
    
    /** The functions. */
    private ArrayList<FinancialFunction> functions;
    
    /** The function list. */
    private ListView functionList;
    
    /** The function names. */
    private String[] functionNames;
    
    /** The interstitial ad. */
    private InterstitialAd interstitialAd;
    
    /** The last selected item. */
    private static int lastSelectedItem;
    
    /** The main layout. */
    private RelativeLayout mainLayout;
    
    /** The scroll listener. */
    private ScrollSpeedListener scrollListener;
    
    /** The summary box. */
    private LinearLayout summaryBox;
    
    /** The launched from widget. */
    private static boolean launchedFromWidget = false;
    
    /** The ads allowed. */
    private static boolean adsAllowed = false;
    
    /** The interstitial allowed. */
    private static boolean interstitialAllowed = false;
    
    /** The summary visible. */
    private static boolean summaryVisible = true;
    
    
    /**
     * Instantiates a new financial utilities activity.
     */
    public FinancialUtilitiesActivity() {
    }

    
    /**
     * Creates the interstitial ad.
     */
    public void createInterstitialAd() {
        // Must run before requestAd and before onCreate attaches the ad listener, since both use
        // interstitialAd without a null check.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.k(getString(R.string.ad_unit_id_interstitial));
        requestAd();
    }

    
    /**
     * Gets the ads allowed.
     *
     * @return the ads allowed
     */
    public static boolean getAdsAllowed() {
        // Assigned only in onCreate from BillingManager.isFree, so it is false until the first
        // onCreate and then holds the value from the most recently created instance.
        return adsAllowed;
    }

    
    /**
     * Gets the interstitial ad.
     *
     * @param activity FinancialUtilitiesActivity
     * @return InterstitialAd
     */
    public static InterstitialAd getInterstitialAd(FinancialUtilitiesActivity activity) {
        // Returns null when both billing flags were false in onCreate, because
        // createInterstitialAd is skipped in that case.
        return activity.interstitialAd;
    }

    
    /**
     * Gets the interstitial allowed.
     *
     * @return the interstitial allowed
     */
    public static boolean getInterstitialAllowed() {
        // Assigned only in onCreate from BillingManager.isBlocked; being static, it keeps the
        // latest instance's value.
        return interstitialAllowed;
    }

    
    /**
     * Gets the last selected item.
     *
     * @return the last selected item
     */
    public static int getLastSelectedItem() {
        // Reads the shared static value, which is 0 until setLastSelectedItem is called.
        return lastSelectedItem;
    }

    
    /**
     * Find missing views.
     */
    private void findMissingViews() {
        // getActionBar returns null when the window has no action bar; the setup is then skipped,
        // and getActivityActionBar returns null.
        actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setDisplayUseLogoEnabled(true);
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
        // onCreate uses drawerLayout for the shadow, the background and the toggle, so this lookup
        // must run before those steps.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // onCreate reads fragmentManager right after this method, so it must be assigned here
        // first.
        fragmentManager = getSupportFragmentManager();
        // contentContainer's layout params are later cast to RelativeLayout.LayoutParams, so the
        // ll_Subfunctions view must sit directly inside a RelativeLayout.
        summaryBox = (LinearLayout) findViewById(R.id.SummaryBox);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_FinancialUtilities);
        contentContainer = (LinearLayout) findViewById(R.id.ll_Subfunctions);
        functionList = (ListView) findViewById(R.id.lv_Functions);
    }

    
    /**
     * Generates functions.
     */
    private void generateFunctions() {
        // The arrays pair up by index: name i goes with description i. The loop runs over the name
        // count, so the description array needs at least as many entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        functionNames = getResources().getStringArray(R.array.function_labels);
        functionDescriptions = getResources().getStringArray(R.array.function_description);
        functionCount = functionNames.length;
        // A fresh list replaces any earlier one, including a list installed through setFunctions.
        functions = new ArrayList(functionCount);
        for (int i = 0; i < functionCount; i++) {
            // Each entry is given its resource index i. setupFunctionList sorts the list later, so
            // an entry's list position and this index can differ.
            FinancialFunction function = new FinancialFunction(functionNames[i], functionDescriptions[i], i);
            functions.add(function);
        }
    }

    
    /**
     * Gets the actionbar.
     *
     * @param activity FinancialUtilitiesActivity
     * @return ActionBar
     */
    public static ActionBar getActivityActionBar(FinancialUtilitiesActivity activity) {
        return activity.actionbar;
    }

    
    /**
     * Gets the functions.
     *
     * @param activity FinancialUtilitiesActivity
     * @return ArrayList
     */
    public static ArrayList<FinancialFunction> getFunctions(FinancialUtilitiesActivity activity) {
        // Returns the field itself, so changes made by the caller also change the list the adapter
        // was built from.
        return activity.functions;
    }
    
    /**
     * Hide summary box.
     */
    private void hideSummaryBox() {
        // Hiding uses GONE, so the box takes no space. The content container then gets equal 20 dp
        // top and bottom margins instead of the 110 dp bottom margin that showSummaryBox sets.
        summaryBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        int offsetPx = SystemUtils.dpToPx(this, 20);
        params.setMargins(0, offsetPx, 0, offsetPx);
        // The modified params only take effect once they are set back on the view.
        contentContainer.setLayoutParams(params);
        // Persisted so that syncSummaryBox restores this state the next time onStart runs.
        PreferenceStore.setSummaryVisible(this, false);
    }

    
    /**
     * Requests an interstitial ad unless one is already loaded or loading.
     */
    private void requestAd() {
        // A new AdRequest is built and passed to h only when both g() and f() return false;
        // otherwise the call does nothing. showInterstitial uses the same f() test before calling
        // o().
        if (!interstitialAd.g() && !interstitialAd.f()) {
            AdRequest request = new AdRequest.Builder().f();
            interstitialAd.h(request);
        }
    }
    

    
    /**
     * Select item.
     *
     * @param activity FinancialUtilitiesActivity
     * @param position the position
     */
    public static void selectItem(FinancialUtilitiesActivity activity, int position) {
        // Public static wrapper for the private overload, so code outside this class can open a
        // calculator for a given activity.
        activity.selectItem(position);
    }

    
    /**
     * Select item.
     *
     * @param position the position
     */
    private void selectItem(int position) {
        // The case numbers are fixed in code. Any position outside 0 to 14 matches no case and
        // does nothing, so callers must pass a number in this scheme rather than a row index of
        // the sorted list.
        switch(position) {
            case 0: {
                // BreakEvenAnalysis
                ActivityLauncher.openBreakEven(this);
                break;
            }
            case 1: {
                // Dividend Pay-out Ratio
                ActivityLauncher.openDividendPayoutRatio(this);
                break;
            }
            case 2: {
                // Fcnr Cash Certificate Issue Price
                ActivityLauncher.openFcnrCashCertificateIssuePrice(this);
                break;
            }
            case 3: {
                // Fcnr Income Deposit
                ActivityLauncher.openFcnrIncomeDeposit(this);
                break;
            }
            case 4: {
                // Individual Retirement Account
                ActivityLauncher.openIndividualRetirementAccount(this);
                break;
            }
            case 5: {
                // Inflation Calculator
                ActivityLauncher.openInflationCalculator(this);
                break;
            }
            case 6: {
                // Interest Rate
                ActivityLauncher.openInterestRate(this);
                break;
            }
            case 7: {
                // Inventory Cost Calculator
                ActivityLauncher.openInventoryCost(this);
                break;
            }
            case 8: {
                // Mortgage Calculator
                ActivityLauncher.openMortgagePayment(this);
                break;
            }
            case 9: {
                // Net Present Value
                ActivityLauncher.openNetPresentValue(this);
                break;
            }
            case 10: {
                // RetirementCalculator
                ActivityLauncher.openRetirement(this);
                break;
            }
            case 11: {
                // Return On Investment Calculator
                ActivityLauncher.openReturnOnInvestment(this);
                break;
            }
            case 12: {
                // Return On Average Capital Employed
                ActivityLauncher.openRoce(this);
                break;
            }
            case 13: {
                // Total Return Calculator
                ActivityLauncher.openTotalReturn(this);
                break;
            }
            case 14: {
                // Vat Calculator
                ActivityLauncher.openVat(this);
                break;
            }
        }
    }

    
    /**
     * Sets the functions.
     *
     * @param activity FinancialUtilitiesActivity
     * @param list the functions
     * @return the functions
     */
    public static ArrayList setFunctions(FinancialUtilitiesActivity activity, ArrayList list) {
        // Only replaces the reference and returns the argument. The list view keeps its old
        // adapter until setupFunctionList runs again.
        activity.functions = list;
        return list;
    }

    
    /**
     * Sets the last selected item.
     *
     * @param position the position
     * @return the position
     */
    public static int setLastSelectedItem(int position) {
        // Writes the shared static field and returns the position unchanged.
        lastSelectedItem = position;
        return position;
    }

    
    /**
     * Shows the interstitial ad of the given activity.
     *
     * @param activity FinancialUtilitiesActivity
     */
    public static void showInterstitial(FinancialUtilitiesActivity activity) {
        // Does nothing if the activity never created its ad, or if f() returns false.
        activity.showInterstitial();
    }

    
    /**
     * Sets up the function list of the given activity.
     *
     * @param activity FinancialUtilitiesActivity
     */
    public static void setupFunctionList(FinancialUtilitiesActivity activity) {
        // Each call sorts the list again and builds a new adapter and scroll listener.
        activity.setupFunctionList();
    }

    
    /**
     * Rebuilds the full function list of the given activity from the resource arrays.
     *
     * @param activity FinancialUtilitiesActivity
     */
    public static void generateFunctions(FinancialUtilitiesActivity activity) {
        // Discards the current list, including one set through setFunctions, and rebuilds every
        // entry in resource order. setupFunctionList must follow for the list view to show the
        // result.
        activity.generateFunctions();
    }

    
    /**
     * Setup drawer list.
     */
    private void setupDrawerList() {
        // The drawer click listener receives drawerLayout, so findMissingViews must already have
        // run, which onCreate ensures.
        MenuAdapter menu = MenuFactory.buildMenu(this, true);
        drawerList = (ListView) findViewById(R.id.sliding_menu);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.sand));
        if (drawerList != null) {
            drawerList.setAdapter(menu);
        }
        if (drawerList != null) {
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
        }
    }

    
    /**
     * Setup function list.
     */
    private void setupFunctionList() {
        // A RuntimeException here is printed and the list stays as it was, instead of the
        // exception reaching onStart.
        try {
            // The same listener instance goes to both the ListView and the adapter, so the adapter
            // sees the scroll state recorded on this list.
            scrollListener = new ScrollSpeedListener();
            // Sorts in place by FinancialFunction's natural ordering; the shared list is re-sorted
            // on every onStart.
            Collections.sort(functions);
            functionList.setOnScrollListener(scrollListener);
            functionAdapter = new FinancialFunctionAdapter(this.getApplicationContext(), scrollListener, functions);
            functionList.setAdapter(functionAdapter);
            functionList.setOnItemClickListener(new FinancialUtilitiesItemClickListener(this));
        }
        catch(RuntimeException re) {
            re.printStackTrace();
        }
    }

    
    /**
     * Show edit dialog.
     */
    private void showEditDialog() {
        // The EditText is handed to FinancialFunctionSearchListener, which is how the search
        // button reaches the typed text; the dialog keeps no other reference to it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.search);
        builder.setMessage(R.string.enterfunctionname);
        EditText editText = new EditText(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);
        builder.setView(layout);
        builder.setPositiveButton(R.string.search, new FinancialFunctionSearchListener(this, editText));
        builder.setNegativeButton(R.string.cancel, new FinancialUtilitiesDialogCancelListener(this));
        builder.show();
    }

    
    /**
     * Show interstitial.
     */
    private void showInterstitial() {
        // The null check covers the case where onCreate skipped ad creation because both billing
        // flags were false.
        if (interstitialAd != null && interstitialAd.f()) {
            interstitialAd.o();
        }
    }

    
    /**
     * Show summary box.
     */
    private void showSummaryBox() {
        // The 110 dp bottom margin leaves room below the content for the visible summary box,
        // compared with 20 dp when the box is hidden.
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
        contentContainer.setLayoutParams(params);
        PreferenceStore.setSummaryVisible(this, true);
    }

    
    /**
     * Sync summary box.
     */
    private void syncSummaryBox() {
        // Each branch also writes the same value back to the preference.
        boolean visible = PreferenceStore.isSummaryVisible(this);
        if (visible) {
            showSummaryBox();
        }
        else {
            hideSummaryBox();
        }
    }

    
    /**
     * Toggle summary box.
     */
    private void toggleSummaryBox() {
        // The branch follows the stored preference, not the static summaryVisible field. So with
        // the preference true, the box is hidden and the preference becomes false.
        if (PreferenceStore.isSummaryVisible(this)) {
            hideSummaryBox();
        }
        else {
            showSummaryBox();
        }
        summaryVisible = !summaryVisible;
    }

    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        // Requires drawerToggle to have been assigned in onCreate.
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        setContentView(R.layout.activity_financialutilities);
        Intent intent = getIntent();
        // Defaults to false when the intent lacks the WidgetInvoker extra.
        launchedFromWidget = intent.getBooleanExtra("WidgetInvoker", false);

        // Order matters: views first, then the function list, then the fragment transaction, which
        // needs the fragmentManager assigned in findMissingViews.
        findMissingViews();
        generateFunctions();
        // Added only on a fresh start. On recreation the FragmentManager restores the existing
        // fragment, so adding it again would create a second copy.
        if (savedinstancestate == null)
        app.common.FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.SummaryBox, "SummaryBox");
        try {
            // If setting the shadow throws, the error is printed and creation continues without
            // the shadow.
            drawerLayout.setDrawerShadow(R.drawable.gloss, Gravity.START);
        }
        catch(RuntimeException re) {
            re.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.opaque));
        setupDrawerList();
        try {
            // If the constructor throws, the error is printed and creation continues with
            // drawerToggle unassigned.
            drawerToggle = new FinancialUtilitiesDrawerToggle(this, this, drawerLayout);
        }
        catch(RuntimeException re) {
            System.out.println("UNKNOWN ERROR: \n");
            re.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
        // Either flag is enough to create the ad. For example, isFree false and isBlocked true
        // still leads to createInterstitialAd.
        adsAllowed = BillingManager.isFree(this);
        interstitialAllowed = BillingManager.isBlocked(this);
        if (adsAllowed || interstitialAllowed) {
            createInterstitialAd();
            // The listener is attached after createInterstitialAd, which has already sent the
            // first request.
            interstitialAd.i(new FinancialUtilitiesAdListener(this));
        }
    }

    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu must contain the summary item, because onPrepareOptionsMenu looks it
        // up by id.
        getMenuInflater().inflate(R.menu.activity_financialutilities_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle gets first chance at the item; the switch only handles items the
        // toggle did not consume.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        else {
            switch (item.getItemId()) {
                case R.id.search:
                    showEditDialog();
                    return true;
                case R.id.summary:
                    toggleSummaryBox();
                    return true;
                case R.id.recalculate:
                    DataManager.recalculateAll(this);
                    return true;
                case R.id.settings:
                    ActivityLauncher.openSettings(this, false);
                    return true;
                case R.id.about:
                    ActivityLauncher.openInfo(this);
                    return true;
                case R.id.help:
                    ActivityLauncher.openHelp(this);
                    return true;
                case R.id.error:
                    SystemUtils.sendErrorReport(this);
                    return true;
                case R.id.summaryact:
                    ActivityLauncher.openGeneralSituation(this);
                    return true;
                case R.id.home:
                    ActivityLauncher.openHome(this);
                    return true;
            }
            // Ids not handled above go to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPostCreate(android.os.Bundle)
     */
    @Override
    public void onPostCreate(Bundle savedinstancestate) {
        super.onPostCreate(savedinstancestate);
        // Called after onPostCreate so the toggle's indicator matches the drawer state once the
        // instance state has been restored.
        drawerToggle.syncState();
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The summary toggle item is hidden while the navigation drawer is open and shown again
        // once it closes.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        MenuItem summaryItem = menu.findItem(R.id.summary);
        summaryItem.setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs every time the activity becomes visible, so the list is re-sorted and rebound,
            // and the stored summary visibility is re-applied when returning from another screen.
            setupFunctionList();
            syncSummaryBox();
        }
        catch(RuntimeException re) {
            re.printStackTrace();
        }
    }

}
