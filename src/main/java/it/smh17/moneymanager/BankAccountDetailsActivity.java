package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

import app.listeners.BankAccountDetailsDrawerToggle;
import app.listeners.BankAccountTransactionsClickListener2;
import app.listeners.BankAccountExportTask;
import app.listeners.BankAccountTransactionsClickListener;
import app.listeners.SettingsSummaryFragment;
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

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.GregorianCalendar;

/**
 * The class represents a screen showing specific details about the last selected bank account.
 */
public class BankAccountDetailsActivity extends FragmentActivity {

    /**
     * The currently opened bank account.
     */
    private static BankAccount openedAccount;

    /**
     * A ListView representing the category menu of this screen.
     */
    private ListView drawerListView;

    /**
     * The layout of this screen which can contain even the category menu.
     */
    private DrawerLayout drawerLayout;

    /**
     * A drawer toggle adapter.
     */
    private BankAccountDetailsDrawerToggle drawerToggle;

    /**
     * The manager of this activity fragments.
     */
    private FragmentManager fragmentManager;

    /**
     * The boolean which is true iff the summary box is visible.
     */
    private static boolean summaryVisible = true;

    /**
     * The TextView showing the bank account name.
     */
    private TextView nameView;

    /**
     * The TextView showing the bank account IBAN.
     */
    private TextView ibanView;

    /**
     * The TextView showing the bank account SWIFT.
     */
    private TextView swiftView;

    /**
     * The TextView showing the bank account initial balance.
     */
    private TextView initialBalanceView;

    /**
     * The first currency symbol.
     */
    private TextView currencyLabelOne;

    /**
     * The TextView showing the bank account current balance.
     */
    private TextView currentBalanceView;

    /**
     * The second currency symbol.
     */
    private TextView currencyLabelTwo;

    /**
     * The TextView showing the bank account idCode.
     */
    private TextView bankIdView;

    /**
     * The TextView showing the bank account country.
     */
    private TextView countryView;

    /**
     * The TextView showing the bank account opening date.
     */
    private TextView openingDateView;

    /**
     * The TextView showing the bank account creation date.
     */
    private TextView creationDateView;

    /**
     * The TextView showing the bank account interest rate.
     */
    private TextView interestRateView;

    /**
     * The TextView showing the bank account final amount.
     */
    private TextView projectedBalanceView;

    /**
     * The third currency symbol.
     */
    private TextView currencyLabelThree;

    /**
     * The TextView showing the bank account annual fees.
     */
    private TextView annualFeesView;

    /**
     * The fourth currency symbol.
     */
    private TextView currencyLabelFour;

    /**
     * The TextView showing the bank account total fees.
     */
    private TextView totalFeesView;

    /**
     * The fifth currency symbol.
     */
    private TextView currencyLabelFive;

    /**
     * The TextView showing the bank account number of transactions.
     */
    private TextView transactionCountView;

    /**
     * The TextView showing the bank account mean average.
     */
    private TextView averageBalanceView;

    /**
     * The TextView showing the bank account minimum significant average.
     */
    private TextView minimumBalanceView;

    /**
     * The sixth currency symbol.
     */
    private TextView currencyLabelSix;

    /**
     * The seventh currency symbol.
     */
    private TextView currencyLabelSeven;

    /**
     * The TextView showing the bank account description.
     */
    private TextView descriptionView;

    /**
     * The summary box container.
     */
    private LinearLayout summaryBox;

    /**
     * A ScrollView for the entire view.
     */
    private ScrollView scrollView;

    /**
     * A LinearLayout for showing the open transactions button.
     */
    private LinearLayout transactionsButton;

    /**
     * A LinearLayout for showing the open charts button.
     */
    private LinearLayout chartsButton;

    /**
     * A RelativeLayout for showing the whole activity content.
     */
    private RelativeLayout contentLayout;

    /**
     * The current activity ActionBar.
     */
    private ActionBar actionBar;

    /**
     * A getter for the opened account.
     * @return The opened account.
     */
    public static BankAccount getOpenedAccount() {
        // The account sits in a static field, so every instance of this screen and every caller of
        // this getter share one object. It keeps its last value until an intent with extras
        // supplies a new one, and it is null until then.
        return openedAccount;
    }

