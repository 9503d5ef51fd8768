package com.valrevan.ebao.view.timer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.valrevan.nanning.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date picker dialog: year, month and day wheels between a start and an end date, set to a date
 * by setDefaultDate and opened by show. It hands the chosen date to its listener as yyyy-MM-dd,
 * kept between start and end.
 */
public class TimeSelector {

	public interface OnTimeSelectListener {
		void onTimeSelect(String time);
	}

	/** The wheels shown: YMD is year, month and day. */
	public enum TimeType {
		YMD
	}

	private final OnTimeSelectListener listener;
	private final Calendar start = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();
	private final Dialog dialog;
	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;

	/**
	 * startDate and endDate are "yyyy-MM-dd HH:mm"; only their dates count.
	 */
	public TimeSelector(Context context, OnTimeSelectListener listener, String startDate, String endDate) {
		this.listener = listener;
		try {
			start.setTime(parse(startDate));
			end.setTime(parse(endDate));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		dialog = new Dialog(context);
		dialog.setTitle(R.string.time_selector_title);
		dialog.setContentView(R.layout.dialog_time_selector);
		yearPicker = (NumberPicker) dialog.findViewById(R.id.time_selector_year);
		monthPicker = (NumberPicker) dialog.findViewById(R.id.time_selector_month);
		dayPicker = (NumberPicker) dialog.findViewById(R.id.time_selector_day);
		yearPicker.setMinValue(start.get(Calendar.YEAR));
		yearPicker.setMaxValue(end.get(Calendar.YEAR));
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		dayPicker.setMinValue(1);
		NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange();
			}
		};
		yearPicker.setOnValueChangedListener(updateDays);
		monthPicker.setOnValueChangedListener(updateDays);
		dialog.findViewById(R.id.time_selector_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.time_selector_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				select();
			}
		});
	}

	/** Whether the wheels wrap around from their last value to their first. */
	public void setCyclic(boolean cyclic) {
		yearPicker.setWrapSelectorWheel(cyclic);
		monthPicker.setWrapSelectorWheel(cyclic);
		dayPicker.setWrapSelectorWheel(cyclic);
	}

	/**
	 * YMD is the only type, and the wheels always show it.
	 */
	public void setTimeType(TimeType timeType) {
	}

	/**
	 * Puts the wheels on date ("yyyy-MM-dd", anything after it is ignored), moved between start
	 * and end. Throws ParseException when date does not start with one.
	 */
	public void setDefaultDate(String date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse(date));
		clamp(calendar);
		yearPicker.setValue(calendar.get(Calendar.YEAR));
		monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
		updateDayRange();
		dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
	}

	public void show() {
		dialog.show();
	}

	private void updateDayRange() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private void select() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
		clamp(calendar);
		listener.onTimeSelect(String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
	}

	private void clamp(Calendar calendar) {
		if (calendar.before(start)) {
			calendar.setTime(start.getTime());
		} else if (calendar.after(end)) {
			calendar.setTime(end.getTime());
		}
	}

	/** The date at the start of text, "yyyy-MM-dd". */
	private static Date parse(String text) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setLenient(false);
		return format.parse(text);
	}
}
