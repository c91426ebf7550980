/*
 * Builds the account screen of a Fragment: a RecyclerView list of ten settings rows, each opening
 * a profile, password, language, web, share or logout action. onCreateView runs initViews, which
 * fetches the context, auth instance, language code and translation service that setData needs,
 * before setData fills the rows. For a non-English language the row labels and dialog strings come
 * from GlobalApplication.translationMap, filled in one batch on the first visit and reused
 * afterwards. itemClickPosition maps a tapped row index to its action. The password change
 * reauthenticates with the old password through Firebase before updating it.
 */
package app.mcat.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.mcat.R;
import app.mcat.activity.LoginActivity;
import app.mcat.activity.PrimaryLanguageActivity;
import app.mcat.activity.ProfileActivity;
import app.mcat.activity.SecondaryLanguageActivity;
import app.mcat.adapter.AccountAdapter;
import app.mcat.api.APIServer;
import app.mcat.databinding.FragmentAccountBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.KeyValueData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own row click target: setData passes this to the AccountAdapter, whose taps arrive
 * in itemClickPosition.
 */
public class AccountFragment extends Fragment implements View.OnClickListener, ItemClickPosition {

    // Firebase instance variables
    private FirebaseAuth mAuth;
    private FragmentAccountBinding binding;
    /**
     * Holds the English text until setData swaps in cached translations; the dialogs and the share
     * action read whichever value is current.
     */
    String Alert;
    String AreYouSure;
    String Back;
    String Cancel;
    APIServer apiServer;
    String IAmUsePingoo;
    String Ok;
    String PasswordUpdatedSuccess;
    String PleaseEnterNew;
    String PleaseEnterOld;
    String Update;
    String YouUseThird;
    AccountAdapter accountAdapter;
    /**
     * Set by changePassword and dismissed on each of its three outcomes: reauthentication failure,
     * update failure and success.
     */
    ProgressDialog pd;
    /**
     * Shared with the adapter by reference, so rows are changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    ArrayList<KeyValueData> keyValueDataArrayList = new ArrayList<>();
    private Context context;
    ItemClickPosition itemClickPosition;
    /**
     * Target language for every translate call, read from the "isLanguageSelect" preference in
     * initViews.
     */
    String languageCode;
    Translate translate;

    /**
     * Returns a new fragment on each call; no instance is reused.
     */
    public static AccountFragment getInstance() {
        return new AccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before setData, because setData reads context, languageCode and
        // translate, which initViews assigns.
        binding = FragmentAccountBinding.inflate(getLayoutInflater(), container, false);
        initViews();
        setData();
        setListner();
        setColor();
        return binding.getRoot();
    }

    private void initViews() {
        // Every later call here uses this Activity as its Context, and signOut and the language
        // rows cast it to an Activity type.
        context = getActivity();
        apiServer = new APIServer(context);
        mAuth = FirebaseAuth.getInstance();
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        // Must come before setData, which calls translate in both non-English branches.
        getTranslateService();
        itemClickPosition = this;
    }

