// Stand-in for the chart library: chart-wide settings and the series renderers; GraphicalView reads the fields.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {
	public enum Orientation { HORIZONTAL }

	public final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	public final Map<Double, String> yTextLabels = new LinkedHashMap<Double, String>();
	public int[] margins = { 20, 30, 10, 20 }; // top, left, bottom, right
	public int marginsColor = Color.WHITE, backgroundColor = Color.WHITE;
	public boolean applyBackgroundColor, showLabels = true;
	public String chartTitle = "", xTitle = "", yTitle = "";
	public float chartTitleTextSize = 15, axisTitleTextSize = 12, labelsTextSize = 10, pointSize = 3;
	public double xMin, xMax = 10, yMin, yMax = 10;
	public Paint.Align yLabelsAlign = Paint.Align.RIGHT;
	public int selectableBuffer = 15;

	public void addSeriesRenderer(XYSeriesRenderer r) { renderers.add(r); }
	public void addYTextLabel(double y, String text) { yTextLabels.put(y, text); }
	public void setMarginsColor(int c) { marginsColor = c; }
	public void setApplyBackgroundColor(boolean b) { applyBackgroundColor = b; }
	public void setBackgroundColor(int c) { backgroundColor = c; }
	public void setChartTitle(String t) { chartTitle = t; }
	public void setChartTitleTextSize(float s) { chartTitleTextSize = s; }
	public void setMargins(int[] m) { margins = m; }
	public void setXTitle(String t) { xTitle = t; }
	public void setYTitle(String t) { yTitle = t; }
	public void setXAxisMin(double v) { xMin = v; }
	public void setXAxisMax(double v) { xMax = v; }
	public void setYAxisMin(double v) { yMin = v; }
	public void setYAxisMax(double v) { yMax = v; }
	public void setYLabelsAlign(Paint.Align a) { yLabelsAlign = a; }
	public void setAxisTitleTextSize(float s) { axisTitleTextSize = s; }
	public void setPointSize(float s) { pointSize = s; }
	public void setShowLabels(boolean b) { showLabels = b; }
	public void setLabelsTextSize(float s) { labelsTextSize = s; }
	public void setSelectableBuffer(int px) { selectableBuffer = px; }
	/**
	 * Pan, grid, legend, orientation, label-count and click settings are dropped by these empty
	 * setters. The library's renderer stores them and its chart acts on them.
	 */
	public void setPanEnabled(boolean x, boolean y) {}
	public void setPanLimits(double[] limits) {}
	public void setXLabelsAlign(Paint.Align a) {}
	public void setShowGrid(boolean b) {}
	public void setShowCustomTextGrid(boolean b) {}
	public void setShowLegend(boolean b) {}
	public void setOrientation(Orientation o) {}
	public void setXLabels(int n) {}
	public void setYLabels(int n) {}
	public void setClickEnabled(boolean b) {}
}
