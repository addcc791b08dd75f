/*
 * Drives pull-to-refresh by intercepting a downward drag once the child reports it is at its top,
 * then growing the header to half the finger distance. Release past headerHeight enters the
 * refreshing state and calls one listener; while refreshing or DISABLED, every touch goes to the
 * child untouched. Saved state wraps the LinearLayout's own in a Bundle so subclasses can add
 * theirs.
 */
package com.zalremex.view.pullrefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout holding a header and the refreshable view. Pulling the view down while
 * it is at its top shows the header; releasing it past the header height starts a refresh and
 * calls the listener. onRefreshComplete hides the header again. Mode.DISABLED turns pulling off.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START
	}

	public static enum AnimationStyle {
		ROTATE, FLIP
	}

	public static enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Writes the header's text. */
	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			header.setText(label);
		}
	}

	protected T refreshableView;
	Mode mode;
	private TextView header;
	private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private int touchSlop;
	private int headerHeight;
	private float downY;
	private boolean pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context) {
		this(context, null, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		this(context, null, mode);
	}

	/**
	 * Runs getPullToRefreshScrollDirection and createRefreshableView before any subclass field is
	 * set, so overrides must work from constants and arguments alone.
	 */
	private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
		super(context, attrs);
		this.mode = mode;
		setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 48 dp in pixels; at density 2 that is 96.
		headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		// The header is child 0 and starts hidden; the refreshable view below gets zero height
		// with weight 1, so it takes all the space the header leaves.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		// Built from the same attributes, so it must not share this layout's id.
		if (refreshableView.getId() == getId()) {
			refreshableView.setId(View.NO_ID);
		}
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullDown();

	/** Pulling from the end is not offered, so nothing asks this by default. */
	protected boolean isReadyForPullUp() {
		return false;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}

	public void onRefreshComplete() {
		// Hides the header and reopens interception for the next pull.
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Refusing here hands the whole gesture to the child, so a second pull cannot start until
		// onRefreshComplete.
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && isReadyForPullDown()) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		// Half the finger distance gives drag resistance: a 200 px pull shows a 100 px header, and
		// an upward drag clamps to 0.
		int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			header.setVisibility(View.VISIBLE);
			header.setHeight(pulled);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// A cancel always hides the header; a refresh needs the finger to travel twice
			// headerHeight, 192 px at density 2.
			if (ev.getAction() == MotionEvent.ACTION_UP && pulled >= headerHeight) {
				setRefreshing();
			} else {
				header.setVisibility(View.GONE);
			}
			break;
		}
		return true;
	}

	/** Shows the header at its full height and calls the listener. */
	private void setRefreshing() {
		refreshing = true;
		header.setVisibility(View.VISIBLE);
		header.setHeight(headerHeight);
		// onRefreshListener wins when both are set; only one of them hears each refresh, and
		// refreshing stays true until onRefreshComplete.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			onRefreshListener2.onPullDownToRefresh(this);
		}
	}

	@Override
	protected final Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		// Subclass hooks share this Bundle, so they must not use the key super.
		state.putParcelable("super", super.onSaveInstanceState());
		onSaveInstanceState(state);
		return state;
	}

	@Override
	protected final void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			super.onRestoreInstanceState(bundle.getParcelable("super"));
			onRestoreInstanceState(bundle);
		} else {
			// A state that is not a Bundle is passed to the parent as it is, and the subclass hook
			// is skipped.
			super.onRestoreInstanceState(state);
		}
	}

	/** Lets subclasses add their own state. */
	protected void onSaveInstanceState(Bundle outState) {
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}
}
