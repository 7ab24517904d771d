/*
 * Keeps the context and date strings for subclasses, which give the item count and build each item
 * view from mDates.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Items of a MyHorizontalScrollView date strip: one view per date text. */
public abstract class BaseHorizontalScrollViewAdapter {
    protected final Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up in the
     * strip.
     */
    protected final List<String> mDates;

    public BaseHorizontalScrollViewAdapter(Context context, List<String> dates) {
        mContext = context;
        mDates = dates;
    }

    public abstract int getCount();

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
