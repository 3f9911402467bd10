/*
 * Reopens the text input for an existing text sticker when it is single-tapped. It keeps the
 * manager, activity, overlay container and fragment container id that TextStickerManager gave it,
 * so the accept callback can find the sticker again and update it.
 */
package app.editor;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.decor.DecorateView;
import app.decor.SingleTapListener;

import math.scale.TextEditor;

/**
 * Single-tap listener for text stickers added by {@link TextStickerManager}.
 */
public class StickerTapListener implements SingleTapListener
{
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

    /**
     * Opens the text input on the tapped sticker's text. Accepting it updates that sticker, found
     * again by its TextData id.
     */
    @Override
    public void onSingleTap(DecorateView view)
    {
        TextInputFragment input = new TextInputFragment();
        Bundle args = new Bundle();
        // Assumes the tapped view is a TextEditor. Its TextData goes under "text_data", which
        // TextInputFragment reads and copies into its own TextData.
        args.putSerializable("text_data", ((TextEditor) view).getTextData());
        input.setArguments(args);
        // Set before createListener, so the callback, which hides manager.textFragment, hides this
        // new fragment.
        manager.textFragment = input;
        input.listener = manager.createListener(activity, overlayContainer, containerId);
        // Uses the same tag as showTextLibrary, so createListener can find the fragment by that
        // tag.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, input, "myTextLibFragmentTag").commitAllowingStateLoss();
    }
}
