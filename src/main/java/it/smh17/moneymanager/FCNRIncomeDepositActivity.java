/*
 * Runs a screen that reads a principal and a rate, chooses a Finance payment formula from the
 * position of a frequency spinner, and shows the rounded value after a label from string
 * resources. Compute, clear, copy and summary actions come in as menu items through
 * onOptionsItemSelected, and a drawer built in onCreate links to other screens. A summary fragment
 * is shown or hidden from a flag kept through PreferenceStore, reapplied on each onStart and
 * switched by toggleSummary, with the content layout's bottom margin following it. onCreate has to
 * assign every view field and the drawer toggle, since later callbacks use them directly.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.FragmentHelper;

import app.listeners.FcnrIncomeDrawerToggle;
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
 * Activity holding the deposit-income inputs, the frequency choice and the shared drawer and
 * summary handling.
 */
public class FCNRIncomeDepositActivity extends FragmentActivity {

    /**
     * Returned by getActionBarOf. It stays null before onCreate and when the window has no action
     * bar.
     */
    private ActionBar actionBar;

    public static final int MONTHLY_ID = 0; // Position in the frequency spinner
    /**
     * Only QUARTERLY_ID is compared in calculateDepositIncome. Position 0 and any other value,
     * including -1 when nothing is selected, take the monthly branch.
     */
    public static final int QUARTERLY_ID = 1; // Position in the frequency spinner

    /**
     * Static accessor for the private actionBar of a given instance. It may return null.
     */
    public static ActionBar getActionBarOf(FCNRIncomeDepositActivity fcnrILIActivity) {
        return fcnrILIActivity.actionBar;
    }

    /**
     * Shared by all instances because it is static. It starts true and is negated by every
     * toggleSummary call, apart from the stored preference.
     */
    private static boolean collapsed = true;

    /**
     * Each onCreate overwrites it for every instance with its own intent's WidgetInvoker extra.
     */
    private static boolean widgetInvoker = false;
    /*------------------------------------------------------------------------------------------*/
    private TextView resultText;

    /**
     * Parsed as a double and passed first to whichever Finance method the spinner selects.
     */
    private EditText principalInput;
    private EditText rateInput;
    /**
     * Only its selected position is read, in calculateDepositIncome.
     */
    private Spinner frequencySpinner;
    private ScrollView resultScroll;
    /*------------------------------------------------------------------------------------------*/


    private LinearLayout summaryBox;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    /**
     * Shown only after a calculation succeeds and hidden by clearInputs.
     */
    private LinearLayout resultBox;
    /*------------------------------------------------------------------------------------------*/
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    /**
     * Assigned inside a try in onCreate and then used directly by onPostCreate,
     * onOptionsItemSelected and onConfigurationChanged.
     */
    private FcnrIncomeDrawerToggle drawerToggle;
    private FragmentManager fragmentManager;

