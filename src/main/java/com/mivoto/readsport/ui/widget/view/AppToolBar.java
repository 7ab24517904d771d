/*
 * Builds a title bar entirely in code as a FrameLayout with three children, so it needs no layout
 * file; the title comes from android:title in XML or from setTitle. The two icons are fixed
 * squares, one at each end. The centred title gets side margins equal to the icon size, which
 * keeps it clear of both icons. The back icon's default action finishes the context only when that
 * context is itself an Activity.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoto.readsport.utils.DensityUtils;

/**
 * Title bar: a back icon on the left, a centred title and an optional icon on the right. The back
 * icon finishes the hosting activity until a left listener is set; the right icon shows only once
 * a right listener is set.
 */
public class AppToolBar extends FrameLayout {
    private final TextView tvTitle;
    private final ImageView leftIcon;
    private final ImageView rightIcon;

    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1683E0);
        // One 48dp size serves as the bar's minimum height, the side of each icon and the title's
        // side margins.
        int size = DensityUtils.dip2px(context, 48);
        setMinimumHeight(size);
        int pad = DensityUtils.dip2px(context, 12);

        leftIcon = new ImageView(context);
        leftIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        leftIcon.setColorFilter(Color.WHITE);
        leftIcon.setPadding(pad, pad, pad, pad);
        leftIcon.setOnClickListener(v -> {
            // When the view's context is not an Activity itself, for example a wrapper around one,
            // the default back click does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(leftIcon, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        // Reads android:title from the XML attributes. With the one-argument constructor attrs is
        // null, getText(0) returns null and the title starts empty; the TypedArray must be
        // recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        tvTitle.setText(a.getText(0));
        a.recycle();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.leftMargin = size;
        titleParams.rightMargin = size;
        addView(tvTitle, titleParams);

        rightIcon = new ImageView(context);
        rightIcon.setImageResource(android.R.drawable.ic_menu_share);
        rightIcon.setPadding(pad, pad, pad, pad);
        // Stays hidden until setOnRightIconClickEvent makes it visible.
        rightIcon.setVisibility(GONE);
        addView(rightIcon, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setOnLeftIconClickEvent(View.OnClickListener listener) {
        // Replaces the default finish behaviour entirely.
        leftIcon.setOnClickListener(listener);
    }

    public void setOnRightIconClickEvent(View.OnClickListener listener) {
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
