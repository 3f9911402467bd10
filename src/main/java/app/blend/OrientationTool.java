/*
 * Opens the orientation panel on the editor's shared RotationState after noting the angle and both
 * flips it held. The panel then edits that state directly, and onReady writes the noted values
 * back into it.
 */
package app.blend;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.editor.EditTool;
import app.model.RotatePanel;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.RotationState;

/**
 * The orientation tool: turns the picture by quarter turns and mirrors it, through the editor's
 * orientation operation. Leaving it with back (prepare) puts back the orientation it opened with.
 */
public class OrientationTool extends EditTool {
    public RotationState rotation;
    public int openedAngle;
    public boolean openedFlipHorizontal;
    public boolean openedFlipVertical;

    public OrientationTool(@StringRes int name, @DrawableRes int icon) {
        super(name, icon, RotatePanel.class);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public View createView(@NonNull ViewGroup container, @NonNull EditorPreview preview) {
        View view = super.createView(container, preview);
        // This is the operator's own object, not a copy, so edits made through the panel land in
        // it and the restore in onReady changes it too.
        rotation = getOperator().rotation;
        openedAngle = rotation.angle;
        openedFlipHorizontal = rotation.flipHorizontal;
        openedFlipVertical = rotation.flipVertical;
        getOperator().activate(rotation);
        return view;
    }

    @Override
    public void onReady() {
        // rotation stays null until createView has run, so onReady does nothing if it is called
        // first.
        if (rotation != null) {
            rotation.flipHorizontal = openedFlipHorizontal;
            rotation.flipVertical = openedFlipVertical;
            rotation.rotateTo(openedAngle);
        }
    }
}
