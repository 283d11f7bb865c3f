/*
 * Checked exception that carries only a message string.
 */
package app.error;

public class AppException extends Exception {

    public AppException(final String msg) {
        super(msg);
    }
}
