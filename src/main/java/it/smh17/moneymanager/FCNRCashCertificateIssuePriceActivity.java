/*
 * Runs a screen that reads an amount, a rate and a whole-number term, passes them to
 * Finance.presentValueSemiAnnual, and shows the rounded value after a label from string resources.
 * Compute, clear, copy and summary actions are menu items dispatched by onOptionsItemSelected, and
 * a navigation drawer set up in onCreate leads to other screens. The visibility of a summary
 * fragment is stored through PreferenceStore, reapplied in every onStart and switched by
 * toggleSummary, and the content layout's bottom margin changes with it. Because later callbacks
 * use the view fields and drawer toggle without checks, onCreate must assign them all first.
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

import app.listeners.FcnrCashDrawerToggle;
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
 * This activity provides a tool to calculate FCNR Cash Certificate Issue Price.
 */
public class FCNRCashCertificateIssuePriceActivity extends FragmentActivity {

    /**
     * Returned by the static getActionBarOf. It is null before onCreate and whenever the window
     * has no action bar.
     */
    private ActionBar actionBar;

    /**
     * Lets code outside the class read the private actionBar of a given instance. The value may be
     * null.
     */
    public static ActionBar getActionBarOf(FCNRCashCertificateIssuePriceActivity fcnrCCIPActivity) {
        return fcnrCCIPActivity.actionBar;
    }

    /**
     * One static value shared by all instances. It starts true and is negated by each
     * toggleSummary, independently of the stored preference.
     */
    private static boolean collapsed = true;

    /**
     * Static, so each onCreate overwrites it for every instance with the WidgetInvoker extra of
     * its own intent.
     */
    private static boolean widgetInvoker = false;
    /*------------------------------------------------------------------------------------------*/
    private TextView resultText;

    /**
     * Parsed as a double and passed as the first argument to Finance.presentValueSemiAnnual.
     */
    private EditText amountInput;
    /**
     * Parsed as a double and passed as the second argument.
     */
    private EditText rateInput;
    /**
     * Parsed with Integer.parseInt, so only whole numbers are accepted.
     */
    private EditText termInput;
    private ScrollView resultScroll;
    /*------------------------------------------------------------------------------------------*/


    private LinearLayout summaryBox;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    /**
     * Becomes visible only when a calculation gets through parsing and Finance without throwing;
     * clearInputs hides it again.
     */
    private LinearLayout resultBox;
    /*------------------------------------------------------------------------------------------*/
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    /**
     * Created inside a try in onCreate and then used unguarded by onPostCreate,
     * onOptionsItemSelected and onConfigurationChanged.
     */
    private FcnrCashDrawerToggle drawerToggle;
    private FragmentManager fragmentManager;

