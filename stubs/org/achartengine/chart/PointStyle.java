// Stand-in for the chart library: point styles of a series.
package org.achartengine.chart;

public enum PointStyle { CIRCLE }
