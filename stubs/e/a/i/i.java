// Stand-in for AChartEngine (not on Maven Central): the fill outside a line.
package e.a.i;

/**
 * A fill between a line and a bound.
 */
public class i {

	public final h type;
	public int color;
	public int[] fillRange;

	public i(h type) {
		this.type = type;
	}

	/** Sets the colour. */
	public void d(int color) {
		this.color = color;
	}

	/** Sets the range of points filled, from and to. */
	public void e(int[] range) {
		fillRange = range;
	}
}
