/*
 * Starts the app as the host's start command does and reports the first screen it reaches. The
 * storage permissions are granted on the application's shadow before the permission callback runs,
 * so whatever MainActivity does in answer finds them held. The screen it then starts is read from
 * its shadow and built with the same intent. With native graphics and a 360 by 640 dp xxhdpi
 * configuration, the decor view is laid out at a real size, which the bitmap drawing relies on.
 */
package it.smh17.moneymanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (README: the start command): launches MainActivity as on a
 * fresh install, answers its storage-permission request with "Allow", follows the screen it opens,
 * prints that screen's name, action-bar title and texts, and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// Calls the callback directly, as the system would after the user allows, with write
		// access granted.
		main.onRequestPermissionsResult(1178, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		Intent next = shadowOf(main).getNextStartedActivity();
		// If no screen was started, the test still passes, printing the fact and writing no
		// picture.
		if (next == null) {
			System.out.println("MainActivity opened no screen");
			return;
		}
		// The class named in the intent is built with that intent, so its extras reach it, and
		// visible() attaches its window so the decor view gets laid out.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().visible().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		// The action bar title is printed when there is one; otherwise the activity's own title is
		// used.
		CharSequence title = screen.getActionBar() == null ? null : screen.getActionBar().getTitle();
		System.out.println("Title: " + (title == null ? screen.getTitle() : title));
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		// createBitmap rejects a zero width or height, so this depends on the layout done by
		// visible().
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// Text wins; the hint is printed in brackets only for an empty field.
			if (text != null && text.length() > 0) {
				System.out.println("  " + text);
			} else if (hint != null && hint.length() > 0) {
				System.out.println("  [" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
