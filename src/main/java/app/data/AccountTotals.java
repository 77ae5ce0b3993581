/*
 * Static helpers that read and update lists of MoneyAccount objects and hold no state of their
 * own. They add up balances, rates and income or expense totals, and they gather filtered
 * transactions from one or many accounts using the TransactionFilter, TransactionFilters and
 * TransactionFilters2 helpers. Accounts are looked up by name. Adding or removing a transaction
 * changes the account's stored current balance. updateAccountsBalances refreshes each account in
 * turn: it settles expired pending one-time transactions and due periodic ones through
 * applyTransactionUpdates, then applies simple interest and prorated annual fees for the minutes
 * elapsed since the account's last update.
 */
package app.data;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class AccountTotals {
    /**
     * Adds getExpenseTotal for each account, so the result follows whatever sumSettledAndPeriodic
     * counts; an empty list gives 0.0.
     */
    public static double sumExpenseTotals(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += getExpenseTotal(account);
        }
        return sum;
    }
    /**
     * Reads the stored current balance as it was last written by addTransaction, removeTransaction
     * or updateAccountsBalances; nothing is recomputed here.
     */
    public static double sumCurrentBalances(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += account.getCurrentBalance();
        }
        return sum;
    }
    public static double sumInitialBalances(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += account.getInitialBalance();
        }
        return sum;
    }
    /**
     * A plain sum rather than an average or a weighted figure, e.g. rates 2 and 3 give 5.
     */
    public static double sumInterestRates(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += account.getInterestRate();
        }
        return sum;
    }
    /**
     * Uses < 0 where sumInitialBalancesCreatedOnOrBefore uses >= 0, so for one date each account
     * is counted in exactly one of the two sums.
     */
    public static double sumInitialBalancesCreatedAfter(@NonNull List<? extends MoneyAccount> accounts, @NonNull GregorianCalendar date) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            // The creation date is stored as epoch millis and turned back into a calendar for the
            // comparison; the cast requires calendarFromMillis to return a GregorianCalendar.
            if (CalendarManager.millisBetween((GregorianCalendar) CalendarManager.calendarFromMillis(account.getCreationDate()), date) < 0) {
                total += account.getInitialBalance();
            }
        }
        return total;
    }

    /**
     * Uses the same sign test as sumInitialBalancesCreatedAfter, but each matching account adds
     * its initial balance plus getTotalOnOrAfter for the same date.
     */
    public static double sumBalancesCreatedAfter(@NonNull List<? extends MoneyAccount> accounts, @NonNull GregorianCalendar date) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            if (CalendarManager.millisBetween((GregorianCalendar) CalendarManager.calendarFromMillis(account.getCreationDate()), date) < 0) {
                total += account.getInitialBalance();
                total += getTotalOnOrAfter(account, date);
            }
        }
        return total;
    }

    /**
     * Income counterpart of sumExpenseTotals; each account adds getIncomeTotal, and an empty list
     * gives 0.0.
     */
    public static double sumIncomeTotals(@NonNull List<? extends MoneyAccount> accounts) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            total += getIncomeTotal(account);
        }
        return total;
    }

    /**
     * Complement of sumInitialBalancesCreatedAfter; keep the two comparisons exact opposites.
     */
    public static double sumInitialBalancesCreatedOnOrBefore(@NonNull List<? extends MoneyAccount> accounts, @NonNull GregorianCalendar date) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            // A difference of exactly zero passes this test, so an account created at the same
            // instant as the date is counted here and not in the After sums.
            if (CalendarManager.millisBetween((GregorianCalendar) CalendarManager.calendarFromMillis(account.getCreationDate()), date) >= 0) {
                total += account.getInitialBalance();
            }
        }
        return total;
    }

    /**
     * Complement of sumBalancesCreatedAfter, with the same per-account sum.
     */
    public static double sumBalancesCreatedOnOrBefore(@NonNull List<? extends MoneyAccount> accounts, @NonNull GregorianCalendar date) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            if (CalendarManager.millisBetween((GregorianCalendar) CalendarManager.calendarFromMillis(account.getCreationDate()), date) >= 0) {
                total += account.getInitialBalance();
                total += getTotalOnOrAfter(account, date);
            }
        }
        return total;
    }

    /**
     * The list is presized to the account count and keeps list order, including duplicate names.
     */
    public static ArrayList<String> getAccountNames(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<String> names = new ArrayList<>(accounts.size());
        for (MoneyAccount account : accounts) {
            names.add(account.getName());
        }
        return names;
    }

    /**
     * Income is chosen by TransactionFilter, while expenses come from TransactionFilters, so the
     * two subsets are defined in separate classes.
     */
    public static ArrayList<Transaction> getIncomeTransactions(@NonNull MoneyAccount account) {
        return TransactionFilter.incomeTransactions(account.getTransactions());
    }

    /**
     * Income total uses sumSettledAndPeriodic, while getProcessedIncomeTotal runs sumAllProcessed
     * over the same subset, so the two figures can differ.
     */
    public static double getIncomeTotal(@NonNull MoneyAccount account) {
        return TransactionFilters2.sumSettledAndPeriodic(getIncomeTransactions(account));
    }

    public static double getProcessedIncomeTotal(@NonNull MoneyAccount account) {
        return TransactionFilters2.sumAllProcessed(getIncomeTransactions(account));
    }

    public static double getProcessedExpenseTotal(@NonNull MoneyAccount account) {
        return TransactionFilters2.sumAllProcessed(getExpenseTransactions(account));
    }

    /**
     * Adds the sumAllProcessed figure of each account's income subset; an empty list gives 0.0.
     */
    public static double sumProcessedIncomeTotals(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += getProcessedIncomeTotal(account);
        }
        return sum;
    }

    public static double sumProcessedExpenseTotals(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += getProcessedExpenseTotal(account);
        }
        return sum;
    }

    /**
     * Expense subset used by all the expense totals and collectors below.
     */
    public static ArrayList<Transaction> getExpenseTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters.filterNegativeTransactions(account.getTransactions());
    }

    public static double getExpenseTotal(@NonNull MoneyAccount account) {
        return TransactionFilters2.sumSettledAndPeriodic(getExpenseTransactions(account));
    }

    /**
     * Like getTotalOnOrAfter, restricted to the negative-amount transactions.
     */
    public static double getExpenseTotalOnOrAfter(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectOnOrAfterDate(getExpenseTransactions(account), date));
    }

    /**
     * Expense counterpart of getIncomeTotalBefore: selectBeforeDate is applied to the expense
     * subset before summing.
     */
    public static double getExpenseTotalBefore(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectBeforeDate(getExpenseTransactions(account), date));
    }

    /**
     * Sums transactions selected on or after the date, from the full transaction list.
     */
    public static double getTotalOnOrAfter(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        // Taken over all transactions, income and expenses together, and used by the balance sums
        // for a date.
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectOnOrAfterDate(account.getTransactions(), date));
    }

    /**
     * Same as getTotalOnOrAfter but restricted to the subset from getIncomeTransactions.
     */
    public static double getIncomeTotalOnOrAfter(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectOnOrAfterDate(getIncomeTransactions(account), date));
    }

    public static double getTotalBefore(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectBeforeDate(account.getTransactions(), date));
    }

    /**
     * Same as getTotalBefore but restricted to the subset from getIncomeTransactions.
     */
    public static double getIncomeTotalBefore(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectBeforeDate(getIncomeTransactions(account), date));
    }

    /**
     * Concatenates each account's expense subset in account order; no deduplication happens across
     * accounts.
     */
    public static ArrayList<Transaction> getAllExpenseTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getExpenseTransactions(account));
        }
        return transactions;
    }

    /**
     * Pending one-time income as chosen by TransactionFilter; the expense counterpart uses
     * TransactionFilters.
     */
    public static ArrayList<Transaction> getPendingOneTimeIncome(@NonNull MoneyAccount account) {
        return TransactionFilter.pendingOneTimeIncome(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllPendingOneTimeIncome(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getPendingOneTimeIncome(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getPendingOneTimeExpenses(@NonNull MoneyAccount account) {
        return TransactionFilters.filterPendingSingleExpenses(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllPendingOneTimeExpenses(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getPendingOneTimeExpenses(account));
        }
        return transactions;
    }

    /**
     * Pending transactions of every kind, chosen by TransactionFilters2.
     */
    public static ArrayList<Transaction> getPendingTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters2.selectPending(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllPendingTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getPendingTransactions(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getPeriodicIncome(@NonNull MoneyAccount account) {
        return TransactionFilter.periodicIncome(account.getTransactions());
    }

    public static ArrayList<Transaction> getPeriodicExpenses(@NonNull MoneyAccount account) {
        return TransactionFilters.filterPeriodicExpenses(account.getTransactions());
    }

    /**
     * All periodic transactions regardless of sign, chosen by TransactionFilters2.
     */
    public static ArrayList<Transaction> getPeriodicTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters2.selectPeriodic(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllPeriodicTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getPeriodicTransactions(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getSettledOneTimeIncome(@NonNull MoneyAccount account) {
        return TransactionFilter.settledOneTimeIncome(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllSettledOneTimeIncome(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getSettledOneTimeIncome(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getSettledOneTimeExpenses(@NonNull MoneyAccount account) {
        return TransactionFilters.filterSettledSingleExpenses(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllSettledOneTimeExpenses(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getSettledOneTimeExpenses(account));
        }
        return transactions;
    }

    /**
     * Settled transactions of every kind, chosen by TransactionFilters2.
     */
    public static ArrayList<Transaction> getSettledTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters2.selectSettled(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllSettledTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getSettledTransactions(account));
        }
        return transactions;
    }

    /**
     * Flattens every account's full list in account order; each element is a transaction held by
     * its account, not a new one.
     */
    public static ArrayList<Transaction> getAllTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(account.getTransactions());
        }
        return transactions;
    }

    public static ArrayList<Transaction> getAllIncomeTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getIncomeTransactions(account));
        }
        return transactions;
    }

    /**
     * An account is matched when its name equals the transaction's destination name, and the first
     * match in list order wins; null means none matched, which addTransaction and
     * removeTransaction treat as nothing to do.
     */
    public static MoneyAccount findAccountForTransaction(@NonNull List<? extends MoneyAccount> accounts, @NonNull Transaction transaction) {
        for (MoneyAccount account : accounts) {
            if (account.getName().equals(transaction.getDestinationName())) {
                return account;
            }
        }
        return null;
    }

    /**
     * Exact String.equals match, so it is case-sensitive; it returns the first match in list
     * order, or null.
     */
    public static MoneyAccount findAccountByName(@NonNull List<? extends MoneyAccount> accounts, @NonNull String name) {
        for (MoneyAccount account : accounts) {
            if (account.getName().equals(name)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Changes the matching account in place and returns the same list object.
     */
    public static <T extends MoneyAccount> List<T> addTransaction(@NonNull List<T> accounts, @NonNull Transaction transaction) {
        MoneyAccount account = findAccountForTransaction(accounts, transaction);
        if (account != null) {
            // Appends without checking for duplicates, so adding an equal transaction twice stores
            // it twice.
            account.getTransactions().add(transaction);
            // A pending transaction is only listed; its amount reaches the balance later, when
            // applyTransactionUpdates settles it.
            if (!transaction.isPending()) {
                double total = account.getCurrentBalance();
                // The balance moves by amount times the processing counter, e.g. amount -20
                // processed 3 times lowers the balance by 60.
                account.setCurrentBalance(total + transaction.getAmount() * transaction.getProcessingCounter());
            }
        }
        return accounts;
    }

    /**
     * Mirrors addTransaction so that adding and then removing the same transaction leaves the
     * balance where it was. An ignored transaction never moved the balance, so its removal leaves
     * the balance alone. The list removal relies on Transaction.equals.
     */
    public static <T extends MoneyAccount> List<T> removeTransaction(@NonNull List<T> accounts,
            @NonNull Transaction transaction) {
        MoneyAccount account = findAccountForTransaction(accounts, transaction);
        if (account != null) {
            account.getTransactions().remove(transaction);
            if (!transaction.isPending() && !transaction.isIgnoreProcessing()) {
                double total = account.getCurrentBalance();
                // Subtracts the same amount-times-counter product that addTransaction added.
                account.setCurrentBalance(total - transaction.getAmount() * transaction.getProcessingCounter());
            }
        }
        return accounts;
    }

    public static MoneyAccount replaceTransaction(@NonNull MoneyAccount account, @NonNull Transaction old,
            @NonNull Transaction newTransaction) {
        // Works on the account's own list; the balance is not changed here.
        ArrayList<Transaction> transactions = account.getTransactions();
        // indexOf uses Transaction.equals; if old is absent it returns -1 and the following set
        // throws IndexOutOfBoundsException.
        int index = transactions.indexOf(old);
        transactions.set(index, newTransaction);
        account.setTransactions(transactions);
        return account;
    }

    public static <T extends MoneyAccount> List<T> updateAccountsBalances(@NonNull List<T> accounts) {
        // Each account is updated in place and written back at the same index, so the returned
        // list is the input list.
        for (int i = 0; i < accounts.size(); i++) {
            MoneyAccount account = accounts.get(i);
            // The previous update time is read, and the elapsed minutes measured, before the
            // timestamp is overwritten; stamping first would measure from now and give zero
            // minutes.
            GregorianCalendar cal = (GregorianCalendar) CalendarManager.calendarFromMillis(account.getLatestUpdateDate());
            int minutes = CalendarManager.minutesSinceNow(cal);

            account.setLatestUpdateDate(CalendarManager.currentTimeMillis());

            // Settles due transactions and returns their combined amount in slot 0 and the updated
            // list in slot 1.
            Object[] values = applyTransactionUpdates(account);
            // Slot 0 is a boxed Double, and this cast unboxes it.
            double varBalance = (double) values[0]; //varBalance used for adding to estimated total
            account.setTransactions((ArrayList) values[1]);

            double notProcessedTotal = account.getCurrentBalance();
            // Amounts settled in this pass are added to the stored balance before interest, so
            // interest also accrues on them.
            double estimatedCurrentBalance = notProcessedTotal + varBalance;

            //interest rate is added, while annual fees are removed
            double rate = account.getInterestRate();
            double annualFees = account.getAnnualFees();

            // A zero rate is skipped, while a negative rate still goes through simpleInterest.
            if (rate != 0) {
                // Interest is applied for the elapsed minutes before fees are taken off, so fees
                // do not reduce the base that earns interest.
                estimatedCurrentBalance += Finance.simpleInterest(estimatedCurrentBalance, rate, minutes);
            }
            // Annual fees are prorated over the elapsed minutes, e.g. fees 525.6 over 600 minutes
            // remove 0.6. Zero or negative fees are skipped.
            if (annualFees > 0) {
                estimatedCurrentBalance -= (annualFees * minutes) / (365. * 24 * 60);
            }
            // The result is stored as the new current balance, which the next call then uses as
            // its starting point.
            account.setCurrentBalance(estimatedCurrentBalance);
            ((List) accounts).set(i, account);
        }
        return accounts;
    }

    /**
     * Mutates the account's own transactions in place and returns them with the balance change
     * they produce.
     */
    public static Object[] applyTransactionUpdates(@NonNull MoneyAccount account) {
        ArrayList<Transaction> transactions = account.getTransactions();
        double diffBalance = 0;
        for (int j = 0; j < transactions.size(); j++) {

            Transaction t = transactions.get(j);
            // Writes a trace line to standard output for every transaction visited.
            System.out.println("TRANSACTION TEST T:" + t + "\"\n");

            GregorianCalendar processingDate = (GregorianCalendar) CalendarManager.calendarFromMillis(t.getProcessingDate());
            // Expired means the transaction's processing date lies in the past by
            // CalendarManager.isPast.
            boolean expired = CalendarManager.isPast(processingDate);
            System.out.println("EXPIRED TEST T:" + expired + " \n");

            // Only pending one-time transactions whose date has passed are settled here; settled
            // one-time transactions are left alone.
            if (expired && t.isPending() && !t.isPeriodic()) {
                // An ignored transaction is still marked settled below, but its amount is left out
                // of the difference, e.g. expired amounts -50 and +200 with the +200 ignored give
                // -50.
                if(!t.isIgnoreProcessing()) {
                    diffBalance += t.getAmount();
                    System.out.println("DIFFERENCE T:" + diffBalance + " \n");
                }
                t.setPending(false);
                // Processed once now, so a later edit or delete reverts its amount.
                t.setProcessingCounter(1);
                // The processing date becomes the settlement time, so isPast stays true and the
                // pending check alone stops it from settling twice.
                t.setProcessingDate(CalendarManager.currentTimeMillis());
                // Writes the same object back into its slot; the list already held it.
                transactions.set(j, t);
            } else if (t.isPeriodic()) {
                // advanceProcessing reports how many occurrences came due, and each adds one
                // amount, e.g. 3 occurrences of -10 add -30.
                int times = TransactionFilters2.advanceProcessing(t);
                diffBalance += (times * t.getAmount());
            }
        }
        // diffBalance is boxed into a Double, and the list is the same object taken from the
        // account.
        return new Object[] {diffBalance, transactions};
    }
}
