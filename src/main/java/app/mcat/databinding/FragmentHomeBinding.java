/*
 * Holds typed references to the text views, containers and two RecyclerViews of the fragment_home
 * layout, and offers static factories that inflate it or bind an existing tree from it. Every
 * factory calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_home. Only a subclass can reach the protected constructor, which sets the
 * nineteen final fields once.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;

/** Binding for R.layout.fragment_home. */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Declared as TextView, so a view of TextView or any subclass of it under this ID satisfies the
   * field's cast.
   */
  @NonNull
  public final TextView cb1;

  @NonNull
  public final TextView cb2;

  @NonNull
  public final TextView cb3;

  @NonNull
  public final TextView cb4;

  @NonNull
  public final LinearLayout llSelectTopic;

  @NonNull
  public final LinearLayout llTellFriend;

  @NonNull
  public final RecyclerView rvListPickup;

  @NonNull
  public final RecyclerView rvListWhatsNew;

  @NonNull
  public final TextView txtExploreMore;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPickupLeft;

  @NonNull
  public final TextView txtSelectTopic;

  @NonNull
  public final TextView txtShareNow;

  @NonNull
  public final TextView txtStartLearning;

  @NonNull
  public final TextView txtSummeryTitle;

  @NonNull
  public final TextView txtTellFriendSubtitle;

  @NonNull
  public final TextView txtTitleTellAFriend;

  @NonNull
  public final TextView txtWhatsNew;

  @NonNull
  public final TextView txtWhatsNewMessage;

  /**
   * Parameters follow the fields' alphabetical order, from cb1 to cb4 first through to
   * txtWhatsNewMessage last. A subclass must pass the views in exactly this order, because with
   * fifteen TextView parameters two swapped views would still compile.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cb1, TextView cb2, TextView cb3, TextView cb4, LinearLayout llSelectTopic,
      LinearLayout llTellFriend, RecyclerView rvListPickup, RecyclerView rvListWhatsNew,
      TextView txtExploreMore, TextView txtName, TextView txtPickupLeft, TextView txtSelectTopic,
      TextView txtShareNow, TextView txtStartLearning, TextView txtSummeryTitle,
      TextView txtTellFriendSubtitle, TextView txtTitleTellAFriend, TextView txtWhatsNew,
      TextView txtWhatsNewMessage) {
    // _localFieldCount is handed to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.cb4 = cb4;
    this.llSelectTopic = llSelectTopic;
    this.llTellFriend = llTellFriend;
    this.rvListPickup = rvListPickup;
    this.rvListWhatsNew = rvListWhatsNew;
    this.txtExploreMore = txtExploreMore;
    this.txtName = txtName;
    this.txtPickupLeft = txtPickupLeft;
    this.txtSelectTopic = txtSelectTopic;
    this.txtShareNow = txtShareNow;
    this.txtStartLearning = txtStartLearning;
    this.txtSummeryTitle = txtSummeryTitle;
    this.txtTellFriendSubtitle = txtTellFriendSubtitle;
    this.txtTitleTellAFriend = txtTitleTellAFriend;
    this.txtWhatsNew = txtWhatsNew;
    this.txtWhatsNewMessage = txtWhatsNewMessage;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * parent supplies the root's layout params; with attachToParent true, the root is also added to
   * it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component explicitly. The non-deprecated ones pass
   * DataBindingUtil.getDefaultComponent(), the process-wide default.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, parent, attachToParent, component);
  }

  /**
   * Binds a tree already inflated from fragment_home, using the default component.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
