/*
 * A sport data row with an icon, a title, a value and a unit, all read from XML attributes during
 * construction. Taps on the title go to an optional OnClickItemListener. Afterwards, setters
 * replace the title, value, unit or icon.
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

public class SportItemView extends RelativeLayout implements View.OnClickListener {
    private View rootView;
    private TextView centerTitle,valueView,unitView;
    private ImageView leftImg;
    OnClickItemListener onItemClickListener;

    int leftImgRes;
    String centerText,valueText,unitText;

    public SportItemView(Context context) {
        this(context, null);
    }

    public SportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view, so the findViewById calls in loadAttributes
        // search its new children.
        rootView = View.inflate(context, R.layout.sportview_layout, this);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.sportItem);

        loadAttributes(ta);

        ta.recycle();
    }

    private void loadAttributes(TypedArray ta) {
        int flag = 0;

        // Attributes are read by position: 0 icon, 1 title, 2 unit, 3 value, with flag++ returning
        // each index before advancing. An unset icon reads as -1 and an unset string as null, and
        // both leave the layout's default.
        leftImgRes = ta.getResourceId(flag++, -1);
        centerText = ta.getString(flag++);
        unitText = ta.getString(flag++);
        valueText = ta.getString(flag++);
        leftImg = rootView.findViewById(R.id.icon);
        centerTitle = rootView.findViewById(R.id.centerTitle);
        // Only the title is clickable, so the listener fires for title taps and not for the icon,
        // value or unit.
        centerTitle.setOnClickListener(this);
        unitView = rootView.findViewById(R.id.unit);
        valueView = rootView.findViewById(R.id.value);

        if(leftImgRes != -1){
            leftImg.setBackgroundResource(leftImgRes);
        }

        if(centerText != null) {
            centerTitle.setText(centerText);
        }
        if(valueText !=null){
            valueView.setText(valueText);
        }
        if(unitText != null){
            unitView.setText(unitText);
        }

    }

    public TextView getCenterTitle(){
        return centerTitle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.centerTitle:
                // Without a listener, the tap does nothing.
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
     * Unlike setCenterContent, setValue and setUnitValue have no null check and pass their
     * argument straight to setText.
     */
    public void setValue(String value){ valueView.setText(value);}

    public void setUnitValue(String unitValue){unitView.setText(unitValue);}
    public void setLeftImg(int sourceImg){
        // -1 means no image, the same as an unset icon attribute.
        if(sourceImg != -1){
            leftImg.setBackgroundResource(sourceImg);
        }
    }
    public void setOnItemClick(OnClickItemListener listener){
        onItemClickListener = listener;
    }
}
