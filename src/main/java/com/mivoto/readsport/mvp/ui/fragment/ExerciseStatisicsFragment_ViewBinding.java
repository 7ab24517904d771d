/*
 * Fills the fragment's rlBg and recycleView fields from views found by id in the inflated layout,
 * and clears them again on unbind; ButterKnife.bind in the fragment returns this object as its
 * Unbinder.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class ExerciseStatisicsFragment_ViewBinding implements Unbinder {
  private ExerciseStatisicsFragment target;

  @UiThread
  public ExerciseStatisicsFragment_ViewBinding(ExerciseStatisicsFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type, naming the field in the
    // message.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseStatisicsFragment target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.recycleView = null;
  }
}
