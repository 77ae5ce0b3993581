/*
 * Computes net present value. A dialog collects a discount rate, an initial outlay and a count of
 * cash flows, and calculate discounts the cash flows held in a DoubleInputAdapter against that
 * rate and outlay. discountRate and initialOutlay are static, so all instances share them and they
 * survive recreation within the process, while the adapter belongs to each instance. Public static
 * setters and accessors let code outside this class store those values and reach the input views.
 * onStart opens the dialog when it isn't already showing, and the options menu can reset and
 * reopen it, compute, copy the NPV, toggle the summary box or navigate away.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.listeners.NetPresentValueCancelListener;
import app.listeners.NetPresentValueDrawerToggle;
import app.listeners.NetPresentValueSaveListener;
import app.data.DataManager;
import app.data.Finance;
import app.data.Statistics;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.SystemUtils;
import app.settings.PreferenceStore;
import app.ui.adapter.animated.DoubleInputAdapter;
import app.common.FragmentHelper;

public class NetPresentValueActivity extends FragmentActivity {

    /**
     * Both start at 0.0, so a calculation before the dialog's values are stored uses a zero rate
     * and a zero outlay.
     */
    private static double discountRate = 0.0, initialOutlay = 0.0;
    private static boolean launchedFromWidget, summaryVisible = true;

    private ActionBar actionBar;
    /**
     * Read by calculate through getStoredValues, so it must be set through setCashFlows before a
     * calculation is run.
     */
    private DoubleInputAdapter cashFlows;

    /**
     * Kept so that onStart can tell whether the dialog is still showing and avoid opening a second
     * one.
     */
    private AlertDialog inputDialog;
    private DrawerLayout drawerLayout;
    private ListView cashFlowList, navList;
    private LinearLayout contentLayout, inputLayout, summaryBox, resultLayout;
    private NetPresentValueDrawerToggle drawerToggle;
    private RelativeLayout rootLayout;

    private FragmentManager fragmentManager;
    private TextView column1Text, column2Text, resultText;

    /**
     * Assigns and returns the new value, so a caller can store it and use it in one expression;
     * setInitialOutlay follows the same pattern.
     */
    public static double setDiscountRate(double rate) {
        return discountRate = rate;
    }

    public static double setInitialOutlay(double ret) {
        return initialOutlay = ret;
    }

    public static DoubleInputAdapter getCashFlows(NetPresentValueActivity netPresentValueActivity) {
        return netPresentValueActivity.cashFlows;
    }

    /**
     * Replaces the instance's adapter and returns the same adapter that was passed in.
     */
    public static DoubleInputAdapter setCashFlows(NetPresentValueActivity netPresentValueActivity, DoubleInputAdapter cashFlows) {
        netPresentValueActivity.cashFlows = cashFlows;
        return cashFlows;
    }

    /**
     * These accessors expose views bound in onCreate, so they return null before onCreate runs.
     */
    public static ListView getCashFlowList(NetPresentValueActivity netPresentValueActivity) {
        return netPresentValueActivity.cashFlowList;
    }

    public static LinearLayout getInputLayoutOf(NetPresentValueActivity netPresentValueActivity) {
        return netPresentValueActivity.inputLayout;
    }

    public static ActionBar getActionBarOf(NetPresentValueActivity netPresentValueActivity) {
        return netPresentValueActivity.actionBar;
    }

    private void syncSummaryBox() {
        boolean visibleInPreferences = PreferenceStore.isSummaryVisible(this);
        if (visibleInPreferences) {
            showSummaryBox();
        } else {
            hideSummaryBox();
        }
    }

    /**
     * Hides the input and result areas and restores the placeholder before reopening the dialog,
     * so old flows and the old NPV are not shown while new values are entered. showInputDialog
     * overwrites inputDialog with the new dialog.
     */
    private void resetAndShowDialog() {
        inputLayout.setVisibility(View.GONE);
        resultText.setText("...");
        resultLayout.setVisibility(View.GONE);
        showInputDialog();
    }

    /**
     * Builds the dialog body in code as three label and field pairs stacked vertically. The rate
     * and outlay fields accept decimals, while the cash-flow count accepts only whole numbers and
     * starts at "1". The OK listener receives all three fields to read, and the cancel listener
     * receives the activity. builder.show() both creates and displays the dialog, and its result
     * is kept for onStart's check.
     */
    private void showInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.net_present_value_title));
        builder.setIcon(android.R.drawable.ic_dialog_info);
        // rate text
        final TextView rateText = new TextView(this);
        rateText.setText(FragmentHelper.withPrefix(" ").append(getResources().getString(R.string.rate)).toString());
        // outlay text
        final TextView ioText = new TextView(this);
        ioText.setText(FragmentHelper.withPrefix(" ").append(getResources().getString(R.string.initial_outlay)).toString());
        // number cash flows text
        final TextView numText = new TextView(this);
        numText.setText(FragmentHelper.withPrefix(" ").append(getResources().getString(R.string.number_cashflows)).toString());
        final EditText rateEditText = new EditText(this);
        rateEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        final EditText ioEditText = new EditText(this);
        ioEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        final EditText numEditText = new EditText(this);
        numEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEditText.setText("1");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rateText);
        layout.addView(rateEditText);
        layout.addView(ioText);
        layout.addView(ioEditText);
        layout.addView(numText);
        layout.addView(numEditText);
        builder.setView(layout);
        builder.setPositiveButton("ok", new NetPresentValueSaveListener(this, rateEditText, ioEditText, numEditText));
        builder.setNegativeButton(R.string.dialog_cancel, new NetPresentValueCancelListener(this));
        inputDialog = builder.show();
    }

    /**
     * Passes the stored cash flows, the static outlay and the static rate to
     * Finance.discountCashFlows. The returned Object array is read positionally: index 0 is a
     * double[] for the first column, index 1 a double[] for the second, and index 2 the NPV as a
     * Double. A failed cast, a missing index or any other RuntimeException inside the try shows
     * the notice dialog instead. getStoredValues is called before the try, so an exception from it
     * is not caught here.
     */
    private void calculate() {
        inputLayout.requestFocus();
        double[] flows = cashFlows.getStoredValues();
        try {
            // Hidden before the computation runs, so the input area stays hidden even when the
            // computation fails.
            inputLayout.setVisibility(View.GONE);
            Object[] objArray = Finance.discountCashFlows(NetPresentValueActivity.initialOutlay, NetPresentValueActivity.discountRate, flows);
            double NPV = (Double) objArray[2];
            double[] outflows = (double[]) objArray[0];
            double[] inflows = (double[]) objArray[1];
            String column1 = "";
            String column2 = "";
            // Rows run only to the length of the shorter array: outflows of length 3 and inflows
            // of length 2 give 2 rows in each column. Each value is rounded to two decimals and
            // ends its own line, so the two TextViews pair up row by row.
            for (int ind = 0; ind < Math.min(outflows.length, inflows.length); ind++) {
                column1 = column1.concat(Statistics.roundHalfUp(outflows[ind], 2) + "\t\t\n");
                column2 = column2.concat(Statistics.roundHalfUp(inflows[ind], 2) + "\t\t\n");
            }
            resultLayout.setVisibility(View.VISIBLE);
            resultText.setText(getResources().getString(R.string.copy_npv) + ": " + Statistics.roundHalfUp(NPV, 2));
            // Both columns are also written to standard output.
            System.out.println("COLONNA 1: " + column1);
            System.out.println("COLONNA 2: " + column2);
            column1Text.setText(column1);
            column2Text.setText(column2);
        } catch (RuntimeException e) {
            DialogHelper.showNoticeN(this);
            e.printStackTrace();
        }
    }

    /**
     * Copies only the NPV line in resultText, not the two columns.
     */
    private void copyResult() {
        SystemUtils.copyToClipboard(this, resultText.getText().toString());
    }

    /**
     * Hides the box and cuts the content's bottom margin from 110 dp to 20 dp, then saves the
     * hidden state; the cast requires a RelativeLayout parent.
     */
    private void hideSummaryBox() {
        summaryBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        int base = SystemUtils.dpToPx(this, 20);
        relativeParams.setMargins(0, base, 0, base);
        contentLayout.setLayoutParams(relativeParams);
        PreferenceStore.setSummaryVisible(this, false);
    }

    /**
     * Must run after drawerLayout is assigned, because the click listener is built with it.
     */
    private void setupDrawerList() {
        MenuAdapter menu = MenuFactory.buildMenu(this, true);
        navList = findViewById(R.id.drawer);
        navList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.nav_background));
        if (navList != null) navList.setAdapter(menu);
        if (navList != null) navList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, navList));
    }

    /**
     * Keeps 110 dp of bottom margin for the visible box and saves the visible state.
     */
    private void showSummaryBox() {
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        relativeParams.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
        contentLayout.setLayoutParams(relativeParams);
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Chooses from the stored preference, not the box's visibility, and keeps the static flag in
     * step with it.
     */
    private void toggleSummaryBox() {
        if (PreferenceStore.isSummaryVisible(this)) {
            hideSummaryBox();
            summaryVisible = false;
        } else {
            showSummaryBox();
            summaryVisible = true;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so that the drawer toggle refreshes after a configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_netpresentvalue);
        // Static, so the value from the latest launch is kept for the process; it is false when
        // the extra is absent.
        NetPresentValueActivity.launchedFromWidget = getIntent().getBooleanExtra("WidgetInvoker", false);
        actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        fragmentManager = getSupportFragmentManager();
        rootLayout = findViewById(R.id.rootLayout);
        contentLayout = findViewById(R.id.contentLayout);
        inputLayout = findViewById(R.id.inputLayoutNPV);
        cashFlowList = findViewById(R.id.cashFlowsListView);
        resultLayout = findViewById(R.id.resultLayoutNPV);
        column1Text = findViewById(R.id.resultNPVTextView1);
        column2Text = findViewById(R.id.resultNPVTextView2);
        resultText = findViewById(R.id.resultTextView);
        summaryBox = findViewById(R.id.summaryBox);
        // Only on a first creation, because the fragment manager restores the SummaryBox fragment
        // after a recreation and adding it again would make a duplicate.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summaryBox, "SummaryBox");
        // A failure while setting the shadow is logged without stopping setup.
        try {
            drawerLayout.setDrawerShadow(R.drawable.ic_drawer_shadow, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.nav_background_alt));
        setupDrawerList();
        try {
            // Construction errors are logged, and setup continues with the registration below.
            drawerToggle = new NetPresentValueDrawerToggle(this, this, drawerLayout);
        } catch (RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        // Registers the toggle so it receives drawer open and close events.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle handles the home button before the switch sees the item.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.actionHome:
                ActivityLauncher.openHome(this);
                return true;
            case R.id.actionMortgagePayment:
                ActivityLauncher.openGeneralSituation(this);
                return true;
            // Clear on this screen resets the result and reopens the input dialog instead of
            // emptying text fields.
            case R.id.actionClear:
                resetAndShowDialog();
                return true;
            case R.id.actionCalc:
                calculate();
                return true;
            case R.id.actionCopy:
                copyResult();
                return true;
            case R.id.actionSettings:
                ActivityLauncher.openSettings(this, false);
                return true;
            case R.id.actionInfo:
                ActivityLauncher.openInfo(this);
                return true;
            case R.id.actionLink:
                SystemUtils.openMarketApp(this, SystemUtils.APP_PACKAGE);
                return true;
            case R.id.actionSend:
                SystemUtils.sendErrorReport(this);
                return true;
            case R.id.actionHideSummary:
                toggleSummaryBox();
                return true;
            // Recalculates through DataManager, separate from actionCalc, which only computes this
            // screen's NPV.
            case R.id.perform_calculation:
                DataManager.recalculateAll(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the state is restored, so the toggle's indicator matches the drawer's open
        // state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The summary toggle item is hidden whenever drawerLayout.isDrawerOpen(navList) is true.
        boolean drawerOpen = drawerLayout.isDrawerOpen(navList);
        menu.findItem(R.id.actionHideSummary).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The summary box is synced first, then the dialog opens on every start, including a
        // return from another activity, unless it is still open. Errors are only logged.
        try {
            syncSummaryBox();
            // inputDialog is null until the first dialog is shown in this instance, so a newly
            // created activity always opens one.
            if (inputDialog == null || !inputDialog.isShowing())
                showInputDialog();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
