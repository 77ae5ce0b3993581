// Stand-in for AChartEngine (not on Maven Central): its point style.
package e.a.g;

public enum p {
	CIRCLE, POINT
}
