/*
 * Runs a screen that reads dividends and earnings from two text fields, passes them to
 * Finance.percentOf, and shows the rounded figure in a result box. Compute, clear, copy and
 * summary actions all arrive as menu items through onOptionsItemSelected, and a navigation drawer
 * built in onCreate leads to other screens. A summary fragment can be shown or hidden. That choice
 * is kept through PreferenceStore, reapplied in onStart and switched by toggleSummary, and the
 * content layout's bottom margin is resized to match. onCreate has to assign every view field and
 * the drawer toggle before the later lifecycle and menu callbacks, which use them directly.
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

import app.listeners.DividendPayoutDrawerToggle;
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
 * This activity provides a tool to calculate dividend payout rate.
 */
public class DividendPayoutRatioActivity extends FragmentActivity {

    /**
     * Held so the static getActionBarOf can return it. It stays null until onCreate runs, and also
     * when getActionBar finds no action bar in the window.
     */
    private ActionBar actionBar;

    /**
     * Static accessor that reads the private actionBar of the given instance so other code can
     * reach it. The result may be null for the reasons noted on the field.
     */
    public static ActionBar getActionBarOf(DividendPayoutRatioActivity divPayoutRatioActivity) {
        return divPayoutRatioActivity.actionBar;
    }

    /**
     * Static, so a single value is shared by every instance of this activity for as long as the
     * process lives. It starts true and is flipped on each toggleSummary call, separately from the
     * stored preference.
     */
    private static boolean collapsed = true;

    /**
     * Static and overwritten by every onCreate from the WidgetInvoker intent extra, so the most
     * recently created instance decides its value for all of them.
     */
    private static boolean widgetInvoker = false;
    /*------------------------------------------------------------------------------------------*/
    private TextView resultText;
    /**
     * Its text becomes the first argument to Finance.percentOf in calculatePayout.
     */
    private EditText dividendsInput;                    // Dividends
    /**
     * Its text becomes the second argument to Finance.percentOf.
     */
    private EditText earningsInput;                     // Earnings
    private ScrollView resultScroll;
    /*------------------------------------------------------------------------------------------*/


    private LinearLayout summaryBox;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    /**
     * Hidden by clearInputs and made visible only after a calculation succeeds, so a failed parse
     * leaves it in whatever state it was already in.
     */
    private LinearLayout resultBox;
    /*------------------------------------------------------------------------------------------*/
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    /**
     * Assigned inside a try in onCreate. onPostCreate, onOptionsItemSelected and
     * onConfigurationChanged call it directly, so they rely on that assignment having succeeded.
     */
    private DividendPayoutDrawerToggle drawerToggle;
    private FragmentManager fragmentManager;

    /*------------------------------------------------------------------------------------------
     *                                      SUMMARY BOX
     */
    private void syncSummaryBox() {
        boolean isPreferenceSetForExpanding = PreferenceStore.isSummaryVisible(this);    // isPreferenceSetForExpanding : Is the Summary Box preference set for expanding?
        // Reapplies the stored choice through expandSummary or collapseSummary. Both of them write
        // the same value back to PreferenceStore, so a sync leaves the stored flag as it was.
        if (isPreferenceSetForExpanding) {
            expandSummary();
        } else {
            collapseSummary();
        }
    }
    /*------------------------------------------------------------------------------------------*/


