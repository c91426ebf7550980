/*
 * Asks the user to sign in, with a way to skip that depends on the "action" extra. With "login",
 * the skip text and the back arrow are hidden, so signing in is the only way forward. With
 * "EmptyGroup", skipping opens EmptyGroupActivity and passes on the "Group" and "Topic" extras.
 * Any other or missing action sends a skip, like back, to the bottom screen.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.databinding.ActivityAskSigninBinding;
import app.mcat.global.Utility;

public class AskSigninActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityAskSigninBinding binding;
    Context context;
    ProgressDialog pd;
    /**
     * Defaults to empty so the equals checks in setView and onClick work when no extra is given.
     */
    String action = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAskSigninBinding.inflate(getLayoutInflater());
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
    }

    private void setView() {
        if (getIntent().hasExtra("action")) {
            action = getIntent().getStringExtra("action");
            if (action.equals("login")) {
                // INVISIBLE rather than GONE keeps the layout spacing unchanged.
                binding.txtIWillDoThis.setVisibility(View.INVISIBLE);
                binding.imgvBack.setVisibility(View.INVISIBLE);
            }

        }
    }

    private void setData() {
        Utility.convertTextView(context, binding.txtHeader);
        Utility.convertTextView(context, binding.txtSubHeader);
        Utility.convertTextView(context, binding.txtSignIn);
        Utility.convertTextView(context, binding.txtIWillDoThis);
    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.txtIWillDoThis.setOnClickListener(this);
        binding.txtSignIn.setOnClickListener(this);
    }

    private void setColor() {
    }

    @Override
    public void onClick(View view) {

        if (view == binding.imgvBack) {
            onBackPressed();
        } else if (view == binding.txtSignIn) {

            Utility.gotoUpActivity(context, LoginActivity.class);
            // Finishing removes this prompt from the back stack once the user goes to sign in.
            finish();
        } else if (view == binding.txtIWillDoThis) {

            if (action.equals("EmptyGroup")) {
                Intent intent = new Intent(context, EmptyGroupActivity.class);
                // Both extras are forwarded unchanged from the intent that opened this screen.
                intent.putExtra("Group",getIntent().getStringExtra("Group"));
                intent.putExtra("Topic",getIntent().getStringExtra("Topic"));
                context.startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                finish();

            }else {
                Utility.gotoBottomActivity(context);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default finish, so back always lands on the bottom screen.
        Utility.gotoBottomActivity(context);
    }
}
