/*
 * Holds final, non-null references to six views of activity_topic_complete, two images and four
 * texts. It also provides static factories to inflate that layout or bind an existing view of it.
 * Overloads without a component fetch DataBindingUtil's default component and delegate to the
 * deprecated component-taking versions, which call ViewDataBinding with
 * R.layout.activity_topic_complete.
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

/** Binding for R.layout.activity_topic_complete. */
public abstract class ActivityTopicCompleteBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final ImageView imgvPegvin;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextView txtSelectAnother;

  @NonNull
  public final TextView txtSubHeader;

  /**
   * Parameters run in alphabetical field order. Four are TextViews, so passing them out of order
   * still compiles and silently swaps fields such as txtNext and txtSubHeader.
   */
  protected ActivityTopicCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvBack, ImageView imgvPegvin, TextView txtHeader, TextView txtNext,
      TextView txtSelectAnother, TextView txtSubHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvBack = imgvBack;
    this.imgvPegvin = imgvPegvin;
    this.txtHeader = txtHeader;
    this.txtNext = txtNext;
    this.txtSelectAnother = txtSelectAnother;
    this.txtSubHeader = txtSubHeader;
  }

  @NonNull
  public static ActivityTopicCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopicCompleteBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates without a parent, so the root comes back detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_topic_complete, null, false, component);
  }

  @NonNull
  public static ActivityTopicCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passes parent and attachToParent unchanged; attachToParent true adds the root to parent.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopicCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityTopicCompleteBinding>inflateInternal(inflater, R.layout.activity_topic_complete, parent, attachToParent, component);
  }

  public static ActivityTopicCompleteBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTopicCompleteBinding bind(@NonNull View view, Object component) {
    // The cast holds only if the view is an activity_topic_complete root.
    return (ActivityTopicCompleteBinding)bind(component, view, R.layout.activity_topic_complete);
  }
}
