/*
 * Offers a non-English user two choices: go to the membership purchase screen, or switch the app
 * to English. For another language, the screen's labels go through Utility.convertTextView after
 * the switch button's text is set, so that text is converted too. Switching resets the layout
 * direction and blanks the shared label fields and translation map in GlobalApplication. It then
 * stores "en" as the selected language and returns to the bottom-navigation screen.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.databinding.ActivityGoToMembershipBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;

import com.google.cloud.translate.Translate;

import java.util.Locale;

public class TranslateGoToMembershipActivity extends AppCompatActivity implements View.OnClickListener, ItemClickPosition {

    ActivityGoToMembershipBinding binding;
    Context context;
    ProgressDialog pd;
    Translate translate;
    String languageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGoToMembershipBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    private void initialize() {
        context = TranslateGoToMembershipActivity.this;
        // Assumes a language is already stored, since the value is dereferenced with toString.
        languageCode = MyPreference.getPreferenceValue(TranslateGoToMembershipActivity.this, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setView() {

    }

    private void setData() {
        // Set before the conversion below, so the converted text starts from this English string.
        binding.txtIWillDoThis.setText("Swich my language to English");
        if (Utility.isOtherLanguage(context)) {
            Utility.convertTextView(context, binding.txtHeader);
            Utility.convertTextView(context, binding.txtSubHeader);
            Utility.convertTextView(context, binding.txtDetail1);
            Utility.convertTextView(context, binding.txtDetail2);
            Utility.convertTextView(context, binding.txtDetail3);
            Utility.convertTextView(context, binding.txtDetail4);
            Utility.convertTextView(context, binding.txtNext);
            Utility.convertTextView(context, binding.txtIWillDoThis);
        }
    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.txtNext.setOnClickListener(this);
        binding.txtIWillDoThis.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.imgvBack) {
            onBackPressed();
        } else if (v == binding.txtNext) {
            // Opens the purchase screen with the fromTrivia flag, slides it in, and finishes this
            // screen so Back does not return here.
            Intent intent = new Intent(context, BuyMembershipActivity.class);
            intent.putExtra("fromTrivia", "true");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            finish();
        } else if (v == binding.txtIWillDoThis) {
            // Switch the app back to English and drop all cached translations
            Configuration config = getResources().getConfiguration();
            Locale locale = new Locale("en");
            config.setLayoutDirection(locale);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            // Blanking these shared labels and clearing the map drops every translation cached for
            // the previous language.
            GlobalApplication.Start = "";
            GlobalApplication.Completed = "";
            GlobalApplication.Continue = "";
            GlobalApplication.MembersOnly = "";
            GlobalApplication.Free = "";
            GlobalApplication.Purchased = "";
            GlobalApplication.PremiumTopic = "";
            GlobalApplication.Play = "";
            GlobalApplication.Playing = "";
            GlobalApplication.ComingSoon = "";
            GlobalApplication.PlayAgain = "";
            GlobalApplication.Read = "";
            GlobalApplication.Source = "";
            GlobalApplication.translationMap.clear();
            // Stored after the reset, so later reads of isLanguageSelect, such as on the splash
            // screen, see English.
            MyPreference.setPreferenceValue(context, "isLanguageSelect", "en");
            // Result code 120 is set for any caller that started this screen for a result, before
            // leaving.
            setResult(120);
            Utility.gotoBottomActivity(context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // Back leads to the bottom-navigation screen rather than to the previous one.
        Utility.gotoBottomActivity(context);

    }

    private void setColor() {

    }

    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }

    @Override
    public void itemClickPosition(int position) {

    }
}
