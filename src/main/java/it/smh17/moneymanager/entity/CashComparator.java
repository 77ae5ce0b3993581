package it.smh17.moneymanager.entity;

import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Comparator;

/**
 * Each constant orders Cash by one field. Pass several to getComparator to sort on more than one
 * key.
 */
public enum CashComparator implements Comparator<Cash>
{
	// instances with code
	NAME_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					// String.compareTo throws NullPointerException if either name is null, so
					// every Cash being sorted needs a name.
					return e1.getName().compareTo(e2.getName());
				}
			},

	INITIAL_BALANCE_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					// Double.compare gives a total order: NaN sorts above every number and -0.0
					// sorts below 0.0. A plain < or - would not.
					return Double.compare(e1.getInitialBalance(), e2.getInitialBalance());
				}
			},

	CURRENT_BALANCE_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					return Double.compare(e1.getCurrentBalance(), e2.getCurrentBalance());
				}
			},

	INTEREST_RATE_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					return Double.compare(e1.getInterestRate(), e2.getInterestRate());
				}
			},

	ANNUAL_FEES_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					return Double.compare(e1.getAnnualFees(), e2.getAnnualFees());
				}
			},

	COUNTRY_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					return e1.getCountry().compareTo(e2.getCountry());
				}
			},

	CURRENCY_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					return e1.getCurrency().compareTo(e2.getCurrency());
				}
			},

	UPDATE_DATE_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					// Dates are stored as epoch milliseconds and compared through the Calendars
					// that CalendarManager builds from them.
					return CalendarManager.calendarFromMillis(e1.getLatestUpdateDate()).compareTo(
							CalendarManager.calendarFromMillis(e2.getLatestUpdateDate()));
				}
			},

	CREATION_DATE_SORT
			{
				@Override
				public int compare(Cash e1, Cash e2)
				{
					return CalendarManager.calendarFromMillis(e1.getCreationDate()).compareTo(
							CalendarManager.calendarFromMillis(e2.getCreationDate()));
				}
			};   // to make a comma separated list end with a semicolon

	/**
	 * Per fare l'ordinamento ascendente passo il comparatore corrispondente
	 * alla tipologia di ordinamento.
	 */

	public static Comparator<Cash> ascending(final Comparator<Cash> other)
	{
		return new Comparator<Cash>()
		{
			@Override
			public int compare(Cash o1, Cash o2)
			{
				return other.compare(o1, o2);
			}
		};
	}

	/**
	 * Per fare l'ordinamento discendente passo il comparatore corrispondente
	 * alla tipologia di ordinamento.
	 */

	public static Comparator<Cash> descending(final Comparator<Cash> other)
	{
		return new Comparator<Cash>()
		{
			@Override
			public int compare(Cash o1, Cash o2)
			{
				// Negating the result reverses the order, and ties still return 0.
				return -1 * other.compare(o1, o2); // inverto l'ordine della comparazione
			}
		};
	}

	/**
	 * Per fare l'ordinamento a piu' livelli (su piu' campi) è necessario fare
	 * un ordinamento a cascata. Ottengo per composizione un comparatore
	 * basato sugli altri.
	 */

	public static Comparator<Cash> getComparator(final CashComparator... multipleOptions)
	{
		return new Comparator<Cash>()
		{
			@Override
			public int compare(Cash o1, Cash o2)
			{
				// The first option that returns non-zero decides. With (COUNTRY_SORT, NAME_SORT),
				// names break ties only within the same country. With no options, every pair
				// compares equal.
				for(CashComparator option : multipleOptions)
				{
					int result = option.compare(o1, o2);

					if(result != 0) { return result; }
				}

				return 0;
			}
		};
	}
}
