/*
 * Builds, once per process, the shared lists the editor reads: crop ratios, filters, fonts,
 * stickers, text colors and tools. The static initializer fills all of them the first time the
 * class is used, reading fonts and stickers from the app's assets and colors from resources, so
 * the application context must exist by then. Callers read the lists directly or through the two
 * getters, and all of them share the same mutable instances.
 */
package app.filter.listeners;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;

import androidx.annotation.NonNull;

import app.ads.ui.CropTool;
import app.ads.ui.TextTool;
import app.blend.ColorFilterPreset;
import app.blend.OrientationTool;
import app.crop.ColorFilterItem;
import app.crop.SoftFilterItem;
import app.editor.AppContextHolder;
import app.editor.ColorFilterLutItem;
import app.editor.ui.AssetSticker;
import app.editor.ui.EffectFilter;
import app.editor2.BeautyPanel;
import app.editor2.FixedAspectOption;
import app.filter.LutPresetA;
import app.filter.LutPresetB;
import app.filter.LutPresetC;
import app.filter2.FilmLutFilter;
import app.filter2.NoFilterItem;
import app.filter2.VintageLutFilter;
import app.gallery.EditorTools;
import app.presets.FontItem;
import app.presets.ShadeFilter;
import app.presets.TextColorItem;
import app.presets.TintFilter;
import app.presets.ToneFilter;
import app.ui.editor.NoOpFilter;

import com.drarerix.live.filter.cat.face.utils.FocusFragment;

import java.io.IOException;
import java.util.ArrayList;

import sweet.snap.face.camera.art.R;

/**
 * Static registries of editor items.
 * Each entry here lives for the entire process lifetime.
 */
public class EditorRegistry {
    /**
     * Read once during class initialization; if AppContextHolder has no context yet, the asset and
     * resource reads below throw, and class initialization fails with them.
     */
    public static Context context = AppContextHolder.getContext();

    /**
     * Each list keeps insertion order, so an entry's index is fixed by the order of the add calls
     * below.
     */
    public static final ArrayList<EditorTools.EditorTool> tools = new ArrayList<>();
    public static final ArrayList<EditorTools.FontHolder> fonts = new ArrayList<>();
    public static final ArrayList<EditorTools.ColorHolder> textColors = new ArrayList<>();
    public static final ArrayList<EditorTools.ImageFilter> filters = new ArrayList<>();
    public static final ArrayList<EditorTools.Adjustable> cropRatios = new ArrayList<>();
    public static final ArrayList<EditorTools.Selectable> stickers = new ArrayList<>();

