/*
 * Shows one transaction read-only. onCreate takes a Transaction parcelable from the
 * "OpenedTransaction" extra into a static field and looks up every detail view. onStart then fills
 * them with the name, the amount and the fee rounded to two places, the currency code, the fee
 * rate as a percentage, the formatted dates, the category, the destination and the description.
 * The edit menu item hands the same transaction, together with the account DataManager finds for
 * it, to ActivityLauncher.editTransaction. Summary visibility is applied to a ScrollView's margins
 * and persisted through PreferenceStore, alongside a side drawer and its toggle.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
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
import app.listeners.TransactionDetailsDrawerToggle;
import app.data.CurrencyConverter;
import app.data.DataManager;
import app.data.Statistics;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

public class TransactionDetailsActivity extends FragmentActivity
{
    private static boolean summaryHidden = true;

    /**
     * Static, so it outlives each activity instance. An intent without extras leaves the value
     * from an earlier launch in place, or null if there was none.
     */
    private static Transaction transaction;

    private ActionBar actionBar;

    private TextView nameView;

    private TextView amountView;

    private TextView currencyView;

    /**
     * Shows the amount multiplied by the fee rate, computed in populateDetails.
     */
    private TextView feeView;

    private TextView feeCurrencyView;

    private TextView feeRateView;

    private TextView processingDateView;

    private TextView creationDateView;

    private TextView categoryView;

    private TextView destinationView;

    private TextView descriptionView;

    private TransactionDetailsDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;

    /**
     * Its image is chosen from the sign of the amount in populateDetails.
     */
    private ImageView typeIcon;

    private ListView drawerList;

    private FragmentManager fragmentManager;

    private LinearLayout summaryBox;

    private RelativeLayout headerLayout;

    /**
     * The view whose margins change with summary visibility; its parent must be a RelativeLayout
     * for the casts below to work.
     */
    private ScrollView summaryScroll;

    /* Getters */

    public static ActionBar actionBarOf(TransactionDetailsActivity activity)
    { return activity.actionBar; }

    /* Other Methods */

    private void updateSummaryBox()
    {
        // Reads the preference shared with the other screens, so the box matches the last value
        // any of them stored.
        boolean summaryVisible = PreferenceStore.isSummaryVisible(this);

        if ( summaryVisible )
            showSummaryBox();
        else
            hideSummaryBox();
    }

    private void hideSummaryBox()
    {
        summaryBox.setVisibility(LinearLayout.GONE);

        // Throws ClassCastException if the scroll view's parent is not a RelativeLayout. That
        // exception is caught in onStart, or in toggleSummaryBox when the toggle item triggers it.
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) summaryScroll.getLayoutParams();
        // Hidden state uses the same 20 dp value for top and bottom.
        int topMargin = SystemUtils.dpToPx(this, 20);
        int bottomMargin = topMargin;

        headerLayoutParams.setMargins(0, topMargin, 0, bottomMargin);
        summaryScroll.setLayoutParams(headerLayoutParams);

        PreferenceStore.setSummaryVisible(this, false);
    }

    private void setupDrawerList()
    {
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);

        // The drawer layout field must be set before this runs, because it is passed to the click
        // listener below.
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
     * Writes every detail view from the static transaction. It needs onCreate to have found the
     * views and set transaction first, which the onCreate-before-onStart order gives when the
     * extra was present.
     */
    private void populateDetails()
    {
        // Prints the transaction's toString, or "null" when none was passed, before any of its
        // fields are read.
        System.out.println("TRANSACTION: " + transaction + "\n");

        // Only a strictly negative amount selects the outcome icon, so zero counts as income. For
        // example, -12.5 gives ic_outcome_2 and 0.0 gives ic_income_2.
        boolean negativeAmount = transaction.getAmount() < 0.0;
        int drawableId = negativeAmount ? R.drawable.ic_outcome_2 : R.drawable.ic_income_2;
        typeIcon.setImageResource(drawableId);

        // One extracted code fills both the amount's and the fee's currency label.
        String code = CurrencyConverter.extractCode(transaction.getCurrency());

        nameView.setText(transaction.getName());
        amountView.setText(Statistics.roundHalfUp(transaction.getAmount(), 2) + "");
        currencyView.setText(code);
        // The fee is amount times rate before rounding, so it keeps the amount's sign. For
        // example, -200.0 with a rate of 0.015 gives -3.0.
        feeView.setText(Statistics.roundHalfUp(transaction.getAmount() *
                transaction.getFeeRate(), 2) + "");
        feeCurrencyView.setText(code);
        // The rate is multiplied by 100 and concatenated without rounding. For example, 0.015
        // shows as " (1.5%)", while 0.07 shows as " (7.000000000000001%)" because of double
        // arithmetic.
        feeRateView.setText(" (" + transaction.getFeeRate() * 100.0 + "%)");
        // Both dates go through the same formatMillis call, so they display in one format.
        processingDateView.setText(CalendarManager.formatMillis(transaction.getProcessingDate()));
        creationDateView.setText(CalendarManager.formatMillis(transaction.getCreationDate()));
        categoryView.setText(transaction.getCategory());
        // Name and type are joined as "name (type)"; string concatenation prints a null part as
        // "null".
        destinationView.setText(transaction.getDestinationName() + " (" +
                transaction.getDestinationType() + ")");
        descriptionView.setText(transaction.getDescription());
    }

    private void showSummaryBox()
    {
        summaryBox.setVisibility(LinearLayout.VISIBLE);

        // The visible state keeps a 20 dp top margin and raises the bottom margin to 110 dp to
        // make room for the box.
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) summaryScroll.getLayoutParams();
        int topMargin = SystemUtils.dpToPx(this, 20);
        int bottomMargin = SystemUtils.dpToPx(this, 110);

        headerLayoutParams.setMargins(0, topMargin, 0, bottomMargin);
        summaryScroll.setLayoutParams(headerLayoutParams);

        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * Has its own try/catch, so a failure while changing visibility is printed and the menu item
     * still reports the event as handled.
     */
    private void toggleSummaryBox()
    {
        try
        {
            if ( PreferenceStore.isSummaryVisible(this) ) {
                hideSummaryBox();
                TransactionDetailsActivity.summaryHidden = false;
            } else {
                showSummaryBox();
                TransactionDetailsActivity.summaryHidden = true;
            }
        }
        catch (RuntimeException e)
        { e.printStackTrace(); }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forwards the configuration to the drawer toggle after the superclass has handled it.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * transaction and all view references must be set here, before onStart calls populateDetails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_details);

        Intent i = getIntent();
        final Bundle extras = i.getExtras();

        // Replaces the static transaction only when the intent carries extras. If the extras lack
        // the key, getParcelable returns null and that null overwrites the earlier value.
        if ( extras != null )
            transaction = extras.getParcelable("OpenedTransaction");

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
        summaryScroll = findViewById(R.id.summary_scroll);

        /* SUMMARY FRAGMENT */
        summaryBox = findViewById(R.id.summary_layout);

        // Adds the summary fragment only on a fresh start, because recreation restores the one
        // already added.
        if ( savedInstanceState == null ) {
            FragmentTransaction summaryFragmentTransaction = fragmentManager.beginTransaction();
            summaryFragmentTransaction.add(R.id.summary_layout,
                    new SettingsSummaryFragment(), "SummaryBox");
            summaryFragmentTransaction.commit(); }

        /* DETAILS */
        typeIcon = findViewById(R.id.transaction_type_icon);
        nameView = findViewById(R.id.transaction_name_field);
        amountView = findViewById(R.id.transaction_amount_field);
        currencyView = findViewById(R.id.transaction_currency_field);
        feeView = findViewById(R.id.transaction_fee_value);
        feeCurrencyView = findViewById(R.id.transaction_fee_currency);
        feeRateView = findViewById(R.id.transaction_fee_rate);
        processingDateView = findViewById(R.id.transaction_processing_date);
        creationDateView = findViewById(R.id.transaction_creation_date);
        categoryView = findViewById(R.id.transaction_category_field);
        destinationView = findViewById(R.id.transaction_destination);
        descriptionView = findViewById(R.id.transaction_description_field);

        /* SIDE MENU */
        int menuShadow = R.drawable.menu_shadow;
        int menuAlignment = Gravity.START;

        // A failure to set the shadow is printed so the remaining setup still runs.
        try
        { drawerLayout.setDrawerShadow(menuShadow, menuAlignment); }
        catch (RuntimeException e)
        { e.printStackTrace(); }

        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background));
        setupDrawerList();

        // An exception from the toggle constructor is printed and not rethrown, which leaves
        // drawerToggle null.
        try
        { drawerToggle = new TransactionDetailsDrawerToggle(
                this,
                this,
                drawerLayout); }
        catch (RuntimeException e)
        {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_transaction_details, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // The toggle handles items first; only items it does not handle reach the switch.
        if ( drawerToggle.onOptionsItemSelected(item) )
            return true;

        switch (item.getItemId())
        {
            case R.id.action_toggle_summary_box:
                toggleSummaryBox();
                return true;

            case R.id.action_edit_transaction:
                // The account is looked up from the transaction at tap time, and the editor
                // receives it together with the same transaction object shown here.
                ActivityLauncher.editTransaction(
                        this,
                        DataManager.getTransactionAccount(this, transaction),
                        transaction);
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
        // Runs after the superclass has restored state so the toggle matches the drawer's restored
        // state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs before each display of the menu; while the drawer is open, the summary toggle item
        // is hidden.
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
        super.onStart();

        // Both steps share one try block. If updateSummaryBox throws, populateDetails is skipped
        // for this start. A null transaction makes populateDetails throw at its first field
        // access, leaving the views as they were.
        try
        {
            updateSummaryBox();
            populateDetails();
        }
        catch (RuntimeException e)
        { e.printStackTrace(); }
    }
}
