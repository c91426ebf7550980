/*
 * Robolectric tests of GroupListNewActivity and the screens it opens, with requests made through
 * Screens.api as the demo account. signIn runs before each test: it resets the app, signs in with
 * Firebase, keeps the ID token for api and writes the preferences the splash would. open records
 * each controller in opened so that controller can find it and closeAll can destroy it afterwards.
 * The remaining helpers read RecyclerView rows by position, flatten visible texts, parse starred
 * post ids from the star_ preference and count a screen's dialogs by context.
 */
package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.mcat.activity.*;
import app.mcat.global.MyPreference;

/** A topic's screen: its groups and their status, posts, resources, share and deep link. */
@RunWith(RobolectricTestRunner.class)
public class TopicScreenTest {

    /**
     * Static and shared across the tests of the class; closeAll empties it after each test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * ID token from the last signIn, sent with every api request.
     */
    static String token;

    /** Signed in as the guest, English, counters at 0 as the splash leaves them. */
    static void signIn() {
        Screens.freshApp();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword("demo@app.example", "YOUR_PASSWORD");
        token = auth.getCurrentUser().getIdToken(true).getResult().getToken();
        // Key and value pairs, written two at a time by the loop below.
        String[] prefs = {"isLogin", "true", "token", token, "isLanguageSelect", "en", "name", "Guest",
                "type", "email", "email", "demo@app.example", "isShowcase", "true"};
        for (int i = 0; i < prefs.length; i += 2) {
            pref(prefs[i], prefs[i + 1]);
        }
        // The counters are stored as integers, apart from the string pairs above.
        pref(MyPreference.COUNT_AUDIO, 0);
        pref(MyPreference.COUNT_LANGUAGE, 0);
    }

    /** Destroys what the tests opened: no screen keeps polling. */
    static void closeAll() {
        for (ActivityController<?> c : opened) {
            // close takes each controller through the rest of its lifecycle, so its screen is
            // destroyed.
            c.close();
        }
        opened.clear();
    }

    static void pref(String key, Object value) {
        MyPreference.setPreferenceValue(RuntimeEnvironment.getApplication(), key, value);
    }

    static Object pref(String key) {
        return MyPreference.getPreferenceValue(RuntimeEnvironment.getApplication(), key);
    }

