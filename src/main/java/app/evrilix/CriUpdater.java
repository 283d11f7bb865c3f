/*
 * Each run turns one set of capture settings into readings: exposure gives an illuminance, and the
 * RGB gains give a tint, chromaticity and colour temperature. The spectrum histogram left in
 * AppState by the previous run is compared with a blackbody of that temperature to get a colour
 * rendering index. These values go to the UI thread in a SpectrumUpdater. The run then samples the
 * camera preview and maps every pixel's hue to a wavelength. From that it rebuilds the shared
 * histogram, pie bins, chart points and G index that the next run reads, optionally paints a
 * false-colour wavelength image, and re-issues the repeating capture request.
 */
package app.evrilix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.util.Rational;

import it.cyrelio.lightspectrumevo.charting.data.Entry;
import it.cyrelio.lightspectrumevo.charting.data.PieEntry;

import it.cyrelio.lightspectrumevo.MainActivity;
import it.cyrelio.lightspectrumevo.MainActivity.CameraCallbacks;

import java.util.ArrayList;

/**
 * Carries the capture settings of one frame; every field is set once by the constructor and read
 * only inside run.
 */
public class CriUpdater implements Runnable {
    public final Float aperture;
    public final CameraCallbacks host;
    public final Float exposureTime;
    public final Integer iso;
    /**
     * Read as red, green and blue at indices 0, 1 and 2, so at least three entries are needed.
     */
    public final Rational[] rgbRationals;

    /**
     * Stores the references as given with no null checks; a null aperture, exposureTime or iso
     * fails with NullPointerException on unboxing when run starts.
     */
    public CriUpdater(CameraCallbacks host, Float aperture, Float exposureTime, Integer iso, Rational[] rgbRationals) {
        this.host = host;
        this.aperture = aperture;
        this.exposureTime = exposureTime;
        this.iso = iso;
        this.rgbRationals = rgbRationals;
    }

