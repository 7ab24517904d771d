/*
 * Binds the list and the no-data panel of ExerciseThrFragment by id and sets them to null on
 * unbind; a second unbind throws IllegalStateException because target is already null.
 */
package com.mivoto.readsport.ui.homepage.sport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class ExerciseThrFragment_ViewBinding implements Unbinder {
  private ExerciseThrFragment target;

  @UiThread
  public ExerciseThrFragment_ViewBinding(ExerciseThrFragment target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a wrong view type fails at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseThrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.rlNoData = null;
  }
}
