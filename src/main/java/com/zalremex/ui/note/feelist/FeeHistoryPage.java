/*
 * Full-screen version of FeeHistoryFragment with a title bar and a back button from
 * PageViewManager. onCreateView builds the page frame first and inflates the parent fragment's
 * view into its content group. onActivityCreated sets the title and back button after the parent
 * has read the car id and loaded the list.
 */
package com.zalremex.ui.note.feelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

public class FeeHistoryPage extends FeeHistoryFragment {
    /**
     * Created in onCreateView and used again in onActivityCreated, which assumes the view was
     * created first.
     */
    private PageViewManager pageView;

    public FeeHistoryPage() {
    }

    public static FeeHistoryPage newPage() {
        return new FeeHistoryPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = PageViewManager.create(activity, inflater, container);
        // The parent's layout is inflated into the page frame's content group, and the frame's
        // root is what the system receives.
        View v = super.onCreateView(inflater, pageView.getContentGroup(), savedInstanceState);
        pageView.setContentView(v);
        return pageView.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageView.setTitle(R.string.cm10_oil_wear);
        pageView.showBackButton(activity);

    }
}
