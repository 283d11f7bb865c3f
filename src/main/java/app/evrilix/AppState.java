package app.evrilix;

import android.content.Context;
import android.graphics.Bitmap;

import it.cyrelio.lightspectrumevo.ImageProcessor;
import it.cyrelio.lightspectrumevo.charting.data.Entry;
import it.cyrelio.lightspectrumevo.charting.data.PieEntry;

import java.util.ArrayList;

/**
 * State shared by the measurement: the last frame's values and histograms (static) and the
 * colorimetry CriUpdater works with. Spectra are sampled every 2 nm from 380 to 780 nm (201 values).
 */
public class AppState {
    public static Context context;
    public static float tint;
    public static float gIndex;
    public static float[] spectrumData;
    public static ArrayList<PieEntry> histogramEntries;
    public static ArrayList<Entry> histogramPoints;

    public boolean processing;
    public Bitmap cachedBitmap;
    /**
     * Stand-in for the 15 CIE test-colour samples, whose table no package here serves: row i is a
     * smooth reflectance 0.1 + 0.7 exp(-0.5 ((lambda - (400 + 25 i)) / 40)^2).
     */
    public float[][] sampleReflectances = new float[15][201];

    public AppState() {
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 201; j++) {
                double d = (380 + 2 * j - (400 + 25 * i)) / 40.0;
                sampleReflectances[i][j] = (float) (0.1 + 0.7 * Math.exp(-0.5 * d * d));
            }
        }
    }

    /**
     * Hue of a colour by ImageProcessor's rgb2hsv.
     */
    public static ImageProcessor.COLOR_HSV toHue(RgbColor color) {
        ImageProcessor.COLOR_RGB rgb = new ImageProcessor.COLOR_RGB();
        rgb.r = color.red;
        rgb.g = color.green;
        rgb.b = color.blue;
        return ImageProcessor.rgb2hsv(rgb);
    }

    /**
     * Sums the spectrum against the CIE 1931 colour-matching functions, written as the
     * Wyman-Sloan-Shirley (2013) piecewise-Gaussian fit.
     */
    public Tristimulus toTristimulus(float[] spectrum) {
        Tristimulus out = new Tristimulus();
        for (int i = 0; i < 201; i++) {
            double l = 380 + 2 * i;
            out.tristimulusX += spectrum[i] * (1.056 * g(l, 599.8, 37.9, 31.0) + 0.362 * g(l, 442.0, 16.0, 26.7) - 0.065 * g(l, 501.1, 20.4, 26.2));
            out.tristimulusY += spectrum[i] * (0.821 * g(l, 568.8, 46.9, 40.5) + 0.286 * g(l, 530.9, 16.3, 31.1));
            out.tristimulusZ += spectrum[i] * (1.217 * g(l, 437.0, 11.8, 36.0) + 0.681 * g(l, 459.0, 26.0, 13.8));
        }
        return out;
    }

    private static double g(double lambda, double mu, double below, double above) {
        double t = (lambda - mu) / (lambda < mu ? below : above);
        return Math.exp(-0.5 * t * t);
    }

    /**
     * Three-point moving average of the same length; the ends average their two values.
     */
    public float[] convolve(float[] values) {
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            int from = Math.max(i - 1, 0);
            int to = Math.min(i + 1, values.length - 1);
            float sum = 0;
            for (int j = from; j <= to; j++) {
                sum += values[j];
            }
            out[i] = sum / (to - from + 1);
        }
        return out;
    }
}
