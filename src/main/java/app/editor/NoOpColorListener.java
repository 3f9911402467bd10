package app.editor;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

/**
 * Has one shared instance, and a(int) makes no use of the colour it receives.
 */
public final class NoOpColorListener implements g1.e_2 {
    public static final NoOpColorListener INSTANCE = new NoOpColorListener();

    @Override
    public final void a(int color) {
        int stickerMode = StickerFragment.sMode;
    }
}
