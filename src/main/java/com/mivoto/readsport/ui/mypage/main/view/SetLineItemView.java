package com.mivoto.readsport.ui.mypage.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.readsport.utils.DensityUtils;

/**
 * Profile row: its name (the layout's android:text), the current value and an arrow. A tap on the
 * row goes to the OnClickItemListener.
 */
public class SetLineItemView extends LinearLayout {

    public interface OnClickItemListener {
        void onClick();
    }

    private final TextView valueView;
    private OnClickItemListener listener;

    public SetLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dip2px(context, 14);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextColor(0xFF333333);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueView = new TextView(context);
        valueView.setTextColor(0xFF666666);
        addView(valueView);
        TextView arrow = new TextView(context);
        arrow.setText(" \u203A");
        arrow.setTextColor(0xFF999999);
        addView(arrow);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setOnItemClick(OnClickItemListener listener) {
        this.listener = listener;
    }
}
