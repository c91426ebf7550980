/*
 * Declares the views of the activity_ask_signin layout as public final fields, plus static
 * factories that inflate the layout or attach to an existing view. Each overload without a
 * component argument fills in DataBindingUtil's default component and forwards to a deprecated
 * overload. The inflate overloads hand the layout id to ViewDataBinding.inflateInternal, and the
 * bind overloads pass it to ViewDataBinding's bind. The abstract constructor only stores what it
 * receives, so the subclass decides which found view ends up in which field.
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

/** Binding for R.layout.activity_ask_signin. */
public abstract class ActivityAskSigninBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtIWillDoThis;

  @NonNull
  public final TextView txtSignIn;

  @NonNull
  public final TextView txtSubHeader;

  /**
   * View parameters follow the field order, which is alphabetical by name, and a caller must pass
   * them in that order. Two TextViews passed in swapped positions would still compile but land in
   * each other's fields. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityAskSigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, TextView txtHeader, TextView txtIWillDoThis, TextView txtSignIn,
      TextView txtSubHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.txtHeader = txtHeader;
    this.txtIWillDoThis = txtIWillDoThis;
    this.txtSignIn = txtSignIn;
    this.txtSubHeader = txtSubHeader;
  }

  @NonNull
  public static ActivityAskSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAskSigninBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent and attachToParent false give a root view that is not attached to any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_ask_signin, null, false, component);
  }

  @NonNull
  public static ActivityAskSigninBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAskSigninBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityAskSigninBinding>inflateInternal(inflater, R.layout.activity_ask_signin, parent, attachToParent, component);
  }

  public static ActivityAskSigninBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAskSigninBinding bind(@NonNull View view, Object component) {
    // The library's result is cast to this type, so the view must have been inflated from
    // activity_ask_signin.
    return (ActivityAskSigninBinding)bind(component, view, R.layout.activity_ask_signin);
  }
}
