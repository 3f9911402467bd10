package app.ads.ui;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.effects.EffectCatalog;

/**
 * Puts the renderer rule of a tapped row on the GL view. Mode 0 is the beauty list, whose rows are
 * the catalogue entries at excludedIndices; mode 1 is the filter list, whose rows are the entries
 * in indexList. The strength follows the amount slider as it stands.
 */
public class EffectApplyTask implements Runnable {
    public final EffectFragment fragment;
    public final int position;
    public final int mode;

    public EffectApplyTask(EffectFragment fragment, int position, int mode) {
        this.fragment = fragment;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        int index = mode == 0 ? fragment.excludedIndices[position] : fragment.indexList.get(position);
        fragment.configText = EffectCatalog.filterNames[index];
        fragment.filterController.applyFilter(fragment.mImageGLView, fragment.configText, fragment.sk1_1.getProgress());
    }
}
