/*
 * Declares typed view handles for the go-to-membership layout and the static calls that create a
 * binding for it or attach one. Each inflate overload without a component argument forwards to its
 * deprecated twin using DataBindingUtil's default component. That twin passes
 * R.layout.activity_go_to_membership to inflateInternal, and bind goes the same way through
 * ViewDataBinding.bind. A subclass supplies the nine views to the constructor, which stores each
 * one once in a public final field.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mcat.R;

/** Binding for R.layout.activity_go_to_membership. */
public abstract class ActivityGoToMembershipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final TextView txtDetail1;

  @NonNull
  public final TextView txtDetail2;

  @NonNull
  public final TextView txtDetail3;

  @NonNull
  public final TextView txtDetail4;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtIWillDoThis;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextView txtSubHeader;

  /**
   * Views arrive sorted by field name, so txtIWillDoThis and txtNext come between txtHeader and
   * txtSubHeader; _localFieldCount sizes ViewDataBinding's table of observed fields.
   */
  protected ActivityGoToMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, TextView txtDetail1, TextView txtDetail2, TextView txtDetail3,
      TextView txtDetail4, TextView txtHeader, TextView txtIWillDoThis, TextView txtNext,
      TextView txtSubHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.txtDetail1 = txtDetail1;
    this.txtDetail2 = txtDetail2;
    this.txtDetail3 = txtDetail3;
    this.txtDetail4 = txtDetail4;
    this.txtHeader = txtHeader;
    this.txtIWillDoThis = txtIWillDoThis;
    this.txtNext = txtNext;
    this.txtSubHeader = txtSubHeader;
  }

  @NonNull
  public static ActivityGoToMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoToMembershipBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent with attachToParent false leaves the inflated root detached, so the layout
    // params in its XML are not resolved against any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_go_to_membership, null, false, component);
  }

  @NonNull
  public static ActivityGoToMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoToMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent true the inflated root is added to parent, but the binding is still
    // returned rather than the parent.
    return ViewDataBinding.<ActivityGoToMembershipBinding>inflateInternal(inflater, R.layout.activity_go_to_membership, parent, attachToParent, component);
  }

  public static ActivityGoToMembershipBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoToMembershipBinding bind(@NonNull View view, Object component) {
    // The view passed in should be the root of an inflated activity_go_to_membership layout,
    // because the layout id given here decides which binding is built.
    return (ActivityGoToMembershipBinding)bind(component, view, R.layout.activity_go_to_membership);
  }
}
