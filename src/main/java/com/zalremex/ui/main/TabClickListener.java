/*
 * Maps a tap on one of four tab views to its index, 0 to 3 in constructor order, and asks
 * TabsFragment to select that tab.
 */
package com.zalremex.ui.main;

import android.view.View;

import com.zalremex.main.TabsFragment;

public class TabClickListener implements View.OnClickListener {
    final TabsFragment tabsFragment;
    final View tab1;
    final View tab2;
    final View tab3;
    final View tab4;

    public TabClickListener(TabsFragment tabsFragment, View tab1,
                     View tab2, View tab3, View tab4) {
        this.tabsFragment = tabsFragment;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3=tab3;
        this.tab4 = tab4;
    }

    @Override
    public void onClick(View v) {
        // Stays 4 when the tapped view is none of the four, and that value is still passed to
        // selectTab.
        int pos = 4;
        if (v == tab1) {
            pos = 0;
        } else if (v == tab2) {
            pos = 1;
        } else if(v==tab3){
            pos=2;
        }else if (v == tab4) {
            pos = 3;
        }
        tabsFragment.selectTab(pos, 0, false);
    }
}
