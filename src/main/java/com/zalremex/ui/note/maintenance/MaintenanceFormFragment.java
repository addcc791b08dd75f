/*
 * Builds the maintenance fee form shared by adding and editing, and keeps its values in the
 * CarFeeNewItemData held in data. Views are inflated and bound in onCreateView. In
 * onActivityCreated the record is either created empty or copied into the views. Tapping a row
 * opens a date picker, the keyboard, the maintenance item list or the address page, and the item
 * list and address page report back through onActivityResult. collectData checks the fields in
 * order; it marks the first invalid row and returns null, or returns the completed record. setData
 * must run before onActivityCreated for an existing record to fill the form.
 */
package com.zalremex.ui.note.maintenance;

import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.categorydata.Maintenance;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.ui.note.BaiduAddressActivity;
import com.zalremex.util2.DateUtils2;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.view.picker.BirthdayPickerPopup;
import com.zalremex.youhao.R;

import java.util.ArrayList;

/**
 * 保养费用编辑(新增和编辑通用)
 */
public class MaintenanceFormFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the maintenance item list; results with this code go to
     * handleProjectResult.
     */
    private static final int REQUEST_MAINTENANCE_LIST = 3000;
    public static final String ARG_DATA_ID = "data_id";
    protected MyFragmentActivity activity;

    private EditText mileageEdit;

    private View timeView;
    private View costView;
    private View remarkView;
    private View projectView;
    private View mileageView;
    private View addressView;

    /**
     * Package-visible so that DatePickListener can write the chosen date into it.
     */
    TextView timeText;
    private TextView addressText;
    private TextView projectText;
    private EditText costEdit;
    private EditText remarkEdit;
    /**
     * The record behind the form. onActivityCreated creates an empty one if none was set.
     */
    CarFeeNewItemData data;

    public static MaintenanceFormFragment newInstance() {
        return new MaintenanceFormFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity captured here is used for pickers, keyboards and page starts.
        activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cm10_car_maintenance, container,
                false);
        bindViews(root);
        bindListeners(root);

        return root;
    }

    private void bindViews(View root) {
        timeText = (TextView) root.findViewById(R.id.cm10_maintencnce_time_value);
        addressText = (TextView) root.findViewById(R.id.cm20_maintencnce_address_value);
        costEdit = (EditText) root.findViewById(R.id.cm10_maintencnce_cost_value);
        remarkEdit = (EditText) root.findViewById(R.id.cm10_maintencnce_remark_value);
        projectText = (TextView) root.findViewById(R.id.cm10_maintencnce_project_value);
        mileageEdit = (EditText) root.findViewById(R.id.cm10_maintencnce_mileage_value);
        // A new form starts with today's date; fillForm replaces it for an existing record.
        timeText.setText(DateUtils2.today());
    }

    private void bindListeners(View root) {
        timeView = root.findViewById(R.id.cm10_maintencnce_time);
        costView = root.findViewById(R.id.cm10_maintencnce_cost);
        remarkView = root.findViewById(R.id.cm10_maintencnce_remark);
        projectView = root.findViewById(R.id.cm10_maintencnce_project);
        mileageView = root.findViewById(R.id.cm10_maintencnce_mileage);
        addressView = root.findViewById(R.id.cm20_maintencnce_address);
        timeView.setOnClickListener(this);
        costView.setOnClickListener(this);
        remarkView.setOnClickListener(this);
        projectView.setOnClickListener(this);
        mileageView.setOnClickListener(this);
        addressView.setOnClickListener(this);
    }

    /**
     * Runs after onCreateView, so the views that fillForm writes to already exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (data == null) {
            data = new CarFeeNewItemData();
        } else {
            fillForm(data);
        }
    }

    /**
     * Keeps and changes the passed record itself rather than a copy, turning a date written with
     * year, month and day characters into dash form; data.date must not be null.
     */
    public void setData(CarFeeNewItemData data2) {
        data = data2;
        String date = data.date;
        if (date.contains("年")) {
            date = DateUtils2.toDashDate(date);
        }
        data.date = date;
    }

    private void fillForm(CarFeeNewItemData data) {
        timeText.setText(data.date);
        // The total and mileage are shown through string concatenation, so a float total of 120
        // appears as "120.0".
        costEdit.setText(data.totalMoney + "");
        mileageEdit.setText(data.mileage + "");
        remarkEdit.setText(data.remark);
        addressText.setText(data.addressName);
        // The item count comes from splitting items on commas; for example, "3,7,9" shows a count
        // of 3.
        if (!TextUtils.isEmpty(data.items)) {
            String[] array = data.items.split(",");
            if (array != null) {
                String format = getResources().getString(R.string.cm10_maintencnce_project_num);
                String projectNum = String.format(format, array.length);
                projectText.setText(projectNum);
            }
        }
    }

    /**
     * Checks date, mileage, items and cost in that order. The first failure marks its row and null
     * is returned, so at most one row is marked per call. Mileage is written into data even when a
     * later check fails.
     */
    public CarFeeNewItemData collectData() {
        String date = timeText.getText().toString();
        CarFeeNewItemData data2 = null;
        if (TextUtils.isEmpty(date)) {
            ActivityUtil.markInvalid(timeView);
        } else {
            String mileage = mileageEdit.getText().toString();
            // Either condition marks the row, so empty, non-numeric and negative mileage are all
            // rejected.
            if (TextUtils.isEmpty(mileage) || isInvalidMileage(mileage)) {
                ActivityUtil.markInvalid(mileageView);
            } else {
                // The catch is not reached for text that passed isInvalidMileage, because both use
                // Integer.parseInt.
                int km = 0;
                try {
                    km = Integer.parseInt(mileage);
                } catch (Exception e) {
                    km = 0;
                }
                this.data.mileage = km;
                // items is set only by handleProjectResult or by the incoming record.
                if (TextUtils.isEmpty(data.items)) {
                    ActivityUtil.markInvalid(projectView);
                } else {
                    String cost = costEdit.getText().toString();
                    if (TextUtils.isEmpty(cost) || isInvalidCost(cost)) {
                        ActivityUtil.markInvalid(costView);
                    } else {
                        data.addressName = addressText.getText().toString();
                        data.date = date;
                        // This parse cannot fail, because isInvalidCost has already parsed the
                        // same text.
                        data.totalMoney = Float.parseFloat(cost);
                        data.remark = remarkEdit.getText().toString();
                        data2 = data;
                    }
                }
            }
        }
        return data2;
    }

    /**
     * Invalid unless the text parses as a float greater than zero; "0" and "abc" are invalid,
     * while "12.5" is valid.
     */
    private boolean isInvalidCost(String cost) {

        boolean invalidCost = true;
        try {
            float costValue = Float.parseFloat(cost);
            if (costValue > 0) {
                invalidCost = false;
            }
        } catch (Exception e) {

        }
        return invalidCost;
    }

    /**
     * Invalid unless the text parses as an int of zero or more; "0" passes, while "12.5" and "-3"
     * fail.
     */
    private boolean isInvalidMileage(String mileage) {
        boolean invalidCost = true;
        try {
            float costValue = Integer.parseInt(mileage);
            if (costValue >= 0) {
                invalidCost = false;
            }
        } catch (Exception e) {

        }
        return invalidCost;
    }

    @Override
    public void onClick(View v) {
        if (v == timeView) {
            // The picker opens at the record's current date, and DatePickListener writes the
            // choice back.
            BirthdayPickerPopup.show(activity, new DatePickListener(this), data.date);
        } else if (v == costView) {
            ActivityUtil.showKeyboard(activity, costEdit);
        } else if (v == remarkView) {
            ActivityUtil.showKeyboard(activity, remarkEdit);
        } else if (v == projectView) {

            // The current items are passed as a preselection, or null when there are none.
            CommActivity.startInsuranceMaintenancePage(activity, REQUEST_MAINTENANCE_LIST, false, getMaintenanceList());
        } else if (v == mileageView) {
            ActivityUtil.showKeyboard(activity, mileageEdit);
        } else if (v == addressView) {
            // Request code 3 matches case 3 in onActivityResult.
            BaiduAddressActivity.startForResult(activity, 3);
        }

    }

    /**
     * Rebuilds Maintenance objects from the comma-separated items; each carries only an id, and
     * its name stays unset.
     */
    private ArrayList<Maintenance> getMaintenanceList() {
        ArrayList<Maintenance> maintenances = null;
        if (!TextUtils.isEmpty(data.items)) {
            String[] array = data.items.split(",");
            if (array != null) {
                maintenances = new ArrayList<Maintenance>();
                for (String str : array) {
                    Maintenance maintenance = new Maintenance();
                    maintenance.id = str;
                    maintenances.add(maintenance);
                }
            }
        }
        return maintenances;
    }

    @Override
    public void releaseResources() {

    }

    /**
     * The data parameter here is the result Intent, not the record field, and results without an
     * Intent are ignored whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case REQUEST_MAINTENANCE_LIST:
                    handleProjectResult(data);
                    break;
                case 3:
                    String address = data.getStringExtra("address");
                    addressText.setText(address);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Joins the returned ids and names with commas in list order; ids 3 and 7 named A and B give
     * items "3,7" and itemNames "A,B". An empty list sets both to empty strings and shows a count
     * of 0.
     */
    private void handleProjectResult(Intent data) {
        ArrayList<Maintenance> maintenances = data.getParcelableArrayListExtra("list");
        if (maintenances != null) {
            StringBuffer projects = new StringBuffer();
            StringBuffer projectNames = new StringBuffer();
            for (int i = 0; i < maintenances.size(); i++) {
                Maintenance maintenance = maintenances.get(i);
                projects.append(maintenance.id);
                projectNames.append(maintenance.name);
                if (i != maintenances.size() - 1) {
                    projectNames.append(",");
                    projects.append(",");
                }
            }
            this.data.items = projects.toString();
            this.data.itemNames = projectNames.toString();

            String format = getResources().getString(R.string.cm10_maintencnce_project_num);
            String projectNum = String.format(format, maintenances.size());
            projectText.setText(projectNum);
        }
    }
}
