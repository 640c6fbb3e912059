/*
 * Handles year-month fields with the same flow as the parent, but it parses and writes yyyy-MM and
 * hides the day column of the picker.
 */
package cn.com.norsaren.xmltax.listener;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月输入框的监听器: 同DatePickerDialogListener, 选择框不显示日, 以yyyy-MM填回输入框
 */
public class DatePickerDialogYMListener extends DatePickerDialogListener {

	public DatePickerDialogYMListener(Activity activity) {
		super(activity);
	}

	@Override
	protected String getPattern() {
		return "yyyy-MM";
	}

	@Override
	protected String format(int year, int month, int day) {
		// The picker's month is 0-based, so 0 becomes 01 and 11 becomes 12, each padded to two
		// digits.
		return String.format(Locale.US, "%04d-%02d", year, month + 1);
	}

	@Override
	protected DatePickerDialog createDialog(Activity activity,
			DatePickerDialog.OnDateSetListener listener, Calendar c) {
		// 滚轮样式的选择框才能隐藏日; 日取1号, 换月时不会越过月末
		DatePickerDialog dialog = new DatePickerDialog(activity,
				android.R.style.Theme_Holo_Light_Dialog, listener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		// The day column is looked up by the platform's id name; if nothing is found the day stays
		// visible and the dialog still works.
		View day = dialog.getDatePicker().findViewById(
				Resources.getSystem().getIdentifier("day", "id", "android"));
		if (day != null) {
			day.setVisibility(View.GONE);
		}
		return dialog;
	}
}
