/*
 * Section holder factory narrowed to ItemState-wrapped data and holders of the matching type.
 */
package flexible.item;

import app.sections.SectionAdapter;

public abstract class ItemAdapter<D, VH extends ItemViewHolder<D>> extends SectionAdapter.SectionViewHolderFactory<ItemState<D>, VH> {

}
