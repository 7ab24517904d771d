/*
 * Feeds a list view with blood-pressure readings, one row per entry showing systolic pressure,
 * diastolic pressure and a time label. The list given to the constructor or to setPressures is
 * reversed in place, so rows appear in the opposite order and the caller's own list changes too.
 * getView reuses inflated rows through a GroupUtil holder kept as the view tag. The mode chosen at
 * construction decides how the time label is cut from testMomentTime.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.Collections;
import java.util.List;

public class BloodPressureListAdapter extends BaseAdapter {
    private Context context;
    List<BloodPressure> pressures;

    /**
     * Chooses the time-label format in getView: Day shows hour and minute through TimeUtil, while
     * Week and Month keep the month and day as well.
     */
    public enum Mode{
        Day,
        Week,
        Month
    }
    Mode mode;

    public BloodPressureListAdapter(Context context, List<BloodPressure> pressures,Mode mode) {
        this.context = context;
        this.pressures = pressures;
        this.mode=mode;
        if(pressures!=null) {
            Collections.reverse(pressures);
        }
    }

    /**
     * Replaces the data, reverses the new list in place like the constructor does, then asks
     * attached views to redraw; a null list shows as empty.
     */
    public void setPressures(List<BloodPressure> pressures) {
        this.pressures = pressures;
        if(pressures!=null) {
            Collections.reverse(pressures);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pressures == null ? 0 : pressures.size();
    }

    @Override
    public Object getItem(int position) {
        return pressures == null ? null : pressures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {

        GroupUtil groupUtil;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bloodpressure_item, null);
            groupUtil = new GroupUtil();
            groupUtil.lowValue= (TextView) convertView.findViewById(R.id.lowValue);
            groupUtil.highValue= (TextView) convertView.findViewById(R.id.highValue);
            groupUtil.heartTime= (TextView) convertView.findViewById(R.id.heartTime);
            convertView.setTag(groupUtil);
        } else {
            groupUtil = (GroupUtil) convertView.getTag();
        }

        // pressures is non-null here because getCount returns 0 for a null list, so no row is
        // requested.
        BloodPressure data = pressures.get(position);

        groupUtil.highValue.setText(String.valueOf(data.systolicPressure));
        groupUtil.lowValue.setText(String.valueOf(data.diastolicPressure));
        if(mode!=Mode.Day){
            // For a value shaped "yyyy-MM-dd HH:mm:ss" this keeps the text after the first "-" up
            // to the last ":", giving "MM-dd HH:mm"; the string must contain a "-" before its last
            // ":".
            groupUtil.heartTime.setText(data.testMomentTime.substring(data.testMomentTime.indexOf("-")+1,data.testMomentTime.lastIndexOf(":")));
        }else {
         groupUtil.heartTime.setText(TimeUtil.detailTimeToHmFormat(data.testMomentTime));
        }
        return convertView;
    }


    /**
     * Caches the row's three TextViews so a reused row skips the findViewById lookups.
     */
    public class GroupUtil {

        TextView heartTime;
        TextView highValue;
        TextView lowValue;
    }
}
