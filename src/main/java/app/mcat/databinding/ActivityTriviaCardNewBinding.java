/*
 * Declares final, non-null handles to 53 views of activity_trivia_card_new, plus static factories
 * that inflate that layout or bind an existing view of it. The views are 12 ImageViews, 15
 * LinearLayouts, 18 TextViews, five plain Views, two RecyclerViews and one SwipeStack from this
 * app. ActivityTriviaCardNewBindingImpl locates each view and calls the protected constructor,
 * which only stores them. Overloads without a component fill in DataBindingUtil's default
 * component and forward to the deprecated component-taking versions.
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
import app.mcat.customTrivia.SwipeStack;

/** Binding for R.layout.activity_trivia_card_new. */
public abstract class ActivityTriviaCardNewBinding extends ViewDataBinding {
  /**
   * All 53 fields are assigned once in the constructor and never change, so a binding's handles
   * stay tied to the view tree it was made for.
   */
  @NonNull
  public final ImageView imgvAudioCorrect;

  @NonNull
  public final ImageView imgvAudioWrong;

  @NonNull
  public final ImageView imgvBack;

  @NonNull
  public final ImageView imgvFalse;

  @NonNull
  public final ImageView imgvGIF;

  @NonNull
  public final ImageView imgvIcon;

  @NonNull
  public final ImageView imgvPlay;

  @NonNull
  public final ImageView imgvShare;

  @NonNull
  public final ImageView imgvStarCorrect;

  @NonNull
  public final ImageView imgvStarWrong;

  @NonNull
  public final ImageView imgvTranslateCard;

  @NonNull
  public final ImageView imgvTrue;

  /**
   * The 15 LinearLayouts are typed as LinearLayout rather than View, so the layout must declare
   * each of them as LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout llAllPost;

  @NonNull
  public final LinearLayout llCorrectView;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout llMainCard;

  @NonNull
  public final LinearLayout llMainPosts;

  @NonNull
  public final LinearLayout llMainResources;

  @NonNull
  public final LinearLayout llNextCard;

  @NonNull
  public final LinearLayout llShowcase;

  @NonNull
  public final LinearLayout llStarred;

  @NonNull
  public final LinearLayout llTabCard;

  @NonNull
  public final LinearLayout llTabPosts;

  @NonNull
  public final LinearLayout llTabResources;

  @NonNull
  public final LinearLayout llTrueFalseCard;

  @NonNull
  public final LinearLayout llWrongStar;

  @NonNull
  public final LinearLayout llWrongView;

  /**
   * rvPosts and rvResources are androidx RecyclerViews; the layout must declare that class or a
   * subclass for the cast in the subclass to succeed.
   */
  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final RecyclerView rvResources;

  /**
   * SwipeStack comes from app.mcat.customTrivia. Renaming or moving that class means updating this
   * import and the matching cast in ActivityTriviaCardNewBindingImpl.
   */
  @NonNull
  public final SwipeStack swipeStack;

  @NonNull
  public final TextView txtAllPost;

  @NonNull
  public final TextView txtCorrectAnswer;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtNextCard;

  @NonNull
  public final TextView txtPostNotFound;

  @NonNull
  public final TextView txtShowcaseOK;

  @NonNull
  public final TextView txtShowcaseReadSentance;

  @NonNull
  public final TextView txtShowcaseSwipeLeft;

  @NonNull
  public final TextView txtShowcaseSwipeRight;

  @NonNull
  public final TextView txtStarWrongText;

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
  public final TextView txtWrongText;

  @NonNull
  public final TextView txtWrongTitle;

