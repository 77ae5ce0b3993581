/*
 * Drives the Settings screen through home's menu under Robolectric and checks what its saves leave
 * in PreferenceStore and in the users file read back through StorageUtils. Each test reaches
 * Settings by waiting for home to finish its start-up work and then following the Settings item. A
 * purchase put into BillingClient.OWNED decides whether the premium-only theme spinner shows, and
 * the After method empties it so the next test starts unpaid. The encryption box changes how the
 * users file can be read, the password fields re-encrypt it, and the reset button wipes everything
 * back to ProfileConfigActivity.
 */
package it.smh17.moneymanager;

import static it.smh17.moneymanager.AppFlow.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.settings.PreferenceStore;
import app.settings.StorageUtils;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The options, the password change and the reset of all data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Application context the assertions read preferences from; it is the same store the screen
	 * writes.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void unpaid() {
		// OWNED is static and survives between tests, so a purchase left here would show the theme
		// spinner in thePdfThemeIsHiddenUnpaid.
		BillingClient.OWNED.clear();
	}

	@Test
	public void optionsStartFromTheirOwnFlagsAndAreSaved() {
		// The mm_premium entry is what makes spinnerLayout visible a few lines below.
		BillingClient.OWNED.add(new a0("mm_premium", 1));
		Activity settings = settings(configure("Anna", "secret", true, false));
		assertTrue(box(settings, R.id.option1CheckBox).isChecked());
		assertTrue(box(settings, R.id.option2CheckBox).isChecked());
		assertFalse(box(settings, R.id.option3CheckBox).isChecked());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.spinnerLayout).getVisibility());
		box(settings, R.id.option1CheckBox).setChecked(false);
		box(settings, R.id.option2CheckBox).setChecked(false);
		box(settings, R.id.option3CheckBox).setChecked(true);
		((Spinner) settings.findViewById(R.id.themeSpinner)).setSelection(1);
		// The saved values show the mapping: option1 off gives widget summary off, option3 on
		// gives the password check on, option2 off keeps encryption off, and spinner position 1
		// becomes PDF theme 1.
		menu(settings, R.id.menu_save);
		assertEquals(string(R.string.notice_g), dialogMessage());
		assertFalse(PreferenceStore.isWidgetSummaryEnabled(app));
		assertTrue(PreferenceStore.isPasswordCheckEnabled(app));
		assertEquals(1, PreferenceStore.getSelectedPDFTheme(app));
		assertFalse(PreferenceStore.isEncryptionEnabled(app));
		// With encryption off, the users file still reads as plain data.
		assertEquals("Anna", StorageUtils.loadUsers().get(0).getName());

		// Going home and reopening builds a new Settings screen, so these boxes show what was
		// saved, not what was set on the old one.
		settings = settings(backHome(settings));
		assertFalse(box(settings, R.id.option2CheckBox).isChecked());
		assertTrue(box(settings, R.id.option3CheckBox).isChecked());
		box(settings, R.id.option2CheckBox).setChecked(true);
		menu(settings, R.id.menu_save);
		// Turning encryption on rewrites the users file under the current password, so only
		// loadEncryptedUsers("secret") reads it and the plain loader throws.
		assertTrue(PreferenceStore.isEncryptionEnabled(app));
		assertEquals("Anna", StorageUtils.loadEncryptedUsers("secret").get(0).getName());
		assertThrows(IllegalStateException.class, StorageUtils::loadUsers);
		// saved again on the same screen, the choice is taken back
		box(settings, R.id.option2CheckBox).setChecked(false);
		menu(settings, R.id.menu_save);
		assertFalse(PreferenceStore.isEncryptionEnabled(app));
		assertEquals("Anna", StorageUtils.loadUsers().get(0).getName());
	}

	@Test
	public void thePdfThemeIsHiddenUnpaid() {
		// No purchase was added here, and the After method cleared any earlier one.
		Activity settings = settings(home());
		assertEquals(View.GONE, settings.findViewById(R.id.spinnerLayout).getVisibility());
	}

	@Test
	public void thePasswordChangesOnlyWithTheCurrentOneAndAMatchingConfirmation() {
		Activity settings = settings(configure("Anna", "secret", true, false));
		// Checking passwordCheckBox opens optionalLayout with the current, new and confirmation
		// fields.
		click(settings, R.id.passwordCheckBox);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.optionalLayout).getVisibility());
		type(settings, R.id.currentPasswordField, "wrong");
		type(settings, R.id.newPasswordField, "fresh");
		type(settings, R.id.confirmPasswordField, "fresh");
		menu(settings, R.id.menu_save);
		// A wrong current password is rejected with notice_o even though the new password and its
		// confirmation match.
		assertEquals(string(R.string.notice_o), dialogMessage());
		type(settings, R.id.currentPasswordField, "secret");
		// The confirmation differs from the new password only in case, which still fails with
		// notice_c and keeps "secret" stored.
		type(settings, R.id.confirmPasswordField, "Fresh");
		menu(settings, R.id.menu_save);
		assertEquals(string(R.string.notice_c), dialogMessage());
		assertEquals("secret", PreferenceStore.getPasswdNV(app));
		// The fields keep their text between saves, so only the confirmation is retyped.
		type(settings, R.id.confirmPasswordField, "fresh");
		menu(settings, R.id.menu_save);
		assertEquals(string(R.string.notice_g), dialogMessage());
		assertEquals("fresh", PreferenceStore.getPasswdNV(app));
		// The users file is re-encrypted under the new password, and the old password no longer
		// opens it.
		assertEquals("fresh", StorageUtils.loadEncryptedUsers("fresh").get(0).getPassword());
		assertThrows(IllegalStateException.class, () -> StorageUtils.loadEncryptedUsers("secret"));
		// a 30-character password, longer than the key with its salt, saves and reads back too
		type(settings, R.id.currentPasswordField, "fresh");
		type(settings, R.id.newPasswordField, "thirty characters long secret!");
		type(settings, R.id.confirmPasswordField, "thirty characters long secret!");
		menu(settings, R.id.menu_save);
		assertEquals(string(R.string.notice_g), dialogMessage());
		assertEquals("Anna", StorageUtils.loadEncryptedUsers("thirty characters long secret!").get(0).getName());
	}

	@Test
	public void resetFromALockedStartWipesAllAndOpensTheFirstRun() {
		// These flags start with the password check on, so the next launch stops at a locked
		// screen instead of home.
		ready(configure("Anna", "secret", false, true));
		Activity check = launch();
		menu(check, R.id.homeSettings);
		Activity settings = follow(check);
		// Reached from the locked screen, a save shows notice_m instead of the success notice and
		// leaves the password check enabled.
		menu(settings, R.id.menu_save);
		assertEquals(string(R.string.notice_m), dialogMessage());
		assertTrue(PreferenceStore.isPasswordCheckEnabled(app));
		click(settings, R.id.saveButton);
		// The negative button of the reset confirmation is the one that carries out the wipe and
		// opens the first-run screen.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(ProfileConfigActivity.class, follow(settings).getClass());
		// Nothing survives: the configured flag is off, the stored password is empty and no users
		// file is left to load.
		assertFalse(PreferenceStore.isConfiguredValue(app));
		assertEquals("", PreferenceStore.getPasswdNV(app));
		assertThrows(IllegalStateException.class, StorageUtils::loadUsers);
		// A fresh launch now goes straight to profile setup, as on first run.
		assertEquals(ProfileConfigActivity.class, launch().getClass());
	}

	/** Home's Settings menu item. */
	private static Activity settings(Activity home) {
		// Waiting first keeps home's recalculation from rewriting the users file after the
		// settings save under test.
		menu(ready(home), R.id.Settings);
		Activity settings = follow(home);
		assertEquals(SettingActivity.class, settings.getClass());
		return settings;
	}

	/** The Settings menu's home item. */
	private static Activity backHome(Activity settings) {
		menu(settings, R.id.menu_home);
		return follow(settings);
	}

	private static CheckBox box(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** Home once its start-up recalculation, which rewrites the users file, has finished. */
	private static Activity ready(Activity home) {
		// Polls isBusy and lets queued work run between checks; a home that is not busy returns at
		// once.
		while (HomeActivity.isBusy((HomeActivity) home)) {
			idle();
		}
		return home;
	}
}
