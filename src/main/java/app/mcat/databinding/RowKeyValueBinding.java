/*
 * Typed handle for the row_key_value layout. It keeps the main container, the title and detail
 * texts, and the divider view as final fields, with static factories for inflating or binding.
 * Overloads without a component argument forward DataBindingUtil's default component to the
 * deprecated overloads, which call inflateInternal or bind with R.layout.row_key_value.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mcat.R;

/** Binding for R.layout.row_key_value. */
public abstract class RowKeyValueBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtTitle;

  /**
   * Typed only as View, so callers get no widget-specific methods on the divider.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Parameters are in field-name order, and a subclass must match it. The two TextViews could be
   * swapped without a compile error.
   */
  protected RowKeyValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llMain, TextView txtDetail, TextView txtTitle, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMain = llMain;
    this.txtDetail = txtDetail;
    this.txtTitle = txtTitle;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static RowKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowKeyValueBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Detached inflation, with no parent and no attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_key_value, null, false, component);
  }

  @NonNull
  public static RowKeyValueBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowKeyValueBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent false, the parent only supplies layout parameters and the caller adds
    // the view later. With true, the root is added to parent at once.
    return ViewDataBinding.<RowKeyValueBinding>inflateInternal(inflater, R.layout.row_key_value, parent, attachToParent, component);
  }

  public static RowKeyValueBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowKeyValueBinding bind(@NonNull View view, Object component) {
    // The cast requires view to be the root of a row_key_value tree.
    return (RowKeyValueBinding)bind(component, view, R.layout.row_key_value);
  }
}
