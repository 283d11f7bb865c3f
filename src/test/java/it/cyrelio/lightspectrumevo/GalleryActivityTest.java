/*
 * Seeds lsp_evo.dat with the lines DAY and WARM before each test and opens GalleryActivity on it.
 * Each line has eight ';'-separated fields: a number, the Kelvin value, the lux text, the
 * chromaticity text, the image file name, the date text, the G-index text and the light name.
 * Tests check the cell texts, the case-insensitive search and its clear button, deleting a checked
 * line from the file, and that a click passes the raw line to FullScreenPreviewActivity. DAY is
 * also reused by the preview and palette tests.
 */
package it.cyrelio.lightspectrumevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    static final String DAY = "1700000000000;5600;E: 820 (LX);x: 0.3301 y: 0.3402;scan1.jpg;2024-05-01 10:00;G-INDEX: 1.25;Daylight";
    static final String WARM = "1700000001000;2700;E: 310 (LX);x: 0.4601 y: 0.4102;scan2.jpg;2024-05-02 21:30;G-INDEX: 0.40;Warm White";

    private File dataFile;
    private GalleryActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        dataFile = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "lsp_evo.dat");
        Files.write(dataFile.toPath(), (DAY + "\n" + WARM + "\n").getBytes());
        activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        grid = activity.findViewById(R.id.galleryGrid);
        // The bar's topMargin reaches its final value only after this second, which the first test
        // relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bottom bar slides in
    }

    private String cellText(int position, int id) {
        // Pending layout is flushed first so that the grid's child views exist and are current.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsEverySavedLine() {
        assertEquals(2, grid.getChildCount());
        int barTop = ((FrameLayout.LayoutParams) activity.bottomPanel.getLayoutParams()).topMargin;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The bar ends 60 dp above the screen bottom, truncated to whole pixels.
        assertEquals(metrics.heightPixels - (int) (60 * metrics.density), barTop);
        // The Kelvin cell wraps field 1 in "CTT: " and " (K)", while the other cells show their
        // fields as stored.
        assertEquals("CTT: 5600 (K)", cellText(0, R.id.hist_kelvinValuer));
        assertEquals("E: 820 (LX)", cellText(0, R.id.hist_luxValue));
        assertEquals("G-INDEX: 0.40", cellText(1, R.id.hist_GIndexValue));
        assertEquals("Warm White", cellText(1, R.id.hist_kelvinName));
    }

    @Test
    public void searchKeepsMatchingLinesAndClearBringsAllBack() {
        // "wARM" matches only WARM's line despite the mixed case, and the filter applies as soon
        // as the text is set.
        activity.searchEditText.setText("wARM");
        assertEquals("CTT: 2700 (K)", cellText(0, R.id.hist_kelvinValuer));
        assertEquals(1, grid.getChildCount());
        activity.clearSearchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void deleteRemovesCheckedLineFromFile() throws Exception {
        activity.selectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the adapter gives each checkbox its position as id
        View checkBox = grid.getChildAt(0).findViewById(0);
        assertEquals(View.VISIBLE, checkBox.getVisibility());
        checkBox.performClick();
        grid.requestLayout(); // the check survives a layout pass
        shadowOf(Looper.getMainLooper()).idle();
        activity.deleteButton.performClick();
        // Only DAY's line is removed; WARM's line keeps its trailing newline.
        assertEquals(WARM + "\n", new String(Files.readAllBytes(dataFile.toPath())));
        assertEquals("CTT: 2700 (K)", cellText(0, R.id.hist_kelvinValuer));
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void clickOpensPreviewWithThatLine() {
        // Position 1 with id 1 selects WARM, and the extra must equal the line exactly as it is
        // stored.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WARM, started.getStringExtra("PREVIEW_DATA_STRING"));
    }
}
