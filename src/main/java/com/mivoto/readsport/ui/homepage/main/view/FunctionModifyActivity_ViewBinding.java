/*
 * ButterKnife binder that looks up the four views FunctionModifyActivity needs by id and assigns
 * them to its fields; a missing view or a view of the wrong type fails during lookup. unbind nulls
 * those fields again.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class FunctionModifyActivity_ViewBinding implements Unbinder {
  private FunctionModifyActivity target;

  @UiThread
  public FunctionModifyActivity_ViewBinding(FunctionModifyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.rcyNotSelected = Utils.findRequiredViewAsType(source, R.id.rcyNotSelected, "field 'rcyNotSelected'", RecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionModifyActivity target = this.target;
    // A second unbind throws, since the first call clears the target reference before nulling the
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.rcyNotSelected = null;
    target.viewLine = null;
  }
}
