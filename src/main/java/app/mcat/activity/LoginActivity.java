/*
 * Signs a user in with Firebase, either by email and password or through a Google account, then
 * stores the session in preferences and opens MainActivity. onCreate runs setup in a fixed order:
 * the language code and context come first, then Firebase and the translation client, then
 * localized texts and hints, then click listeners. The isVerify flag, flipped by tapping llIAM,
 * gates the sign-in, Google and sign-up buttons. When the device is offline, a Timer polls every
 * three seconds and resumes the chosen sign-in on the main thread once a connection appears. Both
 * sign-in paths fetch a fresh ID token and write name, token, isLogin, type and email before
 * redirecting; unverified email accounts go to VerifyLinkActivity instead.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import app.mcat.databinding.ActivityLoginBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult for the Google sign-in screen;
     * onActivityResult handles a result only when this code matches.
     */
    private static final int RC_SIGN_IN = 1001;

    ActivityLoginBinding binding;
    Context context;
    APIServer apiServer;
    private FirebaseAuth mAuth;
    /**
     * True while the agreement checkbox is ticked. It starts true, so sign-in is enabled until
     * llIAM is tapped once.
     */
    boolean isVerify = true;
    String languageCode;
    GoogleSignInClient googleSignInClient;
    /**
     * Progress dialog shared by the offline wait, email sign-in and Google token fetch. Each path
     * reassigns it, so a dismiss call acts on the dialog shown most recently.
     */
    ProgressDialog pd;
    /**
     * Timer of the latest offline retry (Google or email sign-in). Each retry stops the earlier
     * one and makes a new one, because a cancelled Timer cannot schedule again.
     */
    Timer timer = new Timer();
    /**
     * Translation client taken from GlobalApplication in setView; setView runs before setData, so
     * it is assigned before the posted hint translation reads it.
     */
    Translate translate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Utility.setStatusColor(this);
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    private void initialize() {
        context = this;
        apiServer = new APIServer(this);
        // Target language code for hint translation, read once here and passed to the translate
        // request in setData.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
    }

    private void setView() {
        // Firebase is initialized before FirebaseAuth.getInstance so the auth instance has an app
        // to bind to.
        FirebaseApp.initializeApp(context);
        mAuth = FirebaseAuth.getInstance();
        getTranslateService();
    }

    private void setData() {

        // A non-empty TEMP_PURCHASE_DATA value hides the back arrow; an empty string shows it.
        if (!MyPreference.getPreferenceValue(context, MyPreference.TEMP_PURCHASE_DATA).toString().equals("")) {
            binding.imgvBack.setVisibility(View.GONE);
        } else {
            binding.imgvBack.setVisibility(View.VISIBLE);
        }

        Utility.convertTextView(context, binding.txtHeader);
        Utility.convertTextView(context, binding.txtHeader2);
        Utility.convertTextView(context, binding.txtHeader3);
        Utility.convertTextView(context, binding.txtSubTitle);
        Utility.convertTextView(context, binding.txtSignIn);
        Utility.convertTextView(context, binding.txtIAM);
        Utility.convertTextView(context, binding.txtOR);
        Utility.convertTextView(context, binding.txtGoogle);
        Utility.convertTextView(context, binding.txtSignUpEmail);
        Utility.convertTextView(context, binding.txtForgotPass);
        Utility.convertTextView(context, binding.txtTerm);
        Utility.convertTextView(context, binding.txtPrivacy);

        if (Utility.isOtherLanguage(context)) {
            // Cached translations are reused only when both keys are present; if either is
            // missing, both words are translated again in a single request.
            if (GlobalApplication.translationMap.containsKey("Email") && GlobalApplication.translationMap.containsKey("Password")) {
                binding.edtEmailAddress.setHint(GlobalApplication.translationMap.get("Email"));
                binding.edtPassword.setHint(GlobalApplication.translationMap.get("Password"));
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                // The runnable is posted to the main looper, so it runs after setData returns, and
                // its hint updates happen on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<String> translateStr = new LinkedList<>();
                            translateStr.add("Email");
                            translateStr.add("Password");
                            // The result list keeps the request order, so index 0 holds Email and
                            // index 1 holds Password, matching the puts and hints below.
                            List<Translation> translation = translate.translate(
                                    translateStr,
                                    Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));

                            // Storing the results in the shared map lets a later visit take the
                            // cached branch above and skip the request.
                            GlobalApplication.translationMap.put("Email", translation.get(0).getTranslatedText());
                            GlobalApplication.translationMap.put("Password", translation.get(1).getTranslatedText());

                            binding.edtEmailAddress.setHint(translation.get(0).getTranslatedText());
                            binding.edtPassword.setHint(translation.get(1).getTranslatedText());
                        } catch (Exception e) {
                            // The translation failed (e.g. no network): the hints stay in English.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.txtSignIn.setOnClickListener(this);
        binding.llGoogle.setOnClickListener(this);
        binding.llIAM.setOnClickListener(this);
        binding.llEmail.setOnClickListener(this);
        binding.txtPrivacy.setOnClickListener(this);
        binding.txtTerm.setOnClickListener(this);
        binding.txtForgotPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the binding, so each listener registered in
        // setListener must have a branch here to do anything.
        if (view == binding.txtSignIn) {
            Utility.hideSoftKeyboard(binding.edtEmailAddress, context);
            // Clearing the agreement only dims the buttons to 0.5 alpha, and they stay clickable,
            // so this flag is what actually blocks sign-in.
            if (isVerify) {
                checkValidation();
            }
        } else if (view == binding.txtForgotPass) {
            Utility.hideSoftKeyboard(binding.edtEmailAddress, context);
            Utility.gotoNext(context, ResetPasswordActivity.class);
        } else if (view == binding.txtTerm) {
            Utility.openBrowser(context, "https://app.example/terms-of-use/");
        } else if (view == binding.txtPrivacy) {
            Utility.openBrowser(context, "https://app.example/privacy-policy/");
        } else if (view == binding.llIAM) {
            // Each tap flips the flag and updates the check icon and the alpha of the three gated
            // buttons together, so the visuals follow the flag.
            if (isVerify) {
                isVerify = false;
                binding.imgvCheck.setImageResource(R.drawable.ic_unchecked);
                binding.txtSignIn.setAlpha(0.5f);
                binding.llEmail.setAlpha(0.5f);
                binding.llGoogle.setAlpha(0.5f);
            } else {
                isVerify = true;
                binding.imgvCheck.setImageResource(R.drawable.ic_checked);
                binding.txtSignIn.setAlpha(1);
                binding.llEmail.setAlpha(1);
                binding.llGoogle.setAlpha(1);
            }
        } else if (view == binding.llEmail) {
            if (isVerify) {
                Utility.gotoNext(context, SignupActivity.class);
            }
        } else if (view == binding.imgvBack) {
            onBackPressed();
        } else if (view == binding.llGoogle) {
            if (isVerify) {
                if (Utility.isConnectedToInternet(context)) {
                    loginWithGoogleApiCall();
                } else {
                    // Offline path: any earlier retry timer is stopped and replaced, and the new
                    // one polls with no delay and then every 3000 ms until the device reports a
                    // connection.
                    pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (Utility.isConnectedToInternet(context)) {
                                // Cancelling stops further polls, so the sign-in starts only once.
                                // TimerTask runs on a background thread, so the dialog and sign-in
                                // work are posted to the main looper.
                                timer.cancel();
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utility.dismissProgressDialog(pd);
                                        loginWithGoogleApiCall();
                                    }
                                });
                            }
                        }
                    }, 0, 3000);
                }
            }
        }
    }

    /**
     * Both error states are reset first and then checked with else-if, so only the first failure
     * shows. For example, an invalid email together with an empty password shows only the email
     * error.
     */
    private void checkValidation() {
        boolean isError = false;
        binding.llEmailError.setVisibility(View.GONE);
        binding.llPassError.setVisibility(View.GONE);
        binding.edtEmailAddress.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));
        binding.edtPassword.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));
        if (!isValidEmail(binding.edtEmailAddress.getText())) {
            isError = true;
            binding.llEmailError.setVisibility(View.VISIBLE);
            binding.edtEmailAddress.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
        } else if (binding.edtPassword.getText().toString().equals("")) {
            isError = true;
            binding.llPassError.setVisibility(View.VISIBLE);
            binding.edtPassword.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
        }
        if (!isError) {
            if (Utility.isConnectedToInternet(context)) {
                // The dialog is shown before the request and is dismissed in the completion
                // callbacks of loginWithEmailPasswordApiCall.
                pd = Utility.showProgressDialog(context);
                loginWithEmailPasswordApiCall();
            } else {
                pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (Utility.isConnectedToInternet(context)) {
                            timer.cancel();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Utility.dismissProgressDialog(pd);
                                    // The no-internet dialog is replaced by a plain progress
                                    // dialog, which the sign-in callbacks then dismiss.
                                    pd = Utility.showProgressDialog(context);
                                    loginWithEmailPasswordApiCall();
                                }
                            });
                        }
                    }
                }, 0, 3000);
            }
        }
    }

    public boolean isValidEmail(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    private void loginWithEmailPasswordApiCall() {
        // The fields are read when this runs, so a delayed offline retry uses whatever is typed at
        // that moment. The listener is tied to this activity's lifecycle.
        mAuth.signInWithEmailAndPassword(binding.edtEmailAddress.getText().toString(), binding.edtPassword.getText().toString()).addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser firebaseUser = mAuth.getCurrentUser();
                    // getIdToken(true) forces a refresh from the server rather than returning a
                    // cached token.
                    firebaseUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(Task<GetTokenResult> task) {
                            if (task.isSuccessful()) {
                                String token = task.getResult().getToken();
                                Utility.dismissProgressDialog(pd);
                                // Unverified accounts store nothing in preferences; the email goes
                                // to VerifyLinkActivity in the "data" extra, and this screen
                                // finishes.
                                if (firebaseUser.isEmailVerified()) {
                                    MyPreference.setPreferenceValue(context, "name", "" + firebaseUser.getDisplayName());
                                    MyPreference.setPreferenceValue(context, "token", token);
                                    MyPreference.setPreferenceValue(context, "isLogin", "true");
                                    MyPreference.setPreferenceValue(context, "type", "email");
                                    MyPreference.setPreferenceValue(context, "email", binding.edtEmailAddress.getText().toString());
                                    Utility.dismissProgressDialog(pd);
                                    redirection();
                                } else {
                                    Intent i = new Intent(context, VerifyLinkActivity.class);
                                    i.putExtra("data", binding.edtEmailAddress.getText().toString());
                                    context.startActivity(i);
                                    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                                    ((AppCompatActivity) context).finish();
                                }

                            } else {
                                Utility.dismissProgressDialog(pd);
                                Utility.errDialog(context, task.getException().getMessage());
                            }
                        }
                    });
                } else {
                    // A failed sign-in shows only a generic toast; the exception detail is not
                    // displayed on this path.
                    Toast.makeText(context, "Authentication failed.", Toast.LENGTH_SHORT).show();
                    Utility.dismissProgressDialog(pd);
                }
            }
        });
    }

    private void loginWithGoogleApiCall() {

        // The options ask for an ID token for the given web client and for the email address; the
        // options and the client are rebuilt on every call.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The chosen account comes back through onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // getResult(ApiException.class) throws when sign-in is cancelled or fails, and the
            // toast then shows the exception. The progress dialog is shown only after an account
            // is obtained.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                pd = Utility.showProgressDialog(context);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Toast.makeText(context, "Google Sign in Failed " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {

        // The Google ID token becomes a Firebase credential; the access token argument is null.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        mAuth.signInWithCredential(authCredential).addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser firebaseUser = mAuth.getCurrentUser();
                    firebaseUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(Task<GetTokenResult> task) {
                            // The dialog is dismissed before either branch, so the token-error
                            // branch below needs no dismiss of its own.
                            Utility.dismissProgressDialog(pd);
                            if (task.isSuccessful()) {
                                String token = task.getResult().getToken();
                                MyPreference.setPreferenceValue(context, "name", "" + firebaseUser.getDisplayName());
                                MyPreference.setPreferenceValue(context, "token", token);
                                MyPreference.setPreferenceValue(context, "isLogin", "true");
                                // The "type" value records which path signed in: "google" here and
                                // "email" on the email path.
                                MyPreference.setPreferenceValue(context, "type", "google");
                                MyPreference.setPreferenceValue(context, "email", firebaseUser.getEmail());
                                Utility.dismissProgressDialog(pd);
                                redirection();
                            } else {
                                Utility.errDialog(context, task.getException().getMessage());
                            }
                        }
                    });
                } else {
                    Utility.dismissProgressDialog(pd);
                    Utility.errDialog(LoginActivity.this.context, task.getException().getMessage());
                }
            }
        });

    }

    /**
     * NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, so Back cannot return
     * to this screen. SELECT_TOPICS is passed as true.
     */
    private void redirection() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("SELECT_TOPICS", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is delegated to Utility.gotoBack instead of the default finish.
        Utility.gotoBack(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an offline retry that is still polling.
        timer.cancel();
    }

    private void setColor() {
    }

    /**
     * Takes the shared translation client held by GlobalApplication instead of building a new one
     * here.
     */
    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }
}
