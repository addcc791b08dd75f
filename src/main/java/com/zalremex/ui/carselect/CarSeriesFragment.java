/*
 * Shows the car series of one brand in an expandable list; each group is a series and its children
 * are model names. setBrand records the vendor and calls loadSeries, which cancels any pending
 * request and asks CarBrandApi again. SeriesMessageHandler passes results still tagged with
 * selectedBrand to showSeries. GroupClickListener keeps at most one group open through
 * expandedGroup, and GroupExpandListener records child counts. Group icons come through the
 * activity's request manager, arrive in onMessage and are held in imageCache, which
 * SeriesCacheReleaser empties and drops.
 */
package com.zalremex.ui.carselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.brand.BrandItem;
import com.zalremex.basedata.series.SeriesItem;
import com.zalremex.basedata.series.SeriesList;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.core.MemoryCache;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request.CarBrandApi;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesFragment extends BaseFragment
{

    public static CarSeriesFragment newInstance()
    {
        return new CarSeriesFragment();
    }

    /**
     * Created in onCreate with the activity; loadSeries uses it for every request.
     */
    private CarBrandApi dataLoader;
    MyFragmentActivity activity;
    PageViewManager contentView;

    ExpandableListView listView;
    TextView tabText;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getMyActivity();
        dataLoader = new CarBrandApi(activity);
    }

    private View seriesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cm12_car_series_line, container, false);
        ViewGroup container2 = (ViewGroup) view.findViewById(R.id.cm10_car_sub_barnd_model_ll);
        // The page manager is built inside the series container and its root is added there, so
        // its loading, error and content states are confined to that container.
        contentView = PageViewManager.create(activity, inflater, container2);
        container2.addView(contentView.getRootView());
        seriesView = inflater.inflate(R.layout.cm12_car_series, contentView.getContentGroup(), false);
        contentView.setContentView(seriesView);
        // The root view gets a click listener whose handler is empty.
        view.setOnClickListener(new SeriesClickListener(this));
        return view;
    }

    private SeriesExpandableAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        contentView.hideTitleBar();
        // Must run before any group view is bound, because getGroupView reads imageCache without a
        // null check.
        initImageCache();

        // A load that finished earlier may already have set seriesData; it is replaced with an
        // empty list only when absent.
        if (seriesData == null)
        {
            seriesData = new SeriesList();
        }
        adapter = new SeriesExpandableAdapter(activity);
        tabText = (TextView) seriesView.findViewById(R.id.cm10_car_series_tab);
        listView = (ExpandableListView) seriesView.findViewById(R.id.cm10_car_sub_barnd_model_expandable);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        // Scroll, group click, expand, collapse and child click are each handled by a separate
        // listener class that holds this fragment.
        listView.setOnScrollListener(scrollListener);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
    }

    BrandItem selectedBrandItem;
    private Handler handler = new SeriesMessageHandler(this);

    public void setBrand(BrandItem brand)
    {
        // Choosing the same vendorId again is ignored, so the shown list and its open group stay
        // as they are; brand must not be null.
        if (TextUtils.equals(selectedBrand, brand.vendorId))
        {
            return;
        }
        selectedBrand = brand.vendorId;
        selectedBrandItem = brand;
        loadSeries();
    }

    String selectedBrand;
    SeriesList seriesData;

    private RequestHandle pendingRequest;

    final void loadSeries()
    {
        // Does nothing until a brand has been chosen.
        if (selectedBrand == null)
        {
            return;
        }
        contentView.showLoading();
        // Cancelling the older request, together with the tag check in SeriesMessageHandler, keeps
        // a slow answer for an earlier brand from replacing the current list.
        if (pendingRequest != null)
        {
            pendingRequest.cancel();
        }
        // The returned handle is kept so the next load can cancel this one.
        pendingRequest = dataLoader.getVendorList(handler, selectedBrand, selectedBrand);
    }

    private boolean initialized = false;

    /**
     * Uses the same fallback order as the brand list. A null result reuses seriesData, and a
     * result without items shows its label or an empty error page. Only a result with items
     * replaces seriesData.
     */
    void showSeries(SeriesList data)
    {
        contentView.showContent();
        if (data == null)
        {
            data = seriesData;//取出缓存的数据
        }

        if (data == null)//如果数据仍为空，显示无数据页面
        {
            showMessage(null);
        }
        else if (data.items == null)//显示返回的错误信息，若为空，显示无数据页面
        {
            String message = data.label;
            if (TextUtils.isEmpty(message))
            {
                showMessage(null);
            }
            else
            {
                showMessage(message);
            }
        }
        else
        {
            seriesData = data;
            adapter.setGroups(seriesData.items);
            // The open group is closed and expandedGroup is reset to -1, so the first click on the
            // new list just expands that group in GroupClickListener.
            listView.collapseGroup(expandedGroup);
            expandedGroup = -1;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows the error state with a retry that reloads the series; a null message is passed on
     * unchanged.
     */
    private void showMessage(String message)
    {
        contentView.showError(new RefreshCallback(this), message);
    }

    private void initImageCache()
    {
        // Built only when absent. After SeriesCacheReleaser sets it to null, the next
        // onActivityCreated builds it again.
        if (imageCache == null)
        {
            imageCache = new MemoryCache<String, Bitmap>(10);
            imageCache.setOnRemovedListener(new BitmapRecycler(this));
            // Nothing here keeps this object; it is built only for what its ActivityDelegateBase
            // constructor does with the activity.
            new SeriesCacheReleaser(this, activity);
        }
    }

    MemoryCache<String, Bitmap> imageCache;

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    /**
     * Position of the single open group, or -1 when every group is closed; GroupClickListener
     * reads and writes it too.
     */
    int expandedGroup = -1;

    class SeriesExpandableAdapter extends BaseExpandableListAdapter implements PadMessageCallback
    {
        final CarSeriesFragment fragment = CarSeriesFragment.this;

        private LayoutInflater inflater;
        private Context context;
        /**
         * Starts empty so the list can be attached and counted before any series arrive. setGroups
         * then keeps the caller's list reference instead of this one.
         */
        private List<SeriesItem> groups = new ArrayList<SeriesItem>();
        private LayoutInflater childInflater;

        public SeriesExpandableAdapter(Context context)
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
            childInflater = LayoutInflater.from(context);
        }

        public void setGroups(List<SeriesItem> groups)
        {
            this.groups = groups;
        }

        @Override
        public int getGroupCount()
        {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // A series with no models, or with models but no items, shows no children.
            if (groups.get(groupPosition).models == null || groups.get(groupPosition).models.items == null)
            {
                return 0;
            }
            return groups.get(groupPosition).models.items.size();
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            // Returns the model name string, not the model, and getChildView displays it through
            // toString.
            return groups.get(groupPosition).models.items.get(childPosition).modelName;
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            // Positions serve as ids, which agrees with hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {

            return childPosition;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {

            final SeriesItem item = (SeriesItem) getGroup(groupPosition);
            GroupHolder groupHolder = null;
            // Holder reuse: a new row stores its views in a GroupHolder tag, and a recycled row
            // reads the holder back.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.cm12_car_series_group_item, null);
                groupHolder = new GroupHolder();
                groupHolder.iconView = (ImageView) convertView.findViewById(R.id.cm10_car_series_group_icon);
                groupHolder.arrowView = (ImageView) convertView.findViewById(R.id.cm10_car_series_group_right);
                groupHolder.titleView = (TextView) convertView.findViewById(R.id.cm10_car_series_group_tv);
                groupHolder.tabView = (TextView) convertView.findViewById(R.id.cm10_car_series_group_tab);
                groupHolder.divider = convertView.findViewById(R.id.cm10_car_series_group_view);
                convertView.setTag(groupHolder);
            }
            else
            {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            // A header group shows the brand name as a section tab without a divider; its icon,
            // title and arrow are left untouched.
            if (item.header)
            {
                groupHolder.tabView.setVisibility(View.VISIBLE);
                groupHolder.divider.setVisibility(View.GONE);
                groupHolder.tabView.setText(item.brandName);
                groupHolder.tabView.setOnClickListener(null);
            }
            else
            {
                groupHolder.tabView.setVisibility(View.GONE);
                groupHolder.divider.setVisibility(View.VISIBLE);
                // bound is cleared when a recycled row moves to another group, and an icon request
                // is made only while bound is false.
                if (groupHolder.boundGroup != groupPosition)
                {
                    groupHolder.bound = false;
                }
                groupHolder.boundGroup = groupPosition;
                // The tag records which group the icon view belongs to now, for when a requested
                // bitmap arrives later.
                groupHolder.iconView.setTag(groupPosition);
                Bitmap bitmap = imageCache.get(item.logo);
                // A missing or recycled bitmap shows the placeholder until a load completes.
                if (bitmap == null || bitmap.isRecycled())
                {
                    groupHolder.iconView.setImageResource(R.drawable.cm12_icon_car_brand);
                    if (!groupHolder.bound)
                    {
                        loadImage(item.logo, groupHolder.iconView, groupHolder);
                    }
                }
                else
                {
                    groupHolder.iconView.setImageBitmap(bitmap);
                }
                groupHolder.titleView.setText(item == null ? "" : item.seriesName);
                // The arrow points down for an expanded group and right for a collapsed one.
                groupHolder.arrowView.setImageResource(R.drawable.cm10_bottom);
                if (!isExpanded)
                {

                    groupHolder.arrowView.setImageResource(R.drawable.cm10_right);
                }

            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            ChildHolder childHolder = null;
            if (convertView == null)
            {
                convertView = childInflater.inflate(R.layout.cm12_car_series_child_item, null);
                childHolder = new ChildHolder();
                childHolder.nameText = (TextView) convertView.findViewById(R.id.cm10_car_series_child_tv);
                convertView.setTag(childHolder);
            }
            else
            {
                childHolder = (ChildHolder) convertView.getTag();

            }
            childHolder.nameText.setText(getChild(groupPosition, childPosition) == null ? ""
                    : getChild(groupPosition, childPosition).toString());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }

        private boolean loadImage(String url, ImageView view, GroupHolder holder)
        {

            // Returns true only when a network request was made. An empty URL returns false, and
            // so does a cache hit, after setting the bitmap directly.
            if (TextUtils.isEmpty(url))
            {
                return false;
            }

            Bitmap bitmap = imageCache.get(url);
            if (bitmap == null || bitmap.isRecycled())
            {
                url = url.trim();
                PadMessage message = new PadMessage();
                // The order view, holder, URL must match the unpacking in onMessage, which ignores
                // payloads of any other length.
                message.payload = new Object[]{view, holder, url};
                activity.getRequestManager().requestImage(this, message, url);
                return true;
            }
            else
            {
                view.setImageBitmap(bitmap);
            }
            return false;
        }

        @Override
        public void onMessage(PadMessage message)
        {

            PadMessage request = ExpenseSource.getRequestMessage(message);
            NetResponse resp = ExpenseSource.getResponse(message);
            // 3: bitmap response
            if (resp.type != 3)
            {
                return;
            }

            // Responses that arrive after the activity is gone are dropped.
            if (activity.isActivityGone())
            {// destroy
                return;
            }

            Bitmap bmp = (Bitmap) resp.data;
            Object[] objs = (Object[]) request.payload;
            if (objs == null || objs.length != 3)
            {
                return;
            }
            ImageView iv = (ImageView) objs[0];
            GroupHolder holder = (GroupHolder) objs[1];
            String itemTag = (String) objs[2];
            // Display is handed to runOnUiThread, which runs it on the UI thread, where Android
            // view changes must happen.
            activity.runOnUiThread(new BitmapDisplayTask(this, bmp, itemTag, iv, holder));

        }

        class ChildHolder
        {
            public TextView nameText;
        }

        class GroupHolder
        {
            public ImageView iconView;
            public TextView titleView;
            public ImageView arrowView;
            public TextView tabView;
            public View divider;
            /**
             * -1 matches no position, so the first bind of a holder always counts as a new group.
             */
            public int boundGroup = -1;
            public boolean bound;
        }
    }

    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
    /**
     * These three fields are written by GroupExpandListener when a group opens.
     */
    boolean childCountKnown = false;
    int lastExpandedGroup = -1;
    int expandedChildCount = 0;



}
