/*
 * Robolectric checks of MyPreference, which keeps values with their own type and gives null for
 * missing or deleted keys, and of LoadAssetProperties on an asset that does not exist.
 */
package app.mcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mcat.api.LoadAssetProperties;
import app.mcat.global.MyPreference;

/** Rules of the stored values and the asset settings that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepTheTypeAndMissingKeysGiveNull() {
        assertNull(MyPreference.getPreferenceValue(app, MyPreference.COUNT_AUDIO));
        MyPreference.setPreferenceValue(app, MyPreference.COUNT_AUDIO, 9);
        // The stored Integer comes back as an Integer, so the cast works; 9 + 1 is stored and read
        // back as 10.
        int count = (int) MyPreference.getPreferenceValue(app, MyPreference.COUNT_AUDIO);
        MyPreference.setPreferenceValue(app, MyPreference.COUNT_AUDIO, count + 1);
        assertEquals(Integer.valueOf(10), MyPreference.getPreferenceValue(app, MyPreference.COUNT_AUDIO));

        MyPreference.setPreferenceValue(app, "isLogin", "true");
        assertEquals("true", MyPreference.getPreferenceValue(app, "isLogin"));
        // After the delete, a read gives null, just as for a key that was never set.
        MyPreference.deletePreferece(app, "isLogin");
        assertNull(MyPreference.getPreferenceValue(app, "isLogin"));
    }

    @Test
    public void missingPropertiesFileGivesEmptyProperties() {
        // A missing asset yields an empty Properties object rather than an exception.
        assertTrue(new LoadAssetProperties().loadRESTApiFile(app.getResources(), "missing.properties", app).isEmpty());
    }
}
