/*
 * Builds a sign-up screen that collects an email and a password, checks them, and registers the
 * account with Firebase Authentication. The layout is inflated once in onCreate and handed back by
 * onCreateView, and onCreate runs its setup steps in a fixed order because each one relies on
 * fields the previous ones set. The public checkValidation is the entry point: it marks bad input
 * and, when the input passes, starts callSignupFirebase either at once or from a timer that waits
 * for connectivity. callSignupFirebase chains account creation, a token fetch and a verification
 * email, then opens VerifyLinkActivity. The progress dialog in pd is shared across these paths and
 * is dismissed on each success or failure.
 */
package app.mcat.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.mcat.R;
import app.mcat.activity.VerifyLinkActivity;
import app.mcat.api.APIServer;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.sufficientlysecure.htmltextview.HtmlFormatter;
import org.sufficientlysecure.htmltextview.HtmlFormatterBuilder;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class Signup2Fragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreate and kept, so onCreateView returns this same instance instead of
     * inflating again.
     */
    View view;

    Context context;
    EditText edt_email_address, edt_password;
    TextView txt_email,txt_email_error,txt_pass_error,txt_password;
    LinearLayout ll_email_error,ll_pass_error;
    APIServer apiServer;
    private FirebaseAuth mAuth;
    /**
     * Runs the offline connectivity poll; checkValidation replaces it on each offline attempt and
     * onDestroy cancels it.
     */
    Timer timer = new Timer();
    /**
     * Progress dialog shared by checkValidation, the timer callback and the Firebase callbacks;
     * each shows a new one or dismisses the current one.
     */
    ProgressDialog pd;
    HtmlTextView txt_term;
    TextView txtTitle;

    /**
     * Target language code for the terms sentence, read in initialize.
     */
    String languageCode;
    Translate translate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent so it can be handed to whatever container
        // onCreateView receives; doing it here means the views exist before setData runs.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_signup_2, null, false);
        setHasOptionsMenu(true);

        // The order matters: initialize sets context and translate, which setData uses, and
        // setView must fill the view fields before setData writes to them.
        initialize();
        setView(view);
        setData();
        setListener();
        setColor();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container and inflater arguments go unused; the view built in onCreate is returned
        // as is.
        return view;
    }

    private void initialize() {
        context = getContext();
        apiServer = new APIServer(context);

        // The stored preference is turned into a string and later passed as the target language
        // for translation.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setView(View view) {
        edt_email_address = view.findViewById(R.id.edt_email_address);
        edt_password = view.findViewById(R.id.edt_password);
        txt_email = view.findViewById(R.id.txt_email);
        txt_email_error = view.findViewById(R.id.txt_email_error);
        txt_pass_error = view.findViewById(R.id.txt_pass_error);
        txt_password = view.findViewById(R.id.txt_password);
        ll_email_error = view.findViewById(R.id.ll_email_error);
        ll_pass_error = view.findViewById(R.id.ll_pass_error);
        txt_term = view.findViewById(R.id.txt_term);
        txtTitle = view.findViewById(R.id.txtTitle);
    }

    private void setListener() {
    }

    private void setData() {
        // The error texts are set only once here; checkValidation afterwards just toggles the
        // visibility of their containers.
        txt_email_error.setText(context.getString(R.string.enter_valid_email));
        txt_pass_error.setText(context.getString(R.string.enter_pass));

        Utility.convertTextView(context,txt_email_error);
        Utility.convertTextView(context,txt_pass_error);

        Utility.convertTextView(context, txt_email);
        Utility.convertTextView(context, txt_password);
        Utility.convertTextView(context, txtTitle);

        // mAuth must be set before checkValidation can reach callSignupFirebase, which calls it
        // without a null check.
        mAuth = FirebaseAuth.getInstance();

        if(Utility.isOtherLanguage(context))
        {
            // In the translated case the work is posted to the main looper, so it runs after
            // onCreate has returned, on the main thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {

                    // The sentence is translated in four pieces so that the link markup never
                    // passes through translation; the indices noted on the right are read back
                    // below.
                    List<String> inputs = new LinkedList<>();
                    inputs.add("By selecting next, you\u2019ve read and agree to");//0
                    inputs.add("Term of Use");//1
                    inputs.add("and");//2
                    inputs.add("Privacy Policy");//3

                    Spanned termsText;
                    try {
                        List<Translation> translations =
                                translate.translate( //realtime  translate
                                        inputs,
                                        Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));
                        // The pieces are joined as text0, link(text1), text2, link(text3); for
                        // example, with pieces A, B, C and D the HTML becomes "A <a>B</a> C
                        // <a>D</a>", each link carrying its own URL.
                        termsText=  HtmlFormatter.formatHtml(new HtmlFormatterBuilder().setHtml(translations.get(0).getTranslatedText() +" <a href=\"https://company.example/terms-of-use/\">"+ translations.get(1).getTranslatedText()+"</a> "+
                                        translations.get(2).getTranslatedText() +" <a href=\"https://company.example/privacy-policy/\">"+ translations.get(3).getTranslatedText()+"</a>")
                                .setImageGetter(new HtmlResImageGetter(txt_term.getContext())));
                    } catch (Exception e) {
                        // translation failed: the sentence is shown in English
                        termsText=  HtmlFormatter.formatHtml(new HtmlFormatterBuilder().setHtml("By selecting next, you\u2019ve read and agree to <a href=\"https://company.example/terms-of-use/\">Term of Use</a> and <a href=\"https://company.example/privacy-policy/\">Privacy Policy</a>")
                                .setImageGetter(new HtmlResImageGetter(txt_term.getContext())));
                    }

                    txt_term.setText(termsText);
                    // LinkMovementMethod makes the anchor spans react to taps; without it the
                    // links would show but could not be tapped.
                    txt_term.setMovementMethod(LinkMovementMethod.getInstance());

                }


            };
            mainHandler.post(myRunnable);

        }
        else{
            // With no other language selected, the fixed English sentence is built right away,
            // with no posting.
            Spanned termsText=  HtmlFormatter.formatHtml(new HtmlFormatterBuilder().setHtml("By selecting next, you\u2019ve read and agree to <a href=\"https://company.example/terms-of-use/\">Term of Use</a> and <a href=\"https://company.example/privacy-policy/\">Privacy Policy</a>")
                    .setImageGetter(new HtmlResImageGetter(txt_term.getContext())));

            txt_term.setText(termsText);
            txt_term.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    private void setColor() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Every field is first reset to its neutral colour and border, then checked in order: empty
     * email, malformed email, empty password. Because the checks form an else-if chain, only one
     * error shows per call; an invalid email with an empty password shows just the email error.
     */
    public void checkValidation() {
        ll_email_error.setVisibility(View.GONE);
        ll_pass_error.setVisibility(View.GONE);
        txt_email.setTextColor(context.getResources().getColor(R.color.black));
        txt_password.setTextColor(context.getResources().getColor(R.color.black));
        edt_email_address.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));
        edt_password.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));

        boolean ifError = false;

        // Both the empty and the malformed branch give the same red styling and message.
        if (edt_email_address.getText().toString().equals("")) {
            ifError = true;
            txt_email.setTextColor(context.getResources().getColor(R.color.red));
            ll_email_error.setVisibility(View.VISIBLE);
            edt_email_address.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
        } else if (!isValidEmail(edt_email_address.getText())) {
            ifError = true;
            txt_email.setTextColor(context.getResources().getColor(R.color.red));
            ll_email_error.setVisibility(View.VISIBLE);
            edt_email_address.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
        } else if (edt_password.getText().toString().equals("")) {
            ifError = true;
            txt_password.setTextColor(context.getResources().getColor(R.color.red));
            ll_pass_error.setVisibility(View.VISIBLE);
            edt_password.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
        }

        if (!ifError) {
            // The keyboard is hidden before any dialog appears, whether or not the device is
            // online.
            Utility.hideSoftKeyboard(edt_email_address,context);
            if (Utility.isConnectedToInternet(context))
            {
                pd = Utility.showProgressDialog(context);
                callSignupFirebase();
            }
            else
            {
                // Offline case: the dialog shows the no-internet message and stays up while the
                // timer below keeps checking.
                pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
                // poll every 3 seconds until the connection is back, then sign up; an earlier
                // tap's poll is stopped and a new Timer made, as a cancelled one can't schedule
                timer.cancel();
                timer = new Timer();
                // The delay of 0 and period of 3000 ms mean the first check runs at once on the
                // timer's own thread, then every 3 seconds.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(Utility.isConnectedToInternet(context))
                        {
                            // The timer is cancelled before posting, so one poll triggers at most
                            // one sign-up.
                            timer.cancel();
                            // The dialog and the Firebase call touch the UI, so they are posted
                            // from the timer thread to the main looper.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable2 = new Runnable() {
                                @Override
                                public void run() {
                                    // The no-internet dialog is swapped for a plain progress
                                    // dialog before the call starts.
                                    Utility.dismissProgressDialog(pd);
                                    pd = Utility.showProgressDialog(context);
                                    callSignupFirebase();
                                }
                            };
                            mainHandler.post(myRunnable2);
                        }
                    }
                }, 0, 3000);
            }
        }
    }

    private void callSignupFirebase() {
        mAuth.createUserWithEmailAndPassword(edt_email_address.getText().toString().trim(), edt_password.getText().toString().trim())
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Utility.hideSoftKeyboard(edt_password,context);
                            // The display name joins the stored first and last names with one
                            // space, so "Ann" and "Lee" give "Ann Lee".
                            String displayName = MyPreference.getPreferenceValue(context, "firstName").toString()+" "+
                            MyPreference.getPreferenceValue(context, "lastName").toString();
                            UserProfileChangeRequest profileUpdate  = new UserProfileChangeRequest.Builder().
                                    setDisplayName(displayName).build();
                            // The profile update's result is not acted on, and the token fetch
                            // below starts without waiting for it.
                            mAuth.getCurrentUser().updateProfile(profileUpdate).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if(task.isSuccessful())
                                    {

                                    }
                                }
                            });
                            // Passing true forces a fresh ID token from the server instead of a
                            // cached one.
                            mAuth.getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                @Override
                                public void onComplete(@NonNull Task<GetTokenResult> task) {
                                    if (task.isSuccessful()) {
                                        String idToken = task.getResult().getToken();
                                        // The name and token are stored before the verification
                                        // email is sent, so they stay saved even if sending fails.
                                        MyPreference.setPreferenceValue(context, "name", "" + displayName);
                                        MyPreference.setPreferenceValue(context, "token", idToken);

                                        mAuth.getCurrentUser().sendEmailVerification()
                                                .addOnCompleteListener(getActivity(), new OnCompleteListener() {
                                                    @Override
                                                    public void onComplete(@NonNull Task task) {
                                                        if (task.isSuccessful()) {
                                                            Utility.dismissProgressDialog(pd);
                                                            Intent intent = new Intent(context, VerifyLinkActivity.class);
                                                            // The trimmed email goes to VerifyLinkActivity under
                                                            // the key "data".
                                                            intent.putExtra("data", edt_email_address.getText().toString().trim());
                                                            context.startActivity(intent);
                                                            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                                                            ((AppCompatActivity) context).finish();
                                                        } else {
                                                            Utility.dismissProgressDialog(pd);
                                                            Utility.errDialog(context, task.getException().getMessage());
                                                        }
                                                    }
                                                });

                                    } else {
                                        Utility.dismissProgressDialog(pd);
                                        Utility.errDialog(context, task.getException().getMessage());
                                    }
                                }
                            });


                        } else {
                            // When account creation fails, its exception message is shown, and
                            // none of the later steps run.
                            Utility.dismissProgressDialog(pd);
                            Utility.errDialog(context, task.getException().getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stops the offline polling, so no sign-up runs after the screen is left
        timer.cancel();
    }

    /**
     * Returns false for null or empty input; otherwise the whole text must match the platform
     * email pattern, since matches() rather than find() is used.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void getTranslateService()
    {
        // Uses the translation client kept by GlobalApplication instead of building one here.
        translate = GlobalApplication.getTranslateService();
    }

}
