/*
 * Connects an EletricFragment to the views of its layout. The constructor looks up each view by id
 * and stores it in the fragment's fields. It also attaches click listeners to llBmi, llBmr and the
 * head image that call back into the fragment. unbind clears those fields and listeners and may be
 * called only once.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.RoateView;

public class EletricFragment_ViewBinding implements Unbinder {
  private EletricFragment target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewLlBmi;

  private View viewLlBmr;

  private View viewHead;

  @UiThread
  public EletricFragment_ViewBinding(final EletricFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.txtBFRValue = Utils.findRequiredViewAsType(source, R.id.txtBFRValue, "field 'txtBFRValue'", TextView.class);
    target.txtBMIValue = Utils.findRequiredViewAsType(source, R.id.txtBMIValue, "field 'txtBMIValue'", TextView.class);
    target.txtBodyValue = Utils.findRequiredViewAsType(source, R.id.txtBodyValue, "field 'txtBodyValue'", TextView.class);
    // The plain view is fetched first so the listener can be attached to it. castView then checks
    // its type for the field.
    view = Utils.findRequiredView(source, R.id.llBmi, "field 'llBmi' and method 'onViewClicked'");
    target.llBmi = Utils.castView(view, R.id.llBmi, "field 'llBmi'", LinearLayout.class);
    viewLlBmi = view;
    // DebouncingOnClickListener ignores clicks repeated in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBmr, "field 'llBmr' and method 'onViewClicked'");
    target.llBmr = Utils.castView(view, R.id.llBmr, "field 'llBmr'", LinearLayout.class);
    viewLlBmr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", TextView.class);
    target.ruleProgress = Utils.findRequiredViewAsType(source, R.id.ruleProgress, "field 'ruleProgress'", RoateView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.eletricCover = Utils.findRequiredViewAsType(source, R.id.eletric_cover, "field 'eletricCover'", ImageView.class);
    target.ivConnect = Utils.findRequiredViewAsType(source, R.id.ivConnect, "field 'ivConnect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.head, "field 'ivHead'", CircleImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The head click calls the no-argument onViewClicked, unlike the two rows, which pass the
        // clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EletricFragment target = this.target;
    // A second unbind throws, because the first one clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBFRValue = null;
    target.txtBMIValue = null;
    target.txtBodyValue = null;
    target.llBmi = null;
    target.llBmr = null;
    target.recyclerView = null;
    target.txtWeight = null;
    target.ruleProgress = null;
    target.txtName = null;
    target.eletricCover = null;
    target.ivConnect = null;
    target.ivHead = null;

    // Removing the listeners drops the views' references back to the fragment.
    viewLlBmi.setOnClickListener(null);
    viewLlBmi = null;
    viewLlBmr.setOnClickListener(null);
    viewLlBmr = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
  }
}
