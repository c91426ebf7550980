/*
 * Collects a first and last name as one step of a sign-up flow hosted in SignupActivity's
 * ViewPager. The layout is inflated once in onCreate, its views are looked up and their labels
 * passed through Utility.convertTextView, and onCreateView returns that same view. checkValidation
 * is public and not called in this class; it marks the first empty field in red and, when both are
 * filled, saves them to preferences and moves the pager to item 1.
 */
package app.mcat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.mcat.R;
import app.mcat.activity.SignupActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import com.google.cloud.translate.Translate;

public class Signup1Fragment extends Fragment implements View.OnClickListener {
    View view;

    LinearLayout ll_first_name_error, ll_last_name_error;

    public EditText edt_first_name, edt_last_name;

    public TextView txt_first_name, txt_first_name_error, txt_last_name, txt_last_name_error, txtTitle, txtSubtitle;
    Context context;
    Translate translate;
    String languageCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container, and every onCreateView call for this fragment returns this same View
        // instance.
        view = inflater.inflate(R.layout.fragment_signup_1, null, false);
        setHasOptionsMenu(true);

        // initialize must run first because it sets context, which setData and the translation
        // lookup depend on.
        initialize();
        setView(view);
        setData();
        setListener();
        setColor();

    }

    private void initialize() {
        context = getContext();
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setView(View view) {
        ll_first_name_error = view.findViewById(R.id.ll_first_name_error);
        ll_last_name_error = view.findViewById(R.id.ll_last_name_error);

        edt_first_name = view.findViewById(R.id.edt_first_name);
        edt_last_name = view.findViewById(R.id.edt_last_name);

        txt_first_name = view.findViewById(R.id.txt_first_name);
        txt_first_name_error = view.findViewById(R.id.txt_first_name_error);
        txt_last_name = view.findViewById(R.id.txt_last_name);
        txt_last_name_error = view.findViewById(R.id.txt_last_name_error);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtSubtitle = view.findViewById(R.id.txtSubtitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setData() {
        // The English error texts are set before convertTextView so they are converted along with
        // the labels.
        txt_first_name_error.setText("Please enter first name");
        txt_last_name_error.setText("Please enter last name");
        Utility.convertTextView(context, txt_first_name);
        Utility.convertTextView(context, txt_first_name_error);
        Utility.convertTextView(context, txt_last_name);
        Utility.convertTextView(context, txt_last_name_error);
        Utility.convertTextView(context, txtTitle);
        Utility.convertTextView(context, txtSubtitle);
    }

    private void setListener() {
    }

    private void setColor() {
    }

    @Override
    public void onClick(View v) {
    }

    public void checkValidation() {
        boolean isError = false;
        // All fields are reset to the normal style first, so an error shown by an earlier call
        // disappears once that field is filled.
        ll_first_name_error.setVisibility(View.GONE);
        ll_last_name_error.setVisibility(View.GONE);

        txt_first_name.setTextColor(context.getResources().getColor(R.color.black));
        txt_last_name.setTextColor(context.getResources().getColor(R.color.black));

        edt_first_name.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));
        edt_last_name.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_medium_gray_5));

        // Only exactly empty text fails, so whitespace passes; the checks are else-if, so with
        // both fields empty only the first name is flagged and the last name error appears on a
        // later call.
        if (edt_first_name.getText().toString().equals("")) {
            txt_first_name.setTextColor(context.getResources().getColor(R.color.red));
            ll_first_name_error.setVisibility(View.VISIBLE);
            edt_first_name.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
            isError = true;
        } else if (edt_last_name.getText().toString().equals("")) {
            txt_last_name.setTextColor(context.getResources().getColor(R.color.red));
            ll_last_name_error.setVisibility(View.VISIBLE);
            edt_last_name.setBackground(ContextCompat.getDrawable(context, R.drawable.round_corner_border_red_5));
            isError = true;
        }
        if (!isError) {
            // Both names are saved under "firstName" and "lastName" before the pager switches to
            // item 1.
            MyPreference.setPreferenceValue(context, "firstName", edt_first_name.getText().toString());
            MyPreference.setPreferenceValue(context, "lastName", edt_last_name.getText().toString());
            ((SignupActivity) getActivity()).viewPager.setCurrentItem(1);
        }
    }

    public void getTranslateService() {
        // Takes the client held by GlobalApplication rather than building one from credentials as
        // PostFragment does.
        translate= GlobalApplication.getTranslateService();
    }
}
