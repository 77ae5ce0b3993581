// Stand-in for AChartEngine (not on Maven Central): its default renderer.
package e.a.i;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a chart, with one renderer per series.
 */
public class b_2 {

	public final List<e_2> seriesRenderers = new ArrayList<>();
	public boolean antialiasing;
	public boolean applyBackgroundColor;
	public int axesColor;
	public int backgroundColor;
	public String chartTitle;
	public float chartTitleTextSize;
	public boolean displayValues;
	public int labelsColor;
	public float labelsTextSize;
	public float legendTextSize;
	public int[] margins;
	public boolean showLabels;
	public int xAxisColor;
	public int yAxisColor;
	public boolean zoomButtonsVisible;
	public boolean zoomEnabled;

	/** Adds a series renderer. */
	public void b(e_2 renderer) {
		seriesRenderers.add(renderer);
	}

	/** The series renderer at index. */
	public e_2 p(int index) {
		return seriesRenderers.get(index);
	}

	/** The number of series renderers. */
	public int q() {
		return seriesRenderers.size();
	}

	public void V(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public void W(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void X(int color) {
		axesColor = color;
	}

	public void Y(int color) {
		backgroundColor = color;
	}

	public void Z(String title) {
		chartTitle = title;
	}

	public void a0(float size) {
		chartTitleTextSize = size;
	}

	public void c0(boolean display) {
		displayValues = display;
	}

	public void h0(int color) {
		labelsColor = color;
	}

	public void i0(float size) {
		labelsTextSize = size;
	}

	public void k0(float size) {
		legendTextSize = size;
	}

	/** Sets the margins: top, left, bottom, right. */
	public void l0(int[] margins) {
		this.margins = margins;
	}

	public void w0(boolean show) {
		showLabels = show;
	}

	public void D0(int color) {
		xAxisColor = color;
	}

	public void E0(int color) {
		yAxisColor = color;
	}

	public void F0(boolean visible) {
		zoomButtonsVisible = visible;
	}

	public void G0(boolean enabled) {
		zoomEnabled = enabled;
	}
}
