/*
 * Lists per-lap statistics of an exercise: lap number, duration, steps, calories, distance and
 * average heart rate. The constructor reverses the caller's list in place, so the last entry is
 * shown first. getView reuses rows through a ButterKnife ViewHolder, fills every field from the
 * lap, then replaces step and distance with "--" according to type and the shared exerciseData.
 * The unit setting is read from AppArgs for each row drawn.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.SingleCircleData;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class CircleStaticAdapter extends BaseAdapter {
    private Context context;
    private List<SingleCircleData> circleDataList;
    /**
     * Exercise kind code: getView treats 3 and 4 specially and shows all fields for any other
     * value.
     */
    int type;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Read only when type is 3, to check the device type and the recorded route.
     */
    ExerciseData exerciseData;

    public CircleStaticAdapter(Context context, List<SingleCircleData> circleDataList, int type, ExerciseData exerciseData) {
        // Collections.reverse is called on the list directly, so circleDataList must be non-null
        // here.
        Collections.reverse(circleDataList);
        this.context = context;
        this.circleDataList = circleDataList;
        this.type = type;
        this.exerciseData = exerciseData;
    }

    @Override
    public int getCount() {
        return circleDataList == null ? 0 : circleDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return circleDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SingleCircleData circleData = circleDataList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtCircle.setText(circleData.getNumber() + "");
        viewHolder.txtCaloies.setText(circleData.getCalories() + "");
        viewHolder.txtStep.setText(circleData.getStep() + "");
        // Splits the duration into hours, minutes and seconds by integer division without zero
        // padding: 3725 gives 1, then 125 / 60 = 2, then 5, shown as "1:2:5".
        viewHolder.txtTime.setText(circleData.getDuration() / 3600 + ":" + circleData.getDuration() % 3600 / 60 + ":" + circleData.getDuration() % 60 + "");
        viewHolder.txtAvgHeart.setText(circleData.getAvgHeart() + "");
        // Distance is divided by 1000 and formatted to one decimal; in inch mode it first goes
        // through Utils.km2yl. For example 2360 becomes 2.36 and shows "2.4".
        if (AppArgs.getInstance(context).getIsInch()) {
            viewHolder.txtDistance.setText(decimalFormat.format(Utils.km2yl(circleData.getDistance() / 1000f)) + "");
        } else {
            viewHolder.txtDistance.setText(decimalFormat.format(circleData.getDistance() / 1000f) + "");
        }
        // These replacements run after the normal fill: type 3 hides steps, and also hides
        // distance when the device type is "xiaomi" and latLngs is empty; type 4 hides both.
        if (type == 3) {
            viewHolder.txtStep.setText("--");
            if ("xiaomi".equals(exerciseData.detailDeviceType) && TextUtils.isEmpty(exerciseData.latLngs)) {
                viewHolder.txtDistance.setText("--");
            }
        } else if (type == 4) {
            viewHolder.txtStep.setText("--");
            viewHolder.txtDistance.setText("--");
        }


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txtCircle)
        TextView txtCircle;
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtStep)
        TextView txtStep;
        @BindView(R.id.txtCaloies)
        TextView txtCaloies;
        @BindView(R.id.txtDistance)
        TextView txtDistance;
        @BindView(R.id.txtAvgHeart)
        TextView txtAvgHeart;
        @BindView(R.id.llBg)
        LinearLayout llBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
