package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.GeneralSituationClickListener;
import app.listeners.GeneralSituationDrawerToggle;
import app.listeners.GeneralSituationExportListener;
import app.listeners.GeneralSituationNavigationListener;
import app.listeners.GeneralSituationReportTask;
import app.data.CurrencyConverter;
import app.data.DataManager;
import app.data.Statistics;
import app.data.TransactionFilter;
import app.data.TransactionFilters;
import app.data.TransactionFilters2;
import app.data.UserSummary;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.billing.BillingManager;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

/**
 * The Class GeneralSituationActivity.
 */
public class GeneralSituationActivity extends FragmentActivity {
    
    /** The actionbar. */
    private ActionBar actionbar;
    
    /** The drawer layout. */
    private DrawerLayout drawerLayout;
    
    /** The drawer list. */
    private ListView drawerList;
    
    /** The drawer toggle. */
    private GeneralSituationDrawerToggle drawerToggle;
    
    /** The root layout. */
    private RelativeLayout rootLayout;
    
    /** The scroll view. */
    private ScrollView scrollView;
    
    /**
     * Like the other static values below, this is filled by loadSummary and read through static
     * getters. Until the first loadSummary it holds 0.0, and the object fields hold null.
     */
    private static double initialBalance;
    
    /** The balance value text. */
    private TextView balanceText,
    
    /** The currency balance. */
    currencyBalance,
    
    /** The expense maximum value text. */
    expenseMaximumValueText,
    
    /** The income maximum value text. */
    incomeMaximumValueText,
    
    /** The top expense category text. */
    topExpenseCategoryText,
    
    /** The top earn category text. */
    topEarnCategoryText,
    
    /** The currency first name. */
    currencyFirstName,
    
    /** The currency last name. */
    currencyLastName,
    
    /** The currency email. */
    currencyEmail,
    
    /** The currency user address. */
    currencyUserAddress,
    
    /** The currency income maximum. */
    currencyIncomeMaximum,
    
    /** The currency expense maximum. */
    currencyExpenseMaximum,
    
    /** The currency user first name. */
    currencyUserFirstName,
    
    /** The currency total balance. */
    currencyTotalBalance,
    
    /** The currency total income. */
    currencyTotalIncome,
    
    /** The currency total expenses. */
    currencyTotalExpenses,
    
    /** The currency income average. */
    currencyIncomeAverage,
    
    /** The currency expense average. */
    currencyExpenseAverage,
    
    /** The currency income monthly. */
    currencyIncomeMonthly,
    
    /** The currency expense monthly. */
    currencyExpenseMonthly,
    
    /** The currency income yearly. */
    currencyIncomeYearly,
    
    /** The currency expense yearly. */
    currencyExpenseYearly,
    
    /** The creation date text. */
    creationDateText,
    
    /** The transaction count text. */
    transactionCountText,
    
    /** The total balance text. */
    totalBalanceText,
    
    /** The total income text. */
    totalIncomeText,
    
    /** The total expenses text. */
    totalExpensesText,
    
    /** The income average text. */
    incomeAverageText,
    
    /** The expense average text. */
    expenseAverageText,
    
    /** The income monthly text. */
    incomeMonthlyText,
    
    /** The expense monthly text. */
    expenseMonthlyText,
    
    /** The income yearly text. */
    incomeYearlyText,
    
    /** The expense yearly text. */
    expenseYearlyText,
    
    /** The income maximum text. */
    incomeMaximumText,
    
    /** The expense maximum text. */
    expenseMaximumText,
    
    /** The user address text. */
    userAddressText,
    
    /** The user phone text. */
    userPhoneText,
    
    /** The first name text. */
    firstNameText,
    
    /** The last name text. */
    lastNameText,
    
    /** The email text. */
    emailText,
    
    /** The phone text. */
    phoneText;


    
    private static double totalBalance;
    
    /** The total income. */
    private static double totalIncome;
    
