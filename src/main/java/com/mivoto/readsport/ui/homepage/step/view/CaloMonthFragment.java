/*
 * A page showing one month of calorie totals: a month label, a per-day chart and the month's sum.
 * The month string is fixed when the page is built from a page index, kept in the arguments, and
 * read back in onCreate after a rebuild. onCreateView binds the views and starts loadData.
 * loadData sizes the chart to the month's day count and fetches a summary on the I/O scheduler,
 * and onDataLoaded or onDataError then fill the views. onDestroyView disposes that request before
 * releasing the bindings.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.DetailCaloMonthChart;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 卡路里固定显示的月份
 */
public class CaloMonthFragment extends BaseFragment {
    /**
     * Found by hand in onCreateView rather than bound, so unbind does not clear this field.
     */
    TextView monthText;
    String date; //当前要显示的月份
    @BindView(R.id.detailStepChart)
    DetailCaloMonthChart detailStepChart;
    @BindView(R.id.txtCaloCosume)
    TextView txtCaloCosume;
    private Unbinder unbinder;
    private Disposable disposable;

    public static CaloMonthFragment newInstance(int date) {
        return new CaloMonthFragment( date );
    }

    public CaloMonthFragment()
    {
    }

    /**
     * Passes date - 1999 as the offset, so page 1999 gives 0 and page 1998 gives -1. The value is
     * kept in the arguments, so a page that the system rebuilds with the empty constructor gets it
     * back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public CaloMonthFragment(int date) {
        //获得日期的字符串
        this.date =  com.mivoto.readsport.utils.DateUtils.dayToOffsetMonthDate( new Date(), date - 2000 + 1 ) ;
        Bundle args = new Bundle();
        args.putString("date", this.date);
        setArguments(args);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        if (date == null && getArguments() != null) date = getArguments().getString("date");
    }

    /**
     * Keys go to the first list and values to the second, in the map's iteration order, and the
     * values are summed for the label. An empty map gives two empty lists and a total of 0.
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
        detailStepChart.setDailyList( mInputData, mOutData );
        txtCaloCosume.setText( getString(R.string.consumeCal, "" +sum )  );
    }

    /**
     * On a failed request the total reads 0 and the chart keeps whatever it showed before.
     */
    private void onDataError(Throwable throwable) throws Exception {
        txtCaloCosume.setText( getString(R.string.consumeCal,  "0" ) );
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.month_calo, container, false );

        monthText = view.findViewById(R.id.month);

        unbinder = ButterKnife.bind( this, view );
        loadData();

        return view ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void loadData(){
        // From here on, date must hold '-' separated year, month and day parts, because the split
        // and lastIndexOf below depend on it.
        if ( TextUtils.isEmpty( date ) )
            date = TimeUtil.getCurrentDate();

        // FORMAT_SHOW_YEAR together with FORMAT_NO_MONTH_DAY gives a label with the month and year
        // but no day.
        String   month = DateUtils.formatDateTime(
                getContext(),
                com.mivoto.readsport.utils.TimeUtil.dateToStamp( date),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY).toString();
        monthText.setText( ""+month  );
//        新建 日历对象
        Calendar instance = Calendar.getInstance();
//        将日历对象调整到 所选择的日期
        instance.set(Calendar.DAY_OF_MONTH, 1);
        // The day was set to 1 first, so a current day past the chosen month's length cannot roll
        // into the next month before getActualMaximum reads it. The month part is 1-based in the
        // string and 0-based in Calendar, so "02" becomes 1.
        instance.set(Calendar.YEAR,Integer.valueOf(date.split( "-" )[0]))  ;
        instance.set(Calendar.MONTH,Integer.valueOf(date.split( "-" )[1] ) -1  );
//        该月的天数
        detailStepChart.setMonthDay( instance.getActualMaximum(Calendar.DAY_OF_MONTH)   );

        // The request key drops everything after the last '-', so a year-month-day string becomes
        // year-month. The query is subscribed on the I/O scheduler, with further scheduling taken
        // from ReactiveExecutor.applySchedulers.
        disposable = DataRepo.getInstance(getContext())
                .getSportSummary( MyApplication.account, date.substring(0,date.lastIndexOf("-") ) )
                .subscribeOn( Schedulers.io() )
                .compose( ReactiveExecutor.applySchedulers() )
                .subscribe( map -> onDataLoaded(map), throwable -> onDataError(throwable) );
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first keeps a late result from reaching views that unbind is about to null.
        if ( disposable != null )
            disposable.dispose();
        // Paired with the bind in onCreateView; a second unbind without a new bind throws.
        unbinder.unbind();
    }

}
