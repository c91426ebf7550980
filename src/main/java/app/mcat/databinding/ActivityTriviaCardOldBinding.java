/*
 * Holds typed references to the views of the activity_trivia_card_old layout and offers static
 * factories that either inflate that layout or attach to a view tree already inflated from it.
 * Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_trivia_card_old. The subclass ActivityTriviaCardOldBindingImpl then sets the
 * final fields once, through the protected constructor. Callers read the fields straight after
 * inflate or bind, for example binding.swipeStack, instead of looking each view up by its ID.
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

import app.mcat.R;
import app.mcat.customTrivia.SwipeStack;

/** Binding for R.layout.activity_trivia_card_old. */
public abstract class ActivityTriviaCardOldBinding extends ViewDataBinding {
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
  public final ImageView imgvPlay;

  @NonNull
  public final ImageView imgvStarCorrect;

  @NonNull
  public final ImageView imgvStarWrong;

  @NonNull
  public final ImageView imgvTranslateCard;

  @NonNull
  public final ImageView imgvTrue;

  @NonNull
  public final LinearLayout llCorrectView;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout llNextCard;

  @NonNull
  public final LinearLayout llShowcase;

  @NonNull
  public final LinearLayout llTrueFalseCard;

  @NonNull
  public final LinearLayout llWrongStar;

  @NonNull
  public final LinearLayout llWrongView;

  /**
   * Typed as the app's own SwipeStack rather than a platform widget, so the view that carries this
   * ID in the layout must be that class, or the cast in the subclass fails with a
   * ClassCastException.
   */
  @NonNull
  public final SwipeStack swipeStack;

  @NonNull
  public final TextView txtCorrectAnswer;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtNextCard;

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
  public final TextView txtSubHeader;

  @NonNull
  public final TextView txtWrongText;

  @NonNull
  public final TextView txtWrongTitle;

  /**
   * Takes the views the subclass has already located and stores each one in its final field.
   * _localFieldCount is the number of observable fields the binding tracks, and it is passed on
   * unchanged to ViewDataBinding.
   */
  protected ActivityTriviaCardOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvAudioCorrect, ImageView imgvAudioWrong, ImageView imgvBack, ImageView imgvFalse,
      ImageView imgvGIF, ImageView imgvPlay, ImageView imgvStarCorrect, ImageView imgvStarWrong,
      ImageView imgvTranslateCard, ImageView imgvTrue, LinearLayout llCorrectView,
      LinearLayout llHint, LinearLayout llNextCard, LinearLayout llShowcase,
      LinearLayout llTrueFalseCard, LinearLayout llWrongStar, LinearLayout llWrongView,
      SwipeStack swipeStack, TextView txtCorrectAnswer, TextView txtHeader, TextView txtHint,
      TextView txtNextCard, TextView txtShowcaseOK, TextView txtShowcaseReadSentance,
      TextView txtShowcaseSwipeLeft, TextView txtShowcaseSwipeRight, TextView txtStarWrongText,
      TextView txtSubHeader, TextView txtWrongText, TextView txtWrongTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvAudioCorrect = imgvAudioCorrect;
    this.imgvAudioWrong = imgvAudioWrong;
    this.imgvBack = imgvBack;
    this.imgvFalse = imgvFalse;
    this.imgvGIF = imgvGIF;
    this.imgvPlay = imgvPlay;
    this.imgvStarCorrect = imgvStarCorrect;
    this.imgvStarWrong = imgvStarWrong;
    this.imgvTranslateCard = imgvTranslateCard;
    this.imgvTrue = imgvTrue;
    this.llCorrectView = llCorrectView;
    this.llHint = llHint;
    this.llNextCard = llNextCard;
    this.llShowcase = llShowcase;
    this.llTrueFalseCard = llTrueFalseCard;
    this.llWrongStar = llWrongStar;
    this.llWrongView = llWrongView;
    this.swipeStack = swipeStack;
    this.txtCorrectAnswer = txtCorrectAnswer;
    this.txtHeader = txtHeader;
    this.txtHint = txtHint;
    this.txtNextCard = txtNextCard;
    this.txtShowcaseOK = txtShowcaseOK;
    this.txtShowcaseReadSentance = txtShowcaseReadSentance;
    this.txtShowcaseSwipeLeft = txtShowcaseSwipeLeft;
    this.txtShowcaseSwipeRight = txtShowcaseSwipeRight;
    this.txtStarWrongText = txtStarWrongText;
    this.txtSubHeader = txtSubHeader;
    this.txtWrongText = txtWrongText;
    this.txtWrongTitle = txtWrongTitle;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes from the XML are
   * not turned into layout params. Use the parent overload when the root must size itself against
   * a container.
   */
  @NonNull
  public static ActivityTriviaCardOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTriviaCardOldBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_trivia_card_old, null, false, component);
  }

  @NonNull
  public static ActivityTriviaCardOldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent; either way, parent
    // supplies the layout params for the root.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTriviaCardOldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityTriviaCardOldBinding>inflateInternal(inflater, R.layout.activity_trivia_card_old, parent, attachToParent, component);
  }

  /**
   * Wraps a view that was already inflated from activity_trivia_card_old, using the global default
   * component. The view passed in should be that layout's root.
   */
  public static ActivityTriviaCardOldBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTriviaCardOldBinding bind(@NonNull View view, Object component) {
    return (ActivityTriviaCardOldBinding)bind(component, view, R.layout.activity_trivia_card_old);
  }
}
