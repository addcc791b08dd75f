/*
 * Backs a ViewPager whose pages are empty RelativeLayout containers, each hosting a
 * CarStatisticsTableFragment built from the ConsumptionItem at the same position. setItems must
 * run first, since it allocates the page and fragment arrays that getCount and instantiateItem
 * read; later calls with items push them into the fragments already built. Pages and fragments are
 * cached by position and reused across instantiateItem and destroyItem.
 */
package com.zalremex.ui.guide;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalremex.basedata.carfee.ConsumptionItem;
import com.zalremex.youhao.R;

import java.util.ArrayList;

public class GuidePageAdapter extends android.support.v4.view.PagerAdapter
{
  public final String tag = "com.moduleLogin.welcome.GuidePageAdapter";
  /**
   * Page count used when setItems gets null items.
   */
  private static final int PAGE_COUNT = 3;
  private MyFragmentActivity activity;
  private ArrayList<ConsumptionItem> consumptionItems;
  private View[] pages;
  private CarStatisticsTableFragment[] fragments;
  
  public GuidePageAdapter(MyFragmentActivity activity)
  {
    this.activity = activity;
  }
  
  public void setItems(ArrayList<ConsumptionItem> items)
  {
    consumptionItems = items;
    // Once fragments exist, new items only update the fragments already created, read by index, so
    // items needs an entry for each such position; the arrays keep their size.
    if (fragments != null && items != null)
    {
      for (int i = 0; i < fragments.length; i++)
      {
        if (fragments[i] != null) {
          fragments[i].setItem(items.get(i));
        }
      }
    } else
    {
      // Otherwise the arrays are rebuilt, dropping cached pages: 3 slots for null items, else one
      // per item.
      if (items == null) {
        pages = new View[PAGE_COUNT];
      } else {
        pages = new View[items.size()];
      }
      fragments = new CarStatisticsTableFragment[pages.length];
    }
  }
  
  // Page count.
  @Override
  public int getCount()
  {
    // Counts the pages array, so setItems must have run.
    return pages.length;
  }
  
  @Override
  public void startUpdate(View container)
  {
    
  }
  
  // Creates the page at the position and attaches its fragment.
  @Override
  public Object instantiateItem(View v, int position)
  {
    ViewGroup vg = (ViewGroup)v;
    // A page view is made once per position and re-added after destroyItem removed it.
    if (pages[position] == null) {
      pages[position] = createPage(position);
    }
    vg.addView(pages[position]);
    attachFragment(pages[position], position);
    // The page view itself is the key object, matching isViewFromObject's identity check.
    return pages[position];
  }
  
  private View createPage(int position)
  {
    RelativeLayout page = new RelativeLayout(activity);
    page.setTag("index=" + position);
    // guide_page_loading + position gives each page a distinct id, which attachFragment uses as
    // the fragment container.
    page.setId(R.id.guide_page_loading + position);
    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
    page.setLayoutParams(lp2);
    return page;
  }
  
  private void attachFragment(View v, int position)
  {
    android.support.v4.app.FragmentManager manager = activity.getSupportFragmentManager();
    android.support.v4.app.FragmentTransaction trans = manager.beginTransaction();
    CarStatisticsTableFragment f = fragments[position];
    String tag = "index=" + position;
    if (f == null)
    {
      // A fragment not cached here but still registered under the "index=position" tag is reused
      // before a new one is built from the item at this position, or from null.
      f = (CarStatisticsTableFragment) manager.findFragmentByTag(tag);
      fragments[position] = f;
    }
    if (f == null)
    {
      f = CarStatisticsTableFragment.newInstance(consumptionItems == null ? null : consumptionItems.get(position));
      fragments[position] = f;
    }
    // Add the fragment the first time, otherwise re-attach it.
    if (manager.findFragmentByTag(tag) == null) {
      trans.add(v.getId(), f, tag);
    } else {
      trans.show(f);
    }
    trans.commit();
  }
  
  // Removes the page at the position.
  @Override
  public void destroyItem(View container, int position, Object object)
  {
    ViewGroup vg = (ViewGroup)container;
    // Only the view is detached. The page and its fragment stay cached for the next instantiateItem(View, int).
    vg.removeView(pages[position]);
  }
  
  @Override
  public void finishUpdate(View container)
  {
    
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
  
  @Override
  public Parcelable saveState()
  {
    // Nothing is saved; page state lives only in the cached arrays.
    return null;
  }
  
  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {}
  
  @Override
  public CharSequence getPageTitle(int position)
  {
    return null;
  }
}
