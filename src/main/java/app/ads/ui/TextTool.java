/*
 * Text-sticker tools for the photo editor. The base tool asks for a string in a dialog and adds it
 * as a selected StickerImageView in the preview's sticker holder. When the host is a
 * PhotoEditorActivity, it then pushes an OptionsTool whose panel is a TextToolPanel. ColorTool and
 * FontTool cast their listener to TextToolPanel and keep a pending choice in a holder object,
 * which they apply in onReady. That choice goes to the panel and to the current text config, and
 * the sticker is then refreshed through the panel's OptionsTool.
 */
package app.ads.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PhotoEditorActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerHolderView;

import app.util.CacheKeys;
import app.controls.PreviewHolder;
import app.editor.AnimatedPanel;
import app.editor.AppContextHolder;
import app.editor.EditTool;
import app.editor.StickerImageView;
import app.editor.ui.StickerTool;
import app.editor2.ColorPanel;
import app.filter.listeners.EditorRegistry;
import app.gallery.EditorTools;
import app.ui.editor.ItemListAdapter;
import photo.editor.FontPanel;
import photo.editor.StickerData2;

import sweet.snap.face.camera.art.R;

public class TextTool extends StickerTool {

    /**
     * Lets subclasses pick their own panel class; it passes a fixed resource id in the slot that
     * the public constructor fills with iconId.
     */
    private TextTool(int name, Class<? extends AnimatedPanel> panelClass) {
        super(name, 2131231412, panelClass);
    }

    public TextTool(@StringRes int name, @DrawableRes int iconId) {
        super(name, iconId, PreviewHolder.class);
    }

