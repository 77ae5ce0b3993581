package it.smh17.moneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: drives the app as a user would, through its own screens. Not a test itself.
 */
public final class AppFlow {

	private AppFlow() {
	}

	/** The storage permission, granted as the user's "Allow" would. */
	public static void allowStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/** Starts the launcher with the permission held and returns the screen it opens. */
	public static Activity launch() {
		allowStorage();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return follow(main);
	}

	/** Opens the activity that {@code from} started last, with its intent, and returns it. */
	public static Activity follow(Activity from) {
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
		return open(next);
	}

	/**
	 * Opens the screen an intent names, as the system would. Background tasks (AsyncTask) run at
	 * once on this thread, so a screen's task has ended when this returns.
	 */
	public static Activity open(Intent intent) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The first-run configuration, filled and saved on ProfileConfigActivity; returns Home. */
	public static Activity configure(String name, String password, boolean encrypt, boolean askPassword) {
		Activity config = launch();
		assertEquals(ProfileConfigActivity.class, config.getClass());
		type(config, R.id.name_edit, name);
		type(config, R.id.password_edit, password);
		type(config, R.id.confirm_password_edit, password);
		type(config, R.id.note_edit, "Italy");
		((CheckBox) config.findViewById(R.id.option_check_box)).setChecked(encrypt);
		((CheckBox) config.findViewById(R.id.default_check_box)).setChecked(askPassword);
		menu(config, R.id.action_save);
		return follow(config);
	}

	/** A configured profile with no password check and no encryption, on Home. */
	public static Activity home() {
		return configure("Anna", "secret", false, false);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Chooses an options-menu item. */
	public static void menu(Activity activity, int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		idle();
	}

	/** Clicks a view. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog shown last, or null. */
	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** The message of the dialog shown last. */
	public static String dialogMessage() {
		AlertDialog dialog = dialog();
		assertNotNull("no dialog shown", dialog);
		CharSequence message = shadowOf(dialog).getMessage();
		if (message == null) {
			TextView view = dialog.findViewById(android.R.id.message);
			message = view == null ? null : view.getText();
		}
		return message == null ? null : message.toString();
	}

	public static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
