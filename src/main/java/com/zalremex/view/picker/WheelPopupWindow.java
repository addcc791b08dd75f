/*
 * A bottom popup with one non-cyclic wheel for picking a single item from a list or an array.
 * setItems installs the data, the selection and the callback. WheelValueListener writes every
 * wheel change into selectedIndex, which WheelButtonListener reads on confirm. show re-applies
 * selectedIndex, so setItems must come first.
 */
package com.zalremex.view.picker;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalremex.app.baseActivity.MyBaseActivity;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.view.wheel.WheelAdapter;
import com.zalremex.view.wheel.WheelView;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class WheelPopupWindow<T> extends PopupWindow {

	private WheelView wheel;
	int selectedIndex;
	ArrayList<T> items; // 列表形式的数据，调用选择回调接口时会用到
	/**
	 * When non-null, itemArray wins over items in WheelButtonListener. setItems(ArrayList)
	 * clears it.
	 */
	T[] itemArray;
	WheelItemSelectListener<T> listener; // 选择的回调接口
	private MyBaseActivity activity;
	public final String className = "com.module.module.jiajiaoShaixuan.WhellManager" ;

	public interface WheelItemSelectListener<T> { 
		public void onItemSelected(int position, T item);
	}

	public void show() {
		ActivityUtil.hideSoftInput(activity);
		// selectedIndex follows every wheel change, so after a cancel the popup reopens on the
		// item last scrolled to, not the one passed to setItems.
		wheel.setCurrentItem(selectedIndex);
		this.showAtLocation(activity.getRootLayout(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 直接在构造方法里面设置contentView的布局
	public WheelPopupWindow(MyBaseActivity a) {
		super(a.getLayoutInflater().inflate(R.layout.cm_choose_select_item, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = a;
		init();
	}

	public void setItems(ArrayList<T> items, int selectedIndex, WheelItemSelectListener<T> listener) {
		this.listener = listener;
		this.items = items;
		this.itemArray = null;
		this.selectedIndex = selectedIndex;
		wheel.setViewAdapter(new WheelAdapter<T>(activity, items));
		wheel.setCurrentItem(selectedIndex);
	}

	// 数组数据的重载方法
	public void setItems(T[] items, int currentIndex, WheelItemSelectListener<T> listener) { 
		// Leaves the items list untouched.
		this.listener = listener;
		this.itemArray = items;
		this.selectedIndex = currentIndex;
		wheel.setViewAdapter(new WheelAdapter<T>(activity, items));
		wheel.setCurrentItem(currentIndex);
	}

	private void init() {
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation); // 设置动画效果
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));  //半透明背景
		this.setOutsideTouchable(true); // 点击外部区域可关闭
		initViews(this.getContentView());
	}

	private void initViews(View view) {
		View cancel = view.findViewById(R.id.cm_wheel_cancel);
		View correct = view.findViewById(R.id.cm_wheel_complete);
		// A single listener serves both buttons and uses the confirm view to tell them apart.
		WheelButtonListener clickListener = new WheelButtonListener(this, correct);
		cancel.setOnClickListener(clickListener);
		correct.setOnClickListener(clickListener);

		wheel = (WheelView) view.findViewById(R.id.item);
		wheel.setCyclic(false); // 两端不相接
		wheel.setVisibleItems(7); // 可见区域设置为7格
		WheelValueListener change = new WheelValueListener(this);
		wheel.addChangingListener(change);
	}
}
