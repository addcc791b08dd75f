/*
 * Shows a single-choice list of insurance phone entries and keeps the chosen one in selectedItem,
 * which ConfirmClickListener returns to the caller. onCreate restores an earlier choice from the
 * arguments and, for one app code, seeds the data cache with a built-in list. onActivityCreated
 * sets up the title bar and calls onRefresh. onRefresh sends a request, and ResultHandler passes
 * its reply to showData, either fresh or read back from that cache on failure. Row taps move the
 * selected flag from one item to another.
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
import com.zalremex.basedata.data.InsurancePhoneItem;
import com.zalremex.basedata.data.InsurancePhoneList;
import com.zalremex.net.request.AccountRequest;
import com.zalremex.net.url.DataUrls;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.util2.StringUtils;
import com.zalremex.youhao.R;

public class InsurancePhoneFragment extends LoadingListFragment {
	private PageViewManager titleBar;
	private AccountRequest accountRequest;
	/**
	 * Created along with the fragment, so replies to accountRequest reach ResultHandler, which
	 * calls back into this fragment's package-private and inherited methods.
	 */
	private Handler handler = new ResultHandler(this);
	/**
	 * This is the same key ConfirmClickListener uses for the result extra, so a caller can pass
	 * the returned item back in as the argument.
	 */
	private static final String INSURANCE_PHONE_KEY = "chooseItem";
	private InsurancePhoneList insuranceData;
	/**
	 * Package-private so ConfirmClickListener can read it; it points at the item currently flagged
	 * as selected, or is null.
	 */
	InsurancePhoneItem selectedItem;

	public static InsurancePhoneFragment newInstance(Bundle args) {
		InsurancePhoneFragment fragment = new InsurancePhoneFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountRequest = new AccountRequest(activity);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Yields null when the key is absent; showData then defaults to the first entry.
			selectedItem = arguments.getParcelable(INSURANCE_PHONE_KEY);
			// For this code, the cache is seeded with a built-in insurance list
			if(Integer.parseInt(StringUtils.getAppCode()) == 30101){	
				String localData = "{\"insurancePhoneList\":[{\"id\":\"1\",\"name\":\"平安汽车保险\",\"phone\":\"95512\"},{\"id\":\"2\",\"name\":\"中国人保汽车保险\",\"phone\":\"95518\"},{\"id\":\"3\",\"name\":\"太平洋汽车保险\",\"phone\":\"95500\"},{\"id\":\"4\",\"name\":\"太平汽车保险\",\"phone\":\"95589\"},{\"id\":\"5\",\"name\":\"中华联合汽车保险\",\"phone\":\"95585\"},{\"id\":\"6\",\"name\":\"大地汽车保险\",\"phone\":\"95590\"},{\"id\":\"7\",\"name\":\"天安汽车保险\",\"phone\":\"95505\"},{\"id\":\"8\",\"name\":\"永安汽车保险\",\"phone\":\"95502\"},{\"id\":\"9\",\"name\":\"阳光汽车保险\",\"phone\":\"95510\"},{\"id\":\"10\",\"name\":\"安邦汽车保险\",\"phone\":\"95569\"},{\"id\":\"11\",\"name\":\"都邦汽车保险\",\"phone\":\"4008895586\"},{\"id\":\"12\",\"name\":\"永城汽车保险\",\"phone\":\"95552\"},{\"id\":\"13\",\"name\":\"华泰汽车保险\",\"phone\":\"4006095509\"},{\"id\":\"14\",\"name\":\"渤海汽车保险\",\"phone\":\"4006116666\"},{\"id\":\"15\",\"name\":\"大众保险\",\"phone\":\"95507\"},{\"id\":\"16\",\"name\":\"天平汽车保险\",\"phone\":\"95550\"},{\"id\":\"17\",\"name\":\"民安汽车保险\",\"phone\":\"95506\"},{\"id\":\"18\",\"name\":\"华安汽车保险\",\"phone\":\"95556\"},{\"id\":\"19\",\"name\":\"安诚汽车保险\",\"phone\":\"4000500000\"},{\"id\":\"20\",\"name\":\"中国人寿\",\"phone\":\"95519\"},{\"id\":\"21\",\"name\":\"中银保险\",\"phone\":\"4006995566\"},{\"id\":\"22\",\"name\":\"长安责任保险\",\"phone\":\"95592\"},{\"id\":\"23\",\"name\":\"浙商财险\",\"phone\":\"4008666777\"},{\"id\":\"24\",\"name\":\"鼎和财险\",\"phone\":\"4008888136\"},{\"id\":\"25\",\"name\":\"紫金财险\",\"phone\":\"4008280018\"},{\"id\":\"26\",\"name\":\"信达财险\",\"phone\":\"4008667788\"},{\"id\":\"27\",\"name\":\"锦泰财产\",\"phone\":\"4008666555\"},{\"id\":\"28\",\"name\":\"中煤财险\",\"phone\":\"4006536888\"},{\"id\":\"29\",\"name\":\"英大泰和保险\",\"phone\":\"4008895598\"},{\"id\":\"30\",\"name\":\"中意财险\",\"phone\":\"4006002700\"},{\"id\":\"31\",\"name\":\"三星车险\",\"phone\":\"4008333000\"},{\"id\":\"32\",\"name\":\"利宝车险\",\"phone\":\"4008882008\"},{\"id\":\"33\",\"name\":\"富德产险\",\"phone\":\"4006695535\"}]}";
				// The key is the decimal text of the list URL's hashCode, the same key
				// ResultHandler loads on failure. A non-numeric app code makes parseInt throw
				// NumberFormatException before this point.
				activity.getApp().getDataCache().save(localData, ""+DataUrls.getInsurancePhoneListUrl().hashCode());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list's own content view is built inside the title bar's content group, and the
		// fragment returns the title bar's root view.
		titleBar = PageViewManager.create(activity, inflater, container);
		View contentView = super.onCreateView(inflater, titleBar.getContentGroup(),
				savedInstanceState);
		titleBar.setContentView(contentView);
		return titleBar.getRootView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleBar.showBackButton(activity);
		titleBar.setTitle(R.string.cm10_insurance_page_title);
		// The right-hand text acts as the confirm action and finishes the activity with the
		// current selection.
		titleBar.setRightTextRes(R.string.cm10_confirm, new ConfirmClickListener(this));
		enableRefresh();
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.cm_cccccc_color));
		getListView().setDivider(colorDrawable);
		getListView().setDividerHeight(0);
		// Starts the first load as soon as the list view exists.
		onRefresh();
	}

	/**
	 * Called by ResultHandler with either the network result or the parsed cached list; a null
	 * list or null items shows the empty state instead.
	 */
	void showData(InsurancePhoneList data) {
		releaseListView();
		completeRefresh();
		if (data != null && data.items != null) {
			insuranceData = null;
			insuranceData = data;
			// The argument holds a separate object, so the matching entry of the new list is found
			// with equals and adopted, and the check mark lands on a displayed row. If nothing
			// matches, the argument object stays selected and no row shows the mark.
			if (selectedItem != null) {
				for (InsurancePhoneItem item : data.items) {
					if (selectedItem.equals(item)) {
						selectedItem = item;
						break;
					}
				}
			} else {
				// With no earlier choice the first entry is chosen, so items must not be empty
				// here, or get(0) throws IndexOutOfBoundsException.
				selectedItem = data.items.get(0);
			}
			// bindView reads this flag to show or hide the check view.
			selectedItem.selected = true;
			setItems(insuranceData.items);
		} else {
			showEmpty();
		}
	}

	@Override
	public void onItemClick(View viewGroup, View view, int position, long rowid) {
		// A null from getItemAt leaves the selection unchanged.
		InsurancePhoneItem item = (InsurancePhoneItem) getItemAt(position);
		if (item != null) {
			selectItem(item);
		}
	}

	/**
	 * Moves the selection to a newly tapped row; tapping a row already flagged does nothing.
	 * Example: with A selected and B tapped, B.selected becomes true and A.selected becomes false.
	 * removeItem is called with B and then with A, and selectedItem ends as B.
	 */
	private void selectItem(InsurancePhoneItem item) {
		if (!item.selected) {
			item.selected = !item.selected;
			removeItem(item);
			if (item == selectedItem) {
				selectedItem = null;
			} else {
				selectedItem.selected = !selectedItem.selected;
				removeItem(selectedItem);
				selectedItem = item;
			}
		}
	}

	@Override
	public void onRefresh() {
		// Rows already shown stay visible during a pull refresh; the container is cleared only
		// when there is no data yet.
		if (!hasData()) {
			clearContainer();
		}
		// The reply arrives later on handler, and ResultHandler routes it to showData or to the
		// cache fallback.
		accountRequest.requestHomeData(handler, null);
	}

	@Override
	public boolean canLoadMore() {
		// The whole list comes in one response, so paging is off.
		return false;
	}

	/**
	 * Row holder: createView inflates a row and keeps its three views, then bindView fills them
	 * from one item.
	 */
	private class InsurancePhoneAdapter extends BaseListItemHolder<InsurancePhoneItem> {
		private TextView nameText;
		private TextView phoneText;
		private View checkBox;

		@Override
		public void bindView(InsurancePhoneItem data, int position, View convertView) {
			nameText.setText(data.name);
			phoneText.setText(data.phone);
			// GONE rather than INVISIBLE, so the check view takes no space on unselected rows.
			checkBox.setVisibility(data.selected ? View.VISIBLE : View.GONE);
		}

		@Override
		public View createView(ViewGroup parent, int position) {
			View itemView = LayoutInflater.from(activity).inflate(
					R.layout.cm10_insurance_page_item, parent, false);
			bindViews(itemView);
			return itemView;
		}

		private void bindViews(View convertView) {
			nameText = (TextView) convertView
					.findViewById(R.id.cm10_insurance_name);
			phoneText = (TextView) convertView
					.findViewById(R.id.cm10_insurance_phone);
			checkBox = convertView
					.findViewById(R.id.cm10_insurance_check);
		}
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		// Returns a new holder on each call, so holders never share their view fields.
		return new InsurancePhoneAdapter();
	}
}
