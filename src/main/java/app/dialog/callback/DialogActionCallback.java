/*
 * Single no-argument action that the dialog click listeners run before they dismiss.
 */
package app.dialog.callback;

public interface DialogActionCallback {
    void perform();
}