    /*------------------------------------------------------------------------------------------/
     *                                      clearInputs()
     *
     * Clear all input and result fields.
     */
    private void clearInputs() {
        // With both fields blank, the next compute fails to parse and shows the notice dialog
        // instead of a result.
        dividendsInput.setText("");
        earningsInput.setText("");

        // The placeholder is what copyResult copies until the next successful calculation.
        resultText.setText("...");
        resultBox.setVisibility(View.GONE);
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                     calculatePayout()
     *
     */
    private void calculatePayout() {
        double result = 0;
        try {
            // Double.parseDouble already skips leading and trailing whitespace, so the trim only
            // normalises the text. Empty text or text such as 12,5 throws NumberFormatException
            // and jumps to the catch, leaving the result box untouched.
            double dividends = Double.parseDouble(dividendsInput.getText().toString().trim());                 // Take input number and convert to double.
            double earnings = Double.parseDouble(earningsInput.getText().toString().trim());                   // Take input number and convert to double.

            // Dividends go first and earnings second. The box is only made visible after this call
            // returns without throwing.
            result = Finance.percentOf(dividends,earnings);
            resultBox.setVisibility(View.VISIBLE);                                  // Make result box visible.
            // Displays what Statistics.roundHalfUp returns for the raw result with 2 as its second
            // argument, converted with String.valueOf.
            resultText.setText(String.valueOf(Statistics.roundHalfUp(result,2)));   // Store final result into the result text view.
            SystemUtils.toggleKeyboard(DividendPayoutRatioActivity.this);
            // Runs after the result text is set, moving resultScroll to its bottom edge.
            resultScroll.fullScroll(View.FOCUS_DOWN);
        } catch (RuntimeException rX) {
            // Catches any RuntimeException from parsing, from Finance or from the view calls
            // above. It shows the notice dialog and prints the trace, and the inputs keep their
            // text so the user can correct them.
            DialogHelper.showNoticeN(DividendPayoutRatioActivity.this);
            rX.printStackTrace();
        }
    }
    /*------------------------------------------------------------------------------------------*/


    /*------------------------------------------------------------------------------------------/
     *                                      copyResult()
     *
     * Copy the result to the clipboard.
     */
    private void copyResult() {
        // Copies whatever resultText holds at the moment of the click, including the placeholder
        // after clearInputs.
        SystemUtils.copyToClipboard(DividendPayoutRatioActivity.this,resultText.getText().toString());
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                      collapseSummary()
     *
     * Hides info summary box and takes the result layout to the top
     */
    private void collapseSummary() {
        // Hides the summary, gives the content layout equal 20 dp top and bottom margins, then
        // records the hidden state.
        summaryBox.setVisibility(View.GONE);
        // The cast requires contentLayout's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException, which onStart catches around syncSummaryBox.
        RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();    // Adjust margins based on new layout
        int margin = SystemUtils.dpToPx(DividendPayoutRatioActivity.this,20);
        cParams.setMargins(0, margin, 0, margin);
        // Setting the mutated params back makes the view request a new layout with the new
        // margins.
        contentLayout.setLayoutParams(cParams);                                                                        // Re-apply the margins
        // Written after the views change, so syncSummaryBox in the next onStart restores the
        // hidden state.
        PreferenceStore.setSummaryVisible(DividendPayoutRatioActivity.this,false);
    }
    /*------------------------------------------------------------------------------------------*/


    /*------------------------------------------------------------------------------------------/
     *                                      expandSummary()
     *
     * Shows info summary box and leaves room for it below the content layout
     */
    private void expandSummary() {
        summaryBox.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        // The top margin stays at 20 dp while the bottom grows to 110 dp, compared with 20 dp when
        // collapsed, which gives 90 dp of extra room for the summary box.
        cParams.setMargins(0, SystemUtils.dpToPx(DividendPayoutRatioActivity.this,20), 0, SystemUtils.dpToPx(DividendPayoutRatioActivity.this,110));
        contentLayout.setLayoutParams(cParams);

        // Saves the shown state, which syncSummaryBox and toggleSummary read back later.
        PreferenceStore.setSummaryVisible(DividendPayoutRatioActivity.this,true);
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                    toggleSummary()
     *
     * Handles clicks over the "Summary" menu item
     */
    private void toggleSummary() {
        // The stored preference, not the collapsed field, decides which way the summary switches.
        if (PreferenceStore.isSummaryVisible(this)) collapseSummary();
        else expandSummary();                                                          // Toggle the Summary box
        // Flips the static flag that every instance of this activity shares.
        collapsed = !collapsed;
    }
    /*------------------------------------------------------------------------------------------*/


    /*------------------------------------------------------------------------------------------/
     *                                 setupDrawerList()
     *
     */
    private void setupDrawerList() {
        // Builds the drawer menu through MenuFactory with true as its flag.
        MenuAdapter mAdapter = MenuFactory.buildMenu(DividendPayoutRatioActivity.this,true);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_background));
        if (drawerList != null) drawerList.setAdapter(mAdapter);
        // The click listener receives the activity, the drawer layout and the list itself, so
        // drawerLayout must already be assigned when this runs, as it is in onCreate.
        if (drawerList != null) drawerList.setOnItemClickListener(new DrawerItemClickListener(DividendPayoutRatioActivity.this,drawerLayout,drawerList));
    }
    /*------------------------------------------------------------------------------------------*/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, because the lookups search the view tree this
        // inflates.
        setContentView(R.layout.activity_dividend_payout_ratio);

        // getBooleanExtra returns false when the launching intent has no WidgetInvoker extra.
        widgetInvoker = getIntent().getBooleanExtra("WidgetInvoker",false);

        // getActionBar returns null for themes without an action bar, and the null check lets
        // setup continue in that case.
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The title text is hidden while the home icon and up affordance stay enabled.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        /*-----------------------------------------*/
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // fragmentManager must be assigned here, before the summary box setup below uses it.
        fragmentManager = getSupportFragmentManager();
        /*-----------------------------------------*/
        rootLayout = (RelativeLayout) findViewById(R.id.summary_box_rel_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_rl);
        resultScroll = (ScrollView) findViewById(R.id.result_scrollview);
        resultBox = (LinearLayout) findViewById(R.id.ll_result_box);
        resultText = (TextView) findViewById(R.id.result_tv);
        /*-----------------------------------------*/
        dividendsInput = (EditText) findViewById(R.id.divpayout_dividends_et);
        earningsInput = (EditText) findViewById(R.id.divpayout_earnings_et);
        /*-----------------------------------------*/
        summaryBox = (LinearLayout) findViewById(R.id.summary_box);
        // Adds the summary fragment only on a fresh start. After recreation the FragmentManager
        // restores the fragments it already held, so adding again would put a second copy into
        // summary_box.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summary_box, "SummaryBox");
        /*-----------------------------------------*/

        try {
            // If this throws, only the shadow is lost: the trace is printed and setup goes on.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);        // Set the drawer shadow
        } catch (RuntimeException xR) {
            xR.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.home_background));    // Set drawer background color
        // Runs after drawerLayout is assigned, because the drawer click listener is built with it.
        setupDrawerList();

