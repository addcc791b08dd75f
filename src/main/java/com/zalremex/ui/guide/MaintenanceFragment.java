/*
 * Shows a grouped list of either insurance or maintenance items, with top-level rows as headings
 * and child rows that can be checked. The fragment sends a category request in onRefresh, and
 * MaintenanceHandler passes the result, or a cached fallback, to showCategoryData.
 * showCategoryData marks items already chosen. Taps on child rows add items to selectedList or
 * remove them, and MaintenanceConfirmListener returns that list when the confirm button is
 * pressed. For app id 30101, onCreate first writes a built-in JSON list into the cache under the
 * key the handler reads on failure.
 */
package com.zalremex.ui.guide;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.categorydata.Maintenance;
import com.zalremex.basedata.categorydata.MaintenanceList;
import com.zalremex.net.request.CarFeeApi;
import com.zalremex.net.url.CarFeeUrls;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.util2.StringUtils;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class MaintenanceFragment extends LoadingListFragment {

	/**
	 * Created with the instance, so it exists before onActivityCreated triggers the first
	 * onRefresh.
	 */
	private Handler handler = new MaintenanceHandler(this);
	private CarFeeApi request;
	private PageViewManager titleBar;
	private MaintenanceList categoryData;
	/**
	 * Picks the mode: insurance or maintenance title, request call, cache key and parse flag in
	 * MaintenanceHandler.
	 */
	boolean isInsurance;

	/**
	 * Chosen child items, shared with MaintenanceConfirmListener, which returns it. It stays null
	 * until an argument supplies it or the first toggle creates it.
	 */
	ArrayList<Maintenance> selectedList;

	/**
	 * onCreate reads the arguments "isInsurance" and "list".
	 */
	public static MaintenanceFragment newInstance(Bundle bundle) {
		MaintenanceFragment fragment = new MaintenanceFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = new CarFeeApi(activity);

		Bundle bundle = getArguments();
		if (bundle != null) {
			isInsurance = bundle.getBoolean("isInsurance");
			selectedList = bundle.getParcelableArrayList("list");
			// Integer.parseInt throws NumberFormatException if the app id is not numeric.
			int autoId = Integer.parseInt(StringUtils.getAppId());
			// For other app ids nothing is written, so a failed load falls back only to whatever
			// the cache already holds under that key.
			if (autoId == 30101) {
				// Built-in list, cached under the request URL's key as the fallback when loading fails
				if(isInsurance) {
					String result = "{\"insuranceList\":[{\"id\":\"1\",\"name\":\"强制险\",\"parent_id\":\"0\"},{\"id\":\"2\",\"name\":\"4大主险\",\"parent_id\":\"0\"},{\"id\":\"3\",\"name\":\"常用附加险\",\"parent_id\":\"0\"},{\"id\":\"4\",\"name\":\"其他附加险\",\"parent_id\":\"0\"},{\"id\":\"5\",\"name\":\"交强险\",\"parent_id\":\"1\"},{\"id\":\"6\",\"name\":\"第三者责任险\",\"parent_id\":\"2\"},{\"id\":\"7\",\"name\":\"车辆损失险\",\"parent_id\":\"2\"},{\"id\":\"8\",\"name\":\"车上人员责任险1（司机）\",\"parent_id\":\"2\"},{\"id\":\"9\",\"name\":\"车上人员责任险2（乘客）\",\"parent_id\":\"2\"},{\"id\":\"10\",\"name\":\"全车盗抢险\",\"parent_id\":\"2\"},{\"id\":\"11\",\"name\":\"玻璃单独破碎险\",\"parent_id\":\"3\"},{\"id\":\"12\",\"name\":\"车身划痕损失险\",\"parent_id\":\"3\"},{\"id\":\"13\",\"name\":\"涉水行驶损失险\",\"parent_id\":\"3\"},{\"id\":\"14\",\"name\":\"不计免赔特约险\",\"parent_id\":\"3\"},{\"id\":\"15\",\"name\":\"自燃损失险\",\"parent_id\":\"3\"},{\"id\":\"16\",\"name\":\"指定专修厂特约险\",\"parent_id\":\"3\"},{\"id\":\"17\",\"name\":\"倒车镜、车灯单独损坏险\",\"parent_id\":\"3\"},{\"id\":\"18\",\"name\":\"新增加设备损失险\",\"parent_id\":\"4\"},{\"id\":\"19\",\"name\":\"车辆停驶损失险\",\"parent_id\":\"4\"},{\"id\":\"20\",\"name\":\"租车人失踪险\",\"parent_id\":\"4\"},{\"id\":\"21\",\"name\":\"车上货物责任险\",\"parent_id\":\"4\"},{\"id\":\"22\",\"name\":\"车辆意外事故污染责任险\",\"parent_id\":\"4\"},{\"id\":\"23\",\"name\":\"交通事故精神损害赔偿责任险\",\"parent_id\":\"4\"},{\"id\":\"24\",\"name\":\"车辆出境责任险\",\"parent_id\":\"4\"},{\"id\":\"25\",\"name\":\"随车行李物品损失险\",\"parent_id\":\"4\"},{\"id\":\"26\",\"name\":\"车轮单独损坏保险\",\"parent_id\":\"4\"},{\"id\":\"27\",\"name\":\"高尔夫球具盗窃险\",\"parent_id\":\"4\"}]}";
					// The key is the decimal string of the URL's hashCode, and it must match the
					// key MaintenanceHandler builds to load it.
					activity.getApp().getCache().save(result,"" + CarFeeUrls.getInsuranceListUrl().hashCode());
				}
				else {
					String result = "{\"maintenanceList\":[{\"id\":\"1\",\"name\":\"常规保养项目\",\"parent_id\":\"0\"},{\"id\":\"2\",\"name\":\"易忽略保养项目\",\"parent_id\":\"0\"},{\"id\":\"3\",\"name\":\"易被忽悠保养项目\",\"parent_id\":\"0\"},{\"id\":\"5\",\"name\":\"机油\",\"parent_id\":\"1\"},{\"id\":\"6\",\"name\":\"机滤\",\"parent_id\":\"1\"},{\"id\":\"7\",\"name\":\"空气滤清器\",\"parent_id\":\"1\"},{\"id\":\"8\",\"name\":\"空调滤清器\",\"parent_id\":\"1\"},{\"id\":\"9\",\"name\":\"燃油滤\",\"parent_id\":\"1\"},{\"id\":\"10\",\"name\":\"防冻液\",\"parent_id\":\"1\"},{\"id\":\"11\",\"name\":\"火花塞\",\"parent_id\":\"1\"},{\"id\":\"12\",\"name\":\"正时皮带\",\"parent_id\":\"2\"},{\"id\":\"13\",\"name\":\"变速箱油\",\"parent_id\":\"2\"},{\"id\":\"14\",\"name\":\"变速箱油滤清器\",\"parent_id\":\"2\"},{\"id\":\"15\",\"name\":\"前刹车片\",\"parent_id\":\"2\"},{\"id\":\"16\",\"name\":\"后刹车片\",\"parent_id\":\"2\"},{\"id\":\"17\",\"name\":\"前刹车盘\",\"parent_id\":\"2\"},{\"id\":\"18\",\"name\":\"后刹车盘\",\"parent_id\":\"2\"},{\"id\":\"19\",\"name\":\"制动液\",\"parent_id\":\"2\"},{\"id\":\"20\",\"name\":\"差速器油\",\"parent_id\":\"2\"},{\"id\":\"21\",\"name\":\"助力转向液\",\"parent_id\":\"2\"},{\"id\":\"22\",\"name\":\"分动器油\",\"parent_id\":\"2\"},{\"id\":\"23\",\"name\":\"机油放油螺丝\",\"parent_id\":\"2\"},{\"id\":\"24\",\"name\":\"变速箱油放油螺丝\",\"parent_id\":\"2\"},{\"id\":\"25\",\"name\":\"四轮换位\",\"parent_id\":\"3\"},{\"id\":\"26\",\"name\":\"节气门清洗\",\"parent_id\":\"3\"},{\"id\":\"27\",\"name\":\"润滑系统清洗\",\"parent_id\":\"3\"},{\"id\":\"28\",\"name\":\"喷油嘴清洗\",\"parent_id\":\"3\"},{\"id\":\"29\",\"name\":\"燃油系统清洗\",\"parent_id\":\"3\"},{\"id\":\"30\",\"name\":\"空调系统清洗\",\"parent_id\":\"3\"}]}";
					activity.getApp().getCache().save(result,"" + CarFeeUrls.getMaintenancesUrl().hashCode());
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		titleBar = PageViewManager.create(activity, inflater, container);
		// The list is inflated into the title bar's content group, and the title bar's root
		// becomes the fragment's view.
		View rootView = super.onCreateView(inflater, titleBar.getContentGroup(), savedInstanceState);
		titleBar.setContentView(rootView);
		return titleBar.getRootView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleBar.showBackButton(activity);
		titleBar.setTitle(isInsurance ? R.string.cm10_insurance_item_title : R.string.cm10_maintenance_item_title);
		titleBar.setRightTextRes(R.string.cm10_confirm, new MaintenanceConfirmListener(this));

		enableRefresh();
		getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cm_cccccc_color)));
		// A height of 0 means no divider is drawn, even though a drawable is set.
		getListView().setDividerHeight(0);
		// The first load runs here, after the title bar and list view exist.
		onRefresh();
	}

	/**
	 * Called by MaintenanceHandler both for a successful response and for the parsed cache
	 * fallback.
	 */
	void showCategoryData(MaintenanceList category) {
		releaseListView();
		completeRefresh();

		if (category != null && category.items != null) {
			categoryData = null;
			categoryData = category;

			// Each loaded item equal to a selected one (per Maintenance.equals) replaces the old
			// instance at the end of selectedList and is marked checked. For example, with
			// selectedList [A, B] and a loaded B, the list becomes [A, B(loaded)]. This lets later
			// indexOf and remove calls act on the displayed objects.
			if (selectedList != null) {
				for (Maintenance item : categoryData.items) {
					int indexOf = selectedList.indexOf(item);
					if (indexOf > -1) {
						selectedList.remove(indexOf);
						selectedList.add(item);
						item.expanded = true;
					}
				}
			}

			setItems(categoryData.items);
		} else {
			// Reached when the result is null or has no items.
			showEmpty();
		}
	}

	@Override
	public void onItemClick(View view, View v, int position, long id) {
		Maintenance child = (Maintenance) getItemAt(position);
		// Heading rows cannot be toggled, and a null row is ignored.
		if (child != null && !child.topLevel) {
			toggleMaintenance(child);
		}
	}
	
	/**
	 * expanded works as the checked flag here. It is set from whether the item is already in
	 * selectedList, and the list is then updated to match.
	 */
	private void toggleMaintenance(Maintenance maintenance) {
		if (selectedList == null) {
			selectedList = new ArrayList<Maintenance>();
		}

		int indexOf = selectedList.indexOf(maintenance);
		// For example, if the item is not in the list, indexOf is -1, expanded becomes true and
		// the item is appended. On the next tap indexOf finds it, so expanded becomes false and
		// the item is removed at that index.
		maintenance.expanded = indexOf < 0;
		removeItem(maintenance);
		if (!maintenance.expanded) {
			selectedList.remove(indexOf);
		} else {
			selectedList.add(maintenance);
		}
	}

	@Override
	public void onRefresh() {
		// The container is cleared only when nothing is loaded yet, so a pull-to-refresh keeps the
		// current rows visible.
		if (!hasData()) {
			clearContainer();
		}

		if (isInsurance) {
			request.getCategoryDataV2("", handler, null);
		} else {
			request.getCategoryData("", handler, null);
		}
	}

	@Override
	public boolean canLoadMore() {
		// The whole list arrives in one response, so there is no paging.
		return false;
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		return new MaintenanceAdapter();
	}

	/**
	 * One row layout serves both row kinds. bindView shows either the heading tab or the checkable
	 * group section.
	 */
	private class MaintenanceAdapter extends BaseListItemHolder<Maintenance> {
		private View groupView;
		private TextView nameView;
		private View checkView;
		private TextView tabView;
		private View lineView;

		@Override
		public void bindView(Maintenance data, int position, View view) {
			// Both sections are hidden first so each bind shows exactly one of them, whatever the
			// view showed before.
			groupView.setVisibility(View.GONE);
			tabView.setVisibility(View.GONE);

			if (data.topLevel) {
				view.setOnClickListener(null);
				tabView.setText(data.name);
				tabView.setVisibility(View.VISIBLE);
			} else {
				groupView.setVisibility(View.VISIBLE);
				nameView.setText(data.name);
				// The check mark mirrors the expanded flag set by toggleMaintenance or
				// showCategoryData.
				checkView.setVisibility(data.expanded ? View.VISIBLE : View.GONE);
			}

			// The line view is shown only for items whose hasChildren flag is set.
			lineView.setVisibility(data.hasChildren ? View.VISIBLE : View.GONE);
		}

		@Override
		public View createView(ViewGroup container, int viewType) {
			View view = LayoutInflater.from(MaintenanceFragment.this.activity).inflate(R.layout.cm10_insurance_maintenance_item, container, false);
			findViews(view);
			return view;
		}

		private void findViews(View view) {
			groupView = view.findViewById(R.id.cm10_insurance_maintenance_group);
			nameView = (TextView) view.findViewById(R.id.cm10_insurance_maintenance_name);
			checkView = view.findViewById(R.id.cm10_insurance_maintenance_check);
			tabView = (TextView) view.findViewById(R.id.cm10_insurance_maintenance_tab);
			lineView = view.findViewById(R.id.cm10_insurance_maintenance_line);
		}
	}
}
