/*
 * Static helpers for an Android app: permission checks, connectivity and HTTP probes, intents for
 * files, web pages, mail, store pages and searches, timestamped log and result files written
 * through StorageUtils, device and version strings, and screen, color and URI conversions. Several
 * launchers share one fallback: when the activity cannot start, the text goes to the clipboard
 * through copyToClipboard. isContextUsable guards many of the calls that start activities or show
 * dialogs. Error entries go through logError and appendLog; sendErrorReport mails the
 * error_log.txt file and clearErrorLog deletes it only after the mail chooser has started.
 * detectAdBlocker chains isOnline, getHttpStatus, DNS lookups, installed-package checks and a
 * hosts-file scan.
 */
package app.settings;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import b.b.l0;

import app.R;
import app.common.FragmentHelper;
import app.navigation.ActivityLauncher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtils
{
    /**
     * Expected package name of the app; isForeignPackage compares the running package against it,
     * so a build under any other package name reports true.
     */
    public static final String APP_PACKAGE="it.smh17.moneymanager";

    /**
     * Each of the five SMS, MMS and WAP-push permissions is checked separately; a single denial
     * makes the whole result false.
     */
    public static boolean hasSmsPermissions(@NonNull Context context) {
        boolean hasSmsPermissions = ContextCompat.checkSelfPermission(context, android.Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasReceiveSmsPermissions = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasReadSmsPermissions = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasReceiveMmsPermissions = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_MMS)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasReceiveWapPushPermissions = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_WAP_PUSH)
                == PackageManager.PERMISSION_GRANTED;
        return hasSmsPermissions && hasReceiveSmsPermissions && hasReadSmsPermissions && hasReceiveMmsPermissions && hasReceiveWapPushPermissions;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
     * input it does not know, which reaches the caller; "#FF8000" gives {255, 128, 0}, and any
     * alpha part is dropped.
     */
    public static int[] hexColorToRgb(String hexColor) {
        return new int[]{Color.red(Color.parseColor(hexColor)),
                Color.green(Color.parseColor(hexColor)),
                Color.blue(Color.parseColor(hexColor))};
    }

    private static final String TAG = "SystemUtils";

    public static void toggleKeyboard(@NonNull Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard (closed if open, open if closed)
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


    /**
     * The usual false path is the NameNotFoundException that getPackageInfo throws for an absent
     * package; the null check covers a null result.
     */
    public static boolean isPackageInstalled(@NonNull Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return info != null;
    }

    /**
     * A finishing or destroyed Activity is rejected so that no activity is started and no dialog
     * is shown on it; any other context passes whenever it is non-null.
     */
    public static boolean isContextUsable(@NonNull Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed())
                return false;
        }

        return context != null;
    }

    public static boolean isOnline(@NonNull Context context) {
        // Any positive code from getNetworkType (1, 2 or 3) counts as online; -1 does not.
        return getNetworkType(context) > 0;
    }

    public static boolean isUrlReachable(String urlString, int timeout) {
        // Only status 200 counts; a redirect, a 204, or the 0 that getHttpStatus returns on an
        // IOException all give false.
        return getHttpStatus(urlString, timeout) == HttpURLConnection.HTTP_OK;
    }

    public static void logError(String function, String output) {
        appendLog("error_log", function, output);
    }

    public static void logRtmOutput(String function, String output) {
        appendLog("iat_rtm_output", function, output);
    }

    /**
     * Empty text writes nothing, and a null text throws NullPointerException. Each entry is the
     * function label, a space, the local time in the pattern "EEE d MMM yyyy HH:mm:ss", a colon
     * and a newline, then the text.
     */
    public static void appendLog(String filename, String function, String text) {
        if (!text.isEmpty()) {
            SimpleDateFormat formatter = new SimpleDateFormat("EEE d MMM yyyy HH:mm:ss");
            String currentDateandTime = formatter.format(new Date());
            String textToSave = function + " " + currentDateandTime + ":\n" + text;
            StorageUtils.appendLineToAppDir(FragmentHelper.concat(filename, ".txt"), textToSave);
        }
    }

    // -1 = no context or offline, 1 = other connection, 2 = mobile, 3 = wifi
    public static int getNetworkType(@NonNull Context context) {
        int connection;
        if (context == null)
            return -1;

        ConnectivityManager managerConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // -1 is also the result when the service is missing, when there is no active network, or
        // when that network is not connected.
        connection = -1;
        if (managerConnectivity != null) {
            NetworkInfo info = managerConnectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // WIFI is tested first, so a connected Wi-Fi network gives 3. Any type that is
                // neither WIFI nor MOBILE, such as Ethernet, gives 1.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    connection = 3;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    connection = 2;
                } else {
                    connection = 1;
                }
            }
        }
        return connection;
    }


    public static void openFile(@NonNull Context context, String filepath, String ext) {
        File file = new File(filepath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is "application/" plus ext, so ext "pdf" gives "application/pdf".
        intent.setDataAndType(Uri.fromFile(file), "application/" + ext);
        // NO_HISTORY keeps the viewer out of the back stack. When nothing can handle the chooser,
        // the ActivityNotFoundException below is swallowed and nothing appears.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openCsvPicker(@NonNull Context context, String startDirUri) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // startDirUri is set as the intent data next to the "text/csv" type. The chooser title is
        // the selectFile string resource, and nothing here catches a failure to start.
        Uri startDir = Uri.parse(startDirUri);
        intent.setDataAndType(startDir, "text/csv");
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.selectFile)));
    }

    public static void openWebUrl(@NonNull Context context, String url) {
        if (isContextUsable(context))
            try {
                if (!url.contains("http://") && !url.contains("https://")) url = "http://" + url;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Throwable t) {
                copyToClipboard(context, url);
                t.printStackTrace();
            }
    }

    /**
     * Support is the help page (InfoViewer FileID 1).
     */
    public static void openSupport(@NonNull Context context) {
        ActivityLauncher.openHelp(context);
    }

    public static int dpToPx(@NonNull Context context, int dp) {
        // applyDimension multiplies dp by the display density and the cast truncates: 10 dp at
        // density 2.625 is 26.25, returned as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String removeWhitespace(String source) {
        // Every whitespace run is removed, inner ones too, so "a b\n c" becomes "abc".
        return source.replaceAll("\\s+", "");
    }

    public static boolean sendErrorReport(@NonNull Context context) {
        if (isContextUsable(context)) {
            String subject = context.getResources().getString(R.string.errorreport);
            // The device line joins the device label, getSystemInfo and getDeviceName, each
            // separated by a space.
            String deviceInfo = context.getResources().getString(R.string.device) + " " + getSystemInfo(context) + " " + getDeviceName();
            String errorLog = StorageUtils.readTextFromAppDir("error_log.txt", "UTF-8");
            StringBuilder stringBuilder = new StringBuilder();
            // The body is the yourmessage label, blank lines for the user to type into, then the
            // log label, to which ":\n\n" and the error log text are added on the next line.
            stringBuilder.append(context.getResources().getString(R.string.yourmessage)).append(":\n\n\n\n\n\n\n").append(context.getResources().getString(R.string.log));
            // sendEmail takes the chooser title, recipient, subject and body in that order, so the
            // errorreport string becomes the chooser title and the device line becomes the
            // subject. The log is cleared only when the chooser starts, so a failed launch keeps
            // it for the next attempt.
            if (sendEmail(context, subject, "errors@app.example", deviceInfo, FragmentHelper.appendAndBuild(stringBuilder, ":\n\n", errorLog))) {
                clearErrorLog();
                return true;
            }
        }
        return false;
    }

    public static void saveIatResult(@NonNull Context context, String iatResultString) {
        saveTimestampedFile(context, "iat_result", "UTF-8", iatResultString);
    }

    public static void saveTimestampedFile(@NonNull Context context, String filename, String encoding, String data) {
        if (!data.isEmpty()) {
            // The "hh" field is 12-hour and the pattern has no AM/PM marker, so 02 stands for both
            // 2 AM and 2 PM. A call with filename "iat_result" writes a file named like
            // iat_result_ddMMyyyyhhmmss.txt.
            String time_stamp = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
            String new_filename = filename + "_" + time_stamp + ".txt";

            StorageUtils.saveTextToAppDir(new_filename, encoding, data);

            // The notice dialog is shown only if the context can still be used; the file is
            // written either way.
            if (isContextUsable(context))
                DialogHelper.showNoticeE(context);
        }
    }

    public static boolean sendEmail(@NonNull Context context, String mailDialogTitle, String recipient, String subject, String notes) {
        try {
            // The mailto URI carries only the recipient; subject and body travel as extras. True
            // means the chooser started, not that a mail was sent. Any failure is written to the
            // error log and returns false.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, notes);
            context.startActivity(Intent.createChooser(intent, mailDialogTitle));
            return true;
        } catch (Throwable t) {
            logError(TAG, "Cannot open Mail Client\n");
            return false;
        }
    }

    public static void openMarketApp(@NonNull Context context, String packageid) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageid)));
    }

    public static void openMarketSearch(@NonNull Context context, String publisherOrApp) {
        // The search term is prefixed with "pub:", so the query looks for a publisher name.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisherOrApp)));
    }

    public static void webSearch(@NonNull Context context, String query) {
        if (isContextUsable(context))
            try {
                // An empty query starts nothing. The extra key "query" is the same string as
                // SearchManager.QUERY. If the search cannot start, the query is copied to the
                // clipboard.
                if (!query.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra("query", query);
                    context.startActivity(intent);
                }
            } catch (Throwable t) {
                copyToClipboard(context, query);
                t.printStackTrace();
            }
    }

    public static void clearErrorLog() {
        // Deletes the file named error_log.txt under StorageUtils.defaultAppPath, the name that
        // sendErrorReport reads.
        StorageUtils.deleteFile(StorageUtils.defaultAppPath + "error_log.txt");
    }

    /**
     * Alpha is dropped: 0x80FF0000 gives {255, 0, 0}.
     */
    public static int[] colorToRgb(int col) {
        return (new int[]{Color.red(col),
                Color.green(col),
                Color.blue(col)});
    }

    @SuppressLint("NewApi")
    public static void copyToClipboard(@NonNull Context context, String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Copied Text" is only the clip label; the content is textToCopy.
        // DialogHelper.showNoticeU is called after every copy, including the fallback copies made
        // by openWebUrl and webSearch.
        ClipData clip = ClipData.newPlainText("Copied Text", textToCopy);
        clipboard.setPrimaryClip(clip);
        DialogHelper.showNoticeU(context);
    }

    public static String getVersionString(@NonNull Context context) {
        if (isContextUsable(context)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int versionCode = getVersionCode(context);
                // The result is versionName, then " SR ", then the version code from
                // getVersionCode. An unusable context or a failed lookup gives an empty string.
                return packageInfo.versionName + " SR " + versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static int getVersionCode(@NonNull Context context) {
        try {
            // Unlike getVersionString, this does not check isContextUsable. -1 signals a failed
            // lookup.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int getHttpStatus(String address, int timeout) {
        URL url;
        HttpURLConnection connection = null;
        try {
            // A malformed address throws MalformedURLException, which is an IOException, so it
            // also ends in 0.
            url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();
            // The timeout is in milliseconds and applies to connecting only.
            connection.setConnectTimeout(timeout);
            connection.connect();
            // The server's status code is returned unchanged. The finally block disconnects on the
            // success path and on the error path.
            return connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return 0;
    }

    public static String getDeviceName() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static int getScreenHeight(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // Display.getSize reports the app's usable window area, which can leave out system bars,
        // so this may be smaller than the physical panel.
        display.getSize(point);
        return point.y;
    }

    public static int getScreenWidth(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static Account getGoogleAccount(AccountManager manager) {
        // The first account of the queried type wins, and AccountManager decides the order. With
        // no such account the result is null.
        Account[] accounts = manager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    public static String getGoogleAccountName(@NonNull Context context) {
        AccountManager accountMan = AccountManager.get(context);
        String name = null;
        Account account = getGoogleAccount(accountMan);
        // null when no account of that type is visible to the app.
        if (account != null) {
            name = account.name;
        }
        return name;
    }

    public static String getSdkVersion() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // The API level becomes text, so level 29 becomes "29".
        return FragmentHelper.withPrefix("").append(sdkVersion).toString();
    }

    public static String getSystemInfo(@NonNull Context context) {
        // Output looks like "v: <version string> OS: <release> SDK: <level>". The version part is
        // empty when the context is unusable.
        return FragmentHelper.withPrefix("v: ").append(getVersionString(context)).append(" OS: ").append(getOsVersion()).append(" SDK: ").append(getSdkVersion())
                .toString();
    }

    public static String getFilePathFromUri(@NonNull Context context, Uri uri) {
        String filePath;
        try {
            // First strategy: ask the content resolver for the DATA column of the URI and take the
            // first row.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            filePath = null;
            try {
                // A null cursor, a query with no rows that leaves filePath null, or a missing
                // column each raise a RuntimeException. That exception moves control to the second
                // strategy below.
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePath = cursor.getString(column_index);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            if (filePath.contains("file:")) {
                int index = filePath.indexOf(":/");
                filePath = filePath.substring(index + 1);
                while (filePath.startsWith("//")) {
                    filePath = filePath.substring(1);
                }
            }
        } catch (RuntimeException ex) {
            System.out.println("Trying another decoding strategy...");
            try {
                URI uriURI = new URI(uri.toString());
                filePath = uriURI.normalize().getRawPath();
                if (filePath.contains("file:")) {
                    int index = filePath.indexOf(":/");
                    filePath = filePath.substring(index + 1);
                    while (filePath.startsWith("//")) {
                        filePath = filePath.substring(1);
                    }
                }
            } catch (URISyntaxException e) {
                filePath = "";
                System.out.println("URI format is invalid");
                e.printStackTrace();
            }
        }
        return filePath;
    }

    public static String getAndroidId(@NonNull Context context) {
        // From API 26 on, this value is scoped to the app's signing key and the user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True means ad traffic looks blocked. False means it looks reachable or cannot be judged, and
     * every exception also ends in false.
     */
    public static boolean detectAdBlocker(@l0 Context context) {
        try {
            // Without the INTERNET permission every probe would fail, so none is tried.
            if (isOnline(context) && hasInternetPermission(context)) {
                int status = getHttpStatus("https://doubleclick.net/", 1000);
                // A status from 100 to 499 means the ad host answered. A 0 from an IOException, or
                // a 5xx reply, falls through to the next checks.
                if (status > 99 && status < 500) //doubleclick not blocked
                    return false;
                try {
                    if (InetAddress.getByName("a.admob.com").getHostAddress().substring(0, 3).contains("127")
                            || InetAddress.getByName("googleads.g.doubleclick.net").getHostAddress().substring(0, 3).contains("127")
                            || InetAddress.getByName("a.admob.com").getHostAddress().trim().startsWith("0.")
                            || InetAddress.getByName("googleads.g.doubleclick.net").getHostAddress().trim().startsWith("0."))
                        return true; //ad domains blocked
                } catch (Throwable t) {

                }
                // The general host separates blocking from a plain lack of network. If it is
                // unreachable too, the method returns false without checking packages or the hosts
                // file.
                status = getHttpStatus("https://google.com/", 1000);
                if (status > 99 && status < 500) { //google not blocked
                    String[] adblockers = {"org.jak_linux.dns66", "com.adguard.android", "org.adblockplus.android",
                            "org.blokada.origin.alarm", "tw.fatminmin.xposed.minminguard", "com.xad",
                            "org.adaway", "com.savageorgiev.blockthis", "com.seven.adclear",
                            "com.getadhell.androidapp", "com.atejapps.advanish",
                            "com.bigtincan.android.adfree", "com.bigtincan.adfree",
                            "com.layoutxml.sabs", "com.layoutxm1.sabs", "com.layoutxm1.mai", "com.hugomon.sabs",
                            "com.fusionjack.adhell3", "com.fiendfyre.adhell2", "com.fiendfyre.AdHell2", "cep.block4ads.tool",
                            "com.fiendfyre.AdHell133722",
                            "de.ub0r.android.adBlock", "com.android.vending.billing.InAppBillingService.LUCK",
                            "com.android.vending.billing.InAppBillingService.LACK", "com.android.vending.billing.InAppBillingService.CLON",
                            "com.android.vending.billing.InAppBillingService.COIN"};
                    // Any single installed package from the list gives true.
                    for (int i = 0; i < adblockers.length; i++) {
                        if (isPackageInstalled(context, adblockers[i]))
                            return true;
                    }
                    //hosts file
                    int api = Build.VERSION.SDK_INT;
                    // The hosts file is read only below API 29. A read failure is printed and ends
                    // in false.
                    if (api < 29)
                        try {
                            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));

                            // Reads to end of file: the first line containing "admob" or
                            // "googleads" returns true, and reaching the end returns false.
                            for (String y; ; ) {
                                if ((y = br.readLine()) == null)
                                    return false;
                                if (y.contains("admob") || y.contains("googleads")) {
                                    return true;
                                }
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static boolean isForeignPackage(@l0 Context context) {
        return !APP_PACKAGE.equals(context.getPackageName());
    }


    public static boolean hasInternetPermission(@NonNull Context context) {
        // INTERNET is a normal permission granted at install, so this result follows whether the
        // manifest declares it.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBodySensorPermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.BODY_SENSORS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCalendarPermissions(@NonNull Context context) {
        boolean hasCalendarPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasWriteCalendarPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
        // Read and write calendar access must both be granted.
        return hasCalendarPermission && hasWriteCalendarPermission;
    }

    public static boolean hasCamera(@NonNull Context context) {
        // Checks the CAMERA permission, exactly like hasCameraPermission; it does not test whether
        // camera hardware exists.
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasContactsPermissions(@NonNull Context context) {
        boolean hasContactsPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasGetAccountsPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED;
        // All three contacts and accounts permissions must be granted for true.
        return hasContactsPermission && hasWriteContactsPermission && hasGetAccountsPermission;
    }

    public static boolean hasStoragePermissions(@NonNull Context context) {
        boolean hasReadStoragePermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasWriteStoragePermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Read and write external storage access must both be granted.
        return hasReadStoragePermissions && hasWriteStoragePermissions;
    }

    public static boolean hasLocationPermissions(@NonNull Context context) {
        boolean hasCoarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasFineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Coarse and fine location must both be granted; coarse alone gives false.
        return hasCoarseLocation && hasFineLocation;
    }

    public static boolean hasCameraPermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhoneCallPermissions(@NonNull Context context) {
        boolean hasUseSipPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.USE_SIP)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasProcessOutgoingCallsPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.PROCESS_OUTGOING_CALLS)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasReadPhoneStatePermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasAddVoicemailPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.ADD_VOICEMAIL)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasReadCalLog = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasWriteCalLog = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED;
        // All seven phone, call-log and voicemail permissions must be granted; one denial gives
        // false.
        return hasUseSipPermission && hasProcessOutgoingCallsPermissions && hasCallPhonePermission && hasReadPhoneStatePermissions && hasAddVoicemailPermissions &&
                hasReadCalLog && hasWriteCalLog;
    }
}
