/*
 * Tests the first-language and second-language screens by typing a search, tapping rows of rvList
 * and pressing Ready, then checking the stored preference, the translation statics and the screen
 * opened next. setUp() seeds translationMap and Start with marked values, so a test can tell
 * whether a choice cleared the translations or kept them. Both helpers idle the main looper around
 * their clicks, so queued UI work has run before the assertions read state.
 */
package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.mcat.activity.BeforeSigninActivity;
import app.mcat.activity.MainActivity;
import app.mcat.activity.PrimaryLanguageActivity;
import app.mcat.activity.SecondaryLanguageActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;

/** Choosing the app language and the second language on the language screens. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.freshApp();
        // The "[xx]" markers stand out from any real text: choosing a new language empties them,
        // while keeping the stored language leaves them in place.
        GlobalApplication.translationMap.put("Read", "[xx] Read");
        GlobalApplication.Start = "[xx] Start";
    }

    @After
    public void tearDown() {
        Screens.closeScreens();
    }

    private static void tapRow(Activity activity, String name) {
        // Idling first lets the adapter lay out its rows. Only rows currently attached as children
        // are searched, so the name must be on screen. The click goes to llMain, not to the row
        // itself, and the method fails with an AssertionError when no row matches.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txtName)).getText().toString())) {
                row.findViewById(R.id.llMain).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void ready(Activity activity) {
        // Idling after the Ready click lets the resulting start of the next activity and the
        // finish of this one take effect before they are checked.
        activity.findViewById(R.id.txtReady).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunArabicTurnsRightToLeftAndOpensGuestScreen() {
        PrimaryLanguageActivity screen = Robolectric.buildActivity(PrimaryLanguageActivity.class).setup().get();
        // nothing chosen yet: Ready does nothing
        ready(screen);
        // With a fresh app and no row chosen, Ready stores no language and the screen stays open.
        assertNull(MyPreference.getPreferenceValue(app, "isLanguageSelect"));
        assertFalse(screen.isFinishing());

        // search, then pick the one row left
        ((TextView) screen.findViewById(R.id.edtSearch)).setText("arab");
        RecyclerView list = screen.findViewById(R.id.rvList);
        // The test waits until the adapter holds exactly one item, so the tap that follows finds
        // the filtered Arabic row.
        Screens.waitUntil("the filtered list", () -> list.getAdapter().getItemCount() == 1);
        tapRow(screen, "Arabic");
        ready(screen);

        assertEquals("ar", MyPreference.getPreferenceValue(app, "isLanguageSelect"));
        // Arabic replaced a language that had never been chosen, so the seeded translations and
        // Start were cleared.
        assertTrue(GlobalApplication.translationMap.isEmpty());
        assertEquals("", GlobalApplication.Start);
        assertTrue(screen.isFinishing());
        Activity guest = Screens.next(BeforeSigninActivity.class);
        // The guest screen started next lays out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, guest.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void fromAccountKeepingTheLanguageRestartsMainScreen() {
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "en");
        Intent intent = new Intent(app, PrimaryLanguageActivity.class).putExtra("from", "account");
        PrimaryLanguageActivity screen = Robolectric.buildActivity(PrimaryLanguageActivity.class, intent).setup().get();
        // Opening with from=account shows the back button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgvBack).getVisibility());
        // the stored language is preselected, so Ready works at once
        ready(screen);

        assertEquals("en", MyPreference.getPreferenceValue(app, "isLanguageSelect"));
        // The stored language was kept, so the seeded translation survives.
        assertEquals("[xx] Read", GlobalApplication.translationMap.get("Read"));
        Intent next = Screens.nextIntent();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that NEW_TASK and CLEAR_TASK are both set whatever other
        // flags exist; an intent with only NEW_TASK would mask to a different value and fail.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondLanguageIsStoredOnlyWhenItDiffersFromTheAppLanguage() {
        MyPreference.setPreferenceValue(app, "isLanguageSelect", "en");
        SecondaryLanguageActivity screen = Robolectric.buildActivity(SecondaryLanguageActivity.class).setup().get();
        assertEquals("Select the secondary language", ((TextView) screen.findViewById(R.id.txtHeader)).getText().toString());

        // English is also the app language, so Ready shows a dialog, stores no second language and
        // leaves the screen open.
        tapRow(screen, "English");
        ready(screen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(MyPreference.getPreferenceValue(app, MyPreference.SECOND_LANGUAGE));
        assertFalse(screen.isFinishing());

        // The dialog is dismissed before the next choice; Spanish differs from English, so it is
        // stored as "es" and the screen finishes.
        ShadowDialog.getLatestDialog().dismiss();
        tapRow(screen, "Spanish");
        ready(screen);
        assertEquals("es", MyPreference.getPreferenceValue(app, MyPreference.SECOND_LANGUAGE));
        assertTrue(screen.isFinishing());
    }
}
