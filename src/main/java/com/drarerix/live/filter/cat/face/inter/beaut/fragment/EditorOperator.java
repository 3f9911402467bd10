package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;

import java.util.TreeSet;

import app.crop.BitmapHolder;
import app.ui.editor.NoOpFilter;

/**
 * The second editor's operations, in the order they run (by priority): the photo, its colour
 * filter, brightness/contrast/saturation, orientation, crop and focus blur. An operation takes
 * part once activated; render runs them over a picture. flush redraws the preview.
 */
public class EditorOperator extends TreeSet<Operation> {
    public final EditorPreview preview;
    /** Operations can render into shared caches instead of bitmaps; this editor always renders bitmaps. */
    public boolean previewMode = false;
    public final boolean defaultValue = false;
    public final ImageSource imageSource;
    public final ColorFilterFragment colorFilter = new ColorFilterFragment(new NoOpFilter());
    public final ColorAdjustOperation colorAdjust = new ColorAdjustOperation();
    public final BlurFilterFragment blurFragment = new BlurFilterFragment();
    public final RotationState rotation = new RotationState();
    public final CropFilterFragment crop = new CropFilterFragment();
    public final EditorState currentState = new EditorState(this);
    /** The state as it was when the editor opened. */
    public EditorState savedState;
    /** Set while the crop tool is open: the preview then shows the whole picture under the crop frame. */
    public boolean skipCrop = false;

    public EditorOperator(EditorPreview preview, ImageSource imageSource) {
        this.preview = preview;
        this.imageSource = imageSource;
        // Every operation knows the chain and the preview from the start (the export saves through
        // the crop operation even when it never ran); the photo and its filter take part at once,
        // added without a redraw since the preview is still being built.
        for (Operation operation : new Operation[]{imageSource, colorFilter, colorAdjust, blurFragment, rotation, crop}) {
            operation.operations = this;
            if (operation instanceof SaveOperation) {
                ((SaveOperation) operation).preview = preview;
            }
        }
        add(imageSource);
        add(colorFilter);
    }

    /** Adds the operation to the chain (once) and redraws. */
    public void activate(Operation operation) {
        operation.operations = this;
        if (operation instanceof SaveOperation) {
            ((SaveOperation) operation).preview = preview;
        }
        add(operation);
        flush();
    }

    public void setValue(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public void saveState(EditorState state) {
        savedState = state.copy();
    }

    public void flush() {
        if (preview != null) {
            preview.requestRender();
        }
    }

    /** Runs every active operation over the picture and returns the result. */
    public synchronized Bitmap render(Bitmap input) {
        imageSource.input = input;
        for (Operation operation : this) {
            operation.renderer = null;
        }
        Operation last = imageSource;
        for (Operation operation : this) {
            if (operation == crop && skipCrop) {
                continue;
            }
            operation.execute(null);
            last = operation;
        }
        return ((BitmapHolder) last.getRenderer()).bitmap;
    }
}