    /** The total expenses. */
    private static double totalExpenses;
    
    /** The income average. */
    private static double incomeAverage;
    
    /** The expense average. */
    private static double expenseAverage;
    
    /** The transactions. */
    private static ArrayList<Transaction> transactions;
    
    private static String topExpenseCategory;
    
    private static String topEarnCategory;


    /** The income button. */
    private LinearLayout incomeButton,
    
    /** The expense button. */
    expenseButton,
    
    /** The details button. */
    detailsButton;
    
    private static double incomeMaximum;
    
    private static double expenseMaximum;

    private static double incomeMonthly;
    
    private static double expenseMonthly;
    
    private static double incomeYearly;

    private static double expenseYearly;
    
    /**
     * Built once with the activity object, so the same instance is reused by every loadSummary.
     * The income and expense buttons get new listeners each time.
     */
    private final View.OnClickListener clickListener = new GeneralSituationNavigationListener(this);
    
    private static String userFirstName;
    
    private static String userLastName;
    
    private static String userEmail;
    
    private static String userPhone;
    
    private static String userAddress;

    public GeneralSituationActivity() {
    }

    
    
    /**
     * Returns the static list itself, not a copy. It is null before the first loadSummary.
     */
    public static ArrayList getTransactions() {
        return transactions;
    }


    
    /**
     * Gets the actionbar.
     *
     * @param activity GeneralSituationActivity
     * @return ActionBar
     */
    public static ActionBar getActivityActionBar(GeneralSituationActivity activity) {
        return activity.actionbar;
    }
    
    /**
     * Gets the income yearly.
     *
     * @return the income yearly
     */
    public static double getIncomeYearly() {
        return incomeYearly;
    }

    /**
     * Gets the expense yearly.
     *
     * @return the expense yearly
     */
    public static double getExpenseYearly() {
        return expenseYearly;
    }
    
    /**
     * Gets the income maximum.
     *
     * @return the income maximum
     */
    public static double getIncomeMaximum() {
        return incomeMaximum;
    }

    /**
     * Gets the expense maximum.
     *
     * @return the expense maximum
     */
    public static double getExpenseMaximum() {
        return expenseMaximum;
    }
    
    /**
     * Gets the user first name.
     *
     * @return the user first name
     */
    public static String getUserFirstName() {
        return userFirstName;
    }
    
    /**
     * Gets the user last name.
     *
     * @return the user last name
     */
    public static String getUserLastName() {
        return userLastName;
    }

    /**
     * Gets the user email.
     *
     * @return the user email
     */
    public static String getUserEmail() {
        return userEmail;
    }
    
    /**
     * Gets the user phone.
     *
     * @return the user phone
     */
    public static String getUserPhone() {
        return userPhone;
    }

    /**
     * Gets the user address.
     *
     * @return the user address
     */
    public static String getUserAddress() {
        return userAddress;
    }
    
    /**
     * Gets the income monthly.
     *
     * @return the income monthly
     */
    public static double getIncomeMonthly() {
        return incomeMonthly;
    }
    
    /**
     * Gets the expense monthly.
     *
     * @return the expense monthly
     */
    public static double getExpenseMonthly() {
        return expenseMonthly;
    }
    
    /**
     * Gets the top expense category.
     *
     * @return the top expense category
     */
    public static String getTopExpenseCategory() {
        return topExpenseCategory;
    }
    
    public static double getInitialBalance() {
        return initialBalance;
    }

    /**
     * Gets the top earn category.
     *
     * @return the top earn category
     */
    public static String getTopEarnCategory() {
        return topEarnCategory;
    }
    
    /**
     * Gets the total balance.
     *
     * @return the total balance
     */
    public static double getTotalBalance() {
        return totalBalance;
    }

    /**
     * Gets the total income.
     *
     * @return the total income
     */
    public static double getTotalIncome() {
        return totalIncome;
    }

