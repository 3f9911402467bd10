package app.gallery;

import app.ui.color.ColorSelectCallback;

import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;

/**
 * Shows each colour tapped in the inner border picker at once.
 */
public class BorderColorListener2 implements ColorSelectCallback {
    public final BorderFragment fragment;

    public BorderColorListener2(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int color) {
        fragment.borderView.innerColor = color;
        fragment.borderView.invalidate();
    }
}
