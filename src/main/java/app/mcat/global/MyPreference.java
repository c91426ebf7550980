package app.mcat.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device, in one SharedPreferences file.
 */
public class MyPreference {
    public static final String COUNT_AUDIO = "countAudio";
    public static final String COUNT_LANGUAGE = "countLanguage";
    public static final String SECOND_LANGUAGE = "secondLanguage";
    public static final String TEMP_PURCHASE_DATA = "tempPurchaseData";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("mcat_pref", Context.MODE_PRIVATE);
    }

    /** The stored String or Integer, or null when the key is absent. */
    public static Object getPreferenceValue(Context context, String key) {
        return getPreferences(context).getAll().get(key);
    }

    /** Stores an Integer as an int, anything else as its String. */
    public static void setPreferenceValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void deletePreferece(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
