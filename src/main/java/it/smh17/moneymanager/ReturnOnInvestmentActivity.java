/*
 * Computes the percentage change between two numbers typed into a form with
 * Finance.percentageChange, and shows the result rounded with Statistics.roundHalfUp to two
 * places. onCreate sets up the action bar, then looks up the views and adds the footer summary
 * fragment, then builds the navigation drawer, which needs the drawerLayout found in the step
 * before. Options-menu items go to drawerToggle first, then to calculate, copy, clear, navigation
 * or settings actions. The footer summary's visibility is stored through PreferenceStore and
 * applied again in each onStart, and contentLayout's bottom margin changes with it.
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

import app.listeners.ReturnOnInvestmentDrawerToggle;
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

public class ReturnOnInvestmentActivity extends FragmentActivity {

    /**
     * Static, so every instance of this activity shares it.
     */
    private static boolean summaryVisible = true;
    /**
     * Filled in onCreate from the intent's "WidgetInvoker" extra, or false when the extra is
     * absent. Because the field is static, each new launch overwrites it for all instances.
     */
    private static boolean fromWidget = false;

    // Layout attributes
    private RelativeLayout rootLayout;
    /**
     * The summary methods cast its layout params to RelativeLayout.LayoutParams, so its parent in
     * the layout must be a RelativeLayout.
     */
    private LinearLayout contentLayout;

    // EditText attributes
    private EditText inputGain;
    /**
     * Holds the second argument to Finance.percentageChange. inputGain supplies the first.
     */
    private EditText inputCost;

    // Result TextView attributes
    private TextView resultText;

    // Footer-summary attributes
    private LinearLayout summaryBox;

    // Other attributes
    private FragmentManager fragmentManager;
    private ScrollView scrollView;
    /**
     * calculate shows it only after both inputs parse, and clearInputs hides it.
     */
    private LinearLayout resultBox;

    /**
     * Gets every options-menu item before the switch does, and listens for drawer events.
     */
    private ReturnOnInvestmentDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ActionBar actionBar;
    /**
     * setupDrawerList gives it the MenuFactory adapter and a DrawerItemClickListener.
     */
    private ListView drawerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initializeLayout, because findViewById only finds views in the inflated
        // layout.
        setContentView(R.layout.activity_return_on_investment);

        fromWidget = getIntent().getBooleanExtra("WidgetInvoker", false);

        // initializeDrawer uses the drawerLayout that initializeLayout assigns, so this order must
        // stay.
        initializeActionBar();
        initializeLayout();
        initializeDrawer();
    }

    private void initializeActionBar() {
        // The result is null when the theme has no framework action bar. The settings are then
        // skipped, and actionBarOf returns that null.
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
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

        inputGain =  findViewById(R.id.val_firstValue_1);
        inputCost =  findViewById(R.id.val_secondValue_1);

        resultBox =  findViewById(R.id.resultsBox);
        resultText =  findViewById(R.id.resultsText);

        summaryBox =  findViewById(R.id.summaryBox);
        // A fragment tagged "SummaryBox" that is already present, such as one restored with saved
        // state, is kept, and no duplicate is added.
        if (fragmentManager.findFragmentByTag("SummaryBox") == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summaryBox, "SummaryBox");

    }

    private void initializeDrawer() {

        try {
            // A failure to set the shadow is printed, and the setup goes on.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background_holo_light));
        setupDrawerList();
        try {
            // Errors from the constructor are printed and swallowed. Later calls on drawerToggle
            // rely on it having been built.
            drawerToggle = new ReturnOnInvestmentDrawerToggle(this, this, drawerLayout);
        } catch (RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }


    /**
     * Exposes the private actionBar field to callers outside the class. The result can be null, as
     * initializeActionBar allows.
     */
    public static ActionBar actionBarOf(ReturnOnInvestmentActivity a) {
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
        // Runs once onCreate and any state restore are done, so the toggle matches the drawer's
        // settled state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Hides the footer toggle whenever drawerLayout.isDrawerOpen(drawerList) is true.
        final boolean isDrawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.action_toggle_footer)
                .setVisible(!isDrawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every start, so a visibility value stored while this screen was in the
            // background takes effect on return.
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
        // Uses R.menu.main, the same menu resource as RetirementActivity.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // drawerToggle gets the first chance at the item. When it handles it, the switch is
        // skipped.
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
                // Calls DataManager.recalculateAll with this activity. The inputs and the shown
                // result are left unchanged.
                DataManager.recalculateAll(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** Drawer related methods */
    private void setupDrawerList() {

        // The flag passed to buildMenu matches the one used in RetirementActivity.
        MenuAdapter menu = MenuFactory.buildMenu(this, true);
        drawerList = findViewById(R.id.left_drawer);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_background));
        if (drawerList != null) drawerList.setAdapter(menu);
        if (drawerList != null) {
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
        }
    }

    /** Input data management */

    // Clear inputs & results
    private void clearInputs() {
        // Empties both inputs, puts "..." back into the result and hides resultBox, so the screen
        // returns to how it looked before a calculation.
        inputGain.setText("");
        inputCost.setText("");
        resultText.setText("...");
        resultBox.setVisibility(View.GONE);
    }

    /** Calculate and display */
    private void calculate() {
        try {

            // An empty or non-numeric field throws NumberFormatException, which the catch below
            // handles, so the result block stays as it was.
            double first = Double.parseDouble(inputGain.getText().toString());
            double second = Double.parseDouble(inputCost.getText().toString());
            // Argument order matters: the value from inputGain is passed first and the value from
            // inputCost second.
            double resultRaw = Finance.percentageChange(first, second);

            resultBox.setVisibility(View.VISIBLE);
            // The rounded number is turned into text by string concatenation before it is shown.
            resultText.setText("" + Statistics.roundHalfUp(resultRaw, 2));

            SystemUtils.toggleKeyboard(this);
            // Closes the keyboard, then scrolls to the bottom of the ScrollView, where the result
            // block sits.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

        } catch (RuntimeException e) {
            // Any RuntimeException from parsing, from the Finance call or from the view updates
            // ends here, and a notice dialog is shown.
            DialogHelper.showNoticeN(this);
            e.printStackTrace();
        }
    }

    // Copy result to clipboard
    private void copyResult() {
        // Copies only the text now shown, which is "..." after a clear.
        String resultCopy = resultText.getText().toString();
        SystemUtils.copyToClipboard(this, resultCopy);
    }


    /** Summary Management */
    private void hideSummary() {
        summaryBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // 20 dp at the bottom when the footer is hidden, against 110 dp in showSummary, where the
        // visible box needs that room.
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 20));
        contentLayout.setLayoutParams(params);
        // Runs on every call, so syncSummaryVisibility in onStart writes back the value it has
        // just read.
        PreferenceStore.setSummaryVisible(this, false);
    }

    private void showSummary() {
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
        contentLayout.setLayoutParams(params);
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Applies the stored preference to this screen's box.
     */
    private void syncSummaryVisibility() {
        // Reads the stored preference. The static summaryVisible field plays no part in what is
        // shown.
        final boolean enabled = PreferenceStore.isSummaryVisible(this);
        if (enabled) {
            showSummary();
        } else {
            hideSummary();
        }
    }

    private void toggleSummary() {
        // Chooses by the stored preference rather than by summaryBox's visibility, and then sets
        // summaryVisible to match.
        if (PreferenceStore.isSummaryVisible(this)) {
            hideSummary();
            summaryVisible = false;
        } else {
            showSummary();
            summaryVisible = true;
        }
    }
}
