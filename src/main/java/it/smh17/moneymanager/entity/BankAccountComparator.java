/*
 * Supplies one comparator per sortable BankAccount field, each ordering ascending by that field.
 * Static helpers can reverse a comparator or chain several into a tie-breaking sequence.
 * getComparator tries its options left to right, so the first option that differs decides the
 * order.
 */
package it.smh17.moneymanager.entity;

import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Comparator;

public enum BankAccountComparator implements Comparator<BankAccount>
{
	/**
	 * The name, country and currency orders use String.compareTo, which sorts by char code; for
	 * example, 'Z' (90) sorts before 'a' (97). A null value in that field throws
	 * NullPointerException.
	 */
	NAME_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return a.getName().compareTo(b.getName()); }
			},
	INITIAL_BALANCE_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return Double.compare(a.getInitialBalance(), b.getInitialBalance()); }
			},
	CURRENT_BALANCE_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return Double.compare(a.getCurrentBalance(), b.getCurrentBalance()); }
			},
	INTEREST_RATE_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return Double.compare(a.getInterestRate(), b.getInterestRate()); }
			},
	ANNUAL_FEES_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return Double.compare(a.getAnnualFees(), b.getAnnualFees()); }
			},
	COUNTRY_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return a.getCountry().compareTo(b.getCountry()); }
			},
	CURRENCY_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return a.getCurrency().compareTo(b.getCurrency()); }
			},
	/**
	 * The date orders turn each long into a Calendar through CalendarManager and compare those
	 * Calendars.
	 */
	OPENING_DATE_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return CalendarManager.calendarFromMillis(a.getOpeningDate()).compareTo(CalendarManager.calendarFromMillis(b.getOpeningDate())); }
			},
	UPDATE_DATE_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return CalendarManager.calendarFromMillis(a.getLatestUpdateDate()).compareTo(CalendarManager.calendarFromMillis(b.getLatestUpdateDate())); }
			},
	CREATION_DATE_SORT
			{
				public int compare(BankAccount a, BankAccount b)
				{ return CalendarManager.calendarFromMillis(a.getCreationDate()).compareTo(CalendarManager.calendarFromMillis(b.getCreationDate())); }
			};

	//Metodi statici che ritornano un Comparator.
	public static Comparator<BankAccount> ascending (final Comparator<BankAccount> other)
	{
		// Passes the wrapped result through unchanged.
		return new Comparator<BankAccount>()
		{ public int compare(BankAccount o1, BankAccount o2) { return other.compare(o1, o2); } };
	}

	public static Comparator<BankAccount> descending (final Comparator<BankAccount> other)
	{
		// Negates the wrapped result: if other returns 3 for (a, b), this returns -3, which
		// reverses the order.
		return new Comparator<BankAccount>()
		{ public int compare(BankAccount o1, BankAccount o2) { return -1 * other.compare(o1, o2); } };
	}

	public static Comparator<BankAccount> getComparator(final BankAccountComparator... multipleOptions)
	{
		// With NAME_SORT then CURRENT_BALANCE_SORT, accounts with different names are ordered by
		// name. Two with the same name fall through to balance, and the comparator returns 0 only
		// if both fields match. With no options every pair compares as 0.
		return new Comparator<BankAccount>()
		{
			public int compare(BankAccount a, BankAccount b)
			{
				//noinspection ForLoopReplaceableByForEach
				for (int i=0; i<multipleOptions.length; i++)
				{
					int result = multipleOptions[i].compare(a, b);

					if(result != 0) return result;
				}
				return 0;
			}
		};
	}
}
