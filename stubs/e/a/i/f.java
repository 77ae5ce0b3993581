// Stand-in for AChartEngine (not on Maven Central): its chart orientation.
package e.a.i;

public enum f {
	VERTICAL
}
