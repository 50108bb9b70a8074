// Stand-in for the chart library: the series point picked by a touch.
package org.achartengine.model;

public class SeriesSelection {
	public final int seriesIndex, pointIndex;
	public final double xValue, value;

	public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double value) {
		this.seriesIndex = seriesIndex;
		this.pointIndex = pointIndex;
		this.xValue = xValue;
		this.value = value;
	}
}
