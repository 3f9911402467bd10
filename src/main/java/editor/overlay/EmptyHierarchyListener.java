/*
 * Hierarchy listener whose child-added and child-removed callbacks both do nothing, so registering
 * it on a ViewGroup makes no change when children come or go.
 */
package editor.overlay;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

public class EmptyHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public void onChildViewAdded(View view, View view2) {
    }

    @Override
    public void onChildViewRemoved(View view, View view2) {
    }

    public EmptyHierarchyListener(TextFragment textFragment) {
    }
}
