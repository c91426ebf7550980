/*
 * Shows a notice screen for a group, with the topic and group names taken from the "Topic" and
 * "Group" intent extras. Both the back icon and the system back button leave through
 * Utility.gotoBottomActivity.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.databinding.ActivityEmptyGroupBinding;
import app.mcat.global.Utility;

public class EmptyGroupActivity extends AppCompatActivity implements View.OnClickListener {

    //---------------- Widget ---------------------
    ActivityEmptyGroupBinding binding;
    Context context;
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        binding = ActivityEmptyGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    // ---------------------- call this method if any need to set color from java at run time --------------------
    private void setColor() {
    }

    // ---------------------- Initialize Widget and variable --------------------
    private void initialize() {
        context = this;
    }

    private void setView() {
    }

    // ---------------------- Set Binding Data --------------------
    private void setData() {
        // A missing extra gives null, which TextView shows as empty text.
        binding.txtHeader.setText(getIntent().getStringExtra("Topic"));
        binding.txtSubHeader.setText(getIntent().getStringExtra("Group"));

        // The texts are set before they are converted, so the conversion works on the final topic
        // and group names.
        Utility.convertTextView(context,binding.txtHeader);
        Utility.convertTextView(context,binding.txtSubHeader);
        Utility.convertTextView(context,binding.txtDetail);
    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       if (v == binding.imgvBack) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the bottom activity instead of the previous screen.
        Utility.gotoBottomActivity(context);
    }
}
