/*
 * Supplies date cells to a horizontal scroller, one for each string in dates, labelled with the
 * second "-"-separated part of the string. The constructor reads the screen metrics once, and
 * getView sizes every cell to a seventh of the screen width so seven cells span the display. Rows
 * are reused through a ViewHolder kept in the view tag.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivoto.readsport.R;

import java.util.List;

public class MonthHorizontalScrollViewAdapter extends BaseHorizontalScrollViewAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<String> dates;

    DisplayMetrics metrics;
    public MonthHorizontalScrollViewAdapter(Context context, List<String> dates) {
        super(context, dates);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dates = dates;
        // Metrics are read only here, so cell width keeps the screen width measured at
        // construction.
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    private class ViewHolder {
        TextView dayText;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_date, null);
            holder.dayText = (TextView) convertView
                    .findViewById(R.id.txtDay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Integer division: a 1080-pixel-wide screen gives cells of 154 pixels.
        holder.dayText.setWidth(metrics.widthPixels/7);

        // For a string shaped "yyyy-MM-dd" this shows "MM"; each string needs at least one "-".
        holder.dayText.setText(dates.get(position).split("-")[1]);
        return convertView;
    }

}
