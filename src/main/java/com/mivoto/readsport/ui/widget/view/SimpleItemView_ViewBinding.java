/*
 * Fills SimpleItemView's three text fields by finding each id in a source view and casting it to
 * TextView, and clears them again on unbind. The binding holds its target until unbind, which can
 * run only once: a second call finds target null and throws.
 */
package com.mivoto.readsport.ui.widget.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class SimpleItemView_ViewBinding implements Unbinder {
    private SimpleItemView target;

    @UiThread
    public SimpleItemView_ViewBinding(SimpleItemView target) {
        // The target itself is used as the view tree to search.
        this(target, target);
    }

    @UiThread
    public SimpleItemView_ViewBinding(SimpleItemView target, View source) {
        this.target = target;

        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind hits the exception above rather than
        // clearing the fields twice.
        this.target = null;

        target.distance = null;
        target.duration = null;
        target.speed = null;
    }
}
