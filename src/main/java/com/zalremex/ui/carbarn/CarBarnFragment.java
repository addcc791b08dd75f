/*
 * Shows the user's cars as a list, loaded by a network request whose result comes back through
 * CarBarnHandler into applyCarData. applyCarData falls back to cars from the local database when
 * the server list is empty, and adds one placeholder car when there are still none. It then shows
 * a deduplicated copy, and saves the car as the selection when exactly one exists. The listener
 * classes in this package keep a reference to the fragment and read its package-private fields
 * directly. The needRefresh flag is set in onPause and by listeners before they open another
 * screen, and it causes one reload in onResume.
 */
package com.zalremex.ui.carbarn;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.basedata.mycar.CarBeanList;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.DensityUtils;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.util2.StringUtils;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.CarInfo;
import com.zalremex.net.request.UserCarRequest;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 车库页面
 *
 */
public class CarBarnFragment extends LoadingListFragment
{
	private PageViewManager titleBar;//标题栏

	
	/**
	 * AddCarListener passes this code when it starts the car info screen, and onActivityResult
	 * matches it to set addedCarFlag.
	 */
	static final int REQUEST_ADD_CAR = 2000;//请求添加车辆
	private ViewGroup contentContainer2;//内容容器 2
	/**
	 * CarAdapter compares each row's carId with this value to mark the selected row; applyCarData
	 * and onCarSwapped set it.
	 */
	private String selectedCarId;//选择的车辆id

	/**
	 * Converted to pixels at each use; for example, 80dp at density 3.0 is 240px, both for the
	 * scroll distance and for the start of the slide animation.
	 */
	private static final int SLIDE_OFFSET_DP = 80; // 往右滑动80dp显示删除按钮
	private View addCarFooter;//最底部添加车辆视图
	private boolean editMode = false;//是否处于编辑模式
	/**
	 * Read from the "isFinsh" argument; when true the activity finishes after a car is picked or
	 * after an added car leaves exactly one in the list.
	 */
	private boolean finishWhenDone = false;//完成了就关闭
	/**
	 * Set only in onActivityResult; applyCarData reads it to decide whether to finish the
	 * activity.
	 */
	private boolean addedCarFlag = false; // 用于标记已经添加过车的标志

	
	
	/**
	 * Last list given to applyCarData; EditListener and ItemClickListener read its items, and it
	 * is null until the first apply.
	 */
	CarBeanList carData;
	
	
	MyFragmentActivity activity;//托管Fragment的activity
	 


	private UserCarRequest carLoader;//车库请求器
	CarDataManager carManager;
	/**
	 * Receives the fetchCars result message and forwards it to applyCarData.
	 */
	private Handler handler = new CarBarnHandler(this);

	private View.OnClickListener itemClickListener=new ItemClickListener(this);

	LoadingDialog progressDialog;
	
	/**
	 * Starts true, so the first onResume loads the list; onResume clears it after reloading.
	 */
	boolean needRefresh = true;

	/**
	 * The key "isFinsh" must match the one onCreate reads back.
	 */
	public static CarBarnFragment newInstance(boolean isFinsh) {
		CarBarnFragment fragment = new CarBarnFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFinsh", isFinsh);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Recorded by CarAdapter.bindView for the row whose car matches selectedCarId; -1 means no row
	 * has matched yet, and ItemClickListener treats any out-of-range value as no previous
	 * selection.
	 */
	int selectedIndex = -1;//选择的车辆列表项索引号
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The activity is taken first because the dialog, the car request and the database manager
		// below are all built from it.
		activity = getMyActivity();
		progressDialog = LoadingDialog.create(activity);
		this.carLoader = new UserCarRequest(activity);
		carManager = CarDataManager.open(activity);

		Bundle arguments = getArguments();
		if (arguments != null)
		{
			finishWhenDone = arguments.getBoolean("isFinsh");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		titleBar = PageViewManager.create(activity, inflater, container);
		
		
		ViewGroup mainContainer = (ViewGroup) inflater.inflate(R.layout.cm12_my_carbarn, container, false);

		// The base list layout is nested in mainContainer and kept, so that refresh code can
		// change its padding and edit mode can scroll it sideways.
		contentContainer2=(ViewGroup) super.onCreateView(inflater, mainContainer, savedInstanceState);
		mainContainer.addView(contentContainer2);
		

		titleBar.setContentView(mainContainer);

		return titleBar.getRootView();

	}

	@Override
	public void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);

