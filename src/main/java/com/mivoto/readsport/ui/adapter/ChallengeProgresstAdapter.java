/*
 * Binds each InvitionResponse to a rank_personitem row showing its rank, nickname, total and
 * avatar. The rank comes from rankOf, so a subclass such as ChallengeResultAdapter can renumber
 * rows without touching the binding. formatTotal picks the unit from the challenge type given at
 * construction.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.InvitionResponse;
import com.mivoto.readsport.utils.BitmapUtil;

import java.text.DecimalFormat;
import java.util.List;

/** The members of a running challenge in rank order, each with its total so far. */
public class ChallengeProgresstAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<InvitionResponse> list;
    protected final int challengeType;

    public ChallengeProgresstAdapter(Context context, List<InvitionResponse> list, int challengeType) {
        this.context = context;
        this.list = list;
        this.challengeType = challengeType;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public InvitionResponse getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The member's rank as the server gives it. */
    protected int rankOf(int position) {
        return list.get(position).ranking;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; every field of a reused row is set
            // again below, so no earlier member's data stays on it.
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_personitem, parent, false);
        }
        InvitionResponse item = list.get(position);
        ((TextView) convertView.findViewById(R.id.txtNum)).setText(String.valueOf(rankOf(position)));
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.nickName);
        ((TextView) convertView.findViewById(R.id.txtStep)).setText(formatTotal(context, item.total, challengeType));
        BitmapUtil.loadBitmap(context, item.avatar, R.mipmap.head_male, R.mipmap.head_male, (ImageView) convertView.findViewById(R.id.head));
        return convertView;
    }

    /** Steps for types 1, 4 and 5, hours for type 2, big calories (total / 1000) for type 3. */
    public static String formatTotal(Context context, Number total, int challengeType) {
        // A missing total shows "--" rather than a zero.
        if (total == null) {
            return "--";
        }
        // The "0.0" pattern keeps one decimal place, e.g. 7.26 hours becomes "7.3".
        DecimalFormat format = new DecimalFormat("0.0");
        switch (challengeType) {
            case 2:
                return format.format(total.floatValue()) + context.getString(R.string.hour);
            case 3:
                // The total is cut to an int before dividing, e.g. 152340 gives 152340 / 1000f =
                // 152.34, shown as "152.3".
                return format.format(total.intValue() / 1000f) + context.getString(R.string.bigcal);
            default:
                // Types 1, 4 and 5 and any unknown type land here; intValue drops any fraction of
                // the step total.
                return total.intValue() + context.getString(R.string.step);
        }
    }
}
