/*
 * Handles taps in BackgroundFragment's background list, reusing the font list's listener interface
 * and view holder type. It moves the highlight between rows. Each tap either opens a folder or
 * starts loading the tapped background on a new thread through CallbackTask, working directly on
 * the fragment's public fields.
 */
package app.gallery2;

import android.graphics.Color;

import app.ads.tasks.CallbackTask;

import app.editor.AssetImageAdapter;

import sweet.snap.face.camera.art.R;

import app.ui.font.FontAdapter;

public class BackgroundSelectListener implements FontAdapter.FontSelectListener {
    public final BackgroundFragment fragment;

    public BackgroundSelectListener(BackgroundFragment backgroundFragment) {
        fragment = backgroundFragment;
    }

    @Override
    public void onSelectionChanged(int previousPosition, int newPosition) {
        // Holders are cast to FontAdapter.FontItemHolder, so the list must use that holder type.
        // Rows with no bound holder return null and are skipped.
        FontAdapter.FontItemHolder holder = (FontAdapter.FontItemHolder) fragment.recyclerView.findViewHolderForAdapterPosition(previousPosition);
        if (holder != null) {
            holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        holder = (FontAdapter.FontItemHolder) fragment.recyclerView.findViewHolderForAdapterPosition(newPosition);
        if (holder != null) {
            holder.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }

    @Override
    public void onFontSelected(int position) {
        Thread thread;
        if (fragment.bgFolders.size() > 1) {
            // While firstLoad is set, the tap picks a folder: that folder's files replace the
            // list, nothing is selected (-1) and no image loads.
            if (fragment.firstLoad) {
                fragment.galleryButton.setImageResource(R.drawable.ic_add_icon);
                fragment.firstLoad = false;
                fragment.loadFolder(position);
                fragment.adapter.setSelectedPosition(-1);
                return;
            }
            AssetImageAdapter assetImageAdapter = fragment.adapter;
            // Both the old and the new positions are notified, so each of those rows rebinds.
            int i = assetImageAdapter.selectedPosition;
            assetImageAdapter.selectedPosition = position;
            assetImageAdapter.notifyItemChanged(i);
            assetImageAdapter = fragment.adapter;
            assetImageAdapter.notifyItemChanged(assetImageAdapter.selectedPosition);
            // position indexes imagePaths, which by now holds the open folder's files.
            String path = fragment.imagePaths.get(position);
            thread = new Thread(new CallbackTask(fragment, path));
        } else {
            AssetImageAdapter assetImageAdapter2 = fragment.adapter;
            int i2 = assetImageAdapter2.selectedPosition;
            assetImageAdapter2.selectedPosition = position;
            assetImageAdapter2.notifyItemChanged(i2);
            assetImageAdapter2 = fragment.adapter;
            assetImageAdapter2.notifyItemChanged(assetImageAdapter2.selectedPosition);
            String path = fragment.imagePaths.get(position);
            thread = new Thread(new CallbackTask(fragment, path));
        }
        // Each tap starts its own thread, so quick taps can run several loads at once.
        thread.start();

    }
}
