package app.filter.listeners;

import app.brush.AutoResizeTextView2;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

/**
 * Holds the fragment, the AutoResizeTextView2 and a position exactly as passed in. When the text
 * cannot be made to fit, the fragment refills the empty text.
 */
public final class FontViewHolder implements AutoResizeTextView2.PanelItemHolder {
    public final int index;
    public final CalloutDetailsFragment fragment;
    public final AutoResizeTextView2 adapter;

    public FontViewHolder(CalloutDetailsFragment fragment, AutoResizeTextView2 adapter, int index) {
        this.index = index;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void applyCallout() {
        fragment.initEmptyText(adapter);
    }
}
