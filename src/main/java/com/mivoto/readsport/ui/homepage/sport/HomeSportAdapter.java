/*
 * Feeds an AdapterView with recorded exercise sessions, turning each ExerciseData into one row.
 * getCount and getItem read the list handed in at construction, which the adapter stores by
 * reference. getView reuses rows through a ViewHolder kept in the view's tag, then sets the sport
 * label and panels by type, distance in km or mi, calories, steps, duration, the map area and the
 * source icon. Tapping a row's generate-map text or refresh icon posts that row's ExerciseData to
 * the default EventBus, leaving the work to subscribers.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeSportAdapter extends BaseAdapter {
    private List<ExerciseData> exerciseDataList;
    private Context context;
    /**
     * Shared by every row. The pattern "0.0" keeps one decimal digit, so a distance of 5234
     * divided by 1000 gives 5.234 and prints as "5.2".
     */
    DecimalFormat distanceFormat;

    public HomeSportAdapter(Context context, List<ExerciseData> exerciseDataList) {
        this.context = context;
        this.exerciseDataList = exerciseDataList;
        distanceFormat = new DecimalFormat("0.0");
    }

    /**
     * Caches a row's child views so a recycled row skips the lookups. One instance lives in each
     * row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.ivSportType)
        ImageView ivSportType;
        @BindView(R.id.txtSportType)
        TextView txtSportType;
        @BindView(R.id.ivMap)
        ImageView ivMap;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.calories)
        TextView calories;
        @BindView(R.id.haiBaValue)
        TextView haiBaValue;
        @BindView(R.id.llMountainType)
        LinearLayout llMountainType;
        @BindView(R.id.step)
        TextView step;
        @BindView(R.id.llStepType)
        LinearLayout llStepType;
        @BindView(R.id.rlSportType)
        RelativeLayout rlSportType;
        @BindView(R.id.swimCalorie)
        TextView swimCalorie;
        @BindView(R.id.swimDuration)
        TextView swimDuration;
        /**
         * The field name differs from the id here and for the next two fields, so the binding
         * class must use the same ids.
         */
        @BindView(R.id.txtTotalStep)
        TextView txtTotalStepTip;
        @BindView(R.id.txtEnerge)
        TextView txtEnergeTip;
        @BindView(R.id.txtLicheng)
        TextView txtLichengTip;
        @BindView(R.id.txtDurationTip)
        TextView txtDurationTip;
        @BindView(R.id.swimDurationTip)
        TextView swimDurationTip;
        @BindView(R.id.swimEnergyTip)
        TextView swimEnergyTip;
        @BindView(R.id.txtKm)
        TextView txtKm;
        @BindView(R.id.rlSwim)
        RelativeLayout rlSwim;
        @BindView(R.id.rlFrame)
        RelativeLayout rlFrame;
        @BindView(R.id.ivRefresh)
        ImageView ivRefresh;
        @BindView(R.id.ivPlatform)
        ImageView ivPlatform;
        @BindView(R.id.generateMap)
        TextView generateMap;
        @BindView(R.id.indoorStep)
        TextView indoorStep;
        @BindView(R.id.llIndoorStepType)
        LinearLayout llIndoorStepType;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }



    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return exerciseDataList == null ? 0 : exerciseDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid positions run from 0 to getCount() - 1.
        return exerciseDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot, not the exercise, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ExerciseData exerciseData = exerciseDataList.get(position);
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so one is inflated, a holder is
        // bound and the holder is stored in the tag. Otherwise the holder stored earlier is
        // reused. Because inflation passes a null parent, the row's root layout params do not come
        // from parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sportl, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hidden first on every call because only type 6 shows it. Without this, a row recycled
        // from an indoor run would keep the indoor step block.
        viewHolder.llIndoorStepType.setVisibility(View.GONE);
        // Types 0–3 use the distance panel (rlSportType), with the step block for 0–2 only. Types
        // 4, 5, 6, 10–12 and 15 use the swim panel. Type 5 has no label of its own, and types not
        // listed change nothing here, so label and panels stay as the reused row left them.
        switch (exerciseData.type) {
            case 0:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.walk);
                viewHolder.txtSportType.setText(context.getString(R.string.ExerciseTable_walk));
                viewHolder.rlSportType.setVisibility(View.VISIBLE);
                viewHolder.rlSwim.setVisibility(View.GONE);
                viewHolder.llMountainType.setVisibility(View.GONE);
                viewHolder.llStepType.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.paobu_);
                viewHolder.txtSportType.setText(context.getString(R.string.running));
                viewHolder.rlSportType.setVisibility(View.VISIBLE);
                viewHolder.rlSwim.setVisibility(View.GONE);
                viewHolder.llMountainType.setVisibility(View.GONE);
                viewHolder.llStepType.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.dengshan);
                viewHolder.txtSportType.setText(context.getString(R.string.Climbing));
                viewHolder.rlSportType.setVisibility(View.VISIBLE);
                viewHolder.rlSwim.setVisibility(View.GONE);
                viewHolder.llMountainType.setVisibility(View.GONE);
                viewHolder.llStepType.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.qixing);
                viewHolder.txtSportType.setText(context.getString(R.string.riding));
                viewHolder.rlSportType.setVisibility(View.VISIBLE);
                viewHolder.rlSwim.setVisibility(View.GONE);
                viewHolder.llMountainType.setVisibility(View.GONE);
                viewHolder.llStepType.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.youyong);
                viewHolder.txtSportType.setText(context.getString(R.string.swiming));
                viewHolder.rlSportType.setVisibility(View.GONE);
                viewHolder.rlSwim.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.duanlianshineiyundong);
                // Set to empty explicitly so a recycled row does not keep an earlier label.
                viewHolder.txtSportType.setText("");
                viewHolder.rlSportType.setVisibility(View.GONE);
                viewHolder.rlSwim.setVisibility(View.VISIBLE);
                break;
            case 6:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.duanlianshineiyundong);
                viewHolder.txtSportType.setText(context.getString(R.string.indoorRun));
                viewHolder.rlSportType.setVisibility(View.GONE);
                viewHolder.rlSwim.setVisibility(View.VISIBLE);
                // Type 6 is the only case that fills and shows the indoor step block, using the
                // same step count as the step field.
                viewHolder.llIndoorStepType.setVisibility(View.VISIBLE);
                viewHolder.indoorStep.setText(exerciseData.getStep() + "");
                break;
            case 10:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.duanlianlanqiu);
                viewHolder.txtSportType.setText(context.getString(R.string.basketball));
                viewHolder.rlSportType.setVisibility(View.GONE);
                viewHolder.rlSwim.setVisibility(View.VISIBLE);
                break;
            case 11:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.duablianyumaoqiu);
                viewHolder.txtSportType.setText(context.getString(R.string.badminton));
                viewHolder.rlSportType.setVisibility(View.GONE);
                viewHolder.rlSwim.setVisibility(View.VISIBLE);
                break;
            case 12:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.duanlianzuqiu);
                viewHolder.txtSportType.setText(context.getString(R.string.football));
                viewHolder.rlSportType.setVisibility(View.GONE);
                viewHolder.rlSwim.setVisibility(View.VISIBLE);
                break;
            case 15:
                viewHolder.ivSportType.setBackgroundResource(R.mipmap.duanlianzuqiu);
                viewHolder.txtSportType.setText(context.getString(R.string.tennis));
                viewHolder.rlSportType.setVisibility(View.GONE);
                viewHolder.rlSwim.setVisibility(View.VISIBLE);
                break;
        }
        // 英里和千米
        if (AppArgs.getInstance(context).getIsInch()) {
            viewHolder.txtKm.setText("mi");
            // In the imperial case the value divided by 1000 goes through Utils.km2yl before the
            // "0.0" format, and the unit label becomes mi. The metric branch formats the divided
            // value directly under km.
            viewHolder.distance.setText(distanceFormat.format(Utils.km2yl(exerciseData.getDistance() / 1000.0f)) + "");
        } else {
            viewHolder.txtKm.setText("km");
            viewHolder.distance.setText(distanceFormat.format(exerciseData.getDistance() / 1000.0f) + "");
        }
        // Calories and duration are written to both panels, so whichever panel the type made
        // visible shows them.
        viewHolder.calories.setText(exerciseData.getCalories() + "");
        viewHolder.swimCalorie.setText(exerciseData.getCalories() + "");
        viewHolder.step.setText(exerciseData.getStep() + "");
        // Whole hours, then leftover whole minutes, with seconds dropped. With an integer duration
        // of 3725, this gives 3725 / 3600 = 1 and 125 / 60 = 2, so "1h2m".
        viewHolder.duration.setText(exerciseData.getDuration() / 3600 + "h" + (exerciseData.getDuration() % 3600) / 60 + "m");
        viewHolder.swimDuration.setText(exerciseData.getDuration() / 3600 + "h" + (exerciseData.getDuration() % 3600) / 60 + "m");
        viewHolder.date.setText(exerciseData.getDate());
        // There are three map states. If the screenshot path and track are both present, the frame
        // is shown and the screenshot is loaded into ivMap, with R.mipmap.test passed as well. A
        // track without a screenshot offers the generate-map text, and no track hides both. Each
        // branch sets both views, so a recycled row never keeps a stale state.
        if (!TextUtils.isEmpty(exerciseData.getScreenShortPath()) && !TextUtils.isEmpty(exerciseData.getLatLngs())) {
            viewHolder.rlFrame.setVisibility(View.VISIBLE);
            viewHolder.generateMap.setVisibility(View.GONE);
            BitmapUtil.loadBitmap(context, exerciseData.getScreenShortPath(), R.mipmap.test, viewHolder.ivMap);
        } else if (TextUtils.isEmpty(exerciseData.getScreenShortPath()) && !TextUtils.isEmpty(exerciseData.getLatLngs())) {
            viewHolder.rlFrame.setVisibility(View.GONE);
            viewHolder.generateMap.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlFrame.setVisibility(View.GONE);
            viewHolder.generateMap.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so they capture this position's exerciseData; an
        // old listener would post the item the row showed before. Generate-map and refresh post
        // the same object, so the event alone does not tell subscribers which was tapped.
        viewHolder.generateMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(exerciseData);
            }
        });
        viewHolder.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(exerciseData);
            }
        });

        // This must run after the shared text setting, since it overwrites step and distance with
        // "--". Platform 0 picks one source icon, and for type 3 with no screenshot and the one
        // detailDeviceType literal checked here, it blanks step and distance. Any other platform
        // uses the other icon and blanks only the step count.
        if (exerciseData.getPlatform() == 0) {
            viewHolder.ivPlatform.setBackgroundResource(R.mipmap.shouhuantishi);
            if (exerciseData.type == 3 && TextUtils.isEmpty(exerciseData.getScreenShortPath())
                    && "xiaomi".equals(exerciseData.detailDeviceType)) {
                viewHolder.step.setText("--");
                viewHolder.distance.setText("--");
            }
        } else {
            viewHolder.ivPlatform.setBackgroundResource(R.mipmap.shoujitishi);
            viewHolder.step.setText("--");
        }

        // Returns the row, whether newly inflated or recycled, with its holder still in the tag
        // for later reuse.
        return convertView;
    }

}
