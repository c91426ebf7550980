/*
 * Lets the user pick a secondary language from a list read from the bundled country.json asset,
 * with the stored choice preselected. Each JSON entry is wrapped in a CategoryData with a selected
 * flag and shown through LanguageAdapter, which the search box filters as the user types. The
 * Update button's alpha doubles as its enabled state: 0.5 until a language is preselected or an
 * item is tapped, then 1. Tapping it saves the first selected entry's code under SECOND_LANGUAGE
 * and goes back. It refuses when that code equals the primary language stored under
 * "isLanguageSelect".
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.adapter.LanguageAdapter;
import app.mcat.databinding.ActivityChooseLanguageBinding;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.CategoryData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SecondaryLanguageActivity extends AppCompatActivity implements View.OnClickListener, ItemClickPosition {

    ActivityChooseLanguageBinding binding;
    Context context;
    /**
     * Holds every language entry; the adapter receives this list, and onClick reads the selection
     * flags from it.
     */
    ArrayList<CategoryData> arrayList = new ArrayList<>();
    ProgressDialog pd;
    String languageCode = "";
    LanguageAdapter languageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseLanguageBinding.inflate(getLayoutInflater());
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
    }

    /**
     * Set Data into Interface
     */
    private void setData() {
        binding.txtReady.setAlpha(0.5f);
        binding.txtHeader.setText("Select the secondary language");
        binding.imgvBack.setVisibility(View.VISIBLE);
        binding.txtReady.setText("Update");
        // Checked for null first because toString is called on the stored value.
        if (MyPreference.getPreferenceValue(context, MyPreference.SECOND_LANGUAGE) != null)
            languageCode = MyPreference.getPreferenceValue(context, MyPreference.SECOND_LANGUAGE).toString();
        try {
            // A JSON error stops the loop; entries added before it stay in the list, and the
            // adapter is still built.
            JSONArray jsonArray = new JSONArray(getAllJSonCountry());
            arrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry is matched by its "code"; the stored language is marked selected and
                // makes the button fully opaque.
                if (jsonArray.getJSONObject(i).getString("code").equals(languageCode)) {
                    arrayList.add(new CategoryData(jsonArray.getJSONObject(i), true));
                    binding.txtReady.setAlpha(1f);
                } else
                    arrayList.add(new CategoryData(jsonArray.getJSONObject(i), false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utility.setLayoutManager(context, binding.rvList, false);
        languageAdapter = new LanguageAdapter(context, arrayList, this);
        binding.rvList.setAdapter(languageAdapter);
    }

    /**
     * Set all Listener on Interface
     */
    private void setListener() {
        binding.txtReady.setOnClickListener(this);
        binding.imgvBack.setOnClickListener(this);
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change and hands the whole query text to the adapter's filter.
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
            // An exact float comparison serves as the enabled check; this class only ever sets the
            // alpha to 0.5f or 1f.
            if (binding.txtReady.getAlpha() == 1f) {
                Utility.hideKeyboard(SecondaryLanguageActivity.this);
                // Scans the full list, not the filtered view, and stops at the first selected
                // entry even when reading its code throws.
                for (CategoryData data : arrayList) {
                    if (data.isSelected()) {
                        try {
                            // Equal codes block the save and keep the screen open behind the error
                            // dialog.
                            if (MyPreference.getPreferenceValue(context, "isLanguageSelect").toString().equals(data.getJsonObject().getString("code"))) {
                                Utility.errDialog(context, "Please select another language. You have already selected this language as a primary language.");
                            } else {
                                MyPreference.setPreferenceValue(context, MyPreference.SECOND_LANGUAGE, data.getJsonObject().getString("code"));
                                onBackPressed();
                            }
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
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; on an
     * IOException it returns null.
     */
    public String getAllJSonCountry() {
        String json = null;
        try {
            InputStream is = getAssets().open("country.json");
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

    /**
     * Set All views in Interface
     */
    private void setView() {
    }

    @Override
    public void itemClickPosition(int position) {
        // Only enables the button; the selected flag that onClick looks for is not set here.
        Utility.hideKeyboard(SecondaryLanguageActivity.this);
        binding.txtReady.setAlpha(1f);
    }

    /**
     * Set all color of interface
     */
    private void setColor() {
    }
}
