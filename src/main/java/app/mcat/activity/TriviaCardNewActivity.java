/*
 * Runs a deck of true/false trivia cards for one topic or group, next to tabs for related posts
 * and resource articles. onCreate waits for connectivity, polling every three seconds, and then
 * calls setView, setData and setListener. Together they copy the cached post and resource lists,
 * restore how many cards were already played from preferences, and feed the remaining cards,
 * sorted by sortIndex, into the swipe stack. Each swipe is judged against the card's "connotation"
 * flag: it shows a correct or wrong panel, plays a sound, submits the answer when logged in and
 * advances the stored play count. Once the stack is empty, the next step opens a topic-complete or
 * group-complete screen. Text in languages other than English goes through the shared Translate
 * client, and non-members are limited by counters kept in preferences.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.adapter.ArticlesDetailAdapter;
import app.mcat.adapter.PostDetailAdapter;
import app.mcat.adapter.PostDetailSavedAdapter;
import app.mcat.adapter.SwipeStackAdapter;
import app.mcat.api.APIResponse;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.customTrivia.SwipeStack;
import app.mcat.databinding.ActivityTriviaCardNewBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.PostItemClickPosition;
import app.mcat.interfac.RemoveFavPosition;
import app.mcat.model.GroupData;
import app.mcat.model.PostArticleConvertData;
import app.mcat.model.TriviaData;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own clicks, for swipe results from the stack and for star toggles
 * from the post adapters. Its fields hold the deck, the adapters and the timers, and the handlers
 * those callbacks share.
 */
public class TriviaCardNewActivity extends AppCompatActivity implements View.OnClickListener, SwipeStack.SwipeStackListener, PostItemClickPosition, RemoveFavPosition {

    ActivityTriviaCardNewBinding binding;
    /**
     * Cards still to play in this session, built in setData from the group's trivia list after
     * dropping played ones. Positions reported by the swipe stack are indexes into this list.
     */
    ArrayList<TriviaData> cardArrayList = new ArrayList<>();
    Context context;
    SwipeStackAdapter swipeStackAdapter;
    TextToSpeech tts;
    APIServer apiServer;
    GroupData groupData;
    Translate translate;
    ProgressDialog progressDialog;
    /**
     * Runs the one-second polling tasks that restore the play icons once speech ends. Each swipe
     * clears it, so a poll for an earlier card cannot change the icons of the next one.
     */
    Handler audio_handler = new Handler();
    ArticlesDetailAdapter articlesDetailAdapter;
    PostDetailAdapter postDetailAdapter;
    PostDetailSavedAdapter postDetailSavedAdapter;

    /**
     * Holds only the delayed auto-hide of the correct panel. ShowCorrectView, ShowWrongView,
     * onPause and onBackPressed clear it so that an old hide cannot fire on a later card.
     */
    Handler handler = new Handler();
    MediaPlayer mediaPlayer;
    /**
     * languageCode comes from the "isLanguageSelect" preference, and "en" skips every translation
     * call. preferenceKey is "star_" plus topicId and names the JSON array string holding starred
     * items.
     */
    String topicId = "", topicName = "", languageCode, preferenceKey;
    /**
     * skipCount is the number of cards already played, read from preferences. playCardCount grows
     * by one per answer and is compared with totalCardCount to choose the completion screen.
     * swipePosition is the last swiped index and is used by the star buttons.
     */
    int skipCount = 0, playCardCount = 0, totalCardCount = 0, swipePosition = 0;
    /**
     * Set by onStackEmpty and checked by Next Card and correctViewHideFlow before leaving the
     * screen.
     */
    boolean isEmpty = false;
    private FirebaseAuth mAuth;

    /**
     * timer is the repeating connectivity check started in setView. timer_2 waits for the first
     * connection in onCreate and cancels itself once one appears. A cancelled java.util.Timer
     * cannot be scheduled again.
     */
    Timer timer = new Timer(), timer_2 = new Timer();
    String postsSubHeader = "", resourcesSubHeader = "";
    /**
     * postArrayList backs the All posts list and is seeded from the global cache.
     * postSavedArrayList backs the Starred list and is rebuilt from preferences in getAllSaved.
     */
    ArrayList<PostArticleConvertData> postArrayList = new ArrayList<>(), postSavedArrayList = new ArrayList<>();
    /**
     * Backs the resources list. It is seeded from GlobalApplication.resourcesGlobalArrayList and
     * refilled by getArticleDetail when empty.
     */
    ArrayList<PostArticleConvertData> articleDataArrayList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTriviaCardNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initialize must run first because it sets context, apiServer, mAuth and languageCode,
        // and every later step reads them.
        initialize();

