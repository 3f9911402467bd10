/*
 * Receives the eraser panel's events for the draw screen. Each slider progress is converted,
 * applied to brushView, printed in its label and handed to refreshCopedImage to build a preview,
 * which the release handlers then take off rootImage. The tap and mode events only switch
 * brushView between erasing and redrawing.
 */
package app.model;

import app.filter.listeners.EraserFragment;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

/**
 * The draw screen's eraser settings: size (0 to 128 px) and hardness (0 to 100 %) go to the brush
 * view and its labels, with a preview of the brush shown while the slider moves.
 */
public class DrawEraserListener implements EraserFragment.EraserListener {
    public final DrawImageFragment fragment;

    public DrawEraserListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeChanged(int progress) {
        float size = fragment.fromPercent(progress, 0, 128);
        fragment.brushView.setSizeEraser(size);
        fragment.tvAmount.setText((int) size + " px");
        // The second argument tells the preview which setting it shows: 0 here for size, 1 for
        // hardness.
        DrawImageFragment.refreshCopedImage(fragment, 0, (int) size);
    }

    @Override
    public void onSizeReleased() {
        // Ending the drag removes the preview that was added while the slider moved.
        fragment.rootImage.removeView(fragment.copedImageView);
    }

    @Override
    public void onHardnessChanged(int progress) {
        float hardness = fragment.fromPercent(progress, 0, 100);
        fragment.brushView.setHardnessEraser(hardness);
        fragment.tvAmountHardness.setText((int) hardness + " %");
        DrawImageFragment.refreshCopedImage(fragment, 1, (int) hardness);
    }

    @Override
    public void onHardnessReleased() {
        fragment.rootImage.removeView(fragment.copedImageView);
    }

    @Override
    public void onRedrawTapped() {
        fragment.brushView.setErasering(false);
    }

    @Override
    public void onEraserTapped() {
        fragment.brushView.setErasering(true);
    }

    @Override
    public void setEraseMode(boolean state) {
        fragment.brushView.setErasering(state);
    }
}
