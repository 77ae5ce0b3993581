/*
 * Runs a return calculator screen. The user types an amount and a percentage; the calculate menu
 * item parses both, passes them to Statistics.percentChange, and shows the result rounded to two
 * places in a result box, which the reset item hides again. Bad input ends in a catch that shows a
 * notice dialog instead of a result. Around this sit a summary fragment added on fresh starts,
 * with its visibility read from and written to PreferenceStore, and a side drawer with a
 * TotalReturnDrawerToggle that the menu and lifecycle callbacks depend on.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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

import app.listeners.SettingsSummaryFragment;
import app.listeners.TotalReturnDrawerToggle;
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

public class TotalReturnActivity extends FragmentActivity
{
    /**
     * Static and shared by every instance in the process; toggleSummaryBox writes it.
     */
    private static boolean summaryHidden = true;

    /**
     * Assigned in onCreate from the "WidgetInvoker" extra, defaulting to false; being static, each
     * launch overwrites it.
     */
    private static boolean openedFromWidget;

    private ActionBar actionBar;

    private DrawerLayout drawerLayout;

    private ListView drawerList;

    /**
     * Raw text inputs, whose contents are parsed only in calculateReturn.
     */
    private EditText amountField, percentageField;

    /**
     * Made visible after a successful calculation and hidden again by clearFields.
     */
    private LinearLayout resultBox;

    private ScrollView resultScroll;

    private TextView resultText;

    /**
     * Stays null if the TotalReturnDrawerToggle constructor throws, because onCreate only prints
     * that exception.
     */
    private TotalReturnDrawerToggle drawerToggle;

    private FragmentManager fragmentManager;

    private LinearLayout summaryBox;

    private RelativeLayout headerLayout;

    private LinearLayout summaryContainer;

    /* Getters */

    public static ActionBar actionBarOf(TotalReturnActivity activity)
    { return activity.actionBar; }

    /* Other Methods */

    private void updateSummaryBox()
    {
        // Reads the preference shared with the other screens, so the box matches whatever value
        // was last stored.
        boolean summaryVisible = PreferenceStore.isSummaryVisible(this);

        if ( summaryVisible )
            showSummaryBox();
        else
            hideSummaryBox();
    }

    /**
     * Empties both inputs, puts the placeholder "..." back into the result text and hides the
     * result box. The copy item would then copy that placeholder.
     */
    private void clearFields()
    {
        amountField.setText("");
        percentageField.setText("");
        resultText.setText("...");
        resultBox.setVisibility(LinearLayout.GONE);
    }

    /**
     * Both fields go through Double.parseDouble, which throws NumberFormatException, a
     * RuntimeException, on empty or non-numeric text. For example, an empty amount field jumps
     * straight to the notice dialog and leaves the result box as it was.
     */
    private void calculateReturn()
    {
        double result;
        double initialASum, percentage;

        try
        {
            initialASum = Double.parseDouble(amountField.getText().toString());
            percentage = Double.parseDouble(percentageField.getText().toString());

            result = Statistics.percentChange(initialASum, percentage);

            resultBox.setVisibility(LinearLayout.VISIBLE);
            // Concatenating with an empty string turns whatever roundHalfUp returns into its
            // default text form.
            resultText.setText(Statistics.roundHalfUp(result, 2) + "");

            // These steps run only on success, because any exception above skips straight to the
            // catch.
            SystemUtils.toggleKeyboard(this);
            resultScroll.fullScroll(ScrollView.FOCUS_DOWN);
        }
        catch (RuntimeException e)
        {
            // Any runtime failure in parsing, calculating or displaying lands here, so this one
            // dialog covers both bad input and other errors.
            DialogHelper.showNoticeN(this);
            e.printStackTrace();
        }
    }

    /**
     * Copies exactly what resultText shows, including the "..." placeholder after clearFields has
     * run.
     */
    private void copyResult()
    { SystemUtils.copyToClipboard(this, resultText.getText().toString()); }

    /**
     * Collapses the box and sets equal 20 dp top and bottom margins on the container, then stores
     * false so the next onStart keeps it hidden.
     */
    private void hideSummaryBox()
    {
        summaryBox.setVisibility(LinearLayout.GONE);

        // The cast requires the container's parent to be a RelativeLayout; a ClassCastException
        // here is caught by onStart.
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        int topMargin = SystemUtils.dpToPx(this, 20);
        int bottomMargin = topMargin;

        headerLayoutParams.setMargins(0, topMargin, 0, bottomMargin);
        // The params are set again so the view lays itself out with the new margins.
        summaryContainer.setLayoutParams(headerLayoutParams);

        PreferenceStore.setSummaryVisible(this, false);
    }

    /**
     * drawerLayout must be assigned before this runs, because it is passed to the item click
     * listener.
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
     * Uses a 110 dp bottom margin, against 20 dp when the box is hidden, to leave room for the
     * visible box, then stores true.
     */
    private void showSummaryBox()
    {
        summaryBox.setVisibility(LinearLayout.VISIBLE);

        RelativeLayout.LayoutParams summaryLayoutParams = (RelativeLayout.LayoutParams) summaryContainer.getLayoutParams();
        int topMargin = SystemUtils.dpToPx(this, 20);
        int bottomMargin = SystemUtils.dpToPx(this, 110);

        summaryLayoutParams.setMargins(0, topMargin, 0, bottomMargin);
        summaryContainer.setLayoutParams(summaryLayoutParams);

        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Decides from the stored preference rather than the view's state. For example, a stored false
     * leads to showSummaryBox, which stores true.
     */
    private void toggleSummaryBox()
    {
        if ( PreferenceStore.isSummaryVisible(this) ) {
            hideSummaryBox();
            TotalReturnActivity.summaryHidden = false;
        } else {
            showSummaryBox();
            TotalReturnActivity.summaryHidden = true;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on to the drawer toggle once the superclass has handled it.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * setContentView must run before the lookups, drawerLayout must be found before
     * setupDrawerList, and the toggle must be built before it is registered as the drawer
     * listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_total_return);

        Intent i = getIntent();
        openedFromWidget = i.getBooleanExtra("WidgetInvoker", false);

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

        // The input, result and scroll views are looked up once here; calculateReturn, clearFields
        // and copyResult all rely on them being set.
        resultScroll = findViewById(R.id.result_scroller);

        amountField = findViewById(R.id.return_amount_field);
        percentageField = findViewById(R.id.return_percentage_field);
        resultBox = findViewById(R.id.return_result_box);
        resultText = findViewById(R.id.return_result_text);

        /* SUMMARY FRAGMENT */
        summaryBox = findViewById(R.id.summary_layout);

        // Adds the summary fragment only on a fresh start, because after recreation the fragment
        // manager restores the one already added.
        if (savedInstanceState == null) {
            FragmentTransaction summaryFragmentTransaction = fragmentManager.beginTransaction();
            summaryFragmentTransaction.add(R.id.summary_layout,
                    new SettingsSummaryFragment(), "SummaryBox");
            summaryFragmentTransaction.commit();
        }

        /* SIDE MENU */
        int menuShadow = R.drawable.menu_shadow;
        int menuAlignment = Gravity.START;

        // A failure to set the shadow is printed and setup continues.
        try
        { drawerLayout.setDrawerShadow(menuShadow, menuAlignment); }
        catch (RuntimeException e)
        { e.printStackTrace(); }

        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background));
        setupDrawerList();

        // An exception from the toggle constructor is printed and not rethrown, which leaves
        // drawerToggle null.
        try
        { drawerToggle = new TotalReturnDrawerToggle(
                this,
                this,
                drawerLayout); }
        catch (RuntimeException e)
        {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        // Registers the toggle as the drawer's listener for open and close events.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_total_return, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // The toggle sees each item first; only items it does not handle reach the switch below.
        if ( drawerToggle.onOptionsItemSelected(item) )
            return true;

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

            // The calculator's three actions, calculate, reset and copy, arrive as the menu items
            // handled here.
            case R.id.action_create_return:
                calculateReturn();
                return true;

            case R.id.action_reset_return:
                clearFields();
                return true;

            case R.id.action_copy_result:
                copyResult();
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
        // Syncs the toggle after the superclass has restored state in onPostCreate.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs before each display of the menu, so the summary toggle item is hidden whenever the
        // drawer is open.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);

        menu.findItem(R.id.action_toggle_summary_box).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    { super.onResume(); }

    @Override
    public void onStart()
    {
        // Reapplies the stored summary setting on every start; a RuntimeException is printed and
        // not rethrown.
        super.onStart();

        try
        { updateSummaryBox(); }
        catch (RuntimeException e)
        { e.printStackTrace(); }
    }
}
