/*
 * Holds typed references to the views of the activity_login layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Each overload
 * without a component argument fetches DataBindingUtil's default component and passes it to the
 * matching overload that takes one. That overload calls ViewDataBinding with
 * R.layout.activity_login. The 25 view fields are final and set only in the protected constructor,
 * so a subclass must supply every view when it is built.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mcat.R;

/**
 * Abstract, so instances come only from a subclass that locates the views and passes them up
 * through the constructor.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtEmailAddress;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final ImageView imgvCheck;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llEmailError;

  @NonNull
  public final LinearLayout llGoogle;

  @NonNull
  public final LinearLayout llIAM;

  @NonNull
  public final LinearLayout llPassError;

  @NonNull
  public final TextView txtEmailError;

  @NonNull
  public final TextView txtForgotPass;

  @NonNull
  public final TextView txtGoogle;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtHeader2;

  @NonNull
  public final TextView txtHeader3;

  @NonNull
  public final TextView txtIAM;

  @NonNull
  public final TextView txtOR;

  @NonNull
  public final TextView txtPassError;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtSignIn;

  @NonNull
  public final TextView txtSignUpEmail;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTerm;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameters are in alphabetical field order; fifteen TextViews in a row share a type, so a
   * subclass that swaps two positions still compiles but wires the wrong views.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtEmailAddress, EditText edtPassword, FrameLayout flHeader, ImageView imgvBack,
      ImageView imgvCheck, LinearLayout llEmail, LinearLayout llEmailError, LinearLayout llGoogle,
      LinearLayout llIAM, LinearLayout llPassError, TextView txtEmailError, TextView txtForgotPass,
      TextView txtGoogle, TextView txtHeader, TextView txtHeader2, TextView txtHeader3,
      TextView txtIAM, TextView txtOR, TextView txtPassError, TextView txtPrivacy,
      TextView txtSignIn, TextView txtSignUpEmail, TextView txtSubTitle, TextView txtTerm,
      TextView txtTitle) {
    // The base class is set up before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEmailAddress = edtEmailAddress;
    this.edtPassword = edtPassword;
    this.flHeader = flHeader;
    this.imgvBack = imgvBack;
    this.imgvCheck = imgvCheck;
    this.llEmail = llEmail;
    this.llEmailError = llEmailError;
    this.llGoogle = llGoogle;
    this.llIAM = llIAM;
    this.llPassError = llPassError;
    this.txtEmailError = txtEmailError;
    this.txtForgotPass = txtForgotPass;
    this.txtGoogle = txtGoogle;
    this.txtHeader = txtHeader;
    this.txtHeader2 = txtHeader2;
    this.txtHeader3 = txtHeader3;
    this.txtIAM = txtIAM;
    this.txtOR = txtOR;
    this.txtPassError = txtPassError;
    this.txtPrivacy = txtPrivacy;
    this.txtSignIn = txtSignIn;
    this.txtSignUpEmail = txtSignUpEmail;
    this.txtSubTitle = txtSubTitle;
    this.txtTerm = txtTerm;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the two-argument overload inflates with a null parent
    // and no attach, leaving the root detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login, root, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent means the root's layout params are not resolved against a container; the
    // caller attaches the root itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attachToParent decides whether the root is added to
    // it immediately.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // The explicit type argument lets the generic result be returned without a cast.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, parent, attachToParent, component);
  }

  /**
   * For a view hierarchy already inflated from activity_login, using the default component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, Object component) {
    // The layout id selects the binding class to create; the cast narrows the base ViewDataBinding
    // result.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
