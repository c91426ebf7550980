/*
 * Celebrates a finished group on the topic-complete layout, restyled with the group icon, saffron
 * button and group wording. It plays a clapping sound once. Both the button and back lead to
 * Utility.gotoBottomActivity. setData starts the sound, and onDestroy releases the player it
 * leaves in mediaPlayer.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.mcat.R;
import app.mcat.databinding.ActivityTopicCompleteBinding;
import app.mcat.global.Utility;

public class GroupCompleteActivity extends AppCompatActivity implements View.OnClickListener {

    //---------------- Widget ---------------------
    ActivityTopicCompleteBinding binding;
    Context context;
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        binding = ActivityTopicCompleteBinding.inflate(getLayoutInflater());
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
        binding.imgvPegvin.setImageResource(R.drawable.ic_group_complete);
        // The saffron border and text colour restyle the shared topic-complete button for the
        // group case.
        binding.txtNext.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_saffron_5_width_2));
        binding.txtNext.setTextColor(context.getResources().getColor(R.color.saffron));
        // The "select another" option is hidden here because the only way onward is the next
        // group.
        binding.txtSelectAnother.setVisibility(View.GONE);
        binding.txtHeader.setText("You’ve successfully completed this group!");
        binding.txtSubHeader.setText("");
        binding.txtNext.setText("Go to the next group");

        Utility.convertTextView(context,binding.txtHeader);
        Utility.convertTextView(context,binding.txtNext);
        Utility.convertTextView(context,binding.txtSelectAnother);

        // Both branches hide the subheader, so it never shows whether or not the user is logged
        // in.
        if (Utility.isLogin(context)) {
            binding.txtSubHeader.setVisibility(View.GONE);
        }
        else
        {
            binding.txtSubHeader.setVisibility(View.GONE);
        }
        // The sound starts as soon as the screen's data is set, inside onCreate.
        playMusic();
    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.txtNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       if (v == binding.imgvBack) {
            onBackPressed();
        }
       else if (v == binding.txtNext) {
           Utility.gotoBottomActivity(context);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if playMusic got far enough to create it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    MediaPlayer mediaPlayer;
    // Plays the clapping sound from the assets once
    public void playMusic(){
        try{
            // A player that is still playing is stopped and released first, so a second call does
            // not leave two sounds running.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            AssetFileDescriptor descriptor = getAssets().openFd("clapping.wav");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor is closed as soon as setDataSource returns; the player keeps its own
            // access to the data.
            descriptor.close();

            // prepare is synchronous, so start runs only once the clip is loaded.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }catch (Exception e) {
            // Any failure, such as a missing asset, is only logged and the screen stays silent.
            e.printStackTrace();
        }
    }
}
