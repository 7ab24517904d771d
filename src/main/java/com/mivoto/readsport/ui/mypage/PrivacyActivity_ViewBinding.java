/*
 * Connects PrivacyActivity's annotated fields and click handlers to the views of its inflated
 * layout. The constructor looks up each required view by id, assigns it to the matching activity
 * field and attaches debounced click listeners. The finish view calls the no-argument
 * onViewClicked, while the five selection rows all call onViewClicked(View), which tells them
 * apart by id. The clicked views are kept in fields so unbind can remove their listeners and
 * release every field, after which this binding cannot be used again.
 */
package com.mivoto.readsport.ui.mypage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public class PrivacyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as the marker that the bindings are
     * already cleared.
     */
    private PrivacyActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can detach them.
     */
    private View viewFinish;
    private View viewSelectStep;
    private View viewSelectSleep;
    private View viewSelectHr;
    private View viewSelectDistance;
    private View viewSelectCalo;
    /**
     * Every listed id must be present in source. findRequiredView fails when a view is missing,
     * and findRequiredViewAsType also fails when the view has the wrong class; the error message
     * is built from the given field or method description.
     */
    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        target.switchContact = Utils.findRequiredViewAsType(source, R.id.switchContact, "field 'switchContact'", SwitchCompat.class);
        target.switchInvite = Utils.findRequiredViewAsType(source, R.id.switchInvite, "field 'switchInvite'", SwitchCompat.class);
        target.switchAttention = Utils.findRequiredViewAsType(source, R.id.switchAttention, "field 'switchAttention'", SwitchCompat.class);
        target.switchGps = Utils.findRequiredViewAsType(source, R.id.switchGps, "field 'switchGps'", SwitchCompat.class);
        target.switchStepRankAttention = Utils.findRequiredViewAsType(source, R.id.switchStepRankAttention, "field 'switchStepRankAttention'", SwitchCompat.class);
        target.switchRopeRankAttention = Utils.findRequiredViewAsType(source, R.id.switchRopeRankAttention, "field 'switchRopeRankAttention'", SwitchCompat.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.rlNotNet = Utils.findRequiredViewAsType(source, R.id.rlNotNet, "field 'rlNotNet'", RelativeLayout.class);
        target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
        target.ivSelectStep = Utils.findRequiredViewAsType(source, R.id.ivSelectStep, "field 'ivSelectStep'", ImageView.class);
        target.ivSelectSleep = Utils.findRequiredViewAsType(source, R.id.ivSelectSleep, "field 'ivSelectSleep'", ImageView.class);
        target.ivSelectHr = Utils.findRequiredViewAsType(source, R.id.ivSelectHr, "field 'ivSelectHr'", ImageView.class);
        target.ivSelectDistance = Utils.findRequiredViewAsType(source, R.id.ivSelectDistance, "field 'ivSelectDistance'", ImageView.class);
        target.ivSelectCalo = Utils.findRequiredViewAsType(source, R.id.ivSelectCalo, "field 'ivSelectCalo'", ImageView.class);
        target.llChallengeInvite = Utils.findRequiredViewAsType(source, R.id.llChallengeInvite, "field 'llChallengeInvite'", LinearLayout.class);
        target.llStep = Utils.findRequiredViewAsType(source, R.id.llStep, "field 'llStep'", LinearLayout.class);
        target.llRope = Utils.findRequiredViewAsType(source, R.id.llRope, "field 'llRope'", LinearLayout.class);
        View view;
        // The finish view maps to the no-argument overload, which builds and sends the save
        // request.
        view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
        viewFinish = view;
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself after
        // the previous one, so repeated taps in quick succession do not all start a save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The five rows share the View overload. p0 is the clicked row, and its id selects which
        // read flag to flip.
        view = Utils.findRequiredView(source, R.id.rlSelectStep, "method 'onViewClicked'");
        viewSelectStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSelectSleep, "method 'onViewClicked'");
        viewSelectSleep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSelectHr, "method 'onViewClicked'");
        viewSelectHr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSelectDistance, "method 'onViewClicked'");
        viewSelectDistance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSelectCalo, "method 'onViewClicked'");
        viewSelectCalo = view;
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
        // A second call throws because the first call nulled target. The activity fields are
        // nulled so its views are no longer referenced from here, and each stored view loses its
        // click listener.
        PrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchContact = null;
        target.switchInvite = null;
        target.switchAttention = null;
        target.switchGps = null;
        target.switchStepRankAttention = null;
        target.switchRopeRankAttention = null;
        target.toolbar = null;
        target.rlNotNet = null;
        target.loadErrorView = null;
        target.ivSelectStep = null;
        target.ivSelectSleep = null;
        target.ivSelectHr = null;
        target.ivSelectDistance = null;
        target.ivSelectCalo = null;
        target.llChallengeInvite = null;
        target.llStep = null;
        target.llRope = null;

        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewSelectStep.setOnClickListener(null);
        viewSelectStep = null;
        viewSelectSleep.setOnClickListener(null);
        viewSelectSleep = null;
        viewSelectHr.setOnClickListener(null);
        viewSelectHr = null;
        viewSelectDistance.setOnClickListener(null);
        viewSelectDistance = null;
        viewSelectCalo.setOnClickListener(null);
        viewSelectCalo = null;
    }
}
