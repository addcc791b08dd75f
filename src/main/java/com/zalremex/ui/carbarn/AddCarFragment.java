/*
 * Lets the user add a car or edit one passed in through newInstance, and sends it to the server.
 * onCreate picks edit mode when the arguments hold a car. onActivityCreated binds the form,
 * prefills it from that car and draws the plate switch. Picking a model opens another activity,
 * and copyCarInfo merges its result into car. The confirm button runs validateInput, which also
 * writes form values into car, then submit either posts an update handled by
 * CarListResponseHandler or starts carRequest.addCar, whose reply reaches AddCarHandler through
 * handler.
 */
package com.zalremex.ui.carbarn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.database.CarDataManager;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.net.api.ApiClient;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request.UserCarRequest;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.UserUrls;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.view.picker.GridPopupWindow;
import com.zalremex.youhao.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarFragment extends BaseFragment implements PadMessageCallback {
    /**
     * Must equal the literal 1001 that FieldClickListener passes to startChooseCarRoot. Otherwise
     * the result branch in onActivityResult never runs.
     */
    static final int REQUEST_CODE_CAR = 1001;
    private View rootView;
    /**
     * Fields left package-private, such as activity, car, carDataManager and pendingRequest, are
     * read and written directly by the listener and handler classes of this package.
     */
    MyFragmentActivity activity;
    /**
     * True only when the arguments carried a car; submit uses it to choose between the update
     * request and the add request.
     */
    boolean isEditMode = false;
    /**
     * Receives the reply of the carRequest.addCar call started in submit.
     */
    private Handler handler = new AddCarHandler(this);
    private PageViewManager titleBar;
    private TextView carTypeText;
    TextView carYearText;
    private EditText priceEdit;
    private TextView buyRunText;
    private EditText numberEdit;
    private EditText engineEdit;
    TextView cityText;
    private ImageView switchView;
    CarBean car;

    private View.OnClickListener submitListener = new SubmitClickListener(this);
    /**
     * Holds the add request while it runs; AddCarHandler sets it back to null on any reply.
     */
    RequestHandle pendingRequest = null;
    private UserCarRequest carRequest;
    CarDataManager carDataManager;
    /**
     * Built once by setupCarNoPicker and left null when the prefix array is empty, in which case
     * FieldClickListener ignores taps on the city row.
     */
    GridPopupWindow<String> numberPicker;
    private String[] carNoPrefixes;
    private View.OnClickListener clickListener = new FieldClickListener(this);

    public AddCarFragment() {
    }

    /**
     * A null car gives add mode, since onCreate sets isEditMode from whether the "car" entry is
     * present.
     */
    public static AddCarFragment newInstance(CarBean car, boolean isBaojia) {
        AddCarFragment f = new AddCarFragment();
        Bundle args = new Bundle();
        args.putParcelable("car", car);
        args.putBoolean("isBaojia", isBaojia);
        f.setArguments(args);
        return f;
    }

    // Reads the car to edit from the arguments; without one a new car is added.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getMyActivity();
        this.carRequest = new UserCarRequest(this.activity);
        this.carDataManager = CarDataManager.open(this.activity);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.car = (CarBean) bundle.getParcelable("car");
            if (this.car == null) {
                this.isEditMode = false;
            } else {
                this.isEditMode = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar wraps the inflated form; rootView keeps the form itself and is the root
        // for every later findViewById.
        this.titleBar = PageViewManager.create(this.activity, inflater, container);
        this.rootView = inflater.inflate(R.layout.cm10_my_carbarn_add, container, false);
        this.titleBar.setContentView(rootView);
        return this.titleBar.getRootView();
    }

    // Sets up the title bar, the input fields and their listeners.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle(R.string.cm10_my_car_barn_add_title);
        titleBar.showBackButton(activity);
        titleBar.setRightTextRes(R.string.cm10_my_car_barn_add_ok, submitListener);
        cityText = (TextView) rootView.findViewById(R.id.cm10_my_car_barn_add_car_number_city_tv);
        numberEdit = (EditText) rootView.findViewById(R.id.cm10_my_car_barn_add_car_number_et);
        engineEdit = (EditText) rootView.findViewById(R.id.cm10_my_car_barn_add_engine_tv);
        buyRunText = (TextView) rootView.findViewById(R.id.cm10_my_car_barn_add_buy_car_run_tv);
        priceEdit = (EditText) rootView.findViewById(R.id.cm10_my_car_barn_add_buy_car_money);
        carYearText = (TextView) rootView.findViewById(R.id.cm10_my_car_barn_add_car_year_tv);
        carTypeText = (TextView) rootView.findViewById(R.id.cm10_my_carbarn_add_cartype);
        switchView = (ImageView) rootView.findViewById(R.id.cm10_new_car_switch);

        // Filters are installed before fillFields so the prefilled plate and engine text also pass
        // through them, since setText applies a TextView's filters.
        this.setCarNoFilter(this.numberEdit);
        this.setUpperCaseFilter(this.engineEdit);
        this.addPriceWatcher(this.priceEdit);

        switchView.setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm10_my_car_barn_car).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm10_my_car_barn_add_car_year).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm10_my_car_barn_add_buy_car_run).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm10_my_car_barn_add_car_number_city).setOnClickListener(clickListener);

        // fillFields loads switchState from car.isNew, so updateSwitch(false) afterwards only
        // draws that state without toggling it.
        this.fillFields();
        this.setupCarNoPicker();
        this.updateSwitch(false);
        this.activity.getWindow().setSoftInputMode(19);
    }

    /**
     * Returns the index of the last car whose isDefault is 1, or 0 when none is; for flags [0, 1,
     * 1] it returns 2, and an empty list also gives 0.
     */
    int findDefaultCarIndex(List<CarBean> carlist) {
        int defaultCarIndex = 0;

        for (int i = 0; i < carlist.size(); ++i) {
            CarBean c = carlist.get(i);
            if (c.isDefault == 1) {
                defaultCarIndex = i;
            }
        }

        return defaultCarIndex;
    }

    final void submit() {
        MobclickAgent.onEvent(this.activity, "car_information");
        // Edit mode sends every field of car as a JSON object under car_info, with the session id,
        // and passes carId so CarListResponseHandler can clear that car's fees.
        if (this.isEditMode) {
            try {
                String carId = this.car.carId;
                RequestParams params = new RequestParams();
                JSONObject carObj = new JSONObject();
                carObj.put("id", carId);
                carObj.put("brand_id", this.car.brandId);
                carObj.put("series_id", this.car.seriesId);
                carObj.put("series_name", this.car.seriesName);
                carObj.put("cartype_id", this.car.carTypeId);
                carObj.put("cartype_name", this.car.carTypeName);
                carObj.put("brand_pic", this.car.brandPic);
                carObj.put("buy_date", this.car.buyDate);
                carObj.put("car_no", this.car.carNo);
                carObj.put("fuel_tank_volume", this.car.tankage);
                carObj.put("is_new", this.car.isNew);
                carObj.put("is_default", this.car.isDefault);
                carObj.put("engine", this.car.engine);
                params.put("car_info", carObj);
                params.put("sid", UserPrefs.getInstance().getSidmEditor());
                ApiClient.getInstance().get(UserUrls.updateCarInfoUrl(), params, new CarListResponseHandler(this, true, carId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Add mode hands car to carRequest and keeps the handle in pendingRequest until
            // AddCarHandler receives the reply.
            this.pendingRequest = this.carRequest.addCar(this.handler, this.car, this.car);
        }

    }

    /**
     * Copies car into the form; in add mode the fields are left untouched.
     */
    private void fillFields() {
        this.showCarInfo();
        if (this.car != null) {
            this.carYearText.setText(this.car.buyDate == null ? "" : this.car.buyDate);
            this.priceEdit.setText(this.car.price == null ? "" : this.car.price);
            this.buyRunText.setText(this.car.carRunCityName == null ? "" : this.car.carRunCityName);
            String carno = this.car.carNo;
            // Only a 7-character plate is split: the first character goes to the city field and
            // the remaining 6 to the number field, so "X" followed by "AB1234" shows "X" and
            // "AB1234"; any other length leaves both fields untouched.
            if (carno != null && carno.length() == 7) {
                this.numberEdit.setText(carno == null ? "" : carno.subSequence(1, carno.length()));
                this.cityText.setText(carno.subSequence(0, 1));
            }

            String engine = this.car.engine;
            if (!TextUtils.isEmpty(engine)) {
                this.engineEdit.setText(engine);
            }

            // isNew must hold a decimal integer, or Integer.valueOf throws; the value becomes
            // switchState.
            if (this.car.isNew != null) {
                this.switchState = Integer.valueOf(this.car.isNew).intValue();
            }
        }

    }

    /**
     * With a car, hides the select-car prompt and shows the model name and brand image; without
     * one, shows only the prompt.
     */
    private void showCarInfo() {
        if (this.car != null) {
            this.rootView.findViewById(R.id.cm10_my_car_barn_add_select_car).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_info).setVisibility(View.VISIBLE);
            this.carTypeText.setText(this.car.carTypeName == null ? "" : this.car.carTypeName);
            ImageView imageView = (ImageView) this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_image);
            // The default brand icon stays until onMessage delivers the downloaded image.
            imageView.setImageResource(R.drawable.cm10_icon_car_brand);
            this.loadBrandImage(this.car.seriesPic, imageView);
        } else {
            this.rootView.findViewById(R.id.cm10_my_car_barn_add_select_car).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_info).setVisibility(View.GONE);
        }

    }

    /**
     * 0 shows the plate rows and makes validateInput check them; 1 hides them and skips those
     * checks. validateInput saves it into car.isNew.
     */
    private int switchState = 0;

    /**
     * With isON true the state flips between 0 and 1 before drawing; with false the current state
     * is only drawn. Any other value changes no view.
     */
    void updateSwitch(boolean isON) {
        if (this.switchView != null) {
            if (isON) {
                if (this.switchState == 0) {
                    this.switchState = 1;
                } else if (this.switchState == 1) {
                    this.switchState = 0;
                }
            }

            if (this.switchState == 0) {
                this.switchView.setImageResource(R.drawable.cm10_switch_close);
                this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_number).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_number_line).setVisibility(View.VISIBLE);
            } else if (this.switchState == 1) {
                this.switchView.setImageResource(R.drawable.cm10_switch_open);
                this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_number).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_number_line).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Loads the plate prefixes from R.array.carno into a single reused popup with the first item
     * selected; picks go to CarNoPickedListener.
     */
    private void setupCarNoPicker() {
        this.carNoPrefixes = this.activity.getResources().getStringArray(R.array.carno);
        if (carNoPrefixes != null && carNoPrefixes.length >= 1) {
            if (this.numberPicker == null) {
                this.numberPicker = new GridPopupWindow<>(this.activity);
            }

            this.numberPicker.setItems(this.carNoPrefixes, 0, new CarNoPickedListener(this));
        }

    }

    /**
     * Checks the rows in a fixed order (car type, year, city, number, plate format) and stops at
     * the first failure, marking that row. Values are written into car as checks pass, so buyDate
     * is already updated when a later check fails.
     */
    final Boolean validateInput() {
        Boolean isValid = Boolean.valueOf(true);
        if (TextUtils.isEmpty(this.carTypeText.getText().toString())) {
            ActivityUtil.showError(this.rootView.findViewById(R.id.cm10_my_car_barn_add_select_car));
            isValid = Boolean.valueOf(false);
        } else {
            String year = this.carYearText.getText().toString();
            if (TextUtils.isEmpty(year)) {
                ActivityUtil.showError(this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_year));
                isValid = Boolean.valueOf(false);
            } else {
                this.car.buyDate = year;
                String number = this.numberEdit.getText().toString();
                String city = this.cityText.getText().toString();
                String engine = this.engineEdit.getText().toString();
                // Plate city, number and format are required only while switchState is 0.
                if (TextUtils.isEmpty(city) && this.switchState == 0) {
                    ActivityUtil.showError(this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_number));
                    isValid = Boolean.valueOf(false);
                } else if (TextUtils.isEmpty(number) && this.switchState == 0) {
                    ActivityUtil.showError(this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_number));
                    isValid = Boolean.valueOf(false);
                } else if (!isValidCarNo(number) && this.switchState == 0) {
                    ActivityUtil.showError(this.rootView.findViewById(R.id.cm10_my_car_barn_add_car_number));
                    this.activity.showToast(this.getResources().getString(R.string.cm10_my_car_barn_add_car_no_toase));
                    isValid = Boolean.valueOf(false);
                } else {
                    // On success isNew takes switchState as text and carNo is rebuilt as city plus
                    // number; with the switch at 1 the old carNo is kept.
                    this.car.isNew = String.valueOf(this.switchState);
                    if (this.switchState == 0) {
                        this.car.carNo = city + number;
                    }

                    this.car.engine = engine;
                }
            }
        }

        return isValid;
    }

    public void setUpperCaseFilter(EditText et) {
        et.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * LengthFilter(6) caps input at the six characters isValidCarNo requires, and AllCaps lets
     * typed letters match its uppercase-only pattern.
     */
    public void setCarNoFilter(EditText et) {
        et.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(6)});
    }

    public void addPriceWatcher(EditText et) {
        et.addTextChangedListener(new PriceTextWatcher(this, et));
    }

    // Receives the car chosen in the car picker.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without an Intent there is no car to read, so nothing changes.
        if(data == null){
            return;
        }
        if (android.app.Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_CAR:
                    CarBean car = (CarBean) data.getParcelableExtra("CarBean");
                    this.copyCarInfo(car);
                    break;
            }
        }

    }

    /**
     * Creates car in add mode if needed and copies only the model fields from the chosen car, so
     * id, plate, dates and flags already in car are kept; then redraws the model row.
     */
    private void copyCarInfo(CarBean car) {
        if (this.car == null) {
            this.car = new CarBean();
        }

        this.car.brandId = car.brandId;
        this.car.brandName = car.brandName;
        this.car.brandPic = car.brandPic;
        this.car.seriesId = car.seriesId;
        this.car.seriesName = car.seriesName;
        this.car.seriesPic = car.seriesPic;
        this.car.carTypeId = car.carTypeId;
        this.car.carTypeName = car.carTypeName;
        this.car.tankage = car.tankage;
        this.showCarInfo();
    }

    /**
     * Matches exactly six characters, an uppercase letter then five of A-Z, digits or underscore:
     * "AB1234" passes, "1B2345" and "ab1234" fail.
     */
    public static boolean isValidCarNo(String carNo) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("^[A-Z]{1}[A-Z_0-9]{5}$");
        Matcher match = pattern.matcher(carNo);
        return match.matches();
    }

    /**
     * Removes every character outside ASCII letters and digits, e.g. "ab-12 3" becomes "ab123".
     */
    public static String stripNonAlnum(String carNo) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher match = pattern.matcher(carNo);
        return match.replaceAll("").trim();
    }

    /**
     * Blank URLs are skipped and the placeholder stays; the ImageView travels in msg.target so
     * onMessage knows where to draw the reply.
     */
    private void loadBrandImage(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            PadMessage msg = new PadMessage();
            msg.target = imageView;
            this.activity.getRequestManager().requestImage(this, msg, url);
        }

    }

    @Override
    public void onMessage(PadMessage msg) {
        PadMessage padMessage = ExpenseSource.getRequestMessage(msg);
        NetResponse netResponse = ExpenseSource.getResponse(msg);
        // Only a response with status 3 is drawn, and only while the activity is alive; the view
        // update is posted through runOnUiThread, and ShowBitmapTask checks the activity again
        // when it runs.
        if (netResponse.status == 3 && !activity.isActivityGone()) {
            Bitmap bitmap = (Bitmap) netResponse.result;
            ImageView imageView = (ImageView) padMessage.target;
            activity.runOnUiThread(new ShowBitmapTask(this, bitmap, imageView));
        }

    }

    public void onCancel() {
    }
}
