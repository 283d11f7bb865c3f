/*
 * Carries one pending addition, a target position and its data, and performs it against a
 * SectionControllerComponent. insertSection creates a holder through the controller's factory,
 * stores and binds the data, puts the holder into the sections list and its view into the layout
 * at the same index, and then notifies the add listener.
 */
package app.sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import component.ViewComponent;

public class SectionInsertion {

  public final int index;
  public final Object data;
  public final SectionControllerComponent controllerComponent;

  public SectionInsertion(SectionControllerComponent controllerComponent, int index, Object data) {
    this.controllerComponent = controllerComponent;
    this.index = index;
    this.data = data;
  }

  @SuppressWarnings("unchecked")
  public void insertSection(ViewComponent component) {
    SectionLayoutViewHolder holder = (SectionLayoutViewHolder) component;

    if (controllerComponent.adapterFactory == null) {
      throw new RuntimeException("Section can't be added with null adapter, at first call SectionManager::withAdapter method, and pass non null adapter");
    }
    int sectionPosition = index;

    // The index may equal the section count, which appends: with 3 sections, index 3 goes last
    // while 4 or -1 throws.
    if (sectionPosition > controllerComponent.getSectionCount() || sectionPosition < 0) {
      throw new IndexOutOfBoundsException(
        "SectionManager#insertSectionAtPosition() -> Out of bounds, invalid sectionPosition value, "+
        "sectionPosition = "+ sectionPosition +", size() = "+ controllerComponent.getSectionCount());
    }
    SectionAdapter.SectionViewHolderFactory adapter = controllerComponent.adapterFactory;

    Context context = null;
    ViewComponent viewComponent = controllerComponent.viewComponent;
    if (viewComponent != null) {
      View rootView = viewComponent.view;
      context = rootView.getContext();
    }
    LayoutInflater inflater = LayoutInflater.from(context);

    // The view type is a fixed constant, so a factory cannot tell sections apart by it.
    SectionViewHolder holder1 = adapter.createViewHolder(inflater,
                                                         ((SectionLayoutViewHolder) controllerComponent.viewComponent).viewGroup,
                                                         -95621);

    if (holder1 == null) {
      throw new NullPointerException();
    }
    Object data = this.data;

    // The data is stored on the holder before bind runs, so bind can already read holder.data.
    holder1.data = data;
    holder1.bind(data);

    // Holder and view go in at the same index, keeping sections.get(i) matched with the layout's
    // i-th child.
    controllerComponent.sections.add(index, holder1);
    holder.viewGroup.addView(holder1.view, index);

    // every section after the inserted one must still be present
    for (int i = index + 1; i < controllerComponent.sections.size(); ++i) {
      if (controllerComponent.sections.get(i) == null) {
        throw new NullPointerException();
      }
    }
    // Listeners are notified only after list and view are updated, so they see the new section in
    // place.
    controllerComponent.listenerHub.notifySectionAdded(data, index);
  }
}
