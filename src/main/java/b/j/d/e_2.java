package b.j.d;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * androidx.core.content.ContextCompat under the minified name the code uses.
 */
public final class e_2 {

	private e_2() {
	}

	/** ContextCompat.checkSelfPermission. */
	public static int a(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}

	/** ContextCompat.getColor. */
	public static int e(Context context, int id) {
		return ContextCompat.getColor(context, id);
	}
}
