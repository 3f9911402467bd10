/*
 * Acts as the eraser view's undo listener and only stores the fragment passed to its constructor.
 */
package app.crop;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery.FreeCropFragment;

import app.brush.EraserView;

public class CropFragmentListener implements EraserView.UndoListener {
    public final FreeCropFragment fragment;

    public CropFragmentListener(FreeCropFragment fragment) {
        this.fragment = fragment;
    }
}
