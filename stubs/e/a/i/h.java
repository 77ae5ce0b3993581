// Stand-in for AChartEngine (not on Maven Central): the type of a fill outside a line.
package e.a.i;

public enum h {
	BOUNDS_ABOVE, BOUNDS_BELOW
}
