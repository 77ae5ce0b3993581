// Stand-in for AChartEngine (not on Maven Central): its ChartFactory.
package e.a;

import android.content.Context;

import org.achartengine.GraphicalView;

/**
 * Chart factory: each chart is a GraphicalView holding its dataset and renderer.
 */
public final class a_2 {

	private a_2() {
	}

	/** A bar chart. */
	public static GraphicalView g(Context context, e.a.h.g dataset, e.a.i.g renderer, e.a.g.b_2 type) {
		return new GraphicalView(context, dataset, renderer);
	}

	/** A doughnut chart. */
	public static GraphicalView s(Context context, e.a.h.b_2 dataset, e.a.i.b_2 renderer) {
		return new GraphicalView(context, dataset, renderer);
	}

	/** A line chart. */
	public static GraphicalView v(Context context, e.a.h.g dataset, e.a.i.g renderer) {
		return new GraphicalView(context, dataset, renderer);
	}

	/** A pie chart. */
	public static GraphicalView x(Context context, e.a.h.a_2 dataset, e.a.i.b_2 renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
