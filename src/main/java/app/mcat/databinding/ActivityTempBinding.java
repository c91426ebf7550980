/*
 * Binding for activity_temp, a layout with no id'd views, so the class holds no view fields and
 * offers only the static inflate and bind factories. Overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated versions. Those versions call
 * ViewDataBinding with R.layout.activity_temp.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mcat.R;

/** Binding for R.layout.activity_temp. */
public abstract class ActivityTempBinding extends ViewDataBinding {
  /**
   * Only the component, root and observed-field count reach ViewDataBinding;
   * ActivityTempBindingImpl passes 0.
   */
  protected ActivityTempBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTempBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // With a null parent and attach false, the inflated root is returned unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_temp, null, false, component);
  }

  @NonNull
  public static ActivityTempBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTempBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityTempBinding>inflateInternal(inflater, R.layout.activity_temp, parent, attachToParent, component);
  }

  public static ActivityTempBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTempBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view is an activity_temp root.
    return (ActivityTempBinding)bind(component, view, R.layout.activity_temp);
  }
}
