package app.data;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.ShoppingItem;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;
import it.smh17.moneymanager.entity.UserComparator;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

public class UserSummary {



     /** Returns all the account objects of the user. */
    public static ArrayList<MoneyAccount> getAllMoneyAccounts(@NonNull User user) {

        // Accounts are appended in a fixed order: bank accounts, cash accounts, credit cards,
        // investments. findMoneyAccountByName depends on this order when names repeat. The list is
        // new on every call, so adding to it or removing from it does not change the user's own
        // account lists.
        ArrayList<MoneyAccount> moneyAccountsList = new ArrayList<>();
        moneyAccountsList.addAll(user.getBankAccountsList());
        moneyAccountsList.addAll(user.getCashAccountList());
        moneyAccountsList.addAll(user.getCreditCardsList());
        moneyAccountsList.addAll(user.getInvestmentsList());

        return moneyAccountsList;
    } // getAllMoneyAccounts



    /** Returns all user's accounts names. */
    public static ArrayList<String> getAllAccountNames(@NonNull User user) {

        // Names follow the same type order as getAllMoneyAccounts. Duplicate names are kept, so
        // the size equals the number of accounts, not the number of distinct names.
        ArrayList<String> accountNames = new ArrayList<>();
        accountNames.addAll(getBankAccountNames(user));
        accountNames.addAll(getCashAccountNames(user));
        accountNames.addAll(getCreditCardNames(user));
        accountNames.addAll(getInvestmentNames(user));

        return accountNames;
    } // getAllAccountNames



    /** Returns all user's non-investment accounts names. */
    public static ArrayList<String> getBudgetAccountNames(@NonNull User user) {

        // Same order as getAllAccountNames without the investment names, so the first entries of
        // both lists line up one to one.
        ArrayList<String> accountNames = new ArrayList<>();
        accountNames.addAll(getBankAccountNames(user));
        accountNames.addAll(getCashAccountNames(user));
        accountNames.addAll(getCreditCardNames(user));

        return accountNames;
    } // getBudgetAccountNames



    /** Returns the names of all user's bank accounts. */
    public static ArrayList<String> getBankAccountNames(@NonNull User user) {
        return AccountTotals.getAccountNames(user.getBankAccountsList());
    } // getBankAccountNames



    /** Returns the names of all user's cash accounts. */
    public static ArrayList<String> getCashAccountNames(@NonNull User user) {
        return AccountTotals.getAccountNames(user.getCashAccountList());
    } // getCashAccountNames



    /** Returns the names of all user's credit cards. */
    public static ArrayList<String> getCreditCardNames(@NonNull User user) {
        return AccountTotals.getAccountNames(user.getCreditCardsList());
    } // getCreditCardNames



    /** Returns the names of all user's investments. */
    public static ArrayList<String> getInvestmentNames(@NonNull User user) {
        return AccountTotals.getAccountNames(user.getInvestmentsList());
    } // getInvestmentNames



    /** Returns the total current balance of all of the users accounts. */
    public static double getTotalBalance(@NonNull User user) {

        // Starts from 0, so a user with no accounts of any type yields 0. Credit cards contribute
        // only through getPrepaidTotal. The four values are added as plain doubles, so the result
        // carries ordinary floating-point rounding.
        double totalBalance = 0;
        totalBalance += BankAccountOperations.getTotalCurrentBalance(user);
        totalBalance += CashOperations.getTotalCurrentBalance(user);
        totalBalance += CreditCardOps.getPrepaidTotal(user);
        totalBalance += InvestmentUtils.totalCurrentBalance(user);

        return totalBalance;
    } // getTotalBalance



    /** Returns the total balance of all of the user's accounts at the passed date. */
    public static double getBalanceAtDate(@NonNull User user, @NonNull GregorianCalendar date) {

        // Every helper receives the same date object. If any of them changed it, the helpers
        // called after it would see the changed date.
        double totalBalance = 0;
        totalBalance += BankAccountOperations.getTotalBalanceCreatedAfter(user, date);
        totalBalance += CashOperations.getTotalBalanceCreatedAfter(user, date);
        totalBalance += CreditCardOps.getPrepaidBalanceCreatedAfter(user, date);
        totalBalance += InvestmentUtils.totalBalanceCreatedAfter(user, date);

        return totalBalance;
    } // getBalanceAtDate



    /** Sums, over all account types, the initial balance values at the passed date. */
    public static double getInitialBalanceAtDate(@NonNull User user, @NonNull GregorianCalendar date) {

        // Credit cards enter through getPrepaidBalanceCreatedOnOrBefore and investments through
        // totalBalanceCreatedOnOrBefore. As above, one date object is shared by all four calls.
        double totalBalance = 0;
        totalBalance += BankAccountOperations.getTotalBalanceCreatedOnOrBefore(user, date);
        totalBalance += CashOperations.getTotalBalanceCreatedOnOrBefore(user, date);
        totalBalance += CreditCardOps.getPrepaidBalanceCreatedOnOrBefore(user, date);
        totalBalance += InvestmentUtils.totalBalanceCreatedOnOrBefore(user, date);

        return totalBalance;
    } // getInitialBalanceAtDate



    /** Sums, over all account types, the fee values at the passed date. */
    public static double getTotalFeesAtDate(@NonNull User user, @NonNull GregorianCalendar date) {

        double totalBalance = 0;
        totalBalance += BankAccountOperations.getTotalInitialBalanceCreatedOnOrBefore(user, date);
        totalBalance += CashOperations.getTotalInitialBalanceCreatedOnOrBefore(user, date);
        totalBalance += CreditCardOps.getPrepaidInitialBalanceCreatedAfter(user, date);
        totalBalance += InvestmentUtils.totalInitialBalanceCreatedOnOrBefore(user, date);

        return totalBalance;
    } // getTotalFeesAtDate



    /** Sums, over all account types, the interest values at the passed date. */
    public static double getTotalInterestRateAtDate(@NonNull User user, @NonNull GregorianCalendar date) {

        double totalBalance = 0;
        totalBalance += BankAccountOperations.getTotalInitialBalanceCreatedAfter(user, date);
        totalBalance += CashOperations.getTotalInitialBalanceCreatedAfter(user, date);
        totalBalance += CreditCardOps.getPrepaidInitialBalanceCreatedOnOrBefore(user, date);
        totalBalance += InvestmentUtils.totalInitialBalanceCreatedAfter(user, date);

        return totalBalance;
    } // getTotalInterestRateAtDate