    @Override
    public void run() {
        // This is log2(aperture² / exposureTime). For example, aperture 8 and exposureTime 16 give
        // log2(64 / 16) = 2.
        double newtEv = Math.log(Math.pow(aperture, 2) / exposureTime) / Math.log(2);
        // iso 50 gives log2(0.5) = -1. A value of 0 gives negative infinity.
        double exposureFactor = Math.log(iso / 100.0) / Math.log(2);
        // With the example above, evDiff is 2 - (-1) = 3.
        double evDiff = newtEv - exposureFactor;
        ExposureScale illuminance = new ExposureScale();
        // Continuing the example, 2^3 * 2.5 gives 20 lux.
        illuminance.lux = (float) (Math.pow(2.0, evDiff) * 2.5);
        RgbColor rgbColor = new RgbColor();
        Rational rRational = rgbRationals[0];
        Rational gRational = rgbRationals[1];
        Rational bRational = rgbRationals[2];
        rgbColor.red = rRational.floatValue();
        rgbColor.green = gRational.floatValue();
        rgbColor.blue = bRational.floatValue();
        // Math.sin reads its argument as radians, so the result scaled by 10 always lies between
        // -10 and 10; the value is also kept in the static AppState.tint.
        float tint = (float) Math.sin(AppState.toHue(rgbColor).h + 120.0f) * 10.0f;
        AppState.tint = tint;
        ChromaCoords chromaCoords = new ChromaCoords();
        // The three weighted sums form X, Y and Z from the gains, and dividing X and Y by their
        // sum leaves chromaticity x and y. All of this is float arithmetic, so a zero sum yields
        // infinity or NaN rather than an exception.
        chromaCoords.chromaX = -0.95641f * rgbColor.blue + (1.54924f * rgbColor.green + -0.14282f * rgbColor.red);
        chromaCoords.chromaY = -0.73191f * rgbColor.blue + (1.57837f * rgbColor.green + -0.32466f * rgbColor.red);
        float z = rgbColor.blue * 0.56332f + (rgbColor.green * 0.77073f + rgbColor.red * -0.68202f);
        float total = chromaCoords.chromaX + chromaCoords.chromaY + z;
        chromaCoords.chromaX /= total;
        chromaCoords.chromaY /= total;

        // correlated colour temperature estimated from the chromaticity coordinates
        float ratio = (chromaCoords.chromaX - 0.3320f) / (0.1858f - chromaCoords.chromaY);
        // A cubic in ratio: at chromaX 0.3320 the ratio is 0 and the result is 5517. The int cast
        // turns NaN into 0 and an infinite value into Integer.MAX_VALUE or MIN_VALUE.
        int colorTemp = (int) (601 * Math.pow(ratio, 2) + 437 * Math.pow(ratio, 3) + ratio * 6861.0f + 5517);

        // green/magenta tint shown as a colour
        int tintColor;
        if (tint < 0.0f) {
            // tint -10 gives green 0 and tint -5 gives green 64, so a negative tint lowers green
            // against red and blue held at 128.
            tintColor = Color.rgb(128, (int) ((tint + 10.0f) * 12.8f), 128);
        } else if (tint > 0.0f) {
            // tint 5 gives level 64, i.e. Color.rgb(64, 128, 64); a larger positive tint leaves
            // mostly green.
            int level = (int) (128.0f - tint * 12.8f);
            tintColor = Color.rgb(level, 128, level);
        } else {
            tintColor = Color.rgb(128, 128, 128);
        }

        // Convolution, tristimulus sums and the 15 sample reflectances come from this instance,
        // while spectrumData is a static that the histogram code further down replaces on each
        // run.
        AppState appState = host.activity.controller;
        float[] spectrumData = AppState.spectrumData;
        float criCalc;
        // On the first run no histogram exists yet, so the index is reported as 0.
        if (spectrumData == null) {
            criCalc = 0;
        } else {
            //calcolo dati camera
            float[] camrelativePowerArray = new float[201];
            int i2;
            for (i2 = 0; i2 < 201; i2++) {
                // Index k of spectrumData counts pixels mapped to wavelength 360 + k, so indices
                // 20, 22, …, 420 cover 380 to 780 nm in 2 nm steps, matching the blackbody grid
                // below.
                camrelativePowerArray[i2] = spectrumData[20 + (i2 * 2)];
            }

            //  calcolo spettro corpo nero
            float[] cieLambdaArray = new float[201];

            for (int x = 0; x < 201; x++) {
                // Sample x sits at 380 + 2x nm; x = 0 gives 3.8e-7 m.
                float alpha2 = (float) ((380 + (x * 2)) * 1e-9); //passaggio da nanometri a metri
                double K1 = 3.74183e-16;
                double K2 = 0.014388;
                // Planck's law with the first and second radiation constants, evaluated at
                // colorTemp kelvin; only the shape matters because the result is brought to Y =
                // 100 later.
                float bby = (float) (K1 * Math.pow(alpha2, -5) / (Math.exp(K2 / (alpha2 * colorTemp)) - 1));
                cieLambdaArray[x] = bby;
            }

            //convoluzione
            {
                // Only the first 201 entries of the returned array are copied back, so convolve
                // must return at least that many.
                float[] trifactors = appState.convolve(cieLambdaArray);
                for (int hh = 0; hh <= 200; hh++)
                    cieLambdaArray[hh] = trifactors[hh];
            }

            Tristimulus bbTris = appState.toTristimulus(cieLambdaArray);
            Tristimulus camTris = appState.toTristimulus(camrelativePowerArray);


            //normalizzazione delle X,Y,Z
            float dek = 100 / bbTris.tristimulusY;
            bbTris.tristimulusX *= dek;
            bbTris.tristimulusY *= dek;
            bbTris.tristimulusZ *= dek;

            // Factor that brings the camera spectrum to Y = 100; it is applied to the 15 camera
            // samples below.
            float nadi = 100 / camTris.tristimulusY;
            camTris.tristimulusX *= dek;
            camTris.tristimulusY *= dek;
            camTris.tristimulusZ *= dek;


            // One slot per test sample; sampleReflectances must hold 15 rows of at least 201
            // values on the same 2 nm grid.
            Tristimulus[] bbTrichromatics = new Tristimulus[15];
            Tristimulus[] camTrichromatics = new Tristimulus[15];

            //applica i coeff per le X,Y,Z
            for (int beta = 0; beta < 15; beta++) {
                float[] bbWeighted = new float[201];
                float[] camWeighted = new float[201];
                for (int zeta = 0; zeta < 201; zeta++) {
                    // A sample's colour under a light is the light's power at each wavelength
                    // times the sample's reflectance there.
                    bbWeighted[zeta] = cieLambdaArray[zeta] * appState.sampleReflectances[beta][zeta];
                    camWeighted[zeta] = camrelativePowerArray[zeta] * appState.sampleReflectances[beta][zeta];
                }

                bbTrichromatics[beta] = appState.toTristimulus(bbWeighted);

                camTrichromatics[beta] = appState.toTristimulus(camWeighted);
            }

            //normalizzazione delle X,Y,Z
            for (int ilu = 0; ilu < 15; ilu++) {
                bbTrichromatics[ilu].tristimulusX *= dek;
                bbTrichromatics[ilu].tristimulusY *= dek;
                bbTrichromatics[ilu].tristimulusZ *= dek;

                camTrichromatics[ilu].tristimulusX *= nadi;
                camTrichromatics[ilu].tristimulusY *= nadi;
                camTrichromatics[ilu].tristimulusZ *= nadi;
            }

            // Unscaled tristimulus values of the two whole spectra; u and v depend only on ratios,
            // so any common scaling would leave lamda, miu, ksi and LamdaTest unchanged.
            Tristimulus bbCamera = appState.toTristimulus(cieLambdaArray);
            Tristimulus bbSpectrum = appState.toTristimulus(camrelativePowerArray);

            // u = 4X / (X + 15Y + 3Z) and v = 6Y / (X + 15Y + 3Z); lamda and miu belong to
            // bbCamera, ksi and LamdaTest to bbSpectrum. A zero denominator yields NaN.
            float phi = bbCamera.tristimulusX + 15 * bbCamera.tristimulusY + 3 * bbCamera.tristimulusZ;
            float lamda = 4 * bbCamera.tristimulusX / phi;
            float miu = 6 * bbCamera.tristimulusY / phi;
            float pi = bbSpectrum.tristimulusX + 15 * bbSpectrum.tristimulusY + 3 * bbSpectrum.tristimulusZ;
            float ksi = 4 * bbSpectrum.tristimulusX / pi;
            float LamdaTest = 6 * bbSpectrum.tristimulusY / pi;
            float delta = (float) Math.sqrt(Math.pow((lamda - ksi), 2) + Math.pow(miu - LamdaTest, 2));
            // n and giRef for bbCamera, and nw and omega for bbSpectrum, are the white-point terms
            // that the adaptation step compares as ratios.
            float n = (4 - lamda - 10 * miu) / miu;
            float giRef = (float) ((1.708 * miu - 1.481 * lamda + 0.404) / miu);
            float nw = (4 - ksi - 10 * LamdaTest) / LamdaTest;
            float omega = (float) ((1.708 * LamdaTest - 1.481 * ksi + 0.404) / LamdaTest);


            //calcolo U,V da X,Y,Z
            float[] u_bb = new float[15];
            float[] v_bb = new float[15];
            float[] u_camera = new float[15];
            float[] v_camera = new float[15];
            float[] N_bb = new float[15];
            float[] gi_bb = new float[15];
            float[] N_ = new float[15];
            float[] gi = new float[15];
            float[] U_g = new float[15];
            float[] V_g = new float[15];
            float[] W_bb = new float[15];
            float[] delta_UV_bb = new float[15];
            float[] delta_vi = new float[15];
            float[] W_camera = new float[15];
            float[] delta_UV_camera = new float[15];
            float[] delta_vj = new float[15];
            float[] delta_EI = new float[15];
            float[] ri = new float[15];
            float Ra = 0;

            for (int iota = 0; iota < 15; iota++) {
                // Same u and v formulas as above, applied per sample to both sets.
                u_bb[iota] = ((4 * bbTrichromatics[iota].tristimulusX) / (bbTrichromatics[iota].tristimulusX + 15 * bbTrichromatics[iota].tristimulusY + 3 * bbTrichromatics[iota].tristimulusZ));

                v_bb[iota] = ((6 * bbTrichromatics[iota].tristimulusY) / (bbTrichromatics[iota].tristimulusX + 15 * bbTrichromatics[iota].tristimulusY + 3 * bbTrichromatics[iota].tristimulusZ));

                u_camera[iota] = ((4 * camTrichromatics[iota].tristimulusX) / (camTrichromatics[iota].tristimulusX + 15 * camTrichromatics[iota].tristimulusY + 3 * camTrichromatics[iota].tristimulusZ));

                v_camera[iota] = ((6 * camTrichromatics[iota].tristimulusY) / (camTrichromatics[iota].tristimulusX + 15 * camTrichromatics[iota].tristimulusY + 3 * camTrichromatics[iota].tristimulusZ));


                // The sample's own adaptation terms, built the same way as the white-point terms
                // above; a v of 0 gives infinity.
                N_bb[iota] = (4 - u_bb[iota] - 10 * v_bb[iota]) / v_bb[iota];

                gi_bb[iota] = (float) ((1.708 * v_bb[iota] - 1.481 * u_bb[iota] + 0.404) / v_bb[iota]);



                N_[iota] = (4 - u_camera[iota] - 10 * v_camera[iota]) / v_camera[iota];

                gi[iota] = (float) ((1.708 * v_camera[iota] - 1.481 * u_camera[iota] + 0.404) / v_camera[iota]);


                // adattamento cromatico del campione
                double nRatio = n / nw;
                float giRatio = giRef / omega;
                double uNumerator = 0.404 * nRatio * N_[iota] + 10.872 - 4 * giRatio * gi[iota];
                double nScaled = nRatio * 1.481;

                // U_g and V_g share one denominator, so they move together when the white-point
                // ratios change.
                U_g[iota] = (float) (uNumerator / (N_[iota] * nScaled + 16.518 - gi[iota] * giRatio));

                V_g[iota] = (float) (5.52 / (nScaled * N_[iota] + 16.518 - giRatio * gi[iota]));

                // W = 25·Y^(1/3) - 17: Y = 100 gives about 99.04 and Y = 0 gives -17.
                W_bb[iota] = (float) (25 * Math.pow(bbTrichromatics[iota].tristimulusY, 1.0 / 3) - 17);

                // Both the reference and the camera U and V are measured from lamda and miu, so
                // after adaptation each sample pair is placed relative to the same white.
                delta_UV_bb[iota] = (u_bb[iota] - lamda) * (13 * W_bb[iota]); //U* del riferimento

                delta_vi[iota] = (v_bb[iota] - miu) * (13 * W_bb[iota]); //V* del riferimento

                W_camera[iota] = (float) (25 * Math.pow(camTrichromatics[iota].tristimulusY, 1.0 / 3) - 17);

                delta_UV_camera[iota] = (U_g[iota] - lamda) * (13 * W_camera[iota]); //U* della camera

                delta_vj[iota] = (V_g[iota] - miu) * (13 * W_camera[iota]); //V* della camera

                // Euclidean distance in the W, U, V space; identical samples give 0.
                delta_EI[iota] = (float) Math.sqrt(Math.pow(W_bb[iota] - W_camera[iota], 2) + Math.pow((delta_UV_bb[iota] - delta_UV_camera[iota]), 2) + Math.pow(delta_vi[iota] - delta_vj[iota], 2));

                // A distance of 0 gives 100 and a distance of 5 gives 77; distances above about
                // 21.7 drive ri below 0.
                ri[iota] = (float) (100 - 4.6 * delta_EI[iota]);

                Ra += ri[iota];
            }
            // Plain unweighted mean over all 15 samples.
            criCalc = (float) (Ra / 15.0);
        }
        // String.format uses the default locale, so the decimal separator may be a comma.
        String criString = "CRI AUTO " + String.format("%.1f", criCalc);
        float cri = criCalc;
        // Index 0 keeps the computed value, and 1 to 5 force 70, 80, 85, 90 or 95 with matching
        // text. Any other index sets cri to 0 while the text still shows the computed value.
        switch (host.activity.criIndex) {
            case 0:
                break;
            case 1:
                cri = 70;
                criString = "CRI SET 70.0";
                break;
            case 2:
                cri = 80;
                criString = "CRI SET 80.0";
                break;
            case 3:
                cri = 85;
                criString = "CRI SET 85.0";
                break;
            case 4:
                criString = "CRI SET 90.0";
                cri = 90;
                break;
            case 5:
                cri = 95;
                criString = "CRI SET 95.0";
                break;
            default:
                cri = 0;
        }
        // 12000 / colorTemp is integer division. With cri 80, colorTemp 5000 and lux 20, the terms
        // are 32, 2.5 - 48 + 2 and 25, totalling 13.5, which / 1000 * 20 gives 0.27. A colorTemp
        // of 0 throws ArithmeticException here, and a cri of 0 makes 2000 / cri infinite.
        float percentVal = (float) (cri * 0.4 + (colorTemp * 0.0005 + -48.0 + 12000 / colorTemp) + 2000.0f / cri) / 1000.0f * illuminance.lux;
        // Everything computed so far is handed to the UI thread through runOnUiThread.
        host.activity.runOnUiThread(new SpectrumUpdater(this, colorTemp, tint, tintColor, chromaCoords, illuminance, percentVal, criString));

        //calcolo lambda
        MainActivity activity = host.activity;
        Bitmap previewBitmap = Bitmap.createBitmap(activity.cameraPreview.getWidth(), activity.cameraPreview.getHeight(), Bitmap.Config.ARGB_8888);
        // The preview's current frame is copied into a bitmap sized to the preview view.
        activity.cameraPreview.getBitmap(previewBitmap);
        boolean frameMissing;
        if (previewBitmap != null) {
            // Scaled to 320 by 200, i.e. 64,000 pixels per histogram; the scaled image is also
            // kept as lambdaInput for the false-colour step below.
            Bitmap cBitmap = Bitmap.createScaledBitmap(previewBitmap, 320, 200, true);
            activity.lambdaInput = cBitmap;
            if (cBitmap != null) {
                // Counts per whole wavelength from 360 upward; of the 880 slots, only the first
                // 440 are copied into spectrumData.
                int[] valueToLambda = new int[440 * 2];
                RgbColor inRgb = new RgbColor();

                float blueBin, cyanBin, greenBin, yellowBin, orangeBin, redBin, deepredBin;
                blueBin = cyanBin = greenBin = yellowBin = orangeBin = redBin = deepredBin = 0;

                // Weights each pixel by a normal curve with mean 550 and standard deviation 50; at
                // 550 the density is about 0.00798, then scaled by 0.01 below.
                double sigma = 50, mean = 550;

                // shortWaveCount counts pixels from 300 to below 550, allCount counts those at 300
                // or above, and kahn sums their Gaussian weights.
                double shortWaveCount = 0;
                double allCount = 0;
                double kahn = 0;

                //for each pixel
                for (int i = 0; i < cBitmap.getHeight(); i++) {
                    for (int j = 0; j < cBitmap.getWidth(); j++) {
                        int color = cBitmap.getPixel(j, i);
                        int r = Color.red(color);
                        int b = Color.blue(color);
                        int g = Color.green(color);
                        //normalize them and store in RgbColor object.
                        inRgb.red = r / 255f;
                        inRgb.green = g / 255f;
                        inRgb.blue = b / 255f;
                        // Hue becomes a wavelength that falls as hue rises: h = 0 gives 719 and h
                        // = 240 gives 424.
                        int staticLambda = (int) (359f - AppState.toHue(inRgb).h * 1.2256267f + 360f);

                        // gaussian weight centred on 550 nm
                        double x = staticLambda - mean;
                        double gauss = (1 / (sigma * Math.sqrt(2 * Math.PI))) * Math.exp(-(x * x) / (sigma * sigma * 2));
                        gauss = gauss * 0.01f;

                        // Offset into valueToLambda; wavelengths below 360 are clamped to slot 0.
                        int lambdaIndex = staticLambda - 360;
                        if (lambdaIndex < 0) {
                            lambdaIndex = 0;
                        }

                        //building the histogram values
                        if (staticLambda >= 300 && staticLambda < 425) {
                            blueBin++;
                            shortWaveCount = shortWaveCount + 1;
                            allCount = allCount + 1;
                            kahn = kahn + gauss;
                        }
                        if (staticLambda >= 425 && staticLambda < 510) {
                            shortWaveCount = shortWaveCount + 1;
                            allCount = allCount + 1;
                            cyanBin++;
                            kahn = kahn + gauss;
                        }
                        if (staticLambda >= 510 && staticLambda < 550) {
                            greenBin++;
                            shortWaveCount = shortWaveCount + 1;
                            allCount = allCount + 1;
                            kahn = kahn + gauss;
                        }
                        if (staticLambda >= 550 && staticLambda < 650) {
                            yellowBin++;
                            allCount = allCount + 1;
                            kahn = kahn + gauss;
                        }
                        if (staticLambda >= 650 && staticLambda < 700) {
                            orangeBin++;
                            allCount = allCount + 1;
                            kahn = kahn + gauss;
                        }
                        if (staticLambda >= 700 && staticLambda < 715) {
                            redBin++;
                            allCount = allCount + 1;
                            kahn = kahn + gauss;
                        }
                        if (staticLambda >= 715) {
                            deepredBin++;
                            allCount = allCount + 1;
                            kahn = kahn + gauss;
                        }
                        // Each slot stops counting at 10240.
                        if (valueToLambda[lambdaIndex] < 10240) {
                            valueToLambda[lambdaIndex]++;
                        }
                    }
                }

                float sample = blueBin + cyanBin + greenBin + yellowBin + orangeBin + redBin + deepredBin;
                // Converts bin counts to percentages of binned pixels; with no binned pixels this
                // becomes infinite and the percentages NaN.
                float totals = 100 / sample;

                float blueCounts = blueBin * totals;
                float cyanCounts = cyanBin * totals;
                float greenCounts = greenBin * totals;
                float yellowCounts = yellowBin * totals;
                float orangeCounts = orangeBin * totals;
                float redCounts = redBin * totals;
                float deepredCounts = deepredBin * totals;
                //magnitude calculation
                AppState.gIndex = (float) (Math.log10(shortWaveCount / (allCount * kahn)) * -2.5);
                AppState.histogramEntries = new ArrayList<>();
                // The second PieEntry argument tags the bins in order, 0 for blue through 6 for
                // deep red.
                AppState.histogramEntries.add(new PieEntry(blueCounts, 0));
                AppState.histogramEntries.add(new PieEntry(cyanCounts, 1));
                AppState.histogramEntries.add(new PieEntry(greenCounts, 2));
                AppState.histogramEntries.add(new PieEntry(yellowCounts, 3));
                AppState.histogramEntries.add(new PieEntry(orangeCounts, 4));
                AppState.histogramEntries.add(new PieEntry(redCounts, 5));
                AppState.histogramEntries.add(new PieEntry(deepredCounts, 6));

                AppState.histogramPoints = new ArrayList<>();
                // The chart line starts and ends at zero, at x = 0 and x = 440, framing the
                // sampled points.
                AppState.histogramPoints.add(new Entry(0, 0));

                int count = 0;//fill the graph once every 15 points

                // A fresh array is made each frame. Every index is written; only indices 15, 30,
                // …, 435 are plotted.
                AppState.spectrumData = new float[440];
                for (int i = 0; i < 440; i++) {//start from 360 through 800
                    AppState.spectrumData[i] = valueToLambda[i];
                    if (count >= 15) {
                        // A plotted zero becomes 1 both in the chart and in spectrumData;
                        // unplotted zeros stay 0.
                        if (valueToLambda[i] == 0) {
                            valueToLambda[i] = 1;
                        }

                        float value = valueToLambda[i];
                        AppState.spectrumData[i] = value;
                        AppState.histogramPoints.add(new Entry(i, value));
                        count = 0;
                    }
                    count = count + 1;
                }
                AppState.histogramPoints.add(new Entry(440, 0));
            }

            //updates the processed lambda
            if (activity.lambdaVisible) {
                AppState controller = activity.controller;
                Bitmap input = activity.lambdaInput;
                float min = activity.lambdaMinimum;
                float max = activity.lambdaMaximum;
                boolean convertToGrey = activity.lambdaConvertToGray;
                int cameraType = activity.lensFacing;
                Bitmap output;

                // While another pass is converting, the last finished bitmap is reused; if that is
                // null, nothing is drawn.
                if (controller.processing) {
                    output = controller.cachedBitmap;
                } else {
                    Matrix mx = new Matrix();
                    if (cameraType != 0) {
                        mx.postScale(1f, 1f, input.getWidth() / 2f, input.getHeight() / 2f);
                    }

                    Bitmap source = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), mx, true);

                    if (source == null) {
                        output = null;
                    } else {
                        // The flag stays raised for the whole per-pixel loop and is cleared only
                        // after the new bitmap exists.
                        controller.processing = true;
                        int width = source.getWidth();
                        int height = source.getHeight();
                        int[] pixels = new int[height * width];
                        RgbColor rgb = new RgbColor();
                        int pixel = 0;
                        for (int i = 0; i < height; i++) {
                            for (int j = 0; j < width; j++) {
                                int color = source.getPixel(j, i);

                                int r = Color.red(color);
                                int g = Color.green(color);
                                int b = Color.blue(color);

                                // Channels stay in 0–255 here, unlike the normalised values in the
                                // histogram loop; the grey and passthrough branches below rely on
                                // that range.
                                rgb.red = r;
                                rgb.green = g;
                                rgb.blue = b;
                                //extract hue
                                float angle = 359 - AppState.toHue(rgb).h * 1.2256267f;
                                angle = angle + 360;
                                if (angle < 360) {
                                    angle = 360;
                                }
                                if (angle > 800) {
                                    angle = 800;
                                }
                                int c1 = 0;
                                int c2 = 0;
                                float startANgle = 0f;
                                float stopAngle = 1f;
                                //converts the angle to a false colour
                                if (angle < 450) {
                                    c1 = Color.parseColor("#7F007F");
                                    c2 = Color.parseColor("#0000FF");
                                    startANgle = 360f;
                                    stopAngle = 90f;
                                }

                                if (angle >= 450 && angle < 500) {
                                    c1 = Color.parseColor("#0000FF");
                                    c2 = Color.parseColor("#00FFFF");
                                    startANgle = 450f;
                                    stopAngle = 50f;
                                }

                                if (angle >= 500 && angle < 550) {
                                    c1 = Color.parseColor("#00FFFF");
                                    c2 = Color.parseColor("#00FF00");
                                    startANgle = 500f;
                                    stopAngle = 50f;
                                }

                                if (angle >= 550 && angle < 650) {
                                    c1 = Color.parseColor("#00FF00");
                                    c2 = Color.parseColor("#FFFF00");
                                    startANgle = 550f;
                                    stopAngle = 100f;
                                }

                                if (angle >= 650 && angle < 750) {
                                    c1 = Color.parseColor("#FFFF00");
                                    c2 = Color.parseColor("#FF0000");
                                    startANgle = 650f;
                                    stopAngle = 100f;
                                }

                                if (angle >= 750) {
                                    c1 = Color.parseColor("#FF0000");
                                    c2 = Color.parseColor("#996633");
                                    startANgle = 750f;
                                    // Above 750 the span equals the offset, so l is 1 and the
                                    // pixel takes #996633 outright.
                                    stopAngle = angle - startANgle;
                                }
                                //interpolates color
                                float ca = Color.red(c1);
                                float cb = Color.green(c1);
                                float cc = Color.blue(c1);
                                float cd = Color.red(c2);
                                float ce = Color.green(c2);
                                float cf = Color.blue(c2);
                                float l = (angle - startANgle) * (1 / stopAngle);
                                float rest = 1 - l * 1;
                                int cx = (int) (ca * rest + cd * l * 1);
                                int cy = (int) (cb * rest + ce * l * 1);
                                int cz = (int) (cc * rest + cf * l * 1);
                                // Negative channels are only logged, while values above 255 are
                                // clamped below.
                                if (cx < 0 || cy < 0 || cz < 0) {
                                    Log.d("LAMBDA PROCESSOR", "ANOMELIA CALCOLO LAMBDA SPECTRUM");
                                }
                                if (cx > 255) {
                                    cx = 255;
                                }
                                if (cy > 255) {
                                    cy = 255;
                                }
                                if (cz > 255) {
                                    cz = 255;
                                }
                                // Inside the chosen wavelength window, pixels show the false
                                // colour; outside it they keep their own colour or turn grey.
                                if (angle >= min && angle <= max) {
                                    pixels[pixel] = Color.rgb(cx, cy, cz);
                                } else {
                                    float red = rgb.red;
                                    if (convertToGrey) {
                                        // The weights 0.21, 0.72 and 0.07 sum to 1, so grey stays
                                        // within 0–255.
                                        int gray = (int) ((rgb.green * 0.72) + (red * 0.21) + (rgb.blue * 0.07));
                                        pixels[pixel] = Color.rgb(gray, gray, gray);
                                    } else {
                                        pixels[pixel] = Color.rgb((int) red, (int) rgb.green, (int) rgb.blue);
                                    }
                                }
                                pixel++;
                            }
                        }

                        // The pixel array was filled row by row, matching the order createBitmap
                        // expects.
                        output = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                        controller.processing = false;
                        // Kept for runs that find processing set.
                        controller.cachedBitmap = output;
                    }
                }

                if (output != null) {
                    int left = activity.cameraPreview.getLeft();
                    int top = activity.cameraPreview.getTop();
                    float scaleWidth = (float) activity.lambdaTexture.getWidth();
                    float scaleHeight = (float) activity.lambdaTexture.getHeight();
                    //find newt correct ratio
                    double newtRatio = (double) activity.previewSize.getWidth() / (double) activity.previewSize.getHeight();
                    //redefine newt corrective scaling for width
                    scaleWidth = (float) (int) (scaleHeight / newtRatio);//for horizontal scaling

                    float wRatio = scaleWidth / (float) activity.lambdaTexture.getWidth();
                    float hRatio = scaleHeight / (float) activity.lambdaTexture.getHeight();

                    // Centres the scaled image; in that example a 1080-wide texture gives wRatio
                    // 1.25 and dstX = (1080 - 1350) / 2 = -135.
                    float dstX = (((float) activity.lambdaTexture.getWidth()) - scaleWidth) / 2f;
                    float dstY = (((float) activity.lambdaTexture.getHeight()) - scaleHeight) / 2.f;

                    Matrix matrix = new Matrix();
                    activity.lambdaTexture.getTransform(matrix);
                    // setScale replaces the transform read by getTransform, so only this scale and
                    // the translation take effect.
                    matrix.setScale(wRatio, hRatio);
                    matrix.postTranslate(dstX, dstY);
                    activity.lambdaTexture.setTransform(matrix);
                    Rect rect = new Rect();
                    rect.set(0, 0, activity.screenWidth, activity.screenHeight);
                    // The canvas is locked to the full screen size and the bitmap is stretched to
                    // fill it; unlockCanvasAndPost must follow each lock.
                    Canvas canvas = activity.lambdaTexture.lockCanvas(rect);
                    canvas.drawBitmap(output, null, rect, new Paint());

                    activity.lambdaTexture.unlockCanvasAndPost(canvas);//show newt bitmap on texture view
                }
            }
            frameMissing = false;
        } else {
            frameMissing = true;
        }
        // Set to false whenever a preview bitmap was obtained, even if lambda drawing was skipped.
        activity.frameMissing = frameMissing;
        try {
            // Re-issues the repeating request; any failure is only logged and the run ends
            // normally.
            activity.captureSession.setRepeatingRequest(activity.captureRequest, activity.captureCallback, activity.cameraHandler);
        } catch (Exception e) {
            Log.e("CAMERA", "updatePreview error, return");
        }
    }
}
