/*
 * Holds the views of R.layout.activity_articles_detail as five final fields, and creates instances
 * through ViewDataBinding.inflateInternal or bind. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one. The class is
 * abstract, so the instance returned is of a concrete subclass supplied through the data-binding
 * mapper.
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

/** Binding for R.layout.activity_articles_detail. */
public abstract class ActivityArticlesDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtSubHeader;

  /**
   * Receives views already found in the inflated root; being protected on an abstract class, it is
   * reached only through a subclass.
   */
  protected ActivityArticlesDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, RecyclerView rvList, TextView txtDetail, TextView txtHeader,
      TextView txtSubHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.rvList = rvList;
    this.txtDetail = txtDetail;
    this.txtHeader = txtHeader;
    this.txtSubHeader = txtSubHeader;
  }

  @NonNull
  public static ActivityArticlesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets layout params only when it is added later, for
    // example by setContentView.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticlesDetailBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_articles_detail, null, false, component);
  }

  @NonNull
  public static ActivityArticlesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticlesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent true, the root is added to parent during inflation.
    return ViewDataBinding.<ActivityArticlesDetailBinding>inflateInternal(inflater, R.layout.activity_articles_detail, parent, attachToParent, component);
  }

  public static ActivityArticlesDetailBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArticlesDetailBinding bind(@NonNull View view, Object component) {
    // The view is expected to be the root of this layout; the result is cast to this type.
    return (ActivityArticlesDetailBinding)bind(component, view, R.layout.activity_articles_detail);
  }
}
