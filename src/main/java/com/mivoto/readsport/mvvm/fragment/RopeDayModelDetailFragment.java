/*
 * Shows jump-rope statistics for one day, week, month or year, chosen by the "args_type" argument
 * and shifted by the "args_page" argument. initData first derives dateText for the period, then
 * attaches LiveData observers, then asks the view model for the period's data; the loaders read
 * dateText, so that order must hold. Results fill the count, duration and calorie views, feed
 * per-slot values to chartView, and fill a list of sessions. Tapping a chart slot shows that
 * slot's date and value, and tapping a session opens RopeDetailActivity with it as JSON. The
 * isActive flag stops period work once the view is destroyed.
 */
package com.mivoto.readsport.mvvm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.databinding.FragmentRopeHistoryDetailBinding;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.entity.rope.RopeStaticModel;
import com.mivoto.readsport.mvvm.activity.RopeDetailActivity;
import com.mivoto.readsport.mvvm.viewmodel.RopeHistoryDetailViewModel;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RopeDayModelDetailFragment extends Hilt_RopeDayModelDetailFragment<RopeHistoryDetailViewModel, FragmentRopeHistoryDetailBinding> {
    /**
     * Argument key for the period type: 0 day, 1 week, 2 month, 3 year, as the switches read it.
     */
    public static final String ARGS_TYPE = "args_type";
    /**
     * Date text for the chosen period, set by computeDate. The month and year loaders split it on
     * '-', so every loader depends on it being set first.
     */
    String dateText;
    /**
     * Raw value of the "args_page" argument. computeDate turns it into an offset as offsetYear -
     * 2000 + 1, so 2000 gives 1 and 1999 gives 0.
     */
    int offsetYear;
    int viewType;
    FragmentRopeHistoryDetailBinding binding;
    RopeDetailAdapter detailAdapter;
    List<DetailRopeModel> detailList;
    /**
     * True from initData until onDestroyView; computeDate and loadByViewType do nothing while it
     * is false.
     */
    boolean isActive;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rope_history_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        offsetYear = getArguments().getInt("args_page");
        viewType = getArguments().getInt("args_type");
        binding = getBinding();
        isActive = true;
        // dateText is read by every loader, so it is computed before loadByViewType runs.
        computeDate();
        setupObservers();
        loadByViewType();
    }

    private void computeDate() {
        if (isActive) {
            switch (viewType) {
                case 0:
                    // Each period uses its own DateUtils helper with the same offset; a viewType
                    // outside 0..3 leaves dateText null.
                    dateText = DateUtils.getBeforeDate(new Date(), offsetYear -2000+1);
                    break;
                case 1:
                    dateText = DateUtils.dayToOffsetWeekDates(new Date(), offsetYear -2000+1);
                    break;
                case 2:
                    dateText = DateUtils.dayToOffsetMonthDate(new Date(), offsetYear -2000+1);
                    break;
                case 3:
                    dateText = DateUtils.dayToOffsetYearDate(new Date(), offsetYear -2000+1);
                    break;
            }
        }
    }

    private void setupObservers() {
        detailList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(manager);
        // detailList is later replaced by onDetailListChanged, so the click handler always reads
        // the list the adapter was last given.
        detailAdapter = new RopeDetailAdapter(detailList);
        binding.recyclerView.setAdapter(detailAdapter);

        // Day totals, the month and year charts and the session list all come from these
        // view-model LiveData, observed once per view; week data is observed inside loadWeekData
        // instead.
        getViewModel().getTotalDayNumbleLiveData().observe(this, this::bindDayModel);
        detailAdapter.setOnItemClickListener((adapter, view, position) -> onDetailItemClick(adapter, view, position));
        getViewModel().getTotalMonthNumbleLiveData().observe(this, this::bindMonthStatic);

        getViewModel().getTotalYearNumbleLiveData().observe(this, this::bindYearStatic);
        getViewModel().getDetailRopeModelListLiveData().observe(this, this::onDetailListChanged);
    }

    private void loadByViewType() {
        if (isActive) {
            switch (viewType) {
                case 0:
                    binding.chartView.setVisibility(View.GONE);
                    loadDayData();
                    break;
                case 1:
                    loadWeekData();
                    break;
                case 2:
                    loadMonthData();
                    break;
                case 3:
                    loadYearData();
                    break;
            }
        }
    }

    private void loadDayData() {
        // The day view has no chart, only totals and the session list, both requested with the
        // same date as start and end.
        binding.chartView.setVisibility(View.GONE);
        binding.chartLayout.setVisibility(View.GONE);
        getViewModel().loadDetailDataList(MyApplication.account, dateText, dateText);
        getViewModel().loadRopeDayStaticData(MyApplication.account, dateText);
    }

    private void loadWeekData() {
        binding.chartView.setVisibility(View.VISIBLE);
        binding.chartView.setBottomShowItemNum(7);
        // The week's start and end bound both the session list and the week totals. weekList,
        // built from a separately computed week date, supplies the first day used when a bar is
        // tapped.
        String beginDate = TimeUtil.getWeekStart(dateText);
        String endDate = TimeUtil.getWeekEnd(dateText);
        List weekList = DateUtils.getWeekDate(DateUtils.dayToOffsetWeekDate(new Date(), offsetYear-2000+1));
        // This observer and the one below both bind totals, chart and click handler, so whichever
        // result arrives last sets the chart's handler.
        getViewModel().getTotalWeekNumbleLiveData().observe(this, r -> bindWeekTotal(weekList, r));
        getViewModel().loadDetailDataList(MyApplication.account, beginDate, endDate);
        getViewModel().loadRopeWeekStaticData2(MyApplication.account, beginDate, endDate).observe(this, (r -> bindWeekStatic(weekList, r)));
    }

    private void loadMonthData() {
        // The text before the last '-' is the year-month part. The range runs from that part plus
        // "-01" to that part plus its day count, so a 30-day month ends with 30 passed through
        // formatData.
        String month = dateText.substring(0, dateText.lastIndexOf("-"));
        int dayNum = TimeUtil.getDaysOfMonth("" + month);
        String first = "" + month + "-01";
        String last = month + "-" + TimeUtil.formatData("" + dayNum);
        // The chart gets one slot per day of the month.
        binding.chartView.setBottomShowItemNum(dayNum);
        getViewModel().loadRopeMonthtaticData(MyApplication.account, first, last, dayNum);
    }

    private void loadYearData() {
        // The leading '-'-separated field of dateText is parsed as the year; a non-numeric field
        // throws NumberFormatException.
        int year = Integer.valueOf(dateText.split("-")[0]);
        getViewModel().loadRopeYearStaticData(MyApplication.account, year);
    }

    /**
     * Fills only the three totals; the day view has no chart to update.
     */
    private void bindDayModel(RopeDayModel ropeDayModel) {
        binding.numberView.setValue("" + ropeDayModel.getNumber());
        binding.durationView.setValue("" + TimeUtil.formatMiss(ropeDayModel.getActiveMs()));
        binding.caloriesView.setValue("" + ropeDayModel.getCalories());
    }

    private void bindWeekTotal(List<String> weekList, RopeStaticModel ropeStaticModel) {
        binding.numberView.setValue("" + ropeStaticModel.getRopeNum());
        binding.durationView.setValue("" + TimeUtil.formatMiss(ropeStaticModel.getDuration()));
        binding.caloriesView.setValue("" + ropeStaticModel.getCalories());
        binding.chartView.setBottomShowItemNum(7);
        // valueList holds the bar values and posIndexList each bar's day index within the week; a
        // tap is mapped back to a date through that index.
        binding.chartView.setDailyList(ropeStaticModel.valueList, ropeStaticModel.posIndexList);
        binding.chartView.setOnItemClicked(pos -> showWeekItemValueFromTotal(weekList, ropeStaticModel, pos));
    }

    private void showWeekItemValueFromTotal(List<String> weekList, RopeStaticModel ropeStaticModel, int pos) {
        // Only the seven week slots map to a date; any other position shows "--" and keeps the
        // previous date label.
        if (pos>=0 && pos <7){
            String start = weekList.get(0);
            // The bar's day index is negated for getBeforeDay and counted from the week's first
            // day in weekList.
            String date = TimeUtil.getBeforeDay(start,-ropeStaticModel.posIndexList.get(pos));
            // The label shows month and day without the year.
            String text = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(date), android.text.format.DateUtils.FORMAT_NO_YEAR | android.text.format.DateUtils.FORMAT_SHOW_DATE);
            binding.txtSelectedDate.setText(text);
            binding.txtSelectedValue.setText(""+String.valueOf(ropeStaticModel.getValueList().get(pos)));
        }else{
            binding.txtSelectedValue.setText("--");
        }
    }

    private void bindWeekStatic(List<String> weekList, RopeStaticModel ropeStaticModel) {
        binding.numberView.setValue("" + ropeStaticModel.getRopeNum());
        binding.durationView.setValue("" + TimeUtil.formatMiss(ropeStaticModel.getDuration()));
        binding.caloriesView.setValue("" + ropeStaticModel.getCalories());
        binding.chartView.setBottomShowItemNum(7);
        binding.chartView.setDailyList(ropeStaticModel.valueList, ropeStaticModel.posIndexList);
        // Same mapping as bindWeekTotal, but fed from the request made in loadWeekData.
        binding.chartView.setOnItemClicked(pos -> showWeekItemValue(weekList, ropeStaticModel, pos));
    }

    private void showWeekItemValue(List<String> weekList, RopeStaticModel ropeStaticModel, int pos) {
        if (pos>=0 && pos <7){
            String start = weekList.get(0);
            String date = TimeUtil.getBeforeDay(start,-ropeStaticModel.posIndexList.get(pos));
            String text = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(date), android.text.format.DateUtils.FORMAT_NO_YEAR | android.text.format.DateUtils.FORMAT_SHOW_DATE);
            binding.txtSelectedDate.setText(text);
            binding.txtSelectedValue.setText(""+String.valueOf(ropeStaticModel.getValueList().get(pos)));
        }else{
            binding.txtSelectedValue.setText("--");
        }
    }

    private void bindMonthStatic(RopeStaticModel ropeStaticModel) {
        binding.numberView.setValue("" + ropeStaticModel.getRopeNum());
        binding.durationView.setValue("" + TimeUtil.formatMiss(ropeStaticModel.getDuration()));
        binding.caloriesView.setValue("" + ropeStaticModel.getCalories());
        // The slot count is recomputed from dateText here as in loadMonthData, so the chart keeps
        // one slot per day of the month.
        String month = dateText.substring(0, dateText.lastIndexOf("-"));
        int num = TimeUtil.getDaysOfMonth("" + month);
        binding.chartView.setBottomShowItemNum(num);
        binding.chartView.setDailyList(ropeStaticModel.valueList, ropeStaticModel.posIndexList);
        binding.chartView.setOnItemClicked(pos -> showDayItemValue(ropeStaticModel, pos));
    }

    private void showDayItemValue(RopeStaticModel ropeStaticModel, int pos) {
        // Only negative positions show "--"; any other position maps through posIndexList to a day
        // offset.
        if (pos >= 0) {
            // day within the month, counted from its first day
            String date = TimeUtil.getBeforeDay(dateText.substring(0, dateText.lastIndexOf("-")) + "-01", -ropeStaticModel.posIndexList.get(pos));
            String text = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(date), android.text.format.DateUtils.FORMAT_NO_YEAR | android.text.format.DateUtils.FORMAT_SHOW_DATE);
            binding.txtSelectedDate.setText(text);
            binding.txtSelectedValue.setText("" + String.valueOf(ropeStaticModel.getValueList().get(pos)));
        } else {
            binding.txtSelectedValue.setText("--");
        }
    }

    private void showMonthItemValue(RopeStaticModel ropeStaticModel, int pos) {
        // Twelve month slots; any position outside 0..11 shows "--".
        boolean isFirst = (pos >= 0 && pos < 12);
        if (isFirst) {
            String month = dateText.substring(0, dateText.indexOf("-"));
            // The text before the first '-' is the year part. The slot's posIndexList value plus 1
            // becomes the month number, so index 0 gives month 1, then "-01" completes a full
            // date.
            String day = "" + month + "-" + TimeUtil.formatData("" + (ropeStaticModel.posIndexList.get(pos) + 1)) + "-01";
            // FORMAT_NO_MONTH_DAY leaves month and year in the label without the day.
            String text = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(day), android.text.format.DateUtils.FORMAT_NO_MONTH_DAY);
            binding.txtSelectedDate.setText(text);
            binding.txtSelectedValue.setText(String.valueOf(ropeStaticModel.getValueList().get(pos)));
        }else{
            binding.txtSelectedValue.setText("--");
        }
    }

    private void bindYearStatic(RopeStaticModel ropeStaticModel) {
        binding.numberView.setValue("" + ropeStaticModel.getRopeNum());
        binding.durationView.setValue("" + TimeUtil.formatMiss(ropeStaticModel.getDuration()));
        binding.caloriesView.setValue("" + ropeStaticModel.getCalories());
        // Twelve bars, one per month.
        binding.chartView.setBottomShowItemNum(12);
        binding.chartView.setDailyList(ropeStaticModel.valueList, ropeStaticModel.posIndexList);
        binding.chartView.setOnItemClicked(pos -> showMonthItemValue(ropeStaticModel, pos));
    }

    private void onDetailListChanged(List<DetailRopeModel> list) {
        // Keeping this field in step with the adapter's data lets onDetailItemClick index the row
        // that was tapped.
        this.detailList = list;
        detailAdapter.setNewData(list);
    }

    private void onDetailItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), RopeDetailActivity.class);
        // The session is passed to the detail screen as a Gson JSON string under "detailModel".
        intent.putExtra("detailModel", new Gson().toJson(detailList.get(position)));
        startActivity(intent);
    }

    public static RopeDayModelDetailFragment newInstance(int type, int offsetYear) {
        Bundle bundle = new Bundle();
        // Read back as offsetYear in initData; ARGS_TYPE equals the literal "args_type" read
        // there.
        bundle.putInt("args_page", offsetYear);
        bundle.putInt(ARGS_TYPE, type);
        RopeDayModelDetailFragment fragment = new RopeDayModelDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops computeDate and loadByViewType from running once the view is gone.
        isActive = false;
    }

    /**
     * Binds one jump-rope session per row.
     */
    public class RopeDetailAdapter extends BaseQuickAdapter<DetailRopeModel, BaseViewHolder> {

        public RopeDetailAdapter(@Nullable List<DetailRopeModel> list) {
            super(R.layout.item_rope_detail, list);
        }

        /**
         * Rows whose position mod 6 is 0, 1 or 2 get the first card colour and 3 to 5 the second.
         * For example, position 7 (7 % 6 = 1) takes the first and position 10 (remainder 4) the
         * second.
         */
        @Override
        protected void convert(BaseViewHolder helper, DetailRopeModel item) {
            // card colours alternate in groups of three rows
            if (helper.getAdapterPosition() % 6 == 0 || helper.getAdapterPosition() % 6 == 1 || helper.getAdapterPosition() % 6 == 2) {
                ((CardView) helper.getView(R.id.cardView)).setCardBackgroundColor(0xFFFFF1E9);
            } else {
                ((CardView) helper.getView(R.id.cardView)).setCardBackgroundColor(0xFFEFF4FF);
            }

            helper.setText(R.id.txtNumber, item.getNumber() + "");
            helper.setText(R.id.txtDuration, "" + TimeUtil.formatMiss(item.getActiveMs()));
            // The timestamp is taken as seconds and scaled to milliseconds in long arithmetic; the
            // label shows date, abbreviated month and time.
            String startTime = android.text.format.DateUtils.formatDateTime(mContext, item.getTimestamp() * 1000L, android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_MONTH);
            helper.setText(R.id.txtTime, startTime);

            // The average rate gets the localized per-minute suffix; calories get a fixed "Kcal"
            // suffix.
            helper.setText(R.id.txtBpm, item.getAvgNumber() + mContext.getResources().getString(R.string.TimesPerMin));
            helper.setText(R.id.txtcalo, item.getCalories() + "Kcal");
        }
    }
}
