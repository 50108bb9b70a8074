// Stand-in for the chart library: a View that draws the line chart and answers for the last touch.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import java.util.List;
import java.util.Map;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer r;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX = Float.NaN, touchY = Float.NaN;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.r = renderer;
	}

	private float left() { return r.margins[1]; }
	private float top() { return r.margins[0]; }
	private float right() { return getWidth() - r.margins[3]; }
	private float bottom() { return getHeight() - r.margins[2]; }

	private float px(double x) {
		return (float) (left() + (x - r.xMin) / (r.xMax - r.xMin) * (right() - left()));
	}

	private float py(double y) {
		return (float) (bottom() - (y - r.yMin) / (r.yMax - r.yMin) * (bottom() - top()));
	}

	private int seriesCount() {
		return Math.min(dataset.series.size(), r.renderers.size());
	}

	@Override
	protected void onDraw(Canvas c) {
		float l = left(), t = top(), rt = right(), b = bottom(), midY = (t + b) / 2;
		c.drawColor(r.marginsColor);
		if (r.applyBackgroundColor) {
			paint.setColor(r.backgroundColor);
			c.drawRect(l, t, rt, b, paint);
		}
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(1);
		c.drawLine(l, t, l, b, paint);
		c.drawLine(l, b, rt, b, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r.chartTitleTextSize);
		c.drawText(r.chartTitle, (l + rt) / 2, r.chartTitleTextSize, paint);
		paint.setTextSize(r.axisTitleTextSize);
		c.drawText(r.xTitle, (l + rt) / 2, getHeight() - 2, paint);
		c.save();
		c.rotate(-90, r.axisTitleTextSize, midY);
		c.drawText(r.yTitle, r.axisTitleTextSize, midY, paint);
		c.restore();
		if (r.showLabels) {
			paint.setTextSize(r.labelsTextSize);
			paint.setTextAlign(r.yLabelsAlign);
			for (Map.Entry<Double, String> e : r.yTextLabels.entrySet())
				if (e.getKey() >= r.yMin && e.getKey() <= r.yMax)
					c.drawText(e.getValue(), l - 3, py(e.getKey()) + r.labelsTextSize / 3, paint);
		}
		c.save();
		c.clipRect(l, t, rt, b);
		for (int s = 0; s < seriesCount(); s++) {
			XYSeriesRenderer sr = r.renderers.get(s);
			paint.setColor(sr.color);
			paint.setStrokeWidth(sr.lineWidth);
			float lastX = 0, lastY = 0;
			List<double[]> points = dataset.series.get(s).points;
			for (int i = 0; i < points.size(); i++) {
				float x = px(points.get(i)[0]), y = py(points.get(i)[1]);
				if (i > 0)
					c.drawLine(lastX, lastY, x, y, paint);
				// Every point is drawn as a plain filled circle of the renderer's point size. The
				// series renderer's point style and fill setting are never read, whereas the
				// library draws the style each series asks for.
				c.drawCircle(x, y, r.pointSize, paint);
				lastX = x;
				lastY = y;
			}
		}
		c.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Only the touch position is stored here. The library's view also passes touches to its
		// touch handler, which pans or zooms when those are enabled.
		touchX = e.getX();
		touchY = e.getY();
		return super.onTouchEvent(e);
	}

	/**
	 * The scale argument is ignored: the last touch is mapped back through the renderer's single x
	 * and y range. The library uses the scale to pick which range to convert through.
	 */
	public double[] toRealPoint(int scale) {
		return new double[] {
				r.xMin + (touchX - left()) / (right() - left()) * (r.xMax - r.xMin),
				r.yMin + (bottom() - touchY) / (bottom() - top()) * (r.yMax - r.yMin) };
	}

	public SeriesSelection getCurrentSeriesAndPoint() {
		SeriesSelection best = null;
		double bestD = r.selectableBuffer;
		for (int s = 0; s < seriesCount(); s++) {
			List<double[]> points = dataset.series.get(s).points;
			for (int i = 0; i < points.size(); i++) {
				double[] p = points.get(i);
				double d = Math.hypot(px(p[0]) - touchX, py(p[1]) - touchY);
				if (d <= bestD) {
					bestD = d;
					best = new SeriesSelection(s, i, p[0], p[1]);
				}
			}
		}
		return best;
	}

	public void repaint() {
		postInvalidate();
	}
}
