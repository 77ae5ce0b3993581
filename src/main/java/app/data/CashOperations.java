/*
 * Static helpers that mirror the bank-account operations for a User's cash accounts. Sorts are
 * built from CashComparator keys wrapped in ascending() or descending(). Add, remove and replace
 * act on the cash account list. Totals, transaction queries and a name lookup are delegated to
 * AccountTotals. Edits read the list with getCashAccountList, change it, and store it back with
 * setCashAccountList, returning the same User; each sort reorders the caller's list and returns
 * that reference.
 */
package app.data;

import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.CashComparator;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

/**
 * Holds no state; every method is static and depends only on its arguments.
 */
public class CashOperations {
	/**
	 * Sorts in place and returns the argument. The sort is stable, so cash accounts with equal
	 * initial balances keep their earlier relative order.
	 */
	public static ArrayList<Cash> sortCashByInitialBalanceDescending(ArrayList<Cash> cash) {
		Collections.sort(cash, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator
											   .INITIAL_BALANCE_SORT)));
        return cash;

	}

	public static ArrayList<Cash> sortCashByInterestRateDescending(ArrayList<Cash> cash) {
		Collections.sort(cash, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator
											   .INTEREST_RATE_SORT)));
        return cash;
	}

	public static ArrayList<Cash> sortCashByNameDescending(ArrayList<Cash> cash) {
		Collections.sort(cash, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator
											   .NAME_SORT)));
        return cash;
	}

	public static ArrayList<Cash> sortCashByUpdateDateDescending(ArrayList<Cash> cash) {
		Collections.sort(cash, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator
											   .UPDATE_DATE_SORT)));
        return cash;

	}

	/**
	 * remove uses equals and drops only the first matching cash account. An absent account leaves
	 * the list and the User as they were.
	 */
	public static User removeCashAccount(User loggedUser, Cash cash) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		cashAccountList.remove(cash);
        loggedUser.setCashAccountList(cashAccountList);
        
        return loggedUser;
	}

	/**
	 * The new cash account takes the slot of the first element equal to selectedCash, keeping list
	 * order.
	 */
	public static User replaceCashAccount(User loggedUser, Cash selectedCash, Cash cash) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		// When selectedCash is missing, indexOf yields -1 and set throws
		// IndexOutOfBoundsException, so setCashAccountList is never reached.
		cashAccountList.set(cashAccountList.indexOf(selectedCash), cash);
        loggedUser.setCashAccountList(cashAccountList);
        
        return loggedUser;
	}

	/**
	 * Hands the user's cash list unchanged to the same AccountTotals summation used for bank
	 * accounts.
	 */
	public static double getTotalCurrentBalance(User loggedUser) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		
		return AccountTotals.sumCurrentBalances(cashAccountList);
	}

	public static double getTotalBalanceCreatedAfter(User loggedUser, GregorianCalendar date) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		
		return AccountTotals.sumBalancesCreatedAfter(cashAccountList, date);
	}

	public static double getTotalBalanceCreatedOnOrBefore(User loggedUser, GregorianCalendar date) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		
		return AccountTotals.sumBalancesCreatedOnOrBefore(cashAccountList, date);
	}

	public static double getTotalInitialBalance(User loggedUser) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		
		return AccountTotals.sumInitialBalances(cashAccountList);
	}

	/**
	 * Returns the helper's sum for the cash list; nothing here weights rates by balance.
	 */
	public static double getTotalInterestRate(User loggedUser) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		
		return AccountTotals.sumInterestRates(cashAccountList);
	}

	public static double getTotalInitialBalanceCreatedAfter(User loggedUser, GregorianCalendar date) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		
		return AccountTotals.sumInitialBalancesCreatedAfter(cashAccountList, date);
	}

	public static double getTotalInitialBalanceCreatedOnOrBefore(User loggedUser, GregorianCalendar date) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		return AccountTotals.sumInitialBalancesCreatedOnOrBefore(cashAccountList, date);
	}

	/**
	 * Expense totals come from the shared helper, fed here with cash accounts only.
	 */
	public static double getTotalExpenses(User loggedUser) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		return AccountTotals.sumExpenseTotals(cashAccountList);
	}

	/**
	 * Although it returns a list, this method applies no comparator. It passes the cash list to
	 * AccountTotals.updateAccountsBalances, the helper the bank-account code uses for its balance
	 * update, and casts the result back to a cash list.
	 */
	public static ArrayList<Cash> getSortedCashAccounts(User loggedUser) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		return (ArrayList<Cash>) AccountTotals.updateAccountsBalances(cashAccountList);
	}

	/**
	 * Appends with no duplicate check. Adding the same cash account twice leaves two equal
	 * entries, and removeCashAccount then drops only the first.
	 */
	public static User addCashAccount(User loggedUser, Cash cashAccountToAdd) {
		ArrayList<Cash> cashAccountList = loggedUser.getCashAccountList();
		cashAccountList.add(cashAccountToAdd);
        loggedUser.setCashAccountList(cashAccountList);
        
        return loggedUser;
	}
	
	/**
	 * Each transaction query below passes the user's cash accounts to the matching AccountTotals
	 * gatherer and returns its list as produced.
	 */
	public static ArrayList<Transaction> getIncomeTransactions(User user){
		return AccountTotals.getAllIncomeTransactions(user.getCashAccountList());
	}

	public static ArrayList<Transaction> getExpenseTransactions(User user) {
		return AccountTotals.getAllExpenseTransactions(user.getCashAccountList());
	}
	
	public static ArrayList<Transaction> getAllTransactions(User user) {
		return AccountTotals.getAllTransactions(user.getCashAccountList());
	}
	
	public static ArrayList<Transaction> getPendingOneTimeIncome(User user) {
		return AccountTotals.getAllPendingOneTimeIncome(user.getCashAccountList());
	}
	
	public static ArrayList<Transaction> getPendingOneTimeExpenses(User user) {
		return AccountTotals.getAllPendingOneTimeExpenses(user.getCashAccountList());
	}

	public static ArrayList<Transaction> getPendingTransactions(User user) {
		return AccountTotals.getAllPendingTransactions(user.getCashAccountList());
	}

	public static ArrayList<Transaction> getPeriodicTransactions(User user) {
		return AccountTotals.getAllPeriodicTransactions(user.getCashAccountList());
	}

	public static ArrayList<Transaction> getSettledOneTimeIncome(User user) {
		return AccountTotals.getAllSettledOneTimeIncome(user.getCashAccountList());
	}
	
	public static ArrayList<Transaction> getSettledOneTimeExpenses(User user) {
		return AccountTotals.getAllSettledOneTimeExpenses(user.getCashAccountList());
	}
	
	public static ArrayList<Transaction> getSettledTransactions(User user) {
		return AccountTotals.getAllSettledTransactions(user.getCashAccountList());
	}

	/**
	 * The cast narrows the shared lookup's result to Cash; what comes back for an unknown name is
	 * decided by AccountTotals.
	 */
	public static Cash findCashAccountByName(User user,String name) {
		return (Cash) AccountTotals.findAccountByName(user.getCashAccountList(), name);
	}

	/**
	 * Ascending sorts use the same key comparators as the descending ones, wrapped with
	 * ascending(); the argument is reordered in place and returned.
	 */
	public static ArrayList<Cash> sortCashByAnnualFeesAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.ANNUAL_FEES_SORT)));
		return loggedUserCashAccounts;
	}

	public static ArrayList<Cash> sortCashByCountryAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.COUNTRY_SORT)));
		return loggedUserCashAccounts;
	}

	public static ArrayList<Cash> sortCashByCreationDateAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.CREATION_DATE_SORT)));
		return loggedUserCashAccounts;

	}

	public static ArrayList<Cash> sortCashByCurrencyAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.CURRENCY_SORT)));
		return loggedUserCashAccounts;

	}

	public static ArrayList<Cash> sortCashByCurrentBalanceAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.CURRENT_BALANCE_SORT)));
		return loggedUserCashAccounts;
	}

	public static ArrayList<Cash> sortCashByInitialBalanceAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.INITIAL_BALANCE_SORT)));
		return loggedUserCashAccounts;

	}

	public static ArrayList<Cash> sortCashByInterestRateAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.INTEREST_RATE_SORT)));
		return loggedUserCashAccounts;
	}

	public static ArrayList<Cash> sortCashByNameAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.NAME_SORT)));
		return loggedUserCashAccounts;
	}

	public static ArrayList<Cash> sortCashByUpdateDateAscending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.ascending(CashComparator
								.getComparator(CashComparator.UPDATE_DATE_SORT)));
		return loggedUserCashAccounts;
	}

	/**
	 * The remaining descending sorts follow the same pattern as those at the top of the class.
	 */
	public static ArrayList<Cash> sortCashByAnnualFeesDescending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator.ANNUAL_FEES_SORT)));
		return loggedUserCashAccounts;

	}

	public static ArrayList<Cash> sortCashByCountryDescending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator.COUNTRY_SORT)));
		return loggedUserCashAccounts;
	}

	public static ArrayList<Cash> sortCashByCreationDateDescending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator.CREATION_DATE_SORT)));
		return loggedUserCashAccounts;
	}

	public static ArrayList<Cash> sortCashByCurrencyDescending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator.CURRENCY_SORT)));
		return loggedUserCashAccounts;
	}

	/**
	 * Stability allows layered sorting. For example, after sorting by name ascending and then
	 * calling this, accounts with equal balances stay in name order.
	 */
	public static ArrayList<Cash> sortCashByCurrentBalanceDescending(ArrayList<Cash> loggedUserCashAccounts) {
		Collections.sort(loggedUserCashAccounts, CashComparator
					.descending(CashComparator
								.getComparator(CashComparator.CURRENT_BALANCE_SORT)));
		return loggedUserCashAccounts;
	}
}
