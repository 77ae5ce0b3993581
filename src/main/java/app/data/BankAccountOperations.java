/*
 * Static helpers that act on a User's bank accounts. Sorts pick a key comparator from
 * BankAccountComparator, wrap it with ascending() or descending(), and pass it to
 * Collections.sort, returning the same list they were given. Add, remove and replace read the list
 * through getBankAccountsList, change it, store it back with setBankAccountsList, and return the
 * same User. Totals, transaction queries and the name lookup fetch the list and hand it to
 * AccountTotals. CashOperations calls those same AccountTotals helpers with cash accounts.
 */
package app.data;

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.BankAccountComparator;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

/**
 * Holds no state: every method is static and works only on its arguments, so calls can be made in
 * any order.
 */
public class BankAccountOperations {
	/**
	 * Sorts the passed list in place and returns that same reference, so the caller's list is
	 * reordered too. Collections.sort is stable, so accounts whose keys compare equal keep their
	 * earlier relative order even under the reversed comparator.
	 */
	public static ArrayList<BankAccount> sortByCurrentBalanceDescending(ArrayList<BankAccount> bankAccounts) {
		Collections.sort(bankAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator
											   .CURRENT_BALANCE_SORT)));
		return bankAccounts;
	}
	
	/**
	 * Same in-place pattern keyed on INITIAL_BALANCE_SORT; an empty or one-element list comes back
	 * as it was.
	 */
	public static ArrayList<BankAccount> sortByInitialBalanceDescending(ArrayList<BankAccount> bankAccounts) {
		Collections.sort(bankAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator
											   .INITIAL_BALANCE_SORT)));
		return bankAccounts;
		
	}
	
	public static ArrayList<BankAccount> sortByInterestRateDescending(ArrayList<BankAccount> bankAccounts) {
		Collections.sort(bankAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator
											   .INTEREST_RATE_SORT)));
		return bankAccounts;
		
	}
	
	public static ArrayList<BankAccount> sortByNameDescending(ArrayList<BankAccount> bankAccounts) {
		Collections.sort(bankAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator
											   .NAME_SORT)));
		return bankAccounts;
		
	}
	
	/**
	 * OPENING_DATE_SORT is a separate key from CREATION_DATE_SORT used further down, so the two
	 * date sorts are not interchangeable.
	 */
	public static ArrayList<BankAccount> sortByOpeningDateDescending(ArrayList<BankAccount> bankAccounts) {
		Collections.sort(bankAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator
											   .OPENING_DATE_SORT)));
		return bankAccounts;
		
	}
	
	public static ArrayList<BankAccount> sortByUpdateDateDescending(ArrayList<BankAccount> bankAccounts) {
		Collections.sort(bankAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator
											   .UPDATE_DATE_SORT)));
		return bankAccounts;
		
	}

	/**
	 * Builds a new list and leaves the user's credit card list untouched. The result keeps the
	 * order of the user's list and is empty when nothing matches.
	 */
	public static ArrayList<CreditCard> getCreditCardsLinkedTo(User loggedUser, BankAccount bankAccount) {
		ArrayList<CreditCard> creditCardsList = loggedUser.getCreditCardsList();
        ArrayList<CreditCard> creditCardsLinkedToBankAccount = new ArrayList<>();

        for (CreditCard creditCard : creditCardsList) {
            // The link is matched by name, not by object: a card is kept when its linked-account
            // value equals this account's name. Two accounts sharing a name would both be given
            // the same cards.
            if (creditCard.getLinkedBankAccount().equals(bankAccount.getName())) {
                creditCardsLinkedToBankAccount.add(creditCard);
            }
        }
        
        return creditCardsLinkedToBankAccount;
		
	}

	/**
	 * List.remove(Object) uses equals and drops only the first match. When the account is absent,
	 * the list is left as it was and the User is returned unchanged.
	 */
	public static User removeBankAccount(User loggedUser, BankAccount bankAccount) {
		ArrayList<BankAccount> bankAccountsListToRemove = loggedUser.getBankAccountsList();
        bankAccountsListToRemove.remove(bankAccount);
        // Storing the list back through the setter means the User holds the edited list whether or
        // not the getter handed out its own list.
        loggedUser.setBankAccountsList(bankAccountsListToRemove);
        
        return loggedUser;
		
	}

	/**
	 * Keeps the replaced account's position: the new account takes the index of the first element
	 * equal to selectedBankAccount.
	 */
	public static User replaceBankAccount(User loggedUser, BankAccount selectedBankAccount,
			BankAccount bankAccount) {
		ArrayList<BankAccount> bankAccountstoBereplaced = loggedUser.getBankAccountsList();
		
		// If selectedBankAccount is not in the list, indexOf gives -1 and set throws
		// IndexOutOfBoundsException. The setter below then never runs.
		bankAccountstoBereplaced.set(bankAccountstoBereplaced.indexOf(selectedBankAccount), bankAccount);
        loggedUser.setBankAccountsList(bankAccountstoBereplaced);
        
        return loggedUser;
		
	}

	/**
	 * Delegates the summation to AccountTotals, which receives the user's list as is; nothing is
	 * filtered or copied here.
	 */
	public static double getTotalCurrentBalance(User loggedUser) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		
		return AccountTotals.sumCurrentBalances(bankAccountsList);
		
	}

	/**
	 * Pairs with getTotalBalanceCreatedOnOrBefore below, which passes the same list and date to
	 * the matching on-or-before helper.
	 */
	public static double getTotalBalanceCreatedAfter(User loggedUser, GregorianCalendar date) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		
		return AccountTotals.sumBalancesCreatedAfter(bankAccountsList, date);
		
	}

	public static double getTotalBalanceCreatedOnOrBefore(User loggedUser, GregorianCalendar date) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		
		return AccountTotals.sumBalancesCreatedOnOrBefore(bankAccountsList, date);
		
	}

	public static double getTotalInitialBalance(User loggedUser) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		
		return AccountTotals.sumInitialBalances(bankAccountsList);
		
	}

	/**
	 * Returns whatever AccountTotals.sumInterestRates produces for the list; no weighting by
	 * balance happens in this method.
	 */
	public static double getTotalInterestRate(User loggedUser) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		
		return AccountTotals.sumInterestRates(bankAccountsList);
	}

	public static double getTotalInitialBalanceCreatedAfter(User loggedUser, GregorianCalendar date) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		
		return AccountTotals.sumInitialBalancesCreatedAfter(bankAccountsList, date);
	}

	public static double getTotalInitialBalanceCreatedOnOrBefore(User loggedUser, GregorianCalendar date) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		return AccountTotals.sumInitialBalancesCreatedOnOrBefore(bankAccountsList, date);
	}

	/**
	 * Expense totals come from the same shared helper the cash code uses, fed here with bank
	 * accounts only.
	 */
	public static double getTotalExpenses(User loggedUser) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		return AccountTotals.sumExpenseTotals(bankAccountsList);
	}

	/**
	 * The balance-update helper is shared with CashOperations, so its result is cast back to the
	 * bank-account list type before returning.
	 */
	public static ArrayList<BankAccount> updateBankAccountsBalances(User loggedUser) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		return (ArrayList<BankAccount>) AccountTotals.updateAccountsBalances(bankAccountsList);
		
	}

	/**
	 * Appends to the end with no duplicate check. Adding an account already present leaves two
	 * equal entries, and removeBankAccount later drops only the first.
	 */
	public static User addBankAccount(User loggedUser, BankAccount accountToAdd) {
		ArrayList<BankAccount> bankAccountsList = loggedUser.getBankAccountsList();
		bankAccountsList.add(accountToAdd);
        loggedUser.setBankAccountsList(bankAccountsList);
        
        return loggedUser;
		
	}

	/**
	 * Each transaction query below hands the user's bank accounts to the matching AccountTotals
	 * gatherer and returns its list directly.
	 */
	public static ArrayList<Transaction> getIncomeTransactions(User user){
		return AccountTotals.getAllIncomeTransactions(user.getBankAccountsList());
	}

	public static ArrayList<Transaction> getExpenseTransactions(User user) {
		return AccountTotals.getAllExpenseTransactions(user.getBankAccountsList());
	}
	
	public static ArrayList<Transaction> getAllTransactions(User user) {
		return AccountTotals.getAllTransactions(user.getBankAccountsList());
	}
	
	public static ArrayList<Transaction> getPendingOneTimeIncome(User user) {
		return AccountTotals.getAllPendingOneTimeIncome(user.getBankAccountsList());
	}
	
	public static ArrayList<Transaction> getPendingOneTimeExpenses(User user) {
		return AccountTotals.getAllPendingOneTimeExpenses(user.getBankAccountsList());
	}

	public static ArrayList<Transaction> getPendingTransactions(User user) {
		return AccountTotals.getAllPendingTransactions(user.getBankAccountsList());
	}

	public static ArrayList<Transaction> getPeriodicTransactions(User user) {
		return AccountTotals.getAllPeriodicTransactions(user.getBankAccountsList());
	}

	public static ArrayList<Transaction> getSettledOneTimeIncome(User user) {
		return AccountTotals.getAllSettledOneTimeIncome(user.getBankAccountsList());
	}
	
	public static ArrayList<Transaction> getSettledOneTimeExpenses(User user) {
		return AccountTotals.getAllSettledOneTimeExpenses(user.getBankAccountsList());
	}
	
	public static ArrayList<Transaction> getSettledTransactions(User user) {
		return AccountTotals.getAllSettledTransactions(user.getBankAccountsList());
	}

	/**
	 * The result is cast back from the shared helper's return type; what comes back when no
	 * account has the name is decided by AccountTotals.
	 */
	public static BankAccount findBankAccountByName(User user, String name) {
		return (BankAccount) AccountTotals.findAccountByName(user.getBankAccountsList(), name);
	}

	/**
	 * The ascending sorts mirror the descending ones, wrapping the same key comparator with
	 * ascending() instead. The parameter is sorted in place and returned.
	 */
	public static ArrayList<BankAccount> sortByAnnualFeesAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.ANNUAL_FEES_SORT)));
		return loggedUserRealAccounts;
	}

	public static ArrayList<BankAccount> sortByCountryAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.COUNTRY_SORT)));
		return loggedUserRealAccounts;
	}

	/**
	 * CREATION_DATE_SORT is its own key, distinct from OPENING_DATE_SORT below.
	 */
	public static ArrayList<BankAccount> sortByCreationDateAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.CREATION_DATE_SORT)));
		return loggedUserRealAccounts;

	}

	public static ArrayList<BankAccount> sortByCurrencyAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.CURRENCY_SORT)));
		return loggedUserRealAccounts;

	}

	public static ArrayList<BankAccount> sortByCurrentBalanceAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.CURRENT_BALANCE_SORT)));
		return loggedUserRealAccounts;
	}

	public static ArrayList<BankAccount> sortByInitialBalanceAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.INITIAL_BALANCE_SORT)));
		return loggedUserRealAccounts;

	}

	public static ArrayList<BankAccount> sortByInterestRateAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.INTEREST_RATE_SORT)));
		return loggedUserRealAccounts;
	}

	public static ArrayList<BankAccount> sortByNameAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.NAME_SORT)));
		return loggedUserRealAccounts;
	}

	public static ArrayList<BankAccount> sortByOpeningDateAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.OPENING_DATE_SORT)));
		return loggedUserRealAccounts;
	}

	public static ArrayList<BankAccount> sortByUpdateDateAscending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.ascending(BankAccountComparator
								.getComparator(BankAccountComparator.UPDATE_DATE_SORT)));
		return loggedUserRealAccounts;
	}

	/**
	 * Descending counterparts for the keys not covered near the top of the class, built the same
	 * way.
	 */
	public static ArrayList<BankAccount> sortByAnnualFeesDescending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator.ANNUAL_FEES_SORT)));
		return loggedUserRealAccounts;

	}

	public static ArrayList<BankAccount> sortByCountryDescending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator.COUNTRY_SORT)));
		return loggedUserRealAccounts;
	}

	public static ArrayList<BankAccount> sortByCreationDateDescending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator.CREATION_DATE_SORT)));
		return loggedUserRealAccounts;
	}

	public static ArrayList<BankAccount> sortByCurrencyDescending(ArrayList<BankAccount> loggedUserRealAccounts) {
		Collections.sort(loggedUserRealAccounts, BankAccountComparator
					.descending(BankAccountComparator
								.getComparator(BankAccountComparator.CURRENCY_SORT)));
		return loggedUserRealAccounts;
	}

}
