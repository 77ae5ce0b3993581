// Stand-in for AChartEngine (not on Maven Central): its bar chart type.
package e.a.g;

public enum b_2 {
	DEFAULT
}
