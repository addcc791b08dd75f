/*
 * A list adapter over a fixed array that shows each element's toString in one text view and reuses
 * recycled rows through a view holder stored as the row's tag.
 */
package com.zalremex.view.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.youhao.R;

class ItemAdapter<T> extends BaseAdapter {

	private T[] items;
	private LayoutInflater inflater;

	public ItemAdapter(T[] items, Context context) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by their id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cm_select_popwindow_item,
					null);
			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder as a tag, so only the label text is reset.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(items[position].toString());
		return convertView;
	}

	class ViewHolder {
		public TextView label;
	}

}
