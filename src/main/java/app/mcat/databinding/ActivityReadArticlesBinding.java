/*
 * Declares typed handles for the read-articles layout, which holds two ImageViews and two
 * TextViews, along with the static calls that produce a binding for it. The inflate and bind
 * overloads without a component argument use DataBindingUtil's default component and forward to
 * deprecated twins. Those twins pass R.layout.activity_read_articles to ViewDataBinding. The
 * constructor stores each of the four views once in a public final field.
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

/** Binding for R.layout.activity_read_articles. */
public abstract class ActivityReadArticlesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final ImageView imgvIcon;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Views arrive sorted by field name, so imgvIcon precedes the text views and txtSubTitle
   * precedes txtTitle.
   */
  protected ActivityReadArticlesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, ImageView imgvIcon, TextView txtSubTitle, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.imgvIcon = imgvIcon;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityReadArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadArticlesBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent with false means the returned root is detached and its XML layout params are
    // not resolved.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_read_articles, null, false, component);
  }

  @NonNull
  public static ActivityReadArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityReadArticlesBinding>inflateInternal(inflater, R.layout.activity_read_articles, parent, attachToParent, component);
  }

  public static ActivityReadArticlesBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReadArticlesBinding bind(@NonNull View view, Object component) {
    // The layout id decides which binding is built, so the view should be the root of an inflated
    // activity_read_articles layout.
    return (ActivityReadArticlesBinding)bind(component, view, R.layout.activity_read_articles);
  }
}
