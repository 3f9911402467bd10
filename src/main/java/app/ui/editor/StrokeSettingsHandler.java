/*
 * Holds the host fragment for the stroke settings fragment and adds no methods of its own.
 */
package app.ui.editor;

import app.filter.BlurFragment.BlurHost;

public class StrokeSettingsHandler implements BlurHost {
    public final BlurEraserFragment fragment;

    public StrokeSettingsHandler(BlurEraserFragment editor) {
        fragment = editor;
    }
}
