/*
 * Shows a list of sport statistics as coloured horizontal bars in a RecyclerView, one row per
 * entry. newInstance stores the list, a page selector and a maximum value in the fragment
 * arguments, and onCreateView reads them back after ButterKnife has bound the views, then builds
 * the adapter over at most the first three entries. Each row's bar width is its value as a
 * percentage of maxValue scaled to a fixed pixel width, with page choosing between duration and
 * calories. setSportDataList later switches the adapter between the full list and the first three,
 * and setUserVisibleHint refreshes rows once the view has been created.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.SportStatisicData;
import com.mivoto.readsport.ui.homepage.step.view.HovBarProgressStraightLine;
import com.mivoto.readsport.utils.DensityUtils;
import com.jess.arms.utils.LogUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExerciseStatisicsFragment extends Fragment {
    /**
     * Rows the adapter shows: either the whole sportDataList or a subList of its first three
     * entries, which is a view backed by that list rather than a separate list.
     */
    List<SportStatisicData> displayList = new ArrayList<>();

    @BindView(R.id.rlBg)
    RelativeLayout rlBg;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    Unbinder unbinder;
    BaseQuickAdapter adapter;
    List<SportStatisicData> sportDataList;

    /**
     * Denominator for every bar percentage; onCreateView raises a stored 0 to 1 so the percentage
     * divisions never divide by zero.
     */
    int maxValue;
    /**
     * Any value other than 0 takes the calories branch in bindItem.
     */
    int page;//0为时间数据，1为卡路里数据

    /**
     * Pixel width a bar gets at 100 percent; 220 dp is converted to pixels once, when the fragment
     * object is built.
     */
    float barMaxWidth = DensityUtils.dip2px(220);

    /**
     * The list is cast to Serializable, so a list type that does not implement it throws
     * ClassCastException here; the three keys must match the ones read in onCreateView.
     */
    public static ExerciseStatisicsFragment newInstance(List<SportStatisicData> sportDataList, int page, int maxValue) {
        ExerciseStatisicsFragment fragment = new ExerciseStatisicsFragment();
        Bundle args = new Bundle();
        args.putSerializable("challengeListResponse", (Serializable) sportDataList);
        args.putInt("maxValue", maxValue);
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, " ExerciseStatisicsFragment onCreateView...");
        View view = inflater.inflate(R.layout.fragment_exercisestatistics, null);
        isCreated = true;
        isPrepared = true;
        // Binding must come before initAdapter, which calls setAdapter on recycleView and would
        // hit a null field otherwise.
        unbinder = ButterKnife.bind(this, view);
        sportDataList = (List<SportStatisicData>) getArguments().getSerializable("challengeListResponse");
        maxValue = getArguments().getInt("maxValue");
        page = getArguments().getInt("page");

        // With a maximum of 0, every row would divide by zero; using 1 keeps the arithmetic
        // defined.
        if (maxValue == 0) {
            maxValue = 1;
        }
        // Only the first three entries are shown at first; a list of five gives a three-entry
        // view, and a null list stays null here and is replaced with an empty list in initAdapter.
        if (sportDataList != null && sportDataList.size() > 3) {
            displayList = sportDataList.subList(0, 3);
        } else {
            displayList = sportDataList;
        }
        initAdapter(displayList);

        return view;
    }

    public void initAdapter(List<SportStatisicData> sportDataList) {
        // The adapter is always given a non-null list, so a missing argument shows an empty list
        // instead of failing.
        if (sportDataList == null) {
            sportDataList = new ArrayList<>();
        }

        adapter = new BaseQuickAdapter<SportStatisicData, BaseViewHolder>(R.layout.item_sportstatistics, sportDataList) {


            @Override
            protected void convert(BaseViewHolder baseViewHolder, SportStatisicData sportStatisicData) {
                bindItem(baseViewHolder, sportStatisicData);
            }

            // Picks the icon and colour for the row from item.type, then writes item.progress and
            // the value text and sizes the bar from that progress.
            protected void bindItem(BaseViewHolder helper, SportStatisicData item) {

                // Types without a case show no icon and fall back to the first case's colour.
                switch (item.type) {
                    case 0:
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.buxing);
                        helper.setTextColor(R.id.txtValue, 0xFFFFD602);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFFD602);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFFD602);
                        break;
                    case 1:
                        helper.setTextColor(R.id.txtValue, 0xFF6192F4);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFF6192F4);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFF6192F4);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.paobu2);
                        break;
                    case 2:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFFD602);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFFD602);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.dengshan2);
                        helper.setTextColor(R.id.txtValue, 0xFFFFD602);
                        break;
                    case 3:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFEBE4B);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFEBE4B);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.qixing2);
                        helper.setTextColor(R.id.txtValue, 0xFFFEBE4B);
                        break;
                    //游泳
                    case 4:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFF51C8B0);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFF51C8B0);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.youyong);
                        helper.setTextColor(R.id.txtValue, 0xFF51C8B0);
                        break;
                    //室内跑步
                    case 5:
                    // Type 15 is drawn exactly like type 5.
                    case 15:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.paobuji);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);
                        break;
                    // 户外跑步
                    case 6:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFF6192F4);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFF6192F4);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.paobuji);
                        helper.setTextColor(R.id.txtValue, 0xFF6192F4);
                        break;
                    //篮球
                    case 10:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.lanqiu);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);
                        break;
                    //羽毛球
                    case 11:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.yumaoqiu);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);
                        break;
                    //足球
                    case 12:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.zuqiu);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);
                        break;
                    case 16:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFF62E7CF);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFF62E7CF);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.tianhuipai_30icon);
                        helper.setTextColor(R.id.txtValue, 0xFF62E7CF);
                        break;
                    case 17:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFB083ED);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFB083ED);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.tianjianshen_30icon);
                        helper.setTextColor(R.id.txtValue, 0xFFB083ED);
                        break;
                    default:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFFD602);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFFD602);
                        helper.setBackgroundRes(R.id.ivSportType, 0);
                        helper.setTextColor(R.id.txtValue, 0xFFFFD602);
                        break;

                }

                String times;
                if (page == 0) {
                    // Duration percentage of maxValue, truncated to an int: duration 90 with
                    // maxValue 300 gives 9000 / 300 = 30.
                    item.progress = (int) ((float) (item.duration * 100) / (float) (maxValue));
                    // Duration is shown as seconds below a minute, whole minutes below an hour,
                    // and hours:minutes above that: 45 gives 45", 1500 gives 25', and 3900 gives
                    // 1:5' since minutes are not zero-padded.
                    if (item.getDuration() < 60) {

                        times = item.getDuration() + "\"";
                    } else {
                        if (item.getDuration() < 3600) {
                            times = item.getDuration() / 60 + "";
                        } else {
                            times = item.duration / 3600 + ":" + item.getDuration() % 3600 / 60;
                        }
                        times = times + "'";
                    }
                } else {
                    // Integer division truncates: calories 150 with maxValue 400 gives 15000 / 400
                    // = 37.
                    item.progress = (item.calories * 100) / maxValue;
                    times = item.calories + "";
                }
                helper.setText(R.id.txtValue, times);
                ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setProgress(100);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.progressBar).getLayoutParams();
                // Width is progress as a fraction of barMaxWidth: progress 30 gives 0.3 ×
                // barMaxWidth pixels, and a progress above 100 makes the bar wider than that
                // maximum.
                params.width = (int) (item.progress / 100f * barMaxWidth);
                helper.getView(R.id.progressBar).setLayoutParams(params);

            }
        };
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    String TAG = "ExerciseStatisicsFragment";

    /**
     * Passing true shows every entry; passing false trims the current displayList to its first
     * three, so calling false after true shortens the full list again.
     */
    public void setSportDataList(boolean isShowAll) {
        if (isShowAll) {
            displayList = sportDataList;
        } else {
            if (displayList != null && displayList.size() > 3) {
                displayList = displayList.subList(0, 3);
            }
        }
        Log.d(TAG, "setSportDataList:  " + isShowAll + " ");
        LogUtils.debugInfo(" adatper is null? " + (adapter == null) + " recycleView=null=" + (recycleView == null));
        // Before onCreateView the adapter does not exist, so only displayList changes, and
        // onCreateView then replaces it with the first three entries from the arguments.
        if (adapter != null) {
            adapter.setNewData(displayList);
        }

    }


    /**
     * Both flags are set in onCreateView and cleared in onDestroyView; only isPrepared is read, by
     * setUserVisibleHint, to know the adapter exists.
     */
    boolean isCreated;
    boolean isPrepared;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debugInfo("ExerciseStatisicsFragment 销毁。。。。");
        // Clears the two bound view fields; unbinding the same binding a second time throws
        // IllegalStateException.
        unbinder.unbind();
        isPrepared = false;
        isCreated = false;
    }

    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    /**
     * The adapter is created in onCreateView, so the refresh runs only while isPrepared says a
     * view exists, avoiding a call on a null adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            adapter.notifyDataSetChanged();
        }
    }

}