    /*------------------------------------------------------------------------------------------
     *                                      SUMMARY BOX
     */
    private void syncSummaryBox() {
        boolean isPreferenceSetForExpanding = PreferenceStore.isSummaryVisible(this);    // isPreferenceSetForExpanding : Is the Summary Box preference set for expanding?
        // Chooses expand or collapse from the stored flag. Both paths write that flag back
        // unchanged, so syncing does not alter the preference.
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
        // Blanking all three fields means the next compute fails to parse and shows the notice
        // dialog.
        amountInput.setText("");
        rateInput.setText("");
        termInput.setText("");

        // The placeholder left here is what copyResult copies until a new result is computed.
        resultText.setText("...");
        resultBox.setVisibility(View.GONE);
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                     calculateIssuePrice
     *
     */
    private void calculateIssuePrice() {
        double result = 0;
        try {
            // There is no trim, but Double.parseDouble ignores leading and trailing whitespace on
            // its own. Empty or malformed text throws NumberFormatException into the catch.
            double amount = Double.parseDouble(amountInput.getText().toString());                   // Get amount
            double rate = Double.parseDouble(rateInput.getText().toString());                       // Get interest rate
            // Integer.parseInt accepts neither surrounding spaces nor a decimal part: 5 passes,
            // while " 5" or 5.5 throws and ends in the notice dialog.
            int term = Integer.parseInt(termInput.getText().toString());                            // Get term

            // Amount, rate and term are handed over in that order. The result box is only shown
            // after this returns.
            result = Finance.presentValueSemiAnnual(amount,rate,term);
            resultBox.setVisibility(View.VISIBLE);                                  // Make result box visible.
            String extr = getResources().getString(R.string.fcnrCCIP_result_tv_extra_msg);
            // The shown text is the resource label, a colon and a space, then the value
            // Statistics.roundHalfUp returns with 2 as its second argument. copyResult therefore
            // copies the label along with the number.
            resultText.setText(extr + ": " + String.valueOf(Statistics.roundHalfUp(result,2)));   // Store final result into the result text view.
            SystemUtils.toggleKeyboard(FCNRCashCertificateIssuePriceActivity.this);
            // Moves resultScroll to its bottom edge once the result has been written.
            resultScroll.fullScroll(View.FOCUS_DOWN);
        } catch (RuntimeException rX) {
            // Any RuntimeException from parsing, Finance or the view calls lands here. The dialog
            // is shown and the trace printed, and the input text stays in place for correction.
            DialogHelper.showNoticeN(FCNRCashCertificateIssuePriceActivity.this);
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
        // Copies the text view's current content, which may be the placeholder or a labelled
        // result.
        SystemUtils.copyToClipboard(FCNRCashCertificateIssuePriceActivity.this,resultText.getText().toString());
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                      collapseSummary()
     *
     * Hides info summary box and takes the result layout to the top
     */
    private void collapseSummary() {
        // Hides the summary, sets 20 dp top and bottom margins on the content layout and stores
        // the hidden state.
        summaryBox.setVisibility(View.GONE);
        // The cast only works when contentLayout's parent is a RelativeLayout; otherwise
        // ClassCastException is thrown, and onStart catches it around syncSummaryBox.
        RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();    // Adjust margins based on new layout
        int margin = SystemUtils.dpToPx(FCNRCashCertificateIssuePriceActivity.this,20);
        cParams.setMargins(0, margin, 0, margin);
        // Assigning the changed params again is what makes the view lay itself out with the new
        // margins.
        contentLayout.setLayoutParams(cParams);                                                                        // Re-apply the margins
        // Stored last, so the next onStart's syncSummaryBox keeps the summary hidden.
        PreferenceStore.setSummaryVisible(FCNRCashCertificateIssuePriceActivity.this,false);
    }
    /*------------------------------------------------------------------------------------------*/


    /*------------------------------------------------------------------------------------------/
     *                                 setupDrawerList()
     *
     */
    private void setupDrawerList() {
        // Builds the drawer menu through MenuFactory with true as its flag.
        MenuAdapter mAdapter = MenuFactory.buildMenu(FCNRCashCertificateIssuePriceActivity.this,true);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_background));
        if (drawerList != null) drawerList.setAdapter(mAdapter);
        // The listener is given the activity, the drawer layout and this list, so drawerLayout has
        // to be assigned first, as onCreate does.
        if (drawerList != null) drawerList.setOnItemClickListener(new DrawerItemClickListener(FCNRCashCertificateIssuePriceActivity.this,drawerLayout,drawerList));
    }
    /*------------------------------------------------------------------------------------------*/


    /*------------------------------------------------------------------------------------------/
     *                                      expandSummary()
     *
     * Shows info summary box and leaves room for it below the content layout
     */
    private void expandSummary() {
        // Shows the summary and widens the bottom margin, then saves the shown state.
        summaryBox.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        // The top stays at 20 dp while the bottom becomes 110 dp, against 20 dp when collapsed,
        // which leaves 90 dp of extra space for the summary box.
        cParams.setMargins(0, SystemUtils.dpToPx(FCNRCashCertificateIssuePriceActivity.this,20), 0, SystemUtils.dpToPx(FCNRCashCertificateIssuePriceActivity.this,110));
        contentLayout.setLayoutParams(cParams);

        // Read back by syncSummaryBox on later starts and by toggleSummary on the next click.
        PreferenceStore.setSummaryVisible(FCNRCashCertificateIssuePriceActivity.this,true);
    }
    /*------------------------------------------------------------------------------------------*/

    /*------------------------------------------------------------------------------------------/
     *                                    toggleSummary()
     *
     * Handles clicks over the "Summary" menu item
     */
    private void toggleSummary() {
        // The direction of the switch follows the stored preference, not the collapsed field.
        if (PreferenceStore.isSummaryVisible(this)) collapseSummary();
        else expandSummary();                                                          // Toggle the Summary box
        // Negates the static flag that all instances of this activity share.
        collapsed = !collapsed;
    }
    /*------------------------------------------------------------------------------------------*/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout that every findViewById below searches, so it must come first.
        setContentView(R.layout.activity_fcnr_ccip);

        // Reads false when the intent carries no WidgetInvoker extra.
        widgetInvoker = getIntent().getBooleanExtra("WidgetInvoker",false);

        // Null for themes without an action bar, which the following check allows.
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The title text is off, while the home icon and up affordance stay on.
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
        amountInput = (EditText) findViewById(R.id.fcnr_ccip_amount_et);
        rateInput = (EditText) findViewById(R.id.rate_et);
        termInput = (EditText) findViewById(R.id.fcnr_ccip_term_et);
        /*-----------------------------------------*/
        resultBox = (LinearLayout) findViewById(R.id.ll_result_box);
        resultText = (TextView) findViewById(R.id.result_tv);
        /*-----------------------------------------*/
        summaryBox = (LinearLayout) findViewById(R.id.summary_box);
        // Adds the summary fragment only when there is no saved state. On recreation the
        // FragmentManager restores the fragments it held, and adding again would duplicate it in
        // summary_box.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summary_box, "SummaryBox");
        /*-----------------------------------------*/

        try {
            // If setting the shadow throws, the trace is printed and the rest of setup still runs.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);        // Set the drawer shadow
        } catch (RuntimeException xR) {
            xR.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.home_background));    // Set drawer background color
        // Called after drawerLayout is assigned, because the drawer click listener needs it.
        setupDrawerList();

