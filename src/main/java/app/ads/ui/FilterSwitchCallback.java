package app.ads.ui;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import java.util.Objects;

import app.effects.EffectCatalog;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterSwitchCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectFragment fragment;

    public FilterSwitchCallback(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated() {
        // Shows the full sourceBitmap with the first filter in indexList. configText keeps that
        // choice for later code.
        fragment.mImageGLView.setImageBitmap(fragment.sourceBitmap);
        fragment.configText = EffectCatalog.filterNames[fragment.indexList.get(0)];
        Objects.requireNonNull(fragment.filterController);

        fragment.mImageGLView.setFilterWithConfig(fragment.configText);
    }
}