    /** A GET on the stand-in backend as the signed-in user. */
    static JSONObject api(String path) {
        try {
            // A GET with the user's token and no body; a reply that is not a JSON object becomes
            // an IllegalStateException, so the test fails at once.
            return new JSONObject(Screens.api("GET", path, token, null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so a screen whose setup throws is still closed by closeAll.
        opened.add(c);
        return c.setup().get();
    }

    static ActivityController<?> controller(Activity a) {
        // Matched by identity; a screen not opened through open makes this throw.
        for (ActivityController<?> c : opened) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new IllegalArgumentException(a.toString());
    }

    static Intent topicIntent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupListNewActivity.class);
        // The topic's JSON from topic/<id> goes in the data extra as a string.
        return intent.putExtra("data", api("topic/" + id).toString());
    }

    static GroupListNewActivity topic(String id) {
        return loaded(open(GroupListNewActivity.class, topicIntent(id)));
    }

    static GroupListNewActivity loaded(GroupListNewActivity a) {
        // Ready once the subheader holds the " cards in " summary and row 0 has a view holder, so
        // row() can find it.
        Screens.waitUntil("groups", () -> text(a, R.id.txtSubHeader).contains(" cards in ")
                && ((RecyclerView) a.findViewById(R.id.rvGroupList)).findViewHolderForAdapterPosition(0) != null);
        return a;
    }

    static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // Scrolls first because findViewHolderForAdapterPosition returns null for rows not laid
        // out; the idle lets the layout run.
        rv.scrollToPosition(pos);
        Screens.idle(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        Screens.idle(100);
    }

    static void click(Activity a, int id) {
        // Searching from the decor view reaches any view in the window, including dialogs'
        // parents' children of the screen.
        click(a.getWindow().getDecorView(), id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Visible texts under the view, joined by "|". */
    static String texts(View v) {
        // A hidden view adds nothing for itself or its children; each visible TextView adds its
        // text and a bar, so a row gives e.g. Organelles|(30 seconds)|Playing|.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        // A view that is not a ViewGroup fails the instanceof check, so the loop adds nothing for
        // it.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    static Intent started(Class<?> screen) {
        Intent intent = Screens.nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Ids stored under star_<topic id>, space separated. */
    static String starred(String topicId) {
        // Collects each "id":"..." value in the stored text; a missing preference becomes the text
        // "null", which holds no ids, so the result is empty.
        Matcher m = Pattern.compile("\"id\":\"([^\"]+)\"").matcher(String.valueOf(pref("star_" + topicId)));
        StringBuilder ids = new StringBuilder();
        while (m.find()) {
            ids.append(m.group(1)).append(' ');
        }
        return ids.toString().trim();
    }

    /** Dialogs shown on that screen (other tests' screens may still poll in this JVM). */
    static long dialogsOf(Activity screen) {
        // A dialog's context may be the screen itself or a wrapper around it, so both are
        // compared.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.getContext() == screen || ((ContextWrapper) d.getContext()).getBaseContext() == screen)
                .count();
    }

    static String shared() {
        // Sharing goes through a chooser, so the text is read from the intent wrapped inside it.
        Intent chooser = Screens.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
        Screens.closeScreens();
    }

    @Test
    public void groupsShowStatusFromStoredCountsAndOpenTheirScreens() {
        // Stored per-group counts; as the rows below show, 1 gives Playing, 3 gives Completed and
        // no count gives Play.
        pref("g-cells-organelles", "1");
        pref("g-cells-membrane", "3");
        GroupListNewActivity a = topic("t-cells");
        assertTrue(text(a, R.id.txtSubHeader).startsWith("6 cards in 3 groups."));
        assertEquals("Organelles|(30 seconds)|Playing|", texts(row(a, R.id.rvGroupList, 0)));
        assertEquals("Cell Membrane|(30 seconds)|Completed\nPlay Again|", texts(row(a, R.id.rvGroupList, 1)));
        assertEquals("Enzymes|(Coming Soon)|Play|", texts(row(a, R.id.rvGroupList, 2)));

        // a group without cards opens the empty-group screen
        click(row(a, R.id.rvGroupList, 2), R.id.llMain);
        EmptyGroupActivity empty = Screens.next(EmptyGroupActivity.class);
        assertEquals("Cell Biology|Enzymes", text(empty, R.id.txtHeader) + "|" + text(empty, R.id.txtSubHeader));

        // a group with cards opens the card screen with the topic's counts
        click(row(a, R.id.rvGroupList, 0), R.id.llMain);
        Intent cards = started(TriviaCardNewActivity.class);
        // playCardCount 4 is the sum of the stored counts 1 and 3, and totalCardCount 6 matches
        // the subheader's 6 cards.
        assertEquals("t-cells 4 6", cards.getStringExtra("topicId") + " " + cards.getIntExtra("playCardCount", 0)
                + " " + cards.getIntExtra("totalCardCount", 0));

        // back on the screen, the status follows the stored count again
        pref("g-cells-organelles", "3");
        // Pausing and resuming makes the screen read the stored count again.
        controller(a).pause().resume();
        assertEquals("Organelles|(30 seconds)|Completed\nPlay Again|", texts(row(a, R.id.rvGroupList, 0)));
    }

    @Test
    public void postsTabStarsPostsAndResourcesTabListsArticles() {
        GroupListNewActivity a = topic("t-cells");
        click(a, R.id.llTabPosts);
        assertEquals("Find answers to most frequent questions", text(a, R.id.txtSubHeader));
        Screens.waitUntil("posts", () -> count(a, R.id.rvPosts) == 2);
        // Tapping the header expands the post so its answer text becomes visible.
        click(row(a, R.id.rvPosts, 1), R.id.llHeader);
        assertEquals("What is the cell membrane made of?|A double layer of phospholipids with proteins and cholesterol set in it.|",
                texts(row(a, R.id.rvPosts, 1)));

        // the star adds the post to star_<topic id>, a second tap removes it
        click(row(a, R.id.rvPosts, 1), R.id.imgvStar);
        assertEquals("p-cells-2", starred("t-cells"));
        click(row(a, R.id.rvPosts, 1), R.id.imgvStar);
        assertEquals("", starred("t-cells"));
        // Leaves post 0 starred so the Starred filter below has exactly one post to show.
        click(row(a, R.id.rvPosts, 0), R.id.imgvStar);

        click(a, R.id.llStarred);
        assertEquals("What do mitochondria do?|", texts(row(a, R.id.rvPosts, 0)));
        assertEquals(1, count(a, R.id.rvPosts));
        // unstarring in the Starred list removes it there and from the preference
        click(row(a, R.id.rvPosts, 0), R.id.imgvStar);
        assertEquals("", starred("t-cells"));
        assertTrue(shown(a, R.id.txtPostNotFound));
        click(a, R.id.llAllPost);
        assertEquals(2, count(a, R.id.rvPosts));

        click(a, R.id.llTabResources);
        assertEquals("A collection of useful articles and other resources", text(a, R.id.txtSubHeader));
        Screens.waitUntil("resources", () -> count(a, R.id.rvResources) == 2);
        assertTrue(texts(row(a, R.id.rvResources, 0)).startsWith("The Mitochondrion|Mitochondria are organelles"));
        click(row(a, R.id.rvResources, 1), R.id.llMain);
        assertEquals("The Cell Membrane", started(ReadArticleActivity.class).getStringExtra("title"));
    }

    @Test
    public void sharedLinkOpensTheTopicAndRestartsAfterSwitchToEnglish() {
        click(topic("t-cells"), R.id.imgvShare);
        String text = shared();
        assertTrue(text.startsWith("Learn about Cell Biology via MCAT Essentials app \n"));
        String link = text.substring(text.indexOf("https://"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupListNewActivity.class).setData(Uri.parse(link));
        GroupListNewActivity a = loaded(open(GroupListNewActivity.class, intent));
        assertEquals("Cell Biology", text(a, R.id.txtHeader));
        click(row(a, R.id.rvGroupList, 0), R.id.llMain);
        Intent cards = Screens.nextIntent();

        // result 120 (switch to English) closes the screen and starts it again as it was started (J3)
        shadowOf(a).receiveResult(cards, 120, null);
        assertTrue(a.isFinishing() && shadowOf(a).getResultCode() == 120);
        assertEquals(link, started(GroupListNewActivity.class).getDataString());
    }

    @Test
    public void topicWithoutImagePostsOrResourcesOpensCardsAndClosesTabSpinners() {
        GroupListNewActivity a = topic("t-memory");
        click(row(a, R.id.rvGroupList, 0), R.id.llMain);
        // A topic with no image passes an empty topicImage to the cards screen.
        assertEquals("", started(TriviaCardNewActivity.class).getStringExtra("topicImage"));
        for (int tab : new int[]{R.id.llTabPosts, R.id.llTabResources}) {
            // Clicked without the idle, so the spinner is caught while still showing.
            a.findViewById(tab).performClick();
            Dialog pd = ShadowDialog.getLatestDialog();
            assertTrue(pd instanceof ProgressDialog && pd.isShowing());
            Screens.waitUntil("spinner closed", () -> !pd.isShowing());
        }
        assertTrue(shown(a, R.id.txtPostNotFound) && count(a, R.id.rvResources) == 0);
    }

    @Test
    public void screenClosedOfflineStaysClosedWhenTheConnectionReturns() {
        Intent intent = topicIntent("t-cells");
        // Offline, the screen cannot load its topic and waits for the connection.
        SignInTest.online(false);
        GroupListNewActivity a = open(GroupListNewActivity.class, intent);
        // Closed before the connection returns; counting its dialogs before and after 4 s shows
        // the closed screen put up no new dialog.
        controller(a).close();
        long before = dialogsOf(a);
        SignInTest.online(true);
        long end = System.currentTimeMillis() + 4000;
        Screens.waitUntil("4 s", () -> System.currentTimeMillis() > end);
        assertEquals(before, dialogsOf(a));
    }
}
