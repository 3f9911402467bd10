/*
 * Slides an editor panel vertically in and out and ties the panel view's lifecycle to a concrete
 * subclass. A subclass supplies the layout id, from which a PanelLayout is inflated with the
 * subclass as its owner. Attaching that view schedules a ViewRevealTask, and detaching it calls
 * back onPanelDetached. animateIn and animateOut both run 500 ms translationY animations with a
 * LayerAnimatorListener attached, and animateOut returns that duration so callers can time
 * follow-up work.
 */
package app.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import editor.overlay.LayerAnimatorListener;

public abstract class AnimatedPanel
{
    public boolean hidden = false;
    public ViewGroup container;
    public PanelLayout panel;
    public EditTool callback;

    public abstract void onPanelDetached();

    @LayoutRes
    public abstract int getLayoutId();

    @SuppressLint("ViewConstructor")
    public static class PanelLayout extends RelativeLayout
    {
        public final AnimatedPanel owner;

        /**
         * Inflates the given layout straight into this RelativeLayout and turns off child and
         * padding clipping, so children moved past the panel's edges are not cut off.
         */
        public PanelLayout(AnimatedPanel owner, Context context, @LayoutRes int layout)
        {
            super(context);

            this.owner = owner;

            this.setClipToPadding(false);
            this.setClipChildren(false);
            inflate(context, layout, this);
        }

        @Override
        public void onAttachedToWindow()
        {
            super.onAttachedToWindow();

            // Two nested posts delay ViewRevealTask by two message-loop passes after the panel
            // is attached.
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    AnimatedPanel panelOwner = owner;
                    Context context = getContext();
                    View view = PanelLayout.this;
                    view.post(new ViewRevealTask(panelOwner, view, context));
                }
            });
        }

        @Override
        public void onDetachedFromWindow()
        {
            super.onDetachedFromWindow();
            owner.onPanelDetached();
        }
    }

    public void onPanelReady()
    {
    }

    /**
     * Starts the panel one full height below its resting place and slides it up to translationY 0;
     * a 300 px panel moves from 300 to 0 over 500 ms. If the panel has not been laid out yet,
     * getHeight() is 0 and nothing visibly moves.
     */
    public void animateIn(Context context, @NonNull View panel, EditTool tool)
    {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(panel, "translationY", panel.getHeight(), 0f));
        set.addListener(new LayerAnimatorListener(panel));
        set.setDuration(500).start();
    }

    /**
     * Slides from wherever the panel currently sits down to one full height, so an entry
     * interrupted at 120 px on a 300 px panel goes from 120 to 300 with no jump; returns the 500
     * ms duration.
     */
    public int animateOut(@NonNull View panel, boolean softClose)
    {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(panel, "translationY", panel.getTranslationY(), panel.getHeight()));
        set.addListener(new LayerAnimatorListener(panel));

        int i = 500;
        set.setDuration(i).start();
        return i;
    }
}