    /**
     * A getter for the current ActionBar.
     * @param activity The current activity.
     * @return The current ActionBar.
     */
    public static ActionBar actionBarOf(BankAccountDetailsActivity activity) {
        // Returns null when the window had no ActionBar at creation time, because onCreate stores
        // whatever getActionBar gave back.
        return activity.actionBar;
    }

    /**
     * The method synchronizes the summary box.
     */
    private void syncSummaryBox() {
        boolean value = PreferenceStore.isSummaryVisible(this);

        if(value) {
            showSummaryBox();
        } else {
            hideSummaryBox();
        }
    }

    /**
     * The method starts an AsyncTask used for exporting data.
     */
    private void startLoadTask() {
        // A new task object is built for every export request, so repeated menu selections each
        // start their own task.
        BankAccountExportTask loader = new BankAccountExportTask(this);
        loader.execute();
    }

    /**
     * The method hides the summary box.
     */
    private void hideSummaryBox() {
        summaryBox.setVisibility(View.GONE);
        // The cast holds only while scrollView is laid out directly inside a RelativeLayout; any
        // other parent makes it throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // In the hidden state the scroll view gets 20dp above and below. The shown state keeps the
        // 20dp top and uses 110dp at the bottom.
        int m = SystemUtils.dpToPx(this, 20);
        params.setMargins(0, m, 0, m);
        scrollView.setLayoutParams(params);
        // The choice is persisted so that syncSummaryBox can restore it the next time the screen
        // starts.
        PreferenceStore.setSummaryVisible(this, false);
    }

    /**
     * The method fills all the fields with the right data.
     */
    private void fillFields() {
        // Needs openedAccount to be non-null. Otherwise the exception reaches the catch in onStart
        // and the fields keep their layout defaults. This one currency code fills all seven
        // currency labels.
        String currency = CurrencyConverter.extractCode(openedAccount.getCurrency());

        nameView.setText(openedAccount.getName());
        ibanView.setText(openedAccount.getIBAN());
        swiftView.setText(openedAccount.getSWIFT());
        // The "" + prefix turns each number into a String, so setText receives it as text.
        initialBalanceView.setText("" + Statistics.roundHalfUp(openedAccount.getInitialBalance(), 2));
        currencyLabelOne.setText(currency);
        currentBalanceView.setText("" + Statistics.roundHalfUp(openedAccount.getCurrentBalance(), 2));
        currencyLabelTwo.setText(currency);
        bankIdView.setText(openedAccount.getBankId());
        countryView.setText(openedAccount.getCountry());
        openingDateView.setText(CalendarManager.formatMillis(openedAccount.getOpeningDate()));

        // The cast throws ClassCastException if calendarFromMillis returns any Calendar type other
        // than GregorianCalendar.
        GregorianCalendar opening = (GregorianCalendar) CalendarManager
                .calendarFromMillis(openedAccount.getOpeningDate());
        // This single span feeds both the projected balance and the total fees. Both values change
        // together if its unit or sign changes.
        int value = CalendarManager.yearsSinceNow(opening);

        creationDateView.setText(CalendarManager.formatMillis(openedAccount.getCreationDate()));
        interestRateView.setText("" + openedAccount.getInterestRate());
        // The projected balance applies the interest rate over that span to the current balance,
        // not to the initial balance.
        projectedBalanceView.setText("" + Statistics.roundHalfUp(Finance.simpleInterest(
                openedAccount.getCurrentBalance(), openedAccount.getInterestRate(), value), 2));
        currencyLabelThree.setText(currency);
        annualFeesView.setText("" + Statistics.roundHalfUp(openedAccount.getAnnualFees(), 2));
        currencyLabelFour.setText(currency);
        // Total fees are the annual fees times that span. For example, annual fees of 12.0 and a
        // span of 3 give 36.
        totalFeesView.setText("" + Statistics.roundHalfUp((openedAccount.getAnnualFees()*value), 2));
        currencyLabelFive.setText(currency);
        // size() returns an int. Without the "" + prefix, setText(int) would treat it as a string
        // resource id and throw Resources.NotFoundException.
        transactionCountView.setText("" + openedAccount.getTransactions().size());
        // averageBalanceView shows AccountTotals' net total and minimumBalanceView shows its daily
        // net. Both are labelled with the sixth and seventh currency views.
        averageBalanceView.setText("" + Statistics.roundHalfUp(AccountTotals.getIncomeTotal(openedAccount), 2));
        minimumBalanceView.setText("" + Statistics.roundHalfUp(AccountTotals.getExpenseTotal(openedAccount), 2));
        currencyLabelSix.setText(currency);
        currencyLabelSeven.setText(currency);
        descriptionView.setText(openedAccount.getDescription());
    }

