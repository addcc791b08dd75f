/*
 * Shows a paged list of car expense records, either fuel fill-ups or other fees, filtered by the
 * dataType argument. onRefresh resets to page 1, and requestData sends the request through
 * CarFeeApi. Replies reach FeeHistoryHandler, which calls onDataLoaded to replace or append the
 * page and then completeRefresh. canLoadMore moves to the next page while hasMore is true. A tap
 * opens the matching detail screen, and a long press opens a menu whose delete choice uses
 * DeleteConfirmListener and the loadingDialog and cache fields shared with this fragment.
 */
package com.zalremex.ui.note;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.baseGridFragment.BaseListItemHolder;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.BaseList;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.basedata.carfee.CarFeeItemData;
import com.zalremex.basedata.carfee.FuelRecord;
import com.zalremex.database.CarDataManager;
import com.zalremex.util2.DensityUtils;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.net.request.CarFeeApi;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.ui.note.feelist.HistoryMenuPopup;
import com.zalremex.youhao.R;

import java.math.BigDecimal;

public class FeeHistoryFragment extends LoadingListFragment {

    /**
     * Created in onCreate and shared with DeleteConfirmListener and DeleteResponseHandler, which
     * show and dismiss it around a delete request.
     */
    LoadingDialog loadingDialog;

    /**
     * Local store opened in onCreate. DeleteResponseHandler removes a deleted record from it by
     * id.
     */
    CarDataManager cache;

    /**
     * Built when the field is initialised, before onCreate. FeeHistoryHandler passes results back
     * into onDataLoaded, removeAndCheckEmpty and completeRefresh.
     */
    private Handler handler = new FeeHistoryHandler(this);

    private CarFeeApi api;
    /**
     * Created lazily in the first onRefresh. Each refresh rewrites page and dataType, and
     * canLoadMore increments page.
     */
    private CarFeeApi.ListParams params;

    /**
     * Copied from the loaded flag of the last reply that had items; canLoadMore checks it before
     * asking for another page.
     */
    private boolean hasMore;
    /**
     * The accumulated result. A page-1 reply replaces it, and each later page appends its items to
     * this object's item list.
     */
    private BaseList<BaseListItem> pageResult;
    /**
     * The in-flight list request, cancelled before each new request is sent.
     */
    private RequestHandle requestHandle;
    /**
     * Read from the "dataType" argument and left at 0 when there are no arguments. Value 1 selects
     * the fuel list and the fuel row binder.
     */
    private int dataType;
    /**
     * Type labels loaded once in createItemHolder and indexed by FeeHistoryAdapter.bindTypeStyle.
     */
    private String[] fuelConsumptionNames;

