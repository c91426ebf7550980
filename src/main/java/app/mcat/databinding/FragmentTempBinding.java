/*
 * Typed handle for the fragment_temp layout, with no view fields and only static factories.
 * Overloads that take no component argument fetch DataBindingUtil's default component. They hand
 * it to the deprecated overloads, which call inflateInternal or bind with R.layout.fragment_temp.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mcat.R;

/** Binding for R.layout.fragment_temp. */
public abstract class FragmentTempBinding extends ViewDataBinding {
  /**
   * Just passes the component, root and field count up to ViewDataBinding.
   */
  protected FragmentTempBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTempBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates without a parent and without attaching, leaving attachment to the caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_temp, null, false, component);
  }

  @NonNull
  public static FragmentTempBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTempBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // A true attachToParent adds the new root to parent. False uses parent only for layout
    // parameters.
    return ViewDataBinding.<FragmentTempBinding>inflateInternal(inflater, R.layout.fragment_temp, parent, attachToParent, component);
  }

  public static FragmentTempBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTempBinding bind(@NonNull View view, Object component) {
    // Expects view to be the root of a fragment_temp tree for the cast to hold.
    return (FragmentTempBinding)bind(component, view, R.layout.fragment_temp);
  }
}