    /*------------------------------------------------------------------------------------------
     *                                      SUMMARY BOX
     */
    private void syncSummaryBox() {
        boolean isPreferenceSetForExpanding = PreferenceStore.isSummaryVisible(this);    // isPreferenceSetForExpanding : Is the Summary Box preference set for expanding?
        // Reapplies the stored flag through expandSummary or collapseSummary, and each of them
        // writes the same value back.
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
     * Clear the input fields and hide the result box.
     */
    private void clearInputs() {
        // Only the two text fields are blanked. The spinner keeps its position, and resultText
        // keeps the last result behind the hidden box.
        principalInput.setText("");
        rateInput.setText("");

        resultBox.setVisibility(View.GONE);
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                     calculateDepositIncome
     *
     */
    private void calculateDepositIncome() {
        double result = 0;
        // Read before the try, so it is taken even when parsing later fails.
        // getSelectedItemPosition returns -1 when nothing is selected.
        int which = frequencySpinner.getSelectedItemPosition();
        try {
            // Double.parseDouble already skips surrounding whitespace. Empty or malformed text
            // throws NumberFormatException into the catch.
            double principal = Double.parseDouble(principalInput.getText().toString().trim()); // Take input number and convert to double.
            double rate = Double.parseDouble(rateInput.getText().toString().trim());           // Take input number and convert to double.

            // Position 1 calls Finance.semiannualLoanPayment, and anything else calls
            // Finance.monthlyAnnuityPayment, both with principal then rate. For example, position
            // 0 with 10000 and 8 calls monthlyAnnuityPayment(10000.0, 8.0).
            result = (which == QUARTERLY_ID)
                    ? Finance.semiannualLoanPayment(principal,rate)
                    : Finance.monthlyAnnuityPayment(principal,rate);

            resultBox.setVisibility(View.VISIBLE);                                             // Make result box visible.
            String extr = getResources().getString(R.string.fcnrDI_result_tv_extra_msg);
            // The shown text is the resource label, a colon and a space, then the value of
            // Statistics.roundHalfUp with 2 as its second argument.
            resultText.setText(extr + ": " + String.valueOf(Statistics.roundHalfUp(result,2))); // Store final result into the result text view.
            SystemUtils.toggleKeyboard(FCNRIncomeDepositActivity.this);
            // Scrolls resultScroll to its bottom edge after the result is written.
            resultScroll.fullScroll(View.FOCUS_DOWN);
        } catch (RuntimeException rX) {
            // Catches any RuntimeException from parsing, Finance or the view calls, shows the
            // notice dialog and prints the trace. The inputs and spinner keep their values.
            DialogHelper.showNoticeN(FCNRIncomeDepositActivity.this);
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
        // clearInputs leaves resultText as it was, so after a clear this still copies the last
        // computed text, label included.
        SystemUtils.copyToClipboard(FCNRIncomeDepositActivity.this,resultText.getText().toString());
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                      collapseSummary()
     *
     * Hides info summary box and takes the result layout to the top
     */
    private void collapseSummary() {
        // Hides the summary, gives the content layout 20 dp top and bottom margins and stores the
        // hidden state.
        summaryBox.setVisibility(View.GONE);
        // The cast needs contentLayout's parent to be a RelativeLayout, or ClassCastException is
        // thrown; onStart catches it around syncSummaryBox.
        RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();    // Adjust margins based on new layout
        int margin = SystemUtils.dpToPx(FCNRIncomeDepositActivity.this,20);
        cParams.setMargins(0, margin, 0, margin);
        // Setting the edited params again triggers a layout pass with the new margins.
        contentLayout.setLayoutParams(cParams);                                                                        // Re-apply the margins
        PreferenceStore.setSummaryVisible(FCNRIncomeDepositActivity.this,false);
    }
    /*------------------------------------------------------------------------------------------*/


    /*------------------------------------------------------------------------------------------/
     *                                 setupDrawerList()
     *
     */
    private void setupDrawerList() {
        // Builds the drawer menu through MenuFactory with true as its flag.
        MenuAdapter mAdapter = MenuFactory.buildMenu(FCNRIncomeDepositActivity.this,true);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_background));
        if (drawerList != null) drawerList.setAdapter(mAdapter);
        // The listener is built with the activity, drawerLayout and this list, so drawerLayout
        // must be set before this runs.
        if (drawerList != null) drawerList.setOnItemClickListener(new DrawerItemClickListener(FCNRIncomeDepositActivity.this,drawerLayout,drawerList));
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

        // The top margin stays 20 dp and the bottom becomes 110 dp, compared with 20 dp when
        // collapsed, which leaves 90 dp more for the summary box.
        cParams.setMargins(0, SystemUtils.dpToPx(FCNRIncomeDepositActivity.this,20), 0, SystemUtils.dpToPx(FCNRIncomeDepositActivity.this,110));
        contentLayout.setLayoutParams(cParams);

        // Stored so syncSummaryBox on the next start and toggleSummary on the next click both see
        // it shown.
        PreferenceStore.setSummaryVisible(FCNRIncomeDepositActivity.this,true);
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                    toggleSummary()
     *
     * Handles clicks over the "Summary" menu item
     */
    private void toggleSummary() {
        // The stored preference, not the collapsed field, picks the direction.
        if (PreferenceStore.isSummaryVisible(this)) collapseSummary();
        else expandSummary();                                                          // Toggle the Summary box
        // Negates the static flag that every instance shares.
        collapsed = !collapsed;
    }
    /*------------------------------------------------------------------------------------------*/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the tree that every findViewById below searches, so it comes first.
        setContentView(R.layout.activity_fcnr_di);

        // False when the intent has no WidgetInvoker extra.
        widgetInvoker = getIntent().getBooleanExtra("WidgetInvoker",false);

        // Null for themes without an action bar, which the check below allows.
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        /*-----------------------------------------*/
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Must be assigned before the summary box setup below uses fragmentManager.
        fragmentManager = getSupportFragmentManager();
        /*-----------------------------------------*/
        rootLayout = (RelativeLayout) findViewById(R.id.summary_box_rel_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_rl);
        resultScroll = (ScrollView) findViewById(R.id.result_scrollview);
        /*-----------------------------------------*/
        resultBox = (LinearLayout) findViewById(R.id.ll_result_box);
        resultText = (TextView) findViewById(R.id.result_tv);
        /*-----------------------------------------*/
        principalInput = (EditText) findViewById(R.id.fcnr_di_principal_et);
        rateInput = (EditText) findViewById(R.id.rate_et);
        frequencySpinner = (Spinner) findViewById(R.id.fcnr_di_frequency_spinner);
        /*-----------------------------------------*/
        summaryBox = (LinearLayout) findViewById(R.id.summary_box);
        // Adds the summary fragment only on a fresh start. After recreation the FragmentManager
        // restores the fragments it held, so a second add would duplicate it.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summary_box, "SummaryBox");
        /*-----------------------------------------*/

        try {
            // A failure here costs only the shadow, and setup continues after the trace is
            // printed.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);        // Set the drawer shadow
        } catch (RuntimeException xR) {
            xR.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.home_background));    // Set drawer background color
        // Needs drawerLayout already assigned, since the drawer click listener is built with it.
        setupDrawerList();

        try {
            // If this throws, the message and trace are printed and drawerToggle remains null when
            // it is passed to setDrawerListener.
            drawerToggle = new FcnrIncomeDrawerToggle(FCNRIncomeDepositActivity.this,FCNRIncomeDepositActivity.this,drawerLayout);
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
        // Follows super.onPostCreate so the toggle matches the drawer state restored during
        // creation.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared; the Summary item is hidden while the drawer list is
        // open.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.action_summary).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle gets first refusal on every item, and a consumed click skips the switch.
        if (drawerToggle.onOptionsItemSelected(item)) return true;

        switch (item.getItemId()) {
            case R.id.action_settings:
                ActivityLauncher.openSettings(FCNRIncomeDepositActivity.this,false);
                return true;
            case R.id.action_home:
                ActivityLauncher.openHome(FCNRIncomeDepositActivity.this);
                return true;
            case R.id.action_summary:
                toggleSummary();
                return true;
            case R.id.action_recalculate:
                DataManager.recalculateAll(FCNRIncomeDepositActivity.this);
                return true;
            case R.id.action_info:
                ActivityLauncher.openInfo(FCNRIncomeDepositActivity.this);
                return true;
            case R.id.action_copy:
                copyResult();
                return true;
            // Opens the same info screen as action_info.
            case R.id.action_about:
                ActivityLauncher.openInfo(FCNRIncomeDepositActivity.this);
                return true;
            // The menu is the only path into calculateDepositIncome and clearInputs.
            case R.id.action_compute:
                calculateDepositIncome();
                return true;
            case R.id.action_clear:
                clearInputs();
                return true;
            case R.id.action_error_report:
                SystemUtils.sendErrorReport(FCNRIncomeDepositActivity.this);
                return true;
            case R.id.action_general_situation:
                ActivityLauncher.openGeneralSituation(FCNRIncomeDepositActivity.this);
                return true;
            // Ids not listed go to the framework handler, which returns false when unhandled.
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
        try {
            // Brings the summary in line with the stored flag each time the activity becomes
            // visible. Exceptions from the cast or view calls are printed, not thrown.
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
        // Called only for changes the activity declares it handles itself. The toggle receives the
        // new configuration after super.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
