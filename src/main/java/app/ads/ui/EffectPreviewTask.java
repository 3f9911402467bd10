/*
 * Renders a preview bitmap for one item of the effect list and hands it to that item's imvEffect
 * view. Mode 0 switches the view mode of the fragment's blurFocalView and reads its bitmap. Any
 * other mode renders through one ErasureView that the fragment keeps in spareErasureView. The
 * bitmap, which may be null, is wrapped in a task posted to the item's view: a ResultTask at once
 * for mode 0, a CallbackTask after 100 ms otherwise. The shared views keep whatever mode the last
 * task set, so each task sets its own mode before reading.
 */
package app.ads.ui;

import android.graphics.Bitmap;

import app.ads.tasks.CallbackTask;
import app.ads.tasks.ResultTask;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import java.util.Objects;

import app.erasure.ErasureView;

public final class EffectPreviewTask implements Runnable {
    /**
     * Chooses the path in run: 0 for the blur preview, any other value for the erasure preview.
     */
    public final int mode;
    public final EffectAdapterHolder adapterHolder;
    public final int position;
    public final TypeEffectAdapter.ViewHolder holder;

    public EffectPreviewTask(EffectAdapterHolder effectAdapterHolder, int position, TypeEffectAdapter.ViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.adapterHolder = effectAdapterHolder;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Bitmap bitmap = null;
        switch (mode) {
            case 0:
                EffectAdapterHolder effectAdapterHolder = this.adapterHolder;
                int position = this.position;
                TypeEffectAdapter.ViewHolder holder = this.holder;
                EffectFragment effectFragment = effectAdapterHolder.fragment;
                // Throws NullPointerException here if the holder has no fragment; the default path
                // has no such check.
                Objects.requireNonNull(effectFragment);


                // Positions map to view modes in reverse: position 0 gives mode 3, 1 gives 2, 2
                // gives 1 and 3 gives 0. Any other position sets no mode and leaves bitmap null.
                if (position == 0) {
                    effectFragment.blurFocalView.setModeView(3);
                    bitmap = effectFragment.blurFocalView.getBitmap();
                } else {
                    if (position == 1) {
                        effectFragment.blurFocalView.setModeView(2);
                        bitmap = effectFragment.blurFocalView.getBitmap();
                    } else {
                        if (position == 2) {
                            effectFragment.blurFocalView.setModeView(1);
                            bitmap = effectFragment.blurFocalView.getBitmap();
                        } else {
                            if (position == 3) {
                                effectFragment.blurFocalView.setModeView(0);
                                bitmap = effectFragment.blurFocalView.getBitmap();
                            }
                        }
                    }
                }

                // View.post queues the ResultTask on the view's UI thread; it receives null when
                // the position was outside 0 to 3.
                holder.imvEffect.post(new ResultTask(holder, bitmap));
                break;
            default:
                position = this.position;
                holder = this.holder;
                EffectFragment fragment = this.adapterHolder.fragment;


                // The spare ErasureView is built once per fragment from smallBitmap and shared
                // by later tasks. The translate value of 10 is set only when it is created.
                if (fragment.spareErasureView == null) {
                    // Built from the fragment's small preview bitmap, not from its full source
                    // bitmap.
                    ErasureView erasureView = new ErasureView(fragment.getContext(), fragment.smallBitmap);
                    fragment.spareErasureView = erasureView;
                    erasureView.setTranslateValues(10);
                }

                // position indexes EFFECT_NAMES directly, so a position outside that array throws
                // ArrayIndexOutOfBoundsException.
                String effectName = EffectFragment.EFFECT_NAMES[position];
                String[] modeNames = EffectFragment.ALL_EFFECT_NAMES;
                // The local mode is reused as the view mode. Names are compared by value. Ids skip
                // 7 and 8: ALL_EFFECT_NAMES[7] gives 9, and so on up to ALL_EFFECT_NAMES[17],
                // which gives 19.
                if (effectName.equals(modeNames[0])) {
                    mode = 0;
                } else if (effectName.equals(modeNames[1])) {
                    mode = 1;
                } else if (effectName.equals(modeNames[2])) {
                    mode = 2;
                } else if (effectName.equals(modeNames[3])) {
                    mode = 3;
                } else if (effectName.equals(modeNames[4])) {
                    mode = 4;
                } else if (effectName.equals(modeNames[5])) {
                    mode = 5;
                } else if (effectName.equals(modeNames[6])) {
                    mode = 6;
                } else if (effectName.equals(modeNames[7])) {
                    mode = 9;
                } else if (effectName.equals(modeNames[8])) {
                    mode = 10;
                } else if (effectName.equals(modeNames[9])) {
                    mode = 11;
                } else if (effectName.equals(modeNames[10])) {
                    mode = 12;
                } else if (effectName.equals(modeNames[11])) {
                    mode = 13;
                } else if (effectName.equals(modeNames[12])) {
                    mode = 14;
                } else if (effectName.equals(modeNames[13])) {
                    mode = 15;
                } else if (effectName.equals(modeNames[14])) {
                    mode = 16;
                } else if (effectName.equals(modeNames[15])) {
                    mode = 17;
                } else if (effectName.equals(modeNames[16])) {
                    mode = 18;
                } else if (effectName.equals(modeNames[17])) {
                    mode = 19;
                } else {
                    // Unknown effect: no preview is rendered
                    mode = -1;
                }

                // setMode runs before getPreview so that the preview reflects this effect; with
                // mode -1 the view is left alone and bitmap stays null.
                if (mode != -1) {
                    fragment.spareErasureView.setMode(mode);
                    bitmap = fragment.spareErasureView.getPreview();
                }
                // The 100 ms delay is fixed, and CallbackTask receives either the preview or null.
                holder.imvEffect.postDelayed(new CallbackTask(holder, bitmap), 100);
                break;
        }
    }
}
