// Stand-in for AChartEngine (not on Maven Central): its simple series renderer.
package e.a.i;

/**
 * The style of one series.
 */
public class e_2 {

	public int color;
	public boolean gradientEnabled;
	public double gradientStartValue;
	public int gradientStartColor;
	public double gradientStopValue;
	public int gradientStopColor;
	public boolean highlighted;

	/** Sets the colour. */
	public void m(int color) {
		this.color = color;
	}

	/** Turns the gradient on or off. */
	public void o(boolean enabled) {
		gradientEnabled = enabled;
	}

	/** Sets the gradient start. */
	public void p(double value, int color) {
		gradientStartValue = value;
		gradientStartColor = color;
	}

	/** Sets the gradient stop. */
	public void q(double value, int color) {
		gradientStopValue = value;
		gradientStopColor = color;
	}

	/** Highlights the series. */
	public void r(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
