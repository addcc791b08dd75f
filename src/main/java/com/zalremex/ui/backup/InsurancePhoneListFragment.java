/*
 * Shows a refreshable list of insurance phone entries. onActivityCreated triggers onRefresh, which
 * requests the data with InsurancePhoneHandler as callback. The handler hands the list to
 * applyData, which fills the list through the item holder. Tapping an item opens a shared bottom
 * popup whose actions act on that item.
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
import com.zalremex.basedata.data.InsurancePhoneItem;
import com.zalremex.basedata.data.InsurancePhoneList;
import com.zalremex.net.request.AccountRequest;
import com.zalremex.youhao.R;

public class InsurancePhoneListFragment extends LoadingListFragment

{
	public static InsurancePhoneListFragment newInstance()
	{
		return new InsurancePhoneListFragment();
	}
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		client = new AccountRequest(activity);
		
	}
	
	private AccountRequest client;
	@Override
	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);

		enableRefresh();
		
		getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cm_cccccc_color)));

		getListView().setDividerHeight(0);

		
		// Loads the list as soon as the view is ready.
		onRefresh();
	}
	

	
	private InsurancePhoneList data;
	
	void applyData(InsurancePhoneList result)
	{
		releaseListView();

		completeRefresh();
		
		// A result with items replaces the list; a result with null items shows its label; a null
		// result leaves the list as it is.
		if(result != null && result.items != null)
		{
			data = null;
			data = result;

			setItems(data.items);
		}
		else if(result != null)
		{
			showMessage(result.label);
		}
	}
	
	@Override
	public void onItemClick(View parent, View view, int position, long id)
	{
		InsurancePhoneItem phone = (InsurancePhoneItem) getItemAt(position);
		if (phone != null)
		{
			showPhoneMenu(phone);
		}	
	}
	
	
	PhoneMenuPopup phoneMenu;
	
	private void showPhoneMenu(InsurancePhoneItem data)
	{
		// The popup is built once and reused for every tap.
		if(phoneMenu == null)
		{
			phoneMenu = new PhoneMenuPopup(activity, R.layout.cm10_phone_menu);
		}
		
		// Dismissed first so a popup still showing is reshown with the new item's listener.
		phoneMenu.dismiss();
		
		View view = phoneMenu.getContentView();
		
		View call = view.findViewById(R.id.cm10_phone_menu_call_group);
		View addPhoneview = view.findViewById(R.id.cm10_phone_menu_addphonebook_group);
		
		View copyView = view.findViewById(R.id.cm10_phone_menu_copy_group);
		
		View cancel = view.findViewById(R.id.cm10_cancel_goup);
		
		// A new listener per tap binds the actions to this item; cancel matches none of its views,
		// so it only dismisses.
		View.OnClickListener onClickListener = new PhoneMenuClickListener(this, call, data, addPhoneview, copyView);

		call.setOnClickListener(onClickListener);
		addPhoneview.setOnClickListener(onClickListener);
		copyView.setOnClickListener(onClickListener);
		cancel.setOnClickListener(onClickListener);
	
		phoneMenu.show();		
	}
	
	private Handler handler = new InsurancePhoneHandler(this);
	
	@Override
	public void onRefresh()
	{
		// Existing rows stay visible during a refresh; only an empty list clears the container.
		if(hasData() == false)
		{
			clearContainer();
		}	
		client.requestHomeData(handler, null);
	}
	
	@Override
	public boolean canLoadMore()
	{
		// One request returns the whole list, so there is no paging.
		return false;
	}

	@Override
	public BaseListItemHolder createItemHolder()
	{
		return new InsurancePhoneAdapter();
	}
	
	/**
	 * The holder inflates a row once and caches its two text views; bindView assumes createView
	 * ran first on this holder.
	 */
	private class InsurancePhoneAdapter extends BaseListItemHolder<InsurancePhoneItem>
	{
		
		private TextView nameView;
		private TextView phoneView;

		@Override
		public void bindView(InsurancePhoneItem data, int position, View view)
		{
			
			nameView.setText(data.name);
			phoneView.setText(data.phone);

		}

		@Override
		public View createView(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(activity).inflate(R.layout.cm10_insurance_phone_item, parent, false);
			
			bindViews(view);
			
			return view;
		}
		
		private void bindViews(View view)
		{
			nameView = (TextView)view.findViewById(R.id.cm10_insurance_name);
			phoneView = (TextView)view.findViewById(R.id.cm10_insurance_phone);
		}

	}
}
