/*
 * Inert editor item that satisfies many EditorTools interfaces while doing nothing: bitmap methods
 * return null, numeric getters return 0, flags return false and state setters are empty. Its only
 * visible output is a list row inflated from im_list_item_devider, bound by a holder whose bind
 * and setSelected are empty. Code that applies it to a bitmap gets null back, not an unchanged
 * image.
 */
package app.filter2;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.filter3.FilterTransform;

import app.gallery.EditorTools;

import app.ui.editor.ItemListAdapter;

import sweet.snap.face.camera.art.R;

public class NoFilterItem extends EditorTools
        implements EditorTools.FontHolder<EditorTools.ToolItem>, EditorTools.EditorTool, EditorTools.Adjustable, EditorTools.ImageFilter, EditorTools.Selectable {

    public NoFilterItem() {
        super("", -2);
    }

    @Nullable
    @Override
    public Typeface getTypeface() {
        return null;
    }

    @Override
    public void setSelected(boolean b) {

    }

    @Override
    public boolean isSelected() {
        return false;
    }

    public float getOpacity() {
        return 0;
    }

    public boolean hasPreview() {
        return false;
    }

    /**
     * Returns null instead of the input, so there is no untouched copy to fall back on.
     */
    @Nullable
    @Override
    public Bitmap applyWithIntensity(Bitmap bm, float alpha) {
        return null;
    }

    @Nullable
    public int getTintColor() {
        return 0;
    }

    @Override
    public void drawFrame(FilterTransform transform, float[] src, float[] dst, float alpha) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public int getItemType() {
        return 0;
    }

    public void clearState() {

    }

    @NonNull
    @Override
    public ItemListAdapter.BaseItemViewHolder createBinder(@NonNull View itemView, boolean isMenu) {
        return new NoFilterViewHolder(itemView);
    }

    public void refresh() {

    }

    public int getOrder() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * The only non-zero layout here; getLayoutResId above still returns 0.
     */
    @Override
    public int getLayoutId() {
        return R.layout.im_list_item_devider;
    }

    @Nullable
    @Override
    public Bitmap processBitmap(Bitmap bm) {
        // Always null, like applyWithIntensity.
        return null;
    }

    @Override
    public void release() {

    }

    public static class NoFilterViewHolder extends ItemListAdapter.BaseItemViewHolder {

        public NoFilterViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object obj) {

        }

        @Override
        public void setSelected(boolean selected) {

        }
    }
}
