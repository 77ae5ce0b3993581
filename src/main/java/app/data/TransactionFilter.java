/*
 * Filters and sums transactions by sign, periodic flag, pending state, ignore flag and processing
 * date, treating a strictly positive amount as income. Every method is static and keeps no state
 * of its own. The list methods walk the input once and return a new ArrayList holding the same
 * Transaction references in input order; the sum methods accumulate a double. Date-based methods
 * turn each processing date in millis into a calendar through CalendarManager and let it do the
 * comparison. The statistics chain incomeTransactions, TransactionFilters2.copyWithoutIgnored and
 * Statistics, and categoryWithMostIncome ranks categories by TransactionFilters2.sumByCategory.
 */
package app.data;

import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Utility class for filtering and analyzing income (positive amount) Transaction collections.
 */
public class TransactionFilter {

    /**
     * Transactions with a positive amount (INCOME), periodic ones included
     */
    public static ArrayList<Transaction> incomeTransactions(ArrayList<Transaction> transactions) {
        // The test is strictly greater than zero, so zero amounts are dropped along with
        // negatives. Periodic, pending and ignored transactions are all kept. For example, amounts
        // 30, 0 and -12 yield a list holding only the 30 transaction.
        ArrayList<Transaction> incomes = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            if (transaction.getAmount() > 0) {
                incomes.add(transaction);
            }
        }
        return incomes;
    }

    /**
     * Total INCOME, periodic transactions counted once per processing
     */
    public static double totalIncome(ArrayList<Transaction> transactions) {
        // One-time income adds its amount once, and periodic income adds amount times processing
        // counter. The ignore and pending flags are not consulted here. For example, a one-time
        // 100 plus a periodic 50 with counter 3 gives 100 + 150 = 250. A periodic entry with
        // counter 0 adds nothing.
        double total = 0;

        for (Transaction transaction : transactions) {
            // The two branches cannot both match because one negates the periodic flag, and an
            // amount of zero or below matches neither, so it adds nothing.
            if (!transaction.isPeriodic() && transaction.getAmount() > 0) {
                // Process normal 1-time transactions
                total += transaction.getAmount();
            } else if (transaction.isPeriodic() && transaction.getAmount() > 0) {
                // Process periodic transactions with counter (magnitude)
                total += (transaction.getAmount() * transaction.getProcessingCounter());
            }
        }
        return total;
    }

    /**
     * Differs from totalIncome only for one-time transactions: those flagged ignored are skipped,
     * while periodic ones still count whatever their ignore flag. For example, an ignored one-time
     * 100, a one-time 40 and an ignored periodic 20 with counter 2 give 40 + 40 = 80.
     */
    public static double totalIncomeWithIgnored(ArrayList<Transaction> transactions) {
        double total = 0;

        for (Transaction transaction : transactions) {
            if (!transaction.isPeriodic() && !transaction.isIgnoreProcessing() && transaction.getAmount() > 0) {
                // Process not-ignored normal 1-time transactions
                total += transaction.getAmount();
            } else if (transaction.isPeriodic() && transaction.getAmount() > 0) {
                // Process periodic transactions with counter (magnitude) even if ignored
                total += (transaction.getAmount() * transaction.getProcessingCounter());
            }
        }
        return total;
    }

    /**
     * Sums only non-periodic, non-ignored positive amounts, so periodic income never appears here
     * even though the totals above count it. Calendar.DAY_OF_YEAR starts at 1, and the year is not
     * compared, so day 1 sums January 1 of every year present in the list.
     */
    public static double incomeOnDayOfYear(ArrayList<Transaction> transactions, int day) {
        double total = 0;
        for (Transaction transaction : transactions) {
            // The flag checks run before the date conversion, so the calendar is built only for
            // transactions that could count.
            if (!transaction.isPeriodic() && !transaction.isIgnoreProcessing() && transaction.getAmount() > 0) {
                // Process not-ignored normal 1-time transactions
                if (CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(Calendar.DAY_OF_YEAR) == day)
                    total += transaction.getAmount();
            }
        }
        return total;
    }

    /**
     * Calendar.MONTH is zero-based, so month 0 is January and 11 is December. The year is not
     * checked, so month 0 adds up January of every year in the list.
     */
    public static double incomeInMonth(ArrayList<Transaction> transactions, int month) {
        double total = 0;
        for (Transaction transaction : transactions) {
            if (!transaction.isPeriodic() && !transaction.isIgnoreProcessing() && transaction.getAmount() > 0) {
                // Process not-ignored normal 1-time transactions
                if (CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(Calendar.MONTH) == month)
                    total += transaction.getAmount();
            }
        }
        return total;
    }

    /**
     * Compares Calendar.YEAR with the argument directly, so the full calendar year is expected.
     * The periodic and ignore rules match incomeOnDayOfYear.
     */
    public static double incomeInYear(ArrayList<Transaction> transactions, int year) {
        double total = 0;
        for (Transaction transaction : transactions) {

            if (!transaction.isPeriodic() && !transaction.isIgnoreProcessing() && transaction.getAmount() > 0) {
                // Process not-ignored normal 1-time transactions
                if (CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(Calendar.YEAR) == year)
                    total += transaction.getAmount();
            }
        }
        return total;
    }

    /**
     * One-time income counts only when it is neither ignored nor pending, while periodic income
     * counts amount times counter regardless of either flag. For example, a pending one-time 60, a
     * settled one-time 25 and a periodic 10 with counter 4 give 25 + 40 = 65.
     */
    public static double totalSettledProcessedIncome(ArrayList<Transaction> transactions) {
        double total = 0;
        for (Transaction transaction : transactions) {
            if (!transaction.isPeriodic() && !transaction.isIgnoreProcessing() && !transaction.isPending() && transaction.getAmount() > 0) {
                // Process not-ignored, already processed/settled normal 1-time transactions
                total += transaction.getAmount();
            } else if (transaction.isPeriodic() && transaction.getAmount() > 0) {
                // Process periodic transactions with counter (magnitude) even if ignored
                total += (transaction.getAmount() * transaction.getProcessingCounter());
            }
        }
        return total;
    }

    //////////////////////////////////////////////
    ///// INCOME TRANSACTIONs
    //////////////////////////////////////////////

    public static ArrayList<Transaction> incomeSince(ArrayList<Transaction> transactions, GregorianCalendar since) {
        // Keeps positive transactions of every kind, periodic, pending and ignored alike, whose
        // processing date gives a millisBetween result of zero or more against since.
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        GregorianCalendar processingDate;
        for (Transaction transaction : transactions) {
            // The cast throws ClassCastException if calendarFromMillis ever returns a Calendar
            // that is not a GregorianCalendar; every date method below relies on the same cast.
            processingDate = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            // A result of exactly zero is kept here, and incomeBefore keeps only results below
            // zero. For the same reference calendar, each positive transaction therefore lands in
            // exactly one of incomeSince and incomeBefore.
            if (transaction.getAmount() > 0 && CalendarManager.millisBetween(processingDate, since) >= 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Mirror of incomeSince, with the same lack of periodic, pending and ignore checks.
     */
    public static ArrayList<Transaction> incomeBefore(ArrayList<Transaction> transactions, GregorianCalendar before) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        GregorianCalendar processingDate;
        for (Transaction transaction : transactions) {
            processingDate = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            // Strict comparison: a millisBetween result of zero goes to incomeSince, not here.
            if (transaction.getAmount() > 0 && CalendarManager.millisBetween(processingDate, before) < 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * The match is decided entirely by CalendarManager.isSameTime; no periodic, pending or ignore
     * filter is applied.
     */
    public static ArrayList<Transaction> incomeOn(ArrayList<Transaction> transactions, GregorianCalendar on) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        GregorianCalendar transactionDate;
        for (Transaction transaction : transactions) {
            transactionDate = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.getAmount() > 0 && CalendarManager.isSameTime(transactionDate, on)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Keeps positive transactions of any kind whose processing calendar satisfies
     * CalendarManager.isSameDate for the given fields.
     */
    public static ArrayList<Transaction> incomeOnDateFields(ArrayList<Transaction> transactions, int year, int month, int day) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            // isSameDate takes day, month, year; the month is zero-based as in Calendar.
            if (transaction.getAmount() > 0 && CalendarManager.isSameDate(gregorianCalendar, day, month, year)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * The fields reach CalendarManager.isSameDateTime in the order hour, day, month, year, not in
     * this method's parameter order, so any change to either signature must keep the two aligned.
     */
    public static ArrayList<Transaction> incomeOnDateTimeFields(ArrayList<Transaction> transactions, int year, int month, int day, int hour) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.getAmount() > 0 && CalendarManager.isSameDateTime(gregorianCalendar, hour, day, month, year)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Whether the from and to bounds themselves count is decided inside CalendarManager.isBetween;
     * this method adds only the positive-amount test.
     */
    public static ArrayList<Transaction> incomeBetween(ArrayList<Transaction> transactions, GregorianCalendar from, GregorianCalendar to) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.getAmount() > 0 && CalendarManager.isBetween(gregorianCalendar, from, to)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Month and year are handed unchanged to CalendarManager.isSameMonthYear, so the month must
     * use whatever base that method expects.
     */
    public static ArrayList<Transaction> incomeOfMonthYear(ArrayList<Transaction> transactions, int month, int year) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.getAmount() > 0 && CalendarManager.isSameMonthYear(gregorianCalendar, month, year)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Every positive transaction whose calendar passes CalendarManager.isYear for the given year
     * is returned, periodic and pending ones included.
     */
    public static ArrayList<Transaction> incomeOfYear(ArrayList<Transaction> transactions, int year) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.getAmount() > 0 && CalendarManager.isYear(gregorianCalendar, year)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * isSameMonth gets only the transaction calendar, so the reference month is chosen inside
     * CalendarManager, and the result depends on when the call is made.
     */
    public static ArrayList<Transaction> incomeThisMonth(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.getAmount() > 0 && CalendarManager.isSameMonth(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Same pattern as incomeThisMonth, with the reference year supplied inside
     * CalendarManager.isSameYear.
     */
    public static ArrayList<Transaction> incomeThisYear(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.getAmount() > 0 && CalendarManager.isSameYear(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Uses isSameDayOfYear with no explicit reference, so the notion of today is whatever
     * CalendarManager compares against at call time.
     */
    public static ArrayList<Transaction> incomeToday(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.getAmount() > 0 && CalendarManager.isSameDayOfYear(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * PERIODIC INCOME TRANSACTIONs
     */

    public static ArrayList<Transaction> periodicIncome(ArrayList<Transaction> transactions) {
        // Each periodic positive transaction appears once, whatever its processing counter; the
        // counter multiplication is applied only by the sum methods. The pending and ignore flags
        // are not consulted.
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            if (transaction.isPeriodic() && transaction.getAmount() > 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * The window is tested only against the stored processing date, so a periodic transaction is
     * kept or dropped as a whole, not per repetition.
     */
    public static ArrayList<Transaction> periodicIncomeBetween(ArrayList<Transaction> transactions, GregorianCalendar from, GregorianCalendar to) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());
            if (transaction.isPeriodic() && transaction.getAmount() > 0 && CalendarManager.isBetween(gregorianCalendar, from, to)) {
                then.add(transaction);
            }
        }
        return then;
    }


    /**
     * Keeps one-time positive transactions that are not pending; unlike
     * totalSettledProcessedIncome, the ignore flag is not checked, so ignored settled income is
     * included.
     */
    public static ArrayList<Transaction> settledOneTimeIncome(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Adds the settled one-time conditions to the same millisBetween >= 0 boundary used by
     * incomeSince.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeSince(ArrayList<Transaction> transactions, GregorianCalendar since) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar thaDate = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            // The boolean checks come first, so millisBetween runs only when the flags already
            // match, but the calendar above is still built for every transaction.
            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.millisBetween(thaDate, since) >= 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Complement of settledOneTimeIncomeSince for the same reference: a settled one-time positive
     * transaction is in exactly one of the two lists.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeBefore(ArrayList<Transaction> transactions, GregorianCalendar before) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar thaDate = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            // Strict below zero, so a millisBetween result of zero belongs to the Since variant.
            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.millisBetween(thaDate, before) < 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Exact match through CalendarManager.isSameTime, restricted to settled, non-periodic income.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeOn(ArrayList<Transaction> transactions, GregorianCalendar on) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar transactionDate = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameTime(transactionDate, on)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Passes the fields to CalendarManager.isSameDate in the order year, month, day.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeOnDateFields(ArrayList<Transaction> transactions, int year, int month, int day) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            // Only settled, non-periodic, positive transactions reach the date test.
            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameDate(gregorianCalendar, year, month, day)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Passes the fields to CalendarManager.isSameDateTime in the order year, month, day, hour.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeOnDateTimeFields(ArrayList<Transaction> transactions, int year, int month, int day, int hour) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            // The hour is part of the match, so two settled transactions on the same day but in
            // different hours are separated.
            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameDateTime(gregorianCalendar, year, month, day, hour)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Bounds handling is delegated to CalendarManager.isBetween, as in incomeBetween.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeBetween(ArrayList<Transaction> transactions, GregorianCalendar from, GregorianCalendar to) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isBetween(gregorianCalendar, from, to)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Month and year go straight to isSameMonthYear; this method does not convert between month
     * bases.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeOfMonthYear(ArrayList<Transaction> transactions, int month, int year) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameMonthYear(gregorianCalendar, month, year)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Settled one-time income whose calendar passes CalendarManager.isYear for the requested year.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeOfYear(ArrayList<Transaction> transactions, int year) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isYear(gregorianCalendar, year)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * The reference month comes from CalendarManager.isSameMonth, so repeated calls across a month
     * boundary can return different lists for the same input.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeThisMonth(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameMonth(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Same as settledOneTimeIncomeThisMonth, with the reference year chosen inside isSameYear.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeThisYear(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameYear(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Settled one-time income whose date passes isSameDayOfYear against CalendarManager's own
     * reference day.
     */
    public static ArrayList<Transaction> settledOneTimeIncomeToday(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameDayOfYear(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    // PENDING INCOME
    public static ArrayList<Transaction> pendingOneTimeIncome(ArrayList<Transaction> transactions) {
        // Among one-time positive transactions, this list and settledOneTimeIncome split the input
        // exactly by the pending flag, so each such transaction appears in one of the two. The
        // ignore flag is not checked.
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Pending counterpart of settledOneTimeIncomeSince, keeping a millisBetween result of zero.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeSince(ArrayList<Transaction> transactions, GregorianCalendar since) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            // A transaction passes only if it is one-time, pending, positive and at or after the
            // reference by millisBetween.
            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.millisBetween(gregorianCalendar, since) >= 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Strictly negative millisBetween results only, the complement of pendingOneTimeIncomeSince
     * for pending one-time income.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeBefore(ArrayList<Transaction> transactions, GregorianCalendar before) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.millisBetween(gregorianCalendar, before) < 0) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Exact time match by CalendarManager.isSameTime on pending one-time income.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeOn(ArrayList<Transaction> transactions, GregorianCalendar on) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();

        for (Transaction transaction : transactions) {
            GregorianCalendar transactionDate = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameTime(transactionDate, on)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Passes the fields to CalendarManager.isSameDate in the order year, month, day, as the
     * settled variant does.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeOnDateFields(ArrayList<Transaction> transactions, int year, int month, int day) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            // The date comparison is the last term, so it is evaluated only for pending one-time
            // income with a positive amount.
            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameDate(gregorianCalendar, year, month, day)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Passes the fields to CalendarManager.isSameDateTime in the order year, month, day, hour.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeOnDateTimeFields(ArrayList<Transaction> transactions, int year, int month, int day, int hour) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameDateTime(gregorianCalendar, year, month, day, hour)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Inclusion at the from and to bounds is decided by CalendarManager.isBetween.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeBetween(ArrayList<Transaction> transactions, GregorianCalendar from, GregorianCalendar to) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isBetween(gregorianCalendar, from, to)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Month and year are handed unchanged to isSameMonthYear.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeOfMonthYear(ArrayList<Transaction> transactions, int month, int year) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameMonthYear(gregorianCalendar, month, year)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Pending one-time income in the given calendar year per CalendarManager.isYear.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeOfYear(ArrayList<Transaction> transactions, int year) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isYear(gregorianCalendar, year)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Reference month is chosen inside CalendarManager.isSameMonth at call time.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeThisMonth(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameMonth(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Reference year is chosen inside CalendarManager.isSameYear at call time.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeThisYear(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameYear(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * Reference day is chosen inside CalendarManager.isSameDayOfYear at call time.
     */
    public static ArrayList<Transaction> pendingOneTimeIncomeToday(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> then;
        then = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            GregorianCalendar gregorianCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate());

            if (!transaction.isPeriodic() && transaction.isPending() && transaction.getAmount() > 0 && CalendarManager.isSameDayOfYear(gregorianCalendar)) {
                then.add(transaction);
            }
        }
        return then;
    }

    /**
     * STATISTICS (positive amounts only)
     */

    public static double positiveAmountMean(ArrayList<Transaction> transactions) {
        // Every statistic in this section first keeps the positive amounts, passes them through
        // TransactionFilters2.copyWithoutIgnored and then works only on that result.
        ArrayList<Transaction> allTransactions = TransactionFilters2.copyWithoutIgnored(incomeTransactions(transactions));

        // The array length equals the filtered list size, so every transaction that survives the
        // two filters occupies one slot.
        int count = allTransactions.size();

        // A slot whose transaction fails the positive check below keeps 0.0 and still counts
        // toward the array length.
        double[] amounts = new double[count];

        // Index i in the array matches index i in the filtered list, so the amounts keep list
        // order.
        for (int i = 0; i < count; i++) {
            Transaction transaction = allTransactions.get(i);
            // The array is zero-filled on creation, so += here acts as a plain store.
            if (transaction.getAmount() > 0) amounts[i] += transaction.getAmount();
        }

        // For incomes of 100, 200 and 300, the array passed on is [100, 200, 300].
        return Statistics.mean(amounts);
    }

    /**
     * Builds the same amount array as positiveAmountMean and hands it to Statistics.mode instead.
     */
    public static double positiveAmountMode(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> allTransactions = TransactionFilters2.copyWithoutIgnored(incomeTransactions(transactions));

        int count = allTransactions.size();

        double[] amounts = new double[count];

        for (int i = 0; i < count; i++) {
            Transaction transaction = allTransactions.get(i);
            if (transaction.getAmount() > 0) amounts[i] += transaction.getAmount();
        }

        // The mode is taken over raw double amounts, so 10.0 and 10.00001 are separate values.
        return Statistics.mode(amounts);
    }

    /**
     * Same filtering and array as the mean, followed by a two-step computation.
     */
    public static double positiveAmountStdDeviation(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> allTransactions = TransactionFilters2.copyWithoutIgnored(incomeTransactions(transactions));

        int count = allTransactions.size();

        double[] amounts = new double[count];

        for (int i = 0; i < count; i++) {
            Transaction transaction = allTransactions.get(i);
            if (transaction.getAmount() > 0) amounts[i] += transaction.getAmount();
        }

        // The mean is computed first and passed in, so the array is read once for the mean and
        // again inside sampleStandardDeviation.
        return Statistics.sampleStandardDeviation(amounts, Statistics.mean(amounts));
    }

    /**
     * Chains three Statistics calls: mean, then sample standard deviation from that mean, then
     * skewness from that deviation.
     */
    public static double positiveAmountSkewness(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> allTransactions = TransactionFilters2.copyWithoutIgnored(incomeTransactions(transactions));

        int count = allTransactions.size();

        double[] amounts = new double[count];

        for (int i = 0; i < count; i++) {
            Transaction transaction = allTransactions.get(i);
            if (transaction.getAmount() > 0) amounts[i] += transaction.getAmount();
        }

        // Statistics.skewness receives the amounts and the deviation but not the mean computed
        // here.
        return Statistics.skewness(amounts, Statistics.sampleStandardDeviation(amounts, Statistics.mean(amounts)));
    }

    /**
     * Same pipeline as positiveAmountStdDeviation, but returns Statistics.sampleVariance of the
     * amounts.
     */
    public static double positiveAmountVariance(ArrayList<Transaction> transactions) {
        ArrayList<Transaction> allTransactions = TransactionFilters2.copyWithoutIgnored(incomeTransactions(transactions));

        int count = allTransactions.size();

        double[] amounts = new double[count];

        for (int i = 0; i < count; i++) {
            Transaction transaction = allTransactions.get(i);
            if (transaction.getAmount() > 0) amounts[i] += transaction.getAmount();
        }

        // The mean is computed separately and passed in, as in positiveAmountStdDeviation.
        return Statistics.sampleVariance(amounts, Statistics.mean(amounts));
    }

    /**
     * Scores each listed category with TransactionFilters2.sumByCategory over the full transaction
     * list and returns the category with the highest score.
     */
    public static String categoryWithMostIncome(ArrayList<Transaction> transactions, ArrayList<String> categories) {
        // Starting at zero means a category is chosen only if its sum is strictly positive; if
        // none is, the initial string is returned.
        double highScore = 0;
        double score;
        // Holds the best category so far and is returned unchanged when no category beats the zero
        // threshold.
        String thaCategory = "";

        // Categories are scored in list order, and a category listed twice is simply scored twice.
        for (String category : categories) {
            score = TransactionFilters2.sumByCategory(transactions, category);
            // Strict comparison means that on a tie the earlier category in the list wins. For
            // example, scores 50, 80 and 80 return the second category.
            if (score > highScore) {
                thaCategory = category;
                highScore = score;
            }
        }
        return thaCategory;
    }
}
