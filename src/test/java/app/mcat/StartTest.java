/*
 * Robolectric tests of the splash's routing: each test seeds MyPreference, and in one case a
 * Firebase sign-in, runs splash, then checks which screen opened next. splash sets the activity
 * up, checks that nothing has started after 900 ms and that the splash is finishing after a
 * further 200 ms, so the route must be taken between those two points. Screens.next then names the
 * screen the test expects.
 */
package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mcat.activity.LoginActivity;
import app.mcat.activity.MainActivity;
import app.mcat.activity.PrimaryLanguageActivity;
import app.mcat.activity.SplashActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;

/** The start job: the splash routes by the stored sign-in and language. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    @After
    public void tearDown() {
        Screens.closeScreens();
    }

    private void splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(900);
        // peek rather than get, so the started intent stays for Screens.next to read.
        assertNull("nothing before the splash delay", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Screens.idle(200);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunOpensLanguageScreenAndStartsCountersAtZero() {
        splash();
        Activity screen = Screens.next(PrimaryLanguageActivity.class);
        assertTrue(Screens.texts(screen).contains("English"));
        assertEquals(0, MyPreference.getPreferenceValue(app, MyPreference.COUNT_LANGUAGE));
        assertEquals(0, MyPreference.getPreferenceValue(app, MyPreference.COUNT_AUDIO));
    }

    @Test
    public void storedSignInOpensMainScreen() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The result is checked at once, so this sign-in's task is already complete here and the
        // token can be read next.
        assertTrue(auth.signInWithEmailAndPassword("demo@app.example", "YOUR_PASSWORD").isSuccessful());
        String token = auth.getCurrentUser().getIdToken(true).getResult().getToken();
        MyPreference.setPreferenceValue(app, "isLogin", "true");
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "en");
        MyPreference.setPreferenceValue(app, "token", token);
        MyPreference.setPreferenceValue(app, "name", "Demo");
        MyPreference.setPreferenceValue(app, "type", "email");
        MyPreference.setPreferenceValue(app, "email", "demo@app.example");
        // A stored count of 4 must survive the splash, whereas a first run leaves it at 0.
        MyPreference.setPreferenceValue(app, MyPreference.COUNT_LANGUAGE, 4);
        splash();
        Screens.next(MainActivity.class);
        // Waits until MainActivity has filled the product catalogue before checking the count, so
        // the check comes after its startup work.
        Screens.waitUntil("the catalogue", () -> GlobalApplication.jsonArrayPurchaseProduct.length() > 0);
        // a later launch keeps the count
        assertEquals(4, MyPreference.getPreferenceValue(app, MyPreference.COUNT_LANGUAGE));
    }

    @Test
    public void loggedOutUserWithLanguageOpensLoginInThatDirection() {
        MyPreference.setPreferenceValue(app, "isLogin", "false");
        // Arabic is a right-to-left language, so the login screen's decor view must use RTL layout
        // direction.
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "ar");
        splash();
        Activity login = Screens.next(LoginActivity.class);
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.getWindow().getDecorView().getLayoutDirection());
    }
}
