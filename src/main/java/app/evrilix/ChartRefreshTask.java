package app.evrilix;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import d.a.a.x0.d.e_2;
import it.cyrelio.lightspectrumevo.charting.data.Entry;
import d.a.a.x0.d.h_2;
import d.a.a.x0.d.i;
import d.a.a.x0.d.j;
import d.a.a.x0.g.b.b_2;

import it.cyrelio.lightspectrumevo.R;

import java.util.ArrayList;

public class ChartRefreshTask implements Runnable {

    public final ChartFragment holder;

    public ChartRefreshTask(ChartFragment holder) {
        this.holder = holder;
    }

    /**
     * Reuses the chart's first data set when one exists; otherwise it builds and styles a new set.
     */
    @Override public void run() {
        holder.chart.invalidate();

        // A null spectrum makes this throw NullPointerException before any chart update.
        if (holder.spectrum == null) {
            throw null;
        }
        ArrayList<Entry> values = new ArrayList<>();
        // The shared list from AppState replaces the new one. If it is null, the data update is
        // skipped but the reschedule check still runs.
        values = AppState.histogramPoints;
        j set = null;

        if (values != null) {

            if (holder.chart.getData() != null &&
                    ((h_2) holder.chart.getData()).b() > 0) {
                set = (j) ((h_2) holder.chart.getData()).a(0);
                // Replaces the points of the existing set in place instead of creating a new set.
                set.q = values;
                set.a();
                ((h_2) holder.chart.getData()).a();
                holder.chart.d();

            } else {
                int colorStart = Color.parseColor("#AA800080");
                int colorEnd = Color.parseColor("#AA0000FF");
                int colorStart2 = Color.parseColor("#AA00FFFF");
                int colorEnd2 = Color.parseColor("#AA00FF00");
                int colorStart3 = Color.parseColor("#AAFFFF00");
                int colorEnd3 = Color.parseColor("#AAFF8000");
                int colorStart4 = Color.parseColor("#AAFF0000");
                int colorEnd4 = Color.parseColor("#AA800000");
                // All eight stops share alpha 0xAA, so the fill under the line stays partly
                // transparent.
                GradientDrawable gradient = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{colorStart, colorEnd,
                                colorStart2, colorEnd2,
                                colorStart3, colorEnd3,
                                colorStart4, colorEnd4});
                gradient.setCornerRadius(0.f);

                j lineDataSet = new j(values, "DataSet 1");
                lineDataSet.F = i.HORIZONTAL_BEZIER;
                lineDataSet.K = 1f;
                lineDataSet.E = true;
                lineDataSet.N = false;
                lineDataSet.D = app.chart.util.ChartUtils.dpToPx(0f);
                Log.e("LineDataSet", "Circle radius cannot be < 1");
                if (lineDataSet.G == null) {
                    lineDataSet.G = new ArrayList<>();
                }
                lineDataSet.G.clear();
                lineDataSet.G.add(0);
                lineDataSet.v = R.color.transparent;
                if (lineDataSet.a == null) {
                    lineDataSet.a = new ArrayList<>();
                }
                lineDataSet.a.clear();
                lineDataSet.a.add(-1);
                lineDataSet.B = gradient;
                lineDataSet.C = 100;
                lineDataSet.x = false;
                lineDataSet.M = new AxisMinimumProvider(holder);

                h_2 lds = new h_2(lineDataSet);

                lds.a(9f);

                for (b_2 dataset : lds.i) {
                    ((e_2) dataset).l = false;
                }

                holder.chart.setData(lds);
            }

        }

        // Reposts itself every 300 ms while pending is true. Clearing pending stops the loop after
        // the current run.
        if (holder.pending) {
            holder.pending = true;
            holder.handler.postDelayed(holder.updateTask, 300);
        }

    }

}
