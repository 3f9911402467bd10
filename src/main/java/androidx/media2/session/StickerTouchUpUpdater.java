package androidx.media2.session;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

import app.decor.DecorateView;
import app.editor.StickerChildHierarchyListener;

/**
 * When a sticker of the StickerFragment is released, its data is updated against the current
 * image matrix, as FrameFragment's stickers are through TypedCallbacks.
 */
public final class StickerTouchUpUpdater implements DecorateView.TouchUpListener {
    public final StickerChildHierarchyListener listener;

    public StickerTouchUpUpdater(StickerChildHierarchyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTouchUp(BaseData data) {
        data.update(listener.fragment.buildMatrix());
    }
}
