/*
 * Holds typed references to every id'd view in the activity_group_list_new layout and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each overload without a component argument fetches DataBindingUtil's default component and
 * passes it to the matching overload that takes one. That overload calls ViewDataBinding with
 * R.layout.activity_group_list_new. Every view field is final and set only in the protected
 * constructor, so whatever builds an instance must supply all 28 views at once.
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
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;

/**
 * Abstract, so instances come only from a subclass that locates the views and passes them up
 * through the constructor.
 */
public abstract class ActivityGroupListNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final ImageView imgvIcon;

  @NonNull
  public final ImageView imgvShare;

  @NonNull
  public final LinearLayout llAllPost;

  @NonNull
  public final LinearLayout llMainCard;

  @NonNull
  public final LinearLayout llMainPosts;

  @NonNull
  public final LinearLayout llMainResources;

  @NonNull
  public final LinearLayout llStarred;

  @NonNull
  public final LinearLayout llTabCard;

  @NonNull
  public final LinearLayout llTabPosts;

  @NonNull
  public final LinearLayout llTabResources;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final RecyclerView rvResources;

  @NonNull
  public final TextView txtAllPost;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtPostNotFound;

  @NonNull
  public final TextView txtSelectGroup;

  @NonNull
  public final TextView txtStarred;

  @NonNull
  public final TextView txtSubHeader;

  @NonNull
  public final TextView txtTabCard;

  @NonNull
  public final TextView txtTabPosts;

  @NonNull
  public final TextView txtTabResources;

  @NonNull
  public final View viewAllPost;

  @NonNull
  public final View viewStarred;

  @NonNull
  public final View viewTabCard;

  @NonNull
  public final View viewTabPosts;

  @NonNull
  public final View viewTabResources;

  /**
   * Parameters are in alphabetical field order, not layout order. A subclass must pass each view
   * in the matching position, and because runs of neighbours share a type (eight LinearLayouts in
   * a row), a swapped pair would still compile.
   */
  protected ActivityGroupListNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, ImageView imgvIcon, ImageView imgvShare, LinearLayout llAllPost,
      LinearLayout llMainCard, LinearLayout llMainPosts, LinearLayout llMainResources,
      LinearLayout llStarred, LinearLayout llTabCard, LinearLayout llTabPosts,
      LinearLayout llTabResources, RecyclerView rvGroupList, RecyclerView rvPosts,
      RecyclerView rvResources, TextView txtAllPost, TextView txtHeader, TextView txtPostNotFound,
      TextView txtSelectGroup, TextView txtStarred, TextView txtSubHeader, TextView txtTabCard,
      TextView txtTabPosts, TextView txtTabResources, View viewAllPost, View viewStarred,
      View viewTabCard, View viewTabPosts, View viewTabResources) {
    // The base class sizes its tracking of observable fields from _localFieldCount before any view
    // is stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.imgvIcon = imgvIcon;
    this.imgvShare = imgvShare;
    this.llAllPost = llAllPost;
    this.llMainCard = llMainCard;
    this.llMainPosts = llMainPosts;
    this.llMainResources = llMainResources;
    this.llStarred = llStarred;
    this.llTabCard = llTabCard;
    this.llTabPosts = llTabPosts;
    this.llTabResources = llTabResources;
    this.rvGroupList = rvGroupList;
    this.rvPosts = rvPosts;
    this.rvResources = rvResources;
    this.txtAllPost = txtAllPost;
    this.txtHeader = txtHeader;
    this.txtPostNotFound = txtPostNotFound;
    this.txtSelectGroup = txtSelectGroup;
    this.txtStarred = txtStarred;
    this.txtSubHeader = txtSubHeader;
    this.txtTabCard = txtTabCard;
    this.txtTabPosts = txtTabPosts;
    this.txtTabResources = txtTabResources;
    this.viewAllPost = viewAllPost;
    this.viewStarred = viewStarred;
    this.viewTabCard = viewTabCard;
    this.viewTabPosts = viewTabPosts;
    this.viewTabResources = viewTabResources;
  }

  @NonNull
  public static ActivityGroupListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the two-argument overload then inflates with a null
    // parent and no attach, so the root's layout params are not resolved against any container.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_list_new, root, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupListNewBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Parent null and attach false means the returned binding's root is detached; the caller must
    // add it to a window or container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_group_list_new, null, false, component);
  }

  @NonNull
  public static ActivityGroupListNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Same as the one-argument form, but here the parent supplies layout params and attachToParent
    // decides whether the root is added to it immediately.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_list_new, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupListNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // The explicit type argument lets inflateInternal's generic result be returned without a cast.
    return ViewDataBinding.<ActivityGroupListNewBinding>inflateInternal(inflater, R.layout.activity_group_list_new, parent, attachToParent, component);
  }

  /**
   * For a view hierarchy inflated elsewhere from activity_group_list_new; uses the default
   * component.
   */
  public static ActivityGroupListNewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGroupListNewBinding bind(@NonNull View view, Object component) {
    // The layout id is passed so the base bind can create the binding class for that layout; the
    // base returns a general ViewDataBinding, hence the cast.
    return (ActivityGroupListNewBinding)bind(component, view, R.layout.activity_group_list_new);
  }
}
