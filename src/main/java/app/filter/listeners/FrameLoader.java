/*
 * Loads a frame image when a frame item is chosen, builds a matching mask, hands both to the
 * fragment by index and switches the screen from the frame picker to the preview and its controls.
 */
package app.filter.listeners;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import app.editor2.ColorItem;
import app.ui.editor.ResultCallback;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.FrameFragment;

import java.io.IOException;
import java.io.InputStream;

public class FrameLoader implements ResultCallback {
    public final FrameFragment fragment;

    public FrameLoader(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(ColorItem item, int index) {
        // The item's label serves as the asset path of the frame image.
        String path = item.label;
        Context context = fragment.hostActivity;
        String str = path;
        AssetManager store = context.getAssets();
        Bitmap bi = null;
        // try-with-resources closes the stream, and an open or read failure leaves bi null.
        try (InputStream in = store.open(str)) {
            bi = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing or undecodable asset sets the frame at this index to two nulls, and the screen
        // still switches below.
        if (bi == null) {
            fragment.setFrameBitmaps(index, null, null);
        } else {
            // The mask has the frame's exact size and is filled solid black.
            Bitmap maskBitmap = Bitmap.createBitmap(bi.getWidth(), bi.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(maskBitmap);
            canvas.drawColor(Color.BLACK);
            fragment.setFrameBitmaps(index, bi, maskBitmap);
        }

        // The picker is hidden, and the preview, the choose-frame button, the transparency control
        // and the OK button are shown.
        fragment.imbChooseFrame.setVisibility(View.VISIBLE);
        fragment.transparentFrame.setVisibility(View.VISIBLE);
        fragment.frameCategory.setVisibility(View.GONE);
        fragment.mViewPager.setVisibility(View.GONE);
        fragment.mViewImage.setVisibility(View.VISIBLE);

        fragment.mBtnOk.setVisibility(View.VISIBLE);

    }
}
