/*
 * Keeps the app's users and their money accounts in one stored list and keeps a set of cached
 * summary figures in preferences. Almost every write follows the same cycle: read the encryption
 * flag, load the whole list with getUsers, load the current user again by the name held in
 * preferences, swap a modified copy in at that user's indexOf position, and save the whole list,
 * encrypted or plain. The summary figures are strings; updateSummary recomputes them all, while
 * the add, replace and remove paths shift them by deltas. The getSorted* methods pass the BY_*
 * codes to sorting helpers.
 */
package app.data;

import android.content.Context;

import androidx.annotation.NonNull;

import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.StorageUtils;
import app.settings.SystemUtils;

import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.ShoppingItem;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * All members are static except the four balance getters at the end, which need an instance even
 * though the class has no instance fields. Each call reads storage again; no user data is cached
 * between calls, so two calls can see different data if a save happens in between.
 */
public class DataManager {

  /**
   * Sort codes shared by every getSorted* method. Even values sort ascending and the next odd
   * value sorts the same key descending. Each method handles only some of the codes. Any code it
   * does not list falls to its default branch and returns the list in stored order without raising
   * an error.
   */
  public static final int BY_CREATION_DATE_ASCENDING = 0;
  public static final int BY_CREATION_DATE_DESCENDING = 1;
  public static final int BY_UPDATE_DATE_ASCENDING = 2;
  public static final int BY_UPDATE_DATE_DESCENDING = 3;
  public static final int BY_PROCESSING_DATE_ASCENDING = 4;
  public static final int BY_PROCESSING_DATE_DESCENDING = 5;
  public static final int BY_OPENING_DATE_ASCENDING = 6;
  public static final int BY_OPENING_DATE_DESCENDING = 7;
  public static final int BY_EXPIRATION_DATE_ASCENDING = 8;
  public static final int BY_EXPIRATION_DATE_DESCENDING = 9;
  public static final int BY_NAME_ASCENDING = 10;
  public static final int BY_NAME_DESCENDING = 11;
  public static final int BY_AMOUNT_ASCENDING = 12;
  public static final int BY_AMOUNT_DESCENDING = 13;
  public static final int BY_CATEGORY_ASCENDING = 14;
  public static final int BY_CATEGORY_DESCENDING = 15;
  public static final int BY_INITIAL_BALANCE_ASCENDING = 16;
  public static final int BY_INITIAL_BALANCE_DESCENDING = 17;
  public static final int BY_CURRENT_BALANCE_ASCENDING = 18;
  public static final int BY_CURRENT_BALANCE_DESCENDING = 19;
  public static final int BY_CURRENCY_ASCENDING = 20;
  public static final int BY_CURRENCY_DESCENDING = 21;
  public static final int BY_COUNTRY_ASCENDING = 22;
  public static final int BY_COUNTRY_DESCENDING = 23;
  public static final int BY_INTEREST_RATE_ASCENDING = 24;
  public static final int BY_INTEREST_RATE_DESCENDING = 25;
  public static final int BY_ANNUAL_FEES_ASCENDING = 26;
  public static final int BY_ANNUAL_FEES_DESCENDING = 27;
  public static final int BY_CARD_PROVIDER_ASCENDING = 28;
  public static final int BY_CARD_PROVIDER_DESCENDING = 29;

  /**
   * Returns the list held by a freshly loaded current user. If no stored user has the name kept in
   * preferences, getCurrentUser returns null and this call throws NullPointerException, as do the
   * other getCurrentUser(...).getX() getters.
   */
  public static ArrayList<Cash> getCashAccounts(@NonNull Context context) {
    return getCurrentUser(context).getCashAccountList();
  }

