/*
 * Holds the shared state of the spectrum chart screen that ChartRefreshTask and LabelLayoutTask
 * read and write: the chart, the four wavelength labels and their frame, the orientation flag, and
 * the refresh handler and task.
 */
package app.evrilix;

import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.cyrelio.lightspectrumevo.MainActivity;
import it.cyrelio.lightspectrumevo.charting.charts.LineChart;

public class ChartFragment extends android.support.v7.app.AppCompatActivity {

    public LineChart chart;

    public TextView label360;
    public TextView label510;
    public TextView label650;
    public TextView label800;
    public FrameLayout labelLayout;
    public boolean landscape;
    public MainActivity activity;

    public AppState spectrum;
    /**
     * While true, ChartRefreshTask posts the update task again after each run. It starts false, so
     * a refresh runs once unless this is set.
     */
    public boolean pending = false;
    public Handler handler = new Handler();
    /**
     * Built with this holder so the task can reach the chart, and the same object is reposted on
     * each cycle.
     */
    public Runnable updateTask = new ChartRefreshTask(this);

    public ChartFragment() {
    }

}
