/*
 * Hosts a two-page signup flow in a pager that cannot be swiped, so pages change only through its
 * own Back and Next controls. onCreate runs initialize, setView, setData, setListener and setColor
 * in that order, because setData needs both the views and the translation client. The header
 * labels start in English. For another language they are taken from the shared translation map, or
 * fetched in one batch and cached there. The adapter stores both page fragments in fields, so the
 * Next control can ask the current page to validate itself.
 */
package app.mcat.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.mcat.R;
import app.mcat.api.APIServer;
import app.mcat.fragment.Signup1Fragment;
import app.mcat.fragment.Signup2Fragment;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.widget.NonSwipeableViewPager;

import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;

import java.util.LinkedList;
import java.util.List;

public class SignupActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgv_back, imgv_tick;
    public NonSwipeableViewPager viewPager;
    LinearLayout ll_next;
    public TextView txt_next, txt_title, txt_back;
    ViewPagerAdapter viewPagerAdapter;
    Context context;

    Signup1Fragment signup1Fragment;
    Signup2Fragment signup2Fragment;

    APIServer apiServer;
    Translate translate;
    /**
     * English label texts. setData may overwrite them with translations, and onPageSelected reads
     * them on every page change, so they must hold the current language's text.
     */
    String languageCode, step1, step2, createProfile, next, submit, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    private void initialize() {
        context = SignupActivity.this;
        apiServer = new APIServer(context);
        // Assumes a language code is already stored under this key, because the value is
        // dereferenced directly with toString.
        languageCode = MyPreference.getPreferenceValue(SignupActivity.this, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setView() {
        imgv_back = findViewById(R.id.imgvBack);
        viewPager = findViewById(R.id.viewPager);
        imgv_tick = findViewById(R.id.imgv_tick);
        txt_next = findViewById(R.id.txt_next);
        txt_title = findViewById(R.id.txt_title);
        ll_next = findViewById(R.id.ll_next);
        txt_back = findViewById(R.id.txt_back);
    }

    private void setData() {

        step1 = "Step 1 of 2";
        step2 = "Step 2 of 2";
        createProfile = "(Create your basic profile)";
        next = "Next";
        submit = "Submit";
        back = "Back";

        Utility.convertTextView(context, txt_back);
        Utility.convertTextView(context, txt_next);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        if (Utility.isOtherLanguage(context)) {
            // Reuse cached translations when they are already available
            if (GlobalApplication.translationMap.containsKey(createProfile)) {
                // Finding the profile label is taken to mean that all six keys are cached, since
                // the fetch branch below always puts the six together.
                step1 = GlobalApplication.translationMap.get("Step 1 of 2");
                step2 = GlobalApplication.translationMap.get("Step 2 of 2");
                createProfile = GlobalApplication.translationMap.get("(Create your basic profile)");
                next = GlobalApplication.translationMap.get("Next");
                submit = GlobalApplication.translationMap.get("Submit");
                back = GlobalApplication.translationMap.get("Back");
                String stepTitle = "<b>" + step1 + " </b> " + createProfile;
                txt_title.setText(Html.fromHtml(stepTitle));
                txt_back.setText(back);
                txt_next.setText(next);
            } else {
                // The request is posted to the main looper as a task, so its label updates run
                // after setData and the rest of onCreate have returned.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The order of this list fixes the indices read back below: 0 is step 1, 1
                        // is step 2, 2 is the profile note, 3 is Next, 4 is Submit and 5 is Back.
                        List<String> textList = new LinkedList<>();
                        textList.add("Step 1 of 2");
                        textList.add("Step 2 of 2");
                        textList.add("(Create your basic profile)");
                        textList.add("Next");
                        textList.add("Submit");
                        textList.add("Back");
                        try {
                            List<Translation> translations =
                                    translate.translate(
                                            textList,
                                            Translate.TranslateOption.sourceLanguage("en"),
                                            Translate.TranslateOption.targetLanguage(languageCode));
                            // Caching all six keys here lets a later visit take the containsKey
                            // branch instead of translating again.
                            GlobalApplication.translationMap.put("Step 1 of 2", translations.get(0).getTranslatedText());
                            GlobalApplication.translationMap.put("Step 2 of 2", translations.get(1).getTranslatedText());
                            GlobalApplication.translationMap.put("(Create your basic profile)", translations.get(2).getTranslatedText());
                            GlobalApplication.translationMap.put("Next", translations.get(3).getTranslatedText());
                            GlobalApplication.translationMap.put("Submit", translations.get(4).getTranslatedText());
                            GlobalApplication.translationMap.put("Back", translations.get(5).getTranslatedText());

                            step1 = translations.get(0).getTranslatedText();
                            step2 = translations.get(1).getTranslatedText();
                            createProfile = translations.get(2).getTranslatedText();
                            next = translations.get(3).getTranslatedText();
                            submit = translations.get(4).getTranslatedText();
                            back = translations.get(5).getTranslatedText();
                        } catch (Exception e) {
                            // The translation failed (e.g. no network): the labels stay in English.
                            e.printStackTrace();
                        }
                        // Runs whether or not translation succeeded. On failure the fields still
                        // hold the English defaults, and those are shown.
                        String stepTitle = "<b>" + step1 + " </b> " + createProfile;
                        txt_title.setText(Html.fromHtml(stepTitle));
                        txt_back.setText(back);
                        txt_next.setText(next);
                    }
                });
            }
        } else {
            // The English path sets only the title here. The Back and Next labels are not set in
            // this branch.
            txt_title.setText(Html.fromHtml("<b>Step 1 of 2 </b> " + "(Create your basic profile)"));
        }

    }

    private void setListener() {
        imgv_back.setOnClickListener(this);
        txt_back.setOnClickListener(this);
        ll_next.setOnClickListener(this);

        // Each page change rebuilds the title and the Next label from the current fields, so
        // translations fetched earlier are reused.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows step 1 with the Next label. Any other position (only 1, since
                // getCount is 2) shows step 2 with the Submit label. The tick image is hidden in
                // both cases.
                if (position == 0) {
                    txt_next.setText(next);
                    imgv_tick.setVisibility(View.GONE);
                    String stepTitle = "<b>" + step1 + " </b> " + createProfile;
                    txt_title.setText(Html.fromHtml(stepTitle));
                } else {
                    String stepTitle = "<b>" + step2 + " </b> " + createProfile;
                    txt_title.setText(Html.fromHtml(stepTitle));
                    txt_next.setText(submit);
                    imgv_tick.setVisibility(View.GONE);
                }
            }
        });
    }


    private void setColor() {
        imgv_back.setColorFilter(context.getResources().getColor(R.color.black));

    }

    @Override
    public void onClick(View v) {
        // The back arrow leaves the screen entirely. The Back label only moves from page 1 to page
        // 0, and does nothing on page 0.
        if (v == imgv_back) {
            onBackPressed();
        } else if (v == ll_next) {
            // The fragment fields are filled in by the adapter's instantiateItem. This relies on the
            // pager having created the current page.
            if (viewPager.getCurrentItem() == 0) {
                // Each fragment runs its own checks, and this activity does not advance the pager
                // itself.
                signup1Fragment.checkValidation();
            } else if (viewPager.getCurrentItem() == 1) {
                signup2Fragment.checkValidation();
            }
        } else if (v == txt_back) {
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // Both the system back button and the back arrow go through Utility.gotoBack.
        Utility.gotoBack(context);
    }


    /**
     * FragmentPagerAdapter keeps the created fragments in the fragment manager and calls getItem
     * only when none exists yet for a position.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Each fragment is created once and stored in the activity field that onClick uses
                // for validation.
                if (signup1Fragment == null) {
                    signup1Fragment = new Signup1Fragment();
                }
                return signup1Fragment;
            } else {
                if (signup2Fragment == null) {
                    signup2Fragment = new Signup2Fragment();
                }
                return signup2Fragment;
            }
        }

        /**
         * A recreated activity gets back the fragments the manager restored, without getItem, so
         * the fields are set from the instance the pager shows.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                signup1Fragment = (Signup1Fragment) fragment;
            } else {
                signup2Fragment = (Signup2Fragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must agree with getItem and onPageSelected, which treat every position other than 0
            // as the second page.
            return 2;
        }
    }


    /**
     * Takes the shared client from GlobalApplication. setData's translation path uses it, so
     * initialize must run first.
     */
    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }
}