    /** The add-text tool asks for the text as it opens. */
    @Override
    public void onExtraSetup() {
        // Only an exact TextTool shows the dialog; OptionsTool inherits this method and returns
        // here, and FontTool overrides it.
        if (getClass() != TextTool.class) {
            return;
        }
        final EditText input = new EditText(preview.getContext());
        // OK passes the typed text to addText; Cancel has no listener, so the dialog closes and
        // nothing is added.
        new AlertDialog.Builder(preview.getContext())
                .setTitle(getTitle())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> addText(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Puts a new text in the first font on the picture, selects it and opens its options in place
     * of this tool. Blank text adds nothing.
     */
    public void addText(String text) {
        // Whitespace-only input such as two spaces trims to empty and returns; a null text would
        // throw NullPointerException.
        if (text.trim().isEmpty()) {
            return;
        }
        StickerHolderView holder = preview.stickerHolder;
        // With no fonts registered, the sticker gets a null font.
        StickerData2 data = new StickerData2(text, EditorRegistry.fonts.isEmpty() ? null : EditorRegistry.fonts.get(0));
        StickerImageView sticker = new StickerImageView(preview.getContext(), data, holder);
        // Kept in the holder's stickers list as well as added as a child view filling the holder.
        holder.stickers.add(sticker);
        holder.addView(sticker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Laid out at once: the text is centred on the view's size when its bitmap arrives.
        sticker.layout(0, 0, holder.getWidth(), holder.getHeight());
        holder.select(sticker, true);
        preview.setChanged(true);
        // With any other host the text is still added and selected, but no options tool opens.
        if (preview.toolHost instanceof PhotoEditorActivity) {
            ((PhotoEditorActivity) preview.toolHost).pushLayer(new OptionsTool(), true);
        }
    }

    @Override
    public boolean isAvailable() {
        // Returns false for OptionsTool and its subclasses, and true for TextTool and FontTool.
        return !(this instanceof OptionsTool);
    }

    @Override
    public void onHide(boolean animate) {
        super.onHide(animate);
    }

    @Override
    @NonNull
    public String getTitle() {
        return AppContextHolder.getContext().getString(R.string.im_tool_name_text_add);
    }

    @Override
    public View createView(@NonNull ViewGroup parent, @NonNull EditorPreview editorView) {
        return super.createView(parent, editorView);
    }

    /**
     * A TextTool that uses TextToolPanel as its panel; it reports itself unavailable and skips the
     * text dialog.
     */
    public static class OptionsTool extends TextTool {

        public OptionsTool() {
            super(R.string.im_tool_name_text_options, TextToolPanel.class);
        }
    }

    public static class ColorTool extends EditTool {

        /**
         * value holds the colour that onReady applies; the constructor sets it to initialValue.
         */
        public final ColorHolder colorHolder = new ColorHolder();
        public final ColorListener listener;

        /**
         * The last colour passed to applyColor.
         */
        public int color;
        /**
         * Not applied as a colour: applyColor passes it to CacheKeys.ordinal to choose which
         * colour it edits.
         */
        public final int initialColor;

        public ColorTool(int initialColor, int initialValue, ColorListener listener) {
            super(R.string.im_tool_name_text_color, 2131231412, ColorPanel.class);
            this.listener = listener;
            this.initialColor = initialColor;
            this.color = initialValue;
            colorHolder.value = color;
        }

        public void applyColor(int color) {
            this.color = color;
            // The listener must be a TextToolPanel, or the cast throws ClassCastException.
            TextToolPanel panel = (TextToolPanel) listener;
            int target = CacheKeys.ordinal(initialColor);
            // Result 0 edits the text colour and 1 the background colour. For example, with 1 and
            // colour c, bgColor and bgColorOption become c and the adapter redraws that option's
            // row. Any other result edits neither panel colour.
            if (target == 0) {
                panel.textColor = color;
                TextToolPanel.ColorOption item = panel.colorOption;
                item.color = color;
                ItemListAdapter adapter = panel.optionAdapter;
                adapter.notifyItemChanged(adapter.items.indexOf(item));
            } else if (target == 1) {
                panel.bgColor = color;
                TextToolPanel.ColorOption item = panel.bgColorOption;
                item.color = color;
                ItemListAdapter adapter = panel.optionAdapter;
                adapter.notifyItemChanged(adapter.items.indexOf(item));
            }
            // Both panel colours are written to the current text config on every call, so the one
            // not edited is reapplied unchanged; with no current text, only the panel changes.
            OptionsTool optionsTool = panel.editorPanel;
            int primaryColor = panel.textColor;
            int secondaryColor = panel.bgColor;
            StickerData2 config = optionsTool.preview.getCurrentTextConfig();
            if (config != null) {
                config.textColor = primaryColor;
                config.backgroundColor = secondaryColor;
                optionsTool.refreshStickerState(config);
            }
        }

        @Override
        public boolean isAvailable() {
            // Available even where OptionsTool is not.
            return true;
        }

        @Override
        public void onReady() {
            applyColor(colorHolder.value);
        }

        @Override
        public void onHide(boolean animate) {
            super.onHide(animate);
        }

        public class ColorHolder {

            public int value = 0;

        }

        public interface ColorListener {
        }
    }

    public static class FontTool extends TextTool {

        /**
         * value is the font that onReady applies; it starts as initialFont and may be null.
         */
        public final FontState fontHolder = new FontState();
        public final FontListener listener;

        public final EditorTools.FontHolder initialFont;

        public FontTool(EditorTools.FontHolder initialFont, FontListener listener) {
            super(R.string.im_tool_name_text_font, FontPanel.class);
            this.listener = listener;
            this.initialFont = initialFont;
            fontHolder.value = initialFont;
        }

        public void applyFont(EditorTools.FontHolder font) {
            // The listener must be a TextToolPanel. panel.selectedStyle is set even when there is no
            // current text config.
            TextToolPanel panel = (TextToolPanel) listener;
            panel.selectedStyle = font;
            OptionsTool optionsTool = panel.editorPanel;
            StickerData2 config = optionsTool.preview.getCurrentTextConfig();
            if (config != null) {
                // A null font from FontState is written to the config as it is.
                config.font = font;
                optionsTool.refreshStickerState(config);
            }
        }

        @Override
        public void onReady() {
            applyFont(fontHolder.value);
        }

        @Override
        public void onExtraSetup() {
            // Replaces the text dialog and resets the pending font to initialFont, so the next
            // onReady applies it again.
            fontHolder.value = initialFont;
        }

        public class FontState {

            @Nullable
            public EditorTools.FontHolder value = null;

        }

        public interface FontListener {
        }
    }
}
