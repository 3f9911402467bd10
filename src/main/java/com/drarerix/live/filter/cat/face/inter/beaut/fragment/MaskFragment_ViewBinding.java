/*
 * Binds the views of a MaskFragment's layout into its fields, and routes clicks on seven of those
 * views to the fragment's onViewClicked. The constructor looks up each id under the given source
 * view, checks it against the field's type and stores it on the target. It keeps the target and
 * the seven clickable views in this object's own fields. unbind later uses them to null every
 * target field and detach the listeners. The two calls are a one-time pair: construct once on the
 * UI thread, and unbind once when the fragment's view goes away.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import sweet.snap.face.camera.art.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MaskFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind clears it first and treats null as a
     * sign that the bindings were already cleared.
     */
    public MaskFragment target;

    /**
     * These seven views are kept here, apart from the target's fields, so unbind can still remove
     * their click listeners after it has nulled the target's fields.
     */
    public View cancelView;
    public View doneView;
    public View eraserView;
    public View rlLeftView;
    public View rlRightView;
    public View rlHorizontalView;
    public View rlVerticalView;

    @UiThread
    public MaskFragment_ViewBinding(final MaskFragment target, View source) {
        this.target = target;

        target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        // buttonCancel is stored uncast as a plain View, so the layout may use any view type for
        // this id; buttonDone below is handled the same way.
        target.buttonCancel = view;
        cancelView = view;
        // Every listener in this constructor calls the same onViewClicked, so that method must
        // tell the seven views apart by the id of the view it receives. The debouncing base class
        // skips a repeat click that arrives before the previous one has been released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = view;
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookup and the cast are split here so the uncast view can be kept in eraserView for
        // unbind, while the target gets the ImageButton.
        view = Utils.findRequiredView(source, R.id.buttonEraser, "field 'buttonEraser' and method 'onViewClicked'");
        target.buttonEraser = Utils.castView(view, R.id.buttonEraser, "field 'buttonEraser'", ImageButton.class);
        eraserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.skbOpacity = Utils.castView(Utils.findRequiredView(source, R.id.skbOpacity, "field 'skbOpacity'"), R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
        target.tvOpacityCount = Utils.castView(Utils.findRequiredView(source, R.id.tvOpacityCount, "field 'tvOpacityCount'"), R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
        target.skbHue = Utils.castView(Utils.findRequiredView(source, R.id.skbHue, "field 'skbHue'"), R.id.skbHue, "field 'skbHue'", SeekBar.class);
        target.tvHueCount = Utils.castView(Utils.findRequiredView(source, R.id.tvHueCount, "field 'tvHueCount'"), R.id.tvHueCount, "field 'tvHueCount'", TextView.class);
        target.supportFooter = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        target.rcvMenu = Utils.castView(Utils.findRequiredView(source, R.id.rcvMenu, "field 'rcvMenu'"), R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
        target.llOverlay = Utils.castView(Utils.findRequiredView(source, R.id.llOverlay, "field 'llOverlay'"), R.id.llOverlay, "field 'llOverlay'", LinearLayout.class);
        // The field name and the layout id differ here (skTransparent and skb_filter_transparent),
        // and again for skTexture. Renaming either side means changing both the id and the
        // description string.
        target.skTransparent = Utils.castView(Utils.findRequiredView(source, R.id.skb_filter_transparent, "field 'skTransparent'"), R.id.skb_filter_transparent, "field 'skTransparent'", SeekBar.class);
        target.overlayRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.overlay_RecyclerView, "field 'overlayRecyclerView'"), R.id.overlay_RecyclerView, "field 'overlayRecyclerView'", RecyclerView.class);
        target.llTexture = Utils.castView(Utils.findRequiredView(source, R.id.llTexture, "field 'llTexture'"), R.id.llTexture, "field 'llTexture'", LinearLayout.class);
        target.skTexture = Utils.castView(Utils.findRequiredView(source, R.id.texture_filter_transparent, "field 'skTexture'"), R.id.texture_filter_transparent, "field 'skTexture'", SeekBar.class);
        target.textureRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.texture_RecyclerView, "field 'textureRecyclerView'"), R.id.texture_RecyclerView, "field 'textureRecyclerView'", RecyclerView.class);
        target.llGradient = Utils.castView(Utils.findRequiredView(source, R.id.llGradient, "field 'llGradient'"), R.id.llGradient, "field 'llGradient'", LinearLayout.class);
        target.opacityView = Utils.castView(Utils.findRequiredView(source, R.id.opacityView, "field 'opacityView'"), R.id.opacityView, "field 'opacityView'", LinearLayout.class);
        target.hueView = Utils.castView(Utils.findRequiredView(source, R.id.hueView, "field 'hueView'"), R.id.hueView, "field 'hueView'", LinearLayout.class);
        target.gradientRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.gradient_RecyclerView, "field 'gradientRecyclerView'"), R.id.gradient_RecyclerView, "field 'gradientRecyclerView'", RecyclerView.class);
        target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
        target.rcv_SubLight = Utils.castView(Utils.findRequiredView(source, R.id.rcv_SubLight, "field 'rcv_SubLight'"), R.id.rcv_SubLight, "field 'rcv_SubLight'", RecyclerView.class);
        target.rcv_SubTexture = Utils.castView(Utils.findRequiredView(source, R.id.rcv_SubTexture, "field 'rcv_SubTexture'"), R.id.rcv_SubTexture, "field 'rcv_SubTexture'", RecyclerView.class);
        // The four rl_ containers are cast to RelativeLayout for the target but stored uncast for
        // unbind, like the eraser button.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'onViewClicked'");
        target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rl_right' and method 'onViewClicked'");
        target.rl_right = Utils.castView(view, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_horizontal, "field 'rl_horizontal' and method 'onViewClicked'");
        target.rl_horizontal = Utils.castView(view, R.id.rl_horizontal, "field 'rl_horizontal'", RelativeLayout.class);
        rlHorizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vertical, "field 'rl_vertical' and method 'onViewClicked'");
        target.rl_vertical = Utils.castView(view, R.id.rl_vertical, "field 'rl_vertical'", RelativeLayout.class);
        rlVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four button images are bound without listeners; taps on them are handled through the
        // enclosing rl_ containers above, which carry the click listeners.
        target.btnLeft = Utils.castView(Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft'"), R.id.btnLeft, "field 'btnLeft'", ImageView.class);
        target.btnRight = Utils.castView(Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight'"), R.id.btnRight, "field 'btnRight'", ImageView.class);
        target.btnHorizontal = Utils.castView(Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal'"), R.id.btnHorizontal, "field 'btnHorizontal'", ImageView.class);
        target.btnVertical = Utils.castView(Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical'"), R.id.btnVertical, "field 'btnVertical'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaskFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field the constructor assigned on the fragment is nulled, so after this call the
        // fragment holds no references into its destroyed view tree. Code in the fragment must not
        // use these fields after unbinding.
        target.rootView = null;
        target.buttonCancel = null;
        target.buttonDone = null;
        target.buttonEraser = null;
        target.skbOpacity = null;
        target.tvOpacityCount = null;
        target.skbHue = null;
        target.tvHueCount = null;
        target.supportFooter = null;
        target.rcvMenu = null;
        target.llOverlay = null;
        target.skTransparent = null;
        target.overlayRecyclerView = null;
        target.llTexture = null;
        target.skTexture = null;
        target.textureRecyclerView = null;
        target.llGradient = null;
        target.opacityView = null;
        target.hueView = null;
        target.gradientRecyclerView = null;
        target.fml_edit_sponsored = null;
        target.rcv_SubLight = null;
        target.rcv_SubTexture = null;
        target.rl_left = null;
        target.rl_right = null;
        target.rl_horizontal = null;
        target.rl_vertical = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.btnHorizontal = null;
        target.btnVertical = null;

        // Each anonymous listener captures the fragment, so removing it here breaks the link from
        // the views back to the fragment. The stored copies are then dropped too.
        cancelView.setOnClickListener(null);
        cancelView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        eraserView.setOnClickListener(null);
        eraserView = null;
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
        rlHorizontalView.setOnClickListener(null);
        rlHorizontalView = null;
        rlVerticalView.setOnClickListener(null);
        rlVerticalView = null;
    }
}
