/*
 * Shows the account's exercise records from SqlHelper as an expandable list with one group per
 * month, filtered by the sport chosen in a spinner. onCreate binds the views, preselects a spinner
 * entry from the "sportType" extra and wires the listeners. Each new spinner choice runs
 * loadSportData, which rebuilds parentDataMap, parentDataList and childDataList, refreshes the
 * summary head view and notifies MyExtendableListViewAdapter. The adapter, the pinned month header
 * and the per-month RecycleAdatper grid all read those lists and the current sportType, so
 * parentDataList and childDataList must stay index-aligned. loadSportData uses headView and
 * listAdapter, so both must exist before it first runs.
 */
package com.mivoto.readsport.ui.hwsport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.HwChildData;
import com.mivoto.readsport.entity.HwParentData;
import com.mivoto.readsport.ui.homepage.sport.HwSportHistoryActivity;
import com.mivoto.readsport.ui.homepage.sport.fitness.FitnessHistoryActivity;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.MCommonUtil;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class HwHistoryDataActivity extends FragmentActivity {
    private static final String                    TAG                        = "HwHistoryDataActivity";
    /**
     * These views are bound from the activity layout by ButterKnife.bind(this) in onCreate, before
     * headView is inflated, so txtCount and txtDistance here are not the same-id views inside
     * headView; updateParentHeader writes them with the month of the topmost visible group.
     */
    @BindView(R.id.txtDate)                     TextView                       txtDate;
    @BindView(R.id.txtHour)                     TextView                       txtHour;
    @BindView(R.id.txtCount)                    TextView                       txtCount;
    @BindView(R.id.txtCalories)                 TextView                       txtCalories;
    @BindView(R.id.spinner)                     Spinner                        spinner;
    @BindView(R.id.txtDistance)                 TextView                       txtDistance;
    @BindView(R.id.rlParentHead)                RelativeLayout                 rlParentHead;
    @BindView(R.id.expend_list)                 ExpandableListView             expandableListView;
    Unbinder unbinder;
    /**
     * Last position handled by the spinner listener; -1 means none yet, so the first callback
     * always loads data and repeated callbacks for the same position are ignored.
     */
    int                                            lastSpinnerPosition        = -1;
    /**
     * Spinner position to sport code, parallel to the label array built in onCreate (18 entries
     * each), so the two must be edited together. loadSportData ignores the entry at position 0 and
     * uses -1 for it, and maps position 7 to 50 instead of its 1000; only onCreate's lookup ever
     * matches these two entries.
     */
    final int[]                                    sportTypeCodes             = new int[]{-1, 1, 6, 22, 0, 3, 23, 1000, 2, 17,
                                                                                         10, 12, 20, 11, 21, 16, 18, 19};
    /**
     * Summary header for the list; inflated in onCreate with no parent, then removed and re-added
     * by every loadSportData call.
     */
    View                                           headView;
    /**
     * Current filter code set by loadSportData: -1 for no filter, 50 for the range of codes from
     * 50 up, otherwise one code from sportTypeCodes. The group rows and updateParentHeader read it
     * to decide whether a distance is shown.
     */
    int                                            sportType;
    /**
     * Created in onCreate after the spinner listener is set; loadSportData calls
     * notifyDataSetChanged on it.
     */
    MyExtendableListViewAdapter
                                                      listAdapter;
    /**
     * Group last shown in the pinned header; the scroll listener calls updateParentHeader only
     * when the first visible group differs from it, and loadSportData resets it to -1 so the
     * header refreshes after a reload.
     */
    int                                            lastGroupPosition          = -1;
    /**
     * Month key to running totals; LinkedHashMap keeps first-seen order, so parentDataList, built
     * from its key set, comes out in the order records were read.
     */
    LinkedHashMap<String, HwParentData> parentDataMap              = new LinkedHashMap<>();
    List<HwParentData>             parentDataList             = new ArrayList<>();
    /**
     * One child list per month, index-aligned with parentDataList; getChildrenCount and
     * getChildView index it by group position.
     */
    List<List<HwChildData>>                childDataList              = new ArrayList<>();

    /**
     * Derives the month key the same way loadSportData does, everything before the last '-', and
     * reports whether that month already has totals. A date with no '-' makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private boolean hasParentKey(String dataTime){
        String date = dataTime;
        String dateparent = "" + date.substring(0, date.lastIndexOf("-"));
        if (parentDataMap.containsKey(dateparent)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles a child tap and always returns true so the list treats the click as consumed. Codes
     * of 1000 and above go to FitnessHistoryActivity with the code minus 1000 (1003 sends 3) and
     * the record date; any other record is fetched again by date and its stored type, date and
     * getScreenShortPath value are passed to HwSportHistoryActivity.
     */
    private boolean openChildDetail(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (childDataList.get(groupPosition).get(childPosition).type>=1000){//健身
            Intent intent = new Intent(getApplicationContext(), FitnessHistoryActivity.class);
            intent.putExtra("type", childDataList.get(groupPosition).get(childPosition).getType()-1000);
            intent.putExtra("time", childDataList.get(groupPosition).get(childPosition).getDate());
            startActivity(intent);
            return true;
        }
        String date = childDataList.get(groupPosition).get(childPosition).getDate();
        childDataList.get(groupPosition).get(childPosition).getType();

        // The date string is the lookup key here, so the record opened is whichever one
        // getExerciseData returns for that date and the current account.
        ExerciseData data = SqlHelper.getInstance().getExerciseData(MyApplication.account, date);

            Intent intent = new Intent(getApplicationContext(), HwSportHistoryActivity.class);
            intent.putExtra("type", data.type);
            intent.putExtra("exercisetime", data.getDate());
            intent.putExtra("mappath", data.getScreenShortPath());
            startActivity(intent);

        return true;
    }


    /**
     * Fills headView with totals over every month now in parentDataList, so it must run after
     * loadSportData has rebuilt that list. Distance is divided by 1000 before display and, when
     * AppArgs reports inch units, passed through Utils.km2yl and labelled with R.string.Mi; e.g.
     * 12500 gives 12.5 in the metric branch.
     */
    private void updateHeaderSummary(View headView, List<HwParentData> parentDataList) {
        TextView distanceText = (TextView) headView.findViewById(R.id.txtDistance);
        TextView sportUnitText = (TextView) headView.findViewById(R.id.txtUnit);
        TextView txtDuration = (TextView) headView.findViewById(R.id.txtDuration);
        TextView txtCount = (TextView) headView.findViewById(R.id.txtCount);
        TextView txtCalo = (TextView) headView.findViewById(R.id.txtCalo);
        float distance = 0;
        int duration = 0;
        int calories = 0;
        int count = 0;
        // An empty list leaves every total at zero, so the head view shows zeros rather than being
        // hidden.
        for (HwParentData data : parentDataList) {
            distance += data.distance;
            duration += data.duration;
            calories += data.calories;
            count += data.count;
        }
        txtCount.setText("" + count);
        txtCalo.setText(NumberFormat.getNumberInstance().format(calories));//1,087
        // The float cast keeps partial hours: 5400 s gives 1.5, where int division would give 1.
        txtDuration.setText("" + MCommonUtil.keepOneDecimalStringNoRound((float) duration / 3600));
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            distanceText.setText("" + Utils.formatDecimal(Utils.km2yl(distance / 1000)));
            sportUnitText.setText("" + HwHistoryDataActivity.this.getString(R.string.Mi));
        } else {
            distanceText.setText("" + Utils.formatDecimal(distance / 1000));
            sportUnitText.setText("" + HwHistoryDataActivity.this.getString(R.string.sport_kilo));
        }
    }


    // 0 for distance-based sports, 1 for duration-based ones
    private int getSportMode(int sportType) {
        // Only the six codes listed count as distance sports; every other value, including the -1
        // and 50 filter codes and codes of 1000 and above, gives 1.
        if (sportType == 1 ||
                sportType == 6 ||
                sportType == 22 ||
                sportType == 0 ||
                sportType == 3 ||
                sportType == 2
        )
            return 0;
        else
            return 1;

    }

    /**
     * Writes one month's totals into the pinned header views using the same rules as getGroupView,
     * so the pinned copy matches the row beneath it. The month key gets "-01" appended to make a
     * full day string for TimeUtil.dateToStamp, and the format flags show month and year only.
     */
    private void updateParentHeader(HwParentData data) {
        String s = DateUtils.formatDateTime(getApplicationContext(), TimeUtil.dateToStamp(data.date + "-01"), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
        txtDate.setText(s);
        txtHour.setText(MCommonUtil.keepOneDecimalStringNoRound(data.duration / 3600f) + " " + getString(R.string.hour));
        txtCount.setText(data.count + " " + getString(R.string.count));
        NumberFormat nf = NumberFormat.getNumberInstance();
        txtCalories.setText(nf.format(data.calories) + " " + getString(R.string.kcal));
        txtDistance.setVisibility(View.VISIBLE);
        // Distance shows for the unfiltered list and for distance sports; for the unfiltered list
        // it is hidden again below when the month's distance is under 0.001, such as a month with
        // no distance recorded.
        if (sportType == -1 || getSportMode(sportType) == 0) {
            if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
                txtDistance.setText(Utils.formatDecimal(Utils.km2yl(data.distance / 1000)) + " Mi");
            } else {
                txtDistance.setText(Utils.formatDecimal(data.distance / 1000) + " Km");
            }
        } else {
            txtDistance.setVisibility(View.GONE);
        }
        if (sportType == -1 && data.distance < 0.001) {
            txtDistance.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the list for a spinner position. Position 7 always lists the types of 50 and up.
     * Other positive positions list the one type from sportTypeCodes. Position 0 lists every record.
     */
    void loadSportData(int position) {
        sportType = -1;

        // Position 7 is special-cased to 50 rather than its table entry, and codes from 50 up are
        // then matched as a range by the filter below.
        if(position==7){
            sportType = 50;
        }else {
            sportType = position > 0 ? sportTypeCodes[position] : -1;
        }
        List<ExerciseData> sportDataList = new ArrayList<>();
        for (ExerciseData data : SqlHelper.getInstance().getExerciseDataList(MyApplication.account)) {
            // Below 50 the record type must equal the filter; at 50 any type of 50 or more passes,
            // which also takes in codes of 1000 and above. Example: filter 6 keeps only 6, while
            // filter 50 keeps 51 and 1002 as well.
            if (sportType == -1 || (sportType < 50 ? data.type == sportType : data.type >= sportType)) {
                sportDataList.add(data);
            }
        }
        // Fresh collections replace the old ones instead of being cleared; the adapter reads these
        // fields on every call, so it picks up the new lists at notifyDataSetChanged.
        parentDataMap = new LinkedHashMap<>();
        parentDataList = new ArrayList<>();
        childDataList = new ArrayList<>();
        lastGroupPosition = -1;

        // childHwDataList is the month being filled; it is pushed to childDataList only when the
        // next month starts or after the loop, so each month's records must come out of the
        // database next to each other. A month that reappears later adds to its own totals, but
        // its records land in whichever month's list is open.
        List<HwChildData> childHwDataList = new ArrayList<>();
        // start counts processed records from -1; it is -1 only for the first record, so the empty
        // initial list is not pushed when the first month opens.
        int start = -1;
        for (ExerciseData data : sportDataList) {
            String date = data.date;
            // Month key: the date up to its last '-', so a year-month-day string groups under its
            // year-month part.
            String dateparent = "" + date.substring(0, date.lastIndexOf("-"));

            // Each record is copied into a child item for the list; the parent totals below are
            // kept separately.
            HwChildData hwChildData = new HwChildData();
            hwChildData.date = data.date;
            hwChildData.step = data.step;
            hwChildData.distance = data.distance;
            hwChildData.calories = data.calories;
            hwChildData.type = data.type;
            hwChildData.platform = data.platform;
            hwChildData.duration = data.duration;


            // A new month seeds its totals and its per-sport map from this record, then pushes the
            // previous month's list and opens a new one.
            if (!hasParentKey(hwChildData.date)) {
                HwParentData hwParentData = new HwParentData();
                hwParentData.distance = data.distance;
                hwParentData.calories = data.calories;
                hwParentData.count = 1;
                hwParentData.duration = data.duration;
                hwParentData.itemsList = new HashMap<>();
                // The per-sport map collapses every code of 50 and above into one entry under 50;
                // distance sports store the distance and all others the duration, so one map mixes
                // the two kinds of value.
                int subType= data.type>=50?50:data.type;
                if(getSportMode(data.type) == 0) {
                    hwParentData.itemsList.put(subType, data.distance);
                }else{
                    hwParentData.itemsList.put(subType, data.duration);
                }
                parentDataMap.put(dateparent, hwParentData);

                if (start != -1) {
                    childDataList.add(childHwDataList);
                }
                childHwDataList = new ArrayList<>();
                childHwDataList.add(hwChildData);
            } else {
                // Existing month: the record is added to the month totals and to its per-sport
                // entry; e.g. two records of 3000 and 2000 under code 1 leave that entry at 5000.
                HwParentData hwParentData = parentDataMap.get(dateparent);
                hwParentData.calories += data.calories;
                hwParentData.distance += data.distance;
                hwParentData.duration += data.duration;
                hwParentData.count++;
                if (hwParentData.itemsList != null) {
                    int subType= data.type>=50?50:data.type;
                    if(getSportMode(data.type) == 0) {
                        if (hwParentData.itemsList.containsKey(subType)) {
                            float dis = hwParentData.itemsList.get(subType).floatValue();
                            hwParentData.itemsList.put(subType, dis + data.distance);
                        } else {
                            hwParentData.itemsList.put(subType, data.distance);
                        }
                    }else{
                        if (hwParentData.itemsList.containsKey(subType)) {
                            int dur = hwParentData.itemsList.get(subType).intValue();
                            hwParentData.itemsList.put(subType, dur + data.duration);
                        } else {
                            hwParentData.itemsList.put(subType, data.duration);
                        }
                    }
                }
                parentDataMap.put(dateparent, hwParentData);
                childHwDataList.add(hwChildData);
            }
            start++;
        }
        // Pushes the last open month; with no matching records nothing is added and both lists
        // stay empty.
        if (childHwDataList.size() > 0) childDataList.add(childHwDataList);
        LogUtil.log(TAG, "childHwDataDoubleList size(): " + childDataList.size() + " parentSize: " + parentDataMap.size());

        // Each parent's date becomes its month key, which getGroupView and updateParentHeader
        // later format by appending "-01".
        for (String key : parentDataMap.keySet()) {
            HwParentData parentData = parentDataMap.get(key);
            parentData.setDate(key);
            parentDataList.add(parentData);
        }

        // The distance block is shown first and hidden only when getSportMode gives 1; since -1
        // gives 1, the unfiltered list hides it as well.
        headView.findViewById(R.id.llDistance).setVisibility(View.VISIBLE);
        headView.findViewById(R.id.viewDistance).setVisibility(View.VISIBLE);
        if (getSportMode(sportType) == 1) {
            headView.findViewById(R.id.llDistance).setVisibility(View.GONE);
            headView.findViewById(R.id.viewDistance).setVisibility(View.GONE);
        }

        LogUtil.log(TAG, " expandableListView size : " + expandableListView.getHeaderViewsCount());
        // Removing and re-adding keeps headView attached at most once across reloads; the summary
        // is updated while it is detached and addHeaderView puts it back.
        if (expandableListView.getHeaderViewsCount() > 0) {
            expandableListView.removeHeaderView(headView);
        }
        LogUtil.log(TAG, " expandableListView size2 : " + expandableListView.getHeaderViewsCount());
        updateHeaderSummary(headView, parentDataList);
        if (expandableListView.getHeaderViewsCount() == 0) {
            expandableListView.addHeaderView(headView);
        }
        // The adapter is refreshed before the expand calls so the list knows the new group count
        // when groups are expanded by index.
        listAdapter.notifyDataSetChanged();
        int parentCount = parentDataList.size();
        int count = childDataList.size();
        // Group 0 is always expanded, and the loop expands any month with five or fewer records
        // while collapsing larger ones; e.g. a second month with 6 records stays collapsed until
        // tapped.
        if (parentCount > 0) {
            expandableListView.expandGroup(0);
        }
        for (int i = 0; i < count; i++) {
            if (i == 0 || childDataList.get(i).size() <= 5) {
                expandableListView.expandGroup(i);
            }else{
                if (expandableListView.isGroupExpanded(i)) {
                    expandableListView.collapseGroup(i);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_hwhistory);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了适配一些深色背景的图片，可以设置一下状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        // Binds the @BindView fields from the content view, so it must follow setContentView and
        // precede any use of spinner or expandableListView.
        unbinder = ButterKnife.bind(this);
        // Labels in spinner order; index i must describe sportTypeCodes[i], because the chosen
        // position is turned into a code through that index.
        String[] mItems = {getString(R.string.allSport),//全部
                getString(R.string.outdoorRun),//户外跑步
                getString(R.string.indoorRuns),//室内跑步
                getString(R.string.trailRunning),//越野跑
                getString(R.string.ExerciseTable_walk),//走路
                getString(R.string.riding),//户外骑行
                getString(R.string.indoorBike),//室内骑行
                getString(R.string.sportGuide),//运动指导
                getString(R.string.Climbing),//登山
                getString(R.string.jianshen),//健身
                getString(R.string.basketball),//篮球
                getString(R.string.football),//足球
                getString(R.string.pingpang),//乒乓球
                getString(R.string.badminton),//羽毛球
                getString(R.string.volleyball),//排球
                getString(R.string.huipai),//回力拍
                getString(R.string.rope),//跳绳
                getString(R.string.yuga)}; //瑜伽

        int selection = 0;
        // A caller may preselect a sport through the "sportType" extra; without it the value is -1
        // and position 0 stays selected. Example: 22 matches index 3, while a code missing from
        // the table such as 4 also leaves position 0. This local shadows the field that
        // loadSportData sets.
        int sportType = getIntent().getIntExtra("sportType", -1);
        if(sportType>-1){
            for(int i=0;i<sportTypeCodes.length;i++){
                if(sportTypeCodes[i]==sportType){
                    selection = i;
                    break;
                }
            }
        }
        // Any code of 50 or more, 1000 and above included, selects position 7 whatever the loop
        // found.
        if (sportType >= 50){
            selection = 7;
        }

        // Inflated with no parent because ExpandableListView.addHeaderView attaches it later, in
        // loadSportData.
        headView =
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_data_headview, null);
        MyAdapter adapter = new MyAdapter(getApplicationContext(), Arrays.asList(mItems));
        spinner.setAdapter(adapter);
        // Both calls are needed: setSelection picks the spinner item and setSelectedIndex makes
        // MyAdapter colour it.
        spinner.setSelection(selection);
        adapter.setSelectedIndex(selection);
        LogUtil.log(TAG, "onItemSelected selecion: " + selection);
        // Reset to -1 so whichever position the first listener callback reports is loaded.
        lastSpinnerPosition = -1;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               LogUtil.log(TAG, "onItemSelected position: " + position);
                // Only a change of position reloads; the highlight moves along with it.
                if(lastSpinnerPosition!=position) {
                    adapter.setSelectedIndex(position);
                    loadSportData(position);
                }
                lastSpinnerPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // getGroupCount reads parentDataList, which stays empty until the first loadSportData, so
        // the list starts blank.
        listAdapter = new MyExtendableListViewAdapter();
        expandableListView.setAdapter(listAdapter);
        // The default indicator is removed because getGroupView draws its own slide icon for the
        // expanded state.
        expandableListView.setGroupIndicator(null);
        // openChildDetail always returns true, so every child tap is marked as handled.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            return openChildDetail(parent,v,groupPosition,childPosition,id);
        });
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Finds which group the first visible row belongs to. While headView is the first
                // visible row it is a header position, the packed position carries no group and
                // groupPos is -1, so the pinned month header is hidden.
                long packedPosition = expandableListView.getExpandableListPosition(firstVisibleItem);
                int groupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
                ExpandableListView.getPackedPositionChild(packedPosition);

                if (groupPos >= 0) {
                    rlParentHead.setVisibility(View.VISIBLE);
                    // Rebinding only when the group changes avoids reformatting the header on
                    // every scroll callback; lastGroupPosition is updated below in both branches.
                    if (lastGroupPosition != groupPos) {
                        updateParentHeader(parentDataList.get(groupPos));
                    }
                } else {
                    rlParentHead.setVisibility(View.GONE);
                }
                lastGroupPosition = groupPos;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only ivBack is registered here, so the check always matches and the activity closes.
     */
    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivBack) {
            finish();
        }
    }

    /**
     * Exposes parentDataList as groups and childDataList as their children; ids are plain
     * positions and hasStableIds is false, so an id means nothing once loadSportData replaces the
     * lists.
     */
    class MyExtendableListViewAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return parentDataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes childDataList has an entry for every group index; if it is shorter than
            // parentDataList this get throws IndexOutOfBoundsException.
            return childDataList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentDataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childDataList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows are recycled through convertView with the holder kept as its tag, so each
            // bind below has to set every view's state again.
            final ViewHoldeGroup parentHolder;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_hwhdataparent, null);
                parentHolder = new ViewHoldeGroup();
                parentHolder.dateText = convertView.findViewById(R.id.txtDate);
                TextView sportTypeTxt = convertView.findViewById(R.id.txtValue);
                parentHolder.distanceText = convertView.findViewById(R.id.txtDistance);
                parentHolder.hourText = convertView.findViewById(R.id.txtHour);
                parentHolder.countText = convertView.findViewById(R.id.txtCount);
                parentHolder.caloriesText = convertView.findViewById(R.id.txtCalories);
                parentHolder.slideIcon = convertView.findViewById(R.id.ivSlide);
                parentHolder.parentLayout = convertView.findViewById(R.id.rlParent);
                parentHolder.topLayout = convertView.findViewById(R.id.rlTop);
                parentHolder.itemsRecyclerView = convertView.findViewById(R.id.recyclerView);
                parentHolder.realViewLayout = convertView.findViewById(R.id.rlRealView);
                parentHolder.moreText = convertView.findViewById(R.id.txtMore);
                convertView.setTag(parentHolder);
            } else {
                parentHolder = (ViewHoldeGroup) convertView.getTag();
            }
            // Collapsed rows also hide the more/pack-up toggle; it is shown again only for
            // expanded rows with more than six sport entries.
            if (isExpanded) {//展开
                parentHolder.slideIcon.setImageResource(R.mipmap.icon_slippery);
                parentHolder.parentLayout.setBackgroundResource(R.drawable.his_data_top);
            } else {
                parentHolder.slideIcon.setImageResource(R.mipmap.icon_slidingdown);
                parentHolder.parentLayout.setBackgroundResource(R.drawable.first_home_bg);
                parentHolder.realViewLayout.setVisibility(View.GONE);
            }

            final HwParentData hwDayDetail = parentDataList.get(groupPosition);
            LogUtil.log(TAG, " 父分组数据： " + hwDayDetail.toString() + " 是否展开：" + isExpanded);

            parentHolder.hourText.setText(MCommonUtil.keepOneDecimalStringNoRound((float) hwDayDetail.duration / 3600) + " " + getString(R.string.hour));
            parentHolder.countText.setText(hwDayDetail.count + " " + getString(R.string.count));
            NumberFormat nf = NumberFormat.getNumberInstance();
            parentHolder.caloriesText.setText(nf.format(hwDayDetail.calories) + " " + getString(R.string.kcal));
            parentHolder.distanceText.setVisibility(View.VISIBLE);
            // Same distance rule as updateParentHeader: shown for the unfiltered list and distance
            // sports, then hidden again for an unfiltered month whose distance is under 0.001.
            if (sportType == -1 || getSportMode(sportType) == 0) {
                if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
                    parentHolder.distanceText.setText(Utils.formatDecimal(Utils.km2yl(hwDayDetail.distance / 1000)) + " Mi");
                } else {
                    parentHolder.distanceText.setText(Utils.formatDecimal(hwDayDetail.distance / 1000) + " Km");
                }
            } else {
                parentHolder.distanceText.setVisibility(View.GONE);
            }
            if (sportType == -1 && hwDayDetail.distance < 0.001) {
                parentHolder.distanceText.setVisibility(View.GONE);
            }
            // The month key plus "-01" is turned into a timestamp and shown as month and year
            // only.
            String dateStr = DateUtils.formatDateTime(getApplicationContext(), TimeUtil.dateToStamp(hwDayDetail.date + "-01"), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
            parentHolder.dateText.setText(dateStr);
            // isExpanded is captured at bind time; expanding or collapsing makes the list rebind
            // the row, so the next tap sees the new state.
            parentHolder.topLayout.setOnClickListener(v -> EHListviewOnClick(isExpanded, groupPosition, v));
            // Restores the 15 dp bottom margin on every bind, because a recycled row may still
            // carry the zero margin set below for rows with more than six entries.
            RelativeLayout.LayoutParams recyclerViewLP = (RelativeLayout.LayoutParams) parentHolder.itemsRecyclerView.getLayoutParams();
            recyclerViewLP.setMargins(0,0,0, DensityUtils.dip2px(15));
            parentHolder.itemsRecyclerView.setLayoutParams(recyclerViewLP);
            // The per-sport grid appears only when a month has more than one entry. Columns are 2
            // for exactly two entries and 3 otherwise, e.g. four entries fill a row of three and a
            // row of one.
            if (hwDayDetail.itemsList.size() > 1) {
                parentHolder.itemsRecyclerView.setNestedScrollingEnabled(false);
                parentHolder.itemsRecyclerView.setVisibility(View.VISIBLE);
                int spanCount = 3;
                if (hwDayDetail.itemsList.size() == 2) {
                    spanCount = 2;
                }
                GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), spanCount, GridLayoutManager.VERTICAL, false);
                parentHolder.itemsRecyclerView.setLayoutManager(manager);
                List<Item> childList = new ArrayList<>();
                // Cell order follows the HashMap key set, not the order in which sports were first
                // recorded.
                for (int k : hwDayDetail.itemsList.keySet()) {
                    Item item = new Item(k, hwDayDetail.itemsList.get(k));
                    childList.add(item);
                }
                // More than six entries add the more/pack-up toggle; while isLoadMoreExpand is
                // false only the first six, two full rows of three, are handed to the grid.
                if (hwDayDetail.itemsList.size() > 6) {
                    if (isExpanded) {
                        parentHolder.realViewLayout.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams recyclerViewParam = (RelativeLayout.LayoutParams) parentHolder.itemsRecyclerView.getLayoutParams();
                        recyclerViewParam.setMargins(0,0,0,  0);
                        parentHolder.itemsRecyclerView.setLayoutParams(recyclerViewParam);
                    }
                    // isLoadMoreExpand lives on the HwParentData itself, so it survives row
                    // recycling and scrolling but is lost when loadSportData builds new parents.
                    if (!hwDayDetail.isLoadMoreExpand) {
                        parentHolder.moreText.setText(getString(R.string.more));
                        parentHolder.moreText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_slidingdown), null);
                        childList = childList.subList(0, 6);
                    } else {
                        parentHolder.moreText.setText(getString(R.string.packup));
                        parentHolder.moreText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_slippery), null);
                    }
                    // The click handler is set on each bind so it always refers to the month this
                    // row now shows.
                    parentHolder.realViewLayout.setOnClickListener(v -> loadMore(hwDayDetail, v));
                } else {
                    parentHolder.realViewLayout.setVisibility(View.GONE);
                }

                // A new adapter per bind gives the grid the list computed above, whole or cut to
                // six.
                RecycleAdatper recycleAdapter = new RecycleAdatper(childList);
                parentHolder.itemsRecyclerView.setAdapter(recycleAdapter);
            } else {
                parentHolder.itemsRecyclerView.setVisibility(View.GONE);
                parentHolder.realViewLayout.setVisibility(View.GONE);
            }
            return convertView;
        }


        /**
         * Toggles a group from its top-area tap: result is the expanded state at bind time, so
         * false expands and true collapses.
         */
        private void EHListviewOnClick(boolean result, int groupPosition, View v) {
            if (!result) {
                expandableListView.expandGroup(groupPosition);
            } else {
                expandableListView.collapseGroup(groupPosition);
            }
        }

        /**
         * Flips the month's more/pack-up flag and notifies the adapter so getGroupView rebinds
         * with the whole or the cut list.
         */
        private void loadMore(HwParentData dayDetail, View v) {
            dayDetail.isLoadMoreExpand = !dayDetail.isLoadMoreExpand;

            notifyDataSetChanged();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ViewHoldeChild childHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_hwhdatachild, null);

                childHolder = new ViewHoldeChild();
                childHolder.dateText = convertView.findViewById(R.id.date);
                childHolder.sportTypeText = convertView.findViewById(R.id.txtSportType);
                childHolder.platformIcon = convertView.findViewById(R.id.ivPlatform);
                childHolder.sportIcon = convertView.findViewById(R.id.ivSportType);
                childHolder.oneValueText = convertView.findViewById(R.id.txtOneValue);
                childHolder.oneUnitText = convertView.findViewById(R.id.txtOneUnit);
                childHolder.durationText = convertView.findViewById(R.id.txtDuration);

                childHolder.thirdValueText = convertView.findViewById(R.id.txtThirdValue);
                childHolder.childLayout = convertView.findViewById(R.id.llChild);

                convertView.setTag(childHolder);
            } else {
                childHolder = (ViewHoldeChild) convertView.getTag();
            }

            HwChildData childHwData = childDataList.get(groupPosition).get(childPosition);

            // The platform icon shows only for records whose platform is 0.
            if (childHwData.getPlatform() == 0) {
                childHolder.platformIcon.setVisibility(View.VISIBLE);
            } else {
                childHolder.platformIcon.setVisibility(View.GONE);
            }


            // Label and icon are cleared before the switch because rows are recycled; a type with
            // no case keeps an empty label and no icon, and case 5 sets only the icon.
            childHolder.sportTypeText.setText("");
            childHolder.sportIcon.setBackgroundResource(0);
            switch (childHwData.type) {
                case 0://走路
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.buxing);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.ExerciseTable_walk));

                    break;
                case 1://户外跑
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.paobu2);
                    childHolder.sportTypeText.setText(getString(R.string.running));
                    break;

                case 5:
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.paobuji);
                    break;
                case 6://室内跑
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.paobuji);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.indoorRun));
                    break;
                case 2: //登山
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.dengshan2);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.Climbing));
                    break;
                case 3://户外骑行
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.qixing2);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.riding));
                    break;
                case 4://游泳
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.swim_ring_icon);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.swiming));
                    break;
                case 22://越野跑
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.duanlian_trail_running);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.trailRunning));
                    break;
                case 23://室内骑行
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.duanlian_bike);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.indoorBike));
                    break;
                case 17://健身
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.tianjianshen_30icon);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.jianshen));
                    break;
                case 10://篮球
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.lanqiu);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.basketball));
                    break;
                case 12://足球
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.zuqiu);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.football));
                    break;
                case 20://乒乓球
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.duanlian_pingpang);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.pingpang));
                    break;
                case 11://羽毛球
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.yumaoqiu);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.badminton));
                    break;
                case 21://排球
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.duanlian_vollyball);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.volleyball));
                    break;
                case 15://网球
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.tianjianshen_30icon);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.tennis));
                    break;
                case 16://回力拍
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.tianhuipai_30icon);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.huipai));
                    break;
                case 18://跳绳
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.tj_tiaosheng);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.rope));
                    break;
                case 19://瑜伽
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.duanlian_yuga);
                    childHolder.sportTypeText.setText(getApplicationContext().getString(R.string.yuga));
                    break;
                case 50: //HIIT
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.sportguide_icon);
                    childHolder.sportTypeText.setText(R.string.hiitTrain);
                    break;
                case 51: //复合训练
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.sportguide_icon);
                    childHolder.sportTypeText.setText(R.string.complexTrain);
                    break;
                case 52: //静态训练
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.sportguide_icon);
                    childHolder.sportTypeText.setText(R.string.sedentaryTrain);
                    break;
                case 53: //上肢训练
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.sportguide_icon);
                    childHolder.sportTypeText.setText(R.string.Upper_extremityTrain);
                    break;
                case 54: //下肢训练
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.sportguide_icon);
                    childHolder.sportTypeText.setText(R.string.Lower_limbsTrain);
                    break;
                case 55: //核心训练
                    childHolder.sportIcon.setBackgroundResource(R.mipmap.sportguide_icon);
                    childHolder.sportTypeText.setText(R.string.coreTrain);
                    break;

            }


            //配速，
            if (getSportMode(childHwData.type) == 0) {
                childHolder.thirdValueText.setVisibility(View.VISIBLE);
                // speed is kilometres per hour from metres and seconds: 5000 m in 1800 s gives 5 /
                // 0.5 = 10.
                float hour = childHwData.getDuration() / 3600.0f;
                float speed = (childHwData.getDistance() / 1000) / hour;//公里/小时

                // peisu is the duration in minutes divided by the distance over 1000; 5000 m in
                // 1800 s gives 30 / 5 = 6. Distances under 0.01 leave it at 0, so the division
                // never runs on a zero distance.
                float peisu = 0;
                if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
                    if (childHwData.getDistance() < 0.01) {
                        peisu = 0;
                    } else {
                        // In inch mode the distance passes through Utils.km2yl before the division
                        // and the unit reads Mi.
                        peisu = childHwData.getDuration() / 60.0f / (Utils.km2yl(childHwData.getDistance()) / 1000);
                    }
                    childHolder.oneUnitText.setText("Mi");

                    childHolder.oneValueText.setText("" + Utils.formatDecimal(Utils.km2yl(childHwData.getDistance() / 1000)));
                    childHolder.thirdValueText.setText("" + Utils.formatSpeed(getApplicationContext(), speed) + "mi/h");
                } else {
                    if (childHwData.getDistance() < 0.01) {
                        peisu = 0;
                    } else {
                        peisu = childHwData.getDuration() / 60.0f / (childHwData.getDistance() / 1000);
                    }
                    childHolder.thirdValueText.setText("" + Utils.formatSpeed(getApplicationContext(), speed) + "km/h");
                    childHolder.oneUnitText.setText("Km");
                    childHolder.oneValueText.setText("" + Utils.formatDecimal(childHwData.getDistance() / 1000));
                }
                // Every distance sport except type 3 replaces the speed text with the formatted
                // peisu; type 3 keeps the speed.
                if (childHwData.type != 3) {
                    childHolder.thirdValueText.setText(Utils.formatPeisu(peisu));
                }

            } else {
                // Duration sports show calories with a Kcal unit in the value slot and hide the
                // third value.
                childHolder.oneValueText.setText("" + childHwData.getCalories());
                childHolder.oneUnitText.setText("Kcal");
                childHolder.thirdValueText.setVisibility(View.GONE);
            }

            //time
            childHolder.durationText.setText(TimeUtil.formatData("" + childHwData.getDuration() / 3600) + ":" + TimeUtil.formatData("" + ((childHwData.getDuration() % 3600) / 60)) + ":" + TimeUtil.formatData("" + (childHwData.getDuration() % 60)));
            //date
            String dateStr = DateUtils.formatDateTime(getApplicationContext(), TimeUtil.timeToStamp(childHwData.date), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME);
            // The duration above is split into hours, minutes and seconds before formatting, e.g.
            // 3725 s gives 1, 2 and 5; the date uses the full record date with abbreviated month
            // and time but no year.
            childHolder.dateText.setText("" + dateStr);

            // The background is reset to white on every bind and only the last child of a group
            // gets the bottom drawable, because a recycled row may have been a last child before.
            childHolder.childLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
            if (isLastChild) {
                childHolder.childLayout.setBackgroundResource(R.drawable.his_data_bottom);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Views of one child row, stored as that row's tag by getChildView.
         */
        class ViewHoldeChild {
            TextView dateText;
            TextView sportTypeText;
            ImageView platformIcon;
            ImageView sportIcon;
            TextView oneValueText;
            TextView oneUnitText;
            TextView thirdValueText;
            TextView durationText;
            LinearLayout childLayout;
        }

        /**
         * Views of one group row, stored as that row's tag by getGroupView.
         */
        class ViewHoldeGroup {
            TextView dateText;
            TextView distanceText;
            TextView hourText;
            TextView countText;
            TextView caloriesText;
            ImageView slideIcon;
            RelativeLayout parentLayout;
            RelativeLayout topLayout;
            RecyclerView itemsRecyclerView;
            RelativeLayout realViewLayout;
            TextView moreText;
        }


    }


    /**
     * Spinner adapter over the sport labels; selectedIndex marks the entry drawn in
     * R.color.step_caloritem_color and every other entry is drawn in black. BaseAdapter's default
     * getDropDownView calls getView, so the drop-down list shows the same highlight.
     */
    public class MyAdapter extends BaseAdapter {

        int selectedIndex;
        private List<String> items;
        private Context context;

        public MyAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }


        /**
         * Notifies so rows redraw with the new highlight; the activity calls it at startup and on
         * each changed selection.
         */
        public void setSelectedIndex(int ind) {
            selectedIndex = ind;
            notifyDataSetChanged();

        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled with a ButterKnife-bound ViewviewHoldeChild in the tag; the colour
            // is set on every call because a recycled row may have been the highlighted one.
            LayoutInflater mInflater= LayoutInflater.from(context);
            ViewviewHoldeChild  childHolder;
            if (convertView==null) {

                convertView=mInflater.inflate(R.layout.item_custom, null);
                childHolder=new ViewviewHoldeChild(convertView);
                convertView.setTag(childHolder);
            }else{
                childHolder= (ViewviewHoldeChild)convertView.getTag();
            }
            if (selectedIndex==position){
                childHolder.type.setTextColor(getResources().getColor(R.color.step_caloritem_color));
            }else{
                childHolder.type.setTextColor(getResources().getColor(R.color.black));


            }
            childHolder.type.setText(items.get(position));
            return convertView;
        }
        /**
         * The constructor's ButterKnife.bind fills type and relativeLayout from the row view
         * through HwHistoryDataActivity$MyAdapter$ViewviewHoldeChild_ViewBinding.
         */
        class ViewviewHoldeChild {
            @BindView(R.id.rlLayout) RelativeLayout relativeLayout;
            @BindView(R.id.type) TextView type;

            ViewviewHoldeChild(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * One cell of a month's grid: a sport code, with codes of 50 and up already collapsed to 50,
     * and its total, a distance for distance sports or a duration in seconds otherwise.
     */
    private class Item {
        private int sportType;
        private Number value;

        public Item(int sportType, Number value) {
            this.sportType = sportType;
            this.value = value;
        }
    }

    /**
     * Draws the grid cells built in getGroupView from item_datatype; the value and its unit label
     * depend on getSportMode of the cell's code.
     */
    public class RecycleAdatper extends BaseQuickAdapter<Item, BaseViewHolder> {
        public RecycleAdatper(@Nullable List<Item> data) {
            super(R.layout.item_datatype, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            // The divider depends on the adapter position: with three cells per row, positions 2,
            // 5 and 8 end a row.
            int position = helper.getAdapterPosition();
            helper.setVisible(R.id.view,true);
            // no divider after the last column of a row or after the last item
            if((position+1)%3==0){
                helper.setVisible(R.id.view,false);
            }
            if(position== helper.getBindingAdapter().getItemCount()-1){
                helper.setVisible(R.id.view,false);
            }

            // Distance cells divide by 1000 like the other distance texts, e.g. 5000 gives 5; in
            // inch mode the value goes through Utils.km2yl and the Mi labels are used instead of
            // the Km ones.
            if(getSportMode(item.sportType)==0){

                if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
                    helper.setText(R.id.txtValue, "" + Utils.formatDecimal(Utils.km2yl(item.value.floatValue() / 1000)));
                    if(item.sportType== 0) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.walkMi));
                    }else if(item.sportType==1) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.outRunningMi));
                    }else if(item.sportType==6) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.indoorRunningMi));//室内跑步
                    }else if(item.sportType==3) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.ridingMi));//骑行
                    }else if(item.sportType==2) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.moutainMi));//登山
                    }else if(item.sportType==22) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.trainMi));//越野跑步
                    }

                } else {
                    helper.setText(R.id.txtValue, "" + Utils.formatDecimal((item.value.floatValue()) / 1000));
                    if(item.sportType== 0) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.walkKm));
                    }else if(item.sportType==1) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.outRunningKm));
                    }else if(item.sportType==6) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.indoorRunningKm));//室内跑步
                    }else if(item.sportType==3) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.ridingKm));//骑行
                    }else if(item.sportType==2) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.moutainKm));//登山
                    }else if(item.sportType==22) {
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.trainKm));//越野跑步
                    }

                }

            }else{
                // Duration cells turn seconds into minutes with two decimals; the float cast keeps
                // the fraction, so 5430 s gives 90.5.
                helper.setText(R.id.txtValue, "" + MCommonUtil.keepTwoDecimalStringNoRound((float)item.value.intValue()/60));

                if(item.sportType==10){
                    helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.basketballMin));//篮球
                }else if(item.sportType==12){
                    helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.footballMin));//足球
                }else if(item.sportType==16){
                    helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.huipai));//回力拍
                }else{
                    // Codes of 50 and above share one label; since loadSportData collapses them to
                    // 50, only 50 reaches this branch from getGroupView.
                    if(item.sportType>=50){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.fitnessCourseMin));
                    }else if(item.sportType==23){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.indoorridingKm));//室内骑行
                    }else if(item.sportType==20){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.pingpangMin));//乒乓球
                    }else if(item.sportType==11){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.badmintorMin));//羽毛球
                    }else if(item.sportType==21){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.volleyballMin));//排球
                    }else if(item.sportType==15){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.tennisMin));//网球
                    }else if(item.sportType==18){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.ropeMin));//跳绳
                    }else if(item.sportType==19){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.yogaMin));//瑜伽
                    }else if(item.sportType==4){
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.swinMin));//游泳
                    }else{
                        helper.setText(R.id.txtUnit, HwHistoryDataActivity.this.getString(R.string.fitnessMin));//健身
                    }
                }
            }
        }
    }


}
