/*
 * Builds a success-styled dialog from the dialog_success layout. The constructor inflates the view
 * and wraps it in an AlertDialog with a transparent window. It then looks up the icon, text and
 * button views, tints the circle, icon and three buttons with resource colours, and starts an
 * animation on the icon. Callers fill in the public view fields, and dismiss closes the dialog
 * while absorbing any exception.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.cyrelio.lightspectrumevo.R;

public class SuccessDialog {

    public Context context;
    public Dialog dialog;
    public View contentView;
    /**
     * Each view field is null when the layout has no view with the matching id, which is why the
     * steps below check for null.
     */
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public RelativeLayout circleLayout;
    public Button saveButton;
    public Button cancelButton;
    public Button yesButton;
    public Button noButton;
    public Button doneButton;

    public SuccessDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Inflating with the builder's context lets the layout pick up the dialog theme; no parent
        // is passed because the dialog supplies the container.
        this.contentView = LayoutInflater.from(builder.getContext())
                .inflate(R.layout.dialog_success, null);

        builder.setView(contentView);
        // create builds the dialog without showing it, so its window can still be adjusted below.
        this.dialog = builder.create();

        if (this.dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shapes, such as the coloured
            // circle, form the visible outline.
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // These lookups need contentView, so inflation has to come first.
        this.iconView = (ImageView) findView(R.id.dialog_icon);
        this.titleView = (TextView) findView(R.id.dialog_title);
        this.messageView = (TextView) findView(R.id.dialog_message);
        this.circleLayout = (RelativeLayout) findView(R.id.colored_circle);

        // Must be set before the tinting below, which reads this.context for colours, drawables
        // and the animation.
        this.context = context;
        this.yesButton = (Button) findView(R.id.btDialogYes);
        this.noButton = (Button) findView(R.id.btDialogNo);
        this.doneButton = (Button) findView(R.id.btDialogDone);
        this.saveButton = (Button) findView(R.id.saveButton);
        this.cancelButton = (Button) findView(R.id.cancellButton);

        if (circleLayout != null) {
            Drawable circle = circleLayout.getBackground();
            // SRC_IN keeps the drawable's shape and replaces its colours with the success
            // background colour.
            circle.setColorFilter(ContextCompat.getColor(this.context, R.color.dialogSuccessBackgroundColor), PorterDuff.Mode.SRC_IN);
        }

        if (iconView != null) {
            // The animation starts during construction, before the dialog is shown.
            Animation shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.rubber_band);
            iconView.startAnimation(shakeAnimation);
            Drawable icon = this.context.getDrawable(R.drawable.ic_success);
            // The tint is applied only when the drawable loaded, but the image is set either way.
            if (icon != null) {
                icon.setColorFilter(ContextCompat.getColor(this.context, R.color.wtt), PorterDuff.Mode.SRC_IN);
            }
            iconView.setImageDrawable(icon);
        }

        // The no, yes and done buttons share the circle's colour; the save and cancel buttons keep
        // their layout backgrounds.
        if (noButton != null) {
            Drawable nobtn = noButton.getBackground();
            nobtn.setColorFilter(ContextCompat.getColor(this.context, R.color.dialogSuccessBackgroundColor), PorterDuff.Mode.SRC_IN);
        }

        if (yesButton != null) {
            Drawable yesbtn = yesButton.getBackground();
            yesbtn.setColorFilter(ContextCompat.getColor(this.context, R.color.dialogSuccessBackgroundColor), PorterDuff.Mode.SRC_IN);
        }

        if (doneButton != null) {
            Drawable donebtn = doneButton.getBackground();
            donebtn.setColorFilter(ContextCompat.getColor(this.context, R.color.dialogSuccessBackgroundColor), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Finds and returns a reference to the inflated view's subview with the
     * provided resource id.
     *
     * @param id the R id of the subview to return
     */
    public View findView(int id) {
        // Returns null when no subview has this id; it works only once the constructor has
        // inflated contentView.
        return contentView.findViewById(id);
    }

    /**
     * Dismisses this dialog, logging a failure of either attempt instead of
     * throwing it, and returns it.
     */
    public Dialog dismiss() {
        // If the first dismiss throws, the second is skipped and control goes to the log call.
        try {
            dialog.dismiss();
            this.dialog.dismiss();
        } catch (Exception ignored) {
            Log.d("[AwSDialog : dismiss]", " Erro ao remover di\u00e1logo (%s)");
        }
        // The dialog is returned whether or not dismissing succeeded.
        return this.dialog;
    }

}
