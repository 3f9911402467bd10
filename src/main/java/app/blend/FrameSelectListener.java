/*
 * Passes the chosen background item and its position straight to the fragment's loadFrameImage,
 * keeping no state of its own.
 */
package app.blend;

import app.editor2.ColorItem;

import photo.editor.ItemChosenListener;

/**
 * A tapped background picture becomes the blend's background.
 */
public class FrameSelectListener implements ItemChosenListener {
    public final BlenderFragment fragment;

    public FrameSelectListener(BlenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(ColorItem item, int position) {
        fragment.loadFrameImage(item, position);
    }
}
