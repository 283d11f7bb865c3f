/*
 * Checks convertImageIntoSpectrumImage with arguments 1 and 128 on a one-row image of three grey
 * pixels: the output keeps the 3x1 size, and each grey level maps to the exact colour asserted.
 */
package it.cyrelio.lightspectrumevo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessorTest {

    @Test
    public void overlayOneColoursEachPixelOfAWideImageByItsGreyLevel() {
        Bitmap in = Bitmap.createBitmap(new int[]{Color.rgb(32, 32, 32), Color.rgb(96, 96, 96), Color.rgb(224, 224, 224)},
                3, 1, Bitmap.Config.ARGB_8888);
        Bitmap out = new ImageProcessor().convertImageIntoSpectrumImage(in, 1, 128);
        assertEquals(3, out.getWidth());
        assertEquals(1, out.getHeight());
        // 32 levels into a band are 32 * 3.98 = 127 of a channel
        assertEquals(Color.rgb(0, 0, 127), out.getPixel(0, 0));
        // Grey 96 lights green and blue at 127 each.
        assertEquals(Color.rgb(0, 127, 127), out.getPixel(1, 0));
        // Grey 224 gives full red, half green and no blue.
        assertEquals(Color.rgb(255, 127, 0), out.getPixel(2, 0));
    }
}
