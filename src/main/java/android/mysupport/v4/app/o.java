package android.mysupport.v4.app;

import android.mysupport.v4.view.k;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment pages: the support FragmentPagerAdapter does the work, with a(int) as its getItem.
 */
public abstract class o extends k {
    private final android.support.v4.app.FragmentPagerAdapter pages;

    public o(android.support.v4.app.FragmentManager fragmentManager) {
        pages = new android.support.v4.app.FragmentPagerAdapter(fragmentManager) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                return a(position);
            }

            @Override
            public int getCount() {
                return b();
            }
        };
    }

    public abstract Fragment a(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        pages.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return pages.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        pages.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        pages.finishUpdate(container);
    }

    @Override
    public boolean a(View view, Object object) {
        return pages.isViewFromObject(view, object);
    }

    @Override
    public Parcelable a() {
        return pages.saveState();
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
        pages.restoreState(state, loader);
    }
}
