/*
 * Computes a return on capital employed figure from three numbers the user types, EBIT, assets and
 * liabilities. It passes them to Finance.percentOfDifference and shows the result rounded to two
 * decimals. The result box stays hidden until a computation succeeds, clearFields hides it again,
 * and copyResult puts the shown text on the clipboard. A summary fragment box can be shown or
 * hidden through a stored preference that onStart applies. onCreate also reads the WidgetInvoker
 * intent extra and builds the drawer and its toggle, which the lifecycle and menu callbacks use.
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
import androidx.fragment.app.FragmentTransaction;

import app.listeners.ROCEDrawerToggle;
import app.listeners.SettingsSummaryFragment;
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

public class ROCEActivity extends FragmentActivity {
    // Static and transitions fields
    private static boolean summaryVisible = true;

    /**
     * Set from the boolean extra WidgetInvoker in each onCreate, false when the extra is absent;
     * being static, it is shared by all instances.
     */
    private static boolean widgetInvoker = false;


    // Components
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private RelativeLayout contentLayout;

    private ROCEDrawerToggle drawerToggle;
    private ListView navigationList;
    private FragmentManager fragmentManager;
    private LinearLayout summaryContainer;
    private ScrollView resultScroll;

    // Activity components
    private EditText ebitEdit;
    private EditText assetsEdit;
    private EditText liabilitiesEdit;
    private LinearLayout resultBox;
    private TextView resultText;

    private LinearLayout summaryBox;


    // Getters
    public static ActionBar getActionBarOf(ROCEActivity a) {
        return a.actionBar;
    }

    private void updateSummaryVisibility() {
        boolean enabled = PreferenceStore.isSummaryVisible(this);

        if(enabled)
            showSummary();
        else
            hideSummary();
    }

    /**
     * Resets the result to the "..." placeholder and hides the box, so a copy made right after a
     * clear copies the placeholder.
     */
    private void clearFields() {
        ebitEdit.setText("");
        assetsEdit.setText("");
        liabilitiesEdit.setText("");
        resultText.setText("...");
        resultBox.setVisibility(View.GONE);
    }

    /*
     * Compute Return On Capital Employed of the company.
     */
    private void computeRoce() {
        try {
            // parseDouble throws NumberFormatException on empty or non-numeric text, such as an
            // empty assets field. The catch below turns that into the error dialog and leaves the
            // result box as it was.
            double ebit = Double.parseDouble(ebitEdit.getText().toString());
            double assets = Double.parseDouble(assetsEdit.getText().toString());
            double liabilities = Double.parseDouble(liabilitiesEdit.getText().toString());
            double result = Finance.percentOfDifference(ebit, assets, liabilities);

            // Show result message
            resultBox.setVisibility(View.VISIBLE);

            // Show roce
            resultText.setText("" + Statistics.roundHalfUp(result, 2));

            // Hide keyboard and scroll down
            SystemUtils.toggleKeyboard(this);
            // FOCUS_DOWN scrolls the view to its end once the result box has been made visible.
            resultScroll.fullScroll(ScrollView.FOCUS_DOWN);
        }

        // Exceptions due to double parsing
        catch(RuntimeException ex) {
            DialogHelper.showErrorDialog(this);
            ex.printStackTrace();
        }
    }

    /**
     * Copies whatever text is shown, which can be the placeholder or a result computed from
     * earlier inputs.
     */
    private void copyResult() {
        SystemUtils.copyToClipboard(this, resultText.getText().toString());
    }


    /**
     * Unlike in ProfilesActivity, the margins change on summaryContainer and stay at 20 dp top and
     * bottom while the summary is hidden.
     */
    private void hideSummary() {
        summaryBox.setVisibility(View.GONE);

        // Now from DEFAULT pixel
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                summaryContainer.getLayoutParams();

        int margin = SystemUtils.dpToPx(this, 20);
        params.setMargins(0, margin, 0, margin);
        summaryContainer.setLayoutParams(params);

        PreferenceStore.setSummaryVisible(this, false);
    }

    private void setupNavigationList() {
        MenuAdapter drawerAdapter = MenuFactory.buildMenu(this, true);

        navigationList = findViewById(R.id.drawer_list);

        navigationList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.menu_color));

        if(navigationList != null) {
            navigationList.setAdapter(drawerAdapter);
        }

        if(navigationList != null) {
            navigationList.setOnItemClickListener(
                    new DrawerItemClickListener(this, drawerLayout, navigationList));
        }
    }

    /**
     * Decides from the stored preference rather than summaryVisible, and each branch persists the
     * new value. There is no try block here, so an exception propagates to onOptionsItemSelected.
     */
    private void toggleSummary() {
        if(PreferenceStore.isSummaryVisible(this)) {
            hideSummary();
            summaryVisible = false;
        }
        else {
            showSummary();
            summaryVisible = true;
        }
    }

    /**
     * Keeps the 20 dp top margin and raises the bottom margin to 110 dp so the container ends
     * above the summary box, then stores true.
     */
    public void showSummary() {
        summaryBox.setVisibility(View.VISIBLE);

        // Now from DEFAULT pixel
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) summaryContainer
                .getLayoutParams();
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0,
                SystemUtils.dpToPx(this, 110));
        summaryContainer.setLayoutParams(params);

        PreferenceStore.setSummaryVisible(this, true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roce_activity);

        // Read on each creation, so a later launch without the extra resets the shared flag to
        // false.
        widgetInvoker = getIntent().getBooleanExtra("WidgetInvoker", false);

        // Title is not needed in ActionBar
        actionBar = getActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        fragmentManager = getSupportFragmentManager();
        contentLayout = findViewById(R.id.content);
        summaryContainer = findViewById(R.id.summary_container);
        resultScroll = findViewById(R.id.result_scroll_view);

        ebitEdit = findViewById(R.id.ebit_edit);
        assetsEdit = findViewById(R.id.assets_edit);
        liabilitiesEdit = findViewById(R.id.liabilities_edit);

        resultBox = findViewById(R.id.result_box);
        resultText = findViewById(R.id.result_text);

        summaryBox = findViewById(R.id.summary_box);

        // Put summary fragment into the summary box
        if (savedInstanceState == null) {
            // Only on a fresh start, because after recreation the fragment manager restores the
            // SummaryBox fragment on its own.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.summary_box, new SettingsSummaryFragment(), "SummaryBox");
            transaction.commit();
        }


        // Vertical drawer on the left
        try {
            drawerLayout.setDrawerShadow(R.drawable.ic_navigation_drawer,
                    Gravity.START);
        }
        catch(RuntimeException ex) {
            ex.printStackTrace();
        }

        // Background color for all content
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.background_color));

        setupNavigationList();


        try {
            // A failure is printed and onCreate goes on to register whatever drawerToggle then
            // holds.
            drawerToggle = new ROCEDrawerToggle(this, this, drawerLayout);
        }

        catch (RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }

        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the ActionBar if it is present.
        getMenuInflater().inflate(R.menu.roce_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Into navigation up button?
        if(drawerToggle.onOptionsItemSelected(item))
            return true;

        switch (item.getItemId()) {
            case R.id.action_hide_summary:
                toggleSummary();

                return true;

            // ActionBar buttons
            case R.id.action_roce:
                // Compute, clear and copy act only on the form and result views; none of them
                // reads stored data.
                computeRoce();

                return true;

            case R.id.action_clear_all:
                clearFields();

                return true;

            case R.id.action_copy_result:
                copyResult();

                return true;

            case R.id.action_recalculate_all:
                DataManager.recalculateAll(this);

                return true;


            case R.id.item_home:
                ActivityLauncher.openHome(this);

                return true;

            case R.id.report_item:
                SystemUtils.sendErrorReport(this);

                return true;

            case R.id.item_settings:
                ActivityLauncher.openSettings(this, false);

                return true;

            case R.id.item_general_situation:
                ActivityLauncher.openGeneralSituation(this);

                return true;

            case R.id.item_exit:
                ActivityLauncher.exitApp(this);

                return true;

            case R.id.item_info:
                ActivityLauncher.openInfo(this);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Call the superclass method first
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer state after restoration.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The summary toggle is hidden whenever drawerLayout.isDrawerOpen(navigationList) returns true.
        boolean drawerOpen = drawerLayout.isDrawerOpen(navigationList);
        menu.findItem(R.id.action_hide_summary).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Call the superclass method first
        super.onResume();
    }

    @Override
    public void onStart() {
        // Call the superclass method first
        super.onStart();

        try {
            // Only the summary visibility is applied again on start; the form and result are left
            // untouched.
            updateSummaryVisibility();
        }
        catch(RuntimeException e) {
            e.printStackTrace();
        }
    }
}
