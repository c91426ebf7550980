/*
 * Runs a swipeable true/false trivia card deck for one topic or group, loading card JSON from
 * GlobalApplication.groupData, resuming from a saved per-topic or per-group answer count, and
 * scoring each swipe against the card's "connotation" flag. onCreate waits for connectivity, then
 * runs setView, setData and setListener in that order; setData builds cardArrayList, which the
 * SwipeStack adapter, the swipe callbacks and the click handler all index by position. Each swipe
 * shows a correct or wrong panel, submits the answer when logged in, advances the saved count and
 * shows the next card's hint, translating through Google Cloud Translate when the chosen language
 * is not English. Text-to-speech, asset sound effects, starred cards kept as JSON arrays in
 * preferences, and free-tier counters that send non-members to membership screens after 10 uses
 * all share this state. When the stack empties, the next step opens a topic-complete or
 * group-complete screen and finishes.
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
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.adapter.SwipeStackAdapter;
import app.mcat.api.APIResponse;
import app.mcat.api.APIServer;
import app.mcat.customTrivia.SwipeStack;
import app.mcat.databinding.ActivityTriviaCardOldBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.model.GroupData;
import app.mcat.model.TriviaData;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;

import java.io.IOException;
import java.io.InputStream;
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

public class TriviaCardOldActivity extends AppCompatActivity implements View.OnClickListener, SwipeStack.SwipeStackListener {

    /**
     * View binding for the layout; every widget access below goes through it, so it must be
     * inflated before initialize runs.
     */
    ActivityTriviaCardOldBinding binding;
    Context context;
    /**
     * Progress dialog that reports no internet; it is shown at startup when offline and reopened
     * by the polling timer in setView whenever the connection drops.
     */
    ProgressDialog pd;
    private FirebaseAuth mAuth;
    /**
     * handler schedules the auto-hide of the correct panel, and audio_handler schedules the
     * once-a-second speech watchers; they are kept apart so clearing one never cancels the other's
     * tasks.
     */
    Handler handler = new Handler(),audio_handler = new Handler();
    GroupData groupData;
    /**
     * preferenceKey is "star_" plus the intent's topicId and names the preference that holds
     * starred cards; languageCode is the display language read from the "isLanguageSelect"
     * preference.
     */
    String topicId = "", topicName = "", preferenceKey,languageCode;
    /**
     * skipCount is how many cards were already answered when the deck opened, playCardCount counts
     * answers against totalCardCount to choose the completion screen, and swipePosition is the
     * index of the last swiped card.
     */
    int skipCount = 0,playCardCount = 0,totalCardCount=0,swipePosition=0;
    SwipeStackAdapter swipeStackAdapter;
    APIServer apiServer;
    MediaPlayer mediaPlayer;
    Translate translate;
    TextToSpeech tts;
    /**
     * Deck in display order; positions given by SwipeStack callbacks index into this list, so it
     * must not be rebuilt while the stack is showing.
     */
    ArrayList<TriviaData> cardArrayList = new ArrayList<>();
    /**
     * Set by onStackEmpty; the Next Card click and correctViewHideFlow check it to decide whether
     * to leave the screen.
     */
    boolean isEmpty = false;
    /**
     * timer polls connectivity every 3 s for the whole session; timer_2 only polls at startup
     * until a connection appears.
     */
    Timer timer = new Timer(),timer_2 = new Timer();


    /**
     * Builds the screen and then, only once online, runs the setup chain; initialize must run
     * first because it sets context, which the connectivity checks use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTriviaCardOldBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        initialize();

        if (Utility.isConnectedToInternet(context)) {
            setView();
            setData();
            setListener();
            setColor();
        } else {
            // Offline start: the dialog stays up and timer_2 retries every 3000 ms, starting at
            // once, until a check succeeds.
            pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
            timer_2.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (Utility.isConnectedToInternet(context)) {
                        // Cancelled before posting so the setup chain runs only once, even if
                        // later ticks would also see a connection.
                        timer_2.cancel();
                        // TimerTask runs on the timer's background thread, so view work is posted
                        // to the main looper.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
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

    /**
     * Creates the services later methods rely on: the API client, the auth instance, the
     * translation client and the TTS engine.
     */
    private void initialize() {
        context = this;
        apiServer = new APIServer(context);
        mAuth = FirebaseAuth.getInstance();
        // Must run before setData, which hands translate to the adapter and uses it for the first
        // hint.
        getTranslateService();
        languageCode = MyPreference.getPreferenceValue(context,"isLanguageSelect").toString();
        binding.imgvPlay.setVisibility(View.GONE);
        // The play button stays hidden unless TTS initializes and has an installed locale whose
        // language code contains languageCode.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if(languageCode.equals("en")) {
                        tts.setLanguage(new Locale("en-US-Standard-C"));
                    }
                    // Returns at the first match; with no match the play button remains GONE.
                    for (Locale locale : tts.getAvailableLanguages()) {
                        if (locale.getLanguage().contains(languageCode)) {
                            binding.imgvPlay.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        });
    }
    private void setColor() {
    }

    /**
     * Starts the session-long connectivity watch: each 3 s tick dismisses the dialog when online,
     * or, when offline, posts work to the main thread that shows it.
     */
    private void setView() {

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (Utility.isConnectedToInternet(context)) {
                    Utility.dismissProgressDialog(pd);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            // A new dialog is created only when none exists or the current one is
                            // not showing, so repeated offline ticks do not stack dialogs.
                            if (pd == null) {
                                pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
                            } else if (!pd.isShowing()) {
                                pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
                            }
                        }
                    });
                }
            }
        }, 0, 3000);
    }

    /**
     * Fills the header, resolves the resume point, builds and sorts the deck, binds it to the
     * SwipeStack and shows the first card's hint.
     */
    private void setData() {

        // The swipe tutorial appears until "isShowcase" is stored, which happens on tapping OK or
        // on leaving through back.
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

        // Refreshes the Firebase ID token asynchronously and stores it under "token"; the deck
        // setup does not wait for it.
        getToken();
        try {

            // An exception anywhere in this block is only printed, so later fields keep their
            // defaults (skipCount stays 0, the strings stay as set).
            groupData = GlobalApplication.groupData;
            topicName = getIntent().getStringExtra("topicName");
            topicId = getIntent().getStringExtra("topicId");
            preferenceKey = "star_" + topicId;
            playCardCount = getIntent().getIntExtra("playCardCount",0);
            totalCardCount = getIntent().getIntExtra("totalCardCount",0);

            binding.txtHeader.setText(topicName);
            Utility.convertTextView(context, binding.txtHeader);
            Utility.convertTextView(context, binding.txtWrongTitle);
            Utility.convertTextView(context, binding.txtStarWrongText);
            Utility.convertTextView(context, binding.txtNextCard);

            // An empty group id means a single topic: the saved answer count is keyed by topicId;
            // otherwise it is keyed by group id and the group title becomes the sub-header.
            if (groupData.getGroupId().equals("")) {
                binding.txtSubHeader.setText("");
                if (MyPreference.getPreferenceValue(context, topicId) != null) {
                    skipCount = Integer.parseInt(MyPreference.getPreferenceValue(context, topicId).toString());
                }
            } else {
                binding.txtSubHeader.setText(groupData.getJsonMain().getString("title"));
                Utility.convertTextView(context, binding.txtSubHeader);
                if (MyPreference.getPreferenceValue(context, groupData.getGroupId()) != null) {
                    skipCount = Integer.parseInt(MyPreference.getPreferenceValue(context, groupData.getGroupId()).toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Chooses which cards to load: all cards when nothing was answered, all cards with the
        // saved count cleared when every card was answered, and only the unanswered tail
        // otherwise.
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
            // Example with 10 cards and a saved count of 3: entries 3 through 9 are loaded, giving
            // 7 cards; the skip uses list order, before the sort below.
            for (int i = skipCount; i < groupData.getTriviaJsonList().size(); i++) {
                cardArrayList.add(new TriviaData("", groupData.getTriviaJsonList().get(i)));
            }

        }
        // Orders cards by ascending integer "sortIndex"; if either card lacks it the pair compares
        // as equal.
        Collections.sort(cardArrayList, new Comparator<TriviaData>() {
            @Override
            public int compare(TriviaData o1, TriviaData o2) {
                try {
                    return Integer.compare(o1.getJsonObject().getInt("sortIndex"), o2.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        // The adapter receives the skipped count and full list size along with the translation
        // client and TTS engine.
        swipeStackAdapter = new SwipeStackAdapter(context, cardArrayList, skipCount, groupData.getTriviaJsonList().size(), translate, tts);
        binding.swipeStack.setAdapter(swipeStackAdapter);
        binding.swipeStack.setListener(this);
        swipeStackAdapter.notifyDataSetChanged();


        // Hint for the card on top; swipePosition is still 0 here, so this reads the first card,
        // and the list must not be empty.
        if(cardArrayList.get(swipePosition).getJsonObject().has("extraInfo")){
            binding.llHint.setVisibility(View.VISIBLE);
            try {
                if(languageCode.equals("en")){
                    binding.txtHint.setText(cardArrayList.get(swipePosition).getJsonObject().getString("extraInfo"));
                }else {
                    List<String> listTexts = new LinkedList<>();
                    listTexts.add(cardArrayList.get(swipePosition).getJsonObject().getString("extraInfo"));
                    try {
                        // Synchronous network call on the UI thread; getTranslateService relaxes
                        // the thread policy so it is allowed.
                        List<Translation> translations = translate.translate(
                                listTexts,
                                Translate.TranslateOption.sourceLanguage("en"),
                                Translate.TranslateOption.targetLanguage(languageCode));
                        binding.txtHint.setText(translations.get(0).getTranslatedText());
                    } catch (Exception e) {
                        // without the translation service the English text is shown
                        binding.txtHint.setText(listTexts.get(0));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            binding.llHint.setVisibility(View.GONE);
        }
    }

    /**
     * Forces a token refresh, and only a successful result overwrites the stored token.
     */
    private void getToken() {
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

    /**
     * Wires every button to onClick and watches swipe starts to enforce the free translation
     * limit.
     */
    private void setListener() {
        // Replaces the handler field with a fresh one bound to the calling thread, which is the
        // main thread in both setup paths.
        handler = new Handler();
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

        binding.swipeStack.setSwipeProgressListener(new SwipeStack.SwipeProgressListener() {
            @Override
            public void onSwipeStart(int position) {

                // Non-members using another language are stopped once COUNT_LANGUAGE reaches 10:
                // the membership screen opens and the card snaps back, so no answer is recorded.
                if(Utility.isOtherLanguage(context) && !GlobalApplication.isMember){
                    if((int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_LANGUAGE) >= 10){
                        Intent intent = new Intent(context,TranslateGoToMembershipActivity.class);
                        startActivityForResult(intent,120);
                        ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                        binding.swipeStack.mSwipeHelper.resetViewPosition();
                    }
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

    /**
     * Routes every button tap by comparing the view against the bound widgets.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.imgvBack) {
            onBackPressed();
        } else if (v == binding.llNextCard) {
            binding.llTrueFalseCard.setVisibility(View.VISIBLE);
            binding.llWrongView.setVisibility(View.GONE);


            // Stops any answer reading so it does not continue over the next card.
            if (tts.isSpeaking()) {
                tts.stop();
            }
            // On the last card, Next Card leaves the screen instead of only hiding the wrong
            // panel.
            if (isEmpty) {

                // A full count opens the topic-complete screen with result 2; otherwise the
                // group-complete screen opens and setAllPlayed stores the full size, so the next
                // visit reloads every card.
                if(playCardCount == totalCardCount){
                    setResult(2);
                    Intent intent = new Intent(context, TopicCompleteActivity.class);
                    intent.putExtra("topicId",topicId);
                    intent.putExtra("topicName",topicName);
                    context.startActivity(intent);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                    finish();

                }else {
                    Utility.gotoUpActivity(context, GroupCompleteActivity.class);
                    setAllPlayed();
                    finish();
                }
            }
        } else if (v == binding.imgvStarCorrect) {
            // Both star buttons toggle the same starred state for the last swiped card.
            changeAndSaveTrivia(cardArrayList.get(swipePosition).getJsonObject());
        } else if (v == binding.imgvStarWrong) {
            changeAndSaveTrivia(cardArrayList.get(swipePosition).getJsonObject());
        } else if (v == binding.txtShowcaseOK) {
            binding.llShowcase.setVisibility(View.GONE);
            MyPreference.setPreferenceValue(context, "isShowcase", "true");
        } else if (v == binding.imgvTrue) {

            // The true and false buttons swipe programmatically under the same free-tier limit as
            // a manual swipe, and do nothing while the wrong panel is visible, which forces the
            // Next Card step.
            if(Utility.isOtherLanguage(context) && !GlobalApplication.isMember){
                if(!((int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_LANGUAGE) >= 10)){
                    if(!binding.llWrongView.isShown()){
                        binding.swipeStack.swipeTopViewToRight();
                    }
                }
            }else {
                if(!binding.llWrongView.isShown()){
                    binding.swipeStack.swipeTopViewToRight();
                }
            }
        } else if (v == binding.imgvFalse) {

            if(Utility.isOtherLanguage(context) && !GlobalApplication.isMember){
                if(!((int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_LANGUAGE) >= 10)){
                    if(!binding.llWrongView.isShown()){
                        binding.swipeStack.swipeTopViewToLeft();
                    }
                }
            }else {
                if(!binding.llWrongView.isShown()){
                    binding.swipeStack.swipeTopViewToLeft();
                }
            }


        } else if(v == binding.imgvPlay){
            // Example of the audio limit: with COUNT_AUDIO at 9 a non-member hears the card and
            // the count becomes 10; the next tap opens the membership screen instead. Members are
            // never counted.
            if(!GlobalApplication.isMember && (int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_AUDIO) >= 10){
                Utility.gotoUpActivity(context,AudioGoToMembershipActivity.class);
            }else {
                playAudioCard();
                if(!GlobalApplication.isMember)
                {
                    MyPreference.setPreferenceValue(context,MyPreference.COUNT_AUDIO,(int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_AUDIO)+1);
                }
            }

        } else if(v == binding.imgvAudioWrong){
            if(!GlobalApplication.isMember && (int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_AUDIO) >= 10){
                Utility.gotoUpActivity(context,AudioGoToMembershipActivity.class);
            }else {
                playWrongAnswer();
                if(!GlobalApplication.isMember)
                {
                    MyPreference.setPreferenceValue(context,MyPreference.COUNT_AUDIO,(int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_AUDIO)+1);
                }
            }
        } else if(v == binding.imgvAudioCorrect){
            if(!GlobalApplication.isMember && (int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_AUDIO) >= 10){
                Utility.gotoUpActivity(context,AudioGoToMembershipActivity.class);
            }else {
                playCorrectAnswer();
                if(!GlobalApplication.isMember)
                {
                    MyPreference.setPreferenceValue(context,MyPreference.COUNT_AUDIO,(int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_AUDIO)+1);
                }
            }
        }
        else if(v == binding.imgvTranslateCard){

            // With no second language chosen, the tap only opens the language picker.
            if(MyPreference.getPreferenceValue(context,MyPreference.SECOND_LANGUAGE) == null){
                Utility.gotoNext(context,SecondaryLanguageActivity.class);
            }
             else {

                 // Reaching the translation limit returns early, so the card's translation code is
                 // left unchanged.
                 if(Utility.isOtherLanguage(context) && !GlobalApplication.isMember){
                     if((int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_LANGUAGE) >= 10){
                         Intent intent = new Intent(context,TranslateGoToMembershipActivity.class);
                         startActivityForResult(intent,120);
                         ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                         return;
                     }
                 }

                 // Toggles the top card: an empty translation code switches it to the second
                 // language and counts one use for non-members, unless that language is "en"; a
                 // set code clears it back to the original text.
                 if (cardArrayList.get(binding.swipeStack.getCurrentPosition()).getTranslationCode().equals("")) {
                    cardArrayList.get(binding.swipeStack.getCurrentPosition()).setTranslationCode(MyPreference.getPreferenceValue(context, MyPreference.SECOND_LANGUAGE).toString());

                    if(!GlobalApplication.isMember)
                    {
                        if(!MyPreference.getPreferenceValue(context,MyPreference.SECOND_LANGUAGE).toString().equals("en")){
                            MyPreference.setPreferenceValue(context,MyPreference.COUNT_LANGUAGE,(int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_LANGUAGE)+1);
                        }

                    }
                } else {
                    cardArrayList.get(binding.swipeStack.getCurrentPosition()).setTranslationCode("");
                }
                // The adapter redraws the card from the code just set.
                swipeStackAdapter.translateText(binding.swipeStack.getCurrentPosition());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Leaving by back stops the connectivity timer, shuts TTS down, clears pending auto-hide tasks
     * and marks the tutorial as seen before navigating.
     */
    @Override
    public void onBackPressed() {
        timer.cancel();
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        handler.removeCallbacksAndMessages(null);
        MyPreference.setPreferenceValue(context, "isShowcase", "true");
        Utility.gotoBottomActivity(context);
    }

    /**
     * A left swipe means "false": a card whose connotation is true was answered wrongly, and one
     * whose connotation is false was answered correctly.
     */
    @Override
    public void onViewSwipedToLeft(int position) {

        // Cancels the speech watcher for the previous card so it cannot reset icons or trigger the
        // hide flow for the new one.
        audio_handler.removeCallbacksAndMessages(null);
        swipePosition = position;
        binding.llHint.setVisibility(View.GONE);
        try {
            // A card without a boolean "connotation" throws here and shows neither panel.
            if (cardArrayList.get(position).getJsonObject().getBoolean("connotation")) {
                ShowWrongView(position);

            } else {
                ShowCorrectView(position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // position + 1 is the card now on top; after the last card the hint stays hidden from the
        // earlier step.
        if((position+1) < cardArrayList.size()){
            if(cardArrayList.get(position+1).getJsonObject().has("extraInfo")){
                binding.llHint.setVisibility(View.VISIBLE);

                try {
                    if(languageCode.equals("en")){
                        binding.txtHint.setText(cardArrayList.get(position+1).getJsonObject().getString("extraInfo"));
                    }else {
                        List<String> listTexts = new LinkedList<>();
                        listTexts.add(cardArrayList.get(position+1).getJsonObject().getString("extraInfo"));
                        try {
                            List<Translation> translations = translate.translate(
                                    listTexts,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            binding.txtHint.setText(translations.get(0).getTranslatedText());
                        } catch (Exception e) {
                            binding.txtHint.setText(listTexts.get(0));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                binding.llHint.setVisibility(View.GONE);
            }
        }

        binding.imgvPlay.setImageResource(R.drawable.play);
    }

    /**
     * Mirror of the left-swipe handler: a right swipe means "true", so the result panels are
     * swapped.
     */
    @Override
    public void onViewSwipedToRight(int position) {


        audio_handler.removeCallbacksAndMessages(null);
        swipePosition = position;
        binding.llHint.setVisibility(View.GONE);
        try {
            if (cardArrayList.get(position).getJsonObject().getBoolean("connotation")) {
                ShowCorrectView(position);
            } else {
                ShowWrongView(position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if((position+1) < cardArrayList.size()){
            if(cardArrayList.get(position+1).getJsonObject().has("extraInfo")){
                binding.llHint.setVisibility(View.VISIBLE);

                try {
                    if(languageCode.equals("en")){
                        binding.txtHint.setText(cardArrayList.get(position+1).getJsonObject().getString("extraInfo"));
                    }else {
                        List<String> listTexts = new LinkedList<>();
                        listTexts.add(cardArrayList.get(position+1).getJsonObject().getString("extraInfo"));
                        try {
                            List<Translation> translations = translate.translate(
                                    listTexts,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            binding.txtHint.setText(translations.get(0).getTranslatedText());
                        } catch (Exception e) {
                            binding.txtHint.setText(listTexts.get(0));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                binding.llHint.setVisibility(View.GONE);
            }
        }
        binding.imgvPlay.setImageResource(R.drawable.play);
    }

    /**
     * Hides the true/false buttons and sets isEmpty, which Next Card and correctViewHideFlow read
     * to decide whether to leave the screen.
     */
    @Override
    public void onStackEmpty() {
        isEmpty = true;
        binding.llTrueFalseCard.setVisibility(View.INVISIBLE);
    }
    /**
     * Shows the correct panel for the card at position: refreshes its star icon, submits a pass
     * when logged in, sets the answer text and counts the play, then schedules the panel to close.
     */
    private void ShowCorrectView(int position) {
        try {

            changeTrivia(cardArrayList.get(position).getJsonObject());
            if (Utility.isLogin(context)) {
                submitAnswerAPI(cardArrayList.get(position).getJsonObject().getString("id"), true);
            }

            if(languageCode.equals("en")){
                // The English text is rendered from HTML so "Correct!" is bold; translated text
                // gets "Correct!" as plain text in front before translation.
                String plainText = "<b>Correct! </b>"+cardArrayList.get(position).getJsonObject().getString("shortAnswer");
                binding.txtCorrectAnswer.setText(Html.fromHtml(plainText));

            }else {
                List<String> listTexts = new LinkedList<>();
                listTexts.add("Correct!  "+cardArrayList.get(position).getJsonObject().getString("shortAnswer"));
                try {
                    List<Translation> translations = translate.translate(
                            listTexts,
                            Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    binding.txtCorrectAnswer.setText(translations.get(0).getTranslatedText());
                } catch (Exception e) {
                    binding.txtCorrectAnswer.setText(listTexts.get(0));
                }
            }

            // Only cards with a "postId" can be starred, so the star button is hidden for the
            // others.
            if(cardArrayList.get(position).getJsonObject().has("postId")) {
                binding.imgvStarCorrect.setVisibility(View.VISIBLE);
            }else {
                binding.imgvStarCorrect.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clears any earlier auto-hide so only this card's 10 s timer is pending.
        handler.removeCallbacksAndMessages(null);
        playMusic(1);
        binding.llWrongView.setVisibility(View.GONE);
        binding.llCorrectView.setVisibility(View.VISIBLE);
        setPlayCount(position);
        // After 10 000 ms the panel closes unless TTS is still speaking; in that case the watcher
        // in playCorrectAnswer closes it once speech ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!tts.isSpeaking()) {
                    correctViewHideFlow();
                }
            }
        }, 10000);
    }
    /**
     * Hides the correct panel and, once the stack is empty, leaves through the same topic-or-group
     * completion choice as Next Card.
     */
    private void correctViewHideFlow(){
        binding.llCorrectView.setVisibility(View.GONE);
        if (isEmpty) {
            if(playCardCount == totalCardCount){
                setResult(2);

                Intent intent = new Intent(context, TopicCompleteActivity.class);
                intent.putExtra("topicId",topicId);
                intent.putExtra("topicName",topicName);
                context.startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                finish();

            }else {
                Utility.gotoUpActivity(context, GroupCompleteActivity.class);

                setAllPlayed();
                finish();
            }
        }
    }
    /**
     * Shows the wrong panel: the true/false buttons are hidden, and unlike the correct panel this
     * one has no auto-hide and stays until Next Card is tapped.
     */
    private void ShowWrongView(int position) {
        binding.llTrueFalseCard.setVisibility(View.INVISIBLE);
        try {
            changeTrivia(cardArrayList.get(position).getJsonObject());

            if (Utility.isLogin(context)) {
                submitAnswerAPI(cardArrayList.get(position).getJsonObject().getString("id"), false);
            }

            if(languageCode.equals("en")){

                binding.txtWrongText.setText(cardArrayList.get(position).getJsonObject().getString("shortAnswer"));
            }else {
                List<String> listTexts = new LinkedList<>();
                listTexts.add(cardArrayList.get(position).getJsonObject().getString("shortAnswer"));
                try {
                    List<Translation> translations = translate.translate(
                            listTexts,
                            Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    binding.txtWrongText.setText(translations.get(0).getTranslatedText());
                } catch (Exception e) {
                    binding.txtWrongText.setText(listTexts.get(0));
                }
            }
            if(cardArrayList.get(position).getJsonObject().has("postId")){
                binding.llWrongStar.setVisibility(View.VISIBLE);
            }else {
                binding.llWrongStar.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.removeCallbacksAndMessages(null);
        playMusic(0);
        binding.llCorrectView.setVisibility(View.GONE);
        binding.llWrongView.setVisibility(View.VISIBLE);
        setPlayCount(position);
    }
    /**
     * Advances the answer count by one in memory and in the preference keyed by topicId or group
     * id. Example: a stored "4" becomes "5"; a missing entry, or a deck that started from a full
     * count, stores "1".
     */
    private void setPlayCount(int position){

        playCardCount = playCardCount+1;

        if (groupData.getGroupId().equals("")) {
            if (MyPreference.getPreferenceValue(context, topicId) != null) {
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
        // Each answered card also counts toward the translation limit for non-members using
        // another language.
        if(!GlobalApplication.isMember && Utility.isOtherLanguage(context)){
            MyPreference.setPreferenceValue(context,MyPreference.COUNT_LANGUAGE,(int)MyPreference.getPreferenceValue(context,MyPreference.COUNT_LANGUAGE)+1);
        }
    }
    /**
     * Stores the full list size as the answer count, so the next setData sees skipCount greater
     * than or equal to the size and restarts from the first card.
     */
    private void setAllPlayed() {
        if (groupData.getGroupId().equals("")) {
            MyPreference.setPreferenceValue(context, topicId, "" + groupData.getTriviaJsonList().size());
        } else {
            MyPreference.setPreferenceValue(context, groupData.getGroupId(), "" + groupData.getTriviaJsonList().size());
        }
    }
    /**
     * Plays one asset sound: 0 gives the wrong sound, 1 the right sound, and any other value the
     * clapping sound.
     */
    public void playMusic(int sound) {

        try {

            // The previous player is stopped and released, whether it is still playing or done.
            if (mediaPlayer != null) {
                //below two steps for player stops on first click of button
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            AssetFileDescriptor descriptor;
            // Any failure to open or play the asset is printed and no sound plays.
            if(sound == 0){
                descriptor = getAssets().openFd("wrong_sound.wav");

            }else if(sound == 1){
                descriptor = getAssets().openFd("right_sound.wav");
            }else {
                descriptor = getAssets().openFd("clapping.wav");

            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor can be closed once setDataSource has been called with its file
            // descriptor, offset and length.
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"pass": isCorrect} for the card id. Success and failure responses are both ignored.
     */
    public void submitAnswerAPI(String id, boolean isCorrect) {
        // If the put fails, the request is still sent with an empty object.
        JSONObject object = new JSONObject();
        try {
            object.put("pass", isCorrect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiServer.getSubmitAnswerAPI(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onFailure(String failResponse) {
            }
        }, id, object);
    }
    /**
     * Sets both star icons from whether this card's id is in the starred list for the card's own
     * "topicId"; it reads the list and never changes it.
     */
    public void changeTrivia(JSONObject jsonObject) {
        try {
            String preferenceKey = "star_" + jsonObject.getString("topicId");
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                boolean isExits = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).getString("id").equals(jsonObject.getString("id"))) {
                        isExits = true;
                        setStarImage(true);
                        break;
                    }
                }
                if (!isExits) {
                    setStarImage(false);
                }
            } else {
                setStarImage(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Toggles the card in the starred list under preferenceKey, which is built from the intent's
     * topicId. Example: a stored list [A, B] with card B becomes [A] with an empty star, and with
     * card C becomes [A, B, C] with a filled star.
     */
    public void changeAndSaveTrivia(JSONObject jsonObject) {
        try {
            boolean isExits = false;
            // With no stored list, a new one-element array is saved.
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).getString("id").equals(jsonObject.getString("id"))) {
                        jsonArray.remove(i);
                        MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                        setStarImage(false);
                        isExits = true;
                        break;
                    }
                }
                if (!isExits) {
                    setStarImage(true);
                    jsonArray.put(jsonObject);
                    MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                }
            } else {
                setStarImage(true);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Both panels' star buttons always show the same state.
     */
    public void setStarImage(boolean isTrue) {
        if (isTrue) {
            binding.imgvStarWrong.setImageResource(R.drawable.ic_star_save);
            binding.imgvStarCorrect.setImageResource(R.drawable.ic_star_save);
        } else {
            binding.imgvStarWrong.setImageResource(R.drawable.ic_star);
            binding.imgvStarCorrect.setImageResource(R.drawable.ic_star);
        }
    }
    /**
     * Builds the translation client from credentials in a raw resource; if reading them fails,
     * translate stays null, and every translate call in this activity then throws inside its
     * catch, so the English text is shown.
     */
    public void getTranslateService(){
        // Lifts all StrictMode checks on the calling thread, which lets the synchronous credential
        // read here and the later translate requests run on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // try-with-resources closes the credential stream even when parsing throws.
        try(InputStream credentialsStream = getResources().openRawResource(R.raw.innovearn_66f529f66c5f);) {
            GoogleCredentials credentials = GoogleCredentials.fromStream(credentialsStream);
            translate = TranslateOptions.newBuilder().setCredentials(credentials).setHost(GlobalApplication.getTranslateHost()).build().getService();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Stops both timers and releases TTS and the media player so no tick or playback outlives the
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer_2.cancel();
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Toggles reading of the top card's audio text: tapping while speaking stops it, otherwise it
     * speaks and resets both answer icons to their play state.
     */
    public void playAudioCard(){

        binding.imgvAudioCorrect.setImageResource(R.drawable.play_answer);
        binding.imgvAudioWrong.setImageResource(R.drawable.play_answer);
        if (tts.isSpeaking()) {
            tts.stop();
            binding.imgvPlay.setImageResource(R.drawable.play);
        } else {
            binding.imgvPlay.setImageResource(R.drawable.stop);
            tts.speak(cardArrayList.get(binding.swipeStack.getCurrentPosition()).getAudioText(), TextToSpeech.QUEUE_FLUSH, null);

            // Checks every 1000 ms; while speech is running it reschedules itself, and once it
            // ends it restores the play icon and clears audio_handler.
            Runnable speechWatcher = new Runnable() {
                @Override
                public void run() {
                    if (tts.isSpeaking()) {
                        audio_handler.postDelayed(this, 1000);

                    } else {
                        tts.stop();
                        binding.imgvPlay.setImageResource(R.drawable.play);
                        audio_handler.removeCallbacksAndMessages(null);

                    }
                }
            };
            audio_handler.postDelayed(speechWatcher, 1000);
        }
    }

    /**
     * Toggles reading of the wrong-answer text as shown, which may already be translated; the
     * card's play icon is reset so only one speaking state is shown.
     */
    public void playWrongAnswer(){
        binding.imgvPlay.setImageResource(R.drawable.play);
        if (tts.isSpeaking()) {
            tts.stop();
            binding.imgvAudioWrong.setImageResource(R.drawable.play_answer);

        } else {
            binding.imgvAudioWrong.setImageResource(R.drawable.stop_answer);
            tts.speak(binding.txtWrongText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            Runnable speechWatcher = new Runnable() {
                @Override
                public void run() {
                    if (tts.isSpeaking()) {
                        audio_handler.postDelayed(this, 1000);

                    } else {
                        tts.stop();
                        binding.imgvAudioWrong.setImageResource(R.drawable.play_answer);
                        audio_handler.removeCallbacksAndMessages(null);

                    }
                }
            };
            audio_handler.postDelayed(speechWatcher, 1000);
        }
    }
    /**
     * Toggles reading of the correct-answer text; both stopping by tap and speech ending naturally
     * go on to correctViewHideFlow, which closes the panel the 10 s timer left open while
     * speaking.
     */
    public void playCorrectAnswer(){
        binding.imgvPlay.setImageResource(R.drawable.play);
        if (tts.isSpeaking()) {
            tts.stop();
            binding.imgvAudioCorrect.setImageResource(R.drawable.play_answer);
            correctViewHideFlow();

        } else {
            binding.imgvAudioCorrect.setImageResource(R.drawable.stop_answer);
            tts.speak(binding.txtCorrectAnswer.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

            Runnable speechWatcher = new Runnable() {
                @Override
                public void run() {
                    if (tts.isSpeaking()) {
                        audio_handler.postDelayed(this, 1000);

                    } else {
                        tts.stop();
                        binding.imgvAudioCorrect.setImageResource(R.drawable.play_answer);
                        audio_handler.removeCallbacksAndMessages(null);
                        correctViewHideFlow();

                    }
                }
            };
            audio_handler.postDelayed(speechWatcher, 1000);
        }
    }

    /**
     * Handles a return from the membership screen: result code 120 is passed up to the caller,
     * languageCode is read again, and fixed texts are reset to English.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 120){
            setResult(120);
            languageCode = MyPreference.getPreferenceValue(context,"isLanguageSelect").toString();

            binding.txtShowcaseReadSentance.setText("Read the sentence on each card");
            binding.txtShowcaseSwipeRight.setText("Swipe right if the sentence is true");
            binding.txtShowcaseSwipeLeft.setText("Swipe left if the sentence is false");
            binding.txtShowcaseOK.setText("Got it!");

            binding.txtHeader.setText(topicName);

            if (!groupData.getGroupId().equals("")) {
                try {
                    binding.txtSubHeader.setText(groupData.getJsonMain().getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            binding.txtWrongTitle.setText("Wrong");
            binding.txtStarWrongText.setText("Star in posts to learn more about it later.");
            binding.txtNextCard.setText("Next Card");

            // A visible hint is reset to the untranslated "extraInfo" of the top card.
            if(binding.llHint.getVisibility() == View.VISIBLE){
                try {
                    binding.txtHint.setText(cardArrayList.get(binding.swipeStack.getCurrentPosition()).getJsonObject().getString("extraInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // The adapter switches the top card back to English as well.
            swipeStackAdapter.changeCardToEnglish(binding.swipeStack.getCurrentPosition());
        }

    }
}
