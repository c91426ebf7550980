/*
 * Gives typed, non-null handles to seven views of activity_reset_password, plus static factories
 * that create or attach a binding for that layout. Each overload without a component fills in
 * DataBindingUtil's default component and forwards to its component-taking twin. That twin calls
 * ViewDataBinding to inflate or bind the layout by id. ActivityResetPasswordBindingImpl finds the
 * views and passes them to the protected constructor.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mcat.R;

/** Binding for R.layout.activity_reset_password. */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtEmailAddress;

  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final LinearLayout llEmailError;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtEmailError;

  @NonNull
  public final TextView txtSubmit;

  @NonNull
  public final TextView txtTitle;

  /**
   * View parameters come in alphabetical field order, and the subclass must pass them in exactly
   * this order. Several share the TextView type, so a swap would still compile.
   */
  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtEmailAddress, ImageView imgvBack, LinearLayout llEmailError, TextView txtEmail,
      TextView txtEmailError, TextView txtSubmit, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEmailAddress = edtEmailAddress;
    this.imgvBack = imgvBack;
    this.llEmailError = llEmailError;
    this.txtEmail = txtEmail;
    this.txtEmailError = txtEmailError;
    this.txtSubmit = txtSubmit;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever was set on DataBindingUtil, or null if none was set.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent with attach false returns a detached root that gets no layout params from a
    // parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_reset_password, null, false, component);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, parent, attachToParent, component);
  }

  public static ActivityResetPasswordBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetPasswordBinding bind(@NonNull View view, Object component) {
    // The cast relies on the view being the root of an activity_reset_password layout.
    return (ActivityResetPasswordBinding)bind(component, view, R.layout.activity_reset_password);
  }
}