    /**
     * The method sets up the category menu.
     */
    private void setupListView() {
        // drawerLayout must already be assigned, because the item listener built below captures
        // it. onCreate therefore calls this only after looking the layout up.
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);
        // Set adapter to drawerListView menu ListView
        drawerListView = (ListView) findViewById(R.id.drawerList);
        drawerListView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.gray2));
        if (drawerListView != null) {
            drawerListView.setAdapter(adapter);
        }
        // If the Menu use in call back in DrawerItemClickListener to start the corresponding
        // Activities.
        if (drawerListView != null) {
            drawerListView.setOnItemClickListener(new DrawerItemClickListener
                    (this, drawerLayout, drawerListView));
        }
    }

    /**
     * The method shows the summary box.
     */
    private void showSummaryBox(){
        summaryBox.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                scrollView.getLayoutParams();
        int m = SystemUtils.dpToPx(this, 20);
        // In the shown state the top margin stays at 20dp and the bottom grows to 110dp. Hiding
        // the box returns the bottom to 20dp.
        int bottom = SystemUtils.dpToPx(this, 110);
        params.setMargins(0, m, 0, bottom);
        scrollView.setLayoutParams(params);
        PreferenceStore.setSummaryVisible(this, true);
    }

    /**
     * The method toggles the summary box visualization.
     */
    private void toggleSummaryBox() {
        // The flag is flipped only after show or hide returns, so a failure leaves it at its
        // previous value. The exception is printed and not rethrown.
        try {
            if(PreferenceStore.isSummaryVisible(this)) {
                hideSummaryBox();
                summaryVisible = false;
            } else {
                showSummaryBox();
                summaryVisible = true;
            }
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The method responds to the change of the configuration.
     * @param newConfig The new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Needs the drawerToggle built in onCreate. If that construction threw, the field is null
        // here.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The method is called when the activity is created.
     * @param savedInstanceState The state which is needed for saving datas.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_account_details);

        Bundle bundle = getIntent().getExtras();

        // Without extras, the static account from an earlier instance is kept. It may still be
        // null.
        if(bundle != null) {
            openedAccount = bundle.getParcelable("OpenedBankAccount");
        }

        // getActionBar returns null when the theme has no action bar, and then all of the setup
        // below is skipped.
        actionBar = this.getActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawertest_layout);
        fragmentManager = this.getSupportFragmentManager();
        contentLayout = (RelativeLayout) findViewById(R.id.activity_content);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        transactionsButton = (LinearLayout) findViewById(R.id.summary_toggle_layout);
        transactionsButton.setOnClickListener(new BankAccountTransactionsClickListener(this));
        chartsButton = (LinearLayout) findViewById(R.id.add_layout);
        chartsButton.setOnClickListener(new BankAccountTransactionsClickListener2(this));
        nameView = (TextView) findViewById(R.id.account_name);
        ibanView = (TextView) findViewById(R.id.account_iban);
        swiftView = (TextView) findViewById(R.id.account_swift);
        initialBalanceView = (TextView) findViewById(R.id.account_initial_balance);
        currencyLabelOne = (TextView) findViewById(R.id.currency_one);
        currentBalanceView = (TextView) findViewById(R.id.account_current_balance);
        currencyLabelTwo = (TextView) findViewById(R.id.currency_two);
        bankIdView = (TextView) findViewById(R.id.account_bank_id);
        countryView = (TextView) findViewById(R.id.account_country);
        openingDateView = (TextView) findViewById(R.id.account_opening_date);
        creationDateView = (TextView) findViewById(R.id.account_creation_date);
        interestRateView = (TextView) findViewById(R.id.account_interest_rate);
        projectedBalanceView = (TextView) findViewById(R.id.account_final_amount);
        currencyLabelThree = (TextView) findViewById(R.id.currency_three);
        annualFeesView = (TextView) findViewById(R.id.account_annual_fees);
        currencyLabelFour = (TextView) findViewById(R.id.currency_four);
        totalFeesView = (TextView) findViewById(R.id.account_total_fees);
        currencyLabelFive = (TextView) findViewById(R.id.currency_five);
        transactionCountView = (TextView) findViewById(R.id.account_transaction_number);
        averageBalanceView = (TextView) findViewById(R.id.account_balance_mean);
        minimumBalanceView = (TextView) findViewById(R.id.account_minimum_balance);
        currencyLabelSix = (TextView) findViewById(R.id.currency_six);
        currencyLabelSeven = (TextView) findViewById(R.id.currency_seven);
        descriptionView = (TextView) findViewById(R.id.account_description);
        summaryBox = (LinearLayout) findViewById(R.id.summary_box);

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The SettingsSummaryFragment is tagged "SummaryBox" and aimed at the summary_box
            // container looked up just above.
            fragmentTransaction.add(R.id.summary_box, new SettingsSummaryFragment(), "SummaryBox");
            fragmentTransaction.commit();
        }

        // A failure here is only printed, so the rest of the screen setup still runs.
        try {
            drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
        } catch(RuntimeException exception) {
            exception.printStackTrace();
        }

        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.gray4));
        setupListView();

        try {
            // If construction throws, drawerToggle stays null and is still passed as the drawer
            // listener below. Handlers that call it later require it to be non-null.
            drawerToggle = new BankAccountDetailsDrawerToggle(this, this, drawerLayout);
        } catch(RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }

        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * The method is called when the options menu is first initialized.
     * @param menu This is the menu inflated from the items of the XML file.
     * @return True if the menu has to be shown and false if not.
     */
    // This method is invoked when the options menu is FIRST created.
    // The menu items are created and added to menu here
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.activity_bank_account_details_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The method is called every time the user selects one of the menu items.
     * @param item This is the menu item selected.
     * @return True if no other listeners have to be called after this one, if any.
     */
    // Controls menu events(explicitly controlled which activity is launched)
    // Invoked each time an options menu item is selected
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Let the drawer toggle handle the item first
        if (drawerToggle.onOptionsItemSelected(item)) {
            // A true result from drawerToggle ends handling before any menu id is compared.
            return true;
        }

        // Invoke the correct action when a options menu item is selected
        switch (item.getItemId()) {
            case R.id.settings_open_toggle:
                // This item toggles the summary box; settings are opened through refresh_button.
                toggleSummaryBox();
                return true;

            case R.id.report_bug_button:
                SystemUtils.sendErrorReport(this);
                return true;

            case R.id.info_button:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.edit_button:
                ActivityLauncher.editBankAccount(this, openedAccount);
                return true;

            case R.id.refresh_button:
                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.export_data_file:
                // Export runs only with pro; without it the action dialog is shown instead, and no
                // task starts.
                if(!BillingManager.hasPro(this)) {
                    DialogHelper.showActionDialog(this);
                } else {
                    startLoadTask();
                }
                return true;

            case R.id.all_accounts_refresh_button:
                // Recalculates every account, not only the one opened here.
                DataManager.recalculateAll(this);
                return true;

            case R.id.home_open_action:
                ActivityLauncher.openHome(this);
                return true;

            case R.id.reports_open_action:
                ActivityLauncher.openGeneralSituation(this);
                return true;

            case R.id.tutorial_open_action:
                ActivityLauncher.openHelp(this);
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The method is called on pre - creation of the options menu.
     * @param menu This is the menu inflated from the items of the XML file.
     * @return True if the menu has to be shown and false if not.
     */
    // Called on creation of options menu.
    // Shows/Hides menu options from actionbar based on state of the drawerListView
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // settings_open_toggle is hidden whenever drawerOpen is true. The menu resource must
        // contain that id, or findItem returns null and this line throws.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerListView);
        menu.findItem(R.id.settings_open_toggle).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The method calls the ActionBar toggle function.
     * @param savedInstanceState The state which is needed for saving datas.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    /**
     * The method is called when the activity starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            // fillFields runs before syncSummaryBox, so an exception while filling also skips the
            // summary sync. Both run on every start, so edits made in other screens show when this
            // one returns.
            fillFields();
            syncSummaryBox();
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The method is called when the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The method is called when the activity pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
