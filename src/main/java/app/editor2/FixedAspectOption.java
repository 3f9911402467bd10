package app.editor2;

import app.gallery.EditorTools;

import sweet.snap.face.camera.art.R;

/**
 * A crop ratio of the second editor: width over height, or -1 for a free crop.
 */
public class FixedAspectOption extends EditorTools implements EditorTools.Adjustable {
    public final float aspect;

    public FixedAspectOption(int nameRes, int iconRes, float aspect) {
        super(nameRes, iconRes);
        this.aspect = aspect;
    }

    @Override
    public float getAspect() {
        return aspect;
    }

    @Override
    public void select() {
        setSelected(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_list_item_option_selecable;
    }
}
