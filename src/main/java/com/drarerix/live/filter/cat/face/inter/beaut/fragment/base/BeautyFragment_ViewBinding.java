/*
 * Binds BeautyFragment's rootView field to the LinearLayout with id layout in the inflated tree;
 * unbind clears that field again and can be called only once.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import java.util.Objects;

import sweet.snap.face.camera.art.R;

public class BeautyFragment_ViewBinding implements Unbinder {
    public BeautyFragment target;

    @UiThread
    public BeautyFragment_ViewBinding(BeautyFragment target, View source) {
        // Both the lookup and the cast throw IllegalStateException, the first when the id is
        // missing and the second when the view is not a LinearLayout, in either case before the
        // fragment is touched.
        LinearLayout rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"),
                R.id.layout, "field 'rootView'", LinearLayout.class);
        // A null target throws NullPointerException here, after the lookup.
        Objects.requireNonNull(target);
        this.target = target;
        target.rootView = rootView;
    }

    @Override
    @CallSuper
    public void unbind() {
        BeautyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootView = null;
    }
}
