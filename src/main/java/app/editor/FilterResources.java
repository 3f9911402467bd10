package app.editor;

import sweet.snap.face.camera.art.R;

/**
 * The mask screen's pictures: light overlays, textures and colour gradients, as drawable ids.
 * Entry 0 of each list stands for "none" (the lists still show its thumbnail).
 */
public final class FilterResources {
    public static final int[] overlays = {
            R.drawable.mask_light_0, R.drawable.mask_light_1, R.drawable.mask_light_2,
            R.drawable.mask_light_3, R.drawable.mask_light_4, R.drawable.mask_light_5,
            R.drawable.mask_light_6, R.drawable.mask_light_7, R.drawable.mask_light_8,
            R.drawable.mask_light_9, R.drawable.mask_light_10, R.drawable.mask_light_11,
            R.drawable.mask_light_12, R.drawable.mask_light_13, R.drawable.mask_light_14,
            R.drawable.mask_light_15, R.drawable.mask_light_16
    };
    public static final int[] textures = {
            R.drawable.mask_texture_0, R.drawable.mask_texture_1, R.drawable.mask_texture_2,
            R.drawable.mask_texture_3, R.drawable.mask_texture_4, R.drawable.mask_texture_5,
            R.drawable.mask_texture_6, R.drawable.mask_texture_7, R.drawable.mask_texture_8,
            R.drawable.mask_texture_9, R.drawable.mask_texture_10, R.drawable.mask_texture_11,
            R.drawable.mask_texture_12, R.drawable.mask_texture_13, R.drawable.mask_texture_14,
            R.drawable.mask_texture_15, R.drawable.mask_texture_16
    };
    /** How each texture blends: 1 multiply, 2 overlay, anything else screen. */
    public static final int[] textureModes = {0, 1, 2, 3, 1, 2, 3, 1, 2, 3, 1, 2, 3, 1, 2, 3, 1};
    public static final int[] gradients = {
            R.drawable.mask_gradient_0, R.drawable.mask_gradient_1, R.drawable.mask_gradient_2,
            R.drawable.mask_gradient_3, R.drawable.mask_gradient_4, R.drawable.mask_gradient_5,
            R.drawable.mask_gradient_6, R.drawable.mask_gradient_7, R.drawable.mask_gradient_8,
            R.drawable.mask_gradient_9, R.drawable.mask_gradient_10, R.drawable.mask_gradient_11,
            R.drawable.mask_gradient_12
    };

    /** Bytes the heap can still grow by; large pictures are decoded at half size below 10 MB. */
    public static long availableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
