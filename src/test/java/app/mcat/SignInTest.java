/*
 * Robolectric tests drive the sign-in activities through their views. Each test opens a screen
 * with open or an ActivityController, fills EditTexts with type and taps with click. It then
 * checks visibilities, toasts, dialog messages, the next started intent and the values
 * MyPreference stored. setUp resets the app through Screens.freshApp and then fixes English and an
 * empty TEMP_PURCHASE_DATA, and tearDown closes the screens. online installs or removes an active
 * Wi-Fi NetworkInfo on the shadow ConnectivityManager, and two nested shadows make FirebaseUser's
 * token or verification-mail call fail for the tests that apply them.
 */
package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.mcat.activity.AskSigninActivity;
import app.mcat.activity.BeforeSigninActivity;
import app.mcat.activity.EmptyGroupActivity;
import app.mcat.activity.LoginActivity;
import app.mcat.activity.MainActivity;
import app.mcat.activity.ResetPasswordActivity;
import app.mcat.activity.SignupActivity;
import app.mcat.activity.VerifyLinkActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;

/** Guest browsing, sign-in, sign-up, verification, password reset, Google sign-in, sign-in prompt. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Application context, assigned in setUp after freshApp; pref reads MyPreference through it.
     */
    private Context app;

    @Before
    public void setUp() {
        // The order matters: the language and purchase preferences below are written after
        // freshApp, so each test starts with them set however freshApp leaves the app.
        Screens.freshApp();
        app = RuntimeEnvironment.getApplication();
        // English, so the English texts asserted in these tests apply;
        // signInScreensStayInEnglishWhenTranslationFails overrides this with es.
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "en");
        MyPreference.setPreferenceValue(app, MyPreference.TEMP_PURCHASE_DATA, "");
    }

    @After
    public void tearDown() {
        // Closing the screens after each test keeps timers started by one test's activities from
        // acting during later tests.
        Screens.closeScreens();
    }

    @Test
    public void guestBrowsesTopicsThenAsksToSignIn() {
        // Both globals are cleared so the later check that Purchased equals "Purchased" shows the
        // guest screen set it, not an earlier test.
        GlobalApplication.Start = "";
        GlobalApplication.Purchased = "";
        BeforeSigninActivity guest = open(BeforeSigninActivity.class);
        RecyclerView list = guest.findViewById(R.id.rvList);
        // The topics arrive after the screen is set up, so the test waits for the adapter to fill
        // before counting.
        Screens.waitUntil("topics", () -> list.getAdapter().getItemCount() > 0);
        // the four published topics of the guest category, not the other category's one
        assertEquals(4, list.getAdapter().getItemCount());
        // Gives the list time to lay out its rows so Screens.texts can find the topic title among
        // the visible views.
        Screens.idle(100);
        assertTrue(Screens.texts(guest).contains("Cell Biology"));
        // Opening the guest screen stores a guest session: isLogin becomes fakeLogin and token
        // equals the current Firebase user's ID token, fetched here with a forced refresh to
        // compare.
        assertEquals("fakeLogin", pref("isLogin"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken(), pref("token"));
        assertEquals("Purchased", GlobalApplication.Purchased);
        click(guest, R.id.txtSignIn);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void guestScreenResumedOnlineBeforeItsPollLoadsTopics() {
        // Set up while offline, so the screen cannot load its topics at first.
        online(false);
        ActivityController<BeforeSigninActivity> guest = Robolectric.buildActivity(BeforeSigninActivity.class).setup();
        // back online, the screen resumes before its 3-second poll has loaded it
        online(true);
        // Pausing and resuming runs the screen's resume path while its first load is still
        // pending; the wait needs an adapter to exist, hence the null check, and to hold exactly 4
        // topics.
        guest.pause().resume();
        RecyclerView list = guest.get().findViewById(R.id.rvList);
        Screens.waitUntil("topics", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void guestListScrolledWhileTopicsReload() {
        ActivityController<BeforeSigninActivity> guest = Robolectric.buildActivity(BeforeSigninActivity.class).setup();
        RecyclerView list = guest.get().findViewById(R.id.rvList);
        Screens.waitUntil("topics", () -> list.getAdapter().getItemCount() == 4);
        Screens.idle(100);
        // Fewer attached children than topics proves the list is taller than the screen.
        assertTrue(list.getChildCount() < 4);
        // the topics load again, as on each return to the screen, while the user scrolls the list
        guest.get().getTopicAPI();
        // The scroll happens while the reload started above is still pending; the test passes once
        // the adapter again reports 4 topics.
        list.scrollBy(0, 1000);
        Screens.waitUntil("topics again", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void signInOpensMainOrVerifyScreen() {
        // Registers an address that is never verified, so signing in with it must take the
        // verification route.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("una@app.example", "secret1");
        // An unverified account still closes the sign-in screen but opens VerifyLinkActivity with
        // the address in the data extra and leaves isLogin unset.
        assertTrue(login("una@app.example", "secret1").isFinishing());
        Intent verify = Screens.nextIntent();
        assertEquals(VerifyLinkActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("una@app.example", verify.getStringExtra("data"));
        assertNull(pref("isLogin"));
        // a verified address
        assertTrue(login("demo@app.example", "YOUR_PASSWORD").isFinishing());
        // A verified account reaches MainActivity and stores the session: isLogin "true", type
        // "email", the address, and the name Guest held for this account.
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("true", pref("isLogin"));
        assertEquals("email", pref("type"));
        assertEquals("demo@app.example", pref("email"));
        assertEquals("Guest", pref("name"));
    }

    @Test
    public void signInRejectsBadInput() {
        LoginActivity login = open(LoginActivity.class);
        // An empty address and an incomplete one are both refused before any password check; each
        // pass types and taps again so the error is shown anew.
        for (String email : new String[] {"", "demo@app"}) {
            type(login, R.id.edt_email_address, email);
            click(login, R.id.txt_sign_in);
            assertEquals(VISIBLE, shown(login, R.id.ll_email_error));
        }
        // A valid address hides the email error, and the still-empty password then shows the
        // password error, so the address is checked first.
        type(login, R.id.edt_email_address, "demo@app.example");
        click(login, R.id.txt_sign_in);
        assertEquals(GONE, shown(login, R.id.ll_email_error));
        assertEquals(VISIBLE, shown(login, R.id.ll_pass_error));
        // consent unchecked: the sign-in button does nothing
        type(login, R.id.edt_password, "wrong-password");
        // The first tap on llIAM unchecks consent, so consent starts out checked.
        click(login, R.id.llIAM);
        click(login, R.id.txt_sign_in);
        assertEquals(VISIBLE, shown(login, R.id.ll_pass_error));
        // No toast at all means no sign-in request was made, not merely that one failed.
        assertNull(ShadowToast.getLatestToast());
        // wrong password: told so, spinner gone, no next screen
        click(login, R.id.llIAM);
        click(login, R.id.txt_sign_in);
        // The wrong password reaches Firebase and its refusal comes back as this toast.
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNoSpinner();
        nothingStarted();
    }

    /** The ID token request fails after the password was accepted. */
    @Implements(FirebaseUser.class)
    public static class ShadowTokenFails {
        /**
         * Replaces getIdToken on every FirebaseUser while applied; forceRefresh is ignored and the
         * returned task has already failed, so the password step succeeds and only the token step
         * fails.
         */
        @Implementation
        protected Task<GetTokenResult> getIdToken(boolean forceRefresh) {
            // This message is what latest reads back in both token-failure tests.
            return Tasks.forException(new Exception("A network error has occurred."));
        }
    }

    @Test
    @Config(shadows = ShadowTokenFails.class)
    public void tokenFailureShowsErrorWithoutSpinner() {
        login("demo@app.example", "YOUR_PASSWORD");
        // latest reads the newest dialog, so the token error is shown in a dialog rather than a
        // toast.
        assertEquals("A network error has occurred.", latest());
        assertNoSpinner();
    }

    @Test
    public void offlineSignInWaitsAndCanBeRetried() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_email_address, "demo@app.example");
        type(login, R.id.edt_password, "wrong-password");
        for (int attempt = 1; attempt <= 2; attempt++) {
            online(false);
            click(login, R.id.txt_sign_in);
            assertEquals(GlobalApplication.NoInternet, latest());
            online(true);
            // Copied into an effectively final local because the lambda cannot capture the
            // changing loop variable; it doubles as the expected toast count, 1 after the first
            // retry and 2 after the second.
            int toasts = attempt;
            Screens.waitUntil("sign-in once online", () -> ShadowToast.shownToastCount() == toasts);
        }
    }

    @Test
    public void googleSignInFailsWithoutGoogleService() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.ll_google);
        // The Google button starts an activity for a result; its intent is taken so the test can
        // answer it.
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        // no Google service answers: the sign-in screen comes back without an account
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google Sign in Failed"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(pref("isLogin"));
    }

    @Test
    public void signUpCreatesAccountAndOpensVerifyScreen() {
        // signupStep2 leaves the pager on page 1, the page with the address and password fields.
        SignupActivity signup = signupStep2();
        assertEquals(1, signup.viewPager.getCurrentItem());
        type(signup, R.id.edt_email_address, "ann.lee@app.example");
        type(signup, R.id.edt_password, "secret1");
        click(signup, R.id.ll_next);
        Intent verify = Screens.nextIntent();
        assertEquals(VerifyLinkActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("ann.lee@app.example", verify.getStringExtra("data"));
        // The first and last names typed in step 1 become the Firebase display name and the stored
        // name.
        assertEquals("Ann Lee", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Ann Lee", pref("name"));
        assertTrue(signup.isFinishing());
    }

    /** The verification mail cannot be sent. */
    @Implements(FirebaseUser.class)
    public static class ShadowMailFails {
        /**
         * Replaces sendEmailVerification with an already-failed task, so the account is created
         * but the verification mail step fails.
         */
        @Implementation
        protected Task<Void> sendEmailVerification() {
            return Tasks.forException(new Exception("The mail could not be sent."));
        }
    }

    @Test
    @Config(shadows = ShadowTokenFails.class)
    public void signUpTokenFailureShowsErrorWithoutSpinner() {
        // Sign-up also requests an ID token; when that fails, the same dialog appears and the
        // spinner closes as in sign-in.
        signUp("ann.lee@app.example");
        assertEquals("A network error has occurred.", latest());
        assertNoSpinner();
    }

    @Test
    @Config(shadows = ShadowMailFails.class)
    public void signUpMailFailureShowsErrorWithoutSpinner() {
        signUp("ann.lee@app.example");
        assertEquals("The mail could not be sent.", latest());
        assertNoSpinner();
    }

    @Test
    public void signUpRejectsBadInput() {
        SignupActivity signup = open(SignupActivity.class);
        // Next with nothing typed flags the first name; the last name is flagged only once the
        // first is filled, and the pager stays on page 0 throughout.
        click(signup, R.id.ll_next);
        assertEquals(VISIBLE, shown(signup, R.id.ll_first_name_error));
        type(signup, R.id.edt_first_name, "Ann");
        click(signup, R.id.ll_next);
        assertEquals(VISIBLE, shown(signup, R.id.ll_last_name_error));
        assertEquals(0, signup.viewPager.getCurrentItem());
        // A fresh sign-up screen is brought to page 2 for the address checks.
        signup = signupStep2();
        for (String email : new String[] {"", "ann.lee@"}) {
            type(signup, R.id.edt_email_address, email);
            click(signup, R.id.ll_next);
            assertEquals(VISIBLE, shown(signup, R.id.ll_email_error));
        }
        type(signup, R.id.edt_email_address, "demo@app.example");
        click(signup, R.id.ll_next);
        assertEquals(GONE, shown(signup, R.id.ll_email_error));
        assertEquals(VISIBLE, shown(signup, R.id.ll_pass_error));
        // an address already taken: the service's refusal is shown
        type(signup, R.id.edt_password, "secret1");
        click(signup, R.id.ll_next);
        assertTrue(latest().contains("already in use"));
        assertNoSpinner();
        // Unlike a successful sign-up, the refusal keeps the screen open for another try.
        assertFalse(signup.isFinishing());
    }

    @Test
    public void signUpNextWorksAfterTheScreenIsRecreated() {
        ActivityController<SignupActivity> controller = Robolectric.buildActivity(SignupActivity.class).setup();
        // e.g. rotated: the pager gets back the fragments the system restored
        controller.recreate();
        SignupActivity signup = controller.get();
        // Lets the recreated screen settle before Next is tapped on it.
        Screens.idle(100);
        click(signup, R.id.ll_next);
        assertEquals(VISIBLE, shown(signup, R.id.ll_first_name_error));
        type(signup, R.id.edt_first_name, "Ann");
        type(signup, R.id.edt_last_name, "Lee");
        click(signup, R.id.ll_next);
        assertEquals(1, signup.viewPager.getCurrentItem());
    }

    @Test
    public void offlineSignUpWaitsAndCanBeRetried() {
        SignupActivity signup = signupStep2();
        type(signup, R.id.edt_email_address, "demo@app.example");
        type(signup, R.id.edt_password, "secret1");
        for (int attempt = 1; attempt <= 2; attempt++) {
            online(false);
            click(signup, R.id.ll_next);
            assertEquals(GlobalApplication.NoInternet, latest());
            online(true);
            Screens.waitUntil("sign-up once online", () -> latest().contains("already in use"));
        }
    }

    @Test
    public void leftOfflineSignUpStopsWaiting() {
        // A controller is kept so the screen can be destroyed while a sign-up is still waiting for
        // the connection.
        ActivityController<SignupActivity> controller = Robolectric.buildActivity(SignupActivity.class).setup();
        SignupActivity signup = controller.get();
        type(signup, R.id.edt_first_name, "Ann");
        type(signup, R.id.edt_last_name, "Lee");
        click(signup, R.id.ll_next);
        type(signup, R.id.edt_email_address, "ann.lee@app.example");
        type(signup, R.id.edt_password, "secret1");
        online(false);
        click(signup, R.id.ll_next);
        ShadowDialog.getLatestDialog().cancel(); // back closes the dialog; the user taps again
        // A second offline tap leaves a second waiting sign-up.
        click(signup, R.id.ll_next);
        // The screen is destroyed before the connection returns; neither waiting sign-up may go on
        // afterwards.
        controller.pause().stop().destroy();
        online(true);
        // Waits 3.5 s of real time so any retry due within that time runs; with no current user
        // afterwards, neither waiting sign-up reached Firebase.
        long end = System.currentTimeMillis() + 3500;
        Screens.waitUntil("3.5 s", () -> System.currentTimeMillis() > end);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void verifyScreenWaitsForVerificationAndResends() {
        // The account exists but is unverified, so the screen keeps waiting instead of moving on.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vera@app.example", "secret1");
        VerifyLinkActivity verify = open(VerifyLinkActivity.class, new Intent().putExtra("data", "vera@app.example"));
        // After 6.1 s of idling nothing has started, because the address still counts as
        // unverified.
        Screens.idle(6100);
        nothingStarted();
        click(verify, R.id.txtResend);
        assertEquals("Check your email for link", latest());
        // In this test the address counts as verified after Resend, so the next 6.1 s lead to
        // MainActivity with the session stored and the verify screen finished.
        Screens.idle(6100);
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("true", pref("isLogin"));
        assertEquals("vera@app.example", pref("email"));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void resetPasswordForKnownAddress() {
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        type(reset, R.id.edtEmailAddress, "demo@app.example");
        click(reset, R.id.txtSubmit);
        assertEquals("Password reset link sent to your register email", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void resetPasswordRefusals() {
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        for (String email : new String[] {"", "nobody@"}) {
            type(reset, R.id.edtEmailAddress, email);
            click(reset, R.id.txtSubmit);
            assertEquals(VISIBLE, shown(reset, R.id.llEmailError));
        }
        // unknown address: the spinner closes, no toast, the screen stays
        type(reset, R.id.edtEmailAddress, "nobody@app.example");
        click(reset, R.id.txtSubmit);
        assertEquals(GONE, shown(reset, R.id.llEmailError));
        assertNull(ShadowToast.getLatestToast());
        assertNoSpinner();
        assertFalse(reset.isFinishing());
        // Offline, the submit shows the network string in a dialog instead of a result from
        // Firebase.
        online(false);
        click(reset, R.id.txtSubmit);
        assertEquals(app.getString(R.string.network), latest());
    }

    @Test
    public void signInScreensStayInEnglishWhenTranslationFails() {
        // Spanish is chosen and translation made to fail, so each screen must fall back to its
        // English hints and texts.
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "es");
        Screens.translationFails();
        LoginActivity login = open(LoginActivity.class);
        assertEquals("Email", hint(login, R.id.edt_email_address));
        assertEquals("Password", hint(login, R.id.edt_password));
        assertEquals("Email", hint(open(ResetPasswordActivity.class), R.id.edtEmailAddress));
        VerifyLinkActivity verify = open(VerifyLinkActivity.class, new Intent().putExtra("data", "vera@app.example"));
        assertTrue(Screens.texts(verify).stream().anyMatch(text -> text.startsWith(
                "Click on the email verification link sent to your email vera@app.example")));
        SignupActivity signup = open(SignupActivity.class);
        assertTrue(Screens.texts(signup).stream().anyMatch(text -> text.startsWith("Step 1 of 2")));
        assertTrue(((TextView) signup.findViewById(R.id.txt_term)).getText().toString().startsWith("By selecting next"));
    }

    @Test
    public void askToSignInPrompt() {
        // With action login the skip link and the back arrow are hidden, leaving sign-in as the
        // only way forward.
        AskSigninActivity ask = open(AskSigninActivity.class, new Intent().putExtra("action", "login"));
        assertEquals(INVISIBLE, shown(ask, R.id.txtIWillDoThis));
        assertEquals(INVISIBLE, shown(ask, R.id.imgvBack));
        click(ask, R.id.txtSignIn);
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(ask.isFinishing());
        // skipped: on to the empty group when asked from there, else just closed
        AskSigninActivity empty = open(AskSigninActivity.class, new Intent().putExtra("action", "EmptyGroup")
                .putExtra("Group", "Group 2").putExtra("Topic", "Cell Biology"));
        click(empty, R.id.txtIWillDoThis);
        Intent next = Screens.nextIntent();
        assertEquals(EmptyGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Group 2", next.getStringExtra("Group"));
        assertEquals("Cell Biology", next.getStringExtra("Topic"));
        assertTrue(empty.isFinishing());
        // With no action extra, skipping only closes the prompt and starts nothing.
        AskSigninActivity plain = open(AskSigninActivity.class);
        click(plain, R.id.txtIWillDoThis);
        assertTrue(plain.isFinishing());
        nothingStarted();
    }

    /**
     * Opens sign-up and completes page 1 as Ann Lee, so callers start on page 2 and the display
     * name later set is Ann Lee.
     */
    private static SignupActivity signupStep2() {
        SignupActivity signup = open(SignupActivity.class);
        type(signup, R.id.edt_first_name, "Ann");
        type(signup, R.id.edt_last_name, "Lee");
        click(signup, R.id.ll_next);
        return signup;
    }

    /**
     * Runs a whole sign-up with password secret1 and leaves the outcome to the caller's checks on
     * dialogs and spinners.
     */
    private static void signUp(String email) {
        SignupActivity signup = signupStep2();
        type(signup, R.id.edt_email_address, email);
        type(signup, R.id.edt_password, "secret1");
        click(signup, R.id.ll_next);
    }

    /**
     * Opens a new LoginActivity on each call, fills both fields and taps sign in; the screen is
     * returned so callers can check isFinishing.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_email_address, email);
        type(login, R.id.edt_password, password);
        click(login, R.id.txt_sign_in);
        return login;
    }

    /**
     * Tests read a null result as a key that was never written.
     */
    private Object pref(String key) {
        return MyPreference.getPreferenceValue(app, key);
    }

    /**
     * Idles 100 ms after the click so the checks that follow see what the click set off.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idle(100);
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Asserts the application's shadow holds no started activity still waiting to be read.
     */
    private static void nothingStarted() {
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String started() {
        return Screens.nextIntent().getComponent().getClassName();
    }

    private static String hint(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getHint().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Also used by TopicScreenTest. on installs a connected Wi-Fi NetworkInfo as the active
     * network; off sets no active network at all.
     */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * An empty intent, so the screen gets no extras.
     */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    static <T extends Activity> T open(Class<T> type, Intent extras) {
        // setClass points the given intent at the activity, so callers pass only extras; setup
        // takes the screen through create, start and resume before the 100 ms idle.
        T activity = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        Screens.idle(100);
        return activity;
    }

    /** The message of the dialog shown last. */
    static String latest() {
        // A ProgressDialog's message comes from its shadow, any other dialog's from its
        // android.R.id.message TextView; with no dialog shown yet this throws a
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ProgressDialog) {
            return shadowOf((ProgressDialog) dialog).getMessage().toString();
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Passes when no ProgressDialog shown during the test is still showing, so every spinner must
     * have been dismissed; it also passes if none was shown.
     */
    private static void assertNoSpinner() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                assertFalse("spinner still showing", dialog.isShowing());
            }
        }
    }
}
