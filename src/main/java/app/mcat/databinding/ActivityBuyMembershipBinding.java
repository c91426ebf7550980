/*
 * Declares the views of the activity_buy_membership layout as public final fields, along with
 * static factories for inflating or binding that layout. Overloads without a component fetch
 * DataBindingUtil's default component and delegate to deprecated versions. The deprecated inflate
 * versions pass R.layout.activity_buy_membership to ViewDataBinding.inflateInternal, and bind
 * passes it to ViewDataBinding's bind. Nothing here reads or changes the views; the constructor
 * only stores the nine views its subclass hands in.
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

/** Binding for R.layout.activity_buy_membership. */
public abstract class ActivityBuyMembershipBinding extends ViewDataBinding {
  /**
   * cb1, cb2 and cb3 are typed as TextView, so only TextView behavior is reachable through these
   * fields.
   */
  @NonNull
  public final TextView cb1;

  @NonNull
  public final TextView cb2;

  @NonNull
  public final TextView cb3;

  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final RecyclerView rvPack;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtTerm;

  /**
   * Nine views are taken in field order, cb1 to cb3 first and txtTerm last. Three TextViews sit
   * next to each other, so a wrong argument order would still compile.
   */
  protected ActivityBuyMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cb1, TextView cb2, TextView cb3, ImageView imgvBack, RecyclerView rvPack,
      TextView txtDetail, TextView txtHeader, TextView txtPrivacy, TextView txtTerm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.imgvBack = imgvBack;
    this.rvPack = rvPack;
    this.txtDetail = txtDetail;
    this.txtHeader = txtHeader;
    this.txtPrivacy = txtPrivacy;
    this.txtTerm = txtTerm;
  }

  @NonNull
  public static ActivityBuyMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyMembershipBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_buy_membership, null, false, component);
  }

  @NonNull
  public static ActivityBuyMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityBuyMembershipBinding>inflateInternal(inflater, R.layout.activity_buy_membership, parent, attachToParent, component);
  }

  /**
   * Goes through the default component, just as the one-argument inflate does.
   */
  public static ActivityBuyMembershipBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuyMembershipBinding bind(@NonNull View view, Object component) {
    // The library's result is cast to this type, so the view has to come from
    // activity_buy_membership.
    return (ActivityBuyMembershipBinding)bind(component, view, R.layout.activity_buy_membership);
  }
}