  /**
   * previousUser is found with indexOf, so User.equals must match it against the freshly loaded
   * copy. If there is no match, indexOf gives -1 and set throws IndexOutOfBoundsException before
   * anything is saved. The whole list is then rewritten, not just the one entry.
   */
  public static void replaceUser(@NonNull Context context, User previousUser, User newUser) {
    // The flag is read before loading so that the save below uses the same format (encrypted with
    // the stored password, or plain) as the read inside getUsers.
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    int index = users.indexOf(previousUser);
    users.set(index, newUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(
          context));
    } else {
      StorageUtils.saveUsers(users);
    }
  }

  /**
   * Handles creation and update dates, initial and current balance, currency, country, interest
   * rate, annual fees and name. Opening, expiration and processing dates, amount, category and
   * card provider are not handled. For example, BY_OPENING_DATE_ASCENDING (6) returns the cash
   * accounts unsorted.
   */
  public static ArrayList<Cash> getSortedCashAccounts(@NonNull Context context,
      int orderCriteria) {
    switch (orderCriteria) {

      case BY_CREATION_DATE_ASCENDING:
        return CashOperations.sortCashByCreationDateAscending(
            getCashAccounts(context));

      case BY_CREATION_DATE_DESCENDING:
        return CashOperations.sortCashByCreationDateDescending(
            getCashAccounts(context));

      case BY_UPDATE_DATE_ASCENDING:
        return CashOperations.sortCashByUpdateDateAscending(
            getCashAccounts(context));

      case BY_UPDATE_DATE_DESCENDING:
        return CashOperations.sortCashByUpdateDateDescending(
            getCashAccounts(context));

      case BY_INITIAL_BALANCE_ASCENDING:
        return CashOperations.sortCashByInitialBalanceAscending(getCashAccounts(context));

      case BY_INITIAL_BALANCE_DESCENDING:
        return CashOperations.sortCashByInitialBalanceDescending(getCashAccounts(context));

      case BY_CURRENT_BALANCE_ASCENDING:
        return CashOperations.sortCashByCurrentBalanceAscending(getCashAccounts(context));

      case BY_CURRENT_BALANCE_DESCENDING:
        return CashOperations.sortCashByCurrentBalanceDescending(getCashAccounts(context));

      case BY_CURRENCY_ASCENDING:
        return CashOperations.sortCashByCurrencyAscending(getCashAccounts(context));

      case BY_CURRENCY_DESCENDING:
        return CashOperations.sortCashByCurrencyDescending(getCashAccounts(context));

      case BY_COUNTRY_ASCENDING:
        return CashOperations.sortCashByCountryAscending(getCashAccounts(context));

      case BY_COUNTRY_DESCENDING:
        return CashOperations.sortCashByCountryDescending(getCashAccounts(context));

      case BY_INTEREST_RATE_ASCENDING:
        return CashOperations.sortCashByInterestRateAscending(getCashAccounts(context));

      case BY_INTEREST_RATE_DESCENDING:
        return CashOperations.sortCashByInterestRateDescending(getCashAccounts(context));

      case BY_ANNUAL_FEES_ASCENDING:
        return CashOperations.sortCashByAnnualFeesAscending(getCashAccounts(context));

      case BY_ANNUAL_FEES_DESCENDING:
        return CashOperations.sortCashByAnnualFeesDescending(getCashAccounts(context));

      case BY_NAME_ASCENDING:
        return CashOperations.sortCashByNameAscending(getCashAccounts(context));

      case BY_NAME_DESCENDING:
        return CashOperations.sortCashByNameDescending(getCashAccounts(context));

      // Unknown or unhandled codes return the plain list, so a caller cannot tell an ignored code
      // from a list that was already in order.
      default:
        return getCashAccounts(context);
    }
  }

  /**
   * Wipes the data file and then the preferences; no user list is loaded or rewritten. The cached
   * summary strings live in preferences, so they go too.
   */
  public static void resetStorage(@NonNull Context context) {
    StorageUtils.deleteDataFile();
    PreferenceStore.clearPreferences(context);
  }

  /**
   * Copies the users file into the app folder as a .mnym file, which loadFile reads back: plain
   * gzip, or encrypted with the stored password when encryption is on. Returns its path.
   */
  public static String exportData(@NonNull Context context) {
    // The name is the app path plus a timestamp down to the second, so two exports in the same
    // second produce the same path for copyDataFile.
    String path = StorageUtils.defaultAppPath + "MoneyManager-"
        + CalendarManager.formatNow("ddMMyyyyHHmmss") + ".mnym";
    StorageUtils.copyDataFile(path);
    // The notice is shown only when the context can still show a dialog. The path is returned
    // either way, so callers get it even from a finished screen.
    if (SystemUtils.isContextUsable(context)) {
      DialogHelper.showNoticeE(context);
    }
    return path;
  }

  /**
   * Searches only the current user's cards. The name match and the result on a miss are up to
   * CreditCardOps.findCreditCardByName.
   */
  public static CreditCard findCreditCard(@NonNull Context context, String name) {
    return CreditCardOps.findCreditCardByName(getCurrentUser(context), name);
  }

  /**
   * Once the app is configured, only the name, currency and country are written. On first setup
   * the password and both security flags are also copied from the user. Later changes to the
   * password or encryption go through changePassword, saveUsers and clearUserData rather than
   * here.
   */
  public static void saveUserPreferences(@NonNull Context context, User actualUser) {
    if (PreferenceStore.isConfiguredValue(context)) {
      PreferenceStore.setCurrentUser(context, actualUser.getName());
      PreferenceStore.setDefaultCurrency(context, actualUser.getCurrency());
      PreferenceStore.setDefaultCountry(context, actualUser.getCountry());
    } else {
      PreferenceStore.setCurrentUser(context, actualUser.getName());
      PreferenceStore.setDefaultCurrency(context, actualUser.getCurrency());
      PreferenceStore.setDefaultCountry(context, actualUser.getCountry());
      PreferenceStore.setPasswdNV(context, actualUser.getPassword());
      PreferenceStore.setEncryptionEnabled(context, actualUser.isEncryptionEnabled());
      PreferenceStore.setPasswordCheckEnabled(context, actualUser.isPasswordCheckEnabled());
    }
  }

  /**
   * Returns the card list of a freshly loaded current user, so changes made to it are not saved
   * unless they are passed to a save method.
   */
  public static ArrayList<CreditCard> getCreditCards(@NonNull Context context) {
    return getCurrentUser(context).getCreditCardsList();
  }


  /**
   * Writes ten of the twelve summary figures in the order given. It leaves the latest-transaction
   * amount and date untouched, which is why applyTransactionToSummary uses it rather than
   * storeFullSummary.
   */
  public static void storeSummaryTotals(@NonNull Context context, String totalNet,
      String totalIncomes, String totalOutcomes, String monthNet, String monthIncomes,
      String monthOutcomes, String bankMoney, String cashMoney, String creditMoney,
      String investmentMoney) {
    PreferenceStore.setTotalNet(context, totalNet);
    PreferenceStore.setTotalIncomes(context, totalIncomes);
    PreferenceStore.setTotalOutcomes(context, totalOutcomes);
    PreferenceStore.setMonthNet(context, monthNet);
    PreferenceStore.setMonthIncomes(context, monthIncomes);
    PreferenceStore.setMonthOutcomes(context, monthOutcomes);
    PreferenceStore.setBankMoney(context, bankMoney);
    PreferenceStore.setCashMoney(context, cashMoney);
    PreferenceStore.setCreditCardMoney(context, creditMoney);
    PreferenceStore.setInvestmentMoney(context, investmentMoney);
  }

  /**
   * Handles opening and expiration dates and card provider, as well as the codes the cash sort
   * handles. Processing date, amount and category fall to the default and come back unsorted.
   */
  public static ArrayList<CreditCard> getSortedCreditCards(@NonNull Context context,
      int orderCriteria) {
    switch (orderCriteria) {

      case BY_CREATION_DATE_ASCENDING:
        return CreditCardOps.sortByCreationDateAscending(
            getCreditCards(context));

      case BY_CREATION_DATE_DESCENDING:
        return CreditCardOps.sortByCreationDateDescending(
            getCreditCards(context));

      case BY_UPDATE_DATE_ASCENDING:
        return CreditCardOps.sortByUpdateDateAscending(
            getCreditCards(context));

      case BY_UPDATE_DATE_DESCENDING:
        return CreditCardOps.sortByUpdateDateDescending(
            getCreditCards(context));

      case BY_OPENING_DATE_ASCENDING:
        return CreditCardOps.sortByOpeningDateAscending(
            getCreditCards(context));

      case BY_OPENING_DATE_DESCENDING:
        return CreditCardOps.sortByOpeningDateDescending(
            getCreditCards(context));

      case BY_EXPIRATION_DATE_ASCENDING:
        return CreditCardOps.sortByExpirationDateAscending(getCreditCards(context));

      case BY_EXPIRATION_DATE_DESCENDING:
        return CreditCardOps.sortByExpirationDateDescending(getCreditCards(context));

      case BY_INITIAL_BALANCE_ASCENDING:
        return CreditCardOps.sortByInitialBalanceAscending(getCreditCards(context));

      case BY_INITIAL_BALANCE_DESCENDING:
        return CreditCardOps.sortByInitialBalanceDescending(getCreditCards(context));

      case BY_CURRENT_BALANCE_ASCENDING:
        return CreditCardOps.sortByCurrentBalanceAscending(getCreditCards(context));

      case BY_CURRENT_BALANCE_DESCENDING:
        return CreditCardOps.sortByCurrentBalanceDescending(getCreditCards(context));

      case BY_CURRENCY_ASCENDING:
        return CreditCardOps.sortByCurrencyAscending(getCreditCards(context));

      case BY_CURRENCY_DESCENDING:
        return CreditCardOps.sortByCurrencyDescending(getCreditCards(context));

      case BY_COUNTRY_ASCENDING:
        return CreditCardOps.sortByCountryAscending(getCreditCards(context));

      case BY_COUNTRY_DESCENDING:
        return CreditCardOps.sortByCountryDescending(getCreditCards(context));

      case BY_INTEREST_RATE_ASCENDING:
        return CreditCardOps.sortByInterestRateAscending(getCreditCards(context));

      case BY_INTEREST_RATE_DESCENDING:
        return CreditCardOps.sortByInterestRateDescending(getCreditCards(context));

      case BY_ANNUAL_FEES_ASCENDING:
        return CreditCardOps.sortByAnnualFeesAscending(getCreditCards(context));

      case BY_ANNUAL_FEES_DESCENDING:
        return CreditCardOps.sortByAnnualFeesDescending(getCreditCards(context));

      case BY_CARD_PROVIDER_ASCENDING:
        return CreditCardOps.sortByProviderAscending(getCreditCards(context));

      case BY_CARD_PROVIDER_DESCENDING:
        return CreditCardOps.sortByProviderDescending(getCreditCards(context));

      case BY_NAME_ASCENDING:
        return CreditCardOps.sortByNameAscending(getCreditCards(context));

      case BY_NAME_DESCENDING:
        return CreditCardOps.sortByNameDescending(getCreditCards(context));

      default:
        return getCreditCards(context);
    }
  }

  /**
   * Stores the strings as given; every caller in this class rounds numbers with
   * Statistics.roundHalfUp(..., 2) before String.valueOf. Every figure except the date is later
   * read back with Double.parseDouble by the incremental paths. A value that does not parse, such
   * as an empty string, makes those paths throw NumberFormatException. The date string is only
   * stored and returned here, never parsed.
   */
  public static void storeFullSummary(@NonNull Context context, String totalNet,
      String totalIncomes, String totalOutcomes, String monthNet, String monthIncomes,
      String monthOutcomes, String bankMoney, String cashMoney, String creditMoney,
      String investmentMoney, String lastTransactionAmount, String lastTransactionDate) {
    PreferenceStore.setTotalNet(context, totalNet);
    PreferenceStore.setTotalIncomes(context, totalIncomes);
    PreferenceStore.setTotalOutcomes(context, totalOutcomes);
    PreferenceStore.setMonthNet(context, monthNet);
    PreferenceStore.setMonthIncomes(context, monthIncomes);
    PreferenceStore.setMonthOutcomes(context, monthOutcomes);
    PreferenceStore.setBankMoney(context, bankMoney);
    PreferenceStore.setCashMoney(context, cashMoney);
    PreferenceStore.setCreditCardMoney(context, creditMoney);
    PreferenceStore.setInvestmentMoney(context, investmentMoney);
    PreferenceStore.setLatestTransactionAmount(context, lastTransactionAmount);
    PreferenceStore.setLatestTransactionDate(context, lastTransactionDate);
  }

  /**
   * Loads and decrypts the whole user file just to count one list. The same holds for the other
   * count getters.
   */
  public static int getCreditCardCount(@NonNull Context context) {
    return getCurrentUser(context).getCreditCardsList()
        .size();
  }

  /**
   * Rebuilds the accounts of every stored user, not just the current one, and then saves the list
   * once. After that it stamps the last-update date and recomputes the cached summary for the
   * current user only.
   */
  public static void recalculateAll(@NonNull Context context) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = null;
    // An index loop is used so each refreshed user goes back to the same position. A for-each loop
    // could not replace the element in place.
    for (int i = 0; i < users.size(); i++) {
      actualUser = users.get(i);
      actualUser = UserSummary.refreshUserAccounts(actualUser);
      users.set(i, actualUser);
    }
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(
          context));
    } else {
      StorageUtils.saveUsers(users);
    }
    // The update date is written after the save but before the summary is rebuilt, so it is
    // recorded even when updateSummary fails below.
    PreferenceStore.setLastUpdateDate(context,
        CalendarManager.currentDateTimeString());
    // A RuntimeException from updateSummary, for example a null current user, is printed and
    // swallowed. The refreshed data stays saved and the summary figures may keep their old values.
    try {
      updateSummary(context);
    } catch (RuntimeException rte) {
      rte.printStackTrace();
    }
  }

  /**
   * The current user is identified only by the name kept in preferences. The result is a fresh
   * object from a separate load, not an element of any list held by the caller, which is why the
   * write paths find it again with indexOf.
   */
  public static User getCurrentUser(@NonNull Context context) {
    String currentUserName = PreferenceStore.getCurrentUser(context);
    return findUserByName(context, currentUserName);
  }

  /**
   * Applies the same account refresh as recalculateAll, but only to the current user. Unlike
   * recalculateAll, it does not rebuild the summary figures; it only records the update date.
   */
  public static void refreshCurrentUser(@NonNull Context context) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // indexOf compares the separately loaded current user with the list entries through
    // User.equals. A missing match gives -1, and set then throws before saving.
    int index = users.indexOf(actualUser);
    actualUser = UserSummary.refreshUserAccounts(actualUser);
    users.set(index, actualUser);
    if (encrypted) {

      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(
          context));
    } else {

      StorageUtils.saveUsers(users);
    }

    PreferenceStore.setLastUpdateDate(context,
        CalendarManager.currentDateTimeString());
  }

  /**
   * Returns the current user's earn-category list as loaded.
   */
  public static ArrayList<String> getEarnCategories(@NonNull Context context) {
    return getCurrentUser(context).getEarnCategories();
  }



  /* Shopping List queries */
  public static void saveShoppingList(@NonNull Context context,
      ArrayList<ShoppingItem> shoppingList) {
    // The new list is handed to UserSummary.setShoppingList whole. Items are not merged one by
    // one, so the previous list is replaced as that helper decides.
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    int index = users.indexOf(actualUser);
    actualUser = UserSummary.setShoppingList(actualUser, shoppingList);
    // Set modified user in place
    users.set(index, actualUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(
          context));
    } else {

      StorageUtils.saveUsers(users);
    }
  }

  public static ArrayList<String> getExpenseCategories(@NonNull Context context) {
    return getCurrentUser(context).getExpenseCategories();
  }

  /**
   * Recomputes every cached figure from the current user's stored transactions and accounts, then
   * overwrites the incremental values. This is the step that brings back in line any drift left by
   * the delta-based updates. It throws NullPointerException when getCurrentUser returns null,
   * which recalculateAll catches.
   */
  public static void updateSummary(@NonNull Context context) {
    User actualUser = getCurrentUser(context);

    double totalNet = UserSummary.getTotalBalance(actualUser);
    ArrayList<Transaction> transactionList = UserSummary.getAllUserTransactions(actualUser);
    double totalTransactionsIncomes = TransactionFilter.totalSettledProcessedIncome(transactionList);

    double totalTransactionsOutcomes = TransactionFilters.sumSettledExpensesWithPeriodicCounter(transactionList);
    double totalBankTot = BankAccountOperations.getTotalCurrentBalance(actualUser);
    double totalCashAmounts = CashOperations.getTotalCurrentBalance(actualUser);
    double monthIncomes = UserSummary.getMonthIncomes(actualUser);
    double monthOutcomes = UserSummary.getMonthOutcomes(actualUser);
    // Outcomes are carried as negative figures, the sign the incremental paths keep through their
    // clamps, so net is a plain sum. For example, incomes 1200 and outcomes -450 give a month net
    // of 750.
    double monthNet = monthIncomes + monthOutcomes;
    double investmentsTotal = InvestmentUtils.totalCurrentBalance(actualUser);

    // When no settled transaction is found, the amount stays 0 and the date stays empty, so the
    // stored latest amount becomes the rounded 0 and the date the empty string.
    Transaction latestSettledTransaction = TransactionFilters2.findLatestSettled(
        transactionList);
    double latestTransactionAmount = 0;
    String latestTransactionDate = "";
    if (latestSettledTransaction != null) {
      latestTransactionAmount = latestSettledTransaction.getAmount();
      latestTransactionDate = CalendarManager.formatMillis(latestSettledTransaction.getCreationDate());
    }

    // Credit card money is the sum of every card's current balance, as the incremental updates use
    double creditCardsTotal = AccountTotals.sumCurrentBalances(actualUser.getCreditCardsList());
    // The argument order must match storeFullSummary's parameters exactly. Swapping two figures
    // here would store them under each other's keys without any error, since all are strings.
    storeFullSummary(context, String.valueOf(Statistics.roundHalfUp(totalNet, 2)),
        String.valueOf(Statistics.roundHalfUp(totalTransactionsIncomes, 2)),
        String.valueOf(Statistics.roundHalfUp(totalTransactionsOutcomes, 2)),
        String.valueOf(Statistics.roundHalfUp(monthNet, 2)),
        String.valueOf(Statistics.roundHalfUp(monthIncomes, 2)),
        String.valueOf(Statistics.roundHalfUp(monthOutcomes, 2)),
        String.valueOf(Statistics.roundHalfUp(totalBankTot, 2)),
        String.valueOf(Statistics.roundHalfUp(totalCashAmounts, 2)),
        String.valueOf(Statistics.roundHalfUp(creditCardsTotal, 2)),
        String.valueOf(Statistics.roundHalfUp(investmentsTotal, 2)),
        String.valueOf(Statistics.roundHalfUp(latestTransactionAmount, 2)), latestTransactionDate);

    // The account report's statistics figures: amounts are rounded sums, transactions are counts
    // and debts are the month's credit-card expenses.
    ArrayList<Transaction> expensesThisMonth = UserSummary.getExpensesThisMonth(actualUser);
    // The year's expense list is fetched once and used twice: it is summed for the year outcomes
    // and counted for the year's outgoing transactions.
    ArrayList<Transaction> expensesThisYear = UserSummary.getExpensesThisYear(actualUser);
    // Year incomes and outcomes are both summed by TransactionFilters2.sumSettledAndPeriodic,
    // unlike the all-time totals above, which come from two other helpers.
    PreferenceStore.setIncomesThisYear(context, String.valueOf(Statistics.roundHalfUp(
        TransactionFilters2.sumSettledAndPeriodic(UserSummary.getIncomeThisYear(actualUser)), 2)));
    PreferenceStore.setOutcomesThisYear(context, String.valueOf(Statistics.roundHalfUp(
        TransactionFilters2.sumSettledAndPeriodic(expensesThisYear), 2)));
    // Stores the same rounded month-income figure that storeFullSummary has just written under the
    // month-incomes key, this time under the report key.
    PreferenceStore.setIncomesFiguresThisMonth(context, String.valueOf(Statistics.roundHalfUp(monthIncomes, 2)));
    // Transaction counts are the sizes of the lists UserSummary returns, so they are whole numbers
    // written without rounding.
    PreferenceStore.setIncomingTransactionsThisMonth(context,
        String.valueOf(UserSummary.getIncomeThisMonth(actualUser).size()));
    PreferenceStore.setOutcomingTransactionsThisMonth(context, String.valueOf(expensesThisMonth.size()));
    // Debts are the month's expenses whose destination type is exactly the string "CreditCard",
    // summed by the same settled-and-periodic rule and then rounded.
    PreferenceStore.setOutcomingDebtsThisMonth(context, String.valueOf(Statistics.roundHalfUp(
        TransactionFilters2.sumSettledAndPeriodic(
            TransactionFilters2.selectByDestinationType(expensesThisMonth, "CreditCard")), 2)));
    PreferenceStore.setOutcomingTransactionsThisYear(context, String.valueOf(expensesThisYear.size()));
  }

  /**
   * Returns what UserSummary.getIncomeTransactions selects for the current user.
   * getAllTransactions and getTransactionList return the full set instead.
   */
  public static ArrayList<Transaction> getTransactions(@NonNull Context context) {
    return UserSummary.getIncomeTransactions(getCurrentUser(
        context));
  }

  /**
   * Adds a single transaction's amount once to the cached figures; the processing counter is not
   * used. revertTransactionFromSummary multiplies by it instead. For example, outcomes -40 and an
   * amount of -25 give outcomes -65 and move net by -25 in both the total and the month. Bank,
   * cash, card or investment money moves by the same amount.
   */
  public static void applyTransactionToSummary(@NonNull Context context, Transaction t) {
    double delta = t.getAmount();

    // Every stored figure must parse as a double. If one does not, NumberFormatException is thrown
    // before anything is written, so the summary is left as it was.
    double grossTotalNet = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double grossMonthNet = Double.parseDouble(PreferenceStore.getMonthNet(context));
    double grossTotalIncomes = Double.parseDouble(PreferenceStore.getTotalIncomes(context));
    double grossTotalOutcomes = Double.parseDouble(PreferenceStore.getTotalOutcomes(context));
    double grossMonthIncomes = Double.parseDouble(PreferenceStore.getMonthIncomes(context));
    double grossMonthOutcomes = Double.parseDouble(PreferenceStore.getMonthOutcomes(context));
    double grossBankMoney = Double.parseDouble(PreferenceStore.getBankMoney(context));
    double grossCashMoney = Double.parseDouble(PreferenceStore.getCashMoney(context));
    double grossCreditCardMoney = Double.parseDouble(PreferenceStore.getCreditCardMoney(context));
    double grossInvestmentMoney = Double.parseDouble(PreferenceStore.getInvestmentMoney(context));

    // Perform operations
    double newTotalNet = grossTotalNet + delta;
    // The month figures move by the same delta as the totals. Nothing here checks the
    // transaction's date against the current month.
    double newMonthNet = grossMonthNet + delta;
    double newTotalIncomes = grossTotalIncomes;
    double newTotalOutcomes = grossTotalOutcomes;
    double newMonthIncomes = grossMonthIncomes;
    double newMonthOutcomes = grossMonthOutcomes;
    // A zero amount takes the income branch and adds nothing. Only the sign chooses the pair,
    // never the destination account.
    if (delta < 0) {
      newTotalOutcomes += delta;
      newMonthOutcomes += delta;
    } else {
      newTotalIncomes += delta;
      newMonthIncomes += delta;
    }
    // These four checks keep incomes at 0 or above and outcomes at 0 or below by moving any
    // overshoot into the other figure. They matter only when the stored values were already
    // off-sign. For example, stored outcomes of 10 become 0, and the 10 is moved into incomes.
    if (newTotalIncomes < 0) {
      newTotalOutcomes += newTotalIncomes;
      newTotalIncomes = 0;
    }
    if (newMonthIncomes < 0) {
      newMonthOutcomes += newMonthIncomes;
      newMonthIncomes = 0;
    }
    if (newTotalOutcomes > 0) {
      newTotalIncomes += newTotalOutcomes;
      newTotalOutcomes = 0;
    }
    if (newMonthOutcomes > 0) {
      newMonthIncomes += newMonthOutcomes;
      newMonthOutcomes = 0;
    }
    String destinationAccountType = t.getDestinationType();
    // The match is an exact, case-sensitive string switch. A null destination type throws
    // NullPointerException, and any type other than the three literals is counted as investment
    // money.
    switch (destinationAccountType) {
      case "BankAccount":
        grossBankMoney += delta;
        break;
      case "Cash":
        grossCashMoney += delta;
        break;
      case "CreditCard":
        grossCreditCardMoney += delta;
        break;
      default:
        // Investment case!
        grossInvestmentMoney += delta;
        break;
    }
    // Saved through storeSummaryTotals, so the latest-transaction amount and date keep their
    // previous values.
    storeSummaryTotals(context, String.valueOf(Statistics.roundHalfUp(newTotalNet, 2)),
        String.valueOf(Statistics.roundHalfUp(newTotalIncomes, 2)),
        String.valueOf(Statistics.roundHalfUp(newTotalOutcomes, 2)),
        String.valueOf(Statistics.roundHalfUp(newMonthNet, 2)),
        String.valueOf(Statistics.roundHalfUp(newMonthIncomes, 2)),
        String.valueOf(Statistics.roundHalfUp(newMonthOutcomes, 2)),
        String.valueOf(Statistics.roundHalfUp(grossBankMoney, 2)),
        String.valueOf(Statistics.roundHalfUp(grossCashMoney, 2)),
        String.valueOf(Statistics.roundHalfUp(grossCreditCardMoney, 2)),
        String.valueOf(Statistics.roundHalfUp(grossInvestmentMoney, 2)));
  }

  /**
   * Sorts the list returned by getTransactions. It handles creation and processing dates, amount,
   * name, category, currency and country. Account-only codes such as balances or fees return the
   * list unsorted.
   */
  public static ArrayList<Transaction> getSortedTransactions(@NonNull Context context,
      int orderCriteria) {
    switch (orderCriteria) {

      case BY_CREATION_DATE_ASCENDING:
        return TransactionFilters2.sortByCreationDate(
            getTransactions(context));

      case BY_CREATION_DATE_DESCENDING:
        return TransactionFilters2.sortByCreationDateDescending(
            getTransactions(context));

      case BY_PROCESSING_DATE_ASCENDING:
        return TransactionFilters2.sortByProcessingDate(
            getTransactions(context));

      case BY_PROCESSING_DATE_DESCENDING:
        return TransactionFilters2.sortByProcessingDateDescending(
            getTransactions(context));

      case BY_AMOUNT_ASCENDING:
        return TransactionFilters2.sortByAmount(
            getTransactions(context));

      case BY_AMOUNT_DESCENDING:
        return TransactionFilters2.sortByAmountDescending(
            getTransactions(context));

      case BY_NAME_ASCENDING:
        return TransactionFilters2.sortByName(getTransactions(
            context));

      case BY_NAME_DESCENDING:
        return TransactionFilters2.sortByNameDescending(
            getTransactions(context));

      case BY_CATEGORY_ASCENDING:
        return TransactionFilters2.sortByCategory(
            getTransactions(context));

      case BY_CATEGORY_DESCENDING:
        return TransactionFilters2.sortByCategoryDescending(
            getTransactions(context));

      case BY_CURRENCY_ASCENDING:
        return TransactionFilters2.sortByCurrency(getTransactions(context));

      case BY_CURRENCY_DESCENDING:
        return TransactionFilters2.sortByCurrencyDescending(
            getTransactions(context));

      case BY_COUNTRY_ASCENDING:
        return TransactionFilters2.sortByCountry(getTransactions(context));

      case BY_COUNTRY_DESCENDING:
        return TransactionFilters2.sortByCountryDescending(
            getTransactions(context));

      default:
        return getTransactions(context);
    }
  }

  /**
   * Removes a transaction's full effect from the cached figures: the amount times the number of
   * times it was processed. For example, an income of 40 processed twice gives a delta of 80. With
   * stored incomes 50, incomes become -30, then the clamp moves -30 into outcomes and sets incomes
   * to 0.
   */
  public static void revertTransactionFromSummary(@NonNull Context context, Transaction t) {
    // A processing counter of 0 makes the delta 0. In that case only the latest-transaction fields
    // below change.
    double delta = t.getAmount() * t.getProcessingCounter();
    double grossTotalNet = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double grossMonthNet = Double.parseDouble(PreferenceStore.getMonthNet(context));
    double grossTotalIncomes = Double.parseDouble(PreferenceStore.getTotalIncomes(context));
    double grossTotalOutcomes = Double.parseDouble(PreferenceStore.getTotalOutcomes(context));
    double grossMonthIncomes = Double.parseDouble(PreferenceStore.getMonthIncomes(context));
    double grossMonthOutcomes = Double.parseDouble(PreferenceStore.getMonthOutcomes(context));
    double grossBankMoney = Double.parseDouble(PreferenceStore.getBankMoney(context));
    double grossCashMoney = Double.parseDouble(PreferenceStore.getCashMoney(context));
    double grossCreditCardMoney = Double.parseDouble(PreferenceStore.getCreditCardMoney(context));
    double grossInvestmentMoney = Double.parseDouble(PreferenceStore.getInvestmentMoney(context));
    // The stored latest-transaction date becomes the reverted transaction's creation date,
    // formatted by CalendarManager.formatMillis.
    String latestTransactionDate = CalendarManager.formatMillis(t.getCreationDate());

    // Perform summary values update operations
    double newTotalNet = grossTotalNet - delta;
    double newMonthNet = grossMonthNet - delta;
    double newTotalIncomes = grossTotalIncomes;
    double newTotalOutcomes = grossTotalOutcomes;
    double newMonthIncomes = grossMonthIncomes;
    double newMonthOutcomes = grossMonthOutcomes;
    // A reverted expense has a negative delta, so subtracting it raises outcomes toward 0. For
    // example, outcomes -100 and a delta of -60 give -40, and net rises by 60.
    if (delta < 0) {
      newTotalOutcomes -= delta;
      newMonthOutcomes -= delta;
    } else {
      newTotalIncomes -= delta;
      newMonthIncomes -= delta;
    }
    // The same sign-keeping clamps as applyTransactionToSummary, applied after the subtraction.
    // Removing a large expense can push outcomes above 0; the surplus then moves into incomes.
    if (newTotalIncomes < 0) {
      newTotalOutcomes += newTotalIncomes;
      newTotalIncomes = 0;
    }
    if (newMonthIncomes < 0) {
      newMonthOutcomes += newMonthIncomes;
      newMonthIncomes = 0;
    }
    if (newTotalOutcomes > 0) {
      newTotalIncomes += newTotalOutcomes;
      newTotalOutcomes = 0;
    }
    if (newMonthOutcomes > 0) {
      newMonthIncomes += newMonthOutcomes;
      newMonthOutcomes = 0;
    }

    // Mirrors the forward switch with subtraction. Unknown types, including investments, adjust
    // investment money, and a null type throws NullPointerException.
    String destinationAccountType = t.getDestinationType();
    switch (destinationAccountType) {
      case "BankAccount":
        grossBankMoney -= delta;
        break;
      case "Cash":
        grossCashMoney -= delta;
        break;
      case "CreditCard":
        grossCreditCardMoney -= delta;
        break;
      default:
        grossInvestmentMoney -= delta;
        break;
    }
    // Written with storeFullSummary, so the latest-transaction amount becomes the rounded reverted
    // delta, counter included.
    storeFullSummary(context, String.valueOf(Statistics.roundHalfUp(newTotalNet, 2)),
        String.valueOf(Statistics.roundHalfUp(newTotalIncomes, 2)),
        String.valueOf(Statistics.roundHalfUp(newTotalOutcomes, 2)),
        String.valueOf(Statistics.roundHalfUp(newMonthNet, 2)),
        String.valueOf(Statistics.roundHalfUp(newMonthIncomes, 2)),
        String.valueOf(Statistics.roundHalfUp(newMonthOutcomes, 2)),
        String.valueOf(Statistics.roundHalfUp(grossBankMoney, 2)),
        String.valueOf(Statistics.roundHalfUp(grossCashMoney, 2)),
        String.valueOf(Statistics.roundHalfUp(grossCreditCardMoney, 2)),
        String.valueOf(Statistics.roundHalfUp(grossInvestmentMoney, 2)),
        String.valueOf(Statistics.roundHalfUp(delta, 2)), latestTransactionDate);
  }

  /**
   * Looks the investment up in the current user only. Matching and the result on a miss depend on
   * InvestmentUtils.findInvestment.
   */
  public static Investment findInvestment(@NonNull Context context, String name) {
    return InvestmentUtils.findInvestment(getCurrentUser(context), name);
  }

  /**
   * Returns the investment list of a freshly loaded current user.
   */
  public static ArrayList<Investment> getInvestments(@NonNull Context context) {
    return getCurrentUser(context).getInvestmentsList();
  }
  /**
   * Handles creation, update and opening dates, initial and current balance, currency, country,
   * interest rate, annual fees and name. Expiration date and card provider are not handled and
   * return the list unsorted.
   */
  public static ArrayList<Investment> getSortedInvestments(@NonNull Context context,
      int orderCriteria) {
    switch (orderCriteria) {

      case BY_CREATION_DATE_ASCENDING:
        return InvestmentUtils.sortByCreationDateAsc(
            getInvestments(context));

      case BY_CREATION_DATE_DESCENDING:
        return InvestmentUtils.sortByCreationDateDesc(
            getInvestments(context));

      case BY_UPDATE_DATE_ASCENDING:
        return InvestmentUtils.sortByUpdateDateAsc(getInvestments(
            context));

      case BY_UPDATE_DATE_DESCENDING:
        return InvestmentUtils.sortByUpdateDateDesc(getInvestments(
            context));

      case BY_OPENING_DATE_ASCENDING:
        return InvestmentUtils.sortByOpeningDateAsc(getInvestments(context));

      case BY_OPENING_DATE_DESCENDING:
        return InvestmentUtils.sortByOpeningDateDesc(getInvestments(context));

      case BY_INITIAL_BALANCE_ASCENDING:
        return InvestmentUtils.sortByInitialBalanceAsc(getInvestments(context));

      case BY_INITIAL_BALANCE_DESCENDING:
        return InvestmentUtils.sortByInitialBalanceDesc(getInvestments(context));

      case BY_CURRENT_BALANCE_ASCENDING:
        return InvestmentUtils.sortByCurrentBalanceAsc(getInvestments(context));

      case BY_CURRENT_BALANCE_DESCENDING:
        return InvestmentUtils.sortByCurrentBalanceDesc(getInvestments(context));

      case BY_CURRENCY_ASCENDING:
        return InvestmentUtils.sortByCurrencyAsc(getInvestments(context));

      case BY_CURRENCY_DESCENDING:
        return InvestmentUtils.sortByCurrencyDesc(getInvestments(context));

      case BY_COUNTRY_ASCENDING:
        return InvestmentUtils.sortByCountryAsc(getInvestments(context));

      case BY_COUNTRY_DESCENDING:
        return InvestmentUtils.sortByCountryDesc(getInvestments(context));

      case BY_INTEREST_RATE_ASCENDING:
        return InvestmentUtils.sortByInterestRateAsc(getInvestments(context));

      case BY_INTEREST_RATE_DESCENDING:
        return InvestmentUtils.sortByInterestRateDesc(getInvestments(context));

      case BY_ANNUAL_FEES_ASCENDING:
        return InvestmentUtils.sortByAnnualFeesAsc(getInvestments(context));

      case BY_ANNUAL_FEES_DESCENDING:
        return InvestmentUtils.sortByAnnualFeesDesc(getInvestments(context));

      case BY_NAME_ASCENDING:
        return InvestmentUtils.sortByNameAsc(getInvestments(context));

      case BY_NAME_DESCENDING:
        return InvestmentUtils.sortByNameDesc(getInvestments(context));

      default:
        return getInvestments(context);
    }
  }

  /**
   * Counts the current user's investments after a full load of the user file.
   */
  public static int getInvestmentCount(@NonNull Context context) {
    return getCurrentUser(context).getInvestmentsList()
        .size();
  }

  /**
   * The array order is cash, bank, credit card, investment. getAccountCountsAll uses a different
   * layout, so the two arrays' indexes do not line up.
   */
  public static int[] getAccountCounts(@NonNull Context context) {
    User user = getCurrentUser(context);
    int[] accountArray = new int[4];
    accountArray[0] = user.getCashAccountList()
        .size();
    accountArray[1] = user.getBankAccountsList()
        .size();
    accountArray[2] = user.getCreditCardsList()
        .size();
    accountArray[3] = user.getInvestmentsList()
        .size();

    return accountArray;
  }

  /**
   * Searches all the current user's accounts by name through UserSummary. What comes back when
   * names repeat or are missing is decided there.
   */
  public static MoneyAccount findMoneyAccount(@NonNull Context context, String name) {
    return UserSummary.findMoneyAccountByName(getCurrentUser(context), name);
  }

  /**
   * Returns the names UserSummary.getBankAccountNames builds from the current user.
   */
  public static ArrayList<String> getBankAccountNames(@NonNull Context context) {
    return UserSummary.getBankAccountNames(getCurrentUser(context));
  }

  /**
   * Returns the current user's cash account names, as built by UserSummary.getCashAccountNames.
   */
  public static ArrayList<String> getExpenseCategoryList(@NonNull Context context) {
    return UserSummary.getCashAccountNames(getCurrentUser(context));
  }

  /**
   * Returns the current user's credit card names, as built by UserSummary.getCreditCardNames.
   */
  public static ArrayList<String> getCategoryList(@NonNull Context context) {
    return UserSummary.getCreditCardNames(getCurrentUser(context));
  }

  /**
   * Returns the current user's investment names, as built by UserSummary.getInvestmentNames.
   */
  public static ArrayList<String> getPaymentTypes(@NonNull Context context) {
    return UserSummary.getInvestmentNames(getCurrentUser(context));
  }

  /**
   * Returns the names UserSummary.getBudgetAccountNames builds for the current user.
   */
  public static ArrayList<String> getCurrencyList(@NonNull Context context) {
    return UserSummary.getBudgetAccountNames(getCurrentUser(context));
  }

  /**
   * Returns every transaction UserSummary.getAllUserTransactions gathers for the current user. It
   * is the same source updateSummary uses.
   */
  public static ArrayList<Transaction> getAllTransactions(@NonNull Context context) {
    return UserSummary.getAllUserTransactions(getCurrentUser(context));
  }

  /**
   * Handles the same codes as getSortedTransactions, but over every transaction of the current
   * user.
   */
  public static ArrayList<Transaction> getSortedAllTransactions(@NonNull Context context,
      int orderCriteria) {
    switch (orderCriteria) {

      case BY_CREATION_DATE_ASCENDING:
        return TransactionFilters2.sortByCreationDate(
            getAllTransactions(context));

      case BY_CREATION_DATE_DESCENDING:
        return TransactionFilters2.sortByCreationDateDescending(
            getAllTransactions(context));

      case BY_PROCESSING_DATE_ASCENDING:
        return TransactionFilters2.sortByProcessingDate(
            getAllTransactions(context));

      case BY_PROCESSING_DATE_DESCENDING:
        return TransactionFilters2.sortByProcessingDateDescending(
            getAllTransactions(context));

      case BY_AMOUNT_ASCENDING:
        return TransactionFilters2.sortByAmount(getAllTransactions(context));

      case BY_AMOUNT_DESCENDING:
        return TransactionFilters2.sortByAmountDescending(
            getAllTransactions(context));

      case BY_NAME_ASCENDING:
        return TransactionFilters2.sortByName(getAllTransactions(
            context));

      case BY_NAME_DESCENDING:
        return TransactionFilters2.sortByNameDescending(
            getAllTransactions(context));

      case BY_CATEGORY_ASCENDING:
        return TransactionFilters2.sortByCategory(
            getAllTransactions(context));

      case BY_CATEGORY_DESCENDING:
        return TransactionFilters2.sortByCategoryDescending(
            getAllTransactions(context));

      case BY_CURRENCY_ASCENDING:
        return TransactionFilters2.sortByCurrency(getAllTransactions(context));

      case BY_CURRENCY_DESCENDING:
        return TransactionFilters2.sortByCurrencyDescending(getAllTransactions(context));

      case BY_COUNTRY_ASCENDING:
        return TransactionFilters2.sortByCountry(getAllTransactions(context));

      case BY_COUNTRY_DESCENDING:
        return TransactionFilters2.sortByCountryDescending(getAllTransactions(context));

      default:
        return getAllTransactions(context);
    }
  }

  /**
   * Loads and decrypts the whole user list just to return its size.
   */
  public static int getUserCount(@NonNull Context context) {
    return getUsers(context).size();
  }

  /**
   * Returns the current user's shopping list as loaded.
   */
  public static ArrayList<ShoppingItem> getShoppingList(@NonNull Context context) {
    return getCurrentUser(context).getShoppingList();
  }

  /**
   * Appends the account, saves, and then adds its current balance to total net and bank money. For
   * example, net 1000, bank money 600 and a new balance of 250.5 give 1250.5 and 850.5. The save
   * comes first, so a parse failure in the summary step leaves the account stored but the figures
   * unchanged.
   */
  public static void saveBankAccount(@NonNull Context context, BankAccount bankAccount) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    int index = users.indexOf(actualUser);
    actualUser = BankAccountOperations.addBankAccount(actualUser, bankAccount);
    // Set modified user in place
    users.set(index, actualUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(users);
    }
    // The summary is shifted rather than recomputed, so it stays right only if it was right before
    // this call.
    double totalNetGross = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double totalNetNew = Statistics.roundHalfUp(bankAccount.getCurrentBalance() + totalNetGross, 2);
    PreferenceStore.setTotalNet(context, String.valueOf(totalNetNew));

    double bankMoneyGross = Double.parseDouble(PreferenceStore.getBankMoney(context));
    double bankMoneyNew = Statistics.roundHalfUp(bankAccount.getCurrentBalance() + bankMoneyGross, 2);
    PreferenceStore.setBankMoney(context, String.valueOf(bankMoneyNew));
  }

  /**
   * The indexes follow storeFullSummary's parameter order: 0 to 5 are the total and month figures,
   * 6 to 9 are bank, cash, card and investment money, 10 is the latest amount and 11 is the latest
   * date. The raw stored strings are returned without parsing.
   */
  public static String[] getPreferenceValues(@NonNull Context context) {
    String[] values = new String[12];
    values[0] = PreferenceStore.getTotalNet(context);
    values[1] = PreferenceStore.getTotalIncomes(context);
    values[2] = PreferenceStore.getTotalOutcomes(context);
    values[3] = PreferenceStore.getMonthNet(context);
    values[4] = PreferenceStore.getMonthIncomes(context);
    values[5] = PreferenceStore.getMonthOutcomes(context);
    values[6] = PreferenceStore.getBankMoney(context);
    values[7] = PreferenceStore.getCashMoney(context);
    values[8] = PreferenceStore.getCreditCardMoney(context);
    values[9] = PreferenceStore.getInvestmentMoney(context);
    values[10] = PreferenceStore.getLatestTransactionAmount(context);
    values[11] = PreferenceStore.getLatestTransactionDate(context);

    return values;
  }

  /**
   * Same steps as saveBankAccount: the account is added and saved, then its current balance is
   * added to total net and cash money.
   */
  public static void saveCash(@NonNull Context context, Cash cashAccount) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    int index = users.indexOf(actualUser);
    actualUser = CashOperations.addCashAccount(actualUser, cashAccount);
    // Set modified user in place
    users.set(index, actualUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(users);
    }
    double totalNetGross = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double totalNetNew = Statistics.roundHalfUp(cashAccount.getCurrentBalance() + totalNetGross, 2);
    PreferenceStore.setTotalNet(context, String.valueOf(totalNetNew));

    double cashMoneyGross = Double.parseDouble(PreferenceStore.getCashMoney(context));
    double cashMoneyNew = Statistics.roundHalfUp(cashAccount.getCurrentBalance() + cashMoneyGross, 2);
    PreferenceStore.setCashMoney(context, String.valueOf(cashMoneyNew));
  }

  /**
   * Adds the card and saves, then adds the card's current balance to total net and credit-card
   * money. This holds whether or not the card is prepaid.
   */
  public static void saveCreditCard(@NonNull Context context, CreditCard creditCard) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    int index = users.indexOf(actualUser);
    actualUser = CreditCardOps.addCreditCard(actualUser, creditCard);
    // Set modified user in place
    users.set(index, actualUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(users);
    }
    double totalNetGross = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double totalNetNew = Statistics.roundHalfUp(creditCard.getCurrentBalance() + totalNetGross, 2);
    PreferenceStore.setTotalNet(context, String.valueOf(totalNetNew));

    double creditCardMoneyGross = Double.parseDouble(PreferenceStore.getCreditCardMoney(context));
    double creditCardMoneyNew = Statistics.roundHalfUp(creditCard.getCurrentBalance() + creditCardMoneyGross, 2);
    PreferenceStore.setCreditCardMoney(context, String.valueOf(creditCardMoneyNew));
  }

  /**
   * Hands the given string to UserSummary.addEarnCategory for the current user and saves. The
   * default-currency preference written by saveUserPreferences is not changed here.
   */
  public static void setUserCurrency(@NonNull Context context, String currency) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    int index = users.indexOf(actualUser);
    actualUser = UserSummary.addEarnCategory(actualUser, currency);
    // Set modified user in place
    users.set(index, actualUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(users);
    }
  }

  /**
   * Hands the given string to UserSummary.addExpenseCategory for the current user and saves. The
   * default-country preference is not changed here.
   */
  public static void setUserCountry(@NonNull Context context, String country) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    int index = users.indexOf(actualUser);
    actualUser = UserSummary.addExpenseCategory(actualUser, country);
    // Set modified user in place
    users.set(index, actualUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(users);
    }
  }

  /**
   * Adds the investment and saves, then adds its current balance to total net and investment
   * money, as the other save methods do for their own figure.
   */
  public static void saveInvestment(@NonNull Context context, Investment investment) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    int index = users.indexOf(actualUser);
    actualUser = InvestmentUtils.addInvestment(actualUser, investment);
    // Set modified user in place
    users.set(index, actualUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(users);
    }
    double totalNetGross = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double totalNetNew = Statistics.roundHalfUp(investment.getCurrentBalance() + totalNetGross, 2);
    PreferenceStore.setTotalNet(context, String.valueOf(totalNetNew));

    double investmentMoneyGross = Double.parseDouble(PreferenceStore.getInvestmentMoney(context));
    double investmentMoneyNew = Statistics.roundHalfUp(investment.getCurrentBalance() + investmentMoneyGross, 2);
    PreferenceStore.setInvestmentMoney(context, String.valueOf(investmentMoneyNew));
  }

  /**
   * Finds the account a transaction belongs to through UserSummary.findAccountForTransaction,
   * searching only the current user.
   */
  public static MoneyAccount getTransactionAccount(@NonNull Context context, Transaction originalTransaction) {
    return UserSummary.findAccountForTransaction(getCurrentUser(context), originalTransaction);
  }

  /**
   * Checks the types in the order bank, cash, card. Any other subtype is cast to Investment, so an
   * account of a different class throws ClassCastException.
   */
  public static void saveAccount(@NonNull Context context, MoneyAccount moneyAccount) {
    if (moneyAccount instanceof BankAccount) {
      saveBankAccount(context, ((BankAccount) moneyAccount));

    } else if (moneyAccount instanceof Cash) {

      saveCash(context, ((Cash) moneyAccount));

    } else if (moneyAccount instanceof CreditCard) {

      saveCreditCard(context, ((CreditCard) moneyAccount));
    } else {
      saveInvestment(context, ((Investment) moneyAccount));
    }
  }

  /**
   * Same source as getAllTransactions and getTransactionsCopy: all three return
   * UserSummary.getAllUserTransactions for the current user.
   */
  public static ArrayList<Transaction> getTransactionList(@NonNull Context context) {
    return UserSummary.getAllUserTransactions(getCurrentUser(
        context));
  }

  /**
   * Adds one item through UserSummary.addShoppingItem and rewrites the whole user list.
   */
  public static void addShoppingItem(@NonNull Context context, ShoppingItem shoppingItem) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    int index = users.indexOf(actualUser);
    actualUser = UserSummary.addShoppingItem(actualUser, shoppingItem);
    // Set modified user in place
    users.set(index, actualUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(users);
    }
  }

  /**
   * Handles the same codes as getSortedAllTransactions over the same list.
   */
  public static ArrayList<Transaction> getSortedTransactionList(@NonNull Context context,
      int orderCriteria) {
    switch (orderCriteria) {

      case BY_CREATION_DATE_ASCENDING:
        return TransactionFilters2.sortByCreationDate(
            getTransactionList(context));

      case BY_CREATION_DATE_DESCENDING:
        return TransactionFilters2.sortByCreationDateDescending(
            getTransactionList(context));

      case BY_PROCESSING_DATE_ASCENDING:
        return TransactionFilters2.sortByProcessingDate(
            getTransactionList(context));

      case BY_PROCESSING_DATE_DESCENDING:
        return TransactionFilters2.sortByProcessingDateDescending(
            getTransactionList(context));

      case BY_AMOUNT_ASCENDING:
        return TransactionFilters2.sortByAmount(getTransactionList(context));

      case BY_AMOUNT_DESCENDING:
        return TransactionFilters2.sortByAmountDescending(
            getTransactionList(context));

      case BY_NAME_ASCENDING:
        return TransactionFilters2.sortByName(getTransactionList(
            context));

      case BY_NAME_DESCENDING:
        return TransactionFilters2.sortByNameDescending(
            getTransactionList(context));

      case BY_CATEGORY_ASCENDING:
        return TransactionFilters2.sortByCategory(
            getTransactionList(context));

      case BY_CATEGORY_DESCENDING:
        return TransactionFilters2.sortByCategoryDescending(
            getTransactionList(context));

      case BY_CURRENCY_ASCENDING:
        return TransactionFilters2.sortByCurrency(getTransactionList(context));

      case BY_CURRENCY_DESCENDING:
        return TransactionFilters2.sortByCurrencyDescending(getTransactionList(context));

      case BY_COUNTRY_ASCENDING:
        return TransactionFilters2.sortByCountry(getTransactionList(context));

      case BY_COUNTRY_DESCENDING:
        return TransactionFilters2.sortByCountryDescending(getTransactionList(context));

      default:
        return getTransactionList(context);
    }
  }

  /**
   * Stores a transaction on an account, moves that account's balance unless the transaction is
   * pending, and optionally updates the summary. Net and per-type money change through
   * replaceAccount's balance delta; the income or outcome pair changes in the block at the end. A
   * non-prepaid card keeps the transaction on the card, leaves its balance alone, and hands a
   * redirected transaction to its linked bank account.
   */
  public static void addTransaction(@NonNull Context context, MoneyAccount originalAccount,
      Transaction newTransaction, boolean updateSummary) {
    // Works on a copy so that originalAccount keeps its old balance and transaction list.
    // replaceAccount needs both: the original to find the stored entry and the two balances to
    // work out the summary delta.
    MoneyAccount accountClone = originalAccount.newInstance(originalAccount);
    ArrayList<Transaction> transactions = accountClone.getTransactions();
    // The transaction is appended at the end of the copy's list. Neither this list nor the stored
    // one is checked for duplicates.
    transactions.add(newTransaction);

    if (originalAccount instanceof CreditCard) {
      // A non-prepaid card saves the copy with the transaction added but its balance unchanged.
      // The balance is moved later, on the linked bank account.
      if (!((CreditCard) accountClone).isPrepaidCard()) {
        replaceAccount(context, originalAccount, accountClone, updateSummary);

        String bankName = ((CreditCard) accountClone).getLinkedBankAccount();
        // The linked bank account is looked up by the name stored on the card, within the current
        // user's bank accounts.
        BankAccount bankAccount = DataManager.findBankAccount(context, bankName);
        // Redirect the transaction to the linked bank account, delayed by the pay-off days
        if (!newTransaction.isPending() && ((CreditCard) accountClone).getDaysToPayOff() > 0) {
          newTransaction.setPending(true);
        }
        newTransaction.setDestinationName(bankAccount.getName());
        newTransaction.setDestinationType("BankAccount");
        newTransaction.setDerived(true);
        newTransaction.setIgnoreProcessing(false);
        // The processing date moves forward by the card's pay-off days; for example, 30 days puts
        // it a month later. With 0 days the date and the pending flag stay as the caller gave
        // them.
        long processingDate = newTransaction.getProcessingDate();
        GregorianCalendar processingCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(
            processingDate);
        processingDate = CalendarManager.addDays(processingCalendar,
            ((CreditCard) accountClone).getDaysToPayOff()).getTimeInMillis();
        newTransaction.setProcessingDate(processingDate);
        // The caller's flag is forwarded, so the bank side updates the whole summary once and this
        // call returns without updating it again.
        addTransaction(context, bankAccount, newTransaction, updateSummary);
        return;
      } else {
        // A prepaid card works like any other account: its own balance moves by the amount unless
        // the transaction is pending.
        if (!newTransaction.isPending()) {
          double currentBalance = ((CreditCard) accountClone).getCurrentBalance();
          currentBalance += newTransaction.getAmount();
          ((CreditCard) accountClone).setCurrentBalance(currentBalance);
        }
        replaceAccount(context, originalAccount, accountClone, updateSummary);
      }
    } else {
      // Bank, cash and investment accounts: a settled transaction adds its signed amount, so an
      // expense of -20 lowers the balance by 20. A pending one changes only the list.
      if (!newTransaction.isPending()) {
        double currentBalance = accountClone.getCurrentBalance();
        currentBalance += newTransaction.getAmount();
        accountClone.setCurrentBalance(currentBalance);
      }
      replaceAccount(context, originalAccount, accountClone, updateSummary);
    }

    // A non-prepaid card has returned above, after its linked bank account's call did this update.
    if (!newTransaction.isPending() && updateSummary) {
      double totalIncomes;
      double totalOutcomes;
      double monthIncomes;
      double monthOutcomes;

      PreferenceStore.setLatestTransactionAmount(context,
          String.valueOf(Statistics.roundHalfUp(newTransaction.getAmount(), 2)));
      PreferenceStore.setLatestTransactionDate(context,
          CalendarManager.formatMillis(newTransaction.getProcessingDate()));
      // A negative amount is added to both outcome figures; for example, outcomes -100 and an
      // amount of -12.5 give -112.5. Zero or positive goes to incomes. Unlike
      // applyTransactionToSummary, no sign clamps are applied.
      if (newTransaction.getAmount() < 0) {
        totalOutcomes = Double.parseDouble(PreferenceStore.getTotalOutcomes(context));
        PreferenceStore.setTotalOutcomes(context, String.valueOf(Statistics.roundHalfUp(
            newTransaction.getAmount() + totalOutcomes, 2)));

        monthOutcomes = Double.parseDouble(PreferenceStore.getMonthOutcomes(context));
        PreferenceStore.setMonthOutcomes(context, String.valueOf(Statistics.roundHalfUp(
            newTransaction.getAmount() + monthOutcomes, 2)));
      } else {
        totalIncomes = Double.parseDouble(PreferenceStore.getTotalIncomes(context));
        PreferenceStore.setTotalIncomes(context, String.valueOf(Statistics.roundHalfUp(
            newTransaction.getAmount() + totalIncomes, 2)));

        monthIncomes = Double.parseDouble(PreferenceStore.getMonthIncomes(context));
        PreferenceStore.setMonthIncomes(context, String.valueOf(Statistics.roundHalfUp(
            newTransaction.getAmount() + monthIncomes, 2)));
      }
    }
  }

  /**
   * Scans a freshly loaded list and returns the first user whose name equals the given one
   * exactly, case included. It returns null when there is none, and also when the list is empty.
   */
  public static User findUserByName(@NonNull Context context, String userName) {
    for (User user : getUsers(context)) {

      if (user.getName()
          .equals(userName)) {
        return user;
      }
    }
    return null;
  }

  /**
   * Appends a user to the stored list. The first user also sets up the preferences: their password
   * and encryption choice become the storage settings, and the app is then marked as configured.
   */
  public static void addUser(@NonNull Context context, User newUser) {
    // Detect if it is the first user storage.
    boolean firstCreation = !PreferenceStore.isConfiguredValue(context);
    // Detect if it is an encrypted storage or not
    boolean encrypted;
    String password;
    // Later users are saved with the storage's existing encryption setting and password. Their own
    // settings are not used for the file.
    if (!firstCreation) {
      encrypted = PreferenceStore.isEncryptionEnabled(context);
      password = PreferenceStore.getPasswdNV(context);
    } else {
      // saveUserPreferences runs while the app is still unconfigured, so it also copies the user's
      // password and both security flags into preferences.
      encrypted = newUser.isEncryptionEnabled();
      password = newUser.getPassword();
      // Store the sign-in user data as default
      saveUserPreferences(context, newUser);
    }

    ArrayList<User> users;
    if (firstCreation) {
      // On first creation the list starts empty and no data file is read, so any file already
      // present is overwritten by the save below.
      users = new ArrayList<>();
    } else {
      if (encrypted) {
        users = StorageUtils.loadEncryptedUsers(password);

      } else {
        users = StorageUtils.loadUsers();
      }
    }
    // Names are not checked for duplicates. With two equal names, findUserByName and
    // getCurrentUser always return the earlier one.
    users.add(newUser);
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, password);
    } else {
      StorageUtils.saveUsers(users);
    }
    // Mark the app as configured when the first user has just signed in.
    if (firstCreation) {
      // The configured flag and version are set only after the save. If the save throws, the next
      // call again takes the first-creation path.
      PreferenceStore.setConfigured(context, true);
      PreferenceStore.setConfigurationVersion(context, SystemUtils.getVersionCode(context));
    }
  }

  /**
   * The password is written only for an encrypted import, which also sets the encryption flag. A
   * plain import clears the flag, so getUsers below reads plain data.
   */
  public static void loadFile(@NonNull Context context, String filePath, String password,
      boolean encrypted) {
    if (encrypted) {
      System.out.println("Loading file encrypted");
      // The import is done before the flags change, using the password given to this call.
      StorageUtils.importEncryptedData(filePath, password);
      PreferenceStore.setEncryptionEnabled(context, true);
      PreferenceStore.setPasswdNV(context, password);
    } else {
      System.out.println("Loading file");
      StorageUtils.importGzipData(filePath);
      PreferenceStore.setEncryptionEnabled(context, false);
    }
    // The flags are set for both import modes, so the getUsers call below reads with the settings
    // that match the imported file.
    PreferenceStore.setConfigured(context, true);
    PreferenceStore.setConfigurationVersion(context, SystemUtils.getVersionCode(
        context));
    // The first user in the imported list becomes the current user. An empty list makes get(0)
    // throw IndexOutOfBoundsException after the import has already been written.
    ArrayList<User> users = getUsers(context);
    User actualUser = users.get(0);
    saveUserPreferences(context, actualUser);
  }

  /**
   * Sets the same password on every stored user. If encryption is on, the file is re-saved with
   * the new password before the preference changes. A save that throws therefore leaves the old
   * password in preferences, still matching the old file.
   */
  public static void changePassword(@NonNull Context context, String newPassword) {
    // The list is loaded with the old password still in preferences; it is needed to decrypt.
    ArrayList<User> users = getUsers(context);
    for (User user : users) {
      user.setPassword(newPassword);
    }
    if (PreferenceStore.isEncryptionEnabled(context)) {
      StorageUtils.saveEncryptedUsers(users, newPassword);
    } else {
      StorageUtils.saveUsers(users);
    }
    PreferenceStore.setPasswdNV(context, newPassword);
  }

  /**
   * Removes the bank account from the current user. Any cards linked to it are removed first, and
   * each removal lowers total net and credit-card money by that card's balance. Then the account's
   * own balance comes off total net and bank money.
   */
  public static void updateBankAccount(@NonNull Context context, BankAccount bankAccount) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Credit cards linked to this bank account are removed first, then the data is reloaded
    ArrayList<CreditCard> cardList = BankAccountOperations.getCreditCardsLinkedTo(actualUser, bankAccount);
    if (cardList.size() > 0) {
      for (CreditCard creditCard : cardList) {
        updateCreditCard(context, creditCard);
      }
      // Each updateCreditCard call saved its own copy of the list. Reloading here keeps the save
      // below from writing back the stale list that still holds those cards.
      users = getUsers(context);
      actualUser = getCurrentUser(context);
    }
    // Set modified user in place
    users.set(users.indexOf(actualUser), BankAccountOperations.removeBankAccount(actualUser, bankAccount));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
    // The balance used is the one on the passed object, not the stored one. The two can differ if
    // the caller's object is out of date.
    double totalNetGross = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double totalNetNew = Statistics.roundHalfUp(totalNetGross - bankAccount.getCurrentBalance(), 2);
    PreferenceStore.setTotalNet(context, String.valueOf(totalNetNew));

    double bankMoneyGross = Double.parseDouble(PreferenceStore.getBankMoney(context));
    double bankMoneyNew = Statistics.roundHalfUp(bankMoneyGross - bankAccount.getCurrentBalance(), 2);
    PreferenceStore.setBankMoney(context, String.valueOf(bankMoneyNew));
  }

  /**
   * Every numeric figure becomes "0.0", so later Double.parseDouble calls succeed. The latest date
   * becomes the empty string.
   */
  public static void resetSummary(@NonNull Context context) {
    storeFullSummary(context, "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0",
        "0.0", "0.0", "0.0", "");
  }

  /**
   * Removes the cash account through CashOperations.removeCashAccount and saves, then lowers total
   * net and cash money by the balance on the passed object.
   */
  public static void updateCash(@NonNull Context context, Cash cashAccount) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Set modified user in place

    users.set(users.indexOf(actualUser), CashOperations.removeCashAccount(actualUser, cashAccount));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(users);
    }

    // Update the summary values directly
    double totalNetGross = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double totalNetNew = Statistics.roundHalfUp(totalNetGross - cashAccount.getCurrentBalance(), 2);
    PreferenceStore.setTotalNet(context, String.valueOf(totalNetNew));

    double cashMoneyGross = Double.parseDouble(PreferenceStore.getCashMoney(context));
    double cashMoneyNew = Statistics.roundHalfUp(cashMoneyGross - cashAccount.getCurrentBalance(), 2);
    PreferenceStore.setCashMoney(context, String.valueOf(cashMoneyNew));
  }

  /**
   * Turns encryption off. If the app is configured, the list is loaded while the flag is still on,
   * so getUsers decrypts it, and is then rewritten plain. Turning the flag off before loading
   * would make getUsers read the encrypted file as plain. The stored password is left in
   * preferences.
   */
  public static void clearUserData(@NonNull Context context) {
    if (PreferenceStore.isConfiguredValue(context)) {
      ArrayList<User> users = getUsers(context);
      StorageUtils.saveUsers(users);
    }
    // Set not-encrypted file storage settings
    PreferenceStore.setEncryptionEnabled(context, false);
  }

  /**
   * Removes the card through CreditCardOps.removeCreditCard and saves, then lowers total net and
   * credit-card money by the card's current balance. updateBankAccount calls this once for each
   * linked card.
   */
  public static void updateCreditCard(@NonNull Context context, CreditCard creditCard) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Set modified user in place
    users.set(users.indexOf(actualUser), CreditCardOps.removeCreditCard(actualUser, creditCard));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
    double totalNetGross = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double totalNetNew = Statistics.roundHalfUp(totalNetGross - creditCard.getCurrentBalance(), 2);
    PreferenceStore.setTotalNet(context, String.valueOf(totalNetNew));

    double creditCardMoneyGross = Double.parseDouble(PreferenceStore.getCreditCardMoney(context));
    double creditCardMoneyNew = Statistics.roundHalfUp(creditCardMoneyGross - creditCard.getCurrentBalance(), 2);
    PreferenceStore.setCreditCardMoney(context, String.valueOf(creditCardMoneyNew));
  }

  /**
   * Turns encryption on with the given password. When configured, the list is loaded with the
   * current settings, which may be plain or the old password, and is re-saved encrypted under the
   * new one. The flag and password preferences change only afterwards, so the load above still
   * uses the old format.
   */
  public static void saveUsers(@NonNull Context context, String password) {
    // Store current users encrypted with the given password
    if (PreferenceStore.isConfiguredValue(context)) {
      ArrayList<User> users = getUsers(context);
      StorageUtils.saveEncryptedUsers(users, password);
    }
    PreferenceStore.setEncryptionEnabled(context, true);
    PreferenceStore.setPasswdNV(context, password);
  }

  /**
   * Removes the given string from the current user's earn categories through
   * UserSummary.removeEarnCategory.
   */
  public static void updateEarnCategory(@NonNull Context context, String currency) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Set modified user in place
    users.set(users.indexOf(actualUser), UserSummary.removeEarnCategory(actualUser, currency));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
  }

  /**
   * The layout is: 0 = number of stored users (all of them, not just the current one), 1 bank, 2
   * cash, 3 credit card, 4 investment. It loads the user file twice, once for the user and once
   * for the count.
   */
  public static int[] getAccountCountsAll(@NonNull Context context) {
    User user = getCurrentUser(context);
    int[] accounts = new int[5];
    accounts[0] = getUsers(context).size();
    accounts[1] = user.getBankAccountsList()
        .size();
    accounts[2] = user.getCashAccountList()
        .size();
    accounts[3] = user.getCreditCardsList()
        .size();
    accounts[4] = user.getInvestmentsList()
        .size();

    return accounts;
  }

  /**
   * Removes the given category from the current user's expense categories through
   * UserSummary.removeExpenseCategory and saves.
   */
  public static void updateExpenseCategory(@NonNull Context context, String category) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Set modified user in place
    users.set(users.indexOf(actualUser), UserSummary.removeExpenseCategory(actualUser, category));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
  }

  /**
   * Returns every account of the current user as gathered by UserSummary.getAllMoneyAccounts.
   */
  public static ArrayList<MoneyAccount> getMoneyAccounts(@NonNull Context context) {
    return UserSummary.getAllMoneyAccounts(getCurrentUser(
        context));
  }

  /**
   * Removes the investment and saves, then lowers total net and investment money by the
   * investment's current balance.
   */
  public static void updateInvestment(@NonNull Context context, Investment investment) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Set modified user in place
    users.set(users.indexOf(actualUser), InvestmentUtils.removeInvestment(actualUser, investment));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
    double totalNetGross = Double.parseDouble(PreferenceStore.getTotalNet(context));
    double totalNetNew = Statistics.roundHalfUp(totalNetGross - investment.getCurrentBalance(), 2);
    PreferenceStore.setTotalNet(context, String.valueOf(totalNetNew));

    double investmentMoneyGross = Double.parseDouble(PreferenceStore.getInvestmentMoney(context));
    double investmentMoneyNew = Statistics.roundHalfUp(investmentMoneyGross - investment.getCurrentBalance(), 2);
    PreferenceStore.setInvestmentMoney(context, String.valueOf(investmentMoneyNew));
  }

  /**
   * Returns UserSummary.getAllAccountNames for the current user.
   */
  public static ArrayList<String> getExpenseCategoryNames(@NonNull Context context) {
    return UserSummary.getAllAccountNames(getCurrentUser(context));
  }

  /**
   * Uses the same type order as saveAccount. Anything that is not a bank account, cash or card is
   * cast to Investment and removed through updateInvestment.
   */
  public static void updateAccount(@NonNull Context context, MoneyAccount moneyAccount) {
    if (moneyAccount instanceof BankAccount) {
      updateBankAccount(context, ((BankAccount) moneyAccount));

    } else if (moneyAccount instanceof Cash) {

      updateCash(context, ((Cash) moneyAccount));

    } else if (moneyAccount instanceof CreditCard) {

      updateCreditCard(context, ((CreditCard) moneyAccount));
    } else {
      updateInvestment(context, ((Investment) moneyAccount));
    }
  }

  /**
   * Returns the same UserSummary.getAllUserTransactions result as getAllTransactions.
   */
  public static ArrayList<Transaction> getTransactionsCopy(@NonNull Context context) {
    return UserSummary.getAllUserTransactions(getCurrentUser(
        context));
  }

  /**
   * Removes one item through UserSummary.removeShoppingItem and rewrites the whole list.
   */
  public static void updateShoppingItem(@NonNull Context context, ShoppingItem shoppingItem) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Set modified user in place
    users.set(users.indexOf(actualUser), UserSummary.removeShoppingItem(actualUser, shoppingItem));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
  }

  /**
   * Every read of user data in this class goes through here. The encryption flag chooses the
   * format, and the password is taken from preferences, so both must match the file on disk. Each
   * call reads storage again and returns new objects.
   */
  public static ArrayList<User> getUsers(@NonNull Context context) {
    ArrayList<User> users;
    if (PreferenceStore.isEncryptionEnabled(context)) {
      users = StorageUtils.loadEncryptedUsers(PreferenceStore.getPasswdNV(context));

    } else {

      users = StorageUtils.loadUsers();
    }
    return users;

  }

  /**
   * Removes the transaction from the current user. If it was settled and updateSummary is set, its
   * full effect (amount times processing counter) is taken out of the cached figures. The list is
   * saved before the summary is touched.
   */
  public static void updateTransaction(@NonNull Context context, Transaction transaction,
      boolean updateSummary) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Set modified user in place
    users.set(users.indexOf(actualUser), UserSummary.removeTransaction(actualUser, transaction));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
    if (!transaction.isPending() && updateSummary) {
      revertTransactionFromSummary(context, transaction);
    }
  }

  /**
   * Handles creation and update dates, name, currency and country. Balance, date and account-only
   * codes return the users in stored order.
   */
  public static ArrayList<User> getSortedUsers(@NonNull Context context, int orderCriteria) {
    switch (orderCriteria) {

      case BY_CREATION_DATE_ASCENDING:
        return UserSummary.sortUsersByCreationDateAscending(
            getUsers(context));

      case BY_CREATION_DATE_DESCENDING:
        return UserSummary.sortUsersByCreationDateDescending(
            getUsers(context));

      case BY_UPDATE_DATE_ASCENDING:
        return UserSummary.sortUsersByUpdateDateAscending(
            getUsers(context));

      case BY_UPDATE_DATE_DESCENDING:
        return UserSummary.sortUsersByUpdateDateDescending(
            getUsers(context));

      case BY_NAME_ASCENDING:
        return UserSummary.sortUsersByNameAscending(getUsers(context));

      case BY_NAME_DESCENDING:
        return UserSummary.sortUsersByNameDescending(getUsers(context));

      case BY_CURRENCY_ASCENDING:
        return UserSummary.sortUsersByCurrencyAscending(getUsers(context));

      case BY_CURRENCY_DESCENDING:
        return UserSummary.sortUsersByCurrencyDescending(getUsers(context));

      case BY_COUNTRY_ASCENDING:
        return UserSummary.sortUsersByCountryAscending(getUsers(context));

      case BY_COUNTRY_DESCENDING:
        return UserSummary.sortUsersByCountryDescending(getUsers(context));

      default:
        return getUsers(context);
    }
  }

  /**
   * Removes the first list entry equal to the user under User.equals. If there is none, nothing is
   * removed, but the file is still rewritten. Removing the current user leaves their name in
   * preferences, and getCurrentUser then returns null.
   */
  public static void removeUser(@NonNull Context context, User user) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> allUsers = getUsers(context);
    allUsers.remove(user);
    if (encrypted) {

      StorageUtils.saveEncryptedUsers(allUsers, PreferenceStore.getPasswdNV(context));
    } else {

      StorageUtils.saveUsers(allUsers);
    }
  }

  /**
   * Searches only the current user's bank accounts by name. addTransaction and replaceTransaction
   * use this to reach a card's linked account.
   */
  public static BankAccount findBankAccount(@NonNull Context context, String name) {
    return BankAccountOperations.findBankAccountByName(getCurrentUser(context), name);
  }

  /**
   * Swaps the stored bank account for newAccount. With updateSummary, it moves total net and bank
   * money by the delta between the two balances. Income and outcome figures are left to the
   * caller, as addTransaction and replaceTransaction do.
   */
  public static void replaceBankAccount(@NonNull Context context, BankAccount originalAccount,
      BankAccount newAccount, boolean updateSummary) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Balance delta applied to the summary values when updateSummary is set
    double delta = Statistics.difference(originalAccount.getCurrentBalance(), newAccount.getCurrentBalance());
    // Set modified user in place
    users.set(users.indexOf(actualUser), BankAccountOperations.replaceBankAccount(actualUser, originalAccount,
        newAccount));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
    // Only total net and bank money change here. The month net figure is not touched by this path.
    if (updateSummary) {
      double grossBankTotal, newBankTotal;
      System.out.println(
          "Bilancio vecchio conto: " + originalAccount.getCurrentBalance() + "\n Bilancio nuovo conto: " +
              newAccount.getCurrentBalance() + " DELTA" + delta);

      double grossTotalNet = Double.parseDouble(PreferenceStore.getTotalNet(context));
      double newTotalNet = grossTotalNet + delta;
      PreferenceStore.setTotalNet(context, String.valueOf(Statistics.roundHalfUp(newTotalNet, 2)));

      grossBankTotal = Double.parseDouble(PreferenceStore.getBankMoney(context));
      newBankTotal = grossBankTotal + delta;
      PreferenceStore.setBankMoney(context, String.valueOf(Statistics.roundHalfUp(newBankTotal, 2)));
    }
  }

  /**
   * Returns the bank account list of a freshly loaded current user.
   */
  public static ArrayList<BankAccount> getBankAccounts(@NonNull Context context) {
    return getCurrentUser(context).getBankAccountsList();
  }

  /**
   * Same steps as replaceBankAccount, applied to cash: the account is swapped, and with
   * updateSummary the balance delta goes to total net and cash money.
   */
  public static void replaceCash(@NonNull Context context, Cash originalCash, Cash newCash,
      boolean updateSummary) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Balance delta applied to the summary values when updateSummary is set
    double delta = Statistics.difference(originalCash.getCurrentBalance(), newCash.getCurrentBalance());
    // Set modified user in place
    users.set(users.indexOf(actualUser), CashOperations.replaceCashAccount(actualUser, originalCash, newCash));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
    if (updateSummary) {
      double grossCashTotal, newCashTotal;

      double grossTotalNet = Double.parseDouble(PreferenceStore.getTotalNet(context));
      double newTotalNet = grossTotalNet + delta;
      PreferenceStore.setTotalNet(context, String.valueOf(Statistics.roundHalfUp(newTotalNet, 2)));

      grossCashTotal = Double.parseDouble(PreferenceStore.getCashMoney(context));
      newCashTotal = grossCashTotal + delta;
      PreferenceStore.setCashMoney(context, String.valueOf(Statistics.roundHalfUp(newCashTotal, 2)));
    }
  }

  /**
   * Handles creation, update and opening dates, initial and current balance, currency, country,
   * interest rate and name. Annual fees, expiration date and card provider return the accounts
   * unsorted.
   */
  public static ArrayList<BankAccount> getSortedBankAccounts(@NonNull Context context,
      int orderCriteria) {
    switch (orderCriteria) {

      case BY_CREATION_DATE_ASCENDING:
        return BankAccountOperations.sortByCreationDateAscending(
            getBankAccounts(context));

      case BY_CREATION_DATE_DESCENDING:
        return BankAccountOperations.sortByCreationDateDescending(
            getBankAccounts(context));

      case BY_UPDATE_DATE_ASCENDING:
        return BankAccountOperations.sortByUpdateDateAscending(
            getBankAccounts(context));

      case BY_UPDATE_DATE_DESCENDING:
        return BankAccountOperations.sortByUpdateDateDescending(
            getBankAccounts(context));

      case BY_OPENING_DATE_DESCENDING:
        return BankAccountOperations.sortByOpeningDateDescending(
            getBankAccounts(context));

      case BY_OPENING_DATE_ASCENDING:
        return BankAccountOperations.sortByOpeningDateAscending(getBankAccounts(context));

      case BY_INITIAL_BALANCE_ASCENDING:
        return BankAccountOperations.sortByInitialBalanceAscending(getBankAccounts(context));

      case BY_INITIAL_BALANCE_DESCENDING:
        return BankAccountOperations.sortByInitialBalanceDescending(getBankAccounts(context));

      case BY_CURRENT_BALANCE_ASCENDING:
        return BankAccountOperations.sortByCurrentBalanceAscending(getBankAccounts(context));

      case BY_CURRENT_BALANCE_DESCENDING:
        return BankAccountOperations.sortByCurrentBalanceDescending(getBankAccounts(context));

      case BY_CURRENCY_ASCENDING:
        return BankAccountOperations.sortByCurrencyAscending(getBankAccounts(context));

      case BY_CURRENCY_DESCENDING:
        return BankAccountOperations.sortByCurrencyDescending(getBankAccounts(context));

      case BY_COUNTRY_ASCENDING:
        return BankAccountOperations.sortByCountryAscending(getBankAccounts(context));

      case BY_COUNTRY_DESCENDING:
        return BankAccountOperations.sortByCountryDescending(getBankAccounts(context));

      case BY_INTEREST_RATE_ASCENDING:
        return BankAccountOperations.sortByInterestRateAscending(getBankAccounts(context));

      case BY_INTEREST_RATE_DESCENDING:
        return BankAccountOperations.sortByInterestRateDescending(getBankAccounts(context));

      case BY_NAME_ASCENDING:
        return BankAccountOperations.sortByNameAscending(getBankAccounts(context));

      case BY_NAME_DESCENDING:
        return BankAccountOperations.sortByNameDescending(getBankAccounts(context));

      default:
        return getBankAccounts(context);
    }
  }

  /**
   * Same steps for cards: the card is swapped, and with updateSummary the balance delta goes to
   * total net and credit-card money. This holds for prepaid and linked cards alike.
   */
  public static void replaceCreditCard(@NonNull Context context, CreditCard originalCard,
      CreditCard newCard, boolean updateSummary) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Balance delta applied to the summary values when updateSummary is set
    double delta = Statistics.difference(originalCard.getCurrentBalance(), newCard.getCurrentBalance());
    // Set modified user in place
    users.set(users.indexOf(actualUser), CreditCardOps.replaceCreditCard(actualUser, originalCard, newCard));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
    if (updateSummary) {
      double grossCreditcardTotal, newCreditcardTotal;

      double grossTotalNet = Double.parseDouble(PreferenceStore.getTotalNet(context));
      double newTotalNet = grossTotalNet + delta;
      PreferenceStore.setTotalNet(context, String.valueOf(Statistics.roundHalfUp(newTotalNet, 2)));

      grossCreditcardTotal = Double.parseDouble(PreferenceStore.getCreditCardMoney(context));
      newCreditcardTotal = grossCreditcardTotal + delta;
      PreferenceStore.setCreditCardMoney(context, String.valueOf(Statistics.roundHalfUp(newCreditcardTotal, 2)));
    }
  }

  /**
   * Counts the current user's bank accounts after a full load.
   */
  public static int getBankAccountCount(@NonNull Context context) {
    return getCurrentUser(context).getBankAccountsList()
        .size();
  }

  /**
   * Same steps for investments: with updateSummary the balance delta goes to total net and
   * investment money.
   */
  public static void replaceInvestment(@NonNull Context context, Investment originalInvestment,
      Investment newInvestment, boolean updateSummary) {
    boolean encrypted = PreferenceStore.isEncryptionEnabled(context);
    ArrayList<User> users = getUsers(context);
    User actualUser = getCurrentUser(context);
    // Balance delta applied to the summary values when updateSummary is set
    double delta = Statistics.difference(originalInvestment.getCurrentBalance(), newInvestment.getCurrentBalance());
    // Set modified user in place
    users.set(users.indexOf(actualUser), InvestmentUtils.replaceInvestment(actualUser, originalInvestment, newInvestment));
    if (encrypted) {
      StorageUtils.saveEncryptedUsers(users, PreferenceStore.getPasswdNV(context));
    } else {
      StorageUtils.saveUsers(users);
    }
    if (updateSummary) {
      double grossInvestmentsTotal, newInvestmentsTotal;

      double grossTotalNet = Double.parseDouble(PreferenceStore.getTotalNet(context));
      double newTotalNet = grossTotalNet + delta;
      PreferenceStore.setTotalNet(context, String.valueOf(Statistics.roundHalfUp(newTotalNet, 2)));

      grossInvestmentsTotal = Double.parseDouble(PreferenceStore.getInvestmentMoney(context));
      newInvestmentsTotal = grossInvestmentsTotal + delta;
      PreferenceStore.setInvestmentMoney(context, String.valueOf(Statistics.roundHalfUp(newInvestmentsTotal, 2)));
    }
  }

  /**
   * Searches only the current user's cash accounts by name.
   */
  public static Cash findCash(@NonNull Context context, String name) {
    return CashOperations.findCashAccountByName(getCurrentUser(context), name);
  }

  /**
   * Dispatches on the new account's type and casts the previous account to the same type. A pair
   * of different types throws ClassCastException. Any type that is not bank, cash or card is
   * treated as an investment.
   */
  public static void replaceAccount(@NonNull Context context, MoneyAccount previousAccount,
      MoneyAccount newAccount, boolean updateSummary) {
    if (newAccount instanceof BankAccount) {
      replaceBankAccount(context, ((BankAccount) previousAccount), ((BankAccount) newAccount),
          updateSummary);

    } else if (newAccount instanceof Cash) {
      replaceCash(context, ((Cash) previousAccount), ((Cash) newAccount), updateSummary);

    } else if (newAccount instanceof CreditCard) {
      replaceCreditCard(context, ((CreditCard) previousAccount), ((CreditCard) newAccount),
          updateSummary);
    } else {
      replaceInvestment(context, (Investment) previousAccount, (Investment) newAccount,
          updateSummary);
    }
  }

  /**
   * Counts the current user's cash accounts after a full load.
   */
  public static int getCashAccountCount(@NonNull Context context) {
    return getCurrentUser(context).getCashAccountList()
        .size();
  }

  /**
   * Replaces a stored transaction with a new one and applies the change in total effect (amount
   * times processing counter) to the account. For example, an expense of -20 processed once
   * replaced by -50 gives a delta of -30 under Statistics.difference. A linked card passes a
   * redirected copy on to its bank account.
   */
  public static void replaceTransaction(@NonNull Context context, MoneyAccount moneyAccount,
      Transaction previousTransaction, Transaction newTransaction, boolean updateSummary) {
    double delta;

    System.out.println(
        "DESTINAZIONE originaria PRIMA SET SU CLONE: " + moneyAccount.getCurrentBalance() + "\n");
    // A copy keeps moneyAccount as the unchanged original that replaceAccount needs for the lookup
    // and the balance delta.
    MoneyAccount accountClone = moneyAccount.newInstance(moneyAccount);
    ArrayList<Transaction> transactions = accountClone.getTransactions();
    System.out.println("OLD TRANSACTION AMOUNT: " + previousTransaction.getAmount() + "\n");
    System.out.println("NEW TRANSACTION AMOUNT: " + newTransaction.getAmount() + "\n");
    delta = previousTransaction.getAmount() * previousTransaction.getProcessingCounter();
    delta = Statistics.difference(delta, newTransaction.getAmount() * newTransaction.getProcessingCounter());
    System.out.println("DELATRANS1: " + delta + "\n");

    // previousTransaction is found with Transaction.equals in the copy's list. If it is not there,
    // indexOf gives -1 and set throws before anything is saved.
    int index = transactions.indexOf(previousTransaction);
    transactions.set(index, newTransaction);

    if (!(newTransaction.isPending()) && !newTransaction.isIgnoreProcessing()) {
      // A pending or ignored replacement still changes the list but leaves the balance as it was.
      accountClone.setCurrentBalance(accountClone.getCurrentBalance() + delta);
      System.out.println(
          "DESTINAZIONE originaria DOPO SET SU CLONE: " + moneyAccount.getCurrentBalance() + "\n");
      System.out.println(
          "DESTINAZIONE CLONATA DOPO SET SU CLONE: " + accountClone.getCurrentBalance() + "\n");
    }
    // Saves the copy. With updateSummary, this moves total net and the account type's money by the
    // change in balance.
    replaceAccount(context, moneyAccount, accountClone, updateSummary);

    // For a non-prepaid card, the card's own balance has already moved by delta above, unless the
    // new transaction is pending or ignored. The bank side is then updated as well.
    if (moneyAccount instanceof CreditCard) {
      if (!((CreditCard) accountClone).isPrepaidCard()) {
        // The bank-side transaction to replace is found by matching previousTransaction across all
        // the current user's bank accounts.
        Transaction linkedTransaction = TransactionFilters2.findMatchingBankTransaction(getBankAccounts(context),
            previousTransaction);
        // The redirect changes are made on this derived copy, so newTransaction itself keeps its
        // card destination and dates.
        Transaction derivedTransaction = Transaction.newInstance(newTransaction);
        System.out.println("TRANSAZIONE LINKATA: " + linkedTransaction + "\n");

        String bankName = ((CreditCard) accountClone).getLinkedBankAccount();
        BankAccount bankAccount = DataManager.findBankAccount(context, bankName);
        // Same redirect as addTransaction: pending when the card has pay-off days, the destination
        // set to the linked bank account, and the processing date moved forward by those days.
        if (!derivedTransaction.isPending() && ((CreditCard) accountClone).getDaysToPayOff() > 0) {
          derivedTransaction.setPending(true);
        }
        derivedTransaction.setDestinationName(bankAccount.getName());
        derivedTransaction.setDestinationType("BankAccount");
        derivedTransaction.setDerived(true);
        derivedTransaction.setIgnoreProcessing(false);
        long paymentDate = derivedTransaction.getProcessingDate();
        GregorianCalendar paymentCalendar = (GregorianCalendar) CalendarManager.calendarFromMillis(paymentDate);
        paymentDate = CalendarManager.addDays(paymentCalendar, ((CreditCard) accountClone).getDaysToPayOff())
            .getTimeInMillis();
        derivedTransaction.setProcessingDate(paymentDate);

        // The caller's flag is forwarded, so the bank side updates the whole summary once and this
        // call returns without updating it again.
        replaceTransaction(context, bankAccount, linkedTransaction, derivedTransaction, updateSummary);
        return;
      }
    }

    if (!newTransaction.isPending() && updateSummary) {
      double newTotalIncomes;
      double newTotalOutcomes;
      double newMonthIncomes;
      double newMonthOutcomes;
      // delta is added to the pair matching the sign of the new amount, and only that pair is
      // stored. For example, incomes 10, outcomes -50 and delta -30 on an expense give outcomes
      // -80.
      double incomeDelta = newTransaction.getAmount() < 0 ? 0 : delta;
      // The stored strings must parse as doubles; otherwise NumberFormatException is thrown after
      // the account has already been saved.
      double grossTotalIncomes = Double.parseDouble(PreferenceStore.getTotalIncomes(context));
      newTotalIncomes = grossTotalIncomes + incomeDelta;
      double grossTotalOutcomes = Double.parseDouble(PreferenceStore.getTotalOutcomes(context));
      newTotalOutcomes = grossTotalOutcomes + delta - incomeDelta;
      double grossMonthIncomes = Double.parseDouble(PreferenceStore.getMonthIncomes(context));
      newMonthIncomes = grossMonthIncomes + incomeDelta;
      double grossMonthOutcomes = Double.parseDouble(PreferenceStore.getMonthOutcomes(context));
      newMonthOutcomes = grossMonthOutcomes + delta - incomeDelta;

      // The same sign-keeping clamps as the other summary paths, applied to the adjusted totals
      // before the matching pair is written.
      if (newTotalIncomes < 0) {
        newTotalOutcomes += newTotalIncomes;
        newTotalIncomes = 0;
      }
      if (newMonthIncomes < 0) {
        newMonthOutcomes += newMonthIncomes;
        newMonthIncomes = 0;
      }
      if (newTotalOutcomes > 0) {
        newTotalIncomes += newTotalOutcomes;
        newTotalOutcomes = 0;
      }
      if (newMonthOutcomes > 0) {
        newMonthIncomes += newMonthOutcomes;
        newMonthOutcomes = 0;
      }
      if (newTransaction.getAmount() < 0) {
        PreferenceStore.setTotalOutcomes(context, String.valueOf(Statistics.roundHalfUp(newTotalOutcomes, 2)));
        PreferenceStore.setMonthOutcomes(context, String.valueOf(Statistics.roundHalfUp(newMonthOutcomes, 2)));
      } else {
        PreferenceStore.setTotalIncomes(context, String.valueOf(Statistics.roundHalfUp(newTotalIncomes, 2)));
        PreferenceStore.setMonthIncomes(context, String.valueOf(Statistics.roundHalfUp(newMonthIncomes, 2)));
      }
    }
  }

  /**
   * Sums the current user's bank balances on each call through BankAccountOperations. The cached
   * bank-money preference is not read.
   */
  public double getBankBalance(@NonNull Context context) {
    return BankAccountOperations.getTotalCurrentBalance(getCurrentUser(context));
  }

  /**
   * Sums the current user's cash balances through CashOperations, the same helper updateSummary
   * uses for cash money.
   */
  public double getCashBalance(@NonNull Context context) {
    return CashOperations.getTotalCurrentBalance(getCurrentUser(context));
  }

  /**
   * Uses CreditCardOps.getPrepaidTotal, while updateSummary stores the sum of every card's current
   * balance as credit-card money.
   */
  public double getCreditBalance(@NonNull Context context) {
    return CreditCardOps.getPrepaidTotal(getCurrentUser(context));
  }

  /**
   * Uses InvestmentUtils.totalCurrentBalance, the same helper updateSummary uses for investment
   * money.
   */
  public double getInvestmentBalance(@NonNull Context context) {
    return InvestmentUtils.totalCurrentBalance(getCurrentUser(context));
  }
}
