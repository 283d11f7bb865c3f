/*
 * Lays out the four wavelength labels under the chart in equal columns. It first looks up the
 * label views and their frame through the activity, choosing the landscape or portrait IDs by the
 * holder's landscape flag, and stores them on the holder. Each label then gets a quarter of the
 * frame's width and a left margin that places it in its own column. The middle two labels are
 * centered and the last is aligned to the end.
 */
package app.evrilix;

import android.view.View;
import android.widget.FrameLayout;

import it.cyrelio.lightspectrumevo.R;

public class LabelLayoutTask implements Runnable {

    public final ChartFragment holder;

    public LabelLayoutTask(ChartFragment holder) {
        this.holder = holder;
    }

    @Override public void run() {
        if (holder.landscape) {
            holder.label360 = holder.activity.findViewById(R.id.land_wl_label_360);
            holder.label510 = holder.activity.findViewById(R.id.land_wl_label_510);
            holder.label650 = holder.activity.findViewById(R.id.land_wl_label_650);
            holder.label800 = holder.activity.findViewById(R.id.land_wl_label_800);
            holder.labelLayout = holder.activity.findViewById(R.id.land_wl_label_layout);
        } else {
            holder.label360 = holder.activity.findViewById(R.id.wl_label_360);
            holder.label510 = holder.activity.findViewById(R.id.wl_label_510);
            holder.label650 = holder.activity.findViewById(R.id.wl_label_650);
            holder.label800 = holder.activity.findViewById(R.id.wl_label_800);
            holder.labelLayout = holder.activity.findViewById(R.id.wl_label_layout);
        }

        // A quarter of the frame's current width, so a 1000 px frame gives 250 px columns. A frame
        // that has not been laid out yet reports width 0, which gives every label width 0.
        float width = holder.labelLayout.getWidth() / 4f;
        FrameLayout.LayoutParams layoutParams;

        layoutParams = (FrameLayout.LayoutParams) holder.label360.getLayoutParams();
        layoutParams.width = (int) width;
        // The first column gets a fixed 12 px margin instead of 0.
        layoutParams.leftMargin = 12;
        holder.label360.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams) holder.label510.getLayoutParams();
        layoutParams.width = (int) width;
        // The second and third labels start at one and two column widths, for example 250 and 500
        // px.
        layoutParams.leftMargin = (int) width;
        holder.label510.setLayoutParams(layoutParams);
        holder.label510.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        layoutParams = (FrameLayout.LayoutParams) holder.label650.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.leftMargin = 2 * (int) width;
        holder.label650.setLayoutParams(layoutParams);
        holder.label650.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        layoutParams = (FrameLayout.LayoutParams) holder.label800.getLayoutParams();
        layoutParams.width = (int) width;
        // Five is taken off the width before truncation and the result is multiplied by 3, so 250
        // px columns give 3 × 245 = 735 px rather than 750.
        layoutParams.leftMargin = 3 * (int) (width - 5);
        holder.label800.setLayoutParams(layoutParams);
        holder.label800.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
    }

}
