/*
 * Checks that, with the app language set to Spanish, screens show what the translation endpoint
 * returns, each English string marked "[es] ", and that topic titles stay in English after
 * Screens.translationFails(). Each test starts from the signed-in session that signInInSpanish
 * writes to preferences. It then builds a real activity with Robolectric, waits through
 * Screens.waitUntil for the asynchronous loads, and reads the visible texts back. The old group
 * list test fetches its topic JSON from the local API on port 18080 and passes it to the activity
 * as an intent extra.
 */
package app.mcat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import app.mcat.activity.GroupListOldActivity;
import app.mcat.activity.MainActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;

/** With a non-English app language, screens show the texts the translation service sends back. */
@RunWith(RobolectricTestRunner.class)
public class TranslatedScreensTest {

    private Context app;

    @Before
    public void signInInSpanish() {
        Screens.freshApp();
        app = RuntimeEnvironment.getApplication();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword("demo@app.example", "YOUR_PASSWORD");
        MyPreference.setPreferenceValue(app, "isLogin", "true");
        // The ID token is taken from the task at once with getResult, which throws if the task has
        // not finished, so this needs the sign-in above to complete synchronously here.
        MyPreference.setPreferenceValue(app, "token", auth.getCurrentUser().getIdToken(false).getResult().getToken());
        // The stored code becomes the target language of the marks, so the Home label is expected
        // back as "[es] Home".
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "es");
        MyPreference.setPreferenceValue(app, "name", "Guest");
        MyPreference.setPreferenceValue(app, "type", "email");
        MyPreference.setPreferenceValue(app, "email", "demo@app.example");
        MyPreference.setPreferenceValue(app, MyPreference.TEMP_PURCHASE_DATA, "");
    }

    @After
    public void tearDown() {
        Screens.closeScreens();
    }

    @Test
    public void mainShellAndTopicListInSpanish() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab labels are checked right after setup with no wait, so their translation must already
        // be applied once the activity is resumed.
        assertEquals("[es] Home", text(main, R.id.txtHome));
        assertEquals("[es] Topics", text(main, R.id.txtTopics));
        assertEquals("[es] For You", text(main, R.id.txtForYou));
        assertEquals("[es] Account", text(main, R.id.txtAccount));

        // Topics arrive later than the tabs. Requiring both a translated title and the end of
        // loading means the reads below see every page filled, not a half-loaded one.
        Screens.waitUntil("translated topics on every page",
                () -> Screens.texts(main).contains("[es] Cell Biology") && !MainTabsTest.loading());
        List<String> texts = Screens.texts(main);
        assertTrue(texts.contains("[es] Organelles and the membrane of the animal cell."));
        assertTrue(texts.contains("[es] Start"));
        assertTrue(texts.contains("[es] Free"));
        assertTrue(texts.contains("[es] Members Only"));
        assertTrue(texts.contains("[es] Premium Topic"));
        assertTrue(texts.contains("[es] Pick up where you left off"));
        // translationMap is keyed by the English source text and holds its translation, here
        // "Start" mapped to "[es] Start".
        assertEquals("[es] Start", GlobalApplication.translationMap.get("Start"));
    }

    @Test
    public void topicsStayInEnglishWhenTranslationFails() {
        Screens.translationFails();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the end of loading can be waited for, because no marked text is expected to appear.
        Screens.waitUntil("topics loaded", () -> !MainTabsTest.loading());
        View home = MainTabsTest.page(main, 0);
        // Both home lists keep the plain English titles, so a failed translation leaves the source
        // text in place.
        assertEquals(asList("Cell Biology"), MainTabsTest.titles(home, R.id.rvListPickup));
        assertEquals(asList("Acids and Bases"), MainTabsTest.titles(home, R.id.rvListWhatsNew));

        // The click moves to page 2, whose list fills asynchronously; hence the wait for a
        // non-empty title list.
        main.findViewById(R.id.llForYou).performClick();
        View forYou = MainTabsTest.page(main, 2);
        Screens.waitUntil("For You loaded", () -> !MainTabsTest.titles(forYou, R.id.rvList).isEmpty());
        assertEquals("Cell Biology", MainTabsTest.titles(forYou, R.id.rvList).get(0));
    }

    @Test
    public void oldGroupListInSpanish() throws Exception {
        // The topics route of the local server does not read the v parameter, so every topic comes
        // back; the first one is serialized into the "data" extra.
        JSONArray topics = new JSONArray(get("topics?v=1"));
        Intent intent = new Intent(app, GroupListOldActivity.class).putExtra("data", topics.getJSONObject(0).toString());
        GroupListOldActivity list = Robolectric.buildActivity(GroupListOldActivity.class, intent).setup().get();
        // contains matches the sub-header both before and after it is marked, so the wait ends
        // once the counts are known. The idle that follows gives later updates time before the
        // full text list is read.
        Screens.waitUntil("groups", () -> text(list, R.id.txtSubHeader).contains("cards in"));
        Screens.idle(100);
        List<String> texts = Screens.texts(list);
        assertEquals("[es] Cell Biology", text(list, R.id.txtHeader));
        assertEquals("[es] Select a group", text(list, R.id.txtSelectGroup));
        // The count sentence is translated as one string, numbers included: "6 cards in 3 groups"
        // comes back as "[es] 6 cards in 3 groups".
        assertEquals("[es] 6 cards in 3 groups", text(list, R.id.txtSubHeader));
        assertTrue(texts.contains("[es] Organelles"));
        // Only the word "seconds" is translated here, and the duration and parentheses are added
        // around it, giving "(30 [es] seconds)".
        assertTrue(texts.contains("(30 [es] seconds)"));
        assertTrue(texts.contains("[es] Play"));
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no view has that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String get(String path) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole UTF-8
        // body as one token; an empty body makes next() throw NoSuchElementException.
        try (InputStream in = new URL("http://127.0.0.1:18080/api/" + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
