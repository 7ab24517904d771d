/*
 * A page showing one week of calorie totals: a date-range label, a per-day chart and the week's
 * sum. The week's day strings are computed when the page is built from a page index, kept in the
 * arguments, and read back in onCreate after a rebuild. onCreateView binds the views and runs
 * loadData. loadData labels the range and requests daily statistics from the first day to the
 * last, and the result fills the chart and the total. onDestroyView disposes the request before
 * releasing the bindings.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.DetailCaloWeekChart;
import com.mivoto.readsport.utils.TimeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 固定日期的卡路里页面
 */
public class CaloWeekFragment extends BaseFragment {
    /**
     * Day strings of the week in order. loadData reads index 0, index 6 and the last entry, so the
     * list needs at least seven. It starts empty for a page built without arguments.
     */
    List<String> weekDates = new ArrayList<>();
    /**
     * First day of the week; while it is null, no week is known and loadData does nothing.
     */
    String startDate;
    TextView monthText;
    Unbinder unbinder;
    private Disposable statisticsDisposable;
    @BindView(R.id.txtCaloCosume)
    TextView txtCaloCosume;
    @BindView(R.id.detailWeekChart)
    DetailCaloWeekChart detailWeekChart;

    public static CaloWeekFragment newInstance(int date) {
        return new CaloWeekFragment( date );
    }
    public CaloWeekFragment()
    {
    }

    /**
     * Offset is date - 1999, so page 1999 gives 0. The week is kept in the arguments, so a page
     * that the system rebuilds with the empty constructor gets it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public CaloWeekFragment( int date ) {
        this.weekDates = com.mivoto.readsport.utils.DateUtils.getWeekDate(
                com.mivoto.readsport.utils.DateUtils.dayToOffsetWeekDate(
                        new Date(),
                        date - 2000 + 1
                )
        );
        this.startDate = weekDates.get(0);
        Bundle args = new Bundle();
        args.putStringArrayList("weekDates", new ArrayList<>(weekDates));
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The stored list must hold at least one entry, as the int constructor ensures, or get(0)
        // fails.
        if (startDate == null && getArguments() != null) {
            weekDates = getArguments().getStringArrayList("weekDates");
            startDate = weekDates.get(0);
        }
    }

    /**
     * Values go first and keys second to setDailyList, the reverse of the month page's order. The
     * sum is shown even for an empty map, as 0.
     */
    private void onDataLoaded(Map<Integer, Integer> map) throws Exception{
        List<Integer> mInputData  = new ArrayList<>();
        List<Integer> mOutData  = new ArrayList<>();
        int sum = 0 ;
        for ( Map.Entry<Integer, Integer> entry : map.entrySet() ) {
            mInputData.add( entry.getKey() );
            mOutData.add( entry.getValue() );
            sum += entry.getValue();

        }
        detailWeekChart.setDailyList( mOutData , mInputData );
        txtCaloCosume.setText( getString(R.string.consumeCal, "" +sum )  );
    }

    /**
     * A failed request shows a total of 0 and leaves the chart untouched.
     */
    private void onDataError(Throwable throwable) throws Exception {
        txtCaloCosume.setText( getString(R.string.consumeCal,  "0" ) );
    }
    private void loadData(){
        // A page built with no arguments has no week, so it keeps the label from its layout and
        // sends no request.
        if ( startDate == null )
            return ;

        // FORMAT_SHOW_DATE with FORMAT_ABBREV_MONTH gives a short month-and-day text for each end
        // of the week.
        String startStr = DateUtils.formatDateTime(
                getContext(),
                TimeUtil.dateToStamp( startDate),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH) ;

        String endTime = DateUtils.formatDateTime(
                getContext(),
                TimeUtil.dateToStamp( weekDates.get(6)),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH ) ;

        // The label uses entry 6, while the request below uses the last entry; these are the same
        // day when the list has seven days. The request runs on the I/O scheduler, and its
        // disposable is kept so onDestroyView can cancel it.
        monthText.setText( startStr+"~"+endTime  );

//        日期请求 需要注意
        statisticsDisposable = DataRepo.getInstance(getContext())
                .getDailyStatistics( MyApplication.account,
                        weekDates.get(0)  , weekDates.get( weekDates.size()-1  ) )
                .subscribeOn( Schedulers.io() )
                .compose( ReactiveExecutor.applySchedulers() )
                .subscribe( map -> onDataLoaded(map), throwable -> onDataError(throwable) );
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.week_calo, container, false );

        // Looked up by hand rather than bound, so unbind leaves this field set.
        monthText = view.findViewById( R.id.month );

        unbinder = ButterKnife.bind( this, view );
        loadData();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first keeps a late result from reaching views that unbind is about to null.
        if ( statisticsDisposable != null )
            statisticsDisposable.dispose();
        unbinder.unbind();
    }

}
