package app.sections;

import android.view.View;
import component.ViewComponent;

/**
 * View component wrapping the root view of a SectionAdapter, the parent of the section views.
 */
public class SectionLayoutViewHolder extends ViewComponent {

  /**
   * layout is the SectionAdapter itself; its view group holds the section views.
   */
  public SectionLayoutViewHolder(View layout) {
    super(layout);
  }

}
