/*
 * Connects a HomeSportAdapter.ViewHolder to the views of one inflated sport row and later releases
 * them. The constructor runs once per holder: it looks up each field's view inside the given root
 * by id and stores it on the holder. unbind reverses this by dropping the holder reference and
 * nulling each field. The two methods form a pair, and unbind works only once, because it throws
 * when the stored target is already null.
 */
package com.mivoto.readsport.ui.homepage.sport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

/**
 * Implements the Unbinder contract so whoever holds it can release the holder's view references.
 * ButterKnife.bind finds this class by the holder's binary name plus the _ViewBinding suffix.
 */
public class HomeSportAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until unbind, and its null state is
   * what marks the bindings as cleared.
   */
  private HomeSportAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Every lookup is required: Utils.findRequiredViewAsType throws when
   * the id is absent under source or the view has another type, and it puts the quoted field name
   * into that message. A layout missing any of these ids therefore fails at bind time rather than
   * later.
   */
  @UiThread
  public HomeSportAdapter$ViewHolder_ViewBinding(HomeSportAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each line pairs a holder field with the view of the matching id under source. The class
    // passed must match the view type in the layout.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.ivSportType = Utils.findRequiredViewAsType(source, R.id.ivSportType, "field 'ivSportType'", ImageView.class);
    target.txtSportType = Utils.findRequiredViewAsType(source, R.id.txtSportType, "field 'txtSportType'", TextView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", ImageView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.calories = Utils.findRequiredViewAsType(source, R.id.calories, "field 'calories'", TextView.class);
    target.haiBaValue = Utils.findRequiredViewAsType(source, R.id.haiBaValue, "field 'haiBaValue'", TextView.class);
    target.llMountainType = Utils.findRequiredViewAsType(source, R.id.llMountainType, "field 'llMountainType'", LinearLayout.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", TextView.class);
    target.llStepType = Utils.findRequiredViewAsType(source, R.id.llStepType, "field 'llStepType'", LinearLayout.class);
    target.rlSportType = Utils.findRequiredViewAsType(source, R.id.rlSportType, "field 'rlSportType'", RelativeLayout.class);
    target.swimCalorie = Utils.findRequiredViewAsType(source, R.id.swimCalorie, "field 'swimCalorie'", TextView.class);
    target.swimDuration = Utils.findRequiredViewAsType(source, R.id.swimDuration, "field 'swimDuration'", TextView.class);
    // Field and id names differ here and on the next two lines: txtTotalStepTip comes from
    // R.id.txtTotalStep, txtEnergeTip from R.id.txtEnerge and txtLichengTip from R.id.txtLicheng.
    // Renaming either side means keeping both in step.
    target.txtTotalStepTip = Utils.findRequiredViewAsType(source, R.id.txtTotalStep, "field 'txtTotalStepTip'", TextView.class);
    target.txtEnergeTip = Utils.findRequiredViewAsType(source, R.id.txtEnerge, "field 'txtEnergeTip'", TextView.class);
    target.txtLichengTip = Utils.findRequiredViewAsType(source, R.id.txtLicheng, "field 'txtLichengTip'", TextView.class);
    target.txtDurationTip = Utils.findRequiredViewAsType(source, R.id.txtDurationTip, "field 'txtDurationTip'", TextView.class);
    target.swimDurationTip = Utils.findRequiredViewAsType(source, R.id.swimDurationTip, "field 'swimDurationTip'", TextView.class);
    target.swimEnergyTip = Utils.findRequiredViewAsType(source, R.id.swimEnergyTip, "field 'swimEnergyTip'", TextView.class);
    target.txtKm = Utils.findRequiredViewAsType(source, R.id.txtKm, "field 'txtKm'", TextView.class);
    target.rlSwim = Utils.findRequiredViewAsType(source, R.id.rlSwim, "field 'rlSwim'", RelativeLayout.class);
    target.rlFrame = Utils.findRequiredViewAsType(source, R.id.rlFrame, "field 'rlFrame'", RelativeLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.ivPlatform, "field 'ivPlatform'", ImageView.class);
    target.generateMap = Utils.findRequiredViewAsType(source, R.id.generateMap, "field 'generateMap'", TextView.class);
    target.indoorStep = Utils.findRequiredViewAsType(source, R.id.indoorStep, "field 'indoorStep'", TextView.class);
    target.llIndoorStepType = Utils.findRequiredViewAsType(source, R.id.llIndoorStepType, "field 'llIndoorStepType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSportAdapter.ViewHolder target = this.target;
    // A second call lands here and throws, because the first call already set the reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder no longer keeps those views reachable after
    // unbinding.
    target.date = null;
    target.ivSportType = null;
    target.txtSportType = null;
    target.ivMap = null;
    target.distance = null;
    target.duration = null;
    target.calories = null;
    target.haiBaValue = null;
    target.llMountainType = null;
    target.step = null;
    target.llStepType = null;
    target.rlSportType = null;
    target.swimCalorie = null;
    target.swimDuration = null;
    target.txtTotalStepTip = null;
    target.txtEnergeTip = null;
    target.txtLichengTip = null;
    target.txtDurationTip = null;
    target.swimDurationTip = null;
    target.swimEnergyTip = null;
    target.txtKm = null;
    target.rlSwim = null;
    target.rlFrame = null;
    target.ivRefresh = null;
    target.ivPlatform = null;
    target.generateMap = null;
    target.indoorStep = null;
    target.llIndoorStepType = null;
  }
}
