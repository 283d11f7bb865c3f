/*
 * Opens FullScreenPreviewActivity on the saved line GalleryActivityTest.DAY, whose image name
 * scan1.jpg is backed by a real 40x30 JPEG written to the external files folder beforehand. Tests
 * check that the image is shown and that the share button builds a chooser. The chooser wraps a
 * text containing the measurement's values and a content URI from the app's provider. They also
 * check that a tap slides the top and bottom panels out and a second tap brings them back.
 */
package it.cyrelio.lightspectrumevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FullScreenPreviewActivityTest {

    private FullScreenPreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the tick sound with ShadowMediaPlayer, with a duration of 100 and no
        // preparation delay, so the activity can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.selection_tic)),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "scan1.jpg"));
        // The width of 40 is checked later against the bitmap the view decodes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent(app, FullScreenPreviewActivity.class)
                .putExtra("PREVIEW_DATA_STRING", GalleryActivityTest.DAY);
        activity = Robolectric.buildActivity(FullScreenPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsImageAndSharesTextWithProviderStream() {
        FastBitmapDrawable drawable = (FastBitmapDrawable) activity.zoomableImage.getDrawable();
        assertEquals(40, drawable.getBitmap().getWidth());
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        for (String part : new String[] {"CTT: 5600 (K)", "G-INDEX: 1.25", "E: 820 (LX)", "2024-05-01 10:00"}) {
            assertTrue(text, text.contains(part));
        }
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI has the provider's authority, then a measurements segment, then the file name.
        assertEquals("content://it.cyrelio.lightspectrumevo.provider/measurements/scan1.jpg", stream.toString());
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void tapSlidesBothPanels() {
        tap();
        FrameLayout.LayoutParams top = (FrameLayout.LayoutParams) activity.topPanel.getLayoutParams();
        FrameLayout.LayoutParams bottom = (FrameLayout.LayoutParams) activity.bottomPanel.getLayoutParams();
        // The first tap hides both panels: the top moves up by 60 dp and the bottom starts at the
        // screen height, just below the visible area.
        assertEquals((int) (-60 * activity.density), top.topMargin);
        assertEquals((int) activity.screenHeight, bottom.topMargin);
        tap();
        assertEquals(0, top.topMargin);
        // The second tap restores both: the top sits at 0 and the bottom starts 105 dp above the
        // screen bottom.
        assertEquals((int) (activity.screenHeight - 105 * activity.density), bottom.topMargin);
        // 60 and 153 dp at density 2.625
        assertEquals(157, top.height);
        assertEquals(401, bottom.height);
    }

    private void tap() {
        // A down and an up 50 ms apart at the same point make a tap, not a drag; the following
        // second of main looper time lets the slide animation finish.
        long now = SystemClock.uptimeMillis();
        activity.zoomableImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.zoomableImage.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
