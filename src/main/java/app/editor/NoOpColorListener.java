package app.editor;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

import app.ui.color.ColorSelectCallback;

/**
 * Has one shared instance, and onColorSelected(int) makes no use of the colour it receives.
 */
public final class NoOpColorListener implements ColorSelectCallback {
    public static final NoOpColorListener INSTANCE = new NoOpColorListener();

    @Override
    public final void onColorSelected(int color) {
        int stickerMode = StickerFragment.sMode;
    }
}
