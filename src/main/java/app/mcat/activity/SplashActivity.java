/*
 * Shows a full-screen splash and prepares stored settings. After a one-second delay it routes to
 * the main, language-selection or login screen based on saved preferences, then finishes itself.
 * The no-title feature and fullscreen flags are applied before the content view is set. Branch
 * deep-link sessions start in onStart and are restarted in onNewIntent, with a callback that
 * ignores the result.
 */
package app.mcat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.mcat.databinding.ActivitySplashBinding;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Locale;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    ActivitySplashBinding binding;
    /**
     * Delay in milliseconds before redirectNormal navigates away.
     */
    private static int SPLASH_TIME_OUT = 1000;
    Context context;

    private Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before any content is set, so it comes before
        // inflating the binding and calling setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initialize();
        setView();
        setData();
        setListener();
    }

    private void initialize() {
        context = SplashActivity.this;
        Utility.getTranslateService(SplashActivity.this);
    }

    private void setView() {

    }

    private void setData() {
        // When a language was chosen earlier, its layout direction is applied to the resources, so
        // a right-to-left language code gives a right-to-left layout.
        if (MyPreference.getPreferenceValue(SplashActivity.this, "isLanguageSelect") != null) {
            Configuration config = getResources().getConfiguration();
            Locale locale = new Locale(MyPreference.getPreferenceValue(SplashActivity.this, "isLanguageSelect").toString());
            config.setLayoutDirection(locale);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        // The temporary purchase data is reset on every launch.
        MyPreference.setPreferenceValue(context, MyPreference.TEMP_PURCHASE_DATA, "");

        // The counters are seeded to 0 only when absent, so existing counts survive later
        // launches.
        if (MyPreference.getPreferenceValue(SplashActivity.this, MyPreference.COUNT_AUDIO) == null) {

            MyPreference.setPreferenceValue(SplashActivity.this, MyPreference.COUNT_AUDIO, 0);
        }

        if (MyPreference.getPreferenceValue(SplashActivity.this, MyPreference.COUNT_LANGUAGE) == null) {
            MyPreference.setPreferenceValue(SplashActivity.this, MyPreference.COUNT_LANGUAGE, 0);
        }

        try {
            binding.txtVersion.setText("1.0.7");
        } catch (Exception e) {
            e.printStackTrace();
        }

        redirectNormal();
    }


    private void redirectNormal() {

        // A Handler built without a looper uses the current thread's looper, here the main thread,
        // so navigation runs on the UI thread after SPLASH_TIME_OUT.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // A stored "true" login goes to MainActivity. Otherwise, whether isLogin is absent
                // or not "true", a missing language goes to PrimaryLanguageActivity and a stored
                // one goes to LoginActivity. For example, isLogin "false" with language "en" ends
                // at LoginActivity.
                if (MyPreference.getPreferenceValue(context, "isLogin") != null) {
                    if (MyPreference.getPreferenceValue(context, "isLogin").equals("true")) {
                        Utility.gotoNext(context, MainActivity.class);
                    } else if (MyPreference.getPreferenceValue(context, "isLanguageSelect") == null) {
                        Utility.gotoNext(context, PrimaryLanguageActivity.class);
                    } else {
                        Utility.gotoNext(context, LoginActivity.class);
                    }
                } else if (MyPreference.getPreferenceValue(context, "isLanguageSelect") == null) {
                    Utility.gotoNext(context, PrimaryLanguageActivity.class);
                } else {
                    Utility.gotoNext(context, LoginActivity.class);
                }
                // Finishing removes the splash from the back stack, so pressing Back on the next
                // screen does not return here.
                finish();
            }

        }, SPLASH_TIME_OUT);
    }

    private void setListener() {
        binding.imgvLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        // setIntent makes getIntent return the new intent, so the re-initialised session sees the
        // new link data.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes the launching intent's data URI to the Branch session, or null when there is no
        // intent.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();

    }
}
