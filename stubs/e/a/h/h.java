// Stand-in for AChartEngine (not on Maven Central): its XY series.
package e.a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled series of (x, y) points.
 */
public class h {

	public final String title;
	public final List<Double> xValues = new ArrayList<>();
	public final List<Double> yValues = new ArrayList<>();

	public h(String title) {
		this.title = title;
	}

	/** Adds the point (x, y). */
	public void a(double x, double y) {
		xValues.add(x);
		yValues.add(y);
	}

	/** The number of points. */
	public int l() {
		return xValues.size();
	}
}
