package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.cloud.NoCredentials;
import com.google.cloud.ServiceOptions;
import com.google.cloud.translate.TranslateOptions;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import app.mcat.activity.MainActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.standin.StandInServer;

/** Drives the app's screens under Robolectric against the stand-in server. */
public final class Screens {

    private Screens() {
    }

    /** Screens and fragments created since the test began, which closeScreens() closes. */
    private static final List<Object> opened = new ArrayList<>();
    private static final Tracker TRACKER = new Tracker();

    /** Starts the stand-in server (once per JVM) and forgets what earlier tests sent it. */
    public static void server() {
        StandInServer.start();
        StandInServer.reset();
    }

    /**
     * The state a fresh app process starts from, for each test's setup: the stand-in server, the
     * app's statics as GlobalApplication and MainActivity declare them, the sign-in stand-in with
     * its own accounts only and no user; screens created from here on are tracked for closeScreens().
     */
    public static void freshApp() {
        server();
        GlobalApplication.translationMap = new HashMap<>();
        GlobalApplication.isMember = false;
        GlobalApplication.purchaseProductIdArrayList = new ArrayList<>();
        GlobalApplication.jsonArrayPurchaseProduct = new JSONArray();
        GlobalApplication.topicArraylist = new ArrayList<>();
        GlobalApplication.groupData = null;
        GlobalApplication.postGlobalArrayList = new ArrayList<>();
        GlobalApplication.resourcesGlobalArrayList = new ArrayList<>();
        GlobalApplication.Start = GlobalApplication.Completed = GlobalApplication.Continue = "";
        GlobalApplication.MembersOnly = GlobalApplication.Free = GlobalApplication.PremiumTopic = "";
        GlobalApplication.Purchased = GlobalApplication.Play = GlobalApplication.Playing = "";
        GlobalApplication.ComingSoon = GlobalApplication.PlayAgain = GlobalApplication.Read = "";
        GlobalApplication.Source = "";
        GlobalApplication.NoInternet = "No internet connection";
        MainActivity.mainActivity = null;
        setStatic(FirebaseAuth.class, "instance", null);
        setStatic(GlobalApplication.class, "translate", null);
        Application app = RuntimeEnvironment.getApplication();
        app.unregisterActivityLifecycleCallbacks(TRACKER);
        app.registerActivityLifecycleCallbacks(TRACKER);
    }

    /**
     * The app's shared translation client fails from now on, as with no network: it asks a closed
     * port on this machine, once.
     */
    public static void translationFails() {
        setStatic(GlobalApplication.class, "translate", TranslateOptions.newBuilder()
                .setCredentials(NoCredentials.getInstance()).setHost("http://127.0.0.1:1")
                .setRetrySettings(ServiceOptions.getNoRetrySettings()).build().getService());
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * For each test's teardown: closes the screens the test created, as the end of the app's process
     * would. Their timers are cancelled, so none polls on into the next test, and their windows are
     * removed, so no late answer lays one out on the next test's display.
     */
    public static void closeScreens() {
        for (Object screen : opened) {
            if (screen instanceof Activity) {
                View decor = ((Activity) screen).getWindow().peekDecorView();
                if (decor != null && decor.getParent() != null) {
                    ((Activity) screen).getWindowManager().removeViewImmediate(decor);
                }
            }
            for (Class<?> type = screen.getClass(); type.getName().startsWith("app.mcat."); type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == Timer.class) {
                        try {
                            field.setAccessible(true);
                            ((Timer) field.get(screen)).cancel();
                        } catch (IllegalAccessException e) {
                            throw new AssertionError(e);
                        }
                    }
                }
            }
        }
        opened.clear();
    }

    /** Notes each activity, and each fragment of its fragment manager, as the app creates them. */
    private static final class Tracker extends FragmentManager.FragmentLifecycleCallbacks
            implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            opened.add(activity);
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
            }
        }

        @Override
        public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
            opened.add(fragment);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Calls the stand-in server's API with that user's bearer token; the answer's body. */
    public static String api(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.PORT + "/api/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + token);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; answers come from other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets delayed work on the main looper run (timers posted with a delay). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, opened as the host would open it. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The next activity the app started, whatever it is. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws ClassNotFoundException {
        Intent intent = nextIntent();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next activity the app started. */
    public static Intent nextIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** The texts of the visible text views on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
