package app.effects;

import gpu.GpuImageHolder;
import gpu.ImageHolder;

import imagefilters.ConvolutionFilter;
import imagefilters.EmbossFilter;
import imagefilters.HueSaturationFilter;
import imagefilters.MultiModeFilter;
import imagefilters.SedFilter;
import imagefilters.SharpnessFilter;
import imagefilters.SketchFilter;

import math.scale.RatioMath;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The effect screen's filters: the GL renderer's filter rules for the filter and beauty lists,
 * the art filters with the slider settings, and the image holders they render through.
 */
public class EffectCatalog {

    /**
     * Renderer rules. The filter list shows the entries left after EffectFragment's two removal
     * passes, and the beauty list the entries at EffectFragment.excludedIndices, so the array must
     * hold more than 78 entries.
     */
    public static final String[] filterNames = {
            "@adjust saturation 0",
            "@curve RGB(0,0)(63,44)(191,210)(255,255)",
            "@beautify bilateral 100 3.5 2",
            "@adjust hsl 0.02 -0.31 -0.17",
            "@beautify bilateral 50 4 1 @adjust brightness 0.05",
            "@beautify bilateral 80 3 2 @adjust saturation 1.1",
            "@curve R(0,0)(128,150)(255,255)B(0,20)(255,235)",
            "@beautify bilateral 100 5 3 @adjust contrast 0.95",
            "@beautify bilateral 60 3.5 1 @curve RGB(0,10)(255,255)",
            "@adjust contrast 1.3 @adjust saturation 1.2",
            "@special 1",
            "@adjust whitebalance 0.3 1",
            "@adjust whitebalance -0.3 1",
            "@curve RGB(0,30)(255,225)",
            "@adjust exposure 0.3",
            "@adjust exposure -0.3",
            "@adjust hue 30",
            "@adjust hue -30",
            "@beautify bilateral 120 4 2 @adjust exposure 0.1",
            "@vignette 0.1 0.9",
            "@adjust shadowhighlight -100 100",
            "@style haze 0.3 -0.1 1 0.9 0.8",
            "@curve G(0,0)(128,150)(255,255)",
            "@curve B(0,0)(128,160)(255,255)",
            "@adjust level 0.1 0.9 1.0",
            "@adjust saturation 0.5 @curve RGB(0,20)(255,240)",
            "@adjust brightness 0.1 @adjust contrast 1.1",
            "@adjust brightness -0.1 @adjust contrast 1.2",
            "@curve R(0,20)(255,255)G(0,0)(255,235)B(0,0)(255,220)",
            "@curve R(0,0)(255,230)G(0,10)(255,255)B(0,30)(255,255)",
            "@adjust saturation 1.5",
            "@adjust saturation 0.3 @vignette 0.2 0.8",
            "@pixblend overlay 1 0.6 0.4 1 20",
            "@pixblend screen 0.2 0.4 0.9 1 15",
            "@pixblend multiply 1 0.9 0.7 1 30",
            "@pixblend softlight 0.9 0.5 0.2 1 40",
            "@adjust sharpen 1.5",
            "@adjust hsl -0.1 0.2 0",
            "@adjust hsl 0.1 -0.2 0.05",
            "@curve RGB(0,0)(80,60)(180,200)(255,255) @adjust saturation 1.1",
            "@adjust whitebalance 0.2 1.2 @adjust contrast 1.1",
            "@adjust whitebalance -0.2 0.8 @adjust brightness 0.05",
            "@style crosshatch 0.01 0.003",
            "@style edge 1 2",
            "@style emboss 1 2 2",
            "@style halftone 1.2",
            "@style polkadot 1",
            "@style sketch 1",
            "@adjust saturation 0 @curve RGB(0,20)(255,220)",
            "@adjust saturation 0 @adjust contrast 1.5",
            "@curve R(0,0)(100,130)(255,255)G(0,0)(100,110)(255,255)",
            "@curve B(0,40)(255,215) @adjust saturation 0.8",
            "@adjust exposure 0.2 @vignette 0.15 0.85",
            "@adjust hue 90",
            "@adjust hue 180",
            "@adjust hue 270",
            "@adjust contrast 0.7 @adjust brightness 0.1",
            "@adjust contrast 1.6 @adjust saturation 0.6",
            "@curve RGB(0,0)(128,100)(255,255)",
            "@curve RGB(0,0)(128,156)(255,255)",
            "@adjust shadowhighlight 100 -100",
            "@pixblend color 0.5 0.3 0.1 1 50",
            "@pixblend hue 0.1 0.5 0.9 1 30",
            "@adjust level 0.2 0.8 1.2",
            "@adjust level 0 1 0.8",
            "@adjust hsl 0 -0.5 0.1",
            "@adjust whitebalance 0.5 1 @adjust saturation 0.9",
            "@special 2",
            "@special 3",
            "@special 4",
            "@curve R(0,0)(255,255)G(0,20)(255,240)B(0,0)(128,100)(255,255)",
            "@adjust saturation 1.3 @adjust exposure 0.1",
            "@vignette 0.3 0.7 @adjust contrast 1.2",
            "@adjust brightness 0.2",
            "@adjust brightness -0.2",
            "@adjust contrast 1.4",
            "@adjust contrast 0.8",
            "@curve RGB(0,15)(128,140)(255,240)",
            "@adjust exposure -0.15 @adjust saturation 1.2",
            "@pixblend lighten 0.9 0.8 0.6 1 25",
    };

    /** Holds the full image; the art section's Done takes its bitmap. */
    public GpuImageHolder primaryHolder;
    /** Holds the quarter-size preview image. */
    public GpuImageHolder secondaryHolder;
    /** Renders one art filter at a time, for the row thumbnails and the art preview. */
    public ImageHolder imageHolder;

    public final SharpnessFilter sharpnessFilter = new SharpnessFilter(1);
    public final SedFilter sedFilter = new SedFilter();
    public final EmbossFilter embossFilter = new EmbossFilter();
    public final MultiModeFilter posterizeFilter = new MultiModeFilter(1);
    public final HueSaturationFilter hsFilter = new HueSaturationFilter(1);
    public final ConvolutionFilter convolutionFilter = new ConvolutionFilter(0);
    public final SketchFilter sketchFilter = new SketchFilter();

    /** Sets the rule on the view and its strength as a percentage; 70 gives 0.7. */
    public void applyFilter(ImageGLSurfaceView view, String config, int intensity) {
        view.setFilterWithConfig(config);
        view.setFilterIntensity(intensity / 100.0f);
    }

    /** Maps a 0..100 slider progress onto [min, max]; 50 on -4..4 gives 0. */
    public float sliderValue(int progress, float min, float max) {
        return RatioMath.scaleAndOffset(max - min, progress, 100.0f, min);
    }
}
