package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import java.util.Objects;

import app.controls.SeekBarListener;

/**
 * Picks the filter by fragment.tag. Each branch maps progress into that filter's range, sets it as
 * the single effect, renders, and shows the result in gpuImage.
 */
public class SharpnessSeekListener extends SeekBarListener {
    public final EffectFragment fragment;

    public SharpnessSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar s, int p, boolean f) {
        String res = fragment.tag;
        Objects.requireNonNull(fragment.filterController);
        // A null tag throws NullPointerException. Tags are matched case-sensitively, and an
        // unknown tag does nothing.
        switch (res) {
            case "sharpness":
                fragment.filterController.sharpnessFilter.setAmount(fragment.filterController.mapValue(p, -4.0f, 4.0f));
                fragment.filterController.imageHolder.setEffect(fragment.filterController.sharpnessFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;
            case "SED":
                fragment.filterController.sedFilter.setScale(fragment.filterController.mapValue(p, 0.0f, 5.0f));
                fragment.filterController.imageHolder.setEffect(fragment.filterController.sedFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;
            case "Emboss":
                fragment.filterController.embossFilter.setStrength(fragment.filterController.mapValue(p, 0.0f, 4.0f));
                fragment.filterController.imageHolder.setEffect(fragment.filterController.embossFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;
            case "Posterize":
                // The mapped amount is truncated to int, which drops the fraction.
                fragment.filterController.posterizeFilter.setAmount((int) fragment.filterController.mapValue(p, 1.0f, 50.0f));
                fragment.filterController.imageHolder.setEffect(fragment.filterController.posterizeFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;
            case "HS":
                // Strength and saturation always receive the same mapped value.
                fragment.filterController.hsFilter.setStrength(fragment.filterController.mapValue(p, 0.0f, 1.0f));
                fragment.filterController.hsFilter.setSaturation(fragment.filterController.mapValue(p, 0.0f, 1.0f));
                fragment.filterController.imageHolder.setEffect(fragment.filterController.hsFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;

        }
    }
}
