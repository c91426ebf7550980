/*
 * Shows a list of published resources whose title contains "MCAT", fetched from the server after
 * refreshing the signed-in user's Firebase ID token. onCreateView builds the adapter over
 * postDataArrayList. onResume then either reuses the application-wide cache
 * GlobalApplication.topicArraylist or fetches again; when offline it polls connectivity on a Timer
 * and posts the reload back to the main thread. A fetch runs getToken and then getTopicAPI, which
 * filters and sorts the response into the shared cache, copies it into the shown list and sets
 * translated title and description text from the Translate client. Tapping a row opens the detail
 * screen with that row's JSON.
 */
package app.mcat.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.mcat.R;
import app.mcat.activity.ArticlesDetailActivity;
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The adapter receives this fragment as its ItemClickPosition, so row taps arrive in
 * itemClickPosition.
 */
public class ArticleFragment extends Fragment implements View.OnClickListener, ItemClickPosition {

    private FragmentPostBinding binding;
    private Context context;
    private FirebaseAuth mAuth;
    APIServer apiServer;

    /**
     * Backing list of postAdapter; it is cleared and refilled in place and never reassigned, so
     * the adapter always sees the same object.
     */
    ArrayList<ConvertData> postDataArrayList = new ArrayList<>();

    PostAdapter postAdapter;

    /**
     * Stays null until onResume first shows a dialog; every end of a fetch and onPause pass it to
     * Utility.dismissProgressDialog.
     */
    ProgressDialog pd;
    /**
     * Set by getTranslateService at the start of getToken, so getTopicAPI depends on getToken
     * having run first.
     */
    Translate translate;
    /**
     * Polling timer for the offline case, replaced in onResume and cancelled in onPause or once
     * connectivity returns.
     */
    Timer timer = new Timer();
    /**
     * Target language for translation, read only once in initViews.
     */
    String languageCode;

    public static ArticleFragment getInstance() {
        return new ArticleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPostBinding.inflate(getLayoutInflater(), container, false);

        // Order matters: initViews sets context and apiServer, and setData needs context to build
        // the layout manager and the adapter.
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
        // Read only here, so a language change takes effect only after the fragment's view is
        // created again.
        languageCode = MyPreference.getPreferenceValue(context,"isLanguageSelect").toString();
    }

