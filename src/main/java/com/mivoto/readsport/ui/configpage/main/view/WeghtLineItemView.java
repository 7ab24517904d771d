/*
 * Provides a settings row built from a layout and from XML attributes: a centered title, a status
 * text, an optional right-side image and a background. The two-argument constructor inflates the
 * row into itself, reads the styled attributes by index, applies them and recycles the array.
 * Clicks on the inner layout are passed to a listener registered with setOnItemClick. The getters
 * and setTextStatus let callers change the row after it is created.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.readsport.R;

public class WeghtLineItemView extends RelativeLayout implements View.OnClickListener{
    RelativeLayout itemLayout;
    private ImageView rightImage;
    private TextView centerTitle;
    private TextView statusTitle;
    private View contentView;
    String title;

    OnClickItemListener itemClickListener;

    public interface OnClickItemListener{
        public void onClick();
    }

    /**
     * Builds the row without inflating the layout or reading attributes, so the view fields stay
     * null: the getters return null and setTextStatus cannot be used on an instance made this way.
     */
    public WeghtLineItemView(Context context) {
        super(context);
    }

    /**
     * Attributes are read by raw index within the watchSettingItem styleable, so these indices
     * must follow that styleable's declared order. A missing resource id falls back to -1 and is
     * skipped. contentView must already be inflated. The image is only ever made visible, never
     * hidden, so its default visibility comes from the layout.
     */
    private void readAttributes(TypedArray attr) {
        int rightImageId = attr.getResourceId(2, -1);
        title = attr.getString(1);
        String status = attr.getString(3);
        int backgroundId = attr.getResourceId(5, -1);
        boolean rightImageVisible = attr.getBoolean(4, false);

        itemLayout = (RelativeLayout) contentView.findViewById(R.id.rlRelativie);
        rightImage = (ImageView) contentView.findViewById(R.id.right_img);
        centerTitle = (TextView) contentView.findViewById(R.id.centerTitle);
        statusTitle = (TextView) contentView.findViewById(R.id.txtStatus);

        if (rightImageId != -1) {
            rightImage.setImageResource(rightImageId);
        }
        if (backgroundId != -1) {
            itemLayout.setBackgroundResource(backgroundId);
        }

        if (rightImageVisible){
            rightImage.setVisibility(VISIBLE);
        }
        if (title != null){
            centerTitle.setText(title);
        }
        if (status != null){
            statusTitle.setText(status);
        }

        itemLayout.setOnClickListener(WeghtLineItemView.this);
    }

    public TextView getCenterTitle() {
        return centerTitle;
    }

    public TextView getStatusTitle() {
        return statusTitle;
    }

    /**
     * Only clicks on the inner layout are handled, because that is the only view this class
     * registers as a click source.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlRelativie:
                if (itemClickListener != null){ itemClickListener.onClick(); }
                break;
        }
    }

    public void setOnItemClick( OnClickItemListener listener){
        itemClickListener = listener;
    }

    public void setTextStatus(String status){
        statusTitle.setText(status);
    }

    public WeghtLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = inflate(context, R.layout.weight_setting_item, this);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.watchSettingItem);
        readAttributes(attr);
        attr.recycle();
    }
}
