/*
 * Draws a bar of five tab groups, marks the chosen one as selected and passes each choice on to a
 * TabListener. Clicks on any group go to one TabClickListener built in onCreateView. selectTab
 * highlights first and then calls the listener, if one is set, with the tab, dataType and
 * changeType unchanged. highlightTab and so selectTab read views from rootView, so they need
 * onCreateView to have run. setTabListener selects a tab right away, so the same holds for it.
 */
package com.zalremex.main;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.ui.main.TabClickListener;
import com.zalremex.youhao.R;

public class TabsFragment extends BaseFragment {
    public final String tabsFragmentName = "com.fasthand.main.TabsFragment";

    /**
     * Receives the tab index from 0 to 4, a dataType passed through as is, and whether the page
     * type should change.
     */
    public interface TabListener {
        void onTabSelected(int position, int dataType, boolean changePageType);
    }

    private TabListener tabListener;
    private MyFragmentActivity activity;
    private View rootView;

    public static TabsFragment newInstance() {
        return new TabsFragment();
    }

    /**
     * Setting the listener also selects tab, with dataType 0 and changeType false, so the owner
     * gets a first callback at once.
     */
    public void setTabListener(TabListener tabListener, int tab) {
        this.tabListener = tabListener;
        selectTab(tab, 0, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getMyActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cm20_tabs_fragment, container, false);
        bindTabClicks(rootView);
        return rootView;
    }

    /**
     * Finds the five groups through rootView, so rootView must already be set, as onCreateView
     * does just before this call. All five groups share one listener, which is built with this
     * fragment and the first four groups.
     */
    private void bindTabClicks(View parent) {
        View home = rootView.findViewById(R.id.cm20_home_group);
        View miniHome = rootView.findViewById(R.id.cm20_feiyong_group);
        View words = rootView.findViewById(R.id.nj_zhuanjiazaixian_group);
        View personal = rootView.findViewById(R.id.cm20_gerenzhongxin_group);
        View more = rootView.findViewById(R.id.cm20_more_group);
        TabClickListener listener = new TabClickListener(this, home, miniHome, words, personal);
        home.setOnClickListener(listener);
        miniHome.setOnClickListener(listener);
        words.setOnClickListener(listener);
        personal.setOnClickListener(listener);
        more.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The highlight changes even when no listener is set; only the callback is skipped.
     */
    public void selectTab(final int tab, int dataType, boolean changeType) {
        highlightTab(tab);
        if (tabListener != null) {
            tabListener.onTabSelected(tab, dataType, changeType);
        }
    }

    /**
     * Clears the selected state of the image and text in all five groups, then sets it again for
     * the chosen index. For example, tab 3 leaves only the personal image and text selected, and
     * an index outside 0 to 4 leaves none selected.
     */
    private void highlightTab(final int tab) {
        View home = rootView.findViewById(R.id.cm20_home_group);
        View home_img = home.findViewById(R.id.cm20_home_img);
        View home_text = home.findViewById(R.id.cm20_home_text);
        home_img.setSelected(false);
        home_text.setSelected(false);

        View miniHome = rootView.findViewById(R.id.cm20_feiyong_group);
        View mini_home_img = miniHome.findViewById(R.id.cm20_feiyong_img);
        View mini_home_text = miniHome.findViewById(R.id.cm20_feiyong_text);
        mini_home_img.setSelected(false);
        mini_home_text.setSelected(false);

        View expert = rootView.findViewById(R.id.nj_zhuanjiazaixian_group);
        View expert_img = expert.findViewById(R.id.nj_zhuanjiazaixian_img);
        View resrvation_text = expert.findViewById(R.id.nj_zhuanjiazaixian_text);
        expert_img.setSelected(false);
        resrvation_text.setSelected(false);

        View personal = rootView.findViewById(R.id.cm20_gerenzhongxin_group);
        View personal_img = personal.findViewById(R.id.cm20_gerenzhongxin_img);
        View personal_text = personal.findViewById(R.id.cm20_gerenzhongxin_text);
        personal_img.setSelected(false);
        personal_text.setSelected(false);

        View more = rootView.findViewById(R.id.cm20_more_group);
        View more_img = more.findViewById(R.id.cm20_more_img);
        View more_text = more.findViewById(R.id.cm20_more_text);
        more_img.setSelected(false);
        more_text.setSelected(false);

        // Indexes match the order of the groups cleared above: 0 home, 1 fee, 2 expert, 3
        // personal, 4 more.
        switch (tab) {
            case 0:
                home_img.setSelected(true);
                home_text.setSelected(true);
                break;
            case 1:
                mini_home_img.setSelected(true);
                mini_home_text.setSelected(true);
                break;
            case 2:
                expert_img.setSelected(true);
                resrvation_text.setSelected(true);
                break;
            case 3:
                personal_img.setSelected(true);
                personal_text.setSelected(true);
                break;
            case 4:
                more_img.setSelected(true);
                more_text.setSelected(true);
                break;
        }
    }

    @Override
    public void onViewDestroying() {
    }

}
