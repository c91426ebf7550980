/*
 * Declares the views of the activity_choose_language layout as final fields and static factories
 * that build or attach a binding for it. The overloads without a component argument insert
 * DataBindingUtil's default component and call the deprecated overloads. Those pass
 * R.layout.activity_choose_language to ViewDataBinding.inflateInternal or, for an existing view,
 * to ViewDataBinding's bind. Only the constructor writes the fields, once each, so the view
 * references never change afterward.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;

/** Binding for R.layout.activity_choose_language. */
public abstract class ActivityChooseLanguageBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtReady;

  /**
   * Views are passed in field order, starting with the EditText and ending with the two TextViews.
   * A subclass has to keep that order, because txtHeader and txtReady share a type and a swap
   * would compile.
   */
  protected ActivityChooseLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, ImageView imgvBack, RecyclerView rvList, TextView txtHeader,
      TextView txtReady) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.imgvBack = imgvBack;
    this.rvList = rvList;
    this.txtHeader = txtHeader;
    this.txtReady = txtReady;
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Creates the root without a parent and without attaching it, so the caller has to add it to a
    // window or container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_choose_language, null, false, component);
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent true, the inflated root is also added to the parent; with false, the
    // parent only supplies layout parameters.
    return ViewDataBinding.<ActivityChooseLanguageBinding>inflateInternal(inflater, R.layout.activity_choose_language, parent, attachToParent, component);
  }

  public static ActivityChooseLanguageBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseLanguageBinding bind(@NonNull View view, Object component) {
    // The result is cast to this type, so the view must have been inflated from
    // activity_choose_language.
    return (ActivityChooseLanguageBinding)bind(component, view, R.layout.activity_choose_language);
  }
}
