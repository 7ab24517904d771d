/*
 * Shows one text summary of the signed-in account's exercise totals on the activity_mydata layout.
 * initData sets the toolbar title and subscribes to DataRepo's detail-exercise stream for
 * MyApplication.account, with ReactiveExecutor choosing the threads. Each result, or an empty
 * DetaiExercise on error, goes to show, and onDestroy ends the subscription.
 */
package com.mivoto.readsport.mvvm.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.entity.DetaiExercise;
import com.mivoto.readsport.mvvm.viewmodel.MyDataViewModel;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.disposables.Disposable;

/** The user's exercise totals kept on the phone: days in a row and in total, calories, time and steps. */
@AndroidEntryPoint
public class MyDataActivity extends Hilt_MyDataActivity<MyDataViewModel, ViewDataBinding> {
    Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mydata;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_my_data));
        // An error still fills the text, from a freshly constructed DetaiExercise, instead of
        // leaving it blank.
        disposable = DataRepo.getInstance(getApplicationContext()).getDetailExercise(MyApplication.account)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::show, e -> show(new DetaiExercise()));
    }

    /**
     * totalTime is divided by 60 before it reaches the format string; the other fields are passed
     * as stored.
     */
    private void show(DetaiExercise data) {
        ((TextView) findViewById(R.id.txtData)).setText(getString(R.string.screens_my_data_text, data.lianxuDay, data.leijiDay,
                data.totalCalories, data.totalTime / 60, data.totalStep, data.danriMaxStep));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when initData never ran; disposing stops a late result from writing into a
        // destroyed activity's views.
        if (disposable != null) disposable.dispose();
    }
}
