package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import b.b.l0;

/**
 * The app's stored settings, all in the default shared preferences, which SettingsSummaryFragment
 * listens to. The summary totals are strings that DataManager parses with Double.parseDouble, so
 * they start at "0.0". The non-volatile password (getPasswdNV) is kept here too, under its own key;
 * getPassword is the key that stores before configuration version 22 used.
 */
public class PreferenceStore {

    private static final String ZERO = "0.0";

    private static SharedPreferences prefs(@l0 Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String get(@l0 Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    private static void put(@l0 Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static boolean is(@l0 Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    private static void set(@l0 Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void clearPreferences(@l0 Context context) {
        prefs(context).edit().clear().apply();
    }

    public static String getCurrentUser(@l0 Context context) { return get(context, "currentUser", ""); }
    public static void setCurrentUser(@l0 Context context, String name) { put(context, "currentUser", name); }
    public static String getDefaultCurrency(@l0 Context context) { return get(context, "defaultCurrency", ""); }
    public static void setDefaultCurrency(@l0 Context context, String currency) { put(context, "defaultCurrency", currency); }
    public static String getDefaultCountry(@l0 Context context) { return get(context, "defaultCountry", ""); }
    public static void setDefaultCountry(@l0 Context context, String country) { put(context, "defaultCountry", country); }

    public static String getPassword(@l0 Context context) { return get(context, "password", ""); }
    public static void setPassword(@l0 Context context, String password) { put(context, "password", password); }
    public static String getPasswdNV(@l0 Context context) { return get(context, "passwdNV", ""); }
    public static void setPasswdNV(@l0 Context context, String password) { put(context, "passwdNV", password); }
    public static boolean isEncryptionEnabled(@l0 Context context) { return is(context, "encryption", false); }
    public static void setEncryptionEnabled(@l0 Context context, boolean enabled) { set(context, "encryption", enabled); }
    public static boolean isPasswordCheckEnabled(@l0 Context context) { return is(context, "passwordCheck", false); }
    public static void setPasswordCheckEnabled(@l0 Context context, boolean enabled) { set(context, "passwordCheck", enabled); }

    public static boolean isConfiguredValue(@l0 Context context) { return is(context, "configured", false); }
    public static void setConfigured(@l0 Context context, boolean configured) { set(context, "configured", configured); }
    public static void setConfiguredFlag(@l0 Context context, boolean stored) { set(context, "currencyTableStored", stored); }
    public static int getConfigurationVersion(@l0 Context context) { return prefs(context).getInt("configurationVersion", 0); }
    public static void setConfigurationVersion(@l0 Context context, int version) { prefs(context).edit().putInt("configurationVersion", version).apply(); }

    public static String getTotalNet(@l0 Context context) { return get(context, "totalNet", ZERO); }
    public static void setTotalNet(@l0 Context context, String value) { put(context, "totalNet", value); }
    public static String getTotalIncomes(@l0 Context context) { return get(context, "totalIncomes", ZERO); }
    public static void setTotalIncomes(@l0 Context context, String value) { put(context, "totalIncomes", value); }
    public static String getTotalOutcomes(@l0 Context context) { return get(context, "totalOutcomes", ZERO); }
    public static void setTotalOutcomes(@l0 Context context, String value) { put(context, "totalOutcomes", value); }
    public static String getMonthNet(@l0 Context context) { return get(context, "monthNet", ZERO); }
    public static void setMonthNet(@l0 Context context, String value) { put(context, "monthNet", value); }
    public static String getMonthIncomes(@l0 Context context) { return get(context, "monthIncomes", ZERO); }
    public static void setMonthIncomes(@l0 Context context, String value) { put(context, "monthIncomes", value); }
    public static String getMonthOutcomes(@l0 Context context) { return get(context, "monthOutcomes", ZERO); }
    public static void setMonthOutcomes(@l0 Context context, String value) { put(context, "monthOutcomes", value); }
    public static String getBankMoney(@l0 Context context) { return get(context, "bankMoney", ZERO); }
    public static void setBankMoney(@l0 Context context, String value) { put(context, "bankMoney", value); }
    public static String getCashMoney(@l0 Context context) { return get(context, "cashMoney", ZERO); }
    public static void setCashMoney(@l0 Context context, String value) { put(context, "cashMoney", value); }
    public static String getCreditCardMoney(@l0 Context context) { return get(context, "creditCardMoney", ZERO); }
    public static void setCreditCardMoney(@l0 Context context, String value) { put(context, "creditCardMoney", value); }
    public static String getInvestmentMoney(@l0 Context context) { return get(context, "investmentMoney", ZERO); }
    public static void setInvestmentMoney(@l0 Context context, String value) { put(context, "investmentMoney", value); }
    public static String getLatestTransactionAmount(@l0 Context context) { return get(context, "latestAmount", ZERO); }
    public static void setLatestTransactionAmount(@l0 Context context, String value) { put(context, "latestAmount", value); }
    public static String getLatestTransactionDate(@l0 Context context) { return get(context, "latestDate", ""); }
    public static void setLatestTransactionDate(@l0 Context context, String value) { put(context, "latestDate", value); }
    public static void setLastUpdateDate(@l0 Context context, String value) { put(context, "lastUpdate", value); }

    /**
     * The account report's statistics figures, stored by DataManager.updateSummary. Its month
     * totals and latest amount are the summary's own.
     */
    public static String getIncomesThisYear(@l0 Context context) { return get(context, "incomesThisYear", ""); }
    public static void setIncomesThisYear(@l0 Context context, String value) { put(context, "incomesThisYear", value); }
    public static String getOutcomesThisYear(@l0 Context context) { return get(context, "outcomesThisYear", ""); }
    public static void setOutcomesThisYear(@l0 Context context, String value) { put(context, "outcomesThisYear", value); }
    public static String getIncomesFiguresThisMonth(@l0 Context context) { return get(context, "incomesFiguresThisMonth", ""); }
    public static void setIncomesFiguresThisMonth(@l0 Context context, String value) { put(context, "incomesFiguresThisMonth", value); }
    public static String getIncomingTransactionsThisMonth(@l0 Context context) { return get(context, "incomingTransactionsThisMonth", ""); }
    public static void setIncomingTransactionsThisMonth(@l0 Context context, String value) { put(context, "incomingTransactionsThisMonth", value); }
    public static String getOutcomingTransactionsThisMonth(@l0 Context context) { return get(context, "outcomingTransactionsThisMonth", ""); }
    public static void setOutcomingTransactionsThisMonth(@l0 Context context, String value) { put(context, "outcomingTransactionsThisMonth", value); }
    public static String getOutcomingDebtsThisMonth(@l0 Context context) { return get(context, "outcomingDebtsThisMonth", ""); }
    public static void setOutcomingDebtsThisMonth(@l0 Context context, String value) { put(context, "outcomingDebtsThisMonth", value); }
    public static String getOutcomingTransactionsThisYear(@l0 Context context) { return get(context, "outcomingTransactionsThisYear", ""); }
    public static void setOutcomingTransactionsThisYear(@l0 Context context, String value) { put(context, "outcomingTransactionsThisYear", value); }

    public static boolean isSummaryVisible(@l0 Context context) { return is(context, "summaryVisible", true); }
    public static void setSummaryVisible(@l0 Context context, boolean visible) { set(context, "summaryVisible", visible); }
    public static boolean isWidgetSummaryEnabled(@l0 Context context) { return is(context, "widgetSummary", false); }
    public static void setWidgetSummaryEnabled(@l0 Context context, boolean enabled) { set(context, "widgetSummary", enabled); }
    public static int getSelectedPDFTheme(@l0 Context context) { return prefs(context).getInt("pdfTheme", 0); }
    public static void setSelectedPDFTheme(@l0 Context context, int theme) { prefs(context).edit().putInt("pdfTheme", theme).apply(); }

    /**
     * Written only when the billing service reports an mm_royal purchase.
     */
    public static boolean isRoyalEditionEnabled(@l0 Context context) { return is(context, "royalEdition", false); }
    public static void setRoyalEditionEnabled(@l0 Context context, boolean enabled) { set(context, "royalEdition", enabled); }
    public static void setProLocked(@l0 Context context, boolean locked) { set(context, "proLocked", locked); }

    /**
     * The ad-supported mode switched on the billing screen (BillingManager.isBlocked).
     */
    public static boolean isAdModeEnabled(@l0 Context context) { return is(context, "adMode", false); }
    public static void setAdModeEnabled(@l0 Context context, boolean enabled) { set(context, "adMode", enabled); }
}