    /**
     * The arguments are expected to hold an int under "dataType", which onCreate reads.
     */
    public static FeeHistoryFragment newInstance(Bundle args) {
        FeeHistoryFragment f = new FeeHistoryFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Every helper here is built from the inherited activity field, so onCreate must run
        // before any request or delete.
        loadingDialog = LoadingDialog.create(activity);
        api = new CarFeeApi(activity);
        cache = CarDataManager.open(activity);
        if (args != null) {
            dataType = args.getInt("dataType");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so the list is refetched after returning from a detail
        // screen.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Maps values 0 to 5 to a history title string; any other value gives an empty string.
     */
    private String getTypeTitle(int type) {
        String title = "";
        switch (type) {
            case 0:
                title = getResources().getString(R.string.cm10_look_all_his);
                break;
            case 1:
                title = getResources().getString(R.string.cm10_look_oil_wear_his);
                break;
            case 2:
                title = getResources().getString(R.string.cm10_look_maintenance_his);
                break;
            case 3:
                title = getResources().getString(R.string.cm10_look_automobile_insurance_his);
                break;
            case 4:
                title = getResources().getString(R.string.cm10_look_repair_his);
                break;
            case 5:
                title = getResources().getString(R.string.cm10_look_other_his);
                break;
            default:
                break;
        }

        return title;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rows are split by white 20dp dividers. The list gets 20dp side padding and 10dp bottom
        // padding, converted to pixels for the device density.
        getListView()
                .setDivider(new ColorDrawable(getResources().getColor(R.color.white)));

        int decoration = DensityUtils.dpToPx(20, activity);
        int bottomP = DensityUtils.dpToPx(10, activity);
        getListView().setDividerHeight(decoration);
        getListView().setPadding(decoration, 0, decoration, bottomP);
    }

    @Override
    public void onItemLongClick(View view, View viewDetail, int position, long id) {
        HistoryMenuPopup popup = new HistoryMenuPopup(activity);
        // Only the position is captured here. DeleteConfirmListener looks the item up again with
        // getItemAt when the menu choice is made.
        popup.show(activity.getRootView(), new DeleteConfirmListener(this, position));
    }

    @Override
    public void onItemClick(View view, View viewDetail, int position, long id) {
        BaseListItem rawItem = getItemAt(position);
        if (rawItem != null) {
            // Fuel records open the consumption details by violationId. Every other item is cast
            // to CarFeeItemData and routed by dataType2.
            if (rawItem instanceof FuelRecord) {
                String id1 = ((FuelRecord) rawItem).violationId;
                CommActivity.startConsumptionDetails(activity, null,
                        id1, true, 0);
            } else {
                CarFeeItemData fee = (CarFeeItemData) rawItem;
                // dataType2 1 opens nothing, and values outside 1 to 5 match no case, so no screen
                // opens.
                switch (fee.dataType2) {
                    case 1:
                        break;
                    case 2:
                        CommActivity.startMaintenanceDetails(activity, fee, true, 0);
                        break;
                    case 3:// 保险
                        CommActivity.startAutoInsuranceDetails(activity, fee, true, 0);
                        break;
                    case 4:
                        CommActivity.startUpkeepDetails(activity, fee, true, 0);
                        break;
                    case 5:
                        CommActivity.startOtherDetails(activity, fee, true, 0);
                        break;
                }
            }
        }
    }

    /**
     * Called by FeeHistoryHandler with a parsed page. If there is no result yet, or page 1 was
     * requested, the reply becomes the whole result and the adapter and footers are reset.
     * Otherwise its items are appended to pageResult.items, and setItems passes that growing list
     * to the adapter. For example, page 1 with 10 items and then page 2 with 10 items leaves 20
     * rows.
     */
    void onDataLoaded(BaseList<BaseListItem> list) {
        releaseListView();
        if (list != null && list.items != null) {
            hasMore = list.loaded;
            if (pageResult == null || params.page == 1) {
                pageResult = null;
                pageResult = list;
                resetAdapter();
                removeFooters();
            } else {
                pageResult.items.addAll(list.items);
            }

            setItems(pageResult.items);
        } else {
            if (params.page == 1) {
                initListView();
            }
            showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        // params is created once and then reused. dataType is sent as its decimal string, so 2
        // becomes "2".
        if (params == null) params = new CarFeeApi.ListParams();
        params.page = 1;
        params.dataType = dataType + "";
        requestData();
    }

    private void requestData() {
        // The container is cleared only while the list has no data yet, so a refresh of a filled
        // list keeps its rows on screen until the reply arrives.
        if (!hasData()) {
            clearContainer();
        }

        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }

        // For the fuel list, params is passed with its static type cast to BaseRequest.Paging, so
        // Java picks the getCarFeeItems overload that matches Paging. Both branches deliver
        // results to handler.
        if (dataType == 1) {
            requestHandle = api.getCarFeeItems((BaseRequest.Paging) params, handler, null);
        } else {
            requestHandle = api.getCarFeeItems(params, handler, null);
        }
    }

    @Override
    public boolean canLoadMore() {
        boolean loading = false;
        if (params != null && hasData()) {
            if (!hasMore) {
                showLastPage();
            } else {
                params.page++;
                requestData();
                loading = true;
            }
        }

        return loading;
    }

    @Override
    public BaseListItemHolder createItemHolder() {
        // Labels are loaded before either holder is built, because FeeHistoryAdapter indexes them
        // on every bind.
        if (fuelConsumptionNames == null) {
            fuelConsumptionNames = getResources().getStringArray(R.array.fuel_consumption);
        }
        return dataType == 1 ? new FuelHistoryAdapter() : new FeeHistoryAdapter();
    }

    /**
     * Binds a FuelRecord row and marks it when any check finds a value under its threshold:
     * average consumption below 0.1, distance driven below 1, or fuel cost below 0.1. Each value
     * that fails turns red.
     */
    private class FuelHistoryAdapter extends BaseListItemHolder<FuelRecord> {

        private TextView dateText;
        private TextView fuelConsumptionText;
        private TextView runMileageText, currMileageText;
        private TextView fuelPriceText, fuelFeeText;
        private TextView fuelChargeText;
        private TextView moneyText;
        private TextView typeBackground;

        @Override
        public void bindView(FuelRecord item, int position, View convertView) {
            String str;
            // checked starts from the item's own flag and is only ever set to true below. When it
            // is true, the row and its type label get the highlight backgrounds.
            boolean checked = item.isChecked;
            // 日期
            dateText.setText(item.feeDate);
            // 平均油耗

            str = String.format(getString(R.string.cm10_fee_fuelConsumption), item.
                    fuelConsumption);

            String number = item.fuelConsumptionValue;
            fuelConsumptionText.setText(str);
            // fuelConsumptionValue is parsed as a decimal. If parsing throws, the exception is
            // logged and the text colour is set to black.
            try {
                BigDecimal bigDecimal = new BigDecimal(number);
                BigDecimal bigDecimal1 = new BigDecimal("0.1");
                int result = bigDecimal.compareTo(bigDecimal1);
                // BigDecimal.compareTo returns exactly -1, 0 or 1. For example, "0.05" gives -1,
                // so the text turns red and the row is marked, while "0.1" gives 0 and stays
                // black.
                if (result == -1) {
                    fuelConsumptionText.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                    checked = true;
                } else {
                    fuelConsumptionText.setTextColor(getResources().getColor(R.color.black));
                }

            } catch (Exception e) {
                e.printStackTrace();
                fuelConsumptionText.setTextColor(getResources().getColor(R.color.black));
            }

            str = String.format(getString(R.string.cm10_fee_runMileage), item.
                    deltaMileage);
            String distance = item.deltaMileage;
            runMileageText.setText(str);
            try {
                // 行使里程
                BigDecimal bigDecimal = new BigDecimal(distance);
                BigDecimal bigDecimal1 = new BigDecimal(1);
                // A distance below 1, such as "0.5", turns red and marks the row. An unparsable
                // string falls to the catch and gets the grey colour without marking the row.
                int result = bigDecimal.compareTo(bigDecimal1);
                if (result == -1) {
                    runMileageText.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                    checked = true;
                } else {
                    runMileageText.setTextColor(getResources().getColor(R.color.cm_848484_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
                runMileageText.setTextColor(getResources().getColor(R.color.cm_848484_color));
            }

            str = String.format(getString(R.string.cm10_fee_fuelPrice), item.
                    fuelPrice);
            fuelPriceText.setText(str);

            str = String.format(getString(R.string.cm10_fee_fuelFee), item.
                    fuelFee);
            fuelFeeText.setText(str);
            //加油费用
            if (item.fuelFeeValue < 0.1) {
                fuelFeeText.setTextColor(getResources().getColor(R.color.cm_b02113_color));
                checked = true;
            } else {
                fuelFeeText.setTextColor(getResources().getColor(R.color.cm_848484_color));
            }

            str = String.format(getString(R.string.cm10_fee_currMileage), item.
                    mileage);
            currMileageText.setText(str);

            str = String.format(getString(R.string.cm10_fee_fuelCharge), item.
                    fuelCharge);
            fuelChargeText.setText(str);

            str = String.format(getString(R.string.cm10_fee_money), item.
                    fee);
            moneyText.setText(str);

            // Both backgrounds are set on every bind, so a reused row never keeps the highlight of
            // an earlier item.
            if (checked) {
                convertView.setBackgroundResource(R.drawable.cm10_angle4_circle_f2eb93);
                typeBackground.setBackgroundResource(R.drawable.cm10_angle4_circle_rect_right_b02113);
            } else {
                convertView.setBackgroundResource(R.drawable.cm10_angle4_circle_eef5fd);
                typeBackground.setBackgroundResource(R.drawable.cm10_angle4_circle_rect_right_bce6fe);
            }

        }

        /**
         * Inflates the fuel row layout and stores its text views in this holder's fields for
         * bindView to fill.
         */
        @Override
        public View createView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.cm10_fuel_consumption_history_item,
                            parent, false);

            bindViews(view);
            return view;
        }

        private void bindViews(View view) {
            dateText = (TextView) view.findViewById(R.id.cm10_fee_datatime);
            fuelConsumptionText = (TextView) view.findViewById(R.id.cm10_fee_fuelConsumption);
            runMileageText = (TextView) view.findViewById(R.id.cm10_fee_runMileage);
            runMileageText = (TextView) view.findViewById(R.id.cm10_fee_runMileage);
            fuelPriceText = (TextView) view.findViewById(R.id.cm10_fee_fuelPrice);
            fuelFeeText = (TextView) view.findViewById(R.id.cm10_fee_fuelFee);
            currMileageText = (TextView) view.findViewById(R.id.cm10_fee_currMileage);
            fuelChargeText = (TextView) view.findViewById(R.id.cm10_fee_fuelCharge);
            moneyText = (TextView) view.findViewById(R.id.cm10_fee_money);
            typeBackground = (TextView) view.findViewById(R.id.cm10_history_type);
        }


    }

    /**
     * Binds a non-fuel fee row: the date, the amount, and a type label whose text, colour and
     * second line depend on dataType2.
     */
    private class FeeHistoryAdapter extends BaseListItemHolder<CarFeeItemData> {

        private TextView dateText, typeText;
        private TextView mileageText;
        private TextView feeText;


        @Override
        public void bindView(CarFeeItemData item, int position, View convertView) {
            dateText.setText(item.displayDate);

            String str = String.format(getResources().getString(R.string.cm10_fee_money), item.
                    money);
            feeText.setText(str);
            bindTypeStyle(item);

        }

        /**
         * dataType2 is shifted to a zero-based index and clamped into the label array. For
         * example, 3 gives index 2, 0 or a negative value gives 0, and a value past the end gives
         * the last label. The second line shows mileage, except insurance (3), which shows the
         * renewal date, and other (5), which hides the line. Unknown types leave the label
         * background unchanged.
         */
        private void bindTypeStyle(CarFeeItemData item) {
            int dataType = item.dataType2;
            dataType--;
            if (dataType < 0) {
                dataType = 0;
            } else if (dataType > fuelConsumptionNames.length - 1) {
                dataType = fuelConsumptionNames.length - 1;
            }
            typeText.setText(fuelConsumptionNames[dataType]);
            // Visibility is reset on every bind because a reused row may still be GONE from an
            // earlier type 5 item.
            mileageText.setVisibility(View.VISIBLE);
            String string = String.format(getString(R.string.cm10_fee_currMileage), item.mileage);
            mileageText.setText(string);
            int type = item.dataType2;
            int drawableId = -1;
            switch (type) {
                case 1:
                    drawableId = R.drawable.cm10_angle4_circle_rect_right_bce6fe;
                    break;
                case 2:
                    drawableId = R.drawable.cm10_angle4_circle_rect_right_06ccfd;
                    break;
                case 3:
                    // 保险续保日期
                    drawableId = R.drawable.cm10_angle4_circle_rect_right_0679ca;
                    String expiredate = item.renewalDate;
                    String string1 = String.format(getString(R.string.cm10_fee_insurance_expiredate), expiredate);
                    mileageText.setText(string1);
                    break;
                case 4:
                    drawableId = R.drawable.cm10_angle4_circle_rect_right_0484df;
                    break;
                case 5:
                    drawableId = R.drawable.cm10_angle4_circle_rect_right_62c5fe;
                    mileageText.setVisibility(View.GONE);
                    break;
                default:
            }

            if (drawableId != -1) {
                typeText.setBackgroundResource(drawableId);
            }
        }

        @Override
        public View createView(ViewGroup parent, int viewType) {
            // Inflates the fee row layout and stores its text views for bindView and bindTypeStyle
            // to fill.
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.cm10_history_item,
                            parent, false);
            bindViews(view);
            return view;
        }

        private void bindViews(View view) {
            dateText = (TextView) view.findViewById(R.id.cm10_fee_datatime);
            mileageText = (TextView) view.findViewById(R.id.cm10_fee_currMileage);
            feeText = (TextView) view.findViewById(R.id.cm10_fee_Fee);
            typeText = (TextView) view.findViewById(R.id.cm10_history_type);
        }

    }

}
