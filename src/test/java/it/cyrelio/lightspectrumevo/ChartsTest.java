/*
 * Drives MainActivity through MainActivityHarness and checks what one camera frame leaves in the
 * charts. The line chart holds the histogram points shared with AppState, and the pie chart holds
 * seven slices with their colour resources. A second frame swaps the points list inside the same
 * line data set. Other tests check that the pie chart's entry animation completes within three
 * idled seconds, and that each of the four wavelength labels gets a quarter of its layout's width
 * in both portrait and landscape.
 */
package it.cyrelio.lightspectrumevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import app.chart.data.PieDataSet;
import app.evrilix.AppState;
import app.evrilix.PieChartFragment;

import it.cyrelio.lightspectrumevo.charting.charts.LineChart;
import it.cyrelio.lightspectrumevo.charting.charts.PieChart;
import it.cyrelio.lightspectrumevo.charting.data.Entry;
import it.cyrelio.lightspectrumevo.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    @Test
    public void framesFillTheLineAndPieCharts() {
        MainActivityHarness h = MainActivityHarness.start(true);
        h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        MainActivity a = h.activity;
        LineChart line = a.findViewById(R.id.lineChart);
        LineDataSet set = line.getData().getDataSetByIndex(0);
        // The chart's data set holds the same list object as AppState, not a copy of it.
        assertSame(AppState.histogramPoints, set.values);
        List<Float> xs = new ArrayList<>();
        for (Entry e : set.values) {
            xs.add(e.x);
        }
        List<Float> expected = new ArrayList<>();
        expected.add(0f);
        // The expected x values are 0, then 15 to 435 in steps of 15 (29 values), then 440, which
        // makes 31 points.
        for (int x = 15; x <= 435; x += 15) {
            expected.add((float) x);
        }
        expected.add(440f);
        assertEquals(expected, xs);

        // the blank preview frame puts every pixel in the last band
        PieDataSet pie = (PieDataSet) ((PieChart) a.findViewById(R.id.pieChart)).data.dataSets.get(0);
        assertEquals(7, pie.entries.size());
        for (int i = 0; i < 7; i++) {
            // The last slice carries 100 and the other six carry 0; the tolerance absorbs float
            // rounding.
            assertEquals(i == 6 ? 100f : 0f, pie.entries.get(i).value, 1e-4f);
        }
        List<Integer> colors = new ArrayList<>();
        for (int res : new int[]{R.color.purple, R.color.blue, R.color.indigo, R.color.green, R.color.yellow, R.color.orange, R.color.red}) {
            // The colours are resolved through the activity, in order from purple to red, matching
            // the slice order.
            colors.add(ContextCompat.getColor(a, res));
        }
        assertEquals(colors, pie.colors);

        // a second frame's points go into the same data set
        List<Entry> first = set.values;
        h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        assertSame(set, line.getData().getDataSetByIndex(0));
        // The second frame puts a new list into the same data set rather than building a new set,
        // and AppState points at that new list.
        assertNotSame(first, set.values);
        assertSame(AppState.histogramPoints, set.values);
    }

    @Test
    public void pieEntryAnimationGrowsTheSlicesToTheirFullAngle() {
        MainActivityHarness h = MainActivityHarness.start(true);
        PieChart pieChart = h.activity.findViewById(R.id.pieChart);
        new PieChartFragment().setupChart(h.activity, h.activity.controller);
        // Right after setupChart the animation has not advanced, so phaseY is still 0.
        assertEquals(0f, pieChart.chartAnimator.phaseY, 0f);
        // Each idle runs the main looper for one second, so three calls give the animation three
        // seconds to reach phaseY 1.
        for (int second = 0; second < 3; second++) {
            h.idle();
        }
        assertEquals(1f, pieChart.chartAnimator.phaseY, 0f);
    }

    @Test
    public void wavelengthLabelsTakeAQuarterEachInPortrait() {
        assertLabelsQuarter(R.id.wl_label_layout);
    }

    @Test
    @Config(qualifiers = "land")
    public void wavelengthLabelsTakeAQuarterEachInLandscape() {
        assertLabelsQuarter(R.id.land_wl_label_layout);
    }

    private static void assertLabelsQuarter(int layoutId) {
        FrameLayout labels = MainActivityHarness.start(true).activity.findViewById(layoutId);
        // This truncates the same way as the layout code must: a width of 1081 gives 270. The
        // check that follows ensures layout has actually run, so the loop cannot pass on zero
        // widths.
        int quarter = (int) (labels.getWidth() / 4f);
        assertTrue(quarter > 0);
        for (int i = 0; i < 4; i++) {
            View label = labels.getChildAt(i);
            assertEquals(quarter, label.getLayoutParams().width);
            assertEquals(quarter, label.getWidth());
        }
    }
}
