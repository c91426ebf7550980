/*
 * Lists the languages from assets/country.json and stores the chosen code. setData reads the
 * current code from preferences and builds one CategoryData per language, pre-selecting the one
 * that matches. It enables Ready (alpha 1) only if a match exists, and the search field filters
 * the adapter as the text changes. Ready takes the selected entry, resets language-dependent
 * globals only if the code changed, saves the code and redirects. The Ready button's alpha serves
 * as its enabled flag, set by setData and by itemClickPosition.
 */
package app.mcat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.adapter.LanguageAdapter;
import app.mcat.databinding.ActivityChooseLanguageBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.CategoryData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Picks the app language ("isLanguageSelect"). First run (no "from" extra) goes on to
 * BeforeSigninActivity; from the account screen ("from" = "account") MainActivity starts afresh.
 */
public class PrimaryLanguageActivity extends AppCompatActivity implements View.OnClickListener, ItemClickPosition {

    ActivityChooseLanguageBinding binding;
    Context context;
    ArrayList<CategoryData> arrayList = new ArrayList<>();
    /**
     * Empty until a stored code is read; an empty code matches no entry, so Ready starts disabled.
     */
    String languageCode = "";
    LanguageAdapter languageAdapter;
    boolean fromAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
        setData();
        setListener();
    }

    private void initialize() {
        context = this;
        // equals is called on the literal, so a missing "from" extra gives false instead of
        // throwing.
        fromAccount = "account".equals(getIntent().getStringExtra("from"));
    }

    private void setData() {
        // Alpha 1f means a language is selected and Ready works.
        binding.txtReady.setAlpha(0.5f);
        if (fromAccount)
            binding.imgvBack.setVisibility(View.VISIBLE);
        if (MyPreference.getPreferenceValue(context, "isLanguageSelect") != null)
            languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        try {
            // Each element needs a "code"; a JSONException ends the loop, keeping the entries
            // built so far, and the adapter is still attached below.
            JSONArray jsonArray = new JSONArray(getAllJSonCountry());
            arrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                boolean selected = jsonArray.getJSONObject(i).getString("code").equals(languageCode);
                arrayList.add(new CategoryData(jsonArray.getJSONObject(i), selected));
                if (selected)
                    binding.txtReady.setAlpha(1f);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utility.setLayoutManager(context, binding.rvList, false);
        languageAdapter = new LanguageAdapter(context, arrayList, this);
        binding.rvList.setAdapter(languageAdapter);
    }

    private void setListener() {
        binding.txtReady.setOnClickListener(this);
        binding.imgvBack.setOnClickListener(this);
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke using the full current text.
                languageAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == binding.txtReady) {
            // The alpha check stands in for an enabled state; at 0.5 the tap does nothing.
            if (binding.txtReady.getAlpha() == 1f) {
                Utility.hideKeyboard(PrimaryLanguageActivity.this);
                // Only the first entry whose isSelected() is true is used; break ends the loop
                // after it.
                for (CategoryData data : arrayList) {
                    if (data.isSelected()) {
                        try {
                            String code = data.getJsonObject().getString("code");
                            // Globals are reset only when the code differs from the one read at
                            // start; the code is saved and the redirect runs either way.
                            if (!code.equals(languageCode))
                                changeLanguage(code);
                            MyPreference.setPreferenceValue(context, "isLanguageSelect", code);
                            redirection();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        } else if (view == binding.imgvBack) {
            onBackPressed();
        }
    }

    /**
     * Applies the new language's layout direction and drops the labels and translations of the old
     * one.
     */
    private void changeLanguage(String code) {
        Configuration config = getResources().getConfiguration();
        // Only the layout direction is taken from the new locale, so a right-to-left code flips
        // layouts; updateConfiguration applies it to this Resources.
        config.setLayoutDirection(new Locale(code));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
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
    }

    private void redirection() {
        if (fromAccount) {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK with CLEAR_TASK finishes the task's existing activities, so MainActivity
            // starts again under the new language.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } else {
            Utility.gotoNext(context, BeforeSigninActivity.class);
        }
        // Runs after either branch so this screen does not stay in the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }

    /**
     * Reads assets/country.json as UTF-8 text. Returns null if opening or reading fails.
     */
    public String getAllJSonCountry() {
        String json = null;
        try {
            InputStream is = getAssets().open("country.json");
            // available() is taken as the whole file length, and a single read fills the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void itemClickPosition(int position) {
        Utility.hideKeyboard(PrimaryLanguageActivity.this);
        // Any item tap enables Ready; which entry is selected is read from isSelected() only when
        // Ready is tapped.
        binding.txtReady.setAlpha(1f);
    }
}
