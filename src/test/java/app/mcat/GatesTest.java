/*
 * Checks which screen a tap on a topic row starts, for the signed-in home screen and for the guest
 * screen, depending on what the server lists as bought for the account. A test starts from
 * reset(), signs in with signIn(), may post a purchase with record(), and then builds MainActivity
 * through home(). It then finds a row with row(), reads its labels with rowTexts(), and clicks it
 * with tap(), which returns the class name of the activity the click started. The helpers are
 * static and package-visible so other tests can share them. The server's per-user purchases and
 * the app statics must be reset between runs, or an earlier purchase changes the outcome.
 */
package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.mcat.activity.BeforeSigninActivity;
import app.mcat.activity.BuyMembershipActivity;
import app.mcat.activity.BuyPremiumActivity;
import app.mcat.activity.GroupListNewActivity;
import app.mcat.activity.MainActivity;
import app.mcat.activity.SplashActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;

/** G1-G3, G9, G10: which screen a topic tap opens, from the server's purchased list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a screen tall enough to show every topic row
public class GatesTest {

    /**
     * One password for every test account, so account() can sign back into an account that an
     * earlier call with the same email created.
     */
    static final String PASSWORD = "secret1";

    @Before
    public void setUp() {
        // Each test starts with an empty purchase history, so a purchase recorded by another test
        // cannot turn a purchase screen into a groups screen.
        reset();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the activities a test built do not stay
        // open into the next test.
        Screens.closeScreens();
    }

    @Test
    public void nothingOwnedPremiumAndMembersTopicsOpenPurchaseScreens() {
        signIn("nothing@gates.example");
        MainActivity main = home();
        // home() has already waited for the catalogue, so membership is read here with no further
        // wait.
        assertFalse(GlobalApplication.isMember);
        assertTrue(rowTexts(main, "Genetics").contains("$4.99"));
        assertEquals(BuyPremiumActivity.class.getName(), tap(main, "Genetics"));
        assertTrue(rowTexts(main, "Acids and Bases").contains("Members Only"));
        assertEquals(BuyMembershipActivity.class.getName(), tap(main, "Acids and Bases"));
        assertTrue(rowTexts(main, "Cell Biology").contains("Free"));
        assertEquals(GroupListNewActivity.class.getName(), tap(main, "Cell Biology"));
    }

    @Test
    public void ownedPremiumTopicOpensItsGroups() {
        String token = signIn("premium@gates.example");
        // The server's answer must contain "success", or the purchase was not stored and the rest
        // of the test would check nothing.
        assertTrue(record(token, "premium_genetics").contains("success"));
        MainActivity main = home();
        // home() waits only for the rows and the catalogue, so the test waits again until the
        // Genetics row reads Purchased before tapping it.
        Screens.waitUntil("owned label", () -> rowTexts(main, "Genetics").contains("Purchased"));
        assertEquals(GroupListNewActivity.class.getName(), tap(main, "Genetics"));
        // a premium topic is no membership
        assertFalse(GlobalApplication.isMember);
        // Owning premium_genetics alone leaves isMember false, so the members' topic still leads
        // to the membership purchase screen.
        assertEquals(BuyMembershipActivity.class.getName(), tap(main, "Acids and Bases"));
    }

    @Test
    public void monthlyOrAnnualMembershipOpensMembersTopics() {
        // Both membership product ids get the same checks, each in its own round: reset() clears
        // the previous round's purchase, and the email built from the id gives each round its own
        // account.
        for (String playId : new String[] {"mcat_essentials_monthly", "annual_membership_mcat_essentials"}) {
            reset();
            String token = signIn(playId + "@gates.example");
            record(token, playId);
            MainActivity main = home();
            // home() does not wait for membership, so the test waits for isMember to become true
            // before tapping the members' topic.
            Screens.waitUntil(playId + " membership", () -> GlobalApplication.isMember);
            // The product id is the assertion message, so a failure names the round; the next line
            // shows that a membership does not unlock the premium topic.
            assertEquals(playId, GroupListNewActivity.class.getName(), tap(main, "Acids and Bases"));
            assertEquals(playId, BuyPremiumActivity.class.getName(), tap(main, "Genetics"));
        }
    }

    @Test
    public void guestTopicsOpenPurchaseScreens() {
        // Nobody is signed in here; only the language is stored before the guest screen is built.
        MyPreference.setPreferenceValue(app(), "isLanguageSelect", "en");
        Activity guest = Robolectric.buildActivity(BeforeSigninActivity.class).setup().get();
        // The guest topics appear after setup, so the test waits until a visible Genetics row
        // exists; row() returns null until then.
        Screens.waitUntil("guest topics", () -> row(guest, "Genetics") != null);
        assertEquals(BuyPremiumActivity.class.getName(), tap(guest, "Genetics"));
        assertEquals(BuyMembershipActivity.class.getName(), tap(guest, "Acids and Bases"));
        assertEquals(GroupListNewActivity.class.getName(), tap(guest, "Cell Biology"));
    }

    @Test
    public void topicLinksReachNoScreen() {
        PackageManager pm = app().getPackageManager();
        // The launcher query is limited to the app's package, and its first match must be
        // SplashActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("app.mcat");
        assertEquals(SplashActivity.class.getName(), pm.queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        // A browsable VIEW link whose nested link parameter points to a topic id; the empty result
        // below means no activity of the package accepts such a link, so it cannot open a topic
        // screen directly.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.example/?link=https://links.example/topics?id=t-genetics&apn=app.mcat"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage("app.mcat");
        assertTrue(pm.queryIntentActivities(link, 0).isEmpty());
    }

    // ---- helpers, also used by PurchaseTest

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Fresh server and app statics, nobody signed in, prefs as SplashActivity leaves them. */
    static void reset() {
        Screens.freshApp();
        MyPreference.setPreferenceValue(app(), MyPreference.TEMP_PURCHASE_DATA, "");
    }

    /** A verified account (created once per JVM), signed in; its token. */
    static String account(String email) {
        // isSuccessful is read at once, without waiting on the Task, so a sign-in that failed and
        // one still in progress both lead to creating the account and sending the verification
        // mail.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (!auth.signInWithEmailAndPassword(email, PASSWORD).isSuccessful()) {
            auth.createUserWithEmailAndPassword(email, PASSWORD);
            auth.getCurrentUser().sendEmailVerification();
        }
        // getIdToken(true) forces a fresh token; getResult is read straight away and throws if
        // that task has not succeeded.
        return auth.getCurrentUser().getIdToken(true).getResult().getToken();
    }

    /** The account signed in as LoginActivity leaves it; its token. */
    static String signIn(String email) {
        String token = account(email);
        // These preferences are written after account() has returned the token, because the token
        // is stored alongside the login flag, language, name, sign-in type and email.
        MyPreference.setPreferenceValue(app(), "isLogin", "true");
        MyPreference.setPreferenceValue(app(), "token", token);
        MyPreference.setPreferenceValue(app(), "isLanguageSelect", "en");
        MyPreference.setPreferenceValue(app(), "name", "Tester");
        MyPreference.setPreferenceValue(app(), "type", "email");
        MyPreference.setPreferenceValue(app(), "email", email);
        return token;
    }

    /** MainActivity with Home's topics (asked for once the purchased list is in) and the catalogue loaded. */
    static MainActivity home() {
        // setup() runs the activity through create, start, resume and visible. The wait then needs
        // both a visible Genetics text on pager page 0 and a non-empty product array, because
        // rowTexts and tap read labels and prices that depend on both.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitUntil("home topics and catalogue", () -> find(MainTabsTest.page(main, 0), "Genetics") != null
                && GlobalApplication.jsonArrayPurchaseProduct.length() > 0);
        return main;
    }

    /** The clickable row holding the title. */
    static View row(Activity activity, String title) {
        // find() returns the first visible TextView whose text equals the title, searched
        // depth-first. The loop then climbs parent by parent to the first view with a click
        // listener, and yields null if it reaches the root without finding one.
        View found = find(activity.getWindow().getDecorView(), title);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped together with everything under it, since the
        // search starts at the decor view, so a row inside a hidden list is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly: "Genetics" matches a "Genetics" title, but "Gen" does
        // not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> rowTexts(Activity activity, String title) {
        List<String> texts = new ArrayList<>();
        // All TextView texts under the row are collected in layout order, for example the title
        // followed by "$4.99". If no row is found, collect() receives null and the list stays
        // empty, so a contains check fails instead of throwing.
        collect(row(activity, title), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the topic's row; the class of the screen it starts. */
    static String tap(Activity activity, String title) {
        // The application's queue of started activities is emptied before the click, so an intent
        // left over from an earlier tap cannot be mistaken for this one.
        shadowOf(app()).clearNextStartedActivities();
        View row = row(activity, title);
        assertNotNull(title, row);
        row.performClick();
        // An intent with no component set would make getComponent() return null and this line
        // throw.
        return Screens.nextIntent().getComponent().getClassName();
    }

    /** Records a purchase for the user as the server's purchase call does; its answer. */
    static String record(String token, String playId) {
        // The JSON body is built by concatenation; the purchase token is "token-" followed by the
        // product id, for example "token-premium_genetics".
        return Screens.api("POST", "purchase", token, "{\"appId\":\"app.mcat\",\"packageName\":\"app.mcat\",\"productId\":\""
                + playId + "\",\"purchaseToken\":\"token-" + playId + "\"}");
    }

    /** The server's purchased list of the user. */
    static String purchased(String token) {
        // The GET request sends no body, so null is passed.
        return Screens.api("GET", "purchased", token, null);
    }

}
