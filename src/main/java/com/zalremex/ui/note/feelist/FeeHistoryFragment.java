/*
 * Shows the fuel-fill history of the selected car, read from the local CarDataManager, in a paged
 * list with an inner adapter that marks abnormal fills. onRefresh resets the list parameters to
 * page 1 and calls reloadList, which reads the report from feeStore and passes it to
 * handleLoadResult to replace or extend cachedList. The fragment registers with EventBus in
 * onCreate and unregisters in onDetach, and car changes and fee changes both trigger a refresh. A
 * long press opens HistoryMenuPopup with a DeleteMenuListener, a tap opens the detail editor, and
 * an edit result refreshes the list.
 */
package com.zalremex.ui.note.feelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.basedata.carfee.FuelRecord;
import com.zalremex.basedata.carfee.FuelRecordPage;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.FeeStats;
import com.zalremex.net.request.CarFeeApi;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.util2.Logger;
import com.zalremex.util2.StringUtils;
import com.zalremex.youhao.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FeeHistoryFragment extends LoadingListFragment {
    /**
     * Receives request results; the delete case (what 212) uses feeStore and removeAndCheckEmpty
     * on this fragment.
     */
    private Handler handler = new FeeHistoryHandler(this);

    /**
     * Request code passed to the detail editor; onActivityResult refreshes only for this code.
     */
    private static final int REQUEST_CODE_EDIT = 1000;

    private CarFeeApi requestClient;

    /** 列表参数对象 */
    private CarFeeApi.ListParams requestParams;

    /** 分页对象 */
    private FuelRecordPage cachedList;

    /**
     * Set to false on every non-empty load.
     */
    private boolean noMoreData;

    /** 当前选中的车辆ID */
    private String selectedId;

    private View footerView; // 列表底下加的footer

    private View rootView3;
    /**
     * Set to 1 in onCreate and sent as the request's dataType string on each refresh.
     */
    private int pageIndex;

    /**
     * Package-visible so DeleteMenuListener can show it and DeleteCallback can dismiss it.
     */
    LoadingDialog loadingDialog;

    /**
     * Local store shared with the delete classes; every list load reads from it.
     */
    CarDataManager feeStore;

    public static FeeHistoryFragment newInstance() {
        return new FeeHistoryFragment();
    }

    public FeeHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.getInstance(activity);
        pageIndex = 1;
        requestClient = new CarFeeApi(activity);
        feeStore = CarDataManager.open(activity);
        // Registration here is paired with unregister in onDetach, so the event handlers below
        // only run while the fragment is attached.
        de.greenrobot.event.EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = (ViewGroup) inflater.inflate(R.layout.cm20_fee_page_back, container, false);
        ViewGroup v = (ViewGroup) rootView3.findViewById(R.id.cm20_listview);
        // The base class's list view goes inside the cm20_listview container of the outer layout.
        v.addView(super.onCreateView(inflater, v, savedInstanceState));
        // Inflated without a parent so reloadList can later add it as a list footer.
        footerView = inflater.inflate(R.layout.cm_footerview, null);
        return rootView3;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<String> data = UserPrefs.getInstance().getCarInfo();
        // The first stored car id is used only when the list has more than one entry; otherwise
        // the id is the empty string.
        if(data != null && data.size() > 1) {
            selectedId = UserPrefs.getInstance().getCarInfo().get(0);
        }
        else {
            selectedId = "";
        }

        this.setBackgroundRes(R.color.transparent);

        // The first load happens here, after the views exist.
        onRefresh();
    }

    /**
     * 触发器动刷新
     *
     * @param event
     */
    public void onEventMainThread(de.greenrobot.baseEvent.BaseEvent.ChangeCarEvent event) {
        // Switches the list to the car named by the event and reloads page 1.
        selectedId = event.getCarId();
        onRefresh();
    }

    /**
     * 触发器动刷新
     *
     * @param event
     */
    public void onEventMainThread(de.greenrobot.baseEvent.BaseEvent.FeeChangedEvent event) {
        // Posted after a local or server delete, so the list is rebuilt from the database.
        onRefresh();
    }

    @Override
    public void onItemLongClick(View parent, View view, int position, long id) {
        HistoryMenuPopup popup = new HistoryMenuPopup(activity);
        // Each long press gets a new popup and a listener bound to that row's position.
        HistoryMenuPopup.HistoryMenuListener listener = new DeleteMenuListener(this, position);
        popup.show(activity.getRootView(), listener);
    }

    @Override
    public void onItemClick(View parent, View currentview, int position, long id) {
        BaseListItem item = getItemAt(position);
        if(item != null) {
            // The cast assumes every row is a FuelRecord; any other item type throws
            // ClassCastException.
            FuelRecord fuel = (FuelRecord) item;
            CarFeeNewItemData itemData = new CarFeeNewItemData();
            itemData.recordId = fuel.violationId;
            // The editor receives the row as a fee of type 1, with its server id as recordId.
            itemData.feeType = 1;
            itemData.oilName = fuel.oilLabel;
            itemData.date = fuel.feeDate;
            // The mileage text is truncated to a whole number, so "12345.8" becomes 12345; text
            // that isn't a number throws.
            itemData.mileage = new BigDecimal(fuel.mileage).intValue();
            itemData.totalMoney = fuel.feeValue;
            itemData.oilPrice = fuel.fuelPriceValue;
            itemData.fuelCharge = fuel.fuelChargeValue;
            itemData.fuelLeft = fuel.remainingOil;
            itemData.oilName = fuel.oilLabel;
            itemData.addressName = fuel.currentAddress;
            itemData.remark = fuel.remark;
            CommActivity.startConsumptionDetails(activity, itemData, null, true, REQUEST_CODE_EDIT);
        }
    }

    private void handleLoadResult(FuelRecordPage page) {


        // The list view is released before any branch, whatever the page holds.
        releaseListView();

        if(page != null && page.items != null) {
            // Only a first-page load posts the statistics, so the header summary is not re-sent
            // for later pages.
            if(requestParams.page == 1) {
                de.greenrobot.event.EventBus.getDefault().post(new de.greenrobot.baseEvent.BaseEvent.FeeLoadedEvent(page.statistics, 1));
            }

            noMoreData = false;

            // 合并页数据
            if(cachedList != null && requestParams.page != 1) {
                // Later pages are added onto the cached list, which keeps earlier rows.
                cachedList.items.addAll(page.items);
            }
            else {
                // Page 1, or no cache yet, replaces the cache and resets the adapter and footers.
                cachedList = null;
                cachedList = page;
                resetAdapter();
                removeFooters();
            }
            // The adapter always gets the whole cached list, not just the new page.
            setItems(cachedList.items);


        }
        else {
            // With a null page or null items, the list view is re-initialised only for page 1, and
            // the empty state is shown in both cases.
            if(requestParams.page == 1) {
                initListView();
            }
            showEmpty();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser) {
            // Hiding the fragment drops the parameters, so the refresh below starts from fresh
            // ones at page 1.
            requestParams = null;
            // The hint can arrive before the view exists; refreshing is skipped then.
            if(getView() != null) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        if(this.requestParams == null) {

            this.requestParams = new CarFeeApi.ListParams();
        }

        // Every refresh restarts at page 1, which makes handleLoadResult replace rather than
        // merge.
        this.requestParams.page = 1;
        this.requestParams.dataType = String.valueOf(this.pageIndex);

        reloadList();
    }

    private void reloadList() {
        if(!this.hasData()) {
            this.clearContainer();
        }

        // The database read uses only the selected car id.
        FuelRecordPage page = feeStore.getFuelReport(selectedId);        // 读数据库
        handleLoadResult(page);

        // 显示条数
        if(page != null && page.items != null) {
            // With more than one row the footer is removed; with zero or one row it is removed and
            // added again, so it appears exactly once.
            if(page.items.size() > 1) {
                this.getListView().removeFooterView(footerView);
            }
            else {
                this.getListView().removeFooterView(footerView);
                this.getListView().addFooterView(footerView);
            }
        }

        // Ends the refresh state after the synchronous load.
        this.refreshDelayed();
    }

    @Override
    public boolean canLoadMore() {
        // Returns false in every case. With parameters and data present, it shows the last-page
        // state when noMoreData is false; otherwise it increments the page and reloads, which
        // merges the result into the cache.
        if(requestParams != null) {   // 页码参数
            if(hasData()) {
                if(!this.noMoreData) {
                    showLastPage();
                }
                else {
                    requestParams.page++;

                    reloadList();
                }
            }
        }

        return false;
    }

    @Override
    public BaseListItemHolder<FuelRecord> createItemHolder() {
        return new FeeListAdapter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here ends the registration made in onCreate.
        de.greenrobot.event.EventBus.getDefault().unregister(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; any returned Intent for REQUEST_CODE_EDIT triggers a
        // refresh.
        if(data != null) {
            switch(requestCode) {
                case REQUEST_CODE_EDIT:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Row holder for one fuel fill; createView inflates the row and caches its TextViews, and
     * bindView fills them for each item.
     */
    private class FeeListAdapter extends BaseListItemHolder<FuelRecord> {
        private TextView datetime;
        private TextView fuelCon;
        private TextView feeValue;
        private TextView runKilometer;
        private TextView moneyValue;
        private TextView fuelPrice;
        private TextView mileage;
        private TextView fuelCharge;
        private TextView information;
        private TextView error_inf;

        private void bindViews(View cView) {
            datetime = (TextView) cView.findViewById(R.id.cm10_fee_datatime);
            // 油耗
            fuelCon = (TextView) cView.findViewById(R.id.cm10_fee_fuelConsumption);
            runKilometer = (TextView) cView.findViewById(R.id.cm10_fee_runMileage);
            // 单价
            fuelPrice = (TextView) cView.findViewById(R.id.cm10_fee_fuelPrice);
            feeValue = (TextView) cView.findViewById(R.id.cm10_fee_fuelFee);
            // 行车里程
            mileage = (TextView) cView.findViewById(R.id.cm10_fee_currMileage);
            fuelCharge = (TextView) cView.findViewById(R.id.cm10_fee_fuelCharge);
            // 总金额
            moneyValue = (TextView) cView.findViewById(R.id.cm10_fee_money);
            // 加油类型
            information = (TextView) cView.findViewById(R.id.cm10_history_type);
            // 错误信息
            error_inf = (TextView) cView.findViewById(R.id.cm20_history_error_info);
        }


        @Override
        public void bindView(FuelRecord itemData, int position, View convertView) {
            boolean abnormal;

            // abnormal starts from the item's isChecked flag and only goes from false to true
            // below; once set, every later checked field is coloured red.
            abnormal = itemData.isChecked;

            String s = itemData.state;     //获取状态
            // An empty state counts as "0"; text that isn't a number throws from parseInt and is
            // not caught.
            if (StringUtils.isEmpty(s)) {
                s = "0";
            }
            Logger.debug("TAG", "=============DDDD============" + s);
            // Rows are reused, so the error line is hidden first and shown again only for a
            // matching state.
            error_inf.setVisibility(View.GONE);
            if (Integer.parseInt(s) == FeeStats.Priority.LOW.getPriority()) {//漏记 , 未添加
                error_inf.setVisibility(View.VISIBLE);
                error_inf.setText(activity.getResources().getString(R.string.cm20_history_oil_louji));
                abnormal = true;
            }
            else if (Integer.parseInt(s) == FeeStats.Priority.HIGH.getPriority() || Integer.parseInt(s) == FeeStats.Priority.LODW.getPriority()) {//异常, 修改
                // The HIGH and LODW priorities share the same error text.
                error_inf.setVisibility(View.VISIBLE);
                error_inf.setText(activity.getResources().getString(R.string.cm20_history_oil_error));
                abnormal = true;
            }

            datetime.setText(itemData.feeDate);
            // 油耗
            String fuelConsumption = getString(R.string.cm10_fee_fuelConsumption);
            // An empty value shows "--"; the colour check below reads the separate
            // fuelConsumptionValue field.
            if(StringUtils.isEmpty(itemData.fuelConsumption)){
                itemData.fuelConsumption = "--";
            }
            String fuelConsText = String.format(fuelConsumption, itemData.fuelConsumption);
            fuelCon.setText(fuelConsText);
            try{
                // A value below 0.1, or one BigDecimal can't parse, turns the field red and marks
                // the row abnormal; for example, "0.05" compares as -1 and so is red.
                if((new BigDecimal(itemData.fuelConsumptionValue).compareTo( new BigDecimal("0.1")) == -1) || abnormal){
                    fuelCon.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                    abnormal = true;
                }else{
                    fuelCon.setTextColor(getResources().getColor(R.color.black));
                }
            }catch(Exception e){
                // A parse failure is treated as abnormal rather than left uncoloured.
                e.printStackTrace();
                fuelCon.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                abnormal = true;
            }

            // 行驶里程
            String mileNum = getString(R.string.cm10_fee_runMileage);
            // An empty distance becomes "0", which is below 1, so it always marks the row
            // abnormal.
            if(StringUtils.isEmpty(itemData.deltaMileage)){
                itemData.deltaMileage = "0";
            }
            String mileageText = String.format(mileNum, itemData.deltaMileage);
            runKilometer.setText(mileageText);
            try{
                // For example, "0.5" km compares as -1 against 1 and is shown red.
                if((new BigDecimal(itemData.deltaMileage).compareTo( new BigDecimal(1)) == -1) || abnormal){
                    runKilometer.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                    abnormal = true;
                }else{
                    runKilometer.setTextColor(getResources().getColor(R.color.cm_848484_color));
                }
            }catch(Exception e){
                e.printStackTrace();
                runKilometer.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                abnormal = true;
            }

            // 单价
            String price = getString(R.string.cm10_fee_fuelPrice);
            // The price and current mileage lines are only formatted and are never coloured.
            String priceText = String.format(price, itemData.fuelPrice);
            fuelPrice.setText(priceText);

            // 加油量
            String fuelCon = getString(R.string.cm10_fee_fuelFee);
            // From here the local string fuelCon shadows the fuelCon field; the fill amount is
            // written to feeValue. An empty amount becomes "--", which BigDecimal can't parse, so
            // the catch marks it red.
            if(StringUtils.isEmpty(itemData.fuelFee)){
                itemData.fuelFee = "--";
            }
            String fuelConumpText = String.format(fuelCon, itemData.fuelFee);
            feeValue.setText(fuelConumpText);
            try{
                if((new BigDecimal(itemData.fuelFee).compareTo( new BigDecimal("0.1")) == -1) || abnormal){
                    feeValue.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                    abnormal = true;
                }else{
                    feeValue.setTextColor(getResources().getColor(R.color.cm_848484_color));
                }
            }catch(Exception e){
                e.printStackTrace();
                feeValue.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                abnormal = true;
            }

            // 当前里程
            String mileage = getString(R.string.cm10_fee_currMileage);
            String mileageText2 = String.format(mileage, itemData.mileage);
            this.mileage.setText(mileageText2);

            String fuelCharge = getString(R.string.cm10_fee_fuelCharge);

            String fuelChargeText = String.format(fuelCharge, itemData.fuelCharge);

            this.fuelCharge.setText(fuelChargeText);

            // 总金额
            String money = getString(R.string.cm10_fee_money);
            String moneyText = String.format(money, itemData.fee);
            moneyValue.setText(moneyText);

            // The type label's background sums up the row: red when any check above set abnormal.
            if(abnormal){
                information.setBackgroundResource(R.drawable.cm10_angle4_circle_rect_right_b02113);
            }else{
                information.setBackgroundResource(R.drawable.cm10_angle4_circle_rect_right_bce6fe);
            }
        }

        @Override
        public View createView(ViewGroup cableView, int viewType) {
            // The row is inflated against its parent without attaching, and its views are cached
            // once per created row.
            View cView = LayoutInflater.from(activity).inflate(R.layout.cm10_fuel_consumption_history_item, cableView,
                    false);
            bindViews(cView);
            return cView;
        }
    }
}
