/*
 * Displays one article from intent extras: "title", the body text "value", and a "data" JSON
 * string with its image and optional source link. The body gets a source line when the JSON has
 * "srcUrl", and the image from "img" is loaded with Glide. Back calls Utility.gotoBottomActivity
 * instead of simply returning to the previous screen.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.databinding.ActivityReadArticlesBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.Utility;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadArticleActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityReadArticlesBinding binding;
    Context context;
    JSONObject jsonObject;
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReadArticlesBinding.inflate(getLayoutInflater());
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
        try {
            // The JSON is parsed before anything is shown, so a malformed "data" extra jumps to
            // the catch and leaves the title, text and image unset.
            jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            binding.txtTitle.setText(getIntent().getStringExtra("title"));
            // The label is GlobalApplication.Source when another language is chosen and plain
            // "Source" in English. For example, value "Intro" with srcUrl "s" gives "Intro", a
            // blank line, then "Source: s".
            if (jsonObject.has("srcUrl")) {
                if (Utility.isOtherLanguage(context))
                    binding.txtSubTitle.setText(getIntent().getStringExtra("value") + "\n\n" + GlobalApplication.Source + ": " + jsonObject.getString("srcUrl"));
                else
                    binding.txtSubTitle.setText(getIntent().getStringExtra("value") + "\n\nSource: " + jsonObject.getString("srcUrl"));
            } else {
                binding.txtSubTitle.setText(getIntent().getStringExtra("value"));
            }

            // getString throws when "img" is missing; the title and text set above remain, and
            // only the image is skipped.
            Glide.with(context)
                    .load(jsonObject.getString("img"))
                    .into(binding.imgvIcon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set all Listener on Interface
     */
    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.imgvBack) {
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
        // Leaves through Utility.gotoBottomActivity, so the image back button and the system back
        // key go to the same place.
        Utility.gotoBottomActivity(context);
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
