/*
 * Applies one computed light reading to the main activity's views, so run must execute on the UI
 * thread. The constructor only stores the reading. run then slides the Kelvin and tint markers,
 * each step skipped while its pending flag on the activity is set. It also picks light-source
 * icons and text for the Kelvin band, places the pointer on the chromaticity chart, and writes the
 * numeric labels. Landscape and portrait use separate views, and only portrait animates the Kelvin
 * counter and colours the G-index dot from AppState.
 */
package app.evrilix;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import it.cyrelio.lightspectrumevo.CountAnimationTextView;
import it.cyrelio.lightspectrumevo.MainActivity;
import it.cyrelio.lightspectrumevo.R;

public class SpectrumUpdater implements Runnable {
    /**
     * The x and y values are used both to place the chart pointer and for the five-decimal labels.
     */
    public final ChromaCoords chromaticity;
    /**
     * Only used to reach the activity through holder.host.activity.
     */
    public final CriUpdater holder;
    /**
     * Shown as is in the labels and counter, but shifted down by 50 for the marker position and
     * icon band.
     */
    public final int colorTemp;
    /**
     * Tint slider value; 0 centres the tint marker and ±50 reach its ends.
     */
    public final float sliderValue;
    public final int tintColor;
    public final ExposureScale illuminance;
    public final String label;
    /**
     * Shown with two decimals followed by the µmol/s/m² unit text.
     */
    public final float ppfd;
    public SpectrumUpdater(CriUpdater holder,
                    int colorTemp,
                    float sliderValue,
                    int tintColor,
                    ChromaCoords chromaticity,
                    ExposureScale illuminance,
                    float ppfd,
                    String label){
        this.holder=holder;
        this.colorTemp=colorTemp;
        this.sliderValue=sliderValue;
        this.tintColor=tintColor;
        this.chromaticity=chromaticity;
        this.illuminance=illuminance;
        this.ppfd=ppfd;
        this.label=label;
    }
    @Override
    public void run(){

        MainActivity activity = holder.host.activity;

        // KELVIN suggestions
        int correctedByOffset=colorTemp-50;
        // The marker slide is skipped while restartPending is set, but the icons and text below it
        // are also inside this block. With the -50 shift, a reading of 2050 K is treated as 2000 K
        // here.
        if (!activity.restartPending) {

            activity.kelvinSelector.getWidth();
            float bias = 1500f;
            float range = 7500f;
            // Pixels per Kelvin: the container width spans 7500 K starting at 1500 K, so 1500 K
            // sits at the left edge and 9000 K at the right.
            float positionFactor = activity.kelvinSelectorContainer.getWidth() / range;


            // Example: a 750 px container gives 0.1 px/K, and colorTemp 6550 becomes 6500, so
            // (6500-1500)*0.1 = 500 px. Values under 1500 give a negative shift.
            float relativePosition = (correctedByOffset - bias) * positionFactor;

            activity.kelvinSelector.animate()
                    .translationX(relativePosition)
                    .setDuration(300)
                    .setListener(
                            new PanelAnimationFlagListener(activity)

                    )
                    .start();

            // The bands are half-open (low, high], so 2100 is CANDLE and 2101 is the incandescent
            // band. Each branch sets all three icons, clearing unused ones to transparent, so no
            // icon from an earlier band is left behind.
            if (correctedByOffset  > 1900 && correctedByOffset  <= 2100) {
                Bitmap iconA = BitmapFactory.decodeResource(activity.getResources(), R.drawable.candle_icon);
                activity.kelvinIcon1.setImageBitmap(iconA);
                activity.kelvinIcon2.setImageResource(android.R.color.transparent);
                activity.kelvinIcon3.setImageResource(android.R.color.transparent);
                activity.kelvinDescription.setText("CANDLE");
            } else if (correctedByOffset  > 2100 && correctedByOffset  <= 2800) {
                Bitmap iconA = BitmapFactory.decodeResource(activity.getResources(), R.drawable.incandescent_icon);
                Bitmap iconB = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fluorescent_icon);
                Bitmap iconC = BitmapFactory.decodeResource(activity.getResources(), R.drawable.led_icon);
                activity.kelvinIcon1.setImageBitmap(iconA);
                activity.kelvinIcon2.setImageBitmap(iconB);
                activity.kelvinIcon3.setImageBitmap(iconC);
                activity.kelvinDescription.setText("INCANDESCENT\nFLUORESCENT - LED");
            } else if (correctedByOffset  > 2800 && correctedByOffset  <= 3300) {

                Bitmap iconA = BitmapFactory.decodeResource(activity.getResources(), R.drawable.halogen_icon);
                Bitmap iconB = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fluorescent_icon);
                Bitmap iconC = BitmapFactory.decodeResource(activity.getResources(), R.drawable.led_icon);
                activity.kelvinIcon1.setImageBitmap(iconA);
                activity.kelvinIcon2.setImageBitmap(iconB);
                activity.kelvinIcon3.setImageBitmap(iconC);
                activity.kelvinDescription.setText("HALOGE\nFLUORESCENT - LED");
            } else if (correctedByOffset  > 3300 && correctedByOffset  <= 5400) {
                Bitmap iconA = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sunlight_icon);
                Bitmap iconB = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fluorescent_icon);
                Bitmap iconC = BitmapFactory.decodeResource(activity.getResources(), R.drawable.led_icon);
                activity.kelvinIcon1.setImageBitmap(iconA);
                activity.kelvinIcon2.setImageBitmap(iconB);
                activity.kelvinIcon3.setImageBitmap(iconC);
                activity.kelvinDescription.setText("SUNLIGHT\nFLUORESCENT - LED");
            } else if (correctedByOffset  > 5400 && correctedByOffset  <= 7300) {
                Bitmap iconA = BitmapFactory.decodeResource(activity.getResources(), R.drawable.led_icon);
                Bitmap iconB = BitmapFactory.decodeResource(activity.getResources(), R.drawable.overcast_icon);
                activity.kelvinIcon1.setImageBitmap(iconA);
                activity.kelvinIcon2.setImageBitmap(iconB);
                activity.kelvinIcon3.setImageResource(android.R.color.transparent);
                activity.kelvinDescription.setText("LED\nOVERCAST SKY");
            } else if (correctedByOffset  > 7300) {
                Bitmap iconA = BitmapFactory.decodeResource(activity.getResources(), R.drawable.overcast_icon);
                activity.kelvinIcon1.setImageBitmap(iconA);
                activity.kelvinIcon2.setImageResource(android.R.color.transparent);
                activity.kelvinIcon3.setImageResource(android.R.color.transparent);
                activity.kelvinDescription.setText("OVERCAST SKY");
            } else {
                Bitmap iconA = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fluorescent_icon);
                Bitmap iconB = BitmapFactory.decodeResource(activity.getResources(), R.drawable.led_icon);
                activity.kelvinIcon1.setImageBitmap(iconA);
                activity.kelvinIcon2.setImageBitmap(iconB);
                activity.kelvinIcon3.setImageResource(android.R.color.transparent);
                activity.kelvinDescription.setText("FLUORESCENT\nLED");
            }
        }

        if (!activity.relayoutPending) {
            activity.tintSelector.getWidth();
            float bias = 0.0f;
            float range = 20f;
            // Pixels per slider unit: the container width is divided into 20 units, from -10 to
            // +10.
            float positionFactor = activity.tintSelectorContainer.getWidth() / range;


            // The slider value is scaled by 2/10, so ±50 maps to ±10 units.
            float relativeCenterPosition = 2f * (sliderValue / 10f);

            // Adding 10 moves the origin to the left edge. Example: a 200 px container gives 10
            // px/unit, and sliderValue 5 gives (10+1)*10 = 110 px, just right of the 100 px
            // centre.
            float relativePosition = (10f + relativeCenterPosition - bias) * positionFactor;
            activity.tintSelector.animate()
                    .translationX(relativePosition)
                    .setDuration(500)
                    .setListener(
                            new OverlayAnimationFlagListener(activity)
                    )
                    .start();
        }

        // preview area: tint range visualization
        activity.tintDot.setBackgroundTintList(ColorStateList.valueOf(tintColor));

        // small offsets that centre the pointer on the chart
        float CIEy = chromaticity.chromaY - 0.004f;
        float CIEx = chromaticity.chromaX+0.001f;

        // The landscape chart has its own views and a taller y scale.
        if (activity.isLandscape) {
            ImageView pointer = activity.findViewById(R.id.land_ice_pointer);
            FrameLayout frame = activity.findViewById(R.id.land_cie_pointer_frame);
            activity.findViewById(R.id.land_cie_pointer_frame);
            // pointer position computation:
            float pointerWidth = pointer.getWidth();

            float halfPointerWidth = pointerWidth / 2;
            // Chromaticity values that map to the full frame width and height. hratio and vratio
            // turn them into pixels per chromaticity unit.
            float xqr = 0.8f;
            float yqr = 0.82f;
            float ymb = 0.002f;// sistema il puntatore centrato
            int width = frame.getWidth();
            float height = frame.getHeight();

            float vratio = height / yqr;
            float hratio = width / xqr;

            // Chart y grows upward, so it is subtracted from the frame height. Half the pointer
            // width centres the image on the point and is used for both axes.
            float initialX = CIEx * hratio - halfPointerWidth;
            float initialY = height - CIEy * vratio - halfPointerWidth;
            pointer.setX(initialX);
            // ymb shifts the pointer down by 0.002 in chart units, converted to pixels with
            // vratio.
            pointer.setY(initialY + ymb * vratio);
        }else{
            ImageView pointer = activity.findViewById(R.id.ice_pointer);
            FrameLayout frame = activity.findViewById(R.id.color_space_frame);
            // pointer position computation:
            float pointerWidth = pointer.getWidth();

            float halfPointerWidth = pointerWidth / 2;
            float xqr = 0.8f;
            float yqr = 0.8f;
            int width = frame.getWidth();
            float height = frame.getHeight();

            float vratio = height / yqr;
            float hratio = width / xqr;

            // Example: a 400x400 frame gives 500 px per unit on both axes. CIEx 0.314 maps to 157
            // px minus half the pointer, and CIEy 0.325 maps to 400-162.5 = 237.5 px minus half
            // the pointer.
            float initialX = CIEx * hratio - halfPointerWidth;
            float initialY = height - CIEy * vratio - halfPointerWidth;
            pointer.setX(initialX);
            pointer.setY(initialY);
        }

        // Text render final values
        if (activity.isLandscape) {
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            activity.landLuxLabel.setText(String.format("%.0f", illuminance.lux));
            activity.landKelvinLabel.setText(String.valueOf(colorTemp));
            activity.landXLabel.setText("x: " + String.format("%.05f", chromaticity.chromaX));
            activity.landYLabel.setText("y: " + String.format("%.05f", chromaticity.chromaY));
            // G-index and tint come from the static AppState, not from this object, so they show
            // whatever AppState holds when run executes.
            activity.landGIndexLabel.setText(String.format("%.2f",AppState.gIndex));
            activity.landTintLabel.setText(String.format("%.2f",AppState.tint));
            activity.landPpfValue.setText(String.format("%.02f",ppfd)+" (umol/s/m2)");
            activity.landPpfCri.setText(label);
        } else {
            activity.xyLabel.setText("X:" + String.format("%.05f", chromaticity.chromaX) + " Y:" + String.format("%.05f", chromaticity.chromaY));
            activity.eLabel.setText("E: " + String.format("%.0f", illuminance.lux) + " (LX)");
            // The counter starts from the number currently displayed, so kelvinValueText must hold
            // a plain integer, otherwise parseInt throws NumberFormatException.
            activity.pendingCount =  Integer.parseInt(activity.kelvinValueText.getText().toString());

            // count the kelvin digits from the displayed value up to the new one
            CountAnimationTextView kelvinCounter = activity.kelvinValueText;
            kelvinCounter.animator.setDuration(500);
            // A new count starts only if none is running. A reading that arrives mid-animation
            // does not restart it, and its Kelvin value is not counted to.
            if (!kelvinCounter.isAnimating) {
                kelvinCounter.animator.setIntValues(activity.pendingCount, colorTemp);
                kelvinCounter.animator.start();
            }

            activity.cieXText.setText("x: " + String.format("%.05f", chromaticity.chromaX));
            activity.cieYText.setText("y: " + String.format("%.05f", chromaticity.chromaY));
            activity.gIndexLabel.setText("G-INDEX: " + String.format("%.2f", AppState.gIndex));
            activity.tintLabel.setText("TINT: " + String.format("%.2f", AppState.tint));
            activity.ppfLabel.setText(String.format("%.02f",ppfd)+" (umol/s/m2)");

            int color;

            // The checks run in order. 0 is black, above 1.5 and below 3 is grey, above 1 up to
            // 1.5 is cyan, other values up to 1 (including negatives) are blue, and above 3 is
            // yellow.
            if (AppState.gIndex == 0) { // Nere
                color=Color.rgb(0, 0, 0);
            }else if ((AppState.gIndex < 3) && (AppState.gIndex > 1.5)) { // Grigio
                color=Color.rgb(200, 200, 200);
            }else if (AppState.gIndex <= 1.5 && (AppState.gIndex > 1)) { // cyan
                color=Color.rgb(0, 255, 255);
            }else if (AppState.gIndex <= 1 ) { // blue
                color=Color.rgb(0, 0, 255);
            }else if (AppState.gIndex > 3 ) { // giallo
                color=Color.rgb(255, 255, 0);
            }else{
                // Reached only when gIndex is exactly 3 or NaN. The colour int 0 has zero alpha,
                // so the dot is tinted fully transparent.
                color=0;
            }

            activity.gIndexDot.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }
}
