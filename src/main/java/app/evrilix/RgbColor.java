package app.evrilix;

/**
 * RgbColor class refers to a set of red, green and blue values of a discrete pixel
 */
public class RgbColor {
    /**
     * Scale depends on the caller: CriUpdater fills it with 0–1 and 0–255 values.
     */
    public float red; //rgb red value of a pixel
    public float green; //rgb green value of a pixel
    public float blue; //rgb blue value of a pixel
}
