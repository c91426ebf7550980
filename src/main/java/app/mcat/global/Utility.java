/*
 * Static helpers the screens call for connectivity checks, progress and error dialogs, text
 * translation, screen changes, sharing, hiding the keyboard, the status bar colour and typefaces.
 * Translation reads the language code kept under "isLanguageSelect" through MyPreference. With
 * English or no choice, text is returned as it is. Otherwise convertText looks in
 * GlobalApplication.translationMap first and only then makes a blocking call to the translate
 * service. The navigation helpers cast the context to Activity and call overridePendingTransition
 * right after startActivity or finish, so that switch gets the named animations.
 */
package app.mcat.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;

import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;

import java.util.Collections;
import java.util.List;

/**
 * Helpers shared by the screens: network state, dialogs, translation, navigation, keyboard.
 * Every context passed is an Activity.
 */
public class Utility {

    public static boolean isConnectedToInternet(Context context) {
        // getActiveNetworkInfo returns null when no network is active; that case and a network
        // that is present but not connected both give false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shorthand for the two-argument form, using the default "Please wait..." message.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        return showProgressDialog(context, "Please wait...");
    }

    public static ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(msg);
        // The dialog is already showing when returned; callers keep the reference and close it
        // later through dismissProgressDialog.
        pd.show();
        return pd;
    }

    /** Safe with null or a dialog no longer showing; may be called from any thread. */
    public static void dismissProgressDialog(ProgressDialog pd) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    public static Translate getTranslateService(Context context) {
        // The context argument is not read; the service comes from GlobalApplication.
        return GlobalApplication.getTranslateService();
    }

    public static String getLanguageCode(Context context) {
        // Returns the stored code as text, for example "es". The value is read with toString, so a
        // code must already be stored when this is called.
        return MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
    }

    /** True when a language other than English is chosen (none chosen yet counts as English). */
    public static boolean isOtherLanguage(Context context) {
        Object code = MyPreference.getPreferenceValue(context, "isLanguageSelect");
        // "en".equals puts the constant first, so a missing value never reaches a method call. Any
        // stored code other than exactly "en", such as "es", gives true.
        return code != null && !"en".equals(code.toString());
    }

    /** The English text translated into the app language, cached in translationMap. */
    public static String convertText(Context context, String text) {
        if (!isOtherLanguage(context)) {
            return text;
        }
        // Cache keys are the English source texts, so a hit returns without any call to the
        // service.
        if (GlobalApplication.translationMap.containsKey(text)) {
            return GlobalApplication.translationMap.get(text);
        }
        // Whatever translate returns is stored under the source text, so the next call for the
        // same text skips the service.
        String translated = translate(context, text);
        GlobalApplication.translationMap.put(text, translated);
        return translated;
    }

    /** Replaces the view's English text by its translation; nothing in English. */
    public static void convertTextView(Context context, TextView textView) {
        if (isOtherLanguage(context)) {
            // The view's current text is used both as the English source and as the cache key, so
            // this should run once for each text set on the view.
            textView.setText(convertText(context, textView.getText().toString()));
        }
    }

    /** As convertTextView, for text built at run time: asks the service, not the cache. */
    public static void convertTextViewAlways(Context context, TextView textView) {
        if (isOtherLanguage(context)) {
            // Skips translationMap both when looking up and when storing, so texts that change
            // from call to call do not pile up in the cache.
            textView.setText(translate(context, textView.getText().toString()));
        }
    }

    /** Blocking call to the service; on failure the text comes back unchanged. */
    private static String translate(Context context, String text) {
        try {
            // Sends one text with English fixed as the source and the stored code as the target,
            // then waits for the reply.
            List<Translation> translations = GlobalApplication.getTranslateService().translate(
                    Collections.singletonList(text),
                    Translate.TranslateOption.sourceLanguage("en"),
                    Translate.TranslateOption.targetLanguage(getLanguageCode(context)));
            // One input text gives one Translation, read at index 0.
            return translations.get(0).getTranslatedText();
        } catch (Exception e) {
            // Any exception ends up here and the English text is returned. This includes a missing
            // language code from getLanguageCode, which runs inside the try.
            e.printStackTrace();
            return text;
        }
    }

    /** Signed in with an account; the guest ("fakeLogin") is not. */
    public static boolean isLogin(Context context) {
        // Only the exact String "true" counts. A missing key, an Integer or any other text gives
        // false.
        return "true".equals(MyPreference.getPreferenceValue(context, "isLogin"));
    }

    public static void setLayoutManager(Context context, RecyclerView recyclerView, boolean horizontal) {
        // The last argument, false, keeps the usual order, with the first item at the start.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
    }

    public static void gotoNext(Context context, Class<?> activityClass) {
        // overridePendingTransition has to come right after startActivity for the animations to
        // apply to this switch; the same order holds in the other navigation helpers.
        context.startActivity(new Intent(context, activityClass));
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public static void gotoBack(Context context) {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void gotoUpActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
        ((Activity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }

    /** Closes the calling screen downwards. */
    public static void gotoBottomActivity(Context context) {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    /**
     * The OK button has a null listener, so tapping it only closes the dialog.
     */
    public static void errDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void networkDialog(Context context) {
        // The message is the R.string.network resource, read from the given context.
        errDialog(context, context.getString(R.string.network));
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser wraps the send intent, so the shared text sits inside the chooser's
        // EXTRA_INTENT; that is where AccountTest reads it.
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void hideKeyboard(Activity activity) {
        // getCurrentFocus is null when no view in the window has focus, and then nothing is
        // hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard by the field's window token; flag 0 asks for no special behaviour.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void setStatusColor(Activity activity) {
        // The colour comes from the R.color.saffron resource.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.saffron));
    }

    public static Typeface fontBold(Context context) {
        // The context is not read. This method and the two below build system typefaces and do not
        // load font files.
        return Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    }

    public static Typeface fontSemiBold(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface fontRegular(Context context) {
        return Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    }
}
