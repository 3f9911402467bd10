/*
 * Serves several screens through one class: the constructor used sets mode and target, and each
 * callback casts target to the type it expects. onColorSelected recolours a sticker or text,
 * onPathSelected and one onClose case open ShareActivity with an image, applyCallout shows a
 * callout's default text, and other onClose cases finish an activity. A callback works only when
 * target's type matches the mode set.
 */
package app.editor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.AutoResizeTextView;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.FinishActivityTask;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;
import com.drarerix.live.filter.cat.face.ui.AlbumActivity;

import app.ads.callbacks.AdCloseListener;
import app.ads.ui.SkinColorTool;
import app.brush.UiTaskRunnable;
import app.colorpicker.ColorSelectListener;
import app.editor.ui2.CalloutTextWatcher;
import app.filter3.HeightAdjustTool;
import app.gallery.AlbumGroupAdapter;
import app.ui.editor.TextDrawFragment;

import java.io.File;

public final class MultiCallback implements ColorSelectListener, AdCloseListener, AutoResizeTextView.ResizeListener, AlbumGroupAdapter.OnPathSelectedListener {
    public final Object target;
    // Selects which behaviour each callback runs for the target
    public final int mode;

    @Override
    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Mode 0 means the target is a StickerFragment; every other mode is treated here as a
        // TextDrawFragment.
        if (mode == 0) {
            StickerFragment f = (StickerFragment) target;
            // Without a sticker view the colour is dropped; otherwise the colour list's selection
            // is set to -1 so no swatch stays marked.
            if (f.stickerView != null) {
                f.stickerView.setStickerColor(selectedColor);
                f.colorAdapter.setSelectedPosition(-1);
            }
        } else {
            EditText edit;
            TextDrawFragment t = (TextDrawFragment) target;
            // colorTarget 0 sets the text colour; any other value sets the stroke colour.
            if (t.colorTarget == 0) {
                t.bgImage.setBackgroundColor(selectedColor);
                // From API 21 the text colour goes to inputEditor, below that to legacyInput; the
                // swatch background is set either way.
                if (Build.VERSION.SDK_INT >= 21) {
                    t.inputEditor.setTextColor(selectedColor);
                    edit = t.inputEditor;
                } else {
                    t.legacyInput.setTextColor(selectedColor);
                    edit = t.legacyInput;
                }
            } else {
                t.strokeImage.setBackgroundColor(selectedColor);
                // Below API 21 only the stroke swatch changes: the method returns before touching
                // an editor, so requestLayout is skipped.
                if (Build.VERSION.SDK_INT < 21) {
                    return;
                }

                t.inputEditor.setStrokeColor(selectedColor);
                edit = t.inputEditor;
            }
            // Asks whichever editor was recoloured to lay out again.
            edit.requestLayout();
        }
    }

    @Override
    public void onPathSelected(final String path) {
        AlbumActivity act = (AlbumActivity) target;
        int sortNone = AlbumActivity.SORT_NONE;
        Intent intent = new Intent(act, ShareActivity.class);
        Bundle bundle = new Bundle();
        // The share screen reads KEY_CHOOSE as a Uri, so the file path goes in as a file:// Uri.
        bundle.putString("KEY_CHOOSE", Uri.fromFile(new File(path)).toString());
        bundle.putInt("fromAct", 1);
        intent.putExtras(bundle);
        startActivitySafely(act, intent);
    }

    public MultiCallback(StickerFragment fragment) {
        mode = 0;
        target = fragment;
    }
    public MultiCallback(AlbumActivity activity) {
        mode = 6;
        target = activity;
    }
    public MultiCallback(CalloutTextWatcher callback) {
        mode = 4;
        target = callback;
    }
    public MultiCallback(FinishActivityTask task) {
        mode = 1;
        target = task;
    }

    public MultiCallback(TextDrawFragment holder) {
        mode = 3;
        target = holder;
    }

    @Override
    public void applyCallout() {
        // Only valid for a target built as CalloutTextWatcher (mode 4); it shows that watcher's
        // fragment's defaultText.
        CalloutTextWatcher t = (CalloutTextWatcher) target;
        t.fragment.showText(t.fragment.defaultText);
    }

    @Override
    public void onClose() {
        switch (mode) {
            case 2: {
                VelneViaActivity.VelneViaHolder holder = (VelneViaActivity.VelneViaHolder) target;
                VelneViaActivity act = holder.activity;
                // TextUtils.isEmpty treats null and an empty string alike: either one runs
                // UiTaskRunnable on the UI thread instead of opening ShareActivity.
                if (TextUtils.isEmpty(act.outputPath)) {
                    holder.activity.runOnUiThread(new UiTaskRunnable(holder));
                } else {
                    Intent intent = new Intent(act, ShareActivity.class);
                    VelneViaActivity velneViaActivity2 = holder.activity;
                    if (velneViaActivity2.outputPath != null) {
                        Bundle bundle = new Bundle();
                        // Unlike onPathSelected, outputPath goes in as KEY_CHOOSE unchanged, not
                        // wrapped as a file Uri.
                        bundle.putString("KEY_CHOOSE", holder.activity.outputPath);
                        intent.putExtras(bundle);
                        startActivitySafely(holder.activity, intent);
                    }
                }
                return;
            }

            // Mode 1, mode 5 and the default each finish the activity held by their target, cast
            // to FinishActivityTask, SkinColorTool or HeightAdjustTool.
            case 1: {
                ((FinishActivityTask) target).activity.finish();
                return;
            }

            case 5: {
                ((SkinColorTool) target).activity.finish();
                return;
            }

            // Every mode without its own case lands here, so the target must then be a
            // HeightAdjustTool.
            default: {
                ((HeightAdjustTool) target).activity.finish();
            }
        }
    }

    /**
     * Logs a fixed message first, returns without starting anything when intent is null, and
     * otherwise calls startActivity on the given activity.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
