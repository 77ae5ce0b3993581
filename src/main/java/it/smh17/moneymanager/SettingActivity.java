package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.SettingsToggleListener;
import app.listeners.SettingPasswordClickListener;
import app.listeners.SettingResetClickListener;
import app.listeners.SettingDrawerToggleListener;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.billing.BillingManager;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import java.util.Objects;

/**
 * Settings screen. Its state lives in static fields so the listener classes and the static
 * accessors below can read and change it. Because statics outlive an instance, onCreate reloads
 * every one of them from the intent, the billing state, preferences or the checkbox state.
 */
public class SettingActivity extends FragmentActivity {
    private static boolean passwordEnabled;
    private static boolean option4Checked;
    /**
     * savedOption2 and savedOption3 hold the values loaded in onCreate and are refreshed by each
     * save. saveSettings compares the checkboxes against them so it only acts on a change.
     */
    private static boolean option2Checked, option3Checked, savedOption3, savedOption2;
    /**
     * The initial true is always overwritten in onCreate from the premium or royal check.
     */
    private static boolean spinnerEnabled = true;
    /**
     * Set from the "UserNotLoadedParam" extra. When true, saveSettings applies nothing and the
     * settings sections are not made visible.
     */
    private static boolean userNotLoaded;
    private static boolean option1Checked;

    private LinearLayout spinnerLayout, sectionOneLayout, sectionTwoLayout, sectionThreeLayout,
                            sectionFourLayout, sectionFiveLayout, optionalLayout;
    private EditText currentPasswordField, newPasswordField, confirmPasswordField;
    private DrawerLayout drawerLayout;
    private CheckBox option1CheckBox, option2CheckBox, option3CheckBox, passwordCheckBox, option4CheckBox;
    private Button saveButton;
    private ListView navigationList;
    private ActionBar actionBar;
    private Spinner themeSpinner;
    private SettingDrawerToggleListener drawerToggle;

    /**
     * Each listener receives this activity and reaches its private views through the static
     * accessors below.
     */
    private final View.OnClickListener passwordCheckListener = new SettingsToggleListener(this);
    private final View.OnClickListener option4ClickListener = new SettingPasswordClickListener(this);
    private final View.OnClickListener saveClickListener = new SettingResetClickListener(this);

    public static ActionBar actionBarOf(SettingActivity a) {
        return a.actionBar;
    }

    public static boolean isPasswordEnabled() {
        return passwordEnabled;
    }

    /**
     * Returns the stored value so a caller can assign and test it in one expression.
     */
    public static boolean setPasswordEnabled(boolean value) {
        passwordEnabled = value;
        return value;
    }

    public static CheckBox getPasswordCheckBox(SettingActivity a) {
        return a.passwordCheckBox;
    }

    public static LinearLayout getOptionalLayout(SettingActivity a) {
        return a.optionalLayout;
    }

    public static boolean isOption4Checked() {
        return option4Checked;
    }

    public static boolean setOption4Checked(boolean value) {
        option4Checked = value;
        return value;
    }

    public static CheckBox getOption4CheckBox(SettingActivity a) {
        return a.option4CheckBox;
    }

    public static EditText getCurrentPasswordField(SettingActivity a) {
        return a.currentPasswordField;
    }

    public static EditText getNewPasswordField(SettingActivity a) {
        return a.newPasswordField;
    }

    public static EditText getConfirmPasswordField(SettingActivity a) {
        return a.confirmPasswordField;
    }

    /**
     * Runs resetStorageAndConfigure, which clears storage before opening profile configuration.
     */
    public static void resetAndConfigure(SettingActivity a) {
        a.resetStorageAndConfigure();
    }

    private void clearPasswordFields() {
        currentPasswordField.setText("");
        newPasswordField.setText("");
        confirmPasswordField.setText("");
    }

