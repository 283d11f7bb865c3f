/*
 * Mutable X, Y, Z tristimulus values, scaled in place by callers.
 */
package app.evrilix;

public class Tristimulus {
    public float tristimulusX;
    public float tristimulusY;
    public float tristimulusZ;
}