		setupTitleBar();

		//分割线
		getListView().setDivider(new ColorDrawable(activity.getResources()
				.getColor(R.color.cm_e7e7e7_color)));

		int px = DensityUtils.dip2px(1.0F, activity);
		getListView().setDividerHeight(px);
		getListView().setBackgroundResource(R.color.cm_f0f0f0_color);

		addCarFooter = LayoutInflater.from(activity).inflate(
				R.layout.cm12_my_carbarn_bottom_add_car, getListView(), false);
		
		// The outer inflated layout is dropped and only its inner add-car view becomes the footer;
		// toggleEditMode removes and re-adds this same view.
		addCarFooter = addCarFooter.findViewById(R.id.cm12_bottom_add_car);
		addCarFooter.setOnClickListener(new AddCarListener(this));
		getListView().addFooterView(addCarFooter);

		getListView().setSelector(android.R.color.transparent);

		startRefresh();

	}

	private void setupTitleBar() {
		titleBar.setTitle(R.string.cm12_my_car_barn_title);
		titleBar.showBackButton(activity);
		titleBar.setRightTextRes(R.string.cm10_confirm, new CloseListener(this));
		titleBar.setRightTextRes(R.string.cm12_my_car_barn_edit, new EditListener(this));
	}


	@Override
	public void onItemClick(View parent, View view, int position, long id) { }//列表项点击


	@Override
	public void onRefresh() {
		
		// Clearing the right padding while loading is reversed in applyCarData, which restores the
		// space for the delete buttons.
		if (contentContainer2 != null) {
			contentContainer2.setPadding(0, 0, 0, 0);//重置为(0,0)
		}
		// The loading view is shown only when the list is empty, so a reload keeps the existing
		// rows on screen.
		if (!hasData()) {
			showLoading();
		}

		requestCars();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A reload happens when the fragment becomes hidden, not when it becomes visible.
		if (!isVisibleToUser) {
			onRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needRefresh) {
			this.onRefresh();
			needRefresh = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.needRefresh = true;
	}

	/**
	 * Keeps the first occurrence of each car in order, using CarBean equality; for example, [A, B,
	 * A] becomes [A, B].
	 */
	private ArrayList<CarBean> removeDuplicates(ArrayList<CarBean> cars) {
		Set<CarBean> set = new HashSet<CarBean>();
		ArrayList<CarBean> newCars = new ArrayList<CarBean>();
		for (CarBean car : cars) {
			if (set.add(car)) {
				newCars.add(car);
			}
		}
		return newCars;
	}

	/**
	 * 
	 * @param cars
	 *            汽车列表
	 */
	void applyCarData(CarBeanList cars) {
		ArrayList<String> carInfos = UserPrefs.getInstance().getCarInfo();
		// The first saved entry becomes the selected id only when the saved list has more than one
		// element; otherwise the selection is an empty string.
		if(carInfos != null && carInfos.size() > 1)
		{
			selectedCarId = UserPrefs.getInstance().getCarInfo().get(0);
		}
		else
		{
			selectedCarId = "";
		}

		// The refresh is completed before the activity check, so the loading state ends even when
		// the screen is closing.
		completeRefresh();

		if (activity.isActivityGone())
		{
			return;
		}

		releaseListView();
		contentContainer2.setPadding(0, 0, (int) activity.getResources().getDimension(R.dimen.cm12_my_carbarn_item__delete), 0);//恢复删除按钮
		
		// A null list shows the empty view and leaves carData as it was.
		if (cars == null)
		{
			showEmpty();
		}
		else
		{
			// An empty or missing server list is replaced by cars from the local database, and a
			// failed local read (null) by an empty list.
			if ((cars.items == null || cars.items.isEmpty())) {
				cars.items = loadLocalCars();
				if (cars.items == null) {
					cars.items = new ArrayList<CarBean>();
				}
			}

			// With no cars at all, a placeholder with id "0" and type "0" is added so the list
			// always has one row.
			if(cars.items.size() == 0)
			{
				//没有车也要添加一条假数据
				CarBean cb = new CarBean();
				cb.carId = "0";
				cb.carNo = "我的车";
				cb.carTypeId = "0";
				
				cars.items.add(cb);
			}
			carData = cars;

			// Only the displayed copy is deduplicated; carData.items keeps any repeats, and the
			// size check below counts them.
			setItems(removeDuplicates(carData.items));

            // With exactly one car, including the placeholder, that car is saved as the selection.
            // The activity finishes only if finishWhenDone is set and a car was added through
            // REQUEST_ADD_CAR.
            if (carData.items.size() == 1)
            {
                saveCarSelection(carData.items.get(0));

                if (finishWhenDone && addedCarFlag)
                {
                    activity.finish();
                }
            }
		}
	}

	/**
	 * Converts every database car to a CarBean. When no car id is saved, the first database car is
	 * written to UserPrefs with seatCount 1, its model as the id, and a tank capacity of "60" if
	 * it had none. Any exception, such as a capacity that is not numeric for Long.parseLong, is
	 * printed and gives null.
	 */
	private ArrayList<CarBean> loadLocalCars() {
		try {

			CarDataManager manager = new CarDataManager(MyApplication.getInstance());
			List<CarInfo> allCars = manager.getAllCars();
			ArrayList<CarBean> result = new ArrayList<CarBean>();
			ArrayList<String> carInfos = UserPrefs.getInstance().getCarInfo();
			String carId = (carInfos != null && carInfos.size() > 0) ? carInfos.get(0) : null;

			for (CarInfo ci : allCars) {
				// This is true only until the first car's model fills carId, so only one car is
				// saved.
				boolean isFirst = StringUtils.isEmpty(carId);
				if (isFirst) {
					ci.seatCount = 1;
					carId = ci.getModel();
					if (StringUtils.isEmpty(ci.getFuelTankCapacity())) {
						ci.setFuelTankCapacity("60");
					}

					UserPrefs.getInstance().saveCarInfo(
							carId,
							ci.getFuelType(),//燃油类别
							ci.getOwnerPhone(),
							ci.getSeriesPic(),//系列图片
							Long.parseLong(ci.getFuelTankCapacity()),
							ci.getPurchaseDate()//购车日期
							);

				}
				CarBean item = manager.toCarBean(ci);
				result.add(item);
			}

			return result;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	private void requestCars() {

		RequestHandle car = carLoader.fetchCars(handler, null, false);

		// When fetchCars starts no request, the current data is applied at once. An empty list is
		// created if needed, which makes applyCarData read the local cars.
		if (car == null) {
			if (carData == null) {
				carData = new CarBeanList();
			}
			applyCarData(carData);
		}
	}

	@Override
	public boolean canLoadMore() {
		// The car list has one page only.
		return false;
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		return new CarAdapter();
	}

	/**
	 * @param previousOne
	 *            原先的车
	 * @param newOne
	 *            选中的车
	 */
	void onCarSwapped(CarBean previousOne, CarBean newOne) {
		// ItemClickListener passes a blank CarBean as the previous car when there is no valid
		// selection, so this null check does not block the swap.
		if (previousOne == null || newOne == null) return;

		saveCarSelection(newOne);

		selectedCarId = newOne.carId;

		removeItem(newOne);
		removeItem(previousOne);

		if (finishWhenDone) {
			activity.finish();
		}

	}

	/**
	 * 将选中的车信息保存到UserPrefs中
	 * @param newOne
	 *            需要保存的车信息
	 */
	private void saveCarSelection(CarBean newOne) {
		// Saves the fields by position: id, series name, plate number, series picture, tank
		// capacity, car type id.
		UserPrefs.getInstance().saveCarInfo(newOne.carId,
				newOne.seriesName,
				newOne.carNo,
				newOne.seriesPic,
				newOne.tankage,
				newOne.carTypeId
		);// 存下选择了哪辆车

	}

	/**
	 * Row holder: bindViews caches the child views and gives them all the shared
	 * itemClickListener. bindView tags them so the listener can find the row's car.
	 */
	private class CarAdapter extends BaseListItemHolder<CarBean> {
		private View carArea;
		private View deleteButton;
		private View selectButton;
		private View selectVisibleView;
		private View selectedMark;
		private ImageView carImage;
		private TextView nameText;
		private TextView detailText;

		@Override
		public View createView(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(activity).inflate(R.layout.cm12_my_carbarn_item, parent, false);
			bindViews(v);
			return v;
		}

		@Override
		public void bindView(CarBean b, int position, View bindView) {
			// The car area and select button carry the row position, which ItemClickListener
			// passes to getItemAt; the delete button carries the CarBean itself so its carId is at
			// hand.
			carArea.setTag(position);
			
			deleteButton.setTag(b);
			selectButton.setTag(position);

			// The matching row records its position as selectedIndex and gets the green background
			// and the check mark.
			if (TextUtils.equals(selectedCarId, b.carId)) {
				CarBarnFragment.this.selectedIndex = position;
				selectButton.setBackgroundResource(R.drawable.cm10_angle_circle_77c58a);
				selectedMark.setVisibility(View.VISIBLE);
			} else {
				selectButton.setBackgroundResource(R.drawable.cm10_angle_circle_withe_stroke_d2d2d2);
				selectedMark.setVisibility(View.GONE);
			}

			detailText.setText(b.carTypeName);
			
			// The hint text is shown when the car has no plate number or isNew is "1".
			if ((TextUtils.isEmpty(b.carNo) || "1".equals(b.isNew))) {
				nameText.setText(getResources().getString(R.string.cm10_my_car_barn_carnum_hint));
			} else {
				nameText.setText(b.carNo);
			}
		}

		private void bindViews(View v) {
			carArea = v.findViewById(R.id.cm12_my_car_barn_car);
			deleteButton = v.findViewById(R.id.cm12_my_carbarn_item_delete);
			selectButton = v.findViewById(R.id.cm12_my_carbarn_item_select);
			selectVisibleView = v.findViewById(R.id.cm12_my_carbarn_item_select_visible);
			selectedMark = v.findViewById(R.id.cm12_my_carbarn_item_select_ok);
			carImage = (ImageView) v.findViewById(R.id.cm12_my_carbarn_carimg);
			nameText = (TextView) v.findViewById(R.id.cm12_my_carbarn_num);
			detailText = (TextView) v.findViewById(R.id.cm12_my_carbarn_type);

	        carArea.setOnClickListener(itemClickListener);
	        deleteButton.setOnClickListener(itemClickListener);
	        selectButton.setOnClickListener(itemClickListener);

				setImageView(carImage);
				selectVisibleView.setVisibility(View.VISIBLE);
				selectButton.setVisibility(View.VISIBLE);
		}

		@Override
		public int getDefaultImageRes(int position) {
			return R.drawable.cm12_icon_car_brand;
		}
	}

	/**
	 * 切换编辑模式
	 */
	final void toggleEditMode()
	{
		// Leaving edit mode scrolls back, re-adds the add-car footer and shows the edit label
		// again. Entering it reveals the delete buttons, removes the footer and shows the cancel
		// label.
		if (editMode) {
			hideDeleteButton();
			editMode = false;

			getListView().addFooterView(addCarFooter);
			titleBar.setRightText(activity.getResources().getString(R.string.cm12_my_car_barn_edit));
		} else {
			revealDeleteButton();
			editMode = true;
			
			getListView().removeFooterView(addCarFooter);
			titleBar.setRightText(activity.getResources().getString(R.string.cm12_my_car_barn_quxiao));
		}
	}

	private void revealDeleteButton() {
		// Both views exist only after onCreateView and onViewCreated, so before that the call does
		// nothing.
		if (contentContainer2 != null && addCarFooter != null) {
			contentContainer2.scrollTo(
					DensityUtils.dip2px(SLIDE_OFFSET_DP, activity), 0);
			// The 50 ms animation starts at the scrolled offset and ends at 0; fillAfter is false,
			// so only the scrollTo position remains.
			TranslateAnimation a = new TranslateAnimation(DensityUtils.dip2px(SLIDE_OFFSET_DP, activity), 0,	0,	0);
			a.setInterpolator(new DecelerateInterpolator());
			a.setFillAfter(false);
			a.setDuration(50);
			contentContainer2.setAnimation(a);

		}
	}
	
	private void hideDeleteButton()
	{
		if (contentContainer2 != null && addCarFooter != null)
		{
			contentContainer2.scrollTo(
					0, 0);

			// Mirrors revealDeleteButton, starting at the negative offset while the scroll returns
			// to 0.
			TranslateAnimation a = new TranslateAnimation(-DensityUtils.dip2px(SLIDE_OFFSET_DP, activity),//fromXValue
					0,//toXValue 
					0,//fromYValue
					0);//toYValue

			a.setInterpolator(new DecelerateInterpolator());
			a.setFillAfter(false);
			a.setDuration(50);
			contentContainer2.setAnimation(a);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Any non-null result for REQUEST_ADD_CAR sets the flag; resultCode is not checked.
		if (data != null)
		{
			switch (requestCode)
			{
				case REQUEST_ADD_CAR:
					addedCarFlag = true;
					break;
			}
		}

	}

}
