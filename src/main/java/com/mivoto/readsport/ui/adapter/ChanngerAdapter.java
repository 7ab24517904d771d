/*
 * Shows a fixed list of four challenge cards, each with a background image, description, reward
 * text and day count chosen by position. No data list is read: getCount always returns 4 and
 * getItem returns null. getView fills a ButterKnife-bound ViewHolder stored as the row tag, so
 * reused rows keep their bound views.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;

public class ChanngerAdapter extends BaseAdapter {
    /**
     * getView inflates rows with this, so it must hold a Context before the first row is drawn.
     */
    Context context;


    @Override
    public int getCount() {
        // Positions 0 to 3 match the four branches in getView.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tz_step, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each position sets its own image, description and reward string, and a day count of 1,
        // 1, 5 and 7 for positions 0 to 3.
        if (i == 0) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.tz_jb);
            viewHolder.txtDescripse.setText(R.string.tenthousands_challenge);
            viewHolder.txtJf.setText(R.string.getten_integral);
            viewHolder.txtDay.setText("1");
        } else if (i == 1) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.eight_sleep);
            viewHolder.txtDescripse.setText(R.string.eighthours_challenge);
            viewHolder.txtJf.setText(R.string.get15_integral);
            viewHolder.txtDay.setText("1");
        } else if (i == 2) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.gongzuoritiaozhanshouye);
            viewHolder.txtDescripse.setText(R.string.fiveday_step_challenge);
            viewHolder.txtJf.setText(R.string.get20_integral);
            viewHolder.txtDay.setText("5");
        } else if (i == 3) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.sevenday_step);
            viewHolder.txtDescripse.setText(R.string.sevenday_challenge);
            viewHolder.txtJf.setText(R.string.get50_integral);
            viewHolder.txtDay.setText("7");
        } else {
            // A position past 3 returns the row unfilled; with getCount at 4 this branch is not
            // reached.
            return view;
        }
        // Every card gets the same "1-10" text.
        viewHolder.txtRen.setText("1-" + 10);

        return view;
    }


    /**
     * ButterKnife.bind fills these fields through the matching binding class, so each annotated id
     * must exist in item_tz_step.
     */
    static class ViewHolder {
        @BindView(R.id.ivbg)
        ImageView ivbg;
        @BindView(R.id.txtDescripse)
        TextView txtDescripse;
        @BindView(R.id.txtJf)
        TextView txtJf;
        @BindView(R.id.txtRen)
        TextView txtRen;
        @BindView(R.id.txtDay)
        TextView txtDay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
