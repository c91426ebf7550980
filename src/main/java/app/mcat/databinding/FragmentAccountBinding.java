/*
 * Exposes the RecyclerView and header TextView of the fragment_account layout, with static
 * factories that inflate the layout or bind an existing tree from it. FragmentAccountBindingImpl
 * fills the two final fields through the protected constructor.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;

/** Binding for R.layout.fragment_account. */
public abstract class FragmentAccountBinding extends ViewDataBinding {
  /**
   * rvList comes before txtHeader in alphabetical name order, which is the order the subclass must
   * pass them in.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtHeader;

  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, TextView txtHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.txtHeader = txtHeader;
  }

  /**
   * With no parent, the layout_ attributes on the root in the XML are not applied.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }

  /**
   * parent supplies the root's layout params; with attachToParent true, the root is also added to
   * it.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, parent, attachToParent, component);
  }

  /**
   * Binds a tree already inflated from fragment_account, using the global default component.
   */
  public static FragmentAccountBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountBinding bind(@NonNull View view, Object component) {
    return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
  }
}
