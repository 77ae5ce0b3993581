/*
 * Gives ready-made orderings of Transaction objects, one enum constant per sort key, plus static
 * helpers that wrap any Transaction comparator. ascending returns the wrapped results unchanged,
 * descending flips their sign, and getComparator chains several keys so later keys only break ties
 * left by earlier ones. The String keys use String.compareTo, so they are case-sensitive and a
 * null field on either side throws NullPointerException.
 */
package it.smh17.moneymanager.entity;

import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Calendar;
import java.util.Comparator;

/**
 * Transaction comparators
 */

public enum TransactionComparator implements Comparator<Transaction> {
    NAME_SORT {
        @Override
        public int compare(Transaction left, Transaction right) {
            return left.getName().compareTo(right.getName());
        }
    },
    AMOUNT_SORT {
        @Override
        public int compare(Transaction left, Transaction right) {
            // Double.compare orders by numeric value, places NaN after every other value and puts
            // -0.0 before 0.0.
            return Double.compare(left.getAmount(), right.getAmount());
        }
    },
    CREATION_DATE_SORT {
        @Override
        public int compare(Transaction left, Transaction right) {
            // The stored dates are treated as milliseconds and turned into Calendar objects;
            // Calendar.compareTo then orders them by the instant each one represents.
            Calendar leftCalendar = CalendarManager.calendarFromMillis(left.getCreationDate());
            Calendar rightCalendar = CalendarManager.calendarFromMillis(right.getCreationDate());
            return leftCalendar.compareTo(rightCalendar);
        }
    },
    PROCESSING_DATE_SORT {
        @Override
        public int compare(Transaction left, Transaction right) {
            Calendar leftCalendar = CalendarManager.calendarFromMillis(left.getProcessingDate());
            Calendar rightCalendar = CalendarManager.calendarFromMillis(right.getProcessingDate());
            return leftCalendar.compareTo(rightCalendar);
        }
    },
    CATEGORY_SORT {
        @Override
        public int compare(Transaction left, Transaction right) {
            return left.getCategory().compareTo(right.getCategory());
        }
    },
    COUNTRY_SORT {
        @Override
        public int compare(Transaction left, Transaction right) {
            return left.getCountry().compareTo(right.getCountry());
        }
    },
    CURRENCY_SORT {
        @Override
        public int compare(Transaction left, Transaction right) {
            return left.getCurrency().compareTo(right.getCurrency());
        }
    };

    /**
     * Ascending order comparator
     * @param other Comparator
     * @return Ascending order comparator
     */
    public static Comparator<Transaction> ascending(final Comparator<Transaction> other) {
        return new Comparator<Transaction>() {
            public int compare(Transaction o1, Transaction o2) {
                // Returns the wrapped result unchanged, so ascending(NAME_SORT) sorts exactly as
                // NAME_SORT does.
                return other.compare(o1, o2);
            }
        };
    }

    /**
     * Descending order comparator
     * @param other Comparator
     * @return Descending order comparator
     */
    public static Comparator<Transaction> descending(final Comparator<Transaction> other) {
        return new Comparator<Transaction>() {
            public int compare(Transaction o1, Transaction o2) {
                // Flips the sign of the wrapped result; AMOUNT_SORT on amounts 5.0 and 10.0 gives
                // -1, so this returns 1 and the larger amount sorts first.
                return -1 * other.compare(o1, o2);
            }
        };
    }

    /**
     * Comparator factory
     * @param multipleOptions Comparators
     * @return Comparator that applies the given ones in order until one differs
     */
    public static Comparator<Transaction> getComparator(final TransactionComparator... multipleOptions) {
        return new Comparator<Transaction>() {
            @Override
            public int compare(Transaction left, Transaction right) {
                // Options are tried in the order given; with getComparator(CATEGORY_SORT,
                // AMOUNT_SORT), two transactions in the same category fall through to the amount
                // comparison.
                for (TransactionComparator option : multipleOptions) {
                    int result = option.compare(left, right);
                    if (result != 0) {
                        return result;
                    }
                }
                // Reached when every option reports equality, and also at once when no options
                // were passed, so an empty call treats every pair as equal.
                return 0;
            }
        };
    }

}
