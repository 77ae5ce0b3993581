// Stand-in for AChartEngine (not on Maven Central): its XY series renderer.
package e.a.i;

import java.util.ArrayList;
import java.util.List;

import e.a.g.p;

/**
 * The style of one XY series.
 */
public class j extends e_2 {

	public float chartValuesTextSize;
	public boolean displayChartValues;
	public boolean fillPoints;
	public float lineWidth;
	public p pointStyle;
	public final List<i> fillOutsideLines = new ArrayList<>();

	/** Sets the text size of the values. */
	public void O(float size) {
		chartValuesTextSize = size;
	}

	/** Shows the values on the chart. */
	public void P(boolean display) {
		displayChartValues = display;
	}

	/** Fills the points. */
	public void T(boolean fill) {
		fillPoints = fill;
	}

	/** Sets the line width. */
	public void U(float width) {
		lineWidth = width;
	}

	/** Sets the point style. */
	public void W(p style) {
		pointStyle = style;
	}

	/** Adds a fill outside the line. */
	public void u(i fill) {
		fillOutsideLines.add(fill);
	}
}
