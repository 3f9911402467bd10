package app.ads.tasks;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.effects.EffectCatalog;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import app.ui.editor.TextDrawFragment;

/**
 * Runs shortly after a panel is shown. The constructor fixes kind: 0 for DrawImageFragment, which
 * puts the cursor and the keyboard in the text panel just added, and 1 for EffectFragment, which
 * brings the newly filled effect list back to its start.
 */
public final class DelayedTextTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTextTask(DrawImageFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public DelayedTextTask(EffectFragment target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                EditActivity activity = (EditActivity) ((DrawImageFragment) target).getActivity();
                TextDrawFragment text = activity == null ? null : activity.textDrawFragment;
                // The panel may be gone again, or not laid out yet, by the time this runs.
                if (text == null || text.getView() == null) {
                    return;
                }
                View input = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? text.inputEditor : text.legacyInput;
                input.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
                break;
            }
            default: {
                // The beauty list opens on its first entry, as the filter list does.
                EffectFragment fragment = (EffectFragment) target;
                fragment.configText = EffectCatalog.filterNames[fragment.excludedIndices[0]];
                fragment.filterController.applyFilter(fragment.mImageGLView, fragment.configText, 70);
                fragment.rcvFilter.scrollToPosition(0);
            }
        }
    }
}
