/*
 * Shows a pull-to-refresh list of flow steps that cannot load more pages. onRefresh sends
 * requestSettings with InsuranceFlowHandler, which calls showFlow with the list or showMessage
 * with an error. FlowItemHolder binds each row with a first, middle or last marker, a number and
 * content that is shown only while the item is enabled; tapping a row goes to
 * FlowItemClickListener, which flips that flag.
 */
package com.zalremex.ui.backup;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.data.AutoInsuranceFlowItem;
import com.zalremex.basedata.data.AutoInsuranceFlowList;
import com.zalremex.util2.DensityUtils;
import com.zalremex.net.request.AccountRequest;
import com.zalremex.youhao.R;

public class InsuranceFlowFragment extends LoadingListFragment {
	private AutoInsuranceFlowList flowData;
	/**
	 * Created with the fragment, so it exists before the first onRefresh.
	 */
	private Handler messageHandler = new InsuranceFlowHandler(this);
	private View.OnClickListener itemClickListener = new FlowItemClickListener(this);
	private AccountRequest netClient;

	public static InsuranceFlowFragment newInstance() {
		return new InsuranceFlowFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netClient = new AccountRequest(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		enableRefresh();
		getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cm_cccccc_color)));
		getListView().setDividerHeight(0);
		int leftPadding = DensityUtils.dpToPx(10.0F, activity);
		// Pads left, top and right by 10 dp converted to pixels and leaves the bottom at 0.
		getListView().setPadding(leftPadding, leftPadding, leftPadding, 0);
		// Loads the first data once the list view exists.
		onRefresh();
	}

	void showFlow(AutoInsuranceFlowList data) {
		releaseListView();
		completeRefresh();
		// A null list or null items shows the empty view instead of rows.
		if (data == null || data.items == null) {
			showEmpty();
		} else {
			flowData = null;
			flowData = data;
			setItems(flowData.items);
		}
	}

	@Override
	public BaseListItemHolder createItemHolder() {
		return new FlowItemHolder();
	}

	@Override
	public void onRefresh() {
		// Clears the container only when nothing is loaded yet, so existing rows stay visible
		// during a refresh.
		if (!hasData()) {
			clearContainer();
		}
		netClient.requestSettings(messageHandler, null);
	}

	@Override
	public boolean canLoadMore() {
		return false;
	}

	@Override
	public void onItemClick(View parent, View view, int position, long id) {
	}

	private class FlowItemHolder extends BaseListItemHolder<AutoInsuranceFlowItem> {
		private View index1, index2, index3, groupView;
		private TextView indexText, nameView, contentView;

		@Override
		public View createView(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(activity)
					.inflate(R.layout.cm10_autoinsuranceflow_item, parent, false);
			bindViews(view);
			return view;
		}

		private void bindViews(View view) {
			index1 = view.findViewById(R.id.cm10_autoinsurance_index_1);
			index2 = view.findViewById(R.id.cm10_autoinsurance_index_2);
			index3 = view.findViewById(R.id.cm10_autoinsurance_index_3);
			indexText = (TextView) view.findViewById(R.id.cm10_autoinsurance_index_text);
			groupView = view.findViewById(R.id.cm10_autoinsurance_group);
			nameView = (TextView) view.findViewById(R.id.cm10_autoinsurance_name);
			contentView = (TextView) view.findViewById(R.id.cm10_autoinsurance_content);
		}

		@Override
		public void bindView(AutoInsuranceFlowItem data, int position, View inflate) {
			index1.setVisibility(View.GONE);
			index2.setVisibility(View.GONE);
			index3.setVisibility(View.GONE);
			// With 3 items, positions 0, 1 and 2 show index1, index2 and index3; with one item the
			// first branch wins and only index1 shows.
			if (position == 0) {
				index1.setVisibility(View.VISIBLE);
			} else if (position == InsuranceFlowFragment.this.getItemCount() - 1) {
				index3.setVisibility(View.VISIBLE);
			} else {
				index2.setVisibility(View.VISIBLE);
			}

			// The 1-based position is written into the item when it has no text, e.g. position 2
			// gives "3", and it is kept on later binds.
			if (TextUtils.isEmpty(data.extraText)) {
				data.extraText = position + 1 + "";
			}

			indexText.setText(data.extraText);
			nameView.setText(data.name);
			contentView.setText(data.content);
			contentView.setVisibility(data.enabled ? View.VISIBLE : View.GONE);

			// The tag lets FlowItemClickListener find the item for this row.
			groupView.setTag(data);
			groupView.setOnClickListener(itemClickListener);
		}
	}
}
