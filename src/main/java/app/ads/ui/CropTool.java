package app.ads.ui;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.editor.EditTool;
import app.gallery.EditorTools;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorOperator;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;

/**
 * The crop tool: while it is open the preview shows the whole picture under the crop frame, and
 * its panel picks the ratio. Leaving it with back (prepare) puts back the crop it opened with.
 */
public class CropTool extends EditTool {
    public final RectF openedCrop = new RectF();
    public EditorTools.Adjustable openedAspect;

    public CropTool(@StringRes int name, @DrawableRes int icon) {
        super(name, icon, CropPanel.class);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public View createView(@NonNull ViewGroup container, @NonNull EditorPreview preview) {
        View view = super.createView(container, preview);
        openedCrop.set(preview.cropOverlay.crop);
        openedAspect = preview.cropOverlay.aspect;
        EditorOperator operator = getOperator();
        operator.skipCrop = true;
        operator.activate(operator.crop);
        preview.cropOverlay.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onReady() {
        preview.cropOverlay.crop.set(openedCrop);
        preview.cropOverlay.aspect = openedAspect;
    }

    @Override
    public void onHide(boolean commit) {
        super.onHide(commit);
        preview.cropOverlay.setVisibility(View.GONE);
        getOperator().skipCrop = false;
        getOperator().flush();
    }
}
