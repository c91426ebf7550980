/*
 * Shows one quiz topic on three tabs: card groups, question-and-answer posts, and resource
 * articles. The topic JSON comes either from the "data" intent extra or, for a deep link, from a
 * single-topic request keyed by the id found in the link. setView, setData and setListener then
 * run in that order, and setData starts the group, post and article requests. The group response
 * chains into the trivia request, which spreads cards over groups and reads play progress from
 * preferences. Posts can be starred into a JSON array kept in preferences, and text is
 * machine-translated when the chosen language is not English.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.adapter.ArticlesDetailAdapter;
import app.mcat.adapter.GroupListAdapter;
import app.mcat.adapter.PostDetailAdapter;
import app.mcat.adapter.PostDetailSavedAdapter;
import app.mcat.api.APIResponse;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityGroupListNewBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.interfac.PostItemClickPosition;
import app.mcat.interfac.RemoveFavPosition;
import app.mcat.model.GroupData;
import app.mcat.model.PostArticleConvertData;

import com.bumptech.glide.Glide;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the callback target for three adapters:
 * group rows, post star toggles and removal from the starred list.
 */
public class GroupListNewActivity extends AppCompatActivity implements View.OnClickListener,
        ItemClickPosition, PostItemClickPosition, RemoveFavPosition {

    /*XML Binding*/
    ActivityGroupListNewBinding binding;

    /**
     * Set to this activity in initialize(); every helper, preference lookup and adapter below
     * receives it.
     */
    Context context;
    APIServer apiServer;
    /**
     * Topic JSON whose "id" keys every request, the star preference and the share message, and
     * whose "title"/"img" go to the header and to the card screen.
     */
    JSONObject jsonObject;

    /*Main Data List*/
    ArrayList<GroupData> groupDataArrayList = new ArrayList<>();

    /*Adapter*/
    GroupListAdapter groupListAdapter;

    /*Progress*/
    ProgressDialog pd, pd2;
    /**
     * playCardCount is summed from per-group progress preferences; totalCardCount is the length of
     * the last non-empty trivia response. Both are passed as extras to the card screen.
     */
    int playCardCount = 0, totalCardCount = 0;
    /**
     * Unit words for the group duration labels; setView sets them to English and getGroupAPI
     * replaces them with translations in other languages.
     */
    String min = "", mins = "", seconds = "";

    /*Open By Deep Link*/
    Intent starterIntent;
    /**
     * Stays "" unless a deep link carried an "id"; onBackPressed uses it to choose between the
     * normal back target and bringing the main screen forward.
     */
    String linkTopicID = "";

    /**
     * Each timer polls for a connection and is cancelled once it finds one, or in onDestroy. A
     * cancelled java.util.Timer cannot be scheduled again, so each retry path runs at most once per
     * screen.
     */
    Timer timer = new Timer();
    Timer timer_2 = new Timer();

    /*Language Translate*/
    String languageCode;
    /**
     * Shared translation client from GlobalApplication; each translate call below is a blocking
     * batch request made inside a response callback.
     */
    Translate translate;

    /**
     * Sub-header text remembered per tab, so returning to the Cards tab restores the card count
     * line once the trivia response has set it.
     */
    String cardSubHeader = "", postsSubHeader = "", resourcesSubHeader = "";

    /*Post*/
    PostDetailAdapter postDetailAdapter;
    /**
     * Attached to rvPosts only while the Starred view is selected; the all-posts adapter is put
     * back when All Posts is tapped.
     */
    PostDetailSavedAdapter postDetailSavedAdapter;
    /**
     * postArrayList holds every post of the topic; postSavedArrayList is rebuilt from the star
     * preference each time Starred is opened.
     */
    ArrayList<PostArticleConvertData> postArrayList = new ArrayList<>();
    ArrayList<PostArticleConvertData> postSavedArrayList = new ArrayList<>();
    /**
     * "star_" plus the topic id, set in setData; its preference value is a JSON array of starred
     * post objects, read by the post adapter and by the star handlers.
     */
    String preferenceKey;

    /*Article*/
    ArticlesDetailAdapter articlesDetailAdapter;
    /**
     * Articles for the Resources tab, filled by getArticleDetail and shown by
     * articlesDetailAdapter, which holds this same list.
     */
    ArrayList<PostArticleConvertData> articleDataArrayList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept before any setIntent call, so the restart in onActivityResult relaunches with the
        // original intent even after getSingleTopicDetailAPI swaps in a new one.
        starterIntent = getIntent();
        binding = ActivityGroupListNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run first: context, the API client, the language code and the translation client
        // are all used by setAllData.
        initialize();

        // Both static lists are appended to with addAll by the post and article callbacks, so they
        // are emptied here to drop entries left by an earlier topic screen.
        GlobalApplication.postGlobalArrayList.clear();
        GlobalApplication.resourcesGlobalArrayList.clear();

        if (Utility.isConnectedToInternet(context)) {
            setAllData();
        } else {
            pd = Utility.showProgressDialog(context, "Fetching Groups");
            // Checks every 3000 ms from the start; the task runs on the timer's own thread, so
            // setAllData is posted to the main looper because it touches views.
            timer_2.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (Utility.isConnectedToInternet(context)) {
                        Utility.dismissProgressDialog(pd);
                        timer_2.cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setAllData();
                            }
                        });
                    }
                }
            }, 0, 3000);
        }
    }

    private void initialize() {
        context = this;
        apiServer = new APIServer(context);
        // Compared with "en" in the post, saved-post and article code to decide whether to
        // translate.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setAllData() {
        /*Getting data from intent*/
        if (getIntent().hasExtra("data")) {

            // If the extra cannot be parsed, jsonObject keeps its previous value and the three
            // setup calls still run.
            try {
                jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // setData reads jsonObject and needs the views set up first; listeners are attached
            // last, once the adapters exist.
            setView();
            setData();
            setListener();
        } else {
            /*For Open By Deep link*/
            Uri data = getIntent().getData();
            // The deep link carries another URI in its "link" query parameter, and the topic id is
            // that inner URI's "id" parameter; for example, link=…/topics?id=42 gives linkTopicID
            // "42". If no id is found, the single-topic request is sent with "".
            if (data != null && data.isHierarchical()) {
                for (String paramNames : data.getQueryParameterNames()) {

                    if (paramNames == null)
                        continue;

                    String paramVal = data.getQueryParameter(paramNames);

                    if (paramVal == null)
                        continue;

                    if (paramNames.equals("link")) {
                        Uri uri = Uri.parse(paramVal);

                        for (String paramNames1 : uri.getQueryParameterNames()) {
                            if (paramNames1 == null)
                                continue;
                            String paramVal1 = uri.getQueryParameter(paramNames1);
                            if (paramVal1 == null)
                                continue;

                            if (paramNames1.equals("id")) {
                                linkTopicID = paramVal1;
                                // Leaves only the inner loop; the outer loop still walks the
                                // remaining outer parameters, but only a "link" parameter can
                                // change linkTopicID.
                                break;
                            }
                        }
                    }
                }
            }

            /*Calling single topic detail API*/
            getSingleTopicDetailAPI();
        }
    }

    //Setting View of Data
    private void setView() {
        try {
            // A missing "title" throws here and skips everything after it in this method,
            // including the English status labels.
            binding.txtHeader.setText(jsonObject.getString("title"));

            if (jsonObject.has("img")) {
                Glide.with(context).load(jsonObject.getString("img")).centerCrop().into(binding.imgvIcon);
            }

            // In other languages the description is not shown; the sub-header is filled later with
            // the card count line from getTriviaAPI.
            if (!Utility.isOtherLanguage(context)) {
                binding.txtSubHeader.setText(jsonObject.getString("desc"));
            }

            // Resets the app-wide status labels to English for each topic screen; getGroupAPI
            // overwrites them from the translation cache when another language is selected.
            GlobalApplication.Completed = "Completed";
            GlobalApplication.Play = "Play";
            GlobalApplication.Playing = "Playing";
            GlobalApplication.ComingSoon = "Coming Soon";
            GlobalApplication.PlayAgain = "Play Again";
            GlobalApplication.Read = "Read";
            GlobalApplication.Source = "Source";

            min = "min";
            mins = "mins";
            seconds = "seconds";

            Utility.convertTextView(context, binding.txtHeader);
            Utility.convertTextView(context, binding.txtSelectGroup);

            /*Tab Title*/
            Utility.convertTextView(context, binding.txtTabCard);
            Utility.convertTextView(context, binding.txtTabPosts);
            Utility.convertTextView(context, binding.txtTabResources);

            /*Post*/
            Utility.convertTextView(context, binding.txtAllPost);
            Utility.convertTextView(context, binding.txtStarred);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Setting data to list
    private void setData() {

        /*Group*/
        groupDataArrayList.clear();
        // The adapter holds groupDataArrayList itself, so the later group and trivia callbacks
        // only mutate the list and call notifyDataSetChanged in checkGroupStatus.
        Utility.setLayoutManager(context, binding.rvGroupList, false);
        groupListAdapter = new GroupListAdapter(context, groupDataArrayList, this);
        binding.rvGroupList.setAdapter(groupListAdapter);

        /*Posts*/
        try {
            // If the topic has no "id", the exception skips both post adapters, leaving
            // postDetailAdapter null for the post callback and the tab handlers.
            preferenceKey = "star_" + jsonObject.getString("id");
            postArrayList.clear();
            Utility.setLayoutManager(context, binding.rvPosts, false);
            postDetailAdapter = new PostDetailAdapter(context, postArrayList, this, preferenceKey);
            // Created now but attached only when Starred is tapped, because both post views share
            // the single rvPosts list.
            postDetailSavedAdapter = new PostDetailSavedAdapter(context, postSavedArrayList, this);
            binding.rvPosts.setAdapter(postDetailAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        /*Article*/
        articleDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvResources, false);
        articlesDetailAdapter = new ArticlesDetailAdapter(context, articleDataArrayList);
        binding.rvResources.setAdapter(articlesDetailAdapter);

        if (Utility.isConnectedToInternet(context)) {
            // All three requests start 550 ms later on the main thread and share the dialog pd.
            // Each of them dismisses it when it answers.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pd = Utility.showProgressDialog(context, "Fetching Groups");
                    getGroupAPI();
                    getPostDetail();
                    getArticleDetail();
                }
            }, 550);

        } else {
            // Offline: the dialog shows the no-internet message, and the timer below retries the
            // three requests once a connection appears.
            pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (Utility.isConnectedToInternet(context)) {
                        timer.cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Utility.dismissProgressDialog(pd);
                                // The no-internet dialog is replaced by a plain one held in the
                                // same pd field, which the request callbacks dismiss.
                                pd = Utility.showProgressDialog(context);
                                getGroupAPI();
                                getPostDetail();
                                getArticleDetail();
                            }
                        });
                    }
                }
            }, 0, 3000);
        }
    }

    //Setting listeners
    private void setListener() {
        // Every view here routes to onClick, which tells them apart by reference comparison.
        binding.imgvBack.setOnClickListener(this);
        binding.llTabCard.setOnClickListener(this);
        binding.llTabPosts.setOnClickListener(this);
        binding.llTabResources.setOnClickListener(this);

        /*Post*/
        binding.llAllPost.setOnClickListener(this);
        binding.llStarred.setOnClickListener(this);
        binding.imgvShare.setOnClickListener(this);
    }


    /*Api calling to get topic detail*/
    public void getSingleTopicDetailAPI() {
        // Dismissed in both callbacks; on success it is closed before setData opens its own dialog
        // in the same field.
        pd = Utility.showProgressDialog(context, "Fetching Topic");
        try {
            apiServer.getSingleTopicDetailAPI(new APIResponse() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // Stores the fetched topic as the "data" extra of the activity's current
                        // intent, the same form an in-app launch provides; starterIntent still
                        // holds the deep-link intent.
                        jsonObject = response;
                        Intent intent = new Intent();
                        intent.putExtra("data", jsonObject.toString());
                        setIntent(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even if storing the intent failed, since jsonObject was already
                    // assigned before the extra was written.
                    Utility.dismissProgressDialog(pd);
                    setView();
                    setData();
                    setListener();
                }

                @Override
                public void onFailure(String error) {
                    // On failure only the dialog closes; the views stay empty and no listeners are
                    // attached, so the back arrow does nothing.
                    Utility.dismissProgressDialog(pd);
                }
            }, linkTopicID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Api calling to get group*/
    public void getGroupAPI() {
        try {
            apiServer.getGroupAPI(new APIResponseArray() {
                @Override
                public void onSuccessArray(JSONArray response) {

                    try {
                        // translateList is filled in the same loop and order as the group list, so
                        // translation i belongs to the group appended at step i.
                        List<String> translateList = new LinkedList<>();
                        for (int i = 0; i < response.length(); i++) {
                            translateList.add(response.getJSONObject(i).getString("title"));
                            // Appends without clearing; the list is emptied only in setData,
                            // before this request is sent.
                            groupDataArrayList.add(new GroupData(response.getJSONObject(i).getString("title"), response.getJSONObject(i).getString("id"),
                                    "", 0, response.getJSONObject(i),new ArrayList<>()));
                        }

                        /*If Other than English Language*/
                        if (translateList.size() > 0) {
                            // Titles are translated from English in one batch before sorting, so
                            // indexes still match insertion order when the translated titles are
                            // written back.
                            if (Utility.isOtherLanguage(context)) {
                                List<Translation> translations =
                                        translate.translate(
                                                translateList,
                                                Translate.TranslateOption.sourceLanguage("en"),
                                                Translate.TranslateOption.targetLanguage(languageCode));

                                for (int i = 0; i < groupDataArrayList.size(); i++) {
                                    groupDataArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                                }

                                // The shared cache is filled all eight labels at a time, so the
                                // presence of "Coming Soon" is taken to mean every other label in
                                // the set is there too.
                                if (GlobalApplication.translationMap.containsKey("Coming Soon")) {
                                    GlobalApplication.Completed = GlobalApplication.translationMap.get("Completed");
                                    GlobalApplication.Play = GlobalApplication.translationMap.get("Play");
                                    GlobalApplication.Playing = GlobalApplication.translationMap.get("Playing");
                                    GlobalApplication.ComingSoon = GlobalApplication.translationMap.get("Coming Soon");
                                    GlobalApplication.PlayAgain = GlobalApplication.translationMap.get("Play Again");
                                    min = GlobalApplication.translationMap.get("min");
                                    mins = GlobalApplication.translationMap.get("mins");
                                    seconds = GlobalApplication.translationMap.get("seconds");
                                } else {
                                    // The order of this list fixes the indexes read below: 0
                                    // Completed, 1 Play, 2 Playing, 3 Coming Soon, 4 Play Again, 5
                                    // min, 6 mins, 7 seconds.
                                    List<String> labelList = new LinkedList<>();
                                    labelList.add("Completed");
                                    labelList.add("Play");
                                    labelList.add("Playing");
                                    labelList.add("Coming Soon");
                                    labelList.add("Play Again");
                                    labelList.add("min");
                                    labelList.add("mins");
                                    labelList.add("seconds");

                                    List<Translation> labelTranslations =
                                            translate.translate(
                                                    labelList,
                                                    Translate.TranslateOption.sourceLanguage("en"),
                                                    Translate.TranslateOption.targetLanguage(languageCode));

                                    GlobalApplication.translationMap.put("Completed", labelTranslations.get(0).getTranslatedText());
                                    GlobalApplication.translationMap.put("Play", labelTranslations.get(1).getTranslatedText());
                                    GlobalApplication.translationMap.put("Playing", labelTranslations.get(2).getTranslatedText());
                                    GlobalApplication.translationMap.put("Coming Soon", labelTranslations.get(3).getTranslatedText());
                                    GlobalApplication.translationMap.put("Play Again", labelTranslations.get(4).getTranslatedText());
                                    GlobalApplication.translationMap.put("min", labelTranslations.get(5).getTranslatedText());
                                    GlobalApplication.translationMap.put("mins", labelTranslations.get(6).getTranslatedText());
                                    GlobalApplication.translationMap.put("seconds", labelTranslations.get(7).getTranslatedText());

                                    GlobalApplication.Completed = labelTranslations.get(0).getTranslatedText();
                                    GlobalApplication.Play = labelTranslations.get(1).getTranslatedText();
                                    GlobalApplication.Playing = labelTranslations.get(2).getTranslatedText();
                                    GlobalApplication.ComingSoon = labelTranslations.get(3).getTranslatedText();
                                    GlobalApplication.PlayAgain = labelTranslations.get(4).getTranslatedText();
                                    min = labelTranslations.get(5).getTranslatedText();
                                    mins = labelTranslations.get(6).getTranslatedText();
                                    seconds = labelTranslations.get(7).getTranslatedText();
                                }
                            }
                        }

                        // Ascending by each group's "sortIndex"; a group without one logs the
                        // exception and compares as equal, keeping its relative position because
                        // the sort is stable.
                        Collections.sort(groupDataArrayList, new Comparator<GroupData>() {
                            @Override
                            public int compare(GroupData obj, GroupData obj1) {
                                try {
                                    return Integer.compare(obj.getJsonMain().getInt("sortIndex"), obj1.getJsonMain().getInt("sortIndex"));
                                } catch (JSONException throwables) {
                                    throwables.printStackTrace();
                                }
                                return 0;
                            }
                        });

                        // Trivia is requested only after the groups are in place, because each
                        // card is matched to a group by id; an exception above skips this call and
                        // just closes the dialog.
                        getTriviaAPI();

                    } catch (Exception e) {
                        Utility.dismissProgressDialog(pd);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureArray(String error) {
                    Utility.dismissProgressDialog(pd);
                }
            }, jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*Api calling to get all trivia*/
    public void getTriviaAPI() {
        try {
            apiServer.getTriviaAPI(new APIResponseArray() {
                @Override
                public void onSuccessArray(JSONArray response) {

                    // An empty response leaves totalCardCount at its previous value, initially 0.
                    if(response.length() > 0){
                        totalCardCount = response.length();
                    }

                    try {
                        if (groupDataArrayList.size() > 0) {
                            // Each card with a "groupId" goes to the first group with the same id;
                            // cards without one or with no matching group are left out of every
                            // group but still counted in the sub-header.
                            for (int i = 0; i < response.length(); i++) {
                                if (response.getJSONObject(i).has("groupId")) {
                                    for (int j = 0; j < groupDataArrayList.size(); j++) {
                                        if (response.getJSONObject(i).getString("groupId").
                                                equals(groupDataArrayList.get(j).getGroupId())) {
                                            groupDataArrayList.get(j).getTriviaJsonList().add(response.getJSONObject(i));
                                            // Each assigned card adds 10 seconds to its group's
                                            // estimated duration.
                                            groupDataArrayList.get(j).setTime(groupDataArrayList.get(j).getTime() + 10);
                                            break;
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < groupDataArrayList.size(); i++) {
                                // Label examples: 13 cards = 130 s, 130/60 = 2, so "2 mins"; 7
                                // cards = 70 s gives "1 min"; 6 cards = 60 s is not above 60 and
                                // gives "60 seconds".
                                if (groupDataArrayList.get(i).getTime() > 60) {
                                    int min1 = groupDataArrayList.get(i).getTime() / 60;
                                    groupDataArrayList.get(i).setTimeTitle(min1 + " " + (min1 > 1 ? mins : min));
                                } else if (groupDataArrayList.get(i).getTime() == 0) {
                                    // A group with no cards is labelled as coming soon, and
                                    // statusType 1 makes a tap open the empty-group screen instead
                                    // of the card screen.
                                    groupDataArrayList.get(i).setTimeTitle(GlobalApplication.ComingSoon);
                                    groupDataArrayList.get(i).setStatusType(1);
                                } else {
                                    groupDataArrayList.get(i).setTimeTitle(groupDataArrayList.get(i).getTime() + " " + seconds);
                                }
                            }

                            // Counts every card in the response and every group, for example "24
                            // cards in 3 groups. …".
                            cardSubHeader = response.length() + " cards in " + groupDataArrayList.size() + " " +
                                    "groups.  Swipe right if true, swipe left if false. See your score when finished.";
                            binding.txtSubHeader.setText(cardSubHeader);
                            Utility.convertTextView(context, binding.txtSubHeader);
                            // Sets each group's play status before the dialog closes and refreshes
                            // the list.
                            checkGroupStatus();
                            Utility.dismissProgressDialog(pd);
                        } else {
                            // A topic with cards but no groups skips this screen: all cards go
                            // straight to the card screen and this activity finishes. With no
                            // groups and no cards, only the sub-header below is set.
                            if (groupDataArrayList.size() == 0 && response.length() > 0) {
                                playCardCount = 0;
                                // Progress for a topic without groups is stored under the topic id
                                // instead of a group id, as a count in string form.
                                if (MyPreference.getPreferenceValue(context, jsonObject.getString("id")) != null) {
                                    playCardCount = playCardCount + (Integer.parseInt(
                                            MyPreference.getPreferenceValue(context, jsonObject.getString("id")).toString()));
                                }

                                ArrayList<JSONObject> triviaJsonList = new ArrayList<>();
                                for (int i = 0; i < response.length(); i++) {
                                    triviaJsonList.add(response.getJSONObject(i));
                                }

                                pd2 = Utility.showProgressDialog(context);
                                Intent intent = new Intent(context, TriviaCardNewActivity.class);
                                try {
                                    intent.putExtra("topicName", jsonObject.getString("title"));
                                    intent.putExtra("topicId", jsonObject.getString("id"));
                                    if (jsonObject.has("img")) {
                                        intent.putExtra("topicImage", jsonObject.getString("img"));
                                    } else {
                                        intent.putExtra("topicImage", "");
                                    }
                                    intent.putExtra("playCardCount", playCardCount);
                                    intent.putExtra("totalCardCount", totalCardCount);
                                    // The card list reaches the next screen through this static
                                    // field, not through the intent, wrapped in a GroupData with
                                    // empty fields.
                                    GlobalApplication.groupData = new GroupData("", "", "", 0, new JSONObject(),triviaJsonList);
                                    startActivityForResult(intent, 2);
                                    ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                                    // Code after this still runs, so the sub-header is updated on
                                    // the closing screen.
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            cardSubHeader = response.length() + " cards in " + groupDataArrayList.size() + " " +
                                    "groups.  Swipe right if true, swipe left if false. See your score when finished.";
                            binding.txtSubHeader.setText(cardSubHeader);
                            Utility.convertTextView(context, binding.txtSubHeader);
                            Utility.dismissProgressDialog(pd);
                        }
                    } catch (Exception e) {
                        Utility.dismissProgressDialog(pd);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailureArray(String error) {
                    Utility.dismissProgressDialog(pd);
                }
            }, jsonObject.getString("id"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*Checking group status*/
    private void checkGroupStatus() {
        // Reset first because onResume calls this again; the sum is rebuilt from stored progress
        // each time and is 0 while the list is still empty.
        playCardCount = 0;
        for (int i = 0; i < groupDataArrayList.size(); i++) {
            if (MyPreference.getPreferenceValue(context, groupDataArrayList.get(i).getGroupId()) != null) {
                playCardCount = playCardCount + (Integer.parseInt(MyPreference.getPreferenceValue(context,
                        groupDataArrayList.get(i).getGroupId()).toString()));
                // The stored value is the number of cards played in the group: with 5 cards, "5"
                // or more gives Completed and "3" gives Playing; no stored value gives Play.
                if (Integer.parseInt(MyPreference.getPreferenceValue(context, groupDataArrayList.get(i).getGroupId()).toString()) >= groupDataArrayList.get(i).getTriviaJsonList().size()) {
                    groupDataArrayList.get(i).setStatus("Completed");
                } else {
                    groupDataArrayList.get(i).setStatus("Playing");
                }
            } else {
                groupDataArrayList.get(i).setStatus("Play");
            }
        }

        // The adapter is null when onResume runs before setData, as on the deep-link or offline
        // paths.
        if (groupListAdapter != null)
            groupListAdapter.notifyDataSetChanged();
    }

    //OnClick Listener
    @Override
    public void onClick(View view) {
        if (view == binding.imgvBack) {
            onBackPressed();
        } else if (view == binding.llTabCard) {
            // Before the trivia response, cardSubHeader is still "", so the sub-header clears.
            binding.txtSubHeader.setText(cardSubHeader);
            Utility.convertTextView(context, binding.txtSubHeader);
            setAllMainTab();
            binding.llMainCard.setVisibility(View.VISIBLE);
            binding.txtTabCard.setTypeface(Utility.fontBold(context));
            binding.viewTabCard.setBackgroundColor(context.getResources().getColor(R.color.saffron));
        } else if (view == binding.llTabPosts) {
            try {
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

            // Fetches again only when no posts are loaded, for example after an earlier failure;
            // the callback clears and refills the list.
            if (postArrayList.size() == 0) {
                pd = Utility.showProgressDialog(context);
                getPostDetail();
            }
        } else if (view == binding.llTabResources) {
            try {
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

            if (articleDataArrayList.size() == 0) {
                pd = Utility.showProgressDialog(context);
                getArticleDetail();
            }
        } else if (view == binding.llAllPost) {
            binding.txtAllPost.setTypeface(Utility.fontSemiBold(context));
            binding.txtStarred.setTypeface(Utility.fontRegular(context));
            binding.viewAllPost.setBackgroundColor(context.getResources().getColor(R.color.saffron));
            binding.viewStarred.setBackgroundColor(context.getResources().getColor(R.color.divider));
            // Puts back the all-posts adapter, since Starred swaps rvPosts to the saved-posts
            // adapter.
            binding.rvPosts.setAdapter(postDetailAdapter);

            if (postArrayList.size() == 0) {
                binding.txtPostNotFound.setVisibility(View.VISIBLE);
                binding.rvPosts.setVisibility(View.GONE);
            } else {
                binding.rvPosts.setVisibility(View.VISIBLE);
                binding.txtPostNotFound.setVisibility(View.GONE);
            }

        } else if (view == binding.llStarred) {
            // Rebuilds the starred list from the preference each time, so stars toggled on All
            // Posts appear here.
            getAllSaved();
            binding.txtAllPost.setTypeface(Utility.fontRegular(context));
            binding.txtStarred.setTypeface(Utility.fontSemiBold(context));
            binding.viewAllPost.setBackgroundColor(context.getResources().getColor(R.color.divider));
            binding.viewStarred.setBackgroundColor(context.getResources().getColor(R.color.saffron));
        } else if (view == binding.imgvShare) {
            try {
                // The share link embeds the topic id as the "id" parameter of an inner "link" URI,
                // the same shape setAllData reads when the app is opened from it.
                String url = "Learn about " + jsonObject.getString("title") +
                        " via MCAT Essentials app" + " \n" +
                        "https://links.example/?link=https://links.example/topics?id=" +
                        jsonObject.getString("id") + "&ibi=app.mcat&apn=app.mcat";

                Utility.shareText(context, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //Setting Tab Direction layout gone
    private void setAllMainTab() {
        // Resets all three tabs to hidden, regular weight and divider colour; each tab handler
        // then highlights only its own tab.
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

    /*Post Detail Api*/
    public void getPostDetail() {
        try {
            apiServer.getPostDetailAPI(new APIResponseArray() {
                @Override
                public void onSuccessArray(JSONArray response) {
                    try {
                        // Cleared on each response, so repeated fetches replace posts rather than
                        // adding to them.
                        postArrayList.clear();

                        List<String> translateList = new LinkedList<>();
                        List<String> ansList = new LinkedList<>();

                        for (int i = 0; i < response.length(); i++) {
                            if (languageCode.equals("en")) {
                                postArrayList.add(new PostArticleConvertData(response.getJSONObject(i).getString("ques"),
                                        response.getJSONObject(i).getString("ans"), response.getJSONObject(i)));
                            } else {
                                translateList.add(response.getJSONObject(i).getString("ques"));
                                ansList.add(response.getJSONObject(i).getString("ans"));

                                // In other languages, entries start with empty text and keep the
                                // raw JSON; the loop below fills title and value by index.
                                postArrayList.add(new PostArticleConvertData("", "", response.getJSONObject(i)));
                            }
                        }

                        /*Translations*/
                        if (!languageCode.equals("en")) {
                            List<Translation> translations =
                                    translate.translate(
                                            translateList,
                                            Translate.TranslateOption.sourceLanguage("en"),
                                            Translate.TranslateOption.targetLanguage(languageCode));

                            List<Translation> ansTrans =
                                    translate.translate(
                                            ansList,
                                            Translate.TranslateOption.sourceLanguage("en"),
                                            Translate.TranslateOption.targetLanguage(languageCode));

                            // Questions and answers are translated in two separate batches in
                            // response order, so entry i gets question i and answer i; the sort
                            // runs only after this.
                            for (int i = 0; i < translations.size(); i++) {
                                postArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                                postArrayList.get(i).setValue(ansTrans.get(i).getTranslatedText());
                            }
                        }

                        // Sorted in place by "sortIndex" after translation so each entry keeps its
                        // own text.
                        sortPostArray(postArrayList);

                        if (postArrayList.size() == 0) {
                            binding.txtPostNotFound.setVisibility(View.VISIBLE);
                            binding.rvPosts.setVisibility(View.GONE);
                        } else {
                            binding.rvPosts.setVisibility(View.VISIBLE);
                            binding.txtPostNotFound.setVisibility(View.GONE);
                        }

                        // Appended to the app-wide list that onCreate empties, making this topic's
                        // posts available outside this screen.
                        GlobalApplication.postGlobalArrayList.addAll(postArrayList);
                        postDetailAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try, so the dialog also closes when parsing or translation
                    // throws.
                    Utility.dismissProgressDialog(pd);
                }

                @Override
                public void onFailureArray(String error) {
                    Utility.dismissProgressDialog(pd);
                }
            }, jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Getting All save post
    private void getAllSaved() {
        // Cleared first; when the preference is missing, the list stays empty and the not-found
        // text is shown.
        postSavedArrayList.clear();

        try {
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                List<String> translateList = new LinkedList<>();
                List<String> ansList = new LinkedList<>();

                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (languageCode.equals("en")) {
                        // A starred entry with "ques" uses ques/ans; otherwise it is read as
                        // title/shortAnswer. For example, {"title":"T","shortAnswer":"S"} becomes
                        // title T and value S.
                        postSavedArrayList.add(new PostArticleConvertData(
                                jsonArray.getJSONObject(i).has("ques") ? jsonArray.getJSONObject(i).getString("ques") :
                                        jsonArray.getJSONObject(i).getString("title"),
                                jsonArray.getJSONObject(i).has("ques") ? jsonArray.getJSONObject(i).getString("ans") :
                                        jsonArray.getJSONObject(i).getString("shortAnswer"), jsonArray.getJSONObject(i)));
                    } else {
                        translateList.add(jsonArray.getJSONObject(i).has("ques") ? jsonArray.getJSONObject(i).getString("ques") :
                                jsonArray.getJSONObject(i).getString("title"));
                        ansList.add(jsonArray.getJSONObject(i).has("ques") ? jsonArray.getJSONObject(i).getString("ans") :
                                jsonArray.getJSONObject(i).getString("shortAnswer"));

                        postSavedArrayList.add(new PostArticleConvertData("", "", jsonArray.getJSONObject(i)));
                    }

                }

                /*Translations*/
                if (postSavedArrayList.size() > 0) {
                    // Only when there are saved entries; their questions and answers go in two
                    // index-aligned batches, the same way as in getPostDetail.
                    if (!languageCode.equals("en")) {
                        List<Translation> translations =
                                translate.translate(
                                        translateList,
                                        Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));

                        List<Translation> ansTrans =
                                translate.translate(
                                        ansList,
                                        Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));

                        for (int i = 0; i < translations.size(); i++) {
                            postSavedArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                            postSavedArrayList.get(i).setValue(ansTrans.get(i).getTranslatedText());
                        }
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
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Attached even if reading the preference threw, in which case the list is empty and the
        // earlier visibility state stays.
        binding.rvPosts.setAdapter(postDetailSavedAdapter);
        postDetailSavedAdapter.notifyDataSetChanged();
    }

    /*Article Detail Api*/
    public void getArticleDetail() {
        try {
            apiServer.getArticleDetailAPI(new APIResponseArray() {
                @Override
                public void onSuccessArray(JSONArray response) {
                    try {
                        // Cleared before refilling, as with posts; articles use "title" and "text"
                        // instead of "ques" and "ans".
                        articleDataArrayList.clear();

                        List<String> translateList = new LinkedList<>();
                        List<String> ansList = new LinkedList<>();

                        for (int i = 0; i < response.length(); i++) {
                            if (languageCode.equals("en")) {
                                articleDataArrayList.add(new PostArticleConvertData(response.getJSONObject(i).getString("title"),
                                        response.getJSONObject(i).getString("text"), response.getJSONObject(i)));
                            } else {
                                translateList.add(response.getJSONObject(i).getString("title"));
                                ansList.add(response.getJSONObject(i).getString("text"));
                                articleDataArrayList.add(new PostArticleConvertData("", "", response.getJSONObject(i)));
                            }
                        }

                        /*Translations*/
                        if (!languageCode.equals("en")) {
                            List<Translation> translations =
                                    translate.translate(
                                            translateList,
                                            Translate.TranslateOption.sourceLanguage("en"),
                                            Translate.TranslateOption.targetLanguage(languageCode));

                            List<Translation> ansTrans =
                                    translate.translate(
                                            ansList,
                                            Translate.TranslateOption.sourceLanguage("en"),
                                            Translate.TranslateOption.targetLanguage(languageCode));

                            for (int i = 0; i < translations.size(); i++) {
                                articleDataArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                                articleDataArrayList.get(i).setValue(ansTrans.get(i).getTranslatedText());
                            }

                            // "Read" marks that both article labels are cached, since they are
                            // always stored together just below.
                            if (GlobalApplication.translationMap.containsKey("Read")) {
                                GlobalApplication.Read = GlobalApplication.translationMap.get("Read");
                                GlobalApplication.Source = GlobalApplication.translationMap.get("Source");
                            } else {
                                List<String> firstTranslate = new LinkedList<>();
                                firstTranslate.add("Read");
                                firstTranslate.add("Source");

                                /*Translations*/
                                List<Translation> translationList =
                                        translate.translate(
                                                firstTranslate,
                                                Translate.TranslateOption.sourceLanguage("en"),
                                                Translate.TranslateOption.targetLanguage(languageCode));

                                GlobalApplication.translationMap.put("Read", translationList.get(0).getTranslatedText());
                                GlobalApplication.translationMap.put("Source", translationList.get(1).getTranslatedText());

                                GlobalApplication.Read = translationList.get(0).getTranslatedText();
                                GlobalApplication.Source = translationList.get(1).getTranslatedText();
                            }
                        }

                        // Sorted after translation, then appended to the app-wide resources list
                        // that onCreate empties.
                        sortPostArray(articleDataArrayList);
                        GlobalApplication.resourcesGlobalArrayList.addAll(articleDataArrayList);
                        articlesDetailAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utility.dismissProgressDialog(pd);
                }

                @Override
                public void onFailureArray(String error) {
                    Utility.dismissProgressDialog(pd);
                }
            }, jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Sorting PostData
    private void sortPostArray(ArrayList<PostArticleConvertData> arrayList) {
        // Sorts in place, ascending by "sortIndex" in each entry's JSON; an entry without it logs
        // the exception and compares as equal, and the stable sort keeps the original order among
        // ties.
        Collections.sort(arrayList, new Comparator<PostArticleConvertData>() {
            @Override
            public int compare(PostArticleConvertData obj, PostArticleConvertData obj1) {
                try {
                    return Integer.compare(obj.getJsonObject().getInt("sortIndex"), obj1.getJsonObject().getInt("sortIndex"));
                } catch (JSONException throwables) {
                    throwables.printStackTrace();
                }
                return 0;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes statuses on every return, including from the card screen, so new progress
        // shows at once; pd2 was opened just before the card screen was launched.
        checkGroupStatus();
        if (pd2 != null) {
            Utility.dismissProgressDialog(pd2);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a deep-link id, navigation goes to Utility's bottom activity; after a deep link,
        // the main screen is brought forward and this one finishes. The superclass handler is not
        // called on either path.
        if (linkTopicID.equals("")) {
            Utility.gotoBottomActivity(context);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            ((AppCompatActivity) context).finish();
            ((AppCompatActivity) context).overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
        }
    }

    //Interface Override method
    @Override
    public void itemClickPosition(int pos) {
        // statusType 1 is set only for groups with no cards, and sends the tap to the empty-group
        // screen with group and topic titles.
        if (groupDataArrayList.get(pos).getStatusType() == 1) {
            Intent intent = new Intent(context, EmptyGroupActivity.class);
            try {
                intent.putExtra("Group", groupDataArrayList.get(pos).getJsonMain().getString("title"));
                intent.putExtra("Topic", jsonObject.getString("title"));
                context.startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            pd2 = Utility.showProgressDialog(context);
            Intent intent = new Intent(context, TriviaCardNewActivity.class);
            try {
                intent.putExtra("topicName", jsonObject.getString("title"));
                intent.putExtra("topicId", jsonObject.getString("id"));
                // optString gives "" when "img" is absent, the same result as the explicit branch
                // in getTriviaAPI.
                intent.putExtra("topicImage", jsonObject.optString("img"));
                intent.putExtra("playCardCount", playCardCount);
                intent.putExtra("totalCardCount", totalCardCount);
                // The tapped group, with its cards, is passed through this static field; request
                // code 2 pairs with onActivityResult.
                GlobalApplication.groupData = groupDataArrayList.get(pos);
                startActivityForResult(intent, 2);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 closes this screen as well. Code 120 is passed on to the caller, and the
        // screen then restarts with the intent it was started with and no animation. setResult must come
        // before finish for the caller to receive it.
        if (resultCode == 2) {
            // The request code is not checked, so result codes 2 and 120 from any activity started
            // for a result are handled the same way.
            finish();
        } else if (resultCode == 120) {
            setResult(120);
            finish();
            startActivity(starterIntent);
            overridePendingTransition(0, 0);
        }
    }

    public void getTranslateService() {
        // The client comes from GlobalApplication, so every screen uses the same translation
        // service object.
        translate = GlobalApplication.getTranslateService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any polling still running so it cannot start requests for a destroyed screen;
        // cancelling a timer that is already cancelled has no effect.
        timer.cancel();
        timer_2.cancel();
    }

    @Override
    public void postItemClickPosition(int pos) {
        try {
            // Toggles a star: a stored entry with the same "id" is removed, otherwise the post's
            // full JSON is appended. For example, [{a},{b}] becomes [{a}] after tapping b and
            // [{a},{b},{c}] after tapping c.
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                boolean isAdd = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // pos indexes postArrayList, which holds the sorted order shown by
                    // postDetailAdapter.
                    if (jsonArray.getJSONObject(i).getString("id").equals(postArrayList.get(pos).getJsonObject().getString("id"))) {
                        jsonArray.remove(i);
                        MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                        isAdd = true;
                        break;
                    }
                }

                if (!isAdd) {
                    // The whole post object is stored, so getAllSaved can rebuild entries without
                    // a new request.
                    jsonArray.put(postArrayList.get(pos).getJsonObject());
                    MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                }
            } else {
                // No stored array yet, so a new one is started with this post as its only entry.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(postArrayList.get(pos).getJsonObject());
                MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
            }

            // Redraws the list so the adapter, which reads the same preference key, shows the new
            // star state.
            postDetailAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void removePosition(int pos) {
        // Removes from both the preference and postSavedArrayList by matching "id"; if no stored
        // entry matches, nothing changes.
        if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
            try {
                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).getString("id").equals(postSavedArrayList.get(pos).getJsonObject().getString("id"))) {
                        jsonArray.remove(i);
                        MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                        // The same pos indexes postSavedArrayList as shown by the saved adapter,
                        // so the removed row is the one tapped.
                        postSavedArrayList.remove(pos);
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
}
