package it.cyrelio.lightspectrumevo;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app in Robolectric: MainActivity with a camera, one frame from it, and prints what
 * the screen shows. Run with {@code mvn -q test -Dtest=StartExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainActivityHarness harness = MainActivityHarness.start(true);
        // f/2, 1/100 s, ISO 100, neutral colour point (1/2, 1, 3/4)
        harness.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        // the licence server stand-in always refuses, so the unlicensed dialog shows over the screen
        AlertDialog dialog = (AlertDialog) harness.activity.licenseChecker.dialogFragment.getDialog();
        if (dialog.isShowing()) {
            System.out.println("Unlicensed dialog showing: " + Shadows.shadowOf(dialog).getTitle());
        }
        System.out.println("MainActivity behind it, one camera frame measured; the screen shows:");
        print(harness.activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
