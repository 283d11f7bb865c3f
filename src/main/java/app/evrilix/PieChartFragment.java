/*
 * Sets up the pie chart found in a given activity and starts a 500 ms loop that redraws it.
 * setupChart chooses percent values, no hole or centre text, rotation without tap highlighting, a
 * right-aligned vertical legend and small red entry labels. It starts a 3000 ms ease-in-out phase
 * animation, then sets pending and posts PieChartUpdater, which reposts itself while pending stays
 * true. The activity passed in must be a MainActivity because its activityContext is read here and
 * by the updater.
 */
package app.evrilix;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;

import app.anim.interp.Easing;
import app.anim.interp.Interpolators;
import app.anim.interp.PhaseAnimator;
import app.chart.components.Legend;
import app.chart.components.LegendHorizontalAlignment;
import app.chart.components.LegendOrientation;
import app.chart.components.LegendPosition;
import app.chart.util.ChartUtils;

import it.cyrelio.lightspectrumevo.MainActivity;
import it.cyrelio.lightspectrumevo.R;
import it.cyrelio.lightspectrumevo.charting.charts.PieChart;

public class PieChartFragment extends android.support.v7.app.AppCompatActivity {

    public PieChart pieChart;
    public MainActivity mainActivity;
    public AppState dataHolder;
    public boolean pending;
    public Handler handler;
    public Runnable updater;

    public PieChartFragment() {
        dataHolder = new AppState();
        pending = false;
        // A no-argument Handler binds to the constructing thread's Looper, so that thread needs
        // one, and the updater runs there.
        handler = new Handler();
        updater = new PieChartUpdater(this);
    }

    public void setupChart(Activity activity, AppState dataHolder) {
        Resources resources;
        // The cast throws ClassCastException for any activity that is not a MainActivity.
        mainActivity = (MainActivity) activity;
        pieChart = activity.findViewById(R.id.pieChart);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().enabled = false;
        pieChart.setExtraLeftOffset(0.0f);
        pieChart.setExtraTopOffset(0.0f);
        pieChart.setExtraRightOffset(0.0f);
        pieChart.setExtraBottomOffset(0.0f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(0f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(false);
        Easing easing = Interpolators.EASE_IN_OUT;
        PhaseAnimator chartAnimator = pieChart.chartAnimator;
        // The 3000 ms animator gets the chartAnimator's own update listener before it starts.
        ObjectAnimator animator = chartAnimator.createPhaseAnimator(3000, easing);
        animator.addUpdateListener(chartAnimator.updateListener);
        animator.start();
        Legend l = pieChart.getLegend();
        l.verticalAlignment = LegendPosition.TOP;
        l.horizontalAlignment = LegendHorizontalAlignment.RIGHT;
        l.orientation = LegendOrientation.VERTICAL;
        l.drawInside = false;
        l.xEntrySpace = 0.0f;
        l.yEntrySpace = 0.0f;
        l.yOffset = ChartUtils.dpToPx(0.0f);
        pieChart.setEntryLabelColor(Color.RED);
        Typeface typeface = null;
        // Resources.getFont needs API 26 or later. Older devices pass a null typeface.
        if (Build.VERSION.SDK_INT >= 26) {
            resources = mainActivity.activityContext.getResources();
            typeface = resources.getFont(R.font.basic_square_7_solid);
        }
        pieChart.setEntryLabelTypeface(typeface);
        pieChart.setEntryLabelTextSize(1f);
        // pending must be true before the first post, because the updater reposts only while it
        // stays true. Clearing it stops the loop after the next run.
        pending = true;
        handler.postDelayed(updater, 500);
    }
}
