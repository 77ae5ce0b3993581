/*
 * Static helpers that filter, sort, total and summarise lists of Transaction objects, and move
 * periodic ones forward. The isPeriodic and isPending flags split every transaction into exactly
 * one of three groups: periodic, pending (non-periodic and pending) and settled (non-periodic and
 * not pending). The isIgnoreProcessing flag is read separately, mainly by the sums and statistics.
 * Date filters turn each stored processing date, in epoch milliseconds, into a calendar with
 * CalendarManager and leave the comparison to it. Select methods build a new list, while sort
 * methods reorder the caller's list and return it. The sums weight a periodic transaction by its
 * processing counter, which advanceProcessing raises.
 */
package app.data;

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.TransactionComparator;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

/**
 * There are no fields and every method is static, so a result depends only on the arguments, the
 * Transaction objects and, for the today, this month and this year filters, the clock inside
 * CalendarManager.
 */
public class TransactionFilters2
{
  /**
   * Keeps pending transactions whose processing date is the same date as the given one. The cast
   * assumes calendarFromMillis yields a GregorianCalendar; any other Calendar subclass would throw
   * ClassCastException here and in every filter below.
   */
  public static ArrayList<Transaction> selectPendingOnDate(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    // A new list is built on each call, so removing from the result leaves the caller's list
    // unchanged; the Transaction objects themselves are the same references, not copies.
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // The periodic test comes first, so a periodic transaction is never returned here even if
      // its pending flag is set; this keeps the pending, settled and periodic groups disjoint.
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isSameDate((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), date))
          matchingTransactions.add(transaction);
    }

    // An empty input, or an input with no match, gives an empty list rather than null; the same
    // holds for every select method below.
    return matchingTransactions;
  }

  /**
   * Same as selectPendingOnDate, but the date is given as separate year, month and day values,
   * checked by isSameDate.
   */
  public static ArrayList<Transaction> selectPendingOnDateParts(ArrayList<Transaction> transactions,
                                                                int year, int month, int day)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // isSameDate takes day, month, year, the reverse of this method's year, month, day parameters,
    // so the order is swapped in the call and callers pass the year first.
    for (Transaction transaction : transactions)
    {
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isSameDate((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), day, month, year))
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  /**
   * Like selectPendingOnDateParts with an hour added; isSameDateTime expects hour, day, month,
   * year, so all four parameters are passed in reverse order.
   */
  public static ArrayList<Transaction> selectPendingOnDateTimeParts(ArrayList<Transaction> transactions,
                                                                    int year, int month, int day, int hour)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isSameDateTime((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), hour, day, month, year))
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  /**
   * Pending transactions whose processing date passes isBetween for the two bounds.
   */
  public static ArrayList<Transaction> selectPendingInDateRange(ArrayList<Transaction> transactions,
                                                                GregorianCalendar firstDate, GregorianCalendar lastDate)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Whether a transaction exactly on firstDate or lastDate is kept is decided inside
      // isBetween; both bounds are passed through unchanged, and nothing checks that firstDate
      // comes before lastDate.
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isBetween((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), firstDate, lastDate))
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  /**
   * Pending transactions whose processing date passes isSameMonthYear for the given year and month.
   */
  public static ArrayList<Transaction> selectPendingInYearMonth(ArrayList<Transaction> transactions,
                                                                int year, int month)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // isSameMonthYear receives month before year, the reverse of this method's parameters; the
      // month numbering used is whatever CalendarManager expects.
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isSameMonthYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), month, year))
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  /**
   * Matches on the year of the processing date through isYear; with selectSettledInYear and the
   * same year it splits that year's non-periodic transactions by status.
   */
  public static ArrayList<Transaction> selectPendingInYear(ArrayList<Transaction> transactions, int year)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), year))
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  /**
   * The filters for today, this year and this month are judged against the current clock at call
   * time, so two calls can differ.
   */
  public static ArrayList<Transaction> selectPendingToday(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // isSameDayOfYear gets only the transaction's calendar; the day it is compared with is
      // chosen inside CalendarManager, not passed in.
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isSameDayOfYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  /**
   * Pending transactions whose processing date passes isSameYear; the reference year is chosen
   * inside CalendarManager at call time.
   */
  public static ArrayList<Transaction> selectPendingThisYear(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isSameYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  /**
   * Pending transactions whose processing date passes isSameMonth; the reference month is chosen
   * inside CalendarManager at call time.
   */
  public static ArrayList<Transaction> selectPendingThisMonth(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.isSameMonth((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  /**
   * The only group test that reads the periodic flag alone: periodic transactions are returned
   * whatever their pending or ignore flags.
   */
  public static ArrayList<Transaction> selectPeriodic(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (transaction.isPeriodic())
        matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  public static ArrayList<Transaction> selectPeriodicByCategory(ArrayList<Transaction> transactions,
                                                                String targetCategory)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // The category match is exact, case-sensitive String.equals; a null target matches nothing,
    // while a transaction with a null category throws NullPointerException.
    for (Transaction transaction : transactions)
      if (transaction.isPeriodic())
        if (transaction.getCategory().equals(targetCategory))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Periodic transactions are matched on their processing date, which advanceProcessing moves
   * forward by whole periods.
   */
  public static ArrayList<Transaction> selectPeriodicInDateRange(ArrayList<Transaction> transactions,
                                                                 GregorianCalendar firstDate, GregorianCalendar lastDate)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // No pending or ignore check is made here, so an ignored periodic transaction whose processing
    // date falls in the range is still returned.
    for (Transaction transaction : transactions)
      if (transaction.isPeriodic())
        if (CalendarManager.isBetween((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), firstDate, lastDate))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  public static ArrayList<Transaction> selectSettled(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // Settled means non-periodic and not pending; the ignore flag is not read, so ignored settled
    // transactions are included.
    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * On or after the date (millisBetween from it >= 0). Together with selectSettledBefore this splits the
   * settled set into two disjoint parts.
   */
  public static ArrayList<Transaction> selectSettledFrom(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // Beyond being disjoint, this filter and selectSettledBefore together cover every settled
    // transaction for the same date, because >= 0 and < 0 leave no value of millisBetween out.
    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.millisBetween(date, (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())) >= 0L)
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Strictly before the date (millisBetween from it < 0), so a transaction on the boundary date goes to
   * selectSettledFrom.
   */
  public static ArrayList<Transaction> selectSettledBefore(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.millisBetween(date, (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())) < 0)
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Destination type is compared with String.equals, so spelling and case must match exactly what
   * the transaction returns from getDestinationType.
   */
  public static ArrayList<Transaction> selectSettledByDestinationType(ArrayList<Transaction> transactions,
                                                                      String targetDestination)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (transaction.getDestinationType().equals(targetDestination))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled transactions whose category equals the target exactly; a null target matches nothing.
   */
  public static ArrayList<Transaction> selectSettledByCategory(ArrayList<Transaction> transactions,
                                                               String targetCategory)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (transaction.getCategory().equals(targetCategory))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled counterpart of selectPendingOnDate; what counts as the same date is decided by
   * isSameDate.
   */
  public static ArrayList<Transaction> selectSettledOnDate(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isSameDate((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), date))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled counterpart of selectPendingOnDateParts, with the same swap from year, month, day to
   * day, month, year in the call.
   */
  public static ArrayList<Transaction> selectSettledOnDateParts(ArrayList<Transaction> transactions,
                                                                int year, int month, int day)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isSameDate((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), day, month, year))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled counterpart of selectPendingOnDateTimeParts; the parameters go to isSameDateTime as
   * hour, day, month, year.
   */
  public static ArrayList<Transaction> selectSettledOnDateTimeParts(ArrayList<Transaction> transactions,
                                                                    int year, int month, int day, int hour)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isSameDateTime((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), hour, day, month, year))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled transactions whose processing date passes isBetween; the bounds are not checked for
   * order here.
   */
  public static ArrayList<Transaction> selectSettledInDateRange(ArrayList<Transaction> transactions,
                                                                GregorianCalendar firstDate,
                                                                GregorianCalendar lastDate)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isBetween((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), firstDate,
                               lastDate))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled transactions in the given month of the given year, with month passed before year to
   * isSameMonthYear.
   */
  public static ArrayList<Transaction> selectSettledInYearMonth(ArrayList<Transaction> transactions,
                                                                int year, int month)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isSameMonthYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), month, year))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled transactions whose processing year matches through isYear.
   */
  public static ArrayList<Transaction> selectSettledInYear(ArrayList<Transaction> transactions, int year)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), year))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled transactions on the reference day chosen inside isSameDayOfYear, so two calls can
   * differ when the day changes in between.
   */
  public static ArrayList<Transaction> selectSettledToday(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isSameDayOfYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled transactions in the current year as judged by isSameYear at call time.
   */
  public static ArrayList<Transaction> selectSettledThisYear(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isSameYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Settled transactions in the current month as judged by isSameMonth at call time.
   */
  public static ArrayList<Transaction> selectSettledThisMonth(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && !transaction.isPending())
        if (CalendarManager.isSameMonth((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Only the ignore flag is read, so ignored transactions of every status are returned;
   * copyWithoutIgnored gives the remaining ones.
   */
  public static ArrayList<Transaction> selectIgnored(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
      if (transaction.isIgnoreProcessing())
        matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  public static ArrayList<Transaction> copyWithoutIgnored(ArrayList<Transaction> transactions)
  {
    // The result starts from newTransactionListInstance and loses elements through
    // ArrayList.remove(Object), which drops the first element equal to the transaction, once for
    // each ignored occurrence met in the input.
    ArrayList<Transaction> matchingTransactions = Transaction.newTransactionListInstance(transactions);

    // The loop walks the input list while removals act on matchingTransactions, so the order of
    // the kept transactions is that of the list newTransactionListInstance returned.
    for (Transaction transaction : transactions)
      if (transaction.isIgnoreProcessing())
        matchingTransactions.remove(transaction);

    return matchingTransactions;
  }

  public static Transaction findLatestSettled(ArrayList<Transaction> transactions)
  {
    // sortByCreationDateDescending sorts the caller's list in place, so after this call the
    // argument stays in newest-first order.
    ArrayList<Transaction> sortedTransactions = sortByCreationDateDescending(transactions);

    if (!sortedTransactions.isEmpty())
    {
      // The first non-pending entry is the one with the newest creation date; periodic
      // transactions are not excluded, unlike in selectSettled. The result is null when the list
      // is empty or every entry is pending.
      for (Transaction transaction : sortedTransactions)
        if (!transaction.isPending())
          return transaction;
    }

    return null;
  }

  public static double skewnessOfAmounts(ArrayList<Transaction> transactions)
  {
    int counter = 0;
    ArrayList<Transaction> matchingTransactions = copyWithoutIgnored(transactions);
    // The array length is the count of non-ignored transactions, so counter ends exactly at that
    // length and every slot is filled.
    double[] amounts = new double[matchingTransactions.size()];

    for (Transaction transaction : matchingTransactions)
    {
      // The array starts zeroed and each slot is written once, so += stores the amount just as an
      // assignment would.
      amounts[counter] += transaction.getAmount();
      counter++;
    }

    // The mean is computed once and passed to sampleStandardDeviation, whose result is passed to
    // skewness, so all three work on the same array of amounts.
    return Statistics.skewness(amounts, Statistics.sampleStandardDeviation(amounts, Statistics.mean(amounts)));
  }

  public static Transaction findMatchingBankTransaction(ArrayList<BankAccount> bankAccounts, Transaction cardTransaction)
  {
    // Looks for the bank-side twin of a card transaction: same name, same category and same
    // creation date. Accounts and their transactions are scanned in list order, the first match
    // wins, and null means none matched.
    for (BankAccount bankAccount : bankAccounts)
    {
      for (Transaction transaction : bankAccount.getTransactions())
      {
        // equals is called on the bank transaction's name and category, so a null there throws
        // NullPointerException, while a null on the card transaction never matches.
        if (transaction.getName().equals(cardTransaction.getName()) &&
            transaction.getCategory().equals(cardTransaction.getCategory()) &&
            transaction.getCreationDate() == cardTransaction.getCreationDate())
          return transaction;
      }
    }

    return null;
  }

  public static double standardDeviationOfAmounts(ArrayList<Transaction> transactions)
  {
    int counter = 0;
    ArrayList<Transaction> matchingTransactions = copyWithoutIgnored(transactions);
    double[] amounts = new double[matchingTransactions.size()];

    for (Transaction transaction : matchingTransactions)
    {
      amounts[counter] += transaction.getAmount();
      counter++;
    }

    // Same collection of non-ignored amounts as skewnessOfAmounts, with the mean computed first
    // and handed to sampleStandardDeviation.
    return Statistics.sampleStandardDeviation(amounts, Statistics.mean(amounts));
  }

  public static Transaction findMatchingCardTransaction(ArrayList<CreditCard> creditCards, Transaction bankTransaction)
  {
    // Mirror of findMatchingBankTransaction: searches every card's transactions for the first one
    // with the same name, category and creation date as the bank transaction, or returns null.
    for (CreditCard creditCard : creditCards)
    {
      for (Transaction transaction : creditCard.getTransactions())
      {
        if (transaction.getName().equals(bankTransaction.getName()) &&
            transaction.getCategory().equals(bankTransaction.getCategory()) &&
            transaction.getCreationDate() == bankTransaction.getCreationDate())
          return transaction;
      }
    }

    return null;
  }

  public static double totalProcessedAmount(ArrayList<Transaction> transactions)
  {
    double total = 0.0;

    for (Transaction transaction : transactions)
    {
      // Each non-ignored transaction adds amount times processing counter, periodic or not. For
      // example, counter 3 and amount 12.5 add 37.5, and a counter of 0 adds nothing even for a
      // one-off transaction.
      if (!transaction.isIgnoreProcessing())
        total += transaction.getProcessingCounter() * transaction.getAmount();
    }

    return total;
  }

  /**
   * Returns the first transaction in list order whose name equals the target, or null; later
   * transactions with the same name are never reached.
   */
  public static Transaction findByName(ArrayList<Transaction> transactions, String targetName)
  {
    for (Transaction transaction : transactions)
      if (transaction.getName().equals(targetName))
        return transaction;

    return null;
  }

  public static double sumOnDayOfYear(ArrayList<Transaction> transactions, int day)
  {
    double result = 0.0;

    for (Transaction transaction : transactions)
    {
      if (!transaction.isPeriodic() && !transaction.isIgnoreProcessing())
      {
        // DAY_OF_YEAR starts at 1 and the year is not checked, so day 32 adds every 1 February in
        // the list whatever its year. Pending transactions count too; only periodic and ignored
        // ones are skipped.
        if (CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(Calendar.DAY_OF_YEAR) == day)
          result += transaction.getAmount();
      }
    }

    return result;
  }

  public static ArrayList<Transaction> sortByAmount(ArrayList<Transaction> transactions)
  {
    // Collections.sort is stable, so equal amounts keep their earlier relative order; the list
    // passed in is reordered and the same reference is returned.
    Collections.sort(transactions, TransactionComparator.ascending(TransactionComparator.getComparator(TransactionComparator.AMOUNT_SORT)));
    return transactions;
  }

  public static double sumInMonth(ArrayList<Transaction> transactions, int month)
  {
    double result = 0.0;

    for (Transaction transaction : transactions)
    {
      if (!transaction.isPeriodic() && !transaction.isIgnoreProcessing())
      {
        // Calendar.MONTH is zero-based, so month 0 means January and 11 means December; the year
        // is not checked, so the same month from different years is added together.
        if (CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(Calendar.MONTH) == month)
          result += transaction.getAmount();
      }
    }
    return result;
  }

  public static ArrayList<Transaction> sortByCategory(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by category using the comparator picked by CATEGORY_SORT, in
    // ascending order.
    Collections.sort(transactions, TransactionComparator.ascending(TransactionComparator.getComparator(TransactionComparator.CATEGORY_SORT)));
    return transactions;
  }

  public static double sumInYear(ArrayList<Transaction> transactions, int year)
  {
    double result = 0.0;

    for (Transaction transaction : transactions)
    {
      if (!transaction.isPeriodic() && !transaction.isIgnoreProcessing())
      {
        // Calendar.YEAR gives the plain year number, compared directly with the argument; pending
        // one-offs are included, periodic and ignored ones are not.
        if (CalendarManager.calendarFromMillis(transaction.getProcessingDate()).get(Calendar.YEAR) == year)
          result += transaction.getAmount();
      }
    }
    return result;
  }

  public static ArrayList<Transaction> sortByCountry(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by country using the comparator picked by COUNTRY_SORT, in
    // ascending order.
    Collections.sort(transactions, TransactionComparator.ascending(TransactionComparator.getComparator(TransactionComparator.COUNTRY_SORT)));
    return transactions;
  }

  public static double sumAllProcessed(ArrayList<Transaction> transactions)
  {
    double total = 0.0;

    for (Transaction transaction : transactions)
    {
      // One-offs add their amount unless ignored; periodic ones add amount times processing
      // counter, and the else branch does not read the ignore flag. Example: an ignored periodic
      // of 10 with counter 2 adds 20, while an ignored one-off of 10 adds 0.
      if (!transaction.isIgnoreProcessing() && !transaction.isPeriodic())
        total += transaction.getAmount();
      else if (transaction.isPeriodic())
        total += transaction.getProcessingCounter() * transaction.getAmount();
    }

    return total;
  }

  public static ArrayList<Transaction> sortByCreationDate(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by creation date, oldest first under the CREATION_DATE_SORT
    // comparator.
    Collections.sort(transactions, TransactionComparator.ascending(TransactionComparator.getComparator(TransactionComparator.CREATION_DATE_SORT)));
    return transactions;
  }

  public static double sumSettledAndPeriodic(ArrayList<Transaction> transactions)
  {
    double total = 0.0;

    for (Transaction transaction : transactions)
    {
      // Pending and ignored one-offs are left out; a periodic transaction adds counter times
      // amount whatever its pending or ignore flags.
      if (!transaction.isIgnoreProcessing() && !transaction.isPeriodic() && !transaction.isPending())
        total += transaction.getAmount();
      else if (transaction.isPeriodic())
        total += transaction.getProcessingCounter() * transaction.getAmount();
    }

    return total;
  }

  public static ArrayList<Transaction> sortByCurrency(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by currency using the comparator picked by CURRENCY_SORT, in
    // ascending order.
    Collections.sort(transactions, TransactionComparator.ascending(TransactionComparator.getComparator(TransactionComparator.CURRENCY_SORT)));
    return transactions;
  }

  public static double sumByCategory(ArrayList<Transaction> transactions, String category)
  {
    double total = 0.0;

    for (Transaction transaction : transactions)
    {
      // The periodic flag is not read and the plain amount is added, so a periodic transaction
      // counts once here, not counter times as in the other sums.
      if (transaction.getCategory().equals(category) &&
          !transaction.isIgnoreProcessing())
        total += transaction.getAmount();
    }

    return total;
  }

  public static ArrayList<Transaction> sortByName(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by name using the comparator picked by NAME_SORT, in ascending
    // order.
    Collections.sort(transactions, TransactionComparator.ascending(TransactionComparator.getComparator(TransactionComparator.NAME_SORT)));
    return transactions;
  }

  public static double sumWithPeriodicCounters(ArrayList<Transaction> transactions)
  {
    double total = 0.0;

    for (Transaction transaction : transactions)
    {
      // Only the periodic flag is read: pending and ignored transactions are all added, one-offs
      // once and periodic ones counter times; the else-if test is always true when reached.
      if (!transaction.isPeriodic())
        total += transaction.getAmount();
      else if (transaction.isPeriodic())
        total += transaction.getProcessingCounter() * transaction.getAmount();
    }

    return total;
  }

  public static ArrayList<Transaction> sortByProcessingDate(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by processing date under PROCESSING_DATE_SORT, in ascending
    // order.
    Collections.sort(transactions, TransactionComparator.ascending(TransactionComparator.getComparator(TransactionComparator.PROCESSING_DATE_SORT)));
    return transactions;
  }

  public static ArrayList<Transaction> selectOnOrAfterDate(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Same boundary rule as selectSettledFrom but without any status test, so periodic, pending
      // and settled transactions are all checked.
      if (CalendarManager.millisBetween(date, (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())) >= 0L)
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> sortByAmountDescending(ArrayList<Transaction> transactions)
  {
    // descending wraps the same comparator sortByAmount uses; with the stable sort, transactions
    // with equal amounts still keep their earlier relative order.
    Collections.sort(transactions, TransactionComparator.descending(TransactionComparator.getComparator(TransactionComparator.AMOUNT_SORT)));
    return transactions;
  }

  public static ArrayList<Transaction> selectBeforeDate(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Complement of selectOnOrAfterDate for the same date: every transaction lands in exactly
      // one of the two results.
      if (CalendarManager.millisBetween(date, (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())) < 0)
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> sortByCategoryDescending(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by category in descending order under CATEGORY_SORT.
    Collections.sort(transactions, TransactionComparator.descending(TransactionComparator.getComparator(TransactionComparator.CATEGORY_SORT)));
    return transactions;
  }

  public static ArrayList<Transaction> selectByCategory(ArrayList<Transaction> transactions, String category)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Exact category match over all statuses and the ignore flag; a null argument matches
      // nothing.
      if (transaction.getCategory().equals(category))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> selectByDestinationType(ArrayList<Transaction> transactions, String targetDestination)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // Exact destination-type match over all statuses; unlike selectSettledByDestinationType no
    // flag is checked.
    for (Transaction transaction : transactions)
      if (transaction.getDestinationType().equals(targetDestination))
        matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  /**
   * Highest and lowest of the non-ignored amounts; 0 when there is none.
   */
  public static double getHighestAmount(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = copyWithoutIgnored(transactions);
    // Seeding with the first amount rather than 0 gives the right maximum when every amount is
    // negative; an empty or fully ignored list returns 0.0, the same as a list holding one zero
    // amount.
    double highest = matchingTransactions.isEmpty() ? 0.0 : matchingTransactions.get(0).getAmount();

    for (Transaction transaction : matchingTransactions)
      highest = Math.max(highest, transaction.getAmount());

    return highest;
  }

  public static double getLowestAmount(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = copyWithoutIgnored(transactions);
    // Example: amounts 5, -2 and 8 give -2; if every transaction is ignored the result is 0.0.
    double lowest = matchingTransactions.isEmpty() ? 0.0 : matchingTransactions.get(0).getAmount();

    for (Transaction transaction : matchingTransactions)
      lowest = Math.min(lowest, transaction.getAmount());

    return lowest;
  }

  public static ArrayList<Transaction> sortByCountryDescending(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by country in descending order under COUNTRY_SORT.
    Collections.sort(transactions, TransactionComparator.descending(TransactionComparator.getComparator(TransactionComparator.COUNTRY_SORT)));
    return transactions;
  }

  public static ArrayList<Transaction> selectOnDate(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Same date test as selectPendingOnDate, applied to every transaction regardless of its
      // flags.
      if (CalendarManager.isSameDate((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), date))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> sortByCreationDateDescending(ArrayList<Transaction> transactions)
  {
    // Newest creation date first; findLatestSettled relies on this order, and calling it reorders
    // the caller's list.
    Collections.sort(transactions, TransactionComparator.descending(TransactionComparator.getComparator(TransactionComparator.CREATION_DATE_SORT)));
    return transactions;
  }

  public static ArrayList<Transaction> selectOnDateParts(ArrayList<Transaction> transactions, int year, int month, int day)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // All statuses; isSameDate receives the parts as day, month, year, the reverse of the
      // parameter order.
      if (CalendarManager.isSameDate((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), day, month, year))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> sortByCurrencyDescending(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by currency in descending order under CURRENCY_SORT.
    Collections.sort(transactions, TransactionComparator.descending(TransactionComparator.getComparator(TransactionComparator.CURRENCY_SORT)));
    return transactions;
  }

  public static ArrayList<Transaction> selectOnDateTimeParts(ArrayList<Transaction> transactions, int year, int month, int day, int hour)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // All statuses; isSameDateTime receives hour, day, month, year, the reverse of the parameter
      // order.
      if (CalendarManager.isSameDateTime((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), hour, day, month, year))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> sortByNameDescending(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by name in descending order under NAME_SORT.
    Collections.sort(transactions, TransactionComparator.descending(TransactionComparator.getComparator(TransactionComparator.NAME_SORT)));
    return transactions;
  }

  public static ArrayList<Transaction> selectInDateRange(ArrayList<Transaction> transactions, GregorianCalendar firstDate, GregorianCalendar lastDate)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // All statuses; inclusion of the bounds is up to isBetween.
      if (CalendarManager.isBetween((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), firstDate, lastDate))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> sortByProcessingDateDescending(ArrayList<Transaction> transactions)
  {
    // Reorders the caller's list by processing date, latest first, under PROCESSING_DATE_SORT.
    Collections.sort(transactions, TransactionComparator.descending(TransactionComparator.getComparator(TransactionComparator.PROCESSING_DATE_SORT)));
    return transactions;
  }

  public static ArrayList<Transaction> selectInYearMonth(ArrayList<Transaction> transactions, int year, int month)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // All statuses in the given month of the given year, with month passed before year.
      if (CalendarManager.isSameMonthYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), month, year))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static double meanAmount(ArrayList<Transaction> transactions)
  {
    int counter = 0;
    ArrayList<Transaction> matchingTransactions = copyWithoutIgnored(transactions);
    double[] amounts = new double[matchingTransactions.size()];

    for (Transaction transaction : matchingTransactions)
    {
      // Ignored transactions were removed first, so they do not shift the mean; the array holds
      // one amount per remaining transaction.
      amounts[counter] += transaction.getAmount();
      counter++;
    }

    // Statistics.mean gets the whole array; what it returns for an empty array is decided there.
    return Statistics.mean(amounts);
  }

  public static ArrayList<Transaction> selectInYear(ArrayList<Transaction> transactions, int year)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // All transactions whose processing year passes isYear, whatever their flags.
      if (CalendarManager.isYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate()), year))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static double modeAmount(ArrayList<Transaction> transactions)
  {
    int counter = 0;
    ArrayList<Transaction> matchingTransactions = copyWithoutIgnored(transactions);
    double[] amounts = new double[matchingTransactions.size()];

    for (Transaction transaction : matchingTransactions)
    {
      // Amounts are copied as stored, so two amounts that print alike but differ slightly as
      // doubles are distinct values for Statistics.mode.
      amounts[counter] += transaction.getAmount();
      counter++;
    }

    return Statistics.mode(amounts);
  }

  public static ArrayList<Transaction> selectToday(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Every transaction on the reference day chosen inside isSameDayOfYear, regardless of
      // status.
      if (CalendarManager.isSameDayOfYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> selectPending(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // The same status rule as the pending filters above; the ignore flag is not read.
    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && transaction.isPending())
        matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  public static ArrayList<Transaction> selectThisYear(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Every transaction in the current year as judged by isSameYear at call time.
      if (CalendarManager.isSameYear((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> selectPendingOnOrAfterDate(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Pending counterpart of selectSettledFrom; with selectPendingBeforeDate and the same date
      // it splits the pending group in two.
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.millisBetween(date, (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())) >= 0L)
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> selectThisMonth(ArrayList<Transaction> transactions)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Every transaction in the current month as judged by isSameMonth at call time.
      if (CalendarManager.isSameMonth((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())))
        matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  public static ArrayList<Transaction> selectPendingBeforeDate(ArrayList<Transaction> transactions, GregorianCalendar date)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    for (Transaction transaction : transactions)
    {
      // Strictly before the date for pending transactions, so one exactly on the boundary is
      // returned by selectPendingOnOrAfterDate instead.
      if (!transaction.isPeriodic() && transaction.isPending())
        if (CalendarManager.millisBetween(date, (GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())) < 0)
          matchingTransactions.add(transaction);
    }

    return matchingTransactions;
  }

  // Adds the whole periods elapsed since the processing date to the counter and moves that date
  // forward by those periods.
  public static int advanceProcessing(Transaction transaction)
  {
    // Stays 0 for a non-periodic transaction, which is returned untouched; the result always
    // equals what was added to the processing counter.
    int advance = 0;

    if (transaction.isPeriodic())
    {
      // The period is the divisor below, so a period of 0 makes the division throw
      // ArithmeticException; it is counted in days, because the date later moves by advance *
      // period days.
      int period = transaction.getPeriod();
      // Integer division keeps only whole periods. For example, 10 elapsed units with a period of
      // 3 give an advance of 3, and the remaining 1 unit is left for the next call.
      advance = CalendarManager.daysSinceNow((GregorianCalendar) CalendarManager.calendarFromMillis(transaction.getProcessingDate())) / period;
      // The sums above multiply amount by this counter, so each call that advances raises totals
      // such as totalProcessedAmount by advance times the amount.
      transaction.setProcessingCounter(transaction.getProcessingCounter() + advance);
      // The processing date moves forward only by the whole periods counted, so the partial period
      // above is carried into the next call.
      Calendar processed = CalendarManager.calendarFromMillis(transaction.getProcessingDate());
      // Calendar.add carries into later months and years, so adding 40 days to the 25th of a month
      // lands in a following month instead of wrapping within the same one.
      processed.add(Calendar.DAY_OF_MONTH, advance * period);
      // The new millisecond value is written back onto the transaction passed in, so the caller's
      // object is changed in place.
      transaction.setProcessingDate(processed.getTimeInMillis());
    }

    return advance;
  }

  public static ArrayList<Transaction> selectPendingByDestinationType(ArrayList<Transaction> transactions, String targetDestination)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // Pending transactions whose destination type equals the target exactly; periodic ones are
    // excluded by the first test.
    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && transaction.isPending())
        if (transaction.getDestinationType().equals(targetDestination))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }

  public static double varianceOfAmounts(ArrayList<Transaction> transactions)
  {
    int counter = 0;
    ArrayList<Transaction> matchingTransactions = copyWithoutIgnored(transactions);
    double[] amounts = new double[matchingTransactions.size()];

    for (Transaction transaction : matchingTransactions)
    {
      amounts[counter] += transaction.getAmount();
      counter++;
    }

    // Non-ignored amounts as in standardDeviationOfAmounts, with the mean computed once and passed
    // to sampleVariance.
    return Statistics.sampleVariance(amounts, Statistics.mean(amounts));
  }

  public static ArrayList<Transaction> selectPendingByCategory(ArrayList<Transaction> transactions, String targetCategory)
  {
    ArrayList<Transaction> matchingTransactions = new ArrayList<Transaction>();

    // Pending transactions whose category equals the target exactly; with selectSettledByCategory
    // and selectPeriodicByCategory it covers each group for one category.
    for (Transaction transaction : transactions)
      if (!transaction.isPeriodic() && transaction.isPending())
        if (transaction.getCategory().equals(targetCategory))
          matchingTransactions.add(transaction);

    return matchingTransactions;
  }
}
