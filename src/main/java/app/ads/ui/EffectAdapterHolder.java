/*
 * Holds the EffectFragment that effect-list callbacks and preview tasks read from; it implements
 * EffectCallback but adds no methods of its own.
 */
package app.ads.ui;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;

public class EffectAdapterHolder implements TypeEffectAdapter.EffectCallback {

    public final EffectFragment fragment;

    public EffectAdapterHolder(EffectFragment effectFragment) {
        fragment = effectFragment;
    }
}
