/*
 * Shows a single-choice list of fuel types. onRefresh sends the request, and OilHandler passes the
 * result, or a cached fallback, to showOilData. showOilData restores or defaults the selection.
 * Row taps move the single selected flag through selectOil, and OilConfirmListener returns
 * selectedItem. For app id 30101, onCreate first caches a built-in list under the key OilHandler
 * reads on failure.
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
import com.zalremex.basedata.carfee.OilNameItem;
import com.zalremex.basedata.carfee.OilNamePage;
import com.zalremex.net.request.CarFeeApi;
import com.zalremex.net.url.CarFeeUrls;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.util2.StringUtils;
import com.zalremex.youhao.R;

public class OilFragment extends LoadingListFragment {
	private Handler handler = new OilHandler(this);
	private CarFeeApi request;

	/**
	 * The single chosen item, read from the "chooseItem" argument and defaulted to the first
	 * loaded item when none is given.
	 */
	OilNameItem selectedItem;

	private PageViewManager titleBar;
	private OilNamePage data;

	public static OilFragment newInstance(Bundle bundle) {
		OilFragment fragment = new OilFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = new CarFeeApi(activity);

		Bundle bundle = getArguments();
		if (bundle != null) {
			selectedItem = (OilNameItem) bundle.getParcelable("chooseItem");
			int autoId = Integer.parseInt(StringUtils.getAppId());
			if (autoId == 30101) {
				// Built-in list, cached under the request URL's key as the fallback when loading fails
				String result = "{\"oilList\":[{\"id\":\"1\",\"name\":\"90#无铅汽油\"},{\"id\":\"2\",\"name\":\"92#无铅汽油\"},{\"id\":\"3\",\"name\":\"93#无铅汽油\"},{\"id\":\"4\",\"name\":\"95#无铅汽油\"},{\"id\":\"5\",\"name\":\"97#无铅汽油\"},{\"id\":\"6\",\"name\":\"98#无铅汽油\"},{\"id\":\"7\",\"name\":\"93#乙醇汽油\"},{\"id\":\"8\",\"name\":\"95#乙醇汽油\"},{\"id\":\"9\",\"name\":\"97#乙醇汽油\"},{\"id\":\"10\",\"name\":\"天然气\"},{\"id\":\"11\",\"name\":\"0#柴油\"},{\"id\":\"12\",\"name\":\"-10#柴油\"},{\"id\":\"13\",\"name\":\"-20#柴油\"},{\"id\":\"14\",\"name\":\"-35#柴油\"}]}";
				// The key must match the one OilHandler builds from the same URL.
				activity.getApp().getCache().save(result,"" + CarFeeUrls.getOilListUrl().hashCode());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		titleBar = PageViewManager.create(activity, inflater, container);
		View rootView = super.onCreateView(inflater, titleBar.getContentGroup(), savedInstanceState);
		titleBar.setContentView(rootView);
		return titleBar.getRootView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleBar.showBackButton(activity);
		titleBar.setTitle(R.string.cm10_oil_title);
		titleBar.setRightTextRes(R.string.cm10_confirm, new OilConfirmListener(this));

		enableRefresh();
		getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cm_cccccc_color)));
		getListView().setDividerHeight(0);
		// The first load runs here, after the title bar and list view exist.
		onRefresh();
	}

	void showOilData(OilNamePage page) {
		releaseListView();
		completeRefresh();

		if (page != null && page.items != null) {
			data = null;
			data = page;
			// When a loaded item equals the passed-in one, the loaded instance replaces it so the
			// selected flag lands on a displayed row. If none matches, the flag is set on the old
			// instance, which is not in the list.
			if (selectedItem != null) {
				for (OilNameItem item : data.items) {
					if (selectedItem.equals(item)) {
						selectedItem = item;
						break;
					}
				}
			} else {
				// Requires a non-empty list, since get(0) throws IndexOutOfBoundsException when
				// items is empty.
				selectedItem = data.items.get(0);
			}

			selectedItem.selected = true;
			setItems(data.items);
		} else {
			showEmpty();
		}
	}

	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		OilNameItem item = (OilNameItem) getItemAt(position);
		if (item != null) {
			selectOil(item);
		}
	}

	/**
	 * Acts only on an unselected row, so tapping the selected row changes nothing and exactly one
	 * item stays selected. For example, with A selected, tapping B sets B.selected to true, clears
	 * A.selected and makes selectedItem B.
	 */
	private void selectOil(OilNameItem item) {
		if (!item.selected) {
			item.selected = !item.selected;
			removeItem(item);
			if (!item.equals(selectedItem)) {
				selectedItem.selected = !selectedItem.selected;
				removeItem(selectedItem);
				selectedItem = item;
			}
		}
	}

	@Override
	public void onRefresh() {
		// The container is cleared only when nothing is loaded yet, so a refresh keeps the current
		// rows visible.
		if (!hasData()) {
			clearContainer();
		}
		// The reply reaches OilHandler, which treats its data as an OilNamePage.
		request.getCarFeeStatistics("", handler, null);
	}

	@Override
	public boolean canLoadMore() {
		// The whole list arrives in one response, so there is no paging.
		return false;
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		return new OilAdapter();
	}

	private class OilAdapter extends BaseListItemHolder<OilNameItem> {
		private TextView nameView;
		private View checkView;

		@Override
		public void bindView(OilNameItem data, int position, View view) {
			nameView.setText(data.name);
			// The check mark mirrors the selected flag maintained by showOilData and selectOil.
			checkView.setVisibility(data.selected ? View.VISIBLE : View.GONE);
		}

		@Override
		public View createView(ViewGroup container, int viewType) {
			View view = LayoutInflater.from(OilFragment.this.activity).inflate(R.layout.cm10_oil_item, container, false);
			findViews(view);
			return view;
		}

		private void findViews(View view) {
			nameView = (TextView) view.findViewById(R.id.cm10_oil_name);
			checkView = view.findViewById(R.id.cm10_oil_check);
		}
	}
}
