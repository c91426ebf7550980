/*
 * Robolectric tests that drive the signed-in app through its screens. Each test signs in a new
 * email account with FirebaseAuth and writes the preferences sign-in leaves. It then opens
 * MainActivity or ProfileActivity and clicks views, checking messages, dialogs, started intents,
 * preferences and the account itself. Account tab rows are reached by adapter position: 0 profile,
 * 1 password, 2 and 3 languages, 4 to 7 links, 8 share and 9 logout.
 */
package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.mcat.activity.LoginActivity;
import app.mcat.activity.MainActivity;
import app.mcat.activity.PrimaryLanguageActivity;
import app.mcat.activity.ProfileActivity;
import app.mcat.activity.SecondaryLanguageActivity;
import app.mcat.fragment.AccountFragment;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;

/** The main shell after sign-in, the Account tab and the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PASSWORD = "secret1";
    private Context app;
    /**
     * Reassigned on each accountTab call; tests pause, resume or check the most recent shell
     * through it.
     */
    private ActivityController<MainActivity> shell;

    @Before
    public void setUp() {
        Screens.freshApp();
        app = RuntimeEnvironment.getApplication();
        // Each test starts with no pending purchase. The first test stores one and waits for it to
        // be cleared back to this empty String.
        MyPreference.setPreferenceValue(app, MyPreference.TEMP_PURCHASE_DATA, "");
    }

    @After
    public void tearDown() {
        Screens.closeScreens();
    }

    @Test
    public void mainShellRefreshesTokenSendsPendingPurchaseAndLoadsCatalogue() throws IOException {
        String token = signIn("mia@app.example", "Mia Park");
        // A stale token is stored so the later check can show that MainActivity replaced it with
        // the account's fresh one.
        MyPreference.setPreferenceValue(app, "token", "stale");
        MyPreference.setPreferenceValue(app, MyPreference.TEMP_PURCHASE_DATA,
                "{\"productId\":\"mcat_essentials_monthly\",\"purchaseToken\":\"play-token-1\"}");
        // Emptied so the wait below can pass only after the shell has loaded the three products.
        GlobalApplication.jsonArrayPurchaseProduct = new JSONArray();
        // With SELECT_TOPICS set to true the pager is expected on page 1, which the next line
        // checks.
        MainActivity main = SignInTest.open(MainActivity.class, new Intent().putExtra("SELECT_TOPICS", true));
        assertEquals(1, main.pagerHome.getCurrentItem());
        Screens.waitUntil("catalogue", () -> GlobalApplication.jsonArrayPurchaseProduct.length() == 3);
        Screens.waitUntil("pending purchase sent", () -> "".equals(pref(MyPreference.TEMP_PURCHASE_DATA)));
        assertEquals(token, pref("token"));
        // The server then lists one purchase for this token, which shows the pending purchase was
        // delivered.
        assertEquals("[{\"id\":\"membership-monthly\"}]", Screens.api("GET", "purchased", token, null));
        // Tab views in pager order, so clicking tabs[page] must select that page, 0 to 3.
        int[] tabs = {R.id.llHome, R.id.llTopics, R.id.llForYou, R.id.llAccount};
        for (int page = 0; page < tabs.length; page++) {
            click(main.findViewById(tabs[page]));
            assertEquals(page, main.pagerHome.getCurrentItem());
        }
    }

    @Test
    public void editProfileNameShowsInAccountTab() {
        signIn("ann@app.example", "Ann Lee");
        RecyclerView rows = accountTab();
        // Row 0 shows the display name set in signIn.
        assertEquals("Ann Lee", title(rows, 0));
        row(rows, 0);
        ProfileActivity profile = Screens.next(ProfileActivity.class);
        // Gives the profile screen time to fill its fields from the signed-in user.
        Screens.idle(100);
        assertEquals("ann@app.example", text(profile.findViewById(R.id.txtEmail)));
        // The display name is split at the space into the first-name and last-name fields.
        assertEquals("Ann", text(profile.findViewById(R.id.edtFirstName)));
        assertEquals("Lee", text(profile.findViewById(R.id.edtLastName)));
        edit(profile.findViewById(R.id.edtLastName), "Smith");
        click(profile.findViewById(R.id.txtSave));
        assertEquals("User profile updated", ShadowToast.getTextOfLatestToast());
        // The new name must reach both the auth account and the "name" preference.
        assertEquals("Ann Smith", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Ann Smith", pref("name"));
        assertTrue(profile.isFinishing());
        // back on the Account tab
        shell.pause().resume();
        // The same rows view now shows the new name, so the tab reads the stored name again when
        // the shell resumes.
        assertEquals("Ann Smith", title(rows, 0));
    }

    @Test
    public void profileRefusals() {
        signIn("ron@app.example", "Ron Day");
        ProfileActivity profile = SignInTest.open(ProfileActivity.class);
        edit(profile.findViewById(R.id.edtFirstName), "");
        click(profile.findViewById(R.id.txtSave));
        // An empty first name shows its error row and leaves the account's name unchanged.
        assertEquals(VISIBLE, profile.findViewById(R.id.llFirstNameError).getVisibility());
        assertEquals("Ron Day", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // offline: the screen says so and fills nothing
        SignInTest.online(false);
        ProfileActivity offline = SignInTest.open(ProfileActivity.class);
        assertEquals(app.getString(R.string.network), SignInTest.latest());
        assertEquals("", text(offline.findViewById(R.id.edtFirstName)));
    }

    @Test
    public void changePassword() {
        signIn("pat@app.example", "Pat Roe");
        RecyclerView rows = accountTab();
        row(rows, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty fields are refused in order: the old password first, then the new one.
        click(dialog.findViewById(R.id.txt_next));
        assertEquals("Please enter old password", SignInTest.latest());
        edit(dialog.findViewById(R.id.edt_old), "wrong-password");
        click(dialog.findViewById(R.id.txt_next));
        assertEquals("Please enter new password", SignInTest.latest());
        edit(dialog.findViewById(R.id.edt_new), "newpass1");
        click(dialog.findViewById(R.id.txt_next));
        // A wrong old password is sent anyway and comes back with the auth error, whose message
        // starts this way.
        assertTrue(SignInTest.latest().startsWith("The password is invalid"));
        // A fresh dialog is opened for the second attempt, this time with the right old password.
        row(rows, 1);
        dialog = ShadowDialog.getLatestDialog();
        edit(dialog.findViewById(R.id.edt_old), PASSWORD);
        edit(dialog.findViewById(R.id.edt_new), "newpass1");
        click(dialog.findViewById(R.id.txt_next));
        assertEquals("Your password was updated successfully.", SignInTest.latest());
        // Signing in with the new password proves the change reached the account.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("pat@app.example", "newpass1").isSuccessful());
        // an account made through Google has no password here
        MyPreference.setPreferenceValue(app, "type", "google");
        row(rows, 1);
        assertEquals("You used a third-party service to create an account and no password was set",
                SignInTest.latest());
    }

    @Test
    public void accountTabLanguageRowsLinksAndShare() {
        signIn("lin@app.example", "Lin Ho");
        RecyclerView rows = accountTab();
        Class<?>[] languages = {PrimaryLanguageActivity.class, SecondaryLanguageActivity.class};
        for (int i = 0; i < languages.length; i++) {
            // Rows 2 and 3 start the primary and then the secondary language screen, each with
            // from=account.
            row(rows, 2 + i);
            Intent language = Screens.nextIntent();
            assertEquals(languages[i].getName(), language.getComponent().getClassName());
            assertEquals("account", language.getStringExtra("from"));
        }
        String[] links = {"support", "privacy-policy/", "terms-of-use/", "About/"};
        for (int i = 0; i < links.length; i++) {
            // Rows 4 to 7 each start a view intent for these paths, in this order.
            row(rows, 4 + i);
            Intent link = Screens.nextIntent();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://learnapp.example/" + links[i], link.getDataString());
        }
        row(rows, 8);
        // Row 8 starts a chooser, and the send intent is read from its EXTRA_INTENT.
        Intent share = Screens.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Download at https://learnapp.example"));
    }

    @Test
    public void logOut() {
        signIn("lou@app.example", "Lou Kim");
        RecyclerView rows = accountTab();
        // Membership state is set beforehand so the test can see logout clear it.
        GlobalApplication.isMember = true;
        GlobalApplication.purchaseProductIdArrayList.add("membership-annual");
        row(rows, 9);
        // Cancel leaves the user signed in, with isLogin still "true".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel));
        assertEquals("true", pref("isLogin"));
        row(rows, 9);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_logout));
        assertEquals(LoginActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        assertEquals("false", pref("isLogin"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(GlobalApplication.isMember);
        assertTrue(GlobalApplication.purchaseProductIdArrayList.isEmpty());
        // Logout also finishes the main shell.
        assertTrue(shell.get().isFinishing());
    }

    @Test
    public void cachedAccountTabWhenTranslationFails() {
        signIn("eva@app.example", "Eva Cruz");
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "es");
        // In Spanish the first accountTab call fills translationMap. After translation is made to
        // fail, the second build still shows the cached "[es]" row while row 0 keeps the user's
        // own name.
        accountTab(); // the rows' translations are cached
        Screens.translationFails();
        RecyclerView rows = accountTab();
        assertEquals("Eva Cruz|[es] Logout", title(rows, 0) + "|" + title(rows, 9));
    }

    @Test
    public void accountTabInEnglishWhenTranslationFailsAndLogOut() {
        signIn("eli@app.example", "Eli Moss");
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "es");
        // Translation fails before anything is cached, so every row and the logout dialog stay in
        // English, and logout still works.
        Screens.translationFails();
        RecyclerView rows = accountTab();
        assertEquals("Eli Moss|Logout", title(rows, 0) + "|" + title(rows, 9));
        row(rows, 9);
        TextView logout = ShadowDialog.getLatestDialog().findViewById(R.id.txt_logout);
        assertEquals("Logout", logout.getText().toString());
        click(logout);
        assertEquals("false", pref("isLogin"));
    }

    /** Signs in a new email account as the sign-in screen leaves it; returns its token. */
    private String signIn(String email, String name) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The new account is left signed in. getIdToken(true) asks for a fresh token, and
        // getResult is read at once, which relies on the task having already completed.
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        FirebaseUser user = auth.getCurrentUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        String token = user.getIdToken(true).getResult().getToken();
        // These keys are what the screens read for a signed-in email user; isLogin "true" is what
        // Utility.isLogin checks.
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "en");
        MyPreference.setPreferenceValue(app, "isLogin", "true");
        MyPreference.setPreferenceValue(app, "token", token);
        MyPreference.setPreferenceValue(app, "name", name);
        MyPreference.setPreferenceValue(app, "type", "email");
        MyPreference.setPreferenceValue(app, "email", email);
        return token;
    }

    /** Opens the main shell on the Account tab; returns its rows. */
    private RecyclerView accountTab() {
        // setup takes the shell through create, start, resume and visible.
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        click(shell.get().findViewById(R.id.llAccount));
        // Drains every activity the shell started while opening, so Screens.nextIntent later
        // returns only what a row starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The tab's fragment is found by type among the attached fragments, and its list has the
        // id rvList.
        for (Fragment fragment : shell.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountFragment) {
                return fragment.getView().findViewById(R.id.rvList);
            }
        }
        throw new AssertionError("no Account tab");
    }

    private static void row(RecyclerView rows, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        rows.scrollToPosition(position);
        Screens.idle(100);
        click(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void click(View view) {
        view.performClick();
        // Each click is followed by 100 ms of idling so posted work and dialogs settle before the
        // next check.
        Screens.idle(100);
    }

    private static String title(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        Screens.idle(100);
        return text(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtTitle));
    }

    private static void edit(View view, String text) {
        ((EditText) view).setText(text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private Object pref(String key) {
        return MyPreference.getPreferenceValue(app, key);
    }

}
