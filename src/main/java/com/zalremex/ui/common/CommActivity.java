/*
 * Hosts many unrelated screens in one activity. Each static start method builds an explicit Intent
 * for this class, tags it with its own action string and packs that screen's arguments as extras.
 * onCreate then matches the action against the constants, builds one BaseFragment and places it
 * over the whole content area. Methods taking a Context add FLAG_ACTIVITY_NEW_TASK and expect no
 * result, while every method taking an Activity except startCityFragment uses
 * startActivityForResult, so the caller gets an answer under its request code. The extra keys a
 * start method writes must match the keys its onCreate branch reads, and onActivityResult passes
 * results on to the hosted fragment.
 */
package com.zalremex.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.carfee.OilNameItem;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.categorydata.Maintenance;
import com.zalremex.basedata.data.InsurancePhoneItem;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.ui.about.AboutFragment;
import com.zalremex.ui.backup.BackupRecoverFragment;
import com.zalremex.ui.backup.BackupRecoverFragment2;
import com.zalremex.ui.backup.InsuranceFragment;
import com.zalremex.ui.carbarn.AddCarFragment;
import com.zalremex.ui.carbarn.CarBarnFragment;
import com.zalremex.ui.carhelp.CarHelpFragment;
import com.zalremex.ui.carselect.CarSelectHostFragment;
import com.zalremex.ui.city.CityPickerFragment;
import com.zalremex.ui.guide.CarStatisticsFragment;
import com.zalremex.ui.guide.InsurancePhoneFragment;
import com.zalremex.ui.guide.MaintenanceFragment;
import com.zalremex.ui.guide.OilFragment;
import com.zalremex.ui.main.MoreFragment;
import com.zalremex.ui.note.AddExpenseFragment;
import com.zalremex.ui.note.FeeHistoryFragment;
import com.zalremex.ui.note.carwash.CarWashAddFragment;
import com.zalremex.ui.note.consumption.FeeAddFragment;
import com.zalremex.ui.note.fee.AddThreatenedFeeFragment;
import com.zalremex.ui.note.feelist.FeeHistoryPage;
import com.zalremex.ui.note.fuel.FuelEditFragment;
import com.zalremex.ui.note.insurance.AddInsuranceFeeFragment;
import com.zalremex.ui.note.maintenance.MaintenanceAddFragment;
import com.zalremex.ui.note.otherfee.OtherFeeAddFragment;
import com.zalremex.ui.note.parking.ParkingFeeAddFragment;
import com.zalremex.ui.note.roadtoll.RoadTollAddFragment;
import com.zalremex.ui.note.upkeep.UpkeepAddFragment;
import com.zalremex.ui.note.violation.AddPeccancyFragment;
import com.zalremex.ui.profile.ProfileFragment;
import com.zalremex.youhao.R;

import java.util.ArrayList;

/**
 * Keeps no fields of its own. Everything a screen needs travels in the launching Intent, which
 * getIntent() still returns after the activity is recreated, so the same branch runs again.
 */
public class CommActivity extends MyFragmentActivity {

    // 通用fragment 前缀
    public static final String ACTION_PREFIX = "com.zalremex.common.CommFragmentActivity";

