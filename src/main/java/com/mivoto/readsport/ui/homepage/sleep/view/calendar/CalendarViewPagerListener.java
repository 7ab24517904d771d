/*
 * Each time a page is selected, the listener tells that page's month view to report its month and
 * row count.
 */
package com.mivoto.readsport.ui.homepage.sleep.view.calendar;

import androidx.viewpager.widget.ViewPager;

/** Tells the month view of the selected page to report itself (month and row count). */
public class CalendarViewPagerListener implements ViewPager.OnPageChangeListener {
    private final CalendarViewPagerAdapter adapter;

    public CalendarViewPagerListener(ViewPager viewPager, CalendarViewPagerAdapter adapter) {
        this.adapter = adapter;
        // Reports the page that is current when the listener is made. If that page's view does not
        // exist yet, the adapter reports it on creation instead.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        CalendarView view = adapter.viewAt(position);
        // Null when the page's view has not been made yet.
        if (view != null) view.notifyShown();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
