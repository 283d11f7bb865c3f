/*
 * Callback with a single no-argument method for a dismissal event.
 */
package app.callback;

public interface DismissListener {
    void onDismiss();
}
