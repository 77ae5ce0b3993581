/*
 * Runs the tools hub screen. onCreate inflates the layout, wires three tool buttons to listener
 * objects that receive this activity, adds the summary fragment on a fresh start, builds the side
 * drawer and its toggle, and creates and loads an interstitial ad when BillingManager.isBlocked
 * returns true. The summary box's visibility lives in PreferenceStore: onStart reapplies it, the
 * toggle menu item flips it, and hideSummaryBox and showSummaryBox each write the new value back.
 * Static accessors let other classes reach the action bar, the ad, the ads flag and the current
 * tool code. drawerToggle must exist before onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected, which call it without a null check.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.listeners.SettingsSummaryFragment;
import app.listeners.ToolsAdListener;
import app.listeners.ToolsDrawerToggle;
import app.listeners.ToolsConverterClickListener;
import app.listeners.ToolsFinancialUtilitiesClickListener;
import app.listeners.ToolsShoppingListClickListener;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingManager;

public class ToolsActivity extends FragmentActivity
{
    /**
     * Static, so it holds the result of the most recent onCreate of any instance; it is assigned
     * from BillingManager.isBlocked and read through isAdsEnabled.
     */
    private static boolean adsEnabled;

    /**
     * Shared by every instance of this class for the life of the process; toggleSummaryBox flips
     * it.
     */
    private static boolean summaryHidden = true;

    /**
     * Taken from the boolean extra "WidgetInvoker", and false when the extra is absent; being
     * static, each launch overwrites the previous value.
     */
    private static boolean openedFromWidget;

    private ActionBar actionBar;

    private DrawerLayout drawerLayout;

    private ListView drawerList;

    /**
     * Null unless onCreate found ads enabled. showInterstitialAd checks for null and loadAdRequest
     * does not, so loadAdRequest must only run after the constructor call in createInterstitialAd.
     */
    private InterstitialAd interstitialAd;

    /**
     * Stays null if the ToolsDrawerToggle constructor throws in onCreate, because that exception
     * is caught and only printed.
     */
    private ToolsDrawerToggle drawerToggle;

    private FragmentManager fragmentManager;

    /**
     * Codes for currentTool. Values 1 to 3 are each distinct from 0, the static default before any
     * setCurrentTool call.
     */
    private static final int CONVERTER = 1;

    private static final int FINANCIAL_TOOLS = 2;

    private static final int SHOPPING_LIST = 3;

    /**
     * Static, so the chosen tool carries across instances within the process; it is private, so
     * other classes reach it only through getCurrentTool and setCurrentTool.
     */
    private static int currentTool;

    /**
     * Built during field initialization, before onCreate runs, with this activity passed in;
     * onCreate attaches it to the converter button.
     */
    private final View.OnClickListener converterClickListener = new ToolsConverterClickListener(this);

    private final View.OnClickListener financialToolsClickListener = new ToolsFinancialUtilitiesClickListener(this);

    private final View.OnClickListener shoppingListClickListener = new ToolsShoppingListClickListener(this);

    private LinearLayout summaryBox;

    private RelativeLayout headerLayout;

    private LinearLayout summaryContainer;

    private RelativeLayout converterButton, financialToolsButton, shoppingListButton;

    /* Getters */

    public static int getCurrentTool()
    { return currentTool; }

    /* Setters */

    public static int setCurrentTool(int currentTool)
    { return ToolsActivity.currentTool = currentTool; }

    /* Other Methods */

    public static ActionBar actionBarOf(ToolsActivity toolsActivity)
    { return toolsActivity.actionBar; }

    public static boolean isAdsEnabled()
    { return adsEnabled; }

    /**
     * Returns null when onCreate did not enable ads.
     */
    public static InterstitialAd interstitialAdOf(ToolsActivity toolsActivity)
    { return toolsActivity.interstitialAd; }

    /**
     * Gives other classes a way to reach the private showInterstitialAd.
     */
    public static void showAdFrom(ToolsActivity activity)
    { activity.showInterstitialAd(); }

    /**
     * Applies the stored preference to this screen's box.
     */
    private void updateSummaryBox()
    {
        // Reads the preference on every call instead of the static summaryHidden flag, so a value
        // stored by another screen that uses the same preference takes effect here.
        boolean summaryVisible = PreferenceStore.isSummaryVisible(this);

        if ( summaryVisible )
            showSummaryBox();
        else
            hideSummaryBox();
    }

    /**
     * Collapses the box and sets the container's top and bottom margins to the same 20 dp value.
     * It then stores false, so the next onStart keeps the box hidden.
     */
    private void hideSummaryBox()
    {
        summaryBox.setVisibility(LinearLayout.GONE);

        // The cast needs the container to sit inside a RelativeLayout; otherwise it throws
        // ClassCastException, which onStart catches as a RuntimeException.
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        int topMargin = SystemUtils.dpToPx(this, 20);
        int bottomMargin = topMargin;

        headerLayoutParams.setMargins(0, topMargin, 0, bottomMargin);
        // Passing the params back through setLayoutParams makes the view request a new layout with
        // the changed margins; mutating the params object alone does not.
        summaryContainer.setLayoutParams(headerLayoutParams);

        PreferenceStore.setSummaryVisible(this, false);
    }

    /**
     * Builds the menu adapter, colors the list, then attaches the adapter and a
     * DrawerItemClickListener. drawerLayout must already be assigned, because it is handed to the
     * listener here.
     */
    private void setupDrawerList()
    {
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);

        drawerList = findViewById(R.id.drawer_list);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.splash));

        if ( drawerList != null )
            drawerList.setAdapter(adapter);

        if ( drawerList != null )
        {
            drawerList.setOnItemClickListener(new DrawerItemClickListener(
                    this,
                    drawerLayout,
                    drawerList)
            );
        }
    }

    /**
     * Builds and sends a new AdRequest only when both g() and f() return false on the ad. A
     * repeated call while either returns true does nothing.
     */
    private void loadAdRequest()
    {
        if ( !interstitialAd.g() && !interstitialAd.f() )
        {
            AdRequest adRequest = new AdRequest.Builder().f();
            interstitialAd.h(adRequest);
        }
    }

    /**
     * Calls o() only when the ad exists and f() returns true, so this does nothing before
     * createInterstitialAd has run or when ads are off.
     */
    private void showInterstitialAd()
    { if ( interstitialAd != null && interstitialAd.f() ) interstitialAd.o(); }

    /**
     * Uses a 110 dp bottom margin, against 20 dp when the box is hidden, to leave room below the
     * container for the visible box. It stores true afterwards.
     */
    private void showSummaryBox()
    {
        summaryBox.setVisibility(LinearLayout.VISIBLE);

        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        int topMargin = SystemUtils.dpToPx(this, 20);
        int bottomMargin = SystemUtils.dpToPx(this, 110);

        headerLayoutParams.setMargins(0, topMargin, 0, bottomMargin);
        summaryContainer.setLayoutParams(headerLayoutParams);

        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Decides from the stored preference, not from the view's current visibility; the called
     * method then writes the opposite value back. For example, a stored true leads to
     * hideSummaryBox, which stores false.
     */
    private void toggleSummaryBox()
    {
        if ( PreferenceStore.isSummaryVisible(this) ) {
            hideSummaryBox();
            ToolsActivity.summaryHidden = false;
        } else {
            showSummaryBox();
            ToolsActivity.summaryHidden = true;
        }
    }

    /**
     * Each call builds a new ad object and replaces any previous one. The ad_unit_id string is
     * passed to k() before loadAdRequest runs.
     */
    public void createInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.k(getString(R.string.ad_unit_id));

        loadAdRequest();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to the drawer toggle after the superclass has handled it.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The order of steps matters. setContentView must precede every findViewById, drawerLayout
     * must be found before setupDrawerList and the toggle use it, and the toggle must be built
     * before it is registered as the drawer listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tools);

        Intent i = getIntent();
        openedFromWidget = i.getBooleanExtra("WidgetInvoker", false);

        // getActionBar returns null when the theme provides no action bar, which is why the setup
        // below is guarded.
        actionBar = getActionBar();

        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false); }

        drawerLayout = findViewById(R.id.drawer_layout);
        fragmentManager = getSupportFragmentManager();

        headerLayout = findViewById(R.id.header_container);
        summaryContainer = findViewById(R.id.header_summary_container);

        converterButton = findViewById(R.id.converter_button);
        converterButton.setOnClickListener(converterClickListener);

        financialToolsButton = findViewById(R.id.financial_tools_button);
        financialToolsButton.setOnClickListener(financialToolsClickListener);

        shoppingListButton = findViewById(R.id.shopping_list_button);
        shoppingListButton.setOnClickListener(shoppingListClickListener);

        /* SUMMARY FRAGMENT */
        summaryBox = findViewById(R.id.summary_layout);

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing one, and adding another would place a second fragment under the same tag.
        if (savedInstanceState == null) {
            FragmentTransaction summaryFragmentTransaction = fragmentManager.beginTransaction();
            summaryFragmentTransaction.add(R.id.summary_layout,
                    new SettingsSummaryFragment(), "SummaryBox");
            summaryFragmentTransaction.commit();
        }

        /* SIDE MENU */
        int menuShadow = R.drawable.menu_shadow;
        int menuAlignment = Gravity.START;

        // If setting the shadow fails, the error is printed and ignored so the rest of setup still
        // runs.
        try
        { drawerLayout.setDrawerShadow(menuShadow, menuAlignment); }
        catch (RuntimeException e)
        { e.printStackTrace(); }

        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background));
        setupDrawerList();

        // Exceptions from the toggle constructor are printed and not rethrown, which leaves
        // drawerToggle null for the calls that follow.
        try
        { drawerToggle = new ToolsDrawerToggle(
                this,
                this,
                drawerLayout); }
        catch (RuntimeException e)
        {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);

        /* INTERSTITIAL AD */
        if ( adsEnabled = BillingManager.isBlocked(this) )
        {
            // Runs only when BillingManager.isBlocked returned true; the if condition also stores
            // that result in adsEnabled.
            createInterstitialAd();
            // The ad listener is attached after createInterstitialAd, because that method is what
            // assigns interstitialAd.
            interstitialAd.i(new ToolsAdListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_tools, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // The drawer toggle gets the first chance at every item; only items it does not handle
        // reach the switch.
        if ( drawerToggle.onOptionsItemSelected(item) )
            return true;

        // Each handled case returns true to mark the event as consumed; unknown ids fall through
        // to the superclass.
        switch (item.getItemId())
        {
            case R.id.action_toggle_summary_box:
                toggleSummaryBox();
                return true;

            case R.id.action_menu:
                ActivityLauncher.openTools(this);
                return true;

            case R.id.action_home:
                ActivityLauncher.openHome(this);
                return true;

            case R.id.action_info:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.action_settings:
                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.action_restore_backup:
                DataManager.recalculateAll(this);
                return true;

            case R.id.action_about:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.action_send_error_report:
                SystemUtils.sendErrorReport(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    { super.onPause(); }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Called here, after the superclass has finished restoring state, so the toggle syncs with
        // the drawer as restored.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs each time the menu is about to be shown. It hides the summary toggle item while the
        // drawer is open and shows it otherwise.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);

        menu.findItem(R.id.action_toggle_summary_box).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    { super.onResume(); }

    /**
     * Reapplies the stored summary setting on every start, including returns from other screens
     * that may have changed it. A RuntimeException such as a failed cast is printed and not
     * rethrown.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        try
        { updateSummaryBox(); }
        catch (RuntimeException e)
        { e.printStackTrace(); }
    }
}
