/*
 * Shows the details of one investment received as the "OpenedInvestment" parcelable extra. It also
 * derives a projected balance and total fees from the number of whole years since the opening
 * date. The investment is kept in a static field, filled in onCreate and read by populateDetails
 * on each onStart and by outside classes through getOpenedInvestment. The two buttons hand this
 * activity to listeners for transactions and sharing. Menu actions edit the investment, export it
 * for pro users only, or navigate, while the drawer setup and summary-box handling match the
 * inventory-cost screen.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.listeners.InvestmentDetailsDrawerToggle;
import app.listeners.InvestmentDetailsTransactionsListener;
import app.listeners.InvestmentDetailsExportTask;
import app.listeners.InvestmentDetailsShareListener;
import app.data.AccountTotals;
import app.data.CurrencyConverter;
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
import app.billing.BillingManager;

import app.common.FragmentHelper;

import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.GregorianCalendar;

public class InvestmentDetailsActivity extends FragmentActivity {

    /**
     * Static, so it keeps the last investment opened when a new intent has no extras, and other
     * classes can read it without an instance.
     */
    private static Investment openedInvestment;
    private static boolean summaryVisible=true;

    // ActionBar
    private ActionBar actionBar;
    private FragmentManager fragmentManager;

    private RelativeLayout contentLayout;
    private ScrollView scrollView;

    //Main layouts
    private LinearLayout summaryBox;

   //action buttons
    private LinearLayout primaryButton, secondaryButton;


   //result labels
    private TextView nameText,initialBalanceText,initialCurrencyText,currentBalanceText,currentCurrencyText,countryText,
                    expirationDateText,creationDateText,interestRateText,projectedBalanceText,projectedCurrencyText,
                    annualFeesText, annualFeesCurrencyText, incomeText, incomeCurrencyText, expenseText, expenseCurrencyText,
                    totalFeesText,totalFeesCurrencyText, descriptionText, openingDateText,transactionCountText;
    // Menu
    private DrawerLayout drawerLayout;
    private InvestmentDetailsDrawerToggle drawerToggle;
    private ListView drawerList;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investmentdetails);

        // Opened investment
        Intent dataincoming = getIntent();
        Bundle bundle = dataincoming.getExtras();
        // Only replaced when the intent has extras; otherwise the earlier investment is shown
        // again.
        if (bundle != null)
            openedInvestment = bundle.getParcelable("OpenedInvestment");

        // Action bar
        actionBar = getActionBar();
        if (actionBar!= null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

        }

        // Menu
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        fragmentManager = getSupportFragmentManager();
        contentLayout =( RelativeLayout) findViewById(R.id.baseLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollInvView);

        primaryButton = (LinearLayout) findViewById(R.id.primaryButton);
        // Both button listeners receive this activity, which gives them access to the static
        // investment.
        primaryButton.setOnClickListener(new InvestmentDetailsTransactionsListener(this));

        secondaryButton = (LinearLayout) findViewById(R.id.secondaryButton);
        secondaryButton.setOnClickListener(new InvestmentDetailsShareListener(this) );


        //labels
        nameText = (TextView) findViewById(R.id.title);
        initialBalanceText = (TextView) findViewById(R.id.initialfunds);
        initialCurrencyText  = (TextView) findViewById(R.id.initialcurrency);
        currentBalanceText  = (TextView) findViewById(R.id.availablefunds);
        currentCurrencyText  = (TextView) findViewById(R.id.currentcurrency);
        countryText  = (TextView) findViewById(R.id.country);
        expirationDateText  = (TextView) findViewById(R.id.expirationdate);
        openingDateText  = (TextView) findViewById(R.id.opendate);
        creationDateText  = (TextView) findViewById(R.id.creationdate);
        interestRateText  = (TextView) findViewById(R.id.interestrate);
        projectedBalanceText  = (TextView) findViewById(R.id.tpotfunds);
        projectedCurrencyText  = (TextView) findViewById(R.id.projectedcurrency);
        annualFeesText  = (TextView) findViewById(R.id.feesannual);
        annualFeesCurrencyText  = (TextView) findViewById(R.id.cannualfees);
        totalFeesText  = (TextView) findViewById(R.id.totalfees);
        totalFeesCurrencyText  = (TextView) findViewById(R.id.cpotfunds);
        transactionCountText  = (TextView) findViewById(R.id.count);
        incomeText  = (TextView) findViewById(R.id.totalincomes);
        expenseText  = (TextView) findViewById(R.id.profits);
        expenseCurrencyText  = (TextView) findViewById(R.id.cprofit);
        incomeCurrencyText  = (TextView) findViewById(R.id.cincome);
        descriptionText  = (TextView) findViewById(R.id.description);
        summaryBox = (LinearLayout)findViewById(R.id.SummaryBox);
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null)
        FragmentHelper.addFragment(fragmentManager.beginTransaction(), R.id.SummaryBox, "SummaryBox");

        try {

            // A failure while setting the shadow is only logged, so the rest of onCreate still
            // runs.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        int color =  ContextCompat.getColor(getApplicationContext(), R.color.mainbackground);
        drawerLayout.setBackgroundColor(color);

        setupDrawerList();

        try {
            drawerToggle = new InvestmentDetailsDrawerToggle(
                    this,
                    this,
                    drawerLayout);
        } catch (RuntimeException e) {

            System.out.println("Errore strano");
            e.printStackTrace();
        }

        // Drawer open/close events reach the toggle so the home indicator follows the drawer.
        drawerLayout.setDrawerListener(drawerToggle);

    }

    //sets up the navigation drawer list
    private void setupDrawerList(){

        // The menu adapter is built first and then attached to the drawer list together with the
        // click listener.
        MenuAdapter mainAdapter = MenuFactory.buildMenu(this, true);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        int color =  ContextCompat.getColor(getApplicationContext(), R.color.drawerlistbackground);
        drawerList.setBackgroundColor(color);

        if (drawerList != null)
            drawerList.setAdapter(mainAdapter);

        if (drawerList != null)
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
    }


    @Override
    public void onStart(){

        super.onStart();

        try {

            // The labels are rebuilt from the static investment every time the screen becomes
            // visible. If populateDetails throws, for instance on a null investment, the exception
            // is logged and syncSummaryBox is skipped for this start.
            populateDetails();
            syncSummaryBox();
        } catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume(){

        super.onResume();
    }

    @Override
    public void onPause(){

        super.onPause();
    }

    /**
     * LOGIC FOR MENU ITEMS
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu){

        getMenuInflater().inflate(R.menu.menu_investmentdetails, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {

        // Hides the summary action while the drawer is open; this runs each time the menu is
        // prepared.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);

        menu.findItem(R.id.action_showsummary).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Runs after state restore so the drawer indicator matches the drawer's open state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged( @NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected( @NonNull MenuItem item ) {

        // The toggle handles the home icon first, opening or closing the drawer before any menu
        // case is checked.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_showsummary:

                toggleSummaryBox();
                return true;

            case R.id.action_help:

               ActivityLauncher.openInfo(this);

                return true;

            case R.id.action_settings:

                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.action_home:

                ActivityLauncher.openHome(this);

                return true;

            case R.id.action_recalculate:

                DataManager.recalculateAll(this);

                return true;

            case R.id.action_editinvestment:

                ActivityLauncher.editInvestment(this, openedInvestment);

                return true;

            case R.id.action_exportinvestment:

                // Export is offered only when BillingManager reports pro; otherwise an action
                // dialog is shown instead.
                if(BillingManager.hasPro(this))
                    exportInvestment();
                else
                  DialogHelper.showActionDialog(this);

                return true;

            case R.id.action_feedbackonline:

                SystemUtils.openMarketApp(this, SystemUtils.APP_PACKAGE);
                return true;

            case R.id.action_support:

                SystemUtils.openSupport(this);
                return true;

            case R.id.action_errorreport:

                SystemUtils.sendErrorReport(this);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void exportInvestment() {

        // A new task instance is created on each request, so every export starts from scratch.
        new InvestmentDetailsExportTask(this).execute();
    }




    //show or hide the summary according to the saved preference
    private void syncSummaryBox() {

        //Show or hide summary
        boolean showsummary = PreferenceStore.isSummaryVisible(this);
        if(showsummary)

            showSummaryBox();

        else

            hideSummaryBox();
    }


    private void toggleSummaryBox() {
        // Any RuntimeException from reading or writing the preference or changing the layout is
        // logged rather than closing the screen.
        try {

        if(PreferenceStore.isSummaryVisible(this)) {

            hideSummaryBox();
            summaryVisible=false;
        }
        else {

            showSummaryBox();
            summaryVisible=true;
        }

        } catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    private void showSummaryBox() {
        summaryBox.setVisibility(View.VISIBLE );

        // This screen moves the scroll view: the 110dp bottom margin makes room for the summary
        // box, and hideSummaryBox sets it back to 20dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
        scrollView.setLayoutParams(params);

        // Stored so the next onStart's syncSummaryBox restores the same visibility.
        PreferenceStore.setSummaryVisible(this, true);
    }

    //hide summary box
    private void hideSummaryBox() {
        summaryBox.setVisibility(View.GONE );

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        params.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 20));
        scrollView.setLayoutParams(params);

        PreferenceStore.setSummaryVisible(this, false);
    }

    /**
     * Fills every label from openedInvestment. The currency code is extracted once and reused for
     * every currency label. timespent is the whole number of years since the opening date, and it
     * drives both the projected balance and the total fees. For example, annual fees of 12.5 over
     * 3 years show total fees of 37.5. Amounts are rounded to two decimals, while the interest
     * rate and annual fees print as stored.
     */
    private void populateDetails() {

        String ccurrency = CurrencyConverter.extractCode(openedInvestment.getCurrency());

        nameText.setText(openedInvestment.getName());
        initialBalanceText.setText(""+Statistics.roundHalfUp(openedInvestment.getInitialBalance(), 2) );
        initialCurrencyText.setText(ccurrency);
        currentBalanceText.setText(""+Statistics.roundHalfUp(openedInvestment.getCurrentBalance(), 2) );
        currentCurrencyText.setText(ccurrency);
        countryText.setText(openedInvestment.getCountry());
        expirationDateText.setText(CalendarManager.formatMillis(openedInvestment.getExpirationDate()));
        openingDateText.setText(CalendarManager.formatMillis(openedInvestment.getOpeningDate()));
        // The cast requires calendarFromMillis to return a GregorianCalendar, because
        // yearsSinceNow takes that type.
        int timespent = CalendarManager.yearsSinceNow((GregorianCalendar) CalendarManager.calendarFromMillis(openedInvestment.getOpeningDate()));
        creationDateText.setText(CalendarManager.formatMillis(openedInvestment.getCreationDate()));
        interestRateText.setText(""+openedInvestment.getInterestRate() );
        // The projection starts from the current balance, not the initial one, with the stored
        // rate and the whole-year count.
        projectedBalanceText.setText(""+Statistics.roundHalfUp(Finance.simpleInterest(openedInvestment.getCurrentBalance(), openedInvestment.getInterestRate(), timespent), 2));
        projectedCurrencyText.setText(ccurrency );
        annualFeesText.setText(""+openedInvestment.getAnnualFees());
        annualFeesCurrencyText.setText(ccurrency);
        totalFeesText.setText(""+Statistics.roundHalfUp(openedInvestment.getAnnualFees()*timespent, 2));
        totalFeesCurrencyText.setText(ccurrency);
        // The count shown is the size of the investment's transaction list.
        transactionCountText.setText(""+openedInvestment.getTransactions().size() );
        incomeText.setText(""+Statistics.roundHalfUp(AccountTotals.getIncomeTotal(openedInvestment), 2) );
        expenseText.setText(""+Statistics.roundHalfUp(AccountTotals.getExpenseTotal(openedInvestment), 2));
        expenseCurrencyText.setText(ccurrency);
        incomeCurrencyText.setText(ccurrency );
        descriptionText.setText(openedInvestment.getDescription());
    }

    //accessors for external classes
    public static Investment getOpenedInvestment(){

        // Returns the static investment, which is null until some instance has received one in its
        // extras.
        return openedInvestment;
    }

    public static ActionBar getActionBarOf(InvestmentDetailsActivity a){

        // Takes the activity explicitly because the method is static and the action bar is an
        // instance field.
        return a.actionBar;
    }


}
