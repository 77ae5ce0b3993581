// Stand-in for AChartEngine (not on Maven Central): its multiple category series.
package e.a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Several titled category series (the rings of a doughnut chart).
 */
public class b_2 {

	public final String title;
	public final List<String> titles = new ArrayList<>();
	public final List<String[]> categories = new ArrayList<>();
	public final List<double[]> values = new ArrayList<>();

	public b_2(String title) {
		this.title = title;
	}

	/** Adds a series with its categories and their values. */
	public void a(String seriesTitle, String[] seriesCategories, double[] seriesValues) {
		titles.add(seriesTitle);
		categories.add(seriesCategories);
		values.add(seriesValues);
	}
}
