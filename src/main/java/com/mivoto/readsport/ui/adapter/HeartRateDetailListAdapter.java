/*
 * Feeds a list view with heart-rate measurements: each row shows the rate, the hour and minute of
 * the reading, and an extra label that appears only when the measurement carries trend data. The
 * constructor and setModels reverse the given list in place before use, so the caller's list order
 * changes as well. Rows are reused through a GroupUtil holder kept in the view tag.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.Collections;
import java.util.List;

public class HeartRateDetailListAdapter extends BaseAdapter {
    private Context context;
    List<HeartRateModel> models;

    public HeartRateDetailListAdapter(Context context, List<HeartRateModel> models) {
        this.context = context;
        this.models = models;
        if(models!=null) {
            Collections.reverse(models);
        }
    }

    /**
     * Swaps in a new list, reverses it in place and triggers a redraw; a null list shows as empty.
     */
    public void setModels(List<HeartRateModel> models) {
        this.models = models;
        if(models!=null) {
            Collections.reverse(models);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models == null ? null : models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {

        GroupUtil groupUtil;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.heartrate_item_detail, null);
            groupUtil = new GroupUtil();
            groupUtil.heartValue= (TextView) convertView.findViewById(R.id.heartValue);
            groupUtil.heartTime= (TextView) convertView.findViewById(R.id.heartTime);
            groupUtil.offLineTest= (TextView) convertView.findViewById(R.id.offLineTest);
            convertView.setTag(groupUtil);
        } else {
            groupUtil = (GroupUtil) convertView.getTag();
        }

        // models is non-null here since getCount reports 0 for a null list.
        HeartRateModel data = models.get(position);

        groupUtil.heartValue.setText(String.valueOf(data.currentRate));
        groupUtil.heartTime.setText(TimeUtil.detailTimeToHmFormat(data.testMomentTime));
        // Both branches set visibility, so a reused row never keeps the label state of its
        // previous item; a null map and an empty map both hide it.
        if(data.heartTrendMap==null||data.heartTrendMap.size()==0){
            groupUtil.offLineTest.setVisibility(View.GONE);
        }else{
            groupUtil.offLineTest.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Holds the row's three TextViews so findViewById runs only once per inflated row.
     */
    public class GroupUtil {

        TextView heartValue;
        TextView heartTime;
        TextView offLineTest;
    }
}
