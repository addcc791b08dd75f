/*
 * Drives the home page: a car selector header, a message button with a red dot, an add-fee button,
 * four fee tiles and a top HomeFragment. onActivityCreated fills the tiles with zero placeholders
 * and asks the server for cars, and MainPageHandler passes the replies to refreshCarSelection or
 * applyHomeInfo. refreshCarSelection rebuilds carList from the local car database, reads the car
 * stored in UserPrefs, sets the header and may show the choose-car dialog. Selecting a car stores
 * it, posts a ChangeCarEvent and runs requestFeeData, which sends a vehicle request and fills the
 * tiles from local monthly statistics. onResume and onHiddenChanged repeat that refresh.
 */
package com.zalremex.ui.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.baseEvent.BaseEvent;
import de.greenrobot.event.EventBus;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.basedata.home.FeeDetail;
import com.zalremex.basedata.home.HomeInfo;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.CarInfo;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request.UserCarRequest;
import com.zalremex.net.request.VehicleRequest;
import com.zalremex.prefs.CarPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.view.picker.CarMenuPopWindow;
import com.zalremex.youhao.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MainPageFragment extends BaseFragment implements PadMessageCallback {
    /**
     * Static, so all instances share one dialog; each onCreate replaces it with one built for the
     * newest activity.
     */
    static LoadingDialog loadingDialog;
    /**
     * Set in onCreateView. Every header and red-dot lookup goes through it, so those methods need
     * the view to exist.
     */
    private View rootView;
    private CarMenuPopWindow carMenu;
    /**
     * Cars for the header and the menu, rebuilt from the local database by refreshCarSelection.
     * showCarMenu swaps in the result of loadCarList, which is null if loading fails.
     */
    private ArrayList<CarBean> carList;
    /**
     * The car whose fees the tiles show. While it is null, requestFeeData sends empty ids and
     * reads local stats under id "0".
     */
    private CarBean selectedCar;

    /**
     * The four tile containers, in the order month fee, month oil, total fee, average oil.
     * updateFeeItems picks one by feeType minus 1, and MainPageClickListener compares clicked
     * views against them.
     */
    ArrayList<View> feeViews;
    MyFragmentActivity activity;
    private HomeFragment homeFragment;
    /**
     * Package-visible so the dialog's button listeners can dismiss it. applyHomeInfo also
     * dismisses and clears it once the server reports a car.
     */
    Dialog chooseDialog;
    private UserCarRequest userCarRequest;
    /**
     * Receives replies from userCarRequest and from the fee request, and MainPageHandler routes
     * them.
     */
    private Handler handler = new MainPageHandler(this);
    /**
     * Handle of the latest fee request, so the older request is canceled when a new one starts.
     */
    private RequestHandle requestHandle;
    private VehicleRequest vehicleRequest;
    private BroadcastReceiver receiver = new SaveLoadingReceiver(this);
    /**
     * refreshAfterSave posts message 0 here with a 10 second delay.
     */
    private Handler mainMessageHandler = new MainMessageHandler(this);
    /**
     * Local store for cars and fee statistics, opened in onCreate.
     */
    CarDataManager carDataManager;

    public static MainPageFragment newInstance() {
        return new MainPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in releaseResources. It delivers each OnRefreshEvent to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        activity = getMyActivity();
        carDataManager = CarDataManager.open(activity);
        vehicleRequest = new VehicleRequest(activity);
        userCarRequest = new UserCarRequest(activity);
        loadingDialog = LoadingDialog.create(activity);
        // A "showSaveLoading" broadcast runs refreshAfterSave; onDestroy unregisters this receiver
        // before calling super.
        IntentFilter filter = new IntentFilter("showSaveLoading");
        activity.registerReceiver(receiver,filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cm20_main_page, container, false);
        return rootView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View chooseCar = rootView.findViewById(R.id.cm20_choose_car);
        View message = rootView.findViewById(R.id.choose_message_button);
        View addFee = rootView.findViewById(R.id.cm20_main_add_fee);
        ViewGroup fee1Layout = (ViewGroup) rootView.findViewById(R.id.cm20_main_fee_month);
        ViewGroup fee2Layout = (ViewGroup) rootView.findViewById(R.id.cm20_main_fee_month_oil);
        ViewGroup fee3Layout = (ViewGroup) rootView.findViewById(R.id.cm20_main_total_fee);
        ViewGroup fee4Layout = (ViewGroup) rootView.findViewById(R.id.cm20_main_fee_average_oil);
        // The header buttons and all four tiles share one listener, which tells them apart by
        // object identity.
        feeViews = new ArrayList<View>();
        MainPageClickListener clickListener = new MainPageClickListener(this, chooseCar, message, addFee);
        chooseCar.setOnClickListener(clickListener);
        message.setOnClickListener(clickListener);
        addFee.setOnClickListener(clickListener);

        for (int i = 0; i < 4; i++) {
            ViewGroup group = null;
            int resId = 0;
            switch (i) {
                case 0:
                    resId = R.layout.cm20_main_page_fee_item;
                    group = fee1Layout;
                    break;
                case 1:
                    resId = R.layout.cm20_main_page_fee_item;
                    group = fee2Layout;
                    break;
                case 2:
                    resId = R.layout.cm20_main_page_fee_item;
                    group = fee3Layout;
                    break;
                case 3:
                    resId = R.layout.cm20_main_page_fee_item;
                    group = fee4Layout;
                    break;
            }
            // With attachToRoot true, inflate returns the parent group rather than the new child.
            // So item and feeViews hold the containers themselves, and findViewById below still
            // finds the tile's children inside them.
            View item = activity.getLayoutInflater().inflate(resId, group, true);
            feeViews.add(item);
            item.setOnClickListener(clickListener);
            ImageView imageView = (ImageView)item.findViewById(R.id.cm20_main_fee_item_icon);
            TextView contentView = (TextView) item.findViewById(R.id.cm20_main_fee_item_text);
            TextView unitView = (TextView) item.findViewById(R.id.cm20_main_fee_unit);
            TextView text2 = (TextView) item.findViewById(R.id.cm20_main_fee_item);
            TextView text2_1 = (TextView) item.findViewById(R.id.cm20_main_fee_item_text1);
            TextView text2_2 = (TextView) item.findViewById(R.id.cm20_main_fee_item_text2);
            // Zero placeholders are shown until data arrives: tiles 0 and 2 start at "0", and
            // tiles 1 and 3 start at "0.00". The sub-line formats are the same ones updateFeeItems
            // later fills with note1 and note2.
            switch (i){
                case 0:
                    text2.setText("0");
                    imageView.setImageResource(R.drawable.cm20_feiyong_yellow);
                    contentView.setText(R.string.cm20_home_month_fee);
                    unitView.setText(R.string.cm20_home_fee_unit_yuan);
                    text2_1.setText(String.format(getResources().getString(R.string.cm20_home_month_oil_fee), "0.0"));
                    text2_2.setText(String.format(getResources().getString(R.string.cm20_home_month_other_fee), "0.0"));
                    break;
                case 1:
                    text2.setText("0.00");
                    imageView.setImageResource(R.drawable.cm20_youdi_yellow);
                    contentView.setText(R.string.cm20_home_month_avage_oil);
                    unitView.setText(R.string.cm20_home_fee_unit_sheng);
                    text2_1.setText(String.format(getResources().getString(R.string.cm20_home_month_last_time), "0.0"));
                    text2_2.setText(String.format(getResources().getString(R.string.cm20_home_month_bai_oil_fee), "0.0"));
                    break;
                case 2:
                    text2.setText("0");
                    imageView.setImageResource(R.drawable.cm20_feiyong_red);
                    contentView.setText(R.string.cm20_home_total_fee);
                    unitView.setText(R.string.cm20_home_fee_unit_yuan);
                    text2_1.setText(String.format(getResources().getString(R.string.cm20_home_every_day_fee), "0.0"));
                    text2_2.setText(String.format(getResources().getString(R.string.cm20_home_total_day), "0"));
                    break;
                case 3:
                    text2.setText("0.00");
                    imageView.setImageResource(R.drawable.cm20_youdi_red);
                    contentView.setText(R.string.cm20_home_bai_avage_oil);
                    unitView.setText(R.string.cm20_home_fee_unit_sheng);
                    text2_1.setText(String.format(getResources().getString(R.string.cm20_home_tiptop), "0.0"));
                    text2_2.setText(String.format(getResources().getString(R.string.cm20_home_lowest), "0.0"));
                    break;
            }
        }

        // 添加首页顶部图片
        // After a recreate the restored one is kept, so a second is not added over it.
        homeFragment = (HomeFragment) getFragmentManager().findFragmentById(R.id.cm20_main_top);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            android.support.v4.app.FragmentTransaction fragmentTransaction = getFragmentManager()
                    .beginTransaction();
            fragmentTransaction.add(R.id.cm20_main_top, homeFragment);
            fragmentTransaction.commit();
        }
        // Runs with no server data: it hides the red dot and builds the header from local cars.
        // homeFragment must already be set, because applyHomeInfo hands it any carousel.
        applyHomeInfo(null);

        // 加载首页数据
        userCarRequest = new UserCarRequest(activity);
        // The reply reaches MainPageHandler through handler, where a successful car fetch re-runs
        // refreshCarSelection.
        userCarRequest.fetchCars(handler, "remove", true);
    }

    /**
     * EventBus calls this on the main thread for each OnRefreshEvent, and it repeats the car fetch
     * from onActivityCreated.
     */
    public void onEventMainThread(BaseEvent.OnRefreshEvent mainRefreshEvent) {
        userCarRequest.fetchCars(handler, "remove", true);
    }

    /**
     * Sends the vehicle request and, without waiting for it, fills the tiles from local stats. Car
     * ids go through Integer.parseInt in buildFeeDetails, so a non-numeric id throws
     * NumberFormatException. Tankage is sent as decimal text, so 50 becomes "50".
     */
    final void requestFeeData() {
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        requestHandle = vehicleRequest.requestAddVehicle(
                selectedCar == null ? "" : selectedCar.carId, selectedCar == null ? "" : selectedCar.carTypeId,
                selectedCar == null ? "" : selectedCar.tankage + "", handler, null);
        // With no car selected, the tiles use id "0". The choose-car dialog opens when no fee item
        // is stored under that id.
        if (selectedCar == null) {
            if (carDataManager.getCarFeeNewItem("0") == null) {
                showChooseCarDialog();
            }
            updateFeeItems("0");
        } else {
            updateFeeItems(selectedCar.carId);
        }
    }

    /**
     * Applies home data from the server. At startup it is called with null, which only hides the
     * red dot and rebuilds the header.
     */
    void applyHomeInfo(HomeInfo homeInfo) {

        /** 消息红点、首页顶部广告 */
        setRedDotVisible(homeInfo != null && homeInfo.newMessage);

        // The carousel goes to the top fragment only when present, so a reply without one keeps
        // the current ads.
        if (homeInfo != null && homeInfo.carousel != null) {
            homeFragment.showAdverList(homeInfo.carousel);
        }

        // The list is rebuilt before selection, so selectCarById searches the current local cars.
        refreshCarSelection();

        // 选中车辆
        if (homeInfo != null) {
            if(TextUtils.isEmpty(homeInfo.carId) || carList == null) {//没车或车辆操作未同步过
                UserPrefs userPrefs = UserPrefs.getInstance();
                userPrefs.getCarInfo();
                userPrefs.getInt("showchooseDialog20");
            }else{// 车辆操作有更新
                // When the server reports a car, an open choose-car dialog is closed and dropped.
                if(chooseDialog!=null && chooseDialog.isShowing() ){//不在提醒
                    chooseDialog.dismiss();
                    chooseDialog = null;
                }
            }
        }
        // selectCarById changes nothing if the id already matches selectedCar or is not in
        // carList.
        if(carList != null && homeInfo != null && !TextUtils.isEmpty(homeInfo.carId)){
            selectCarById(homeInfo.carId);
        }

    }

    /**
     * Each detail.feeType must be 1..4, and it picks feeViews[index - 1]. Any other index throws.
     */
    protected void updateFeeItems(String vehicleId) {
        ArrayList<FeeDetail> details = buildFeeDetails(vehicleId);
        if (details != null) {
            for (int i = 0; i < details.size(); i++) {
                FeeDetail detail = details.get(i);
                if(detail!=null){
                    int tag = detail.feeType;
                    View feeItemView = feeViews.get(tag - 1);
                    TextView text2 = (TextView) feeItemView.findViewById(R.id.cm20_main_fee_item);
                    TextView text2_1 = (TextView) feeItemView.findViewById(R.id.cm20_main_fee_item_text1);
                    TextView text2_2 = (TextView) feeItemView.findViewById(R.id.cm20_main_fee_item_text2);
                    TextView unitView = (TextView) feeItemView.findViewById(R.id.cm20_main_fee_unit);
                    // Reset first, because an earlier negative value may have hidden the unit.
                    unitView.setVisibility(View.VISIBLE);
                    if(tag==2||tag==4){
                        // Tiles 2 and 4 parse their total. A value below zero is replaced by red
                        // error text and the unit is hidden, and a non-numeric total throws
                        // NumberFormatException.
                        float value = Float.parseFloat(detail.totalFee);
                        if(value<0){
                            unitView.setVisibility(View.GONE);
                            SpannableString spannableString = new SpannableString("数据有误");
                            // The span from 0 to 4 covers all four characters of the error text.
                            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                            // 设置字体颜色
                            spannableString.setSpan(fcs, 0, 4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text2.setText(spannableString);
                        }else{
                            text2.setText(detail.totalFee);
                        }
                    }else{
                        text2.setText(detail.totalFee);
                    }
                    // Each tile's two sub-lines reuse the placeholder formats from
                    // onActivityCreated, now filled with note1 and note2.
                    switch (tag){
                        case 1:
                            text2_1.setText(String.format(getResources().getString(R.string.cm20_home_month_oil_fee), detail.note1));
                            text2_2.setText(String.format(getResources().getString(R.string.cm20_home_month_other_fee), detail.note2));
                            break;
                        case 2:
                            text2_1.setText(String.format(getResources().getString(R.string.cm20_home_month_last_time), detail.note1));
                            text2_2.setText(String.format(getResources().getString(R.string.cm20_home_month_bai_oil_fee), detail.note2));

                            break;
                        case 3:
                            text2_1.setText(String.format(getResources().getString(R.string.cm20_home_every_day_fee), detail.note1));
                            text2_2.setText(String.format(getResources().getString(R.string.cm20_home_total_day), detail.note2));
                            break;
                        case 4:
                            text2_1.setText(String.format(getResources().getString(R.string.cm20_home_tiptop), detail.note1));
                            text2_2.setText(String.format(getResources().getString(R.string.cm20_home_lowest), detail.note2));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Turns one car's local monthly statistics into four FeeDetail entries with feeType 1 to 4, in
     * tile order. getMonthlyStats must return at least eleven values, and entries 0, 1, 3 and 8
     * are cast to BigDecimal.
     */
    protected ArrayList<FeeDetail> buildFeeDetails(String vehicleId) {
        ArrayList<FeeDetail> details = new ArrayList<FeeDetail>();
        List result = carDataManager.getMonthlyStats(Integer.parseInt(vehicleId), 0);
        if (result != null) {
            FeeDetail detail = new FeeDetail();
            detail.totalFee = result.get(0) + "";
            detail.feeType = 1;
            detail.note1 = result.get(1) + "";
            // Other costs are total minus oil: a total of 300 with 200 spent on oil gives 100.
            detail.note2 = ((BigDecimal) result.get(0)).subtract((BigDecimal) result.get(1)) + "";
            details.add(detail);

            detail = new FeeDetail();
            detail.totalFee = result.get(2) + "";
            detail.feeType = 2;
            detail.note1 = result.get(3) + "";
            // 超过上限的一半时显示INF
            BigDecimal value = new BigDecimal(CarPrefs.BIG_VALUE / 2.0F);
            // BigDecimal.compareTo returns -1 only when the threshold is smaller than entry 3. A
            // value strictly above half the limit shows INF, and a value equal to it shows the
            // number.
            if(value.compareTo((BigDecimal) result.get(3)) == -1){
                detail.note1 = "INF";
            }else{
                detail.note1 = result.get(3) + "";
            }

            detail.note2 = result.get(4) + "";
            details.add(detail);

            detail = new FeeDetail();
            detail.totalFee = result.get(5) + "";
            detail.feeType = 3;
            detail.note1 = result.get(6) + "";
            // Tile 3 takes entries 5 and 6, and entry 10 fills its second line.
            detail.note2 = result.get(10) + "";
            details.add(detail);

            detail = new FeeDetail();
            detail.totalFee = result.get(7) + "";
            detail.feeType = 4;
            // 超过上限的一半时显示INF
            value = new BigDecimal(CarPrefs.BIG_VALUE / 2.0F);
            // The same INF rule as tile 2, applied to entry 8.
            if(value.compareTo((BigDecimal) result.get(8)) == -1){
                detail.note1 = "INF";
            }else{
                detail.note1 = result.get(8) + "";
            }
            detail.note2 = (result.get(9)) + "";
            details.add(detail);
        } else {
            // With no statistics, all four tiles get "0.00" in every field.
            FeeDetail detail = new FeeDetail();
            detail.totalFee = "0.00";
            detail.feeType = 1;
            detail.note1 = "0.00";
            detail.note2 = "0.00";
            details.add(detail);

            detail = new FeeDetail();
            detail.totalFee = "0.00";
            detail.feeType = 2;
            detail.note1 = "0.00";
            detail.note2 = "0.00";
            details.add(detail);

            detail = new FeeDetail();
            detail.totalFee = "0.00";
            detail.feeType = 3;
            detail.note1 = "0.00";
            detail.note2 = "0.00";
            details.add(detail);

            detail = new FeeDetail();
            detail.totalFee = "0.00";
            detail.feeType = 4;
            detail.note1 = "0.00";
            detail.note2 = "0.00";
            details.add(detail);
        }
        return details;
    }

    /**
     * Shows or hides the red dot on the message button. GONE also removes its space from the
     * layout.
     */
    void setRedDotVisible(boolean v) {
        rootView.findViewById(R.id.cm20_reddot_icon).setVisibility(
                v ? View.VISIBLE : View.GONE);
    }

    /** 读取本地车辆并刷新车辆显示 */
    final boolean refreshCarSelection() {
        // Returns true when the caller should run requestFeeData. The stored car info holds id,
        // series name, plate, series picture, tankage and car type id at indexes 0 to 5, the order
        // in which saveCarInfo takes them.
        UserPrefs userPrefs = UserPrefs.getInstance();
        ArrayList<String> carinfo = userPrefs.getCarInfo();
        // The dialog's cancel button sets this to 1, and any other value lets the dialog be shown
        // again.
        int showChooseDialog = userPrefs.getInt("showchooseDialog20");
        boolean needReqFees = false;

        List<CarInfo> infoList = carDataManager.getAllCars();
        // Rebuilt from the local database on every call.
        carList = new ArrayList<CarBean>();
        for(CarInfo carInfo :infoList){
            carList.add(carDataManager.toCarBean(carInfo));
        }
        // With no stored car and the dialog not turned off, the method shows the dialog, skips the
        // header update and returns true.
        if (carinfo == null
                && showChooseDialog != 1) {//车辆登陆时引导弹窗
            showChooseCarDialog();
            needReqFees =true;
        }else {
            if(carList==null && carinfo!=null){
                CarBean item = new CarBean();
                item.carId = carinfo.get(0);
                item.seriesName = carinfo.get(1);
                item.carNo = carinfo.get(2);
                item.seriesPic = carinfo.get(3);
                item.carTypeId = carinfo.get(5);
                int tankage = 0;
                try{tankage = Integer.parseInt(carinfo.get(4));}catch(Exception e){};
                item.tankage = tankage;
                carList = new ArrayList<CarBean>();
                carList.add(item);
            }

            View chooseCar = rootView.findViewById(R.id.cm20_choose_car);
            View carIcon = chooseCar.findViewById(R.id.cm20_car_icon);
            TextView addCar = (TextView) chooseCar.findViewById(R.id.cm20_car_add);
            // All header parts are hidden first, and then one of the three states below turns its
            // own parts back on.
            carIcon.setVisibility(View.GONE);
            addCar.setVisibility(View.GONE);
            View carChooseGroup = chooseCar.findViewById(R.id.cm20_car_choose_group);
            View arrowIcon = chooseCar.findViewById(R.id.cm20_arrow_icon);
            carChooseGroup.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            // No local cars: show the car icon and an add-car prompt.
            if (carList == null || carList.isEmpty()) {
                carIcon.setVisibility(View.VISIBLE);
                addCar.setVisibility(View.VISIBLE);
                addCar.setText(R.string.cm20_home_add_car);
                needReqFees = true;
            } else if (carinfo == null) {
                addCar.setVisibility(View.VISIBLE);
                addCar.setText(R.string.cm20_home_choose_car);
                arrowIcon.setVisibility(View.VISIBLE);
                needReqFees = true;
            } else {//车辆登陆显示油费等
                carIcon.setVisibility(View.VISIBLE);
                carChooseGroup.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
                CarBean found = null;
                if (carinfo != null) {
                    for (int i = 0; i < carList.size(); i++) {
                        CarBean info = carList.get(i);
                        if (TextUtils.equals(carinfo.get(0), info.carId)) {
                            found = info;
                            break;
                        }
                    }
                }
                // found stays null when the stored id is not in the local list. showSelectedCar
                // then shows the default name and loads fees with no car.
                needReqFees = showSelectedCar(found);
            }
        }



        return needReqFees;
    }

    private void showChooseCarDialog() {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (chooseDialog == null || !chooseDialog.isShowing()) {
            chooseDialog = new Dialog(activity,
                    R.style.AlertDialogStyle);
            View layout = activity.getLayoutInflater().inflate(
                    R.layout.cm20_choose_car_dialog, null);
            layout.findViewById(R.id.cm20_choose_dialog).setOnClickListener(new ChooseDialogConfirmListener(this));
            layout.findViewById(R.id.cm20_choose_cancel).setOnClickListener(new ChooseDialogCancelListener(this));
            // Cancelling by the back key or an outside touch goes to ChooseDialogCancelListener2,
            // not to the button listener.
            chooseDialog.setOnCancelListener(new ChooseDialogCancelListener2(this));
            chooseDialog.setContentView(layout);
            chooseDialog.show();
        }
    }

    /**
     * For null, it shows the default name, loads fees with no car and returns true. For the
     * current car, it refreshes the header and returns true. For a different car, it loads fees
     * itself and returns false, so callers do not request them again.
     */
    boolean showSelectedCar(CarBean carBean) {
        View chooseCar = rootView.findViewById(R.id.cm20_choose_car);
        View carChooseGroup = chooseCar.findViewById(R.id.cm20_car_choose_group);
        TextView carName = (TextView) carChooseGroup.findViewById(R.id.cm20_car_name);
        TextView carPlate = (TextView) carChooseGroup.findViewById(R.id.cm20_car_id);
        boolean needReqFees = false;
        if (carBean == null) {
            carName.setText("我的车");
            carPlate.setVisibility(View.GONE);
            requestFeeData();//「没车登陆」
            return true;
        } else {
            View carIcon = chooseCar.findViewById(R.id.cm20_car_icon);
            carName.setText(carBean.brandName);
            if (TextUtils.isEmpty(carBean.carNo)) {
                carPlate.setVisibility(View.GONE);
            } else {
                carPlate.setVisibility(View.VISIBLE);
                carPlate.setText(carBean.carNo);
            }
            UserPrefs.getInstance().saveCarInfo(carBean.carId, carBean.seriesName,
                    carBean.carNo, carBean.seriesPic, carBean.tankage, carBean.carTypeId);// 保存车辆信息到本地
            // && binds tighter than ||, so this matches the same object or any car whose id equals
            // selectedCar's.
            if (selectedCar == carBean || selectedCar != null
                    && TextUtils.equals(selectedCar.carId, carBean.carId)) {
                selectedCar = carBean;
                needReqFees = true;
            } else {
                // The icon is reloaded and ChangeCarEvent is posted only when the car actually
                // changes.
                loadCarIcon(carBean.seriesPic, (ImageView) carIcon);
                selectedCar = carBean;
                EventBus.getDefault().post(new BaseEvent.ChangeCarEvent(selectedCar.carId,selectedCar.seriesName));// 通知车辆已切换
                requestFeeData();
                return false;
            }

        }
        return needReqFees;
    }

    void selectCarById(String vehicleId) {
        //如果当前车辆和选择车辆一样 不主动去请求接口
        if(carList == null || carList.size() <1 ){
            return;
        }
        // vehicleId must not be null here; applyHomeInfo only passes a non-empty id.
        if(selectedCar != null && vehicleId.equals(selectedCar.carId)){

            return;
        }
        CarBean found = null;
        for (int i = 0; i < carList.size(); i++) {
            CarBean info = carList.get(i);
            if (TextUtils.equals(vehicleId, info.carId)) {
                found = info;
                break;
            }
        }
        // An id that is not in carList leaves the header and selectedCar unchanged.
        if(found!=null){
            showSelectedCar(found);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Coming back into view refreshes the header and reloads fees when refreshCarSelection
            // asks for it.
            boolean needUpdate = refreshCarSelection();
            if (needUpdate) {
                requestFeeData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same refresh as onHiddenChanged, run on each resume.
        boolean needUpdate = refreshCarSelection();
        if (needUpdate) {
            requestFeeData();
        }
    }

    /** 获取车辆列表 */
    private ArrayList<CarBean> loadCarList() {
        // Reads every car through a fresh CarDataManager on the application context. Any Throwable
        // is printed and turned into a null result.
        try {
            CarDataManager dataManager = new CarDataManager(MyApplication.getContext());
            List<CarInfo> infoList = dataManager.getAllCars();
            ArrayList carList = new ArrayList<CarBean>();
            for(CarInfo carInfo :infoList){
                carList.add(dataManager.toCarBean(carInfo));
            }
            return carList;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 「我的车」 */
    final void showCarMenu() {
        // With no cars, the car manager page opens instead of an empty menu.
        if (carList == null || carList.isEmpty()) {
            openCarManager();
        } else {
            // One popup is kept and reused, and an open one is dismissed before it is shown again.
            if (carMenu != null) {
                carMenu.dismiss();
            } else {
                carMenu = new CarMenuPopWindow(activity);
            }
            View base = rootView.findViewById(R.id.cm20_home_title);
            // Reloaded just before showing, so the menu lists the latest local cars. It becomes
            // null if loading fails.
            carList = loadCarList();
            // CarSelectListener receives the user's pick, and selectedCar marks the current car.
            carMenu.showMenu(base, new CarSelectListener(this), carList,
                    selectedCar);// 选中车辆
        }
    }

    /** 打开「我的车辆」页面 */
    final void openCarManager() {
        CommActivity.startMyCarBarn(activity, true);
    }

    private void loadCarIcon(String url, ImageView imageView) {
        // An empty URL leaves the current icon in place.
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            // The cache key is the hash code of the trimmed URL.
            Bitmap bitmap = activity.getCachedBitmap(url.hashCode());
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            } else {
                // The default icon shows until the download reaches onMessage, and the message
                // target carries the ImageView there.
                imageView.setImageResource(R.drawable.cm20_car_icon);
                PadMessage msg = new PadMessage();
                msg.target = imageView;
                activity.getRequestManager().requestImage(this, msg, url);
            }
        }
    }

    @Override
    public void onMessage(final PadMessage msg) {
        // The original request message gives back the ImageView set in loadCarIcon.
        PadMessage oldMsg = ExpenseSource.getRequestMessage(msg);
        NetResponse response = ExpenseSource.getResponse(msg);
        // 图片下载完成后在主线程显示
        if (response.statusCode == 3 && ! activity.isActivityGone() ) {
            final Bitmap bitmap = (Bitmap) response.body;
            final ImageView imageView = (ImageView) oldMsg.target;
            activity.runOnUiThread(new BitmapApplyRunnable(this,bitmap,response,imageView));
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so this relies on the registration in onCreate.
            activity.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void releaseResources() {
        // Undoes the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    final void refreshAfterSave() {
        // 10*1000 ms gives a 10 second delay for message 0 on mainMessageHandler.
        mainMessageHandler.sendEmptyMessageDelayed(0,10*1000);
        // Shows the shared static loading dialog and passes it a RefreshRunnable2.
        loadingDialog.show(new RefreshRunnable2(this), null);
    }

}
