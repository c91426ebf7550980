/*
 * Robolectric tests for the card screen, TriviaCardNewActivity, opened the way a user would: from
 * a topic's group list, or directly for a topic without groups. setUp signs in and hooks
 * Robolectric's media player shadows, so each new player is recorded and its source can be matched
 * to an asset. Tests drive the SwipeStack with dispatched touch events or button clicks. They then
 * check the views, the progress stored under the group or topic id, starred ids, server scores,
 * spoken text and the COUNT_AUDIO and COUNT_LANGUAGE counters. tearDown closes every screen
 * opened.
 */
package app.mcat;

import static app.mcat.TopicScreenTest.*;
import static app.mcat.global.MyPreference.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.mcat.activity.*;
import app.mcat.customTrivia.SwipeStack;
import app.mcat.global.GlobalApplication;

/** Playing cards: answers, stars, tabs, progress, the deck's end, read aloud, translation and their limits. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * The first card's text and hint, and the texts shown after a right and a wrong answer. Some
     * tests expect them with a language prefix.
     */
    private static final String MITO = "Mitochondria make most of the cell's ATP.", HINT = "Think of the cell's power plant.",
            RIGHT = "Correct! Mitochondria make most ATP by cellular respiration.",
            WRONG = "Ribosomes have no membrane; they are made of RNA and protein.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener oldest first, so the last entry is the player of the most
     * recent sound.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private GroupListNewActivity topic;

    @Before
    public void setUp() {
        signIn();
        // players know each sound asset by its place in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source reports 60000 ms, long enough that a sound is still STARTED when a test
        // checks it; one test lowers it to 500.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        closeAll();
        Screens.closeScreens();
    }

    /** The card screen of a topic's group (-1: a topic without groups), opened from the topic's screen. */
    private TriviaCardNewActivity deck(String topicId, int group) {
        // A topic without groups starts the card screen by itself, so the test waits for that
        // start instead of clicking a row; on this path topic is not set.
        if (group < 0) {
            open(GroupListNewActivity.class, topicIntent(topicId));
            Screens.waitUntil("cards", () -> shadowOf(app).peekNextStartedActivity() != null);
        } else {
            topic = topic(topicId);
            click(row(topic, R.id.rvGroupList, group), R.id.llMain);
        }
        // On both paths the card screen is built from the intent its caller started.
        return open(TriviaCardNewActivity.class, Screens.nextIntent());
    }

    private static String card(Activity a, int id) {
        SwipeStack stack = a.findViewById(R.id.swipeStack);
        // The top card is the stack's last child; the cards under it hold other texts.
        return ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(id)).getText().toString();
    }

    private static void answer(Activity a, int button) {
        click(a, button);
        // A full second of idling lets the answer view and its sound start.
        Screens.idle(1000);
    }

    /** Drags the top card across 45 % of the stack (direction 1 right, -1 left). */
    private static void swipe(Activity a, int direction) {
        SwipeStack s = a.findViewById(R.id.swipeStack);
        // Example: for a stack 1000 px wide, a right drag goes from x=500 to 500+450=950 with one
        // move halfway at 725; a left drag goes to 50 with the halfway move at 275.
        float x = s.getWidth() / 2f, y = s.getHeight() / 2f, to = x + direction * s.getWidth() * 0.45f;
        // All four events share the down time t, and their event times step by 50 ms.
        long t = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + to) / 2, y, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, y, 0));
        Screens.idle(1000);
    }

    private void sound(String asset) throws Exception {
        // The latest player must be playing, and its source must equal the transformed offset of
        // the asset's descriptor, as set in setUp.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        try (AssetFileDescriptor fd = app.getAssets().openFd(asset)) {
            assertEquals(DataSource.toDataSource("asset@" + fd.getStartOffset()), player.getDataSource());
        }
    }

    private static int score(String topicId, String key) {
        // optInt gives 0 for a missing key, so an absent score reads as zero.
        return api("topicScore/" + topicId).optInt(key);
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void answersBySwipeAndButtonsAreSentAndShownWithTheirSound() throws Exception {
        TriviaCardNewActivity a = deck("t-cells", 0);
        assertEquals("Card 1 of 3|" + MITO, card(a, R.id.txt_count) + "|" + card(a, R.id.txt_title));
        assertEquals(HINT, text(a, R.id.txtHint));
        swipe(a, 1);
        assertTrue(shown(a, R.id.llCorrectView) && shown(a, R.id.imgvStarCorrect));
        assertEquals(RIGHT, text(a, R.id.txtCorrectAnswer));
        sound("right_sound.wav");
        assertEquals("Card 2 of 3", card(a, R.id.txt_count));
        // After one answer the group's stored count is the String "1".
        assertEquals("1", pref("g-cells-organelles"));
        Screens.waitUntil("right answer recorded", () -> score("t-cells", "pass") == 1);

        answer(a, R.id.imgvTrue);
        // After a wrong answer the star on the wrong view is hidden and the true/false buttons
        // become INVISIBLE, not GONE.
        assertTrue(shown(a, R.id.llWrongView) && !shown(a, R.id.llWrongStar));
        assertEquals(WRONG, text(a, R.id.txtWrongText));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.llTrueFalseCard).getVisibility());
        sound("wrong_sound.wav");
        // The hint already shows the next card's text.
        assertEquals("Where are the chromosomes kept?", text(a, R.id.txtHint));
        Screens.waitUntil("wrong answer recorded", () -> score("t-cells", "fail") == 1);

        // while the wrong view is up the buttons answer nothing; Next Card brings them back
        answer(a, R.id.imgvFalse);
        // Card 3 came with the wrong answer, and the ignored click left the stack there.
        assertEquals("Card 3 of 3", card(a, R.id.txt_count));
        click(a, R.id.llNextCard);
        assertTrue(shown(a, R.id.llTrueFalseCard) && !shown(a, R.id.llWrongView));
        answer(a, R.id.imgvFalse);
        // After Next Card the third answer counts, so the stored count reaches "3".
        assertEquals("3", pref("g-cells-organelles"));
    }

    @Test
    public void starsOnTheCardAndTheAnswerViewShareTheTopicList() throws Exception {
        TriviaCardNewActivity a = deck("t-cells", 0);
        SwipeStack stack = a.findViewById(R.id.swipeStack);
        // The star on the top card adds that card's id to the topic's starred list.
        stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.imgvStar).performClick();
        assertEquals("c-cells-1", starred("t-cells"));

        answer(a, R.id.imgvTrue);
        click(a, R.id.imgvStarCorrect);
        // The correct view's star takes the same entry off; the second click puts it back for the
        // Starred list below.
        assertEquals("", starred("t-cells"));
        click(a, R.id.imgvStarCorrect);

        click(a, R.id.llTabPosts);
        click(a, R.id.llStarred);
        // The starred card is listed by its text, with an empty second line.
        assertEquals("Mitochondria make most of the cell's ATP.|", texts(row(a, R.id.rvPosts, 0)));
    }

    @Test
    public void postsAndResourcesTabsAndShareOnTheCardScreen() throws Exception {
        TriviaCardNewActivity a = deck("t-cells", 0);
        click(a, R.id.llTabPosts);
        assertEquals("Find answers to most frequent questions", text(a, R.id.txtSubHeader));
        // Posts load from the server, so the test waits until two rows are shown.
        Screens.waitUntil("posts", () -> count(a, R.id.rvPosts) == 2);
        click(row(a, R.id.rvPosts, 0), R.id.imgvStar);
        assertEquals("p-cells-1", starred("t-cells"));
        click(a, R.id.llStarred);
        assertEquals("What do mitochondria do?|", texts(row(a, R.id.rvPosts, 0)));
        click(row(a, R.id.rvPosts, 0), R.id.imgvStar);
        assertEquals("", starred("t-cells"));
        // Unstarring the only starred post empties the list and shows the not-found text.
        assertTrue(shown(a, R.id.txtPostNotFound));

        click(a, R.id.llTabResources);
        assertEquals("A collection of useful articles and other resources", text(a, R.id.txtSubHeader));
        Screens.waitUntil("resources", () -> count(a, R.id.rvResources) == 2);
        assertTrue(texts(row(a, R.id.rvResources, 0)).startsWith("The Mitochondrion|"));

        click(a, R.id.llTabCard);
        assertTrue(shown(a, R.id.llMainCard) && !shown(a, R.id.llMainResources) && !shown(a, R.id.txtSubHeader));
        click(a, R.id.imgvShare);
        // The shared text names the topic and carries a link with the topic id as a query
        // parameter.
        assertTrue(shared().matches("Learn about Cell Biology via MCAT Essentials app \\n.*topics\\?id=t-cells&.*"));
    }

    @Test
    public void guestPlayResumesFromTheStoredCountAndStartsOverWhenDone() {
        // A guest with "2" stored for the group resumes at card 3 of 3.
        pref("isLogin", "fakeLogin");
        pref("g-cells-organelles", "2");
        TriviaCardNewActivity a = deck("t-cells", 0);
        assertEquals("Card 3 of 3|The nucleus holds most of the cell's DNA.", card(a, R.id.txt_count) + "|" + card(a, R.id.txt_title));
        assertEquals("Where are the chromosomes kept?", text(a, R.id.txtHint));
        answer(a, R.id.imgvTrue);
        assertEquals("3", pref("g-cells-organelles"));
        assertEquals(0, score("t-cells", "pass") + score("t-cells", "fail")); // a guest's answers stay here

        TriviaCardNewActivity again = deck("t-cells", 0);
        assertEquals("Card 1 of 3", card(again, R.id.txt_count));
        // Reopening after the last card starts over at card 1 and removes the stored count.
        assertNull(pref("g-cells-organelles"));
    }

    @Test
    public void topicDeckEndsWithTheServersTopicScore() throws Exception {
        // Three of the four answers are right, which gives the 75% checked below.
        TriviaCardNewActivity a = deck("t-atoms", -1);
        answer(a, R.id.imgvTrue);
        answer(a, R.id.imgvFalse);
        answer(a, R.id.imgvTrue);
        answer(a, R.id.imgvTrue);
        assertEquals("4", pref("t-atoms"));
        click(a, R.id.llNextCard);
        // Next Card after the last answer finishes the screen with result code 2 and starts the
        // topic-complete screen.
        assertTrue(a.isFinishing() && shadowOf(a).getResultCode() == 2);

        TopicCompleteActivity done = open(TopicCompleteActivity.class, Screens.nextIntent());
        Screens.waitUntil("scores", () -> text(done, R.id.txtSubHeader).contains("Universal"));
        // The percentage is right answers over cards, 3 of 4 = 75%; the topic and universal scores
        // come from the server.
        assertEquals("You answered 75% correctly\nTopic Score: 30\nYour Universal Score: 30", text(done, R.id.txtSubHeader));
        sound("clapping.wav");
    }

    @Test
    public void groupDeckEndMarksTheGroupAndTheClosedScreenStopsPolling() throws Exception {
        TriviaCardNewActivity a = deck("t-cells", 0);
        answer(a, R.id.imgvTrue);
        answer(a, R.id.imgvFalse);
        answer(a, R.id.imgvTrue);
        // the last correct view closes itself after 20 s
        Screens.idle(20000);
        assertTrue(a.isFinishing());
        GroupCompleteActivity done = open(GroupCompleteActivity.class, Screens.nextIntent());
        assertEquals("You’ve successfully completed this group!", text(done, R.id.txtHeader));
        assertEquals("3", pref("g-cells-organelles"));
        // Resuming the topic screen shows the group as Completed, with a Play Again label.
        controller(topic).pause().resume();
        assertEquals("Organelles|(30 seconds)|Completed\nPlay Again|", texts(row(topic, R.id.rvGroupList, 0)));

        // destroyed, the card screen no longer shows the no-internet dialog when offline (J7)
        controller(a).close();
        // The network goes away only after the close; the dialog count must not change during the
        // wait.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        long before = dialogsOf(a);
        // waitUntil gets a wall-clock deadline, so the wait lasts 3.5 s of real time.
        long end = System.currentTimeMillis() + 3500;
        Screens.waitUntil("3.5 s", () -> System.currentTimeMillis() > end);
        assertEquals(before, dialogsOf(a));
    }

    @Test
    public void readAloudCountsToTheAudioLimit() {
        TriviaCardNewActivity a = deck("t-cells", 0);
        View buttons = a.findViewById(R.id.llTrueFalseCard);
        // Each read-aloud, from the card, the correct view or the wrong view, adds one to
        // COUNT_AUDIO, giving 3 after these three.
        click(buttons, R.id.imgvPlay);
        assertEquals(MITO, spoken());
        answer(a, R.id.imgvTrue);
        click(a, R.id.imgvAudioCorrect);
        assertEquals(RIGHT, spoken());
        answer(a, R.id.imgvTrue);
        click(a, R.id.imgvAudioWrong);
        assertEquals(WRONG, spoken());
        assertEquals(3, pref(COUNT_AUDIO));

        // from the tenth play on, non-members are sent to the membership offer
        pref(COUNT_AUDIO, 10);
        // At 10 a non-member's play opens the offer without reading; as a member the card is read
        // and the counter stays at 10.
        click(buttons, R.id.imgvPlay);
        started(AudioGoToMembershipActivity.class);
        GlobalApplication.isMember = true;
        click(buttons, R.id.imgvPlay);
        assertEquals("The nucleus holds most of the cell's DNA.", spoken());
        assertEquals(10, pref(COUNT_AUDIO));
    }

    @Test
    public void translatingACardCountsToTheLanguageLimit() {
        TriviaCardNewActivity a = deck("t-cells", 0);
        click(a, R.id.imgvTranslateCard);
        // With no second language stored, the translate button opens the language picker instead.
        started(SecondaryLanguageActivity.class);

        pref(SECOND_LANGUAGE, "fr");
        click(a, R.id.imgvTranslateCard);
        assertEquals("[fr] " + MITO, card(a, R.id.txt_title));
        // A second tap turns the card back to English; only the first tap counted, so
        // COUNT_LANGUAGE is 1.
        click(a, R.id.imgvTranslateCard);
        assertEquals(MITO, card(a, R.id.txt_title));
        assertEquals(1, pref(COUNT_LANGUAGE));

        pref(COUNT_LANGUAGE, 10);
        click(a, R.id.imgvTranslateCard);
        started(TranslateGoToMembershipActivity.class);
        // At the limit the offer opens and the card stays in English.
        assertEquals(MITO, card(a, R.id.txt_title));
    }

    @Test
    public void answersInAnotherLanguageCountToTheLanguageLimit() {
        pref("isLanguageSelect", "es");
        // Starting at 9, the first translated answer raises the counter to 10, the limit.
        pref(COUNT_LANGUAGE, 9);
        TriviaCardNewActivity a = deck("t-cells", 0);
        assertEquals("[es] " + MITO, card(a, R.id.txt_title));
        assertEquals("[es] " + HINT, text(a, R.id.txtHint));
        answer(a, R.id.imgvTrue);
        assertEquals("[es] Correct!  Mitochondria make most ATP by cellular respiration.", text(a, R.id.txtCorrectAnswer));
        assertEquals(10, pref(COUNT_LANGUAGE));

        // the limit reached, the buttons answer nothing
        answer(a, R.id.imgvFalse);
        started(TranslateGoToMembershipActivity.class);
        // The ignored answer leaves the stack on card 2 and the stored count at "1".
        assertEquals("[es] Card 2 of 3", card(a, R.id.txt_count));
        assertEquals("1", pref("g-cells-organelles"));
    }

    @Test
    public void switchingToEnglishResetsTheCardScreen() {
        pref("isLanguageSelect", "es");
        pref(COUNT_LANGUAGE, 10);
        TriviaCardNewActivity a = deck("t-cells", 0);
        assertEquals("[es] " + HINT, text(a, R.id.txtHint));
        swipe(a, 1); // the limit reached, a drag answers nothing
        Intent offer = started(TranslateGoToMembershipActivity.class);
        // On the offer screen, txtIWillDoThis returns 120, sets the language to "en" and empties
        // the translation cache.
        TranslateGoToMembershipActivity m = open(TranslateGoToMembershipActivity.class, offer);
        click(m, R.id.txtIWillDoThis);
        assertTrue(m.isFinishing() && shadowOf(m).getResultCode() == 120);
        assertEquals("en", pref("isLanguageSelect"));
        assertTrue(GlobalApplication.translationMap.isEmpty());

        // Receiving result 120 sets the card screen back to English and gives it result 120 as
        // well; answering works again and the counter stays at 10.
        shadowOf(a).receiveResult(offer, 120, null);
        assertEquals(120, shadowOf(a).getResultCode());
        assertEquals(HINT, text(a, R.id.txtHint));
        assertEquals(MITO, card(a, R.id.txt_title));
        assertEquals("Next Card", text(a, R.id.txtNextCard));
        answer(a, R.id.imgvTrue);
        assertEquals(RIGHT, text(a, R.id.txtCorrectAnswer));
        assertEquals(10, pref(COUNT_LANGUAGE));
    }

    @Test
    public void backBeforeTheConnectionReturnsClosesTheScreen() throws Exception {
        click(row(topic("t-cells"), R.id.rvGroupList, 0), R.id.llMain);
        // The network is off before the card screen opens, so it shows its no-connection dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TriviaCardNewActivity a = open(TriviaCardNewActivity.class, Screens.nextIntent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Pressing back while that dialog is up finishes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // closed, the screen no longer sets itself up when the connection returns
        controller(a).close();
        long before = dialogsOf(a);
        SignInTest.online(true);
        long end = System.currentTimeMillis() + 3500;
        Screens.waitUntil("3.5 s", () -> System.currentTimeMillis() > end);
        assertEquals(before, dialogsOf(a));
    }

    @Test
    public void answerSoundsAreReleasedWhenReplacedAndWhenTheScreenCloses() {
        // With 500 ms sounds, each sound finishes within answer's one-second idle and reaches
        // PLAYBACK_COMPLETED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        TriviaCardNewActivity a = deck("t-cells", 0);
        answer(a, R.id.imgvTrue);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
        answer(a, R.id.imgvTrue);
        // The next answer moves the first player to END, and closing the screen does the same for
        // the second.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        controller(a).close();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void cardsStayPlayableInEnglishWhenTranslationFails() {
        pref("isLanguageSelect", "es");
        click(row(topic("t-cells"), R.id.rvGroupList, 0), R.id.llMain);
        // Translation fails after the group is picked but before the card screen opens, so every
        // text falls back to English and play goes on with progress still stored.
        Screens.translationFails();
        TriviaCardNewActivity a = open(TriviaCardNewActivity.class, Screens.nextIntent());
        assertEquals("Card 1 of 3|" + MITO, card(a, R.id.txt_count) + "|" + card(a, R.id.txt_title));
        assertEquals(HINT, text(a, R.id.txtHint));
        swipe(a, 1);
        assertTrue(shown(a, R.id.llCorrectView) && shown(a, R.id.imgvStarCorrect));
        assertEquals("Correct!  Mitochondria make most ATP by cellular respiration.", text(a, R.id.txtCorrectAnswer));
        answer(a, R.id.imgvTrue);
        assertTrue(shown(a, R.id.llWrongView));
        assertEquals(WRONG, text(a, R.id.txtWrongText));
        assertEquals("2", pref("g-cells-organelles"));
    }
}
