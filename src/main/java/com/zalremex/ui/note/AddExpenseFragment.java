/*
 * Shows a grid of expense categories for the current car, each with a count, and opens the
 * matching detail entry page when a category is tapped. onCreate opens the database manager.
 * onActivityCreated picks the car id from the stored car info, wires one shared click listener to
 * the ten category rows and starts LoadExpenseTask. That task reads the counts off the main thread
 * and hands them back to showExpense. The task reads the car id and dao fields, so both must be
 * set before loadData runs.
 */
package com.zalremex.ui.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.basedata.expenses.ExpenseCounts;
import com.zalremex.database.CarDataManager;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class AddExpenseFragment extends com.zalremex.app.base.BaseFragment {

    /**
     * Takes no arguments; the page reads its car from user preferences instead.
     */
    public static AddExpenseFragment newInstance() {
        return new AddExpenseFragment();
    }

    private PageViewManager pageFrame;
    private View itemView;
    /**
     * Package-visible so LoadExpenseTask can read it; holds an empty string when no usable car
     * info is stored.
     */
    String carId;
    CarDataManager dao;


    @Override
    public void releaseResources() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity is inherited, not declared here; ItemClickListener also uses it to launch
        // detail pages and to finish.
        hostActivity = getMyActivity();
        dao = CarDataManager.open(hostActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pageFrame = PageViewManager.create(getMyActivity(), inflater, container);
        // With attachToRoot true, inflate returns the content group itself rather than the new
        // layout; later findViewById calls still reach the rows because they search its children.
        itemView = inflater.inflate(R.layout.cm20_additem, pageFrame.getContentGroup(), true);

        return pageFrame.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageFrame.setTitle(R.string.cm20_additem_title);
        pageFrame.showBackButton(hostActivity);

        ArrayList<String> list = UserPrefs.getInstance().getCarInfo();
        // The first entry becomes the car id only when the list holds at least two entries; a
        // null, empty or single-entry list leaves carId empty.
        if(list!=null&&list.size()>1)
            carId = UserPrefs.getInstance().getCarInfo().get(0);
        else
            carId="";

        // 设置控件的侦听者
        itemView.findViewById(R.id.cm20_additem_jiayou).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_xiche).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_baoyang).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_chexian).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_weixiu).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_tingche).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_weizhang).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_guolufei).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_chuxian).setOnClickListener(itemClickListener);
        itemView.findViewById(R.id.cm20_additem_qita).setOnClickListener(itemClickListener);

        // Must run after carId is assigned above, because the task queries by it.
        loadData();
    }

    /**
     * One listener instance serves all ten rows and tells them apart by view id.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Passed as the request code for every detail page launched from this screen.
     */
    static final int REQUEST_CODE = 1000;



    // 加载数据
    private void loadData() {
        // The AsyncTask queries on a background thread and delivers its result to showExpense on
        // the main thread.
        new LoadExpenseTask(this).execute();
    }

    // 展示用户费用
    void showExpense(ExpenseCounts expense){
        // Does nothing when the view has not been created or the task returned null.
        if(itemView!=null&&expense!=null){
            TextView jiayou = (TextView) itemView.findViewById(R.id.cm20_additem_jiayou_value);
            TextView baoyang = (TextView) itemView.findViewById(R.id.cm20_additem_baoyang_value);
            TextView chexian = (TextView) itemView.findViewById(R.id.cm20_additem_chexian_value);
            TextView weixiu = (TextView) itemView.findViewById(R.id.cm20_additem_weixiu_value);
            TextView qita = (TextView) itemView.findViewById(R.id.cm20_additem_qita_value);
            TextView xiche = (TextView) itemView.findViewById(R.id.cm20_additem_xiche_value);
            TextView tingche = (TextView) itemView.findViewById(R.id.cm20_additem_tingche_value);
            TextView guolufei = (TextView) itemView.findViewById(R.id.cm20_additem_guolufei_value);
            TextView weizhang = (TextView) itemView.findViewById(R.id.cm20_additem_weizhang_value);
            TextView chuxian = (TextView) itemView.findViewById(R.id.cm20_additem_chuxian_value);

            // Counts map to rows in a fixed order that differs from the listener order: count1
            // jiayou, count2 baoyang, count3 chexian, count4 weixiu, count5 qita, count6 xiche,
            // count7 tingche, count8 guolufei, count9 weizhang, count10 chuxian. Appending an
            // empty string turns each count into its decimal text.
            jiayou.setText(expense.count1+"");
            baoyang.setText(expense.count2+"");
            chexian.setText(expense.count3+"");
            weixiu.setText(expense.count4+"");
            qita.setText(expense.count5+"");
            xiche.setText(expense.count6+"");
            tingche.setText(expense.count7+"");
            guolufei.setText(expense.count8+"");
            weizhang.setText(expense.count9+"");
            chuxian.setText(expense.count10+"");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early on null data; the switch handles no request code, so any result leaves the
        // page as it is.
        if (data == null)
            return;
        switch (requestCode) {
            default:
                break;
        }
    }
}
