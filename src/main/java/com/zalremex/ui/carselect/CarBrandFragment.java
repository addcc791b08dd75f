/*
 * Shows car brands grouped under letter headers, with a side letter bar for jumping between
 * groups, and passes the tapped brand to a listener. onActivityCreated styles the list, binds the
 * views and starts loading. CarBrandApi delivers the result to BrandLoadHandler, which calls
 * showBrands or showMessage and then completeRefresh. The last good BrandList stays in brands and
 * is reused when a later result carries no data. A touched letter appears in the center, and
 * HideLetterHandler hides it one second after the last touch.
 */
package com.zalremex.ui.carselect;

import android.graphics.drawable.ColorDrawable;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.brand.BrandItem;
import com.zalremex.basedata.brand.BrandList;
import com.zalremex.net.request.CarBrandApi;
import com.zalremex.util2.DensityUtils;
import com.zalremex.view.LetterListView;
import com.zalremex.youhao.R;

public class CarBrandFragment extends LoadingListFragment
{

    public static CarBrandFragment newInstance()
    {
        return new CarBrandFragment();
    }

    /**
     * Message code shared with HideLetterHandler, which hides the center letter only for messages
     * with this what.
     */
    final int hideMessageWhat = 100;

    private BrandList brands;
    private CarBrandApi dataLoader;
    private MyFragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getMyActivity();
        // Starts as an empty BrandList so showBrands has a fallback before the first load
        // succeeds.
        brands = new BrandList();
        dataLoader = new CarBrandApi(activity);
    }

    private View rootView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView2 = inflater.inflate(R.layout.cm12_car_brand_layout, container, false);
        ViewGroup container2 = (ViewGroup) rootView2.findViewById(R.id.cm10_car_brand_list);
        // The list view built by LoadingListFragment is placed inside this layout's list
        // container, so the letter bar and center text sit in the same layout as the list.
        View view = super.onCreateView(inflater, container2, savedInstanceState);
        container2.addView(view);
        return rootView2;
    }

    /**
     * Created with the fragment, so the handler exists before loadBrands first runs.
     */
    private Handler loadHandler = new BrandLoadHandler(this);
    private void loadBrands()
    {
        // Clears the current rows before the request; the result comes back through loadHandler.
        clearContainer();
        dataLoader.getBrandList(loadHandler, null);
    }

    private OnBrandSelectedListener listener;

    public void setOnBrandSelectedListener(OnBrandSelectedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        disableRefresh();
        getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cm_d8d8d8_color)));
        getListView().setDividerHeight(DensityUtils.dipToPx(1.0F, activity));
        setBackgroundRes(R.color.cm_f0f0f0_color);
        // bindViews runs before onRefresh so that letterListView, centerText and hideLetterHandler
        // are set before any result or touch uses them.
        bindViews();
        onRefresh();
    }

    TextView centerText;
    private LetterListView letterListView;

    private void bindViews()
    {
        centerText = (TextView) rootView2.findViewById(R.id.cm10_carbrand_center_tv);
        letterListView = (LetterListView) rootView2.findViewById(R.id.cm10_car_brand_letter);
        letterListView.setOnTouchingLetterChangedListener(new LetterChangedListener());
        initHandler();
    }

    private Handler hideLetterHandler;

    private void initHandler()
    {
        hideLetterHandler = new HideLetterHandler(this);
    }


    /**
     * Falls back in order: a null result reuses the cached brands. A result without items shows
     * its label, or the empty page if the label is blank. Only a result with items replaces the
     * cache, fills the list and makes the letter bar visible.
     */
    void showBrands(BrandList data)
    {
        releaseListView();//释放页面
        completeRefresh();//完成刷新回调
        if (data == null)
        {
            data = brands;//取出缓存的数据
        }

        if (data == null)//如果数据仍为空，显示无数据页面
        {
            showEmpty();
        }
        else if (data.items == null)//显示返回的错误信息，若为空，显示无数据页面
        {
            String message = data.label;
            if (TextUtils.isEmpty(message))
            {
                showEmpty();
            }
            else
            {
                showMessage(message);
            }

        }
        else
        {
            brands = null;
            brands = data;
            setItems(brands.items);
            letterListView.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void onItemClick(View v, View convertView, int position, long id)
    {
        // getItemAt may return null, and a null item is ignored.
        BrandItem item = (BrandItem) getItemAt(position);
        if (item != null)
        {
            listener.onBrandSelected(item);
        }
    }

    @Override
    public boolean canLoadMore()
    {
        return false;
    }


    @Override
    public void onRefresh()
    {
        loadBrands();
    }

    private class LetterChangedListener implements LetterListView.OnTouchingLetterChangedListener
    {

        @Override
        public void onTouchingLetter(String s)
        {
            if (!hasData())
            {
                return;
            }
            centerText.setText(s);//把触摸到的字母显示在中间的位置
            centerText.setVisibility(View.VISIBLE);
            // Removing the pending hide restarts the one-second delay. Example: touching B and
            // then C 600 ms later hides C 1000 ms after the second touch.
            hideLetterHandler.removeMessages(hideMessageWhat);
            hideLetterHandler.sendEmptyMessageDelayed(hideMessageWhat, 1000);

            // 定位到该首字母所在的位置
            for (int i = 0; i < brands.items.size(); i++)
            {
                // Only header items are compared, and the scan stops at the first header with no
                // letter. Because the scan goes on after a match, the last matching header wins.
                BrandItem item = brands.items.get(i);
                if (!item.header)
                {
                    continue;
                }
                String letter = item.letter;
                if (letter == null)
                {
                    break;
                }
                if (letter.equalsIgnoreCase(s))
                {
                    // Selects the row before the matching header; a match at index 5 selects row
                    // 4.
                    getListView().setSelection(i - 1);

                }
            }
        }
    }

    private class BrandListAdapter extends BaseListItemHolder<BrandItem>
    {
        private TextView nameView;
        private TextView tabView;
        private View groupView;

        @Override
        public void bindView(BrandItem brand, int position, View convertView)
        {
            groupView.setVisibility(View.GONE);
            tabView.setVisibility(View.GONE);
            // Both views were hidden above because item views are reused. A header row shows only
            // its letter tab and drops its click listeners, and a brand row shows only its name
            // group.
            if (brand.header)
            {
                convertView.setOnClickListener(null);
                tabView.setOnClickListener(null);
                tabView.setVisibility(View.VISIBLE);
                tabView.setText(brand.letter);
            }
            else
            {
                groupView.setVisibility(View.VISIBLE);
                nameView.setText(brand.brandName);
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.cm12_car_brand_item, parent, false);
            bindItemViews(view);
            return view;
        }

        @Override
        public int getPlaceholderRes(int position)
        {
            // Every row gets the same brand placeholder image.
            return R.drawable.cm12_icon_car_brand;
        }

        /**
         * Runs once per created view; the holder keeps these references, and bindView reuses them
         * for whatever item the view shows later.
         */
        private void bindItemViews(View itemView)
        {
            nameView = (TextView) itemView.findViewById(R.id.cm10_car_model_select_name);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.cm10_car_model_select_image);
            setIconView(iconView);
            tabView = (TextView) itemView.findViewById(R.id.cm10_car_model_select_tab);
            groupView = itemView.findViewById(R.id.cm10_car_model_select_group);
        }
    }

    @Override
    public BaseListItemHolder createItemHolder()
    {
        return new BrandListAdapter();
    }

    public interface OnBrandSelectedListener
    {
        public void onBrandSelected(BrandItem item);
    }

}
