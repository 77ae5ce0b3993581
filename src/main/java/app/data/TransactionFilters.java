/*
 * Selects and summarizes expense transactions, where an expense is any transaction with a negative
 * amount, so zero and positive amounts never match. Each filter walks the given list once in
 * order, copies matches into a new ArrayList and leaves the input list untouched. The filters form
 * families (single pending, single settled, periodic and any-negative), most of them combined with
 * a date test that CalendarManager applies to the processing date. The computeExpense methods keep
 * only negative amounts, drop ignored ones through TransactionFilters2 and pass the amounts to
 * Statistics as a double array. The sum methods add amounts directly, and three of them multiply
 * periodic ones by their processing counter.
 */
package app.data;

import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TransactionFilters {
  /**
   * Keeps single (non-periodic), pending expenses whose processing date passes the one-argument
   * CalendarManager.isSameDayOfYear check, so the reference day comes from CalendarManager rather
   * than from the caller; an empty input gives an empty list.
   */
  public static ArrayList<Transaction> filterPendingSingleExpensesToday(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      // The conditions are joined by &&, so the date conversion runs only for transactions that
      // already passed the flag and amount tests. The result of calendarFromMillis is cast to
      // GregorianCalendar, and any other Calendar subclass would throw ClassCastException and
      // abort the whole call.
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameDayOfYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Keeps every periodic transaction with a negative amount, whatever its pending state or date:
   * from a periodic -30, a single -10 and a periodic 40, only the -30 stays.
   */
  public static ArrayList<Transaction> filterPeriodicExpenses(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.isPeriodic() && transaction.getAmount() < 0) result.add(transaction);
    }

    return result;
  }

  /**
   * Keeps periodic expenses whose processing date passes CalendarManager.isBetween(date, left,
   * right); whether the bounds are inclusive is decided there, and pending state is not checked.
   */
  public static ArrayList<Transaction> filterPeriodicExpensesBetween(
      ArrayList<Transaction> transactions, GregorianCalendar left, GregorianCalendar right) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.isPeriodic()
          && transaction.getAmount() < 0
          && CalendarManager.isBetween(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), left, right)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Settled here means isPending() is false. This undated version keeps every single settled
   * expense, and each dated filterSettled method below adds one CalendarManager test on top of the
   * same three flag checks.
   */
  public static ArrayList<Transaction> filterSettledSingleExpenses(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic() && !transaction.isPending() && transaction.getAmount() < 0) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Keeps millisBetween(date, filter) >= 0, while filterSettledExpensesBefore keeps < 0 of the
   * same expression, so the two lists split the settled single expenses with no overlap and no
   * gap; a date giving exactly 0 goes here.
   */
  public static ArrayList<Transaction> filterSettledExpensesOnOrAfter(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.millisBetween(
                  (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)
              >= 0) result.add(transaction);
    }

    return result;
  }

  /**
   * Complement of filterSettledExpensesOnOrAfter: same candidates, opposite sign test on
   * millisBetween.
   */
  public static ArrayList<Transaction> filterSettledExpensesBefore(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.millisBetween(
                  (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)
              < 0) result.add(transaction);
    }

    return result;
  }

  /**
   * Matches through CalendarManager.isSameTime against the filter calendar; what counts as the
   * same time is decided there.
   */
  public static ArrayList<Transaction> filterSettledExpensesAtSameTime(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameTime(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * day, month and year are passed to isSameDate in that same order, and the month numbering
   * expected is CalendarManager's.
   */
  public static ArrayList<Transaction> filterSettledExpensesOnDate(
      ArrayList<Transaction> transactions, int day, int month, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameDate(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), day, month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * hourOfDay goes first, then day, month and year, all forwarded unchanged to isSameDateTime.
   */
  public static ArrayList<Transaction> filterSettledExpensesAtDateHour(
      ArrayList<Transaction> transactions, int hourOfDay, int day, int month, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameDateTime(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), hourOfDay, day, month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Same flag tests as the other settled filters, with the processing date tested by
   * CalendarManager.isBetween against left and right.
   */
  public static ArrayList<Transaction> filterSettledExpensesBetween(
      ArrayList<Transaction> transactions, GregorianCalendar left, GregorianCalendar right) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isBetween(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), left, right)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * month and year are both handed to a single isSameMonthYear call on the processing date.
   */
  public static ArrayList<Transaction> filterSettledExpensesInMonthYear(
      ArrayList<Transaction> transactions, int month, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameMonthYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Only a year is given, and isYear compares it with the processing date.
   */
  public static ArrayList<Transaction> filterSettledExpensesInYear(
      ArrayList<Transaction> transactions, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Takes no date argument: the month compared against comes from the one-argument isSameMonth,
   * not from the caller.
   */
  public static ArrayList<Transaction> filterSettledExpensesInCurrentMonth(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameMonth(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Current-year counterpart of filterSettledExpensesInCurrentMonth, using the one-argument
   * isSameYear.
   */
  public static ArrayList<Transaction> filterSettledExpensesInCurrentYear(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Settled counterpart of filterPendingSingleExpensesToday: it uses the same date test, but
   * isPending() must be false.
   */
  public static ArrayList<Transaction> filterSettledExpensesToday(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameDayOfYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Only expenses are kept, and ignored ones are dropped, so the rest neither add values nor count
   * toward the sample size.
   */
  public static double computeExpenseSkewness(ArrayList<Transaction> transactions) {
    // filterNegativeTransactions runs first, then copyWithoutIgnored works on that fresh list;
    // rebinding the parameter does not replace the caller's list.
    transactions = TransactionFilters2.copyWithoutIgnored(filterNegativeTransactions(transactions));
    // count is taken after filtering, so the array holds only the kept expenses; with no expenses
    // it is zero and Statistics receives an empty array.
    int count = transactions.size();
    // One slot per remaining expense: for amounts -10, 5, -20 the array is [-10, -20] with mean -15.
    double[] gapYearly = new double[count];

    for (int i = 0; i < count; ++i) {
      Transaction transaction = transactions.get(i);

      // The array starts zero-filled, so += simply stores the amount at the same index it has in
      // the filtered list.
      if (transaction.getAmount() < 0) gapYearly[i] += transaction.getAmount();
    }

    // The mean feeds the sample standard deviation, which is then handed with the array to
    // skewness, so all three are computed over the same values.
    return Statistics.skewness(gapYearly, Statistics.sampleStandardDeviation(gapYearly,
        Statistics.mean(gapYearly)));
  }

  /**
   * Same array of expenses as computeExpenseSkewness; returns its sample standard
   * deviation around its mean.
   */
  public static double computeExpenseStandardDeviation(ArrayList<Transaction> transactions) {
    // Uses the same filtering pipeline as computeExpenseSkewness, so the two describe the same
    // sample.
    transactions = TransactionFilters2.copyWithoutIgnored(filterNegativeTransactions(transactions));
    int count = transactions.size();
    double[] gapYearly = new double[count];

    for (int i = 0; i < count; ++i) {
      Transaction transaction = transactions.get(i);

      if (transaction.getAmount() < 0) gapYearly[i] += transaction.getAmount();
    }

    // The mean is computed first and passed in as the centre for the deviation.
    return Statistics.sampleStandardDeviation(gapYearly, Statistics.mean(gapYearly));
  }

  /**
   * Totals expenses of both kinds: a single expense counts once unless its ignore flag is set,
   * while a periodic one counts its amount times getProcessingCounter(). Example: a single -10, an
   * ignored single -5 and a periodic -30 with counter 3 give -10 + (-90) = -100.
   */
  public static double sumExpensesWithPeriodicCounter(ArrayList<Transaction> transactions) {
    double result = 0;

    for (Transaction transaction : transactions) {
      // The ignore flag is tested only on the single branch, so an ignored periodic expense still
      // falls through to the else-if and is multiplied in.
      if (!transaction.isPeriodic()
          && !transaction.isIgnoreProcessing()
          && transaction.getAmount() < 0) result += transaction.getAmount();
      else if (transaction.isPeriodic()
          && transaction.getAmount() < 0) result +=
          transaction.getAmount() * transaction.getProcessingCounter();
    }

    // The total starts from 0, so a list without negative amounts returns 0.
    return result;
  }

  /**
   * Like sumExpensesWithPeriodicCounter, but single expenses must also be settled; periodic
   * expenses are counted with their counter whether pending or not.
   */
  public static double sumSettledExpensesWithPeriodicCounter(
      ArrayList<Transaction> transactions) {
    double result = 0;

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isIgnoreProcessing()
          && !transaction.isPending()
          && transaction.getAmount() < 0) result += transaction.getAmount();
      else if (transaction.isPeriodic()
          && transaction.getAmount() < 0) result +=
          transaction.getAmount() * transaction.getProcessingCounter();
    }

    return result;
  }

  /**
   * Neither the ignore flag nor pending state is examined: every single expense adds its amount
   * and every periodic one adds amount times its processing counter, so a single -10 plus a
   * periodic -20 with counter 2 gives -50.
   */
  public static double sumExpensesIncludingPeriodic(ArrayList<Transaction> transactions) {
    double result = 0;

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic() && transaction.getAmount() < 0) result += transaction.getAmount();
      else if (transaction.isPeriodic()
          && transaction.getAmount() < 0) result +=
          transaction.getAmount() * transaction.getProcessingCounter();
    }

    return result;
  }

  /**
   * Adds single, non-ignored expenses whose Calendar.DAY_OF_YEAR equals dayOfYear (1-based, so 1
   * is January 1). The year is not compared, so the same day in different years is summed
   * together, and pending state is not examined.
   */
  public static double sumSettledExpensesOnDayOfYear(ArrayList<Transaction> transactions, int dayOfYear) {
    double result = 0;

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isIgnoreProcessing()
          && transaction.getAmount() < 0
          && CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(
                  Calendar.DAY_OF_YEAR) == dayOfYear) {
        result += transaction.getAmount();
      }
    }

    return result;
  }

  /**
   * month is compared with Calendar.MONTH, which is zero-based: pass 0 for January and 11 for
   * December. Expenses from that month of every year are added.
   */
  public static double sumSettledExpensesOnMonth(ArrayList<Transaction> transactions, int month) {
    double result = 0;

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isIgnoreProcessing()
          && transaction.getAmount() < 0
          && CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(
                  Calendar.MONTH) == month) {
        result += transaction.getAmount();
      }
    }

    return result;
  }

  /**
   * Compares Calendar.YEAR with year, so two single non-ignored expenses of -15 and -25 in that
   * year sum to -40; pending state is not examined.
   */
  public static double sumSettledExpensesInYear(ArrayList<Transaction> transactions, int year) {
    double result = 0;

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && !transaction.isIgnoreProcessing()
          && transaction.getAmount() < 0
          && CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(
                  Calendar.YEAR) == year) {
        result += transaction.getAmount();
      }
    }

    return result;
  }

  /**
   * Same array of expenses as computeExpenseStandardDeviation; returns Statistics.sampleVariance
   * around its mean.
   */
  public static double computeExpenseVariance(ArrayList<Transaction> transactions) {
    // Uses the same pipeline as computeExpenseSkewness, so variance and standard deviation cover
    // identical values.
    transactions = TransactionFilters2.copyWithoutIgnored(filterNegativeTransactions(transactions));
    int count = transactions.size();
    double[] gap = new double[count];

    for (int i = 0; i < count; ++i) {
      Transaction transaction = transactions.get(i);

      if (transaction.getAmount() < 0) gap[i] += transaction.getAmount();
    }

    return Statistics.sampleVariance(gap, Statistics.mean(gap));
  }

  /**
   * Returns the category whose TransactionFilters2.sumByCategory total is lowest, but only if that
   * total is below 0: with totals A = -50, B = -80 and C = 20 it returns B.
   */
  public static String findLowestTotalCategory(
      ArrayList<Transaction> transactions, ArrayList<String> categories) {
    String result = "";
    // Because the running minimum starts at 0, a category whose total is zero or positive can
    // never win. If no total is negative, the initial empty string is returned, as it also is for
    // an empty category list.
    double totalAmount = 0;

    for (String category : categories) {
      double count = TransactionFilters2.sumByCategory(transactions, category);

      // Strict < keeps the first category on a tie, so two categories at -80 return the one
      // earlier in list order.
      if (count < totalAmount) {
        result = category;
        totalAmount = count;
      }
    }

    return result;
  }

  /**
   * Mean of the expenses alone: -10, 5, -20 gives -15.
   */
  public static double computeExpenseMean(ArrayList<Transaction> transactions) {
    // Uses the same filtered sample as the other computeExpense methods.
    transactions = TransactionFilters2.copyWithoutIgnored(filterNegativeTransactions(transactions));
    int count = transactions.size();
    double[] gapS = new double[count];

    for (int i = 0; i < count; ++i) {
      Transaction transaction = transactions.get(i);

      if (transaction.getAmount() < 0) gapS[i] += transaction.getAmount();
    }

    return Statistics.mean(gapS);
  }

  /**
   * Mode of the expenses alone.
   */
  public static double computeExpenseMode(ArrayList<Transaction> transactions) {
    // Uses the same filtered sample; how ties between equally frequent amounts are settled is left
    // to Statistics.mode.
    transactions = TransactionFilters2.copyWithoutIgnored(filterNegativeTransactions(transactions));
    int count = transactions.size();
    double[] gapS = new double[count];

    for (int i = 0; i < count; ++i) {
      Transaction transaction = transactions.get(i);

      if (transaction.getAmount() < 0) gapS[i] += transaction.getAmount();
    }

    return Statistics.mode(gapS);
  }

  /**
   * Base filter of the statistics methods: keeps amounts strictly below 0 in their original order,
   * so 0, 5 and -3 yield only -3; flags and dates are not examined.
   */
  public static ArrayList<Transaction> filterNegativeTransactions(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> out = new ArrayList<>();

    for (Transaction transaction1 : transactions) {
      if (transaction1.getAmount() < 0) out.add(transaction1);
    }

    return out;
  }

  /**
   * The filterNegativeExpenses family tests only the sign and the date, so pending, settled,
   * periodic and ignored expenses are all kept. This one keeps millisBetween >= 0, the complement
   * of filterNegativeExpensesBefore.
   */
  public static ArrayList<Transaction> filterNegativeExpensesOnOrAfter(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.millisBetween(
                  (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)
              >= 0) result.add(transaction);
    }

    return result;
  }

  /**
   * Keeps millisBetween < 0; together with filterNegativeExpensesOnOrAfter, every expense lands in
   * exactly one of the two lists.
   */
  public static ArrayList<Transaction> filterNegativeExpensesBefore(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.millisBetween(
                  (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)
              < 0) result.add(transaction);
    }

    return result;
  }

  /**
   * Delegates the same-time test to CalendarManager.isSameTime against filter, with no flag
   * checks.
   */
  public static ArrayList<Transaction> filterNegativeExpensesAtSameTime(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isSameTime(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Parameters arrive as year, month, day but are forwarded to isSameDate as day, month, year.
   * Callers must therefore follow this signature's order, which differs from
   * filterSettledExpensesOnDate.
   */
  public static ArrayList<Transaction> filterNegativeExpensesOnDate(
      ArrayList<Transaction> transactions, int year, int month, int day) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isSameDate(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), day, month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Forwards hourOfDay, day, month and year in that order to isSameDateTime.
   */
  public static ArrayList<Transaction> filterNegativeExpensesAtDateHour(
      ArrayList<Transaction> transactions, int hourOfDay, int day, int month, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isSameDateTime(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), hourOfDay, day, month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Keeps all negative amounts whose processing date passes isBetween with left and right.
   */
  public static ArrayList<Transaction> filterNegativeExpensesBetween(
      ArrayList<Transaction> transactions, GregorianCalendar left, GregorianCalendar right) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isBetween(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), left, right)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * month and year go to one isSameMonthYear call.
   */
  public static ArrayList<Transaction> filterNegativeExpensesInMonthYear(
      ArrayList<Transaction> transactions, int month, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isSameMonthYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Only the year is forwarded, to isYear.
   */
  public static ArrayList<Transaction> filterNegativeExpensesInYear(
      ArrayList<Transaction> transactions, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * The reference month comes from the one-argument isSameMonth.
   */
  public static ArrayList<Transaction> filterNegativeExpensesInCurrentMonth(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isSameMonth(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }

  /**
   * The reference year comes from the one-argument isSameYear.
   */
  public static ArrayList<Transaction> filterNegativeExpensesInCurrentYear(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isSameYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Unlike the pending and settled Today filters, this one lets periodic expenses pass too.
   */
  public static ArrayList<Transaction> filterNegativeExpensesToday(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (transaction.getAmount() < 0
          && CalendarManager.isSameDayOfYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }

  /**
   * The filterPending family requires a single transaction whose isPending() is true and whose
   * amount is negative; this undated version keeps all of them.
   */
  public static ArrayList<Transaction> filterPendingSingleExpenses(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0) result.add(transaction);
    }

    return result;
  }

  /**
   * Keeps millisBetween >= 0, while filterPendingExpensesBefore keeps < 0, so the two split the
   * pending single expenses between them.
   */
  public static ArrayList<Transaction> filterPendingExpensesOnOrAfter(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.millisBetween(
                  (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)
              >= 0) result.add(transaction);
    }

    return result;
  }

  /**
   * Complement of filterPendingExpensesOnOrAfter.
   */
  public static ArrayList<Transaction> filterPendingExpensesBefore(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.millisBetween(
                  (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)
              < 0) result.add(transaction);
    }

    return result;
  }

  /**
   * Applies isSameTime against filter, on pending single expenses only.
   */
  public static ArrayList<Transaction> filterPendingExpensesAtSameTime(
      ArrayList<Transaction> transactions, GregorianCalendar filter) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameTime(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), filter)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Takes day, month and year in the same order it forwards them, like
   * filterSettledExpensesOnDate.
   */
  public static ArrayList<Transaction> filterPendingExpensesOnDate(
      ArrayList<Transaction> transactions, int day, int month, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameDate(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), day, month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * hourOfDay, day, month and year go unchanged to isSameDateTime.
   */
  public static ArrayList<Transaction> filterPendingExpensesAtDateHour(
      ArrayList<Transaction> transactions, int hourOfDay, int day, int month, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameDateTime(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), hourOfDay, day, month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Keeps pending single expenses whose date passes isBetween with left and right.
   */
  public static ArrayList<Transaction> filterPendingExpensesBetween(
      ArrayList<Transaction> transactions, GregorianCalendar left, GregorianCalendar right) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isBetween(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), left, right)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Forwards month and year together to isSameMonthYear.
   */
  public static ArrayList<Transaction> filterPendingExpensesInMonthYear(
      ArrayList<Transaction> transactions, int month, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameMonthYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), month, year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Only year is compared, through isYear on the processing date.
   */
  public static ArrayList<Transaction> filterPendingExpensesInYear(
      ArrayList<Transaction> transactions, int unused, int year) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), year)) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Pending counterpart of filterSettledExpensesInCurrentMonth.
   */
  public static ArrayList<Transaction> filterPendingExpensesInCurrentMonth(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameMonth(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }

  /**
   * Pending counterpart of filterSettledExpensesInCurrentYear, with the reference year taken from
   * the one-argument isSameYear.
   */
  public static ArrayList<Transaction> filterPendingExpensesInCurrentYear(
      ArrayList<Transaction> transactions) {
    ArrayList<Transaction> result = new ArrayList<>();

    for (Transaction transaction : transactions) {
      if (!transaction.isPeriodic()
          && transaction.isPending()
          && transaction.getAmount() < 0
          && CalendarManager.isSameYear(
              (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()))) result.add(
          transaction);
    }

    return result;
  }
}
