// Stand-in for AChartEngine (not on Maven Central): its GraphicalView.
package org.achartengine;

import android.content.Context;
import android.view.View;

import e.a.i.b_2;

/**
 * The view a chart is shown in: it holds the chart's dataset and renderer and draws nothing.
 */
public class GraphicalView extends View {

	public final Object dataset;
	public final b_2 renderer;

	public GraphicalView(Context context, Object dataset, b_2 renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}
}
