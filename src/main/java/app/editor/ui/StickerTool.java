/*
 * Edit tool that acts on the selected sticker in the preview's sticker holder: it flips, raises,
 * deletes or reloads stickers, and refreshes the holder when hidden. The holder's stickers list
 * and its child view order are kept in step. Raising moves the sticker to the end of the list and
 * brings its view to the front; deleting removes it from both and clears the selection.
 * isAvailable returns false.
 */
package app.editor.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.ads.ui.TextTool;
import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.editor.StickerImageView;
import app.gallery.EditorTools;
import app.model.StickerOptionPanel;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorOperator;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerHolderView;

import app.util.CacheKeys;

import java.util.ArrayList;
import java.util.Objects;

import photo.editor.StickerData2;

import sweet.snap.face.camera.art.R;

public class StickerTool extends EditTool {

    /**
     * Variant built with the sticker-options name and icon and StickerOptionPanel; its overrides
     * only call through to StickerTool.
     */
    public static class StickerOptionsTool extends StickerTool {
        public StickerOptionsTool() {
            super(R.string.im_tool_name_sticker_options, 2131231411, StickerOptionPanel.class);
        }

        @Override
        public void onHide(boolean firsTime) {
            super.onHide(firsTime);
        }

        @Override
        public View createView(@NonNull ViewGroup stack, @NonNull EditorPreview preview) {
            return super.createView(stack, preview);
        }
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * Hook run at the end of createView; empty here.
     */
    public void onExtraSetup() {
    }

    public StickerTool(@StringRes int stringRes, @DrawableRes int iconRes, @NonNull Class<? extends AnimatedPanel> panelClass) {
        super(stringRes, iconRes, panelClass);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onHide(boolean firsTime) {
        super.onHide(firsTime);
        // Text tools keep their sticker state unless they are the text options tool
        if (!(this instanceof TextTool) || (this instanceof TextTool.OptionsTool)) {
            preview.stickerHolder.refresh();
        }
    }

    /**
     * Passes the flag to flip on the selected sticker; does nothing when nothing is selected.
     */
    public void setSelectedEditable(boolean changed) {
        StickerHolderView holder = preview.stickerHolder;
        if (holder.selected != null) {
            holder.selected.flip(changed);
        }
    }

    public void raiseSticker() {
        StickerHolderView holder = preview.stickerHolder;
        StickerImageView target = holder.selected;
        if (target != null) {
            int pos = holder.stickers.indexOf(target);
            // The last entry in the list is already on top, so it is left where it is.
            if (pos != holder.stickers.size() - 1) {
                EditorTools.Selectable data = holder.selected.sticker;
                if (data != null) {
                    // The kind check only reads the sticker's name or checks its asset; a kind 1
                    // sticker with a null asset throws NullPointerException before anything moves.
                    int cpos = CacheKeys.kindOf(data.getKind());
                    if (cpos != 0) {
                        if (cpos == 1) {
                            Objects.requireNonNull(((StickerData2) data).asset);
                        }
                    } else {
                        data.getName();
                    }
                }
                // Removing and re-appending keeps list order in line with draw order; e.g. with
                // [A, B, C] and A selected, the list becomes [B, C, A].
                StickerImageView removed = holder.stickers.remove(pos);
                ArrayList<StickerImageView> arrayList = holder.stickers;
                arrayList.add(arrayList.size(), removed);
                holder.selected.bringToFront();
            }
        }
    }

    public void deleteSticker() {
        EditorPreview preview = this.preview;
        StickerHolderView holder = preview.stickerHolder;
        StickerImageView imageView = holder.selected;
        if (imageView != null) {
            holder.stickers.remove(imageView);
            EditorTools.Selectable data = holder.selected.sticker;
            if (data != null) {
                int cpos = CacheKeys.kindOf(data.getKind());
                if (cpos != 0) {
                    if (cpos == 1) {
                        Objects.requireNonNull(((StickerData2) data).asset);
                    }
                } else {
                    AssetSticker assetSticker = (AssetSticker) data;
                }
            }
            holder.removeView(holder.selected);
            // The selection is cleared only after the view has been removed from the holder.
            holder.select(null, false);
        }
        // Runs even when nothing was selected.
        preview.setChanged(false);
    }

    /**
     * Every sticker equal to data is reset for reloading (targetPixels -1, loading off,
     * needsReload on), then asked to refresh its bitmap.
     */
    public void refreshStickerState(StickerData2 data) {
        for (StickerImageView stickerImageView : this.preview.stickerHolder.stickers) {
            if (data.equals(stickerImageView.sticker)) {
                stickerImageView.targetPixels = -1;
                stickerImageView.loading = false;
                stickerImageView.needsReload = true;
                stickerImageView.refreshBitmap();
            }
        }
    }

    @Override
    public View createView(@NonNull ViewGroup stack, @NonNull EditorPreview preview) {
        View view = super.createView(stack, preview);
        EditorOperator operator = getOperator();
        // The operator is reset to its default before onExtraSetup, so subclasses start from a
        // known value.
        operator.setValue(operator.defaultValue);
        onExtraSetup();
        return view;
    }
}