    private void setData() {
        binding.txtHeader.setText("Resources");
        binding.txtSubHeader.setText("A collection of resources we are reading.");
        // Empties the list so that onResume sees size 0 and loads the rows for the new view.
        postDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvList, false);
        postAdapter = new PostAdapter(context, postDataArrayList, this);
        binding.rvList.setAdapter(postAdapter);
    }

    /**
     * Starts a fetch. It loads the translator, resets and converts the header texts, then forces a
     * token refresh (getIdToken(true)). Only a successful token leads on to getTopicAPI; a failure
     * just closes the dialog.
     */
    private void getToken() {
        getTranslateService();
        binding.txtHeader.setText("Resources");
        binding.txtSubHeader.setText("A collection of resources we are reading.");
        Utility.convertTextView(context,binding.txtHeader);
        Utility.convertTextView(context,binding.txtSubHeader);
        Utility.convertTextView(context,binding.txtSelectTopic);
        //Get the current signed-in user's token
        mAuth.getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String idToken = task.getResult().getToken();
                            // The fresh token is saved under "token" before getTopicAPI is called.
                            MyPreference.setPreferenceValue(context, "token", idToken);
                            getTopicAPI();
                        } else {
                            Utility.dismissProgressDialog(pd);
                        }
                    }
                });
    }

    /**
     * On success the response replaces the shared cache and the shown list. Titles and
     * descriptions are gathered in row order and each is translated in one batch, so
     * translations.get(i) belongs to row i.
     */
    public void getTopicAPI() {
        apiServer.getTopicWithTokenAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray responseArray) {
                try {
                    // Rewrites GlobalApplication.topicArraylist, which onResume also reads to
                    // decide whether a fetch can be skipped.
                    saveGlobleResponse(responseArray);
                    postDataArrayList.clear();
                    postDataArrayList.addAll(GlobalApplication.topicArraylist);
                    List<String> text = new LinkedList<String>();
                    List<String> desc = new LinkedList<String>();
                    for (int i = 0; i < postDataArrayList.size(); i++) {
                        // getString throws when title or desc is missing. The catch then skips
                        // translation but still shows the refilled list.
                        text.add(postDataArrayList.get(i).getJsonObject().getString("title"));
                        desc.add(postDataArrayList.get(i).getJsonObject().getString("desc"));
                        // English until the translation below replaces it
                        postDataArrayList.get(i).setText1(text.get(i));
                        postDataArrayList.get(i).setText2(desc.get(i));
                    }
                    // The source language is fixed to English. The result pairs with the input by
                    // index: three titles give three translations, applied to rows 0, 1 and 2.
                    List<Translation> translations = translate.translate(text, Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    List<Translation> translations2 = translate.translate(desc, Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage( languageCode));

                    for (int i = 0; i < postDataArrayList.size(); i++) {
                        postDataArrayList.get(i).setText1(translations.get(i).getTranslatedText());
                        postDataArrayList.get(i).setText2(translations2.get(i).getTranslatedText());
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
            public void onFailureArray(String response) {
                Utility.dismissProgressDialog(pd);
            }
        });
    }

    /**
     * Keeps only entries whose publishStatusId equals "published" and whose title contains "MCAT"
     * (case-sensitive), then sorts them by sortIndex. An entry that throws JSONException is
     * skipped without stopping the loop. Example: published "MCAT Bio", a draft, and published
     * "Physics" leave only "MCAT Bio".
     */
    private void saveGlobleResponse(JSONArray responseArray) {

        GlobalApplication.topicArraylist.clear();
        for (int i = 0; i < responseArray.length(); i++) {
            try {
                if (responseArray.getJSONObject(i).has("publishStatusId"))
                    if (responseArray.getJSONObject(i).getString("publishStatusId").equals("published"))
                        if (responseArray.getJSONObject(i).getString("title").contains("MCAT")) {
                            GlobalApplication.topicArraylist.add(new ConvertData(responseArray.getJSONObject(i)));
                        }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sortArray(GlobalApplication.topicArraylist);
    }

    /**
     * Sorts ascending by integer sortIndex; for example 3, 1, 2 becomes 1, 2, 3. If either side
     * lacks the field, compare returns 0 and the pair counts as equal. Collections.sort is stable,
     * so such entries keep their response order.
     */
    private void sortArray(ArrayList<ConvertData> topicArraylist) {
        Collections.sort(topicArraylist, new Comparator<ConvertData>() {

            public int compare(ConvertData one, ConvertData other) {
                try {
                    return Integer.compare(one.getJsonObject().getInt("sortIndex"), other.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * Loads only when the shown list is empty. Online, it fetches when Utility.isOtherLanguage is
     * true or when the shared cache is empty; otherwise it copies the cache with no network call.
     * Offline, it polls every 3000 ms starting at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utility.isConnectedToInternet(context)) {
            if (postDataArrayList.size() == 0) {
                if (Utility.isOtherLanguage(context)){
                    pd = Utility.showProgressDialog(context,"Fetching Resources");
                    getToken();
                }else if(GlobalApplication.topicArraylist.size()==0) {
                    pd = Utility.showProgressDialog(context,"Fetching Resources");
                    getToken();
                }else {
                    // Cache path: the rows come from the last fetch, with whatever text it set.
                    postDataArrayList.addAll(GlobalApplication.topicArraylist);
                    postAdapter.notifyDataSetChanged();
                    Utility.dismissProgressDialog(pd);
                }
            }
        } else {
            if (postDataArrayList.size() == 0) {
                pd = Utility.showProgressDialog(context,"Fetching Resources");
                // poll connectivity every 3 seconds until back online; a new Timer, as the last
                // one may be cancelled
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        // Runs on the Timer's own thread. Cancelling stops later ticks, and the
                        // reload is posted to the main looper because it touches views and the
                        // adapter.
                        if (Utility.isConnectedToInternet(context)) {
                            timer.cancel();
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    // Checked again because the list may have filled between
                                    // posting and running.
                                    if (postDataArrayList.size() == 0) {
                                        if (Utility.isOtherLanguage(context)){
                                            getToken();
                                        }else if(GlobalApplication.topicArraylist.size() == 0) {
                                            getToken();
                                        } else {
                                            // Cleared first so the copy cannot double up the rows.
                                            postDataArrayList.clear();
                                            postDataArrayList.addAll(GlobalApplication.topicArraylist);
                                            postAdapter.notifyDataSetChanged();
                                            Utility.dismissProgressDialog(pd);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }, 0, 3000);
            }

        }
        // Refreshes the rows on every resume, whichever branch ran.
        postAdapter.notifyDataSetChanged();
    }

    /** onResume shows the dialog and polls again while the list is still empty. */
    @Override
    public void onPause() {
        super.onPause();
        // Stops any polling so no reload is posted while paused.
        timer.cancel();
        Utility.dismissProgressDialog(pd);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * pos indexes postDataArrayList, the adapter's list, and the row's raw JSON is passed as the
     * string extra "data". The cast comes after startActivity, so if it fails the detail screen
     * has already started and only the transition is lost; every exception is just logged.
     */
    @Override
    public void itemClickPosition(int pos) {
        Intent intent = new Intent(context, ArticlesDetailActivity.class);
        try {
            intent.putExtra("data", postDataArrayList.get(pos).getJsonObject().toString());
            context.startActivity(intent);
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setColor() {

    }

    private void setListner() {

    }


    /**
     * Gets the shared Translate client from GlobalApplication.
     */
    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }
}
