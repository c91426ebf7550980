/*
 * Sends a Firebase password reset email to an address the user enters, after checking connectivity
 * and email format. For a non-English user, setData converts the static labels and takes the
 * success message and email hint from the shared GlobalApplication.translationMap. On a cache miss
 * it translates both and caches the message. Submit runs onClick, then checkValidation, then
 * callForgotPassword, with a network check before each of the last two steps. Back and a
 * successful send both leave through Utility.gotoBack.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.mcat.R;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityResetPasswordBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.FirebaseAuth;

import java.util.LinkedList;
import java.util.List;

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityResetPasswordBinding binding;
    Context context;
    ProgressDialog pd;
    APIServer apiServer;
    Translate translate;
    /**
     * passwordReset starts as the English success text and is replaced when a translation is
     * found; languageCode is the target language from preferences.
     */
    String passwordReset = "Password reset link sent to your register email", languageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set before initialize, which assigns it again and needs it for APIServer and the
        // preference read.
        context = this;
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    /**
     * Initial Variables of Interface
     */
    private void initialize() {
        context = this;
        apiServer = new APIServer(context);
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        getTranslateService();
    }

    /**
     * Set Data into Interface
     */
    private void setData() {
        Utility.convertTextView(context, binding.txtTitle);
        Utility.convertTextView(context, binding.txtEmail);
        Utility.convertTextView(context, binding.txtEmailError);
        Utility.convertTextView(context, binding.txtSubmit);

        if (Utility.isOtherLanguage(context)) {
            // The cache is keyed by the English sentence, so a hit reuses the stored translation
            // without a service call.
            if (GlobalApplication.translationMap.containsKey("Password reset link sent to your register email")) {
                passwordReset = GlobalApplication.translationMap.get("Password reset link sent to your register email");
                // The hint comes from the map's "Email" entry. Any exception here is swallowed,
                // and the translated message already assigned stays in place.
                try {
                    binding.edtEmailAddress.setHint(GlobalApplication.translationMap.get("Email"));
                } catch (Exception e) {
                }
            } else {
                // Posted to the main looper, so the translation runs on the main thread after
                // onCreate has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<String> listTranslation = new LinkedList<String>();
                            listTranslation.add("Password reset link sent to your register email");
                            // Both strings go in one request, and the results come back in the
                            // same order: index 0 is the message and index 1 the hint.
                            listTranslation.add("Email");

                            List<Translation> translationList = translate.translate(listTranslation,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            // Only the message is cached; the hint translation is applied to the
                            // field but not stored under "Email" here.
                            GlobalApplication.translationMap.put("Password reset link sent to your register email", translationList.get(0).getTranslatedText());
                            passwordReset = translationList.get(0).getTranslatedText();
                            binding.edtEmailAddress.setHint(translationList.get(1).getTranslatedText());
                        } catch (Exception e) {
                            // The translation failed (e.g. no network): the message and hint stay in English.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Set all Listener on Interface
     */
    private void setListener() {
        binding.txtSubmit.setOnClickListener(this);
        binding.imgvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked here and again in checkValidation just before sending.
        if (view == binding.txtSubmit) {
            if (Utility.isConnectedToInternet(context)) {
                checkValidation();
            } else {
                Utility.errDialog(context, context.getResources().getString(R.string.network));
            }
        } else if (view == binding.imgvBack) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * on back press
     */
    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }

    /**
     * check Validation
     */
    private void checkValidation() {
        // Clears the previous error look first, so a corrected address shows normally.
        binding.llEmailError.setVisibility(View.GONE);
        binding.txtEmail.setTextColor(context.getResources().getColor(R.color.black));
        binding.edtEmailAddress.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));
        boolean isError = false;
        // The only rule is that the field must pass isValidEmail; any failure shows the error and
        // stops before sending.
        if (!isValidEmail(binding.edtEmailAddress.getText())) {
            binding.llEmailError.setVisibility(View.VISIBLE);
            binding.txtEmail.setTextColor(context.getResources().getColor(R.color.red));
            binding.edtEmailAddress.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
            isError = true;
        }
        if (!isError) {
            if (Utility.isConnectedToInternet(context)) {
                callForgotPassword();
            } else {
                Utility.errDialog(context, context.getString(R.string.network));
            }
        }
    }

    /**
     * Check valid email
     *
     * @param target CharSequence
     * @return boolean
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Send password reset email through Firebase
     */
    private void callForgotPassword() {
        // The dialog stays up until the Firebase task completes and its listener dismisses it.
        pd = Utility.showProgressDialog(context);
        // On success, the screen shows the message and goes back. On failure, it shows the
        // service's error and stays.
        FirebaseAuth.getInstance().sendPasswordResetEmail(binding.edtEmailAddress.getText().toString().trim()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Utility.dismissProgressDialog(pd);
                if (task.isSuccessful()) {
                    Toast.makeText(context, passwordReset, Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    Utility.errDialog(context, task.getException().getMessage());
                }
            }
        });
    }

    /**
     * get service of google translate
     */
    public void getTranslateService() {
        // Taken from GlobalApplication so the posted translation in setData has a service to use.
        translate = GlobalApplication.getTranslateService();
    }

    /**
     * Set All views in Interface
     */
    private void setView() {
    }

    /**
     * Set all color of interface
     */
    private void setColor() {
    }
}
