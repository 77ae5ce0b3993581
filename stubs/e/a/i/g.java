// Stand-in for AChartEngine (not on Maven Central): its XY multiple series renderer.
package e.a.i;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The settings of an XY chart: axes, their titles, ranges and labels.
 */
public class g extends b_2 {

	public f orientation;
	public float axisTitleTextSize;
	public int gridColor;
	public int marginsColor;
	public float pointSize;
	public double xAxisMin;
	public double xAxisMax;
	public double yAxisMin;
	public double yAxisMax;
	public int xLabels;
	public int yLabels;
	public int xLabelsColor;
	public final Map<Integer, Integer> yLabelsColors = new HashMap<>();
	public boolean xRoundedLabels;
	public String xTitle;
	public String yTitle;
	public final Map<Double, String> xTextLabels = new TreeMap<>();

	public void o2(f orientation) {
		this.orientation = orientation;
	}

	public void f2(float size) {
		axisTitleTextSize = size;
	}

	public void i2(int color) {
		gridColor = color;
	}

	public void n2(int color) {
		marginsColor = color;
	}

	public void r2(float size) {
		pointSize = size;
	}

	public void u2(double max) {
		xAxisMax = max;
	}

	public void w2(double min) {
		xAxisMin = min;
	}

	/** Sets how many numeric x labels are shown. */
	public void z2(int count) {
		xLabels = count;
	}

	public void C2(int color) {
		xLabelsColor = color;
	}

	public void E2(boolean rounded) {
		xRoundedLabels = rounded;
	}

	public void F2(String title) {
		xTitle = title;
	}

	public void H2(double max) {
		yAxisMax = max;
	}

	public void J2(double min) {
		yAxisMin = min;
	}

	/** Sets how many y labels are shown. */
	public void M2(int count) {
		yLabels = count;
	}

	/** Sets the y labels colour of a scale. */
	public void Q2(int scale, int color) {
		yLabelsColors.put(scale, color);
	}

	public void T2(String title) {
		yTitle = title;
	}

	/** Adds a text label at x. */
	public void J0(double x, String text) {
		xTextLabels.put(x, text);
	}
}
