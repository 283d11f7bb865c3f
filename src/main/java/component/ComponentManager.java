/*
 * Creates a view component and a controller component through a delegate provider and links them.
 * The constructor builds the view from a LayoutInflater of the given context, then the controller,
 * null-checks and stores each, and last hands the view to the controller. The create methods
 * forward to the delegate with the same null check.
 */
package component;

import android.content.Context;
import android.view.LayoutInflater;

public class ComponentManager implements ComponentProvider {
    public final ComponentProvider factory;
    public ViewComponent viewComponent;
    public ControllerComponent controllerComponent;

    public ComponentManager(ComponentProvider componentProvider, Context context) {
        factory = componentProvider;

        ViewComponent viewComponent = factory.createViewComponent(LayoutInflater.from(context));
        requireNonNull(viewComponent, "createViewComponent method can't return null");

        this.viewComponent = viewComponent;

        ControllerComponent controllerComponent = factory.createControllerComponent();
        requireNonNull(controllerComponent, "createControllerComponent method can't return null");

        this.controllerComponent = controllerComponent;

        // Runs only after both components passed their null checks, so the controller is never
        // handed a null view.
        controllerComponent.setViewComponent(viewComponent);
    }

    /**
     * Prefixes the message with the class name, plus a colon, of the first stack frame whose class
     * name does not contain this package's name; if every frame matches, the prefix is empty.
     */
    public final void requireNonNull(Object object, final String message) {
        if (object == null) {
            StringBuilder builder = new StringBuilder();
            StackTraceElement[] trace = new java.lang.Exception().getStackTrace();

            String componentManagerPackageName = ComponentManager.class.getPackage().getName();

            final int length = trace.length;
            String className = "";
            for (int i = 0; i < length; i++) {
                StackTraceElement traceElement = trace[i];
                if (!traceElement.getClassName().contains(componentManagerPackageName)) {

                    className = traceElement.getClassName() + ":";
                    break;
                }
            }

            throw new NullPointerException(builder.append(className).append(message).toString());
        }
    }

    /**
     * Returns whatever the delegate builds now, not the stored controllerComponent field.
     */
    @Override
    public ControllerComponent createControllerComponent() {
        ControllerComponent controllerComponent = factory.createControllerComponent();
        requireNonNull(controllerComponent, "createControllerComponent method can't return null");

        return controllerComponent;
    }

    @Override
    public ViewComponent createViewComponent(LayoutInflater inflater) {
        ViewComponent viewComponent = factory.createViewComponent(inflater);
        requireNonNull(viewComponent, "createViewComponent method can't return null");
        return viewComponent;
    }
}
