/*
 * Tests CustomDate's month arithmetic, the calendar pager's month pages and CalendarView's mapping
 * from a touch point to a day. A listener records each month reported through slideDate and each
 * row count reported through changeRowCount. The test can then check which pages report when they
 * are built and when they are selected.
 */
package com.mivoto.readsport.ui.homepage.sleep.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Month grid math, month pages counted from the opening page, and taps mapped to days. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPagerTest {
    /**
     * Months reported through slideDate, kept in the order they were reported.
     */
    private final List<String> shown = new ArrayList<>();
    private final List<Integer> rows = new ArrayList<>();

    private final OnCalenderListener listener = new OnCalenderListener() {
        public RecordState setSignDateStatus(CustomDate date) { return null; }
        public int setProgressValue(CustomDate date) { return 0; }
        public void clickDate(CustomDate date) { }
        public void slideDate(CustomDate date) { shown.add(date.formatYMD()); }
        public void changeRowCount(int rowCount) { rows.add(rowCount); }
        public void onMeasureCellHeight(int cellHeight) { }
    };

    @Test
    public void monthsAndDays() {
        CustomDate feb2015 = new CustomDate(2015, 2, 14);
        // 1 February 2015 fell on a Sunday, column 0, and its 28 days fill exactly 4 rows.
        // February 2021 starts on a Monday, so 1 + 28 = 29 cells need 5 rows. March 2024 starts on
        // a Friday, so 5 + 31 = 36 cells need 6 rows.
        assertEquals(0, feb2015.firstDayColumn());
        assertEquals(4, feb2015.weekRows());
        assertEquals(5, new CustomDate(2021, 2, 1).weekRows());
        assertEquals(6, new CustomDate(2024, 3, 1).weekRows());
        // plusMonths crosses year boundaries and sets the day to the 1st: November 2024 plus 3 is
        // February 2025, and minus 11 is December 2023.
        assertEquals("2025-02-01", new CustomDate(2024, 11, 5).plusMonths(3).formatYMD());
        assertEquals("2023-12-01", new CustomDate(2024, 11, 5).plusMonths(-11).formatYMD());

        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        CalendarViewPagerAdapter adapter = new CalendarViewPagerAdapter(
                CalendarViewBuilder.createCalendarViews(RuntimeEnvironment.getApplication(), 2, listener));
        pager.setAdapter(adapter);
        pager.setCurrentItem(498);
        CustomDate thisMonth = CustomDate.today().plusMonths(0);
        // Only page 498, the opening page, reports its month and row count; building the
        // neighbours 497 and 499 adds nothing to either list.
        adapter.instantiateItem(pager, 498);
        adapter.instantiateItem(pager, 497);
        adapter.instantiateItem(pager, 499);
        assertEquals(List.of(thisMonth.formatYMD()), shown);
        assertEquals(List.of(thisMonth.weekRows()), rows);
        // Selecting the next page reports the month after this one, while page 497 holds the month
        // before it.
        new CalendarViewPagerListener(pager, adapter).onPageSelected(499);
        assertEquals(thisMonth.plusMonths(1).formatYMD(), shown.get(shown.size() - 1));
        assertEquals(thisMonth.plusMonths(-1).formatYMD(), adapter.viewAt(497).getMonth().formatYMD());

        CalendarView view = adapter.viewAt(499);
        view.showMonth(feb2015);
        // With 7 columns in 700 px and 4 rows in 320 px, each cell is 100 by 80. So x 50 and 650
        // fall in the first and last columns, and y 40 and 120 in the first and second rows. y 330
        // lies below the grid, which gives null.
        view.layout(0, 0, 700, 320);
        assertEquals("2015-02-01", view.dayAt(50, 40).formatYMD());
        assertEquals("2015-02-07", view.dayAt(650, 40).formatYMD());
        assertEquals("2015-02-08", view.dayAt(50, 120).formatYMD());
        assertNull(view.dayAt(50, 330));
    }
}
