/*
 * Shows the waiting screen after email sign-up and logs the user in once the address is verified.
 * onCreate sets up the view binding, then setData fills the on-screen texts and starts callTimer.
 * The texts come as plain English, from the shared translation cache, or from one batch call to
 * the Translate client. callTimer reloads the Firebase user every 6 seconds; once the email is
 * verified it clears the poll, fetches a fresh ID token, saves the login details to MyPreference
 * and replaces the task with MainActivity. The resend button calls resendEmail, whose dialogs show
 * the messages setData stored, and the shared Handler carrying the poll is emptied on back and on
 * destroy.
 */
package app.mcat.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityVerifyLinkBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.util.LinkedList;
import java.util.List;

public class VerifyLinkActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    APIServer apiServer;
    ProgressDialog pd;
    /**
     * Address passed in the "data" extra; it is shown in bold on screen and saved as the login
     * email once verified.
     */
    String email = "";
    ActivityVerifyLinkBinding binding;
    String languageCode;
    Translate translate;
    private FirebaseAuth mAuth;
    FirebaseUser user;
    /**
     * Carries the verification poll; a successful check, onBackPressed and onDestroy all call
     * removeCallbacksAndMessages(null) on it, which drops every queued tick.
     */
    Handler handler=new Handler();
    /**
     * Dialog texts for resendEmail, set by setData in every language branch; they stay empty until
     * then, and in the uncached branch until the posted translation has run.
     */
    String checkEmail = "", sendVerificationMail = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityVerifyLinkBinding.inflate(getLayoutInflater());
        View view=binding.getRoot();
        setContentView(view);
        context = this;
        // initialize has to run before setData, which reads the languageCode and translate client
        // it sets.
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    @SuppressLint("SetTextI18n")
    private void initialize() {
        context = this;
        apiServer = new APIServer(context);
        languageCode = MyPreference.getPreferenceValue(context,"isLanguageSelect").toString();
        getTranslateService();
    }

    private void setView() {

    }



    private void setData() {
        email = getIntent().getStringExtra("data");
        Utility.convertTextView(context, binding.txtTitle);
        Utility.convertTextView(context, binding.txtNextStep);
        Utility.convertTextView(context, binding.txtDontHaveAccount);
        Utility.convertTextView(context, binding.txtResend);
        Utility.convertTextView(context, binding.txtSubmit);

        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();
        // Polling starts before the texts are set; the first check comes 6 seconds later.
        callTimer();

        if (Utility.isOtherLanguage(context)) {
            // Only the first phrase is looked up; a hit is taken to mean all six are cached, since
            // the batch below stores them together.
            if (GlobalApplication.translationMap.containsKey("Click on the email verification link sent to your email")) {
                String emailText = GlobalApplication.translationMap.get("Click on the email verification link sent to your email") + " <b>" + email + "</b> ";
                binding.txtEmailAddress.setText(Html.fromHtml(emailText));
                String infoText = GlobalApplication.translationMap.get("Your") + " " + "<b>" + GlobalApplication.translationMap.get("verification link") + "</b>" + " " + GlobalApplication.translationMap.get("sent to your email and will be available for 20 min.");
                binding.txtInfo.setText(Html.fromHtml(infoText));
                checkEmail = GlobalApplication.translationMap.get("Check your email for link");
                sendVerificationMail = GlobalApplication.translationMap.get("Failed to send verification email");
            } else {
                // Posts to the main looper, so the translation runs after onCreate returns and its
                // results can be set on the views directly.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<String> list = new LinkedList<>();
                        list.add("Click on the email verification link sent to your email");
                        list.add("Your");
                        list.add("verification link");
                        list.add("sent to your email and will be available for 20 min.");
                        list.add("Check your email for link");
                        list.add("Failed to send verification email");

                        try {
                            // One batch call whose results come back in list order, so indexes 0
                            // to 5 below must match the order of the six adds above.
                            List<Translation> translationList = translate.translate(list, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));

                            // Stored in the app-wide map, so the next visit finds the first phrase
                            // and takes the cached branch without calling the service.
                            GlobalApplication.translationMap.put("Click on the email verification link sent to your email", translationList.get(0).getTranslatedText());
                            GlobalApplication.translationMap.put("Your", translationList.get(1).getTranslatedText());
                            GlobalApplication.translationMap.put("verification link", translationList.get(2).getTranslatedText());
                            GlobalApplication.translationMap.put("sent to your email and will be available for 20 min.", translationList.get(3).getTranslatedText());
                            GlobalApplication.translationMap.put("Check your email for link", translationList.get(4).getTranslatedText());
                            GlobalApplication.translationMap.put("Failed to send verification email", translationList.get(5).getTranslatedText());

                            String emailText = GlobalApplication.translationMap.get("Click on the email verification link sent to your email") + " <b>" + email + "</b> ";
                            binding.txtEmailAddress.setText(Html.fromHtml(emailText));

                            String infoText = GlobalApplication.translationMap.get("Your") + " " + "<b>" + GlobalApplication.translationMap.get("verification link") + "</b>" + " " + GlobalApplication.translationMap.get("sent to your email and will be available for 20 min.");
                            binding.txtInfo.setText(Html.fromHtml(infoText));
                            checkEmail = GlobalApplication.translationMap.get("Check your email for link");
                            sendVerificationMail = GlobalApplication.translationMap.get("Failed to send verification email");
                        } catch (Exception e) {
                            // The translation failed (e.g. no network): the texts are shown in English.
                            e.printStackTrace();
                            checkEmail = "Check your email for link";
                            sendVerificationMail = "Failed to send verification email";
                            binding.txtEmailAddress.setText(Html.fromHtml("Click on the email verification link sent to your email" + " <b>" + email + "</b> "));
                            binding.txtInfo.setText(Html.fromHtml("Your <b>verification link</b> sent to your email and will be available for 20 min."));
                        }
                    }
                });
            }
        }else {
            // Default language: the English texts are used as they stand.
            checkEmail = "Check your email for link";
            sendVerificationMail = "Failed to send verification email";
            String emailText = "Click on the email verification link sent to your email" + " <b>" + email + "</b> ";
            binding.txtEmailAddress.setText(Html.fromHtml(emailText));
            String infoText = "Your <b>verification link</b> sent to your email and will be available for 20 min.";
            binding.txtInfo.setText(Html.fromHtml(infoText));
        }

    }

    private void setListener() {
        binding.txtSubmit.setOnClickListener(this);
        binding.imgvBack.setOnClickListener(this);
        binding.txtResend.setOnClickListener(this);
    }

    private void setColor() {
        binding. imgvBack.setColorFilter(context.getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View view) {
        // Continue opens MainActivity asking for topic selection; the new-task and clear-task
        // flags remove this screen and those behind it from the back stack.
        if (view == binding.txtSubmit) {
            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("SELECT_TOPICS", true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            finish();
        } else if (view == binding.imgvBack) {
            onBackPressed();
        } else if (view == binding.txtResend) {
            // The dialog is dismissed in resendEmail's callback on both success and failure.
            pd = Utility.showProgressDialog(context);
            resendEmail();
        }
    }

    private void resendEmail() {
        // The listener is bound to this activity, so the Tasks API drops it when the activity
        // stops.
        user.sendEmailVerification().addOnCompleteListener(this, new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                if (task.isSuccessful()) {
                    Utility.dismissProgressDialog(pd);
                    Utility. errDialog(context, checkEmail);
                } else {
                    Utility.dismissProgressDialog(pd);
                    Utility.errDialog(context, sendVerificationMail);
                }
            }
        });
    }

    // Polls every 6 seconds until the user's email is verified, then logs in
    private void callTimer() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick refetches the account from Firebase; the local user object only learns
                // of verification through this reload.
                user.reload().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        user = mAuth.getCurrentUser();
                        if (user.isEmailVerified()) {
                            // Stops the poll, including the next tick already queued at the end of
                            // this run.
                            handler.removeCallbacksAndMessages(null);
                            // Passing true forces a token refresh instead of returning a cached
                            // token.
                            user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                @Override
                                public void onComplete(@NonNull Task<GetTokenResult> task) {
                                    if (task.isSuccessful()) {
                                        String idToken = task.getResult().getToken();
                                        // String concatenation stores the text "null" when the
                                        // account has no display name.
                                        MyPreference.setPreferenceValue(context, "name", "" + user.getDisplayName());
                                        MyPreference.setPreferenceValue(context, "token", idToken);
                                        MyPreference.setPreferenceValue(context, "isLogin", "true");
                                        MyPreference.setPreferenceValue(context, "type", "email");
                                        MyPreference.setPreferenceValue(context, "email",email);
                                        Utility.dismissProgressDialog(pd);
                                        Intent i = new Intent(context, MainActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        context.startActivity(i);
                                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                                        finish();
                                    } else {
                                        Utility.dismissProgressDialog(pd);
                                        Utility.errDialog(context, task.getException().getMessage());
                                        // The poll was cleared above: unless the screen is
                                        // closing, it starts again and a later tick retries.
                                        if (!isFinishing()) {
                                            callTimer();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                // Re-queued at once, before the reload answers, so polling goes on through failed
                // reloads and unverified results. Example: ticks run at 6 s, 12 s and 18 s; if the
                // 12 s reload finds the email verified, the clear above removes the queued 18 s
                // tick.
                handler.postDelayed(this, 6000);
            }
        },6000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Stops polling so that no tick fires and opens MainActivity after the user has left.
        handler.removeCallbacksAndMessages(null);
        Utility.gotoBack(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isValidEmail(CharSequence target) {
        // True only for non-empty text that fully matches Android's built-in email pattern; null
        // counts as empty.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();

    }

    public void getTranslateService() {
        // Reuses the Translate client held by GlobalApplication.
        translate = GlobalApplication.getTranslateService();
    }
}
