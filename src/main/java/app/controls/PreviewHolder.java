package app.controls;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.editor.ui.MultiActionClickListener;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;

import sweet.snap.face.camera.art.R;

/**
 * Panel of the text tool (TextTool's panelClass). It belongs to the preview of the tool that opened
 * it; a tap on the panel hides that preview's controller (MultiActionClickListener action 4).
 */
public class PreviewHolder extends AnimatedPanel {
    public EditorPreview owner;

    @Override
    public int getLayoutId() {
        return R.layout.im_panel_tool_text_option;
    }

    @Override
    public void onPanelDetached() {
    }

    @Override
    public void animateIn(Context context, @NonNull View panel, EditTool tool) {
        super.animateIn(context, panel, tool);
        owner = tool.preview;
        panel.setOnClickListener(new MultiActionClickListener(this));
    }
}
