/*
 * A bottom popup with year, month and day wheels for choosing a birth date. The initial date comes
 * from a "year-month-day" string, or from today when it is empty. Any wheel change calls
 * updateDays through BirthdayWheelListener, which resizes the day wheel to the chosen month and
 * stores the selection in yearIndex, monthIndex, dayIndex and birthday. The complete button passes
 * that selection to the listener, and both buttons dismiss the popup.
 */
package com.zalremex.view.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalremex.app.baseActivity.MyBaseActivity;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.view.wheel.NumberRangeAdapter;
import com.zalremex.view.wheel.WheelView;
import com.zalremex.youhao.R;

import java.util.Calendar;

// 出生日期三个滚轴的PopupWindow
public class BirthdayPickerPopup extends PopupWindow implements View.OnClickListener{

	private DateSelectListener listener;
	private MyBaseActivity activity;

	private View contentView;
	private ViewFlipper viewFlipper;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	
	private View completeButton;
	private View cancelButton;
	/**
	 * Wheel indexes used when the date string holds no '-'. Once updateDays has run, these three
	 * fields hold the calendar year, the 1-based month and the 1-based day instead.
	 */
	private int yearIndex = 80;
	private int monthIndex = 5;
	private int dayIndex = 14;
	
	public final String className = "com.cn.tools.popwindow.SelectBirthday" ;
	private String birthday;
	private String[] unitLabels;
	private NumberWheelAdapter yearAdapter;
	private NumberWheelAdapter monthAdapter;
	private NumberWheelAdapter dayAdapter;
	/**
	 * Month item the day adapter was last built for; a change forces the day adapter to be
	 * rebuilt.
	 */
	private int previousMonthIndex = -1;

	// 选择日期回调接口
	public interface DateSelectListener {
		public void onDateSelected(int year, int month, int day);
	}

	// 创建并在底部显示日期选择弹窗
	public static void show(MyBaseActivity activity, DateSelectListener datePickerListener, String birthday) {
		// Only way to create the popup, since the constructor is private; the listener is set here
		// after construction.
		BirthdayPickerPopup datePickerPopup = new BirthdayPickerPopup(activity, birthday);
		datePickerPopup.listener = datePickerListener;
		ActivityUtil.hideSoftInput(activity);
		datePickerPopup.showAtLocation(activity.getRootLayout(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		viewFlipper.startFlipping();
	}

	private BirthdayPickerPopup(MyBaseActivity activity,String date) {
		super(activity);
		
		this.activity = activity;
		contentView = activity.getLayoutInflater().inflate(R.layout.cm_choose_date, null);
		viewFlipper = new ViewFlipper(activity);
		viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		yearWheel = (WheelView) contentView.findViewById(R.id.year);
		monthWheel = (WheelView) contentView.findViewById(R.id.month);
		dayWheel = (WheelView) contentView.findViewById(R.id.day);
		completeButton = contentView.findViewById(R.id.cm_wheel_complete); // 确定按钮
		cancelButton = contentView.findViewById(R.id.cm_wheel_cancel); // 关闭按钮
		
		completeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		yearWheel.setCyclic(false);
		BirthdayWheelListener wheelListener = new BirthdayWheelListener(this);
		
		// 初始化今天相关的信息
		Calendar today = Calendar.getInstance(); // 获取当前日期
		int currentYear = today.get(Calendar.YEAR);
		if (TextUtils.isEmpty(date)) {
			birthday =  today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
		}else {
			birthday = date;
		}
		if (birthday != null && birthday.contains("-")) {
			// Expects three numeric parts. A shorter or non-numeric string throws from the
			// indexing or parseInt.
			String[] strings = birthday.split("-");
			int year = Integer.parseInt(strings[0]);
			int month = Integer.parseInt(strings[1]);
			int day = Integer.parseInt(strings[2]);
			// The year wheel runs from 100 years back up to the current year, so a year 30 years
			// back gives index 70; a year more than 100 years back gives a negative index.
			yearIndex = 100 - (currentYear - year);
			monthIndex = month - 1;
			dayIndex = day - 1;
		}

		unitLabels = activity.getResources().getStringArray(R.array.date); // 年、月、日的文本

		// 初始化月
		monthAdapter = new NumberWheelAdapter(activity, 1, 12, 5);
		monthAdapter.setLabel(unitLabels[1]);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(monthIndex);
		// Matches the month now shown, so updateDays rebuilds the day adapter only if the day
		// count differs.
		previousMonthIndex = monthIndex;
		monthWheel.addChangingListener(wheelListener); // 月变化触发事件

		// 初始化年
		yearAdapter = new NumberWheelAdapter(activity, currentYear - 100, currentYear, 80);
		yearAdapter.setLabel(unitLabels[0]);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(yearIndex);
		yearWheel.addChangingListener(wheelListener); // 年变化触发事件

		// 初始化日
		today.set(Calendar.DAY_OF_MONTH, 1);
		today.set(Calendar.YEAR, today.get(Calendar.YEAR) + yearWheel.getCurrentItem());
		today.set(Calendar.MONTH, monthWheel.getCurrentItem());
		int dayCount = today.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new NumberWheelAdapter(activity, 1, dayCount, today.get(Calendar.DAY_OF_MONTH) - 1);
		dayAdapter.setLabel(unitLabels[2]);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(dayIndex);
		// Recomputes the day count from the real year and month and converts the index fields into
		// calendar values.
		updateDays(yearWheel, monthWheel, dayWheel); // 通过更新日，修正正确的选择值
		dayWheel.addChangingListener(wheelListener); // 日变化触发事件

		viewFlipper.addView(contentView);
		viewFlipper.setFlipInterval(3000 * 2000);
		this.setContentView(viewFlipper);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x0));
		this.setAnimationStyle(R.style.PopupAnimation);
		this.update();
	}
	
