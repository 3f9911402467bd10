/*
 * Gives PhotoGalleryAdapter an item-click listener bound to an EffectPanel, keeping only the panel
 * it was built with.
 */
package app.filter3;

import app.editor.PhotoGalleryAdapter;

public class FilterAdapterCallback implements PhotoGalleryAdapter.ItemClickListener
{
    public final EffectPanel owner;
    public FilterAdapterCallback(EffectPanel owner) { this.owner = owner; }
}
