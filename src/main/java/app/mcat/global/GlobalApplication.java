package app.mcat.global;

import android.app.Application;
import android.os.StrictMode;

import app.mcat.R;
import app.mcat.api.LoadAssetProperties;
import app.mcat.model.ConvertData;
import app.mcat.model.GroupData;
import app.mcat.model.PostArticleConvertData;

import com.androidnetworking.AndroidNetworking;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;

import io.branch.referral.Branch;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application object and the state shared by all screens.
 */
public class GlobalApplication extends Application {
    private static GlobalApplication instance;
    private static Translate translate;

    /** English text -> its translation into the current app language. */
    public static HashMap<String, String> translationMap = new HashMap<>();
    public static boolean isMember = false;
    public static ArrayList<String> purchaseProductIdArrayList = new ArrayList<>();
    public static JSONArray jsonArrayPurchaseProduct = new JSONArray();
    /** Catalogue ids of the two membership products. */
    public static String MEMBERSHIP_ID_ANNUALLY = "membership-annual";
    public static String MEMBERSHIP_ID_MONTHLLY = "membership-monthly";
    public static ArrayList<ConvertData> topicArraylist = new ArrayList<>();
    public static GroupData groupData;
    public static ArrayList<PostArticleConvertData> postGlobalArrayList = new ArrayList<>();
    public static ArrayList<PostArticleConvertData> resourcesGlobalArrayList = new ArrayList<>();

    /** Translated row labels; "" until a screen fills them. */
    public static String Start = "", Completed = "", Continue = "", MembersOnly = "", Free = "",
            PremiumTopic = "", Purchased = "", Play = "", Playing = "", ComingSoon = "",
            PlayAgain = "", Read = "", Source = "";
    public static String NoInternet = "No internet connection";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Translations run on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        AndroidNetworking.initialize(getApplicationContext());
        Branch.getAutoInstance(this);
    }

    /**
     * The shared translation client, built on first use; null if the credential cannot be read.
     */
    public static Translate getTranslateService() {
        if (translate == null) {
            try (InputStream stream = instance.getResources().openRawResource(R.raw.innovearn_66f529f66c5f)) {
                GoogleCredentials credentials = GoogleCredentials.fromStream(stream);
                translate = TranslateOptions.newBuilder().setCredentials(credentials)
                        .setHost(getTranslateHost()).build().getService();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return translate;
    }

    /**
     * Address of the translation service: key translateHost of assets/rest.properties.
     */
    public static String getTranslateHost() {
        return new LoadAssetProperties().loadRESTApiFile(instance.getResources(), "rest.properties", instance)
                .getProperty("translateHost");
    }
}
