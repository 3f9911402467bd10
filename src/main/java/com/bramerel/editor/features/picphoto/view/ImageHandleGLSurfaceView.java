package com.bramerel.editor.features.picphoto.view;

import android.content.Context;
import android.util.AttributeSet;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The stretch screen's image view: the CGE image view, inflated from the layout, that the
 * screen's touch handler drives with deform steps.
 */
public class ImageHandleGLSurfaceView extends ImageGLSurfaceView {

    public ImageHandleGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
