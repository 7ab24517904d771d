/*
 * A page showing one year of calorie totals: a year label, a chart and the year's sum. The page
 * index becomes a date string shifted by whole years from now, kept in the arguments, and read
 * back in onCreate after a rebuild. onCreateView binds the views and runs loadData, which shows
 * the year part of that string and requests statistics for it. The result fills the chart and the
 * total. onDestroyView disposes the request before releasing the bindings.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mivoto.readsport.ui.widget.view.DetailCaloYearChart;
import com.mivoto.readsport.utils.TimeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 固定年份的卡路里页面
 */
public class CaloYearFragment extends BaseFragment {
    private Unbinder unbinder;
    private Disposable disposable;
    @BindView(R.id.txtCaloCosume)
    TextView txtCaloCosume;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.detailStepChart)
    DetailCaloYearChart detailStepChart;
    /**
     * Holds a formatted date, not just a year; only the text before its first '-' is used.
     */
    String year;

    public static CaloYearFragment newInstance(int date) {
        return new CaloYearFragment( date );
    }
    public CaloYearFragment()
    {
    }

    /**
     * The shift is date - 1999 years, so page 1999 is the current year and page 1998 the year
     * before. Calendar.add changes only the year, keeping the month and day where the calendar
     * allows.
     */
    @SuppressLint("ValidFragment")
    public CaloYearFragment( int date ) {
        Calendar instance = Calendar.getInstance();
        instance.add( Calendar.YEAR , date - 2000 + 1 );
//        获得日期的字符串
        this.year = TimeUtil.formatYMD( instance.getTime() );
        // Kept in the arguments, for a page that the system rebuilds with the empty constructor.
        Bundle args = new Bundle();
        args.putString("year", this.year);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        if (year == null && getArguments() != null) year = getArguments().getString("year");
    }

    /**
     * Values go first and keys second to setDailyList; their sum, which is 0 for an empty map,
     * becomes the total.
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
        detailStepChart.setDailyList( mOutData , mInputData );
        txtCaloCosume.setText( getString(R.string.consumeCal, "" +sum )  );
    }

    /**
     * On failure the total reads 0 and the chart keeps its previous data.
     */
    private void onDataError(Throwable throwable) throws Exception {
        txtCaloCosume.setText( getString(R.string.consumeCal,  "0" ) );
    }
    private void loadData(){
        // Without a year, the current date is used.
        if ( TextUtils.isEmpty( year ) )
            year = TimeUtil.getCurrentDate();
        // year must contain '-', because substring(0, indexOf("-")) throws when indexOf returns
        // -1. The same year part labels the page and keys the statistics request, which runs on
        // the I/O scheduler.
        txtDate.setText(""+year.substring( 0 , year.indexOf("-") ));
        disposable = DataRepo.getInstance(getContext())
                .getStatistics( MyApplication.account, year.substring( 0 ,year.indexOf("-") ))
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe( map -> onDataLoaded(map), throwable -> onDataError(throwable));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.year_calo, container, false );

        unbinder = ButterKnife.bind( this, view );
        loadData();

        return view ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first keeps a late result from reaching views that unbind is about to clear.
        if ( disposable != null )
            disposable.dispose();
        unbinder.unbind();
    }

}
