/*
 * Rebuilds the chart's data from the shared static list AppState.histogramEntries. It uses 1 dp
 * slice spacing, a 0 to 40 range, a 5 dp selection shift and a seven-colour palette. It adds
 * percent formatting, white value text at size 11 and the bundled font on API 26 or later, then
 * swaps the data into the fragment's chart. Everything goes through the fragment's fields:
 * pieChart, mainActivity.activityContext for colours and fonts, pending, handler and updater.
 */
package app.evrilix;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;

import app.chart.data.PieData;
import app.chart.data.PieDataSet;
import app.chart.data.PieDataSetItem;
import it.cyrelio.lightspectrumevo.charting.data.PieEntry;
import app.chart.dataset.ChartDataSet;
import app.chart.formatter.PercentFormatter;
import app.chart.util.ChartUtils;
import app.chart.util.Range;
import app.util.ColorUtils;

import it.cyrelio.lightspectrumevo.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rebuilds the pie chart from AppState.histogramEntries, then posts itself again every 500 ms while the
 * fragment's pending flag stays set.
 */
public class PieChartUpdater implements Runnable {

    public final PieChartFragment fragment;

    public PieChartUpdater(PieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Resources resources;
        // Invalidated first, so the chart redraws on every tick even when there is no histogram.
        fragment.pieChart.invalidate();
        // A missing dataHolder fails fast with a NullPointerException.
        if (fragment.dataHolder == null)
            throw null;
        ArrayList<Integer> colors = new ArrayList<>();
        // With no histogram yet, the chart keeps its old data and only the reschedule below runs.
        if (AppState.histogramEntries != null) {
            ArrayList<PieEntry> pieDataSetItemList = new ArrayList<>();
            // The copy means entries added to or removed from the shared list later do not change
            // this data set. The entry objects themselves are shared.
            pieDataSetItemList.addAll(AppState.histogramEntries);
            PieDataSet dataSet = new PieDataSet(pieDataSetItemList, "VaweLenght  Distribution");
            dataSet.drawIcons = false;
            dataSet.sliceSpace = ChartUtils.dpToPx(1.0F);
            Range range = new Range(0.0f, 40.0f);
            dataSet.range.start = range.start;
            dataSet.range.end = range.end;
            dataSet.selectionShift = ChartUtils.dpToPx(5.0f);
            // The order added here, from purple to red, is the palette order.
            colors = new ArrayList<>();
            ColorUtils.addColor(fragment.mainActivity.activityContext, R.color.purple, colors);
            ColorUtils.addColor(fragment.mainActivity.activityContext, R.color.blue, colors);
            ColorUtils.addColor(fragment.mainActivity.activityContext, R.color.indigo, colors);
            ColorUtils.addColor(fragment.mainActivity.activityContext, R.color.green, colors);
            ColorUtils.addColor(fragment.mainActivity.activityContext, R.color.yellow, colors);
            ColorUtils.addColor(fragment.mainActivity.activityContext, R.color.orange, colors);
            ColorUtils.addColor(fragment.mainActivity.activityContext, R.color.red, colors);
            dataSet.colors = colors;
            PieData pieData = new PieData(dataSet);
            PercentFormatter percentFormatter = new PercentFormatter(fragment.pieChart);
            // Each loop walks every data set in pieData, and the casts expect each one to be a
            // PieDataSetItem.
            Iterator pieDataSetItemIterator = pieData.dataSets.iterator();
            while (pieDataSetItemIterator.hasNext()) {
                ((PieDataSetItem) (ChartDataSet) pieDataSetItemIterator.next()).valueFormatter = percentFormatter;
            }
            pieData.setValueTextSize(11.0f);
            pieDataSetItemIterator = pieData.dataSets.iterator();
            while (pieDataSetItemIterator.hasNext()) {
                PieDataSetItem item = (PieDataSetItem) (ChartDataSet) pieDataSetItemIterator.next();
                // Cleared before adding, so each set ends up with a single white value colour.
                item.valueColors.clear();
                item.valueColors.add(Color.WHITE);
            }
            Typeface pieDataSetItem = null;
            if (Build.VERSION.SDK_INT >= 26) {
                resources = fragment.mainActivity.activityContext.getResources();
                pieDataSetItem = resources.getFont(R.font.basic_square_7_solid);
            }
            Iterator dataSetIterator = pieData.dataSets.iterator();
            while (dataSetIterator.hasNext()) {
                ((PieDataSetItem) (ChartDataSet) dataSetIterator.next()).valueTypeface = pieDataSetItem;
            }
            fragment.pieChart.setData(pieData);
            // Highlights are cleared so that no earlier selection refers into the replaced data.
            fragment.pieChart.highlightedValues = null;
            fragment.pieChart.setLastHighlighted(null);
            fragment.pieChart.invalidate();
            fragment.pieChart.invalidate();
        }
        // Reschedule only while updates are pending
        if (fragment.pending) {
            fragment.pending = true;
            // The fragment's constructor builds updater as this same runnable, so this gives one
            // tick every 500 ms plus the run time.
            fragment.handler.postDelayed(fragment.updater, 500);
        }
    }
}
