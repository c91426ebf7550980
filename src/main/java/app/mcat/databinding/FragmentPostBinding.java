/*
 * Typed handle for the fragment_post layout. It holds direct references to the layout's header,
 * subheader, topic-selection text and list views, plus static factories that inflate the layout or
 * attach to an already inflated view. The overloads without a component argument fetch
 * DataBindingUtil's default component. They forward to the deprecated overload, which makes the
 * actual inflateInternal or bind call with the layout id.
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

/** Binding for R.layout.fragment_post. */
public abstract class FragmentPostBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtSelectTopic;

  @NonNull
  public final TextView txtSubHeader;

  /**
   * The view arguments arrive in the order a subclass passes them, and each is kept as a final
   * field so callers reach the views without findViewById.
   */
  protected FragmentPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, TextView txtHeader, TextView txtSelectTopic, TextView txtSubHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.txtHeader = txtHeader;
    this.txtSelectTopic = txtSelectTopic;
    this.txtSubHeader = txtSubHeader;
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Passing a null parent with false inflates a detached tree, and the caller must add the root
    // to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_post, null, false, component);
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // When attachToParent is true, the new root is added to parent. Either way, parent supplies
    // the root's layout parameters.
    return ViewDataBinding.<FragmentPostBinding>inflateInternal(inflater, R.layout.fragment_post, parent, attachToParent, component);
  }

  public static FragmentPostBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPostBinding bind(@NonNull View view, Object component) {
    // The cast relies on view being the root of a fragment_post tree, looked up by that layout id.
    return (FragmentPostBinding)bind(component, view, R.layout.fragment_post);
  }
}