	// 根据年、月重新获取日，重新更新日的滚轴
	void updateDays(WheelView year, WheelView month, WheelView day) {
		// Day 1 is set first so that changing year or month cannot roll the calendar into the next
		// month.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Wheel item 0 is 100 years before the current year, matching the year adapter; for
		// example, item 70 is 30 years back.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 100 + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// 月份或最大天数变化时，按新的最大天数重建日的适配器
		if(previousMonthIndex != month.getCurrentItem() || dayAdapter.getItemsCount() != maxDays) {
			previousMonthIndex = month.getCurrentItem();
			dayAdapter = new NumberWheelAdapter(activity, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
			dayAdapter.setLabel(unitLabels[2]);
			day.setViewAdapter(dayAdapter);
		}

		// Clamps the day to the new month's length. If the wheel reads item 30 (day 31) and the
		// month has 28 days, min(28, 31) = 28 and item 27 is selected.
		int correctDay = Math.min(maxDays, day.getCurrentItem() + 1 );

		day.setCurrentItem(correctDay - 1, true);
		yearIndex = calendar.get(Calendar.YEAR);
		monthIndex = month.getCurrentItem() + 1;
		dayIndex = day.getCurrentItem() + 1;
		// Built from calendar values, so the month and day are 1-based here.
		birthday = yearIndex + "-" + monthIndex + "-" + dayIndex;
	}

	// 数据适配器
	private class NumberWheelAdapter extends NumberRangeAdapter {

		/**
		 * Index most recently rendered through getItemText.
		 */
		int currentIndex;
		int defaultIndex;

		public NumberWheelAdapter(Context context, int minValue, int maxValue, int defaultItem) {
			super(context, minValue, maxValue);
			this.defaultIndex = defaultItem;
			setTextSize(24);
		}

		@Override
		protected void configureText(TextView view) {
			super.configureText(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index) {
			this.currentIndex = index;
			return super.getItemText(index);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == completeButton) {
			// Receives the calendar year, 1-based month and 1-based day computed by updateDays.
			// Any other clicked view only dismisses the popup.
			listener.onDateSelected(yearIndex, monthIndex, dayIndex);
		}
		dismiss();
	}

}