    /**
     * Gets the total expenses.
     *
     * @return the total expenses
     */
    public static double getTotalExpenses() {
        return totalExpenses;
    }

    /**
     * Gets the income average.
     *
     * @return the income average
     */
    public static double getIncomeAverage() {
        return incomeAverage;
    }

    /**
     * Gets the expense average.
     *
     * @return the expense average
     */
    public static double getExpenseAverage() {
        return expenseAverage;
    }

    
    /**
     * Load summary.
     */
    private void loadSummary() {
    // Update the summary list
    DataManager.updateSummary(this);
    
    // Get the user
    User user = DataManager.getCurrentUser(this);
   
    // Everything below is derived from this list, so it must be assigned first. It is static and
    // replaced on every loadSummary.
    transactions = UserSummary.getAllUserTransactions(user);
    // This single code is shown beside every amount on the screen.
    String userCurrencyCode = CurrencyConverter.extractCode(user.getCurrency());
    ArrayList<Transaction> incomeTransactions = TransactionFilter.incomeTransactions(transactions);
    // Expenses are the subset kept by filterNegativeTransactions, taken from the same full list as
    // income.
    ArrayList<Transaction> expenseTransactions = TransactionFilters.filterNegativeTransactions(transactions);
    
    // Taken from the user object, not summed from the transactions.
    initialBalance = UserSummary.getTotalBalance(user);
    
    // These five fields are filled from the preference getters named on each line, and loadSummary
    // displays them through the text views assigned below.
    userFirstName = PreferenceStore.getTotalNet(this);
    userLastName = PreferenceStore.getBankMoney(this);
    userEmail = PreferenceStore.getCashMoney(this);
    userPhone = PreferenceStore.getCreditCardMoney(this);
    userAddress = PreferenceStore.getInvestmentMoney(this);
    // The total and period fields use sumSettledAndPeriodic. The two average fields at the next
    // lines use meanAmount instead.
    totalBalance = TransactionFilters2.sumSettledAndPeriodic(transactions);
    totalIncome = TransactionFilters2.sumSettledAndPeriodic(incomeTransactions);
    totalExpenses = TransactionFilters2.sumSettledAndPeriodic(expenseTransactions);
    incomeAverage = TransactionFilters2.meanAmount(incomeTransactions);
    expenseAverage = TransactionFilters2.meanAmount(expenseTransactions);
    
    // Each field gets the filter named on its own line: incomeMonthly from incomeToday,
    // incomeYearly from incomeThisMonth, incomeMaximum from incomeThisYear. The expense fields use
    // the calendar-day, current-day and current-week filters. Only these filters decide which
    // period a label shows.
    incomeMonthly = TransactionFilters2.sumSettledAndPeriodic(TransactionFilter.incomeToday(incomeTransactions));
    expenseMonthly = TransactionFilters2.sumSettledAndPeriodic(TransactionFilters.filterNegativeExpensesToday(expenseTransactions));
    incomeYearly = TransactionFilters2.sumSettledAndPeriodic(TransactionFilter.incomeThisMonth(incomeTransactions));
    expenseYearly = TransactionFilters2.sumSettledAndPeriodic(TransactionFilters.filterNegativeExpensesInCurrentMonth(expenseTransactions));
    incomeMaximum = TransactionFilters2.sumSettledAndPeriodic(TransactionFilter.incomeThisYear(incomeTransactions));
    expenseMaximum = TransactionFilters2.sumSettledAndPeriodic(TransactionFilters.filterNegativeExpensesInCurrentYear(expenseTransactions));
    // The expense category comes from findLowestTotalCategory and the earn category from
    // categoryWithMostIncome, each over that user's own category list.
    topExpenseCategory = TransactionFilters.findLowestTotalCategory(expenseTransactions, user.getExpenseCategories());
    topEarnCategory = TransactionFilter.categoryWithMostIncome(incomeTransactions, user.getEarnCategories());
    
    // OnClickListener for navigation
    incomeButton.setOnClickListener(new GeneralSituationExportListener(this));
    expenseButton.setOnClickListener(new GeneralSituationClickListener(this));
    detailsButton.setOnClickListener(clickListener);
    
    // Set other values
    balanceText.setText(Statistics.roundHalfUp(initialBalance, 2)+"");
    currencyBalance.setText(userCurrencyCode);
    firstNameText.setText(userFirstName);
    currencyFirstName.setText(userCurrencyCode);
    lastNameText.setText(userLastName);
    currencyLastName.setText(userCurrencyCode);
    emailText.setText(userEmail);
    currencyEmail.setText(userCurrencyCode);
    phoneText.setText(userPhone);
    // incomeMaximumText is bound to tv_Phone and receives the currency code. expenseMaximumText is
    // bound to tv_ExpenseMaximum_Value and receives userAddress. The ids in findMissingViews, not
    // the field names, decide where values appear.
    incomeMaximumText.setText(userCurrencyCode);
    expenseMaximumText.setText(userAddress);
    currencyUserFirstName.setText(userCurrencyCode);
    creationDateText.setText(CalendarManager.formatMillis(user.getCreationDate()));
    // Counts every transaction returned for the user, before the income and expense filters.
    transactionCountText.setText(transactions.size()+"");
    totalBalanceText.setText(Statistics.roundHalfUp(totalBalance, 2)+"");
    currencyTotalBalance.setText(userCurrencyCode);
    totalIncomeText.setText(Statistics.roundHalfUp(totalIncome, 2)+"");
    currencyTotalIncome.setText(userCurrencyCode);
    totalExpensesText.setText(Statistics.roundHalfUp(totalExpenses, 2)+"");
    currencyTotalExpenses.setText(userCurrencyCode);
    incomeAverageText.setText(Statistics.roundHalfUp(incomeAverage, 2)+"");
    currencyIncomeAverage.setText(userCurrencyCode);
    expenseAverageText.setText(Statistics.roundHalfUp(expenseAverage, 2)+"");
    currencyExpenseAverage.setText(userCurrencyCode);
    incomeMonthlyText.setText(Statistics.roundHalfUp(incomeMonthly, 2)+"");
    currencyIncomeMonthly.setText(userCurrencyCode);
    expenseMonthlyText.setText(Statistics.roundHalfUp(expenseMonthly, 2)+"");
    currencyExpenseMonthly.setText(userCurrencyCode);
    incomeYearlyText.setText(Statistics.roundHalfUp(incomeYearly, 2)+"");
    currencyIncomeYearly.setText(userCurrencyCode);
    expenseYearlyText.setText(Statistics.roundHalfUp(expenseYearly, 2)+"");
    currencyExpenseYearly.setText(userCurrencyCode);
    incomeMaximumValueText.setText(Statistics.roundHalfUp(incomeMaximum, 2)+"");
    currencyIncomeMaximum.setText(userCurrencyCode);
    expenseMaximumValueText.setText(Statistics.roundHalfUp(expenseMaximum, 2)+"");
    currencyExpenseMaximum.setText(userCurrencyCode);
    topExpenseCategoryText.setText(topExpenseCategory);
    topEarnCategoryText.setText(topEarnCategory);
    // The latest amount and date come from stored preferences, not from the transaction list
    // loaded above.
    userAddressText.setText(PreferenceStore.getLatestTransactionAmount(this));
    currencyUserAddress.setText(userCurrencyCode);
    userPhoneText.setText(PreferenceStore.getLatestTransactionDate(this));

    }

    
    /**
     * Setup drawer list.
     */
    private void setupDrawerList() {
        MenuAdapter menu = MenuFactory.buildMenu(this, true);
        drawerList = (ListView) findViewById(R.id.sliding_menu);
        // drawerList is dereferenced here, so the sliding_menu id must exist in
        // activity_general_situation.
        drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.sand));
        if (drawerList != null) {
            drawerList.setAdapter(menu);
        }
        if (drawerList != null) {
            // The listener receives drawerLayout, so findMissingViews must have run first.
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
        }
    }
    
    /**
     * Find missing views.
     */
    private void findMissingViews() {
        // All ids are looked up in activity_general_situation. A missing id leaves a null field,
        // and loadSummary then throws when it reaches it. onStart catches and prints the
        // exception, leaving the remaining views unfilled.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_GeneralSituation);
        scrollView = (ScrollView) findViewById(R.id.sv_Activities);
        incomeButton = (LinearLayout) findViewById(R.id.ll_Income);
        expenseButton = (LinearLayout) findViewById(R.id.ll_Expenses);
        detailsButton = (LinearLayout) findViewById(R.id.ll_Details);
        balanceText = (TextView) findViewById(R.id.tv_Balance_Value);
        currencyBalance = (TextView) findViewById(R.id.tv_Balance);
        firstNameText = (TextView) findViewById(R.id.tv_FirstName_Value);
        currencyFirstName = (TextView) findViewById(R.id.tv_FirstName);
        lastNameText = (TextView) findViewById(R.id.tv_LastName_Value);
        currencyLastName = (TextView) findViewById(R.id.tv_LastName);
        emailText = (TextView) findViewById(R.id.tv_Email_Name_Value);
        currencyEmail = (TextView) findViewById(R.id.tv_Email);
        // phoneText is bound to tv_Address_Value, and incomeMaximumText on the next line to
        // tv_Phone.
        phoneText = (TextView) findViewById(R.id.tv_Address_Value);
        incomeMaximumText = (TextView) findViewById(R.id.tv_Phone);
        expenseMaximumText = (TextView) findViewById(R.id.tv_ExpenseMaximum_Value);
        currencyUserFirstName = (TextView) findViewById(R.id.tv_UserFirstName);
        creationDateText = (TextView) findViewById(R.id.tv_CreationDate_Value);
        transactionCountText = (TextView) findViewById(R.id.tv_TransactionCount_Value);
        totalBalanceText = (TextView) findViewById(R.id.tv_TotalBalance_Value);
        currencyTotalBalance = (TextView) findViewById(R.id.tv_TotalBalance);
        totalIncomeText = (TextView) findViewById(R.id.tv_TotalIncomeValue);
        currencyTotalIncome = (TextView) findViewById(R.id.tv_TotalIncome);
        totalExpensesText = (TextView) findViewById(R.id.tv_TotalExpenses_Value);
        currencyTotalExpenses = (TextView) findViewById(R.id.tv_TotalExpenses);
        incomeAverageText = (TextView) findViewById(R.id.tv_IncomeAverageValue);
        currencyIncomeAverage = (TextView) findViewById(R.id.tv_IncomeAverage);
        expenseAverageText = (TextView) findViewById(R.id.tv_ExpenseAverageValue);
        currencyExpenseAverage = (TextView) findViewById(R.id.tv_ExpenseAverage);
        incomeMonthlyText = (TextView) findViewById(R.id.tv_IncomeMonthlyValue);
        currencyIncomeMonthly = (TextView) findViewById(R.id.tv_IncomeMonthly);
        expenseMonthlyText = (TextView) findViewById(R.id.tv_ExpenseMonthlyValue);
        currencyExpenseMonthly = (TextView) findViewById(R.id.tv_ExpenseMonthly);
        incomeYearlyText = (TextView) findViewById(R.id.tv_IncomeYearlyValue);
        currencyIncomeYearly = (TextView) findViewById(R.id.tv_IncomeYearly);
        expenseYearlyText = (TextView) findViewById(R.id.tv_ExpenseYearlyValue);
        currencyExpenseYearly = (TextView) findViewById(R.id.tv_ExpenseYearly);
        incomeMaximumValueText = (TextView) findViewById(R.id.tv_IncomeMaximumValue);
        currencyIncomeMaximum = (TextView) findViewById(R.id.tv_IncomeMaximum);
        expenseMaximumValueText = (TextView) findViewById(R.id.tv_ExpenseMaximumValue);
        currencyExpenseMaximum = (TextView) findViewById(R.id.tv_ExpenseMaximum);
        topEarnCategoryText = (TextView) findViewById(R.id.tv_TopEarnCategoryName);
        topExpenseCategoryText = (TextView) findViewById(R.id.tv_TopExpenseCategoryName);
        userAddressText = (TextView) findViewById(R.id.tv_LatestAmount_Value);
        currencyUserAddress = (TextView) findViewById(R.id.tv_LatestAmount);
        userPhoneText = (TextView) findViewById(R.id.tv_LatestDate_Value);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        setContentView(R.layout.activity_general_situation);
        // Replaces the current thread's StrictMode policy with one that permits everything, so
        // disk or network access on this thread is neither reported nor penalised. The policy
        // stays on the thread after this activity ends.
        StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(tp);
        actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setDisplayUseLogoEnabled(true);
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }

        // Must run before the drawer setup below and before onStart calls loadSummary, since both
        // use the fields it assigns.
        findMissingViews();
        try {
            // A failure here is printed and skipped so the rest of onCreate still runs.
            drawerLayout.setDrawerShadow(R.drawable.gloss, Gravity.START);
        }
        catch(RuntimeException re) {
            re.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.opaque));
        setupDrawerList();
        try {
            // If this constructor throws, drawerToggle stays null and null is what gets registered
            // below.
            drawerToggle = new GeneralSituationDrawerToggle(this, this, drawerLayout);
        }
        catch(RuntimeException re) {
            System.out.println("UNKNOWN ERROR: \n");
            re.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_generalsituation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle gets the first chance at every item. Items it consumes never reach the switch
        // below.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        else {
            switch (item.getItemId()) {
                case R.id.settings:
                    ActivityLauncher.openSettings(this, false);
                    return true;
                case R.id.about:
                    ActivityLauncher.openInfo(this);
                    return true;
                case R.id.help:
                    ActivityLauncher.openHelp(this);
                    return true;
                case R.id.error:
                    SystemUtils.sendErrorReport(this);
                    return true;
                case R.id.summaryact:
                    ActivityLauncher.openGeneralSituation(this);
                    return true;
                case R.id.home:
                    ActivityLauncher.openHome(this);
                    return true;
                case R.id.recalculate:
                    DataManager.recalculateAll(this);
                    return true;
                case R.id.export:
                    // The dialog appears only when the user has no pro purchase and isBlocked is
                    // false. In every other case the export runs.
                    if (!BillingManager.hasPro(this) && !BillingManager.isBlocked(this)) {
                        DialogHelper.showActionDialog(this);
                    }
                    else {
                        exportData();
                    }
                    return true;
            }
            // Ids not matched above go to the framework default.
            return super.onOptionsItemSelected(item);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPostCreate(android.os.Bundle)
     */
    @Override
    public void onPostCreate(Bundle savedinstancestate) {
        super.onPostCreate(savedinstancestate);
        // Called after onCreate has finished, so it uses the toggle built there.
        drawerToggle.syncState();
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        drawerLayout.isDrawerOpen(drawerList);
        return super.onPrepareOptionsMenu(menu);
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every start, recomputing all static values and rebinding every view.
            // Exceptions are printed and swallowed, so the screen may be only partly filled.
            loadSummary();
            
        }
        catch(RuntimeException re) {
            re.printStackTrace();
        }
    }
    
    /**
     * Starts the report task.
     */
    public void exportData() {
        // A new task object is built for every export request.
        GeneralSituationReportTask reportTask = new GeneralSituationReportTask(this);
        reportTask.execute();
    }

}
