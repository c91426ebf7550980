/*
 * Holds typed references to one image view and seven text views of the activity_verify_link
 * layout, with static factories that inflate the layout or bind an existing tree from it. The
 * factories all route to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_verify_link. ActivityVerifyLinkBindingImpl sets the final fields once through
 * the protected constructor.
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

/** Binding for R.layout.activity_verify_link. */
public abstract class ActivityVerifyLinkBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters share alphabetical order by name, so a new view needs
   * matching changes in both and in the subclass call.
   */
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final TextView txtDontHaveAccount;

  @NonNull
  public final TextView txtEmailAddress;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtNextStep;

  @NonNull
  public final TextView txtResend;

  @NonNull
  public final TextView txtSubmit;

  @NonNull
  public final TextView txtTitle;

  protected ActivityVerifyLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, TextView txtDontHaveAccount, TextView txtEmailAddress, TextView txtInfo,
      TextView txtNextStep, TextView txtResend, TextView txtSubmit, TextView txtTitle) {
    // _localFieldCount is forwarded untouched; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.txtDontHaveAccount = txtDontHaveAccount;
    this.txtEmailAddress = txtEmailAddress;
    this.txtInfo = txtInfo;
    this.txtNextStep = txtNextStep;
    this.txtResend = txtResend;
    this.txtSubmit = txtSubmit;
    this.txtTitle = txtTitle;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied. Pass a parent through
   * the three-argument overload when they matter.
   */
  @NonNull
  public static ActivityVerifyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyLinkBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_verify_link, null, false, component);
  }

  @NonNull
  public static ActivityVerifyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityVerifyLinkBinding>inflateInternal(inflater, R.layout.activity_verify_link, parent, attachToParent, component);
  }

  /**
   * Uses the global default component. The view passed in should be the root inflated from
   * activity_verify_link.
   */
  public static ActivityVerifyLinkBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerifyLinkBinding bind(@NonNull View view, Object component) {
    return (ActivityVerifyLinkBinding)bind(component, view, R.layout.activity_verify_link);
  }
}
