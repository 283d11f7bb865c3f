/*
 * Collects the section listeners in one object that also implements their interfaces, so the
 * adapter and SectionInsertion call the hub instead of each optional listener. canAddSection and
 * canRemoveAllSections return true when no request listener is set, so an unset listener allows
 * the change. The notify methods forward only when a listener is set and otherwise do nothing.
 */
package app.sections;

import app.sections.listener.OnAddSectionListener;
import app.sections.listener.OnAddSectionRequestListener;
import app.sections.listener.OnAllSectionsRemoveRequestListener;
import app.sections.listener.OnAllSectionsRemovedListener;
import app.sections.listener.OnRemoveSectionListener;
import app.sections.listener.OnRemoveSectionRequestListener;

  public class SectionListenerHub<D> implements
    OnAddSectionListener<D>, OnRemoveSectionListener,
    OnAddSectionRequestListener<D>,
    OnRemoveSectionRequestListener<D>,
    OnAllSectionsRemovedListener,
    OnAllSectionsRemoveRequestListener
    
  {

    public OnAddSectionListener<D> addSectionListener;
    public OnRemoveSectionListener removeSectionListener;
    public OnAddSectionRequestListener<D> addSectionRequestListener;
    public OnRemoveSectionRequestListener<D> removeSectionRequestListener;
    
    public OnAllSectionsRemovedListener allSectionsRemovedListener;
    public OnAllSectionsRemoveRequestListener allSectionsRemoveRequestListener;

    @Override public void notifySectionAdded(D data, int sectionPosition) {
      if (addSectionListener != null) {
        addSectionListener.notifySectionAdded(data, sectionPosition);
      }
    }
    /**
     * Returning true for a null listener is what lets removeAllSections proceed when nobody has
     * registered one.
     */
    @Override public boolean canRemoveAllSections() {
      return allSectionsRemoveRequestListener == null || allSectionsRemoveRequestListener.canRemoveAllSections();
    }
    @Override public boolean canAddSection(D data, int sectionPosition) {
      return addSectionRequestListener == null || addSectionRequestListener.canAddSection(data, sectionPosition);
    }
    @Override public void notifyAllSectionsRemoved() {
      if (allSectionsRemovedListener != null) {
        allSectionsRemovedListener.notifyAllSectionsRemoved();
      }
    }
  }
