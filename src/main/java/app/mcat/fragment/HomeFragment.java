/*
 * Builds a home screen that shows the user's progress counters and two topic lists, one of topics
 * to work on next and one newest unplayed topic. Loading is a chain of callbacks: getToken
 * refreshes the identity token, then getMyPurchaseAPI, getOverAllScoreAPI and getTopicAPI each
 * start the next step from their own callbacks, and a failed purchase request still continues the
 * chain. setData must run first, because it creates the adapters, the translation client and
 * languageCode that getTopicAPI uses. The progress dialog opened in onCreateView is closed when
 * getTopicAPI finishes or a step fails. State is shared with other screens through static fields
 * of GlobalApplication: purchase ids, isMember, topicArraylist and converted labels.
 */
package app.mcat.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.mcat.activity.MainActivity;
import app.mcat.adapter.TopicMainAdapter;
import app.mcat.api.APIResponse;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.FragmentHomeBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.model.ConvertData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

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
 * Implements View.OnClickListener so that the two clickable views registered in setListner route
 * their clicks to onClick.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; every view access in this class goes through it.
     */
    private FragmentHomeBinding binding;
    /**
     * The hosting activity, assigned in initViews; used for preferences, dialogs, text conversion
     * and API calls.
     */
    private Context context;
    private FirebaseAuth mAuth;
    /**
     * Built with the activity in initViews; all three server requests of the loading chain go
     * through it.
     */
    APIServer apiServer;
    /**
     * Rows of rvListPickup, handed to topicMainAdapter in setData; the code clears and refills it
     * in place and then notifies the adapter.
     */
    ArrayList<ConvertData> topicDataArrayList = new ArrayList<>();
    /**
     * Rows of rvListWhatsNew; after getTopicAPI it holds at most one topic.
     */
    ArrayList<ConvertData> whatsNewTopicDataArrayList = new ArrayList<>();
    /**
     * Cancelled in onDestroyView so that polling stops with the view.
     */
    Timer timer = new Timer();

    /**
     * Obtained from GlobalApplication in setData; used only in getTopicAPI when the language is
     * not "en".
     */
    Translate translate;
    /**
     * Both adapters share a class: topicMainAdapter feeds rvListPickup and topicNewAdapter feeds
     * rvListWhatsNew.
     */
    TopicMainAdapter topicMainAdapter, topicNewAdapter;
    /**
     * Read in setData from the "isLanguageSelect" preference; "en" skips translation in
     * getTopicAPI.
     */
    String languageCode;

    /**
     * Each call returns a new fragment; no instance is shared.
     */
    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    /**
     * Shown in onCreateView and dismissed by the loading chain, either on a failure or once the
     * topic lists are filled.
     */
    ProgressDialog pd;
    /**
     * Text of the share message: set in setData, possibly replaced by converted text in
     * setListner, and sent by onClick with a link appended.
     */
    String IAmUsePingoo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the root view to the fragment framework.
        binding = FragmentHomeBinding.inflate(getLayoutInflater(), container, false);
        // Must run first, since everything after it needs context, apiServer and mAuth.
        initViews();


        // Opened before the connection check, so it is shown in both the online and the offline
        // branch.
        pd = Utility.showProgressDialog(context, "Loading topics personalized for you");
        // Online: the views are set up now and onViewCreated starts the token request.
        if (Utility.isConnectedToInternet(context)) {
            setData();
            setListner();
            setColor();
        } else {
            // Check the connection every 3 seconds and load once it is back
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the main thread.
                    if (Utility.isConnectedToInternet(context)) {
                        timer.cancel();
                        // setData and setListner change views, which only the main thread may
                        // touch, so the work is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setData();
                                setListner();
                                setColor();
                                // Called here because onViewCreated starts the chain only when it
                                // finds a connection.
                                getToken();
                                onResume();

                            }
                        });
                    }
                }
            };
            // No initial delay, then a check every 3000 ms until the cancel() above stops it after
            // the first successful check. A new Timer, as the last one may be cancelled.
            timer = new Timer();
            timer.schedule(timerTask, 0, 3000);
        }

        return binding.getRoot();
    }

    /**
     * Called on both setup paths right after setListner.
     */
    private void setColor() {

    }

    /**
     * Caches the activity as context and builds the server client and auth instance that later
     * methods use.
     */
    private void initViews() {
        FragmentActivity activity = getActivity();
        context = activity;
        apiServer = new APIServer(activity);
        mAuth = FirebaseAuth.getInstance();

    }

    /**
     * Resets the screen for a new load: fetches the translation client, reads the language and
     * stored name, and binds fresh adapters to emptied lists.
     */
    private void setData() {

        getTranslateService();

        // English base text; setListner may convert it when another language is selected.
        IAmUsePingoo = "I am using MCAT Essentials to learn new topics in only 10 minutes! You must try it too. Download at";
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();


        // Stored name from a previous session; getToken later replaces it with the account's
        // display name.
        binding.txtName.setText("Welcome " + MyPreference.getPreferenceValue(context, "name").toString());

        // Cleared before the new adapter is bound, so both lists start empty until getTopicAPI
        // fills them.
        topicDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvListPickup, false);
        topicMainAdapter = new TopicMainAdapter(context, topicDataArrayList);
        binding.rvListPickup.setAdapter(topicMainAdapter);

        whatsNewTopicDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvListWhatsNew, false);
        topicNewAdapter = new TopicMainAdapter(context, whatsNewTopicDataArrayList);
        binding.rvListWhatsNew.setAdapter(topicNewAdapter);


        // Each static label of the screen is passed through Utility.convertTextView.
        Utility.convertTextView(context, binding.txtExploreMore);
        Utility.convertTextView(context, binding.txtPickupLeft);
        Utility.convertTextView(context, binding.txtSummeryTitle);
        Utility.convertTextView(context, binding.txtTitleTellAFriend);
        Utility.convertTextView(context, binding.txtTellFriendSubtitle);
        Utility.convertTextView(context, binding.txtShareNow);
        Utility.convertTextView(context, binding.txtSelectTopic);
        Utility.convertTextView(context, binding.txtStartLearning);
        Utility.convertTextView(context, binding.txtWhatsNew);
        Utility.convertTextView(context, binding.txtWhatsNewMessage);
    }

    /**
     * Registers the two click targets and, for a non-English setting, converts the share message
     * and the shared no-connection text.
     */
    private void setListner() {
        binding.txtExploreMore.setOnClickListener(this);
        binding.llTellFriend.setOnClickListener(this);


        if (Utility.isOtherLanguage(context)) {
            // Handler.post queues the conversion to run after the current main-thread work.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    IAmUsePingoo = Utility.convertText(context, IAmUsePingoo);
                    GlobalApplication.NoInternet = Utility.convertText(context, GlobalApplication.NoInternet);

                }
            });
        }
    }

    /**
     * Refreshes the ID token (true forces a refresh), stores name and token in preferences,
     * updates the greeting and starts the purchase request; on failure it only closes the dialog,
     * so the chain stops.
     */
    private void getToken() {


        // The chain needs a user signed in with FirebaseAuth.
        FirebaseUser user = mAuth.getCurrentUser();
        user.getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String idToken = task.getResult().getToken();

                            MyPreference.setPreferenceValue(context, "name", "" + user.getDisplayName());
                            // Saved under "token" before getMyPurchaseAPI is called.
                            MyPreference.setPreferenceValue(context, "token", idToken);

                            binding.txtName.setText("Welcome " + user.getDisplayName());
                            Utility.convertTextView(context, binding.txtName);
                            getMyPurchaseAPI();

                        } else {
                            Utility.dismissProgressDialog(pd);
                        }
                    }
                });
    }

    /**
     * Reads the purchased product ids into the shared list and sets isMember; both success and
     * failure continue with getOverAllScoreAPI, so the screen still loads without purchase data.
     */
    public void getMyPurchaseAPI() {

        apiServer.getMyPurchaseAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray data) {

                // An empty array leaves the previous shared ids and isMember as they were.
                if (data.length() > 0) {
                    GlobalApplication.purchaseProductIdArrayList.clear();
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            // An entry without "id" is logged and skipped; the loop goes on with
                            // the rest.
                            GlobalApplication.purchaseProductIdArrayList.add(data.getJSONObject(i).getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Either membership id grants membership; this code only ever sets isMember to
                    // true and never clears it.
                    if (GlobalApplication.purchaseProductIdArrayList.contains(GlobalApplication.MEMBERSHIP_ID_ANNUALLY) || GlobalApplication.purchaseProductIdArrayList.contains(GlobalApplication.MEMBERSHIP_ID_MONTHLLY)) {
                        GlobalApplication.isMember = true;
                    }

                }

                getOverAllScoreAPI();
            }

            @Override
            public void onFailureArray(String data) {
                getOverAllScoreAPI();
            }
        });

    }

    /**
     * Reads overall stats, fills the four counters, picks the layout by the number of cards played
     * and passes that number on to getTopicAPI.
     */
    public void getOverAllScoreAPI() {

        apiServer.getOverAllScoreAPI(new APIResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // Cards played are failed plus passed, e.g. pass 6 and fail 2 give 8.
                    int totalCards = data.getInt("fail") + data.getInt("pass");

                    binding.cb1.setText(data.getJSONObject("topicProgress").getInt("completed") + " topics completed");
                    binding.cb2.setText(totalCards + " cards played");
                    // Zero cards means a first-time user; this branch also avoids dividing by zero
                    // below.
                    if (totalCards == 0) {
                        viewZeroCardPlay();
                        binding.cb3.setText(0 + "% correct answers");
                    } else {
                        viewOneCardPlay();

                        // Integer division truncates: 6 of 8 gives 600 / 8 = 75, and 2 of 3 gives
                        // 200 / 3 = 66.
                        int percentageCards = (data.getInt("pass") * 100) / totalCards;
                        binding.cb3.setText(percentageCards + "% correct answers");
                    }
                    binding.cb4.setText(data.getInt("score") + " your total points");


                    // The count goes along so that the topic list matches the layout chosen above.
                    getTopicAPI(totalCards);

                    Utility.convertTextViewAlways(context, binding.cb1);
                    Utility.convertTextViewAlways(context, binding.cb2);
                    Utility.convertTextViewAlways(context, binding.cb3);
                    Utility.convertTextViewAlways(context, binding.cb4);
                } catch (Exception e) {
                    // A missing field before the getTopicAPI call ends the chain here, leaving the
                    // topic lists empty.
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String data) {
                Utility.dismissProgressDialog(pd);
            }
        });
    }

    /**
     * First-time layout: hides the greeting, the explore link and the progress titles and shows
     * the topic-selection block.
     */
    private void viewZeroCardPlay() {
        binding.txtExploreMore.setVisibility(View.GONE);
        binding.txtPickupLeft.setVisibility(View.GONE);
        binding.txtName.setVisibility(View.GONE);
        binding.txtSummeryTitle.setVisibility(View.GONE);
        binding.llSelectTopic.setVisibility(View.VISIBLE);
    }

    /**
     * Exact inverse of viewZeroCardPlay, for users who have played at least one card.
     */
    private void viewOneCardPlay() {
        binding.txtExploreMore.setVisibility(View.VISIBLE);
        binding.txtPickupLeft.setVisibility(View.VISIBLE);
        binding.txtName.setVisibility(View.VISIBLE);
        binding.txtSummeryTitle.setVisibility(View.VISIBLE);
        binding.llSelectTopic.setVisibility(View.GONE);
    }

    /**
     * Filters published topics of one category, moves the newest unplayed one to the new list,
     * fills the main list based on totalCardPlay, translates if needed, sorts, refreshes both
     * lists and closes the dialog.
     */
    public void getTopicAPI(int totalCardPlay) {

        apiServer.getTopicWithTokenAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray data) {
                try {

                    topicDataArrayList.clear();
                    whatsNewTopicDataArrayList.clear();

                    // Holds every published topic of the fixed category; later passes read from
                    // it.
                    JSONArray arrayTemp = new JSONArray();

                    for (int i = 0; i < data.length(); i++) {
                        // Checking has first skips topics without publishStatusId instead of
                        // throwing; a topic that lacks categoryId throws and ends the parsing in
                        // the outer catch.
                        if (data.getJSONObject(i).has("publishStatusId") && data.getJSONObject(i).getString("publishStatusId").equals("published")) {
                            // contains matches any categoryId that holds the fixed id as a
                            // substring, not only an exact match.
                            if (data.getJSONObject(i).getString("categoryId").contains("-M_gieIyRJuih4g8mveK")) {
                                arrayTemp.put(data.getJSONObject(i));
                            }
                        }
                    }


                    // Unplayed topics; only the most recently published one is shown as new
                    List<String> topicIdList = new ArrayList<>();
                    for (int i = 0; i < arrayTemp.length(); i++) {
                        // Topics without a publish timestamp cannot be ordered by time, so they
                        // never enter the new list.
                        if (arrayTemp.getJSONObject(i).has("lastPublishStatusChange")) {

                            // Unplayed means zero passes and zero fails in triviaStats.
                            if (arrayTemp.getJSONObject(i).getJSONObject("triviaStats").getInt("fail") == 0 && arrayTemp.getJSONObject(i).getJSONObject("triviaStats").getInt("pass") == 0) {
                                whatsNewTopicDataArrayList.add(new ConvertData(arrayTemp.getJSONObject(i)));
                            }
                        }
                    }

                    sortTimestamp(whatsNewTopicDataArrayList);
                    if (whatsNewTopicDataArrayList.size() > 0) {
                        // Clearing subList(1, size) keeps only index 0, the newest: with three
                        // candidates two are dropped, and with one the range is empty.
                        whatsNewTopicDataArrayList.subList(1, whatsNewTopicDataArrayList.size()).clear();
                        // The id is remembered so that this topic is left out of the main list
                        // below.
                        topicIdList.add(whatsNewTopicDataArrayList.get(0).getJsonObject().getString("id"));
                    }


                    // Category topics minus the one shown as new.
                    JSONArray jsonArrayTemp = new JSONArray();

                    for (int i = 0; i < arrayTemp.length(); i++) {
                        JSONObject jsonObject = arrayTemp.getJSONObject(i);
                        if (!topicIdList.contains(jsonObject.getString("id"))) {
                            jsonArrayTemp.put(jsonObject);
                        }
                    }

                    // A first-time user sees every remaining topic.
                    if (totalCardPlay == 0) {
                        for (int i = 0; i < jsonArrayTemp.length(); i++) {
                            topicDataArrayList.add(new ConvertData(jsonArrayTemp.getJSONObject(i)));
                        }

                    } else {

                        ArrayList<ConvertData> topicPickupLeftArrayList = new ArrayList<>();
                        ArrayList<ConvertData> topicPickupNoLeftArrayList = new ArrayList<>();


                        for (int i = 0; i < jsonArrayTemp.length(); i++) {
                            JSONObject jsonObject = jsonArrayTemp.getJSONObject(i);
                            // Example: total 10 with pass 3 and fail 1 gives 4 played, so the
                            // topic is in progress; 0 played goes to the untouched list; 10 played
                            // is complete and goes to neither.
                            int totalPlayed = jsonObject.getJSONObject("triviaStats").getInt("pass") + jsonObject.getJSONObject("triviaStats").getInt("fail");
                            if (totalPlayed < jsonObject.getJSONObject("triviaStats").getInt("total") && totalPlayed > 0) {
                                topicPickupLeftArrayList.add(new ConvertData(jsonArrayTemp.getJSONObject(i)));
                            } else if (totalPlayed == 0) {
                                topicPickupNoLeftArrayList.add(new ConvertData(jsonArrayTemp.getJSONObject(i)));
                            }
                        }

                        // Topics in progress take precedence; untouched topics are listed only
                        // when none is in progress, and the pickup header follows which list was
                        // used.
                        if (topicPickupLeftArrayList.size() != 0) {
                            topicDataArrayList.addAll(topicPickupLeftArrayList);
                            binding.txtPickupLeft.setVisibility(View.VISIBLE);
                        } else {
                            topicDataArrayList.addAll(topicPickupNoLeftArrayList);
                            binding.txtPickupLeft.setVisibility(View.GONE);
                        }

                    }

                    // Only while GlobalApplication.Start is still empty are the seven shared
                    // labels converted; once set, later loads reuse them.
                    if (GlobalApplication.Start.equals("")) {
                        GlobalApplication.Start = Utility.convertText(context, "Start");
                        GlobalApplication.Completed = Utility.convertText(context, "Completed");
                        GlobalApplication.Continue = Utility.convertText(context, "Continue");
                        GlobalApplication.MembersOnly = Utility.convertText(context, "Members Only");
                        GlobalApplication.Free = Utility.convertText(context, "Free");
                        GlobalApplication.PremiumTopic = Utility.convertText(context, "Premium Topic");
                        GlobalApplication.Purchased = Utility.convertText(context, "Purchased");

                    }
                    if (!languageCode.equals("en")) {


                        try {
                            // The two lists share indexes with topicDataArrayList; setText1 and
                            // setText2 first receive the English title and desc.
                            List<String> title_list = new LinkedList<>();
                            List<String> desc_list = new LinkedList<>();
                            for (int i = 0; i < topicDataArrayList.size(); i++) {
                                title_list.add(topicDataArrayList.get(i).getJsonObject().getString("title"));
                                desc_list.add(topicDataArrayList.get(i).getJsonObject().getString("desc"));
                                topicDataArrayList.get(i).setText1(title_list.get(i));
                                topicDataArrayList.get(i).setText2(desc_list.get(i));
                            }

                            // One batch call for titles and one for descriptions; output index i
                            // is written back to topic i.
                            List<Translation> title_list_output = translate.translate(title_list, Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));

                            List<Translation> desc_list_output = translate.translate(desc_list, Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));


                            for (int i = 0; i < topicDataArrayList.size(); i++) {
                                topicDataArrayList.get(i).setText1(title_list_output.get(i).getTranslatedText());
                                topicDataArrayList.get(i).setText2(desc_list_output.get(i).getTranslatedText());
                            }
                        } catch (Exception e) {
                            // the topics keep their English text
                            e.printStackTrace();
                        }
                        // Sorting after translation only reorders the topic objects, so each keeps
                        // its own translated text.
                        sortArray(topicDataArrayList);

                        topicMainAdapter.notifyDataSetChanged();


                        if (whatsNewTopicDataArrayList.size() > 0) {


                            try {
                                List<String> title_list_new = new LinkedList<>();
                                List<String> desc_list_new = new LinkedList<>();
                                for (int i = 0; i < whatsNewTopicDataArrayList.size(); i++) {
                                    title_list_new.add(whatsNewTopicDataArrayList.get(i).getJsonObject().getString("title"));
                                    desc_list_new.add(whatsNewTopicDataArrayList.get(i).getJsonObject().getString("desc"));
                                    whatsNewTopicDataArrayList.get(i).setText1(title_list_new.get(i));
                                    whatsNewTopicDataArrayList.get(i).setText2(desc_list_new.get(i));
                                }

                                List<Translation> title_list_output_new = translate.translate(title_list_new, Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));

                                List<Translation> desc_list_output_new = translate.translate(desc_list_new, Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));


                                for (int i = 0; i < whatsNewTopicDataArrayList.size(); i++) {
                                    whatsNewTopicDataArrayList.get(i).setText1(title_list_output_new.get(i).getTranslatedText());
                                    whatsNewTopicDataArrayList.get(i).setText2(desc_list_output_new.get(i).getTranslatedText());
                                }
                            } catch (Exception e) {
                                // the topic keeps its English text
                                e.printStackTrace();
                            }

                            binding.txtWhatsNewMessage.setVisibility(View.GONE);
                            binding.rvListWhatsNew.setVisibility(View.VISIBLE);
                            topicNewAdapter.notifyDataSetChanged();
                        } else {
                            binding.txtWhatsNewMessage.setVisibility(View.VISIBLE);
                        }
                        // Closed once both lists are filled.
                        Utility.dismissProgressDialog(pd);

                        // Only an empty shared list is filled, so the first load sets the cache
                        // and later loads leave it.
                        if (GlobalApplication.topicArraylist.size() == 0) {
                            // Passes arrayTemp, so the cache also holds the topic shown as new.
                            saveGlobleResponse(arrayTemp);
                        }

                    } else {
                        // English path: same ordering and refresh as above, without translation.
                        sortArray(topicDataArrayList);
                        topicMainAdapter.notifyDataSetChanged();

                        Utility.dismissProgressDialog(pd);
                        if (GlobalApplication.topicArraylist.size() == 0) {
                            saveGlobleResponse(arrayTemp);
                        }

                        if (whatsNewTopicDataArrayList.size() > 0) {
                            binding.txtWhatsNewMessage.setVisibility(View.GONE);
                            binding.rvListWhatsNew.setVisibility(View.VISIBLE);
                            topicNewAdapter.notifyDataSetChanged();
                        } else {
                            binding.txtWhatsNewMessage.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    // Closing the dialog here ends the chain even when parsing stops partway.
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                    // A topic lacking a field ends the parsing: the rows show what was read.
                    topicMainAdapter.notifyDataSetChanged();
                    topicNewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureArray(String data) {
                // A failed request leaves both lists as setData left them, empty.
                Utility.dismissProgressDialog(pd);

            }
        });

    }

    /**
     * Rebuilds the shared topic list from the array and sorts it by sortIndex; an entry that fails
     * to read is logged and skipped.
     */
    private void saveGlobleResponse(JSONArray data) {

        GlobalApplication.topicArraylist.clear();
        for (int i = 0; i < data.length(); i++) {
            try {
                GlobalApplication.topicArraylist.add(new ConvertData(data.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sortArray(GlobalApplication.topicArraylist);
    }

    /**
     * Sorts ascending by sortIndex, e.g. 3, 1, 2 become 1, 2, 3; a topic lacking the field
     * compares as equal, and Collections.sort is stable, so such pairs keep their order.
     */
    private void sortArray(ArrayList<ConvertData> arrayList) {
        Collections.sort(arrayList, new Comparator<ConvertData>() {
            @Override
            public int compare(ConvertData lhs, ConvertData rhs) {

                try {
                    return Integer.compare(lhs.getJsonObject().getInt("sortIndex"), rhs.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;

            }
        });
    }

    // Newest first
    private void sortTimestamp(ArrayList<ConvertData> arrayList) {
        // The arguments are swapped (rhs before lhs) to give descending order: timestamps 100 and
        // 200 sort as 200, 100.
        Collections.sort(arrayList, new Comparator<ConvertData>() {
            @Override
            public int compare(ConvertData lhs, ConvertData rhs) {

                try {
                    return Long.compare(rhs.getJsonObject().getLong("lastPublishStatusChange"), lhs.getJsonObject().getLong("lastPublishStatusChange"));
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
     * Starts the loading chain only when online; offline, the Timer set up in onCreateView starts
     * it later.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Utility.isConnectedToInternet(context)) {
            getToken();

            // Shows the stored name until getToken succeeds and replaces it.
            binding.txtName.setText("Welcome " + MyPreference.getPreferenceValue(context, "name").toString());
            Utility.convertTextView(context, binding.txtName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Compares the clicked view by identity with the two views registered in setListner.
     */
    @Override
    public void onClick(View view) {

        if (view == binding.txtExploreMore) {
            // Navigation is handed to the activity's llTopicsClick.
            MainActivity.getInstance().llTopicsClick();
        } else if (view == binding.llTellFriend) {
            // Shares the possibly converted message with the link appended after a space.
            Utility.shareText(context, IAmUsePingoo + " https://app.example");
        }
    }

    /**
     * Fetches the shared client from GlobalApplication; setData calls it before anything else.
     */
    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /** onCreateView polls again when a new view is created offline. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling so that a pending task does not run setData against a view that is gone.
        timer.cancel();
    }
}