    /** Sums, over all account types, the interest and fee values. */
    public static double getTotalInterestRate(@NonNull User user) {

        double totalBalance = 0;
        totalBalance += BankAccountOperations.getTotalInitialBalance(user);
        totalBalance += CashOperations.getTotalInitialBalance(user);
        totalBalance += CreditCardOps.getPrepaidInitialBalance(user);
        totalBalance += InvestmentUtils.totalIncome(user);

        return totalBalance;
    } // getTotalInterestRate



    /** Returns all the user's transactions. */
    public static ArrayList<Transaction> getAllUserTransactions(@NonNull User user) {

        // Sources are concatenated in bank, credit card, cash, investment order, which differs
        // from the account order in getAllMoneyAccounts. No sort is applied. Every time-based,
        // category and statistic query below rebuilds this list from scratch, so each call walks
        // all accounts again.
        ArrayList<Transaction> allTransactions = new ArrayList<>();
        allTransactions.addAll(BankAccountOperations.getAllTransactions(user));
        allTransactions.addAll(CreditCardOps.getAllTransactions(user));
        allTransactions.addAll(CashOperations.getAllTransactions(user));
        allTransactions.addAll(InvestmentUtils.getAllTransactions(user));

        return allTransactions;
    } // getAllUserTransactions



    /** Returns all the user's income transactions. */
    public static ArrayList<Transaction> getIncomeTransactions(@NonNull User user) {

        // Same bank, credit card, cash, investment order as getAllUserTransactions. The other list
        // builders below follow it too.
        ArrayList<Transaction> incomeTransactions = new ArrayList<>();
        incomeTransactions.addAll(BankAccountOperations.getIncomeTransactions(user));
        incomeTransactions.addAll(CreditCardOps.getIncomeTransactions(user));
        incomeTransactions.addAll(CashOperations.getIncomeTransactions(user));
        incomeTransactions.addAll(InvestmentUtils.getIncomeTransactions(user));

        return incomeTransactions;
    } // getIncomeTransactions



    /** Returns all the user's expense transactions. */
    public static ArrayList<Transaction> getExpenseTransactions(@NonNull User user) {

        ArrayList<Transaction> expenseTransactions = new ArrayList<>();
        expenseTransactions.addAll(BankAccountOperations.getExpenseTransactions(user));
        expenseTransactions.addAll(CreditCardOps.getExpenseTransactions(user));
        expenseTransactions.addAll(CashOperations.getExpenseTransactions(user));
        expenseTransactions.addAll(InvestmentUtils.getExpenseTransactions(user));

        return expenseTransactions;
    } // getExpenseTransactions



    /** Returns all the user's settled one-time incomes. */
    public static ArrayList<Transaction> getSettledOneTimeIncome(@NonNull User user) {

        ArrayList<Transaction> settledIncome = new ArrayList<>();
        settledIncome.addAll(BankAccountOperations.getSettledOneTimeIncome(user));
        settledIncome.addAll(CreditCardOps.getSettledOneTimeIncome(user));
        settledIncome.addAll(CashOperations.getSettledOneTimeIncome(user));
        settledIncome.addAll(InvestmentUtils.getSettledOneTimeIncome(user));

        return settledIncome;
    } // getSettledOneTimeIncome



    /** Returns all the user's settled one-time expenses. */
    public static ArrayList<Transaction> getSettledOneTimeExpenses(@NonNull User user) {

        ArrayList<Transaction> settledExpenses = new ArrayList<>();
        settledExpenses.addAll(BankAccountOperations.getSettledOneTimeExpenses(user));
        settledExpenses.addAll(CreditCardOps.getSettledOneTimeExpenses(user));
        settledExpenses.addAll(CashOperations.getSettledOneTimeExpenses(user));
        settledExpenses.addAll(InvestmentUtils.getSettledOneTimeExpenses(user));

        return settledExpenses;
    } // getSettledOneTimeExpenses



    /** Returns all the user's pending incomes. */
    public static ArrayList<Transaction> getPendingIncomes(@NonNull User user) {

        ArrayList<Transaction> pendingIncomes = new ArrayList<>();
        pendingIncomes.addAll(BankAccountOperations.getPendingOneTimeIncome(user));
        pendingIncomes.addAll(CreditCardOps.getPendingOneTimeIncome(user));
        pendingIncomes.addAll(CashOperations.getPendingOneTimeIncome(user));
        pendingIncomes.addAll(InvestmentUtils.getPendingOneTimeIncome(user));

        return pendingIncomes;
    } // getPendingIncomes



    /** Returns all the user's pending expenses. */
    public static ArrayList<Transaction> getPendingExpenses(@NonNull User user) {

        ArrayList<Transaction> pendingExpenses = new ArrayList<>();
        pendingExpenses.addAll(BankAccountOperations.getPendingOneTimeExpenses(user));
        pendingExpenses.addAll(CreditCardOps.getPendingOneTimeExpenses(user));
        pendingExpenses.addAll(CashOperations.getPendingOneTimeExpenses(user));
        pendingExpenses.addAll(InvestmentUtils.getPendingOneTimeExpenses(user));

        return pendingExpenses;
    } // getPendingExpenses



    /** Returns all the user's income transactions executed during current year. */
    public static ArrayList<Transaction> getIncomeThisYear(@NonNull User user) {
        // The whole transaction list is handed over. Picking the incomes and applying the year
        // bound both happen inside the helper.
        return TransactionFilter.incomeThisYear(getAllUserTransactions(user));
    } // getIncomeThisYear



    /** Returns all the user's income transactions executed during current month. */
    public static ArrayList<Transaction> getIncomeThisMonth(@NonNull User user) {
        return TransactionFilter.incomeThisMonth(getAllUserTransactions(user));
    } // getIncomeThisMonth



    /** Returns all the user's income transactions executed today. */
    public static ArrayList<Transaction> getIncomeToday(@NonNull User user) {
        return TransactionFilter.incomeToday(getAllUserTransactions(user));
    } // getIncomeToday



