/*
 * Exercises the wavelength filter of MainActivity under Robolectric: drags on the range seekbar
 * set the lower and upper wavelength and place their labels, the filter box turns a false-colour
 * overlay on and off and hides the info views, and the grey box sets its option with a sound. drag
 * turns wavelengths into seekbar x positions, and tick clicks a box and then idles the main looper
 * so animations and listeners are done before any assert. overlayPixel ticks the filter, lets one
 * frame fail in the overlay's last step and reads the first pixel of the bitmap cached by then.
 */
package it.cyrelio.lightspectrumevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.cyrelio.lightspectrumevo.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WavelengthFilterTest {

    /** Drags the thumb standing at wavelength {@code from} to {@code to}. */
    private static void drag(MainActivity a, float from, float to) {
        CrystalRangeSeekbar slider = a.findViewById(R.id.lambda_range_slider);
        // Each thumb is taken to have a radius of half the bar height, so the track runs from r to
        // width - r over the 440 nm from 360 to 800; with width 900 and height 20, r is 10, scale
        // is 2 px per nm and 580 nm lies at x = 10 + 220 × 2 = 450.
        float r = slider.getHeight() / 2f;
        float scale = (slider.getWidth() - 2 * r) / 440f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and y = r, the bar's middle; the thumb grabbed by
        // the down position is the one moved.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r + (from - 360) * scale, r, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, r + (to - 360) * scale, r, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, r + (to - 360) * scale, r, 0));
    }

    private static void tick(MainActivityHarness h, int box) {
        h.activity.findViewById(box).performClick();
        // idle runs queued main-looper work, including the check box's 200 ms animation whose end
        // tells the listener, so the state has settled before the asserts.
        h.idle();
    }

    @Test
    public void draggingTheThumbsSetsAndLabelsTheRange() {
        MainActivity a = MainActivityHarness.start(true).activity;
        // The range starts at its full span, 360 to 800 nm.
        assertEquals(360f, a.lambdaMinimum, 0f);
        assertEquals(800f, a.lambdaMaximum, 0f);
        drag(a, 360, 580);
        // Each thumb is dragged on its own; after the first drag the lower thumb stands at 580, so
        // the upper one is still grabbed at 800.
        drag(a, 800, 700);
        assertEquals(580f, a.lambdaMinimum, 0f);
        assertEquals(700f, a.lambdaMaximum, 0f);
        // Labels sit on a strip 40 dp narrower than labelFrameLayout, spread over 440 nm from 360,
        // so 580 nm gets a left margin of 220 per-nm steps and 700 nm of 340.
        float perNm = (a.findViewById(R.id.labelFrameLayout).getWidth() - 40 * a.getResources().getDisplayMetrics().density) / 440f;
        TextView min = a.findViewById(R.id.minLambdafilterLabel);
        TextView max = a.findViewById(R.id.maxLambdaFilterLabel);
        assertEquals("580 nm", min.getText().toString());
        assertEquals("700 nm", max.getText().toString());
        assertEquals((int) (220 * perNm), ((FrameLayout.LayoutParams) min.getLayoutParams()).leftMargin);
        assertEquals((int) (340 * perNm), ((FrameLayout.LayoutParams) max.getLayoutParams()).leftMargin);
    }

    /**
     * Ticks the filter box and measures a frame. The overlay's last step gets no canvas from
     * Robolectric's TextureView, which ends the camera thread; the cached overlay is there by then.
     */
    private static int overlayPixel(MainActivityHarness h) {
        tick(h, R.id.lambda_filter_checkbox);
        // The tick has turned the overlay on before the frame is measured.
        assertTrue(h.activity.lambdaVisible);
        Exception e = assertThrows(IllegalStateException.class, () -> h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4));
        assertTrue(e.getCause() instanceof NullPointerException);
        // Every pixel of the blank frame lies at the same wavelength, so the top-left pixel stands
        // for the whole overlay.
        return h.activity.controller.cachedBitmap.getPixel(0, 0);
    }

    @Test
    public void filterFalseColoursTheFrameInsideTheRange() {
        // the blank frame's pixels all lie at 719 nm, 69% of the way from yellow (650) to red (750)
        assertEquals(Color.rgb(255, 79, 0), overlayPixel(MainActivityHarness.start(true)));
    }

    @Test
    public void filterLeavesTheFrameBlackOutsideTheRange() {
        MainActivityHarness h = MainActivityHarness.start(true);
        // With the upper bound at 700 nm, the 719 nm pixels fall outside and stay black.
        drag(h.activity, 800, 700);
        assertEquals(Color.BLACK, overlayPixel(h));
    }

    @Test
    public void greyBoxSetsTheGreyOptionAndPlaysItsSound() {
        MainActivityHarness h = MainActivityHarness.start(true);
        // Ticking the grey box sets lambdaConvertToGray and plays selectSound; ticking it again
        // clears it and plays impactSound.
        tick(h, R.id.lambda_bw_checkbox);
        assertTrue(h.activity.lambdaConvertToGray);
        assertTrue(h.activity.selectSound.isPlaying());
        assertFalse(h.activity.impactSound.isPlaying());
        tick(h, R.id.lambda_bw_checkbox);
        assertFalse(h.activity.lambdaConvertToGray);
        assertTrue(h.activity.impactSound.isPlaying());
    }

    @Test
    public void overlayFadesTheInfoLabelsInPortrait() {
        MainActivityHarness h = MainActivityHarness.start(true);
        MainActivity a = h.activity;
        // These eight portrait views fade out while the overlay is on and return to full opacity
        // when it is off.
        View[] labels = {a.gIndexLabel, a.tintLabel, a.eLabel, a.tintDot, a.gIndexDot, a.luxIcon, a.ppfIcon, a.ppfLabel};
        tick(h, R.id.lambda_filter_checkbox);
        for (View label : labels) {
            assertEquals(0f, label.getAlpha(), 0f);
        }
        tick(h, R.id.lambda_filter_checkbox);
        assertFalse(a.lambdaVisible);
        // Unticking also hides the overlay's TextureView.
        assertEquals(View.INVISIBLE, a.lambdaTexture.getVisibility());
        for (View label : labels) {
            assertEquals(1f, label.getAlpha(), 0f);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void overlayMovesBothPanelsAwayInLandscape() {
        MainActivityHarness h = MainActivityHarness.start(true);
        MainActivity a = h.activity;
        // In landscape the overlay takes both side panels out of the layout rather than fading
        // them, and unticking brings them back at full opacity.
        tick(h, R.id.lambda_filter_checkbox);
        assertEquals(View.GONE, a.landSpectrumPanel.getVisibility());
        assertEquals(View.GONE, a.landCiePanel.getVisibility());
        tick(h, R.id.lambda_filter_checkbox);
        assertEquals(View.VISIBLE, a.landSpectrumPanel.getVisibility());
        assertEquals(View.VISIBLE, a.landCiePanel.getVisibility());
        assertEquals(1f, a.landCiePanel.getAlpha(), 0f);
    }
}
