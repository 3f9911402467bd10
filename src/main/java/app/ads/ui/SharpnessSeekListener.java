/*
 * Drives one of the fragment's art filters from a seek bar. All branches share the filter objects
 * and the imageHolder held by filterController, and each writes its render into gpuImage,
 * replacing the bitmap shown before.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import java.util.Objects;

import app.ui.list.SeekBarListener;

/**
 * Picks the filter by fragment.selectedName. Each branch maps progress into that filter's range, sets it as
 * the single effect, renders, and shows the result in gpuImage.
 */
public class SharpnessSeekListener extends SeekBarListener {
    public final EffectFragment fragment;

    public SharpnessSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar s, int p, boolean f) {
        // A null selectedName would make the String switch throw NullPointerException.
        String res = fragment.selectedName;
        // Checked first, so every branch below can dereference filterController.
        Objects.requireNonNull(fragment.filterController);
        // Tags are matched case-sensitively; before an art filter is chosen the name is empty and
        // nothing happens.
        switch (res) {
            case "sharpness":
                // sliderValue receives the progress together with this filter's bounds, here -4 to
                // 4.
                fragment.filterController.sharpnessFilter.setSharpness(fragment.filterController.sliderValue(p, -4.0f, 4.0f));
                fragment.filterController.imageHolder.setFilter(fragment.filterController.sharpnessFilter);
                // render runs after setFilter, so the bitmap reflects the value just set.
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;
            case "SED":
                fragment.filterController.sedFilter.setStrength(fragment.filterController.sliderValue(p, 0.0f, 5.0f));
                fragment.filterController.imageHolder.setFilter(fragment.filterController.sedFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;
            case "Emboss":
                fragment.filterController.embossFilter.setIntensity(fragment.filterController.sliderValue(p, 0.0f, 4.0f));
                fragment.filterController.imageHolder.setFilter(fragment.filterController.embossFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;
            case "Posterize":
                // The cast truncates toward zero, so a mapped 12.9 gives 12 levels.
                fragment.filterController.posterizeFilter.setLevels((int) fragment.filterController.sliderValue(p, 1.0f, 50.0f));
                fragment.filterController.imageHolder.setFilter(fragment.filterController.posterizeFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;
            case "HS":
                // Hue and saturation always receive the same mapped value.
                fragment.filterController.hsFilter.setHue(fragment.filterController.sliderValue(p, 0.0f, 1.0f));
                fragment.filterController.hsFilter.setSaturation(fragment.filterController.sliderValue(p, 0.0f, 1.0f));
                fragment.filterController.imageHolder.setFilter(fragment.filterController.hsFilter);
                fragment.gpuImage.setImageBitmap(fragment.filterController.imageHolder.render());
                break;

        }
    }
}
