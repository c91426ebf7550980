/*
 * Shows a pre-sign-in screen that signs in with a fixed demo account, loads published topics of
 * one category, and splits them into in-progress and completed lists. onCreate inflates the views
 * and shows a progress dialog. If online, it runs setData, setListner and setColor at once; if
 * offline, it polls until a connection appears. onResume then runs the demo sign-in, which stores
 * the fresh ID token before requesting topics and purchase products. The topic callback classifies
 * each topic by the progress count saved in preferences, translates titles when the language is
 * not "en", sorts both lists by sortIndex and dismisses the dialog.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.adapter.TopicAdapter;
import app.mcat.adapter.TopicMainAdapter;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityBeforeSigninBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.model.ConvertData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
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

public class BeforeSigninActivity extends AppCompatActivity implements View.OnClickListener {
    private FirebaseAuth mAuth;
    private Context context;
    private ActivityBeforeSigninBinding binding;

    /**
     * Shown in onCreate and dismissed only by the topic callbacks or by a failed sign-in or token
     * request.
     */
    ProgressDialog pd;

    TopicAdapter topicAdapter;
    /**
     * Backs topicAdapter; getTopicAPI clears and refills this same instance, so
     * notifyDataSetChanged shows the new rows.
     */
    ArrayList<ConvertData> topicDataArrayList = new ArrayList<>();

    TopicMainAdapter topicMainCompleteAdapter;
    /**
     * Backs the completed-topics adapter and is refilled in place like topicDataArrayList.
     */
    ArrayList<ConvertData> topicCompleteDataArrayList = new ArrayList<>();

    /**
     * Used only for the offline connectivity poll; once cancelled, a Timer cannot schedule again.
     */
    Timer timer = new Timer();
    APIServer apiServer;

    /**
     * Read from the "isLanguageSelect" preference; the value "en" skips all title translation in
     * getTopicAPI.
     */
    String languageCode;
    Translate translate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBeforeSigninBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before the progress dialog is created, because initViews assigns the context
        // that the dialog and the connectivity check use.
        initViews();

        pd = Utility.showProgressDialog(context, "Loading topics personalized for you");
        if (Utility.isConnectedToInternet(context)) {
            setData();
            setListner();
            setColor();
        } else {
            // Poll for connectivity and load once it is available
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, first at once and then every 3000 ms, until
                    // a connection is seen; cancelling here makes the load happen only once.
                    if (Utility.isConnectedToInternet(context)) {
                        timer.cancel();
                        // Posted to the main looper because setData creates adapters and changes
                        // views, which must happen on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setData();
                                setListner();
                                setColor();
                                // The framework's onResume already ran while mAuth was still null
                                // and did nothing, so it is called again here to start the
                                // sign-in.
                                onResume();
                            }
                        });
                    }
                }
            }, 0, 3000);
        }
    }

    private void setColor() {
    }

    private void initViews() {
        context = this;
        apiServer = new APIServer(context);
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setData() {
        // Firebase is initialised before FirebaseAuth.getInstance, and mAuth being non-null is
        // what later lets onResume start the sign-in.
        FirebaseApp.initializeApp(context);
        mAuth = FirebaseAuth.getInstance();

        topicDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvList, false);
        // The adapters receive the same list objects that getTopicAPI mutates; replacing a list
        // instead of clearing it would disconnect it from the adapter.
        topicAdapter = new TopicAdapter(context, topicDataArrayList, false);
        binding.rvList.setAdapter(topicAdapter);

        topicCompleteDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvListComplete, false);
        topicMainCompleteAdapter = new TopicMainAdapter(context, topicCompleteDataArrayList);
        binding.rvListComplete.setAdapter(topicMainCompleteAdapter);

        Utility.convertTextView(context, binding.txtName);
        Utility.convertTextView(context, binding.txtSubtitle);
        Utility.convertTextView(context, binding.txtSignIn);

        // An empty Start label means the shared labels have not yet been converted in this
        // process, so each label is converted once and reused afterwards.
        if (GlobalApplication.Start.equals("")) {
            GlobalApplication.Start = Utility.convertText(context, "Start");
            GlobalApplication.Completed = Utility.convertText(context, "Completed");
            GlobalApplication.Continue = Utility.convertText(context, "Continue");
            GlobalApplication.MembersOnly = Utility.convertText(context, "Members Only");
            GlobalApplication.Free = Utility.convertText(context, "Free");
            GlobalApplication.PremiumTopic = Utility.convertText(context, "Premium Topic");
            GlobalApplication.Purchased = Utility.convertText(context, "Purchased");
            // NoInternet is converted from its own current value rather than from a literal like
            // the other labels.
            GlobalApplication.NoInternet = Utility.convertText(context, GlobalApplication.NoInternet);
        }
    }

    private void setListner() {
        binding.txtSignIn.setOnClickListener(this);
    }

    /**
     * Topics are requested only after the fresh ID token and the fakeLogin markers are stored. The
     * progress dialog is dismissed here only when sign-in or the token request fails.
     */
    private void fakeLoginWithEmailPasswordApiCall() {
        // Because the listener is tied to this activity, Play services removes it when the
        // activity stops, so a late result cannot reach a stopped screen.
        mAuth.signInWithEmailAndPassword("demo@app.example", "YOUR_PASSWORD").addOnCompleteListener(BeforeSigninActivity.this, new
                OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            // Passing true forces a token refresh instead of returning a cached
                            // token, so the stored token is current before the API calls run.
                            user.getIdToken(true).addOnCompleteListener(new
                                    OnCompleteListener<GetTokenResult>() {
                                        @Override
                                        public void onComplete(Task<GetTokenResult> task) {
                                            if (task.isSuccessful()) {
                                                String idToken = task.getResult().getToken();
                                                // With the "" + prefix, a null display name is
                                                // stored as the text "null" rather than as null.
                                                MyPreference.setPreferenceValue(context, "name", "" + user.getDisplayName());
                                                MyPreference.setPreferenceValue(context, "token", idToken);
                                                MyPreference.setPreferenceValue(context, "isLogin", "fakeLogin");
                                                MyPreference.setPreferenceValue(context, "type", "fakeLogin");
                                                MyPreference.setPreferenceValue(context, "email", "");

                                                // Both requests start together; the topic request
                                                // alone decides when the dialog closes, and the
                                                // purchase request never touches it.
                                                getTopicAPI();
                                                getPurchaseProductsAPI();
                                            } else {
                                                Utility.dismissProgressDialog(pd);
                                            }
                                        }
                                    });
                        } else {
                            Utility.dismissProgressDialog(pd);
                        }
                    }
                });
    }

    /**
     * Empties both lists and refreshes both adapters first, so old rows disappear while the
     * request is in flight, then refills them in the callback.
     */
    public void getTopicAPI() {
        topicCompleteDataArrayList.clear();
        topicDataArrayList.clear();
        topicMainCompleteAdapter.notifyDataSetChanged();
        topicAdapter.notifyDataSetChanged();
        apiServer.getTopicAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                try {
                    List<String> listTitle = new LinkedList<>();
                    List<String> listSubTitle = new LinkedList<>();
                    List<String> listTitleTemp = new LinkedList<>();
                    List<String> listSubTitleTemp = new LinkedList<>();

                    // Each published topic in the category goes to exactly one list. It is
                    // completed when its saved count equals triviaStats.total; otherwise it is in
                    // progress, including when no count is saved or no stats exist. Unpublished
                    // topics, other categories and entries without publishStatusId are skipped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(i).has("publishStatusId")) {
                            if (jsonArray.getJSONObject(i).getString("publishStatusId").equals("published"))
                                if (jsonArray.getJSONObject(i).getString("categoryId").contains("-M_gieIyRJuih4g8mveK")) {
                                    // The preference stored under the topic's id holds a count of
                                    // answered items, parsed as an integer for the comparison
                                    // below.
                                    if (MyPreference.getPreferenceValue(context, jsonArray.getJSONObject(i).getString("id")) != null) {
                                        if (jsonArray.getJSONObject(i).has("triviaStats")) {
                                            // Example: a saved value of "10" with total 10 puts
                                            // the topic in the completed list, while "7" with
                                            // total 10 keeps it in the in-progress list.
                                            if (Integer.parseInt(MyPreference.getPreferenceValue(context, jsonArray.getJSONObject(i).getString("id")).toString()) == jsonArray.getJSONObject(i).getJSONObject("triviaStats").getInt("total")) {
                                                topicCompleteDataArrayList.add(new ConvertData(jsonArray.getJSONObject(i)));
                                                // Titles and descriptions are gathered only for
                                                // another language, in the same order the topics are
                                                // added, so list position i lines up with topic i.
                                                if (Utility.isOtherLanguage(context)) {
                                                    listTitle.add(jsonArray.getJSONObject(i).getString("title"));
                                                    listSubTitle.add(jsonArray.getJSONObject(i).getString("desc"));
                                                }
                                            } else {
                                                topicDataArrayList.add(new ConvertData(jsonArray.getJSONObject(i)));
                                                if (Utility.isOtherLanguage(context)) {
                                                    listTitleTemp.add(jsonArray.getJSONObject(i).getString("title"));
                                                    listSubTitleTemp.add(jsonArray.getJSONObject(i).getString("desc"));
                                                }
                                            }

                                        } else {
                                            topicDataArrayList.add(new ConvertData(jsonArray.getJSONObject(i)));
                                            if (Utility.isOtherLanguage(context)) {
                                                listTitleTemp.add(jsonArray.getJSONObject(i).getString("title"));
                                                listSubTitleTemp.add(jsonArray.getJSONObject(i).getString("desc"));
                                            }
                                        }
                                    } else {
                                        topicDataArrayList.add(new ConvertData(jsonArray.getJSONObject(i)));
                                        if (Utility.isOtherLanguage(context)) {
                                            listTitleTemp.add(jsonArray.getJSONObject(i).getString("title"));
                                            listSubTitleTemp.add(jsonArray.getJSONObject(i).getString("desc"));
                                        }
                                    }
                                }
                        }
                    }

                    if (!languageCode.equals("en")) {
                        if (listTitle.size() > 0) {
                            // Titles and descriptions are translated in two separate batch calls
                            // from English to languageCode; each result is read back by position.
                            List<Translation> translations = translate.translate(listTitle,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            List<Translation> translations2 = translate.translate(listSubTitle,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            // Translation i is written to the topic at position i, which relies on
                            // both lists having been filled in the same order.
                            for (int i = 0; i < topicCompleteDataArrayList.size(); i++) {
                                topicCompleteDataArrayList.get(i).setText1(translations.get(i).getTranslatedText());
                                topicCompleteDataArrayList.get(i).setText2(translations2.get(i).getTranslatedText());
                            }
                        }

                        if (listTitleTemp.size() > 0) {
                            List<Translation> translations = translate.translate(listTitleTemp,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            List<Translation> translations2 = translate.translate(listSubTitleTemp,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            for (int i = 0; i < topicDataArrayList.size(); i++) {
                                topicDataArrayList.get(i).setText1(translations.get(i).getTranslatedText());
                                topicDataArrayList.get(i).setText2(translations2.get(i).getTranslatedText());
                            }
                        }
                    }

                    // Sorting happens after translation, because translations were matched to
                    // topics by their unsorted positions.
                    sortArray(topicDataArrayList);

                    topicAdapter.notifyDataSetChanged();

                    // The completed section is shown only when at least one topic is finished;
                    // otherwise the whole block is hidden.
                    if (topicCompleteDataArrayList.size() > 0) {
                        sortArray(topicCompleteDataArrayList);

                        binding.llComplete.setVisibility(View.VISIBLE);
                        topicMainCompleteAdapter.notifyDataSetChanged();
                    } else {
                        binding.llComplete.setVisibility(View.GONE);
                    }
                    Utility.dismissProgressDialog(pd);
                } catch (Exception e) {
                    // Any JSON, parsing or translation exception lands here and still closes the
                    // dialog, so the screen is not left blocked.
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureArray(String result) {
                Utility.dismissProgressDialog(pd);
            }
        });
    }

    /**
     * Sorts in place by each topic's sortIndex in ascending order; the adapters see the new order
     * after their next notify.
     */
    private void sortArray(ArrayList<ConvertData> list) {
        // Sort ascending by sortIndex
        Collections.sort(list, new Comparator<ConvertData>() {
            @Override
            public int compare(ConvertData o1, ConvertData o2) {
                try {
                    return Integer.compare(o1.getJsonObject().getInt("sortIndex"), o2.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when either topic lacks sortIndex; returning 0 treats the pair as equal,
                // and the sort is stable, so they keep their current relative order.
                return 0;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while online repeats the demo sign-in and reloads topics, so progress saved
        // elsewhere shows when the user returns.
        if (Utility.isConnectedToInternet(context)) {
            // mAuth is null until setData has run; after an offline start, the poll calls
            // onResume again once it has.
            if (mAuth != null) {
                fakeLoginWithEmailPasswordApiCall();
            }
        } else {
            // When offline on resume, only a network dialog is shown; the load itself is left to
            // the poll started in onCreate.
            Utility.networkDialog(context);
        }
    }

    public void getPurchaseProductsAPI() {
        // On success the product array is kept on GlobalApplication for other screens; a failure
        // is ignored and keeps any earlier value.
        apiServer.getPurchaseProductsAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray jsonArrayPurchaseProduct) {
                //set the value in app class object
                GlobalApplication.jsonArrayPurchaseProduct = jsonArrayPurchaseProduct;
            }

            @Override
            public void onFailureArray(String message) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Sign-in is the only view registered with this listener, so any other view reaching here
        // is ignored.
        if (v == binding.txtSignIn) {
            Utility.gotoNext(context, LoginActivity.class);
        }
    }

    public void getTranslateService() {
        // Reuses the Translate client held by GlobalApplication; getTopicAPI needs it whenever
        // languageCode is not "en".
        translate = GlobalApplication.getTranslateService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the offline poll if the connection never came back.
        timer.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started activity returns result code 120, this screen recreates itself by
        // relaunching its own intent.
        if (resultCode == 120) {
            finish();
            startActivity(getIntent());
            // Passing 0 for both animations makes the finish and relaunch appear as an immediate
            // refresh.
            overridePendingTransition(0, 0);
        }
    }
}
