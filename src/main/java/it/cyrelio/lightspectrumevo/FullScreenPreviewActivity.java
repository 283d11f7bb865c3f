/*
 * Shows a stored measurement image full screen with a top and a bottom panel that a single tap
 * slides away or back, and shares the image with a text summary. onCreate splits a
 * semicolon-separated intent extra into the fields the share text uses and sizes both panels
 * against the real display metrics. It then loads the image from the app's external files folder
 * and wires the tap and share handlers. The screen size and density saved there are reused by
 * animatePanels, and the MediaPlayer is played on share and released in onDestroy.
 */
package it.cyrelio.lightspectrumevo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import app.evrilix.PreviewBottomBarListener;
import app.evrilix.PreviewTopBarListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.io.File;

public class FullScreenPreviewActivity extends AppCompatActivity {
    public ImageViewTouch zoomableImage;
    public boolean panelsVisible = true;
    public Button shareButton;
    public String colorTemperature;
    public String illuminance;
    public String measurementDate;
    public String imageFileName;
    public String gIndex;
    public View topPanel;
    public View bottomPanel;
    public MediaPlayer player;
    public float screenWidth;
    public float screenHeight;
    public float density;

    public FullScreenPreviewActivity() {}

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fullscreen_preview);
        Intent intent = getIntent();
        String previewData = intent.getStringExtra("PREVIEW_DATA_STRING");
        // Fields 1, 2, 4 and 5 are read, so the extra needs at least six fields or indexing
        // throws; fields 0 and 3 go unused here, and a missing seventh field yields the default
        // G-Index text.
        String[] data = previewData.split(";");
        colorTemperature = data[1];
        illuminance = data[2];
        imageFileName = data[4];
        measurementDate = data[5];
        gIndex = data.length > 6 ? data[6] : "G-Index: 0.00";
        player = MediaPlayer.create(getBaseContext(), R.raw.selection_tic);

        DisplayMetrics screenMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics gives the full display size including system bar areas, so the panels
        // span the whole screen.
        wm.getDefaultDisplay().getRealMetrics(screenMetrics);
        screenHeight = screenMetrics.heightPixels;
        screenWidth = screenMetrics.widthPixels;

        density = screenMetrics.density;

        topPanel = findViewById(R.id.fullTopPanel);
        bottomPanel = findViewById(R.id.fullBottomPanel);
        FrameLayout.LayoutParams topPanelLP = (android.widget.FrameLayout.LayoutParams) topPanel.getLayoutParams();
        topPanelLP.topMargin = 0;
        topPanelLP.width = (int) screenWidth;
        topPanelLP.leftMargin = 0;
        topPanelLP.rightMargin = 0;
        // At density 2.625 this gives 157 px.
        topPanelLP.height = (int) (60 * density);
        topPanel.setLayoutParams(topPanelLP);

        FrameLayout.LayoutParams bottomPanelLP = (android.widget.FrameLayout.LayoutParams) bottomPanel.getLayoutParams();
        // Places the 135dp bottom panel flush with the screen bottom: at height 1920 and density
        // 2.625 the panel is 354.375 px, giving a top margin of 1565 after truncation.
        bottomPanelLP.topMargin = (int) (screenHeight - 135 * density);
        bottomPanelLP.width = (int) screenWidth;
        bottomPanelLP.leftMargin = 0;
        bottomPanelLP.rightMargin = 0;
        bottomPanelLP.height = (int) (135 * density);
        bottomPanel.setLayoutParams(bottomPanelLP);

        zoomableImage = findViewById(R.id.zommableImage);
        zoomableImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        zoomableImage.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                animatePanels(FullScreenPreviewActivity.this);
            }
        });
        zoomableImage.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
            @Override
            public void onDoubleTap() {

            }
        });
        zoomableImage.setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {
            @Override
            public void onDrawableChanged(Drawable drawable) {

            }
        });

        File imageFile = new File(getApplicationContext().getExternalFilesDir(null), imageFileName);
        // A missing file leaves the view empty, while a file that fails to decode sets a null
        // drawable.
        if (imageFile.exists()) {
            Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            if (imageBitmap != null) {
                zoomableImage.setImageDrawable(new FastBitmapDrawable(imageBitmap), null, 5.0F, 0.0F);
            } else {
                zoomableImage.setImageDrawable(null, null, 5.0F, 0.0F);
            }
        }

        shareButton = findViewById(R.id.fullShareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                player.start();
                File photoFile = new File(getApplicationContext().getExternalFilesDir(null), imageFileName);
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException; the read grant flag lets the chosen app open
                // the content URI.
                Uri shareFileUri = FileProvider.getUriForFile(FullScreenPreviewActivity.this, "it.cyrelio.lightspectrumevo.provider", photoFile);
                // For example, colorTemperature 5200 yields the line CTT: 5200 (K); gIndex and
                // illuminance are inserted as received.
                String shareText = "LightSpectrumEvo Share Mesure\n" + "CTT: " + colorTemperature + " (K)\n" + gIndex + "\n" + illuminance + "\n" + measurementDate;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "LightSpectrunEvo Share Content"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player created in onCreate before the activity is destroyed.
        player.release();
        super.onDestroy();
    }

    /**
     * Offsets here use the float density, as onCreate does: 60 * 2.625 = 157.5. Each tap flips
     * panelsVisible: the first slides both panels off the screen, the next brings them back.
     */
    public static void animatePanels(FullScreenPreviewActivity activity) {
        activity.panelsVisible = !activity.panelsVisible;
        TranslateAnimation anim;
        float yFrom;
        float yTo;
        float topPanelMargin;
        float bottomPanelMargin;
        float bottomPanelShift;
        // At density 2.625 and height 1920, showing moves the bottom panel by -275.625 with a
        // margin of 1644.375; hiding slides the top panel to -157.5 with margin -157.5 and moves
        // the bottom one by 401.625 with margin 1920.
        if (activity.panelsVisible) {
            yFrom = -60.0f * activity.density;
            yTo = 0.0f;
            topPanelMargin = 0.0f;
            bottomPanelMargin = activity.screenHeight - 105.0f * activity.density;
            bottomPanelShift = -105.0f * activity.density;
        } else {
            yFrom = 0.0f;
            yTo = -60.0f * activity.density;
            topPanelMargin = -60.0f * activity.density;
            bottomPanelMargin = activity.screenHeight;
            bottomPanelShift = 153.0f * activity.density;
        }
        anim = new TranslateAnimation(0.0f, 0.0f, yFrom, yTo);
        anim.setFillEnabled(true);
        anim.setDuration(200);
        // Only the translation offsets are animated, over 200 ms; each panel's margin value is
        // handed to its listener together with the activity.
        anim.setAnimationListener(new PreviewTopBarListener(activity, topPanelMargin));
        activity.topPanel.startAnimation(anim);
        // The bottom panel always starts where it is and moves by bottomPanelShift, either -105dp or +153dp.
        anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, bottomPanelShift);
        anim.setFillEnabled(true);
        anim.setDuration(200);
        anim.setAnimationListener(new PreviewBottomBarListener(activity, bottomPanelMargin));
        activity.bottomPanel.startAnimation(anim);
        activity.zoomableImage.invalidate();
    }


}
