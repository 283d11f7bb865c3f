/*
 * Holds the state shared by a SectionAdapter and SectionInsertion: the view holder factory, the
 * ordered section holders that mirror the layout's child views, and the listener hub.
 */
package app.sections;

import component.ControllerComponent;
import component.ViewComponent;
import java.util.LinkedList;

public class SectionControllerComponent<D> extends ControllerComponent<SectionLayoutViewHolder>
  implements SectionComponent<D> {
  
  
  /**
   * Stays null until set, and insertSection throws while it is null.
   */
  public SectionAdapter.SectionViewHolderFactory adapterFactory;

  public final LinkedList<SectionViewHolder<D>> sections = new LinkedList<SectionViewHolder<D>>();


  public final SectionListenerHub<D> listenerHub = new SectionListenerHub<D>();


  public SectionControllerComponent() {
    
  }

  @Override public void setViewComponent(ViewComponent newViewComponent) {
    this.viewComponent = (SectionLayoutViewHolder) newViewComponent;
  }

  public int getSectionCount() {
    return sections.size();
  }

}
