/*
 * Enum with one constant, DIALOG, as its only value.
 */
package app.license;

public enum DialogType {
    DIALOG
}