        try {
            // If construction throws, the message and trace are printed and drawerToggle keeps its
            // null value, which is then handed to setDrawerListener.
            drawerToggle = new DividendPayoutDrawerToggle(DividendPayoutRatioActivity.this,DividendPayoutRatioActivity.this,drawerLayout);
        } catch (RuntimeException rX) {
            System.out.println("UNKNOWN ERROR: \n");
            rX.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_payout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after super.onPostCreate, so the toggle syncs with the drawer state that creation
        // has already restored.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared. The Summary item is hidden while the drawer list is
        // open and shown again once it closes.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.action_summary).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle sees every item first; when it consumes the click, none of the cases below
        // run.
        if (drawerToggle.onOptionsItemSelected(item)) return true;

        switch (item.getItemId()) {
            case R.id.action_settings:
                ActivityLauncher.openSettings(DividendPayoutRatioActivity.this,false);
                return true;
            case R.id.action_home:
                ActivityLauncher.openHome(DividendPayoutRatioActivity.this);
                return true;
            case R.id.action_summary:
                toggleSummary();
                return true;
            case R.id.action_recalculate:
                DataManager.recalculateAll(DividendPayoutRatioActivity.this);
                return true;
            case R.id.action_info:
                ActivityLauncher.openInfo(DividendPayoutRatioActivity.this);
                return true;
            case R.id.action_copy:
                copyResult();
                return true;
            // action_about opens the same info screen as action_info.
            case R.id.action_about:
                ActivityLauncher.openInfo(DividendPayoutRatioActivity.this);
                return true;
            // Compute and clear exist only as menu items, so these cases are the only callers of
            // calculatePayout and clearInputs.
            case R.id.action_compute:
                calculatePayout();
                return true;
            case R.id.action_clear:
                clearInputs();
                return true;
            case R.id.action_error_report:
                SystemUtils.sendErrorReport(DividendPayoutRatioActivity.this);
                return true;
            case R.id.action_general_situation:
                ActivityLauncher.openGeneralSituation(DividendPayoutRatioActivity.this);
                return true;
            // Unhandled ids go to the framework handler, which returns false when it does nothing
            // with them.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the stored summary state every time the activity becomes visible. A
        // RuntimeException from the margin cast or view calls is printed, not thrown.
        try {
            syncSummaryBox();
        } catch (RuntimeException rX) {
            rX.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Delivered only for configuration changes the activity handles itself. The toggle
        // receives the new configuration after super has processed it.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
