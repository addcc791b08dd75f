/*
 * Shows the current car's fee records as a list read from the local database, grouped under month
 * header rows, and lets the user open or delete a record. onRefresh is the main reload path. It
 * clears feeData, then loadData builds a report for carId and currentCategory and calculateCosts
 * fills in per-record distance and per-hundred figures. setData then installs the result in the
 * list and posts a FeeLoadedEvent. Car, fee and category changes arrive through EventBus
 * subscribers, and returns from detail screens through onActivityResult; all of them call
 * onRefresh. Long-press deletion goes to DeleteConfirmListener2, which uses findExistingItem,
 * removeAndCheckEmpty and the package-visible loadingDialog and feeDbHelper fields.
 */
package com.zalremex.ui.note;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.baseEvent.BaseEvent;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemCostData;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.carfeeNew.CarFeeNewListResult;
import com.zalremex.database.CarDataManager;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.DensityUtils;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.net.request.CarFeeApi;
import com.zalremex.prefs.CarPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.ui.note.feelist.HistoryMenuPopup;
import com.zalremex.youhao.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CarFeeListFragment extends LoadingListFragment {
    /**
     * Data now on screen. Null means the next setData replaces the list instead of appending to
     * it, and onRefresh sets it to null before each load.
     */
    private CarFeeNewListResult feeData;
    /**
     * Created by onRefresh and kept across refreshes, with only dataType rewritten each time. A
     * category change sets it to null so that a fresh one is built.
     */
    private CarFeeApi.ListParams requestParams;
    /**
     * Car whose records are loaded; an empty string when no usable car info is stored.
     */
    private String carId;

    /**
     * Category last applied to the query and sent as dataType. It starts at 0 and is set to -1
     * when the page becomes visible, so the next DataTypeEvent always counts as a change.
     */
    private int currentCategory = 0;

    private CarFeeApi api;

    /**
     * Shown by DeleteConfirmListener2 while a server delete is pending and dismissed by
     * DeleteResponseHandler2 on success or failure.
     */
    LoadingDialog loadingDialog;

    /**
     * Local store for fee records. It is read on every load and written on delete by the helper
     * classes in this package.
     */
    CarDataManager feeDbHelper;

    private View rootView4;

    /**
     * Request code for every detail screen opened from onItemClick; onActivityResult reloads only
     * for this code.
     */
    private static final int REQUEST_CODE = 1000;

    /**
     * Routes delete results that arrive as Messages back to this fragment's rows and database.
     */
    private Handler handler = new DeleteResultHandler(this);

    /**
     * Returns the month header row whose costData equals the deleting record's costData. It scans
     * every row, so the last match wins. When no header matches, the caller's existingItem comes
     * back unchanged (callers pass null). feeData must already be loaded.
     */
    CarFeeNewItemData findExistingItem(CarFeeNewItemData deletingItem, CarFeeNewItemData existingItem) {
        for (int i = 0; i < feeData.items.size(); i++) {
            CarFeeNewItemData item = feeData.items.get(i);
            if (item.isHeader) {
                if (deletingItem.costData.equals(item.costData)) existingItem = item;
            }
        }
        return existingItem;
    }

    public static CarFeeListFragment newInstance() {
        return new CarFeeListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread subscribers
        // receive car, fee and category events for the fragment's whole lifetime.
        de.greenrobot.event.EventBus.getDefault().register(this);
        api = new CarFeeApi(activity);
        loadingDialog = LoadingDialog.create(activity);
        // Opened before any load, because loadData and the delete helpers all call it.
        feeDbHelper = CarDataManager.open(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The outer page layout is inflated first, and the base class's list view is then placed
        // inside its cm20_listview container; the outer layout is what the framework receives.
        rootView4 = (ViewGroup) inflater.inflate(
                R.layout.cm20_fee_page_back, container, false);
        ViewGroup viewGroup = (ViewGroup) rootView4.findViewById(R.id.cm20_listview);
        // The inner container is passed as parent so the list gets fitting layout params;
        // attaching is done explicitly on the next line.
        View rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        viewGroup.addView(rootView);

        return rootView4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first entry of the stored car info is used as the car id only when the list holds
        // more than one entry; otherwise loads use an empty id.
        ArrayList<String> infos = UserPrefs.getInstance().getCarInfo();
        if (infos != null && infos.size() > 1) {
            carId = UserPrefs.getInstance().getCarInfo().get(0);
        } else carId = "";

        setBackgroundRes(R.color.transparent);

        // Initial load. carId must be set first because loadData passes it to the database query.
        onRefresh();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent.ChangeCarEvent event) {
        // Switching cars replaces carId and reloads the list from scratch.
        carId = event.getCarId();
        onRefresh();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent.FeeChangedEvent event) {
        // The delete paths in this package post this after removing a record; reloading re-reads
        // the database so the month totals match.
        onRefresh();
    }

    @Override
    public void onItemLongClick(View parent, View view, int position, long id) {
        // The popup's choice goes to DeleteConfirmListener2 together with the tapped position,
        // which is resolved to a row only when the choice arrives.
        new HistoryMenuPopup(activity).show(activity.getRootView(), new DeleteConfirmListener2(this, position));
    }

    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        // feeType selects the detail screen for values 1 through 10. Any other value, or a null
        // row, opens nothing. Each screen is started with REQUEST_CODE so that a returned result
        // triggers a reload.
        CarFeeNewItemData feeItem = (CarFeeNewItemData) getItemAt(position);

        if (feeItem != null) {
            switch (feeItem.feeType) {
                case 1:
                    // Only the fuel screen also receives the recordId separately.
                    CommActivity.startConsumptionDetails(activity, feeItem, feeItem.recordId, true, REQUEST_CODE);
                    break;
                case 2:
                    CommActivity.startMaintenanceDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
                case 3:
                    CommActivity.startAutoInsuranceDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
                case 4:
                    CommActivity.startUpkeepDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
                case 5:
                    CommActivity.startOtherDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
                case 6:
                    CommActivity.startCarWashDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
                case 7:
                    CommActivity.startParkingDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
                case 8:
                    CommActivity.startRoadTollDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
                case 9:
                    CommActivity.startPeccancyDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
                case 10:
                    CommActivity.startThreatenedDetails(activity, feeItem, true, REQUEST_CODE);
                    break;
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        // All records come from one database read, so paging is off: the footer shows the
        // last-page state and no further load is requested.
        showLastPage();
        return false;
    }

    @Override
    public BaseListItemHolder createItemHolder() {
        return new CarFeeItemAdapter();
    }

    /**
     * Binds one list row, which is either a month header or a single fee record. Both kinds share
     * one layout and switch parts of it on and off.
     */
    private class CarFeeItemAdapter extends BaseListItemHolder<CarFeeNewItemData> {

        private TextView typeText;//消费类型文字
        private TextView dateText;//消费时间
        private TextView totalText;//总共花费
        private TextView value1Text;
        private TextView value2Text;
        private TextView addressValueText;
        private ImageView typeImage;
        private View addressLayout;
        private View contentLayout;

        private ImageView mouthTypeImage;
        private View mouthLayout;
        private TextView mouthText;
        private View contentViewLayout;

        @Override
        public void bindView(CarFeeNewItemData itemData, int position, View convertView) {
            // A null item leaves the recycled view as it was. Both branches set all four toggled
            // views because rows are reused across kinds.
            if (itemData != null) {
                if (itemData.isHeader) {
                    mouthTypeImage.setVisibility(View.VISIBLE);
                    mouthLayout.setVisibility(View.VISIBLE);
                    typeImage.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);

                    // Header text is the month label, 费用, the formatted total and 元; a total of
                    // 123.4 shows as "123.40".
                    String title = itemData.costData.monthLabel + "费用" + formatFloat(itemData.costData.totalCost) + "元";
                    mouthText.setText(title);
                } else {
                    mouthTypeImage.setVisibility(View.GONE);
                    mouthLayout.setVisibility(View.GONE);
                    typeImage.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);

                    bindItemByType(itemData, typeText, typeImage, addressLayout, addressValueText, dateText,
                            value1Text, value2Text);
                    String price = formatFloat(itemData.totalMoney);
                    // The amount is drawn with a smaller fraction via setPriceText.
                    setPriceText(price, totalText);
                }
            }
        }

        @Override
        public View createView(ViewGroup container, int i) {
            // Inflates a fresh row and caches its subviews in this holder's fields, which bindView
            // then reuses.
            View convertView = LayoutInflater.from(activity).inflate(R.layout.cm20_fee_page_item, container, false);
            bindViews(convertView);
            return convertView;
        }

        private void bindViews(View view) {
            typeText = (TextView) view.findViewById(R.id.cm20_fee_page_item_type);
            typeImage = (ImageView) view.findViewById(R.id.cm20_fee_page_item_type_image);
            totalText = (TextView) view.findViewById(R.id.cm20_fee_page_item_total);
            addressLayout = view.findViewById(R.id.cm20_fee_page_item_address);
            addressValueText = (TextView) view.findViewById(R.id.cm20_fee_page_item_address_value);
            dateText = (TextView) view.findViewById(R.id.cm20_fee_page_item_date);
            value1Text = (TextView) view.findViewById(R.id.cm20_fee_page_item_value1);
            value2Text = (TextView) view.findViewById(R.id.cm20_fee_page_item_value2);

            mouthTypeImage = (ImageView) view.findViewById(R.id.cm20_fee_page_item_type_mouth);
            contentLayout = view.findViewById(R.id.cm20_fee_page_content);
            mouthLayout = view.findViewById(R.id.cm20_fee_page_mouth);
            mouthText = (TextView) view.findViewById(R.id.cm20_fee_page_mouth_view);
            contentViewLayout = view.findViewById(R.id.cm20_fee_page_content_view);
        }

        /**
         * 小数部分使用较小字号
         */
        private void setPriceText(String db, TextView text) {
            // Start of the fraction, one past the dot. For "12.50" the index is 3, so "50" gets
            // the 18sp size. Without a dot, indexOf gives -1 and the index becomes 0, so the whole
            // string is shrunk.
            int index = db.indexOf(".") + 1;
            SpannableString msp = new SpannableString(db);
            msp.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(18.0F, activity)),
                    index, db.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(msp);
        }

        /**
         * 根据类型设置value和icon
         */
        private void bindItemByType(CarFeeNewItemData itemData, TextView text, ImageView image, View addressLayout,
                                    TextView addressText, TextView dateText, TextView value1Text, TextView value2Text) {
            // Fills a record row by feeType: label text and its coloured background, icon, up to
            // two detail lines, the address line and the date. Types outside 1 to 10 fall to
            // default, which uses the "other" label and icon and leaves the detail lines as reset
            // below.
            String msg1 = "";
            String msg2 = "";
            // Placeholder for a record without an address; several types fall back to it.
            String addressMsg = activity.getResources().getString(R.string.cm20_fee_page_address_null);
            // The three optional lines are made visible first because the row may be recycled from
            // a type that hid them; each case then hides the ones it does not use.
            addressLayout.setVisibility(View.VISIBLE);
            value1Text.setVisibility(View.VISIBLE);
            value2Text.setVisibility(View.VISIBLE);
            String textStr = "";
            String imageMsg = "";
            // Default resources match the fuel type; every case, default included, assigns both
            // again.
            int chageColorResID = R.drawable.cm20_angle4_circle_right_consumption;
            int iconResID = R.drawable.cm20_icon_item_consumption;
            switch (itemData.feeType) {
                case 1: {
                    //油耗
                    textStr = activity.getResources().getString(R.string.cm20_additem_youhao);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_consumption;
                    iconResID = R.drawable.cm20_icon_item_consumption;

                    //处理Value1
                    msg1 = itemData.mileage + "";
                    if (TextUtils.isEmpty(msg1)) {
                        value1Text.setVisibility(View.GONE);
                    } else {
                        msg1 = "当前里程:" + msg1 + "km";
                        value1Text.setText(msg1);
                    }

                    //处理Value2
                    msg2 = itemData.actualRange + "";
                    if (new BigDecimal(itemData.hundredFuel).compareTo(new BigDecimal(CarPrefs.BIG_VALUE / 2.0F)) == -1) {
                        imageMsg = itemData.hundredFuel + "";
                    } else {
                        imageMsg = itemData.hundredFuel + "";
                    }
                    // actualRange and hundredFuel come from calculateCosts. For example, 400.0 and
                    // 70.0 give "行驶里程:400.0km  70.0L/百公里".
                    msg2 = "行驶里程:" + msg2 + "km" + "  " + imageMsg + "L/百公里";
                    value2Text.setText(msg2);

                    // Fuel rows have no address line.
                    addressLayout.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    //保养
                    textStr = activity.getResources().getString(R.string.cm20_additem_baoyang);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_maintenance;
                    iconResID = R.drawable.cm20_icon_item_maintenance;

                    //处理Value1
                    msg1 = itemData.mileage + "";
                    if (TextUtils.isEmpty(msg1)) {
                        value1Text.setVisibility(View.GONE);
                    } else {
                        msg1 = "里程:" + msg1 + "km";
                        value1Text.setText(msg1);
                    }

                    //处理Value2
                    imageMsg = itemData.itemNames;
                    if (TextUtils.isEmpty(imageMsg)) {
                        value2Text.setVisibility(View.GONE);
                    } else {
                        msg2 = "项目:" + imageMsg;
                        value2Text.setText(msg2);
                    }

                    // Maintenance uses the bare placeholder when the address is empty, with no
                    // prefix, unlike repairs below.
                    imageMsg = itemData.addressName;
                    if (TextUtils.isEmpty(imageMsg)) {
                        imageMsg = addressMsg;
                    }
                    addressText.setText(imageMsg);
                    break;
                }
                case 4:
                    //维修
                    textStr = activity.getResources().getString(R.string.cm20_additem_weixiu);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_upkeep;
                    iconResID = R.drawable.cm20_icon_item_upkeep;

                    //处理Value1
                    msg1 = itemData.mileage + "";
                    if (TextUtils.isEmpty(msg1)) {
                        value1Text.setVisibility(View.GONE);
                    } else {
                        msg1 = "当前公里数:" + msg1 + "km";
                        value1Text.setText(msg1);
                    }

                    //处理Value2
                    imageMsg = itemData.upkeepItems;
                    if (TextUtils.isEmpty(imageMsg)) {
                        value2Text.setVisibility(View.GONE);
                    } else {
                        msg2 = "项目:" + imageMsg;
                        value2Text.setText(msg2);
                    }

                    // Repair addresses always carry the 维修地点 prefix, including the placeholder.
                    imageMsg = itemData.addressName;
                    if (TextUtils.isEmpty(imageMsg)) {
                        imageMsg = "维修地点:" + addressMsg;
                    } else {
                        imageMsg = "维修地点:" + imageMsg;
                    }
                    addressText.setText(imageMsg);
                    break;
                case 5:
                    //其他
                    textStr = activity.getResources().getString(R.string.cm20_additem_qita);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_other;
                    iconResID = R.drawable.cm20_icon_item_other;

                    //处理Value1
                    msg1 = itemData.remark;
                    if (TextUtils.isEmpty(msg1)) {
                        value1Text.setVisibility(View.GONE);
                    } else {
                        msg1 = "备注:" + msg1;
                    }
                    value1Text.setText(msg1);

                    //处理Value2
                    value2Text.setVisibility(View.GONE);

                    imageMsg = itemData.addressName;
                    if (TextUtils.isEmpty(imageMsg)) {
                        imageMsg = addressMsg;
                    }
                    addressText.setText(imageMsg);
                    break;
                case 6: {
                    //洗车
                    textStr = activity.getResources().getString(R.string.cm20_additem_xiche);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_carwash;
                    iconResID = R.drawable.cm20_icon_item_carwash;

                    //处理Value1
                    value1Text.setVisibility(View.GONE);

                    //处理Value2
                    value2Text.setVisibility(View.GONE);

                    // addressMsg is reused for the record's own address. The placeholder is
                    // fetched again when the address is empty, and only a real name gets the
                    // car-wash prefix.
                    addressMsg = itemData.addressName;
                    if (TextUtils.isEmpty(addressMsg)) {
                        addressMsg = activity.getResources().getString(R.string.cm20_fee_page_address_null);
                    } else {
                        addressMsg = "洗车行:" + addressMsg;
                    }
                    addressText.setText(addressMsg);
                    break;
                }
                case 7: {
                    //停车费
                    textStr = activity.getResources().getString(R.string.cm20_additem_tingche);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_parking;
                    iconResID = R.drawable.cm20_icon_item_parking;

                    //处理Value1
                    value1Text.setVisibility(View.GONE);

                    //处理Value2
                    value2Text.setVisibility(View.GONE);

                    addressMsg = itemData.addressName;
                    if (TextUtils.isEmpty(addressMsg)) {
                        addressMsg = activity.getResources().getString(R.string.cm20_fee_page_address_null);
                    }
                    addressText.setText(addressMsg);
                    break;
                }
                case 8:
                    //过路费
                    textStr = activity.getResources().getString(R.string.cm20_additem_guolufei);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_roadtoll;
                    iconResID = R.drawable.cm20_icon_item_roadtoll;

                    //处理Value1
                    value1Text.setVisibility(View.GONE);

                    //处理Value2
                    value2Text.setVisibility(View.GONE);

                    // Toll rows prefix both the station name and the placeholder with 收费站.
                    addressMsg = itemData.addressName;
                    if (TextUtils.isEmpty(addressMsg)) {
                        addressMsg = "收费站:" + activity.getResources().getString(R.string.cm20_fee_page_address_null);
                    } else {
                        addressMsg = "收费站:" + addressMsg;
                    }

                    addressText.setText(addressMsg);

                    break;
                case 3:
                    //车险
                    textStr = activity.getResources().getString(R.string.cm20_additem_chexian);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_autoinsurance;
                    iconResID = R.drawable.cm20_icon_item_autoinsurance;

                    //处理Value1
                    value1Text.setVisibility(View.GONE);

                    //处理Value2
                    value2Text.setVisibility(View.GONE);

                    // The insurance company name is shown in the address line, prefixed, with the
                    // placeholder when empty.
                    msg2 = itemData.insuranceCompanyName;
                    if (TextUtils.isEmpty(msg2)) {
                        msg2 = "保险公司:" + addressMsg;
                    } else {
                        msg2 = "保险公司:" + msg2;
                    }
                    addressText.setText(msg2);

                    break;
                case 9:
                    //违章
                    textStr = activity.getResources().getString(R.string.cm20_additem_weizhang);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_peccancy;
                    iconResID = R.drawable.cm20_icon_item_peccancy;

                    //处理Value1
                    msg1 = itemData.point == null ? "" : itemData.point;
                    if (TextUtils.isEmpty(msg1)) {
                        value1Text.setVisibility(View.GONE);
                    } else {
                        msg1 = "扣分数:" + msg1 + "分";
                    }
                    value1Text.setText(msg1);

                    //处理Value2
                    imageMsg = itemData.rules;
                    if (TextUtils.isEmpty(imageMsg)) {
                        value2Text.setVisibility(View.GONE);
                    } else {
                        imageMsg = "扣分内容:" + imageMsg;
                    }
                    value2Text.setText(imageMsg);

                    imageMsg = itemData.addressName;
                    if (TextUtils.isEmpty(imageMsg)) {
                        imageMsg = addressMsg;
                    }
                    addressText.setText(imageMsg);
                    break;
                case 10:
                    //出险
                    textStr = activity.getResources().getString(R.string.cm20_additem_chuxian);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_threatened;
                    iconResID = R.drawable.cm20_icon_item_threatened;

                    //处理Value1
                    msg1 = itemData.duty;
                    if (TextUtils.isEmpty(msg1)) {
                        value1Text.setVisibility(View.GONE);
                    }
                    msg1 = "责任方:" + msg1;
                    value1Text.setText(msg1);

                    //处理Value2
                    value2Text.setVisibility(View.GONE);

                    addressMsg = itemData.addressName;
                    if (TextUtils.isEmpty(addressMsg)) {
                        addressMsg = activity.getResources().getString(R.string.cm20_fee_page_address_null);
                    }
                    addressText.setText(addressMsg);
                    break;
                default:
                    textStr = activity.getResources().getString(R.string.cm20_additem_qita);
                    chageColorResID = R.drawable.cm20_angle4_circle_right_other;
                    iconResID = R.drawable.cm20_icon_item_other;
                    break;
            }
            //处理时间
            dateText.setText(itemData.date);

            // The label background and icon are applied last, so each case only has to pick
            // resource ids.
            text.setBackgroundResource(chageColorResID);
            text.setText(textStr);

            image.setImageResource(iconResID);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Forcing -1 makes the next DataTypeEvent differ from currentCategory, so becoming
            // visible always leads to a reload for the category that event announces.
            currentCategory = -1;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final BaseEvent.DataTypeEvent event) {
        final int category = event.getDataType();
        // Repeats of the current category are ignored. On a change, the request, old month totals
        // and adapter rows are dropped before reloading, so rows from the previous category never
        // mix with the new ones.
        if (currentCategory != category) {
            currentCategory = category;
            requestParams = null;

            if (feeData != null) feeData.costData = null;
            if (adapter != null && adapter.items != null) adapter.items.clear();
            onRefresh();
        }
    }

    private void setData(final CarFeeNewListResult data) {
        // Runs on every call, before the data is checked.
        releaseListView();

        if (data != null && data.items != null) {
            // First batch after onRefresh: the result becomes feeData and the adapter and footers
            // are rebuilt. Later batches append their rows and take the newest month totals.
            if (feeData == null) {
                feeData = null;
                feeData = data;
                resetAdapter();
                removeFooters();
            } else {
                feeData.items.addAll(data.items);
                feeData.costData = data.costData;
            }

            // Posts the statistics of this result, not of the merged feeData, together with the
            // category they were loaded for.
            de.greenrobot.event.EventBus.getDefault().post(new BaseEvent.FeeLoadedEvent(data.carFeeStatistics, currentCategory));

            // The whole merged row list is handed to the adapter each time.
            setItems(feeData.items);

        } else {
            // A null result, or one without an item list, shows the empty state.
            initListView();
            showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        if (requestParams == null) {
            requestParams = new CarFeeApi.ListParams();
        }
        // Clearing feeData makes setData replace the list rather than append, and makes loadData
        // pass null month totals to the query.
        feeData = null;
        requestParams.dataType = String.valueOf(currentCategory);

        loadData();
    }

    private void loadData() {
        // The container is cleared only when hasData reports nothing shown, so an existing list
        // stays visible during a reload.
        if (!hasData())
            clearContainer();

        CarFeeNewItemCostData costData = feeData == null ? null : feeData.costData;
        // dataType round-trips through a string; onRefresh always writes it from currentCategory
        // before this runs.
        int dataType = Integer.parseInt(requestParams.dataType);
        // Synchronous database read for this car and category. costData carries month totals from
        // an earlier load only when feeData is set.
        CarFeeNewListResult data = feeDbHelper.buildCarFeeNewReport(carId, dataType, costData);

        if (data != null) {
            // Fuel figures are derived only for a non-null report; a null report goes straight to
            // setData's empty state.
            data = calculateCosts(data);
        }

        setData(data);
        refreshDelayed();
    }

    /**
     * Walks the rows from the end of the list to the start and, only for fuel records (feeType 1),
     * fills actualRange and hundredFuel from the previous fuel record met in that walk. The first
     * fuel record met gets its full mileage as distance and a hundredFuel of 0. Other record types
     * are skipped and do not move the reference point. Rows are changed in place and the same
     * result is returned.
     */
    protected CarFeeNewListResult calculateCosts(CarFeeNewListResult result) {
        ArrayList<CarFeeNewItemData> items = result.items;
        CarFeeNewItemData lastItem = null;
        BigDecimal lastMileage = new BigDecimal(0);
        for (int i = items.size() - 1; i >= 0; i--) {
            CarFeeNewItemData item = items.get(i);

            if (item.feeType == 1) {
                BigDecimal unitPrice, distance, fuelCost, thisMileageBD = new BigDecimal(item.mileage);
                // Distance is rounded to 2 places, half up; for example, mileage 1400 after 1000
                // gives 400.00.
                distance = thisMileageBD.subtract(lastMileage).setScale(2, BigDecimal.ROUND_HALF_UP);
                item.actualRange = distance.floatValue();

                if (lastItem == null) {
                    item.hundredFuel = 0f;
                } else {
                    unitPrice = new BigDecimal(feeDbHelper.getFuelRate(item.carId));
                    distance = new BigDecimal(item.actualRange);
                    // Cost is (previous fuelLeft minus this fuelLeft) times the car's fuel rate,
                    // rounded to 2 places, plus the previous record's fuelCharge. For example,
                    // fuelLeft 20 then 10, rate 7 and previous charge 210 give 10 × 7 + 210 =
                    // 280.00.
                    fuelCost = new BigDecimal(lastItem.fuelLeft).subtract(new BigDecimal(item.fuelLeft));
                    fuelCost = fuelCost.multiply(unitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                    fuelCost = fuelCost.add(new BigDecimal(lastItem.fuelCharge)).setScale(2, BigDecimal.ROUND_HALF_UP);

                    BigDecimal bigDecimal = new BigDecimal(0);
                    // A zero distance would divide by zero, so hundredFuel is set to half of
                    // CarPrefs.BIG_VALUE instead.
                    if (distance.compareTo(bigDecimal) == 0) {
                        item.hundredFuel = new BigDecimal(CarPrefs.BIG_VALUE / 2.0F).floatValue();
                    } else {
                        BigDecimal bd100 = new BigDecimal(100);
                        // 100 × cost / distance, kept to 2 places: 100 × 280 / 400 = 70.00.
                        item.hundredFuel = bd100.multiply(fuelCost).divide(distance, 2, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                }

                // Only fuel records become the reference for the next fuel record.
                lastItem = item;
                lastMileage = thisMileageBD;
            }
        }
        return result;
    }

    public String formatFloat(float f) {
        // The pattern ".00" always prints two decimals and has no minimum integer digits, so 12.5f
        // gives "12.50" and 0.5f gives ".50". The decimal separator follows the default locale.
        DecimalFormat myformat = new DecimalFormat(".00");
        return myformat.format(f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent triggers a reload, whatever the resultCode; a result without an
        // Intent does not.
        if (data != null) {
            // 无论跳到何处 只要返回了数据 就刷新列表
            switch (requestCode) {
                case REQUEST_CODE:
                    onRefresh();
                    break;
            }
        }
    }
}
