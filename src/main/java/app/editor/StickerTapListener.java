package app.editor;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.decor.SingleTapListener;

/**
 * Single-tap listener for text stickers added by {@link TextStickerManager}.
 */
public class StickerTapListener implements SingleTapListener
{
    /**
     * These fields are captured when a text sticker is created, so a later tap can use that
     * manager, activity, overlay container and fragment container id.
     */
    public final TextStickerManager manager;
    public final FragmentActivity activity;
    public final ViewGroup overlayContainer;
    public final int containerId;

    public StickerTapListener(final TextStickerManager manager,
                              final FragmentActivity activity,
                              final ViewGroup overlayContainer,
                              final int containerId)
    {
        this.manager = manager;
        this.activity = activity;
        this.overlayContainer = overlayContainer;
        this.containerId = containerId;
    }
}
