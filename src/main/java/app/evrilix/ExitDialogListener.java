/*
 * Click handler for a dialog button that keeps an error's title, message and button text. On click
 * it passes them, with the activity, to MainActivity.sendErrorEmail and ignores which button was
 * pressed.
 */
package app.evrilix;

import android.content.DialogInterface;

import it.cyrelio.lightspectrumevo.MainActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String title;
    public final String message;
    public final String buttonText;

    public ExitDialogListener(MainActivity activity, String errorTitle, String errorText, String buttonTxt){
        this.activity = activity;
        this.title = errorTitle;
        this.message = errorText;
        this.buttonText = buttonTxt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.sendErrorEmail(activity, title, message, buttonText);
    }
}
