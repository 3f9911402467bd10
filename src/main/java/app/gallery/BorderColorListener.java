package app.gallery;

import app.ui.color.ColorSelectCallback;

import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;

/**
 * Shows each colour tapped in the outer border picker at once.
 */
public class BorderColorListener implements ColorSelectCallback {
    public final BorderFragment fragment;

    public BorderColorListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int color) {
        fragment.borderView.outerColor = color;
        fragment.borderView.invalidate();
    }
}
