/*
 * Runs a retirement-planning form: eleven text fields are read and parsed, passed to
 * Finance.buildScheduleStrings, and the returned strings fill one summary text and seven result
 * views. onCreate sets up the action bar, then the views, then the navigation drawer, and this
 * order is needed because the drawer code uses the drawerLayout that the layout step looks up.
 * Options-menu items go to drawerToggle first, then to calculate, copy, clear, navigation or
 * settings actions. A footer summary fragment can be shown or hidden. Its state is stored through
 * PreferenceStore and applied again on each onStart, with contentLayout's bottom margin changed to
 * match.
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

import app.listeners.RetirementDrawerToggle;
import app.data.DataManager;
import app.data.Finance;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

public class RetirementActivity  extends FragmentActivity {

    /**
     * Static, so the flag is shared by every instance of this activity and outlives any one of
     * them.
     */
    private static boolean summaryVisible = true;
    /**
     * Set in onCreate from the boolean extra "WidgetInvoker" of the launching intent, or false
     * when the extra is absent. Because the field is static, the latest launch overwrites the
     * value for every instance.
     */
    private static boolean fromWidget = false;

    // Layout attributes
    private RelativeLayout rootLayout;
    /**
     * showSummary and hideSummary cast its layout params to RelativeLayout.LayoutParams, so the
     * layout must place this view directly inside a RelativeLayout, or the cast throws
     * ClassCastException.
     */
    private LinearLayout contentLayout;

    // EditText attributes
    private EditText years, months, annualRate, inflationRate, currentSavings,
            monthlyContribution, monthlyExpenses, pensionIncome, retirementAge,
            withdrawalRate, withdrawalRateUnused;

    // Result TextView attributes
    private TextView resultText, result1, result2, result3, result4, result5,
            result6, result7;

    // Footer-summary attributes
    private LinearLayout summaryBox;

    // Other attributes
    private FragmentManager fragmentManager;
    private ScrollView scrollView;
    /**
     * calculate makes this visible only after every field has parsed. clearInputs hides it again.
     */
    private LinearLayout resultBox;

    /**
     * Registered as the drawer listener, and it gets the first chance at every options-menu item.
     */
    private RetirementDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ActionBar actionBar;
    /**
     * setupDrawerList fills it with the adapter from MenuFactory.buildMenu and a
     * DrawerItemClickListener.
     */
    private ListView drawerList;



    /** Initialization and activity management */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initializeLayout runs, because findViewById only
        // finds views in the inflated content.
        setContentView(R.layout.activity_retirement);

        fromWidget = getIntent().getBooleanExtra("WidgetInvoker", false);

        // initializeDrawer dereferences drawerLayout, which initializeLayout assigns, so the last
        // two calls cannot be swapped.
        initializeActionBar();
        initializeLayout();
        initializeDrawer();
    }

    private void initializeActionBar() {
        // getActionBar returns null when the theme has no framework action bar. The setup below is
        // then skipped, and actionBarOf returns that null.
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            // Enabling the home button sends taps on it to onOptionsItemSelected, where
            // drawerToggle sees them first.
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initializeLayout() {

        drawerLayout = findViewById(R.id.drawer_layout);

        fragmentManager = getSupportFragmentManager();

        rootLayout = findViewById(R.id.rootLayout);
        contentLayout = findViewById(R.id.contentLayout);
        scrollView =  findViewById(R.id.scrollView);
          
        years =  findViewById(R.id.retirementYears);
        months =  findViewById(R.id.retirementMonths);
        annualRate =  findViewById(R.id.retirementAnnualRate);
        inflationRate =  findViewById(R.id.retirementInflation);
        currentSavings =  findViewById(R.id.retirementCurrentSavings);
        monthlyContribution =  findViewById(R.id.retirementMonthlyContribution);
        monthlyExpenses =  findViewById(R.id.retirementMonthlyExpenses);
        pensionIncome =  findViewById(R.id.retirementPensionIncome);
        retirementAge =  findViewById(R.id.retirementAge);
        withdrawalRate =  findViewById(R.id.retirementWithdrawalRate);
        withdrawalRateUnused =  findViewById(R.id.retirementWithdrawalRateUnused);
          
        resultBox =  findViewById(R.id.resultsBox);

        resultText =  findViewById(R.id.resultsText);
        result1 =  findViewById(R.id.r_results_box_1_retirement);
        result2 =  findViewById(R.id.r_results_box_2_retirement);
        result3 =  findViewById(R.id.r_results_box_3_retirement);
        result4 =  findViewById(R.id.r_results_box_4_retirement);
        result5 =  findViewById(R.id.r_results_box_5_retirement);
        result6 =  findViewById(R.id.r_results_box_6_retirement);
        result7 =  findViewById(R.id.r_results_box_7_retirement);

        summaryBox =  findViewById(R.id.summaryBox);
        // If the fragment manager already holds a fragment tagged "SummaryBox", for example one
        // restored from savedInstanceState, no second one is added to summaryBox.
        if (fragmentManager.findFragmentByTag("SummaryBox") == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summaryBox, "SummaryBox");
    }

    private void initializeDrawer() {

        try {
            // A failure here is printed, and the rest of the drawer setup still runs.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background_holo_light));
        setupDrawerList();
        try {
            // Construction errors are printed and not rethrown, so the screen still opens. Later
            // calls on drawerToggle assume this construction succeeded.
            drawerToggle = new RetirementDrawerToggle(this, this, drawerLayout);
        } catch (RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }


    /**
     * Gives code outside the class access to the private actionBar field. The result is null when
     * initializeActionBar found no action bar.
     */
    public static ActionBar actionBarOf(RetirementActivity a) {
        return a.actionBar;
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called in onPostCreate, after onCreate and any state restore have finished, so the
        // toggle reads the drawer's settled open or closed state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The footer toggle item is shown only while drawerLayout.isDrawerOpen(drawerList) returns false.
        final boolean isDrawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.action_toggle_footer)
                .setVisible(!isDrawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // This runs on every start, not only at creation, so a visibility value stored while
            // this screen was in the background is applied when the user returns.
            syncSummaryVisibility();
        } catch (RuntimeException e) {
            e.printStackTrace();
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

    /** Menu management */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the R.menu.main resource, which ReturnOnInvestmentActivity also inflates. Both
        // screens therefore show the same item set.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Items that drawerToggle consumes stop here and never reach the switch below.
        if (drawerToggle.onOptionsItemSelected(item)) return true;

        switch (item.getItemId()) {
            case R.id.action_calculate:
                calculate();
                return true;
            case R.id.action_copy_results:
                copyResult();
                return true;
            case R.id.action_clear:
                clearInputs();
                return true;

                // Navigation
            case R.id.action_open_investments:
                ActivityLauncher.openInvestmentAccounts(this);
                return true;
            case R.id.action_open_debts:
                ActivityLauncher.openCreditCardAccounts(this);
                return true;
            case R.id.action_open_positions:
                ActivityLauncher.openGeneralSituation(this);
                return true;

                // Settings & Utils
            case R.id.action_open_settings:
                ActivityLauncher.openSettings(this, false);
                return true;
            case R.id.action_send_error_report:
                SystemUtils.sendErrorReport(this);
                return true;
            case R.id.action_toggle_footer:
                toggleSummary();
                return true;
            case R.id.action_about:
                ActivityLauncher.openInfo(this);
                return true;
            case R.id.action_change_currency:
                // Calls DataManager.recalculateAll with this activity. The form's inputs and shown
                // results are left as they are.
                DataManager.recalculateAll(this);
                return true;
            default:
                // Any item this switch does not name goes to the framework's default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /** Drawer related methods */
    private void setupDrawerList() {
        MenuAdapter menu = MenuFactory.buildMenu(this, true);
        drawerList = findViewById(R.id.left_drawer);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_background));
        if (drawerList != null) drawerList.setAdapter(menu);
        if (drawerList != null) {
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
        }
    }

    /** Input data management */
    private void clearInputs() {
        // Empties all eleven inputs and puts "..." back into resultText and result1 to result7.
        // Hiding resultBox then returns the screen to how it looked before any calculation.
        years.setText("");
        months.setText("");
        annualRate.setText("");
        inflationRate.setText("");
        currentSavings.setText("");
        monthlyContribution.setText("");
        monthlyExpenses.setText("");
        pensionIncome.setText("");
        retirementAge.setText("");
        withdrawalRate.setText("");
        withdrawalRateUnused.setText("");

        resultText.setText("...");
        result1.setText("...");
        result2.setText("...");
        result3.setText("...");
        result4.setText("...");
        result5.setText("...");
        result6.setText("...");
        result7.setText("...");
        resultBox.setVisibility(View.GONE);
    }

    /** Calculate and display */
    private void calculate() {
        try {
            // Every field is parsed. An empty or non-numeric field makes parseInt or parseDouble
            // throw NumberFormatException, which the catch below handles, so no result is shown.
            // Years, months and retirement age accept whole numbers only, so "30.5" in years is
            // refused.
            int yearsValue = Integer.parseInt(years.getText().toString());
            int monthsValue = Integer.parseInt(months.getText().toString());
            double rateValue = Double.parseDouble(annualRate.getText().toString());
            double infValue = Double.parseDouble(inflationRate.getText().toString());
            double curSavValue = Double.parseDouble(currentSavings.getText().toString());
            double dcaValue = Double.parseDouble(monthlyContribution.getText().toString());
            double costsValue = Double.parseDouble(monthlyExpenses.getText().toString());

            double pensionValue = Double.parseDouble(pensionIncome.getText().toString());
            int rageValue = Integer.parseInt(retirementAge.getText().toString());
            double wrateValue = Double.parseDouble(withdrawalRate.getText().toString());
            // The withdrawalRateUnused field is parsed into currentCosts and passed as the last
            // argument. It must hold a number too, or the whole calculation is refused.
            double currentCosts = Double.parseDouble(withdrawalRateUnused.getText().toString());

            // The results are read by position. Indexes 0 to 2 go into resultText, and indexes 3
            // to 9 map in order onto result1 to result7, so the array needs at least ten entries.
            String[] results = Finance.buildScheduleStrings(yearsValue, monthsValue, rateValue, infValue,
                    curSavValue, dcaValue, costsValue, pensionValue, rageValue, wrateValue,
                    currentCosts);

            resultBox.setVisibility(View.VISIBLE);

            // Builds three lines, each a localized column label from resources, then ": ", then
            // its value.
            resultText.setText(getResources().getString(R.string.r_annuity_colname) + ": "
                    + results[0] + "\n" + getResources().getString(R.string.r_total_colname) + ": "
                    + results[1] + "\n" + getResources().getString(R.string.r_months_colname) + ": "
                    + results[2]);

            result1.setText(results[3]);
            result2.setText(results[4]);
            result3.setText(results[5]);
            result4.setText(results[6]);
            result5.setText(results[7]);
            result6.setText(results[8]);
            result7.setText(results[9]);

            // The keyboard call runs before the scroll. FOCUS_DOWN then scrolls to the bottom of
            // the ScrollView, where the result block sits.
            SystemUtils.toggleKeyboard(this);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

        } catch (RuntimeException e) {
            // Any RuntimeException in parsing, in the Finance call or in filling the views ends
            // here, and a notice dialog is shown.
            DialogHelper.showNoticeN(this);
            e.printStackTrace();
        }
    }

    // Copy result to clipboard
    private void copyResult() {
        // Only resultText's three labelled lines are copied. The values in result1 to result7 are
        // not included.
        String resultCopy = resultText.getText().toString();
        SystemUtils.copyToClipboard(this, resultCopy);
    }


    /** Summary Management */
    private void hideSummary() {
        summaryBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The 20 dp bottom margin here, against 110 dp in showSummary, takes back the space the
        // footer used. Top and side margins stay the same in both methods.
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 20));
        contentLayout.setLayoutParams(params);
        // Persisting here means that even the call from syncSummaryVisibility writes back the
        // value it has just read.
        PreferenceStore.setSummaryVisible(this, false);
    }

    private void showSummary() {
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The 110 dp bottom margin keeps the last part of contentLayout from sitting under the
        // visible footer box.
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
        contentLayout.setLayoutParams(params);
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Applies the stored preference to this screen's box.
     */
    private void syncSummaryVisibility() {
        // The decision comes from the stored preference alone. The static summaryVisible field
        // does not affect what is shown.
        final boolean enabled = PreferenceStore.isSummaryVisible(this);
        if (enabled) {
            showSummary();
        } else {
            hideSummary();
        }
    }

    private void toggleSummary() {
        // The switch is decided by the stored preference, not by summaryBox's current visibility.
        // summaryVisible is then set to the new state.
        if (PreferenceStore.isSummaryVisible(this)) {
            hideSummary();
            summaryVisible = false;
        } else {
            showSummary();
            summaryVisible = true;
        }
    }
}
