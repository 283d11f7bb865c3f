package app.license;

/**
 * Whether a found package is a store or a pirate app.
 */
public enum LicenseSource {
    STORE,
    PIRATE_APP
}
