/*
 * Refreshes the spectrum line chart from the histogram points shared through AppState. On the
 * first run that has data and finds no data set, it builds one filled, bezier-smoothed set with a
 * left-to-right rainbow gradient fill and installs it. Later runs put the new point list into that
 * existing set and notify the chart. After each run, while the holder's pending flag is true, the
 * holder's update task is posted again 300 ms later, so refreshes keep polling until the flag is
 * cleared.
 */
package app.evrilix;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import it.cyrelio.lightspectrumevo.charting.data.Entry;
import it.cyrelio.lightspectrumevo.charting.data.LineData;
import it.cyrelio.lightspectrumevo.charting.data.LineDataSet;

import it.cyrelio.lightspectrumevo.R;

import java.util.ArrayList;

public class ChartRefreshTask implements Runnable {

    public final ChartFragment holder;

    public ChartRefreshTask(ChartFragment holder) {
        this.holder = holder;
    }

    @Override public void run() {
        holder.chart.invalidate();

        // A holder without an AppState ends the run with a NullPointerException before any data is
        // touched and without rescheduling.
        if (holder.spectrum == null) {
            throw null;
        }
        // The shared list from AppState. If it is null, the data update is skipped but the
        // reschedule check still runs.
        ArrayList<Entry> values = AppState.histogramPoints;
        LineDataSet set = null;

        if (values != null) {

            // The existing set is reused only when the chart already holds data with at least one
            // set, and index 0 is the set this task builds below.
            if (holder.chart.getData() != null &&
                    holder.chart.getData().getDataSetCount() > 0) {
                set = holder.chart.getData().getDataSetByIndex(0);
                // The list reference is assigned, so the set shares AppState's list. The three
                // notify calls then recompute the set, the chart data and the chart, in that
                // order.
                set.values = values;
                set.notifyDataSetChanged();
                holder.chart.getData().notifyDataChanged();
                holder.chart.notifyDataSetChanged();

            } else {
                // Eight colors that share alpha AA, spread evenly from left to right across the
                // fill, running from purple through the rainbow to dark red.
                int colorStart = Color.parseColor("#AA800080");
                int colorEnd = Color.parseColor("#AA0000FF");
                int colorStart2 = Color.parseColor("#AA00FFFF");
                int colorEnd2 = Color.parseColor("#AA00FF00");
                int colorStart3 = Color.parseColor("#AAFFFF00");
                int colorEnd3 = Color.parseColor("#AAFF8000");
                int colorStart4 = Color.parseColor("#AAFF0000");
                int colorEnd4 = Color.parseColor("#AA800000");
                GradientDrawable gradient = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{colorStart, colorEnd,
                                colorStart2, colorEnd2,
                                colorStart3, colorEnd3,
                                colorStart4, colorEnd4});
                gradient.setCornerRadius(0.f);

                // Built only on the first run that has data. The settings below give a thin
                // smoothed line with no point circles and a filled area beneath it.
                LineDataSet lineDataSet = new LineDataSet(values, "DataSet 1");
                lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER;
                lineDataSet.lineWidth = 1f;
                lineDataSet.drawFilled = true;
                lineDataSet.drawCircles = false;
                lineDataSet.circleRadius = app.chart.util.ChartUtils.dpToPx(0f);
                Log.e("LineDataSet", "Circle radius cannot be < 1");
                // Each color list is created if absent and then cleared, so it holds exactly one
                // entry: 0 for the circles, and -1 (opaque white as an ARGB int) for the line.
                if (lineDataSet.circleColors == null) {
                    lineDataSet.circleColors = new ArrayList<>();
                }
                lineDataSet.circleColors.clear();
                lineDataSet.circleColors.add(0);
                lineDataSet.highLightColor = R.color.transparent;
                if (lineDataSet.colors == null) {
                    lineDataSet.colors = new ArrayList<>();
                }
                lineDataSet.colors.clear();
                lineDataSet.colors.add(-1);
                lineDataSet.fillDrawable = gradient;
                lineDataSet.fillAlpha = 100;
                lineDataSet.drawHorizontalHighlightIndicator = false;
                // The fill reaches down to the left axis's current minimum, which is read through
                // the holder each time the chart asks.
                lineDataSet.fillFormatter = new AxisMinimumProvider(holder);

                LineData lds = new LineData(lineDataSet);

                lds.setValueTextSize(9f);

                // Value labels are turned off for every set in the data, including the one just
                // created.
                for (LineDataSet dataset : lds.dataSets) {
                    dataset.drawValues = false;
                }

                holder.chart.setData(lds);
            }

        }

        // Clearing pending stops the loop after the current run, and a run that finds pending
        // false does not post again.
        if (holder.pending) {
            holder.pending = true;
            holder.handler.postDelayed(holder.updateTask, 300);
        }

    }

}
