/*
 * LinearLayout version of the self-providing component layout, built from a Context alone. Its
 * manager calls the subclass factory methods before subclass fields are initialised, and the
 * getters cast the stored components unchecked.
 */
package component.view;

import android.content.Context;
import android.widget.LinearLayout;

import component.ComponentManager;
import component.ComponentProvider;
import component.ControllerComponent;
import component.ViewComponent;

public abstract class ComponentLinearLayout<VC extends ViewComponent, CC extends ControllerComponent> extends LinearLayout implements ComponentProvider<VC, CC> {
    public final ComponentManager componentManager;

    public ComponentLinearLayout(Context context) {
        super(context);
        this.componentManager = new ComponentManager(this, context);
    }

    @SuppressWarnings("unchecked")
    public CC getControllerComponent() {
        return (CC) componentManager.controllerComponent;
    }

    @SuppressWarnings("unchecked")
    public VC getViewComponent() {
        return (VC) componentManager.viewComponent;
    }
}
