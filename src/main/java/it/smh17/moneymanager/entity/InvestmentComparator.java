/*
 * Supplies ready-made orderings for Investment, one enum constant per field, plus static helpers
 * that wrap or chain any Comparator. Text fields use String.compareTo, so they sort by character
 * value, case-sensitively, and throw on null. Number fields use Double.compare. Date fields are
 * turned into calendars by CalendarManager.calendarFromMillis and compared in that form. Because
 * the helpers accept any Comparator they nest, for example descending(getComparator(COUNTRY_SORT,
 * NAME_SORT)).
 */
package it.smh17.moneymanager.entity;

import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Comparator;

public enum InvestmentComparator implements Comparator<Investment> {

	NAME_SORT {
		public int compare(Investment o1, Investment o2) {
			return o1.getName().compareTo(o2.getName());
		}
	},

	INITIAL_BALANCE_SORT {
		public int compare(Investment o1, Investment o2) {
			return Double.compare(o1.getInitialBalance(), o2.getInitialBalance());
		}
	},

	CURRENT_BALANCE_SORT {
		public int compare(Investment o1, Investment o2) {
			return Double.compare(o1.getCurrentBalance(), o2.getCurrentBalance());
		}
	},

	INTEREST_RATE_SORT {
		public int compare(Investment o1, Investment o2) {
			return Double.compare(o1.getInterestRate(), o2.getInterestRate());
		}
	},

	ANNUAL_FEES_SORT {
		public int compare(Investment o1, Investment o2) {
			return Double.compare(o1.getAnnualFees(), o2.getAnnualFees());
		}
	},

	COUNTRY_SORT {
		public int compare(Investment o1, Investment o2) {
			return o1.getCountry().compareTo(o2.getCountry());
		}
	},

	CURRENCY_SORT {
		public int compare(Investment o1, Investment o2) {
			return o1.getCurrency().compareTo(o2.getCurrency());
		}
	},

	EXPIRATION_DATE_SORT {
		public int compare(Investment o1, Investment o2) {
			// Builds two calendars on every comparison, so each comparison of a sort pays for both
			// conversions.
			return CalendarManager.calendarFromMillis(o1.getExpirationDate()).compareTo(CalendarManager.calendarFromMillis(o2.getExpirationDate()));
		}
	},

	OPENING_DATE_SORT {
		public int compare(Investment o1, Investment o2) {
			return CalendarManager.calendarFromMillis(o1.getOpeningDate()).compareTo(CalendarManager.calendarFromMillis(o2.getOpeningDate()));
		}
	},

	UPDATE_DATE_SORT {
		public int compare(Investment o1, Investment o2) {
			return CalendarManager.calendarFromMillis(o1.getLatestUpdateDate()).compareTo(CalendarManager.calendarFromMillis(o2.getLatestUpdateDate()));
		}
	},

	CREATION_DATE_SORT {
		public int compare(Investment o1, Investment o2) {
			return CalendarManager.calendarFromMillis(o1.getCreationDate()).compareTo(CalendarManager.calendarFromMillis(o2.getCreationDate()));
		}
	};

	public static Comparator<Investment> ascending(final Comparator<Investment> other) {
		return new Comparator<Investment>() {
			public int compare(Investment o1, Investment o2) {
				// Passes the result through unchanged, giving the same order as other itself.
				return other.compare(o1, o2);
			}
		};
	}

	public static Comparator<Investment> descending(final Comparator<Investment> other) {
		return new Comparator<Investment>() {
			public int compare(Investment o1, Investment o2) {
				// Flips the sign, so when other finds o1 larger the result turns negative and the
				// larger item sorts first.
				return -1 * other.compare(o1, o2);
			}
		};
	}

	public static Comparator<Investment> getComparator(final InvestmentComparator...multipleOptions) {
		return new Comparator<Investment>() {
			public int compare(Investment o1, Investment o2) {
				// Tries the options in the order given and returns the first nonzero result: with
				// COUNTRY_SORT then NAME_SORT, two investments with the same country fall through
				// to their names. With no options every pair compares as 0, so a stable sort keeps
				// the input order.
				for (InvestmentComparator option : multipleOptions) {
					int result = option.compare(o1, o2);
					if (result != 0) {
						return result;
					}
				}
				return 0;
			}
		};
	}
}
