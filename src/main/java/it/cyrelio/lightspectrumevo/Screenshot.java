/*
 * Overlays a view's drawing-cache snapshot on a TextureView's current frame. The snapshot is
 * copied before the cache is disabled, then drawn onto the frame offset by the texture view's
 * window position; the root-view variant snapshots the whole window.
 */
package it.cyrelio.lightspectrumevo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;
import android.view.View;

public class Screenshot {

    public static Bitmap takescreenshot(View v, TextureView previewTextureView) {
        Bitmap imageBitmap;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        imageBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        // new image
        Bitmap mNewBitmap = previewTextureView.getBitmap(previewTextureView.getWidth(), previewTextureView.getHeight());

        Canvas canvas = new Canvas(mNewBitmap);

        int[] viewLocation = new int[2];
        // With the preview at window position (0, 200), the snapshot is drawn at (0, -200),
        // aligning window row 200 with the frame's top.
        previewTextureView.getLocationInWindow(viewLocation);

        // draw the view snapshot over the texture content, shifted so the preview's area lines up
        canvas.drawBitmap(imageBitmap, -viewLocation[0], -viewLocation[1], null);

        return mNewBitmap;
    }

    public static Bitmap takescreenshotOfRootView(View v, TextureView tv) {
        return takescreenshot(v.getRootView(), tv);
    }
}
