/*
 * Shows a refreshable list of rescue phone entries with name, description and phone. onRefresh
 * sends a profile request with FlowMessageHandler as callback. applyData fills the list or shows
 * the empty view. Tapping a row opens a bottom popup with a DialogActionListener for that row.
 */
package com.zalremex.ui.backup;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.data.RescueItem;
import com.zalremex.basedata.data.RescueList;
import com.zalremex.util2.DensityUtils;
import com.zalremex.net.request.AccountRequest;
import com.zalremex.youhao.R;

public class RescuePhoneListFragment extends LoadingListFragment

{
	public static RescuePhoneListFragment newInstance()
	{
		return new RescuePhoneListFragment();
	}
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

	}
	
	private AccountRequest client;
	@Override
	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);

		enableRefresh();
		
		DensityUtils.dipToPx(1f, activity);
		
		getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cm_cccccc_color)));

		getListView().setDividerHeight(0);
		
		// Loads the list as soon as the view is ready.
		onRefresh();
	}
	

	
	private RescueList rescueData;
	
	void applyData(RescueList result)
	{
		releaseListView();

		completeRefresh();
		
		// Unlike the insurance list, both a null result and null items fall back to the empty
		// view.
		if(result != null && result.items != null)
		{
			rescueData = null;
			rescueData = result;

			setItems(rescueData.items);
		}
		else
		{
			showEmpty();
		}
	}
	
	@Override
	public void onItemClick(View parent, View view, int position, long id)
	{
		RescueItem item = (RescueItem) getItemAt(position);
		if (item != null)
		{
			showPhoneMenu(item);
		}	
	}
	
	
	PhoneMenuPopup phoneMenu;
	
	private void showPhoneMenu(RescueItem data)
	{
		// Built once, then reused for every row tap.
		if(phoneMenu == null)
		{
			phoneMenu = new PhoneMenuPopup(activity, R.layout.cm10_phone_menu);
		}
		
		// Dismissed before rebinding so the popup shows with the new row's listener.
		phoneMenu.dismiss();
		
		View view = phoneMenu.getContentView();
		
		View call = view.findViewById(R.id.cm10_phone_menu_call_group);
		View addPhoneview = view.findViewById(R.id.cm10_phone_menu_addphonebook_group);
		
		View copyView = view.findViewById(R.id.cm10_phone_menu_copy_group);
		
		View cancel = view.findViewById(R.id.cm10_cancel_goup);
		
		// A new listener per tap ties the actions to this row's entry.
		View.OnClickListener onClickListener = new DialogActionListener(this, call, data, addPhoneview, copyView);

		call.setOnClickListener(onClickListener);
		addPhoneview.setOnClickListener(onClickListener);
		copyView.setOnClickListener(onClickListener);
		cancel.setOnClickListener(onClickListener);
	
		phoneMenu.show();		
	}
	
	private Handler handler = new FlowMessageHandler(this);
	
	@Override
	public void onRefresh()
	{
		// Only an empty list is cleared, so existing rows remain during a refresh.
		if(hasData() == false)
		{
			clearContainer();
		}	
	
		// The client is made on the first refresh and reused afterwards; the activity must be
		// attached by then.
		if(client == null)client = new AccountRequest(activity);
		
		client.requestProfile(handler, null);
		
	}
	
	@Override
	public boolean canLoadMore()
	{
		// The whole list comes from one request, so there is no paging.
		return false;
	}

	@Override
	public BaseListItemHolder createItemHolder()
	{
		return new RescuePhoneAdapter();
	}
	
	/**
	 * The holder inflates one row and caches its three text views; bindView relies on createView
	 * having run on the same holder.
	 */
	private class RescuePhoneAdapter extends BaseListItemHolder<RescueItem>
	{
		
		private TextView nameView;
		private TextView descView;
		private TextView phoneView;

		@Override
		public void bindView(RescueItem data, int position, View view)
		{
			
			
			nameView.setText(data.name);
			descView.setText(data.description);
			phoneView.setText(data.phone);


		}

		@Override
		public View createView(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(activity).inflate(R.layout.cm10_rescue_phone_item, parent, false);
			
			bindViews(view);
			
			return view;
		}
		
		private void bindViews(View view)
		{
			nameView = (TextView)view.findViewById(R.id.cm10_rescue_name);
			
			descView = (TextView)view.findViewById(R.id.cm10_rescue_des);
			phoneView = (TextView)view.findViewById(R.id.cm10_rescue_phone);

			
		}

	}
}
