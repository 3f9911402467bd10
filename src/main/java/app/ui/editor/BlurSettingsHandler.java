/*
 * Passes eraser-settings events from EraserFragment to the host fragment. Size and hardness
 * changes update the eraser view, persist the value and redraw the preview circle; releasing a
 * slider hides the preview, and the two taps turn restore mode on or off.
 */
package app.ui.editor;

import app.filter.listeners.EraserFragment.EraserListener;

// implements EraserListener
public class BlurSettingsHandler implements EraserListener {
    public final BlurEraserFragment fragment;

    public BlurSettingsHandler(BlurEraserFragment editor) {
        fragment = editor;
    }

    @Override
    public void onHardnessChanged(int hardness) {
        // Ignores the first hardness event after a switch to the other tab and re-arms normal
        // handling.
        if (fragment.suppressBlur) {
            fragment.suppressBlur = false;
            return;
        }
        fragment.eraserView.setBlurRadius(hardness);
        BlurEraserFragment.saveSetting(1, hardness, fragment.context);
        BlurEraserFragment.updateHintBitmap(fragment, 1, hardness);
    }

    @Override
    public void onHardnessReleased() {
        // The preview is shown only while the slider is being moved.
        fragment.canvasContainer.removeView(fragment.copiedImage);
    }

    @Override
    public void onEraserTapped() {
        fragment.eraserView.setRestore(true);
    }

    @Override
    public void onSizeChanged(int size) {
        // Same one-shot suppression as for hardness, using suppressStroke.
        if (fragment.suppressStroke) {
            fragment.suppressStroke = false;
            return;
        }
        fragment.eraserView.setStrokeWidth(size);
        BlurEraserFragment.saveSetting(0, size, fragment.context);
        BlurEraserFragment.updateHintBitmap(fragment, 0, size);
    }

    @Override
    public void onSizeReleased() {
        fragment.canvasContainer.removeView(fragment.copiedImage);
    }

    @Override
    public void onRedrawTapped() {
        fragment.eraserView.setRestore(false);
    }

    @Override
    public void setEraseMode(boolean eraseMode) {
        fragment.eraserView.setStateZoom(eraseMode);
    }
}
