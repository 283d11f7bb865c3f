/*
 * Click listener tied to one holder: a click reaches the selection listener of the holder's
 * current state and is ignored while no state is bound.
 */
package flexible.item;

import android.view.View;

public class ItemClickHandler implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ItemClickHandler(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.itemState != null) {
            holder.itemState.selectionListener.onItemSelected(holder);
        }
    }
}
