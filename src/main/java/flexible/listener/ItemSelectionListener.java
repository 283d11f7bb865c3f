/*
 * Receives the holder whose item was clicked; ItemClickHandler calls it with that holder.
 */
package flexible.listener;

import flexible.item.ItemViewHolder;

public interface ItemSelectionListener<D> {
    void onItemSelected(ItemViewHolder<D> holder);
}
