// Stand-in for the chart library: how one series is drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	public int color = 0xff0000ff;
	public float lineWidth = 1;

	public void setColor(int color) { this.color = color; }
	public void setLineWidth(float w) { lineWidth = w; }
	public void setPointStyle(PointStyle s) {}
	public void setFillPoints(boolean b) {}
	public void setChartValuesTextSize(float size) {}
}
