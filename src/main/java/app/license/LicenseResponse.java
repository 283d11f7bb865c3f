package app.license;

/**
 * A package the licence check looks for on the device.
 */
public class LicenseResponse {

    public final String name;
    public final String packageName;
    public final LicenseSource source;

    public LicenseResponse(String name, String packageName, LicenseSource source) {
        this.name = name;
        this.packageName = packageName;
        this.source = source;
    }
}
