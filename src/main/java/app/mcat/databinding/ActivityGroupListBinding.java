/*
 * Declares typed handles for the group-list layout, which holds an ImageView, a RecyclerView and
 * three TextViews, along with the static calls that produce a binding. The inflate and bind
 * overloads without a component argument fill in DataBindingUtil's default component and forward
 * to their deprecated twins. Those twins pass R.layout.activity_group_list to ViewDataBinding's
 * inflateInternal or bind. The constructor stores each view once in a public final field.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;

/** Binding for R.layout.activity_group_list. */
public abstract class ActivityGroupListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtSelectGroup;

  @NonNull
  public final TextView txtSubHeader;

  /**
   * Parameters are sorted by field name, so rvList comes second, between imgvBack and the text
   * views; a subclass must pass its views in exactly this order.
   */
  protected ActivityGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, RecyclerView rvList, TextView txtHeader, TextView txtSelectGroup,
      TextView txtSubHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.rvList = rvList;
    this.txtHeader = txtHeader;
    this.txtSelectGroup = txtSelectGroup;
    this.txtSubHeader = txtSubHeader;
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent with false means the returned root is attached to nothing and its XML layout
    // params are not resolved against a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_group_list, null, false, component);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityGroupListBinding>inflateInternal(inflater, R.layout.activity_group_list, parent, attachToParent, component);
  }

  public static ActivityGroupListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupListBinding bind(@NonNull View view, Object component) {
    // The layout id passed along is what picks the concrete binding, so the view should be a root
    // inflated from activity_group_list.
    return (ActivityGroupListBinding)bind(component, view, R.layout.activity_group_list);
  }
}
