/*
 * Shows a list of published topics fetched from a server, optionally translated into the user's
 * selected language, and opens a detail screen when one is tapped. onResume decides whether to
 * reuse the topics cached in GlobalApplication.topicArraylist or to fetch again. A fetch runs
 * getToken, which refreshes the Firebase ID token and stores it, then getTopicAPI, which filters
 * and sorts the response into the shared cache, copies it into the adapter's list and translates
 * titles and descriptions. While offline, a Timer polls every three seconds until a connection
 * appears, and the progress dialog pd is dismissed on each completion path and in onPause.
 */
package app.mcat.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.mcat.R;
import app.mcat.activity.PostDetailActivity;
import app.mcat.adapter.PostAdapter;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.FragmentPostBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.ConvertData;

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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class PostFragment extends Fragment implements View.OnClickListener, ItemClickPosition {

    private FragmentPostBinding binding;
    private Context context;
    /**
     * Progress dialog shared by onResume, the timer callback, the network callbacks and onPause;
     * it stays null until the first fetch starts, and onPause dismisses it regardless.
     */
    ProgressDialog pd;
    APIServer apiServer;
    /**
     * Backing list handed to the adapter in setData; it is refilled in place with clear and addAll
     * rather than replaced, so the adapter keeps the same instance, and an empty list is what
     * makes onResume load data.
     */
    ArrayList<ConvertData> postDataArrayList = new ArrayList<>();
    PostAdapter postAdapter;
    private FirebaseAuth mAuth;
    /**
     * Replaced by a new instance each time polling starts, because a cancelled Timer cannot
     * schedule further tasks.
     */
    Timer timer = new Timer();
    String languageCode;
    /**
     * Cloud Translation client, created lazily by getTranslateService; it stays null if the
     * credentials cannot be read.
     */
    Translate translate;

    public static PostFragment getInstance() {
        return new PostFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPostBinding.inflate(getLayoutInflater(), container, false);
        initViews();
        // setData must run before onResume, since onResume calls notifyDataSetChanged on the
        // adapter created there.
        setData();
        setListner();
        setColor();
        return binding.getRoot();
    }

    private void initViews() {
        context = getActivity();
        apiServer = new APIServer(context);
        mAuth = FirebaseAuth.getInstance();
        // The stored preference must be non-null for toString; the value becomes the target
        // language code for every translation request.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
    }

    private void setData() {
        //posts
        postDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvList, false);
        postAdapter = new PostAdapter(context, postDataArrayList, this);
        binding.rvList.setAdapter(postAdapter);
    }

    private void setListner() {
    }

    private void getToken() {
        getTranslateService();
        Utility.convertTextView(context, binding.txtHeader);
        Utility.convertTextView(context, binding.txtSubHeader);
        Utility.convertTextView(context, binding.txtSelectTopic);

        // Passing true forces a fresh token from Firebase rather than a cached one, and
        // getCurrentUser must return a signed-in user here; the token is stored under "token"
        // before the topic request starts, and a failed refresh only dismisses the dialog, leaving
        // the list empty.
        mAuth.getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    public void onComplete(Task<GetTokenResult> task) {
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


    public void getTopicAPI() {
        apiServer.getTopicWithTokenAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray array) {
                try {
                    saveGlobleResponse(array);
                    postDataArrayList.clear();
                    postDataArrayList.addAll(GlobalApplication.topicArraylist);
                    // Create the text to translate.
                    List<String> text1 = new LinkedList<>();
                    List<String> text2= new LinkedList<>();

                    // Item text is first set to the untranslated strings, so if a title or desc
                    // key is missing or translation throws, including when translate is null, the
                    // catch block still refreshes the adapter and whatever text was set so far is
                    // shown.
                    for (int i = 0; i < postDataArrayList.size(); i++) {
                        text1.add(postDataArrayList.get(i).getJsonObject().getString("title"));
                        text2.add(postDataArrayList.get(i).getJsonObject().getString("desc"));
                        // English until the translation below replaces it
                        postDataArrayList.get(i).setText1(text1.get(i));
                        postDataArrayList.get(i).setText2(text2.get(i));
                    }
                    // Two blocking batch calls, one for titles and one for descriptions, with
                    // English as the fixed source; results come back in input order, so
                    // translation1.get(i) belongs to item i.
                    List<Translation> translation1 = translate.translate(text1,
                            Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));

                    List<Translation> translation2 = translate.translate(text2,
                            Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    for (int i = 0; i < postDataArrayList.size(); i++) {
                        postDataArrayList.get(i).setText1(translation1.get(i).getTranslatedText());
                        postDataArrayList.get(i).setText2(translation2.get(i).getTranslatedText());

                    }

                    postAdapter.notifyDataSetChanged();
                    Utility.dismissProgressDialog(pd);
                } catch (Exception e) {
                    postAdapter.notifyDataSetChanged();
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureArray(String data) {
                Utility.dismissProgressDialog(pd);
            }
        });

    }

    /**
     * Rebuilds the shared cache from the response, keeping only objects with publishStatusId
     * "published" and a title containing "MCAT"; for example, of {published, "MCAT Biology"},
     * {draft, "MCAT Chem"} and {published, "Physics"} only the first is kept. Objects without
     * publishStatusId are skipped silently, and a JSONException on one element, such as a missing
     * title, skips just that element.
     */
    private void saveGlobleResponse(JSONArray jsonArray) {
        GlobalApplication.topicArraylist.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (jsonArray.getJSONObject(i).has("publishStatusId")){
                    if (jsonArray.getJSONObject(i).getString("publishStatusId").equals("published") &&jsonArray.getJSONObject(i).getString("title").contains("MCAT") )
                    {
                    GlobalApplication.topicArraylist.add(new ConvertData(jsonArray.getJSONObject(i)));
                }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sortArray(GlobalApplication.topicArraylist);
    }

    /**
     * Sorts in place by integer sortIndex ascending, so indices 3, 1, 2 become 1, 2, 3; if either
     * item lacks a readable sortIndex the comparator reports the pair as equal.
     */
    private void sortArray(ArrayList<ConvertData> arrayList) {
        Collections.sort(arrayList, new Comparator<ConvertData>() {
            @Override
            public int compare(ConvertData o1, ConvertData o2) {
                try {
                    return Integer.compare(o1.getJsonObject().getInt("sortIndex"), o2.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;

            }
        });

    }


    private void setColor() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Utility.isOtherLanguage is true the cache is not reused and a fresh fetch and
        // translation runs; otherwise cached topics are copied in when present and a fetch happens
        // only for an empty cache.
        if (Utility.isConnectedToInternet(context)) {
            if (postDataArrayList.size() == 0) {
                if (Utility.isOtherLanguage(context)) {
                    pd = Utility.showProgressDialog(context, "Fetching Posts");
                    getToken();

                } else {
                    if (GlobalApplication.topicArraylist.size() == 0) {
                        pd = Utility.showProgressDialog(context, "Fetching Posts");
                        getToken();
                    } else {
                        postDataArrayList.addAll(GlobalApplication.topicArraylist);
                        postAdapter.notifyDataSetChanged();
                        Utility.dismissProgressDialog(pd);
                    }
                }
            }
        } else {
            if (postDataArrayList.size() == 0) {
                pd = Utility.showProgressDialog(context, "Fetching Posts");
                //show dialog till not get response; a new Timer, as the last one may be cancelled
                timer = new Timer();
                // Runs at once and then every 3000 ms on the timer's background thread; once
                // connected it cancels itself and posts the load to the main looper, because the
                // adapter and dialog must be touched on the UI thread. The list is checked again
                // there since it may have been filled in the meantime.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //run when network access to perform work
                        if (Utility.isConnectedToInternet(context)) {
                            timer.cancel();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (postDataArrayList.size() == 0) {
                                        if (Utility.isOtherLanguage(context)) {
                                            getToken();

                                        } else {
                                            if (GlobalApplication.topicArraylist.size() == 0) {
                                                getToken();
                                            } else {
                                                postDataArrayList.addAll(GlobalApplication.topicArraylist);
                                                postAdapter.notifyDataSetChanged();
                                                Utility.dismissProgressDialog(pd);
                                            }
                                        }


                                    }
                                }
                            });

                        }
                    }
                }, 0, 3000);
            }
        }
        // Refreshes after every path; on the fetch paths the list is still empty here and is
        // refreshed again when the response arrives.
        postAdapter.notifyDataSetChanged();
    }

    /** onResume shows the dialog and polls again while the list is still empty. */
    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not resumed; onResume starts a new timer if the list
        // is still empty.
        timer.cancel();
        Utility.dismissProgressDialog(pd);
    }

    @Override
    public void itemClickPosition(int position) {
        // Passes the tapped item's raw JSON as the string extra "data"; the cast below requires
        // the host context to be an AppCompatActivity, and any failure, such as a stale position,
        // is caught and only logged.
        Intent postDetail = new Intent(context, PostDetailActivity.class);
        try {
            postDetail.putExtra("data", postDataArrayList.get(position).getJsonObject().toString());
            context.startActivity(postDetail);
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getTranslateService() {
        // Instantiates a client
        if (translate == null) {
            // Permits all operations on the calling thread, including network and disk access, so
            // blocking work such as reading credentials and the translate requests is not rejected
            // by StrictMode.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Credentials are read from a raw resource and try-with-resources closes the stream;
            // on IOException translate stays null, so the next call tries again.
            try (InputStream is = getResources().openRawResource(R.raw.innovearn_66f529f66c5f)) {
                GoogleCredentials credentials = GoogleCredentials.fromStream(is);
                translate = TranslateOptions.newBuilder()
                        .setCredentials(credentials).setHost(GlobalApplication.getTranslateHost()).build().getService();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
