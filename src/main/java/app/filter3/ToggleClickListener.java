/*
 * Toggles the EffectPanel's collapsible panel between visible and gone, rotating the arrow to 0
 * degrees when shown and -90 when hidden.
 */
package app.filter3;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener
{
    public final EffectPanel owner;
    public ToggleClickListener(EffectPanel owner) { this.owner = owner; }
    @Override
    public void onClick(View view)
    {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and expands the
        // panel.
        if(this.owner.collapsiblePanel.getVisibility() == View.VISIBLE)
        {
            this.owner.collapsiblePanel.setVisibility(View.GONE);
            this.owner.arrowImage.setRotation(-90);
        } else {
            this.owner.collapsiblePanel.setVisibility(View.VISIBLE);
            this.owner.arrowImage.setRotation(0);
        }
    }
}