    /**
     * Suffixes are appended with no separator, e.g. ACTION_NOTE is
     * "com.zalremex.common.CommFragmentActivitynote". Every action string must be unique, because
     * onCreate takes the first branch whose string matches.
     */
    private static final String ACTION_INSURANCE_PHONE = ACTION_PREFIX + "InsurancePhone";
    private static final String ACTION_NOTE = ACTION_PREFIX + "note";
    private static final String ACTION_H5 = ACTION_PREFIX + "h5";
    private static final String ACTION_CAR_HELP = ACTION_PREFIX + "carHelp";
    private static final String ACTION_MINE_SETTING = ACTION_PREFIX + "mineSetting";
    private static final String ACTION_MY_CAR_BARN = ACTION_PREFIX + "myCarBarn";
    private static final String ACTION_STATISTICS = ACTION_PREFIX + "statistics";
    private static final String ACTION_HISTORY = ACTION_PREFIX + "history";
    private static final String ACTION_HISTORY_DETAILS_NEW = ACTION_PREFIX + "historyDetailsNew";
    /**
     * Matching is exact and case-sensitive, so "history" and "historyDetailsNew" are separate
     * actions even though one is a prefix of the other, and "history_details_upkeep" must be
     * spelled the same way in both places that use it.
     */
    private static final String ACTION_HISTORY_DETAILS_CONSUMPTION = ACTION_PREFIX + "history_details_consumption";
    private static final String ACTION_CONSUMPTION_STATE = ACTION_PREFIX + "consumption_state";
    private static final String ACTION_HISTORY_DETAILS_UPKEEP = ACTION_PREFIX + "history_details_upkeep";
    private static final String ACTION_HISTORY_DETAILS_OTHER = ACTION_PREFIX + "history_details_other";
    private static final String ACTION_HISTORY_DETAILS_AUTOINSURANCE = ACTION_PREFIX + "history_details_autoinsurance";
    private static final String ACTION_HISTORY_DETAILS_MAINTENANCE = ACTION_PREFIX + "history_details_maintenance";
    private static final String ACTION_HISTORY_DETAILS_CAR_WASH = ACTION_PREFIX + "history_details_car_wash";
    private static final String ACTION_HISTORY_DETAILS_PARKING = ACTION_PREFIX + "history_details_parking";
    private static final String ACTION_HISTORY_DETAILS_PECCANCY = ACTION_PREFIX + "history_details_peccancy";
    private static final String ACTION_HISTORY_DETAILS_ROAD_TOLL = ACTION_PREFIX + "history_details_road_toll";
    private static final String ACTION_HISTORY_DETAILS_THREATENED = ACTION_PREFIX + "history_details_threatened";
    private static final String ACTION_EDIT_FUEL = ACTION_PREFIX + "edit_fule";

    /**
     * Used by startInsuranceMaintenancePage. Its branch passes the nested "bun" Bundle unchanged
     * to MaintenanceFragment.
     */
    private static final String ACTION_INSURANCE_MAINTENANCE_PAGE = ACTION_PREFIX + "insuranceMaintenancePage";
    private static final String ACTION_OIL_PAGE = ACTION_PREFIX + "oilPage";

    /**
     * Differs from ACTION_INSURANCE_PHONE only in its last word, but the two route to different
     * fragments: "InsurancePage" builds InsurancePhoneFragment, while "InsurancePhone" builds
     * InsuranceFragment.
     */
    private static final String ACTION_INSURANCE_PAGE = ACTION_PREFIX + "InsurancePage";

    private static final String ACTION_MORE_PAGE = ACTION_PREFIX + "MorePage";

    /**
     * The four backup and recover actions map to only two fragment classes. The Backup actions
     * pass true and the Recover actions pass false to newInstance of BackupRecoverFragment or
     * BackupRecoverFragment2.
     */
    private static final String ACTION_BACKUP_PAGE = ACTION_PREFIX + "BackupPage";

    private static final String ACTION_BACKUP_PAGE2 = ACTION_PREFIX + "BackupPage2";

    private static final String ACTION_RECOVER_PAGE = ACTION_PREFIX + "RecoverPage";

    private static final String ACTION_RECOVER_PAGE2 = ACTION_PREFIX + "RecoverPage2";

    private static final String ACTION_ABOUT = ACTION_PREFIX + "about";

    /**
     * Its branch is one of the two that call keepKeyboardHidden() before building its fragment.
     */
    private static final String ACTION_CHOOSE_CAR_ROOT = ACTION_PREFIX + "CHOOSECARROOT";

    private static final String ACTION_ADD_ITEM = ACTION_PREFIX + "ADDITEM";

