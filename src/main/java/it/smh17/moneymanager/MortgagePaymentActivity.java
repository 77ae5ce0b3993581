/*
 * Shows a loan amortization screen: the user enters principal, rate and a term in years, and the
 * options menu clears the form, calculates, copies the result, toggles a summary box or opens
 * other screens. onCreate binds the layout views, adds the summary fragment only on a first
 * creation, and builds the navigation drawer and its toggle. onPostCreate and
 * onConfigurationChanged then keep that toggle in step with the drawer. Summary-box visibility is
 * stored through PreferenceStore and reapplied on every onStart, so a change made on another
 * screen that uses the same preference shows here too.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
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

import app.listeners.MortgagePaymentDrawerToggle;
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
import app.common.FragmentHelper;

public class MortgagePaymentActivity extends FragmentActivity {

    /**
     * Static, so these persist across recreations of this activity within the process.
     */
    private static boolean launchedFromWidget, summaryVisible = true;

    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private ListView navList;
    /**
     * resultLayout stays hidden until a calculation succeeds and is hidden again by clearInputs.
     */
    private LinearLayout contentLayout, summaryBox, resultLayout;
    private MortgagePaymentDrawerToggle drawerToggle;
    private RelativeLayout rootLayout;

    private FragmentManager fragmentManager;
    private EditText rateInput, principalInput, termInput;
    private ScrollView resultScrollView;
    private TextView resultText;

    /**
     * Static accessor for the action bar captured in onCreate; it is null before onCreate runs or
     * when the activity has no action bar.
     */
    public static ActionBar getActionBarOf(MortgagePaymentActivity mortgagePaymentActivity) {
        return mortgagePaymentActivity.actionBar;
    }

    /**
     * Applies the stored preference to this screen's box.
     */
    private void syncSummaryBox() {
        // The stored preference decides the box state, not the static summaryVisible flag, so the
        // saved choice wins each time the screen starts.
        boolean visibleInPreferences = PreferenceStore.isSummaryVisible(this);
        if (visibleInPreferences) {
            showSummaryBox();
        } else {
            hideSummaryBox();
        }
    }

    /**
     * Empties all three inputs, puts back the "..." placeholder and hides the result, so an old
     * result is never shown beside blank inputs.
     */
    private void clearInputs() {
        principalInput.setText("");
        rateInput.setText("");
        termInput.setText("");
        resultText.setText("...");
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * Parses the three fields and passes them to Finance.amortizeLoan, whose array is read
     * positionally: interest at index 0, principal paid at 1 and balance at 2, each rounded to two
     * decimals. An empty or non-numeric field makes the parse throw NumberFormatException, which
     * the catch turns into a notice dialog. The term is parsed as an int, so "30" works while
     * "30.5" lands in the catch.
     */
    private void calculate() {
        try {
            double principal = Double.parseDouble(principalInput.getText().toString());
            double rate = Double.parseDouble(rateInput.getText().toString());
            int years = Integer.parseInt(termInput.getText().toString());
            double[] amounts = Finance.amortizeLoan(principal, rate, years);
            resultLayout.setVisibility(View.VISIBLE);
            resultText.setText(getResources().getString(R.string.interest) + ": " + Statistics.roundHalfUp(amounts[0], 2) + "\n"
                    + getResources().getString(R.string.principal_paid) + ": " + Statistics.roundHalfUp(amounts[1], 2) + "\n"
                    + getResources().getString(R.string.balance) + ": " + Statistics.roundHalfUp(amounts[2], 2));
            // Runs only after a successful calculation; the keyboard is toggled and the content is
            // scrolled to its bottom.
            SystemUtils.toggleKeyboard(this);
            resultScrollView.fullScroll(View.FOCUS_DOWN);
        } catch (RuntimeException e) {
            DialogHelper.showNoticeN(this);
            e.printStackTrace();
        }
    }

    /**
     * Copies whatever resultText currently shows; after clearInputs that is the "..." placeholder.
     */
    private void copyResult() {
        SystemUtils.copyToClipboard(this, resultText.getText().toString());
    }

    /**
     * Hides the box and cuts the content's bottom margin from 110 dp to 20 dp, since the box no
     * longer needs room. The cast requires contentLayout to sit inside a RelativeLayout. The new
     * state is saved so that syncSummaryBox restores it on the next start.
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
     * Fills the drawer list from MenuFactory and sends item clicks to DrawerItemClickListener,
     * which is given drawerLayout. For that reason this must run after drawerLayout is looked up
     * in onCreate.
     */
    private void setupDrawerList() {
        MenuAdapter menu = MenuFactory.buildMenu(this, true);
        navList = findViewById(R.id.drawer);
        navList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.nav_background));
        if (navList != null) navList.setAdapter(menu);
        if (navList != null) navList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, navList));
    }

    /**
     * Mirror of hideSummaryBox: keeps 110 dp of bottom margin for the visible box and saves the
     * visible state.
     */
    private void showSummaryBox() {
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        relativeParams.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
        contentLayout.setLayoutParams(relativeParams);
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Chooses from the stored preference rather than the box's current visibility, and keeps the
     * static flag in step with it.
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
        // Forwarded so that the drawer toggle refreshes after a rotation or another configuration
        // change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mortgagepayment);
        // Static, so the value from the latest launch is kept for the process; it is false when
        // the intent lacks the extra.
        MortgagePaymentActivity.launchedFromWidget = getIntent().getBooleanExtra("WidgetInvoker", false);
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
        resultScrollView = findViewById(R.id.contentScrollView);
        principalInput = findViewById(R.id.principalEditText);
        rateInput = findViewById(R.id.rateEditText);
        termInput = findViewById(R.id.termEditText);
        resultLayout = findViewById(R.id.resultMortgagePaymentLayout);
        resultText = findViewById(R.id.resultTextView);
        summaryBox = findViewById(R.id.summaryBox);
        // Only on a first creation: after a recreation the fragment manager restores the
        // SummaryBox fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.summaryBox, "SummaryBox");
        // A failure while setting the shadow is logged, and the rest of setup still runs.
        try {
            drawerLayout.setDrawerShadow(R.drawable.ic_drawer_shadow, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.nav_background_alt));
        setupDrawerList();
        // Construction errors are logged, and setup continues with the listener registration
        // below.
        try {
            drawerToggle = new MortgagePaymentDrawerToggle(this, this, drawerLayout);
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
        // The drawer toggle gets the first chance at each item, so the home button opens or closes
        // the drawer before the switch is reached.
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
            case R.id.actionClear:
                clearInputs();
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
            // form.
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
        // Called after the state is restored, so the toggle's indicator matches whether the drawer
        // is open.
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
        // Reapplies the saved summary state each time the screen becomes visible; errors are only
        // logged.
        super.onStart();
        try {
            syncSummaryBox();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
