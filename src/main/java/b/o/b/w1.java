package b.o.b;

import androidx.fragment.app.FragmentManager;

/**
 * androidx.fragment.app.FragmentManager under the minified name the code uses: a wrapper over
 * the activity's support fragment manager.
 */
public class w1 {

	private final FragmentManager manager;

	public w1(FragmentManager manager) {
		this.manager = manager;
	}

	/** beginTransaction. */
	public r2 r() {
		return new r2(manager.beginTransaction());
	}
}
