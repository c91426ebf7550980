/*
 * Declares the views of the activity_buy_premium layout as final fields and gives static factories
 * that inflate the layout or bind an existing view. Each overload lacking a component supplies
 * DataBindingUtil's default one and forwards to a deprecated overload. That overload gives
 * R.layout.activity_buy_premium to ViewDataBinding, either to inflateInternal or to bind. The
 * abstract constructor only assigns the five views passed in, so a subclass decides the pairing of
 * found views to fields.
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

/** Binding for R.layout.activity_buy_premium. */
public abstract class ActivityBuyPremiumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final RecyclerView rvPack;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtTerm;

  /**
   * Parameters follow field order, so imgvBack comes first and txtTerm last. The TextViews share
   * one type, so a swapped pair would compile but point at the wrong views.
   */
  protected ActivityBuyPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, RecyclerView rvPack, TextView txtDetail, TextView txtPrivacy,
      TextView txtTerm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.rvPack = rvPack;
    this.txtDetail = txtDetail;
    this.txtPrivacy = txtPrivacy;
    this.txtTerm = txtTerm;
  }

  @NonNull
  public static ActivityBuyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyPremiumBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent with attachToParent false yields a detached root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_buy_premium, null, false, component);
  }

  @NonNull
  public static ActivityBuyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // The explicit type argument lets inflateInternal's generic result be returned as this binding
    // type without a cast.
    return ViewDataBinding.<ActivityBuyPremiumBinding>inflateInternal(inflater, R.layout.activity_buy_premium, parent, attachToParent, component);
  }

  public static ActivityBuyPremiumBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuyPremiumBinding bind(@NonNull View view, Object component) {
    // Casts the library's result, so the view given must come from activity_buy_premium.
    return (ActivityBuyPremiumBinding)bind(component, view, R.layout.activity_buy_premium);
  }
}