    private static final String ACTION_FEEDBACK = ACTION_PREFIX + "FeedBack";

    private static final String ACTION_MY_CAR_BARN_INFO = ACTION_PREFIX + "MyCarBarnInfo";

    private static final String ACTION_CITY_FRAGMENT = ACTION_PREFIX + "CityFragment";

    public static void startFeedback(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_FEEDBACK);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets callers pass any Context, including the application context, from which the
     * platform refuses a plain activity start. The flag runs through all of the Context-based
     * starters below.
     */
    public static void startBackup(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_BACKUP_PAGE);
        context.startActivity(intent);
    }

    /**
     * Same as startBackup, except that the branch builds BackupRecoverFragment2 instead of
     * BackupRecoverFragment, still with true.
     */
    public static void startBackup2(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_BACKUP_PAGE2);
        context.startActivity(intent);
    }

    /**
     * Reaches BackupRecoverFragment with false; only that flag separates it from startBackup.
     */
    public static void startRecover(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_RECOVER_PAGE);
        context.startActivity(intent);
    }

    /**
     * Reaches BackupRecoverFragment2 with false.
     */
    public static void startRecover2(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_RECOVER_PAGE2);
        context.startActivity(intent);
    }

    /**
     * Its branch builds MoreFragment with no arguments.
     */
    public static void startMore(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_MORE_PAGE);
        context.startActivity(intent);
    }

    /**
     * 关于
     */
    public static void startAbout(Context context) {
        // Its branch builds AboutFragment with no arguments.
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_ABOUT);
        context.startActivity(intent);
    }

    /**
     * Stores the item under "chooseItem" inside a Bundle, which becomes the extra "bun". onCreate
     * hands that Bundle unchanged to InsurancePhoneFragment, so the fragment reads "chooseItem"
     * itself; a null item is stored as a null value under the key.
     */
    public static void startInsurancePage(Activity context, int requestcode, InsurancePhoneItem item) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_INSURANCE_PAGE);
        Bundle b = new Bundle();
        b.putParcelable("chooseItem", item);
        intent.putExtra("bun", b);
        context.startActivityForResult(intent, requestcode);
        // Must follow the start call immediately to apply to this launch. roll_up animates the new
        // screen in and still_when_up is applied to the caller as it leaves.
        context.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
    }

    /**
     * Same packing as startInsurancePage under the same "chooseItem" key, but the Bundle goes to
     * OilFragment.
     */
    public static void startOilPage(Activity context, int requestcode, OilNameItem data) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_OIL_PAGE);
        Bundle b = new Bundle();
        b.putParcelable("chooseItem", data);
        intent.putExtra("bun", b);
        context.startActivityForResult(intent, requestcode);
        context.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
    }

    public static void startInsuranceMaintenancePage(Activity context, int requestcode, boolean isInsurance,
                                                     ArrayList<Maintenance> list) {
        // Both values travel inside the "bun" Bundle rather than as top-level extras, so
        // MaintenanceFragment must read "isInsurance" and "list" from its arguments. An empty list
        // arrives as an empty list, not as null.
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_INSURANCE_MAINTENANCE_PAGE);
        Bundle b = new Bundle();
        b.putBoolean("isInsurance", isInsurance);
        b.putParcelableArrayList("list", list);
        intent.putExtra("bun", b);
        context.startActivityForResult(intent, requestcode);
        context.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
    }

    /**
     * canshare is carried as a String, not a boolean, and onCreate reads all three values back
     * with getStringExtra. Any of them left out arrives at H5Fragment as null.
     */
    public static void startH5(Context context, String url, String title, String canshare) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_H5);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("canShare", canshare);
        context.startActivity(intent);
    }

    public static void startStatistics(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_STATISTICS);
        context.startActivity(intent);
    }

    /**
     * putExtras copies "dataType" to the top level of the extras. onCreate passes the whole
     * getExtras() Bundle to FeeHistoryFragment, so the fragment sees "dataType" next to any other
     * extras the Intent carries.
     */
    public static void startHistory(Context context, int type) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_HISTORY);
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Carries no arguments; its branch calls FeeHistoryPage.newPage().
     */
    public static void startHistoryDetailsNew(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_HISTORY_DETAILS_NEW);
        context.startActivity(intent);
    }

    public static void startNote(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_NOTE);
        context.startActivity(intent);
    }

    /**
     * Despite the similar name, this leads to InsuranceFragment.createInsuranceFragment(), not to
     * InsurancePhoneFragment.
     */
    public static void startInsurancePhone(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_INSURANCE_PHONE);
        context.startActivity(intent);

    }

    /**
     * Its branch builds CarHelpFragment with no arguments.
     */
    public static void startCarHelp(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_CAR_HELP);
        context.startActivity(intent);
    }

    /**
     * Its branch builds ProfileFragment with no arguments.
     */
    public static void startMineSetting(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_MINE_SETTING);
        context.startActivity(intent);
    }

    /**
     * isSelect is stored under "isFinsh", the key onCreate reads with a default of false before
     * passing it to CarBarnFragment.newInstance.
     */
    public static void startMyCarBarn(Context context, boolean isSelect) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFinsh", isSelect);
        intent.setAction(ACTION_MY_CAR_BARN);
        context.startActivity(intent);
    }

    /**
     * Unlike the other detail starters, this one uses the key "ConsumptionFragment_data_id" and
     * also carries a String "id". The int named resultcode is the request code the caller's
     * onActivityResult will receive.
     */
    public static void startConsumptionDetails(Activity context,
                                               CarFeeNewItemData data,
                                               String id,
                                               boolean isOpen,
                                               int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_CONSUMPTION);
        intent.putExtra("ConsumptionFragment_data_id", data);
        intent.putExtra("id", id);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * Nine detail starters, from here through startThreatenedDetails, share this shape: a
     * Parcelable under "data_id" and a boolean under "isEdit". Each one differs only in its
     * action, and that action selects the fragment. This one leads to UpkeepAddFragment.
     */
    public static void startUpkeepDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_UPKEEP);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * Leads to OtherFeeAddFragment.
     */
    public static void startOtherDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_OTHER);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);
    }

    /**
     * Leads to AddInsuranceFeeFragment.
     */
    public static void startAutoInsuranceDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_AUTOINSURANCE);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * Leads to MaintenanceAddFragment, not to MaintenanceFragment, which belongs to
     * ACTION_INSURANCE_MAINTENANCE_PAGE.
     */
    public static void startMaintenanceDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_MAINTENANCE);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * Leads to CarWashAddFragment.
     */
    public static void startCarWashDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_CAR_WASH);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * Leads to ParkingFeeAddFragment.
     */
    public static void startParkingDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_PARKING);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * Leads to AddPeccancyFragment.
     */
    public static void startPeccancyDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_PECCANCY);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * Leads to RoadTollAddFragment.
     */
    public static void startRoadTollDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_ROAD_TOLL);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * Leads to AddThreatenedFeeFragment.
     */
    public static void startThreatenedDetails(Activity context, Parcelable data, boolean isOpen, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_HISTORY_DETAILS_THREATENED);
        intent.putExtra("data_id", data);
        intent.putExtra("isEdit", isOpen);
        context.startActivityForResult(intent, resultcode);

    }

    /**
     * The "oldFule" key must match the one the ACTION_EDIT_FUEL branch reads and re-packs for
     * FuelEditFragment.
     */
    public static void startEditFuel(Activity context, String oldFule, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.putExtra("oldFule", oldFule);
        intent.setAction(ACTION_EDIT_FUEL);
        context.startActivityForResult(intent, resultcode);
    }

    /**
     * Carries no extras. Its branch hides the soft keyboard and builds CarSelectHostFragment, and
     * the result comes back to the caller under resultcode.
     */
    public static void startChooseCarRoot(Activity context, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_CHOOSE_CAR_ROOT);
        context.startActivityForResult(intent, resultcode);
    }

    /**
     * A missing "InitState" extra reads back as true in onCreate, unlike the other boolean extras
     * here, which default to false.
     */
    public static void startMyCarBarnInfo(Activity context, CarBean data, Boolean isSetDefault, int resultcode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_MY_CAR_BARN_INFO);
        intent.putExtra("CarListItemData", data);
        intent.putExtra("InitState", isSetDefault);
        context.startActivityForResult(intent, resultcode);
    }

    /**
     * Takes an Activity but uses plain startActivity without NEW_TASK, so the city picker joins
     * the caller's task and sends no result back.
     */
    public static void startCityFragment(Activity context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_CITY_FRAGMENT);
        context.startActivity(intent);
    }

    /**
     * Its branch builds AddExpenseFragment with no arguments.
     */
    public static void startAddItem(Context context) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_ADD_ITEM);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must be set up before getSupportFragmentManager() is used on the next
        // line.
        super.onCreate(savedInstanceState);
        // The transaction is opened for every launch but committed only when savedInstanceState is
        // null.
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        Intent intent = getIntent();
        // The chain below is tested from top to bottom with TextUtils.equals, which treats two
        // nulls as equal but never matches a null action against a constant. At most one branch
        // assigns the fragment.
        BaseFragment fragment = null;
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), ACTION_H5)) {
                fragment = H5Fragment.newInstance(intent.getStringExtra("url"), intent
                        .getStringExtra("title"), intent.getStringExtra("canShare"));
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_INSURANCE_PHONE)) {
                fragment = InsuranceFragment
                        .createInsuranceFragment();// 车险电话
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_CAR_HELP)) {
                fragment = CarHelpFragment
                        .newInstance();
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_MINE_SETTING)) {
                fragment = ProfileFragment
                        .newInstance();// 个人设置
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_MY_CAR_BARN)) {
                boolean isFinsh = intent.getBooleanExtra("isFinsh", false);
                fragment = CarBarnFragment
                        .newInstance(isFinsh);// 我的车库
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_STATISTICS)) {
                fragment = CarStatisticsFragment
                        .newInstance();// 车况统计
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_NEW)) {
                fragment = FeeHistoryPage
                        .newPage();// 车况记录
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY)) {
                fragment = FeeHistoryFragment.newInstance(intent.getExtras());
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_AUTOINSURANCE)) {
                // Copies the two extras into a fresh Bundle under the same keys, so the fragment
                // receives only these arguments rather than every Intent extra. An absent "isEdit"
                // becomes false. The other eight detail branches below repeat this pattern.
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = AddInsuranceFeeFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_CONSUMPTION)) {
                keepKeyboardHidden();
                // Only this branch and the ACTION_CHOOSE_CAR_ROOT branch call keepKeyboardHidden() before their
                // fragment is built.
                CarFeeNewItemData data = intent.getParcelableExtra("ConsumptionFragment_data_id");
                // May be null when the caller passed null; the value is forwarded as is.
                String id = intent.getStringExtra("id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("ConsumptionFragment_data_id", data);
                b.putString("id", id);
                b.putBoolean("isEdit", isOpen);
                // This fragment is built through withArguments rather than newInstance, with the
                // three keys set by startConsumptionDetails.
                fragment = FeeAddFragment.withArguments(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_MAINTENANCE)) {
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = MaintenanceAddFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_OTHER)) {
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = OtherFeeAddFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_UPKEEP)) {
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = UpkeepAddFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_CAR_WASH)) {
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = CarWashAddFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_PARKING)) {
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = ParkingFeeAddFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_PECCANCY)) {
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = AddPeccancyFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_ROAD_TOLL)) {
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = RoadTollAddFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_HISTORY_DETAILS_THREATENED)) {
                Parcelable data = intent.getParcelableExtra("data_id");
                boolean isOpen = intent.getBooleanExtra("isEdit", false);
                Bundle b = new Bundle();
                b.putParcelable("data_id", data);
                b.putBoolean("isEdit", isOpen);
                fragment = AddThreatenedFeeFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_INSURANCE_MAINTENANCE_PAGE)) {
                // Unlike the detail branches, these three pass the caller's nested "bun" Bundle
                // through without re-packing it.
                fragment = MaintenanceFragment
                        .newInstance(intent.getBundleExtra("bun"));
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_OIL_PAGE)) {
                fragment = OilFragment
                        .newInstance(intent.getBundleExtra("bun"));

            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_INSURANCE_PAGE)) {
                fragment = InsurancePhoneFragment
                        .newInstance(intent.getBundleExtra("bun"));
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_EDIT_FUEL)) {
                // An absent "oldFule" is null and is stored as null in the new Bundle.
                String oldFule = intent.getStringExtra("oldFule");
                Bundle b = new Bundle();
                b.putString("oldFule", oldFule);
                fragment = FuelEditFragment.newInstance(b);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_BACKUP_PAGE)) {
                // true here and false in the recover branch decide which of the two modes the
                // shared fragment class runs in.
                fragment = BackupRecoverFragment.newInstance(true);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_RECOVER_PAGE)) {
                fragment = BackupRecoverFragment.newInstance(false);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_BACKUP_PAGE2)) {
                fragment = BackupRecoverFragment2.newInstance(true);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_RECOVER_PAGE2)) {
                fragment = BackupRecoverFragment2.newInstance(false);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_ABOUT)) {
                fragment = AboutFragment.newInstance();
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_MORE_PAGE)) {
                fragment = MoreFragment.newInstance();
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_CHOOSE_CAR_ROOT)) {
                keepKeyboardHidden();
                fragment =
                        CarSelectHostFragment.newInstance();
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_ADD_ITEM)) {
                fragment = AddExpenseFragment.newInstance();
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_MY_CAR_BARN_INFO)) {
                // Read with the same "CarListItemData" key that startMyCarBarnInfo writes.
                CarBean data = intent.getParcelableExtra("CarListItemData");
                // Defaults to true, so a launch without "InitState" behaves as if the caller had
                // passed true.
                boolean isSetDefault = intent.getBooleanExtra("InitState", true);
                fragment = AddCarFragment.newInstance(data, isSetDefault);
            } else if (TextUtils.equals(
                    intent.getAction(), ACTION_CITY_FRAGMENT)) {
                fragment = CityPickerFragment.newInstance();
            }

        }
        // On recreation the fragment manager restores the fragment it had already attached, so
        // adding again would stack a second copy. The fragment built above is then left unused.
        if (savedInstanceState == null) {
            // android.R.id.content is the window's root content frame, so no layout is inflated
            // and the fragment fills the screen.
            mTransaction.add(android.R.id.content, fragment);
            // commit() only schedules the transaction; the fragment attaches after onCreate
            // returns.
            mTransaction.commit();
        }
    }

    // Results of requests started through this activity (startChooseCarRoot and the like) go on
    // to the fragment; results of the fragment's own requests reach it through the super call.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class runs first and delivers results for requests the fragment made itself.
        super.onActivityResult(requestCode, resultCode, data);
        // Looks the fragment up by the same container id that onCreate added it to, which also
        // finds one restored after recreation.
        android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The support library puts a fragment's index in the upper 16 bits of its request codes,
        // so only plain activity codes pass this test. For example, 5 >> 16 is 0 and is forwarded
        // here, 0x20005 >> 16 is 2 and is left to the super call, and -1 >> 16 is -1 and is not
        // forwarded.
        if ((requestCode >> 16) == 0 && fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Has nothing to release, because this class holds no resources of its own.
     */
    @Override
    public void releaseResources() {

    }

}
