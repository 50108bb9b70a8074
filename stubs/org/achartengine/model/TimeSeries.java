// Stand-in for the chart library: a titled list of (x, y) values.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class TimeSeries {
	public final String title;
	public final List<double[]> points = new ArrayList<double[]>();
	private double maxX = -Double.MAX_VALUE;

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
		maxX = Math.max(maxX, x);
	}

	public double getMaxX() {
		return maxX;
	}
}
