/*
 * Shows a password screen that gates entry to other screens: the user types a password and the
 * check menu item compares it with the stored one. A match opens either the screen whose id came
 * in the launching intent or the home screen, and a mismatch shows a notice. onCreate reads the
 * two intent extras and wires the password field, the show-password checkbox, the action bar and
 * the navigation drawer; onPostCreate then syncs the drawer toggle, so the toggle must already
 * exist by then. The static getters let outside classes, such as the visibility listener built
 * with this activity, reach this instance's action bar, checkbox and field.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.listeners.CheckAccessDrawerToggle;
import app.listeners.PasswordVisibilityListener;
import app.navigation.ActivityLauncher;
import app.navigation.DrawerItemClickListener;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

/* Check access activity */
public class CheckAccessActivity extends FragmentActivity {

    private DrawerLayout drawerLayout;
    private EditText passwordField;
    private ListView listView;

    private ActionBar actionBar;

    private CheckAccessDrawerToggle drawerToggle;

    private CheckBox showPasswordCheckBox;

    /**
     * Both fields belong to this instance; onCreate sets them from its own intent, so each
     * instance decides where a correct password leads.
     */
    private boolean widgetInvoker;
    private int invokedActivityId;

    /**
     * Built when the instance is constructed, before onCreate has looked up any view, so it gets
     * only the activity; the checkbox and field it may need become available through the static
     * getters after onCreate assigns them.
     */
    private final View.OnClickListener checkBoxListener = new PasswordVisibilityListener(this);

    /**
     * Each static getter returns the given instance's view or bar, and returns null if called
     * before onCreate assigns it.
     */
    public static ActionBar getActionBarInstance(CheckAccessActivity activity) {
        return activity.actionBar;
    }

    public static CheckBox getCheckBox(CheckAccessActivity activity) {
        return activity.showPasswordCheckBox;
    }

    public static EditText getPasswordField(CheckAccessActivity activity) {
        return activity.passwordField;
    }

    /* Clears the field */
    private void clearPassword() {

        passwordField.setText("");
    }

    /* Verifies password and opens the requested activity */
    private void checkPassword() {

        // String.equals compares the exact typed text, so case and any leading or trailing spaces
        // must match the stored value.
        String passw = passwordField.getText().toString();

        if (passw.equals(PreferenceStore.getPasswdNV(this))) {

            // With the widget flag set, the id from the intent picks the target screen; otherwise
            // the home screen opens, which includes launches that never set the flag.
            if(widgetInvoker) {
                ActivityLauncher.openActivityById(this, invokedActivityId);
            } else {
                ActivityLauncher.openHome(this);
            }
        } else {

            // On mismatch the typed text stays in the field and this screen stays open behind the
            // notice.
            DialogHelper.showNoticeO(this);
        }
    }

    /* Menu list config */
    private void setupList() {

        // This screen builds its drawer menu with false, while the card details screen passes
        // true.
        MenuAdapter adapter = MenuFactory.buildMenu(this, false);

        listView = findViewById(R.id.menuList);
        listView.setBackgroundColor(ContextCompat.getColor( getApplicationContext(), R.color.drawerListBackColor));
        if(listView != null) {

            listView.setAdapter(adapter);
        }
        if(listView != null) {

            // The trailing true is an extra argument that the card details screen's drawer
            // listener does not receive.
            listView.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, listView, true));
        }
    }

    /* App config changed */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Forwarded so the drawer toggle can adjust its indicator to the new configuration as
        // well.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /* Activity creation */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_access);

        // Missing extras default to false and 0, so a plain launch leads to the home screen after
        // a correct password.
        widgetInvoker = getIntent().getBooleanExtra("WidgetInvoker", false);
        invokedActivityId = getIntent().getIntExtra("InvokedActivityID", 0);

        passwordField = findViewById(R.id.passwordBox);

        showPasswordCheckBox = findViewById(R.id.showPasswdCheckBox);
        showPasswordCheckBox.setOnClickListener(checkBoxListener);

        //setup action bar
        actionBar = getActionBar();

        // getActionBar returns null when the theme has no action bar, so all setup on it is
        // guarded.
        if(actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        //get reference to the drawer
        drawerLayout = findViewById(R.id.drawerLayout);

        try {

            // A failure while setting the drawer shadow is printed and swallowed so the screen
            // still finishes setting up.
            drawerLayout.setDrawerShadow(R.drawable.french_border_gradient, GravityCompat.START);
        } catch(RuntimeException ex) {

            ex.printStackTrace();
        }
        drawerLayout.setBackgroundColor(ContextCompat.getColor( getApplicationContext(), R.color.drawerBackColor));

        //setup the list
        setupList();

        try {

            // Any RuntimeException from building the toggle is printed rather than rethrown.
            drawerToggle = new CheckAccessDrawerToggle(this, this, drawerLayout);
        } catch(RuntimeException ex) {

            System.out.println("UNKNOWN ERROR: " + "\n");
            ex.printStackTrace();
        }
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /* Setup menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater alphaMenuInflater = getMenuInflater();

        // This screen inflates its own menu resource, which holds the clear and check items used
        // below.
        alphaMenuInflater.inflate(R.menu.activity_check_access, menu);

        return super.onCreateOptionsMenu(menu);    //return true to display items
    }

    /* Menu items */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        //pass the event to the drawer toggle
        //if it returns true, then it has handled the app icon, so just return true
        if(drawerToggle.onOptionsItemSelected(item)) {

            return true;
        }

        switch(item.getItemId()) {

            case R.id.homeOverview:

                // The overview entry relaunches this password screen with the general-situation
                // id, so the password is asked again before that screen opens.
                ActivityLauncher.openCheckAccessWithId(this, ActivityLauncher.GENERAL_SITUATION);

                return true;

            case R.id.clearOption:

                clearPassword();

                return true;

            case R.id.checkOption:

                checkPassword();

                return true;

            case R.id.homeInfo:

                ActivityLauncher.openInfo(this);

                return true;

            case R.id.emailHomeError:

                SystemUtils.sendErrorReport(this);

                return true;

            case R.id.homeSettings:

                // Both the settings and the config entries open settings with true; the card
                // details screen passes false.
                ActivityLauncher.openSettings(this, true);

                return true;

            case R.id.homeConfig:

                ActivityLauncher.openSettings(this, true);

                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /* App paused */
    @Override
    public void onPause() {
        super.onPause();
    }

    /* Called after onStart() to sync the toggle with the drawer state */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        drawerToggle.syncState(); //synchronize the indicator with the state of the linked DrawerLayout and it is recommended this method be called in this activity's onPostCreate(android.os.Bundle) method
    }

    /* Called when invalidateOptionsMenu() is triggered */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        drawerLayout.isDrawerOpen(listView);

        // These three items are set visible whatever the drawer state is.
        menu.findItem(R.id.homeConfig).setVisible(true);
        menu.findItem(R.id.clearOption).setVisible(true);
        menu.findItem(R.id.checkOption).setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    /* App resumed */
    @Override
    public void onResume() {

        super.onResume();
    }

    /* Activity start */
    @Override
    public void onStart() {
        super.onStart();
    }
}
