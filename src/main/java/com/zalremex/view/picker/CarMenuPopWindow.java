/*
 * A drop-down half the screen wide that lists the user's cars, followed by an entry for managing
 * them. showMenu shows the popup, stores the selected car and the callback, drops duplicate car
 * ids, appends the manage row and dims the activity window; the dismiss listener restores opacity.
 * Row icons come from the activity's bitmap cache or its image loader. Loader replies arrive in
 * onMessage and are handed to the UI thread through AvatarLoadTask.
 */
package com.zalremex.view.picker;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalremex.app.baseActivity.MonitoredActivity;
import com.zalremex.app.baseGridFragment.BaseListAdapter;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.util2.DensityUtils;
import com.zalremex.view.listview.MyListView;
import com.zalremex.youhao.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CarMenuPopWindow extends PopupWindow implements PadMessageCallback {

	public final String tag = "com.fasthand.tools.utillsTools.CategoryPopWindow";

	/**
	 * activity, adapter and callback are package-private because the listener and task classes in
	 * this package read them directly.
	 */
	MonitoredActivity activity;
	BaseListAdapter adapter;
	CarMenuCallback callback;
	private CarBean selectedCar;

	public CarMenuPopWindow(MonitoredActivity activity) {
		super(activity.getLayoutInflater().inflate(R.layout.cm20_home_menu,
						null), activity.getScreenWidth() / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		this.activity = activity;

		setupWindow();
		setupList();

		setOnDismissListener(new CarMenuDismissListener(this));
	}

	private void setupWindow() {
		setWidth(activity.getScreenWidth() / 2);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setOutsideTouchable(true);

	}

	public interface CarMenuCallback {
		public void onCarSelected(CarBean carBean);

		public void onManageCars();

		public void onDismissed();
	}

	public void showMenu(View anchor, CarMenuCallback cb, ArrayList<CarBean> car_list, CarBean car_select) {
		showAsDropDown(anchor, 0, 0);
		selectedCar = car_select;
		callback = cb;
		ArrayList<CarBean> items = new ArrayList<CarBean>();
		items.addAll(buildCarList(car_list));

		// When no cars remain after de-duplication, a placeholder car with id "0" is added, so the
		// list never holds only the manage row.
		if (items.size() == 0) {
			CarBean cb2 = new CarBean();
			cb2.carId = "0";
			cb2.brandName = "我的车";
			cb2.carTypeId = "0";
			items.add(cb2);
		}
		// A blank CarBean is always appended last. Both CarMenuItemListener and bindView treat the
		// last position as the manage row, so it must stay last.
		items.add(new CarBean());
		adapter.setItems(items);
		setBackgroundAlpha(0.7f);
	}

	/**
	 * Keeps the first CarBean for each distinct carId, in order of first appearance; car_list and
	 * its carIds must be non-null. For ids A, B, A, C it returns the first A bean, then B, then C.
	 */
	private ArrayList<CarBean> buildCarList(ArrayList<CarBean> car_list) {
		List<String> pList = new ArrayList<String>();

		for (CarBean carBean : car_list) {
			pList.add(carBean.carId);
		}

		List<String> listWithoutDuplicates = new ArrayList<String>();
		Set<String> seenBefore = new HashSet<String>();
		ArrayList<CarBean> car_position = new ArrayList<CarBean>();
		for (String item : pList) {
			if (seenBefore.add(item)) {
				listWithoutDuplicates.add(item);
			}
		}

		for (String orderProductID : listWithoutDuplicates) {
			for (CarBean order : car_list) {
				if (order.carId.equals(orderProductID)) {
					car_position.add(order);
					break;
				}
			}
		}

		return car_position;
	}

	/**
	 * Changes the alpha of the whole activity window, not the popup's: 0.7 dims it while the menu
	 * is open and 1 restores it.
	 */
	public void setBackgroundAlpha(float f) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = f;
		activity.getWindow().setAttributes(lp);
	}

	private MyListView listView() {
		return (MyListView) getContentView().findViewById(R.id.cm20_home_menu_list);
	}

	private void setupList() {
		adapter = new BaseListAdapter(listView(), new CarMenuItemListener(this));
		adapter.setPositionTag(10000);
		listView().setAdapter(adapter);
		listView().setDivider(new ColorDrawable(activity.getResources().getColor(R.color.cm_d2d2d2_color)));
		int divideHeight = DensityUtils.dipToPx(1.0f, activity);
		listView().setDividerHeight(divideHeight);
	}

	class CarItemHolder extends BaseListItemHolder<CarBean> {

		private ImageView iconView;
		private TextView nameView, idView;

		@Override
		public View createView(ViewGroup parent, int position) {
			View view = activity.getLayoutInflater().inflate(
					R.layout.cm20_home_menu_item, parent, false);
			bindViews(view);
			return view;
		}

		private void bindViews(View view) {
			iconView = (ImageView) view.findViewById(R.id.cm20_car_icon);
			nameView = (TextView) view.findViewById(R.id.cm20_car_name);
			idView = (TextView) view.findViewById(R.id.cm20_car_id);
			arrowView = (ImageView) view.findViewById(R.id.cm20_arrow_icon);
		}

		private ImageView arrowView;

		@Override
		public void bindView(final CarBean carBean, final int position,
				View row) {
			// Clearing the tag first means a pending icon load started for this view's earlier row
			// no longer matches, so that bitmap is not shown here.
			iconView.setTag("");
			// The last position is the appended blank CarBean, which is shown as the manage entry
			// with no plate line.
			if (position == adapter.getCount() - 1) {
				iconView.setImageResource(R.drawable.cm20_car_icon);
				nameView.setText(R.string.cm20_home_car_manager);
				idView.setVisibility(View.GONE);
				arrowView.setImageResource(R.drawable.cm20_arrowleft_icon);
				arrowView.setVisibility(View.VISIBLE);
			} else {

				loadCarIcon(carBean.seriesPic, iconView);
				nameView.setText(carBean.brandName);
				idView.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(carBean.carNo)) {
					idView.setText(R.string.cm20_home_no_car_no);
				} else {
					idView.setText(carBean.carNo);
				}
				arrowView.setImageResource(R.drawable.cm20_chensge);
				// The arrow marks the selected car by comparing carId, not by object reference.
				if (selectedCar != null && TextUtils.equals(selectedCar.carId, carBean.carId)) {
					arrowView.setVisibility(View.VISIBLE);
				} else {
					arrowView.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * On a cache hit for the hash of the trimmed URL, sets the bitmap at once. Otherwise it tags
	 * the view with the URL and asks the image loader to fetch it, with this menu as the callback
	 * and the view carried in the message. An empty URL leaves the view unchanged.
	 */
	private void loadCarIcon(String url, ImageView iconView) {
		if (!TextUtils.isEmpty(url)) {
			url = url.trim();
			String key = url;
			int hashcode = key.hashCode();
			Bitmap bitmap = activity.getCachedBitmap(hashcode);
			if (bitmap != null && !bitmap.isRecycled()) {
				iconView.setImageBitmap(bitmap);
			} else {
				PadMessage message = new PadMessage();
				String requestTag = url;
				iconView.setTag(requestTag);
				message.obj = iconView;

				activity.getImageLoader().loadImage(this, message, url);
			}
		}
	}

	@Override
	public void onMessage(PadMessage msg) {
		PadMessage msg_copy = ExpenseSource.getRequestMessage(msg);
		NetResponse response = ExpenseSource.getResponse(msg);
		// Handles only a response with status 3 on a live page. AvatarLoadTask checks the page
		// again on the UI thread before touching any view.
		if (response.status == 3 && !activity.isPageDestroyed()) {
			Bitmap bitmap = (Bitmap) response.result;
			ImageView imageView = (ImageView) msg_copy.obj;
			activity.runOnUiThread(new AvatarLoadTask(this, bitmap, response, imageView));
		}
	}
}
