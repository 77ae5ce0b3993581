package b.o.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * androidx.fragment.app.FragmentTransaction under the minified name the code uses: a wrapper over
 * a real transaction.
 */
public class r2 {

	private final FragmentTransaction transaction;

	public r2(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** add(containerViewId, fragment, tag). */
	public r2 g(int containerViewId, Fragment fragment, String tag) {
		transaction.add(containerViewId, fragment, tag);
		return this;
	}

	/** commit. */
	public int q() {
		return transaction.commit();
	}
}
