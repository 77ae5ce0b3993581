// Stand-in for AChartEngine (not on Maven Central): its category series.
package e.a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled series of values, each with a category name.
 */
public class a_2 {

	public final String title;
	public final List<String> categories = new ArrayList<>();
	public final List<Double> values = new ArrayList<>();

	public a_2(String title) {
		this.title = title;
	}

	/** Adds a value without a category name. */
	public void a(double value) {
		b("", value);
	}

	/** Adds a value under a category. */
	public void b(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	/** The number of values. */
	public int e() {
		return values.size();
	}

	/** The values as an XY series, the nth value at x = n. */
	public h j() {
		h series = new h(title);
		for (int i = 0; i < values.size(); i++) {
			series.a(i + 1, values.get(i));
		}
		return series;
	}
}
