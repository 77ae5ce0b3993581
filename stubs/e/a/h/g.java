// Stand-in for AChartEngine (not on Maven Central): its XY multiple series dataset.
package e.a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * The XY series of one chart.
 */
public class g {

	public final List<h> series = new ArrayList<>();

	/** Adds a series. */
	public void c(h xySeries) {
		series.add(xySeries);
	}
}
