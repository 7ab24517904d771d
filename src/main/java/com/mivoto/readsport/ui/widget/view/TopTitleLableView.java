package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The older title bar: the same bar as AppToolBar under the names its callers use.
 */
public class TopTitleLableView extends AppToolBar {

    public interface OnBackListener {
        void onClick();
    }

    public TopTitleLableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitleView() {
        return getTvTitle();
    }

    public void setLabelTitleValue(String title) {
        setTitle(title);
    }

    public void setOnBackListener(OnBackListener listener) {
        setOnLeftIconClickEvent(v -> listener.onClick());
    }
}
