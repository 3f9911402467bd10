/*
 * When the category spinner changes, points the EffectPanel's grid adapter at the chosen
 * FilterState's items, resets the grid to three columns scrolled to the top, and records the
 * selected category while clearing the custom-list flag.
 */
package app.filter3;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
    public final EffectPanel owner;
    public SpinnerSelectionListener(EffectPanel owner) { this.owner = owner; }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        adapterView.getItemAtPosition(i).toString();
        this.owner.gridView.setNumColumns(3);
        // Position i indexes filterStates directly, so the spinner entries must be in the same
        // order as filterStates.
        this.owner.adapter.items = this.owner.filterStates.get(i).items;
        this.owner.adapter.notifyDataSetChanged();
        this.owner.gridView.smoothScrollToPosition(0);
        this.owner.customListShown = false;
        this.owner.selectedCategory = i;
    }
    @Override public void onNothingSelected(AdapterView<?> adapterView) { }
}
