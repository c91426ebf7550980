/*
 * Maps this app's layout resource ids to data-binding classes and builds the binding for an
 * inflated root view. A static SparseIntArray turns each R.layout id into a local code from 1 to
 * 29. getDataBinder switches on that code and checks that the view's tag equals the matching
 * "layout/<name>_0" string before building the binding; a wrong tag throws. getLayoutId goes the
 * other way, from such a tag string back to the R.layout id, through a HashMap in a nested holder
 * class. The lookup tables are filled in static initializers and afterwards are only read.
 */
package app.mcat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mcat.databinding.ActivityArticlesDetailBindingImpl;
import app.mcat.databinding.ActivityAskSigninBindingImpl;
import app.mcat.databinding.ActivityBeforeSigninBindingImpl;
import app.mcat.databinding.ActivityBuyMembershipBindingImpl;
import app.mcat.databinding.ActivityBuyPremiumBindingImpl;
import app.mcat.databinding.ActivityChooseLanguageBindingImpl;
import app.mcat.databinding.ActivityEmptyGroupBindingImpl;
import app.mcat.databinding.ActivityGoToMembershipBindingImpl;
import app.mcat.databinding.ActivityGroupListBindingImpl;
import app.mcat.databinding.ActivityGroupListNewBindingImpl;
import app.mcat.databinding.ActivityLoginBindingImpl;
import app.mcat.databinding.ActivityMainBindingImpl;
import app.mcat.databinding.ActivityPostDetailBindingImpl;
import app.mcat.databinding.ActivityProfileBindingImpl;
import app.mcat.databinding.ActivityReadArticlesBindingImpl;
import app.mcat.databinding.ActivityResetPasswordBindingImpl;
import app.mcat.databinding.ActivitySplashBindingImpl;
import app.mcat.databinding.ActivityTempBindingImpl;
import app.mcat.databinding.ActivityTopicCompleteBindingImpl;
import app.mcat.databinding.ActivityTriviaCardNewBindingImpl;
import app.mcat.databinding.ActivityTriviaCardOldBindingImpl;
import app.mcat.databinding.ActivityVerifyLinkBindingImpl;
import app.mcat.databinding.FragmentAccountBindingImpl;
import app.mcat.databinding.FragmentHomeBindingImpl;
import app.mcat.databinding.FragmentPostBindingImpl;
import app.mcat.databinding.FragmentProfileBindingImpl;
import app.mcat.databinding.FragmentTempBindingImpl;
import app.mcat.databinding.FragmentTopicBindingImpl;
import app.mcat.databinding.RowKeyValueBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the data-binding runtime can ask it for bindings by
 * layout id. It has no instance fields, so any instance behaves the same as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as "not in this table". Each code must be unique and must match exactly
   * one switch case.
   */
  private static final int LAYOUT_ACTIVITYARTICLESDETAIL = 1;

  private static final int LAYOUT_ACTIVITYASKSIGNIN = 2;

  private static final int LAYOUT_ACTIVITYBEFORESIGNIN = 3;

  private static final int LAYOUT_ACTIVITYBUYMEMBERSHIP = 4;

  private static final int LAYOUT_ACTIVITYBUYPREMIUM = 5;

  private static final int LAYOUT_ACTIVITYCHOOSELANGUAGE = 6;

  private static final int LAYOUT_ACTIVITYEMPTYGROUP = 7;

  private static final int LAYOUT_ACTIVITYGOTOMEMBERSHIP = 8;

  private static final int LAYOUT_ACTIVITYGROUPLIST = 9;

  private static final int LAYOUT_ACTIVITYGROUPLISTNEW = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  private static final int LAYOUT_ACTIVITYMAIN = 12;

  private static final int LAYOUT_ACTIVITYPOSTDETAIL = 13;

  private static final int LAYOUT_ACTIVITYPROFILE = 14;

  private static final int LAYOUT_ACTIVITYREADARTICLES = 15;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 16;

  private static final int LAYOUT_ACTIVITYSPLASH = 17;

  private static final int LAYOUT_ACTIVITYTEMP = 18;

  private static final int LAYOUT_ACTIVITYTOPICCOMPLETE = 19;

  private static final int LAYOUT_ACTIVITYTRIVIACARDNEW = 20;

  private static final int LAYOUT_ACTIVITYTRIVIACARDOLD = 21;

  private static final int LAYOUT_ACTIVITYVERIFYLINK = 22;

  private static final int LAYOUT_FRAGMENTACCOUNT = 23;

  private static final int LAYOUT_FRAGMENTHOME = 24;

  private static final int LAYOUT_FRAGMENTPOST = 25;

  private static final int LAYOUT_FRAGMENTPROFILE = 26;

  private static final int LAYOUT_FRAGMENTTEMP = 27;

  private static final int LAYOUT_FRAGMENTTOPIC = 28;

  /**
   * 29 is both the highest code and the number of layouts, which is why both lookup tables are
   * created with capacity 29.
   */
  private static final int LAYOUT_ROWKEYVALUE = 29;

  /**
   * Keyed by the R.layout resource id, with the local codes above as values. SparseIntArray keeps
   * the int keys and values unboxed, and a capacity of 29 holds every entry without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Filled once when the class loads. A layout must appear here, in InnerLayoutIdLookup and in
    // the getDataBinder switch; if it is missing from any of them, its binding cannot be built or
    // its tag cannot be resolved.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_articles_detail, LAYOUT_ACTIVITYARTICLESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ask_signin, LAYOUT_ACTIVITYASKSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_before_signin, LAYOUT_ACTIVITYBEFORESIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_membership, LAYOUT_ACTIVITYBUYMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_premium, LAYOUT_ACTIVITYBUYPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_language, LAYOUT_ACTIVITYCHOOSELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_empty_group, LAYOUT_ACTIVITYEMPTYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_go_to_membership, LAYOUT_ACTIVITYGOTOMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_list, LAYOUT_ACTIVITYGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_list_new, LAYOUT_ACTIVITYGROUPLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_detail, LAYOUT_ACTIVITYPOSTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_articles, LAYOUT_ACTIVITYREADARTICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temp, LAYOUT_ACTIVITYTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topic_complete, LAYOUT_ACTIVITYTOPICCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trivia_card_new, LAYOUT_ACTIVITYTRIVIACARDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trivia_card_old, LAYOUT_ACTIVITYTRIVIACARDOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_link, LAYOUT_ACTIVITYVERIFYLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_post, LAYOUT_FRAGMENTPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_temp, LAYOUT_FRAGMENTTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic, LAYOUT_FRAGMENTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_key_value, LAYOUT_ROWKEYVALUE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids not in the table give 0 here. Example: R.layout.activity_login yields 11, so the switch
    // takes the activity_login case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive codes belong to this mapper. Any other id skips the tag check and falls
    // through to return null.
    if(localizedLayoutId > 0) {
      // The tag is compared with String.equals, so a tag of any non-String type simply fails the
      // match and leads to the IllegalArgumentException in its case, not a ClassCastException.
      final Object tag = view.getTag();
      // A missing tag is rejected before the switch runs, because every case needs it to pick the
      // binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string for its layout, ending in _0, and builds the
      // matching BindingImpl from the component and the view. Any other tag throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARTICLESDETAIL: {
          // Example: a root view with the tag "layout/activity_articles_detail_0" gets a new
          // ActivityArticlesDetailBindingImpl. The same view tagged with any other string, such as
          // one ending in _1, throws below.
          if ("layout/activity_articles_detail_0".equals(tag)) {
            return new ActivityArticlesDetailBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, whatever the tag's type.
          throw new IllegalArgumentException("The tag for activity_articles_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASKSIGNIN: {
          if ("layout/activity_ask_signin_0".equals(tag)) {
            return new ActivityAskSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ask_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBEFORESIGNIN: {
          if ("layout/activity_before_signin_0".equals(tag)) {
            return new ActivityBeforeSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_before_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUYMEMBERSHIP: {
          if ("layout/activity_buy_membership_0".equals(tag)) {
            return new ActivityBuyMembershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUYPREMIUM: {
          if ("layout/activity_buy_premium_0".equals(tag)) {
            return new ActivityBuyPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSELANGUAGE: {
          if ("layout/activity_choose_language_0".equals(tag)) {
            return new ActivityChooseLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPTYGROUP: {
          if ("layout/activity_empty_group_0".equals(tag)) {
            return new ActivityEmptyGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_empty_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOTOMEMBERSHIP: {
          if ("layout/activity_go_to_membership_0".equals(tag)) {
            return new ActivityGoToMembershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_go_to_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPLIST: {
          if ("layout/activity_group_list_0".equals(tag)) {
            return new ActivityGroupListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPLISTNEW: {
          if ("layout/activity_group_list_new_0".equals(tag)) {
            return new ActivityGroupListNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_list_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOSTDETAIL: {
          if ("layout/activity_post_detail_0".equals(tag)) {
            return new ActivityPostDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADARTICLES: {
          if ("layout/activity_read_articles_0".equals(tag)) {
            return new ActivityReadArticlesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_articles is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMP: {
          if ("layout/activity_temp_0".equals(tag)) {
            return new ActivityTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPICCOMPLETE: {
          if ("layout/activity_topic_complete_0".equals(tag)) {
            return new ActivityTopicCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_topic_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIVIACARDNEW: {
          if ("layout/activity_trivia_card_new_0".equals(tag)) {
            return new ActivityTriviaCardNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trivia_card_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIVIACARDOLD: {
          if ("layout/activity_trivia_card_old_0".equals(tag)) {
            return new ActivityTriviaCardOldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trivia_card_old is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFYLINK: {
          if ("layout/activity_verify_link_0".equals(tag)) {
            return new ActivityVerifyLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOST: {
          if ("layout/fragment_post_0".equals(tag)) {
            return new FragmentPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEMP: {
          if ("layout/fragment_temp_0".equals(tag)) {
            return new FragmentTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPIC: {
          if ("layout/fragment_topic_0".equals(tag)) {
            return new FragmentTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic is invalid. Received: " + tag);
        }
        // The last code, 29, follows the same one-tag rule as every other case.
        case  LAYOUT_ROWKEYVALUE: {
          if ("layout/row_key_value_0".equals(tag)) {
            return new RowKeyValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_key_value is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matched
    // case either returns a binding or throws.
    return null;
  }

  /**
   * Overload for a binding whose root is several views. The tag is read from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same forward lookup as the single-view overload, and 0 again means the id is not in
    // this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case in this switch. For any id in the table, the method checks the first
      // view's tag, throwing if it is null, and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag such as "layout/fragment_home_0" to its R.layout id. A
   * null or unknown tag gives 0, the same no-match value the forward table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This read is the first use of InnerLayoutIdLookup, so Java builds its HashMap on the first
    // call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key makes the map return null. The ternary turns that into 0 instead of letting
    // the unboxing throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR variable id to its name through InnerBrLookup. Only id 0 is present; SparseArray.get
   * returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list holding a new instance of the androidx base-adapters mapper, so
   * ids and bindings that mapper knows can be resolved through it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the BR id-to-name table. As a nested class, it is initialized only when
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 for its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the "_all" entry, the only name this table holds.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table, the inverse path of getDataBinder. Its keys must match, character for
   * character, the tag strings checked in the switch cases, or getLayoutId and getDataBinder
   * disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized to 29, one entry per layout in the forward table.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key is "layout/", then the layout name, then "_0". For example,
      // "layout/activity_main_0" maps to R.layout.activity_main, which the forward table turns
      // into code 12; that case accepts the same tag.
      sKeys.put("layout/activity_articles_detail_0", R.layout.activity_articles_detail);
      sKeys.put("layout/activity_ask_signin_0", R.layout.activity_ask_signin);
      sKeys.put("layout/activity_before_signin_0", R.layout.activity_before_signin);
      sKeys.put("layout/activity_buy_membership_0", R.layout.activity_buy_membership);
      sKeys.put("layout/activity_buy_premium_0", R.layout.activity_buy_premium);
      sKeys.put("layout/activity_choose_language_0", R.layout.activity_choose_language);
      sKeys.put("layout/activity_empty_group_0", R.layout.activity_empty_group);
      sKeys.put("layout/activity_go_to_membership_0", R.layout.activity_go_to_membership);
      sKeys.put("layout/activity_group_list_0", R.layout.activity_group_list);
      sKeys.put("layout/activity_group_list_new_0", R.layout.activity_group_list_new);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_post_detail_0", R.layout.activity_post_detail);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_read_articles_0", R.layout.activity_read_articles);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_temp_0", R.layout.activity_temp);
      sKeys.put("layout/activity_topic_complete_0", R.layout.activity_topic_complete);
      sKeys.put("layout/activity_trivia_card_new_0", R.layout.activity_trivia_card_new);
      sKeys.put("layout/activity_trivia_card_old_0", R.layout.activity_trivia_card_old);
      sKeys.put("layout/activity_verify_link_0", R.layout.activity_verify_link);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_post_0", R.layout.fragment_post);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_temp_0", R.layout.fragment_temp);
      sKeys.put("layout/fragment_topic_0", R.layout.fragment_topic);
      sKeys.put("layout/row_key_value_0", R.layout.row_key_value);
    }
  }
}
