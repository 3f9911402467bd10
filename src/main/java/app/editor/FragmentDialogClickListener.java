/*
 * Dialog click listener with two actions, chosen by the constructor. For a BaseMvpFragment it
 * removes the fragment from its activity, repeating BaseMvpFragment.removeFromActivity step for
 * step. For a BlenderFragment it reports to the adjust listener that undo is off.
 */
package app.editor;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.blend.BlenderFragment;
import app.menu.MenuAdapter;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

// ─────────────────────────────────────────────────────────────────────────────
// Dialog / callback lambda containers
// ─────────────────────────────────────────────────────────────────────────────

/** Dialog OK → discard current fragment, return to EditActivity */
public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    /**
     * 0 for a BaseMvpFragment target, 1 for a BlenderFragment target.
     */
    public final int    type;

    public FragmentDialogClickListener(BaseMvpFragment f) { type = 0; target = f; }
    public FragmentDialogClickListener(BlenderFragment f)  { type = 1; target = f; }

    @Override
    public final void onClick(DialogInterface d, int w) {
        switch (type) {
            case 0:
                BaseMvpFragment f = (BaseMvpFragment) target;
                // With no activity nothing is removed; the field is only refreshed so that a later
                // click can work.
                if (f.activity != null) {
                    f.activity.getSupportFragmentManager()
                            .beginTransaction().remove(f).commit();
                    if (f.activity instanceof EditActivity) {
                        MenuAdapter adapter = ((EditActivity) f.activity).menuAdapter;
                        // -1 marks no menu item as selected before every row is rebound.
                        adapter.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                        ((EditActivity) f.activity).finishIfAwaiting();
                    }
                } else {
                    f.activity = f.getActivity();
                }
                break;
            case 1:
                ((BlenderFragment) target).adjustListener.onUndoStateChanged(false);
                break;
        }
    }
}
