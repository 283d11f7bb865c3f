package app.evrilix;

/**
 * Illuminance of one frame, as CriUpdater computes it from the capture result.
 */
public class ExposureScale {
    public float lux;
}
