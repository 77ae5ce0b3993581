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
     * Sums the settled and periodic totals of each account's negative-amount transactions. An
     * empty list gives 0.0.
     */
    public static double sumAccountTotals(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += getAccountDailyNet(account);
        }
        return sum;
    }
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
     * Uses < 0 where sumInitialBalancesOnOrAfter uses >= 0, so for one date each account is
     * counted in exactly one of the two sums.
     */
    public static double sumInitialBalancesBefore(@NonNull List<? extends MoneyAccount> accounts, @NonNull GregorianCalendar date) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            if (CalendarManager.millisBetween((GregorianCalendar) CalendarManager.calendarFromMillis(account.getCreationDate()), date) < 0) {
                total += account.getInitialBalance();
            }
        }
        return total;
    }

    /**
     * Per included account this adds the initial balance plus the settled and periodic total of
     * transactions selected on or after the date.
     */
    public static double sumBalancesBefore(@NonNull List<? extends MoneyAccount> accounts, @NonNull GregorianCalendar date) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            if (CalendarManager.millisBetween((GregorianCalendar) CalendarManager.calendarFromMillis(account.getCreationDate()), date) < 0) {
                total += account.getInitialBalance();
                total += getBalanceOnDate(account, date);
            }
        }
        return total;
    }

    public static double sumAccountNetTotals(@NonNull List<? extends MoneyAccount> accounts) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            total += getAccountNetTotal(account);
        }
        return total;
    }

    /**
     * Complement of sumInitialBalancesBefore; keep the two comparisons exact opposites.
     */
    public static double sumInitialBalancesOnOrAfter(@NonNull List<? extends MoneyAccount> accounts, @NonNull GregorianCalendar date) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            if (CalendarManager.millisBetween((GregorianCalendar) CalendarManager.calendarFromMillis(account.getCreationDate()), date) >= 0) {
                total += account.getInitialBalance();
            }
        }
        return total;
    }

    /**
     * Complement of sumBalancesBefore, with the same per-account sum.
     */
    public static double sumBalancesOnOrAfter(@NonNull List<? extends MoneyAccount> accounts, @NonNull GregorianCalendar date) {
        double total = 0.0;
        for (MoneyAccount account : accounts) {
            if (CalendarManager.millisBetween((GregorianCalendar) CalendarManager.calendarFromMillis(account.getCreationDate()), date) >= 0) {
                total += account.getInitialBalance();
                total += getBalanceOnDate(account, date);
            }
        }
        return total;
    }

    public static ArrayList<String> getAccountNames(@NonNull List<? extends MoneyAccount> accounts) {
        // Presized to the account count; the result has one name per account, in list order,
        // duplicates kept.
        ArrayList<String> names = new ArrayList<>(accounts.size());
        for (MoneyAccount account : accounts) {
            names.add(account.getName());
        }
        return names;
    }

    public static ArrayList<Transaction> getAccountTransactions(@NonNull MoneyAccount account) {
        return TransactionFilter.incomeTransactions(account.getTransactions());
    }

    public static double getAccountNetTotal(@NonNull MoneyAccount account) {
        return TransactionFilters2.sumSettledAndPeriodic(getAccountTransactions(account));
    }

    public static double getAccountProcessedTotal(@NonNull MoneyAccount account) {
        return TransactionFilters2.sumAllProcessed(getAccountTransactions(account));
    }

    public static double getAccountDailyTotal(@NonNull MoneyAccount account) {
        return TransactionFilters2.sumAllProcessed(getDailyTransactions(account));
    }

    public static double sumAccountValues(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += getAccountProcessedTotal(account);
        }
        return sum;
    }

    public static double sumAccountTotalValues(@NonNull List<? extends MoneyAccount> accounts) {
        double sum = 0.0;
        for (MoneyAccount account : accounts) {
            sum += getAccountDailyTotal(account);
        }
        return sum;
    }

    public static ArrayList<Transaction> getDailyTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters.filterNegativeTransactions(account.getTransactions());
    }

    public static double getAccountDailyNet(@NonNull MoneyAccount account) {
        return TransactionFilters2.sumSettledAndPeriodic(getDailyTransactions(account));
    }

    /**
     * Like getBalanceOnDate, restricted to the negative-amount transactions.
     */
    public static double getDailyBalanceOnDate(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectOnOrAfterDate(getDailyTransactions(account), date));
    }

    public static double getDailyBalanceAfterDate(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectBeforeDate(getDailyTransactions(account), date));
    }

    /**
     * Despite the name, this sums transactions selected on or after the date, from the full
     * transaction list.
     */
    public static double getBalanceOnDate(@NonNull MoneyAccount account, @NonNull GregorianCalendar data) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectOnOrAfterDate(account.getTransactions(), data));
    }

    /**
     * Same as getBalanceOnDate but restricted to the subset from getAccountTransactions.
     */
    public static double getBalanceOnDateFromPending(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectOnOrAfterDate(getAccountTransactions(account), date));
    }

    /**
     * Sums transactions selected before the date, from the full transaction list.
     */
    public static double getBalanceAfterDate(@NonNull MoneyAccount account, @NonNull GregorianCalendar data) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectBeforeDate(account.getTransactions(), data));
    }

    /**
     * Same as getBalanceAfterDate but restricted to the subset from getAccountTransactions.
     */
    public static double getBalanceAfterDateFromPending(@NonNull MoneyAccount account, @NonNull GregorianCalendar date) {
        return TransactionFilters2.sumSettledAndPeriodic(TransactionFilters2.selectBeforeDate(getAccountTransactions(account), date));
    }

    /**
     * Concatenates per-account results in account order; an empty account list gives an empty
     * list.
     */
    public static ArrayList<Transaction> getAllDailyTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getDailyTransactions(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getYearlyTransactions(@NonNull MoneyAccount account) {
        return TransactionFilter.pendingOneTimeIncome(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllYearlyTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getYearlyTransactions(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getWeeklyTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters.filterPendingSingleExpenses(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllWeeklyTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getWeeklyTransactions(account));
        }
        return transactions;
    }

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

    public static ArrayList<Transaction> getExpiredTransactions(@NonNull MoneyAccount account) {
        return TransactionFilter.periodicIncome(account.getTransactions());
    }

    public static ArrayList<Transaction> getPeriodicTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters.filterPeriodicExpenses(account.getTransactions());
    }

    public static ArrayList<Transaction> getProcessedTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters2.selectPeriodic(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllProcessedTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getProcessedTransactions(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getRecurringTransactions(@NonNull MoneyAccount account) {
        return TransactionFilter.settledOneTimeIncome(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllRecurringTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getRecurringTransactions(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getIgnoredTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters.filterSettledSingleExpenses(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllIgnoredTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getIgnoredTransactions(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getUnprocessedTransactions(@NonNull MoneyAccount account) {
        return TransactionFilters2.selectSettled(account.getTransactions());
    }

    public static ArrayList<Transaction> getAllUnprocessedTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getUnprocessedTransactions(account));
        }
        return transactions;
    }

    public static ArrayList<Transaction> getAllTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(account.getTransactions());
        }
        return transactions;
    }

    public static ArrayList<Transaction> getAllAccountTransactions(@NonNull List<? extends MoneyAccount> accounts) {
        ArrayList<Transaction> transactions = new ArrayList<>();
        for (MoneyAccount account : accounts) {
            transactions.addAll(getAccountTransactions(account));
        }
        return transactions;
    }

    /**
     * First account whose name equals the destination name wins, so duplicate names resolve to the
     * earlier one. Returns null on no match; each account name must be non-null.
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
     * Same matching rule as findAccountForTransaction: first exact, case-sensitive name match, or
     * null.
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
     * Only a settled transaction changes the balance, by amount times processing counter, e.g. -20
     * with counter 3 gives -60. A pending one is only stored.
     */
    public static <T extends MoneyAccount> List<T> addTransaction(@NonNull List<T> accounts, @NonNull Transaction transaction) {
        // Routing is by destination name; with no matching account the list is returned unchanged
        // and the transaction is dropped.
        MoneyAccount account = findAccountForTransaction(accounts, transaction);
        if (account != null) {
            account.getTransactions().add(transaction);
            if (!transaction.isPending()) {
                double total = account.getCurrentBalance();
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
                account.setCurrentBalance(total - transaction.getAmount() * transaction.getProcessingCounter());
            }
        }
        return accounts;
    }

    public static MoneyAccount replaceTransaction(@NonNull MoneyAccount account, @NonNull Transaction old,
            @NonNull Transaction o) {
        ArrayList<Transaction> transactions = account.getTransactions();
        // The old transaction must be in the list; indexOf gives -1 otherwise and set throws
        // IndexOutOfBoundsException.
        int index = transactions.indexOf(old);
        transactions.set(index, o);
        account.setTransactions(transactions);
        return account;
    }

    public static <T extends MoneyAccount> List<T> updateAccountsBalances(@NonNull List<T> accounts) {
        for (int i = 0; i < accounts.size(); i++) {
            MoneyAccount account = accounts.get(i);
            GregorianCalendar cal = (GregorianCalendar) CalendarManager.calendarFromMillis(account.getLatestUpdateDate());
            int minutes = CalendarManager.minutesSinceNow(cal);

            account.setLatestUpdateDate(CalendarManager.currentTimeMillis());

            // Mutates the account's transactions (settles expired ones, advances periodic ones),
            // so each call changes state, and a second run right after finds less to apply.
            Object[] values = applyTransactionUpdates(account);
            // The first element is a boxed Double, so this cast unboxes it; changing
            // applyTransactionUpdates to store another numeric type would fail here at runtime.
            double varBalance = (double) values[0]; //varBalance used for adding to estimated total
            account.setTransactions((ArrayList) values[1]);

            double notProcessedTotal = account.getCurrentBalance();
            double estimatedCurrentBalance = notProcessedTotal + varBalance;

            //interest rate is added, while annual fees are removed
            double rate = account.getInterestRate();
            double annualFees = account.getAnnualFees();

            // Any nonzero rate applies, negative ones included. Interest is computed on the
            // balance after pending changes are added, not on the stored balance.
            if (rate != 0) {
                estimatedCurrentBalance += Finance.simpleInterest(estimatedCurrentBalance, rate, minutes);
            }
            // Annual fees are prorated over the elapsed minutes, e.g. fees 525.6 over 600 minutes
            // remove 0.6. Zero or negative fees are skipped.
            if (annualFees > 0) {
                estimatedCurrentBalance -= (annualFees * minutes) / (365. * 24 * 60);
            }
            account.setCurrentBalance(estimatedCurrentBalance);
            ((List) accounts).set(i, account);
        }
        return accounts;
    }

    /**
     * Returns {Double balance change, transaction list}. Only expired pending one-off entries and
     * periodic entries contribute; everything else is left untouched.
     */
    public static Object[] applyTransactionUpdates(@NonNull MoneyAccount account) {
        ArrayList<Transaction> transactions = account.getTransactions();
        double diffBalance = 0;
        for (int j = 0; j < transactions.size(); j++) {

            Transaction t = transactions.get(j);
            System.out.println("TRANSACTION TEST T:" + t + "\"\n");

            GregorianCalendar processingDate = (GregorianCalendar) CalendarManager.calendarFromMillis(t.getProcessingDate());
            boolean expired = CalendarManager.isPast(processingDate);
            System.out.println("EXPIRED TEST T:" + expired + " \n");

            // Expired pending one-off transactions are settled exactly once, because isPending
            // becomes false below and this branch is not entered again.
            if (expired && t.isPending() && !t.isPeriodic()) {
                // Ignored transactions are still settled and re-dated; they simply add nothing to
                // the balance change.
                if(!t.isIgnoreProcessing()) {
                    diffBalance += t.getAmount();
                    System.out.println("DIFFERENCE T:" + diffBalance + " \n");
                }
                t.setPending(false);
                // Processed once now, so a later edit or delete reverts its amount.
                t.setProcessingCounter(1);
                // The processing date becomes now, not the original due date.
                t.setProcessingDate(CalendarManager.currentTimeMillis());
                transactions.set(j, t);
            } else if (t.isPeriodic()) {
                // Adds amount times the number of runs advanced, e.g. 3 runs of -50 add -150; zero
                // runs add nothing.
                int times = TransactionFilters2.advanceProcessing(t);
                diffBalance += (times * t.getAmount());
            }
        }
        return new Object[] {diffBalance, transactions};
    }
}
