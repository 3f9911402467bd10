/*
 * Packs one deferred UI action into a Runnable. Each constructor stores its argument in target
 * along with a fixed kind code from 0 to 6. run switches on that code, casts target back to the
 * matching type and performs the action. Because each constructor sets both fields together, the
 * cast in run always matches the stored object. The actions include redrawing a brush view,
 * closing a loading dialog, applying the first selected filter, restoring a background bitmap,
 * refreshing a callout's text and showing a crop screen's done button.
 */
package app.brush;

import android.view.View;

import app.effects.EffectCatalog;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;
import photo.editor.CropActivityHolder;
import app.gallery2.BackgroundFragment;
import app.filter.listeners.PulseAnimationListener;

import sweet.snap.face.camera.art.R;

/**
 * Runnable that performs one of several deferred UI actions, chosen by the constructor used.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Held as Object. Its real type is fixed by the constructor that ran and is recovered by the
     * cast in run.
     */
    public final Object target;
    /**
     * Selects the branch in run. Codes 0 to 5 have their own cases, and code 6 falls to the
     * default branch.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((BrushView) target).postInvalidate();
                return;
            case 1: {
                EditActivity activity = (EditActivity) target;
                // Closes the loading dialog and stops its animation.
                activity.loadingDialog.cancel();
                activity.loadingAnimation.cancelAnimation();
                return;
            }
            case 2:
                ((EffectFragment) target).rcvMenu.setVisibility(View.GONE);
                return;
            case 3: {
                EffectFragment.TypeSelectListener listener = (EffectFragment.TypeSelectListener) target;
                EffectFragment fragment = listener.owner;
                // Only the first index is used, so indexList must hold at least one entry.
                fragment.configText = EffectCatalog.filterNames[fragment.indexList.get(0)];
                fragment.filterController.applyFilter(fragment.mImageGLView, fragment.configText, 70);
                return;
            }
            case 4: {
                BackgroundFragment fragment = (BackgroundFragment) target;
                fragment.bitmapView.setImageBitmap(fragment.sourceBitmap);
                return;
            }
            case 5: {
                PulseAnimationListener listener = (PulseAnimationListener) target;
                // Pins the text view's width at its present value before the new text is set.
                listener.fragment.currentCallout.getAutoResizeTextView().setWidth(listener.fragment.currentCallout.getAutoResizeTextView().getWidth());
                listener.fragment.currentCallout.getAutoResizeTextView().setText(listener.fragment.currentCallout.getText());
                // An empty result is replaced with "...", so the callout never shows blank.
                if (listener.fragment.currentCallout.getAutoResizeTextView().getText().equals("")) {
                    listener.fragment.currentCallout.getAutoResizeTextView().setText("...");
                }
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text size becomes 30 sp.
                listener.fragment.currentCallout.getAutoResizeTextView().setTextSize(2, 30.0F);
                listener.fragment.currentCallout.getAutoResizeTextView().invalidate();
                listener.fragment.currentCallout.invalidate();
                return;
            }
            // Handles kind 6, and it would also catch any other code because it is the default
            // branch.
            default: {
                CropActivityHolder holder = (CropActivityHolder) target;
                // INVISIBLE hides the progress indicator but keeps its layout space. The done
                // button is then made visible.
                holder.activity.findViewById(R.id.progressSave).setVisibility(View.INVISIBLE);
                holder.activity.doneButton.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    public DispatchRunnable(BrushView target) {
        this.kind = 0;
        this.target = target;
    }

    public DispatchRunnable(EditActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public DispatchRunnable(EffectFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public DispatchRunnable(EffectFragment.TypeSelectListener target) {
        this.kind = 3;
        this.target = target;
    }

    public DispatchRunnable(BackgroundFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public DispatchRunnable(PulseAnimationListener target) {
        this.kind = 5;
        this.target = target;
    }

    public DispatchRunnable(CropActivityHolder target) {
        this.kind = 6;
        this.target = target;
    }

}
