/*
 * Base for controllers, holding the view component they are linked to through the setter.
 */
package component;

public abstract class ControllerComponent {
    public ViewComponent viewComponent;

    public void setViewComponent(ViewComponent viewComponent) {
        this.viewComponent = viewComponent;
    }
}
