package com.zalremex.main;

/**
 * Passes the tab bar's selection on to MainlActivity, which shows that tab's fragment.
 */
class TabSelectionListener implements TabsFragment.TabListener {
    final MainlActivity owner;

    TabSelectionListener(MainlActivity activity) {
        owner = activity;
    }

    @Override
    public void onTabSelected(int position, int dataType, boolean changePageType) {
        owner.showTab(position, dataType, changePageType);
    }
}
