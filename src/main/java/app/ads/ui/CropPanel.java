/*
 * Opens when the crop tool's panel animates in: it keeps the CropTool and fills an ItemListAdapter
 * with the ratios from EditorRegistry. It then highlights the overlay's current aspect, or the
 * first ratio when none is set. A tap highlights that row and passes it to the overlay's
 * setAspect.
 */
package app.ads.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.filter.listeners.EditorRegistry;
import app.gallery.EditorTools;
import app.ui.editor.ItemListAdapter;
import app.ui.list.ListItem;

import sweet.snap.face.camera.art.R;

/**
 * The crop tool's panel: the crop ratios; a tap puts a frame of that ratio on the preview.
 */
public class CropPanel extends AnimatedPanel implements ItemListAdapter.ItemClickListener {
    public CropTool tool;
    public ItemListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.im_panel_tool_crop;
    }

    @Override
    public void onPanelDetached() {
    }

    @Override
    public void animateIn(Context context, @NonNull View view, EditTool editTool) {
        super.animateIn(context, view, editTool);
        // CropTool registers CropPanel.class as its panel, so the tool handed in here is expected
        // to be a CropTool; any other tool would throw on this cast.
        tool = (CropTool) editTool;
        RecyclerView list = view.findViewById(R.id.optionList);
        adapter = new ItemListAdapter(context);
        List<EditorTools.Adjustable> ratios = EditorRegistry.getCropRatios();
        adapter.updateItems(ratios);
        adapter.itemClickListener = this;
        EditorTools.Adjustable current = tool.preview.cropOverlay.aspect;
        // An empty ratio list would make get(0) throw when no aspect is set yet.
        adapter.setSelectedItem(current != null ? current : ratios.get(0));
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(@NonNull ListItem item) {
        adapter.setSelectedItem(item);
        tool.preview.cropOverlay.setAspect((EditorTools.Adjustable) item);
    }
}
