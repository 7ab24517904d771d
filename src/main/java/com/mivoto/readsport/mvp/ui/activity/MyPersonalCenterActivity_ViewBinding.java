/*
 * Wires MyPersonalCenterActivity to its layout for ButterKnife. The constructor looks up each view
 * by id inside source and assigns the annotated fields. It also attaches a debouncing click
 * listener to every view bound to onViewClicked, and each listener forwards the click to the
 * activity. A required lookup that finds no view fails, and its description string names the field
 * or method. Each clickable view is also kept in a private field so unbind can detach its
 * listener, clear the activity's fields and drop the target. Calling unbind a second time throws.
 */
package com.mivoto.readsport.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.MyDataItemView;

public class MyPersonalCenterActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private MyPersonalCenterActivity target;
    /**
     * Views with click bindings are kept only so unbind can remove their listeners.
     */
    private View ivHeadView;
    private View txtFsView;
    private View txtGzlView;
    private View ivBackView;
    private View ivCameraView;
    private View txtModifyInfoView;
    private View txtMoreView;

    @UiThread
    public MyPersonalCenterActivity_ViewBinding(final MyPersonalCenterActivity target, View source) {
        this.target = target;
        View view;
        // Views that are both a field and a click target are found once, cast into the field, and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        ivHeadView = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, which
        // guards against a double tap launching an activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click bindings are found and type-checked in one step.
        target.txtID = Utils.findRequiredViewAsType(source, R.id.txtID, "field 'txtID'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtFs, "field 'txtFs' and method 'onViewClicked'");
        target.txtFs = Utils.castView(view, R.id.txtFs, "field 'txtFs'", TextView.class);
        txtFsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtGzl, "field 'txtGzl' and method 'onViewClicked'");
        target.txtGzl = Utils.castView(view, R.id.txtGzl, "field 'txtGzl'", TextView.class);
        txtGzlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myTotalTime = Utils.findRequiredViewAsType(source, R.id.myTotalTime, "field 'myTotalTime'", MyDataItemView.class);
        target.myTotalCal = Utils.findRequiredViewAsType(source, R.id.myTotalCal, "field 'myTotalCal'", MyDataItemView.class);
        target.myTotalDay = Utils.findRequiredViewAsType(source, R.id.myTotalDay, "field 'myTotalDay'", MyDataItemView.class);
        target.myLianxuDay = Utils.findRequiredViewAsType(source, R.id.myLianxuDay, "field 'myLianxuDay'", MyDataItemView.class);
        // The ivBg field is bound to the id imageViewBg; the field name and id differ.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.imageViewBg, "field 'ivBg'", ImageView.class);
        target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
        // ivBack, ivCamera, txtModifyInfo and txtMore have no activity field and are referenced
        // only here, for their listeners.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Clicks on ivCamera reach onViewClicked, but its switch has no case for this id.
        view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onViewClicked'");
        ivCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtModifyInfo, "method 'onViewClicked'");
        txtModifyInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtMore, "method 'onViewClicked'");
        txtMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPersonalCenterActivity target = this.target;
        // Reads and clears target first, so a repeated unbind fails fast instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to the views after unbinding.
        target.ivHead = null;
        target.txtID = null;
        target.ivSex = null;
        target.txtName = null;
        target.txtAddress = null;
        target.txtFs = null;
        target.txtGzl = null;
        target.myTotalTime = null;
        target.myTotalCal = null;
        target.myTotalDay = null;
        target.myLianxuDay = null;
        target.ivBg = null;
        target.loadErrorView = null;

        // The anonymous listeners capture target, so they are detached before the view references
        // are dropped.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        txtFsView.setOnClickListener(null);
        txtFsView = null;
        txtGzlView.setOnClickListener(null);
        txtGzlView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivCameraView.setOnClickListener(null);
        ivCameraView = null;
        txtModifyInfoView.setOnClickListener(null);
        txtModifyInfoView = null;
        txtMoreView.setOnClickListener(null);
        txtMoreView = null;
    }
}
