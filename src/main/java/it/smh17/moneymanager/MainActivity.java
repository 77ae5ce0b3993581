package it.smh17.moneymanager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.listeners.MainResetDialogListener;
import app.listeners.MainEncryptedFileDialogListener;
import app.listeners.MainPasswordDialogListener;
import app.data.DataManager;
import app.navigation.ActivityLauncher;
import app.settings.DialogHelper;
import app.settings.PreferenceStore;
import app.settings.StorageUtils;
import app.settings.SystemUtils;

/**
 * MainActivity is the application entry point. It handles:
 * - the storage permission request
 * - opening of data files passed with the launching intent
 * - routing to the first screen depending on the configuration
 */
public class MainActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
	private static final String TAG = "MainActivity";
	/**
	 * Request code that onRequestPermissionsResult checks. Results carrying any other code are
	 * ignored.
	 */
	private static final int REQUEST_WRITE_STORAGE = 1178;
	/**
	 * Static state lives for the whole process. filePath starts empty, and an empty path means no
	 * file was passed in.
	 */
	private static Uri fileUri;
	// Determines whether the file is openable.
	private static boolean fileOpenable = true;
	private static boolean storageChecked;
	private static String filePath = "";
	private EditText passwordInput;
	private static boolean replaceExisting;
	private static String pendingName;

	// Dialog listeners
	private final DialogInterface.OnClickListener openFileListener = new MainResetDialogListener(this);
	private final DialogInterface.OnClickListener cancelListener = new MainEncryptedFileDialogListener(this);
	private final DialogInterface.OnClickListener dismissListener = new MainPasswordDialogListener(this);

	// Accessors for the dialog listener classes
	public static boolean setStorageChecked(boolean checked) {
		storageChecked = checked;
		return checked;
	}

	public static DialogInterface.OnClickListener getCancelListener(MainActivity activity) {
		return activity.cancelListener;
	}

	public static void startFromMain(MainActivity activity) {
		activity.routeToNextScreen();
	}

	public static boolean setReplaceExisting(boolean replace) {
		replaceExisting = replace;
		return replace;
	}

	public static EditText getPasswordInput(MainActivity activity) {
		return activity.passwordInput;
	}

	public static EditText setPasswordInput(MainActivity activity, EditText input) {
		activity.passwordInput = input;
		return input;
	}

	public static DialogInterface.OnClickListener getDismissListener(MainActivity activity) {
		return activity.dismissListener;
	}

	public static void finishLoad(MainActivity activity) {
		activity.loadDataFile();
	}

	public static String getPendingName() {
		return pendingName;
	}

	public static String setPendingName(String name) {
		pendingName = name;
		return name;
	}

	/**
	 * Checks if storage permissions are granted
	 *
	 * @return True if storage permissions are granted, false otherwise
	 */
	private boolean hasStoragePermission() {
		return SystemUtils.hasStoragePermissions(this);
	}

	/**
	 * Routes to appropriate screen after startup
	 */
	private void routeToNextScreen() {
		// Unconfigured installs always go to profile setup. Configured ones with a stored version
		// below 22 first have their password moved to the non-volatile store, then go to the
		// access check or straight home.
		if (PreferenceStore.isConfiguredValue(this)) {
			if (PreferenceStore.getConfigurationVersion(this) < 22) {
				saveLastRunVersion();
			}
			if (PreferenceStore.isPasswordCheckEnabled(this)) {
				ActivityLauncher.openCheckAccess(this);
			} else {
				ActivityLauncher.openHome(this);
			}
		} else {
			ActivityLauncher.openProfileConfig(this);
		}
	}

	/**
	 * Loads the opened data file and then routes to the next screen
	 */
	private void loadDataFile() {
		try {
			// On failure only a notice is shown and logged. No routing happens, so this screen
			// stays.
			DataManager.loadFile(this, filePath, pendingName, replaceExisting);
			System.out.println("Loading complete. start to initialize App...");
			routeToNextScreen();
		} catch (RuntimeException e) {
			e.printStackTrace();
			DialogHelper.showNoticeS(this);
			SystemUtils.logError(TAG, "Data file loading error\n");
		}
	}

	/**
	 * Checks if the file is valid before opening
	 */
	private void openIfValidFile(){
		// If gets here, permissions are granted
		// Shows a dialog for files with the mnym extension, otherwise finishes
		String fileExtension = StorageUtils.getFileExtension(filePath);
		// contains matches any extension that includes the substring. Any other file ends the
		// activity without routing to a screen.
		if (fileExtension.contains("mnym")) {
			DialogHelper.showAlternateChoiceDialog(this, openFileListener);
		} else {
			finish();
		}
	}

	/**
	 * Moves the current password into the non-volatile store and resets it
	 */
	private void saveLastRunVersion() {
		// Copies the password into the non-volatile store.
		PreferenceStore.setPasswdNV(this, PreferenceStore.getPassword(this));
		// Resets the password.
		PreferenceStore.setPassword(this, "bye");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean permissionGranted = hasStoragePermission();
		// Check for incoming intent with file URI
		Intent intent = getIntent();
		if (intent != null) {
			try {
				// filePath is cleared first, so a null Uri leaves it empty.
				filePath = "";
				fileUri = intent.getData();
				if (fileUri != null) {
					fileUri = fileUri.normalizeScheme();
					System.out.println("Loaded file uri: " + fileUri.toString());
					filePath = StorageUtils.getFilePath(this, fileUri);
					System.out.println("Loaded file path: " + filePath);
					// A Uri that resolves to no path is marked unopenable, and a notice is shown
					// below instead of routing.
					if (filePath == null || filePath.isEmpty()) {
						fileOpenable = false;
					}
				}
			} catch (Exception e) {
				fileOpenable = false;
				SystemUtils.logError(TAG, "File URI error\n");
				e.printStackTrace();
			}
		}
		// Process based on permission status
		if (permissionGranted) {
			// With permission there are three outcomes: a usable path goes to the file check, an
			// unusable file shows a notice, and no file routes normally.
			if (fileOpenable && !filePath.isEmpty()) {
				openIfValidFile();
			} else if (!fileOpenable) {
				DialogHelper.showDismissibleNotice(this);
			} else {
				routeToNextScreen();
			}
		} else {
			// Requests the storage permission
			ActivityCompat.requestPermissions(this, new String[]
					{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);


		// Only the first result is checked, matching the single permission requested. On denial
		// nothing routes onward, and the notice is the only feedback.
		if (requestCode == REQUEST_WRITE_STORAGE) {
			// Checks if grantResults is not empty and the request was accepted.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission granted
				if (!filePath.isEmpty()) {
					openIfValidFile();
				} else {
					routeToNextScreen();
				}
			} else {
				// The user denied storage permission: shows a notice.
				DialogHelper.showNoticeD(this);
				SystemUtils.logError(TAG, "Permission request error\n");
			}
		}
	}

	@Override
	public void onResume() {
		// onCreate has already used fileOpenable by now. Resetting it here keeps one bad file from
		// blocking the next file opened in the same process.
		super.onResume();
		// Allows opening a file again.
		fileOpenable = true;
	}
}
