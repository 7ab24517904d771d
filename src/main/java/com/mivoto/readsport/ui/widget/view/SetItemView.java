/*
 * A settings row that inflates its layout into itself and reads a background, a left icon and a
 * title from XML attributes. Taps on the title go to an optional OnClickItemListener. The setters
 * change the title and icon after construction, and getCenterTitle exposes the title view for any
 * other change.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.readsport.R;

public  class    SetItemView extends RelativeLayout implements View.OnClickListener {
    private View rootView;
    private TextView centerTitle;
    private ImageView leftImg;
    RelativeLayout parentLayout;
    OnClickItemListener onItemClickListener;

    int leftImgRes;
    String centerText;

    public SetItemView(Context context) {
        this(context, null);
    }

    public SetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout's views as its children, so the
        // lookups in loadAttributes search this view.
        rootView = View.inflate(context, R.layout.setting_layout, this);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.watchSettingItem);

        loadAttributes(ta);

        // The TypedArray is only read inside loadAttributes, so it can be recycled straight after
        // it.
        ta.recycle();
    }

    private void loadAttributes(TypedArray ta){
        //背景
        int flag = 1;
        // Attributes are read by position: index 0 is the background, 2 the left image and 1 the
        // title, since flag++ yields 1 before it advances. -1 marks an unset resource and null an
        // unset title, and either one leaves the layout's default in place.
        int backgroundRes = ta.getResourceId(0, -1);

        leftImgRes = ta.getResourceId(2, -1);
        centerText = ta.getString(flag++);

        leftImg = (ImageView) rootView.findViewById(R.id.left_img);
        centerTitle = (TextView) rootView.findViewById(R.id.centerTitle);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.rlparent);

        if(backgroundRes != -1){
            parentLayout.setBackgroundResource(backgroundRes);
        }

        if(leftImgRes != -1){
            leftImg.setBackgroundResource(leftImgRes);
        }

        if(centerText != null) {
            centerTitle.setText(centerText);
        }

        // Only the title view carries the click listener, so taps elsewhere on the row never reach
        // onItemClickListener.
        centerTitle.setOnClickListener(this);

    }

    public TextView getCenterTitle(){
        return centerTitle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.centerTitle:
                // With no listener set, the tap is ignored.
                if(onItemClickListener!=null){
                    onItemClickListener.onClick();
                }
                break;
        }
    }

    public interface OnClickItemListener{
        void onClick();
    }

    public void setCenterContent(String centerContent){
        if(centerContent != null){
            centerTitle.setText(centerContent);
        }
    }
    /**
     * -1 counts as no image, the same as the unset value in loadAttributes.
     */
    public void setLeftImg(int sourceImg){
        if(sourceImg != -1){
            leftImg.setBackgroundResource(sourceImg);
        }
    }

    public void setOnItemClick(OnClickItemListener listener){
        onItemClickListener = listener;
    }
}
