/*
 * Follows the wavelength range slider. It moves the min and max labels to sit under the chosen
 * values, relabels them in nm, and copies the values into the activity's lambdaMinimum and
 * lambdaMaximum. Each bound is handled only when it differs from the value stored on the owner,
 * and the owner's stored value is then updated.
 */
package app.evrilix;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.cyrelio.lightspectrumevo.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class RangeChangeListener implements OnRangeSeekbarChangeListener {

    @SuppressLint("SetTextI18n")
    @Override public void valueChanged(Number minValue, Number maxValue) {
        // `!=` compares the Number references, so any new object counts as a change, even one with
        // the same numeric value, and the initial null always does.
        if (minValue != owner.minValue) {
            float min = minValue.floatValue();
            owner.minValue = minValue;
            TextView minLabel = owner.minLabel;
            if (minLabel != null) {
                FrameLayout.LayoutParams labelLayoutParams = (FrameLayout.LayoutParams) minLabel.getLayoutParams();
                owner.labelWidth = owner.labelLayout.getWidth();
                // Maps 360–800 nm onto the frame width minus 40 dp. For example, a 1080 px frame
                // at density 2 leaves 1000 px, and 560 nm gives 200 × 1000 / 440 ≈ 454 px.
                labelLayoutParams.leftMargin = (int) ((min - 360f) * ((owner.labelWidth - (40f * owner.density)) / 440f));
                minLabel.setLayoutParams(labelLayoutParams);
                minLabel.setText(String.valueOf((int) min) + " nm");
            }
            // The activity's value is updated even when there is no label to move.
            owner.activity.lambdaMinimum = owner.minValue.floatValue();
        }
        if (maxValue != owner.maxValue) {
            float max = maxValue.floatValue();
            owner.maxValue = maxValue;
            if (owner.minLabel != null) {
                FrameLayout.LayoutParams labelLayoutParams = (FrameLayout.LayoutParams) owner.maxLabel.getLayoutParams();
                owner.labelWidth = owner.labelLayout.getWidth();
                labelLayoutParams.leftMargin = (int) ((max - 360f) * ((owner.labelWidth - (40f * owner.density)) / 440f));
                owner.maxLabel.setLayoutParams(labelLayoutParams);
                owner.maxLabel.setText(String.valueOf((int) max) + " nm");
            }
            owner.activity.lambdaMaximum = owner.maxValue.floatValue();
        }
    }

    public final WavelengthFilterFragment owner;

    public RangeChangeListener(WavelengthFilterFragment owner) {
        this.owner = owner;
    }

}
