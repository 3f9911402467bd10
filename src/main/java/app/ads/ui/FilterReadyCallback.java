/*
 * When an effect item's GL surface is created, shows the fragment's small bitmap, applies the
 * filter mapped for this position at half intensity and, after 100 ms, posts a UiTaskRunnable on
 * the loading view.
 */
package app.ads.ui;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;

import java.util.Objects;

import app.brush.UiTaskRunnable;
import app.effects.EffectCatalog;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterReadyCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectAdapterHolder adapterHolder;
    public final TypeEffectAdapter.ViewHolder holder;
    public final int position;

    public FilterReadyCallback(EffectAdapterHolder adapterHolder, TypeEffectAdapter.ViewHolder holder, int position) {
        this.adapterHolder = adapterHolder;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void surfaceCreated() {
        holder.imageGL.setImageBitmap(adapterHolder.fragment.smallBitmap);
        // position indexes the excludedIndices array, and that value indexes filterNames, so
        // either lookup can throw ArrayIndexOutOfBoundsException when out of range.
        String name = EffectCatalog.filterNames[adapterHolder.fragment.excludedIndices[position]];
        Objects.requireNonNull(adapterHolder.fragment.filterController);
        holder.imageGL.setFilterWithConfig(name);
        Objects.requireNonNull(adapterHolder.fragment.filterController);
        holder.imageGL.setFilterIntensity(0.5f);
        holder.imvLoading.postDelayed(new UiTaskRunnable(holder), 100L);
    }
}
