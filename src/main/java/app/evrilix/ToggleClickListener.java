package app.evrilix;

import android.view.View;
import android.widget.CheckBox;

import it.cyrelio.lightspectrumevo.ScanHistoryAdapter;

/**
 * Flips the adapter's selection array at the checkbox's view id. Ids must therefore be valid
 * indices into that array.
 */
public class ToggleClickListener implements View.OnClickListener {
    public final ScanHistoryAdapter settings;

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        int id = cb.getId();
        boolean[] enabled = settings.getCheckListItem();
        if (enabled[id]) {
            cb.setChecked(false);
            enabled[id] = false;
        } else {
            cb.setChecked(true);
            enabled[id] = true;
        }
    }
    public ToggleClickListener(ScanHistoryAdapter settings) {
        this.settings = settings;
    }
}
