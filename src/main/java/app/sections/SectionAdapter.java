/*
 * Shows an ordered list of sections, each a view holder built from caller data, inside one root
 * view that is this adapter itself. The state lives in a SectionControllerComponent: the holder
 * list, the view holder factory and a SectionListenerHub. Adding asks the hub's request listener
 * for permission, then hands the work to a SectionInsertion that creates, binds and places the
 * holder. Removing all sections clears views and list together, then notifies. The factory must be
 * set on the controller before the first add, and nothing is added or removed until the root view
 * exists.
 */
package app.sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.sections.listener.OnAddSectionListener;
import app.sections.listener.OnAddSectionRequestListener;
import app.sections.listener.OnAllSectionsRemoveRequestListener;
import app.sections.listener.OnAllSectionsRemovedListener;
import app.sections.listener.OnRemoveSectionListener;
import app.sections.listener.OnRemoveSectionRequestListener;
import component.ViewComponent;
import component.view.ComponentView;

/**
 * D is the type of data bound to each section; the listener getters and setters below only read
 * and write fields of the controller's hub.
 */
public class SectionAdapter<D> extends ComponentView {

  public SectionAdapter(Context context) {
    super(context);
  }

  @Override public SectionControllerComponent<D> createControllerComponent() {
    return new SectionControllerComponent<D>();
  }

  @Override public ViewComponent createViewComponent(LayoutInflater inflater) {
    return new SectionLayoutViewHolder(this);
  }

  /**
   * Valid positions run from 0 to getSectionCount() - 1, and anything else throws
   * IndexOutOfBoundsException; the lookup walks a LinkedList, so its cost grows with the position.
   */
  public SectionViewHolder<D> getSectionViewHolder(int sectionPosition) {
    SectionControllerComponent<D> controller = (SectionControllerComponent<D>) getControllerComponent();

    if (sectionPosition >= controller.getSectionCount() || sectionPosition < 0) {
      throw new IndexOutOfBoundsException(
        "SectionLayoutViewControllerComponent#getViewHolderForAdapterPosition -> Out of bounds, invalid sectionPosition value, "+
        "sectionPosition = "+ sectionPosition +", size() = "+ controller.getSectionCount());
    }
    return controller.sections.get(sectionPosition);
  }

  public SectionComponent<D> addSection(D data) {
    final SectionControllerComponent<D> controller = (SectionControllerComponent<D>) getControllerComponent();

    ViewComponent viewComponent = controller.viewComponent;
    // The new section is appended: its position is the current number of child views, or 0 while
    // no view component exists, so with three children the request listener is asked about
    // position 3.
    int size = viewComponent != null ? ((SectionLayoutViewHolder) viewComponent).viewGroup.getChildCount() : 0;

    // The request listener is consulted before the view is checked, so an approved addition is
    // still skipped when the root view is null; the controller is returned either way.
    if (controller.listenerHub.canAddSection(data, size)) {
      SectionInsertion insertion = new SectionInsertion(controller, size, data);
      ViewComponent viewComponent1 = controller.viewComponent;
      if (viewComponent1 != null && viewComponent1.view != null) {
        insertion.insertSection(viewComponent1);
      }
    }
    return controller;
  }

  public SectionComponent<D> removeAllSections() {
    final SectionControllerComponent<D> controller = (SectionControllerComponent<D>) getControllerComponent();
    ViewComponent viewComponent = controller.viewComponent;
    // Without a root view this returns at once, and the remove request listener is not asked.
    if (viewComponent != null && viewComponent.view != null) {
      SectionLayoutViewHolder v = (SectionLayoutViewHolder) viewComponent;
      if (controller.listenerHub.canRemoveAllSections()) {
        // Views and holders are cleared together so the child views and the sections list stay
        // aligned, and the removed listener hears about it only after both are empty.
        v.viewGroup.removeAllViews();
        controller.sections.clear();

        OnAllSectionsRemovedListener listener = controller.listenerHub.allSectionsRemovedListener;
        if (listener != null) {
          listener.notifyAllSectionsRemoved();
        }
      }
    }
    return controller;
  }
  
  public int getSectionCount() {
    return ((SectionControllerComponent<D>) getControllerComponent()).getSectionCount();
  }
  
  public OnAddSectionListener<D> getOnAddSectionListener() {
    return ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.addSectionListener;
  }
  
  public void setOnAddSectionListener(OnAddSectionListener<D> l) {
    ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.addSectionListener = l;
  }

  public OnAddSectionRequestListener<D> getOnAddSectionRequestListener() {
    return ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.addSectionRequestListener;
  }

  public void setOnAddSectionRequestListener(OnAddSectionRequestListener<D> l) {
    ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.addSectionRequestListener = l;
  }

  public OnAllSectionsRemoveRequestListener getOnAllSectionsRemoveRequestListener() {
    return ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.allSectionsRemoveRequestListener;
  }

  public void setOnAllSectionsRemoveRequestListener(OnAllSectionsRemoveRequestListener l) {
    ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.allSectionsRemoveRequestListener = l;
  }

  public OnAllSectionsRemovedListener getOnAllSectionsRemovedListener() {
    return ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.allSectionsRemovedListener;
  }

  public void setOnAllSectionsRemovedListener(OnAllSectionsRemovedListener l) {
    ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.allSectionsRemovedListener = l;
  }

  public OnRemoveSectionListener getOnRemoveSectionListener() {
    return ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.removeSectionListener;
  }

  public void setOnRemoveSectionListener(OnRemoveSectionListener l) {
    ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.removeSectionListener = l;
  }

  public OnRemoveSectionRequestListener<D> getOnRemoveSectionRequestListener() {
    return ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.removeSectionRequestListener;
  }

  public void setOnRemoveSectionRequestListener(OnRemoveSectionRequestListener<D> l) {
    ((SectionControllerComponent<D>) getControllerComponent()).listenerHub.removeSectionRequestListener = l;
  }
  
  
  /**
   * Creates the holder for each new section; SectionInsertion calls it with the section layout's
   * group as parent and throws if it returns null.
   */
  public static abstract class SectionViewHolderFactory<D, VH extends SectionViewHolder<D>> {

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

  }
  
}
