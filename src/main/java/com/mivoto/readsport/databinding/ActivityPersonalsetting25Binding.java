/*
 * Holds six views of one layout as public final fields, set once by the protected constructor: an
 * ImageButton and five Buttons named celsiusUnit, fahrenheitUnit, imperialUnit, metricUnit and
 * nextButton.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPersonalsetting25Binding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button celsiusUnit;

  @NonNull
  public final Button fahrenheitUnit;

  @NonNull
  public final Button imperialUnit;

  @NonNull
  public final Button metricUnit;

  @NonNull
  public final Button nextButton;

  /**
   * The five Button parameters share one type, so a view in the wrong slot still compiles; the
   * order must follow the field names alphabetically.
   */
  protected ActivityPersonalsetting25Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton,
      Button celsiusUnit,
      Button fahrenheitUnit,
      Button imperialUnit,
      Button metricUnit,
      Button nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.celsiusUnit = celsiusUnit;
    this.fahrenheitUnit = fahrenheitUnit;
    this.imperialUnit = imperialUnit;
    this.metricUnit = metricUnit;
    this.nextButton = nextButton;
  }
}
