/*
 * Builds the More tab from two parts: fixed rows wired to one shared MoreClickListener, and a
 * dynamic menu built from a LinkList given through setMenuData. Each dynamic row gets its own
 * MoreItemClickListener and an icon requested from the network sender. The image reply comes back
 * through onMessage and is applied on the UI thread by SetBitmapRunnable. The data transfer row is
 * hidden when no address is stored, and pendingRefresh makes onResume post one refresh event after
 * that page closes.
 */
package com.zalremex.ui.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.baseEvent.BaseEvent;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.config.LinkItem;
import com.zalremex.basedata.config.LinkList;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

/**
 * 更多
 */
public class MoreFragment extends BaseFragment implements PadMessageCallback {
    private View contentView;
    private PageViewManager pageHelper;
    /**
     * Stored data transfer page address. When it is empty the row is hidden at setup, and the
     * click listener re-reads it before use.
     */
    String transferData;
    private LinearLayout mineLayout;

    /**
     * Set by MoreClickListener before it opens the data transfer page, and cleared in onResume
     * after the refresh event is posted.
     */
    boolean pendingRefresh = false;

    /**
     * Dynamic menu source. It only takes effect if set before the menu is first built, because
     * addMenuItems skips a layout that already has children.
     */
    private LinkList menuData;
    private View.OnClickListener clickListener = new MoreClickListener(this);

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParamSigner.init();
        activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageHelper = PageViewManager.create(activity, inflater, container);
        contentView = inflater.inflate(R.layout.cm20_more, container, false);
        pageHelper.setContentView(contentView);
        return pageHelper.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageHelper.setTitle(R.string.cm20_more_title);

        // Visibility depends on the value read here at view setup; a later stored change is not
        // reflected until the view is rebuilt.
        transferData = UserPrefs.getInstance().getString("data_transfer");
        mineLayout = (LinearLayout) contentView.findViewById(R.id.cm12_mine_linearlayout_view);
        contentView.findViewById(R.id.cm20_more_peccancy_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_more_backup_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_more_question_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_more_haoping_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_more_suggest_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_more_weiche_backup_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_more_about_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cm20_more_jiayou_view).setOnClickListener(clickListener);

        if (TextUtils.isEmpty(transferData)) {
            contentView.findViewById(R.id.cm20_more_weiche_backup_line).setVisibility(View.GONE);
            contentView.findViewById(R.id.cm20_more_weiche_backup_view).setVisibility(View.GONE);
        }

        // Does nothing while menuData is still null; setUserVisibleHint tries again later.
        addMenuItems(mineLayout, menuData);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Retries menu building whenever the tab becomes hidden. The empty-layout check prevents
        // duplicate rows, and before onActivityCreated mineLayout is null, so the call does
        // nothing.
        if (!isVisibleToUser) {
            addMenuItems(mineLayout, menuData);
        }
    }

    public void setMenuData(LinkList linkList) {
        menuData = linkList;
    }

    private void addMenuItems(LinearLayout parentview, LinkList linkList) {
        if (null != parentview) {
            // Builds only into an empty layout, so rows are added once per view however often this
            // runs.
            if (parentview.getChildCount() <= 0) {
                if (null != linkList && null != linkList.items && linkList.items.size() != 0) {
                    for (int i = 0; i < linkList.items.size(); i++) {
                        final LinkItem linkItem = linkList.items.get(i);
                        // Only items with display equal to 1 get a row. Example: three items with
                        // display 1, 0, 1 give two rows.
                        if (linkItem.display == 1) {
                            View view = LayoutInflater.from(activity).inflate(R.layout.cm20_more_items, null);
                            view.findViewById(R.id.cm20_more_items_suggest_view).setOnClickListener(new MoreItemClickListener(this, linkItem));
                            ImageView imgage = (ImageView) view.findViewById(R.id.cm20_more_items_image_view);
                            loadImage(linkItem.icon, imgage);
                            TextView iconName = (TextView)view.findViewById(R.id.cm20_more_items_text_view);
                            iconName.setText(linkItem.name);
                            parentview.addView(view);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            // The flag is cleared first, so each return from the transfer page posts exactly one
            // event and later resumes post none.
            de.greenrobot.event.EventBus.getDefault().post(new BaseEvent.OnRefreshEvent());
        }
    }

    private void loadImage(String uri, ImageView imageView) {
        if (!TextUtils.isEmpty(uri)) {
            PadMessage message = new PadMessage();
            message.view = imageView;
            // The target view travels in the message, so onMessage knows where the bitmap goes. An
            // empty address requests nothing and leaves the icon unchanged.
            activity.getNetSender().requestImage(MoreFragment.this, message, uri.trim());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onMessage(PadMessage message) {

        PadMessage msg = ExpenseSource.getRequestMessage(message);
        NetResponse response = ExpenseSource.getResponse(message);
        // 3: the image data is ready
        if (response.resultCode == 3) {
            // Replies that arrive after the activity has gone are dropped; SetBitmapRunnable
            // checks again on the UI thread.
            if (!activity.isActivityGone()) {
                final Bitmap picBitmap = (Bitmap) response.payload;
                final ImageView imageView = (ImageView) msg.view;

                activity.runOnUiThread(new SetBitmapRunnable(this, picBitmap, imageView));
            }
        }
    }
}
