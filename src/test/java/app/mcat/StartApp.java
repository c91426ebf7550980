package app.mcat;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.mcat.activity.SplashActivity;

/**
 * The start command (README): launches the app as its host does, with the stand-in server
 * running, and prints the screen the splash leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.server();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idle(5000);
        Activity screen = Screens.next();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
