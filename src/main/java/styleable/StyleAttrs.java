package styleable;

import sweet.snap.face.camera.art.R;

/**
 * The custom views' attribute sets, as declare-styleable would list them: ids in ascending order,
 * the array index being the index the view reads.
 */
public final class StyleAttrs {
    /** CornorViewCustom: 0 the corner radius (dimension). */
    public static final int[] cornerView = {R.attr.cornerViewRadius};
    /**
     * StrokedEditText: 0 hint stroke colour, 1 hint stroke width (float), 2 text stroke colour,
     * 3 text stroke width (float).
     */
    public static final int[] strokedEditText = {R.attr.hintStrokeColor, R.attr.hintStrokeWidth,
            R.attr.textStrokeColor, R.attr.textStrokeWidth};
}
