package com.zalremex.view.listview;

import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zalremex.view.plalistview.internal.PLA_AbsListView;

import java.util.ArrayList;

/**
 * Adapter base, row holders and scroll tracking shared by MyListView, MyGridView and
 * MyPLA_ListView. A row view carries its holder as tag; the holder keeps the row's position
 * under the adapter's position key.
 */
public class ListViewUtil {

	/** A list that can tell whether it has been scrolled to its last row. */
	public interface ScrollEndSource {
		public boolean isScrollEnd();
	}

	public interface ScrollEndCallback {
		public void onScrollEnd();
	}

	/**
	 * Row holder: owns the image slots of one row view and remembers the position it shows.
	 */
	public static class ViewHolder {
		private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
		int position = -1;
		int positionKey;

		public View createView(ViewGroup parent, int viewType) {
			return createItemView(parent, viewType);
		}

		/** Other name of {@link #createView(ViewGroup, int)}; one of the two is overridden. */
		public View createItemView(ViewGroup parent, int viewType) {
			return null;
		}

		public void setImageView(ImageView imageView) {
			imageViews.add(imageView);
		}

		public void setIconView(ImageView imageView) {
			setImageView(imageView);
		}

		public ArrayList<ImageView> getImageViews() {
			return imageViews;
		}

		public void clearImages() {
			for (ImageView v : imageViews) {
				v.setImageDrawable(null);
			}
		}
	}

	/**
	 * Holder with a loading flag per image slot and a placeholder image.
	 */
	public static class ItemHolder extends ViewHolder {
		private final SparseBooleanArray loading = new SparseBooleanArray();

		public void setLoading(boolean isLoading, int index) {
			loading.put(index, isLoading);
		}

		public boolean isLoading(int index) {
			return loading.get(index);
		}

		public int getDefaultImageRes(int index) {
			return getPlaceholderRes(index);
		}

		/** Other name of {@link #getDefaultImageRes(int)}. 0 means no placeholder. */
		public int getPlaceholderRes(int index) {
			return 0;
		}

		public void showDefaultImage(int index) {
			if (index < getImageViews().size()) {
				getImageViews().get(index).setImageResource(getDefaultImageRes(index));
			}
		}

		/** Ignored when the row shows another position by now; a null bitmap shows the placeholder. */
		public void setImage(Bitmap bitmap, int pos, int index) {
			if (pos != position || index >= getImageViews().size()) {
				return;
			}
			if (bitmap == null || bitmap.isRecycled()) {
				showDefaultImage(index);
			} else {
				getImageViews().get(index).setImageBitmap(bitmap);
			}
		}
	}

	public static abstract class BaseListAdapter extends android.widget.BaseAdapter {
		protected final ScrollEndSource scroller;
		private int positionKey;

		public BaseListAdapter(ScrollEndSource scroller) {
			this.scroller = scroller;
		}

		public abstract ViewHolder createViewHolder();

		public abstract void bindItemView(int position, View convertView, ViewGroup parent, ViewHolder holder);

		public abstract void loadImages(int position, View convertView, ViewHolder holder);

		public void setPositionTag(int key) {
			positionKey = key;
		}

		public int getPositionKey() {
			return positionKey;
		}

		public int getItemTagId() {
			return positionKey;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = convertView == null ? null : (ViewHolder) getItemTag(convertView);
			if (holder == null) {
				holder = createViewHolder();
				convertView = holder.createView(parent, getItemViewType(position));
				convertView.setTag(holder);
			}
			if (holder.position != position && holder instanceof ItemHolder) {
				((ItemHolder) holder).loading.clear();
			}
			holder.position = position;
			holder.positionKey = positionKey;
			bindItemView(position, convertView, parent, holder);
			loadImages(position, convertView, holder);
			return convertView;
		}

		/** Binds the row again if it is on screen. */
		public void refreshItemView(int position, View view, Object tag) {
			if (tag instanceof ViewHolder && position < getCount()) {
				bindItemView(position, view, (ViewGroup) view.getParent(), (ViewHolder) tag);
				loadImages(position, view, (ViewHolder) tag);
			}
		}

		public void updateItem(int position) {
			View child = findItemView((ViewGroup) scroller, position, positionKey);
			if (child != null) {
				refreshItemView(position, child, getItemTag(child));
			}
		}

		/** Other name of {@link #updateItem(int)}. */
		public void refreshItem(int position) {
			updateItem(position);
		}
	}

	/**
	 * Tracks whether the list has reached its last row and tells the callback when a scroll stops
	 * there.
	 */
	public static class ScrollStateListener implements AbsListView.OnScrollListener, PLA_AbsListView.OnScrollListener {
		public boolean reachedEnd;
		private ScrollEndCallback callback;
		private BaseListAdapter adapter;

		public void setScrollEndCallback(ScrollEndCallback callback) {
			this.callback = callback;
		}

		public void setAdapter(BaseListAdapter adapter) {
			this.adapter = adapter;
		}

		private void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			reachedEnd = adapter != null && adapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		}

		private void onScrollStateChanged(int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE && reachedEnd && callback != null) {
				callback.onScrollEnd();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			onScrollStateChanged(scrollState);
		}

		@Override
		public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		}

		@Override
		public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
			onScrollStateChanged(scrollState);
		}
	}

	/** The row view among the list's children that shows position, or null. */
	public static View findItemView(ViewGroup list, int position, int tagId) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (getPosition(child, tagId) == position) {
				return child;
			}
		}
		return null;
	}

	public static Object getItemTag(View view) {
		Object tag = view.getTag();
		return tag instanceof ViewHolder ? tag : null;
	}

	/** The position a row view shows, or -1 when it is no row of an adapter with this key. */
	public static int getPosition(View view, int key) {
		Object tag = getItemTag(view);
		return tag != null && ((ViewHolder) tag).positionKey == key ? ((ViewHolder) tag).position : -1;
	}

	/** Lets go of the bitmaps a row view shows. */
	public static void recycleView(View view) {
		Object tag = getItemTag(view);
		if (tag != null) {
			((ViewHolder) tag).clearImages();
		}
	}
}
