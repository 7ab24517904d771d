package com.mivoto.readsport.ui.homepage.sleep.view.calendar;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Month pages for a ViewPager. The page the pager is on when pages are first made shows the
 * current month; each page after it one month later, each page before it one month earlier. The
 * given views are reused for pages; more are made when the pager holds more pages at once.
 */
public class CalendarViewPagerAdapter extends PagerAdapter {
    private static final int PAGES = 1000;
    private final List<CalendarView> pool;
    private final SparseArray<CalendarView> shown = new SparseArray<>();
    private int basePosition = -1;

    public CalendarViewPagerAdapter(CalendarView[] views) {
        pool = new ArrayList<>(Arrays.asList(views));
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    /** The view showing the given page, or null when the page is not made. */
    public CalendarView viewAt(int position) {
        return shown.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int current = ((ViewPager) container).getCurrentItem();
        if (basePosition < 0) basePosition = current;
        CalendarView view = null;
        for (CalendarView candidate : pool) {
            if (candidate.getParent() == null) {
                view = candidate;
                break;
            }
        }
        if (view == null) {
            view = new CalendarView(container.getContext(), pool.get(0).getListener());
            pool.add(view);
        }
        view.showMonth(CustomDate.today().plusMonths(position - basePosition));
        container.addView(view);
        shown.put(position, view);
        if (position == current) view.notifyShown();
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        shown.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
