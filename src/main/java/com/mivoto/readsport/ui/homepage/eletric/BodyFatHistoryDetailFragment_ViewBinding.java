/*
 * Binds the views of the BodyFatHistoryDetailFragment layout to the fragment's fields and routes
 * clicks on five of them to the fragment's single onViewClicked handler, in the usual ButterKnife
 * binding pattern. The constructor looks up each required view under source, casts it and assigns
 * it to the target field. It also keeps its own reference to every clickable view, so that unbind
 * can later detach the listeners. unbind clears the fragment's fields and those listeners, and it
 * may succeed only once, because a second call finds target already null and throws.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

/**
 * Lives from the fragment's view creation until unbind and holds the only references needed to
 * undo the bindings.
 */
public class BodyFatHistoryDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind sets it to null, and that null is what
     * marks the bindings as cleared.
     */
    private BodyFatHistoryDetailFragment target;

    /**
     * Each clickable view is held here separately because unbind must remove its listener even
     * after the target fields are nulled, and calLeft and calRight have no target field at all.
     */
    private View viewFat;

    private View viewWeight;

    private View viewMuscle;

    private View viewCalLeft;

    private View viewCalRight;

    /**
     * Must run on the UI thread. Each findRequired call fails with an exception whose message
     * quotes the given description string when the id is missing from source, so the layout has to
     * contain every id used below.
     */
    @UiThread
    public BodyFatHistoryDetailFragment_ViewBinding(final BodyFatHistoryDetailFragment target, View source) {
        this.target = target;

        View view;
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtSpcialDay = Utils.findRequiredViewAsType(source, R.id.txtSpcialDay, "field 'txtSpcialDay'", TextView.class);
        target.timeLable = Utils.findRequiredViewAsType(source, R.id.timeLable, "field 'timeLable'", TextView.class);
        target.txtValue = Utils.findRequiredViewAsType(source, R.id.txtValue, "field 'txtValue'", TextView.class);
        target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
        target.txtUnit2 = Utils.findRequiredViewAsType(source, R.id.txtUnit2, "field 'txtUnit2'", TextView.class);
        target.bodyLineChart = Utils.findRequiredViewAsType(source, R.id.bodyLineChart, "field 'bodyLineChart'", BodyFatModeLineChart.class);
        // The view is fetched once as a plain View, so the same reference serves the typed field
        // cast, the stored copy for unbind and the listener registration.
        view = Utils.findRequiredView(source, R.id.llWeight, "field 'llWeight' and method 'onViewClicked'");
        target.llWeight = Utils.castView(view, R.id.llWeight, "field 'llWeight'", ItemBodyFatView.class);
        viewWeight = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards the clicked view itself, which lets the one
                // handler serve all five of them.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llFat, "field 'llFat' and method 'onViewClicked'");
        target.llFat = Utils.castView(view, R.id.llFat, "field 'llFat'", ItemBodyFatView.class);
        viewFat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMuscle, "field 'llMuscle' and method 'onViewClicked'");
        target.llMuscle = Utils.castView(view, R.id.llMuscle, "field 'llMuscle'", ItemBodyFatView.class);
        viewMuscle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtCompare = Utils.findRequiredViewAsType(source, R.id.txtCompare, "field 'txtCompare'", TextView.class);
        target.txtWeightValue = Utils.findRequiredViewAsType(source, R.id.txtWeightValue, "field 'txtWeightValue'", TextView.class);
        target.txtWeightUnit = Utils.findRequiredViewAsType(source, R.id.txtWeightUnit, "field 'txtWeightUnit'", TextView.class);
        target.txtFatValue = Utils.findRequiredViewAsType(source, R.id.txtFatValue, "field 'txtFatValue'", TextView.class);
        target.txtMuscleValue = Utils.findRequiredViewAsType(source, R.id.txtMuscleValue, "field 'txtMuscleValue'", TextView.class);
        target.txtMuscleUnit = Utils.findRequiredViewAsType(source, R.id.txtMuscleUnit, "field 'txtMuscleUnit'", TextView.class);
        target.horizontalScroll = Utils.findRequiredViewAsType(source, R.id.horizontalScroll, "field 'horizontalScroll'", HorizontalScrollView.class);
        // calLeft is bound for its click only: no target field receives it, and this binding holds
        // the only reference to it.
        view = Utils.findRequiredView(source, R.id.calLeft, "method 'onViewClicked'");
        viewCalLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like calLeft, calRight gets only a click listener and feeds the same handler.
        view = Utils.findRequiredView(source, R.id.calRight, "method 'onViewClicked'");
        viewCalRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field is nulled before any clearing, so a repeated
        // call hits the throw instead of clearing again.
        BodyFatHistoryDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping detached views alive after its view
        // is destroyed.
        target.txtDate = null;
        target.txtSpcialDay = null;
        target.timeLable = null;
        target.txtValue = null;
        target.txtUnit = null;
        target.txtUnit2 = null;
        target.bodyLineChart = null;
        target.llWeight = null;
        target.llFat = null;
        target.llMuscle = null;
        target.txtCompare = null;
        target.txtWeightValue = null;
        target.txtWeightUnit = null;
        target.txtFatValue = null;
        target.txtMuscleValue = null;
        target.txtMuscleUnit = null;
        target.horizontalScroll = null;

        // Removing each listener also drops the anonymous listener's captured reference to the
        // fragment.
        viewWeight.setOnClickListener(null);
        viewWeight = null;
        viewFat.setOnClickListener(null);
        viewFat = null;
        viewMuscle.setOnClickListener(null);
        viewMuscle = null;
        viewCalLeft.setOnClickListener(null);
        viewCalLeft = null;
        viewCalRight.setOnClickListener(null);
        viewCalRight = null;
    }
}
