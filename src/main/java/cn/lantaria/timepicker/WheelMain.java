/*
 * Drives five NumberPicker wheels for year, month, day, hour and minute. initDateTimePicker sets
 * the wheels' ranges and values, and it must run before getTime. It keeps the day wheel's maximum
 * matched to the chosen month and year and hides the time wheels when hasTime is false.
 */
package cn.lantaria.timepicker;

import android.view.View;
import android.widget.NumberPicker;

import cn.syrovel.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date and time picker over the five wheels of the timepicker layout.
 */
public class WheelMain {
	public int screenheight;
	/**
	 * Only shows or hides the hour and minute wheels; getTime includes them either way.
	 */
	private boolean hasTime;
	private NumberPicker wv_year, wv_month, wv_day, wv_hours, wv_mins;

	public WheelMain(View view, boolean hasTime) {
		this.hasTime = hasTime;
		wv_year = (NumberPicker) view.findViewById(R.id.year);
		wv_month = (NumberPicker) view.findViewById(R.id.month);
		wv_day = (NumberPicker) view.findViewById(R.id.day);
		wv_hours = (NumberPicker) view.findViewById(R.id.hour);
		wv_mins = (NumberPicker) view.findViewById(R.id.min);
	}

	public void initDateTimePicker(int year, int month, int day) {
		// Hour and minute start at 0, so getTime ends in "00:00" until they are changed.
		initDateTimePicker(year, month, day, 0, 0);
	}

	// month is 0-based, as Calendar gives it; the wheel shows 1-12.
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		set(wv_year, year - 10, year + 10, year);
		set(wv_month, 1, 12, month + 1);
		set(wv_day, 1, 31, day);
		set(wv_hours, 0, 23, h);
		set(wv_mins, 0, 59, m);
		// Runs after the day is set, so a day of 31 in a 30-day month is cut to 30, because
		// setMaxValue clamps the current value.
		updateDays();
		NumberPicker.OnValueChangeListener l = new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		// Only year and month changes can alter the month's length, so only they get the listener.
		wv_year.setOnValueChangedListener(l);
		wv_month.setOnValueChangedListener(l);
		int v = hasTime ? View.VISIBLE : View.GONE;
		wv_hours.setVisibility(v);
		wv_mins.setVisibility(v);
	}

	private static void set(NumberPicker p, int min, int max, int value) {
		p.setMinValue(min);
		p.setMaxValue(max);
		// The value is set last, after the range, so it is clamped to the new bounds.
		p.setValue(value);
	}

	private void updateDays() {
		// The wheel's month is 1-based and Calendar's is 0-based, hence the minus one; February of
		// a leap year gives 29.
		Calendar c = new GregorianCalendar(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public String getTime() {
		// Zero-padded, e.g. month 3, day 7, 9:05 ends in "-03-07 09:05".
		return String.format("%04d-%02d-%02d %02d:%02d", wv_year.getValue(), wv_month.getValue(),
				wv_day.getValue(), wv_hours.getValue(), wv_mins.getValue());
	}
}
