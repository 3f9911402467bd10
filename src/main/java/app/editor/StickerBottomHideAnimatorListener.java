/*
 * Hides the sticker bottom layout only when its hide animation ends, so the panel stays visible
 * through the last frame.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public class StickerBottomHideAnimatorListener extends AnimatorListenerAdapter {
    public final StickerFragment fragment;

    public StickerBottomHideAnimatorListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // INVISIBLE keeps the layout's space, so neighboring views do not shift.
        fragment.layoutBottomSticker.setVisibility(View.INVISIBLE);
    }
}
