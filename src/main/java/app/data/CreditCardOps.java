/*
 * Static helpers over a user's credit card list: in-place sorts built from CreditCardComparator
 * keys, add/remove/replace edits written back to the user, prepaid and non-prepaid filters,
 * balance totals, and transaction queries handed to AccountTotals. The periodic refresh runs as
 * expireAndUpdateCards, which flags cards whose expiration date has passed and then calls
 * updateCardBalances. That pass stamps each card's update time and folds transaction updates and
 * prorated annual fees into each unexpired card's balance. Most methods read the list through
 * user.getCreditCardsList(), so they see whatever state the last edit or refresh left there.
 */
package app.data;

import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.CreditCardComparator;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

public class CreditCardOps {

	/**
	 * Collections.sort reorders the given list in place and is stable, so cards with equal keys
	 * keep their earlier relative order; the returned list is the argument itself, not a copy.
	 */
	public static ArrayList<CreditCard> sortByUpdateDateAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.UPDATE_DATE_SORT)));
		return creditCardsList;
	}

	/**
	 * Every descending sorter pairs the same key comparator used by its ascending twin with the
	 * descending wrapper instead of the ascending one.
	 */
	public static ArrayList<CreditCard> sortByAnnualFeesDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.ANNUAL_FEES_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByProviderDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.CARD_PROVIDER)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByCountryDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.COUNTRY_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByCreationDateDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.CREATION_DATE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByCurrencyDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.CURRENCY_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByCurrentBalanceDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.CURRENT_BALANCE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByExpirationDateDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.EXPIRATION_DATE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByInitialBalanceDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.INITIAL_BALANCE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByInterestRateDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.INTEREST_RATE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByNameDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.NAME_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByOpeningDateDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.OPENING_DATE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByUpdateDateDescending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.descending(CreditCardComparator.getComparator
				(CreditCardComparator.UPDATE_DATE_SORT)));
		return creditCardsList;
	}

	/**
	 * List.remove(Object) drops only the first element equal to the card, and leaves the list
	 * unchanged if none matches; writing the list back through the setter makes the change hold
	 * whether or not the getter returns the user's own list.
	 */
	public static User removeCreditCard(User user, CreditCard creditCard) {
		ArrayList<CreditCard> list = user.getCreditCardsList();
		list.remove(creditCard);
		user.setCreditCardsList(list);
		return user;
	}

	/**
	 * If the old card is not in the list, indexOf gives -1 and set(-1, ...) throws
	 * IndexOutOfBoundsException; with duplicates, only the first equal entry is replaced.
	 */
	public static User replaceCreditCard(User user, CreditCard creditCard, CreditCard newCreditCard) {
		ArrayList<CreditCard> list = user.getCreditCardsList();
		int index = list.indexOf(creditCard);
		list.set(index, newCreditCard);
		user.setCreditCardsList(list);
		return user;
	}

	/**
	 * Builds a fresh list in the original order, leaving the input untouched; it is the exact
	 * complement of getPrepaidCards.
	 */
	public static ArrayList<CreditCard> getNonPrepaidCards(ArrayList<CreditCard> creditCardsList) {
		ArrayList<CreditCard> cards = new ArrayList<CreditCard>();
		for (CreditCard card : creditCardsList) {
			if (!card.isPrepaidCard()) {
				cards.add(card);
			}
		}
		return cards;
	}

	/**
	 * The prepaid totals below all filter with getPrepaidCards first, so non-prepaid cards never
	 * reach the AccountTotals sums.
	 */
	public static double getPrepaidTotal(User user) {
		return AccountTotals.sumCurrentBalances(getPrepaidCards(user.getCreditCardsList()));
	}

	public static double getPrepaidBalanceCreatedAfter(User user, GregorianCalendar date) {
		return AccountTotals.sumBalancesCreatedAfter(getPrepaidCards(user.getCreditCardsList()), date);
	}

	public static double getPrepaidBalanceCreatedOnOrBefore(User user, GregorianCalendar date) {
		return AccountTotals.sumBalancesCreatedOnOrBefore(getPrepaidCards(user.getCreditCardsList()), date);
	}

	/**
	 * Sums computeCardBalance over every card, prepaid or not and expired or not; an empty list
	 * yields 0.0.
	 */
	public static double getTotalBalance(User user) {
		double total = 0.00;
		for (CreditCard creditCard : user.getCreditCardsList()) {
			total = total + computeCardBalance(creditCard);
		}
		return total;
	}

	public static double getPrepaidInitialBalance(User user) {
		return AccountTotals.sumInitialBalances(getPrepaidCards(user.getCreditCardsList()));
	}

	public static double getPrepaidInitialBalanceCreatedAfter(User user, GregorianCalendar date) {
		return AccountTotals.sumInitialBalancesCreatedAfter(getPrepaidCards(user.getCreditCardsList()), date);
	}

	public static double getPrepaidInitialBalanceCreatedOnOrBefore(User user, GregorianCalendar date) {
		return AccountTotals.sumInitialBalancesCreatedOnOrBefore(getPrepaidCards(user.getCreditCardsList()), date);
	}

	/**
	 * Same walk as getTotalBalance but over computeCardCreditBalance, so it totals the settled
	 * one-time expense side instead of income.
	 */
	public static double getTotalCreditBalance(User user) {
		double total = 0.00;
		for (CreditCard creditCard : user.getCreditCardsList()) {
			total = total + computeCardCreditBalance(creditCard);
		}
		return total;
	}

	/**
	 * Refreshes cards in place and then hands the whole list to
	 * AccountTotals.updateAccountsBalances, whose result is cast back and returned.
	 */
	public static ArrayList<CreditCard> updateCardBalances(User user) {
		ArrayList<CreditCard> creditCards = user.getCreditCardsList();
		for (int i = 0; i < creditCards.size(); i++) {
			CreditCard card = creditCards.get(i);
			// The elapsed minutes must be read before the next line overwrites the timestamp;
			// reversed, count would be about zero and no fees would be charged.
			int count = CalendarManager.minutesSinceNow((GregorianCalendar)
					(CalendarManager.calendarFromMillis(card.getLatestUpdateDate())));
			// The timestamp advances for expired cards too, so their elapsed time resets on every
			// pass even though their balances are left alone.
			card.setLatestUpdateDate(CalendarManager.currentTimeMillis());
			if (!card.isExpired()) {
				// The returned array carries the balance change at index 0 and the replacement
				// transaction list at index 1; values of another type make the casts throw
				// ClassCastException.
				Object[] update = AccountTotals.applyTransactionUpdates(card);
				card.setTransactions((ArrayList<Transaction>) (update[1]));
				double startingBalance = card.getCurrentBalance();
				startingBalance = startingBalance + (double) (update[0]);
				double cardFees = card.getAnnualFees();
				if (cardFees > 0) {
					// Annual fees are prorated over the elapsed minutes. For example, annual fees
					// of 525.6 and a count of 30 take 0.03 off the balance. Zero or negative fees
					// leave the balance alone.
					startingBalance = startingBalance - (cardFees * count) / (365. * 24 * 60);
				}
				card.setCurrentBalance(startingBalance);
				// Writes back the same card object that was changed above, keeping index i
				// pointing at it.
				creditCards.set(i, card);
			}
		}
		return (ArrayList<CreditCard>) AccountTotals.updateAccountsBalances(creditCards);
	}

	/**
	 * An expiration date of 0 means none is set, and cards already flagged are skipped; a card
	 * whose date passed yesterday is flagged here and so gets no balance update in the refresh
	 * that follows.
	 */
	public static ArrayList<CreditCard> expireAndUpdateCards(User user) {
		for (CreditCard creditCard : user.getCreditCardsList()) {
			long date = creditCard.getExpirationDate();
			if (date != 0) {
				if (!creditCard.isExpired()) {
					if (CalendarManager.isPast((GregorianCalendar) (CalendarManager.calendarFromMillis(date)))) {
						creditCard.setExpired(true);
					}
				}
			}
		}
		return updateCardBalances(user);
	}

	/**
	 * Appends without checking for an equal card already present; a duplicate then makes remove
	 * and replace act only on the first match.
	 */
	public static User addCreditCard(User user, CreditCard creditCard) {
		ArrayList<CreditCard> list = user.getCreditCardsList();
		list.add(creditCard);
		user.setCreditCardsList(list);
		return user;
	}

	/**
	 * These transaction queries all pass the user's full card list, prepaid and expired cards
	 * included, to the matching AccountTotals collector.
	 */
	public static ArrayList<Transaction> getIncomeTransactions(User user) {
		return AccountTotals.getAllIncomeTransactions(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getExpenseTransactions(User user) {
		return AccountTotals.getAllExpenseTransactions(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getAllTransactions(User user) {
		return AccountTotals.getAllTransactions(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getPendingOneTimeIncome(User user) {
		return AccountTotals.getAllPendingOneTimeIncome(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getPendingOneTimeExpenses(User user) {
		return AccountTotals.getAllPendingOneTimeExpenses(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getPendingTransactions(User user) {
		return AccountTotals.getAllPendingTransactions(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getPeriodicTransactions(User user) {
		return AccountTotals.getAllPeriodicTransactions(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getSettledOneTimeIncome(User user) {
		return AccountTotals.getAllSettledOneTimeIncome(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getSettledOneTimeExpenses(User user) {
		return AccountTotals.getAllSettledOneTimeExpenses(user.getCreditCardsList());
	}

	public static ArrayList<Transaction> getSettledTransactions(User user) {
		return AccountTotals.getAllSettledTransactions(user.getCreditCardsList());
	}
	
	/**
	 * Only settled one-time income enters the sum; prepaid cards total it with sumAllProcessed,
	 * all others with sumWithPeriodicCounters.
	 */
	public static double computeCardBalance(CreditCard creditCard) {		
		boolean isPrepaidCard = creditCard.isPrepaidCard();
		ArrayList<Transaction> transactions = TransactionFilter.settledOneTimeIncome(creditCard.getTransactions());

		if (isPrepaidCard) {
			return TransactionFilters2.sumAllProcessed(transactions);
		} else {
			return TransactionFilters2.sumWithPeriodicCounters(transactions);
		}
	}

    /**
     * Mirrors computeCardBalance but filters settled single expenses through TransactionFilters
     * rather than TransactionFilter before the same prepaid split.
     */
    public static double computeCardCreditBalance(CreditCard creditCard) {
		boolean isPrepaidCard = creditCard.isPrepaidCard();
		ArrayList<Transaction> transactions = TransactionFilters.filterSettledSingleExpenses(creditCard.getTransactions());

		if (isPrepaidCard) {
			return TransactionFilters2.sumAllProcessed(transactions);
		} else {
			return TransactionFilters2.sumWithPeriodicCounters(transactions);
		}
	}

	/**
	 * Builds a new list of just the prepaid cards, in their original order; the input list is not
	 * changed.
	 */
	public static ArrayList<CreditCard> getPrepaidCards(ArrayList<CreditCard> creditCardsList) {
		ArrayList<CreditCard> cards = new ArrayList<CreditCard>();
		for (CreditCard card : creditCardsList) {
			if(card.isPrepaidCard()) {
				cards.add(card);
			}
		}
		return cards;
	}
	
	/**
	 * The lookup result is cast to CreditCard; a null result passes the cast unchanged, while any
	 * other account type would throw ClassCastException.
	 */
	public static CreditCard findCreditCardByName(User user, String name) {
		return (CreditCard) AccountTotals.findAccountByName(user.getCreditCardsList(), name);
	}

	/**
	 * The ascending sorters below match the descending ones above, key for key, and likewise sort
	 * in place and return the same list.
	 */
	public static ArrayList<CreditCard> sortByAnnualFeesAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.ANNUAL_FEES_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByProviderAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.CARD_PROVIDER)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByCountryAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.COUNTRY_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByCreationDateAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.CREATION_DATE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByCurrencyAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.CURRENCY_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByCurrentBalanceAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.CURRENT_BALANCE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByExpirationDateAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.EXPIRATION_DATE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByInitialBalanceAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.INITIAL_BALANCE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByInterestRateAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.INTEREST_RATE_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByNameAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.NAME_SORT)));
		return creditCardsList;
	}

	public static ArrayList<CreditCard> sortByOpeningDateAscending(ArrayList<CreditCard> creditCardsList) {
		Collections.sort(creditCardsList, CreditCardComparator.ascending(CreditCardComparator.getComparator
				(CreditCardComparator.OPENING_DATE_SORT)));
		return creditCardsList;
	}
}