    /** Returns all the user's pending one-time income transactions of the current year. */
    public static ArrayList<Transaction> getPendingOneTimeIncomeThisYear(@NonNull User user) {
        return TransactionFilter.pendingOneTimeIncomeThisYear(getAllUserTransactions(user));
    } // getPendingOneTimeIncomeThisYear



    /** Returns all the user's pending one-time income transactions of the current month. */
    public static ArrayList<Transaction> getPendingOneTimeIncomeThisMonth(@NonNull User user) {
        return TransactionFilter.pendingOneTimeIncomeThisMonth(getAllUserTransactions(user));
    } // getPendingOneTimeIncomeThisMonth



    /** Returns all the user's pending one-time income transactions of the current day. */
    public static ArrayList<Transaction> getPendingOneTimeIncomeToday(@NonNull User user) {
        return TransactionFilter.pendingOneTimeIncomeToday(getAllUserTransactions(user));
    } // getPendingOneTimeIncomeToday



    /** Returns all the user's settled one-time income transactions of the current year. */
    public static ArrayList<Transaction> getSettledOneTimeIncomeThisYear(@NonNull User user) {
        return TransactionFilter.settledOneTimeIncomeThisYear(getAllUserTransactions(user));
    } // getSettledOneTimeIncomeThisYear



    /** Returns all the user's settled one-time income transactions of the current month. */
    public static ArrayList<Transaction> getSettledOneTimeIncomeThisMonth(@NonNull User user) {
        return TransactionFilter.settledOneTimeIncomeThisMonth(getAllUserTransactions(user));
    } // getSettledOneTimeIncomeThisMonth



    /** Returns all the user's settled one-time income transactions of the current day. */
    public static ArrayList<Transaction> getSettledOneTimeIncomeToday(@NonNull User user) {
        return TransactionFilter.settledOneTimeIncomeToday(getAllUserTransactions(user));
    } // getSettledOneTimeIncomeToday



    /** Returns all the user's expense transactions executed during current year. */
    public static ArrayList<Transaction> getExpensesThisYear(@NonNull User user) {
        return TransactionFilters.filterNegativeExpensesInCurrentYear(getAllUserTransactions(user));
    } // getExpensesThisYear



    /** Returns all the user's expense transactions executed during current month. */
    public static ArrayList<Transaction> getExpensesThisMonth(@NonNull User user) {
        return TransactionFilters.filterNegativeExpensesInCurrentMonth(getAllUserTransactions(user));
    } // getExpensesThisMonth



    /** Returns all the user's expense transactions executed today. */
    public static ArrayList<Transaction> getExpensesToday(@NonNull User user) {
        return TransactionFilters.filterNegativeExpensesToday(getAllUserTransactions(user));
    } // getExpensesToday



    /** Returns all the user's pending one-time expense transactions of the current year. */
    public static ArrayList<Transaction> getPendingOneTimeExpensesThisYear(@NonNull User user) {
        return TransactionFilters.filterPendingExpensesInCurrentYear(getAllUserTransactions(user));
    } // getPendingOneTimeExpensesThisYear



    /** Returns all the user's pending one-time expense transactions of the current month. */
    public static ArrayList<Transaction> getPendingOneTimeExpensesThisMonth(@NonNull User user) {
        return TransactionFilters.filterPendingExpensesInCurrentMonth(getAllUserTransactions(user));
    } // getPendingOneTimeExpensesThisMonth



    /** Returns all the user's pending one-time expense transactions of the current day. */
    public static ArrayList<Transaction> getPendingOneTimeExpensesToday(@NonNull User user) {
        return TransactionFilters.filterPendingSingleExpensesToday(getAllUserTransactions(user));
    } // getPendingOneTimeExpensesToday



    /** Returns all the user's settled one-time expense transactions of the current year. */
    public static ArrayList<Transaction> getSettledOneTimeExpensesThisYear(@NonNull User user) {
        return TransactionFilters.filterSettledExpensesInCurrentYear(getAllUserTransactions(user));
    } // getSettledOneTimeExpensesThisYear



    /** Returns all the user's settled one-time expense transactions of the current month. */
    public static ArrayList<Transaction> getSettledOneTimeExpensesThisMonth(@NonNull User user) {
        return TransactionFilters.filterSettledExpensesInCurrentMonth(getAllUserTransactions(user));
    } // getSettledOneTimeExpensesThisMonth



    /** Returns all the user's settled one-time expense transactions of the current day. */
    public static ArrayList<Transaction> getSettledOneTimeExpensesToday(@NonNull User user) {
        return TransactionFilters.filterSettledExpensesToday(getAllUserTransactions(user));
    } // getSettledOneTimeExpensesToday



    /** Returns all the user's pending transactions. */
    public static ArrayList<Transaction> getPendingTransactions(@NonNull User user) {
        return TransactionFilters2.selectPending(getAllUserTransactions(user));
    } // getPendingTransactions



    /** Returns all the user's pending transactions of the current year. */
    public static ArrayList<Transaction> getPendingTransactionsThisYear(@NonNull User user) {
        return TransactionFilters2.selectPendingThisYear(getAllUserTransactions(user));
    } // getPendingTransactionsThisYear



    /** Returns all the user's pending transactions of the current month. */
    public static ArrayList<Transaction> getPendingTransactionsThisMonth(@NonNull User user) {
        return TransactionFilters2.selectPendingThisMonth(getAllUserTransactions(user));
    } // getPendingTransactionsThisMonth



    /** Returns all the user's pending transactions of the current day. */
    public static ArrayList<Transaction> getPendingTransactionsToday(@NonNull User user) {
        return TransactionFilters2.selectPendingToday(getAllUserTransactions(user));
    } // getPendingTransactionsToday



    /** Returns all the user's settled transactions. */
    public static ArrayList<Transaction> getSettledTransactions(@NonNull User user) {
        return TransactionFilters2.selectSettled(getAllUserTransactions(user));
    } // getSettledTransactions



    /** Returns all the user's settled transactions of the current year. */
    public static ArrayList<Transaction> getSettledTransactionsThisYear(@NonNull User user) {
        return TransactionFilters2.selectSettledThisYear(getAllUserTransactions(user));
    } // getSettledTransactionsThisYear



