/*
 * Lists the shared text colours when the panel animates in and sends each tapped colour straight
 * to the colour tool that opened it. animateIn must run before any tap, because it sets
 * colorTarget and adapter, which onItemClick uses. selectedColor starts at the tool's current
 * colour and then follows the taps.
 */
package app.editor2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.TextTool;
import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.filter.listeners.EditorRegistry;
import app.gallery.EditorTools;
import app.ui.editor.ItemListAdapter;
import app.ui.list.ListItem;

import sweet.snap.face.camera.art.R;

/**
 * The text colour panel: the text colours; a tap gives the colour to the colour tool that opened
 * the panel.
 */
public class ColorPanel extends AnimatedPanel implements ItemListAdapter.ItemClickListener {
    public TextTool.ColorTool colorTarget;
    public int selectedColor;
    public ItemListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.im_panel_tool_color;
    }

    @Override
    public void onPanelDetached() {
    }

    @Override
    public void animateIn(Context context, @NonNull View view, EditTool editTool) {
        super.animateIn(context, view, editTool);
        // The panel only works for a TextTool.ColorTool; any other tool fails this cast with a
        // ClassCastException.
        colorTarget = (TextTool.ColorTool) editTool;
        selectedColor = colorTarget.color;
        RecyclerView list = view.findViewById(R.id.optionList);
        adapter = new ItemListAdapter(context);
        adapter.updateItems(EditorRegistry.textColors);
        adapter.itemClickListener = this;
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(@NonNull ListItem item) {
        adapter.setSelectedItem(item);
        // This cast means every entry of textColors must be a ColorHolder; the colour is applied
        // at once, with no confirm step.
        selectedColor = ((EditorTools.ColorHolder) item).getColor();
        colorTarget.applyColor(selectedColor);
    }
}
