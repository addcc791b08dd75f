/*
 * Shows a fee summary page with a title that picks a fee category from a popup menu, text rows for
 * totals and averages, a ten-slice pie and a child list fragment below. The chosen index is kept
 * in selectedIndex. selectType applies it by swapping the child list, setting the title and pie,
 * resetting the texts and posting a DataTypeEvent. Results arrive through EventBus as
 * FeeLoadedEvent, which fills the texts only when its type still matches the selection, and
 * ChangeCarEvent resets them. Registration runs from onCreate to onDestroy, and the views are
 * found in onActivityCreated, which the event handlers use without null checks.
 */
package com.zalremex.ui.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.baseEvent.BaseEvent;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.app.baseGridFragment.LoadingListFragment;
import com.zalremex.basedata.carfeeNew.CarFeeStatistics;
import com.zalremex.ui.note.CarFeeListFragment;
import com.zalremex.ui.note.feelist.FeeHistoryFragment;
import com.zalremex.view.PieView;
import com.zalremex.view.picker.HistoryMenuPopWindow;
import com.zalremex.youhao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 花费
 */
public class FeeFragment extends BaseFragment {
    /**
     * Package-private so FeeClickListener can find the title view to anchor the menu.
     */
    View rootView;

    public static FeeFragment newInstance() {

        return new FeeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registers this fragment's onEventMainThread handlers
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.cm20_fee_page, container, false);
        return rootView;
    }

    private TextView titleView;
    private TextView perText;
    private TextView allText;
    private TextView daysFeesText;
    private TextView monthFeesText;
    private TextView recordText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pieView = (PieView) rootView.findViewById(R.id.cm20_pieview);
        titleView = (TextView) rootView.findViewById(R.id.cm20_fee_page_title_view_value);
        allText = (TextView) rootView.findViewById(R.id.cm20_fee_all_text);
        perText = (TextView) rootView.findViewById(R.id.cm20_fee_per_text);
        perTextView = (TextView) rootView.findViewById(R.id.cm20_fee_per_text_view);
        monthFeesText = (TextView) rootView.findViewById(R.id.cm20_fee_monthfees_text);
        daysFeesText = (TextView) rootView.findViewById(R.id.cm20_fee_daysfees_text);
        recordText = (TextView) rootView.findViewById(R.id.cm20_fee_record_text);

        rootView.findViewById(R.id.cm20_fee_page_title_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm20_fee_page_left_view).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cm20_fee_page_right_view).setOnClickListener(clickListener);

        // Starts from an all-zero pie until selectType draws a real or placeholder one.
        updatePie(pieView, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        selectType(selectedIndex);
    }

    private PieView pieView;
    private FeeHistoryFragment detailFragment;
    private CarFeeListFragment summaryFragment;
    private CarFeeStatistics feeData;

    /**
     * 0 is the all-fees view, and it is shown first.
     */
    private int selectedIndex = 0;
    /**
     * -1 matches no index, so the first selectType always counts as a change: it resets the texts
     * and posts a DataTypeEvent.
     */
    private int lastIndex = -1;

    /**
     * This only stores the index. It takes effect at the next selectType, either from
     * onActivityCreated or when the page comes into view.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-applies the stored selection whenever the page comes into view (onHiddenChanged gives
        // false then), once its views are looked up.
        if (!isVisibleToUser && titleView != null) // 对用户不可见
            selectType(selectedIndex);
    }

    /**
     * Created with the instance, so it already exists when onActivityCreated attaches it to the
     * three header views.
     */
    private View.OnClickListener clickListener = new FeeClickListener(this);

    /**
     * feeData is always stored, which keeps selectType(0) from drawing the placeholder pie later.
     * The texts change only when the event's type equals the current selection, so a late result
     * for an earlier category is not shown.
     */
    public void onEventMainThread(BaseEvent.FeeLoadedEvent e) {
        feeData = e.getStatistics();
        int t = e.getType();
        if (selectedIndex == t) {
            // The average row is visible only for index 0 and 1. Every other type hides it and
            // shows "--".
            perTextView.setVisibility(View.GONE);
            if (selectedIndex == 1) {
                perTextView.setVisibility(View.VISIBLE);
                perText.setText(feeData.perFees);
            }  else if (selectedIndex == 0) {
                perTextView.setVisibility(View.VISIBLE);
                perText.setText(feeData.perFees);
            } else
                perText.setText("--");
            allText.setText(feeData.totalFees);
            monthFeesText.setText(feeData.monthFees);
            daysFeesText.setText(feeData.daysFees);
            recordText.setText(feeData.record);
            // Only the all-fees view draws real proportions. A single category keeps the one-slice
            // pie set by selectType.
            if (selectedIndex == 0) {
                updatePie(pieView,
                        feeData.uCost,
                        feeData.dCost,
                        feeData.paCost,
                        feeData.peCost,
                        feeData.pCost,
                        feeData.oCost,
                        feeData.mCost,
                        feeData.wCost,
                        feeData.vCost,
                        feeData.iCost);
            }
        }
    }

    public void onEventMainThread(BaseEvent.ChangeCarEvent e) {
        // Resets every value to "--". The average row is left visible only for index 1.
        perTextView.setVisibility(View.GONE);
        if (selectedIndex == 1)
            perTextView.setVisibility(View.VISIBLE);
        allText.setText("--");
        perText.setText("--");
        monthFeesText.setText("--");
        daysFeesText.setText("--");
        recordText.setText("--");
    }

    // tag "feepage=0" holds the fee history list, "feepage=1" the car fee list
    private void showFragment(int type) {
        // Type 1 shows the fee history list, and every other type shares the car fee list. Each
        // list is taken from its field first, then from the FragmentManager by tag so an instance
        // restored after recreation is reused, and only then created new.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        String tag;
        LoadingListFragment fragment;
        LoadingListFragment another;
        switch (type) {
            case 1:
                tag = "feepage=0";
                if (detailFragment == null)
                    detailFragment = (FeeHistoryFragment) fm.findFragmentByTag(tag);
                if (detailFragment == null)
                    detailFragment = FeeHistoryFragment.newInstance();
                fragment = detailFragment;
                another = summaryFragment;
                break;
            default:
                tag = "feepage=1";
                if (summaryFragment == null)
                    summaryFragment = (CarFeeListFragment) fm.findFragmentByTag(tag);
                if (summaryFragment == null)
                    summaryFragment = CarFeeListFragment.newInstance();
                fragment = summaryFragment;
                another = detailFragment;
                break;
        }

        // The list is added the first time and only shown afterwards, so both children stay alive
        // and switching does not rebuild them. The other list is hidden if it exists.
        if (fm.findFragmentByTag(tag) == null)
            transaction.add(R.id.cm20_listview, fragment, tag);
        else
            transaction.show(fragment);

        if (another != null)
            transaction.hide(another);
        transaction.commit();
    }

    /**
     * A pick in the popup comes back to selectType through FeeMenuCallback.
     */
    void showFeeMenu(View anchorView) {
        HistoryMenuPopWindow menu = new HistoryMenuPopWindow(context);
        menu.showMenu(anchorView, new FeeMenuCallback(this));
    }

    private TextView perTextView;

    /**
     * Maps an index to a title and a one-slice pie, then resets and requests data. For example,
     * choosing 3 while 0 is shown switches to the car fee list, sets the title, gives the pie a
     * single 1 in its last slot, resets the texts to "--", sets lastIndex to 3 and posts
     * DataTypeEvent(3). Choosing 3 again repeats the view steps but keeps the texts and posts
     * nothing.
     */
    void selectType(int feeOptionType) {
        showFragment(feeOptionType);
        switch (feeOptionType) {
            case 0:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm10_all));

                // With no data yet, ten equal slices of 1 stand in for the all-fees pie.
                if (feeData == null)
                    updatePie(pieView, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
                break;
            case 1:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_youhao));
                // Each single category puts its one full slice at its own position in updatePie's
                // order. For index 1 that is the eighth of the ten values.
                updatePie(pieView, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);
                break;
            case 2:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_baoyang));
                updatePie(pieView, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0);
                break;
            case 3:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_chexian));
                updatePie(pieView, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
                break;
            case 4:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_weixiu));
                updatePie(pieView, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                break;
            case 5:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_qita));
                updatePie(pieView, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0);
                break;
            case 6:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_xiche));
                updatePie(pieView, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);
                break;
            case 7:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_tingche));
                updatePie(pieView, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0);
                break;
            case 8:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_guolufei));
                updatePie(pieView, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0);
                break;
            case 9:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_weizhang));
                updatePie(pieView, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0);
                break;
            case 10:
                selectedIndex = feeOptionType;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_chuxian));
                updatePie(pieView, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0);
                break;
            default:
                // Unknown indexes fall back to 5. The child list was already chosen from the raw
                // value, and the pie is left as it was.
                selectedIndex = 5;
                titleView.setText(context.getResources().getString(R.string.cm20_additem_qita));
                break;
        }

        // Must run before lastIndex is updated, since both this call and the check below compare
        // lastIndex with selectedIndex.
        clearValues();

        if (lastIndex != selectedIndex) {
            lastIndex = selectedIndex;
            // Index 1 posts no DataTypeEvent.
            if (selectedIndex != 1)
                // posts the newly selected fee type
                EventBus.getDefault().post(new BaseEvent.DataTypeEvent(selectedIndex));
        }
    }

    /**
     * Resets only when the selection really changed, so choosing the same type again keeps values
     * that already arrived.
     */
    private void clearValues() {
        if (lastIndex != selectedIndex) {
            perTextView.setVisibility(View.GONE);
            if (selectedIndex == 1)
                perTextView.setVisibility(View.VISIBLE);
            allText.setText("--");
            perText.setText("--");
            monthFeesText.setText("--");
            daysFeesText.setText("--");
            recordText.setText("--");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisters this fragment's event handlers
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing before the pie view is found. The values reach PieView in parameter order, so
     * every caller must keep that order; the all-zero call from onActivityCreated sends ten zeros.
     */
    private void updatePie(PieView pieView,
                           float weixiuScale,
                           float chuxianScale,
                           float guolufeiScale,
                           float weizhangScale,
                           float tingcheScale,
                           float qitaScale,
                           float baoyangScale,
                           float youhaoScale,
                           float xicheScale,
                           float chexianScale) {
        if (pieView != null) {
            ArrayList<Float> pieDatas = new ArrayList<Float>();
            pieDatas.add(weixiuScale);
            pieDatas.add(chuxianScale);
            pieDatas.add(guolufeiScale);
            pieDatas.add(weizhangScale);
            pieDatas.add(tingcheScale);
            pieDatas.add(qitaScale);
            pieDatas.add(baoyangScale);
            pieDatas.add(youhaoScale);
            pieDatas.add(xicheScale);
            pieDatas.add(chexianScale);
            pieView.setPieData(pieDatas);
        }
    }

}
