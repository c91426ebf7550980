/*
 * Holds typed references to the views of the activity_main layout, among them a ViewPager2 and a
 * bottom row of icon-and-label items, and offers static factories that inflate that layout or
 * attach to a view already inflated from it. Each overload without a component argument fetches
 * DataBindingUtil's default component and passes it to the matching overload that takes one, which
 * calls ViewDataBinding with R.layout.activity_main. All 21 view fields are final and set only in
 * the protected constructor.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.mcat.R;

/**
 * Abstract, so a subclass must locate the views and pass all of them up through the constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvAccount;

  @NonNull
  public final ImageView imgvArticles;

  @NonNull
  public final ImageView imgvForYou;

  @NonNull
  public final ImageView imgvHome;

  @NonNull
  public final ImageView imgvPosts;

  @NonNull
  public final ImageView imgvTopics;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llArticles;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llForYou;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llPosts;

  @NonNull
  public final LinearLayout llTopics;

  /**
   * The one view here whose type comes from androidx.viewpager2; callers attach an adapter to it
   * as they would to any ViewPager2.
   */
  @NonNull
  public final ViewPager2 pagerHome;

  @NonNull
  public final TextView txtAccount;

  @NonNull
  public final TextView txtArticles;

  @NonNull
  public final TextView txtForYou;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtPosts;

  @NonNull
  public final TextView txtTopics;

  /**
   * Parameters follow alphabetical field order; six ImageViews and eight LinearLayouts come in
   * runs of the same type, so a swapped argument would compile but wire the wrong view.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvAccount, ImageView imgvArticles, ImageView imgvForYou, ImageView imgvHome,
      ImageView imgvPosts, ImageView imgvTopics, LinearLayout llAccount, LinearLayout llArticles,
      LinearLayout llBottom, LinearLayout llForYou, LinearLayout llHome, LinearLayout llMain,
      LinearLayout llPosts, LinearLayout llTopics, ViewPager2 pagerHome, TextView txtAccount,
      TextView txtArticles, TextView txtForYou, TextView txtHome, TextView txtPosts,
      TextView txtTopics) {
    // The base class is set up before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvAccount = imgvAccount;
    this.imgvArticles = imgvArticles;
    this.imgvForYou = imgvForYou;
    this.imgvHome = imgvHome;
    this.imgvPosts = imgvPosts;
    this.imgvTopics = imgvTopics;
    this.llAccount = llAccount;
    this.llArticles = llArticles;
    this.llBottom = llBottom;
    this.llForYou = llForYou;
    this.llHome = llHome;
    this.llMain = llMain;
    this.llPosts = llPosts;
    this.llTopics = llTopics;
    this.pagerHome = pagerHome;
    this.txtAccount = txtAccount;
    this.txtArticles = txtArticles;
    this.txtForYou = txtForYou;
    this.txtHome = txtHome;
    this.txtPosts = txtPosts;
    this.txtTopics = txtTopics;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the two-argument overload inflates with a null parent
    // and no attach, leaving the root detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main, root, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent leaves the root's layout params unresolved against any container, so the
    // caller must attach the root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attachToParent decides whether the root is added to
    // it immediately.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // The explicit type argument lets the generic result be returned without a cast.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, parent, attachToParent, component);
  }

  /**
   * For a view hierarchy already inflated from activity_main, using the default component.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, Object component) {
    // The layout id selects the binding class to create; the cast narrows the base ViewDataBinding
    // result.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