    /**
     * Builds the ten rows along one of three paths: English rows built at once, translated rows
     * from the cache built at once, or a posted batch translation on the first non-English visit.
     */
    private void setData() {
        // English defaults are assigned first so that the uncached branch can send them for
        // translation and use them as map keys.
        Alert = "Alert";
        Ok = "Ok";
        IAmUsePingoo = "I am using MCAT Essentials to learn new topics in only 10 minutes! You must try it too. Download at";
        YouUseThird = "You used a third-party service to create an account and no password was set";
        PleaseEnterOld = "Please enter old password";
        PleaseEnterNew = "Please enter new password";
        PasswordUpdatedSuccess = "Your password was updated successfully.";
        AreYouSure = "Are you sure?";
        Cancel = "Cancel";
        Back = "Back";
        Update = "Update";
        Utility.convertTextView(context, binding.txtHeader);
        // The list is a field kept for the fragment's life, so clearing it stops a second
        // onCreateView from doubling the rows.
        keyValueDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvList, false);
        // The adapter is attached while the list is still empty; each branch below fills the list
        // and then notifies it.
        accountAdapter = new AccountAdapter(context, keyValueDataArrayList, this);
        binding.rvList.setAdapter(accountAdapter);
        if (Utility.isOtherLanguage(context)) {
            // Presence of this one key stands in for the whole cached set, since the uncached
            // branch below stores all of them together. The user's name is never cached and is
            // translated on every visit; if that fails, it is shown in English.
            if (GlobalApplication.translationMap.containsKey("Change your account information")) {
                List<String> updateList = new LinkedList<>();
                updateList.add(MyPreference.getPreferenceValue(context, "name").toString());

                String name = updateList.get(0);
                try {
                    // Only the name is sent, as a one-item list; on any exception the catch leaves
                    // name as the English preference value.
                    List<Translation> translationList1 = translate.translate(updateList, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));
                    name = translationList1.get(0).getTranslatedText();
                } catch (Exception e) {
                }
                // Row 0 pairs the user's name as key with the cached subtitle as value; the other
                // rows have an empty value except Support.
                keyValueDataArrayList.add(new KeyValueData(name, GlobalApplication.translationMap.get("Change your account information")));
                       keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Change Password"), ""));
                keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Change Primary Language"), ""));
                keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Change Secondary Language"), ""));
                keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Support"), GlobalApplication.translationMap.get("Submit a ticket, ask a question")));
                keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Privacy Policy"), ""));
                keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Terms of Use"), ""));
                keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("About MCAT Essentials"), ""));
                keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Tell a Friend"), ""));
                keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Logout"), ""));
                accountAdapter.notifyDataSetChanged();
                // Overwrites the English defaults set above, so the dialogs opened later use the
                // cached translations.
                Alert = GlobalApplication.translationMap.get("Alert");
                Ok = GlobalApplication.translationMap.get("Ok");
                IAmUsePingoo = GlobalApplication.translationMap.get("I am using MCAT Essentials to learn new topics in only 10 minutes! You must try it too. Download at");
                YouUseThird = GlobalApplication.translationMap.get("You used a third-party service to create an account and no password was set");
                PleaseEnterOld = GlobalApplication.translationMap.get("Please enter old password");
                PleaseEnterNew = GlobalApplication.translationMap.get("Please enter new password");
                PasswordUpdatedSuccess = GlobalApplication.translationMap.get("Your password was updated successfully.");
                AreYouSure = GlobalApplication.translationMap.get("Are you sure?");
                Cancel = GlobalApplication.translationMap.get("Cancel");
                Back = GlobalApplication.translationMap.get("Back");
                Update = GlobalApplication.translationMap.get("Update");
            } else {
                // The runnable runs on the main thread after onCreateView returns, so the list is
                // empty until it runs and adds the rows.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        // First visit in a non-English language: the whole screen is translated in
                        // one batch and cached in GlobalApplication.translationMap, so later
                        // visits take the cached branch above. If translation throws, the rows
                        // are shown in English and the fields keep their English text.
                        List<String> updateList = new LinkedList<>();
                        updateList.add(MyPreference.getPreferenceValue(context, "name").toString());
                        updateList.add("Change your account information");
                        updateList.add("Change Password");
                        updateList.add("Change Favourite Category");
                        updateList.add("Change Primary Language");
                        updateList.add("Change Secondary Language");
                        updateList.add("Support");
                        updateList.add("Submit a ticket, ask a question");
                        updateList.add("Privacy Policy");
                        updateList.add("Terms of Use");
                        updateList.add("About MCAT Essentials");
                        updateList.add("Tell a Friend");
                        updateList.add("Logout");
                        // These fields still hold the English text assigned at the top of setData,
                        // so each entry is its English source.
                        updateList.add(Alert);
                        updateList.add(Ok);
                        updateList.add(IAmUsePingoo);
                        updateList.add(YouUseThird);
                        updateList.add(PleaseEnterOld);
                        updateList.add(PleaseEnterNew);
                        updateList.add(PasswordUpdatedSuccess);
                        updateList.add(AreYouSure);
                        updateList.add(Cancel);
                        updateList.add(Back);
                        updateList.add(Update);

                        try {
                            // A single request translates all 24 strings; the result list keeps
                            // the input order, which the index reads below depend on.
                            List<Translation> translationList = translate.translate(updateList, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));
                            // Each index is the position at which its string was added to
                            // updateList; for example "Logout" was added thirteenth and is read at
                            // index 12, so adding or moving an entry means shifting these indices.
                            GlobalApplication.translationMap.put("Change your account information", translationList.get(1).getTranslatedText());
                            GlobalApplication.translationMap.put("Change Password", translationList.get(2).getTranslatedText());
                            GlobalApplication.translationMap.put("Change Primary Language", translationList.get(4).getTranslatedText());
                            GlobalApplication.translationMap.put("Change Secondary Language", translationList.get(5).getTranslatedText());
                            GlobalApplication.translationMap.put("Support", translationList.get(6).getTranslatedText());
                            GlobalApplication.translationMap.put("Submit a ticket, ask a question", translationList.get(7).getTranslatedText());
                            GlobalApplication.translationMap.put("Privacy Policy", translationList.get(8).getTranslatedText());
                            GlobalApplication.translationMap.put("Terms of Use", translationList.get(9).getTranslatedText());
                            GlobalApplication.translationMap.put("About MCAT Essentials", translationList.get(10).getTranslatedText());
                            GlobalApplication.translationMap.put("Tell a Friend", translationList.get(11).getTranslatedText());
                            GlobalApplication.translationMap.put("Logout", translationList.get(12).getTranslatedText());
                            // The fields hold their English text here, so the keys equal the
                            // literals that the reads below and the cached branch look up, such as
                            // "Alert" mapped to index 13.
                            GlobalApplication.translationMap.put(Alert, translationList.get(13).getTranslatedText());
                            GlobalApplication.translationMap.put(Ok, translationList.get(14).getTranslatedText());
                            GlobalApplication.translationMap.put(IAmUsePingoo, translationList.get(15).getTranslatedText());
                            GlobalApplication.translationMap.put(YouUseThird, translationList.get(16).getTranslatedText());
                            GlobalApplication.translationMap.put(PleaseEnterOld, translationList.get(17).getTranslatedText());
                            GlobalApplication.translationMap.put(PleaseEnterNew, translationList.get(18).getTranslatedText());
                            GlobalApplication.translationMap.put(PasswordUpdatedSuccess, translationList.get(19).getTranslatedText());
                            GlobalApplication.translationMap.put(AreYouSure, translationList.get(20).getTranslatedText());

                            GlobalApplication.translationMap.put(Cancel, translationList.get(21).getTranslatedText());
                            GlobalApplication.translationMap.put(Back, translationList.get(22).getTranslatedText());
                            GlobalApplication.translationMap.put(Update, translationList.get(23).getTranslatedText());

                            // The name at index 0 is shown but not cached, which is why the cached
                            // branch translates it again.
                            keyValueDataArrayList.add(new KeyValueData(translationList.get(0).getTranslatedText(), GlobalApplication.translationMap.get("Change your account information")));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Change Password"), ""));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Change Primary Language"), ""));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Change Secondary Language"), ""));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Support"), GlobalApplication.translationMap.get("Submit a ticket, ask a question")));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Privacy Policy"), ""));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Terms of Use"), ""));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("About MCAT Essentials"), ""));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Tell a Friend"), ""));
                            keyValueDataArrayList.add(new KeyValueData(GlobalApplication.translationMap.get("Logout"), ""));
                            accountAdapter.notifyDataSetChanged();
                            // Reads back the values just stored, so the fields take the same
                            // translations the cached branch would assign on a later visit.
                            Alert = GlobalApplication.translationMap.get("Alert");
                            Ok = GlobalApplication.translationMap.get("Ok");
                            IAmUsePingoo = GlobalApplication.translationMap.get("I am using MCAT Essentials to learn new topics in only 10 minutes! You must try it too. Download at");
                            YouUseThird = GlobalApplication.translationMap.get("You used a third-party service to create an account and no password was set");
                            PleaseEnterOld = GlobalApplication.translationMap.get("Please enter old password");
                            PleaseEnterNew = GlobalApplication.translationMap.get("Please enter new password");
                            PasswordUpdatedSuccess = GlobalApplication.translationMap.get("Your password was updated successfully.");
                            AreYouSure = GlobalApplication.translationMap.get("Are you sure?");
                            Cancel = GlobalApplication.translationMap.get("Cancel");
                            Back = GlobalApplication.translationMap.get("Back");
                            Update = GlobalApplication.translationMap.get("Update");
                        } catch (Exception e2) {
                            // The fallback rows match the English branch, with the name taken
                            // untranslated from index 0 of updateList.
                            keyValueDataArrayList.add(new KeyValueData(updateList.get(0), "Change your account information"));
                            keyValueDataArrayList.add(new KeyValueData("Change Password", ""));
                            keyValueDataArrayList.add(new KeyValueData("Change Primary Language", ""));
                            keyValueDataArrayList.add(new KeyValueData("Change Secondary Language", ""));
                            keyValueDataArrayList.add(new KeyValueData("Support", "Submit a ticket, ask a question"));
                            keyValueDataArrayList.add(new KeyValueData("Privacy Policy", ""));
                            keyValueDataArrayList.add(new KeyValueData("Terms of Use", ""));
                            keyValueDataArrayList.add(new KeyValueData("About MCAT Essentials", ""));
                            keyValueDataArrayList.add(new KeyValueData("Tell a Friend", ""));
                            keyValueDataArrayList.add(new KeyValueData("Logout", ""));
                            accountAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            // English path: rows are added synchronously, so row 0 exists before onResume reads
            // it.
            keyValueDataArrayList.add(new KeyValueData(MyPreference.getPreferenceValue(context, "name").toString(), "Change your account information"));
            keyValueDataArrayList.add(new KeyValueData("Change Password", ""));
            keyValueDataArrayList.add(new KeyValueData("Change Primary Language", ""));
            keyValueDataArrayList.add(new KeyValueData("Change Secondary Language", ""));
            keyValueDataArrayList.add(new KeyValueData("Support", "Submit a ticket, ask a question"));
            keyValueDataArrayList.add(new KeyValueData("Privacy Policy", ""));
            keyValueDataArrayList.add(new KeyValueData("Terms of Use", ""));
            keyValueDataArrayList.add(new KeyValueData("About MCAT Essentials", ""));
            keyValueDataArrayList.add(new KeyValueData("Tell a Friend", ""));
            keyValueDataArrayList.add(new KeyValueData("Logout", ""));
            accountAdapter.notifyDataSetChanged();
        }
    }

    private void setListner() {
    }

    private void setColor() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }

    /**
     * The lifecycle calls onResume after onCreateView, so the English path's synchronous rows are
     * in place when it reads row 0.
     */
    public void onResume() {
        super.onResume();
        // Refreshes only the name in row 0, so an edit made in ProfileActivity shows on return.
        if (!languageCode.equals("en")) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the same main looper as the uncached translation in setData, which is
            // queued earlier and so runs first; row 0 therefore already exists, in English if
            // that translation failed. If this one fails, the broad catch leaves the screen as is.
            handler.post(new Runnable() {
                public void run() {
                    try {
                        List<String> updateList = new LinkedList<>();
                        // Reads the preference again rather than the row text, so a name saved
                        // elsewhere replaces the earlier one.
                        updateList.add(MyPreference.getPreferenceValue(context, "name").toString());
                        List<Translation> translationList = translate.translate(updateList, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));
                        // setKey changes row 0 in place; the subtitle of that row is left as it
                        // is.
                        keyValueDataArrayList.get(0).setKey(translationList.get(0).getTranslatedText());
                        accountAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // English path: the name is copied straight from the preference with no translation
            // call.
            keyValueDataArrayList.get(0).setKey(MyPreference.getPreferenceValue(context, "name").toString());
            accountAdapter.notifyDataSetChanged();
        }
    }

    @Override // app.mcat.interfac.ItemClickPosition
    public void itemClickPosition(int position) {
        // Positions match the row order built in setData (0 profile row, 1 password, 2 primary
        // language, 3 secondary language, 4 support, 5 privacy, 6 terms, 7 about, 8 share, 9
        // logout). Every branch of setData must keep that order and the same ten rows.
        if (position == 0) {
            // Opens the profile screen; returning from it triggers onResume, which refreshes the
            // name in row 0.
            Utility.gotoNext(context, ProfileActivity.class);
        } else if (position == 1) {
            // The password flow branches on sign-in type inside checkChangePassword.
            checkChangePassword();
        } else if (position == 2) {
            // Both language rows send "from" set to "account" so the opened screen can tell where
            // it was launched from, then play the slide transition.
            Intent i = new Intent(context, PrimaryLanguageActivity.class);
            i.putExtra("from", "account");
            context.startActivity(i);
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } else if (position == 3) {
            Intent i2 = new Intent(context, SecondaryLanguageActivity.class);
            i2.putExtra("from", "account");
            context.startActivity(i2);
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } else if (position == 4) {
            // Rows 4 to 7 each open a fixed web page through Utility.openBrowser.
            Utility.openBrowser(context, "https://learnapp.example/support");
        } else if (position == 5) {
            Utility.openBrowser(context, "https://learnapp.example/privacy-policy/");
        } else if (position == 6) {
            Utility.openBrowser(context, "https://learnapp.example/terms-of-use/");
        } else if (position == 7) {
            Utility.openBrowser(context, "https://learnapp.example/About/");
        } else if (position == 8) {
            // Shares the current, possibly translated, invitation text with the site address
            // appended after a space.
            Utility.shareText(context, IAmUsePingoo+" https://learnapp.example");
        } else if (position == 9) {
            // Logout asks for confirmation first; signOut runs only from the dialog's logout
            // button.
            setLogout();
        }
    }

    public void setLogout() {
        // A new dialog is built on each call, so its listeners capture only this instance.
        Dialog dialog = new Dialog(context);
        // No title and a transparent background, so only the custom layout is visible. The
        // dialog is not cancelable, so only the two buttons close it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_logout_dialog);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_logout = (TextView) dialog.findViewById(R.id.txt_logout);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        if (Utility.isOtherLanguage(context)) {
            // Title and cancel use the fields that setData set, which keep English text when no
            // translation was cached.
            txt_title.setText(AreYouSure);
            // After a failed translation nothing is cached and the layout's "Logout" stays.
            if (GlobalApplication.translationMap.containsKey("Logout")) {
                txt_logout.setText(GlobalApplication.translationMap.get("Logout"));
            }
            txt_cancel.setText(Cancel);
        }
        txt_logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed before signOut, since signOut finishes the host activity.
                dialog.dismiss();
                AccountFragment.this.signOut();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void signOut() {
        // Signs out of Firebase and resets the local login flag, purchases and membership, so the
        // next session starts with no carried-over state.
        this.mAuth.signOut();
        // The flag is stored as the string "false", not a boolean.
        MyPreference.setPreferenceValue(context, "isLogin", "false");
        GlobalApplication.purchaseProductIdArrayList.clear();
        GlobalApplication.isMember = false;
        Intent it = new Intent(context, LoginActivity.class);
        // An existing LoginActivity in the task is brought forward with the activities above it
        // cleared.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting LoginActivity before finishing the host activity leaves a screen in front when
        // the host closes.
        context.startActivity(it);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        ((Activity) context).finish();
    }

    private void checkChangePassword() {
        // Only accounts whose "type" preference equals "email" have a password to change; any
        // other value gets the explanatory alert instead.
        if (MyPreference.getPreferenceValue(context, "type").toString().equals("email")) {
            showChangePassDialog();
            return;
        }
        // Uses Alert, YouUseThird and Ok, so the message follows the translated values when
        // setData cached them.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(Alert);
        alertDialogBuilder.setMessage(YouUseThird);
        alertDialogBuilder.setPositiveButton(Ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // cancel closes the alert; no other action follows.
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    public void showChangePassDialog() {
        // Built like the logout dialog: no title bar, transparent background and not cancelable,
        // so only Back or Update closes it.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_change_pass_dialog);
        TextView txt_top_head = (TextView) dialog.findViewById(R.id.txtTitle);
        EditText edt_old = (EditText) dialog.findViewById(R.id.edt_old);
        EditText edt_new = (EditText) dialog.findViewById(R.id.edt_new);
        TextView txt_back = (TextView) dialog.findViewById(R.id.txt_back);
        TextView txt_next = (TextView) dialog.findViewById(R.id.txt_next);
        TextView txtOldPassword = (TextView) dialog.findViewById(R.id.txtOldPassword);
        TextView txtNewPassword = (TextView) dialog.findViewById(R.id.txtNewPassword);
        // Swaps in the translated labels; the title is read from the map directly, with no
        // containsKey check like the logout dialog has.
        if (Utility.isOtherLanguage(context)) {
            txt_back.setText(Back);
            txt_top_head.setText(GlobalApplication.translationMap.get("Change Password"));
            txt_next.setText(Update);
            // The two field labels go through the same Utility.convertTextView call used for the
            // header in setData.
            Utility.convertTextView(context, txtOldPassword);
            Utility.convertTextView(context, txtNewPassword);
        }
        txt_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only empty fields are rejected, so a password of spaces passes this check and is
                // left to Firebase to accept or refuse.
                if (edt_old.getText().toString().equals("")) {
                    Utility.errDialog(context, PleaseEnterOld);
                } else if (edt_new.getText().toString().equals("")) {
                    Utility.errDialog(context, PleaseEnterNew);
                } else {
                    // The dialog closes before the network call, so after a failure the user has
                    // to reopen it from row 1.
                    dialog.dismiss();
                    changePassword(edt_old.getText().toString(), edt_new.getText().toString());
                }
            }
        });
        dialog.show();
    }

    private void changePassword(String oldpass, final String newpass) {
        // The progress dialog stays up until one of the completion branches below dismisses it.
        this.pd = Utility.showProgressDialog(context);
        // Reauthenticates the current user with the email stored in preferences and the typed old
        // password; the update is attempted only if this succeeds.
        mAuth.getCurrentUser().reauthenticate(EmailAuthProvider.getCredential(MyPreference.getPreferenceValue(context, "email").toString(), oldpass)).addOnCompleteListener(new OnCompleteListener<Void>() {
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Runs inside the first listener, so the two tasks run one after the other.
                    mAuth.getCurrentUser().updatePassword(newpass).addOnCompleteListener(new OnCompleteListener<Void>() {
                        public void onComplete(Task<Void> task2) {
                            if (task2.isSuccessful()) {
                                Utility.dismissProgressDialog(pd);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                // The empty title shows only the success message and the Ok
                                // button.
                                alertDialogBuilder.setTitle("");
                                alertDialogBuilder.setMessage(PasswordUpdatedSuccess);
                                alertDialogBuilder.setPositiveButton(Ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialogBuilder.show();
                                return;
                            }
                            Utility.dismissProgressDialog(pd);
                            // The error dialog shows the message of the exception that failed the
                            // update task.
                            Utility.errDialog(context, task2.getException().getMessage());
                        }
                    });
                    // Returning here keeps the reauthentication failure path below from running
                    // after a successful reauthentication.
                    return;
                }
                Utility.dismissProgressDialog(pd);
                // Reached only when reauthentication fails, for example with a wrong old password;
                // its exception message is shown.
                Utility.errDialog(context, task.getException().getMessage());
            }
        });
    }

    public void getTranslateService() {
        // Takes the translation client held by GlobalApplication instead of building one here.
        translate = GlobalApplication.getTranslateService();
    }
}
