/*
 * One class serves three callback roles, chosen by the constructor that built it: an ad-close
 * callback after saving an image, a text color picker and a drawing-brush color picker. The two
 * fields hold the constructor arguments untyped, and each callback casts them back. Calling a
 * callback on an instance built by a different constructor therefore throws ClassCastException.
 */
package app.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import app.ads.callbacks.AdCloseListener;
import app.blend.ColorCalloutAdapter;
import app.brush.BrushView;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;
import math.scale.TextEditor;

// ─────────────────────────────────────────────────────────────────────────────
// Close & color picker lambda containers
// ─────────────────────────────────────────────────────────────────────────────

public final class DialogCallbacks implements AdCloseListener, ColorCalloutAdapter.OnColorSelectListener, DrawImageFragment.ColorListener {
    /**
     * first and second hold the constructor arguments in order; their runtime types depend on
     * which constructor ran.
     */
    public final Object first, second;

    /** On close: open ShareActivity with the chosen image */
    public DialogCallbacks(EditActivity.SaveImageTask task, Boolean success) {
        first = task; second = success;
    }

    /** From ColorCalloutAdapter.OnColorSelectListener */
    public DialogCallbacks(TextFragment tf, ColorCalloutAdapter adapter) {
        first = tf; second = adapter;
    }

    /** From DrawImageFragment.ColorListener */
    public DialogCallbacks(DrawImageFragment dif, ImageButton colorPickerBtn) {
        first = dif; second = colorPickerBtn;
    }

    @Override
    public void onClose() {
        EditActivity.SaveImageTask task = (EditActivity.SaveImageTask) first;
        Boolean success = (Boolean) second;
        // success is unboxed here, so a null Boolean throws NullPointerException.
        if (success) {
            Intent intent = new Intent(task.activity, ShareActivity.class);
            // Without a saved URI no share screen is opened, but the finish below still runs when
            // showAd is set.
            if (task.savedUri != null) {
                Bundle b = new Bundle();
                // The share screen receives the saved URI under KEY_CHOOSE, and fromAct = 1 only
                // when showAd is set.
                b.putString("KEY_CHOOSE", task.savedUri);
                if (task.showAd) b.putInt("fromAct", 1);
                intent.putExtras(b);
                launchActivity(task.activity, intent);
                task.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            // The editing activity closes only on the ad path; otherwise it stays open.
            if (task.showAd) task.activity.finish();
        } else {
            Toast.makeText(task.activity, "Cannot save this photo", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onColorChanged(int selectedColor) {
        DrawImageFragment dif = (DrawImageFragment) first;
        ImageButton button = (ImageButton) second;
        // The colour goes to the Draw dialog's preview brush; its SET copies it onto the canvas.
        // setColorBrush is applied again after clearLayer, so the brush ends with selectedColor
        // whatever clearLayer resets; keep the second call after it.
        button.setBackgroundColor(selectedColor);
        dif.auxiliaryView.setColorBrush(selectedColor);
        dif.auxiliaryView.clearLayer();
        dif.auxiliaryView.setColorBrush(selectedColor);
        BrushView drawingView = dif.auxiliaryView;
        // Rebuilds the brush bitmaps in the new colour at the brush's current size, so the stamped
        // shapes match the button and the preview brush.
        drawingView.setListBrush(dif.createBrushBitmaps(drawingView.getSizeBrush(), selectedColor));
        dif.auxiliaryView.invalidate();
    }

    @Override
    public void onColorSelected(int index, String hexColor) {
        TextFragment tf = (TextFragment) first;
        ColorCalloutAdapter adapter = (ColorCalloutAdapter) second;
        // The pick is ignored when the selected text has no text data; selectedText itself is
        // assumed non-null.
        if (tf.selectedText.getTextData() != null) {
            TextEditor text = tf.selectedText;
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
            // for other strings.
            text.getTextData().setTextColor(Color.parseColor(hexColor));
            text.invalidate();
            // Moves the selection and redraws both rows: choosing 5 while 2 was selected sets
            // previousIndex to 2 and selectedIndex to 5, then refreshes rows 5 and 2.
            adapter.previousIndex = adapter.selectedIndex;
            adapter.selectedIndex = index;
            adapter.notifyItemChanged(index);
            adapter.notifyItemChanged(adapter.previousIndex);
        }
    }

    public static void launchActivity(Activity activity, Intent intent) {
        // Logs a fixed debug line, then starts the activity; a null intent is skipped without
        // error.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