        // Online, the screen is built at once. Offline, a no-internet dialog is shown and the same
        // four setup calls are deferred until a connection is seen.
        if (Utility.isConnectedToInternet(context)) {
            setView();
            setData();
            setListener();
            setColor();

        } else {
            // This dialog is not dismissed here. The repeating timer started in setView dismisses
            // it on its first tick, which runs immediately after setup because setup only happens
            // once connected.
            progressDialog = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
            // Runs at time 0 and then every 3000 ms on the timer's background thread. The setup
            // calls touch views, so they are posted to the main looper.
            timer_2.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (Utility.isConnectedToInternet(context)) {
                        // Cancelling first stops a later tick from running the setup a second time
                        // while the posted runnable is still waiting.
                        timer_2.cancel();
                        //If Internet Available Then Service Called
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setView();
                                setData();
                                setListener();
                                setColor();


                            }
                        });
                    }
                }
            }, 0, 3000);
        }


    }

    private void initialize() {
        // Stored as a field so the anonymous callbacks and helpers can reach the activity as a
        // Context without qualifying this.
        context = this;
        apiServer = new APIServer(context);
        mAuth = FirebaseAuth.getInstance();
        getTranslateService();
        // Read once here and again in onActivityResult. A value other than "en" makes setData, the
        // swipe callbacks and the fetchers translate their texts from English.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();


        // The play button stays hidden unless the speech engine reports a locale for the selected
        // language, so audio is offered only when it can be spoken.
        binding.imgvPlay.setVisibility(View.GONE);

        // Initialisation is asynchronous, so onInit may run after setData has already built the
        // adapter that also receives tts.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Only English gets an explicit locale (US). For other codes the engine's
                    // language is left unchanged, and only the button's visibility depends on the
                    // locale check.
                    if (languageCode.equals("en")) {
                        tts.setLanguage(Locale.US);
                    }
                    for (Locale locale : tts.getAvailableLanguages()) {


                        // Matches by substring of the locale's language code. For example,
                        // languageCode "fr" matches a locale whose language is "fr". The loop
                        // stops at the first match because one is enough to show the button.
                        if (locale.getLanguage().contains(languageCode)) {

                            binding.imgvPlay.setVisibility(View.VISIBLE);
                            break;
                        }

                    }
                }
            }
        });


    }


    private void setView() {

        // Resets the shared "Read" and "Source" labels to English. getArticleDetail replaces them
        // with translations when the language is not English.
        GlobalApplication.Read = "Read";
        GlobalApplication.Source = "Source";

        postArrayList.clear();
        articleDataArrayList.clear();

        // Copies the globally cached lists so the Posts and Resources tabs can show them without a
        // request. Those tabs fetch only when these copies are empty.
        postArrayList.addAll(GlobalApplication.postGlobalArrayList);
        articleDataArrayList.addAll(GlobalApplication.resourcesGlobalArrayList);


        // Checks connectivity every three seconds for the life of the screen. Online, it dismisses
        // the dialog. Offline, it shows the no-internet dialog on the main thread unless one is
        // already showing, which avoids stacking dialogs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (Utility.isConnectedToInternet(context)) {
                    Utility.dismissProgressDialog(progressDialog);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog == null) {
                                progressDialog = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
                            } else {
                                if (!progressDialog.isShowing()) {
                                    progressDialog = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
                                }
                            }
                        }
                    });
                }
            }
        }, 0, 3000);


    }

    private void setData() {

        // The swipe tutorial appears only while the "isShowcase" preference is absent. Both the
        // Got it button and onBackPressed set it.
        if (MyPreference.getPreferenceValue(context, "isShowcase") == null) {
            binding.llShowcase.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.swipe).into(binding.imgvGIF);

            Utility.convertTextView(context, binding.txtShowcaseReadSentance);
            Utility.convertTextView(context, binding.txtShowcaseSwipeRight);
            Utility.convertTextView(context, binding.txtShowcaseSwipeLeft);
            Utility.convertTextView(context, binding.txtShowcaseOK);


        } else {
            binding.llShowcase.setVisibility(View.GONE);
        }

        // Refreshes the stored auth token each time the deck loads.
        getToken();

        try {
            groupData = GlobalApplication.groupData;

            topicName = getIntent().getStringExtra("topicName");
            topicId = getIntent().getStringExtra("topicId");
            // Built before the post adapter below, which receives the key so it can mark starred
            // posts.
            preferenceKey = "star_" + topicId;
            // Both counts default to 0 when the extras are missing. In that case playCardCount
            // equals totalCardCount, and finishing the deck leads to the topic-complete screen.
            playCardCount = getIntent().getIntExtra("playCardCount", 0);
            totalCardCount = getIntent().getIntExtra("totalCardCount", 0);


            binding.txtHeader.setText(topicName);

            Utility.convertTextView(context, binding.txtHeader);

            Utility.convertTextView(context, binding.txtWrongTitle);
            Utility.convertTextView(context, binding.txtStarWrongText);
            Utility.convertTextView(context, binding.txtNextCard);
            Utility.convertTextView(context, binding.txtTabCard);
            Utility.convertTextView(context, binding.txtTabPosts);
            Utility.convertTextView(context, binding.txtTabResources);

            //setPost
            try {
                // Adapter setup has its own catch so that a failure here still lets the resources
                // list and the progress restore run.
                Utility.setLayoutManager(context, binding.rvPosts, false);
                postDetailAdapter = new PostDetailAdapter(context, postArrayList, this, preferenceKey);
                postDetailSavedAdapter = new PostDetailSavedAdapter(context, postSavedArrayList, this);
                binding.rvPosts.setAdapter(postDetailAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //setResources

            Utility.setLayoutManager(context, binding.rvResources, false);
            articlesDetailAdapter = new ArticlesDetailAdapter(context, articleDataArrayList);
            binding.rvResources.setAdapter(articlesDetailAdapter);


            Glide.with(context).load(getIntent().getStringExtra("topicImage")).into(binding.imgvIcon);

            // Progress is stored under topicId when the group id is empty and under the group id
            // otherwise. The value is a decimal string holding the number of cards answered.
            if (groupData.getGroupId().equals("")) {
                if (MyPreference.getPreferenceValue(context, topicId) != null) {
                    skipCount = Integer.parseInt(MyPreference.getPreferenceValue(context, topicId).toString());
                }
            } else {
                if (MyPreference.getPreferenceValue(context, groupData.getGroupId()) != null) {
                    skipCount = Integer.parseInt(MyPreference.getPreferenceValue(context, groupData.getGroupId()).toString());
                }
            }
        } catch (Exception e) {
            // Any failure in this block is only printed, and the deck is then built with whatever
            // skipCount and groupData hold.
            e.printStackTrace();
        }

        // Three cases. Nothing played gives the full list. A saved count at or past the list size
        // gives the full list again, resets skipCount and deletes the saved count, so the deck
        // restarts. Otherwise the cards from skipCount onward are used. For example, with 10 cards
        // and a saved count of 3, cards 3 to 9 give 7 cards, and a saved count of 10 gives all 10
        // cards and clears progress.
        cardArrayList.clear();
        if (skipCount == 0) {
            for (JSONObject jsonObject : groupData.getTriviaJsonList()) {
                cardArrayList.add(new TriviaData("", jsonObject));
            }

        } else if (skipCount >= groupData.getTriviaJsonList().size()) {
            for (JSONObject jsonObject : groupData.getTriviaJsonList()) {
                cardArrayList.add(new TriviaData("", jsonObject));
            }
            skipCount = 0;

            if (groupData.getGroupId().equals("")) {
                MyPreference.deletePreferece(context, topicId);
            } else {
                MyPreference.deletePreferece(context, groupData.getGroupId());
            }
        } else {
            for (int i = skipCount; i < groupData.getTriviaJsonList().size(); i++) {
                cardArrayList.add(new TriviaData("", groupData.getTriviaJsonList().get(i)));
            }
        }

        // Orders the cards by ascending sortIndex. A card without sortIndex compares as equal, and
        // Collections.sort is stable, so such cards keep their relative order. The skipped cards
        // are cut off in the list's stored order before this sort.
        Collections.sort(cardArrayList, new Comparator<TriviaData>() {
            @Override
            public int compare(TriviaData sentenceData, TriviaData t1) {
                try {
                    return Integer.compare(sentenceData.getJsonObject().getInt("sortIndex"), t1.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // The adapter receives skipCount and the full list size along with the translate and
        // speech objects it uses to render and read cards.
        swipeStackAdapter = new SwipeStackAdapter(context, cardArrayList, skipCount, groupData.getTriviaJsonList().size(), translate, tts);
        binding.swipeStack.setAdapter(swipeStackAdapter);
        binding.swipeStack.setListener(this);
        swipeStackAdapter.notifyDataSetChanged();


        // Shows the extraInfo hint of the card at swipePosition, which is 0 on first load. For
        // non-English languages the hint is translated, and a failed call falls back to the
        // English text.
        if (cardArrayList.get(swipePosition).getJsonObject().has("extraInfo")) {
            binding.llHint.setVisibility(View.VISIBLE);
            try {
                if (languageCode.equals("en")) {
                    binding.txtHint.setText(cardArrayList.get(swipePosition).getJsonObject().getString("extraInfo"));
                } else {
                    List<String> sourceText = new LinkedList<>();
                    sourceText.add(cardArrayList.get(swipePosition).getJsonObject().getString("extraInfo"));
                    try {
                        List<Translation> translations = translate.translate(sourceText,
                                Translate.TranslateOption.sourceLanguage("en"),
                                Translate.TranslateOption.targetLanguage(languageCode));
                        binding.txtHint.setText(translations.get(0).getTranslatedText());
                    } catch (Exception e) {
                        // without the translation service the English text is shown
                        binding.txtHint.setText(sourceText.get(0));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            binding.llHint.setVisibility(View.GONE);
        }
    }

    private void getToken() {
        // Passing true asks for a fresh ID token rather than a cached one. On success it is saved
        // under the "token" preference, and failures are ignored.
        mAuth.getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String idToken = task.getResult().getToken();
                            MyPreference.setPreferenceValue(context, "token", idToken);
                        }
                    }
                });
    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.llNextCard.setOnClickListener(this);
        binding.imgvStarWrong.setOnClickListener(this);
        binding.imgvStarCorrect.setOnClickListener(this);
        binding.txtShowcaseOK.setOnClickListener(this);
        binding.imgvTrue.setOnClickListener(this);
        binding.imgvFalse.setOnClickListener(this);
        binding.imgvPlay.setOnClickListener(this);
        binding.imgvAudioWrong.setOnClickListener(this);
        binding.imgvAudioCorrect.setOnClickListener(this);
        binding.imgvTranslateCard.setOnClickListener(this);
        binding.llTabCard.setOnClickListener(this);
        binding.llTabPosts.setOnClickListener(this);
        binding.llTabResources.setOnClickListener(this);
        binding.llAllPost.setOnClickListener(this);
        binding.llStarred.setOnClickListener(this);
        binding.imgvShare.setOnClickListener(this);


        // Only swipe start is handled. Once a non-member has used 10 or more other-language
        // actions, the swipe is interrupted.
        binding.swipeStack.setSwipeProgressListener(new SwipeStack.SwipeProgressListener() {
            @Override
            public void onSwipeStart(int position) {
                // The cast assumes COUNT_LANGUAGE is stored as an Integer. The membership screen
                // opens with request code 120, and resetViewPosition snaps the card back so the
                // swipe is not counted.
                if (Utility.isOtherLanguage(context) && !GlobalApplication.isMember && ((int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_LANGUAGE)) >= 10) {
                    Intent intent = new Intent(context, TranslateGoToMembershipActivity.class);
                    startActivityForResult(intent, 120);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                    binding.swipeStack.mSwipeHelper.resetViewPosition();
                }
            }

            @Override
            public void onSwipeEnd(int position) {

            }

            @Override
            public void onSwipeProgress(int position, float progress) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // All clicks come through this method and are told apart by identity against the binding's
        // views.
        if (view == binding.imgvBack) {
            onBackPressed();

        } else if (view == binding.llNextCard) {
            // Next Card closes the wrong panel and brings back the true/false buttons that
            // ShowWrongView hid.
            binding.llTrueFalseCard.setVisibility(View.VISIBLE);
            binding.llWrongView.setVisibility(View.GONE);

            if (tts.isSpeaking()) {
                tts.stop();
            }
            // Leaves only once the stack is empty, and the branch mirrors correctViewHideFlow.
            // When every card of the topic has been played, result 2 is returned and the
            // topic-complete screen opens. Otherwise the group-complete screen opens and
            // setAllPlayed marks this group fully played. For example, with totalCardCount 20 and
            // playCardCount 20 the topic-complete screen is chosen.
            if (isEmpty) {

                if (playCardCount == totalCardCount) {
                    setResult(2);
                    Intent intent = new Intent(context, TopicCompleteActivity.class);
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", topicName);
                    context.startActivity(intent);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                    finish();
                } else {
                    Utility.gotoUpActivity(context, GroupCompleteActivity.class);
                    setAllPlayed();
                    finish();
                }

            }
        } else if (view == binding.imgvStarCorrect) {
            // Both star buttons toggle the starred state of the card last swiped, not the card now
            // on top.
            changeAndSaveTrivia(cardArrayList.get(swipePosition).getJsonObject());
        } else if (view == binding.imgvStarWrong) {
            changeAndSaveTrivia(cardArrayList.get(swipePosition).getJsonObject());
        } else if (view == binding.txtShowcaseOK) {
            binding.llShowcase.setVisibility(View.GONE);
            MyPreference.setPreferenceValue(context, "isShowcase", "true");
        } else if (view == binding.imgvTrue) {

            // The buttons drive the same swipe as a gesture, so the result arrives in
            // onViewSwipedToRight or onViewSwipedToLeft. The non-member language limit is checked
            // first, and no swipe happens while the wrong panel is showing.
            if (Utility.isOtherLanguage(context) && !GlobalApplication.isMember && (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_LANGUAGE) >= 10) {
                moveTOTranslateMember();
            } else {
                if (!binding.llWrongView.isShown()) {
                    binding.swipeStack.swipeTopViewToRight();
                }
            }

        } else if (view == binding.imgvFalse) {
            if (Utility.isOtherLanguage(context) && !GlobalApplication.isMember && (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_LANGUAGE) >= 10) {
                moveTOTranslateMember();
            } else {

                if (!binding.llWrongView.isShown()) {
                    binding.swipeStack.swipeTopViewToLeft();
                }
            }
        } else if (view == binding.imgvPlay) {
            // Non-members get 10 audio plays in total, shared by the card, wrong-answer and
            // correct-answer buttons. For example, a count of 9 plays the audio and becomes 10,
            // and the next tap opens the membership screen instead.
            if (!GlobalApplication.isMember && (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_AUDIO) >= 10) {
                Utility.gotoUpActivity(context, AudioGoToMembershipActivity.class);
            } else {
                playAudioCard();

                if (!GlobalApplication.isMember) {
                    MyPreference.setPreferenceValue(context, MyPreference.COUNT_AUDIO, (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_AUDIO) + 1);
                }
            }
        } else if (view == binding.imgvAudioWrong) {
            if (!GlobalApplication.isMember && (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_AUDIO) >= 10) {
                Utility.gotoUpActivity(context, AudioGoToMembershipActivity.class);
            } else {
                playWrongAnswer();

                if (!GlobalApplication.isMember) {
                    MyPreference.setPreferenceValue(context, MyPreference.COUNT_AUDIO, (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_AUDIO) + 1);
                }
            }

        } else if (view == binding.imgvAudioCorrect) {
            if (!GlobalApplication.isMember && (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_AUDIO) >= 10) {
                Utility.gotoUpActivity(context, AudioGoToMembershipActivity.class);
            } else {
                playCorrectAnswer();
                if (!GlobalApplication.isMember) {
                    MyPreference.setPreferenceValue(context, MyPreference.COUNT_AUDIO, (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_AUDIO) + 1);
                }
            }
        } else if (view == binding.imgvTranslateCard) {
            // Translating a card first needs a second language, and without one the chooser opens.
            // Non-members are limited only when that language is not English.
            if (MyPreference.getPreferenceValue(context, MyPreference.SECOND_LANGUAGE) == null) {
                Utility.gotoNext(context, SecondaryLanguageActivity.class);
            } else if (!MyPreference.getPreferenceValue(context, MyPreference.SECOND_LANGUAGE).toString().equals("en")
                    && !GlobalApplication.isMember && (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_LANGUAGE) >= 10) {
                moveTOTranslateMember();
            } else {
                // Toggles the current card between its default text and the second language. An
                // empty translationCode means the card is untranslated. Only switching on a
                // non-English translation counts toward a non-member's COUNT_LANGUAGE, and
                // translateText then redraws that card.
                if (cardArrayList.get(binding.swipeStack.getCurrentPosition()).getTranslationCode().equals("")) {

                    cardArrayList.get(binding.swipeStack.getCurrentPosition()).setTranslationCode(MyPreference.getPreferenceValue(context, MyPreference.SECOND_LANGUAGE).toString());
                    if (!GlobalApplication.isMember && !MyPreference.getPreferenceValue(context, MyPreference.SECOND_LANGUAGE).toString().equals("en")) {
                        MyPreference.setPreferenceValue(context, MyPreference.COUNT_LANGUAGE, (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_LANGUAGE) + 1);
                    }
                } else {
                    cardArrayList.get(binding.swipeStack.getCurrentPosition()).setTranslationCode("");

                }
                swipeStackAdapter.translateText(binding.swipeStack.getCurrentPosition());
            }
        } else if (view == binding.llTabCard) {
            binding.txtSubHeader.setVisibility(View.GONE);
            // setAllMainTab hides every tab body and greys every tab, so only the selected one is
            // turned back on afterwards.
            setAllMainTab();
            binding.llMainCard.setVisibility(View.VISIBLE);
            binding.txtTabCard.setTypeface(Utility.fontBold(context));
            binding.viewTabCard.setBackgroundColor(context.getResources().getColor(R.color.saffron));
        } else if (view == binding.llTabPosts) {
            try {
                binding.txtSubHeader.setVisibility(View.VISIBLE);
                postsSubHeader = "Find answers to most frequent questions";
                binding.txtSubHeader.setText(postsSubHeader);
                Utility.convertTextView(context, binding.txtSubHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setAllMainTab();
            binding.llMainPosts.setVisibility(View.VISIBLE);
            binding.txtTabPosts.setTypeface(Utility.fontBold(context));
            binding.viewTabPosts.setBackgroundColor(context.getResources().getColor(R.color.saffron));
            // Fetches only when the cached list is empty. The dialog shown here is dismissed by
            // the connectivity timer from setView on its next tick while online, not by
            // getPostDetail.
            if (postArrayList.size() == 0) {
                progressDialog = Utility.showProgressDialog(context);
                getPostDetail();
            }

        } else if (view == binding.llTabResources) {
            try {
                binding.txtSubHeader.setVisibility(View.VISIBLE);
                resourcesSubHeader = "A collection of useful articles and other resources";
                binding.txtSubHeader.setText(resourcesSubHeader);
                Utility.convertTextView(context, binding.txtSubHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setAllMainTab();
            binding.llMainResources.setVisibility(View.VISIBLE);
            binding.txtTabResources.setTypeface(Utility.fontBold(context));
            binding.viewTabResources.setBackgroundColor(context.getResources().getColor(R.color.saffron));
            // Same lazy rule as Posts. Articles are requested only when no cached or fetched
            // articles are present.
            if (articleDataArrayList.size() == 0) {
                progressDialog = Utility.showProgressDialog(context);
                getArticleDetail();
            }
        } else if (view == binding.llAllPost) {
            binding.txtAllPost.setTypeface(Utility.fontSemiBold(context));
            binding.txtStarred.setTypeface(Utility.fontRegular(context));
            binding.viewAllPost.setBackgroundColor(context.getResources().getColor(R.color.saffron));
            binding.viewStarred.setBackgroundColor(context.getResources().getColor(R.color.divider));
            // Switching back from Starred restores the all-posts adapter, because getAllSaved
            // swaps the adapter on the same RecyclerView.
            binding.rvPosts.setAdapter(postDetailAdapter);
            if (postArrayList.size() == 0) {
                binding.txtPostNotFound.setVisibility(View.VISIBLE);
                binding.rvPosts.setVisibility(View.GONE);
            } else {
                binding.rvPosts.setVisibility(View.VISIBLE);
                binding.txtPostNotFound.setVisibility(View.GONE);
            }
        } else if (view == binding.llStarred) {
            // getAllSaved rebuilds the starred list from preferences on every visit and installs
            // its own adapter.
            getAllSaved();
            binding.txtAllPost.setTypeface(Utility.fontRegular(context));
            binding.txtStarred.setTypeface(Utility.fontSemiBold(context));
            binding.viewAllPost.setBackgroundColor(context.getResources().getColor(R.color.divider));
            binding.viewStarred.setBackgroundColor(context.getResources().getColor(R.color.saffron));
        } else if (view == binding.imgvShare) {
            try {
                // The shared text is built from the topic name and topicId. Any failure while
                // sharing is only printed.
                String inviteLink = "Learn about " + topicName + " via MCAT Essentials app \n" + "https://links.example/?link=https://links.example/topics?id=" + topicId + "&ibi=com.example.app&apn=com.example.app";
                Utility.shareText(context, inviteLink);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void moveTOTranslateMember() {
        Intent intent = new Intent(context, TranslateGoToMembershipActivity.class);
        // Request code 120 is passed, but onActivityResult acts on the result code 120, not on the
        // request code.
        startActivityForResult(intent, 120);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }


    private void setAllMainTab() {


        // Resets all three tabs to hidden, regular font and divider colour before the caller
        // highlights one.
        binding.llMainPosts.setVisibility(View.GONE);
        binding.llMainCard.setVisibility(View.GONE);
        binding.llMainResources.setVisibility(View.GONE);

        binding.txtTabCard.setTypeface(Utility.fontRegular(context));
        binding.txtTabPosts.setTypeface(Utility.fontRegular(context));
        binding.txtTabResources.setTypeface(Utility.fontRegular(context));

        binding.viewTabCard.setBackgroundColor(context.getResources().getColor(R.color.divider));
        binding.viewTabPosts.setBackgroundColor(context.getResources().getColor(R.color.divider));
        binding.viewTabResources.setBackgroundColor(context.getResources().getColor(R.color.divider));

    }

    public void getPostDetail() {

        try {

            // The request is made per topicId. The failure callback does nothing, so the list
            // keeps its previous state.
            apiServer.getPostDetailAPI(new APIResponseArray() {
                @Override
                public void onSuccessArray(JSONArray jsonArray) {
                    try {
                        postArrayList.clear();


                        List<String> sourceText = new LinkedList<>();
                        List<String> sourceTextAns = new LinkedList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // In English the question and answer are used as they are. Otherwise
                            // each item is added with empty text while its question and answer are
                            // collected, in order, for two batched translate calls.
                            if (languageCode.equals("en")) {
                                postArrayList.add(new PostArticleConvertData(jsonArray.getJSONObject(i).getString("ques"), jsonArray.getJSONObject(i).getString("ans"), jsonArray.getJSONObject(i)));
                            } else {
                                sourceText.add(jsonArray.getJSONObject(i).getString("ques"));
                                sourceTextAns.add(jsonArray.getJSONObject(i).getString("ans"));
                                postArrayList.add(new PostArticleConvertData("", "", jsonArray.getJSONObject(i)));
                            }
                        }

                        if (!languageCode.equals("en")) {

                            List<Translation> translations = translate.translate(sourceText,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            List<Translation> translationsAns = translate.translate(sourceTextAns,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));

                            // Translations come back in request order, so index i of both results
                            // belongs to postArrayList item i. For example, three posts give two
                            // lists of three, and the third translation of each fills the third
                            // post. Sorting must happen only after this loop, or the indexes would
                            // no longer match.
                            for (int i = 0; i < translations.size(); i++) {
                                postArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                                postArrayList.get(i).setValue(translationsAns.get(i).getTranslatedText());
                            }
                        }

                        sortPostArray(postArrayList);

                        // An empty response shows the not-found text in place of the list.
                        if (postArrayList.size() == 0) {
                            binding.txtPostNotFound.setVisibility(View.VISIBLE);
                            binding.rvPosts.setVisibility(View.GONE);
                        } else {
                            binding.rvPosts.setVisibility(View.VISIBLE);
                            binding.txtPostNotFound.setVisibility(View.GONE);
                        }
                        postDetailAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureArray(String errorMsg) {

                }
            }, topicId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getAllSaved() {

        postSavedArrayList.clear();
        try {
            // Nothing starred means no array under preferenceKey, and the list stays empty so the
            // not-found text shows.
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                List<String> sourceText = new LinkedList<>();
                List<String> sourceTextAns = new LinkedList<>();
                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                for (int i = 0; i < jsonArray.length(); i++) {

                    if (languageCode.equals("en")) {
                        // The stored array mixes two shapes. Starred posts carry "ques" and "ans",
                        // and starred trivia cards, saved by changeAndSaveTrivia, carry "title"
                        // and "shortAnswer". The presence of "ques" decides which pair is read.
                        postSavedArrayList.add(new PostArticleConvertData(jsonArray.getJSONObject(i).has("ques") ? jsonArray.getJSONObject(i).getString("ques") : jsonArray.getJSONObject(i).getString("title"), jsonArray.getJSONObject(i).has("ques") ? jsonArray.getJSONObject(i).getString("ans") : jsonArray.getJSONObject(i).getString("shortAnswer"), jsonArray.getJSONObject(i)));
                    } else {
                        sourceText.add(jsonArray.getJSONObject(i).has("ques") ? jsonArray.getJSONObject(i).getString("ques") : jsonArray.getJSONObject(i).getString("title"));
                        sourceTextAns.add(jsonArray.getJSONObject(i).has("ques") ? jsonArray.getJSONObject(i).getString("ans") : jsonArray.getJSONObject(i).getString("shortAnswer"));
                        postSavedArrayList.add(new PostArticleConvertData("", "", jsonArray.getJSONObject(i)));
                    }
                }


                // Uses the same order-aligned batch translation as getPostDetail, followed by
                // sorting only after titles and values are set.
                if (postSavedArrayList.size() > 0 && !languageCode.equals("en")) {
                    List<Translation> translations = translate.translate(sourceText,
                            Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    List<Translation> translationsAns = translate.translate(sourceTextAns,
                            Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));

                    for (int i = 0; i < translations.size(); i++) {
                        postSavedArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                        postSavedArrayList.get(i).setValue(translationsAns.get(i).getTranslatedText());
                    }
                }


                sortPostArray(postSavedArrayList);

            }
            if (postSavedArrayList.size() == 0) {
                binding.txtPostNotFound.setVisibility(View.VISIBLE);
                binding.rvPosts.setVisibility(View.GONE);
            } else {
                binding.rvPosts.setVisibility(View.VISIBLE);
                binding.txtPostNotFound.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs even after a parse failure, so the Starred view always shows the saved adapter with
        // whatever was built.
        binding.rvPosts.setAdapter(postDetailSavedAdapter);
        postDetailSavedAdapter.notifyDataSetChanged();

    }


    public void getArticleDetail() {
        try {

            // The response is handled like the posts response, using each article's "title" and
            // "text" fields.
            apiServer.getArticleDetailAPI(new APIResponseArray() {
                @Override
                public void onSuccessArray(JSONArray jsonArray) {
                    try {
                        articleDataArrayList.clear();

                        List<String> sourceText = new LinkedList<>();
                        List<String> sourceTextAns = new LinkedList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (languageCode.equals("en")) {
                                articleDataArrayList.add(new PostArticleConvertData(jsonArray.getJSONObject(i).getString("title"), jsonArray.getJSONObject(i).getString("text"), jsonArray.getJSONObject(i)));
                            } else {
                                sourceText.add(jsonArray.getJSONObject(i).getString("title"));
                                sourceTextAns.add(jsonArray.getJSONObject(i).getString("text"));
                                articleDataArrayList.add(new PostArticleConvertData("", "", jsonArray.getJSONObject(i)));
                            }
                        }

                        if (!languageCode.equals("en")) {
                            List<Translation> translations = translate.translate(sourceText,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            List<Translation> translationsAns = translate.translate(sourceTextAns,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            for (int i = 0; i < translations.size(); i++) {
                                articleDataArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                                articleDataArrayList.get(i).setValue(translationsAns.get(i).getTranslatedText());
                            }


                            //Translate READ TEXT
                            if (GlobalApplication.translationMap.containsKey("Read")) {
                                GlobalApplication.Read = GlobalApplication.translationMap.get("Read");
                                GlobalApplication.Source = GlobalApplication.translationMap.get("Source");
                            } else {
                                List<String> sourceTextRead = new LinkedList<>();
                                sourceTextRead.add("Read");
                                sourceTextRead.add("Source");
                                List<Translation> translationsread = translate.translate(sourceTextRead,
                                        Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));
                                GlobalApplication.translationMap.put("Read", translationsread.get(0).getTranslatedText());
                                GlobalApplication.translationMap.put("Source", translationsread.get(1).getTranslatedText());
                                GlobalApplication.Read = translationsread.get(0).getTranslatedText();
                                GlobalApplication.Source = translationsread.get(1).getTranslatedText();
                            }
                        }

                        sortPostArray(articleDataArrayList);
                        articlesDetailAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureArray(String errorMsg) {

                }
            }, topicId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts in place by ascending sortIndex. Items without a readable sortIndex compare as equal
     * and keep their relative order, because Collections.sort is stable.
     */
    private void sortPostArray(ArrayList<PostArticleConvertData> postData) {
        Collections.sort(postData, new Comparator<PostArticleConvertData>() {
            @Override
            public int compare(PostArticleConvertData sentenceData, PostArticleConvertData t1) {
                try {
                    return Integer.compare(sentenceData.getJsonObject().getInt("sortIndex"), t1.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    /**
     * Stops the connectivity timer and speech, and drops any pending correct view hide. Also marks
     * the tutorial as seen, then leaves through Utility.gotoBottomActivity instead of super.
     * handler is created at its declaration.
     */
    @Override
    public void onBackPressed() {

        timer.cancel();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        handler.removeCallbacksAndMessages(null);
        MyPreference.setPreferenceValue(context, "isShowcase", "true");

        Utility.gotoBottomActivity(context);
    }

    @Override
    public void onViewSwipedToLeft(int position) {
        // Stops pending icon polls from the previous card. The hint is hidden and then shown again
        // below only if the next card has one.
        audio_handler.removeCallbacksAndMessages(null);
        swipePosition = position;

        binding.llHint.setVisibility(View.GONE);

        try {
            // A left swipe answers "false". A card whose connotation is true was therefore
            // answered wrongly, and a false one correctly. If "connotation" is missing, neither
            // panel is shown and the play count does not advance.
            if (cardArrayList.get(position).getJsonObject().getBoolean("connotation")) {
                ShowWrongView(position);
            } else {
                ShowCorrectView(position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Prepares the hint for the card that becomes the top of the stack. The bound check skips
        // this after the last card.
        Integer pos = position + 1;

        if (pos < cardArrayList.size()) {
            if (cardArrayList.get(pos).getJsonObject().has("extraInfo")) {
                binding.llHint.setVisibility(View.VISIBLE);
                try {
                    if (languageCode.equals("en")) {
                        binding.txtHint.setText(cardArrayList.get(pos).getJsonObject().getString("extraInfo"));
                    } else {
                        List<String> sourceText = new LinkedList<>();
                        sourceText.add(cardArrayList.get(pos).getJsonObject().getString("extraInfo"));
                        try {
                            List<Translation> translations = translate.translate(sourceText,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            binding.txtHint.setText(translations.get(0).getTranslatedText());
                        } catch (Exception e) {
                            // without the translation service the English text is shown
                            binding.txtHint.setText(sourceText.get(0));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                binding.llHint.setVisibility(View.GONE);
            }
        }
        // Returns the card play button to its idle icon, since any speech it started belonged to
        // the swiped card.
        binding.imgvPlay.setImageResource(R.drawable.play);
    }


    @Override
    public void onViewSwipedToRight(int position) {
        audio_handler.removeCallbacksAndMessages(null);
        swipePosition = position;
        binding.llHint.setVisibility(View.GONE);
        try {
            // A right swipe answers "true", so a card with a true connotation was answered
            // correctly. The rest mirrors onViewSwipedToLeft.
            if (cardArrayList.get(position).getJsonObject().getBoolean("connotation")) {
                ShowCorrectView(position);
            } else {
                ShowWrongView(position);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Integer pos = position + 1;

        if (pos < cardArrayList.size()) {
            if (cardArrayList.get(pos).getJsonObject().has("extraInfo")) {
                binding.llHint.setVisibility(View.VISIBLE);
                try {
                    if (languageCode.equals("en")) {
                        binding.txtHint.setText(cardArrayList.get(pos).getJsonObject().getString("extraInfo"));
                    } else {
                        List<String> sourceText = new LinkedList<>();
                        sourceText.add(cardArrayList.get(pos).getJsonObject().getString("extraInfo"));
                        try {
                            List<Translation> translations = translate.translate(sourceText,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            binding.txtHint.setText(translations.get(0).getTranslatedText());
                        } catch (Exception e) {
                            // without the translation service the English text is shown
                            binding.txtHint.setText(sourceText.get(0));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                binding.llHint.setVisibility(View.GONE);
            }
        }
        binding.imgvPlay.setImageResource(R.drawable.play);
    }

    @Override
    public void onStackEmpty() {
        // Does not leave the screen by itself. Leaving waits for Next Card or correctViewHideFlow
        // so that the last answer can still be seen.
        isEmpty = true;
        binding.llTrueFalseCard.setVisibility(View.INVISIBLE);
    }


    private void ShowCorrectView(int position) {
        try {
            // Syncs the star icons with whether this card is already starred before the panel
            // appears.
            changeTrivia(cardArrayList.get(position).getJsonObject());
            if (Utility.isLogin(context)) {
                submitAnswerAPI(cardArrayList.get(position).getJsonObject().getString("id"), true);
            }


            // English text gets a bold "Correct!" prefix through HTML. Translated text is plain,
            // so the bold is lost, and a failed call falls back to the English sentence.
            if (languageCode.equals("en")) {
                String correctText = "<b>Correct! </b>" + cardArrayList.get(position).getJsonObject().getString("shortAnswer");
                binding.txtCorrectAnswer.setText(Html.fromHtml(correctText));
            } else {


                List<String> sourceText = new LinkedList<>();
                sourceText.add("Correct!  "+cardArrayList.get(position).getJsonObject().getString("shortAnswer"));
                try {
                    List<Translation> translations = translate.translate(sourceText,
                            Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    binding.txtCorrectAnswer.setText(translations.get(0).getTranslatedText());
                } catch (Exception e) {
                    // without the translation service the English text is shown
                    binding.txtCorrectAnswer.setText(sourceText.get(0));
                }
            }

            // The star is offered only for cards linked to a post through "postId".
            if (cardArrayList.get(position).getJsonObject().has("postId")) {
                binding.imgvStarCorrect.setVisibility(View.VISIBLE);
            } else {
                binding.imgvStarCorrect.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clears any hide still pending from an earlier correct answer before this panel's own
        // timer is posted.
        handler.removeCallbacksAndMessages(null);
        playMusic(1);

        binding.llWrongView.setVisibility(View.GONE);
        binding.llCorrectView.setVisibility(View.VISIBLE);
        setPlayCount(position);

        // Hides the panel after 20 seconds unless speech is running. In that case the polling in
        // playCorrectAnswer calls correctViewHideFlow once its speech ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //TTS Handle
                if (!tts.isSpeaking()) {
                    correctViewHideFlow();
                }
            }
        }, 20000);

    }

    private void correctViewHideFlow() {
        // Besides hiding the panel, this is the exit point after the final card when it was
        // answered correctly. The completion branch matches the Next Card handler.
        binding.llCorrectView.setVisibility(View.GONE);


        if (isEmpty) {

            if (playCardCount == totalCardCount) {
                setResult(2);
                Intent intent = new Intent(context, TopicCompleteActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("topicName", topicName);
                context.startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                finish();
            } else {
                Utility.gotoUpActivity(context, GroupCompleteActivity.class);
                setAllPlayed();
                finish();
            }

        }
    }


    private void ShowWrongView(int position) {
        // The true/false buttons stay hidden until Next Card is tapped. The wrong panel has no
        // auto-hide.
        binding.llTrueFalseCard.setVisibility(View.INVISIBLE);
        try {
            changeTrivia(cardArrayList.get(position).getJsonObject());
            if (Utility.isLogin(context)) {
                submitAnswerAPI(cardArrayList.get(position).getJsonObject().getString("id"), false);
            }

            if (languageCode.equals("en")) {
                binding.txtWrongText.setText(cardArrayList.get(position).getJsonObject().getString("shortAnswer"));
            } else {

                List<String> sourceText = new LinkedList<>();
                sourceText.add(cardArrayList.get(position).getJsonObject().getString("shortAnswer"));
                try {
                    List<Translation> translations = translate.translate(sourceText,
                            Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    binding.txtWrongText.setText(translations.get(0).getTranslatedText());
                } catch (Exception e) {
                    // without the translation service the English text is shown
                    binding.txtWrongText.setText(sourceText.get(0));
                }
            }

            // Like the correct panel, starring is offered only for cards that carry "postId".
            if (cardArrayList.get(position).getJsonObject().has("postId")) {
                binding.llWrongStar.setVisibility(View.VISIBLE);
            } else {
                binding.llWrongStar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Cancels a pending correct-panel hide so it cannot fire while this wrong panel is
        // showing.
        handler.removeCallbacksAndMessages(null);
        playMusic(0);

        binding.llCorrectView.setVisibility(View.GONE);
        binding.llWrongView.setVisibility(View.VISIBLE);
        setPlayCount(position);


    }

    private void setPlayCount(int position) {
        // Both the in-memory count and the stored per-topic or per-group count grow by one per
        // answered card. For example, a stored "3" becomes "4", and a missing value becomes "1".
        playCardCount = playCardCount + 1;
        if (groupData.getGroupId().equals("")) {
            if (MyPreference.getPreferenceValue(context, topicId) != null) {
                // When skipCount is at or past the list size, the stored count restarts at "1"
                // instead of adding to it.
                if (skipCount >= groupData.getTriviaJsonList().size()) {
                    MyPreference.setPreferenceValue(context, topicId, "1");
                } else {
                    MyPreference.setPreferenceValue(context, topicId, "" + (Integer.parseInt(MyPreference.getPreferenceValue(context, topicId).toString()) + 1));
                }
            } else {
                MyPreference.setPreferenceValue(context, topicId, "1");
            }
        } else {
            if (MyPreference.getPreferenceValue(context, groupData.getGroupId()) != null) {
                if (skipCount >= groupData.getTriviaJsonList().size()) {
                    MyPreference.setPreferenceValue(context, groupData.getGroupId(), "1");
                } else {
                    MyPreference.setPreferenceValue(context, groupData.getGroupId(), "" + (Integer.parseInt(MyPreference.getPreferenceValue(context, groupData.getGroupId()).toString()) + 1));
                }
            } else {
                MyPreference.setPreferenceValue(context, groupData.getGroupId(), "1");
            }
        }

        // For non-members using another language, each answered card also counts toward the same
        // COUNT_LANGUAGE limit that blocks swipes and translations at 10.
        if (!GlobalApplication.isMember) {
            if (Utility.isOtherLanguage(context)) {
                MyPreference.setPreferenceValue(context, MyPreference.COUNT_LANGUAGE, (int) MyPreference.getPreferenceValue(context, MyPreference.COUNT_LANGUAGE) + 1);
            }
        }

    }

    private void setAllPlayed() {

        if (groupData.getGroupId().equals("")) {
            // Saving the full list size makes the next setData see a saved count at or past the
            // size, so the group restarts from its first card and the saved count is cleared.
            MyPreference.setPreferenceValue(context, topicId, groupData.getTriviaJsonList().size() + "");
        } else {
            MyPreference.setPreferenceValue(context, groupData.getGroupId(), groupData.getTriviaJsonList().size() + "");
        }
    }


    /**
     * The previous player is stopped if still playing and released before a new one is created.
     */
    public void playMusic(int sound) { // 0 = wrong, 1 = right, otherwise clapping
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            AssetFileDescriptor descriptor;
            // The choice is made by the code passed in, and only 0 and 1 are used in the code
            // shown.
            if (sound == 0) {
                descriptor = getAssets().openFd("wrong_sound.wav");
            } else if (sound == 1) {
                descriptor = getAssets().openFd("right_sound.wav");
            } else {
                descriptor = getAssets().openFd("clapping.wav");
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // prepare is synchronous, so start can follow directly. Any failure, such as a missing
            // asset, is printed and no sound plays.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void submitAnswerAPI(String qId, boolean isCorrect) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is {"pass": true} or {"pass": false}, sent for the card's question
            // id. Both callbacks ignore the outcome.
            jsonObject.put("pass", isCorrect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiServer.getSubmitAnswerAPI(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }, qId, jsonObject);


    }

    public void changeTrivia(JSONObject jsonObject) {
        try {
            // The key is built from the card's own topicId, while changeAndSaveTrivia writes under
            // the activity's preferenceKey.
            String preferenceKey = "star_" + jsonObject.getString("topicId");
            JSONArray jsonArray;
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                // The icon shows starred only when an entry with the same id exists. A missing
                // array or no match shows the empty star.
                boolean isMatch = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).getString("id").equals(jsonObject.getString("id"))) {
                        isMatch = true;
                        setStarImage(isMatch);
                        break;
                    }
                }
                if (!isMatch) {
                    setStarImage(isMatch);
                }
            } else {
                setStarImage(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Toggles the card in the starred array. A matching id is removed and the icon is cleared,
     * while no match appends the whole card JSON and shows the icon as starred. For example,
     * toggling "a" on [{"id":"a"}] leaves [], and toggling "b" gives [{"id":"a"},{"id":"b"}]. Only
     * the first matching entry is removed.
     */
    public void changeAndSaveTrivia(JSONObject jsonObject) {
        try {
            JSONArray jsonArray;
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                boolean isMatch = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).getString("id").equals(jsonObject.getString("id"))) {
                        jsonArray.remove(i);
                        MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                        isMatch = true;
                        setStarImage(false);
                        break;
                    }
                }
                if (!isMatch) {
                    setStarImage(true);
                    jsonArray.put(jsonObject);
                    MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                }
            } else {
                setStarImage(true);
                jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setStarImage(boolean isMatch) {


        // Both panels' star buttons are always set together, so they never disagree.
        if (isMatch) {
            binding.imgvStarWrong.setImageResource(R.drawable.ic_star_save);
            binding.imgvStarCorrect.setImageResource(R.drawable.ic_star_save);
        } else {
            binding.imgvStarWrong.setImageResource(R.drawable.ic_star);
            binding.imgvStarCorrect.setImageResource(R.drawable.ic_star);
        }

    }


    public void getTranslateService() {
        // Reuses the client held by GlobalApplication. The same object is passed to the swipe
        // adapter in setData.
        translate = GlobalApplication.getTranslateService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled because their tasks would otherwise keep running after the
        // screen is gone. The player and speech engine are released as well.
        timer.cancel();
        timer_2.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Drops only the pending correct-panel hide. Audio polls on audio_handler are not
            // touched here.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void playAudioCard() {

        // Resets both answer buttons because one speech engine serves all three audio buttons, so
        // starting card audio ends any answer playback.
        binding.imgvAudioCorrect.setImageResource(R.drawable.play_answer);
        binding.imgvAudioWrong.setImageResource(R.drawable.play_answer);

        // Acts as a toggle. A tap while speaking stops the speech, and otherwise the top card's
        // audio text is spoken with QUEUE_FLUSH, replacing anything queued.
        if (tts.isSpeaking()) {
            tts.stop();
            binding.imgvPlay.setImageResource(R.drawable.play);
        } else {
            binding.imgvPlay.setImageResource(R.drawable.stop);
            tts.speak(cardArrayList.get(binding.swipeStack.getCurrentPosition()).getAudioText(), TextToSpeech.QUEUE_FLUSH, null);
            // Polls every second until speech ends and then restores the play icon. The task
            // re-posts itself, and the next swipe clears it.
            Runnable checkTask = new Runnable() {
                public void run() {
                    if (!tts.isSpeaking()) {
                        tts.stop();
                        binding.imgvPlay.setImageResource(R.drawable.play);
                        audio_handler.removeCallbacksAndMessages(null);
                    } else {
                        audio_handler.postDelayed(this, 1000);
                    }
                }
            };
            audio_handler.postDelayed(checkTask, 1000);


        }
    }

    public void playWrongAnswer() {
        binding.imgvPlay.setImageResource(R.drawable.play);

        if (tts.isSpeaking()) {
            tts.stop();
            binding.imgvAudioWrong.setImageResource(R.drawable.play_answer);
        } else {
            binding.imgvAudioWrong.setImageResource(R.drawable.stop_answer);
            // Reads the text currently shown in the wrong panel, so a translated answer is spoken
            // in translation.
            tts.speak(binding.txtWrongText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            Runnable checkTask = new Runnable() {
                public void run() {
                    if (!tts.isSpeaking()) {
                        tts.stop();
                        binding.imgvAudioWrong.setImageResource(R.drawable.play_answer);
                        audio_handler.removeCallbacksAndMessages(null);
                    } else {
                        audio_handler.postDelayed(this, 1000);
                    }
                }
            };
            audio_handler.postDelayed(checkTask, 1000);
        }
    }

    public void playCorrectAnswer() {
        binding.imgvPlay.setImageResource(R.drawable.play);
        // Stopping playback by hand also hides the correct panel at once, the same as when speech
        // ends naturally below.
        if (tts.isSpeaking()) {
            tts.stop();
            binding.imgvAudioCorrect.setImageResource(R.drawable.play_answer);
            correctViewHideFlow();
        } else {
            binding.imgvAudioCorrect.setImageResource(R.drawable.stop_answer);
            tts.speak(binding.txtCorrectAnswer.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            Runnable checkTask = new Runnable() {
                public void run() {
                    if (!tts.isSpeaking()) {
                        tts.stop();
                        binding.imgvAudioCorrect.setImageResource(R.drawable.play_answer);
                        audio_handler.removeCallbacksAndMessages(null);
                        // Hiding here stands in for the 20-second timer, which skips the hide
                        // while speech is running.
                        correctViewHideFlow();
                    } else {
                        audio_handler.postDelayed(this, 1000);
                    }
                }
            };
            audio_handler.postDelayed(checkTask, 1000);
        }
    }


    //Activity Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 120 is handled. The code is passed on to the caller, and the screen is
        // reset to English: the labels, the cached and local post and resource lists (so the tabs
        // fetch again), the static texts, the hint and the current card.
        if (resultCode == 120) {
            setResult(120);
            GlobalApplication.Read = "Read";
            GlobalApplication.Source = "Source";

            GlobalApplication.postGlobalArrayList.clear();
            GlobalApplication.resourcesGlobalArrayList.clear();
            postArrayList.clear();
            articleDataArrayList.clear();

            // languageCode is read again from preferences so that later translations follow the
            // current setting.
            languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();


            binding.txtShowcaseReadSentance.setText("Read the sentence on each card");
            binding.txtShowcaseSwipeRight.setText("Swipe right if the sentence is true");
            binding.txtShowcaseSwipeLeft.setText("Swipe left if the sentence is false");
            binding.txtShowcaseOK.setText("Got it!");

            binding.txtHeader.setText(topicName);


            binding.txtWrongTitle.setText("Wrong");
            binding.txtStarWrongText.setText("Star in posts to learn more about it later.");
            binding.txtNextCard.setText("Next Card");


            if (binding.llHint.getVisibility() == View.VISIBLE) {
                try {
                    // A visible hint belongs to the top card of the stack. It is reset to the
                    // untranslated English text.
                    binding.txtHint.setText(cardArrayList.get(binding.swipeStack.getCurrentPosition()).getJsonObject().getString("extraInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the card on top is switched back to English here.
            swipeStackAdapter.changeCardToEnglish(binding.swipeStack.getCurrentPosition());


            Utility.convertTextView(context, binding.txtTabCard);
            Utility.convertTextView(context, binding.txtTabPosts);
            Utility.convertTextView(context, binding.txtTabResources);
        }
    }

    @Override
    public void postItemClickPosition(int position) {
        try {
            JSONArray jsonarray;

            // Toggles a post's starred state by id under preferenceKey, in the same way as
            // changeAndSaveTrivia. The position indexes postArrayList, the list behind the
            // all-posts adapter.
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                jsonarray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                boolean isMatch = false;
                for (int i = 0; i < jsonarray.length(); i++) {
                    if (jsonarray.getJSONObject(i).getString("id").equals(postArrayList.get(position).getJsonObject().getString("id"))) {
                        jsonarray.remove(i);
                        MyPreference.setPreferenceValue(context, preferenceKey, jsonarray.toString());
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    jsonarray.put(postArrayList.get(position).getJsonObject());
                    MyPreference.setPreferenceValue(context, preferenceKey, jsonarray.toString());
                }
            } else {
                jsonarray = new JSONArray();
                jsonarray.put(postArrayList.get(position).getJsonObject());
                MyPreference.setPreferenceValue(context, preferenceKey, jsonarray.toString());
            }
            // Redraws the list so the post adapter, which was given preferenceKey, can show the
            // updated stars.
            postDetailAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removePosition(int position) {

        // Unstars an item shown in the Starred list. The first stored entry with the same id is
        // removed, and the item also leaves the visible list. An emptied list switches to the
        // not-found text.
        if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
            try {
                JSONArray jsonarray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                for (int i = 0; i < jsonarray.length(); i++) {
                    if (jsonarray.getJSONObject(i).getString("id").equals(postSavedArrayList.get(position).getJsonObject().getString("id"))) {
                        jsonarray.remove(i);
                        MyPreference.setPreferenceValue(context, preferenceKey, jsonarray.toString());

                        postSavedArrayList.remove(position);
                        postDetailSavedAdapter.notifyDataSetChanged();

                        if (postSavedArrayList.size() == 0) {
                            binding.txtPostNotFound.setVisibility(View.VISIBLE);
                            binding.rvPosts.setVisibility(View.GONE);
                        } else {
                            binding.rvPosts.setVisibility(View.VISIBLE);
                            binding.txtPostNotFound.setVisibility(View.GONE);
                        }

                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setColor() {
    }

}
