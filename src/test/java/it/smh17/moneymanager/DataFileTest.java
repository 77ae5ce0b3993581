/*
 * Exports the profiles file from AddTransactionActivity's menu or from the charts, then opens it
 * in MainActivity through an ACTION_VIEW intent, answering its replace and password dialogs. After
 * an import, the tests compare the stored users with those captured before, check the encryption
 * preferences and check that Home opens. The failing cases check the notice shown and that nothing
 * is started. MainActivity's statics, BillingClient.OWNED and the files in the app directory all
 * carry over between tests, so the @After method resets them.
 */
package it.smh17.moneymanager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static it.smh17.moneymanager.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import app.data.DataManager;
import app.settings.PreferenceStore;
import app.settings.StorageUtils;
import c.a.a.c.BillingClient;
import c.a.a.c.a0;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The .mnym file exported and imported, plain or encrypted. */
@RunWith(RobolectricTestRunner.class)
public class DataFileTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** MainActivity keeps the opened file in statics, which outlive a test. */
	@After
	public void forgetTheFile() throws Exception {
		// filePath is set back to the empty string by reflection, alongside the replace flag.
		Field path = MainActivity.class.getDeclaredField("filePath");
		path.setAccessible(true);
		path.set(null, "");
		MainActivity.setReplaceExisting(false);
		BillingClient.OWNED.clear();
		// Every file in the app directory is deleted, so exported() in the next test sees only the
		// file that test writes.
		for (File f : new File(StorageUtils.defaultAppPath).listFiles()) {
			f.delete();
		}
	}

	@Test
	public void aPlainExportIsImportedBackAsTheSameProfiles() {
		String file = export(home());
		ArrayList<User> exported = DataManager.getUsers(app);
		// With no password, the plain export is read back, and the users equal the list captured
		// before the import.
		Activity main = importFile(file, null);
		assertEquals(exported, DataManager.getUsers(app));
		assertEquals(HomeActivity.class, ready(follow(main)).getClass());
		assertEquals("Anna", PreferenceStore.getCurrentUser(app));
		assertFalse(PreferenceStore.isEncryptionEnabled(app));
		// a later plain start offers the file no more and opens Home
		assertEquals(HomeActivity.class, launch().getClass());
	}

	@Test
	public void anEncryptedExportIsImportedWithItsPassword() {
		// The two flags turn encryption on and password check off, as ProfilesTest shows for the
		// same call.
		String file = export(configure("Anna", "secret", true, false));
		ArrayList<User> exported = DataManager.getUsers(app);
		Activity main = importFile(file, "secret");
		// The imported users can be read back with the password through loadEncryptedUsers.
		assertEquals(exported, StorageUtils.loadEncryptedUsers("secret"));
		assertTrue(PreferenceStore.isEncryptionEnabled(app));
		assertEquals("secret", PreferenceStore.getPasswdNV(app));
		assertEquals(HomeActivity.class, ready(follow(main)).getClass());
	}

	@Test
	public void aWrongPasswordOrAnUnreadableFileGivesItsNotice() {
		String file = export(configure("Anna", "secret", true, false));
		// "Secret" differs from "secret" only in case and is refused.
		Activity main = importFile(file, "Secret");
		assertEquals(string(R.string.notice_s), dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
		StorageUtils.saveTextToAppDir("bad.mnym", "UTF-8", "not a data file");
		// A .mnym file holding plain text fails in the same way.
		main = importFile(StorageUtils.defaultAppPath + "bad.mnym", null);
		assertEquals(string(R.string.notice_s), dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
		// A file URI to a .txt file makes MainActivity finish.
		assertTrue(view(Uri.fromFile(new File("/sdcard/notes.txt"))).isFinishing());
		// A content URI is answered with dialog_16.
		view(Uri.parse("content://media"));
		assertEquals(string(R.string.dialog_16), dialogMessage());
		// an encrypted users file that can't be written fails as a plain one does
		File data = new File(StorageUtils.defaultAppPath, "data.mnym");
		data.delete();
		// A directory under the data file's name makes the write fail.
		assertTrue(data.mkdir());
		assertThrows(IllegalStateException.class, () -> StorageUtils.saveEncryptedUsers(new ArrayList<>(), "secret"));
	}

	@Test
	public void chartsExportAllWritesTheFileToo() {
		// With mm_pro owned, the situation screen's Income entry leads on to ChartsActivity.
		BillingClient.OWNED.add(new a0("mm_pro", 1));
		Activity home = ready(home());
		ArrayList<Transaction> paid = new ArrayList<>();
		paid.add(new Transaction("Rent", "", "Home", "Wallet", "CASH", 5, 0, "Italy", "EUR",
				false, false, false, false, false, 0, 0, 0, 0));
		DataManager.saveCash(app, new Cash("Wallet", "", 10, 5, 0, 0, "Italy", "EUR", paid, 0, 0));
		((ListView) home.findViewById(R.id.drawer)).performItemClick(null, 3, 3);
		// Drawer item 3 opens the situation screen.
		Activity situation = follow(home);
		click(situation, R.id.ll_Income);
		Activity charts = follow(situation);
		assertEquals(ChartsActivity.class, charts.getClass());
		menu(charts, R.id.charts_export_all);
		// Export all ends the way the transaction screen's export does: notice_e and one new .mnym
		// file.
		exported();
	}

	/** Income on Home, the cash destination, its one account, then AddTransaction's export. */
	private static String export(Activity home) {
		// One Wallet account is saved first, so the cash list has a row 0 to tap rather than its
		// empty-list dialog.
		Context app = ready(home).getApplicationContext();
		DataManager.saveCash(app, new Cash("Wallet", "", 10, 10, 0, 0, "Italy", "EUR",
				new ArrayList<>(), 0, 0));
		click(home, R.id.ActionOneRow);
		Activity destination = follow(home);
		click(destination, R.id.destination_transfer);
		Activity cashes = follow(destination);
		((ListView) cashes.findViewById(R.id.cash_accounts_list)).performItemClick(null, 0, 0);
		Activity add = follow(cashes);
		assertEquals(AddTransactionActivity.class, add.getClass());
		menu(add, R.id.export);
		return exported();
	}

	/** The one .mnym file an export wrote, once its notice shows. */
	private static String exported() {
		// Waits for notice_e, then requires exactly one file named MoneyManager-*.mnym. A leftover
		// file would break that count, which the @After cleanup prevents.
		assertEquals(string(R.string.notice_e), dialogMessage());
		File[] files = new File(StorageUtils.defaultAppPath).listFiles(
				(dir, name) -> name.startsWith("MoneyManager-") && name.endsWith(".mnym"));
		assertEquals(1, files.length);
		return files[0].getPath();
	}

	/** Opens the file with the app and answers its dialogs: replace the data, then the password. */
	private static Activity importFile(String path, String password) {
		MainActivity main = view(Uri.fromFile(new File(path)));
		assertEquals(string(R.string.menu5), dialogMessage());
		press(BUTTON_POSITIVE);
		assertEquals(string(R.string.menu7), dialogMessage());
		// A null password answers menu7 with the negative button. Otherwise the positive button
		// brings up the password field, and a second positive press submits it.
		if (password == null) {
			press(BUTTON_NEGATIVE);
		} else {
			press(BUTTON_POSITIVE);
			MainActivity.getPasswordInput(main).setText(password);
			press(BUTTON_POSITIVE);
		}
		return main;
	}

	private static MainActivity view(Uri file) {
		// Storage access is allowed before the activity is built.
		allowStorage();
		// Emptying the application's queue of started activities keeps intents from earlier steps
		// from answering later checks.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		// setup() creates, starts and resumes MainActivity with the view intent, so its first
		// dialog is already showing on return.
		return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, file))
				.setup().get();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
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
