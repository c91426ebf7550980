/*
 * Tests the Home, Topics and For You pages of MainActivity for an account that signIn() has signed
 * in and stored in the "mcat_pref" preferences. A test may post card answers to the server with
 * answer() or playSome() before openMain() builds the activity and waits for the loading dialogs
 * to close. It then reads the pager's fragment views with page() and compares row titles, label
 * texts and visibilities. ShadowTokenFails applies only to tests whose @Config names it, and makes
 * the ID token request fail while its static flag is set. The static helpers, token and LOADING
 * are package-visible so other tests can call them.
 */
package app.mcat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserProfileChangeRequest;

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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.mcat.activity.BuyMembershipActivity;
import app.mcat.activity.BuyPremiumActivity;
import app.mcat.activity.GroupListNewActivity;
import app.mcat.activity.MainActivity;
import app.mcat.global.GlobalApplication;

/** Home, Topics and For You tabs of MainActivity, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainTabsTest {

    /**
     * Message of the progress dialog the tabs show while they fetch topics; loading() and the
     * waits in the tests use it to tell when fetching has ended.
     */
    static final String LOADING = "Loading topics personalized for you";
    /**
     * Set by each signIn() and read by answer(), so answers are posted as the account the activity
     * is signed in as.
     */
    static String token;

    @Before
    public void setUp() {
        // Every test signs in again, so each starts with fresh server answers and a reset
        // token-failure flag.
        signIn();
    }

    @After
    public void tearDown() {
        Screens.closeScreens();
    }

    /** Signed in as Ana (prefs and sign-in stand-in); fresh server answers, topic cache, owned ids. */
    static void signIn() {
        Screens.freshApp();
        // The flag is static, so it is cleared here; otherwise a test that set it would make token
        // requests fail in the tests after it.
        ShadowTokenFails.fails = false;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // isSuccessful is read without waiting on the Task, so a sign-in that failed and one still
        // unfinished both lead to creating the account.
        if (!auth.signInWithEmailAndPassword("tabs@app.example", "secret1").isSuccessful()) {
            auth.createUserWithEmailAndPassword("tabs@app.example", "secret1");
        }
        FirebaseUser user = auth.getCurrentUser();
        // The display name set here is what Home greets, checked later as "Welcome Ana".
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Ana").build());
        token = user.getIdToken(true).getResult().getToken();
        // commit() writes synchronously, so the preferences are stored before any activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("mcat_pref", Context.MODE_PRIVATE).edit()
                .putString("isLogin", "true").putString("token", token).putString("isLanguageSelect", "en")
                .putString("name", "Ana").putString("type", "email").putString("email", "tabs@app.example")
                .putString("tempPurchaseData", "").commit();
    }

    /** Sends the user's answers to the server as the card screen does (POST api_submitAnswer). */
    static void answer(boolean pass, String... cards) throws IOException {
        for (String card : cards) {
            // Each card gets its own POST to "answer/<card>" with a body such as {"pass":true}.
            Screens.api("POST", "answer/" + card, token, "{\"pass\":" + pass + "}");
        }
    }

    /** Atoms and Bonds all answered (3 right), Cell Biology begun (1 right, 1 wrong). */
    static void playSome() throws IOException {
        // Six cards are answered and four are right: 4 of 6 is shown as "66% correct answers".
        // Atoms and Bonds gets all four of its cards answered, with three right.
        answer(true, "c-atoms-1", "c-atoms-2", "c-atoms-3", "c-cells-1");
        answer(false, "c-atoms-4", "c-cells-2");
    }

    /** MainActivity opened, once every "Loading topics" dialog has closed. */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the activity is set up, the wait lasts until no showing progress dialog carries the
        // LOADING message.
        Screens.waitUntil("topics loaded", () -> !loading());
        return main;
    }

    static boolean loading() {
        return showing(LOADING);
    }

    /** A progress dialog with this message is showing. */
    static boolean showing(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it is a ProgressDialog, is still showing, and its message
            // equals the given text exactly.
            if (d instanceof ProgressDialog && d.isShowing() && message.equals(shadowOf((ProgressDialog) d).getMessage().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The view of the pager's page at this position (tabs: 0 Home, 1 Topics, 2 For You, 4 Posts, 5 Articles). */
    static View page(MainActivity main, int position) {
        // The fragment is looked up by the tag "f" followed by the position. A page whose fragment
        // has not been created gives a null fragment, and this call then throws.
        return main.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    /** Titles of the rows a list shows. */
    static List<String> titles(View screen, int listId) {
        Screens.idle(100);
        ViewGroup list = screen.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows attached as children of the list are read, each by its txtTitle, in child
            // order.
            out.add(text(list.getChildAt(i), R.id.txtTitle));
        }
        return out;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int shown(View screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void homeShowsScoresTopicsAndLinks() throws Exception {
        playSome();
        MainActivity main = openMain();
        View home = page(main, 0);
        // After playSome(), Atoms and Bonds is complete and Cell Biology has been begun, which
        // fixes the first three counters and the pickup list checked below.
        assertEquals("Welcome Ana", text(home, R.id.txtName));
        assertEquals(asList("1 topics completed", "6 cards played", "66% correct answers", "40 your total points"),
                asList(text(home, R.id.cb1), text(home, R.id.cb2), text(home, R.id.cb3), text(home, R.id.cb4)));
        // started topics only: the completed one and the untouched ones stay out
        assertEquals(asList("Cell Biology"), titles(home, R.id.rvListPickup));
        assertEquals(View.VISIBLE, shown(home, R.id.txtPickupLeft));
        assertEquals(asList("Acids and Bases"), titles(home, R.id.rvListWhatsNew));

        // Explore more moves the pager to position 1, the Topics tab.
        home.findViewById(R.id.txtExploreMore).performClick();
        assertEquals(1, main.pagerHome.getCurrentItem());

        home.findViewById(R.id.llTellFriend).performClick();
        // Tell a friend starts a chooser that wraps a SEND intent whose text begins with the app's
        // share line.
        Intent chooser = Screens.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am using MCAT Essentials"));
    }

    @Test
    public void homeWithNoCardPlayedOffersEveryTopicOfTheCategory() {
        View home = page(openMain(), 0);
        // With no answers, Home shows the topic selector in place of the welcome name, and the
        // correct-answer counter reads 0%.
        assertEquals(View.VISIBLE, shown(home, R.id.llSelectTopic));
        assertEquals(View.GONE, shown(home, R.id.txtName));
        assertEquals("0% correct answers", text(home, R.id.cb3));
        // by sortIndex; not the newest (What's New), Study Habits (other category), Enzymes (draft)
        assertEquals(asList("Cell Biology", "Atoms and Bonds", "Genetics"), titles(home, R.id.rvListPickup));
        assertEquals(asList("Acids and Bases"), titles(home, R.id.rvListWhatsNew));
    }

    @Test
    public void topicsTabSplitsTopicsAndSearchFilters() throws Exception {
        playSome();
        MainActivity main = openMain();
        main.findViewById(R.id.llTopics).performClick();
        View topics = page(main, 1);
        // On Topics, begun topics go to rvList, completed ones to rvListComplete, and untouched
        // ones to What's New.
        assertEquals(asList("Cell Biology"), titles(topics, R.id.rvList));
        assertEquals(View.VISIBLE, shown(topics, R.id.llComplete));
        assertEquals(asList("Atoms and Bonds"), titles(topics, R.id.rvListComplete));
        assertEquals(asList("Acids and Bases", "Genetics"), titles(topics, R.id.rvListWhatsNew));

        ((EditText) topics.findViewById(R.id.edtSearch)).setText("gen");
        // Typing "gen" leaves only Genetics. The section headers hide and the clear icon shows
        // until the search is cancelled.
        Screens.waitUntil("filtered", () -> titles(topics, R.id.rvListWhatsNew).equals(asList("Genetics")));
        assertEquals(asList(), titles(topics, R.id.rvList));
        assertEquals(View.GONE, shown(topics, R.id.txtPickupLeft));
        assertEquals(View.GONE, shown(topics, R.id.txtComplete));
        assertEquals(View.VISIBLE, shown(topics, R.id.imgvCancel));

        topics.findViewById(R.id.txtCancelSearch).performClick();
        // Cancelling the search brings back both unfiltered lists and the Completed header, and
        // hides the clear icon.
        Screens.waitUntil("unfiltered", () -> titles(topics, R.id.rvList).equals(asList("Cell Biology")));
        assertEquals(asList("Acids and Bases", "Genetics"), titles(topics, R.id.rvListWhatsNew));
        assertEquals(View.VISIBLE, shown(topics, R.id.txtComplete));
        assertEquals(View.GONE, shown(topics, R.id.imgvCancel));
    }

    @Test
    public void topicAnsweredAllWrongIsNotCompleted() throws Exception {
        answer(false, "c-atoms-1", "c-atoms-2", "c-atoms-3", "c-atoms-4");
        MainActivity main = openMain();
        main.findViewById(R.id.llTopics).performClick();
        View topics = page(main, 1);
        // Four wrong answers still mean Atoms and Bonds has been begun, so it is listed among
        // begun topics and the Completed section stays hidden on both tabs.
        assertEquals(asList("Atoms and Bonds"), titles(topics, R.id.rvList));
        assertEquals(View.GONE, shown(topics, R.id.llComplete));

        main.findViewById(R.id.llForYou).performClick();
        Screens.waitUntil("For You loaded", () -> !loading());
        View forYou = page(main, 2);
        // With nothing completed, For You lists every topic in one list, the begun Atoms and Bonds
        // first.
        assertEquals(asList("Atoms and Bonds", "Cell Biology", "Genetics", "Acids and Bases"), titles(forYou, R.id.rvList));
        assertEquals(View.GONE, shown(forYou, R.id.llComplete));
    }

    @Test
    public void forYouTabListsTheCategoryTopics() throws Exception {
        playSome();
        MainActivity main = openMain();
        main.findViewById(R.id.llForYou).performClick();
        // For You is pager position 2.
        assertEquals(2, main.pagerHome.getCurrentItem());
        Screens.waitUntil("For You loaded", () -> !loading());
        View forYou = page(main, 2);
        // begun first, then untouched, each by sortIndex; no other category, no draft
        assertEquals(asList("Cell Biology", "Genetics", "Acids and Bases"), titles(forYou, R.id.rvList));
        assertEquals(asList("Atoms and Bonds"), titles(forYou, R.id.rvListComplete));
        assertEquals(View.GONE, shown(forYou, R.id.txtWhatsNew));
    }

    @Test
    public void forYouOpenedAgainWhileLoadingListsEachTopicOnce() {
        MainActivity main = openMain();
        // For You, Home and For You are tapped at once, so two requests for For You are in flight.
        // The wait lasts at least 2000 ms and until no loading dialog shows, so both answers have
        // arrived. The list must then hold each of the four topics once, with no repeats.
        main.findViewById(R.id.llForYou).performClick();
        main.findViewById(R.id.llHome).performClick();
        main.findViewById(R.id.llForYou).performClick();
        long end = System.currentTimeMillis() + 2000;
        Screens.waitUntil("both answers", () -> System.currentTimeMillis() > end && !loading());
        assertEquals(asList("Cell Biology", "Atoms and Bonds", "Genetics", "Acids and Bases"), titles(page(main, 2), R.id.rvList));
    }

    @Test
    public void keyboardHidesTheBottomBarOnTheTopicsTab() {
        MainActivity main = openMain();
        main.findViewById(R.id.llTopics).performClick();
        View bar = main.findViewById(R.id.llBottom);
        assertEquals(View.VISIBLE, bar.getVisibility());
        keyboard(main, true);
        // An open keyboard hides the bottom bar on Topics, and closing it shows the bar again.
        assertEquals(View.GONE, bar.getVisibility());
        keyboard(main, false);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // the listener lives only while the Topics tab is resumed
        main.findViewById(R.id.llHome).performClick();
        // Once Home is selected, the same keyboard change leaves the bar visible.
        keyboard(main, true);
        assertEquals(View.VISIBLE, bar.getVisibility());
        keyboard(main, false);
    }

    /**
     * Robolectric has no soft keyboard: the visible display frame (the display's size here) is made
     * shorter than the window, as an open keyboard makes it, and a layout pass is reported.
     */
    private static void keyboard(MainActivity main, boolean open) {
        Display display = ShadowDisplay.getDefaultDisplay();
        int window = main.getWindow().getDecorView().getHeight();
        // For example, with a decor view 1000 px tall, the display becomes 500 px while the
        // keyboard is open and 1000 px when it is closed; dispatchOnGlobalLayout makes the
        // listeners compare the sizes again.
        shadowOf(display).setHeight(open ? window / 2 : window);
        main.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void homeLoadsWhenTheConnectionComesBack() throws Exception {
        playSome();
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only create() runs here, so the network can be switched off before start() makes the
        // pager build Home.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // offline when the pager builds the Home page
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        controller.start().postCreate(null).resume().visible();
        Screens.idle(500);
        View home = page(controller.get(), 0);
        // Offline, the loading dialog stays up and the pickup list stays empty.
        assertTrue(loading());
        assertEquals(asList(), titles(home, R.id.rvListPickup));

        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // Reconnecting is enough for Home to fill without the activity being opened again; the
        // counters then show the six played cards.
        Screens.waitUntil("Home filled", () -> titles(home, R.id.rvListPickup).equals(asList("Cell Biology")));
        Screens.waitUntil("Loading dialogs closed", () -> !loading());
        assertEquals("6 cards played", text(home, R.id.cb2));
    }

    @Test
    public void topicRowsOpenGroupsOrPurchaseScreens() {
        MainActivity main = openMain();
        main.findViewById(R.id.llTopics).performClick();
        View topics = page(main, 1);
        // With no answers played, every category topic is untouched, so What's New holds three
        // rows and rvList holds only the free Cell Biology.
        assertEquals(asList("Acids and Bases", "Genetics", "Atoms and Bonds"), titles(topics, R.id.rvListWhatsNew));
        ViewGroup fresh = topics.findViewById(R.id.rvListWhatsNew);
        ViewGroup rest = topics.findViewById(R.id.rvList);

        rest.getChildAt(0).findViewById(R.id.llMain).performClick();
        assertEquals(GroupListNewActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        // Row 0 of What's New is the members' topic and row 1 the premium topic; both start
        // purchase screens while nothing is owned.
        fresh.getChildAt(0).findViewById(R.id.llMain).performClick();
        assertEquals(BuyMembershipActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        fresh.getChildAt(1).findViewById(R.id.llMain).performClick();
        assertEquals(BuyPremiumActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

        // owned: the premium topic and the members' topic open their groups
        GlobalApplication.purchaseProductIdArrayList.add("premium-genetics");
        GlobalApplication.purchaseProductIdArrayList.add(GlobalApplication.MEMBERSHIP_ID_MONTHLLY);
        fresh.getChildAt(1).findViewById(R.id.llMain).performClick();
        assertEquals(GroupListNewActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        fresh.getChildAt(0).findViewById(R.id.llMain).performClick();
        assertEquals(GroupListNewActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    /** The ID token request fails while fails is set, as on a network error. */
    @Implements(FirebaseUser.class)
    public static class ShadowTokenFails {
        /**
         * Static, so a test can set it before the activity asks for a token; signIn() clears it.
         */
        static boolean fails;
        @RealObject
        FirebaseUser user;

        @Implementation
        protected Task<GetTokenResult> getIdToken(boolean forceRefresh) {
            // When fails is set, a Task already failed with a network-error message is returned.
            // Otherwise the @Direct reflector call runs FirebaseUser's own getIdToken, bypassing
            // this shadow so the call does not loop back into it.
            return fails ? Tasks.forException(new Exception("A network error has occurred."))
                    : reflector(User.class, user).getIdToken(forceRefresh);
        }

        @ForType(FirebaseUser.class)
        interface User {
            @Direct
            Task<GetTokenResult> getIdToken(boolean forceRefresh);
        }
    }

    /**
     * The tab, opened again offline (after Topics), shows its dialog; once online, its token
     * fails again and the dialog closes. Twice, so the second time follows a stopped poll.
     */
    static void reopenOfflineTwice(MainActivity main, int tab, String message) {
        // Each round goes offline, then taps Topics and the tab, so the tab is opened again rather
        // than re-tapped while selected. The round expects the dialog after idling, then goes
        // online and waits for the dialog to close. A second round checks that the tab still waits
        // correctly after the first round's waiting has ended.
        for (int round = 1; round <= 2; round++) {
            SignInTest.online(false);
            main.findViewById(R.id.llTopics).performClick();
            main.findViewById(tab).performClick();
            Screens.idle(100);
            assertTrue(showing(message));
            SignInTest.online(true);
            Screens.waitUntil(message + " closed once online", () -> !showing(message));
        }
    }

    @Test
    @Config(shadows = ShadowTokenFails.class)
    public void tokenFailureClosesTheDialogsAndForYouWaitsAgainOffline() {
        // Set before openMain(), so every token request in this test fails, starting with the
        // first load of Home and Topics.
        ShadowTokenFails.fails = true;
        MainActivity main = openMain(); // Home's and Topics' dialogs closed
        main.findViewById(R.id.llForYou).performClick();
        Screens.waitUntil("For You's dialog closed", () -> !loading());
        reopenOfflineTwice(main, R.id.llForYou, LOADING);
        // No token was ever obtained, so For You stays empty after both offline rounds.
        assertEquals(asList(), titles(page(main, 2), R.id.rvList));
    }
}