        try {
            // On a RuntimeException the message and trace are printed and drawerToggle stays null,
            // and that value reaches setDrawerListener below.
            drawerToggle = new FcnrCashDrawerToggle(FCNRCashCertificateIssuePriceActivity.this,FCNRCashCertificateIssuePriceActivity.this,drawerLayout);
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
        // Follows super.onPostCreate so the toggle syncs with the drawer state restored during
        // creation.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Evaluated each time the menu is prepared; the Summary item is hidden while the drawer
        // list is open.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.action_summary).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every item goes to the toggle first, and a consumed click skips the switch.
        if (drawerToggle.onOptionsItemSelected(item)) return true;

        switch (item.getItemId()) {
            case R.id.action_settings:
                ActivityLauncher.openSettings(FCNRCashCertificateIssuePriceActivity.this,false);
                return true;
            case R.id.action_home:
                ActivityLauncher.openHome(FCNRCashCertificateIssuePriceActivity.this);
                return true;
            case R.id.action_summary:
                toggleSummary();
                return true;
            case R.id.action_recalculate:
                DataManager.recalculateAll(FCNRCashCertificateIssuePriceActivity.this);
                return true;
            case R.id.action_info:
                ActivityLauncher.openInfo(FCNRCashCertificateIssuePriceActivity.this);
                return true;
            case R.id.action_copy:
                copyResult();
                return true;
            // Opens the same info screen as action_info.
            case R.id.action_about:
                ActivityLauncher.openInfo(FCNRCashCertificateIssuePriceActivity.this);
                return true;
            // Compute and clear are reachable only through these menu cases.
            case R.id.action_compute:
                calculateIssuePrice();
                return true;
            case R.id.action_clear:
                clearInputs();
                return true;
            case R.id.action_error_report:
                SystemUtils.sendErrorReport(FCNRCashCertificateIssuePriceActivity.this);
                return true;
            case R.id.action_general_situation:
                ActivityLauncher.openGeneralSituation(FCNRCashCertificateIssuePriceActivity.this);
                return true;
            // Unknown ids go to the framework handler, which returns false if it ignores them.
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
            // Reapplies the stored summary state whenever the activity becomes visible again.
            // Exceptions from the cast or view calls are printed and do not escape.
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
        // Reached only for changes the activity declares it handles itself. The toggle gets the
        // new configuration after super has run.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
