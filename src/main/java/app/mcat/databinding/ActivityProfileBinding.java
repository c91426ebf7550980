/*
 * Declares typed handles for the profile layout: two EditTexts for first and last name, two
 * LinearLayouts, six TextViews and a back ImageView. It also provides the static calls that create
 * or attach a binding. Overloads without a component argument fill in DataBindingUtil's default
 * component and forward to deprecated twins that pass R.layout.activity_profile to
 * ViewDataBinding. The constructor assigns each of the eleven views exactly once to a public final
 * field.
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

/** Binding for R.layout.activity_profile. */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final LinearLayout llFirstNameError;

  @NonNull
  public final LinearLayout llLastNameError;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtFirstName;

  @NonNull
  public final TextView txtFirstNameError;

  @NonNull
  public final TextView txtLastName;

  @NonNull
  public final TextView txtLastNameError;

  @NonNull
  public final TextView txtSave;

  /**
   * Views arrive sorted by field name, so both EditTexts come first and txtSave last; a subclass
   * must pass them in this order.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtFirstName, EditText edtLastName, ImageView imgvBack,
      LinearLayout llFirstNameError, LinearLayout llLastNameError, TextView txtEmail,
      TextView txtFirstName, TextView txtFirstNameError, TextView txtLastName,
      TextView txtLastNameError, TextView txtSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.imgvBack = imgvBack;
    this.llFirstNameError = llFirstNameError;
    this.llLastNameError = llLastNameError;
    this.txtEmail = txtEmail;
    this.txtFirstName = txtFirstName;
    this.txtFirstNameError = txtFirstNameError;
    this.txtLastName = txtLastName;
    this.txtLastNameError = txtLastNameError;
    this.txtSave = txtSave;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // With a null parent and false, the root comes back unattached and its XML layout params are
    // not resolved against any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent true, the inflated root is added to parent, but the binding is still
    // what is returned.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, parent, attachToParent, component);
  }

  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, Object component) {
    // The view should be the root of an inflated activity_profile layout, since the layout id
    // given here picks the binding type.
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
