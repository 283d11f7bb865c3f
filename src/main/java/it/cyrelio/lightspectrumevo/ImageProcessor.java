/*
 * Converts camera frames and colors into light-spectrum readings and false-color images for an
 * Android app. Color helpers map between RGB, HSV, xy chromaticity and color temperature, and a
 * hue-to-wavelength mapping links each pixel's hue to a nominal wavelength.
 * processGraphFromImageBitmap bins every pixel by that wavelength and leaves pie and line chart
 * data in static lists, which getPieEntry and getGraphDataEntry then return, so it must run first.
 * The two instance converters rebuild a bitmap pixel by pixel: one recolors grey levels by overlay
 * mode, the other paints hues inside a wavelength window with a synthetic spectrum color. Static
 * fields such as mActivity, _tint_val and _gindex_val are shared by all instances.
 */
package it.cyrelio.lightspectrumevo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import it.cyrelio.lightspectrumevo.charting.data.Entry;
import it.cyrelio.lightspectrumevo.charting.data.PieEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageProcessor {

    /**
     * Grey-level threshold for overlay 4 of convertImageIntoSpectrumImage; each call sets it from
     * the _txt argument, and grey values strictly above it are painted green.
     */
    public int _triggerValue = 0;
    /**
     * Result of the last finished convertImageIntoLambdaScale call, returned instead of a new
     * image while a conversion is in progress; null until one finishes.
     */
    private Bitmap _lastLambdaImage;
    /**
     * Set while convertImageIntoLambdaScale loops over pixels; a call that sees it true returns
     * _lastLambdaImage at once instead of converting.
     */
    private boolean _conversioneRunning;

    /**
     * Static, so setmActivity on any instance serves all of them; storeScreenshot uses it to find
     * the app's external files directory and needs it set first.
     */
    public static Activity mActivity;

    /**
     * Seven band percentages written by processGraphFromImageBitmap and handed out by getPieEntry;
     * null until that method has processed a bitmap, and replaced with a new list on each run.
     */
    public static ArrayList<PieEntry> pieEntryData;
    /**
     * Sampled wavelength histogram from processGraphFromImageBitmap, returned by
     * getGraphDataEntry; null before the first processed bitmap.
     */
    public static  ArrayList<Entry> lineEntryData;
    /**
     * Last value computed by rgb2Tint, kept as a side effect of that call.
     */
    public static float _tint_val =0.00f;
    /**
     * Last index computed by processGraphFromImageBitmap from short-wave and weighted pixel
     * counts.
     */
    public static float _gindex_val =0.00f;

    /**
     * Channel triple; the conversion helpers expect each channel in 0..1, while
     * convertImageIntoLambdaScale fills it with 0..255 values and reads only the hue.
     */
    public static class COLOR_RGB
    {
        public float r;
        public float g;
        public float b;
    }

    /**
     * Chromaticity pair: each part is one component divided by the sum of all three, as computed
     * in rgb2xy, rgb2xy_enanched and t2xy.
     */
    public static class COLOR_XY
    {
        public float x;
        public float y;
    }

    public static class COLOR_RGBA
    {
        public float r;
        public float g;
        public float b;
        public float a;
    }

    /**
     * Hue in degrees from 0 up to 360, saturation and value on a 0..100 scale, as produced by
     * rgb2hsv.
     */
    public static class COLOR_HSV
    {
        public float h;
        public float s;
        public float v;
    }

    /**
     * Filled by calculateEv: evs is the exposure value, lux the derived illuminance and fc the
     * same level in foot-candles.
     */
    public static class EXPOSURE_MATRIX
    {
        public float evs;
        public float fc;
        public float lux;
    }

    public static View histPanel;

    /**
     * Stores the activity in the static field, so the last call from any instance wins.
     */
    public void setmActivity(Activity activity)
    {
        mActivity = activity;
    }

    public ImageProcessor()
    {

    }

    /**
     * Remainder that is never negative for positive n, so hues wrap into 0 up to n; for example
     * modulo(-30, 360) gives -30 % 360 = -30, plus 360 = 330.
     */
    public static float modulo(float a, float n) {
        float rem = a % n;
        return rem < 0.0f ? rem + n : rem;
    }

    /**
     * Maps hue linearly onto a nominal wavelength as 719 - 1.2256267 * hue, so higher hue means
     * shorter wavelength: hue 0 gives 719, 120 gives about 571.9, 240 about 424.9, and hues near
     * 360 about 277.8. Because rgb2hsv keeps hue below 360, results stay between about 277.8 and
     * 719.
     */
    public static float hue2vawelenght(float hue)
    {
        return 359.0f - hue * 1.2256267f + 360.0f;
    }

    /**
     * Approximates the RGB of a color temperature with piecewise fits on kelvin/100: red is full
     * up to 66, green uses a log curve up to 66 and a power curve above, blue is full from 66 and
     * zero at 19 or below. Each channel is clamped to 0..255 and divided by 255. Example 6500 K: t
     * = 65 gives red 255, green 99.47*ln65 - 161.12 ≈ 254.1 truncated to 254, blue 138.52*ln55 -
     * 305.04 ≈ 250.0, so about (1.0, 0.996, 0.981).
     */
    public COLOR_RGB t2rgb(int kelvin ) {

        double red = 0.0d;
        double green =0.0d;
        double blue = 0.0d;

        float temperature = (float) kelvin / 100.0f;

        if ( temperature <= 66.0f )
        {
            red = 255.0f;
        } else
        {
            // Above 66 the power curve falls as temperature rises; subtracting 60 keeps the base
            // positive for every temperature reaching this branch.
            red = temperature - 60;
            red = 329.698727446 * Math.pow((double)red, -0.1332047592);

            if ( red < 0 )
            {
                red = 0;
            }

            if ( red > 255 )
            {
                red = 255;
            }
        }

        // Calculate green
        if ( temperature <= 66.0f )
        {
            green = temperature;
            green = 99.4708025861 * Math.log(green) - 161.1195681661;
            // The cast drops the fraction before clamping, so green moves in whole steps of 1/255;
            // for kelvin 0, ln(0) is negative infinity and the clamp below turns it into 0.
            green = (int)green;

            if ( green < 0 )
            {
                green = 0;
            }

            if ( green > 255 )
            {
                green = 255;
            }
        } else
        {
            green = temperature - 60;
            green = 288.1221695283 * ((double) Math.pow((double)green, -0.0755148492 ));
            if ( green < 0 )
            {
                green = 0;
            }
            if ( green > 255 )
            {
                green = 255;
            }
        }

        // At exactly 66 (6600 K) red and blue are both 255 and green computes to about 255.6,
        // clamped to 255, so the result is pure white.
        if ( temperature >= 66.0f )
        {
            blue = 255.0f;
        } else if ( temperature <= 19.0f )
        {
            blue = 0;
        } else
        {
            // Between 1900 and 6600 K the log fit needs temperature - 10 above zero, which the 19
            // check guarantees.
            blue = temperature-10.0f;
            blue = 138.5177312231 * Math.log(blue) - 305.0447927307;
            if ( blue < 0 )
            {
                blue = 0;
            }
            if ( blue > 255 )
            {
                blue = 255;
            }
        }

        COLOR_RGB out = new COLOR_RGB();
        out.r = (float) (red/255.0f);
        out.g = (float) (green/255.0f);
        out.b = (float) (blue/255.0f);

        return out;
    }

    /**
     * Projects RGB through a fixed 3x3 matrix and normalizes by the sum of the three rows, so only
     * channel ratios matter: (1,1,1) and (0.5,0.5,0.5) give the same point. White gives X 0.45001,
     * Y 0.5218 and sum 1.62384, so x ≈ 0.277, y ≈ 0.321. Black makes every term zero and the float
     * division yields NaN.
     */
    public static COLOR_XY rgb2xy(COLOR_RGB rgb)
    {
        COLOR_XY out = new COLOR_XY();
        float X = rgb.r * -0.14282f + rgb.g * 1.54924f + rgb.b * -0.95641f;
        float Y = rgb.r * -0.32466f + rgb.g * 1.57837f + rgb.b * -0.73191f;
        float sum = X + Y + (rgb.r * -0.68202f + rgb.g * 0.77073f + rgb.b * 0.56332f);
        out.x = X / sum;
        out.y = Y / sum;
        return out;
    }

    // sRGB gamma expansion followed by conversion to xy chromaticity
    public static COLOR_XY rgb2xy_enanched(COLOR_RGB rgb)
    {
        // Each channel at or below 0.04045 is scaled linearly and above it raised to power 2.4,
        // then the linear values pass through a matrix and are normalized. White (1,1,1) stays 1
        // per channel, giving X 0.980863, Y 0.999999 and sum about 3.0393, so x ≈ 0.3227, y ≈
        // 0.3290. Black again divides zero by zero.
        float red;
        if ( rgb.r > 0.04045f )
        {
            red = (float) Math.pow((rgb.r + 0.055f) / 1.055f, 2.4f);
        } else
        {
            red = rgb.r / 12.92f;
        }
        float green;
        if ( rgb.g > 0.04045f )
        {
            green = (float) Math.pow((rgb.g + 0.055f) / 1.055f, 2.4f);
        } else
        {
            green = rgb.g / 12.92f;
        }
        float blue;
        if ( rgb.b > 0.04045f )
        {
            blue = (float) Math.pow((rgb.b + 0.055f) / 1.055f, 2.4f);
        } else
        {
            blue = rgb.b / 12.92f;
        }
        float X = 0.664511f * red + 0.154324f * green + 0.162028f * blue;
        float Y = 0.283881f * red + 0.668433f * green + 0.047685f * blue;
        float sum = X + Y + (red * 8.8e-05f + green * 0.07231f + blue * 0.986039f);
        COLOR_XY out = new COLOR_XY();
        out.x = X / sum;
        out.y = Y / sum;
        return out;
    }

    /**
     * Repeats the t2rgb channel fits and then applies the rgb2xy matrix in double precision.
     * Unlike t2rgb, green is not truncated to a whole number, so results can differ slightly from
     * rgb2xy(t2rgb(kelvin)).
     */
    public COLOR_XY t2xy(int kelvin)
    {
        COLOR_XY out = new COLOR_XY();
        double red = 0.0d;
        double green = 0.0d;
        double blue = 0.0d;

        float temperature = (float) kelvin / 100.0f;

        if ( temperature <= 66.0f )
        {
            red = 255.0f;
        } else
        {
            red = temperature - 60;
            red = 329.698727446 * Math.pow((double)red, -0.1332047592);
            if ( red < 0 )
            {
                red = 0;
            }
            if ( red > 255 )
            {
                red = 255;
            }
        }

        if ( temperature <= 66.0f )
        {
            green = temperature;
            green = 99.4708025861 * Math.log(green) - 161.1195681661;
            if ( green < 0 )
            {
                green = 0;
            }
            if ( green > 255 )
            {
                green = 255;
            }
        } else
        {
            green = temperature - 60;
            green = 288.1221695283 * Math.pow((double)green, -0.0755148492);
            if ( green < 0 )
            {
                green = 0;
            }
            if ( green > 255 )
            {
                green = 255;
            }
        }

        if ( temperature >= 66.0f )
        {
            blue = 255.0f;
        } else if ( temperature <= 19.0f )
        {
            blue = 0;
        } else
        {
            blue = temperature-10.0f;
            blue = 138.5177312231 * Math.log(blue) - 305.0447927307;
            if ( blue < 0 )
            {
                blue = 0;
            }
            if ( blue > 255 )
            {
                blue = 255;
            }
        }

        COLOR_RGB rgb = new COLOR_RGB();
        rgb.r = (float) (red/255.0f);
        rgb.g = (float) (green/255.0f);
        rgb.b = (float) (blue/255.0f);

        double X = rgb.r * -0.14282 + rgb.g * 1.54924 + rgb.b * -0.95641;
        double Y = rgb.r * -0.32466 + rgb.g * 1.57837 + rgb.b * -0.73191;
        double sum = X + Y + (rgb.r * -0.68202 + rgb.g * 0.77073 + rgb.b * 0.56332);
        out.x = (float) (X / sum);
        out.y = (float) (Y / sum);
        return out;
    }

    /**
     * Takes the rgb2hsv hue, adds 120 and passes it to Math.sin, so the result always lies between
     * -10 and 10. Besides returning it, the value is stored in the static _tint_val, overwriting
     * the previous call's result.
     */
    public static float rgb2Tint(COLOR_RGB rgb)
    {
        float tint=0.00f;
        COLOR_HSV hsv = rgb2hsv(rgb);
        double sinreg = Math.sin(hsv.h+120);
        tint = (float)sinreg*10.00f;
        _tint_val = tint;
        return tint;
    }

    /**
     * Normal density where the parameter named variance acts as the standard deviation in both the
     * coefficient and the exponent, with the result scaled by 0.01. At x = mean = 550 and 50 it is
     * 1/(2.5066*50) * 0.01 ≈ 7.98e-5, falling off symmetrically around the mean.
     */
    public static double normal_dist_by_lambda_val(double x , double mean , double variance){
        return (1.0 / (Math.sqrt(2*Math.PI)*variance)) * Math.exp(-(x-mean)*(x-mean)/(2*variance*variance)) * 0.01f;
    }

    /**
     * Hue comes from whichever channel is largest, using the 60-degree sector formula: red peaks
     * wrap via modulo into 0..360, green peaks land in 60..180 and blue in 180..300. Example (1,
     * 0, 0.5): max is red, (0 - 0.5)/1*60 = -30, wrapped to 330. Equal channels give hue 0, and
     * black gets saturation 0 to avoid dividing by zero. Hue and saturation depend only on channel
     * ratios; value is 100*max, so it lands in 0..100 only for 0..1 input.
     */
    public static COLOR_HSV rgb2hsv(COLOR_RGB rgb)
    {
        COLOR_HSV out = new COLOR_HSV();
        float min = Math.min(rgb.r, Math.min(rgb.g, rgb.b));
        float max = Math.max(rgb.r, Math.max(rgb.g, rgb.b));

        if ( max == min )
        {
            out.h = 0;
        } else if ( max == rgb.r )
        {
            out.h = (rgb.g - rgb.b) / (max - min) * 60.00f;
            out.h = modulo(out.h,360.00f);
        } else if ( max == rgb.g )
        {
            out.h = (rgb.b- rgb.r) / (max - min) * 60.00f + 120.00f;
        } else if ( max == rgb.b )
        {
            out.h = (rgb.r - rgb.g) / (max - min) * 60.00f + 240.00f ;
        }

        out.v = 100.00f*max;

        if ( max == 0.00f )
        {
            out.s = 0.00f;
        } else
        {
            out.s = 100.00f*(1.00f - min / max);
        }
        return out;
    }

    /**
     * Takes the ratio of two linear channel combinations and evaluates a cubic in it to estimate
     * kelvin, truncated to int. Only the ratio matters, so scaling all channels leaves the result
     * unchanged.
     */
    public static int rgb2Kelvin(COLOR_RGB rgb)
    {
        float red = (rgb.r*0.11109f) + (rgb.g*-0.85406f) + (rgb.b*0.52289f);
        float green = rgb.r*0.23881f + rgb.g*0.25499f + rgb.b*-0.58291f;
        int out = 0;
        float xd = green/red;
        float sqr = xd*xd;
        float cubed = sqr*xd;

        out = (int) ((449.00f*cubed)+(3525.00f*sqr)+ 6823.3f*xd+5520.33f);
        return out;
    }

    /**
     * Evaluates a cubic in n = (x - 0.3320)/(0.1858 - y) and truncates to int. Example x 0.3127, y
     * 0.3290: n ≈ -0.0193 / -0.1432 ≈ 0.1348, giving 5517 + 924.7 + 10.9 + 1.1 ≈ 6453 K.
     */
    public static int xy2Kelvin(COLOR_XY xy) {
        float n = (xy.x - 0.3320f)/(0.1858f - xy.y);
        return (int) ((437.0f * (Math.pow(n, 3.0))) + (601.0f * (Math.pow(n, 2.0))) + (6861.0f * n) + 5517.0f);
    }

    // Exposure value from aperture and exposure time (ns), light level scaled by ISO
    public static EXPOSURE_MATRIX calculateEv(float aperture, float exposureTimeNs, int iso)
    {
        // Exposure value is log2(N²/t) with the nanosecond time turned into seconds. Example f/2.0
        // at 1/100 s (1e7 ns), ISO 100: 4/0.01 = 400, log2 ≈ 8.64; ISO 100 subtracts log2(1) = 0,
        // so lux is 400 * 2.5 = 1000, and dividing by 10.764 lux per foot-candle gives fc ≈ 92.9.
        float evs = (float) Log2((float) (Math.pow(aperture, 2.0) / (exposureTimeNs / 1E09f)));
        float lux = (float) (Math.pow(2.0, evs - (float) Log2(iso / 100.0f)) * 2.5);
        EXPOSURE_MATRIX out = new EXPOSURE_MATRIX();
        out.evs = evs;
        out.lux = lux;
        out.fc = lux / 10.764f;
        return out;
    }

    /**
     * Base-2 logarithm via natural logs; the argument is boxed, so a null Float fails on unboxing,
     * and zero or negative input gives -Infinity or NaN.
     */
    public static double Log2(Float f) {
        return (Math.log((double) f) / Math.log(2.0));
    }

    /**
     * Turns each pixel into its grey level (integer mean of R, G and B) and recolors it by the
     * _overlay mode: 1 ramps black, blue, green, yellow, red; 2 ramps black, blue, red, yellow,
     * white; 3 darkens in eight 32-level steps; 4 marks pixels above _txt. Any other mode leaves
     * every pixel fully transparent black. The output is a new ARGB_8888 bitmap the same size as
     * the input.
     */
    public Bitmap convertImageIntoSpectrumImage(Bitmap img_in , int _overlay , int _txt)
    {
        if ( _triggerValue == 0)
        {
            _triggerValue = 128;
        }
        // _txt becomes the overlay 4 threshold for this and later calls.
        _triggerValue = _txt;
        int n_pix = img_in.getWidth();
        int size_pic = img_in.getHeight();

        // Grey levels stored row-major, index = row * width + column, so the second loop can walk
        // both arrays with one index.
        int[] grey_array = new int[n_pix * size_pic];
        int r , g, b, y = 0;

        int[] image = new int[n_pix * size_pic];

        for (int i = 0; i < size_pic; i++) {
            for (int j = 0; j < n_pix; j++) {
                int px = img_in.getPixel(j, i);
                r = Color.red(px);
                b = Color.blue(px);
                g = Color.green(px);
                y = (r + g + b) / 3;

                grey_array[i * n_pix + j] = y;
            }
        }

        for (int i = 0; i < n_pix * size_pic; i++) {
            int TEC_1 = 0;
            int TEC_2 = 0;
            int TEC_3 = 0;
            int alpha = 0;
            double red_custom = 0;
            double green_custom = 0;
            double blue_custom = 0;
            alpha = 0;
            TEC_1 = 0;
            TEC_2 = 0;
            TEC_3 = 0;
            // Each pixel starts as 0 (transparent black); only a matching overlay branch below
            // overwrites it.
            image[i] = (alpha << 24) | (TEC_1 << 16) | (TEC_2 << 8) | TEC_3;
            int buffer = grey_array[i];

            if (_overlay == 1) {
                if (buffer >= 0 && buffer <= 64) {
                    // 3.98 maps a 64-level band onto nearly the full channel: 64 * 3.98 = 254.72,
                    // truncated to 254, so no ramp value exceeds 255 and the shifts never spill
                    // into the next channel.
                    blue_custom = buffer * 3.98;
                }
                if (buffer > 64 && buffer <= 128) {
                    green_custom = (buffer - 64) * 3.98;
                    blue_custom = 255 - green_custom;
                }
                if (buffer > 128 && buffer <= 192) {
                    red_custom = (buffer - 128) * 3.98;
                    green_custom = 255;
                    blue_custom = 0;
                }
                if (buffer > 192 && buffer <= 255) {
                    red_custom = 255;
                    blue_custom = 0;
                    green_custom = 255 - ((buffer - 192) * 3.98);
                }
                // Alpha is forced to 0xff so recolored pixels are opaque; the int casts truncate
                // the double channels.
                image[i] = (((int) red_custom << 16) | 0xff000000) | ((int) green_custom << 8) | (int) blue_custom;
            }

            if (_overlay == 3) {
                // Each 32-level band scales grey by a fixed factor, e.g. grey 100 falls in 96..127
                // and becomes 30 in every channel, while 224 and above stay unchanged.
                if (buffer >= 0 && buffer <= 31) {
                    red_custom = buffer * 0.05;
                    blue_custom = buffer * 0.05;
                    green_custom = buffer * 0.05;

                }
                if (buffer > 31 && buffer <= 63) {
                    red_custom = buffer * 0.1;
                    blue_custom = buffer * 0.1;
                    green_custom = buffer * 0.1;
                }
                if (buffer > 63 && buffer <= 95) {
                    red_custom = buffer * 0.2;
                    blue_custom = buffer * 0.2;
                    green_custom = buffer * 0.2;
                }
                if (buffer > 95 && buffer <= 127) {
                    red_custom = buffer * 0.3;
                    blue_custom = buffer * 0.3;
                    green_custom = buffer * 0.3;
                }
                if (buffer > 127 && buffer <= 159) {
                    red_custom = buffer * 0.5;
                    blue_custom = buffer * 0.5;
                    green_custom = buffer * 0.5;
                }
                if (buffer > 159 && buffer <= 191) {
                    red_custom = buffer * 0.6;
                    blue_custom = buffer * 0.6;
                    green_custom = buffer * 0.6;
                }
                if (buffer > 191 && buffer <= 223) {
                    red_custom = buffer * 0.8;
                    blue_custom = buffer * 0.8;
                    green_custom = buffer * 0.8;
                }
                if (buffer > 223 && buffer <= 255) {
                    red_custom = buffer * 1;
                    blue_custom = buffer * 1;
                    green_custom = buffer * 1;
                }
                image[i] = (((int) red_custom << 16) | 0xff000000) | ((int) green_custom << 8) | (int) blue_custom;
            }

            if (_overlay == 2) {
                if (buffer >= 0 && buffer <= 64) {
                    red_custom = 0;
                    green_custom = 0;
                    blue_custom = buffer * 3.98;
                }
                if (buffer > 64 && buffer <= 128) {
                    // Red rises as blue falls, passing through magenta; at grey 128 red is 254.72
                    // and blue 0.28, truncated to 254 and 0.
                    red_custom = (buffer - 64) * 3.98;
                    green_custom = 0;
                    blue_custom = 255- red_custom;
                }
                if (buffer > 128 && buffer <= 192) {
                    red_custom = 255;
                    green_custom = (buffer - 128) * 3.98;
                    blue_custom = 0;
                }
                if (buffer > 192 && buffer <= 255) {
                    red_custom = 255;
                    green_custom = 255;
                    blue_custom = (buffer - 192) * 3.98;
                }

                image[i] = (((int) red_custom << 16) | 0xff000000) | ((int) green_custom << 8) | (int) blue_custom;
            }

            if (_overlay == 4) {
                // A grey level equal to _triggerValue counts as below and stays black; only
                // strictly greater levels become (10, 255, 0). A negative threshold marks every
                // pixel, 255 or more marks none.
                if (buffer >= 0 && buffer <= _triggerValue) {
                    red_custom = 0;
                    green_custom = 0;
                    blue_custom = 0;
                }
                if (buffer > _triggerValue && buffer <= 255) {
                    red_custom = 10;
                    green_custom = 255;
                    blue_custom = 0;
                }
                image[i] = (((int) red_custom << 16) | 0xff000000) | ((int) green_custom << 8) | (int) blue_custom;
            }
        }
        return Bitmap.createBitmap(image, n_pix, size_pic, Bitmap.Config.ARGB_8888);
    }

    /**
     * Classifies every pixel by the wavelength hue2vawelenght assigns to its hue, counts pixels in
     * seven bands, builds a per-wavelength histogram, and publishes pie and line chart data into
     * static fields plus the _gindex_val index. A null bitmap returns early and leaves earlier
     * results in place.
     */
    public static void processGraphFromImageBitmap(Bitmap bmp)
    {
        if ( bmp == null)
            return;

        ArrayList<Entry> vals = new ArrayList<>();
        int maxSize = 880;
        // Cap on each histogram bin, so a dominant hue cannot push its bin past 10240 pixels.
        int exposeValue =10*1024;
        // Bin index is wavelength minus 360, clamped at 0; only the first 440 bins are read when
        // building the line data.
        int[] colorLevel = new int[maxSize];
        int red = 0;
        int green =0 ;
        int blue = 0;
        int color = 0;
        COLOR_RGB rgb_input = new COLOR_RGB();
        // shortWaveIndex counts pixels in the three bands below 550, totalAvgKelvinIndex counts
        // pixels in any band, and totalAvgIndex sums their Gaussian weights.
        double shortWaveIndex = 0; // pixels between 300 and 550 nm
        double totalAvgKelvinIndex = 0;
        double totalAvgIndex = 0 ;

        float ultraViolet = 0.00f; // 300 - 425
        float blue_pixels = 0.00f; // 425 - 510
        float green_pixels = 0 ; // 510 - 550
        float y_s = 0; // 550 - 650
        float orange_pixels = 0; // 650 - 700
        float deep_red_pixels = 0; // 700 - 715
        float red_pixels = 0; // 715 and above

        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                color = bmp.getPixel(x, y);

                red = Color.red(color);
                blue = Color.blue(color);
                green = Color.green(color);
                rgb_input.r = ((float) red) / 255.0f;
                rgb_input.g = ((float) green) / 255.0f;
                rgb_input.b = ((float) blue) / 255.0f;

                float hue =  rgb2hsv(rgb_input).h;
                // Hues above about 342 degrees give wavelengths under 300, so those pixels match
                // no band below yet still land in bin 0 of the histogram.
                int lambda = (int) hue2vawelenght(hue);
                // Weight from a normal curve centered at 550 with spread 50, added only for pixels
                // that fall in a band.
                double norm_by_sd = normal_dist_by_lambda_val(lambda, 550 , 50);
                int indexV = lambda - 360;
                if (indexV < 0) {
                    indexV = 0;
                }
                // UV
                if ( lambda >= 300 && lambda < 425)
                {
                    ultraViolet++;
                    shortWaveIndex += 1.00f;
                    totalAvgKelvinIndex += 1.00f;
                    totalAvgIndex += norm_by_sd;
               }

                // Blue
                if ( lambda >= 425 && lambda < 510) {
                    blue_pixels++;
                    shortWaveIndex += 1.00f;
                    totalAvgIndex += norm_by_sd;
                    totalAvgKelvinIndex += 1.00f;
                }

                // Green
                if ( lambda >= 510 && lambda < 550) {
                    green_pixels++;
                    shortWaveIndex += 1.00f;
                    totalAvgKelvinIndex += 1.00f;
                    totalAvgIndex += norm_by_sd;
                }
                // Bands are half-open and contiguous from 300 up, so each pixel counts in at most
                // one; this 550..650 band feeds y_s and is not added to shortWaveIndex.
                if ( lambda >= 550 && lambda < 650) {
                    y_s++;
                    totalAvgKelvinIndex += 1.00f;
                    totalAvgIndex += norm_by_sd;
                }

                // Orange
                if ( lambda >= 650 && lambda < 700) {
                    orange_pixels++;
                    totalAvgKelvinIndex += 1.00f;
                    totalAvgIndex += norm_by_sd;
                }

                // Red
                if ( lambda >= 700 && lambda < 715) {
                    deep_red_pixels++;
                    totalAvgKelvinIndex += 1.00f;
                    totalAvgIndex += norm_by_sd;
                }

                // Red
                if ( lambda >= 715) {
                    // Since hue2vawelenght never exceeds 719, this band only holds 715..719.
                    red_pixels++;
                    totalAvgKelvinIndex += 1.00f;
                    totalAvgIndex += norm_by_sd;
                }

                if (colorLevel[indexV] < exposeValue) {
                    colorLevel[indexV]++;
                }
            }
        }

        // Band total, so each pie value below is that band's share in percent; pixels under 300
        // are left out of it.
        float tot = ultraViolet + blue_pixels + green_pixels + y_s + orange_pixels + deep_red_pixels + red_pixels;
        float per_tot = 100.0f/tot;

        // Index is -2.5 * log10(short-wave count / (band count * summed weights)). Example 100
        // short-wave of 200 band pixels with weight sum 0.01: 100 / 2 = 50, log10 ≈ 1.70, index ≈
        // -4.25.
        _gindex_val = (float) ((-2.5f)*Math.log10((shortWaveIndex/(totalAvgKelvinIndex*totalAvgIndex))));

        pieEntryData = new ArrayList<PieEntry>();
        // The Integer argument tags each entry with its band number 0..6, from ultraviolet to red.
        pieEntryData.add(new PieEntry(ultraViolet*per_tot, (Integer) 0));
        pieEntryData.add(new PieEntry(blue_pixels*per_tot, (Integer) 1));
        pieEntryData.add(new PieEntry(green_pixels*per_tot, (Integer) 2));
        pieEntryData.add(new PieEntry(y_s*per_tot, (Integer) 3));
        pieEntryData.add(new PieEntry(orange_pixels*per_tot, (Integer) 4));
        pieEntryData.add(new PieEntry(deep_red_pixels*per_tot, (Integer) 5));
        pieEntryData.add(new PieEntry((float)red_pixels*per_tot, (Integer) 6));

        // Line data starts and ends at zero so the plotted curve closes at 0 and 440.
        lineEntryData = new ArrayList<Entry>(); // new line data
        lineEntryData.add(new Entry(0.00f, (float) 0.00f)); // first point
        int line_i = 0;
        // line_i first reaches 15 at i = 15 and then every 15 steps, so bins 15, 30, ... 435 are
        // sampled, 29 points between the two zero endpoints. Empty sampled bins are raised to 1;
        // bins above 359 are always empty because wavelengths stop at 719, so they plot as 1.
        for ( int i = 0 ; i < 440; i++ ) {
            if (line_i >= 15) {
                if (colorLevel[i] == 0) {
                    colorLevel[i] = 1;
                }
                lineEntryData.add(new Entry((float)i,  colorLevel[i]));
                line_i = 0;
            }
            line_i++;
        }
        lineEntryData.add(new Entry(440.00f, (float) 0.00f)); // last point
    }

    /**
     * Recolors pixels whose hue maps into [min_Wavelenght, max_Wavelenght] with a synthetic
     * spectrum color, and leaves the others in their original color or, with gray_out, as
     * luminance grey. The _conversioneRunning flag makes an overlapping call return the previous
     * result, which is null before any conversion has finished.
     */
    public Bitmap convertImageIntoLambdaScale(Bitmap img_input, float min_Wavelenght , float max_Wavelenght, boolean gray_out , boolean vertical_out , int rotate_bmp) {
        if ( _conversioneRunning == true)
        {
            return _lastLambdaImage;
        }
        Matrix m = new Matrix();
        if ( rotate_bmp != 0)
        {
            m.postScale(1, 1, ((float) img_input.getWidth()) / 2, ((float) img_input.getHeight()) / 2);
        }

        Bitmap img_input_scaled = Bitmap.createBitmap(img_input, 0, 0, img_input.getWidth(), img_input.getHeight(), m, true);

        if ( img_input_scaled == null)
            return null;
        // Set only after the copy succeeds, so the early null return does not leave the flag set.
        _conversioneRunning =true;
        int bmw = img_input_scaled.getWidth();
        int bmh = img_input_scaled.getHeight();
        int[] pixels = new int[0];
        int img_h, img_w;
        img_w = bmw;
        img_h = bmh;
        int i, j;
        int index = 0;
        COLOR_RGB input = new COLOR_RGB();

        float fr, fg, fb, wavelengtht ,r2, g2, b2 ;
        fr = (float) 0;
        fg = (float) 0;
        fb =  (float) 0;

        pixels = new int[img_w * img_h];
        for ( i = 0; i < img_h; i++ )
        {
            for ( j = 0; j < img_w; j++ )
            {
                int px = img_input_scaled.getPixel(j,i);
                r2 = Color.red(px);
                g2 = Color.green(px);
                b2 = Color.blue(px);
                // Channels stay in 0..255 here; only the hue is used, and it depends on channel
                // ratios, so the scale does not change it.
                input.r = r2;
                input.g = g2;
                input.b = b2;
                COLOR_HSV hsv = new COLOR_HSV();
                hsv = rgb2hsv(input);
                float hue_value = hsv.h;

                wavelengtht = hue2vawelenght(hue_value);
                // Hues above about 293 degrees map below 360 and are clamped to 360, taking the
                // violet start color of the first segment.
                if ( wavelengtht< 360)
                {
                    wavelengtht = 360;
                }
                if ( wavelengtht > 800)
                {
                    wavelengtht = 800;
                }
                int color_to_start = 0;
                float wl_to_start = 0;
                int color_to_end = 0;
                float offset = 1;
                float wl_span = 1;
                // Segments are contiguous: each interpolates from its start color at wl_to_start
                // to its end color after wl_span. Example 600: segment 550..650, fraction (600 -
                // 550)/100 = 0.5, red 0*0.5 + 255*0.5 = 127.5 truncated to 127, green 255, blue 0.
                if ( wavelengtht < 450 ) {
                    color_to_start = Color.parseColor("#7F007F");
                    color_to_end = Color.parseColor("#0000FF");
                    wl_span = 90;
                    wl_to_start = 360;
                }
                if ( wavelengtht >= 450 && wavelengtht < 500 ) {
                    color_to_start = Color.parseColor("#0000FF");
                    color_to_end = Color.parseColor("#00FFFF");
                    wl_to_start = 450;
                    wl_span = 50;
                }
                if ( wavelengtht >= 500 && wavelengtht < 550 ) {
                    color_to_start = Color.parseColor("#00FFFF");
                    color_to_end = Color.parseColor("#00FF00");
                    wl_to_start = 500;
                    wl_span = 50;
                }
                if ( wavelengtht >= 550 && wavelengtht < 650 ) {
                    color_to_start = Color.parseColor("#00FF00");
                    color_to_end = Color.parseColor("#FFFF00");
                    wl_to_start = 550;
                    wl_span = 100;
                }
                if ( wavelengtht >= 650 && wavelengtht < 750 ) {
                    color_to_start = Color.parseColor("#FFFF00");
                    color_to_end = Color.parseColor("#FF0000");
                    wl_to_start = 650;
                    wl_span = 100;
                }
                if (wavelengtht >= 750) {
                    color_to_start = Color.parseColor("#FF0000");
                    color_to_end = Color.parseColor("#996633");
                    wl_to_start = 750;
                    wl_span = wavelengtht-750;
                }

                int r =Color.red(color_to_start);
                int g =Color.green(color_to_start);
                int b =Color.blue(color_to_start);

                int r_1 =Color.red(color_to_end);
                int g_1 =Color.green(color_to_end);
                int b_1 =Color.blue(color_to_end);

                // The fraction is 0 at the segment start and approaches 1 at its end, since each
                // segment excludes its upper bound; offset 1 leaves it unchanged.
                float percent_span = 1.0f/wl_span;
                float hue_to_rgb = percent_span*(wavelengtht-wl_to_start);

                float percent_span_color = hue_to_rgb;

                final int r_col = (int) ((r * (1 - percent_span_color*offset) + r_1 * (percent_span_color*offset))) ;
                final int g_col = (int) ((g * (1 - percent_span_color*offset) + g_1 * (percent_span_color*offset)));
                final int b_col = (int) ((b * (1 - percent_span_color*offset) + b_1 * (percent_span_color*offset)));

                if ( r_col < 0 || g_col < 0 || b_col < 0)
                {
                    Log.d("LAMBDA PROCESSOR" , "ANOMELIA CALCOLO LAMBDA SPECTRUM");
                }

                fr = r_col ;
                fg = g_col ;
                fb = b_col ;

                if ( fr > 255)
                {
                    fr = 255;
                }
                if ( fg > 255)
                {
                    fg = 255;
                }
                if ( fb > 255)
                {
                    fb = 255;
                }
                // Inclusive window: a pixel exactly at the min or max wavelength gets the spectrum
                // color.
                if ( wavelengtht >= min_Wavelenght && wavelengtht <= max_Wavelenght) {
                    pixels[index] = Color.rgb((int) fr, (int) fg, (int)fb);
                } else {
                    if (gray_out) {
                        // Luminance weights 0.21, 0.72 and 0.07 sum to 1, so the grey stays within
                        // 0..255.
                        double row = 0.21;
                        double gr2 = 0.72;
                        double br2 = 0.07;

                        pixels[index] = Color.rgb((int)(r2*row + g2*gr2 + b2*br2), (int) (r2*row + g2*gr2 + b2*br2),(int) (r2*row + g2*gr2 + b2*br2));
                    } else {
                        pixels[index] = Color.rgb((int)r2, (int) g2, (int) b2);
                    }

                }
                // index walks the output row-major, matching the row-then-column loop order.
                index++;
            }
        }
        // The flag is cleared and the result cached only here, after the whole image is built.
        Bitmap bp = Bitmap.createBitmap(pixels, img_w, img_h, Bitmap.Config.ARGB_8888);
         _conversioneRunning = false;
        _lastLambdaImage = bp;
        return bp;
    }

    /**
     * Snapshots a view through its drawing cache: caching is enabled and the background set to
     * transparent, a copy of the cache is made before the cache is destroyed, and the view's
     * original cache flag and background color are restored on both the success and null paths.
     * Returns null if the view produced no cache.
     */
    public static Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);
        final boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A non-zero previous background means an existing cache was drawn on that color, so it is
        // discarded and rebuilt on transparent.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // The copy must be made before destroyDrawingCache, which releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to a file named key in the app's external files
     * directory, replacing any file of that name. mActivity must be set through setmActivity
     * first. Failures to open, write or close are caught and dropped, so the caller gets no
     * signal.
     */
    public static void storeScreenshot(Bitmap b , String key)
    {
        File file = new File(mActivity.getExternalFilesDir(null), key);
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
        } catch(FileNotFoundException e) {
            // handler for FileNotFoundException
        } catch(IOException e) {
            // handler for IOException
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch(Exception exc) {
                // handler in case there was an exception in closing outputStream are usually ignored.
            }
        }
    }

    /**
     * Returns the shared static list from the last processGraphFromImageBitmap run, not a copy, so
     * changes made by a caller affect every later reader; null if no bitmap has been processed
     * yet.
     */
    public ArrayList<PieEntry> getPieEntry()
    {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        return pieEntryData;
    }

    /**
     * Returns the shared static line list from the last processGraphFromImageBitmap run, or null
     * before the first one.
     */
    public ArrayList<Entry> getGraphDataEntry()
    {
        ArrayList<Entry> entrie = new ArrayList<>();
        return lineEntryData;
    }
}
