/*
 * Holds one mutable float reading value for callers to read and write.
 */
package app.evrilix;

public class Reading {
    public float value;
}
