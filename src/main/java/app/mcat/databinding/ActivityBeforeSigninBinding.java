/*
 * Exposes the views of the activity_before_signin layout as final fields and supplies static
 * factories for that layout. Inflate overloads without a component use DataBindingUtil's default
 * component and forward to deprecated overloads, which pass the layout id to
 * ViewDataBinding.inflateInternal. bind follows the same two-step path for a view that is already
 * inflated. The abstract constructor only copies its arguments, so a subclass alone decides which
 * found view goes into which field.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;

/** Binding for R.layout.activity_before_signin. */
public abstract class ActivityBeforeSigninBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvListComplete;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSignIn;

  @NonNull
  public final TextView txtSubtitle;

  /**
   * Arguments come in field order: the LinearLayout first, then the two RecyclerViews, then the
   * three TextViews. Swapping the two RecyclerView arguments would compile, but rvList and
   * rvListComplete would then hold each other's views.
   */
  protected ActivityBeforeSigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llComplete, RecyclerView rvList, RecyclerView rvListComplete, TextView txtName,
      TextView txtSignIn, TextView txtSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llComplete = llComplete;
    this.rvList = rvList;
    this.rvListComplete = rvListComplete;
    this.txtName = txtName;
    this.txtSignIn = txtSignIn;
    this.txtSubtitle = txtSubtitle;
  }

  @NonNull
  public static ActivityBeforeSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeforeSigninBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_before_signin, null, false, component);
  }

  @NonNull
  public static ActivityBeforeSigninBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeforeSigninBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent false, the parent only supplies layout parameters and the returned root
    // stays detached; with true, the root is added to the parent.
    return ViewDataBinding.<ActivityBeforeSigninBinding>inflateInternal(inflater, R.layout.activity_before_signin, parent, attachToParent, component);
  }

  public static ActivityBeforeSigninBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBeforeSigninBinding bind(@NonNull View view, Object component) {
    // Casts the library's result, so the view passed in must come from activity_before_signin.
    return (ActivityBeforeSigninBinding)bind(component, view, R.layout.activity_before_signin);
  }
}
