/*
 * Shows the articles for one item passed as a JSON string in the "data" intent extra. The item's
 * title fills the header texts. An ID token is then refreshed and stored, and the item's articles
 * are fetched by its "id". If the saved language is not "en", the titles and texts are translated
 * with Google Cloud Translate. The articles are then sorted by "sortIndex" and shown in a
 * RecyclerView. When the device is offline at start, a timer polls every 3 seconds and runs the
 * same setView, setData, setListener and setColor chain once a connection appears. setData must
 * run before the fetch, because the fetch reads jsonObject and fills the adapter that setData
 * creates.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.adapter.ArticlesDetailAdapter;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityArticlesDetailBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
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

public class ArticlesDetailActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityArticlesDetailBinding binding;
    Context context;

    String languageCode;
    private FirebaseAuth mAuth;

    APIServer apiServer;
    JSONObject jsonObject;

    ProgressDialog pd;
    /**
     * Created with the activity so that onDestroy can cancel it even when the offline poll was
     * never scheduled.
     */
    Timer timer = new Timer();
    ArticlesDetailAdapter articlesDetailAdapter;
    /**
     * This one list instance is handed to the adapter, so every refresh clears and refills it in
     * place and then calls notifyDataSetChanged instead of replacing it.
     */
    ArrayList<PostArticleConvertData> articleDataArrayList = new ArrayList<>();

    Translate translate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityArticlesDetailBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        initialize();
        if (Utility.isConnectedToInternet(context)) {
            // The dialog opened here stays up until the token refresh fails or the article fetch
            // finishes, either way.
            pd = Utility.showProgressDialog(context);

            setView();
            setData();
            setListener();
            setColor();
        } else {
            // The offline dialog is kept in pd, so the same later dismiss calls close it once the
            // delayed load completes.
            pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);

            // Poll every 3 seconds until the connection is back, then load on the main thread
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (Utility.isConnectedToInternet(context)) {
                        // Cancelling inside the task stops further runs, so the setup chain runs
                        // only once after the connection returns.
                        timer.cancel();

                        // TimerTask runs on the timer's own thread, so the view setup is posted to
                        // the main looper, which owns the views.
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

        context = ArticlesDetailActivity.this;
        apiServer = new APIServer(context);
        mAuth = FirebaseAuth.getInstance();
        // Read once per activity; the fetch compares it with "en" to decide whether to translate.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
    }

    private void setView() {
    }

    private void setData() {
        // The client is fetched here so it is ready before onSuccessArray needs it.
        getTranslateService();
        try {
            // The parsed item is kept in a field because getArticleDetail later reads its "id".
            jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            binding.txtSubHeader.setText("" + jsonObject.getString("title"));
            binding.txtDetail.setText("A collection of resources we are reading about " + jsonObject.getString("title"));

            Utility.convertTextView(context, binding.txtHeader);
            Utility.convertTextView(context, binding.txtSubHeader);
            Utility.convertTextView(context, binding.txtDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        articleDataArrayList.clear();

        Utility.setLayoutManager(context, binding.rvList, false);
        articlesDetailAdapter = new ArticlesDetailAdapter(context, articleDataArrayList);
        binding.rvList.setAdapter(articlesDetailAdapter);

        // English labels are the default; they are replaced only on the translating path in
        // getArticleDetail.
        GlobalApplication.Read = "Read";
        GlobalApplication.Source = "Source";

        // Called last because its callback fills the adapter created above.
        getToken();

    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
    }

    private void setColor() {
    }

    /**
     * Forces a fresh ID token (true) and stores it under "token". Only a successful refresh leads
     * to the article fetch; a failed one shows its error.
     */
    private void getToken() {
        mAuth.getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult().getToken();

                            MyPreference.setPreferenceValue(context, "token", token);
                            getArticleDetail();

                        } else {
                            Utility.dismissProgressDialog(pd);
                            Utility.errDialog(context, task.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * In English, each article is built directly from its "title" and "text". Otherwise a blank
     * entry is added and the two strings go into parallel lists in the same loop, so list position
     * i matches entry i. For example, with 3 articles and the language "es", there are 3 blank
     * entries and 3 titles, and translation i is written back to entry i.
     */
    public void getArticleDetail() {

        try {
            apiServer.getArticleDetailAPI(new APIResponseArray() {
                @Override
                public void onSuccessArray(JSONArray jsonArray) {

                    try {
                        articleDataArrayList.clear();

                        List<String> translateArticles = new LinkedList<>();
                        List<String> translateSummary = new LinkedList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (languageCode.equals("en")) {
                                articleDataArrayList.add(new PostArticleConvertData(jsonArray.getJSONObject(i).getString("title"), jsonArray.getJSONObject(i).getString("text"), jsonArray.getJSONObject(i)));
                            } else {
                                translateArticles.add(jsonArray.getJSONObject(i).getString("title"));
                                translateSummary.add(jsonArray.getJSONObject(i).getString("text"));

                                articleDataArrayList.add(new PostArticleConvertData("", "", jsonArray.getJSONObject(i)));
                            }
                        }

                        if (!languageCode.equals("en")) {

                            // Each list is translated in one batch call, and the results come back
                            // in input order, which the index loop below relies on.
                            List<Translation> translationArticles = translate.translate(translateArticles, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));
                            List<Translation> translationSummary = translate.translate(translateSummary, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));

                            for (int i = 0; i < translationArticles.size(); i++) {
                                articleDataArrayList.get(i).setTitle(translationArticles.get(i).getTranslatedText());
                                articleDataArrayList.get(i).setValue(translationSummary.get(i).getTranslatedText());

                            }

                            // The "Read" and "Source" labels are cached in the app-wide
                            // translationMap once translated. Later screens then reuse them
                            // without another request, and only "Read" is checked because both
                            // keys are always stored together.
                            if (GlobalApplication.translationMap.containsKey("Read")) {
                                GlobalApplication.Read = GlobalApplication.translationMap.get("Read");
                                GlobalApplication.Source = GlobalApplication.translationMap.get("Source");
                            } else {
                                List<String> translationList = new LinkedList<>();
                                translationList.add("Read");
                                translationList.add("Source");

                                // Index 0 is "Read" and index 1 is "Source", matching the order in
                                // which they were added.
                                List<Translation> translations = translate.translate(translationList, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));

                                GlobalApplication.translationMap.put("Read", translations.get(0).getTranslatedText());
                                GlobalApplication.translationMap.put("Source", translations.get(1).getTranslatedText());

                                GlobalApplication.Read = translations.get(0).getTranslatedText();
                                GlobalApplication.Source = translations.get(1).getTranslatedText();
                            }
                        }

                        // Sorting happens after the translations are written back by index;
                        // sorting earlier would attach the texts to the wrong articles.
                        sortArray(articleDataArrayList);
                        articlesDetailAdapter.notifyDataSetChanged();

                        Utility.dismissProgressDialog(pd);

                    } catch (Exception e) {
                        Utility.dismissProgressDialog(pd);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureArray(String msg) {
                    Utility.dismissProgressDialog(pd);
                    Utility.errDialog(context, msg);
                }
            }, jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sorts in place in ascending "sortIndex" order; for example, the indexes 2, 0, 1 become 0, 1,
     * 2. If either object lacks a readable "sortIndex", compare returns 0, and because
     * Collections.sort is stable that pair keeps its server order.
     */
    private void sortArray(ArrayList<PostArticleConvertData> articleDataArrayList) {

        Collections.sort(articleDataArrayList, new Comparator<PostArticleConvertData>() {
            @Override
            public int compare(PostArticleConvertData a, PostArticleConvertData b) {
                try {
                    return Integer.compare(a.getJsonObject().getInt("sortIndex"), b.getJsonObject().getInt("sortIndex"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view == binding.imgvBack) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back, from the arrow or the system, is routed through Utility.gotoBack instead of the
        // default finish.
        Utility.gotoBack(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the offline poll if the connection never came back.
        timer.cancel();
    }

    public void getTranslateService() {
        // Uses the shared client held by GlobalApplication rather than building one per screen.
        translate = GlobalApplication.getTranslateService();
    }
}
