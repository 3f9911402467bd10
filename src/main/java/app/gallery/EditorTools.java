package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.editor.AppContextHolder;
import app.filter3.FilterTransform;
import app.ui.editor.ItemListAdapter;
import app.ui.list.ListItem;

import sweet.snap.face.camera.art.R;

/**
 * An entry of the second editor's lists (tools, options, fonts, colours, filters, crop ratios,
 * stickers): a name and an icon, shown in a layout with an R.id.image icon and an R.id.name label.
 * The nested types are the kinds of entry the editor works with.
 */
public class EditorTools extends ListItem<Bitmap> {
    public final String name;
    public final int nameRes;
    public final int iconRes;
    public final int id;
    public boolean selected;

    public EditorTools(String name, int id) {
        this.name = name;
        this.nameRes = 0;
        this.iconRes = 0;
        this.id = id;
    }

    public EditorTools(int nameRes) {
        this(nameRes, 0);
    }

    public EditorTools(int nameRes, int iconRes) {
        this.name = null;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.id = nameRes;
    }

    @NonNull
    public String getTitle() {
        if (name != null) {
            return name;
        }
        return nameRes == 0 ? "" : AppContextHolder.getContext().getString(nameRes);
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean hasIcon() {
        return getIconRes() != 0;
    }

    public Bitmap getIcon() {
        return hasIcon() ? BitmapFactory.decodeResource(AppContextHolder.getResources(), getIconRes()) : null;
    }

    /** The icon for the list; entries that draw their own icon override this. */
    public Bitmap renderIcon(int index) {
        return getIcon();
    }

    /** Plain options show their icon as it is; the others render it (a colour swatch, say). */
    public boolean isPlainOption() {
        return true;
    }

    public boolean isClickable() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_list_item_option;
    }

    /** The icon; an entry without one gets an empty bitmap, since the list retries null results. */
    @Override
    public Bitmap loadResult() {
        Bitmap icon = renderIcon(0);
        result = icon != null ? icon : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return result;
    }

    @Override
    public ItemListAdapter.BaseItemViewHolder<Bitmap> createBinder(View view, boolean multiSelect) {
        return new OptionHolder(view);
    }

    /**
     * Shows an entry's icon and name; a click goes to the list's click listener. One holder shows
     * whichever entry its list row holds at the time.
     */
    public static class OptionHolder extends ItemListAdapter.BaseItemViewHolder<Bitmap> implements View.OnClickListener {
        public final ImageView image;
        public final TextView label;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.label = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        public final EditorTools entry() {
            return owner instanceof ItemListAdapter.ItemViewHolder ? (EditorTools) ((ItemListAdapter.ItemViewHolder) owner).item : null;
        }

        @Override
        public void bind(Bitmap icon) {
            EditorTools entry = entry();
            if (image != null) {
                image.setImageBitmap(icon);
            }
            if (label != null && entry != null) {
                label.setText(entry.getTitle());
                if (entry instanceof FontHolder) {
                    label.setTypeface(((FontHolder<?>) entry).getTypeface());
                }
            }
        }

        @Override
        public void setSelected(boolean isSelect) {
            itemView.setSelected(isSelect);
        }

        @Override
        public void onClick(View view) {
            EditorTools entry = entry();
            if (clickListener != null && entry != null && entry.isClickable()) {
                clickListener.onClick(view);
            }
        }
    }

    /** A tool of the second editor: it opens as a layer and closes with or without its changes. */
    public interface EditorTool {
        @NonNull
        String getTitle();

        /** Called before the layer closes with its changes kept. */
        default void prepare() {
        }

        default void onHide(boolean commit) {
        }

        default void dismiss() {
        }

        default int getSpanSize() {
            return 0;
        }

        default boolean isExpandable() {
            return false;
        }

        /** The side of a tool its panel talks to. */
        interface Callback {
        }
    }

    /** The type an entry's font stands for. */
    public interface ToolItem {
    }

    /** A font of the text tool. */
    public interface FontHolder<T> {
        Typeface getTypeface();
    }

    /** A colour of the text tool. */
    public interface ColorHolder {
        int getColor();
    }

    /** A crop ratio. */
    public interface Adjustable {
        /** Width over height; a negative value leaves the ratio free. */
        default float getAspect() {
            return -1f;
        }

        default void select() {
        }

        /** Whether the cropped picture is scaled to a fixed size. */
        default boolean hasTargetSize() {
            return false;
        }

        default int getTargetWidth() {
            return 0;
        }

        default int getTargetHeight() {
            return 0;
        }
    }

    /** A colour filter of the second editor. */
    public interface ImageFilter {
        /** The filtered picture, as a new bitmap. */
        default Bitmap apply(Bitmap bitmap) {
            return processBitmap(bitmap);
        }

        default Bitmap processBitmap(Bitmap bitmap) {
            return bitmap;
        }

        default boolean supportsIntensity() {
            return false;
        }

        /** The filter at a strength of 0 (none) to 1 (full). */
        default Bitmap applyWithIntensity(Bitmap bitmap, float intensity) {
            return apply(bitmap);
        }

        /** Draws the filter over a GL texture (the camera preview). */
        default void drawFrame(@NonNull FilterTransform transform, float[] mvpMatrix, float[] stMatrix, float aspectRatioX) {
        }

        default int getLayoutResId() {
            return R.layout.im_list_item_filter;
        }

        boolean isEnabled();

        default boolean isMarkerFilter() {
            return false;
        }

        default boolean isAnimated() {
            return false;
        }

        default Bitmap loadThumbnail(int index) {
            return null;
        }

        default void release() {
        }
    }

    /** A sticker of the second editor: an asset picture or a text. */
    public interface Selectable {
        /** 2 for a text, 1 for a picture. */
        default int getType() {
            return 1;
        }

        /** 1 for an asset picture, 2 for a text. */
        default int getKind() {
            return getType() == 2 ? 2 : 1;
        }

        default String getName() {
            return "";
        }
    }
}
