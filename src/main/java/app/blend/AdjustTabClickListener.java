/*
 * Marks only the adjust tab as selected and puts the adjust panel in place of the background
 * panel. Other layouts keep the visibility they already had.
 */
package app.blend;

import android.view.View;

/**
 * The adjust tab: shows the photo's opacity and the background's blur sliders.
 */
public class AdjustTabClickListener implements View.OnClickListener {
    public final BlenderFragment fragment;
    public final int kind;

    public AdjustTabClickListener(BlenderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.backgroundTab.setSelected(false);
        fragment.photoTab.setSelected(false);
        fragment.adjustTab.setSelected(true);
        fragment.eraserTab.setSelected(false);
        fragment.backgroundLayout.setVisibility(View.GONE);
        fragment.adjustLayout.setVisibility(View.VISIBLE);
    }
}