    /** Returns all the user's settled transactions of the current month. */
    public static ArrayList<Transaction> getSettledTransactionsThisMonth(@NonNull User user) {
        return TransactionFilters2.selectSettledThisMonth(getAllUserTransactions(user));
    } // getSettledTransactionsThisMonth



    /** Returns all the user's settled transactions of the current day. */
    public static ArrayList<Transaction> getSettledTransactionsToday(@NonNull User user) {
        return TransactionFilters2.selectSettledToday(getAllUserTransactions(user));
    } // getSettledTransactionsToday



    /** Returns all the user's transactions of the current year. */
    public static ArrayList<Transaction> getTransactionsThisYear(@NonNull User user) {
        return TransactionFilters2.selectThisYear(getAllUserTransactions(user));
    } // getTransactionsThisYear



    /** Returns all the user's transactions of the current month. */
    public static ArrayList<Transaction> getTransactionsThisMonth(@NonNull User user) {
        return TransactionFilters2.selectThisMonth(getAllUserTransactions(user));
    } // getTransactionsThisMonth



    /** Returns all the user's transactions of the current day. */
    public static ArrayList<Transaction> getTransactionsToday(@NonNull User user) {
        return TransactionFilters2.selectToday(getAllUserTransactions(user));
    } // getTransactionsToday



