/*
 * Covers the first-run setup, the password check screen and the profile list, using AppFlow plus
 * direct reads of DataManager and PreferenceStore. configure's two flags are encryption and
 * password check, as the first and third tests show. Home rewrites the users file while its
 * start-up recalculation runs, so the tests wait in ready() before reading or changing data.
 * Profile rows are picked by position, which depends on the order the list has at that moment.
 */
package it.smh17.moneymanager;

import static it.smh17.moneymanager.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.data.DataManager;
import app.settings.PreferenceStore;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** First run, unlock, the profiles list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunSavesTheUserAndItsPreferencesThenOpensHome() {
		// With encryption on and password check off, the first run goes straight to Home.
		assertEquals(HomeActivity.class, ready(configure("Anna", "secret", true, false)).getClass());
		User anna = DataManager.getCurrentUser(app);
		assertEquals("Italy", anna.getCountry());
		assertEquals("US Dollar (USD)", anna.getCurrency());
		assertEquals("secret", anna.getPassword());
		assertTrue(anna.isEncryptionEnabled());
		// A new user gets one expense category per entry of the expense_categories array.
		assertEquals(app.getResources().getStringArray(R.array.expense_categories).length,
				anna.getExpenseCategories().size());
		assertFalse(anna.getEarnCategories().isEmpty());
		assertTrue(PreferenceStore.isConfiguredValue(app));
		assertTrue(PreferenceStore.isEncryptionEnabled(app));
		assertFalse(PreferenceStore.isPasswordCheckEnabled(app));
		assertEquals("secret", PreferenceStore.getPasswdNV(app));
		assertTrue(PreferenceStore.isWidgetSummaryEnabled(app));
	}

	@Test
	public void firstRunRefusesAnEmptyFieldOrDifferentPasswords() {
		Activity config = launch();
		// A name alone is refused with notice_l. Passwords differing only in case are then refused
		// with notice_c.
		type(config, R.id.name_edit, "Anna");
		menu(config, R.id.action_save);
		assertEquals(string(R.string.notice_l), dialogMessage());
		type(config, R.id.password_edit, "secret");
		type(config, R.id.confirm_password_edit, "Secret");
		menu(config, R.id.action_save);
		assertEquals(string(R.string.notice_c), dialogMessage());
		// Neither refusal stores the configured flag or leaves the screen.
		assertFalse(PreferenceStore.isConfiguredValue(app));
		assertNull(shadowOf(config).getNextStartedActivity());
	}

	@Test
	public void unlockOpensHomeOnlyWithTheRightPassword() {
		ready(configure("Anna", "secret", true, true));
		Activity check = launch();
		// Case matters: "Secret" is refused with notice_o.
		type(check, R.id.passwordBox, "Secret");
		menu(check, R.id.checkOption);
		assertEquals(string(R.string.notice_o), dialogMessage());
		assertNull(shadowOf(check).getNextStartedActivity());
		type(check, R.id.passwordBox, "secret");
		menu(check, R.id.checkOption);
		assertEquals(HomeActivity.class, ready(follow(check)).getClass());
	}

	@Test
	public void theLockScreensMenuShowsNoDataAndChangesNoSettingBeforeThePassword() {
		ready(configure("Anna", "secret", false, true));
		Activity check = launch();
		// From the lock screen, the overview item first asks for the password again, and only then
		// goes on to GeneralSituationActivity.
		menu(check, R.id.homeOverview);
		Activity again = follow(check);
		assertEquals(CheckAccessActivity.class, again.getClass());
		type(again, R.id.passwordBox, "secret");
		menu(again, R.id.checkOption);
		assertEquals(GeneralSituationActivity.class, follow(again).getClass());
		menu(check, R.id.homeConfig);
		Activity settings = follow(check);
		((CheckBox) settings.findViewById(R.id.option3CheckBox)).setChecked(false);
		// Unticking option3 and saving from this path leaves the password check on.
		menu(settings, R.id.menu_save);
		assertTrue(PreferenceStore.isPasswordCheckEnabled(app));
	}

	@Test
	public void profilesAreListedSortedAndATapSwitchesToOne() {
		// The first-run profile and a second one added from the menu now share the list.
		Activity profiles = addProfile(home(), "Bruno", "Austria");
		Spinner order = profiles.findViewById(R.id.order_spinner);
		// Descending name puts the added profile first, and ascending country puts Austria first.
		// Descending creation puts the newer profile first and the first-run one at index 1.
		order.setSelection(ProfilesActivity.DESCENDING_NAME_ID);
		idle();
		assertEquals("Bruno", ProfilesActivity.getProfiles().get(0).getName());
		order.setSelection(ProfilesActivity.ASCENDING_COUNTRY_ID);
		idle();
		assertEquals("Austria", ProfilesActivity.getProfiles().get(0).getCountry());
		order.setSelection(ProfilesActivity.DESCENDING_CREATION_DATE);
		idle();
		assertEquals("Anna", ProfilesActivity.getProfiles().get(1).getName());
		ListView list = profiles.findViewById(R.id.profiles_list);
		// Tapping row 0, the newer profile under the last order, switches both the current user
		// and the default country to it.
		list.performItemClick(null, 0, 0);
		assertEquals(HomeActivity.class, ready(follow(profiles)).getClass());
		assertEquals("Bruno", PreferenceStore.getCurrentUser(app));
		assertEquals("Austria", PreferenceStore.getDefaultCountry(app));
	}

	@Test
	public void anEditKeepsTheAccountsAndARemoveDeletesTheProfile() {
		Activity home = ready(home());
		User anna = DataManager.getCurrentUser(app);
		// An empty Cash is stored in the current profile so that the edit below can be checked for
		// keeping it.
		anna.getCashAccountList().add(new Cash());
		DataManager.replaceUser(app, DataManager.getCurrentUser(app), anna);
		Activity profiles = addProfile(home, "Bruno", "Austria");
		// Row 0 holds the first-run profile here, as the name shown in the edit screen confirms.
		longPress(profiles, R.id.item_edit, 0);
		Activity edit = follow(profiles);
		assertEquals("Anna", ((TextView) edit.findViewById(R.id.edit_name)).getText().toString());
		// After the rename, currency spinner position 2 reads "Albanian Lek (ALL)", as checked
		// below.
		type(edit, R.id.edit_name, "Anita");
		((Spinner) edit.findViewById(R.id.currency_spinner)).setSelection(2);
		menu(edit, R.id.save);
		profiles = follow(edit);
		User anita = DataManager.findUserByName(app, "Anita");
		assertEquals(1, anita.getCashAccountList().size());
		assertEquals("Italy", anita.getCountry());
		assertEquals("Albanian Lek (ALL)", anita.getCurrency());
		// After the edit, row 1 is the added profile. Removing it leaves one user.
		longPress(profiles, R.id.item_remove, 1);
		assertNull(DataManager.findUserByName(app, "Bruno"));
		assertEquals(1, DataManager.getUserCount(app));
	}

	@Test
	public void exitFinishesTheFirstRunAndProfilesScreens() {
		Activity config = launch();
		menu(config, R.id.item_exit);
		assertTrue(config.isFinishing());
		Activity profiles = profiles(home());
		menu(profiles, R.id.item_exit);
		assertTrue(profiles.isFinishing());
	}

	/** Home's drawer item 1: the profiles list. */
	private static Activity profiles(Activity home) {
		// ready() runs first, so Home's recalculation does not rewrite the users file while drawer
		// item 1 opens ProfilesActivity.
		ListView drawer = ready(home).findViewById(R.id.drawer);
		drawer.performItemClick(null, 1, 1);
		Activity profiles = follow(home);
		assertEquals(ProfilesActivity.class, profiles.getClass());
		return profiles;
	}

	/** The Profiles menu's add: a new profile, back on Profiles. */
	private static Activity addProfile(Activity home, String name, String country) {
		Activity profiles = profiles(home);
		menu(profiles, R.id.action_add);
		Activity add = follow(profiles);
		type(add, R.id.edit_name, name);
		type(add, R.id.edit_country, country);
		menu(add, R.id.save);
		return follow(add);
	}

	/** The long-press menu item on a row of the profile list. */
	private static void longPress(Activity profiles, int itemId, int position) {
		// Calls onContextItemSelected directly with a menu item whose info names the row, skipping
		// the real long-press menu. position serves as both the row position and the id.
		profiles.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		});
		idle();
	}

	/** Home once its start-up recalculation, which rewrites the users file, has finished. */
	private static Activity ready(Activity home) {
		while (HomeActivity.isBusy((HomeActivity) home)) {
			idle();
		}
		return home;
	}
}
