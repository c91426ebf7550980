/*
 * Exposes the two views of activity_splash, imgvLogo and txtVersion, as final fields. It also
 * provides static factories that inflate the layout or bind an existing view. Overloads without a
 * component pass DataBindingUtil's default component to the deprecated component-taking versions,
 * which do the work through ViewDataBinding.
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

/** Binding for R.layout.activity_splash. */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvLogo;

  @NonNull
  public final TextView txtVersion;

  /**
   * ActivitySplashBindingImpl supplies imgvLogo then txtVersion, matching this alphabetical
   * parameter order.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvLogo, TextView txtVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvLogo = imgvLogo;
    this.txtVersion = txtVersion;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaching to parent adds the root to it; the parent still supplies layout params when
    // attachToParent is false.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, parent, attachToParent, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view is the root of an activity_splash layout, and it returns the
    // binding for that view.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
