/*
 * Runs under Robolectric and checks the helper calls against one BitmapFactory.Options. After the
 * three calls, outConfig must be RGB_565, inPreferredColorSpace sRGB and outColorSpace Display P3.
 */
package androidx.print;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintHelperOutlineTest {

    @Test
    public void helpersSetTheOptionsTheyName() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        ColorSpace srgb = ColorSpace.get(ColorSpace.Named.SRGB);
        ColorSpace p3 = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        PrintHelper$$ExternalSyntheticApiModelOutline0.m(options, Bitmap.Config.RGB_565);
        PrintHelper$$ExternalSyntheticApiModelOutline0.m(options, srgb);
        PrintHelper$$ExternalSyntheticApiModelOutline0.m$1(options, p3);
        // assertSame compares identity, so each option must hold the very object passed in, not an
        // equal copy.
        assertSame(Bitmap.Config.RGB_565, options.outConfig);
        assertSame(srgb, options.inPreferredColorSpace);
        assertSame(p3, options.outColorSpace);
    }
}