    /** Returns the periodic transactions among the user's incomes. */
    public static ArrayList<Transaction> getPeriodicIncomes(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getIncomeTransactions(user));
    } // getPeriodicIncomes



    /** Returns the periodic transactions among the user's incomes of the current year. */
    public static ArrayList<Transaction> getPeriodicIncomeThisYear(@NonNull User user) {
        // Periodic incomes for the year are picked from the year's income list. A periodic
        // transaction counts only if the year filter kept it first.
        return TransactionFilters2.selectPeriodic(getIncomeThisYear(user));
    } // getPeriodicIncomeThisYear



    /** Returns the periodic transactions among the user's incomes of the current month. */
    public static ArrayList<Transaction> getPeriodicIncomeThisMonth(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getIncomeThisMonth(user));
    } // getPeriodicIncomeThisMonth



    /** Returns the periodic transactions among the user's incomes of the current day. */
    public static ArrayList<Transaction> getPeriodicIncomeToday(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getIncomeToday(user));
    } // getPeriodicIncomeToday



    /** Returns the periodic transactions among the user's expenses. */
    public static ArrayList<Transaction> getPeriodicExpenses(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getExpenseTransactions(user));
    } // getPeriodicExpenses



    /** Returns the periodic transactions among the user's expenses of the current year. */
    public static ArrayList<Transaction> getPeriodicExpensesThisYear(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getExpensesThisYear(user));
    } // getPeriodicExpensesThisYear



    /** Returns the periodic transactions among the user's expenses of the current month. */
    public static ArrayList<Transaction> getPeriodicExpensesThisMonth(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getExpensesThisMonth(user));
    } // getPeriodicExpensesThisMonth



    /** Returns the periodic transactions among the user's expenses of the current day. */
    public static ArrayList<Transaction> getPeriodicExpensesToday(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getExpensesToday(user));
    } // getPeriodicExpensesToday



    /** Returns all the user's periodic transactions. */
    public static ArrayList<Transaction> getPeriodicTransactions(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getAllUserTransactions(user));
    } // getPeriodicTransactions



    /** Returns the user's periodic transactions of the current year. */
    public static ArrayList<Transaction> getPeriodicTransactionsThisYear(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getTransactionsThisYear(user));
    } // getPeriodicTransactionsThisYear



    /** Returns the user's periodic transactions of the current month. */
    public static ArrayList<Transaction> getPeriodicTransactionsThisMonth(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getTransactionsThisMonth(user));
    } // getPeriodicTransactionsThisMonth



    /** Returns the user's periodic transactions of the current day. */
    public static ArrayList<Transaction> getPeriodicTransactionsToday(@NonNull User user) {
        return TransactionFilters2.selectPeriodic(getTransactionsToday(user));
    } // getPeriodicTransactionsToday



    /** Returns all the user's transactions of the passed category. */
    public static ArrayList<Transaction> getTransactionsByCategory(@NonNull User user,
            @NonNull String category) {
        return TransactionFilters2.selectByCategory(getAllUserTransactions(user),
                category);
    } // getTransactionsByCategory



    /** Returns all the user's transactions that refer to a specific destination type. */
    public static ArrayList<Transaction> getTransactionsByDestinationType(@NonNull User user,
            @NonNull String destinationType) {
        return TransactionFilters2.selectByDestinationType(getAllUserTransactions(user),
                destinationType);
    } // getTransactionsByDestinationType



    /** Returns all the user's periodic transactions of the passed category. */
    public static ArrayList<Transaction> getPeriodicTransactionsByCategory(@NonNull User user,
            @NonNull String category) {
        return TransactionFilters2.selectPeriodicByCategory(getAllUserTransactions(user),
                category);
    } // getPeriodicTransactionsByCategory



    /** Returns all the user's pending transactions of the passed category. */
    public static ArrayList<Transaction> getPendingTransactionsByCategory(@NonNull User user,
            @NonNull String category) {
        return TransactionFilters2.selectPendingByCategory(getAllUserTransactions(user),
                category);
    } // getPendingTransactionsByCategory



    /** Returns all the user's pending transactions that refer to a specific
     * destination type. */
    public static ArrayList<Transaction> getPendingTransactionsByDestinationType(@NonNull User user,
            @NonNull String destinationType) {
        return TransactionFilters2.selectPendingByDestinationType
                (getAllUserTransactions(user), destinationType);
    } // getPendingTransactionsByDestinationType



    /** Returns all the user's settled transactions of the passed category. */
    public static ArrayList<Transaction> getSettledTransactionsByCategory(@NonNull User user,
            @NonNull String category) {
        return TransactionFilters2.selectSettledByCategory(getAllUserTransactions(user),
                category);
    } // getSettledTransactionsByCategory



    /** Returns the average amount of the user's income transactions. */
    public static double getAverageIncome(@NonNull User user) {
        return TransactionFilters2.meanAmount(getIncomeTransactions(user));
    } // getAverageIncome



    /** Returns the average amount of the user's expense transactions. */
    public static double getAverageExpense(@NonNull User user) {
        return TransactionFilters2.meanAmount(getExpenseTransactions(user));
    } // getAverageExpense



    /** Returns the average amount of the user's expense transactions. */
    public static double getExpenseAverage(@NonNull User user) {
        return TransactionFilters2.meanAmount(getExpenseTransactions(user));
    } // getExpenseAverage



    /** Returns the average amount of all the user's transactions. */
    public static double getAverageTransactionAmount(@NonNull User user) {
        return TransactionFilters2.meanAmount(getAllUserTransactions(user));
    } // getAverageTransactionAmount



    /** Returns the highest amount among the user's income transactions. */
    public static double getHighestIncome(@NonNull User user) {
        return TransactionFilters2.getHighestAmount(getIncomeTransactions(user));
    } // getHighestIncome



    /** Returns the highest amount among the user's expense transactions. */
    public static double getHighestExpense(@NonNull User user) {
        return TransactionFilters2.getHighestAmount(getExpenseTransactions(user));
    } // getHighestExpense



    /** Returns the highest amount among all the user's transactions. */
    public static double getHighestTransactionAmount(@NonNull User user) {
        return TransactionFilters2.getHighestAmount(getAllUserTransactions(user));
    } // getHighestTransactionAmount



    /** Returns the lowest amount among the user's income transactions. */
    public static double getLowestIncome(@NonNull User user) {
        return TransactionFilters2.getLowestAmount(getIncomeTransactions(user));
    } // getLowestIncome



    /** Returns the lowest amount among the user's expense transactions. */
    public static double getLowestExpense(@NonNull User user) {
        return TransactionFilters2.getLowestAmount(getExpenseTransactions(user));
    } // getLowestExpense



    /** Returns the lowest amount among all the user's transactions. */
    public static double getLowestTransactionAmount(@NonNull User user) {
        return TransactionFilters2.getLowestAmount(getAllUserTransactions(user));
    } // getLowestTransactionAmount



    /** Returns the total amount of the user's income transactions. */
    public static double getTotalIncome(@NonNull User user) {
        return TransactionFilters2.sumWithPeriodicCounters(getIncomeTransactions(user));
    } // getTotalIncome



    /** Returns the total amount of the user's expense transactions. */
    public static double getTotalExpense(@NonNull User user) {
        return TransactionFilters2.sumWithPeriodicCounters(getExpenseTransactions(user));
    } // getTotalExpense



    /** Returns the total amount of the user's pending incomes. */
    public static double getTotalPendingIncome(@NonNull User user) {
        return TransactionFilters2.sumWithPeriodicCounters(getPendingIncomes(user));
    } // getTotalPendingIncome



    /** Returns the total amount of the user's pending expenses. */
    public static double getTotalPendingExpense(User user) {
        return TransactionFilters2.sumWithPeriodicCounters(getPendingExpenses(user));
    } // getTotalPendingExpense



    /** Returns the total amount of the user's settled transactions of the current year. */
    public static double getSettledTotalThisYear(@NonNull User user) {
        return TransactionFilters2.sumWithPeriodicCounters(getSettledTransactionsThisYear(user));
    } // getSettledTotalThisYear



    /** Returns the total amount of the user's settled transactions. */
    public static double getSettledTotal(@NonNull User user) {
        return TransactionFilters2.sumWithPeriodicCounters(getSettledTransactions(user));
    } // getSettledTotal



    /** Returns the periodic total of the user's periodic incomes. */
    public static double getPeriodicIncomeTotal(@NonNull User user) {
        return TransactionFilters2.totalProcessedAmount(getPeriodicIncomes(user));
    } // getPeriodicIncomeTotal



    /** Returns the periodic total of the user's periodic expenses. */
    public static double getPeriodicExpenseTotal(@NonNull User user) {
        return TransactionFilters2.totalProcessedAmount(getPeriodicExpenses(user));
    } // getPeriodicExpenseTotal



    /** Returns the periodic total of the user's periodic incomes of the current year. */
    public static double getPeriodicIncomeThisYearTotal(@NonNull User user) {
        return TransactionFilters2.totalProcessedAmount(getPeriodicIncomeThisYear(user));
    } // getPeriodicIncomeThisYearTotal



    /** Returns the periodic total of the user's periodic expenses of the current year. */
    public static double getPeriodicExpensesThisYearTotal(@NonNull User user) {
        return TransactionFilters2.totalProcessedAmount(getPeriodicExpensesThisYear(user));
    } // getPeriodicExpensesThisYearTotal



    /** Returns the periodic total of all the user's periodic transactions. */
    public static double getPeriodicTotal(@NonNull User user) {
        return TransactionFilters2.totalProcessedAmount(getPeriodicTransactions(user));
    } // getPeriodicTotal



    /** Returns the periodic total of the user's periodic transactions of the current
     * year. */
    public static double getPeriodicTotalThisYear(@NonNull User user) {
        return TransactionFilters2.totalProcessedAmount(getPeriodicTransactionsThisYear(user));
    } // getPeriodicTotalThisYear



    /** Returns the settled one-time incomes of the current year plus the periodic
     * incomes of the current year. */
    public static double getExpectedIncomeThisYear(@NonNull User user) {
        // Only settled one-time incomes and periodic incomes enter the sum, so pending one-time
        // incomes of the year are left out. Example: settled one-time 1200 plus periodic 600 gives
        // 1800.
        double settledTotal = TransactionFilters2.sumWithPeriodicCounters(getSettledOneTimeIncomeThisYear(user));
        return getPeriodicIncomeThisYearTotal(user) + settledTotal;
    } // getExpectedIncomeThisYear



    /** Returns the settled one-time expenses of the current year plus the periodic
     * expenses of the current year. */
    public static double getExpectedExpensesThisYear(@NonNull User user) {
        // Same rule for expenses: pending one-time expenses are left out. Example: settled
        // one-time 300 plus periodic 450 gives 750.
        double settledTotal = TransactionFilters2.sumWithPeriodicCounters(getSettledOneTimeExpensesThisYear(user));
        return getPeriodicExpensesThisYearTotal(user) + settledTotal;
    } // getExpectedExpensesThisYear



    /** Returns the settled and periodic total of the user's incomes of the current month. */
    public static double getMonthIncomes(@NonNull User user) {
        return TransactionFilters2.sumSettledAndPeriodic(getIncomeThisMonth(user));
    } // getMonthIncomes



    /** Returns the settled and periodic total of the user's expenses of the current month. */
    public static double getMonthOutcomes(@NonNull User user) {
        return TransactionFilters2.sumSettledAndPeriodic(getExpensesThisMonth(user));
    } // getMonthOutcomes



    /** Updates the user's account lists and the latest update date. */
    public static User refreshUserAccounts(@NonNull User user) {

        // Compute the updated account lists.
        ArrayList<BankAccount> updatedBankAccounts = BankAccountOperations
                .updateBankAccountsBalances(user);
        ArrayList<Cash> updatedCashAccounts = CashOperations.getSortedCashAccounts(user);
        ArrayList<CreditCard> updatedCreditCards = CreditCardOps.expireAndUpdateCards(user);
        ArrayList<Investment> updatedInvestments = InvestmentUtils.updateInvestmentsStatus(user);

        // Store the updated account lists.
        user.setBankAccountsList(updatedBankAccounts);
        // All four lists are computed from the user before any setter runs, so each refresh helper
        // reads the lists as they were on entry. Moving a setter above a later refresh call could
        // let that call see an already refreshed list.
        user.setCashAccountList(updatedCashAccounts);
        user.setCreditCardsList(updatedCreditCards);
        user.setInvestmentsList(updatedInvestments);

        // Update the latest update date.
        user.setLatestUpdateDate(CalendarManager.currentTimeMillis());

        // The passed user is changed in place and returned. Callers holding the same reference see
        // the new lists and the new update time, which is set only after all lists are stored.
        return user;
    } // refreshUserAccounts



    /** Find an account of a user based on an account name. */
    public static MoneyAccount findMoneyAccountByName(@NonNull User user, @NonNull String accountName) {

        // Stays null when no account has the name, so callers must check for null. The loop does
        // not stop at a match, so a repeated name resolves to the last account in bank, cash,
        // credit card, investment order. For example, an investment wins over a bank account with
        // the same name. The comparison uses String.equals, so it is exact and case-sensitive.
        MoneyAccount foundAccount = null;

        // For each account of the user.
        for (MoneyAccount account : getAllMoneyAccounts(user))

            // Check whether the account has the searched name.
            if (account.getName().equals(accountName))

                // Keep the last matching account.
                foundAccount = account;

        return foundAccount;
    } // findMoneyAccountByName



    /** Find the account a transaction is linked to scanning through all user's
     * accounts. */
    public static MoneyAccount findAccountForTransaction(@NonNull User user,
            @NonNull Transaction transaction) {

        // List of the user's accounts of the transaction's type.
        ArrayList accountsList;

        // Get transaction destination type.
        String accountType = transaction.getDestinationType();

        // Check destination type.
        switch (accountType) {

            // Transaction belongs to a bank account.
            case "BankAccount":
                accountsList = user.getBankAccountsList();
                break;

            // Transaction belongs to a credit card.
            case "CreditCard":
                accountsList = user.getCreditCardsList();
                break;

            // Transaction belongs to a cash account.
            case "Cash":
                accountsList = user.getCashAccountList();
                break;

            // Transaction belongs to an investment.
            default:
                // Every destination type other than the three labels above lands here, including
                // "Investment" and any unknown value, so such a transaction is searched among the
                // investments. A null destination type throws NullPointerException at the switch
                // before any branch runs.
                accountsList = user.getInvestmentsList();

        } // switch

        // Scan through the array list and find the transaction's account.
        return AccountTotals.findAccountForTransaction(accountsList, transaction);

    } // findAccountForTransaction



    /** Find the type of account passed to the function. */
    public static String getAccountTypeName(@NonNull MoneyAccount account) {

        // Initialize string that will store the account's type.
        String accountType;

        // Check account class to determine its type.
        if (account instanceof BankAccount) accountType = "BankAccount";
        else if (account instanceof Cash) accountType = "Cash";
        else if (account instanceof CreditCard) accountType = "CreditCard";
        else accountType = "Investment";

        // These strings are the labels the switches in this class match against destination types.
        // Changing one here without changing those case labels would send the matching
        // transactions to the investment branch. Any MoneyAccount that is not a bank account, cash
        // account or credit card is reported as "Investment".
        return accountType;

    } // getAccountTypeName



    /** Update a user removing the shopping item. */
    public static User removeShoppingItem(@NonNull User user, @NonNull ShoppingItem item) {
        // List.remove(Object) drops only the first item equal to the argument and leaves the list
        // unchanged if none is equal. The user's own list is changed in place, and the same user
        // is returned.
        user.getShoppingList().remove(item);
        return user;
    } // removeShoppingItem



    /** Update a user adding the shopping item. */
    public static User addShoppingItem(@NonNull User user, @NonNull ShoppingItem item) {
        // There is no duplicate check, so adding an equal item twice leaves two entries.
        user.getShoppingList().add(item);
        return user;
    } // addShoppingItem



    /** Update a user setting the shopping item list. */
    public static User setShoppingList(@NonNull User user, @NonNull ArrayList<ShoppingItem> shoppingList) {
        user.setShoppingList(shoppingList);
        return user;
    } // setShoppingList


    
    /** Update a user adding the earn category and return with it. */
    public static User addEarnCategory(@NonNull User user, @NonNull String earnCategory) {

        // Get the earn category list of the user.
        ArrayList<String> earnCategoriesList = user.getEarnCategories();

        // Add the earn category name just before the last category of the list.
        earnCategoriesList.add(earnCategoriesList.size() - 1, earnCategory);

        // The insert index is size() - 1, so the category that was last stays last. Example: [A,
        // B, Z] plus C gives [A, B, C, Z]. On an empty list the index is -1, and ArrayList.add
        // throws IndexOutOfBoundsException. Duplicates are not checked.
        return user;

    } // addEarnCategory



    /** Update a user remove the earn category and return it. */
    public static User removeEarnCategory(@NonNull User user, @NonNull String earnCategory) {

        // Get the earn category list of the user.
        ArrayList<String> earnCategoriesList = user.getEarnCategories();

        // Remove earn category from the earn category list.
        earnCategoriesList.remove(earnCategory);

        // ArrayList.remove(Object) removes only the first equal name and does nothing when the
        // name is absent. Nothing stops the final category from being removed. After that, the
        // next add inserts before whatever is then last.
        return user;

    } // removeEarnCategory



    /** Update a user adding the expense category and return it. */
    public static User addExpenseCategory(@NonNull User user, @NonNull String expenseCategory) {

        // Get the expense category list of the user.
        ArrayList<String> expenseCategoriesList = user.getExpenseCategories();

        // Add the expense category name just before the last category of the list.
        expenseCategoriesList.add(expenseCategoriesList.size() - 1, expenseCategory);

        // Same insertion rule as for earn categories: the last expense category stays last, and an
        // empty list throws IndexOutOfBoundsException.
        return user;

    } // addExpenseCategory



    /** Update a user remove the expense category and return it. */
    public static User removeExpenseCategory(@NonNull User user, @NonNull String expenseCategory) {

        // Get the expense category list of the user.
        ArrayList<String> expenseCategoriesList = user.getExpenseCategories();

        // Remove expense category from the expense category list.
        expenseCategoriesList.remove(expenseCategory);

        // Only the first equal name is removed, and an absent name leaves the list unchanged.
        return user;

    } // removeExpenseCategory



    /** Updates the user with the new transaction. */
    public static User addAccountTransaction(@NonNull User user, @NonNull Transaction transaction) {

        // Store transaction destination type.
        String destinationType = transaction.getDestinationType();

        // Initialize list of bank accounts.
        ArrayList bankAccountsList = user.getBankAccountsList();

        // Initialize list of cash accounts.
        ArrayList cashAccountList = user.getCashAccountList();

        // Initialize list of credit cards.
        ArrayList creditCardsList = user.getCreditCardsList();

        // Initialize list of investments.
        ArrayList investmentsList = user.getInvestmentsList();

        // Check account type determined by transaction destination type.
        switch (destinationType) {

            // Transaction is done through a bank account.
            case "BankAccount":
                // The list returned by the helper is stored back through the setter. The user ends
                // up holding that list whether the helper changed the original or built a new one.
                // The raw casts are unchecked, so a list with the wrong element type would fail
                // only later, when read as a typed list.
                bankAccountsList = (ArrayList) AccountTotals.addTransaction(bankAccountsList, transaction);
                user.setBankAccountsList(bankAccountsList);
                break;

            // Transaction is done through a cash account.
            case "Cash":
                cashAccountList = (ArrayList) AccountTotals.addTransaction(cashAccountList, transaction);
                user.setCashAccountList(cashAccountList);
                break;

            // Transaction is done through a credit card.
            case "CreditCard":
                creditCardsList = (ArrayList) AccountTotals.addTransaction(creditCardsList, transaction);
                user.setCreditCardsList(creditCardsList);
                break;

            // Transaction is done through a investment.
            default:
                // Any destination type not matched above, including "Investment" and unknown
                // values, adds to the investments. A null type throws NullPointerException at the
                // switch.
                investmentsList = (ArrayList) AccountTotals.addTransaction(investmentsList, transaction);
                user.setInvestmentsList(investmentsList);
                break;

        } // switch

        return user;

    } // addAccountTransaction



    /** Updates the user with the transaction being removed without knowing the account
     * the transaction belongs to. */
    public static User removeTransaction(@NonNull User user, @NonNull Transaction transaction) {

        // Store transaction destination type.
        String destinationType = transaction.getDestinationType();

        // Get all user's bank accounts.
        ArrayList bankAccountsList = user.getBankAccountsList();

        // Get all user's cash accounts.
        ArrayList cashAccountList = user.getCashAccountList();

        // Get all user's credit cards.
        ArrayList creditCardsList = user.getCreditCardsList();

        // Get all user's investments.
        ArrayList investmentsList = user.getInvestmentsList();

        // Check account type determined by transaction destination type.
        switch (destinationType) {

            // Transaction is done through a bank account.
            case "BankAccount":
                bankAccountsList = (ArrayList) AccountTotals.removeTransaction(bankAccountsList, transaction);
                user.setBankAccountsList(bankAccountsList);
                break;

            // Transaction is done through a cash account.
            case "Cash":
                cashAccountList = (ArrayList) AccountTotals.removeTransaction(cashAccountList, transaction);
                user.setCashAccountList(cashAccountList);
                break;

            // Transaction is done through a credit card.
            case "CreditCard":
                creditCardsList = (ArrayList) AccountTotals.removeTransaction(creditCardsList, transaction);
                // The card list is stored before the linked removal. The recursive call reads
                // every list back from the user, so it already sees the card without this
                // transaction.
                user.setCreditCardsList(creditCardsList);

                // Also remove the linked bank account transaction, if there is one.
                Transaction linkedTransaction = TransactionFilters2
                        .findMatchingBankTransaction(bankAccountsList, transaction);

                // The linked transaction is removed in a fresh call through the branch for its own
                // destination type. The local bankAccountsList is not written after this point, so
                // the user keeps the bank list stored by that call. The search uses the bank list
                // as it was read on entry.
                if (linkedTransaction != null) removeTransaction(user, linkedTransaction);

                break;

            // Transaction is done through a investment.
            default:
                investmentsList = (ArrayList) AccountTotals.removeTransaction(investmentsList, transaction);
                user.setInvestmentsList(investmentsList);
                break;

        } // switch

        return user;

    } // removeTransaction



    /** Finds the account the transaction belongs to and replaces the old transaction
     * with the new one in that account. */
    public static User replaceTransaction(@NonNull User user, @NonNull Transaction oldTransaction,
            @NonNull Transaction newTransaction) {

        MoneyAccount account;
        int accountIndex;
        // The old transaction's destination type chooses the list. The new transaction goes into
        // that same account even if its own destination type names another type. A null type
        // throws NullPointerException at the switch.
        String destinationType = oldTransaction.getDestinationType();

        // Get all user's bank accounts.
        ArrayList<BankAccount> bankAccountsList = user.getBankAccountsList();

        // Get all user's cash accounts.
        ArrayList<Cash> cashAccountList = user.getCashAccountList();

        // Get all user's credit cards.
        ArrayList<CreditCard> creditCardsList = user.getCreditCardsList();

        // Get all user's investments.
        ArrayList<Investment> investmentsList = user.getInvestmentsList();

        switch (destinationType) {
            case "BankAccount":
                // The account is searched only among accounts of the old transaction's type. An
                // old transaction found under no account of that type is never looked for in the
                // other lists.
                account = AccountTotals.findAccountForTransaction(user.getBankAccountsList(),
                        oldTransaction);
                // The index is looked up before the replacement, while the found account is still
                // the element the list holds by equals. If the found account is not in the list,
                // indexOf returns -1 and the set below throws IndexOutOfBoundsException.
                accountIndex = bankAccountsList.indexOf(account);
                // The returned account replaces the old element. The cast on the next line throws
                // ClassCastException unless it is a BankAccount.
                account = AccountTotals.replaceTransaction(account, oldTransaction, newTransaction);
                bankAccountsList.set(accountIndex,
                        (BankAccount) account);
                user.setBankAccountsList(bankAccountsList);
                break;

            case "Cash":
                account = AccountTotals.findAccountForTransaction(user.getCashAccountList(),
                        oldTransaction);
                // Same index-before-replacement rule as for bank accounts. A -1 index makes the
                // set below throw.
                accountIndex = cashAccountList.indexOf(account);
                account = AccountTotals.replaceTransaction(account, oldTransaction, newTransaction);
                cashAccountList.set(accountIndex,
                        (Cash) account);
                user.setCashAccountList(cashAccountList);
                break;

            case "CreditCard":
                account = AccountTotals.findAccountForTransaction(user.getCreditCardsList(),
                        oldTransaction);
                accountIndex = creditCardsList.indexOf(account);
                account = AccountTotals.replaceTransaction(account, oldTransaction, newTransaction);
                creditCardsList.set(accountIndex,
                        (CreditCard) account);
                user.setCreditCardsList(creditCardsList);
                break;

            // As in the other switches, every type except the three labels above uses the
            // investments list.
            default:
                account = AccountTotals.findAccountForTransaction(user.getInvestmentsList(),
                        oldTransaction);
                accountIndex = investmentsList.indexOf(account);
                account = AccountTotals.replaceTransaction(account, oldTransaction, newTransaction);
                investmentsList.set(accountIndex,
                        (Investment) account);
                user.setInvestmentsList(investmentsList);
                break;

        } // switch

        return user;

    } // replaceTransaction



    /** Sorts the users by name in ascending order. */
    public static ArrayList<User> sortUsersByNameAscending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their name in an ascending order.
        Collections.sort(usersList, UserComparator.ascending(UserComparator.getComparator
                (UserComparator.NAME_SORT)));

        // Collections.sort sorts the passed list in place and returns that same list, so the
        // caller's list is reordered. The sort is stable: users that compare equal keep their
        // current relative order.
        return usersList;

    } // sortUsersByNameAscending



    /** Sorts the users by name in descending order. */
    public static ArrayList<User> sortUsersByNameDescending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their name in a descending order.
        Collections.sort(usersList, UserComparator.descending(UserComparator.getComparator
                (UserComparator.NAME_SORT)));

        // Ties keep their current order here too, because stability does not depend on the
        // comparator. The descending result is therefore not an exact mirror of the ascending one
        // when names are equal.
        return usersList;

    } // sortUsersByNameDescending



    /** Sorts the users by currency in ascending order. */
    public static ArrayList<User> sortUsersByCurrencyAscending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their currency in an ascending order.
        Collections.sort(usersList, UserComparator.ascending(UserComparator.getComparator
                (UserComparator.CURRENCY_SORT)));

        return usersList;

    } // sortUsersByCurrencyAscending



    /** Sorts the users by currency in descending order. */
    public static ArrayList<User> sortUsersByCurrencyDescending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their currency in a descending order.
        Collections.sort(usersList, UserComparator.descending(UserComparator.getComparator
                (UserComparator.CURRENCY_SORT)));

        return usersList;

    } // sortUsersByCurrencyDescending



    /** Sorts the users by country in ascending order. */
    public static ArrayList<User> sortUsersByCountryAscending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their country in an ascending order.
        Collections.sort(usersList, UserComparator.ascending(UserComparator.getComparator
                (UserComparator.COUNTRY_SORT)));

        return usersList;

    } // sortUsersByCountryAscending



    /** Sorts the users by country in descending order. */
    public static ArrayList<User> sortUsersByCountryDescending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their country in a descending order.
        Collections.sort(usersList, UserComparator.descending(UserComparator.getComparator
                (UserComparator.COUNTRY_SORT)));

        return usersList;

    } // sortUsersByCountryDescending



    /** Sorts the users by creation date in ascending order. */
    public static ArrayList<User> sortUsersByCreationDateAscending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their creation date in an ascending order.
        Collections.sort(usersList, UserComparator.ascending(UserComparator.getComparator
                (UserComparator.CREATION_DATE_SORT)));

        return usersList;

    } // sortUsersByCreationDateAscending



    /** Sorts the users by creation date in descending order. */
    public static ArrayList<User> sortUsersByCreationDateDescending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their creation date in a descending order.
        Collections.sort(usersList, UserComparator.descending(UserComparator.getComparator
                (UserComparator.CREATION_DATE_SORT)));

        return usersList;

    } // sortUsersByCreationDateDescending



    /** Sorts the users by update date in ascending order. */
    public static ArrayList<User> sortUsersByUpdateDateAscending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their update date in an ascending order.
        Collections.sort(usersList, UserComparator.ascending(UserComparator.getComparator
                (UserComparator.UPDATE_DATE_SORT)));

        return usersList;

    } // sortUsersByUpdateDateAscending



    /** Sorts the users by update date in descending order. */
    public static ArrayList<User> sortUsersByUpdateDateDescending(@NonNull ArrayList<User> usersList) {

        // Sort users list based on their update date in a descending order.
        Collections.sort(usersList, UserComparator.descending(UserComparator.getComparator
                (UserComparator.UPDATE_DATE_SORT)));

        return usersList;

    } // sortUsersByUpdateDateDescending

} // UserSummary