    private void setupNavigationList() {
        MenuAdapter menuAdapter = MenuFactory.buildMenu(this, false);

        navigationList = (ListView) findViewById(R.id.left_drawer);
        navigationList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.auroMenuColor));   //settare?

        if(navigationList != null)
            navigationList.setAdapter(menuAdapter);

        if(navigationList != null)
            navigationList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, navigationList, true));
    }

    /**
     * Storage is reset first, so profile configuration opens on emptied data.
     */
    private void resetStorageAndConfigure() {
        DataManager.resetStorage(this);
        ActivityLauncher.openProfileConfig(this);
    }

    /**
     * Steps run in this order: theme, option1, option2 data handling, password change, then
     * option3. Anything already written stays written if a later step throws.
     */
    private void saveSettings(){    //applies the changes to the settings
        try{
            final String storedPassword;
            boolean changeSuccessFlag;


            // The theme position is saved only when the billing check in onCreate enabled the
            // spinner.
            if(!userNotLoaded)  //don't apply any changes if no user is actually loaded
            {
		            /*********************Changes Applied*********************
		             *
		             *           **FIRST GROUP OF SETTINGS - PREFERENCES**
		             *
		             */

                if(spinnerEnabled)  //saves current theme to preferences
                    PreferenceStore.setSelectedPDFTheme(this, themeSpinner.getSelectedItemPosition());

                option1Checked = option1CheckBox.isChecked();
                PreferenceStore.setWidgetSummaryEnabled(this, option1Checked);

		            /*
		             *
		             *         **SECOND GROUP OF PREFERENCES: SECURITY OPTIONS**
		             *
		             */

                option2Checked = option2CheckBox.isChecked();
                option3Checked = option3CheckBox.isChecked();
                storedPassword = PreferenceStore.getPasswdNV(this);
                // With no stored password this throws NullPointerException, which the catch below
                // turns into notice F. The theme and option1 have already been saved by then.
                Objects.requireNonNull(storedPassword);

                // Compared with the value loaded in onCreate or stored by the last save. Unchecking
                // clears the user data and checking saves the users with the stored password.
                if(savedOption2 != option2Checked) {
                    if(!option2Checked)   //if the ckeckbox is not checked, remove all saved UserFiles
                        DataManager.clearUserData(this);
                    else
                        DataManager.saveUsers(this, storedPassword);
                }
                savedOption2 = option2Checked;

                if(passwordEnabled)    //if the changes regarding the password itself have to be applied
                {
                    String newValue = newPasswordField.getText().toString();
                    String oldValue = currentPasswordField.getText().toString();
                    String confirmValue = confirmPasswordField.getText().toString();

                    // Both sides are trimmed, so "abc " typed against a stored "abc" matches. New
                    // and confirm values are compared exactly, without trimming.
                    if(!oldValue.trim().equals(storedPassword.trim())){    //if old password field doesn't match with the stored one
                        changeSuccessFlag = false;
                        DialogHelper.showNoticeO(this);
                    }
                    else if(!newValue.equals(confirmValue)){    //if the fields of new and confirm fields don't match
                        changeSuccessFlag = false;
                        DialogHelper.showNoticeC(this);
                    }
                    else{
                        // The new password is passed untrimmed.
                        DataManager.changePassword(this, newValue);
                        changeSuccessFlag = true;
                    }
                }
                else
                    changeSuccessFlag = true;

                // Runs whether or not the password change succeeded.
                if(savedOption3 != option3Checked)
                    PreferenceStore.setPasswordCheckEnabled(this, option3Checked);   //applies change to security settings regarding password check
                savedOption3 = option3Checked;

                // Notice G appears only if no password change was requested or the change went
                // through. A failed check has already shown notice O or C.
                if(changeSuccessFlag)
                    DialogHelper.showNoticeG(this);    //'configuration correctly saved'
            }
            else
                DialogHelper.showNoticeM(this);    //'no account created'
        }
        catch(RuntimeException runtimeException) {
            runtimeException.printStackTrace();
            DialogHelper.showNoticeF(this);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        actionBar = getActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);  // display the 'Up' button in the left of the title ActionBar
            actionBar.setDisplayShowHomeEnabled(true);  // display the application icon in the left of the title ActionBar
            actionBar.setDisplayUseLogoEnabled(true);   // display nice transparent logo
            actionBar.setHomeButtonEnabled(true);   // enable the user  to interact with the button that contains logo and 'Up' icon
            actionBar.setDisplayShowTitleEnabled(false);
        }

        sectionOneLayout = (LinearLayout) findViewById(R.id.sectionOneLayout);  //get the elements in the main UI
        sectionTwoLayout = (LinearLayout) findViewById(R.id.sectionTwoLayout);
        option1CheckBox = (CheckBox) findViewById(R.id.option1CheckBox);
        option2CheckBox = (CheckBox) findViewById(R.id.option2CheckBox);
        option3CheckBox = (CheckBox) findViewById(R.id.option3CheckBox);
        passwordCheckBox = (CheckBox) findViewById(R.id.passwordCheckBox);
        passwordCheckBox.setOnClickListener(passwordCheckListener);
        option4CheckBox = (CheckBox) findViewById(R.id.option4CheckBox);
        option4CheckBox.setOnClickListener(option4ClickListener);
        spinnerLayout = (LinearLayout) findViewById(R.id.spinnerLayout);
        themeSpinner = (Spinner) findViewById(R.id.themeSpinner);

        sectionThreeLayout = (LinearLayout) findViewById(R.id.sectionThreeLayout);
        sectionFourLayout = (LinearLayout) findViewById(R.id.sectionFourLayout);
        sectionFiveLayout = (LinearLayout) findViewById(R.id.sectionFiveLayout);
        optionalLayout = (LinearLayout) findViewById(R.id.optionalLayout);
        // Starts hidden. The listener classes reach it through getOptionalLayout.
        optionalLayout.setVisibility(View.GONE);
        currentPasswordField = (EditText) findViewById(R.id.currentPasswordField);
        newPasswordField = (EditText) findViewById(R.id.newPasswordField);  //surely there's a smarter way to do this
        confirmPasswordField = (EditText) findViewById(R.id.confirmPasswordField);
        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(saveClickListener);


        Intent intent = getIntent();        //check if activity has been called from profile configuration when
        // A missing extra counts as false, meaning a user is treated as loaded.
        userNotLoaded = intent.getBooleanExtra("UserNotLoadedParam", false);

        // Theme selection is enabled only with premium or royal.
        if(BillingManager.hasPremium(this) || BillingManager.hasRoyal(this)) //disabiliting theme selection if not premium version
            spinnerEnabled = true;
        else
            spinnerEnabled = false;

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);     //getting drawer UI elements

        try {
            drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pineappleBackgroundColorTransparent3));

        setupNavigationList();

        // If construction throws, the exception is only printed and drawerToggle stays null when
        // it is registered below.
        try {
            drawerToggle = new SettingDrawerToggleListener(this, this, drawerLayout);
        } catch (RuntimeException e) {
            System.out.println("UNKNOWN ERROR: \n");
            e.printStackTrace();
        }

        drawerLayout.setDrawerListener(drawerToggle);

        option1Checked = PreferenceStore.isWidgetSummaryEnabled(this);
        // savedOption2 comes from the encryption preference and savedOption3 from the
        // password-check preference. saveSettings compares the checkboxes against these values.
        savedOption2 = PreferenceStore.isEncryptionEnabled(this);
        savedOption3 = PreferenceStore.isPasswordCheckEnabled(this);//per adesso per le preferenze
        option1CheckBox.setChecked(option1Checked);
        option2CheckBox.setChecked(savedOption2);
        option3CheckBox.setChecked(savedOption3);

        // Taken from the checkboxes' state right after inflation, so values left by an earlier
        // instance are replaced.
        passwordEnabled = passwordCheckBox.isChecked();
        option4Checked = option4CheckBox.isChecked();

        // The sections are only forced visible when a user is loaded. Otherwise they keep the
        // visibility set in the layout.
        if(!userNotLoaded){
            //show (if setting activity was not called from profile configuration
            // asking for password before editing settings) current configuration
            sectionOneLayout.setVisibility(View.VISIBLE);
            sectionTwoLayout.setVisibility(View.VISIBLE);
            sectionThreeLayout.setVisibility(View.VISIBLE);
            sectionFourLayout.setVisibility(View.VISIBLE);
            sectionFiveLayout.setVisibility(View.VISIBLE);
        }


        // The spinner is hidden when no user is loaded or it is not unlocked. saveSettings still
        // checks spinnerEnabled before writing the theme.
        if(userNotLoaded || !spinnerEnabled)    //if in free version or not logged in
            spinnerLayout.setVisibility(View.GONE);
        else {
            int selectedPosition = PreferenceStore.getSelectedPDFTheme(this);
            themeSpinner.setSelection(selectedPosition);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle gets the first chance at every item. Only unhandled items reach the
        // switch.
        if(drawerToggle.onOptionsItemSelected(item))    //toggling menu with 'Home' icon in UP left
            return true;    //if returned 'true', it means that the 'Home' icon has been pressed

        switch (item.getItemId())    //check what the user has selected from the DRAWER menu
        {
            case R.id.menuIcon:
                ActivityLauncher.openProfileConfig(this);
                return true;
            case R.id.menu_reset:
                clearPasswordFields();
                return true;

            case R.id.menu_info:
                ActivityLauncher.openInfo(this);
                return true;

            case R.id.menu_save:
                saveSettings();
                return true;

            case R.id.menu_home:
                ActivityLauncher.openHome(this);
                return true;

            case R.id.menu_overview:
                ActivityLauncher.openGeneralSituation(this);
                return true;

            case R.id.error_reporting:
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
    public void onPostCreate(Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);

        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)  //per adattare a blocchi di azioni seguenti
    {
        drawerLayout.isDrawerOpen(navigationList);
        menu.findItem(R.id.menuIcon).setVisible(true);

        // Home is offered only when a user is loaded.
        if(userNotLoaded)
            menu.findItem(R.id.menu_home).setVisible(false);
        else
            menu.findItem(R.id.menu_home).setVisible(true);

        // Reset only appears while the password section is enabled, matching the fields it clears.
        if(passwordEnabled)  //if password is enabled, i can clear password fields
            menu.findItem(R.id.menu_reset).setVisible(true);
        else
            menu.findItem(R.id.menu_reset).setVisible(false);


        menu.findItem(R.id.menu_save).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()  {
        super.onResume();

    }

    @Override
    public void onStart()  {
        super.onStart();

    }
}
