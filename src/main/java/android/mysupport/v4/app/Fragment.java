package android.mysupport.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Short names over the support fragment. Each lifecycle callback goes to its short name, whose
 * default runs the support one, so subclasses may override either name.
 */
public class Fragment extends android.support.v4.app.Fragment {

    public MyFragmentActivity p() {
        return (MyFragmentActivity) getActivity();
    }

    public Bundle m() {
        return getArguments();
    }

    public void f(Bundle args) {
        setArguments(args);
    }

    public Resources q() {
        return getResources();
    }

    public String c(int resId) {
        return getString(resId);
    }

    // true once the fragment has left its activity
    public boolean P() {
        return !isAdded();
    }

    public LayoutInflater getLayoutInflater() {
        return getActivity().getLayoutInflater();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    public void a(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        g();
    }

    public void g() {
        super.onStart();
    }

    @Override
    public void onResume() {
        D();
    }

    public void D() {
        super.onResume();
    }

    @Override
    public void onPause() {
        E();
    }

    public void E() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        F();
    }

    public void F() {
        super.onDestroy();
    }

    // show and hide give the pages their hint as they read it: false as one comes into view, true as it goes out
    @Override
    public void onHiddenChanged(boolean hidden) {
        setUserVisibleHint(hidden);
        d(hidden);
    }

    public void d(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
