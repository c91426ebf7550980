package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.cloud.NoCredentials;
import com.google.cloud.ServiceOptions;
import com.google.cloud.translate.TranslateOptions;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import app.mcat.activity.GroupCompleteActivity;
import app.mcat.activity.GroupListOldActivity;
import app.mcat.activity.TranslateGoToMembershipActivity;
import app.mcat.activity.TriviaCardNewActivity;
import app.mcat.activity.TriviaCardOldActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.model.GroupData;

/** The old group list and the old card screen, started with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * Application context set in signIn; the preference writes and every built intent use it.
     */
    private Context app;
    /**
     * Firebase ID token of the signed-in user, used both as the stored "token" preference and as
     * the Bearer header in get, so the app and the test's own queries act as the same user.
     */
    private String token;

    @Before
    public void signIn() {
        Screens.freshApp();
        app = RuntimeEnvironment.getApplication();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword("demo@app.example", "YOUR_PASSWORD");
        // getResult is read at once rather than awaited, so sign-in and token fetch must already
        // be complete at this point.
        token = auth.getCurrentUser().getIdToken(false).getResult().getToken();
        // These preferences make the screens start as a logged-in English user with the showcase
        // already seen.
        pref("isLogin", "true");
        pref("token", token);
        pref("isLanguageSelect", "en");
        pref("name", "Guest");
        pref("type", "email");
        pref("email", "demo@app.example");
        pref("isShowcase", "true");
        // Both usage counters start at zero; the language tests raise COUNT_LANGUAGE themselves to
        // reach or approach its limit.
        pref(MyPreference.COUNT_LANGUAGE, 0);
        pref(MyPreference.COUNT_AUDIO, 0);
    }

    @After
    public void tearDown() {
        // Runs after every test so no screen from one test is still open in the next.
        Screens.closeScreens();
    }

    @Test
    public void groupListLoadsGroupsAndOpensCardScreen() throws Exception {
        GroupListOldActivity list = groupList("t-cells");
        // The subheader totals cards over all groups of the topic; groupList has already waited
        // for it to contain "cards in".
        assertEquals("6 cards in 3 groups", text(list, R.id.txtSubHeader));
        assertEquals("Organelles", rowText(list, 0, R.id.txtTitle));
        assertEquals("(30 seconds)", rowText(list, 0, R.id.txtSubTitle));
        assertEquals("Play", rowText(list, 0, R.id.txtPlay));
        assertEquals("Cell Membrane", rowText(list, 1, R.id.txtTitle));

        // Clicking row 1, the second group, must start the new card screen, and the deck goes
        // through the static groupData rather than the intent extras.
        row(list, 1).performClick();
        Intent intent = Screens.nextIntent();
        // the old list hands its group to the card screen it names (the new one)
        assertEquals(TriviaCardNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("t-cells", intent.getStringExtra("topicId"));
        assertEquals("Cell Biology", intent.getStringExtra("topicName"));
        assertEquals(6, intent.getIntExtra("totalCardCount", 0));
        // The chosen group replaces GlobalApplication.groupData, which the card screen reads when
        // it opens.
        assertEquals("g-cells-membrane", GlobalApplication.groupData.getGroupId());
        assertEquals(3, GlobalApplication.groupData.getTriviaJsonList().size());
    }

    @Test
    public void groupStatusFollowsPlayedCountsAndGrouplessTopicGoesStraightToCards() throws Exception {
        // Played counts are kept per group id as strings; 3 for the three-card Organelles group
        // marks it Completed, while 1 for Membrane marks it Playing.
        pref("g-cells-organelles", "3");
        pref("g-cells-membrane", "1");
        GroupListOldActivity list = groupList("t-cells");
        assertEquals("Completed\nPlay Again", rowText(list, 0, R.id.txtComplete));
        assertEquals("Playing", rowText(list, 1, R.id.txtPlay));
        row(list, 0).performClick();
        // For the completed row the list sends playCardCount 4, as the assertion fixes it.
        assertEquals(4, Screens.nextIntent().getIntExtra("playCardCount", 0));

        // A topic without groups skips the list: the screen closes itself and forwards all four
        // cards with an empty group id.
        GroupListOldActivity atoms = open(GroupListOldActivity.class, topic("t-atoms"));
        // The finish follows an asynchronous load, so the test polls instead of checking at once.
        Screens.waitUntil("the card screen", atoms::isFinishing);
        Intent intent = Screens.nextIntent();
        assertEquals(TriviaCardNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", GlobalApplication.groupData.getGroupId());
        assertEquals(4, GlobalApplication.groupData.getTriviaJsonList().size());
    }

    @Test
    public void cardScreenPlaysDeck() throws Exception {
        // Row 0 is Organelles, so the first card is the mitochondria one.
        TriviaCardOldActivity cards = oldCards("t-cells", 0);
        assertEquals("Mitochondria make most of the cell's ATP.", topCard(cards, R.id.txt_title));
        assertEquals("Think of the cell's power plant.", text(cards, R.id.txtHint));

        // A right swipe answers the first card; it counts as correct and bumps the group's played
        // count from unset to "1".
        swipe(cards, 1);
        assertTrue(shown(cards, R.id.llCorrectView));
        assertTrue(text(cards, R.id.txtCorrectAnswer).startsWith("Correct! Mitochondria make most ATP"));
        assertEquals("1", MyPreference.getPreferenceValue(app, "g-cells-organelles"));

        // True on the ribosome card is wrong, so the wrong view shows its explanation.
        cards.findViewById(R.id.imgvTrue).performClick();
        Screens.idle(500);
        assertTrue(shown(cards, R.id.llWrongView));
        assertEquals("Ribosomes have no membrane; they are made of RNA and protein.", text(cards, R.id.txtWrongText));
        // While the wrong view is up, the False button is ignored, so the nucleus card stays on
        // top instead of being answered.
        cards.findViewById(R.id.imgvFalse).performClick();
        Screens.idle(500);
        assertEquals("True/False wait while the wrong answer shows", "The nucleus holds most of the cell's DNA.",
                topCard(cards, R.id.txt_title));

        // Next Card closes the wrong view, then False answers the nucleus card wrongly and hides
        // the True/False card; the next Next Card ends the deck and opens GroupCompleteActivity.
        cards.findViewById(R.id.llNextCard).performClick();
        cards.findViewById(R.id.imgvFalse).performClick();
        Screens.idle(500);
        assertTrue(shown(cards, R.id.llWrongView));
        assertEquals(View.INVISIBLE, cards.findViewById(R.id.llTrueFalseCard).getVisibility());
        cards.findViewById(R.id.llNextCard).performClick();
        assertEquals(GroupCompleteActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        assertTrue(cards.isFinishing());

        // the answers reach the server from the networking threads
        Screens.waitUntil("three answers recorded", () -> answered("t-cells") == 3);
        // Three answers give 1 pass (the swipe) and 2 fails (the two button answers).
        JSONObject score = new JSONObject(get("topicScore/t-cells"));
        assertEquals(1, score.getInt("pass"));
        assertEquals(2, score.getInt("fail"));
    }

    @Test
    public void cardScreenSortsDeckBySortIndex() throws Exception {
        // a deck handed over out of order: the server's cards of a group-less topic, reversed
        JSONArray served = new JSONArray(get("trivia?v=1&topicId=t-atoms"));
        ArrayList<JSONObject> reversed = new ArrayList<>();
        for (int i = served.length() - 1; i >= 0; i--) {
            reversed.add(served.getJSONObject(i));
        }
        // Empty group id and empty JSON object, as the group list sends for a topic with no
        // groups.
        GlobalApplication.groupData = new GroupData("", "", "", 0, new JSONObject(), reversed);
        TriviaCardOldActivity cards = open(TriviaCardOldActivity.class, new Intent(app, TriviaCardOldActivity.class)
                .putExtra("topicName", "Atoms and Bonds").putExtra("topicId", "t-atoms")
                .putExtra("playCardCount", 0).putExtra("totalCardCount", 4));
        // After sorting by sortIndex the proton card leads, counted as card 1 of the four passed
        // in totalCardCount.
        assertEquals("A proton carries a positive charge.", topCard(cards, R.id.txt_title));
        assertEquals("Card 1 of 4", topCard(cards, R.id.txt_count));
        // Answering True moves to the neutron card, whose hint then fills the shared hint field.
        cards.findViewById(R.id.imgvTrue).performClick();
        Screens.idle(500);
        assertEquals("Neutrons are lighter than electrons.", topCard(cards, R.id.txt_title));
        assertEquals("Which particles make up most of the mass?", text(cards, R.id.txtHint));
    }

    @Test
    public void languageLimitStopsAnswersAndEnglishSwitchRestoresTopHint() throws Exception {
        // With Spanish chosen and COUNT_LANGUAGE already 10, the translated cards show with an
        // "[es]" prefix but answering is blocked.
        pref("isLanguageSelect", "es");
        pref(MyPreference.COUNT_LANGUAGE, 10);
        TriviaCardOldActivity cards = oldCards("t-cells", 0);
        assertEquals("[es] Mitochondria make most of the cell's ATP.", topCard(cards, R.id.txt_title));
        assertEquals("[es] Think of the cell's power plant.", text(cards, R.id.txtHint));

        // over the limit the buttons do nothing, a touch on the card opens the gate
        cards.findViewById(R.id.imgvTrue).performClick();
        cards.findViewById(R.id.imgvFalse).performClick();
        Screens.idle(500);
        // Neither button started a screen or showed a result view.
        assertNull(shadowOf(cards).getNextStartedActivity());
        assertFalse(shown(cards, R.id.llCorrectView) || shown(cards, R.id.llWrongView));
        // The swipe snaps the card back to translation 0 and starts the membership screen for a
        // result.
        swipe(cards, 1);
        assertEquals(0f, topView(cards).getTranslationX(), 0f);
        Intent gate = shadowOf(cards).getNextStartedActivityForResult().intent;
        assertEquals(TranslateGoToMembershipActivity.class.getName(), gate.getComponent().getClassName());

        // Tapping txtIWillDoThis there returns code 120; handing that result back switches the
        // card screen to English, so the hint and title lose their prefix.
        TranslateGoToMembershipActivity membership = open(TranslateGoToMembershipActivity.class, gate);
        membership.findViewById(R.id.txtIWillDoThis).performClick();
        assertEquals(120, shadowOf(membership).getResultCode());
        shadowOf(cards).receiveResult(gate, 120, null);
        assertEquals("Think of the cell's power plant.", text(cards, R.id.txtHint));
        assertEquals("Mitochondria make most of the cell's ATP.", topCard(cards, R.id.txt_title));
    }

    @Test
    public void languageAnswersCountBelowLimit() throws Exception {
        // One below the limit: an answer is still shown translated and the counter goes 9 to 10,
        // which is exactly the blocked state of the previous test.
        pref("isLanguageSelect", "es");
        pref(MyPreference.COUNT_LANGUAGE, 9);
        TriviaCardOldActivity cards = oldCards("t-cells", 0);
        cards.findViewById(R.id.imgvTrue).performClick();
        Screens.idle(500);
        assertEquals("[es] Correct!  Mitochondria make most ATP by cellular respiration.", text(cards, R.id.txtCorrectAnswer));
        assertEquals(10, MyPreference.getPreferenceValue(app, MyPreference.COUNT_LANGUAGE));
    }

    @Test
    public void answersShowInEnglishWhenTranslationFails() throws Exception {
        pref("isLanguageSelect", "es");
        TriviaCardOldActivity cards = oldCards("t-cells", 0);
        // the screen's own translation client loses the service, as with no network
        Field translate = TriviaCardOldActivity.class.getDeclaredField("translate");
        translate.setAccessible(true);
        translate.set(cards, TranslateOptions.newBuilder().setCredentials(NoCredentials.getInstance())
                .setHost("http://127.0.0.1:1").setRetrySettings(ServiceOptions.getNoRetrySettings()).build().getService());

        // With translation failing, the correct and wrong texts and the next hint fall back to the
        // English source and the screen stays open.
        swipe(cards, 1);
        assertTrue(shown(cards, R.id.llCorrectView));
        assertEquals("Correct!  Mitochondria make most ATP by cellular respiration.", text(cards, R.id.txtCorrectAnswer));
        cards.findViewById(R.id.imgvTrue).performClick();
        Screens.idle(500);
        assertTrue(shown(cards, R.id.llWrongView));
        assertEquals("Ribosomes have no membrane; they are made of RNA and protein.", text(cards, R.id.txtWrongText));
        assertEquals("Where are the chromosomes kept?", text(cards, R.id.txtHint));
        assertFalse(cards.isFinishing());
    }

    @Test
    public void backDuringOfflineStartCloses() throws Exception {
        // An empty deck and no active network; back must still close the screen.
        GlobalApplication.groupData = new GroupData("", "", "", 0, new JSONObject(), new ArrayList<JSONObject>());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TriviaCardOldActivity cards = open(TriviaCardOldActivity.class, new Intent(app, TriviaCardOldActivity.class));
        cards.onBackPressed();
        assertTrue(cards.isFinishing());
    }

    @Test
    public void closedCardScreenStopsPollingTheNetwork() throws Exception {
        GroupListOldActivity list = groupList("t-cells");
        row(list, 0).performClick();
        // setClass keeps the row's extras but points the intent at the old card screen instead of
        // the new one.
        Intent intent = Screens.nextIntent().setClass(app, TriviaCardOldActivity.class);
        ActivityController<TriviaCardOldActivity> screen = Robolectric.buildActivity(TriviaCardOldActivity.class, intent).setup();
        // The screen is fully destroyed before the network is cut, so any dialog counted
        // afterwards could only come from work still running for it.
        screen.pause().stop().destroy();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        long before = dialogsOf(screen.get());
        // 3.5 s of wall time gives a periodic network check several chances to fire; the dialog
        // count must not change.
        long end = System.currentTimeMillis() + 3500;
        Screens.waitUntil("3.5 s", () -> System.currentTimeMillis() > end);
        assertEquals("no no-internet dialog on the closed screen", before, dialogsOf(screen.get()));
    }

    // --- helpers ---

    private void pref(String key, Object value) {
        MyPreference.setPreferenceValue(app, key, value);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible before
        // returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The topic as the server lists it, as the "data" extra. */
    private Intent topic(String id) throws Exception {
        // Finds the topic by id in the server's topic list and passes its JSON unchanged; an
        // unknown id fails with the id as the message.
        JSONArray topics = new JSONArray(get("topics?v=1"));
        for (int i = 0; i < topics.length(); i++) {
            if (topics.getJSONObject(i).getString("id").equals(id)) {
                return new Intent(app, GroupListOldActivity.class).putExtra("data", topics.getJSONObject(i).toString());
            }
        }
        throw new AssertionError(id);
    }

    private GroupListOldActivity groupList(String topicId) throws Exception {
        GroupListOldActivity list = open(GroupListOldActivity.class, topic(topicId));
        // The subheader changes once groups have loaded; the short idle then lets the RecyclerView
        // bind its rows before row is called.
        Screens.waitUntil("groups", () -> text(list, R.id.txtSubHeader).contains("cards in"));
        Screens.idle(100);
        return list;
    }

    /** The old card screen opened with what the old group list sends for its row. */
    private TriviaCardOldActivity oldCards(String topicId, int row) throws Exception {
        GroupListOldActivity list = groupList(topicId);
        row(list, row).performClick();
        Intent intent = Screens.nextIntent();
        intent.setClass(app, TriviaCardOldActivity.class);
        return open(TriviaCardOldActivity.class, intent);
    }

    private static View row(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rvList);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws unless the list has been bound.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Dialogs shown on that screen. */
    private static long dialogsOf(Activity screen) {
        // A dialog's context may be the screen itself or a ContextWrapper around it, so both are
        // matched.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.getContext() == screen || ((ContextWrapper) d.getContext()).getBaseContext() == screen)
                .count();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static View topView(Activity activity) {
        ViewGroup stack = activity.findViewById(R.id.swipeStack);
        // The last child is drawn on top, so it is the card the user sees and swipes.
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    private static String topCard(Activity activity, int id) {
        return ((TextView) topView(activity).findViewById(id)).getText().toString();
    }

    /** A finger drag across the top card, direction 1 = right, -1 = left. */
    private static void swipe(Activity activity, int direction) {
        ViewGroup stack = activity.findViewById(R.id.swipeStack);
        // Starts at the centre; with width 1000 and direction 1, the moves reach x 600, 700, 800,
        // 900, 1000 at 50 ms steps and the finger lifts at 1000 after 300 ms; direction -1 mirrors
        // these leftward.
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE,
                    x + direction * i * stack.getWidth() / 10f, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP,
                x + direction * stack.getWidth() / 2f, y, 0));
        // The idle lets the swipe animation and its answer handling finish before the caller
        // checks views.
        Screens.idle(500);
    }

    /** How many of the topic's cards the server has answers for. */
    private int answered(String topicId) {
        try {
            JSONObject score = new JSONObject(get("topicScore/" + topicId));
            // Any failure to fetch or parse is rethrown as AssertionError, so callers such as the
            // waitUntil lambda need no throws clause.
            return score.getInt("pass") + score.getInt("fail");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET of the stand-in server's API as the signed-in user. */
    private String get(String path) throws Exception {
        // Every path is relative to /api/ on the local port; the Bearer token makes the answers
        // and scores those of the signed-in user.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter matches only at the input's start, so next returns the whole body
            // as one token; an empty body throws instead.
            return s.useDelimiter("\\A").next();
        }
    }
}
