/*
 * Wires the main activity's wavelength filter panel: a range slider fixed to 360–800 nm with step
 * 1, the min and max labels, and two animated checkboxes. setup stores the activity, labels, frame
 * and density that RangeChangeListener later reads to place the labels and update the activity's
 * limits. The filter checkbox shows or hides the activity's lambda view.
 */
package app.evrilix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Unit;

import it.cyrelio.lightspectrumevo.MainActivity;
import it.cyrelio.lightspectrumevo.R;
import it.cyrelio.lightspectrumevo.animatedcheckbox.AnimatedCheckBox;
import it.cyrelio.lightspectrumevo.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

public class WavelengthFilterFragment extends android.support.v7.app.AppCompatActivity {

    /**
     * The last bounds seen by RangeChangeListener. They stay null until the slider first reports,
     * so the first report counts as a change for both bounds.
     */
    public Number minValue;
    public Number maxValue;
    public MainActivity activity;

    public CrystalRangeSeekbar rangeSlider;
    public AnimatedCheckBox filterCheckBox;
    public AnimatedCheckBox bwCheckBox;

    public TextView minLabel;
    public TextView maxLabel;
    public FrameLayout labelLayout;
    /**
     * Display density, which RangeChangeListener uses to turn its 40 dp label allowance into
     * pixels; for example, 2 gives 80 px.
     */
    public float density;
    /**
     * Frame width, cached by RangeChangeListener on each change and not set here.
     */
    public float labelWidth;

    @SuppressLint("SetTextI18n")
    public void setup(final Activity activity, AppState spectrum) {

        // Setup slider view in the wavelength panel
        this.activity = (MainActivity) activity;
        this.rangeSlider = this.activity.findViewById(R.id.lambda_range_slider);
        this.rangeSlider.steps = 1;
        // The listener keeps this object and reads fields that the rest of setup fills in.
        this.rangeSlider.setOnRangeSeekbarChangeListener(new RangeChangeListener(this));

        // Setup labels
        this.minLabel = this.activity.findViewById(R.id.minLambdafilterLabel);
        this.maxLabel = this.activity.findViewById(R.id.maxLambdaFilterLabel);
        Display d = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        Resources r = this.activity.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        density = metrics.density; // 1 if 160 dpi
        // The frame whose width RangeChangeListener spreads across the 440 nm span.
        labelLayout = this.activity.findViewById(R.id.labelFrameLayout);

        // Wavelength limits
        this.rangeSlider.absoluteMinValue = 360f;
        this.rangeSlider.minValue = 360f;
        this.rangeSlider.absoluteMaxValue = 800f;
        this.rangeSlider.maxValue = 800f;
        this.rangeSlider.minStartValue = 360f;
        this.rangeSlider.selectedMinValue = 360f;
        this.rangeSlider.maxStartValue = 800f;
        this.rangeSlider.selectedMaxValue = 800f;

        // Checkboxes
        this.filterCheckBox = this.activity.findViewById(R.id.lambda_filter_checkbox);
        this.bwCheckBox = this.activity.findViewById(R.id.lambda_bw_checkbox);

        // The checked state shows or hides the lambda view. The callback must return Unit.INSTANCE.
        this.filterCheckBox.setOnChangeListener(value -> {
            if (value) {
                Log.d("CHEK TRUE", "CHEK BOX");
                this.activity.setLambdaVisible(true);
            } else {
                Log.d("CHEK FALSE", "CHEK BOX");
                this.activity.setLambdaVisible(false);
            }
            return Unit.INSTANCE;
        });

        // Each state plays its own sound and is stored in lambdaConvertToGray.
        this.bwCheckBox.setOnChangeListener(value -> {
            if (value) {
                Log.d("CHEK TRUE", "CHEK BOX");
                this.activity.selectSound.start();
                this.activity.lambdaConvertToGray = true;
            } else {
                Log.d("CHEK FALSE", "CHEK BOX");
                this.activity.impactSound.start();
                this.activity.lambdaConvertToGray = false;
            }
            return Unit.INSTANCE;
        });

    }
    
    public WavelengthFilterFragment() {
    }
    
}
