/*
 * Typed handle for the fragment_topic layout. It exposes the search row (edit field, cancel icon
 * and cancel text), three RecyclerViews, the completed-section container and several labels as
 * final, non-null fields. Static factories inflate the layout or attach to an existing tree.
 * Overloads without a component argument fetch DataBindingUtil's default component and forward to
 * deprecated overloads, which call inflateInternal or bind with R.layout.fragment_topic. A
 * subclass supplies the view references through the protected constructor.
 */
package app.mcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;

/** Binding for R.layout.fragment_topic. */
public abstract class FragmentTopicBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgvCancel;

  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvListComplete;

  @NonNull
  public final RecyclerView rvListWhatsNew;

  @NonNull
  public final TextView txtCancelSearch;

  @NonNull
  public final TextView txtComplete;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPickupLeft;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtWhatsNew;

  @NonNull
  public final TextView txtWhatsNewMessage;

  /**
   * The fourteen view parameters are in field-name order, so a subclass must pass each view in its
   * position. Swapping two arguments of the same type, such as two TextViews, compiles but points
   * the fields at the wrong views.
   */
  protected FragmentTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, ImageView imgvCancel, LinearLayout llComplete, LinearLayout llSearch,
      RecyclerView rvList, RecyclerView rvListComplete, RecyclerView rvListWhatsNew,
      TextView txtCancelSearch, TextView txtComplete, TextView txtName, TextView txtPickupLeft,
      TextView txtSubtitle, TextView txtWhatsNew, TextView txtWhatsNewMessage) {
    // Registers the component, root and local field count with ViewDataBinding before the view
    // fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.imgvCancel = imgvCancel;
    this.llComplete = llComplete;
    this.llSearch = llSearch;
    this.rvList = rvList;
    this.rvListComplete = rvListComplete;
    this.rvListWhatsNew = rvListWhatsNew;
    this.txtCancelSearch = txtCancelSearch;
    this.txtComplete = txtComplete;
    this.txtName = txtName;
    this.txtPickupLeft = txtPickupLeft;
    this.txtSubtitle = txtSubtitle;
    this.txtWhatsNew = txtWhatsNew;
    this.txtWhatsNewMessage = txtWhatsNewMessage;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component so callers need not pass one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // With a null parent and false, the tree is inflated detached and the caller attaches the
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_topic, null, false, component);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // If attachToParent is true, the root is added to parent. Either way, parent provides the
    // layout parameters.
    return ViewDataBinding.<FragmentTopicBinding>inflateInternal(inflater, R.layout.fragment_topic, parent, attachToParent, component);
  }

  public static FragmentTopicBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicBinding bind(@NonNull View view, Object component) {
    // The cast requires view to be the root of a fragment_topic tree.
    return (FragmentTopicBinding)bind(component, view, R.layout.fragment_topic);
  }
}
