/*
 * Exercises the floating action menu on MainActivity and the palette cards. pressSave measures one
 * frame and opens the save dialog. Saving then appends a line to lsp_evo.dat in the external files
 * folder and writes a JPEG beside it, and GalleryActivity lists the result; cancelling writes
 * nothing. Further tests check that a CRI choice reaches the next frame's label, that a failing
 * dismiss is swallowed, and that swiping cards out and back in moves the shown row according to
 * whether a camera session runs.
 */
package it.cyrelio.lightspectrumevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import app.dialog.SuccessDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FabMenuAndPaletteTest {

    /**
     * The menu's open and close animations finish within this one second of main looper time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void mainButtonOpensAndClosesTheItems() {
        MainActivity a = MainActivityHarness.start(true).activity;
        // Child 0 is the main button and children 1 to 3 are the items, which slide upward
        // (negative translationY) when the menu expands.
        a.fabMenu.getChildAt(0).performClick();
        idle();
        assertTrue(a.fabMenu.expanded);
        for (int i = 1; i < 4; i++) {
            assertEquals(View.VISIBLE, a.fabMenu.getChildAt(i).getVisibility());
            assertTrue(a.fabMenu.getChildAt(i).getTranslationY() < 0);
        }
        a.fabMenu.getChildAt(0).performClick();
        idle();
        assertFalse(a.fabMenu.expanded);
        for (int i = 1; i < 4; i++) {
            // Closed items become INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, a.fabMenu.getChildAt(i).getVisibility());
        }
    }

    /** Measures a frame (6593 K) and presses the save item, whose dialog is then the latest. */
    private static MainActivity pressSave() {
        MainActivityHarness h = MainActivityHarness.start(true);
        h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        h.activity.findViewById(R.id.fabSave).performClick();
        // The whole menu is hidden while the dialog is open; save and cancel both show it again.
        assertEquals(View.INVISIBLE, h.activity.fabMenu.getVisibility());
        assertEquals("LED OVERCAST SKY", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
        return h.activity;
    }

    @Test
    public void saveAppendsTheShownMeasurementAndTheGalleryListsIt() throws Exception {
        MainActivity a = pressSave();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveButton).performClick();
        assertEquals(View.VISIBLE, a.fabMenu.getVisibility());
        File dir = a.getExternalFilesDir(null);
        // One save gives exactly one line. Its ';'-separated fields are read by index: 1 holds the
        // Kelvin text, 4 the image file name, 6 the G-index text and 7 the light name.
        String[] lines = new String(Files.readAllBytes(new File(dir, "lsp_evo.dat").toPath())).split("\n");
        assertEquals(1, lines.length);
        String[] fields = lines[0].split(";");
        assertEquals(a.kelvinValueText.getText().toString(), fields[1]);
        // The named image must exist in the same folder and must not be empty.
        assertTrue(fields[4].endsWith(".jpg") && new File(dir, fields[4]).length() > 0);
        assertEquals(a.gIndexLabel.getText().toString(), fields[6]);
        assertEquals("LED OVERCAST SKY", fields[7]);

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();
        GridView grid = gallery.findViewById(R.id.galleryGrid);
        assertEquals(1, grid.getChildCount());
        // The gallery cell wraps the stored Kelvin field as "CTT: 6593 (K)".
        assertEquals("CTT: 6593 (K)", text(grid.getChildAt(0), R.id.hist_kelvinValuer));
    }

    @Test
    public void cancelWritesNothing() throws Exception {
        MainActivity a = pressSave();
        File data = new File(a.getExternalFilesDir(null), "lsp_evo.dat");
        // The data file is pre-filled with a known line so that cancel's effect on it can be
        // compared byte for byte.
        Files.write(data.toPath(), GalleryActivityTest.DAY.getBytes());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancellButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, a.fabMenu.getVisibility());
        assertEquals(GalleryActivityTest.DAY, new String(Files.readAllBytes(data.toPath())));
        // Only the data file is in the folder, so cancel wrote no image either.
        assertEquals(1, a.getExternalFilesDir(null).list().length);
    }

    @Test
    public void aDismissThatFailsIsLoggedNotThrown() {
        SuccessDialog dialog = new SuccessDialog(MainActivityHarness.start(true).activity);
        dialog.dialog = new Dialog(dialog.context) {
            @Override
            public void dismiss() {
                throw new IllegalArgumentException("View not attached to window manager");
            }
        };
        // The replacement dialog throws from dismiss, so the test passes only if this call returns
        // without the exception escaping.
        dialog.dismiss();
    }

    @Test
    public void galleryItemOpensTheGallery() {
        MainActivity a = MainActivityHarness.start(true).activity;
        a.findViewById(R.id.fabGallery).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "land")
    public void criChosenInTheDialogReachesTheNextFrame() {
        MainActivityHarness h = MainActivityHarness.start(true);
        h.activity.findViewById(R.id.fabCri).performClick();
        // This picks the third item; criIndex changes at once, but the landscape label shows the
        // choice only after the next frame.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, h.activity.criIndex);
        h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        assertEquals("CRI SET 80.0", h.activity.landPpfCri.getText().toString());
    }

    @Test
    public void cardsShowTheirRow() {
        ViewGroup cards = MainActivityHarness.start(true).activity.swipeView;
        // Child 1 is the RAL card at row 0 and child 0 is the PANTONE card.
        View ral = cards.getChildAt(1);
        assertEquals("RAL", text(ral, R.id.palette));
        assertEquals("ID:0", text(ral, R.id.idnumber));
        assertEquals("Green beige", text(ral, R.id.colorname));
        assertEquals("RGB : 190-189-127", text(ral, R.id.rgbcolor));
        assertEquals("HEX : #BEBD7F", text(ral, R.id.hexcolor));
        assertEquals("Yellow and beige", text(ral, R.id.colordescription));
        // The card's base view is painted with the row's RGB values.
        assertEquals(Color.rgb(190, 189, 127), ((ColorDrawable) ral.findViewById(R.id.baseView).getBackground()).getColor());
        assertEquals("PANTONE", text(cards.getChildAt(0), R.id.palette));
        assertEquals("Yellow C", text(cards.getChildAt(0), R.id.colorname));
    }

    private static void swipe(ViewGroup cards, float dx) {
        // Each swipe sends a down at x 80, then a move and an up at 80 + dx; a dx of -100 drags
        // left to x -20, and 100 drags right to 180.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            cards.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 80 + step[1] * dx, 80, 0));
        }
        idle(); // lays out the card added back
    }

    /** RAL out (row 3, shown at the back), PANTONE out, then RAL in; returns RAL's colour name. */
    private static String outOutIn(boolean scanning) {
        ViewGroup cards = MainActivityHarness.start(scanning).activity.swipeView;
        swipe(cards, -100);
        // The swiped card comes back at index 0, behind PANTONE, now showing row 3, so there are
        // still two cards.
        assertEquals(2, cards.getChildCount());
        assertEquals("Signal yellow", text(cards.getChildAt(0), R.id.colorname));
        assertEquals("ID:3", text(cards.getChildAt(0), R.id.idnumber));
        swipe(cards, -100);
        // With a session running this ends on "Maize yellow"; without one it ends on "Green
        // beige", the name shown for row 0.
        swipe(cards, 100);
        return text(cards.getChildAt(0), R.id.colorname);
    }

    @Test
    public void swipeInMovesThreeRowsOnWhileScanning() {
        assertEquals("Maize yellow", outOutIn(true));
    }

    @Test
    public void cardNearThePaletteEndStaysOnItsRow() {
        MainActivity a = MainActivityHarness.start(true).activity;
        a.swipeView.removeAllViews();
        // RAL's 49 rows end at 48, so row 46 has no row three ahead
        a.swipeView.addView(new TinderCard(a.swipeView, a, new FrameLayout.LayoutParams(100, 100), 0, 0, 46));
        swipe(a.swipeView, -100);
        // Swiping the card out leaves it on row 46.
        assertEquals("ID:46", text(a.swipeView.getChildAt(0), R.id.idnumber));
        swipe(a.swipeView, 100);
        // Swiping it back in also leaves it on row 46.
        assertEquals("ID:46", text(a.swipeView.getChildAt(0), R.id.idnumber));
    }

    @Test
    public void swipeInMovesThreeRowsBackWhileNotScanning() {
        // without the camera permission no session runs
        assertEquals("Green beige", outOutIn(false));
    }
}
