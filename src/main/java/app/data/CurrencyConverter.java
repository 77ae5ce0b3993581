/*
 * Converts money amounts between currencies, taking the exchange rate from an online service when
 * the device has internet permission and the service answers, and otherwise from a locally saved
 * rate table or a built-in table of rates per US dollar. getRate is the central path. It turns
 * "Default" and long currency labels into three-letter codes, then picks the JSON or HTML source
 * by the configured URL format, and falls back to getLocalRate when a download fails. cacheRates
 * fills the saved table by fetching each listed currency against USD. The fetch methods share one
 * connection field and are synchronized on the instance.
 */
package app.data;

import android.content.Context;

import androidx.annotation.NonNull;

import app.R;
import app.settings.StorageUtils;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CurrencyConverter {
    private final static String TAG = "CurrencyConverter";

    /**
     * The two %s slots take the source and target codes in that order; fetchCurrconvRate always
     * formats this constant, not the urlFormat field.
     */
    private static final String CURRCONV_URL_FORMAT = "https://free.currconv.com/api/v7/convert?q=%s_%s&compact=ultra&apiKey=YOUR_API_KEY";
    private static final String GOOGLE_FINANCE_URL_FORMAT = "http://finance.google.com/finance/converter?a=1&from=%s&to=%s";
    private static final Pattern RATE_PATTERN = Pattern.compile("<div id=currency_converter_result>1 [A-Z]{3} = <span class=bld>([0-9.]+) [A-Z]{3}</span>");

    /**
     * URL template with two %s slots for the source and target codes. getRate compares it to the
     * Google template to choose the HTML parser, and isOnlineAllowed probes it filled with EUR and
     * USD.
     */
    private final String urlFormat;
    /**
     * Regex whose first group captures the rate. Only fetchGoogleRate uses it, and it must match a
     * whole response line.
     */
    private final Pattern pattern;
    /**
     * Set by each fetch call and left pointing at the latest one, which is what closeConnection
     * disconnects; the synchronized fetch methods keep two fetches on one instance from replacing
     * it mid-read.
     */
    private HttpURLConnection connection;

    /**
     * Defaults to the JSON service, so getRate takes the fetchCurrconvRate branch.
     */
    public CurrencyConverter() {
        this(CURRCONV_URL_FORMAT, RATE_PATTERN);
    }

    public CurrencyConverter(String urlFormat, Pattern pattern) {
        this.urlFormat = urlFormat;
        this.pattern = pattern;
    }

    /**
     * Builds a new mutable map on every call, keyed by three-letter code, where each value is
     * units of that currency per one USD, with USD itself at 1.0. getLocalRate divides two
     * entries, so EUR to GBP gives 0.776805 / 0.89906 ≈ 0.864.
     */
    public static Map<String, Double> fallbackRates() {
        Map<String, Double> fallbackRates = new HashMap<>();
        fallbackRates.put("USD", 1.0);
        fallbackRates.put("AED", 3.673);
        fallbackRates.put("AFN", 78.3);
        fallbackRates.put("ALL", 111.225);
        fallbackRates.put("AMD", 476.43);
        fallbackRates.put("ANG", 1.753678);
        fallbackRates.put("AOA", 442.5025);
        fallbackRates.put("ARS", 58.24677);
        fallbackRates.put("AUD", 1.465631);
        fallbackRates.put("AWG", 1.8);
        fallbackRates.put("AZN", 1.7);
        fallbackRates.put("BAM", 1.758618);
        fallbackRates.put("BBD", 2.017552);
        fallbackRates.put("BCH", 0.004585262);
        fallbackRates.put("BCN", 200.0);
        fallbackRates.put("BDT", 84.63066);
        fallbackRates.put("BGN", 1.758191);
        fallbackRates.put("BHD", 0.3769989);
        fallbackRates.put("BIF", 1860.0);
        fallbackRates.put("BMD", 1.0);
        fallbackRates.put("BND", 1.364049);
        fallbackRates.put("BOB", 6.909776);
        fallbackRates.put("BRL", 4.1699);
        fallbackRates.put("BSD", 0.9992447);
        fallbackRates.put("BTC", 0.0001240694);
        fallbackRates.put("BTN", 71.13089);
        fallbackRates.put("BWP", 10.89692);
        fallbackRates.put("BYR", 2.04);
        fallbackRates.put("BZD", 2.014153);
        fallbackRates.put("CAD", 1.31425);
        fallbackRates.put("CDF", 1660.0);
        fallbackRates.put("CHF", 0.987975);
        fallbackRates.put("CLF", 0.02579272);
        fallbackRates.put("CLP", 711.7);
        fallbackRates.put("CNH", 7.08211);
        fallbackRates.put("CNY", 7.0774);
        fallbackRates.put("COP", 3457.0);
        fallbackRates.put("CRC", 580.3728);
        fallbackRates.put("CUP", 0.9989749);
        fallbackRates.put("CVE", 99.52);
        fallbackRates.put("CZK", 23.1161);
        fallbackRates.put("DJF", 177.72);
        fallbackRates.put("DKK", 6.71711);
        fallbackRates.put("DOP", 53.05);
        fallbackRates.put("DZD", 119.5901);
        fallbackRates.put("EGP", 16.2343);
        fallbackRates.put("ERN", 15.28);
        fallbackRates.put("ETB", 29.71);
        fallbackRates.put("ETH", 0.005652591);
        fallbackRates.put("EUR", 0.89906);
        fallbackRates.put("FJD", 2.211);
        fallbackRates.put("FKP", 0.776668);
        fallbackRates.put("GBP", 0.776805);
        fallbackRates.put("GEL", 2.97);
        fallbackRates.put("GHS", 5.47);
        fallbackRates.put("GIP", 0.81288);
        fallbackRates.put("GMD", 50.77);
        fallbackRates.put("GNF", 9230.0);
        fallbackRates.put("GTQ", 7.759005);
        fallbackRates.put("GYD", 209.0583);
        fallbackRates.put("HKD", 7.84451);
        fallbackRates.put("HNL", 24.75);
        fallbackRates.put("HRK", 6.691811);
        fallbackRates.put("HTG", 95.5931);
        fallbackRates.put("HUF", 297.794);
        fallbackRates.put("IDR", 14149.0);
        fallbackRates.put("IEP", 0.7242);
        fallbackRates.put("ILS", 3.53963);
        fallbackRates.put("INR", 71.18505);
        fallbackRates.put("IQD", 1190.0);
        fallbackRates.put("IRR", 42105.0);
        fallbackRates.put("ISK", 124.52);
        fallbackRates.put("JMD", 133.8992);
        fallbackRates.put("JOD", 0.709);
        fallbackRates.put("JPY", 108.638);
        fallbackRates.put("KES", 103.75);
        fallbackRates.put("KGS", 69.8467);
        fallbackRates.put("KHR", 4071.0);
        fallbackRates.put("KMF", 442.55);
        fallbackRates.put("KPW", 900.066);
        fallbackRates.put("KRW", 1178.72);
        fallbackRates.put("KWD", 0.30345);
        fallbackRates.put("KYD", 0.8327338);
        fallbackRates.put("KZT", 389.8755);
        fallbackRates.put("LAK", 8825.0);
        fallbackRates.put("LBP", 1510.608);
        fallbackRates.put("LKR", 181.8617);
        fallbackRates.put("LRD", 211.45);
        fallbackRates.put("LSL", 14.915);
        fallbackRates.put("LTC", 0.01835535);
        fallbackRates.put("LTL", 2.934);
        fallbackRates.put("LVL", 0.6462);
        fallbackRates.put("LYD", 1.415);
        fallbackRates.put("MAD", 9.61);
        fallbackRates.put("MDL", 17.35899);
        fallbackRates.put("MGA", 3640.0);
        fallbackRates.put("MKD", 55.24978);
        fallbackRates.put("MMK", 1531.835);
        fallbackRates.put("MNT", 1962.0);
        fallbackRates.put("MOP", 8.074054);
        fallbackRates.put("MRO", 314.0);
        fallbackRates.put("MUR", 36.45042);
        fallbackRates.put("MVR", 15.41);
        fallbackRates.put("MWK", 730.0);
        fallbackRates.put("MXN", 19.2144);
        fallbackRates.put("MYR", 4.1805);
        fallbackRates.put("MZN", 62.29);
        fallbackRates.put("NAD", 14.915);
        fallbackRates.put("NGN", 362.0);
        fallbackRates.put("NIO", 33.76);
        fallbackRates.put("NOK", 9.1872);
        fallbackRates.put("NPR", 113.8095);
        fallbackRates.put("NZD", 1.575225);
        fallbackRates.put("OMR", 0.3850061);
        fallbackRates.put("PAB", 0.9992537);
        fallbackRates.put("PEN", 3.3535);
        fallbackRates.put("PHP", 51.345);
        fallbackRates.put("PGK", 3.38);
        fallbackRates.put("PKR", 155.75);
        fallbackRates.put("PLN", 3.85265);
        fallbackRates.put("PYG", 6463.871);
        fallbackRates.put("QAR", 3.641);
        fallbackRates.put("RON", 4.2732);
        fallbackRates.put("RSD", 105.74);
        fallbackRates.put("RUB", 64.0433);
        fallbackRates.put("RWF", 925.0);
        fallbackRates.put("SAR", 3.75082);
        fallbackRates.put("SBD", 8.280362);
        fallbackRates.put("SCR", 13.7045);
        fallbackRates.put("SDG", 45.07737);
        fallbackRates.put("SEK", 9.7194);
        fallbackRates.put("SGD", 1.3648);
        fallbackRates.put("SHP", 0.6587);
        fallbackRates.put("SLL", 9550.0);
        fallbackRates.put("SOS", 581.0);
        fallbackRates.put("SRD", 7.458);
        fallbackRates.put("STN", 22.1319);
        fallbackRates.put("SVC", 8.743582);
        fallbackRates.put("SYP", 514.999);
        fallbackRates.put("SZL", 14.99);
        fallbackRates.put("THB", 30.3);
        fallbackRates.put("TJS", 9.682507);
        fallbackRates.put("TMT", 3.51);
        fallbackRates.put("TND", 2.828);
        fallbackRates.put("TOP", 2.3287);
        fallbackRates.put("TRY", 5.83071);
        fallbackRates.put("TTD", 6.778074);
        fallbackRates.put("TWD", 30.62);
        fallbackRates.put("TZS", 2298.3);
        fallbackRates.put("UAH", 24.76222);
        fallbackRates.put("UGX", 3687.159);
        fallbackRates.put("UYU", 37.29723);
        fallbackRates.put("UZS", 9450.0);
        fallbackRates.put("VEF", 9.9875);
        fallbackRates.put("VND", 23208.5);
        fallbackRates.put("VUV", 118.084);
        fallbackRates.put("WST", 2.68751);
        fallbackRates.put("XAF", 589.8072);
        fallbackRates.put("XCD", 2.70255);
        fallbackRates.put("XDR", 0.7286754);
        fallbackRates.put("XOF", 589.8151);
        fallbackRates.put("XPF", 107.7);
        fallbackRates.put("YER", 250.3);
        fallbackRates.put("ZAR", 14.8383);
        fallbackRates.put("ZMW", 13.20493);
        fallbackRates.put("ZWL", 361.9);

        return fallbackRates;
    }

    /**
     * Creates a fresh instance with the default JSON source for each call and returns rate ×
     * amount, so a rate of 0.9 turns 10 into 9.0. Identical strings skip getRate and any network
     * use, so 10 EUR to EUR returns 10.0. The test compares raw strings, so "Default" against a
     * code still goes through getRate.
     */
    public synchronized static double convert(@NonNull Context context, double amountInCurrencyFrom, String currencyFrom, String currencyTo) {
        CurrencyConverter currencyEngine = new CurrencyConverter();

        double conversionRate = 1;
        if (currencyFrom.equals(currencyTo) == false) {
            conversionRate = currencyEngine.getRate(context, currencyFrom, currencyTo);
        }
        return conversionRate * amountInCurrencyFrom;
    }

    /**
     * Codes of up to three characters are returned unchanged. Longer labels yield the three
     * characters just before the last one, so "Euro (EUR)" (length 10) gives substring(6, 9) =
     * "EUR".
     */
    public static String extractCode(String code) {
        int length = code.length();
        if (length > 3) {
            String cut = code.trim();
            // Offsets are taken from the untrimmed length
            cut = cut.substring(length - 4, length - 1);
            return cut;
        } else {
            return code;
        }
    }

    /**
     * Linear scan that returns the first entry whose extracted code equals the trimmed choice, or
     * -1 when none does. Entries pass through extractCode, so the array may hold full labels.
     */
    public static int findCodeIndex(String[] currencyCodes, String userChoice) {
        int length = currencyCodes.length;
        for (int i = 0; i < length; i++) {
            String entry = currencyCodes[i];
            if (userChoice.trim().equals(extractCode(entry))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns a bare code into its full label from the currencies_full resource by way of
     * findCodeIndex. Anything longer than three characters is taken as a label already and
     * returned as given.
     */
    public static String resolveCode(@NonNull Context context, String code) {
        String[] currencyCodes = context.getResources().getStringArray(R.array.currencies_full);
        String currencyCodesResolved;
        if (code.length() <= 3) {
            currencyCodesResolved = currencyCodes[findCodeIndex(currencyCodes, code)];
        } else {
            currencyCodesResolved = code;
        }
        return currencyCodesResolved;
    }

    /**
     * Disconnects whichever connection the latest fetchCurrconvRate or fetchGoogleRate call
     * opened.
     */
    public void closeConnection() {
        connection.disconnect();
    }

    /**
     * Fetches a USD-to-code rate for every resource entry from the Google source, whatever
     * urlFormat is, which gives the per-USD layout that getLocalRate's division expects. The map
     * is saved only after the loop. A single failed fetch throws out of the loop, so nothing is
     * saved and the stored flag is not set.
     */
    public synchronized void cacheRates(@NonNull Context context) {
        String[] currencyCodes = context.getResources().getStringArray(R.array.currencies_full);

        int size = currencyCodes.length;

        Map<String, Double> db = new HashMap<String, Double>();

        for (int i = 0; i < size; i++) {
            String code = extractCode(currencyCodes[i]);
            // USD needs no request, because every value in the table is measured against it.
            if ("USD".equals(code)) {
                db.put(code, 1.0);
            } else {
                System.out.println("CALL [ USD-" + code + " ]\n");
                db.put(code, fetchGoogleRate("USD", code));
                System.out.println("ENTRY [" + i + "] USD-" + code + " RATE=" + db.get(code) + "\n");
            }
        }

        StorageUtils.saveCurrencies(db);
        PreferenceStore.setCurrencyTableStored(context, true);
    }

    /**
     * A failed download never reaches the caller. The online branch catches every exception and
     * answers from getLocalRate instead, so callers get a saved or built-in rate when the service
     * is down.
     */
    public synchronized double getRate(@NonNull Context context, String currentCurrency, String toCurrency) throws CurrencyException {
        double exchangeRate = 0;

        // "Default" stands for the user's preferred currency, and an empty preference falls back
        // to USD.
        if (currentCurrency.equals("Default")) {
            currentCurrency = PreferenceStore.getDefaultCurrency(context);
            if (currentCurrency.isEmpty()) {
                currentCurrency = "USD";
            }
        }
        if (toCurrency.equals("Default")) {
            toCurrency = PreferenceStore.getDefaultCurrency(context);
            if (toCurrency.isEmpty()) {
                toCurrency = "USD";
            }
        }

        // Any string that is not exactly three characters is treated as a full label and cut down
        // to its code.
        if (currentCurrency.length() != 3) {
            currentCurrency = extractCode(currentCurrency);
        }

        if (toCurrency.length() != 3) {
            toCurrency = extractCode(toCurrency);
        }

        // The reachability probe runs on every call, before any fetch.
        if (this.isOnlineAllowed(context)) {
            try {
                // Only an exact match with the Google template selects HTML scraping. Every other
                // format, custom ones included, goes to the JSON fetch, which formats its own
                // built-in template.
                if (urlFormat.equals(GOOGLE_FINANCE_URL_FORMAT)) {
                    exchangeRate = fetchGoogleRate(currentCurrency, toCurrency);
                } else {
                    exchangeRate = fetchCurrconvRate(currentCurrency, toCurrency);
                }
            } catch (Exception e) {
                e.printStackTrace();
                exchangeRate = getLocalRate(context, currentCurrency, toCurrency);
            }
        } else {
            exchangeRate = getLocalRate(context, currentCurrency, toCurrency);
        }
        return exchangeRate;
    }

    /**
     * Reads the whole body into one string, parses it as JSON and takes the number stored under
     * "FROM_TO", so USD and EUR read the key "USD_EUR". Every failure, including the status check
     * and a missing key, is caught at the end and rethrown as one CurrencyException that carries
     * the original as its cause.
     */
    public synchronized double fetchCurrconvRate(String currentCurrency, String toCurrency) throws CurrencyException {
        double exchangeRate = 0;
        try {

            // Open new URL connection channel.
            String urlString = String.format(CURRCONV_URL_FORMAT, currentCurrency, toCurrency);


            String conversionKey = currentCurrency + "_" + toCurrency;
            URL url = new URL(urlString);

            connection = (HttpURLConnection) url.openConnection();
            // A plain read: no request body, and no cached reply.
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            // HttpURLConnection's getInputStream already throws IOException for 4xx and 5xx
            // statuses, and the catch below wraps that the same way as this check.
            int httpResult = connection.getResponseCode();
            if (httpResult != HttpURLConnection.HTTP_OK) {
                throw new CurrencyException("Got [" + httpResult + "] in response to [" + url + "]");
            }

            // Get and parse the JSON content of CURRENCY API.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            connection.disconnect();

            String apiResult = sb.toString();
            JSONObject obj = new JSONObject(apiResult);
            // getDouble throws JSONException when the key is absent, which becomes a
            // CurrencyException below.
            exchangeRate = obj.getDouble(conversionKey);
        } catch (Exception e) {
            SystemUtils.logError(TAG, "CurrencyConverter engine error\n");
            throw new CurrencyException("Failed to get conversion rate from " + currentCurrency + " to " + toCurrency, e);
        }
        return exchangeRate;
    }

    /**
     * Scans the HTML line by line and returns the captured number from the first line the pattern
     * matches in full. The line "<div id=currency_converter_result>1 USD = <span class=bld>0.8991
     * EUR</span>" yields 0.8991. Reaching the end without a match throws, and like every error
     * here it is rewrapped by the catch.
     */
    public synchronized double fetchGoogleRate(String currentCurrency, String toCurrency) throws CurrencyException {
        double exchangeRate = 0;
        try {
            // Open new URL connection channel.
            String urlString = String.format(GOOGLE_FINANCE_URL_FORMAT, currentCurrency, toCurrency);
            URL url = new URL(urlString);

            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);

            BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            int httpResult = connection.getResponseCode();
            if (httpResult != HttpURLConnection.HTTP_OK) {
                throw new CurrencyException("Got [" + httpResult + "] in response to [" + url + "]");
            }
            // Get and parse the content of HTML page of Google Finance.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

            Matcher matcher = null;
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // One Matcher is created on the first line and reset for each later line instead
                // of being rebuilt.
                if (matcher == null) {
                    matcher = pattern.matcher(line);
                } else {
                    matcher = matcher.reset(line);
                }

                // matches() needs the whole line to fit the pattern, so extra markup on the same
                // line prevents a match.
                if (matcher.matches()) {
                    connection.disconnect();
                    return Double.parseDouble(matcher.group(1));
                }
            }
            connection.disconnect();
            throw new CurrencyException("Could not find [" + pattern.toString() + "] in response to [" + url + "]");
        } catch (Exception e) {
            SystemUtils.logError(TAG, "CurrencyConverter engine error\n");
            throw new CurrencyException("Failed to get conversion rate from " + currentCurrency + " to " + toCurrency, e);
        }
    }

    /*
        Get the rate using last saved local DB, if any. As an "emergency" fallback is supplied and used
        in case the local DB is not available or broken.
    */
    public double getLocalRate(@NonNull Context context, String currentCurrency, String toCurrency) {
        Map<String, Double> currencies;
        try {
            currencies = StorageUtils.loadCurrencies();
        } catch (Exception e) {
            currencies = fallbackRates();
            System.out.println("Cannot load local CurrencyDB, used EmergencyDB\n");
        }

        // A stored table that loads as null or empty is replaced by the built-in one, the same as
        // a load error.
        if (currencies == null || currencies.isEmpty()) {
            //failed!
            currencies = fallbackRates();
            System.out.println("Cannot load local CurrencyDB, used EmergencyDB\n");

        }
        // Both values are units per USD, so dividing gives target units per one source unit: JPY
        // to EUR is 0.89906 / 108.638 ≈ 0.00828.
        double usd_currentCurrency = currencies.get(currentCurrency);
        double usd_toCurrency = currencies.get(toCurrency);

        return usd_toCurrency / usd_currentCurrency;

    }

    public boolean isOnlineAllowed(@NonNull Context context) {
        // && short-circuits, so the reachability probe is skipped without internet permission. The
        // probe URL is the configured template filled with EUR and USD, and the check is passed a
        // limit value of 500.
        return SystemUtils.hasInternetPermission(context) && SystemUtils.isUrlReachable(String.format(this.urlFormat, "EUR", "USD"), 500);
    }
}
