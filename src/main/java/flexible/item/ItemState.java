/*
 * Mutable record a holder binds to, carrying the item's data together with the grid placement,
 * style and selection listener that binding reads.
 */
package flexible.item;

import flexible.listener.ItemSelectionListener;

public class ItemState<D> {
    public D data;

    public boolean selected;

    public int itemCount;
    public int position;
    public int columnCount;
    public int rowCount;

    public int tag;
    public ItemStyle style;

    public ItemSelectionListener<D> selectionListener;
}
