/*
 * Loads the user's published topics from the server and splits them into three lists, each shown
 * in its own RecyclerView: up to three newest unplayed topics, completed topics, and the rest,
 * with in-progress topics ahead of unplayed ones. onCreateView binds the views and attaches an
 * adapter to each backing list. onViewCreated calls getToken, either at once or once a polling
 * timer sees a connection. getToken refreshes the Firebase ID token, stores it, then calls
 * getTopicAPI, which rebuilds all three lists, translates titles and descriptions unless the
 * stored language is "en", and dismisses the progress dialog. The search box filters all three
 * adapters together and hides each section heading whose filter matches nothing.
 */
package app.mcat.fragment;

import static com.google.cloud.translate.Translate.TranslateOption.sourceLanguage;
import static com.google.cloud.translate.Translate.TranslateOption.targetLanguage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.mcat.activity.MainActivity;
import app.mcat.adapter.TopicMainAdapter;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.FragmentTopicBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.model.ConvertData;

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
import java.util.Timer;
import java.util.TimerTask;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in initViews, so every method that reads it assumes onCreateView has
     * already run.
     */
    private Context context;
    /**
     * Created only in onViewCreated, and only when topicDataArrayList is empty. It can therefore
     * still be null when a load path passes it to Utility.dismissProgressDialog.
     */
    ProgressDialog pd;
    APIServer apiServer;
    /**
     * Each adapter is built over one of the three lists below. The lists are cleared and refilled
     * in place, never reassigned, and each refill is followed by notifyDataSetChanged on the
     * matching adapter.
     */
    TopicMainAdapter topicMainAdapter, topicMainCompleteAdapter, topicNewAdapter;
    /**
     * Holds in-progress topics sorted by sortIndex, followed by unplayed topics sorted by
     * sortIndex. onViewCreated also treats an empty list as the sign that the progress dialog is
     * needed.
     */
    ArrayList<ConvertData> topicDataArrayList = new ArrayList<>();
    /**
     * Holds topics counted as completed in getTopicAPI, sorted by sortIndex.
     */
    ArrayList<ConvertData> topicCompleteDataArrayList = new ArrayList<>();
    /**
     * Holds at most three topics, newest lastPublishStatusChange first.
     */
    ArrayList<ConvertData> whatsNewTopicDataArrayList = new ArrayList<>();
    /**
     * Initialised here so onDestroyView can cancel it even when no polling was started.
     */
    Timer timer = new Timer();
    /**
     * Returns a new fragment on every call, not a shared instance.
     */
    public static TopicFragment getInstance() {
        return new TopicFragment();
    }
    private FragmentTopicBinding binding;
    /**
     * Read in setData from the "isLanguageSelect" preference. The value "en" skips every
     * translation step in getTopicAPI.
     */
    String languageCode;
    /**
     * Assigned by getTranslateService inside getToken, before getTopicAPI can run. It is used only
     * when languageCode is not "en".
     */
    Translate translate;
    /**
     * Replaced on each onResume and released on each onPause, so the keyboard listener exists only
     * while the fragment is resumed.
     */
    Unregistrar unregistrar;
    private FirebaseAuth mAuth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these calls matters. initViews sets context and apiServer before setData
        // uses context, and setListner reaches into the adapters that setData creates.
        binding = FragmentTopicBinding.inflate(getLayoutInflater(), container, false);
        initViews();
        setData();
        setListner();
        setColor();
        return binding.getRoot();
    }

    private void initViews() {
        context = getActivity();
        apiServer = new APIServer(context);
        mAuth = FirebaseAuth.getInstance();
    }

    private void setData() {
        binding.llSearch.setVisibility(View.VISIBLE);

        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();

        // Each list is emptied before it is given a fresh adapter, so a recreated view starts
        // without stale rows.
        topicDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvList, false);
        topicMainAdapter = new TopicMainAdapter(context, topicDataArrayList);
        binding.rvList.setAdapter(topicMainAdapter);

        topicCompleteDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvListComplete, false);
        topicMainCompleteAdapter = new TopicMainAdapter(context, topicCompleteDataArrayList);
        binding.rvListComplete.setAdapter(topicMainCompleteAdapter);

        whatsNewTopicDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvListWhatsNew, false);
        topicNewAdapter = new TopicMainAdapter(context, whatsNewTopicDataArrayList);
        binding.rvListWhatsNew.setAdapter(topicNewAdapter);

    }

    private void setListner() {
        binding.imgvCancel.setOnClickListener(this);
        binding.txtCancelSearch.setOnClickListener(this);

        // Every change to the search text filters all three lists with the same query.
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // These filters run without a callback. afterTextChanged then filters all three
                // again with callbacks, so each edit triggers two filter passes per adapter.
                topicMainAdapter.getFilter().filter(s.toString());
                topicMainCompleteAdapter.getFilter().filter(s.toString());
                topicNewAdapter.getFilter().filter(s.toString());

                // The cancel icon and the cancel text show only while the query is non-empty.
                if (s.length() > 0) {
                    binding.imgvCancel.setVisibility(View.VISIBLE);
                    binding.txtCancelSearch.setVisibility(View.VISIBLE);
                } else {
                    binding.imgvCancel.setVisibility(View.GONE);
                    binding.txtCancelSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The callback receives the number of matching rows. The heading is hidden only
                // when there are no matches and the query is non-empty. An empty query, for
                // example, always shows the heading, even over an empty list.
                topicMainAdapter.getFilter().filter(binding.edtSearch.getText().toString(), count -> {
                    if (count == 0 && binding.edtSearch.getText().length()>0) {
                        binding.txtPickupLeft.setVisibility(View.GONE);
                    } else {
                        binding.txtPickupLeft.setVisibility(View.VISIBLE);
                    }
                });

                // Follows the same rule for the completed heading.
                topicMainCompleteAdapter.getFilter().filter(binding.edtSearch.getText().toString(), count -> {
                    if (count == 0 && binding.edtSearch.getText().length()>0) {
                        binding.txtComplete.setVisibility(View.GONE);
                    } else {
                        binding.txtComplete.setVisibility(View.VISIBLE);
                    }
                });

                // Follows the same rule for the What's New heading.
                topicNewAdapter.getFilter().filter(binding.edtSearch.getText().toString(), count -> {
                    if (count == 0 && binding.edtSearch.getText().length()>0) {
                        binding.txtWhatsNew.setVisibility(View.GONE);
                    } else {
                        binding.txtWhatsNew.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Does more than fetch a token. It loads the translate client, converts the six fixed
     * TextViews, fills the shared label strings once, and only then requests the token that starts
     * the topic load.
     */
    private void getToken() {

        // Must run before getTopicAPI, which reads the translate field.
        getTranslateService();
        Utility.convertTextView(context, binding.txtName);
        Utility.convertTextView(context, binding.txtSubtitle);
        Utility.convertTextView(context, binding.txtPickupLeft);
        Utility.convertTextView(context, binding.txtComplete);
        Utility.convertTextView(context, binding.txtWhatsNew);
        Utility.convertTextView(context, binding.txtWhatsNewMessage);

        // Posted to the main looper, so this block runs after getToken has returned. The guard on
        // GlobalApplication.Start keeps the seven labels from being converted again once Start has
        // been set.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (GlobalApplication.Start.equals("")) {
                GlobalApplication.Start = Utility.convertText(context, "Start");
                GlobalApplication.Completed = Utility.convertText(context, "Completed");
                GlobalApplication.Continue = Utility.convertText(context, "Continue");

                GlobalApplication.MembersOnly = Utility.convertText(context, "Members Only");
                GlobalApplication.Free = Utility.convertText(context, "Free");
                GlobalApplication.Purchased = Utility.convertText(context, "Purchased");
                GlobalApplication.PremiumTopic = Utility.convertText(context, "Premium Topic");
            }
        });

        // getIdToken(true) forces a fresh token. The topic request starts only after the token is
        // stored under "token". If the token request fails, nothing is loaded and the progress
        // dialog is dismissed.
        mAuth.getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    public void onComplete(@NonNull Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String idToken = task.getResult().getToken();
                            MyPreference.setPreferenceValue(context, "token", idToken);
                            getTopicAPI();
                        } else {
                            Utility.dismissProgressDialog(pd);
                        }
                    }
                });
    }

    /**
     * Requests the topic array. On success it filters, classifies, sorts and optionally translates
     * the topics, then refreshes the adapters and section visibility. On failure it only dismisses
     * the dialog.
     */
    public void getTopicAPI() {
        apiServer.getTopicWithTokenAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray topicListArray) {
                try {
                    // Clearing all three lists first makes a reload replace the rows instead of
                    // appending to them.
                    topicDataArrayList.clear();
                    topicCompleteDataArrayList.clear();
                    whatsNewTopicDataArrayList.clear();

                    // Keeps only topics whose publishStatusId is "published" and whose categoryId
                    // contains one fixed id string. Topics with no publishStatusId are skipped. A
                    // published topic with no categoryId throws and ends the parse.
                    JSONArray publishedTopicListArray = new JSONArray();
                    for (int i = 0; i < topicListArray.length(); i++) {
                        if (topicListArray.getJSONObject(i).has("publishStatusId")) {
                            if (topicListArray.getJSONObject(i).getString("publishStatusId").equals("published")) {
                                if (topicListArray.getJSONObject(i).getString("categoryId").contains("-M_gieIyRJuih4g8mveK")) {
                                    publishedTopicListArray.put(topicListArray.getJSONObject(i));
                                }
                            }
                        }
                    }

                    List<String> filterIDArray = new ArrayList<>();
                    //What's New manage
                    for (int i = 0; i < publishedTopicListArray.length(); i++) {
                        // A What's New candidate must have lastPublishStatusChange and a
                        // triviaStats object with both fail and pass equal to 0. A missing
                        // triviaStats throws into the outer catch.
                        if (publishedTopicListArray.getJSONObject(i).has("lastPublishStatusChange")) {
                            if (publishedTopicListArray.getJSONObject(i).getJSONObject("triviaStats").getInt("fail") == 0 && publishedTopicListArray.getJSONObject(i).getJSONObject("triviaStats").getInt("pass") == 0) {
                                whatsNewTopicDataArrayList.add(new ConvertData(publishedTopicListArray.getJSONObject(i)));
                            }
                        }
                    }
                    // Sorts newest first, so the trim below keeps the latest three.
                    sortTimestamp(whatsNewTopicDataArrayList); //sort descending

                    //Show Top 3
                    if (whatsNewTopicDataArrayList.size()>0 && whatsNewTopicDataArrayList.size() > 3) {
                        whatsNewTopicDataArrayList.subList(3, whatsNewTopicDataArrayList.size()).clear();
                    }

                    // Collects the ids of the kept What's New topics. An unplayed topic ranked
                    // fourth or lower is not listed here, so it falls back into the main list.
                    for (int i = 0; i < whatsNewTopicDataArrayList.size(); i++) {
                        filterIDArray.add(whatsNewTopicDataArrayList.get(i).getJsonObject().getString("id"));
                    }

                    //Not included What's New JSONObject
                    JSONArray notIncludeArray = new JSONArray();
                    // Copies every published topic except the What's New ones, matching by the
                    // "id" string.
                    for (int j = 0; j < publishedTopicListArray.length(); j++) {
                        JSONObject topicItem = publishedTopicListArray.getJSONObject(j);
                        if (!(filterIDArray.contains(topicItem.getString("id")))) {
                            notIncludeArray.put(topicItem);
                        }
                    }

                    ArrayList<ConvertData> zeroStatusDataArrayList = new ArrayList<>();
                    //Pick up where you left off logic
                    for (int j = 0; j < notIncludeArray.length(); j++) {
                        JSONObject topicItem = notIncludeArray.getJSONObject(j);
                        // A topic counts as complete when fail plus pass equals total and score is
                        // not 0. For example, fail 2, pass 8, total 10, score 80 is complete. The
                        // same answers with score 0, or fail 1, pass 3, total 10, go to
                        // topicDataArrayList. Fail 0 with pass 0 goes to the unplayed list.
                        if ((topicItem.getJSONObject("triviaStats").getInt("fail") + topicItem.getJSONObject("triviaStats").getInt("pass")) == topicItem.getJSONObject("triviaStats").getInt("total")
                                && topicItem.getJSONObject("triviaStats").getInt("score") != 0) {
                            topicCompleteDataArrayList.add(new ConvertData(topicItem));
                        } else {
                            if(topicItem.getJSONObject("triviaStats").getInt("fail") == 0
                                    && topicItem.getJSONObject("triviaStats").getInt("pass") == 0) {
                                zeroStatusDataArrayList.add(new ConvertData(topicItem));
                            } else {
                                topicDataArrayList.add(new ConvertData(topicItem));
                            }
                        }
                    }

                    // Sorts by sortIndex ascending. Collections.sort is stable, so topics with
                    // equal sortIndex keep their JSON order.
                    sortArray(topicCompleteDataArrayList);
                    sortArray(topicDataArrayList);
                    sortArray(zeroStatusDataArrayList);
                    // Appending unplayed topics after the sorted in-progress ones keeps started
                    // topics at the top.
                    for (int i = 0; i < zeroStatusDataArrayList.size(); i++)
                        topicDataArrayList.add(zeroStatusDataArrayList.get(i));

                    // Each list is translated with two batched calls, one for titles and one for
                    // descriptions. The translations come back in input order, so index i still
                    // matches row i.
                    if (!languageCode.equals("en")) {
                        try {
                            List<String> topicArr = new LinkedList<>();
                            List<String> topicDescArr = new LinkedList<>();

                            // Each row gets its English title and description before any translate
                            // call. That is why a failed call leaves the rows in English.
                            for (int i = 0; i < topicDataArrayList.size(); i++) {
                                topicArr.add(topicDataArrayList.get(i).getJsonObject().getString("title"));
                                topicDescArr.add(topicDataArrayList.get(i).getJsonObject().getString("desc"));
                                topicDataArrayList.get(i).setText1(topicArr.get(i));
                                topicDataArrayList.get(i).setText2(topicDescArr.get(i));
                            }

                            List<Translation> translations = translate.translate(topicArr,
                                    sourceLanguage("en"),
                                    targetLanguage(languageCode));
                            List<Translation> translationsDesc = translate.translate(topicDescArr,
                                    sourceLanguage("en"),
                                    targetLanguage(languageCode));

                            for (int i = 0; i < topicDataArrayList.size(); i++) {
                                topicDataArrayList.get(i).setText1(translations.get(i).getTranslatedText());
                                topicDataArrayList.get(i).setText2(translationsDesc.get(i).getTranslatedText());
                            }
                            topicMainAdapter.notifyDataSetChanged();

                            List<String> topicArr2 = new LinkedList<>();
                            List<String> topicDescArr2 = new LinkedList<>();

                            // Translation for the completed and What's New lists is skipped when
                            // the list is empty. The main list is translated without such a check.
                            if (topicCompleteDataArrayList.size() > 0) {
                                for (int i = 0; i < topicCompleteDataArrayList.size(); i++) {
                                    topicArr2.add(topicCompleteDataArrayList.get(i).getJsonObject().getString("title"));
                                    topicDescArr2.add(topicCompleteDataArrayList.get(i).getJsonObject().getString("desc"));
                                    topicCompleteDataArrayList.get(i).setText1(topicArr2.get(i));
                                    topicCompleteDataArrayList.get(i).setText2(topicDescArr2.get(i));
                                }

                                List<Translation> translations2 = translate.translate(topicArr2,
                                        sourceLanguage("en"),
                                        targetLanguage(languageCode));
                                List<Translation> translationsDesc2 = translate.translate(topicDescArr2,
                                        sourceLanguage("en"),
                                        targetLanguage(languageCode));

                                for (int i = 0; i < topicCompleteDataArrayList.size(); i++) {
                                    topicCompleteDataArrayList.get(i).setText1(translations2.get(i).getTranslatedText());
                                    topicCompleteDataArrayList.get(i).setText2(translationsDesc2.get(i).getTranslatedText());
                                }
                                topicMainCompleteAdapter.notifyDataSetChanged();
                            }

                            if (whatsNewTopicDataArrayList.size() > 0) {
                                List<String> topicArr3 = new LinkedList<>();
                                List<String> topicDescArr3 = new LinkedList<>();

                                for (int i = 0; i < whatsNewTopicDataArrayList.size(); i++) {
                                    topicArr3.add(whatsNewTopicDataArrayList.get(i).getJsonObject().getString("title"));
                                    topicDescArr3.add(whatsNewTopicDataArrayList.get(i).getJsonObject().getString("desc"));
                                    whatsNewTopicDataArrayList.get(i).setText1(topicArr3.get(i));
                                    whatsNewTopicDataArrayList.get(i).setText2(topicDescArr3.get(i));
                                }

                                List<Translation> translations3 = translate.translate(topicArr3,
                                        sourceLanguage("en"),
                                        targetLanguage(languageCode));
                                List<Translation> translationsDesc3 = translate.translate(topicDescArr3,
                                        sourceLanguage("en"),
                                        targetLanguage(languageCode));

                                for (int i = 0; i < whatsNewTopicDataArrayList.size(); i++) {
                                    whatsNewTopicDataArrayList.get(i).setText1(translations3.get(i).getTranslatedText());
                                    whatsNewTopicDataArrayList.get(i).setText2(translationsDesc3.get(i).getTranslatedText());
                                }
                                // The same visibility is set again below for every language.
                                binding.txtWhatsNewMessage.setVisibility(View.GONE);
                                binding.rvListWhatsNew.setVisibility(View.VISIBLE);
                                topicNewAdapter.notifyDataSetChanged();
                            } else {
                                binding.txtWhatsNewMessage.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // the rows keep their English text
                            e.printStackTrace();
                        }
                    }

                    // For English this is the only refresh. For other languages it repeats the
                    // refresh done inside the translation block.
                    topicMainAdapter.notifyDataSetChanged();
                    // The completed section is hidden entirely when no topic qualifies.
                    if (topicCompleteDataArrayList.size() > 0) {
                        binding.llComplete.setVisibility(View.VISIBLE);
                        topicMainCompleteAdapter.notifyDataSetChanged();
                    } else {
                        binding.llComplete.setVisibility(View.GONE);
                    }

                    // With no What's New topics, the message view is shown in place of the list.
                    if (whatsNewTopicDataArrayList.size() > 0) {
                        binding.txtWhatsNewMessage.setVisibility(View.GONE);
                        binding.rvListWhatsNew.setVisibility(View.VISIBLE);
                        topicNewAdapter.notifyDataSetChanged();
                    } else {
                        binding.txtWhatsNewMessage.setVisibility(View.VISIBLE);
                    }
                    // The dialog closes only after every list and every visibility setting is in
                    // place.
                    Utility.dismissProgressDialog(pd);

                } catch (Exception e) {
                    // Whatever was added before the exception stays in the lists and is shown.
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                    // A topic lacking a field ends the parsing: the rows show what was read.
                    topicMainAdapter.notifyDataSetChanged();
                    topicMainCompleteAdapter.notifyDataSetChanged();
                    topicNewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureArray(String error) {
                // The lists keep their previous contents, because they are cleared only on
                // success.
                Utility.dismissProgressDialog(pd);
            }
        });
    }

    /**
     * A topic with no sortIndex compares as equal to every other topic and stays near its original
     * position.
     */
    private void sortArray(ArrayList<ConvertData> arr) {
        Collections.sort(arr, new Comparator<ConvertData>() {
            @Override
            public int compare(ConvertData item1, ConvertData item2) {
                try {
                    return Integer.compare(item1.getJsonObject().getInt("sortIndex"),
                            item2.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
    }

    /**
     * item2 is compared before item1, which gives descending order. For example, timestamps 200
     * and 100 sort as 200, then 100. The values are read as long, and a missing field compares as
     * equal.
     */
    private void sortTimestamp(ArrayList<ConvertData> timestamparr) {
        Collections.sort(timestamparr, new Comparator<ConvertData>() {
            @Override
            public int compare(ConvertData item1, ConvertData item2) {
                try {
                    return Long.compare(item2.getJsonObject().getLong("lastPublishStatusChange"),
                            item1.getJsonObject().getLong("lastPublishStatusChange"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume adds exactly one listener.
        unregistrar.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's bottom bar while the soft keyboard is open and shows it when the
        // keyboard closes.
        unregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(getActivity(), isOpen -> {
            MainActivity.getInstance().setBottomVisible(!isOpen);
        });
        // Clearing the query fires the TextWatcher, which re-filters all three lists with an empty
        // string and restores the headings.
        binding.edtSearch.setText("");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //check internet connection then call api
        super.onViewCreated(view, savedInstanceState);
        // setData has just emptied topicDataArrayList in onCreateView, so the dialog is shown
        // unless the list was refilled in between.
        if (Utility.isConnectedToInternet(context)) {
            if( topicDataArrayList.size() == 0) {
                pd = Utility.showProgressDialog(context, "Loading topics personalized for you");
            }
            getToken();
        } else {
            if (topicDataArrayList.size() == 0) {
                pd = Utility.showProgressDialog(context, "Loading topics personalized for you");

                // Polls connectivity every 3000 ms, starting at once. TimerTask runs off the main
                // thread, so getToken is posted to the main looper. A new Timer, as the last one
                // may be cancelled.
                timer = new Timer();
                // Scheduling with delay 0 runs the first connectivity check immediately.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (Utility.isConnectedToInternet(context)) {
                            // Cancelling before posting means getToken is posted at most once per
                            // polling run.
                            timer.cancel();

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    getToken();
                                }
                            });
                        }
                    }
                }, 0, 3000);
            }
        }
    }

    /** onViewCreated polls again when a new view is created offline. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending poll, so getToken is not posted after the view is gone.
        timer.cancel();
    }

    @Override
    public void onClick(View view) {
        // Compares the views by identity. Both controls clear the query, which fires the
        // TextWatcher. The text control also drops focus and hides the keyboard.
        if (view == binding.imgvCancel) {
            binding.edtSearch.setText("");
        } else if (view == binding.txtCancelSearch) {
            binding.edtSearch.setText("");
            binding.edtSearch.clearFocus();
            Utility.hideSoftKeyboard(binding.edtSearch, context);
        }
    }

    /**
     * Takes the shared Translate client from GlobalApplication. getToken calls this before
     * starting the topic request.
     */
    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }

    private void setColor() {
    }
}
