/*
 * Supplies sort orders for CreditCard lists: each constant compares one field in ascending order,
 * descending flips a comparator's sign, ascending passes it through unchanged, and getComparator
 * chains constants so later ones only break ties left by earlier ones.
 */
package it.smh17.moneymanager.entity;

import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Comparator;

public enum CreditCardComparator implements Comparator<CreditCard>
{
	// instances with code
	NAME_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					// String fields compare with String.compareTo, which is case-sensitive, so
					// "Zeta" precedes "alpha"; a null name on either card throws
					// NullPointerException.
					return e1.getName().compareTo(e2.getName());
				}
			},

	INITIAL_BALANCE_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					// Double.compare ranks NaN above every number and -0.0 below 0.0.
					return Double.compare(e1.getInitialBalance(), e2.getInitialBalance());
				}
			},
	CURRENT_BALANCE_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					return Double.compare(e1.getCurrentBalance(), e2.getCurrentBalance());
				}
			},

	INTEREST_RATE_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					return Double.compare(e1.getInterestRate(), e2.getInterestRate());
				}
			},

	ANNUAL_FEES_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					return Double.compare(e1.getAnnualFees(), e2.getAnnualFees());
				}
			},

	COUNTRY_SORT
			{
			@Override
			public int compare(CreditCard e1, CreditCard e2)
			{
				return e1.getCountry().compareTo(e2.getCountry());
			}
		},

	CURRENCY_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					return e1.getCurrency().compareTo(e2.getCurrency());
				}
			},

	CARD_PROVIDER
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					return e1.getCardProvider().compareTo(e2.getCardProvider());
				}
			},

	OPENING_DATE_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					// Date fields go through CalendarManager.calendarFromMillis and the two
					// results are compared with their own compareTo.
					return CalendarManager.calendarFromMillis(e1.getOpeningDate()).compareTo(
							CalendarManager.calendarFromMillis(e2.getOpeningDate()));
				}
			},

	EXPIRATION_DATE_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					return CalendarManager.calendarFromMillis(e1.getExpirationDate()).compareTo(
							CalendarManager.calendarFromMillis(e2.getExpirationDate()));
				}
			},

	UPDATE_DATE_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					return CalendarManager.calendarFromMillis(e1.getLatestUpdateDate()).compareTo(
							CalendarManager.calendarFromMillis(e2.getLatestUpdateDate()));
				}
			},

	CREATION_DATE_SORT
			{
				@Override
				public int compare(CreditCard e1, CreditCard e2)
				{
					return CalendarManager.calendarFromMillis(e1.getCreationDate()).compareTo(
							CalendarManager.calendarFromMillis(e2.getCreationDate()));
				}
			};   // to make a comma separated list end with a semicolon

	/**
	 * Per fare l'ordinamento ascendente passo il comparatore corrispondente
	 * alla tipologia di ordinamento.
	 */

	public static Comparator<CreditCard> ascending(final Comparator<CreditCard> other)
	{
		return new Comparator<CreditCard>()
		{
			@Override
			public int compare(CreditCard o1, CreditCard o2)
			{
				// Returns other's result unchanged, giving the same order as using other directly.
				return other.compare(o1, o2);
			}
		};
	}

	/**
	 * Per fare l'ordinamento discendente passo il comparatore corrispondente
	 * alla tipologia di ordinamento.
	 */

	public static Comparator<CreditCard> descending(final Comparator<CreditCard> other)
	{
		return new Comparator<CreditCard>()
		{
			@Override
			public int compare(CreditCard o1, CreditCard o2)
			{
				// Negating swaps the order: for balances 10.0 and 5.0 Double.compare gives 1,
				// which becomes -1, so 10.0 sorts first.
				return -1 * other.compare(o1, o2); // inverto l'ordine della comparazione
			}
		};
	}

	/**
	 * Per fare l'ordinamento a piu' livelli (su piu' campi) è necessario fare
	 * un ordinamento a cascata. Ottengo per composizione un comparatore
	 * basato sugli altri.
	 */

	public static Comparator<CreditCard> getComparator(final CreditCardComparator... multipleOptions)
	{
		return new Comparator<CreditCard>()
		{
			@Override
			public int compare(CreditCard o1, CreditCard o2)
			{
				// Options are tried in argument order; e.g. with COUNTRY_SORT then NAME_SORT, two
				// cards with country "IT" tie on country and are then ordered by name.
				for(CreditCardComparator option : multipleOptions)
				{
					int result = option.compare(o1, o2);

					if(result != 0) { return result; }
				}

				// All options tied, or none were given, so the cards count as equal and a stable
				// sort such as Collections.sort keeps their original order.
				return 0;
			}
		};
	}
}
