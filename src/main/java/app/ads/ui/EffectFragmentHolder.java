package app.ads.ui;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

/**
 * Keeps a fixed reference to the effect fragment it was created for.
 */
public class EffectFragmentHolder extends BlurOperation {
    public final EffectFragment fragment;

    public EffectFragmentHolder(EffectFragment fragment) {
        this.fragment = fragment;
    }


}
