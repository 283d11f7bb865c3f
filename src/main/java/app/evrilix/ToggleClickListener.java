package app.evrilix;

import android.view.View;
import android.widget.CheckBox;

import it.cyrelio.lightspectrumevo.ScanHistoryAdapter;

/**
 * Flips the adapter's selection array at the checkbox's view id. Ids must therefore be valid
 * indices into that array.
 */
public class ToggleClickListener implements View.OnClickListener {
    public final ScanHistoryAdapter adapter;

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        int id = cb.getId();
        boolean[] selection = adapter.getCheckListItem();
        if (selection[id]) {
            cb.setChecked(false);
            selection[id] = false;
        } else {
            cb.setChecked(true);
            selection[id] = true;
        }
    }
    public ToggleClickListener(ScanHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
