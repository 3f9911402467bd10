package app.editor2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.editor.EditTool;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.ColorAdjustOperation;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;

import photo.editor.AdjustPanel;

/**
 * The adjust tool: brightness, contrast and saturation, kept in the editor's colour-adjust
 * operation. Leaving it with back (prepare) puts back the values it opened with.
 */
public class BeautyPanel extends EditTool {
    public ColorAdjustOperation editorState;
    public float[] openedWith;

    public BeautyPanel(@StringRes int name, @DrawableRes int icon) {
        super(name, icon, AdjustPanel.class);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public View createView(@NonNull ViewGroup container, @NonNull EditorPreview preview) {
        View view = super.createView(container, preview);
        editorState = getOperator().colorAdjust;
        openedWith = new float[]{editorState.brightness, editorState.contrast, editorState.saturation};
        getOperator().activate(editorState);
        return view;
    }

    /** Renders the picture again with the changed values. */
    public void addBeautyListener() {
        editorState.flushCache();
    }

    @Override
    public void onReady() {
        if (openedWith != null) {
            editorState.brightness = openedWith[0];
            editorState.contrast = openedWith[1];
            editorState.saturation = openedWith[2];
            addBeautyListener();
        }
    }
}
