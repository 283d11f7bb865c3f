/*
 * Contract for building a matching view component, from a LayoutInflater, and controller
 * component.
 */
package component;

import android.view.LayoutInflater;

public interface ComponentProvider<VC extends ViewComponent, CC extends ControllerComponent> {
    VC createViewComponent(LayoutInflater inflater);

    CC createControllerComponent();
}
