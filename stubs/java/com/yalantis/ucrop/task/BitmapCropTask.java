// Replacement for uCrop's crop task (com.yalantis.ucrop.task.BitmapCropTask), which is not served:
// written from the crop screen's call. It cuts the crop window out of the image shown under it,
// shrinks it to the maximum result size, writes a copy to the output path (when writable) and hands
// it to the callback.
package com.yalantis.ucrop.task;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.crop.CropCallback;
import cropmodel.CropParams;
import cropmodel.SaveOptions;

public class BitmapCropTask extends AsyncTask<Void, Void, Throwable> {
    public final Bitmap viewBitmap;
    public final CropParams params;
    public final SaveOptions options;
    public final CropCallback callback;
    public Bitmap result;

    public BitmapCropTask(Bitmap viewBitmap, CropParams params, SaveOptions options, CropCallback callback) {
        this.viewBitmap = viewBitmap;
        this.params = params;
        this.options = options;
        this.callback = callback;
    }

    @Override
    protected Throwable doInBackground(Void... voids) {
        try {
            if (viewBitmap == null || params.scale <= 0 || params.cropRect.isEmpty()) {
                throw new IllegalStateException("nothing to crop");
            }
            result = crop(viewBitmap, params, options.maxWidth, options.maxHeight);
            if (options.outputPath != null) {
                // The output file is a copy only: the callback gets the bitmap itself, so a path
                // that can't be written (the crop screen names a fixed app-data path) is logged.
                try (OutputStream stream = new FileOutputStream(options.outputPath)) {
                    result.compress(options.format, options.quality, stream);
                } catch (IOException e) {
                    Log.w("BitmapCropTask", "output not written: " + options.outputPath, e);
                }
            }
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        if (t == null) {
            callback.onBitmapCropped(result);
        } else {
            callback.onCropFailure(t);
        }
    }

    /**
     * The image turned by the angle (about its centre) has, on screen, the bounds imageRect at the
     * given scale; the crop window's offset from those bounds, divided by the scale, is where to
     * cut the turned image.
     */
    public static Bitmap crop(Bitmap source, CropParams params, int maxWidth, int maxHeight) {
        Bitmap turned = source;
        if (params.angle != 0) {
            Matrix rotate = new Matrix();
            rotate.setRotate(params.angle, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
            turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotate, true);
        }
        int left = Math.max(0, Math.round((params.cropRect.left - params.imageRect.left) / params.scale));
        int top = Math.max(0, Math.round((params.cropRect.top - params.imageRect.top) / params.scale));
        int width = Math.min(turned.getWidth() - left, Math.round(params.cropRect.width() / params.scale));
        int height = Math.min(turned.getHeight() - top, Math.round(params.cropRect.height() / params.scale));
        Bitmap cropped = Bitmap.createBitmap(turned, left, top, Math.max(1, width), Math.max(1, height));
        if (maxWidth > 0 && maxHeight > 0 && (cropped.getWidth() > maxWidth || cropped.getHeight() > maxHeight)) {
            float k = Math.min(maxWidth / (float) cropped.getWidth(), maxHeight / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * k)), Math.max(1, Math.round(cropped.getHeight() * k)), true);
        }
        return cropped;
    }
}
