/*
 * Supplies bitmaps to the CGE native library by decoding files under the effect folder of the
 * app's assets. The library then gets each bitmap back through loadImageOK, which recycles it.
 */
package app.editor;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

// ─────────────────────────────────────────────────────────────────────────────
// GL / native callbacks
// ─────────────────────────────────────────────────────────────────────────────

/** Loads CGE images from assets/effect/ */
public class AssetImageLoader implements CGENativeLibrary.LoadImageCallback {

    public final EditActivity activity;

    public AssetImageLoader(EditActivity activity) { this.activity = activity; }

    @Override
    public Bitmap loadImage(String name, Object arg) {
        AssetManager mgr = activity.getAssets();
        // The name is resolved under effect/, so "a.png" opens effect/a.png. A missing or
        // unreadable asset returns null instead of throwing, and try-with-resources closes the
        // stream either way.
        try (InputStream is = mgr.open("effect/" + name)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object arg) {
        // Frees the bitmap's pixels in this callback, so any later use of bmp fails.
        bmp.recycle();
    }
}
