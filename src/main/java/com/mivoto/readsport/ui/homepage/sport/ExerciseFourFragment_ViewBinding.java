/*
 * Connects ExerciseFourFragment's annotated fields and its click handler to the views in its
 * inflated layout. ButterKnife.bind in the fragment's onCreateView creates this object, and the
 * constructor looks up each id in the source view and writes the result into the matching fragment
 * field. The rlHelp view gets a debounced click listener that calls onViewClicked. unbind, called
 * from onDestroyView, clears every field and the listener, and a second unbind throws.
 */
package com.mivoto.readsport.ui.homepage.sport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.PolyLineHeartDetailChart;

/**
 * Holds the fragment only between construction and unbind, and links it to its views in that
 * window.
 */
public class ExerciseFourFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. That null is how a repeated unbind is detected.
   */
  private ExerciseFourFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View rlHelpView;

  @UiThread
  public ExerciseFourFragment_ViewBinding(final ExerciseFourFragment target, View source) {
    // The constructor must run on the UI thread, after the layout has been inflated into source.
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source, so the layout must contain every id
    // listed here. The AsType variants also check that the found view has the expected class.
    target.fzView = Utils.findRequiredView(source, R.id.fzView, "field 'fzView'");
    target.txtFzHeart = Utils.findRequiredViewAsType(source, R.id.txtFzHeart, "field 'txtFzHeart'", TextView.class);
    target.llFz = Utils.findRequiredViewAsType(source, R.id.llFz, "field 'llFz'", LinearLayout.class);
    target.xfView = Utils.findRequiredView(source, R.id.xfView, "field 'xfView'");
    target.txtXfValue = Utils.findRequiredViewAsType(source, R.id.txtXfValue, "field 'txtXfValue'", TextView.class);
    target.llXf = Utils.findRequiredViewAsType(source, R.id.llXf, "field 'llXf'", LinearLayout.class);
    target.zfView = Utils.findRequiredView(source, R.id.zfView, "field 'zfView'");
    target.txtZfHeart = Utils.findRequiredViewAsType(source, R.id.txtZfHeart, "field 'txtZfHeart'", TextView.class);
    target.llZf = Utils.findRequiredViewAsType(source, R.id.llZf, "field 'llZf'", LinearLayout.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", TextView.class);
    // The chart fields must match these classes exactly, or the type check fails during binding.
    target.heartChart = Utils.findRequiredViewAsType(source, R.id.heartChart, "field 'heartChart'", PolyLineHeartDetailChart.class);
    target.txtPerCalo = Utils.findRequiredViewAsType(source, R.id.txtPerCalo, "field 'txtPerCalo'", TextView.class);
    target.txtTotalCalo = Utils.findRequiredViewAsType(source, R.id.txtTotalCalo, "field 'txtTotalCalo'", TextView.class);
    target.caroChart = Utils.findRequiredViewAsType(source, R.id.caroChart, "field 'caroChart'", PolyLineDetailChart.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.speedPolyChart = Utils.findRequiredViewAsType(source, R.id.speedPolyChart, "field 'speedPolyChart'", PolyLineFloatDetailChart.class);
    target.stepPolyChart = Utils.findRequiredViewAsType(source, R.id.stepPolyChart, "field 'stepPolyChart'", PolyLineDetailChart.class);
    target.txtPerPs = Utils.findRequiredViewAsType(source, R.id.txtPerPs, "field 'txtPerPs'", TextView.class);
    target.txtPerBuShu = Utils.findRequiredViewAsType(source, R.id.txtPerBuShu, "field 'txtPerBuShu'", TextView.class);
    target.qujianTwoView = Utils.findRequiredView(source, R.id.qujianTwoView, "field 'qujianTwoView'");
    target.txtQujianTwoHeart = Utils.findRequiredViewAsType(source, R.id.txtQujianTwoHeart, "field 'txtQujianTwoHeart'", TextView.class);
    target.qujianOneView = Utils.findRequiredView(source, R.id.qujianOneView, "field 'qujianOneView'");
    target.txtquJianOneHeart = Utils.findRequiredViewAsType(source, R.id.txtquJianOneHeart, "field 'txtquJianOneHeart'", TextView.class);
    target.rlBuPinModule = Utils.findRequiredViewAsType(source, R.id.rlBuPinModule, "field 'rlBuPinModule'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llQuJianTwoZf = Utils.findRequiredViewAsType(source, R.id.llQuJianTwoZf, "field 'llQuJianTwoZf'", LinearLayout.class);
    target.llQujianOneZf = Utils.findRequiredViewAsType(source, R.id.llQujianOneZf, "field 'llQujianOneZf'", LinearLayout.class);
    target.llDetaiHrModule = Utils.findRequiredViewAsType(source, R.id.llDetaiHrModule, "field 'llDetaiHrModule'", LinearLayout.class);
    target.llCaloModule = Utils.findRequiredViewAsType(source, R.id.llCaloModule, "field 'llCaloModule'", LinearLayout.class);
    target.txtHeartNoneData = Utils.findRequiredViewAsType(source, R.id.txtHeartNoneData, "field 'txtHeartNoneData'", TextView.class);
    target.txtDetailHeartNoneData = Utils.findRequiredViewAsType(source, R.id.txtDetailHeartNoneData, "field 'txtDetailHeartNoneData'", TextView.class);
    target.txtCaloNoneData = Utils.findRequiredViewAsType(source, R.id.txtCaloNoneData, "field 'txtCaloNoneData'", TextView.class);
    target.txtPsNoneData = Utils.findRequiredViewAsType(source, R.id.txtPsNoneData, "field 'txtPsNoneData'", TextView.class);
    target.txtStepPinNoneData = Utils.findRequiredViewAsType(source, R.id.txtStepPinNoneData, "field 'txtStepPinNoneData'", TextView.class);
    target.txtOnePercent = Utils.findRequiredViewAsType(source, R.id.txtOnePercent, "field 'txtOnePercent'", TextView.class);
    target.txtTwoPercent = Utils.findRequiredViewAsType(source, R.id.txtTwoPercent, "field 'txtTwoPercent'", TextView.class);
    target.txtThreePercent = Utils.findRequiredViewAsType(source, R.id.txtThreePercent, "field 'txtThreePercent'", TextView.class);
    target.txtFourPercent = Utils.findRequiredViewAsType(source, R.id.txtFourPercent, "field 'txtFourPercent'", TextView.class);
    target.txtFivePercent = Utils.findRequiredViewAsType(source, R.id.txtFivePercent, "field 'txtFivePercent'", TextView.class);
    target.rlPsModule = Utils.findRequiredViewAsType(source, R.id.rlPsModule, "field 'rlPsModule'", RelativeLayout.class);
    // The message names the method because this view exists only to carry the onViewClicked
    // listener.
    view = Utils.findRequiredView(source, R.id.rlHelp, "method 'onViewClicked'");
    rlHelpView = view;
    // Rapid repeat taps are filtered, so the help activity is not started several times from one
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter, not this.target. That is why unbind must
        // also remove the listener.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseFourFragment target = this.target;
    // A second unbind, or one after a failed construction that never set target, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the fragment even while the
    // fields are being nulled.
    this.target = null;

    // After this, each bound fragment field is null, so fragment code that touches views after
    // onDestroyView gets a NullPointerException.
    target.fzView = null;
    target.txtFzHeart = null;
    target.llFz = null;
    target.xfView = null;
    target.txtXfValue = null;
    target.llXf = null;
    target.zfView = null;
    target.txtZfHeart = null;
    target.llZf = null;
    target.txtHeart = null;
    target.heartChart = null;
    target.txtPerCalo = null;
    target.txtTotalCalo = null;
    target.caroChart = null;
    target.bottomView = null;
    target.speedPolyChart = null;
    target.stepPolyChart = null;
    target.txtPerPs = null;
    target.txtPerBuShu = null;
    target.qujianTwoView = null;
    target.txtQujianTwoHeart = null;
    target.qujianOneView = null;
    target.txtquJianOneHeart = null;
    target.rlBuPinModule = null;
    target.scrollView = null;
    target.llQuJianTwoZf = null;
    target.llQujianOneZf = null;
    target.llDetaiHrModule = null;
    target.llCaloModule = null;
    target.txtHeartNoneData = null;
    target.txtDetailHeartNoneData = null;
    target.txtCaloNoneData = null;
    target.txtPsNoneData = null;
    target.txtStepPinNoneData = null;
    target.txtOnePercent = null;
    target.txtTwoPercent = null;
    target.txtThreePercent = null;
    target.txtFourPercent = null;
    target.txtFivePercent = null;
    target.rlPsModule = null;

    // Removes the listener so the view no longer holds the fragment through the listener's
    // captured target.
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
  }
}
