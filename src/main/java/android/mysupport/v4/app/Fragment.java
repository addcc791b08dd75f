package android.mysupport.v4.app;

import android.view.LayoutInflater;

/**
 * The app's base over the support fragment: its activity as a MyFragmentActivity, a no-argument
 * getLayoutInflater, and the visible hint set from show and hide.
 */
public class Fragment extends android.support.v4.app.Fragment {

    public MyFragmentActivity getMyActivity() {
        return (MyFragmentActivity) getActivity();
    }

    public LayoutInflater getLayoutInflater() {
        return getActivity().getLayoutInflater();
    }

    // show and hide give the pages their hint as they read it: false as one comes into view, true as it goes out
    @Override
    public void onHiddenChanged(boolean hidden) {
        setUserVisibleHint(hidden);
        super.onHiddenChanged(hidden);
    }
}
