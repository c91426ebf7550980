/*
 * Shows a membership offer with translatable texts. Next opens BuyMembershipActivity with the
 * extra "fromTrivia" set to the string "true", then closes this screen. The skip text, the back
 * arrow and the system back all go to the bottom screen through Utility.gotoBottomActivity. The
 * text views are run through Utility.convertTextView only when Utility.isOtherLanguage reports a
 * non-default language.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class AudioGoToMembershipActivity extends AppCompatActivity implements View.OnClickListener, ItemClickPosition {

    ActivityGoToMembershipBinding binding;
    Context context;
    ProgressDialog pd;
    String languageCode;
    Translate translate;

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
        context = this;
        languageCode = MyPreference.getPreferenceValue(this, "isLanguageSelect").toString();

        getTranslateService();

    }

    private void setView() {
    }

    private void setColor() {
    }

    private void setData() {
        // All eight text views are converted together, so a new text view added to the layout
        // needs its own line here.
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
    public void onClick(View view) {

        if (view == binding.imgvBack) {
            onBackPressed();
        } else if (view == binding.txtNext) {
            Intent intent = new Intent(context, BuyMembershipActivity.class);
            // Passed as a string rather than a boolean, so the receiver must read it with
            // getStringExtra.
            intent.putExtra("fromTrivia", "true");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            // Finishing keeps this offer out of the back stack, so leaving the purchase screen
            // does not return here.
            finish();
        } else if (view == binding.txtIWillDoThis) {
            // Skipping shares the back behaviour and goes to the bottom screen.
            onBackPressed();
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

    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }

    @Override
    public void itemClickPosition(int position) {

    }
}
