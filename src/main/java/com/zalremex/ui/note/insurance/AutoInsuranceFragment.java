/*
 * Edits one insurance fee record held in item: its date, cost, insurance company, chosen insurance
 * items and remark. Tapping a row opens the date picker, focuses a text field, or starts the
 * company or item picker page; the pickers' results arrive in onActivityResult and are copied into
 * item and the labels. onActivityCreated either shows an item supplied earlier through setItem or
 * starts a blank one. validate reads the fields back into item, returning null and highlighting
 * the first bad row when input is missing or invalid. AddInsuranceFeeFragment adds the page frame
 * and the save action.
 */
package com.zalremex.ui.note.insurance;

import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.categorydata.Maintenance;
import com.zalremex.basedata.data.InsurancePhoneItem;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.util2.DateUtils2;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.view.picker.BirthdayPickerPopup;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class AutoInsuranceFragment extends com.zalremex.app.base.BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which callers pass the record to edit.
     */
    public static final String DATA_ID = "data_id";

    /**
     * Package-visible so DatePickCallback can write the picked date into it; it stays null until
     * setItem or onActivityCreated assigns it.
     */
    CarFeeNewItemData item;

    public static AutoInsuranceFragment newInstance() {
        return new AutoInsuranceFragment();
    }

    protected MyFragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, so a subclass can place the view in its own container.
        View view = inflater.inflate(R.layout.cm10_autoinsurance, container, false);
        bindViews(view);

        bindClickListeners(view);

        return view;
    }

    private void bindViews(View view) {
        timeText = (TextView) view.findViewById(R.id.cm10_autoinsurance_time_value);
        costEdit = (EditText) view.findViewById(R.id.cm10_autoinsurance_cost_value);
        companyText = (TextView) view.findViewById(R.id.cm10_autoinsurance_InsuranceCompanyName_value);
        remarkEdit = (EditText) view.findViewById(R.id.cm10_autoinsurance_remark_value);
        projectText = (TextView) view.findViewById(R.id.cm10_autoinsurance_project_value);
        // The date label starts at today; showItem overwrites it when an existing record is
        // loaded.
        timeText.setText(DateUtils2.today());
    }

    /**
     * Package-visible so DatePickCallback can set the picked date.
     */
    TextView timeText;
    private EditText costEdit;
    private TextView companyText;
    private EditText remarkEdit;
    private TextView projectText;

    private void bindClickListeners(View view) {

        timeRow = view.findViewById(R.id.cm10_autoinsurance_time);
        costRow = view.findViewById(R.id.cm10_autoinsurance_cost);
        companyRow = view.findViewById(R.id.cm10_autoinsurance_InsuranceCompanyName);
        remarkRow = view.findViewById(R.id.cm10_autoinsurance_remark);
        projectRow = view.findViewById(R.id.cm10_autoinsurance_project);

        timeRow.setOnClickListener(this);
        costRow.setOnClickListener(this);
        companyRow.setOnClickListener(this);
        remarkRow.setOnClickListener(this);
        projectRow.setOnClickListener(this);

    }

    private View timeRow;
    private View costRow;
    private View companyRow;
    private View remarkRow;
    private View projectRow;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the labels exist when showItem fills them from an item set
        // during onCreate.
        if (item == null) {
            item = new CarFeeNewItemData();
        } else {
            showItem(item);
        }
    }


    @Override
    public void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        if (v == timeRow) {
            // Passes the item's current date so the picker can start from it.
            BirthdayPickerPopup.show(activity, new DatePickCallback(this), item.date);
        } else if (v == costRow) {
            ActivityUtil.focusEditText(activity, costEdit);
        } else if (v == companyRow) {
            // Passes the chosen company as an item holding only its id, or null when none is
            // chosen yet.
            CommActivity.startInsurancePage(activity, REQUEST_INSURANCE, buildInsurancePhone());
        } else if (v == remarkRow) {
            ActivityUtil.focusEditText(activity, remarkEdit);
        } else if (v == projectRow) {
            CommActivity.startInsuranceMaintenancePage(activity, REQUEST_MAINTENANCE, true, buildMaintenanceList());
        }
    }

    private InsurancePhoneItem buildInsurancePhone() {
        InsurancePhoneItem dangerItem = null;
        if (!TextUtils.isEmpty(item.insuranceCompanyId)) {

            dangerItem = new InsurancePhoneItem();
            dangerItem.id = item.insuranceCompanyId;
        }
        return dangerItem;
    }

    // 构建已选保养项目集合
    private ArrayList<Maintenance> buildMaintenanceList() {
        // Splits the comma-joined ids into Maintenance objects that carry only ids; for example,
        // 3,7 gives two entries. Returns null when no ids are stored.
        ArrayList<Maintenance> dangerItem = null;
        if (!TextUtils.isEmpty(item.carInsuranceIds)) {
            String[] ids = item.carInsuranceIds.split(",");

            if (ids != null) {
                dangerItem = new ArrayList<Maintenance>();
                for (String id : ids) {
                    Maintenance maintenance = new Maintenance();
                    maintenance.id = id;
                    dangerItem.add(maintenance);
                }
            }
        }
        return dangerItem;
    }

    /**
     * Request codes that tell the item picker's result apart from the company picker's.
     */
    private static final int REQUEST_MAINTENANCE = 4000;
    private static final int REQUEST_INSURANCE = 5000;

    private void showItem(CarFeeNewItemData ditem) {

        if (ditem != null) {
            timeText.setText(ditem.date);
            // totalMoney is a float, so a cost of 20 shows as 20.0.
            costEdit.setText(ditem.totalMoney + "");
            companyText.setText(ditem.insuranceCompanyName);
            remarkEdit.setText(ditem.remark);

            if (!TextUtils.isEmpty(ditem.carInsuranceIds)) {
                String[] ids = ditem.carInsuranceIds.split(",");
                if (ids != null) {
                    // The label shows how many items are chosen; for example, ids 3,7 put 2 into
                    // the format string.
                    String info = String.format(getResources().getString(R.string.cm10_maintencnce_project_num), ids.length);
                    projectText.setText(info);
                }
            }


        }

    }

    /**
     * Dereferences d and d.date, so neither may be null; a date containing 年 is converted to dash
     * form by DateUtils2 and stored back.
     */
    public void setItem(CarFeeNewItemData d) {
        item = d;
        String date = d.date;
        if (date.contains("年")) {
            date = DateUtils2.toDashDate(date);
        }
        item.date = date;
    }

    /**
     * Checks the rows in screen order and stops at the first failure, returning null. On success
     * it also copies the date and remark into item and returns that same object.
     */
    public CarFeeNewItemData validate() {
        String time = timeText.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ActivityUtil.highlightInvalid(timeRow);
            return null;
        }

        String cost = costEdit.getText().toString();
        // Empty text is rejected, and so is text that does not parse as a float or is not above
        // zero, such as 0 or abc.
        if (TextUtils.isEmpty(cost) || isInvalidCost(cost)) {
            ActivityUtil.highlightInvalid(costRow);
            return null;
        }



        // This second parse cannot fail, because isInvalidCost already accepted the text.
        item.totalMoney = Float.parseFloat(cost);


        // Flags the row only when the id is empty. For null or empty text parseInt throws, so the
        // second test is true; a non-empty id short-circuits and passes without being parsed.
        if(TextUtils.isEmpty(item.insuranceCompanyId)&& isInvalidCompanyId(item.insuranceCompanyId)){
            ActivityUtil.highlightInvalid(companyRow);
            return null;
        }
        // At least one insurance item must have been picked.
        if(TextUtils.isEmpty(item.carInsuranceIds)) {
            ActivityUtil.highlightInvalid(projectRow);
            return null;
        }

        // Takes the label text, which holds today's date, a loaded date or the picker's output.
        item.date = time;
        String remark = remarkEdit.getText().toString();
        item.remark = remark;

        return item;

    }

    /**
     * Returns true for text that fails to parse or is zero or negative: 12.5 gives false, while -3
     * and abc give true.
     */
    private boolean isInvalidCost(String cost){
        boolean needShow = true;
        try{
            float costAmount =  Float.parseFloat(cost);
            if (costAmount>0){
                needShow = false;
            }

        }catch (Exception e){

        }
        return  needShow;

    }

    /**
     * Returns false only for a non-negative integer; null, empty, negative or non-numeric text
     * gives true.
     */
    private boolean isInvalidCompanyId(String companyId){
        boolean needShow = true;
        try{
            int costAmount =  Integer.parseInt(companyId);
            if (costAmount>=0){
                needShow = false;
            }

        }catch (Exception e){

        }
        return  needShow;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data leaves the form unchanged.
        if (data == null)
            return;
        switch (requestCode) {
            case REQUEST_MAINTENANCE:
                onMaintenanceResult(data);

                break;
            case REQUEST_INSURANCE:
                onInsuranceResult(data);

                break;

            default:
                break;
        }
    }

    private void onInsuranceResult(Intent data) {

        // The company picker returns its choice under chooseItem; both the id and the name are
        // kept on item for submission.
        InsurancePhoneItem item2 = (InsurancePhoneItem) data.getParcelableExtra("chooseItem");
        if (item2 != null) {
            companyText.setText(item2.name);
            item.insuranceCompanyId = item2.id;
            item.insuranceCompanyName = item2.name;
        }
    }


    /**
     * 保养项目选择后返回值
     */
    private void onMaintenanceResult(Intent data) {
        // The item picker returns the chosen list under list. Ids and names are each joined with
        // commas in list order, so items 3 and 7 give ids 3,7. A null list keeps the previous
        // choice, and an empty list clears both strings and shows a count of 0.
        ArrayList<Maintenance> list = data.getParcelableArrayListExtra("list");

        StringBuffer idBuffer = null;
        StringBuffer nameBuffer = null;

        if (list != null) {
            idBuffer = new StringBuffer();
            nameBuffer = new StringBuffer();


            for (int i = 0; i < list.size(); i++) {
                Maintenance maintenance = list.get(i);
                idBuffer.append(maintenance.id);
                nameBuffer.append(maintenance.name);
                if (i != list.size() - 1) {
                    idBuffer.append(",");
                    nameBuffer.append(",");
                }


            }

            item.carInsuranceIds = idBuffer.toString();
            item.carInsuranceNames = nameBuffer.toString();

            String info = String.format(getResources().getString(R.string.cm10_maintencnce_project_num), list.size());
            projectText.setText(info);

        }

    }


}
