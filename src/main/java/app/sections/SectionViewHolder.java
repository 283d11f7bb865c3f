package app.sections;

import android.view.View;

  /**
   * data holds the value last bound. SectionInsertion sets it before calling bind.
   */
  public abstract class SectionViewHolder<D> {
    public final View view;
    public D data;

    public SectionViewHolder(View view) {
      this.view = view;
    }

    /**
     * Binds the given data to this view holder.
     */
    public abstract void bind(D data);

  }