    static {
        // The custom entry carries -1.0 in place of a ratio, and the others carry the named ratio
        // as a float, for example 16 / 9 = 1.7777778 and 4 / 3 = 1.3333334.
        cropRatios.add(new FixedAspectOption(R.string.im_crop_name_custom, R.drawable.ic_img_free_crop, -1.0F));
        cropRatios.add(new FixedAspectOption(R.string.im_crop_name_square, R.drawable.ic_img_square_shape, 1.0F));
        cropRatios.add(new FixedAspectOption(R.string.im_crop_name_16_9, R.drawable.ic_img_rectangle_shape, 1.7777778F));
        cropRatios.add(new FixedAspectOption(R.string.im_crop_name_4_3, R.drawable.ic_img_ratio_4_3, 1.3333334F));
        // The no-op filter is added first, so it is entry 0. The same class then appears several
        // times with different constructor arguments, and the order interleaves them.
        filters.add(new NoOpFilter());
        filters.add(new TintFilter(1));
        filters.add(new VintageLutFilter(0));
        filters.add(new ToneFilter(2));
        filters.add(new ColorFilterLutItem(1));
        filters.add(new ShadeFilter(1));
        filters.add(new LutPresetC(3));
        filters.add(new ShadeFilter(2));
        filters.add(new ToneFilter(1));
        filters.add(new VintageLutFilter(4));
        filters.add(new LutPresetB(3));
        filters.add(new TintFilter(0));
        filters.add(new SoftFilterItem(2));
        filters.add(new ColorFilterPreset(2));
        filters.add(new LutPresetC(2));
        filters.add(new VintageLutFilter(2));
        filters.add(new ColorFilterItem(3));
        filters.add(new LutPresetA(0));
        filters.add(new FilmLutFilter(0));
        filters.add(new LutPresetB(2));
        filters.add(new EffectFilter(1));
        filters.add(new LutPresetC(1));
        filters.add(new ColorFilterItem(1));
        filters.add(new TintFilter(2));
        filters.add(new LutPresetB(0));
        filters.add(new ColorFilterItem(2));
        filters.add(new LutPresetA(1));
        filters.add(new TintFilter(4));
        filters.add(new FilmLutFilter(4));
        filters.add(new VintageLutFilter(1));
        filters.add(new FilmLutFilter(2));
        filters.add(new ToneFilter(0));
        filters.add(new TintFilter(3));
        filters.add(new EffectFilter(4));
        filters.add(new VintageLutFilter(3));
        filters.add(new LutPresetA(3));
        filters.add(new ColorFilterLutItem(4));
        filters.add(new ToneFilter(4));
        filters.add(new ToneFilter(3));
        filters.add(new FilmLutFilter(3));
        filters.add(new SoftFilterItem(0));
        filters.add(new ShadeFilter(0));
        filters.add(new ColorFilterPreset(1));
        filters.add(new FilmLutFilter(1));
        filters.add(new ColorFilterLutItem(3));
        filters.add(new EffectFilter(0));
        filters.add(new SoftFilterItem(1));
        filters.add(new EffectFilter(3));
        filters.add(new ShadeFilter(3));
        filters.add(new LutPresetC(0));
        filters.add(new EffectFilter(2));
        filters.add(new ColorFilterLutItem(0));
        filters.add(new ColorFilterLutItem(2));
        filters.add(new ColorFilterItem(0));
        filters.add(new ShadeFilter(4));
        filters.add(new ColorFilterPreset(0));
        filters.add(new LutPresetA(2));
        filters.add(new LutPresetB(1));


        try {
            AssetManager assetManager = context.getAssets();
            String[] fontNames = assetManager.list("font_text");
            for (String nameFile : fontNames) {
                // display name is the file name without its four-character extension
                fonts.add(new FontItem(nameFile.substring(0, nameFile.length() - 4), nameFile));
            }
        } catch (IOException e) {
            // An I/O failure is only logged, leaving fonts empty or partly filled, while stickers,
            // colors and tools are still built.
            e.printStackTrace();
        }

        // Build an Assets backed Sticker List.
        AssetManager assetManager = context.getAssets();
        try {
            // sticker category folders stored in the Assets folder
            String[] f1 = assetManager.list("stickers");
            // Only one folder level is read, stickers/category/file. Each file becomes a sticker
            // with its full asset path and its bare file name, for example "stickers/c1/a.png" and
            // "a.png".
            if (f1.length >= 1) {
                // iterate through each category folder
                for (int i = 0; i < f1.length; i++) {
                    String[] f2 = assetManager.list("stickers/" + f1[i]);
                    if (f2.length > 0) {
                        for (int j = 0; j < f2.length; j++) {
                            String pathSticker = "stickers/" + f1[i] + "/" + f2[j];
                            stickers.add(new AssetSticker(context, pathSticker, f2[j], -3));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Only logged; stickers added before the failure stay in the list.
            e.printStackTrace();
        }

        // Text Colors
        String[] colorsCode = context.getResources().getStringArray(R.array.list_colors);
        // Color.parseColor throws IllegalArgumentException on a malformed entry, which would abort
        // class initialization, so every entry must be a form it accepts, such as "#RRGGBB".
        for (String aColorsCode : colorsCode) {
            // Every color shares the same name string, and only the parsed value differs.
            textColors.add(new TextColorItem(R.string.im_tool_name_text_color, Color.parseColor(aColorsCode)));
        }
        //tools
        tools.add(new CropTool(R.string.im_tool_name_crop, R.drawable.ic_img_crop));
        tools.add(new OrientationTool(R.string.im_tool_name_orientation, R.drawable.ic_img_rotation));
        tools.add(new NoFilterItem());
        tools.add(new BeautyPanel(R.string.im_tool_name_adjust, R.drawable.ic_img_adjust));
        tools.add(new TextTool(R.string.im_tool_name_text, R.drawable.ic_img_text));

        tools.add(new FocusFragment(R.string.im_tool_name_focus, R.drawable.ic_img_focus));

    }


    @NonNull
    public static ArrayList<EditorTools.Adjustable> getCropRatios() {
        // Each call marks the first entry, the custom crop, as selected before returning, so
        // callers start from it.
        if(cropRatios.size() != 0)
        cropRatios.get(0).select();
        return cropRatios;

    }


    @NonNull
    public static ArrayList<EditorTools.ImageFilter> getFilters() {
        // Gives callers a non-empty list by falling back to a single NoOpFilter.
        if (filters.size() == 0) {
            filters.add(new NoOpFilter());
        }
        return filters;
    }

}
