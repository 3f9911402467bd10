/*
 * Loads the overlay image picked from a list: the item's label is opened as an asset path, decoded
 * into the fragment's scaledBitmap and shown fitted in its overlay view.
 */
package app.editor.ui;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import com.drarerix.live.filter.cat.face.inter.activity.OverlayFragment;

import java.io.IOException;
import java.io.InputStream;

import app.editor2.ColorItem;
import photo.editor.ItemChosenListener;

public class OverlayAssetCallback implements ItemChosenListener {
    public final OverlayFragment fragment;

    public OverlayAssetCallback(OverlayFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemChosen(ColorItem color, int position) {
        // The selection moves first, so it changes even when loading fails; an IOException is only
        // printed and the overlay view is not updated.
        fragment.overlayAdapter.setSelectedIndex(position);
        try {
            AssetManager assetManager = fragment.getActivity().getAssets();
            String imagePath = color.label;
            // try-with-resources closes the asset stream once decoding ends.
            try (InputStream is = assetManager.open(imagePath)) {
                fragment.scaledBitmap = BitmapFactory.decodeStream(is);
            }
            fragment.overlayView.setOverlayBitmap(fragment.scaledBitmap);
            fragment.overlayView.fitOverlay();
            fragment.overlayView.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
