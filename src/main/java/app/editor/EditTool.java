/*
 * Base for editor tools that each own one AnimatedPanel, built lazily through reflection from
 * panelClass and shown over an EditorPreview. createView must run before getOperator or onHide,
 * since it sets preview and panel. createView attaches the panel view to the container,
 * bottom-aligned and invisible, and marks it hidden. onHide clears that mark and posts a
 * RemoveViewTask timed by the hide animation. The hidden flag is shared with RemoveViewTask, so
 * calling createView again before that delay ends keeps the view attached.
 */
package app.editor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.gallery.EditorTools;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorOperator;

import sweet.snap.face.camera.art.R;

public abstract class EditTool extends EditorTools implements EditorTools.EditorTool, EditorTools.EditorTool.Callback {

    /**
     * Must have an accessible no-argument constructor; if newInstance fails, the error is printed
     * and panel stays null.
     */
    @NonNull
    public final Class<? extends AnimatedPanel> panelClass;
    public EditorPreview preview;
    public AnimatedPanel panel;

    public EditTool(@StringRes int name, @DrawableRes int icon, @NonNull Class<? extends AnimatedPanel> panelClass) {
        super(name, icon);
        this.panelClass = panelClass;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_list_item_tool;
    }

    public void onReady() {
    }

    @Override
    public void prepare() {
        onReady();
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    public abstract boolean isAvailable();

    @Override
    public void dismiss() {
        // Forwards to the panel only once one exists, so dismissing before createView does
        // nothing.
        if (panel != null)
            panel.onPanelReady();
    }

    public EditorOperator getOperator() {
        return preview.getOperator();
    }

    @Override
    public void onHide(boolean isChild) {
        AnimatedPanel panel = this.panel;
        panel.hidden = false;
        if (panel.container != null) {
            RelativeLayout layout = panel.panel;
            // Remove the panel view once its hide animation has finished
            layout.postDelayed(new RemoveViewTask(panel), panel.animateOut(layout, isChild));
        }
    }

    public View createView(@NonNull ViewGroup container, @NonNull EditorPreview preview) {
        this.preview = preview;
        if (this.panel == null)
            try {
                this.panel = this.panelClass.newInstance();
                this.panel.callback = this;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        AnimatedPanel panel = this.panel;
        panel.hidden = true;
        panel.container = container;
        if (panel.panel == null) {
            Context context = container.getContext();
            panel.panel = new AnimatedPanel.PanelLayout(panel, context, panel.getLayoutId());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            panel.panel.setLayoutParams(params);
        }
        // A view can have only one parent, so it is detached first; addView would otherwise throw
        // IllegalStateException.
        if (panel.panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.panel.getParent()).removeView(panel.panel);
        }
        // Clickable so that touches on the panel are consumed instead of reaching the views below
        // it.
        panel.panel.setClickable(true);
        panel.panel.setFocusable(true);
        container.addView(panel.panel);
        panel.panel.setVisibility(View.INVISIBLE);
        return panel.panel;
    }
}
