package app.editor;

import android.graphics.Bitmap;

import app.ui.editor.BlurEraserFragment;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;

/**
 * Callback for the BlurEraserFragment used in effect mode.
 *
 * When bitmap is confirmed:
 * 1. Apply the edited bitmap via activity.applyEditedBitmap(bitmap)
 * 2. Remove the blur fragment
 * 3. Notify the effect fragment, if shown
 *
 * When undo state changes:
 * Remove the blur fragment.
 */
public class EffectCallback implements BlurEraserFragment.UndoCallback
{
    public final EditActivity activity;

    public EffectCallback(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBitmapChanged(Bitmap bitmap)
    {
        activity.applyEditedBitmap(bitmap);
        // commitAllowingStateLoss lets the removal proceed even after state was saved. The removal
        // may then be missing if the activity is restored.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.blurFragment).commitAllowingStateLoss();
        EffectFragment effectFragment = (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");
        if (effectFragment != null)
        {
            effectFragment.onEffectApplied();
        }
    }

    @Override
    public void onUndoStateChanged(boolean changed)
    {
        // Any undo-state change closes the blur fragment, whatever the value of changed.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.blurFragment).commitAllowingStateLoss();
    }
}
