/*
 * Shows which of the four in-app editions (basic, pro, premium, royal) are owned and starts
 * purchases for them. Each onStart builds a new BillingManager with this activity as its
 * BillingCallback. When the manager calls onReady, the activity asks it to query purchases.
 * onPurchasesLoaded then turns the returned list into a four-slot entitlement array, which is
 * saved, shown in the status views and reduced to a single licensed flag. Static onXClick methods
 * let other classes run the private purchase methods on a given instance, and the static flags
 * keep the last query outcome for every instance in the process.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.data.DataManager;
import app.listeners.BillingOptionsClickListener;
import app.listeners.BillingOptionsDrawerToggle;
import app.listeners.BillingOptionsPurchaseListener;
import app.listeners.BillingOptionsRestoreListener;
import app.listeners.BillingOptionsSubscribeListener;
import app.listeners.BillingOptionsToggleListener;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;
import app.billing.BillingCallback;
import app.billing.BillingManager;

import c.a.a.c.a0;
import c.a.a.c.f0;
import c.a.a.c.r;

import java.util.List;
import java.util.Map;

public class BillingOptionsActivity extends FragmentActivity implements BillingCallback {

    /**
     * Public, so other classes can log under the same tag; every Log and SystemUtils.logError call
     * in this class uses it.
     */
    public static final String TAG = "MoneyManager";

    // Is a pro version of the app purchased? Set initially to false
    private static boolean hasPurchase = false;
    // Show ads? Set initially to true
    private static boolean showAds = true;

    /**
     * These flags are static, so they outlive a single activity instance and keep their values
     * when the screen is recreated within the same process.
     */
    private static boolean checkPending = true;
    private static boolean licenseFound = false;
    private static boolean isLicensed = false;
    private static boolean queryDone = false;

    // We pass a reference of this activity to the listener
    private final View.OnClickListener basicClickListener = new BillingOptionsToggleListener(this);

    // We pass a reference of this activity to the listener
    private final View.OnClickListener premiumClickListener = new BillingOptionsSubscribeListener(this);

    // We pass a reference of this activity to the listener
    private final View.OnClickListener proClickListener = new BillingOptionsRestoreListener(this);

    // We pass a reference of this activity to the listener
    private final View.OnClickListener royalClickListener = new BillingOptionsPurchaseListener(this);

    // We pass a reference of this activity to the listener
    private final View.OnClickListener restoreClickListener = new BillingOptionsClickListener(BillingOptionsActivity.this);

    private DrawerLayout drawerLayout;
    /**
     * Built in onCreate, then used by onConfigurationChanged, onPostCreate and
     * onOptionsItemSelected, each of which dereferences it.
     */
    private BillingOptionsDrawerToggle drawerToggle;
    private ActionBar actionBar;

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    /**
     * Holds the drawer's ListView from R.id.left_drawer; setupProductList fills it with the
     * navigation menu, and onPrepareOptionsMenu passes it to isDrawerOpen.
     */
    private ListView productList;

    /**
     * Per-edition labels that updateStatusViews sets to the subscribed or not-subscribed text.
     */
    private TextView basicStatusText;
    private TextView premiumStatusText;
    /**
     * proButtonStatusText shows whether the pro edition is owned, while proStatusText is set by
     * updateLicenseStatus from the ad mode preference.
     */
    private TextView proButtonStatusText;
    private TextView proStatusText;
    private TextView royalStatusText;

    // General purpose buttons
    private LinearLayout basicButton;
    private LinearLayout premiumButton;
    private LinearLayout proButton;
    private LinearLayout royalOptionButton;

    /**
     * Kept apart from royalOptionButton because this view gets restoreClickListener rather than
     * the royal purchase listener.
     */
    private LinearLayout royalButton;

    /**
     * Replaced by a new instance on every onStart. If construction throws, the field keeps its
     * previous value, which is null on the first start, and the purchase methods then do nothing.
     */
    private BillingManager licenseChecker;

    /**
     * Passes the new configuration on to the drawer toggle after the framework has applied it.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Wires the layout, action bar, status views, button listeners and drawer in that order. It
     * then fills the Pro label from the stored preference before any purchase query has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biolling_options_activity);

        // A thread policy built with permitAll stops StrictMode from flagging disk or network
        // access on this thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        actionBar = getActionBar();

        // Hide the top title of the app?
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Assign the drawer layout
        drawerLayout = findViewById(R.id.drawer_layout);

        rootLayout = findViewById(R.id.main_content);
        contentLayout = findViewById(R.id.adnotice);

        // Status text
        proStatusText = findViewById(R.id.proStatusText);

        // Buttons
        basicButton = findViewById(R.id.basicField);
        basicButton.setOnClickListener(basicClickListener);
        basicStatusText = findViewById(R.id.basicStatusText);
        premiumButton = findViewById(R.id.premiumField);
        premiumButton.setOnClickListener(premiumClickListener);
        premiumStatusText = findViewById(R.id.premiumStatusText);
        proButton = findViewById(R.id.proField);
        proButton.setOnClickListener(proClickListener);
        proButtonStatusText = findViewById(R.id.proButtonStatusText);
        royalOptionButton = findViewById(R.id.royalField);
        royalOptionButton.setOnClickListener(royalClickListener);
        royalStatusText = findViewById(R.id.royalStatusText);
        royalButton = findViewById(R.id.royalButton);
        royalButton.setOnClickListener(restoreClickListener);

        // A failure to set the shadow drawable is printed and ignored, so the rest of the screen
        // still loads.
        try {
            drawerLayout.setDrawerShadow(R.drawable.ic_launcher, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Set the drawer background properties
        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_background));

        // Must come after the drawerLayout lookup, because the drawer item listener built inside
        // is handed that layout.
        setupProductList();

        try {
            // If this constructor throws, the error is printed and drawerToggle stays null.
            drawerToggle = new BillingOptionsDrawerToggle(this, BillingOptionsActivity.this, drawerLayout);
        } catch (RuntimeException runtimeException) {
            System.out.println("UNKNOWN ERROR: \n");
            runtimeException.printStackTrace();
        }

        drawerLayout.setDrawerListener(drawerToggle);

        // Shows the persisted ad mode state at once; updateStatusViews calls this again after each
        // purchase query.
        updateLicenseStatus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate our menu from the corresponding XML file
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mm_options_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The drawer toggle sees each item first; if it consumes the item, the switch below is
        // skipped.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Each listed item returns true to mark the event handled. menuCalendar and menuAbout both
        // call ActivityLauncher.openInfo, and unknown items fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.menuHome:
                ActivityLauncher.openHome(this);
                return true;

            case R.id.menuCalendar:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.menuBalance:
                DataManager.recalculateAll(this);
                return true;

            case R.id.menuSupport:
                SystemUtils.openSupport(this);
                return true;

            case R.id.menuSettings:
                ActivityLauncher.openSettings(this, false);
                return true;

            case R.id.menuAbout:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.menuSendError:
                SystemUtils.sendErrorReport(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        drawerLayout.isDrawerOpen(productList);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A fresh BillingManager is created each time the activity becomes visible, so its onReady
     * callback, and with it the purchase query, can run again after returning to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();

        createLicenseChecker();
    }

    /**
     * Builds a message dialog whose only button, OK, has no listener and so just dismisses it.
     */
    private void showAlert(String alertMessage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(alertMessage);
        alertDialog.setNeutralButton("OK", null);

        Log.d(TAG, "Showing alert dialog: " + alertMessage);

        alertDialog.create().show();
    }

    // This method is being invoked when you subscribe to the Basic version
    private void purchaseBasic(View view) {
        // Nothing happens when the manager could not be created or reports no billing client; the
        // other three purchase methods use the same guard with their own product IDs.
        if (licenseChecker != null && licenseChecker.getBillingClient() != null) {
            licenseChecker.purchaseSku("mm_basic", "inapp");
        }
    }

    private void purchasePremium(View view) {
        if (licenseChecker != null && licenseChecker.getBillingClient() != null) {
            licenseChecker.purchaseSku("mm_premium", "inapp");
        }
    }

    // This method is being invoked when you subscribe to the pro version
    private void purchasePro(View view) {
        if (licenseChecker != null && licenseChecker.getBillingClient() != null) {
            licenseChecker.purchaseSku("mm_pro", "inapp");
        }
    }

    private void purchaseRoyal(View view) {
        if (licenseChecker != null && licenseChecker.getBillingClient() != null) {
            licenseChecker.purchaseSku("mm_royal", "inapp");
        }
    }

    /**
     * Passes this activity as both the context and the BillingCallback.
     */
    private void createLicenseChecker() {
        try {
            licenseChecker = new BillingManager(BillingOptionsActivity.this, BillingOptionsActivity.this);
        } catch (RuntimeException runtimeException) {
            // The toast appears only when SystemUtils.isContextUsable accepts the activity. The
            // fixed code 100 is used only for this construction failure, while onPurchasesLoaded
            // reports the query's own codes.
            if (SystemUtils.isContextUsable(BillingOptionsActivity.this)) {
                Toast.makeText(this, getResources().getString(R.string.cannotCheckLicenseError) + getResources().getString(R.string.multipleCauses) + "100", Toast.LENGTH_LONG).show();
            }

            SystemUtils.logError(TAG, "Cannot check the license status. Error code: 100\n");

            // Cannot query the in-app products database
            hasPurchase = false;
            // Do not hide ads as this information cannot be confirmed
            showAds = true;
            runtimeException.printStackTrace();
        }
    }

    /**
     * Clears any owned license and disconnects the current manager, then reads the licensed state
     * back, so licenseFound reflects the state after the clear.
     */
    private void setupLicense() {
        BillingManager.clearLicenseIfOwned(this);

        if (licenseChecker != null) {
            licenseChecker.disconnect();
        }

        licenseFound = BillingManager.isLicensed(this);
    }

    // Show an in-app billing error message
    private void showBillingError(String message) {
        // Logged at error level first, then shown in an alert prefixed with "Error: ".
        Log.e(TAG, "**** Money Manager In-App Billing Error: " + message);
        showAlert("Error: " + message);
    }

    /**
     * Fills the navigation drawer: the adapter comes from MenuFactory.buildMenu(this, true), and
     * item clicks go to a DrawerItemClickListener that holds the drawer layout and the list.
     */
    private void setupProductList() {
        // Set up the list of menu items
        MenuAdapter adapter = MenuFactory.buildMenu(this, true);

        productList = findViewById(R.id.left_drawer);
        productList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.list_background_pressed));

        if (productList != null) {
            productList.setAdapter(adapter);
        }

        if (productList != null) {
            productList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, productList));
        }
    }

    /**
     * Expects at least four entries in the order basic, pro, premium, royal, as built in
     * onPurchasesLoaded. A true pro entry turns ad mode off before updateLicenseStatus runs at
     * the end, so the Pro label reflects that change.
     */
    private void updateStatusViews(boolean[] currentPurchases) {
        // Each slot picks the subscribed text in the success color or the not-subscribed text in
        // the warning color.
        if (currentPurchases[0]) {
            basicStatusText.setText(getResources().getString(R.string.subscribed_text));
            basicStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.success_text));
        } else {
            basicStatusText.setText(getResources().getString(R.string.not_subscribed_text));
            basicStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warning_text));
        }

        if (currentPurchases[2]) {
            premiumStatusText.setText(getResources().getString(R.string.subscribed_text));
            premiumStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.success_text));
        } else {
            premiumStatusText.setText(getResources().getString(R.string.not_subscribed_text));
            premiumStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warning_text));
        }

        if (currentPurchases[1]) {
            PreferenceStore.setAdModeEnabled(this, false);
            proButtonStatusText.setText(getResources().getString(R.string.subscribed_text));
            proButtonStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.success_text));
        } else {
            proButtonStatusText.setText(getResources().getString(R.string.not_subscribed_text));
            proButtonStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warning_text));
        }

        if (currentPurchases[3]) {
            royalStatusText.setText(getResources().getString(R.string.subscribed_text));
            royalStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.success_text));
        } else {
            royalStatusText.setText(getResources().getString(R.string.not_subscribed_text));
            royalStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warning_text));
        }

        updateLicenseStatus();
    }

    /**
     * Exposes the private action bar to other classes; it can be null, as the check in onCreate
     * allows.
     */
    public static ActionBar getActionBarOf(BillingOptionsActivity billingOptionsActivity) {
        return billingOptionsActivity.actionBar;
    }

    /**
     * Returns the static flag last written by updateLicenseStatus or setLicensed.
     */
    public static boolean isLicensed() {
        return isLicensed;
    }

    /**
     * Writes only the class's static flag and echoes the argument; the next updateLicenseStatus
     * call overwrites it from the ad mode preference.
     */
    public static boolean setLicensed(boolean licensed) {
        isLicensed = licensed;
        return licensed;
    }

    public static TextView getProStatusTextOf(BillingOptionsActivity billingOptionsActivity) {
        return billingOptionsActivity.proStatusText;
    }

    /**
     * isLicensed follows the ad mode preference alone. Enabled gives true with basic_activated in
     * the success color, and disabled gives false with basic_action in the warning color. Because
     * owning pro turns ad mode off before updateStatusViews calls this, a pro owner ends with
     * isLicensed false here.
     */
    public void updateLicenseStatus() {
        if (PreferenceStore.isAdModeEnabled(this)) {
            isLicensed = true;
            proStatusText.setText(getResources().getString(R.string.basic_activated));
            proStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.success_text));
        } else {
            isLicensed = false;
            proStatusText.setText(getResources().getString(R.string.basic_action));
            proStatusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warning_text));
        }
    }

    /**
     * Static bridges that run the matching private purchase method on the given activity; they add
     * no checks of their own.
     */
    public static void onBasicClick(BillingOptionsActivity billingOptionsActivity, View view) {
        billingOptionsActivity.purchaseBasic(view);
    }

    public static void onPremiumClick(BillingOptionsActivity billingOptionsActivity, View view) {
        billingOptionsActivity.purchasePremium(view);
    }

    public static void onProClick(BillingOptionsActivity billingOptionsActivity, View view) {
        billingOptionsActivity.purchasePro(view);
    }

    public static void onRoyalClick(BillingOptionsActivity billingOptionsActivity, View view) {
        billingOptionsActivity.purchaseRoyal(view);
    }

    /**
     * hasPurchase and showAds are not cleared at the start. When the list holds no completed
     * purchase, they keep the values left by an earlier call or by a failed createLicenseChecker.
     */
    @Override
    public void onPurchasesLoaded(List<a0> purchases) {
        // Slots are basic, pro, premium, royal, and all stay false until a completed purchase sets
        // them.
        boolean[] currentDbPurchases = new boolean[]{false, false, false, false};
        // A negative value is treated as a query error, yet the loop below still runs over
        // whatever list was passed in.
        int purchasesResponseCode = licenseChecker.getQueryResult();
        String errorMsg = "Cannot check the license status. Error code: ";

        // Query error
        if (purchasesResponseCode < 0) {
            // The toast text ends with the raw code: for a code of -1 it is the
            // cannotCheckLicenseError text, then the multipleCauses text, then -1.
            if (SystemUtils.isContextUsable(BillingOptionsActivity.this)) {
                Toast.makeText(this, getResources().getString(R.string.cannotCheckLicenseError) +
                        getResources().getString(R.string.multipleCauses) + purchasesResponseCode, Toast.LENGTH_LONG).show();
            }

            SystemUtils.logError(TAG, errorMsg + purchasesResponseCode + "\n");

            // Cannot query the in-app products database
            hasPurchase = false;
            // Do not hide ads as this information cannot be confirmed
            showAds = true;
        }

        // Editions nest: mm_royal sets all four slots, mm_premium slots 0 to 2, mm_pro slots 0 and
        // 1, and mm_basic slot 0 only. Because these branches only set slots to true, several
        // purchases combine; for example, mm_basic plus mm_pro yields true, true, false, false.
        for (a0 purchase : purchases) {
            // Check the current purchase state (1 = purchased, 2 = pending); only completed purchases count
            if (purchase.f() == 1) {
                switch (purchase.j()) {
                    case "mm_basic":
                        currentDbPurchases[0] = true;
                        hasPurchase = true;
                        showAds = false;
                        break;

                    case "mm_premium":
                        currentDbPurchases[0] = true;
                        currentDbPurchases[1] = true;
                        currentDbPurchases[2] = true;
                        hasPurchase = true;
                        showAds = false;
                        break;

                    case "mm_pro":
                        currentDbPurchases[0] = true;
                        currentDbPurchases[1] = true;
                        hasPurchase = true;
                        showAds = false;
                        break;

                    case "mm_royal":
                        currentDbPurchases[0] = true;
                        currentDbPurchases[1] = true;
                        currentDbPurchases[2] = true;
                        currentDbPurchases[3] = true;
                        hasPurchase = true;
                        showAds = false;

                        // Set the Royal edition preference as true
                        PreferenceStore.setRoyalEditionEnabled(this, true);
                        break;

                    // Any other completed product resets every slot and both static flags, so list
                    // order matters. mm_royal followed by an unknown product ends all false, while
                    // the reverse order ends with all four set.
                    default:
                        currentDbPurchases[0] = false;
                        currentDbPurchases[1] = false;
                        currentDbPurchases[2] = false;
                        currentDbPurchases[3] = false;
                        hasPurchase = false;
                        showAds = true;
                        break;
                }
            }
        }

        // Pro ownership, which mm_pro, mm_premium and mm_royal all set, turns ad mode off
        // before the status is saved and the views are refreshed.
        if (currentDbPurchases[1]) {
            PreferenceStore.setAdModeEnabled(this, false);
        }

        // Save the license status of each edition
        BillingManager.setEntitlements(this, currentDbPurchases);

        // Update the status views and AdMode preference
        updateStatusViews(currentDbPurchases);

        // Licensed only when the last branch that touched the flags was one of the four named
        // products. Every such branch sets hasPurchase true and showAds false together, while the
        // error path and the default branch set the opposite pair.
        if (hasPurchase && !showAds) {
            BillingManager.setLicensed(this, true);
        } else {
            BillingManager.setLicensed(this, false);
        }

        // The query is completed
        queryDone = true;
    }

    /**
     * Only the result code is checked. A non-zero code is logged and shown.
     */
    @Override
    public void onSkuDetailsLoaded(r result, Map<String, f0> skuDetailsMap) {
        // Any non-zero value of b() is reported. With a value of 3, for instance, both the log and
        // the alert end in "Error code: 3", and the alert also carries the "Error: " prefix.
        if (result.b() != 0) {
            String errorMsg = "Cannot complete query operation. Error code: ";
            SystemUtils.logError(TAG, errorMsg + result.b());
            showBillingError(errorMsg + result.b());
        }
    }

    /**
     * Consumption results are ignored; this screen does not react to them.
     */
    @Override
    public void onConsumeResult(String purchaseToken, int responseCode) {
    }

    /**
     * Querying starts from this callback rather than from onStart, once the manager reports it is
     * ready.
     */
    @Override
    public void onReady() {
        licenseChecker.queryInAppPurchases();
    }
}
