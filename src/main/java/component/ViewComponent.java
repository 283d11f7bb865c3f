/*
 * Wraps one View and, when that view is a ViewGroup, also keeps it as viewGroup, which otherwise
 * stays null.
 */
package component;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewComponent {
    public final View view;
    public ViewGroup viewGroup;

    public ViewComponent(View view) {
        this.view = view;

        if (view instanceof ViewGroup) {
            this.viewGroup = (ViewGroup) view;
        }
    }
}
