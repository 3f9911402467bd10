package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;

/**
 * Renders the second editor's picture: requestRender redraws the preview, and a RenderThread
 * renders the photo at export size (the operations, then the stickers) and hands the result to
 * the render callback. A thread asked to restart while running renders once more.
 */
public class PreviewRenderer {
    public final EditorPreview preview;
    public final ImageSource imageSource;
    public RenderCallback renderCallback;
    public boolean running = false;
    public boolean stopRequested = false;
    public boolean restartRequested = false;

    public PreviewRenderer(EditorPreview preview, ImageSource imageSource) {
        this.preview = preview;
        this.imageSource = imageSource;
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

    public void setRenderCallback(RenderCallback callback) {
        this.renderCallback = callback;
    }

    /** Whether there is a photo to render. */
    public boolean isReady() {
        return imageSource.path != null;
    }

    public void requestRender() {
        preview.requestRender();
    }

    public class RenderThread extends Thread {
        @Override
        public void run() {
            synchronized (PreviewRenderer.this) {
                running = true;
            }
            Bitmap result = null;
            while (true) {
                Bitmap full = imageSource.decode(ImageSource.MAX_EXPORT_SIZE);
                if (full != null) {
                    result = preview.drawStickers(preview.getOperator().render(full));
                }
                synchronized (PreviewRenderer.this) {
                    if (!restartRequested || stopRequested) {
                        running = false;
                        break;
                    }
                    restartRequested = false;
                }
            }
            if (result != null && renderCallback != null && !stopRequested) {
                renderCallback.onRendered(preview, result);
            }
        }
    }
}
