/*
 * Connects the fragment's annotated view fields and click handlers to the inflated layout. The
 * constructor finds each required view in the source view, assigns it to the fragment's field, and
 * attaches click listeners that forward to onViewClicked or ivClick. It keeps its own references
 * to the four clickable views so that unbind can detach their listeners. unbind must be called at
 * most once; it nulls the fragment's fields and listeners and throws if called again.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.adapter.HovViewPager;

public class ChanngerFragment_ViewBinding implements Unbinder {
  private ChanngerFragment target;

  /**
   * Held only so unbind can remove the listener; flRecent and ivItemClick have no matching
   * fragment field.
   */
  private View viewRlNoneData;

  private View viewFlInvite;

  private View viewFlRecent;

  private View viewIvItemClick;

  @UiThread
  public ChanngerFragment_ViewBinding(final ChanngerFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    View view;
    // One local is reused for each clickable view, and its value is copied into the matching
    // listener-holder field before it is reassigned.
    view = Utils.findRequiredView(source, R.id.rlNoneData, "field 'rlNoneData' and method 'onViewClicked'");
    target.rlNoneData = Utils.castView(view, R.id.rlNoneData, "field 'rlNoneData'", RelativeLayout.class);
    viewRlNoneData = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap opens only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.ivInvite, "field 'ivInvite'", ImageView.class);
    target.ivTishi = Utils.findRequiredViewAsType(source, R.id.ivTishi, "field 'ivTishi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flInvite, "field 'flInvite' and method 'onViewClicked'");
    target.flInvite = Utils.castView(view, R.id.flInvite, "field 'flInvite'", RelativeLayout.class);
    viewFlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HovViewPager.class);
    target.llHaveData = Utils.findRequiredViewAsType(source, R.id.llHaveData, "field 'llHaveData'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", LinearLayout.class);
    target.txtLatestTime = Utils.findRequiredViewAsType(source, R.id.txtLatestTime, "field 'txtLatestTime'", TextView.class);
    target.labelLatestTime = Utils.findRequiredViewAsType(source, R.id.labelLatestTime, "field 'labelLatestTime'", TextView.class);
    // The view is looked up only to receive clicks, so the fragment never gets a reference to it.
    view = Utils.findRequiredView(source, R.id.flRecent, "method 'onViewClicked'");
    viewFlRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivItemClick, "method 'ivClick'");
    viewIvItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanngerFragment target = this.target;
    // Clearing target first makes a second call fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.rlNoneData = null;
    target.ivInvite = null;
    target.ivTishi = null;
    target.flInvite = null;
    target.viewPager = null;
    target.llHaveData = null;
    target.scrollView = null;
    target.llView = null;
    target.txtLatestTime = null;
    target.labelLatestTime = null;

    // Listeners are removed as well as the references dropped, so a retained view can no longer
    // call back into the fragment.
    viewRlNoneData.setOnClickListener(null);
    viewRlNoneData = null;
    viewFlInvite.setOnClickListener(null);
    viewFlInvite = null;
    viewFlRecent.setOnClickListener(null);
    viewFlRecent = null;
    viewIvItemClick.setOnClickListener(null);
    viewIvItemClick = null;
  }
}
