package app.blend;

import android.view.View;

import app.editor.TintUtils;

import sweet.snap.face.camera.art.R;

/**
 * Kind 0, the back button: leaves the blend screen with nothing applied. Kind 1, the eraser's
 * redraw tool: strokes paint the erased parts back.
 */
public class PanelClickListener implements View.OnClickListener {
    public final BlenderFragment fragment;
    public final int kind;

    public PanelClickListener(BlenderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            if (fragment.adjustListener != null) {
                fragment.adjustListener.onUndoStateChanged(true);
            }
            return;
        }
        fragment.resetToolColors();
        TintUtils.applySelectedTint(fragment.getActivity(), fragment.redrawCutIcon);
        fragment.redrawText.setTextColor(fragment.getResources().getColor(R.color.selected_main));
        if (fragment.eraserSticker != null) {
            fragment.eraserSticker.setMode(3);
        }
    }
}