  /**
   * viewAllPost, viewStarred and the three viewTab fields are typed only as View, so callers get
   * View methods without a cast.
   */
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
   * Parameters follow alphabetical field-name order, which groups them by prefix: imgv, ll, rv,
   * swipeStack, txt, then view. Many share a type (18 TextViews, 15 LinearLayouts), so a swapped
   * argument compiles and silently binds the wrong view. Adding a field shifts every later
   * position, and the subclass call must be updated to match.
   */
  protected ActivityTriviaCardNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvAudioCorrect, ImageView imgvAudioWrong, ImageView imgvBack, ImageView imgvFalse,
      ImageView imgvGIF, ImageView imgvIcon, ImageView imgvPlay, ImageView imgvShare,
      ImageView imgvStarCorrect, ImageView imgvStarWrong, ImageView imgvTranslateCard,
      ImageView imgvTrue, LinearLayout llAllPost, LinearLayout llCorrectView, LinearLayout llHint,
      LinearLayout llMainCard, LinearLayout llMainPosts, LinearLayout llMainResources,
      LinearLayout llNextCard, LinearLayout llShowcase, LinearLayout llStarred,
      LinearLayout llTabCard, LinearLayout llTabPosts, LinearLayout llTabResources,
      LinearLayout llTrueFalseCard, LinearLayout llWrongStar, LinearLayout llWrongView,
      RecyclerView rvPosts, RecyclerView rvResources, SwipeStack swipeStack, TextView txtAllPost,
      TextView txtCorrectAnswer, TextView txtHeader, TextView txtHint, TextView txtNextCard,
      TextView txtPostNotFound, TextView txtShowcaseOK, TextView txtShowcaseReadSentance,
      TextView txtShowcaseSwipeLeft, TextView txtShowcaseSwipeRight, TextView txtStarWrongText,
      TextView txtStarred, TextView txtSubHeader, TextView txtTabCard, TextView txtTabPosts,
      TextView txtTabResources, TextView txtWrongText, TextView txtWrongTitle, View viewAllPost,
      View viewStarred, View viewTabCard, View viewTabPosts, View viewTabResources) {
    // _localFieldCount is handed straight to ViewDataBinding; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments mirror the parameter list one to one. Because every field is final, leaving one
    // out here would not compile.
    this.imgvAudioCorrect = imgvAudioCorrect;
    this.imgvAudioWrong = imgvAudioWrong;
    this.imgvBack = imgvBack;
    this.imgvFalse = imgvFalse;
    this.imgvGIF = imgvGIF;
    this.imgvIcon = imgvIcon;
    this.imgvPlay = imgvPlay;
    this.imgvShare = imgvShare;
    this.imgvStarCorrect = imgvStarCorrect;
    this.imgvStarWrong = imgvStarWrong;
    this.imgvTranslateCard = imgvTranslateCard;
    this.imgvTrue = imgvTrue;
    this.llAllPost = llAllPost;
    this.llCorrectView = llCorrectView;
    this.llHint = llHint;
    this.llMainCard = llMainCard;
    this.llMainPosts = llMainPosts;
    this.llMainResources = llMainResources;
    this.llNextCard = llNextCard;
    this.llShowcase = llShowcase;
    this.llStarred = llStarred;
    this.llTabCard = llTabCard;
    this.llTabPosts = llTabPosts;
    this.llTabResources = llTabResources;
    this.llTrueFalseCard = llTrueFalseCard;
    this.llWrongStar = llWrongStar;
    this.llWrongView = llWrongView;
    this.rvPosts = rvPosts;
    this.rvResources = rvResources;
    this.swipeStack = swipeStack;
    this.txtAllPost = txtAllPost;
    this.txtCorrectAnswer = txtCorrectAnswer;
    this.txtHeader = txtHeader;
    this.txtHint = txtHint;
    this.txtNextCard = txtNextCard;
    this.txtPostNotFound = txtPostNotFound;
    this.txtShowcaseOK = txtShowcaseOK;
    this.txtShowcaseReadSentance = txtShowcaseReadSentance;
    this.txtShowcaseSwipeLeft = txtShowcaseSwipeLeft;
    this.txtShowcaseSwipeRight = txtShowcaseSwipeRight;
    this.txtStarWrongText = txtStarWrongText;
    this.txtStarred = txtStarred;
    this.txtSubHeader = txtSubHeader;
    this.txtTabCard = txtTabCard;
    this.txtTabPosts = txtTabPosts;
    this.txtTabResources = txtTabResources;
    this.txtWrongText = txtWrongText;
    this.txtWrongTitle = txtWrongTitle;
    this.viewAllPost = viewAllPost;
    this.viewStarred = viewStarred;
    this.viewTabCard = viewTabCard;
    this.viewTabPosts = viewTabPosts;
    this.viewTabResources = viewTabResources;
  }

  @NonNull
  public static ActivityTriviaCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns whatever was set on DataBindingUtil, or null when nothing was
    // set.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTriviaCardNewBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // With a null parent and attach false, the root is inflated detached and without a parent's
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_trivia_card_new, null, false, component);
  }

  @NonNull
  public static ActivityTriviaCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form, with the default component.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTriviaCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    // The explicit type argument lets inflateInternal's generic result be returned as this type.
    return ViewDataBinding.<ActivityTriviaCardNewBinding>inflateInternal(inflater, R.layout.activity_trivia_card_new, parent, attachToParent, component);
  }

  public static ActivityTriviaCardNewBinding bind(@NonNull View view) {
    // Wraps a view that already exists instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTriviaCardNewBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view is the root of an activity_trivia_card_new layout.
    return (ActivityTriviaCardNewBinding)bind(component, view, R.layout.activity_trivia_card_new);
  }
}
