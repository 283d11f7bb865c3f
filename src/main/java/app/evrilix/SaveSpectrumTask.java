/*
 * Runs when the save dialog's action is confirmed. It takes the dialog's message text, plays a
 * sound, closes the dialog, and writes the captured bitmap as a JPEG to the app's external files
 * directory. It then appends a line that pairs the label with the message text to a data file in
 * the same directory and hands that file to the media scanner. If the image write fails, the task
 * stops before the data line is added. Both paths make the floating menu visible again.
 */
package app.evrilix;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dialog.SuccessDialog;
import app.dialog.callback.DialogActionCallback;

import it.cyrelio.lightspectrumevo.MainActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

public class SaveSpectrumTask implements DialogActionCallback {

    public final MainActivity activity;
    public final String fileName;
    public final Bitmap bitmap;
    public final SuccessDialog dialog;
    public final String label;

    public SaveSpectrumTask(MainActivity activity, SuccessDialog dialog, String fileName, String label, Bitmap bitmap) {
        this.activity = activity;
        this.dialog = dialog;
        this.fileName = fileName;
        this.label = label;
        this.bitmap = bitmap;
    }

    @Override
    public void perform() {
        String text = dialog.messageView.getText().toString();
        activity.impactSound.start();
        dialog.dismiss();

        // Store the image as JPEG
        OutputStream stream = null;
        File imageFile = new File(AppState.context.getExternalFilesDir(null), fileName);
        try {
            stream = new FileOutputStream(imageFile);
            // Written at JPEG quality 90. The caller supplies the file name, and an existing file
            // with that name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
        } catch (IOException e) {
            // Without its image the entry is not recorded, and the user is told.
            Toast.makeText(activity, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            activity.fabMenu.setVisibility(View.VISIBLE);
            return;
        } finally {
            // The stream is closed in every case, including after the early return, and an error
            // while closing is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        // Append "label;text" to the data file and let media scanners see it
        String entry = label + ";" + text;
        try {
            File dataFile = new File(activity.getExternalFilesDir(null), "lsp_evo.dat");
            if (!dataFile.exists()) {
                dataFile.createNewFile();
            }
            // Opened in append mode, so each save adds one line; label "A" and text "x" give
            // "A;x". Try-with-resources closes the writer.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(dataFile, true))) {
                writer.write(entry + "\n");
            }
            // Only the data file's path is given to the media scanner.
            MediaScannerConnection.scanFile(activity, new String[]{dataFile.toString()}, null, null);
        } catch (IOException e) {
            Log.e("ReadWriteFile", "Unable to write to the TestFile.txt file.");
        }

        activity.fabMenu.setVisibility(View.VISIBLE);
    }

}
