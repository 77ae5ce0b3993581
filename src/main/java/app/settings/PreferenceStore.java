/*
 * Static getters and setters over the app's default SharedPreferences, each pairing a fixed key
 * with a default. Strings go through get and put, booleans through is and set, and the two int
 * values call getInt and putInt directly. The class keeps no state of its own; every call fetches
 * the preferences through prefs. Each setter opens its own editor and calls apply, so several
 * setters in a row are separate writes, not one. A getter returns its default when the key was
 * never written or was cleared.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import b.b.l0;

/**
 * The app's stored settings, all in the default shared preferences, which SettingsSummaryFragment
 * listens to. The summary totals are strings that DataManager parses with Double.parseDouble, so
 * they start at "0.0". The non-volatile password (getPasswdNV) is kept here too, under its own key;
 * getPassword is the key that stores before configuration version 22 used.
 */
public class PreferenceStore {

    /**
     * Default for the money totals and the latest amount, so a never-written total still reads as
     * a number string: on a fresh store getTotalNet returns "0.0".
     */
    private static final String ZERO = "0.0";

    /**
     * Each call returns the default preferences of the context's package, so any Context of the
     * app reads and writes the same store.
     */
    private static SharedPreferences prefs(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns defaultValue when the key is absent; if the key holds a non-String value, getString
     * throws ClassCastException.
     */
    private static String get(@NonNull Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * apply changes the in-memory value at once and writes to disk in the background without
     * reporting failure. Passing null removes the key, so its getter falls back to its default.
     */
    private static void put(@NonNull Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored with another type makes getBoolean
     * throw ClassCastException.
     */
    private static boolean is(@NonNull Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Like put, a single-key edit applied asynchronously.
     */
    private static void set(@NonNull Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in the default preferences, not only those named here; afterwards each
     * getter gives its default, e.g. isSummaryVisible true and getTotalNet "0.0".
     */
    public static void clearPreferences(@NonNull Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * The user, currency and country strings default to an empty string when unset.
     */
    public static String getCurrentUser(@NonNull Context context) { return get(context, "currentUser", ""); }
    public static void setCurrentUser(@NonNull Context context, String name) { put(context, "currentUser", name); }
    public static String getDefaultCurrency(@NonNull Context context) { return get(context, "defaultCurrency", ""); }
    public static void setDefaultCurrency(@NonNull Context context, String currency) { put(context, "defaultCurrency", currency); }
    public static String getDefaultCountry(@NonNull Context context) { return get(context, "defaultCountry", ""); }
    public static void setDefaultCountry(@NonNull Context context, String country) { put(context, "defaultCountry", country); }

    /**
     * password and passwdNV are separate keys; setting one leaves the other unchanged.
     */
    public static String getPassword(@NonNull Context context) { return get(context, "password", ""); }
    public static void setPassword(@NonNull Context context, String password) { put(context, "password", password); }
    public static String getPasswdNV(@NonNull Context context) { return get(context, "passwdNV", ""); }
    public static void setPasswdNV(@NonNull Context context, String password) { put(context, "passwdNV", password); }
    /**
     * Both encryption and the password check default to false, so a cleared store reads as both
     * off.
     */
    public static boolean isEncryptionEnabled(@NonNull Context context) { return is(context, "encryption", false); }
    public static void setEncryptionEnabled(@NonNull Context context, boolean enabled) { set(context, "encryption", enabled); }
    public static boolean isPasswordCheckEnabled(@NonNull Context context) { return is(context, "passwordCheck", false); }
    public static void setPasswordCheckEnabled(@NonNull Context context, boolean enabled) { set(context, "passwordCheck", enabled); }

    /**
     * Defaults to false, so after clearPreferences the app reads as not configured.
     */
    public static boolean isConfiguredValue(@NonNull Context context) { return is(context, "configured", false); }
    public static void setConfigured(@NonNull Context context, boolean configured) { set(context, "configured", configured); }
    /**
     * Stored as a boolean under currencyTableStored.
     */
    public static void setCurrencyTableStored(@NonNull Context context, boolean stored) { set(context, "currencyTableStored", stored); }
    /**
     * Defaults to 0 when never set; the key must hold an int, as setConfigurationVersion writes,
     * or getInt throws ClassCastException.
     */
    public static int getConfigurationVersion(@NonNull Context context) { return prefs(context).getInt("configurationVersion", 0); }
    public static void setConfigurationVersion(@NonNull Context context, int version) { prefs(context).edit().putInt("configurationVersion", version).apply(); }

    /**
     * Totals are stored as text; the setters save whatever string they get without checking that
     * it parses as a number.
     */
    public static String getTotalNet(@NonNull Context context) { return get(context, "totalNet", ZERO); }
    public static void setTotalNet(@NonNull Context context, String value) { put(context, "totalNet", value); }
    public static String getTotalIncomes(@NonNull Context context) { return get(context, "totalIncomes", ZERO); }
    public static void setTotalIncomes(@NonNull Context context, String value) { put(context, "totalIncomes", value); }
    public static String getTotalOutcomes(@NonNull Context context) { return get(context, "totalOutcomes", ZERO); }
    public static void setTotalOutcomes(@NonNull Context context, String value) { put(context, "totalOutcomes", value); }
    public static String getMonthNet(@NonNull Context context) { return get(context, "monthNet", ZERO); }
    public static void setMonthNet(@NonNull Context context, String value) { put(context, "monthNet", value); }
    public static String getMonthIncomes(@NonNull Context context) { return get(context, "monthIncomes", ZERO); }
    public static void setMonthIncomes(@NonNull Context context, String value) { put(context, "monthIncomes", value); }
    public static String getMonthOutcomes(@NonNull Context context) { return get(context, "monthOutcomes", ZERO); }
    public static void setMonthOutcomes(@NonNull Context context, String value) { put(context, "monthOutcomes", value); }
    /**
     * The per-kind balances (bank, cash, credit card, investment) share the ZERO default with the
     * totals.
     */
    public static String getBankMoney(@NonNull Context context) { return get(context, "bankMoney", ZERO); }
    public static void setBankMoney(@NonNull Context context, String value) { put(context, "bankMoney", value); }
    public static String getCashMoney(@NonNull Context context) { return get(context, "cashMoney", ZERO); }
    public static void setCashMoney(@NonNull Context context, String value) { put(context, "cashMoney", value); }
    public static String getCreditCardMoney(@NonNull Context context) { return get(context, "creditCardMoney", ZERO); }
    public static void setCreditCardMoney(@NonNull Context context, String value) { put(context, "creditCardMoney", value); }
    public static String getInvestmentMoney(@NonNull Context context) { return get(context, "investmentMoney", ZERO); }
    public static void setInvestmentMoney(@NonNull Context context, String value) { put(context, "investmentMoney", value); }
    /**
     * The amount defaults to ZERO like the totals, while the date's default is an empty string.
     */
    public static String getLatestTransactionAmount(@NonNull Context context) { return get(context, "latestAmount", ZERO); }
    public static void setLatestTransactionAmount(@NonNull Context context, String value) { put(context, "latestAmount", value); }
    public static String getLatestTransactionDate(@NonNull Context context) { return get(context, "latestDate", ""); }
    public static void setLatestTransactionDate(@NonNull Context context, String value) { put(context, "latestDate", value); }
    public static void setLastUpdateDate(@NonNull Context context, String value) { put(context, "lastUpdate", value); }

    /**
     * The account report's statistics figures, stored by DataManager.updateSummary. Its month
     * totals and latest amount are the summary's own.
     */
    public static String getIncomesThisYear(@NonNull Context context) { return get(context, "incomesThisYear", ""); }
    /**
     * These statistics default to an empty string, not ZERO, so code that parses them must handle
     * the unset case.
     */
    public static void setIncomesThisYear(@NonNull Context context, String value) { put(context, "incomesThisYear", value); }
    public static String getOutcomesThisYear(@NonNull Context context) { return get(context, "outcomesThisYear", ""); }
    public static void setOutcomesThisYear(@NonNull Context context, String value) { put(context, "outcomesThisYear", value); }
    public static String getIncomesFiguresThisMonth(@NonNull Context context) { return get(context, "incomesFiguresThisMonth", ""); }
    public static void setIncomesFiguresThisMonth(@NonNull Context context, String value) { put(context, "incomesFiguresThisMonth", value); }
    public static String getIncomingTransactionsThisMonth(@NonNull Context context) { return get(context, "incomingTransactionsThisMonth", ""); }
    public static void setIncomingTransactionsThisMonth(@NonNull Context context, String value) { put(context, "incomingTransactionsThisMonth", value); }
    public static String getOutcomingTransactionsThisMonth(@NonNull Context context) { return get(context, "outcomingTransactionsThisMonth", ""); }
    public static void setOutcomingTransactionsThisMonth(@NonNull Context context, String value) { put(context, "outcomingTransactionsThisMonth", value); }
    public static String getOutcomingDebtsThisMonth(@NonNull Context context) { return get(context, "outcomingDebtsThisMonth", ""); }
    public static void setOutcomingDebtsThisMonth(@NonNull Context context, String value) { put(context, "outcomingDebtsThisMonth", value); }
    public static String getOutcomingTransactionsThisYear(@NonNull Context context) { return get(context, "outcomingTransactionsThisYear", ""); }
    public static void setOutcomingTransactionsThisYear(@NonNull Context context, String value) { put(context, "outcomingTransactionsThisYear", value); }

    /**
     * The only boolean getter here that defaults to true, so the summary shows until it is set to
     * false.
     */
    public static boolean isSummaryVisible(@NonNull Context context) { return is(context, "summaryVisible", true); }
    public static void setSummaryVisible(@NonNull Context context, boolean visible) { set(context, "summaryVisible", visible); }
    /**
     * Defaults to false like the other feature flags.
     */
    public static boolean isWidgetSummaryEnabled(@NonNull Context context) { return is(context, "widgetSummary", false); }
    public static void setWidgetSummaryEnabled(@NonNull Context context, boolean enabled) { set(context, "widgetSummary", enabled); }
    /**
     * The PDF theme is an int defaulting to 0; it must be written with putInt, as
     * setSelectedPDFTheme does, or getInt throws ClassCastException.
     */
    public static int getSelectedPDFTheme(@NonNull Context context) { return prefs(context).getInt("pdfTheme", 0); }
    public static void setSelectedPDFTheme(@NonNull Context context, int theme) { prefs(context).edit().putInt("pdfTheme", theme).apply(); }

    /**
     * Written only when the billing service reports an mm_royal purchase.
     */
    public static boolean isRoyalEditionEnabled(@l0 Context context) { return is(context, "royalEdition", false); }
    /**
     * Until this is called with true, isRoyalEditionEnabled returns false.
     */
    public static void setRoyalEditionEnabled(@l0 Context context, boolean enabled) { set(context, "royalEdition", enabled); }
    /**
     * Writes proLocked as a boolean, so any reader of that key must use getBoolean or it throws
     * ClassCastException.
     */
    public static void setProLocked(@l0 Context context, boolean locked) { set(context, "proLocked", locked); }

    /**
     * The ad-supported mode switched on the billing screen (BillingManager.isBlocked).
     */
    public static boolean isAdModeEnabled(@l0 Context context) { return is(context, "adMode", false); }
    /**
     * Through apply the new value is visible at once, so the next isAdModeEnabled call returns it.
     */
    public static void setAdModeEnabled(@l0 Context context, boolean enabled) { set(context, "adMode", enabled); }
}
