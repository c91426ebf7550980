/*
 * Shows personalized topics from one fixed category, split into an in-progress list and a
 * completed list, fetched after refreshing the signed-in user's Firebase ID token. onResume calls
 * getToken, which loads the translator and converts header texts; getTopicAPI then sorts each
 * response topic by its triviaStats into a completed, in-progress or not-started list.
 * filterAllData sorts each list by sortIndex, appends not-started topics after the in-progress
 * ones, translates both shown lists when the language is not English, and shows the completed
 * section only when it has rows. Offline, a Timer polls connectivity and posts a fetch to the main
 * thread.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForYouFragment extends Fragment implements View.OnClickListener {

    private FragmentTopicBinding binding;
    private Context context;
    private FirebaseAuth mAuth;
    APIServer apiServer;

    /**
     * Main list for rvList: in-progress topics first, then the not-started ones that filterAllData
     * appends.
     */
    ArrayList<ConvertData> topicDataArrayList = new ArrayList<>();
    /**
     * Completed topics, shown in rvListComplete inside llComplete.
     */
    ArrayList<ConvertData> topicCompleteDataArrayList = new ArrayList<>();
    /**
     * Holds the not-started topics only until filterAllData appends them to the main list; no
     * adapter shows it directly.
     */
    ArrayList<ConvertData> tempStartList = new ArrayList<>();

    TopicMainAdapter topicMainAdapter;
    TopicMainAdapter topicMainCompleteAdapter;

    ProgressDialog pd;
    Translate translate;
    Timer timer = new Timer();
    /**
     * Read in setData, so it is refreshed each time the view is created.
     */
    String languageCode;

    public static ForYouFragment getInstance() {
        return new ForYouFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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


    /**
     * Builds one adapter over each shown list. Both lists are later cleared and refilled in place,
     * never reassigned, so the adapters keep seeing the same objects.
     */
    private void setData() {
        binding.txtWhatsNew.setVisibility(View.GONE);
        languageCode = MyPreference.getPreferenceValue(context,"isLanguageSelect").toString();
        topicDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvList, false);
        topicMainAdapter = new TopicMainAdapter(context, topicDataArrayList);
        binding.rvList.setAdapter(topicMainAdapter);

        topicCompleteDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvListComplete, false);
        topicMainCompleteAdapter = new TopicMainAdapter(context, topicCompleteDataArrayList);
        binding.rvListComplete.setAdapter(topicMainCompleteAdapter);
    }

    /**
     * It loads the translator and converts the four header texts, then forces a token refresh;
     * only a successful token leads on to getTopicAPI, and a failure just closes the dialog.
     */
    private void getToken() {
        getTranslateService();
        Utility.convertTextView(context,binding.txtName);
        Utility.convertTextView(context,binding.txtSubtitle);
        Utility.convertTextView(context,binding.txtPickupLeft);
        Utility.convertTextView(context,binding.txtComplete);
        //Get the current signed-in user's token
        mAuth.getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String idToken = task.getResult().getToken();
                            // The token is saved under "token" before the request is made.
                            MyPreference.setPreferenceValue(context, "token", idToken);
                            getTopicAPI();
                        } else {
                            Utility.dismissProgressDialog(pd);
                        }
                    }
                });
    }

    /**
     * Classifies each published topic of the requested category by its triviaStats, then hands the
     * three lists to filterAllData.
     */
    public void getTopicAPI() {
        apiServer.getForYouTopicAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray responseArray) {
                try {
                    // All three lists are emptied as each answer is read, so results replace the
                    // old ones instead of adding to them, also when two fetches overlap.
                    topicDataArrayList.clear();
                    topicCompleteDataArrayList.clear();
                    tempStartList.clear();
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject jsonObject = responseArray.getJSONObject(i);
                        if (jsonObject.has("publishStatusId"))
                            if (jsonObject.getString("publishStatusId").equals("published"))
                                if (jsonObject.getString("categoryId").contains("-M_gieIyRJuih4g8mveK")) {
                                    // Completed means fail + pass equals total and score is
                                    // non-zero, e.g. fail 1, pass 4, total 5, score 80. Not
                                    // started means fail and pass are both 0. Anything else is in
                                    // progress, e.g. fail 1, pass 2, total 5, and also all 5
                                    // answered with score 0.
                                    if ((jsonObject.getJSONObject("triviaStats").getInt("fail")+jsonObject.getJSONObject("triviaStats").getInt("pass")==jsonObject.getJSONObject("triviaStats").getInt("total")) && jsonObject.getJSONObject("triviaStats").getInt("score")!=0){
                                        topicCompleteDataArrayList.add(new ConvertData(jsonObject));
                                    }else if((jsonObject.getJSONObject("triviaStats").getInt("fail")==0) && jsonObject.getJSONObject("triviaStats").getInt("pass")==0){
                                        tempStartList.add(new ConvertData(jsonObject));
                                    }else {
                                        topicDataArrayList.add(new ConvertData(jsonObject));
                                    }
                                }
                    }
                    // The dialog closes before filterAllData, so translation runs after it is
                    // gone.
                    Utility.dismissProgressDialog(pd);
                    filterAllData();

                } catch (Exception e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                    // A topic lacking a field ends the parsing: the rows show what was read.
                    topicMainAdapter.notifyDataSetChanged();
                    topicMainCompleteAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailureArray(String response) {
                Utility.dismissProgressDialog(pd);
            }
        },"-M_gieIyRJuih4g8mveK");
    }

    /**
     * Each list is sorted before the append, so not-started topics follow the in-progress block in
     * their own order. Example: in-progress sortIndex 5, 2 and not-started 1 give the main list 2,
     * 5, 1.
     */
    private void filterAllData() {
        sortArray(topicCompleteDataArrayList);
        sortArray(topicDataArrayList);
        sortArray(tempStartList);

        for (int i = 0; i < tempStartList.size(); i++) {
            topicDataArrayList.add(tempStartList.get(i));
        }

        // Text is translated only when the selected language is not "en". languageCode must be
        // non-null. If translating fails, the rows keep their English text.
        if (!languageCode.equals("en")){
            try {
                List<String> text = new LinkedList<String>();
                List<String> desc = new LinkedList<String>();
                for (int i = 0; i < topicDataArrayList.size(); i++) {
                    text.add(topicDataArrayList.get(i).getJsonObject().getString("title"));
                    desc.add(topicDataArrayList.get(i).getJsonObject().getString("desc"));
                    // English text is set first, so a row keeps it if the translation below
                    // throws.
                    topicDataArrayList.get(i).setText1(text.get(i));
                    topicDataArrayList.get(i).setText2(desc.get(i));
                }
                List<Translation> translations = translate.translate(text, Translate.TranslateOption.sourceLanguage("en"),
                        Translate.TranslateOption.targetLanguage(languageCode));
                List<Translation> translations2 = translate.translate(desc, Translate.TranslateOption.sourceLanguage("en"),
                        Translate.TranslateOption.targetLanguage(languageCode));
                // Translations are applied by index, so translations.get(i) belongs to row i of
                // the main list.
                for (int i = 0; i < topicDataArrayList.size(); i++) {
                    topicDataArrayList.get(i).setText1(translations.get(i).getTranslatedText());
                    topicDataArrayList.get(i).setText2(translations2.get(i).getTranslatedText());
                }
                topicMainAdapter.notifyDataSetChanged();

                // The completed list is translated separately, and only when it is non-empty. It
                // shares the try with the first batch, so a failure there skips this batch too.
                List<String> text1 = new LinkedList<String>();
                List<String> desc1 = new LinkedList<String>();
                if (topicCompleteDataArrayList.size()>0){
                    for (int i = 0; i < topicCompleteDataArrayList.size(); i++) {
                        text1.add(topicCompleteDataArrayList.get(i).getJsonObject().getString("title"));
                        desc1.add(topicCompleteDataArrayList.get(i).getJsonObject().getString("desc"));
                        topicCompleteDataArrayList.get(i).setText1(text1.get(i));
                        topicCompleteDataArrayList.get(i).setText2(desc1.get(i));
                    }
                    List<Translation> translations11 = translate.translate(text1, Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    List<Translation> translations12 = translate.translate(desc1, Translate.TranslateOption.sourceLanguage("en"),
                            Translate.TranslateOption.targetLanguage(languageCode));
                    for (int i = 0; i < topicCompleteDataArrayList.size(); i++) {
                        topicCompleteDataArrayList.get(i).setText1(translations11.get(i).getTranslatedText());
                        topicCompleteDataArrayList.get(i).setText2(translations12.get(i).getTranslatedText());
                    }
                    topicMainCompleteAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Refreshed after the try so the main list shows even when translation is skipped or
        // fails.
        topicMainAdapter.notifyDataSetChanged();

        // The completed section is hidden when no topic is complete.
        if (topicCompleteDataArrayList.size()>0){
            binding.llComplete.setVisibility(View.VISIBLE);
            topicMainCompleteAdapter.notifyDataSetChanged();
        }else {
            binding.llComplete.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts ascending by integer sortIndex; a pair where either side lacks the field compares as 0
     * and, since Collections.sort is stable, keeps its order.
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
     * Online, it fetches on every resume, even when rows are already shown; the dialog appears
     * only when the main list is empty. Offline, polling starts only when the main list is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utility.isConnectedToInternet(context)) {
            if (topicDataArrayList.size() == 0) {
                pd = Utility.showProgressDialog(context,"Loading topics personalized for you");
            }
            getToken();
        } else {
            if (topicDataArrayList.size() == 0) {
                pd = Utility.showProgressDialog(context,"Loading topics personalized for you");
                // poll connectivity every 3 seconds until back online; a new Timer, as the last
                // one may be cancelled
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        // Runs on the Timer's thread. Cancelling stops later ticks, and the fetch
                        // is posted to the main looper because it updates views; unlike onResume,
                        // it does not check the list size again.
                        if (Utility.isConnectedToInternet(context)) {
                            timer.cancel();
                            final Handler handler = new Handler(Looper.getMainLooper());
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

    /** onResume shows the dialog and fetches or polls again. */
    @Override
    public void onPause() {
        super.onPause();
        // Stops any polling so no fetch is posted while paused.
        timer.cancel();
        Utility.dismissProgressDialog(pd);
    }

    @Override
    public void onClick(View view) {

    }

    private void setColor() {

    }

    private void setListner() {

    }

    /**
     * Gets the shared Translate client from GlobalApplication; filterAllData uses it.
     */
    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }
}
