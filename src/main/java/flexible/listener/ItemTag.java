/*
 * Generic marker interface over the item data type; it declares no methods.
 */
package flexible.listener;

public interface ItemTag<D> {

}
