/*
 * Loads and shows the posts of one topic and lets the user star them. onCreate inflates the
 * binding and, once online (right away or after the 3-second poll), runs setData. setData parses
 * the "data" extra, sets the headings, attaches an adapter over postArrayList and calls getToken.
 * A successful token refresh calls getPostDetail, which refills that same list from the API,
 * translates it if needed, sorts it and notifies the adapter. Stars are stored in preferences
 * under preferenceKey as a JSON array of post objects, which postItemClickPosition edits.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.adapter.PostDetailAdapter;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityPostDetailBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.PostItemClickPosition;
import app.mcat.model.PostArticleConvertData;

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
import org.json.JSONObject;

/**
 * Shows the posts of one topic (the "data" extra: topic JSON with "title" and "id"), fetched after
 * a Firebase token refresh and translated when the language is not "en". Stars are kept under
 * "star_" + topic id.
 */
public class PostDetailActivity extends AppCompatActivity implements View.OnClickListener, PostItemClickPosition {

    ActivityPostDetailBinding binding;
    Context context;

    String languageCode;
    private FirebaseAuth mAuth;

    APIServer apiServer;
    JSONObject jsonObject;
    String preferenceKey;

    ProgressDialog pd;
    /**
     * Used only by the offline poll; the task cancels it from inside once a connection is seen.
     */
    Timer timer = new Timer();
    PostDetailAdapter postDetailAdapter;
    /**
     * This same list instance is handed to PostDetailAdapter, so it is only cleared and refilled
     * in place, never replaced, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<PostArticleConvertData> postArrayList = new ArrayList<>();

    Translate translate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
        if (Utility.isConnectedToInternet(context)) {
            pd = Utility.showProgressDialog(context);
            setData();
            setListener();
        } else {
            // The dialog shows the no-internet message and stays up while polling; the later API
            // callback dismisses this same pd.
            pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
            // Poll every 3 seconds until the connection is back, then load once on the main thread
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (Utility.isConnectedToInternet(context)) {
                        timer.cancel();
                        // TimerTask runs on the timer's background thread, so the view work in
                        // setData and setListener is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setData();
                                setListener();
                            }
                        });
                    }
                }
            }, 0, 3000);
        }
    }

    private void initialize() {
        context = PostDetailActivity.this;
        apiServer = new APIServer(context);
        mAuth = FirebaseAuth.getInstance();
        // Compared against "en" in getPostDetail to choose between using the API text as is and
        // translating it.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
    }

    private void setData() {
        translate = GlobalApplication.getTranslateService();
        try {
            jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            // Keys the star array per topic, e.g. id 12 gives "star_12"; if parsing fails before
            // this line the key stays null.
            preferenceKey = "star_" + jsonObject.getString("id");
            binding.txtSubHeader.setText("" + jsonObject.getString("title"));
            binding.txtDetail.setText("A collection of posts about " + jsonObject.getString("title"));

            Utility.convertTextView(context, binding.txtHeader);
            Utility.convertTextView(context, binding.txtSubHeader);
            Utility.convertTextView(context, binding.txtDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Drops rows from any earlier load before the new adapter is attached.
        postArrayList.clear();
        Utility.setLayoutManager(context, binding.rvList, false);
        // This activity is passed as the PostItemClickPosition callback, together with the star
        // key for this topic.
        postDetailAdapter = new PostDetailAdapter(context, postArrayList, this, preferenceKey);
        binding.rvList.setAdapter(postDetailAdapter);

        getToken();
    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
    }

    /**
     * Forces a fresh ID token and stores it under "token"; only success leads to the post fetch.
     */
    private void getToken() {
        // Passing true forces a new token instead of a cached one; if the task fails,
        // getPostDetail is not called.
        mAuth.getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            MyPreference.setPreferenceValue(context, "token", task.getResult().getToken());
                            getPostDetail();
                        }
                    }
                });
    }

    public void getPostDetail() {
        try {
            // The topic id from the parsed extra selects the posts; the callback receives either
            // the JSON array or an error message.
            apiServer.getPostDetailAPI(new APIResponseArray() {
                @Override
                public void onSuccessArray(JSONArray response) {
                    try {
                        // Cleared again because each response rebuilds the shared list from
                        // scratch.
                        postArrayList.clear();

                        List<String> translateList = new LinkedList<>();
                        List<String> ansList = new LinkedList<>();

                        // Other languages: rows start empty; translation i belongs to row i.
                        for (int i = 0; i < response.length(); i++) {
                            if (languageCode.equals("en")) {
                                postArrayList.add(new PostArticleConvertData(response.getJSONObject(i).getString("ques"),
                                        response.getJSONObject(i).getString("ans"), response.getJSONObject(i)));
                            } else {
                                translateList.add(response.getJSONObject(i).getString("ques"));
                                ansList.add(response.getJSONObject(i).getString("ans"));

                                postArrayList.add(new PostArticleConvertData("", "", response.getJSONObject(i)));
                            }
                        }

                        if (!languageCode.equals("en")) {
                            // Two batch calls, one for questions and one for answers; each returns
                            // translations in input order, which is what lets index i map back to
                            // row i.
                            List<Translation> translations = translate.translate(translateList, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));
                            List<Translation> ansTrans = translate.translate(ansList, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));

                            // With three posts, for example, translations and ansTrans each hold
                            // three entries and rows 0 to 2 get their empty title and value
                            // replaced.
                            for (int i = 0; i < translations.size(); i++) {
                                postArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                                postArrayList.get(i).setValue(ansTrans.get(i).getTranslatedText());
                            }
                        }

                        // After the translation loop, which matches rows by API order.
                        sortPostArray(postArrayList);
                        postDetailAdapter.notifyDataSetChanged();

                        Utility.dismissProgressDialog(pd);
                    } catch (Exception e) {
                        // Any error here, a failed translation call included, still dismisses the
                        // dialog; rows already added stay in the list, but the adapter is not
                        // notified.
                        Utility.dismissProgressDialog(pd);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureArray(String msg) {
                    // A failure dismisses the dialog and shows the message passed to this
                    // callback.
                    Utility.dismissProgressDialog(pd);
                    Utility.errDialog(context, msg);
                }
            }, jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts by ascending "sortIndex"; a row without it compares equal.
     */
    private void sortPostArray(ArrayList<PostArticleConvertData> arrayList) {
        Collections.sort(arrayList, new Comparator<PostArticleConvertData>() {
            @Override
            public int compare(PostArticleConvertData obj, PostArticleConvertData obj1) {
                try {
                    // Integer.compare avoids subtraction overflow; sortIndex 3 against 1 returns a
                    // positive value, so the first row moves after the second.
                    return Integer.compare(obj.getJsonObject().getInt("sortIndex"), obj1.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    @Override
    public void postItemClickPosition(int pos) {
        // Toggles a star: a stored post (same id) is removed, otherwise appended; the array is
        // created on the first star.
        try {
            // The stored value is read twice: once to test whether an array exists and once to
            // parse it.
            if (MyPreference.getPreferenceValue(context, preferenceKey) != null) {
                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                boolean isAdd = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Posts are matched by their "id" string rather than by position, so a star
                    // still holds after re-sorting.
                    if (jsonArray.getJSONObject(i).getString("id").equals(postArrayList.get(pos).getJsonObject().getString("id"))) {
                        // isAdd marks that a match was found and removed; break stops after the
                        // first match.
                        jsonArray.remove(i);
                        MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                        isAdd = true;
                        break;
                    }
                }

                if (!isAdd) {
                    // No match: the whole post JSON object is appended and the array is saved
                    // back.
                    jsonArray.put(postArrayList.get(pos).getJsonObject());
                    MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
                }
            } else {
                // The first star for this topic creates a one-element array.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(postArrayList.get(pos).getJsonObject());
                MyPreference.setPreferenceValue(context, preferenceKey, jsonArray.toString());
            }

            // Every row is rebound after the stored array has changed.
            postDetailAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.imgvBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }
}
