/*
 * Turns a text field into a date field: a click or a gain of focus opens a date dialog seeded from
 * the field's current text, and the chosen date is written back. The text pattern, the output
 * format and the dialog creation are protected hooks, so a subclass can change all three together
 * while showDialog keeps the same flow. An optional minimum date is cut back to midnight before it
 * is used.
 */
package cn.com.norsaren.xmltax.listener;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.com.norsaren.xmltax.utils.ComponentUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期输入框的监听器(同时注册为点击与焦点监听器): 弹出日期选择框, 选定后以yyyy-MM-dd填回该输入框
 */
public class DatePickerDialogListener implements View.OnClickListener,
		View.OnFocusChangeListener {

	private Activity activity;
	// 可选的最早日期(毫秒), null为不限
	private Long minDate;
	// 点击与获得焦点同时到达时只弹出一个选择框
	private DatePickerDialog dialog;

	public DatePickerDialogListener(Activity activity) {
		this.activity = activity;
	}

	public void setMinDate(long minDate) {
		// 选择框的日期是当天零点, 最早日期也取当天零点, 否则选择框不接受最早的那一天
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(minDate);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// For example, 15:30 on some day becomes 00:00 of that same day in the device time zone.
		this.minDate = c.getTimeInMillis();
	}

	@Override
	public void onClick(View v) {
		showDialog((TextView) v);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			showDialog((TextView) v);
		}
	}

	private void showDialog(final TextView field) {
		// A new dialog is built on each opening once the earlier one has closed, so it always
		// starts from the field's latest text.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		// 从输入框当前的日期开始, 不是日期时从今天开始
		Calendar c = Calendar.getInstance();
		try {
			// The text is parsed with Locale.US so digits read the same on any device; empty or
			// non-matching text throws ParseException, and the dialog then opens on today.
			c.setTime(new SimpleDateFormat(getPattern(), Locale.US).parse(field
					.getText().toString()));
		} catch (ParseException e) {
			// 仍为今天
		}
		dialog = createDialog(activity,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is 0-based here, and format is responsible for shifting it.
						field.setText(format(year, monthOfYear, dayOfMonth));
					}
				}, c);
		if (minDate != null) {
			// The minimum is applied to the dialog's DatePicker after creation; when no minimum is
			// set, no lower bound is applied.
			dialog.getDatePicker().setMinDate(minDate);
		}
		dialog.show();
	}

	/**
	 * 输入框中日期的格式
	 */
	protected String getPattern() {
		return "yyyy-MM-dd";
	}

	/**
	 * 选定的日期(month为0-11)转为输入框的文本
	 */
	protected String format(int year, int month, int day) {
		// Month 0 is passed to ComponentUtil as 1, with - as the separator.
		return ComponentUtil.getDateString(year, month + 1, day, "-");
	}

	protected DatePickerDialog createDialog(Activity activity,
			DatePickerDialog.OnDateSetListener listener, Calendar c) {
		// Calendar.MONTH is 0-based, which is the form DatePickerDialog takes.
		return new DatePickerDialog(activity, listener, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DATE));
	}
}
