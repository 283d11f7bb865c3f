/*
 * Binds an ItemState to a text item's views and tracks its selection. bind stores the state,
 * routes clicks through one ItemClickHandler, records the screen location and sets the text. It
 * then derives per-corner radii from the style or from the item's grid place, and applies text
 * size, typeface, padding and margins. It casts itself to TextItemViewHolder and the data to
 * CharSequence, so it needs that subclass and text data, and the getters and setSelectedState need
 * bind to have run first.
 */
package flexible.item;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.sections.SectionViewHolder;

import flexible.text.TextItemViewHolder;

public abstract class ItemViewHolder<D> extends SectionViewHolder {
    public ItemState<D> itemState;
    /**
     * One listener per holder, reused across binds; it reads itemState at click time, so it
     * reports the most recently bound state.
     */
    public final View.OnClickListener clickListener = new ItemClickHandler(this);

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public int getStrokeWidth() {
        return this.itemState.style.strokeWidth;
    }

    public int getLeftInset() {
        return this.itemState.style.leftInset;
    }

    public int getRightInset() {
        return this.itemState.style.rightInset;
    }

    public int getTopInset() {
        return this.itemState.style.topInset;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(Object itemState) {
        ItemState<D> state = this.itemState = (ItemState<D>) itemState;
        view.setOnClickListener(clickListener);
        Object data = state.data;
        TextItemViewHolder holder = (TextItemViewHolder) this;
        CharSequence text = (CharSequence) data;
        int cornerType = 2;
        // A fresh two-element array receives the view's x and y screen coordinates as of this
        // bind.
        int[] location = holder.location = new int[2];
        holder.view.getLocationOnScreen(location);
        holder.textView.setText(text);
        ItemState holderState = holder.itemState;
        ItemStyle style = holderState.style;
        // With roundAllCorners the grid position is ignored and all four style radii are passed,
        // in top-left, top-right, bottom-right, bottom-left order.
        if (style.roundAllCorners) {
            holder.cornerRadii = c.c.a.a.c.q.c_2.a(style.topLeftRadius, style.topRightRadius,
                    style.bottomRightRadius, style.bottomLeftRadius);
        } else {
            int position = holderState.position;
            int columnCount = holderState.columnCount;
            int itemCount = holderState.itemCount;
            int topLeftRadius = style.topLeftRadius;
            int topRightRadius = style.topRightRadius;
            int bottomRightRadius = style.bottomRightRadius;
            int bottomLeftRadius = style.bottomLeftRadius;
            // Pick which corners get rounded from the item's place in the grid
            findCorners: {
                // Corner types: 0 all, 1 top pair, 2 top-left (the default, kept by position 0 of
                // a multi-row grid), 3 left pair, 4 right pair, 5 top-right, 7 bottom pair, 8
                // bottom-left, 9 bottom-right, 6 none.
                if (itemCount == 1) {
                    cornerType = 0;
                } else {
                    int bottomCornerType = 7;
                    // A single column rounds the top of the first item and the bottom of the last;
                    // middle items fall through and end as type 6.
                    if (columnCount == 1) {
                        if (position == 0) {
                            cornerType = 1;
                            break findCorners;
                        }
                        if (position == itemCount - 1) {
                            cornerType = bottomCornerType;
                            break findCorners;
                        }
                    }
                    // One row: the first item gets the left pair and the last the right pair, e.g.
                    // 3 items in 4 columns give types 3, 6, 4.
                    if (itemCount <= columnCount) {
                        if (position == 0) {
                            cornerType = 3;
                            break findCorners;
                        }
                        if (position == itemCount - 1) {
                            cornerType = 4;
                            break findCorners;
                        }
                    }
                    if (position != 0) {
                        if (position == columnCount - 1) {
                            cornerType = 5;
                        } else {
                            // remainder counts the items in a partial last row and lastRowStart is
                            // its first index; columnCount must be positive here or the modulo
                            // throws ArithmeticException.
                            int remainder = itemCount % columnCount;
                            int lastRowStart = itemCount - remainder;
                            // A last row holding a single item gets both bottom corners: 7 items
                            // in 3 columns give remainder 1 and lastRowStart 6, so position 6 gets
                            // type 7.
                            if (remainder != 1 || position != lastRowStart) {
                                bottomCornerType = 9;
                                // Full last row: its first item, at itemCount - columnCount, gets
                                // bottom-left and the final item bottom-right; with 6 items in 3
                                // columns, positions 3 and 5 get types 8 and 9.
                                if (remainder == 0) {
                                    if (position != itemCount - columnCount) {
                                        if (position == itemCount - 1) {
                                            cornerType = bottomCornerType;
                                        } else {
                                            cornerType = 6;
                                        }
                                    } else {
                                        cornerType = 8;
                                    }
                                } else if (remainder <= 0) {
                                    cornerType = 6;
                                } else if (position != lastRowStart) {
                                    if (position == itemCount - 1) {
                                        cornerType = bottomCornerType;
                                    } else {
                                        cornerType = 6;
                                    }
                                } else {
                                    cornerType = 8;
                                }
                            } else {
                                cornerType = bottomCornerType;
                            }
                        }
                    }
                }
            }
            float[] radii;
            switch (cornerType) {
                case 0:
                    radii = c.c.a.a.c.q.c_2.a(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
                    break;
                case 1:
                    radii = c.c.a.a.c.q.c_2.a(topLeftRadius, topRightRadius, 0.0F, 0.0F);
                    break;
                case 2:
                    radii = c.c.a.a.c.q.c_2.a(topLeftRadius, 0.0F, 0.0F, 0.0F);
                    break;
                case 3:
                    radii = c.c.a.a.c.q.c_2.a(topLeftRadius, 0.0F, 0.0F, bottomLeftRadius);
                    break;
                case 4:
                    radii = c.c.a.a.c.q.c_2.a(0.0F, topRightRadius, bottomRightRadius, 0.0F);
                    break;
                case 5:
                    radii = c.c.a.a.c.q.c_2.a(0.0F, topRightRadius, 0.0F, 0.0F);
                    break;
                case 7:
                    radii = c.c.a.a.c.q.c_2.a(0.0F, 0.0F, bottomRightRadius, bottomLeftRadius);
                    break;
                case 8:
                    radii = c.c.a.a.c.q.c_2.a(0.0F, 0.0F, 0.0F, bottomLeftRadius);
                    break;
                case 9:
                    radii = c.c.a.a.c.q.c_2.a(0.0F, 0.0F, bottomRightRadius, 0.0F);
                    break;
                // Type 6 has no case and lands here, leaving every corner square.
                default:
                    radii = c.c.a.a.c.q.c_2.a(0.0F, 0.0F, 0.0F, 0.0F);
                    break;
            }
            holder.cornerRadii = radii;
        }
        // Each bind calls updateSelection with both flags false, whatever the state's selected
        // value is.
        holder.updateSelection(false, false);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so style.textSize is in pixels.
        holder.textView.setTextSize(0, holder.itemState.style.textSize);
        Typeface typeface = holder.itemState.style.typeface;
        // A null typeface leaves the TextView's current one in place.
        if (typeface != null) {
            holder.textView.setTypeface(typeface);
        }
        TextView textView = holder.textView;
        ItemStyle paddingStyle = holder.itemState.style;
        int horizontalPadding = paddingStyle.textHorizontalPadding;
        int verticalPadding = paddingStyle.textVerticalPadding;
        // Horizontal padding goes on both sides and vertical padding on top and bottom; the
        // margins below follow the same pattern and need the parent to supply MarginLayoutParams.
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.textView.getLayoutParams();
        ItemStyle marginStyle = holder.itemState.style;
        int horizontalMargin = marginStyle.horizontalMargin;
        int verticalMargin = marginStyle.verticalMargin;
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
    }

    /**
     * The second updateSelection flag is true only when the item was already selected before this
     * call; a false argument clears selected and passes false for both flags.
     */
    public final void setSelectedState(boolean state) {
        if (this.itemState.selected && state) {
            this.itemState.selected = true;
            ((TextItemViewHolder) this).updateSelection(true, true);
        } else if (state) {
            this.itemState.selected = true;
            ((TextItemViewHolder) this).updateSelection(true, false);
        } else {
            this.itemState.selected = false;
            ((TextItemViewHolder) this).updateSelection(false, false);
        }
    }
}
