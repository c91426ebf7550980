/*
 * Robolectric tests that follow a signed-in user from the main screen's Posts and Articles tabs
 * into the Cell Biology topic and its post and article screens. Each test starts signed in and
 * ends with Screens.closeScreens(), which cancels the Timer fields of every screen the test
 * created and removes their windows. MainTabsTest supplies the page and row-title lookups. Screens
 * runs the main looper and builds the activity that the last tap started from its intent. The
 * token-failure tests turn on a static flag in a shadow class before the screen loads.
 */
package app.mcat;

import static app.mcat.MainTabsTest.page;
import static app.mcat.MainTabsTest.text;
import static app.mcat.MainTabsTest.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.mcat.activity.ArticlesDetailActivity;
import app.mcat.activity.MainActivity;
import app.mcat.activity.PostDetailActivity;
import app.mcat.activity.ReadArticleActivity;
import app.mcat.adapter.ArticlesDetailAdapter;
import app.mcat.fragment.ArticleFragment;
import app.mcat.fragment.PostFragment;
import app.mcat.global.MyPreference;
import app.mcat.model.PostArticleConvertData;

/** Posts and Articles tabs (GAPS J16) and the screens behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostsArticlesTest {

    /**
     * First post title of the Cell Biology topic; the posts test expects it in row 0.
     */
    static final String CELLS_POSTS = "What do mitochondria do?";

    @Before
    public void setUp() {
        // Every test here relies on this signed-in state: the tabs and the topic screens are
        // opened as that user.
        MainTabsTest.signIn();
    }

    @After
    public void tearDown() {
        // Without this, a screen's timer could keep polling into the next test, or a late answer
        // could lay out a window on its display.
        Screens.closeScreens();
    }

    /** Opens the tab, checks its page, and taps the Cell Biology row. */
    private static void openCellBiology(int tab, int position, Class<?> fragment) {
        // The tab argument is a view id, and position is the pager page that tab should show, for
        // example 4 for Posts and 5 for Articles.
        MainActivity main = MainTabsTest.openMain();
        assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        main.findViewById(tab).performClick();
        // The click's page change and fragment creation run on the main looper, so it must be run
        // before the pager is read.
        Screens.idle(100);
        assertEquals(position, main.pagerHome.getCurrentItem());
        // The fragment is found by the tag "f" followed by the page number, for example "f4", and
        // must be of the given class.
        assertEquals(fragment, main.getSupportFragmentManager().findFragmentByTag("f" + position).getClass());
        View list = page(main, position);
        // Row 0 must be Cell Biology, because the next line taps child 0 of the list.
        assertEquals(asList("Cell Biology", "Atoms and Bonds", "Genetics", "Acids and Bases"), titles(list, R.id.rvList));
        ((ViewGroup) list.findViewById(R.id.rvList)).getChildAt(0).findViewById(R.id.llMain).performClick();
    }

    /**
     * True only when the row's star image was created from ic_star_save. The row is a child index
     * of the list, so it counts laid-out rows.
     */
    private static boolean starred(Activity screen, int row) {
        ImageView star = ((ViewGroup) screen.findViewById(R.id.rvList)).getChildAt(row).findViewById(R.id.imgvStar);
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_save;
    }

    @Test
    public void postsTabOpensATopicsPostsAndStarsStay() {
        openCellBiology(R.id.llPosts, 4, PostFragment.class);
        PostDetailActivity posts = Screens.next(PostDetailActivity.class);
        // Posts arrive asynchronously, so the test waits until both rows are laid out before
        // reading titles.
        Screens.waitUntil("posts", () -> titles(posts.findViewById(android.R.id.content), R.id.rvList).size() == 2);
        assertEquals(asList(CELLS_POSTS, "What is the cell membrane made of?"), titles(posts.findViewById(android.R.id.content), R.id.rvList));

        ViewGroup rows = posts.findViewById(R.id.rvList);
        rows.getChildAt(0).findViewById(R.id.llHeader).performClick();
        Screens.idle(100);
        // The star tap comes after the header tap and a looper run, so that whatever the header
        // click posted has already run.
        rows.getChildAt(0).findViewById(R.id.imgvStar).performClick();
        Screens.idle(100);
        assertTrue(starred(posts, 0));
        // Stars are stored per topic under "star_" plus the topic id, for example "star_t-cells"
        // holding the post id p-cells-1.
        assertTrue(MyPreference.getPreferenceValue(posts, "star_t-cells").toString().contains("p-cells-1"));

        // opened again, the post is still starred; a second tap takes the star off
        PostDetailActivity again = Robolectric.buildActivity(PostDetailActivity.class, posts.getIntent()).setup().get();
        // A new instance built from the same intent must read the star back from the stored
        // preference, not from the first instance's views.
        Screens.waitUntil("posts again", () -> titles(again.findViewById(android.R.id.content), R.id.rvList).size() == 2);
        ViewGroup rowsAgain = again.findViewById(R.id.rvList);
        rowsAgain.getChildAt(0).findViewById(R.id.llHeader).performClick();
        Screens.idle(100);
        assertTrue(starred(again, 0));
        rowsAgain.getChildAt(0).findViewById(R.id.imgvStar).performClick();
        Screens.idle(100);
        // After the second tap the topic's stored list is empty, shown as "[]".
        assertEquals("[]", MyPreference.getPreferenceValue(again, "star_t-cells").toString());
        assertFalse(starred(again, 0));
    }

    @Test
    public void articlesTabOpensATopicsArticlesAndOneArticle() {
        // The Articles tab is pager page 5.
        openCellBiology(R.id.llArticles, 5, ArticleFragment.class);
        ArticlesDetailActivity articles = Screens.next(ArticlesDetailActivity.class);
        View screen = articles.findViewById(android.R.id.content);
        Screens.waitUntil("articles", () -> titles(screen, R.id.rvList).size() == 2);
        assertEquals(asList("The Mitochondrion", "The Cell Membrane"), titles(screen, R.id.rvList));
        // The subheader shows the title of the topic that was tapped.
        assertEquals("Cell Biology", text(screen, R.id.txtSubHeader));

        ((ViewGroup) screen.findViewById(R.id.rvList)).getChildAt(0).findViewById(R.id.llMain).performClick();
        ReadArticleActivity read = Screens.next(ReadArticleActivity.class);
        View article = read.findViewById(android.R.id.content);
        assertEquals("The Mitochondrion", text(article, R.id.txtTitle));
        assertTrue(text(article, R.id.txtSubTitle).startsWith("Mitochondria are organelles"));
        // The article body ends with two newlines followed by a source line.
        assertTrue(text(article, R.id.txtSubTitle).endsWith("\n\nSource: https://en.wikipedia.org/wiki/Mitochondrion"));
    }

    @Test
    @Config(shadows = MainTabsTest.ShadowTokenFails.class)
    public void articlesTokenFailureShowsErrorWithoutSpinner() {
        // The flag is static, so it is cleared again right after the screen has loaded; otherwise
        // later tests in the same JVM would see failures.
        MainTabsTest.ShadowTokenFails.fails = true;
        // The topic screen reads its topic from the "data" extra, a JSON object with an id and a
        // title.
        Intent topic = new Intent().putExtra("data", "{\"id\":\"t-cells\",\"title\":\"Cell Biology\"}");
        Robolectric.buildActivity(ArticlesDetailActivity.class, topic).setup();
        Screens.idle(100);
        MainTabsTest.ShadowTokenFails.fails = false;
        assertEquals("A network error has occurred.", SignInTest.latest());
        // Passes when no shown ProgressDialog is still showing; an empty list of dialogs also
        // passes.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void articleWithoutImageOpens() throws JSONException {
        // Opens the article list directly with the topic extra, without going through the tabs.
        ArticlesDetailActivity articles = Robolectric.buildActivity(ArticlesDetailActivity.class,
                new Intent().putExtra("data", "{\"id\":\"t-cells\",\"title\":\"Cell Biology\"}")).setup().get();
        ArrayList<PostArticleConvertData> rows = new ArrayList<>();
        // The row's JSON has only an id, so the row carries no image.
        rows.add(new PostArticleConvertData("No Picture", "An article without an image.", new JSONObject("{\"id\":\"a-none\"}")));
        RecyclerView list = articles.findViewById(R.id.rvList);
        // Replaces the loaded adapter with this single row, so child 0 is the row without an
        // image.
        list.setAdapter(new ArticlesDetailAdapter(articles, rows));
        Screens.idle(100);
        list.getChildAt(0).findViewById(R.id.llMain).performClick();
        // Only the started intent is read; ReadArticleActivity itself is not built.
        assertEquals("No Picture", Screens.nextIntent().getStringExtra("title"));
    }

    @Test
    @Config(shadows = MainTabsTest.ShadowTokenFails.class)
    public void tokenFailureClosesTheDialogAndTheTabWaitsAgainOffline() {
        MainTabsTest.ShadowTokenFails.fails = true;
        MainActivity main = MainTabsTest.openMain();
        main.findViewById(R.id.llPosts).performClick();
        // Each tab's fetch shows a progress dialog with its own title; the wait ends once the
        // failed token request has closed it.
        Screens.waitUntil("Posts' dialog closed", () -> !MainTabsTest.showing("Fetching Posts"));
        MainTabsTest.reopenOfflineTwice(main, R.id.llPosts, "Fetching Posts");
        main.findViewById(R.id.llArticles).performClick();
        Screens.waitUntil("Articles' dialog closed", () -> !MainTabsTest.showing("Fetching Resources"));
        MainTabsTest.reopenOfflineTwice(main, R.id.llArticles, "Fetching Resources");
        // With the token failing, no posts were loaded, so page 4's list is empty.
        assertEquals(asList(), titles(page(main, 4), R.id.rvList));
    }

    /** Posts opened offline, then the app closed: the connection coming back reaches no closed tab. */
    @Test
    public void postsLeftOfflineStopWaitingForTheConnection() {
        MyPreference.setPreferenceValue(RuntimeEnvironment.getApplication(), "isLanguageSelect", "es");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Topics must finish loading before the network is taken away; otherwise the Posts tap
        // would not be the first thing to wait offline.
        Screens.waitUntil("topics loaded", () -> !MainTabsTest.loading());
        SignInTest.online(false);
        controller.get().findViewById(R.id.llPosts).performClick();
        Screens.idle(100);
        // Offline, the Posts tab keeps its dialog up while it waits for the connection.
        assertTrue(MainTabsTest.showing("Fetching Posts"));
        // The activity is destroyed while still waiting; the rest of the test checks what happens
        // when the connection returns after that.
        controller.pause().stop().destroy();
        SignInTest.online(true);
        // a poll would find the connection within 3 s
        long end = System.currentTimeMillis() + 4000;
        // The main looper keeps running for 4 s of wall time. The test passes unless work run in
        // that span throws or fails.
        Screens.waitUntil("4 s online", () -> System.currentTimeMillis() > end);
    }
}
