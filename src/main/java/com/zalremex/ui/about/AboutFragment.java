/*
 * Shows the About page. A PageViewManager supplies the title bar and content area, and the welcome
 * layout is inflated into that area with the app version filled in. After the activity exists, the
 * title, back button and collect view are set. onCreateView must run before onActivityCreated,
 * because the latter uses the manager and the collectView that it stores.
 */
package com.zalremex.ui.about;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.youhao.R;

public class AboutFragment extends BaseFragment implements View.OnClickListener
{

    public static AboutFragment newInstance()
    {
        return new AboutFragment();
    }
    private PageViewManager aboutOwner;
    private MyFragmentActivity activity;
    private View collectView;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateView and onActivityCreated both pass it on.
        activity = getMyActivity();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        aboutOwner = PageViewManager.create(activity, inflater, container);
        // With attachToRoot true, inflate returns the content group itself, so the lookups below
        // search the whole content group.
        View welcomeView = inflater.inflate(R.layout.cm20_welcome, aboutOwner.getContentGroup(), true);

        collectView = welcomeView.findViewById(R.id.cm20_about_collect);
        TextView versionView = (TextView) welcomeView.findViewById(R.id.cm20_version);
        String versionStr = getResources().getString(R.string.cm20_version);
        // The cm20_version string is a format pattern, and the version name from ParamSigner fills
        // its placeholder.
        versionView.setText(String.format(versionStr, ParamSigner.getInstance().getVersionName()));

        return aboutOwner.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        aboutOwner.setTitle(R.string.cm10_about_us);
        aboutOwner.showBackButton(activity);

        collectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
