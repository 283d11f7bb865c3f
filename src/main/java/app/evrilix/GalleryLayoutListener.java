/*
 * When the animation it listens to ends, lays out the gallery's bottom panel and four of its
 * controls in absolute pixels, as FrameLayout margins computed from the screen size and density.
 * The panel spans the full width and sits barHeight pixels above the bottom edge. The delete and
 * select buttons take its right end, and the search field, with its clear icon, fills the left.
 */
package app.evrilix;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import it.cyrelio.lightspectrumevo.GalleryActivity;

public class GalleryLayoutListener implements Animation.AnimationListener {
    public final GalleryActivity activity;
    public final int barHeight;

    public GalleryLayoutListener(GalleryActivity activity, int bottomBarHeight) {
        this.activity = activity;
        this.barHeight = bottomBarHeight;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the whole display, including system bars, so every offset is
        // measured from the physical top and left of the screen.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int bottomPanelHeight = barHeight;
        // On a 2340 px tall screen with a 200 px bar, the panel starts at y = 2140.
        int bottomPanelYstart = screenHeight - bottomPanelHeight;
        // At density 2.625 this is (int) 91.875 = 91 px, and the clear icon is (int) 65.625 = 65
        // px, since the casts truncate.
        int buttomIconSize = (int) (35 * density);
        int clearIconSize = (int) (25 * density);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.bottomPanel.getLayoutParams();
        layoutParams.topMargin = bottomPanelYstart;
        layoutParams.width = screenWidth;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.height = bottomPanelHeight;
        activity.bottomPanel.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) activity.deleteButton.getLayoutParams();
        layoutParams.topMargin = bottomPanelYstart + (int) (9 * density);
        layoutParams.width = buttomIconSize;
        layoutParams.height = buttomIconSize;
        // On a 1080 px wide screen at density 2.625: 1080 - 182 - 105 = 793.
        layoutParams.leftMargin = screenWidth - buttomIconSize * 2 - (int) (40 * density);
        activity.deleteButton.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) activity.selectButton.getLayoutParams();
        layoutParams.topMargin = bottomPanelYstart + (int) (8 * density);
        layoutParams.width = buttomIconSize;
        layoutParams.height = buttomIconSize;
        // Select sits 20 dp from the right edge: 1080 - 91 - 52 = 937.
        layoutParams.leftMargin = screenWidth - buttomIconSize - (int) (20 * density);
        activity.selectButton.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) activity.searchEditText.getLayoutParams();
        layoutParams.topMargin = bottomPanelYstart + (int) (10 * density);
        // Leaves room for both icons and 75 dp of gaps: 1080 - 182 - 196 = 702 px wide.
        layoutParams.width = screenWidth - buttomIconSize * 2 - (int) (75 * density);
        layoutParams.height = (int) (40 * density);
        // A raw 25 px, not scaled by density like the other offsets.
        layoutParams.leftMargin = 25;
        activity.searchEditText.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) activity.clearSearchIcon.getLayoutParams();
        layoutParams.topMargin = bottomPanelYstart +  (int) (18 * density);
        layoutParams.width = clearIconSize;
        layoutParams.height = clearIconSize;
        // Places the icon inside the search field's right end: 1080 - 182 - 199 - 65 = 634. The
        // icon spans 634 to 699, and the field spans 25 to 727.
        layoutParams.leftMargin = screenWidth - (buttomIconSize * 2) - (int) (76 * density) - clearIconSize;
        activity.clearSearchIcon.setLayoutParams(layoutParams);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }



}
