package android.mysupport.v4.view;

import android.os.Parcelable;
import android.view.View;

/**
 * Short names over the support PagerAdapter: b() is getCount, the View-based callbacks are a/b.
 */
public abstract class k extends android.support.v4.view.PagerAdapter {

    public abstract int b();

    public abstract boolean a(View view, Object object);

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    public void a(View container) {
        super.startUpdate(container);
    }

    @Override
    public void startUpdate(View container) {
        a(container);
    }

    public Object a(View container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return a(container, position);
    }

    public void a(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        a(container, position, object);
    }

    public void b(View container) {
        super.finishUpdate(container);
    }

    @Override
    public void finishUpdate(View container) {
        b(container);
    }

    public Parcelable a() {
        return super.saveState();
    }

    @Override
    public Parcelable saveState() {
        return a();
    }

    public void a(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        a(state, loader);
    }

    public CharSequence c(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }

    // notifyDataSetChanged
    public void c() {
        notifyDataSetChanged();
    }
}
