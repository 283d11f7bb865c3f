/*
 * FrameLayout that acts as its own component provider. The constructor passes itself to a new
 * ComponentManager, which calls this layout's createViewComponent and createControllerComponent
 * before the subclass constructor body and field initialisers run, so those methods must not
 * depend on subclass fields. The getters cast the stored components to the type parameters
 * unchecked.
 */
package component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import component.ComponentManager;
import component.ComponentProvider;
import component.ControllerComponent;
import component.ViewComponent;

public abstract class ComponentFrameLayout<VC extends ViewComponent, CC extends ControllerComponent> extends FrameLayout implements ComponentProvider<VC, CC> {
    public final ComponentManager componentManager;

    public ComponentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        componentManager = new ComponentManager(this, context);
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
