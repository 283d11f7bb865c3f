/*
 * Class with no fields or methods, so it holds no data.
 */
package app.license;

public class LicenseResult {
}
