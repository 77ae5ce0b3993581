/*
 * Break-even calculator screen. The user enters fixed cost, unit price and variable cost, then
 * picks compute from the options menu. calculateBreakEven passes the three values to
 * Finance.computeProportions and prints the four values it returns. The same menu clears the
 * inputs, copies the result text and toggles a summary box, whose visibility is kept in
 * PreferenceStore and reapplied in onStart. A navigation drawer built from MenuFactory and a
 * BreakEvenDrawerToggle share the action bar with that menu.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.Intent;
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

import app.data.DataManager;
import app.common.FragmentHelper;

import app.listeners.BreakEvenDrawerToggle;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.data.Finance;
import app.data.Statistics;

import java.math.RoundingMode;

public class BreakEvenActivity extends FragmentActivity {

    /**
     * Static, so it survives recreation of the activity; onCreate rewrites it from the launching
     * intent each time.
     */
    private static boolean fromWidget = false;
    /**
     * Written by toggleSummary; the visibility actually applied is read from PreferenceStore, not
     * from this flag.
     */
    private static boolean summaryHidden = true;
    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    private BreakEvenDrawerToggle drawerToggle;

    private ActionBar actionBar;

    private RelativeLayout rootLayout;
    /**
     * summaryContainer (R.id.adnotice) is the view whose margins change, while summaryBox
     * (R.id.adbox) hosts the summary fragment and is the one shown or hidden.
     */
    private LinearLayout summaryContainer;
    private LinearLayout summaryBox;
    private ListView drawerList;

    private ScrollView scrollView;

    private EditText fixedCostInput;
    private EditText priceInput;
    private EditText variableCostInput;
    private LinearLayout resultsLayout;
    private TextView resultText;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.break_even_activity);

        Intent fromWidgetInitialIntent = getIntent();
        // getBooleanExtra returns false when the launching intent carries no WidgetInvoker extra.
        fromWidget = fromWidgetInitialIntent.getBooleanExtra("WidgetInvoker", false);
        actionBar = getActionBar();

        // Hide the top title of the app?
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Assign the drawer layout
        drawerLayout = findViewById(R.id.drawer_layout);

        fragmentManager = getSupportFragmentManager();

        rootLayout = findViewById(R.id.main_content);
        summaryContainer = findViewById(R.id.adnotice);
        scrollView = findViewById(R.id.container);

        // Edit texts
        fixedCostInput = findViewById(R.id.fcost);
        priceInput = findViewById(R.id.price);
        variableCostInput = findViewById(R.id.vcost);
        // Get the results row
        resultsLayout = findViewById(R.id.resultsRow);
        resultText = findViewById(R.id.resultsText);

        summaryBox = findViewById(R.id.adbox);
        // Adds the summary fragment only on first creation. After a recreation the fragment
        // manager restores it, and adding it again would put a second copy in the box.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.adbox, "SummaryBox");

        // A failure to set the shadow drawable is printed and ignored, so the screen still loads.
        try {
            drawerLayout.setDrawerShadow(R.drawable.ic_launcher, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Set the drawer background properties
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_background));

        // Runs after drawerLayout is found, because the drawer item listener is given that layout.
        setupProductList();

        try {
            drawerToggle = new BreakEvenDrawerToggle(this, BreakEvenActivity.this, drawerLayout);
        } catch (RuntimeException runtimeException) {
            System.out.println("UNKNOWN ERROR: \n");
            runtimeException.printStackTrace();
        }

        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate our menu from the corresponding XML file
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.break_even_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // The calculator's compute, clear and copy actions and the summary toggle are menu items
        // handled here, next to the shared navigation entries.
        switch (item.getItemId()) {
            case R.id.menuCalendar:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.menuBalance:
                DataManager.recalculateAll(this);
                return true;

            case R.id.breakEvenPointComputeButton:
                calculateBreakEven();
                return true;

            case R.id.breakEvenPointClearButton:
                clearFields();
                return true;

            case R.id.eemi_copyTodayButton:
                copyResult();
                return true;

            case R.id.menuHome:
                ActivityLauncher.openHome(this);
                return true;

            case R.id.menuSupport:
                SystemUtils.openSupport(this);
                return true;

            case R.id.menuAbout:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.menuSendError:
                SystemUtils.sendErrorReport(this);
                return true;

            case R.id.menuSettings:
                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.toggleSummary:
                toggleSummary();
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
        // Sync the toggle state after onRestoreInstanceState has occurred
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The drawer is open, then hide the menu items displayed in the action bar
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        // drawerList is assigned by setupProductList during onCreate, so it is set before the menu
        // is first prepared.
        menu.findItem(R.id.toggleSummary).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Reapplies the stored summary choice each time the screen becomes visible; a failure
            // is printed rather than stopping the start.
            updateSummaryVisibility();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }

    public static ActionBar getActionBarOf(BreakEvenActivity breakEvenActivity) {
        return breakEvenActivity.actionBar;
    }

    /**
     * Applies the stored preference to this screen's summary.
     */
    private void updateSummaryVisibility() {
        // Both branches write the preference back, so this also re-saves the value it just read.
        boolean summaryVisibility = PreferenceStore.isSummaryVisible(this);

        if (summaryVisibility) {
            showSummary();
        } else {
            hideSummary();
        }
    }

    // Clear all the fields
    private void clearFields() {
        // Leaves the summary alone. Because the result text is reset to "...", a later copy puts
        // "..." on the clipboard.
        fixedCostInput.setText("");
        priceInput.setText("");
        variableCostInput.setText("");

        resultText.setText("...");

        resultsLayout.setVisibility(View.GONE);
    }

    private void calculateBreakEven() {
        try {
            // A field that is empty or not a number makes parseDouble throw NumberFormatException,
            // which the catch turns into DialogHelper.showNoticeN. In that case nothing new is
            // displayed and the previous result stays as it was.
            double inputFixedCost = Double.parseDouble(fixedCostInput.getText().toString());
            double inputPrice = Double.parseDouble(priceInput.getText().toString());
            double inputVariableCost = Double.parseDouble(variableCostInput.getText().toString());

            // Indexes 0 to 2 are printed as fixed costs, unit price and unit cost, rounded half up
            // to two places, and index 3 as the number of sales. RoundingMode.UP rounds away from
            // zero, so a count of 12.2 at zero places becomes 13.
            double result[] = Finance.computeProportions(inputFixedCost, inputPrice, inputVariableCost);

            resultsLayout.setVisibility(View.VISIBLE);
            resultText.setText(getResources().getString(R.string.breakEvenPointFixedCostsString) + ": " +
                    Statistics.roundHalfUp(result[0], 2) + "\n" +
                    getResources().getString(R.string.breakEvenPointUnitPriceString) + ": " +
                    Statistics.roundHalfUp(result[1], 2) + "\n" +
                    getResources().getString(R.string.breakEvenPointUnitCostString) + ": " +
                    Statistics.roundHalfUp(result[2], 2) + "\n" +
                    getResources().getString(R.string.breakEvenPointNumberOfSalesString) + ": " +
                    (int) Statistics.roundTo(result[3], 0, RoundingMode.UP) + "\n");

            SystemUtils.toggleKeyboard(this);

            // Show the results scrolling the ScrollView down
            scrollView.fullScroll(View.FOCUS_DOWN);
        } catch (RuntimeException runtimeException) {
            DialogHelper.showNoticeN(this);

            runtimeException.printStackTrace();
        }
    }

    private void copyResult() {
        // Copies whatever the result view currently holds, including the "..." placeholder after
        // clearFields.
        SystemUtils.copyToClipboard(this, resultText.getText().toString());
    }

    private void hideSummary() {
        // The hidden state uses 20dp margins above and below the container. showSummary keeps 20dp
        // on top but uses 110dp below, so switching moves the container's bottom edge by 90dp.
        summaryBox.setVisibility(View.GONE);

        // The cast requires summaryContainer's parent to be a RelativeLayout; any other parent
        // raises ClassCastException.
        RelativeLayout.LayoutParams summaryInvisibleLayoutParams = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        int layoutMargin = SystemUtils.dpToPx(this, 20);
        summaryInvisibleLayoutParams.setMargins(0, layoutMargin, 0, layoutMargin);

        summaryContainer.setLayoutParams(summaryInvisibleLayoutParams);

        // Saving the choice lets updateSummaryVisibility restore it on the next onStart.
        PreferenceStore.setSummaryVisible(this, false);
    }

    private void setupProductList() {
        // Set up the list of menu items
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);

        drawerList = findViewById(R.id.left_drawer);
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.list_background_pressed));

        // The adapter comes from MenuFactory.buildMenu(this, true), and item clicks go to a
        // DrawerItemClickListener that holds the drawer layout and the list.
        if (drawerList != null) {
            drawerList.setAdapter(adapter);
        }

        if (drawerList != null) {
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
        }
    }

    private void showSummary() {
        summaryBox.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams summaryVisibleLayoutParams = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        int layoutTopMargin = SystemUtils.dpToPx(this, 20);
        int bottomMargin = SystemUtils.dpToPx(this, 110);
        summaryVisibleLayoutParams.setMargins(0, layoutTopMargin, 0, bottomMargin);

        summaryContainer.setLayoutParams(summaryVisibleLayoutParams);

        PreferenceStore.setSummaryVisible(this, true);
    }

    private void toggleSummary() {
        // Decides from the stored preference rather than from the box's current visibility; the
        // two stay in step because showSummary and hideSummary save each change.
        if (PreferenceStore.isSummaryVisible(this)) {
            hideSummary();
            summaryHidden = false;
        } else {
            showSummary();
            summaryHidden = true;
        }
    }
}
