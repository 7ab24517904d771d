/*
 * Binds GoogleSportTrackActivity's title, date, detail panel and scroll view from its layout, and
 * sets those fields back to null on unbind.
 */
package com.mivoto.readsport.ui.homepage.step;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.DetailItemView;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;

public class GoogleSportTrackActivity_ViewBinding implements Unbinder {
  private GoogleSportTrackActivity target;

  @UiThread
  public GoogleSportTrackActivity_ViewBinding(GoogleSportTrackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the layout or has another view type; the quoted text
    // names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.detailItemView = Utils.findRequiredViewAsType(source, R.id.detailItemView, "field 'detailItemView'", DetailItemView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleSportTrackActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.date = null;
    target.detailItemView = null;
    target.scrollView = null;
  }
}
