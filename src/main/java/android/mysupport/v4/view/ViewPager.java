package android.mysupport.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support ViewPager with the short names; its adapters are k.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // setCurrentItem(item, smoothScroll)
    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    @Override
    public k getAdapter() {
        return (k) super.getAdapter();
    }

    /**
     * a(int) is onPageSelected, b(int) onPageScrollStateChanged.
     */
    public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
        void a(int position);

        void b(int state);

        @Override
        default void onPageSelected(int position) {
            a(position);
        }

        @Override
        default void onPageScrollStateChanged(int state) {
            b(state);
        }
    }

    /**
     * The same listener with onPageScrolled as a(int, float, int).
     */
    public interface c extends OnPageChangeListener {
        void a(int position, float positionOffset, int positionOffsetPixels);

        @Override
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            a(position, positionOffset, positionOffsetPixels);
        }
    }
}
