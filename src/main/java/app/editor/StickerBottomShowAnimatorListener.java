/*
 * Shows the sticker bottom layout when its show animation ends and raises it above its sibling
 * views.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public class StickerBottomShowAnimatorListener extends AnimatorListenerAdapter {
    public final StickerFragment fragment;

    public StickerBottomShowAnimatorListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.layoutBottomSticker.setVisibility(View.VISIBLE);
        // bringToFront moves it to the top of its parent's drawing order, so it draws over its
        // siblings and gets touches before them.
        fragment.layoutBottomSticker.bringToFront();
    }
}
