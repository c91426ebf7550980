/*
 * Shows the results screen after a topic. For a logged-in user with a network connection, it
 * refreshes the Firebase ID token, fetches the topic score, then the overall score, and finally
 * plays a clapping sound. Each step starts the next from its success callback. The progress dialog
 * opened in setData is dismissed on every failure path and when the overall score arrives. For a
 * non-English language the fixed phrases and the share message are translated before display.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.api.APIResponse;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityTopicCompleteBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class TopicCompleteActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityTopicCompleteBinding binding;
    APIServer apiServer;
    Context context;
    MediaPlayer mediaPlayer;
    /**
     * Share message. setData builds it from the topicName extra, and it is replaced by its
     * translation once the topic score loads.
     */
    String shareText = "";
    private FirebaseAuth mAuth;
    ProgressDialog pd;
    Translate translate;
    String languageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTopicCompleteBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    private void initialize() {
        context = TopicCompleteActivity.this;
        apiServer = new APIServer(context);
        // Assumes a language code is stored under this key, since toString is called on the value
        // directly.
        languageCode = MyPreference.getPreferenceValue(TopicCompleteActivity.this, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setView() {

    }

    private void setData() {
        shareText = "I just finished " + getIntent().getStringExtra("topicName") + " topic on MCAT Essentials and ready to take another topic! via";
        Utility.convertTextView(context, binding.txtHeader);
        Utility.convertTextView(context, binding.txtNext);
        Utility.convertTextView(context, binding.txtSelectAnother);
        // Guests see no score line: the sub-header is hidden and no request is made.
        if (Utility.isLogin(context)) {
            mAuth = FirebaseAuth.getInstance();
            if (Utility.isConnectedToInternet(context)) {
                pd = Utility.showProgressDialog(context);
                getToken();
            } else {
                Utility.networkDialog(context);
            }
        } else {
            binding.txtSubHeader.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.txtSelectAnother.setOnClickListener(this);
        binding.txtNext.setOnClickListener(this);
    }

    private void getToken() {
        // Passing true forces a fresh token rather than a cached one. getCurrentUser is
        // dereferenced directly, so a Firebase user must be signed in.
        mAuth.getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            public void onComplete(Task<GetTokenResult> task) {
                if (task.isSuccessful()) {
                    String idToken = task.getResult().getToken();
                    // The token is saved to preferences before the score request is made.
                    MyPreference.setPreferenceValue(context, "token", idToken);
                    getScroreAPI();
                } else {
                    Utility.dismissProgressDialog(pd);
                }
            }
        });
    }

    public void getScroreAPI() {
        apiServer.getTopicScoreAPI(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (Utility.isOtherLanguage(TopicCompleteActivity.this.context)) {
                        List<String> textList = new LinkedList<>();
                        textList.add("You answered");
                        textList.add("correctly");
                        textList.add("Topic Score");
                        textList.add(shareText);
                        // Four phrases go in one request and the translations come back in list
                        // order, so indices 0 to 3 match the adds above.
                        List<Translation> translations =
                                TopicCompleteActivity.this.translate.translate(
                                        textList,
                                        Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));
                        // The percentage uses integer arithmetic, pass times 100 divided by pass
                        // plus fail, truncated: pass 3 and fail 1 gives 300 / 4 = 75%. If both are
                        // 0, the division throws and the catch below closes the dialog.
                        binding.txtSubHeader.setText(translations.get(0).getTranslatedText() + " " + (((result.getInt("pass") * 100) / (result.getInt("fail") + result.getInt("pass"))) + "%")
                                + " " + translations.get(1).getTranslatedText() + "\n" + translations.get(2).getTranslatedText() + ": " + result.getInt("score"));
                        // From here on, the share message is in the chosen language.
                        shareText = translations.get(3).getTranslatedText();
                        getOverAllScoreAPI();
                    } else {
                        binding.txtSubHeader.setText("You answered " + (((result.getInt("pass") * 100) / (result.getInt("fail") + result.getInt("pass"))) + "%")
                                + " correctly\nTopic Score: " + result.getInt("score"));
                        getOverAllScoreAPI();
                    }

                } catch (Exception e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String failureMessage) {
                Utility.dismissProgressDialog(pd);
            }
        }, getIntent().getStringExtra("topicId"));
    }

    public void getOverAllScoreAPI() {
        apiServer.getOverAllScoreAPI(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The dialog closes as soon as the overall score arrives, before the text is
                    // appended and the sound starts.
                    Utility.dismissProgressDialog(pd);
                    if (Utility.isOtherLanguage(TopicCompleteActivity.this.context)) {
                        List<String> textList = new LinkedList<>();
                        textList.add("Your Universal Score");
                        List<Translation> translations =
                                TopicCompleteActivity.this.translate.translate(
                                        textList,
                                        Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));
                        // Appends to the topic line set in getScroreAPI, which always runs first
                        // because it starts this call.
                        binding.txtSubHeader.setText(binding.txtSubHeader.getText() + "\n" + translations.get(0).getTranslatedText() + ": " + result.getInt("score"));
                    } else {
                        binding.txtSubHeader.setText(binding.txtSubHeader.getText() + "\nYour Universal Score: " + result.getInt("score"));
                    }
                    playMusic();
                } catch (Exception e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String failureMessage) {
                Utility.dismissProgressDialog(pd);
            }
        });
    }

    public void playMusic() {
        try {

            // A player still playing from an earlier call is stopped and released before a new one
            // is created.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }

            // The asset may sit inside the package file, so its start offset and length are passed
            // to setDataSource. The descriptor is closed once the source is set.
            AssetFileDescriptor afd = getAssets().openFd("clapping.wav");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            // prepare is synchronous, so start can follow it directly.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.imgvBack) {
            onBackPressed();
        } else if (v == binding.txtSelectAnother) {
            onBackPressed();
        } else if (v == binding.txtNext) {
            String url = "https://shareapp.example";
            // Shares the message followed by a handle and the link.
            Utility.shareText(context, shareText + " @shareapp " + url + " ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        Utility.gotoBottomActivity(context);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources. The field stays null if the score chain never
        // reached playMusic.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void setColor() {

    }

    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }
}
