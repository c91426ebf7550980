/*
 * Lets a signed-in Firebase user see their email and edit their display name as separate first and
 * last names. onCreate runs initialize first, so the auth instance, the target language code and
 * the translation service exist before setData uses them. setData translates the success message
 * and, when online, fetches a fresh ID token and fills the form. Save goes through
 * checkValidation, which calls updateProfileName only when both names are non-empty. That method
 * writes "first last" back as the display name, stores it under "name" and leaves the screen. Both
 * network calls share the pd progress-dialog field, and each dismisses it in its completion
 * listener.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.mcat.R;
import app.mcat.databinding.ActivityProfileBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.util.LinkedList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityProfileBinding binding;
    Context context;
    private FirebaseAuth mAuth;
    ProgressDialog pd;
    /**
     * languageCode is the target language read from preferences; updatedProfile holds the success
     * toast text, in English or translated.
     */
    String languageCode, updatedProfile;
    Translate translate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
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
        mAuth = FirebaseAuth.getInstance();
        // Read here so setData can translate into it; toString is called on the stored value
        // directly.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        getTranslateService();
    }

    /**
     * Set Data into Interface
     */
    private void setData() {
        binding.txtFirstNameError.setText("Please enter first name");
        binding.txtLastNameError.setText("Please enter last name");
        Utility.convertTextView(context, binding.txtFirstName);
        Utility.convertTextView(context, binding.txtLastName);
        Utility.convertTextView(context, binding.txtFirstNameError);
        Utility.convertTextView(context, binding.txtLastNameError);
        Utility.convertTextView(context, binding.txtSave);
        updatedProfile = "User profile updated";
        // Only when another language is chosen is the one-item list sent to the translation
        // service, from "en" to languageCode. The first returned translation then replaces the
        // English text.
        if (Utility.isOtherLanguage(context)) {
            List<String> listTranslation = new LinkedList<String>();
            listTranslation.add(updatedProfile);
            List<Translation> translationList = translate.translate(listTranslation,
                    Translate.TranslateOption.sourceLanguage("en"),
                    Translate.TranslateOption.targetLanguage(languageCode));
            updatedProfile = translationList.get(0).getTranslatedText();
        }
        // When offline, the network dialog is shown instead, and the email and name fields stay
        // unfilled.
        if (Utility.isConnectedToInternet(context)) {
            getToken();
        } else Utility.networkDialog(context);
    }

    /**
     * Set all Listener on Interface
     */
    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.txtSave.setOnClickListener(this);
    }

    /**
     * Get FireBase Token
     */
    private void getToken() {
        pd = Utility.showProgressDialog(context);
        FirebaseUser user = mAuth.getCurrentUser();
        // Passing true asks Firebase for a refreshed ID token rather than a cached one. The new
        // token is saved under "token" before the form is filled.
        user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override
            public void onComplete(Task<GetTokenResult> task) {
                Utility.dismissProgressDialog(pd);
                if (task.isSuccessful()) {
                    String idToken = task.getResult().getToken();
                    MyPreference.setPreferenceValue(context, "token", idToken);
                    binding.txtEmail.setText(user.getEmail());
                    // Splits on the first space only, because of the limit of 2: "Ana Maria Lopez"
                    // gives first name "Ana" and last name "Maria Lopez". A one-word name "Ana"
                    // yields a single part, and the last-name field is left unchanged.
                    String[] allPart = user.getDisplayName().split(" ", 2);
                    binding.edtFirstName.setText(allPart[0]);
                    if (allPart.length > 1)
                        binding.edtLastName.setText(allPart[1]);
                }
            }
        });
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
     * Set All views in Interface
     */
    private void setView() {

    }

    @Override
    public void onClick(View view) {
        if (view == binding.imgvBack) {
            onBackPressed();
        } else if (view == binding.txtSave) {
            checkValidation();
        }
    }

    /**
     * Function used to check validation
     */
    public void checkValidation() {
        // Clears the error look from a previous tap first, so only the current inputs decide what
        // is highlighted.
        binding.llFirstNameError.setVisibility(View.GONE);
        binding.llLastNameError.setVisibility(View.GONE);
        binding.txtFirstName.setTextColor(context.getResources().getColor(R.color.black));
        binding.txtLastName.setTextColor(context.getResources().getColor(R.color.black));
        binding.edtFirstName.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));
        binding.edtLastName.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));
        boolean isError = false;
        // The else-if flags only the first empty field: with both empty, only the first-name error
        // shows until that field is filled. A name made only of spaces is not equal to "" and
        // passes.
        if (binding.edtFirstName.getText().toString().equals("")) {
            binding.txtFirstName.setTextColor(ProfileActivity.this.context.getResources().getColor(R.color.red));
            binding.llFirstNameError.setVisibility(View.VISIBLE);
            binding.edtFirstName.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
            isError = true;
        } else if (binding.edtLastName.getText().toString().equals("")) {
            binding.txtLastName.setTextColor(ProfileActivity.this.context.getResources().getColor(R.color.red));
            binding.llLastNameError.setVisibility(View.VISIBLE);
            binding.edtLastName.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
            isError = true;
        }
        if (!isError)
            updateProfileName();
    }


    /**
     * Update Profile Name
     */
    private void updateProfileName() {
        pd = Utility.showProgressDialog(context);
        // Joined with one space, matching the split in getToken. "Mary Ann" and "Lee" become "Mary
        // Ann Lee", which later reloads as first name "Mary" and last name "Ann Lee".
        String profileUpdates = binding.edtFirstName.getText().toString() + " " + binding.edtLastName.getText().toString();
        UserProfileChangeRequest profileChangeRequest = new UserProfileChangeRequest
                .Builder().setDisplayName(profileUpdates).build();
        mAuth.getCurrentUser().updateProfile(profileChangeRequest)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Utility.dismissProgressDialog(pd);
                        if (task.isSuccessful()) {
                            // The same joined name is kept locally. On a failed task nothing is
                            // saved, and the screen stays open with no message.
                            MyPreference.setPreferenceValue(context, "name", binding.edtFirstName.getText().toString() + " " + binding.edtLastName.getText().toString());
                            Toast.makeText(context, updatedProfile, Toast.LENGTH_SHORT).show();
                            Utility.gotoBack(context);
                        }
                    }
                });
    }

    /**
     * get service of google translate
     */
    public void getTranslateService() {
        // Taken from GlobalApplication so the translation call in setData has a service to use.
        translate = GlobalApplication.getTranslateService();
    }

    /**
     * Set all color of interface
     */
    private void setColor() {

    }

}
