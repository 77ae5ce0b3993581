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
    
    /** The expense this year text. */
    expenseThisYearText,
    
    /** The income this year text. */
    incomeThisYearText,
    
    /** The top expense category text. */
    topExpenseCategoryText,
    
    /** The top earn category text. */
    topEarnCategoryText,
    
    /** The currency total net. */
    currencyTotalNet,
    
    /** The currency bank money. */
    currencyBankMoney,
    
    /** The currency cash money. */
    currencyCashMoney,
    
    /** The currency latest amount. */
    currencyLatestAmount,
    
    /** The currency income this year. */
    currencyIncomeThisYear,
    
    /** The currency expense this year. */
    currencyExpenseThisYear,
    
    /** The currency investment money. */
    currencyInvestmentMoney,
    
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
    
    /** The currency income today. */
    currencyIncomeToday,
    
    /** The currency expense today. */
    currencyExpenseToday,
    
    /** The currency income this month. */
    currencyIncomeThisMonth,
    
    /** The currency expense this month. */
    currencyExpenseThisMonth,
    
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
    
    /** The income today text. */
    incomeTodayText,
    
    /** The expense today text. */
    expenseTodayText,
    
    /** The income this month text. */
    incomeThisMonthText,
    
    /** The expense this month text. */
    expenseThisMonthText,
    
    /** The currency credit card money. */
    currencyCreditCardMoney,
    
    /** The investment money text. */
    investmentMoneyText,
    
    /** The latest amount text. */
    latestAmountText,
    
    /** The latest date text. */
    latestDateText,
    
    /** The total net text. */
    totalNetText,
    
    /** The bank money text. */
    bankMoneyText,
    
    /** The cash money text. */
    cashMoneyText,
    
    /** The credit card money text. */
    creditCardMoneyText;


    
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


    /** The charts button. */
    private LinearLayout chartsButton,
    
    /** The transactions button. */
    transactionsButton,
    
    /** The export button. */
    exportButton;
    
    private static double incomeThisYear;
    
    private static double expenseThisYear;

    private static double incomeToday;
    
    private static double expenseToday;
    
    private static double incomeThisMonth;

    private static double expenseThisMonth;
    
    /**
     * Built once with the activity object, so the same instance is reused by every loadSummary.
     * The income and expense buttons get new listeners each time.
     */
    private final View.OnClickListener clickListener = new GeneralSituationNavigationListener(this);
    
    private static String totalNet;
    
    private static String bankMoney;
    
    private static String cashMoney;
    
    private static String creditCardMoney;
    
    private static String investmentMoney;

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
     * Gets the income this month.
     *
     * @return the income this month
     */
    public static double getIncomeThisMonth() {
        return incomeThisMonth;
    }

    /**
     * Gets the expense this month.
     *
     * @return the expense this month
     */
    public static double getExpenseThisMonth() {
        return expenseThisMonth;
    }
    
    /**
     * Gets the income this year.
     *
     * @return the income this year
     */
    public static double getIncomeThisYear() {
        return incomeThisYear;
    }

    /**
     * Gets the expense this year.
     *
     * @return the expense this year
     */
    public static double getExpenseThisYear() {
        return expenseThisYear;
    }
    
    /**
     * Gets the total net.
     *
     * @return the total net
     */
    public static String getTotalNet() {
        return totalNet;
    }
    
    /**
     * Gets the bank money.
     *
     * @return the bank money
     */
    public static String getBankMoney() {
        return bankMoney;
    }

    /**
     * Gets the cash money.
     *
     * @return the cash money
     */
    public static String getCashMoney() {
        return cashMoney;
    }
    
    /**
     * Gets the credit card money.
     *
     * @return the credit card money
     */
    public static String getCreditCardMoney() {
        return creditCardMoney;
    }

    /**
     * Gets the investment money.
     *
     * @return the investment money
     */
    public static String getInvestmentMoney() {
        return investmentMoney;
    }
    
    /**
     * Gets the income today.
     *
     * @return the income today
     */
    public static double getIncomeToday() {
        return incomeToday;
    }
    
    /**
     * Gets the expense today.
     *
     * @return the expense today
     */
    public static double getExpenseToday() {
        return expenseToday;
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
    totalNet = PreferenceStore.getTotalNet(this);
    bankMoney = PreferenceStore.getBankMoney(this);
    cashMoney = PreferenceStore.getCashMoney(this);
    creditCardMoney = PreferenceStore.getCreditCardMoney(this);
    investmentMoney = PreferenceStore.getInvestmentMoney(this);
    // The total and period fields use sumSettledAndPeriodic. The two average fields at the next
    // lines use meanAmount instead.
    totalBalance = TransactionFilters2.sumSettledAndPeriodic(transactions);
    totalIncome = TransactionFilters2.sumSettledAndPeriodic(incomeTransactions);
    totalExpenses = TransactionFilters2.sumSettledAndPeriodic(expenseTransactions);
    incomeAverage = TransactionFilters2.meanAmount(incomeTransactions);
    expenseAverage = TransactionFilters2.meanAmount(expenseTransactions);
    
    // Each field gets the filter named on its own line: today, this month or this year. Only
    // these filters decide which period a label shows.
    incomeToday = TransactionFilters2.sumSettledAndPeriodic(TransactionFilter.incomeToday(incomeTransactions));
    expenseToday = TransactionFilters2.sumSettledAndPeriodic(TransactionFilters.filterNegativeExpensesToday(expenseTransactions));
    incomeThisMonth = TransactionFilters2.sumSettledAndPeriodic(TransactionFilter.incomeThisMonth(incomeTransactions));
    expenseThisMonth = TransactionFilters2.sumSettledAndPeriodic(TransactionFilters.filterNegativeExpensesInCurrentMonth(expenseTransactions));
    incomeThisYear = TransactionFilters2.sumSettledAndPeriodic(TransactionFilter.incomeThisYear(incomeTransactions));
    expenseThisYear = TransactionFilters2.sumSettledAndPeriodic(TransactionFilters.filterNegativeExpensesInCurrentYear(expenseTransactions));
    // The expense category comes from findLowestTotalCategory and the earn category from
    // categoryWithMostIncome, each over that user's own category list.
    topExpenseCategory = TransactionFilters.findLowestTotalCategory(expenseTransactions, user.getExpenseCategories());
    topEarnCategory = TransactionFilter.categoryWithMostIncome(incomeTransactions, user.getEarnCategories());
    
    // OnClickListener for navigation
    chartsButton.setOnClickListener(new GeneralSituationExportListener(this));
    transactionsButton.setOnClickListener(new GeneralSituationClickListener(this));
    exportButton.setOnClickListener(clickListener);
    
    // Set other values
    balanceText.setText(Statistics.roundHalfUp(initialBalance, 2)+"");
    currencyBalance.setText(userCurrencyCode);
    totalNetText.setText(totalNet);
    currencyTotalNet.setText(userCurrencyCode);
    bankMoneyText.setText(bankMoney);
    currencyBankMoney.setText(userCurrencyCode);
    cashMoneyText.setText(cashMoney);
    currencyCashMoney.setText(userCurrencyCode);
    creditCardMoneyText.setText(creditCardMoney);
    // currencyCreditCardMoney is bound to tv_Phone and investmentMoneyText to
    // tv_ExpenseMaximum_Value. The ids in findMissingViews, not their names, decide where values
    // appear.
    currencyCreditCardMoney.setText(userCurrencyCode);
    investmentMoneyText.setText(investmentMoney);
    currencyInvestmentMoney.setText(userCurrencyCode);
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
    incomeTodayText.setText(Statistics.roundHalfUp(incomeToday, 2)+"");
    currencyIncomeToday.setText(userCurrencyCode);
    expenseTodayText.setText(Statistics.roundHalfUp(expenseToday, 2)+"");
    currencyExpenseToday.setText(userCurrencyCode);
    incomeThisMonthText.setText(Statistics.roundHalfUp(incomeThisMonth, 2)+"");
    currencyIncomeThisMonth.setText(userCurrencyCode);
    expenseThisMonthText.setText(Statistics.roundHalfUp(expenseThisMonth, 2)+"");
    currencyExpenseThisMonth.setText(userCurrencyCode);
    incomeThisYearText.setText(Statistics.roundHalfUp(incomeThisYear, 2)+"");
    currencyIncomeThisYear.setText(userCurrencyCode);
    expenseThisYearText.setText(Statistics.roundHalfUp(expenseThisYear, 2)+"");
    currencyExpenseThisYear.setText(userCurrencyCode);
    topExpenseCategoryText.setText(topExpenseCategory);
    topEarnCategoryText.setText(topEarnCategory);
    // The latest amount and date come from stored preferences, not from the transaction list
    // loaded above.
    latestAmountText.setText(PreferenceStore.getLatestTransactionAmount(this));
    currencyLatestAmount.setText(userCurrencyCode);
    latestDateText.setText(PreferenceStore.getLatestTransactionDate(this));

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
        chartsButton = (LinearLayout) findViewById(R.id.ll_Income);
        transactionsButton = (LinearLayout) findViewById(R.id.ll_Expenses);
        exportButton = (LinearLayout) findViewById(R.id.ll_Details);
        balanceText = (TextView) findViewById(R.id.tv_Balance_Value);
        currencyBalance = (TextView) findViewById(R.id.tv_Balance);
        totalNetText = (TextView) findViewById(R.id.tv_FirstName_Value);
        currencyTotalNet = (TextView) findViewById(R.id.tv_FirstName);
        bankMoneyText = (TextView) findViewById(R.id.tv_LastName_Value);
        currencyBankMoney = (TextView) findViewById(R.id.tv_LastName);
        cashMoneyText = (TextView) findViewById(R.id.tv_Email_Name_Value);
        currencyCashMoney = (TextView) findViewById(R.id.tv_Email);
        // creditCardMoneyText is bound to tv_Address_Value, and currencyCreditCardMoney on the next
        // line to tv_Phone.
        creditCardMoneyText = (TextView) findViewById(R.id.tv_Address_Value);
        currencyCreditCardMoney = (TextView) findViewById(R.id.tv_Phone);
        investmentMoneyText = (TextView) findViewById(R.id.tv_ExpenseMaximum_Value);
        currencyInvestmentMoney = (TextView) findViewById(R.id.tv_UserFirstName);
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
        incomeTodayText = (TextView) findViewById(R.id.tv_IncomeMonthlyValue);
        currencyIncomeToday = (TextView) findViewById(R.id.tv_IncomeMonthly);
        expenseTodayText = (TextView) findViewById(R.id.tv_ExpenseMonthlyValue);
        currencyExpenseToday = (TextView) findViewById(R.id.tv_ExpenseMonthly);
        incomeThisMonthText = (TextView) findViewById(R.id.tv_IncomeYearlyValue);
        currencyIncomeThisMonth = (TextView) findViewById(R.id.tv_IncomeYearly);
        expenseThisMonthText = (TextView) findViewById(R.id.tv_ExpenseYearlyValue);
        currencyExpenseThisMonth = (TextView) findViewById(R.id.tv_ExpenseYearly);
        incomeThisYearText = (TextView) findViewById(R.id.tv_IncomeMaximumValue);
        currencyIncomeThisYear = (TextView) findViewById(R.id.tv_IncomeMaximum);
        expenseThisYearText = (TextView) findViewById(R.id.tv_ExpenseMaximumValue);
        currencyExpenseThisYear = (TextView) findViewById(R.id.tv_ExpenseMaximum);
        topEarnCategoryText = (TextView) findViewById(R.id.tv_TopEarnCategoryName);
        topExpenseCategoryText = (TextView) findViewById(R.id.tv_TopExpenseCategoryName);
        latestAmountText = (TextView) findViewById(R.id.tv_LatestAmount_Value);
        currencyLatestAmount = (TextView) findViewById(R.id.tv_LatestAmount);
        latestDateText = (TextView) findViewById(R.id.tv_LatestDate_Value);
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
