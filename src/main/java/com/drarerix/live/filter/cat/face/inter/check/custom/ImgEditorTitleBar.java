/*
 * Shows one title in an action bar and animates each change of title. The constructor inflates the
 * bar into itself and creates one blank, invisible title view, so the first setTitle only fills
 * that view in. Each later setTitle creates a new title view and cross-fades and slides it in
 * against the current one. When the animation ends, the old view is removed from both titleViews
 * and titleBox. titleViews therefore holds the current title plus any titles still leaving.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.ListTail;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class ImgEditorTitleBar extends RelativeLayout {
    @NonNull
    public final ViewGroup titleBox;
    @NonNull
    public final List<TextView> titleViews;
    /**
     * True until the first setTitle call, which reuses the pre-created view instead of animating.
     */
    public boolean firstTitlePending;

    public ImgEditorTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        RelativeLayout.inflate(context, R.layout.im_widget_actionbar, this);
        // titleBox must be found before createTitleView is called, because that method adds into
        // it.
        titleBox = findViewById(R.id.actionBarTitleBox);
        TextView firstTitle = createTitleView();
        firstTitle.setText("");
        firstTitle.setVisibility(View.INVISIBLE);

        titleViews = new ArrayList<>();
        titleViews.add(firstTitle);

        firstTitlePending = true;
    }

    @NonNull
    public final TextView createTitleView() {
        // The view is inflated with titleBox as parent so it gets the right layout params, but not
        // attached; it is then inserted at index 0 by hand.
        TextView titleView = (TextView)LayoutInflater.from(ImgEditorTitleBar.this.getContext()).inflate(R.layout.im_widget_actionbar_title, titleBox, false);
        titleBox.addView(titleView, 0);
        return titleView;
    }

    public void setTitle(CharSequence titleText, boolean slideDown) {
        // Final because the end listener below removes this exact view.
        final TextView oldTitle = ListTail.fromEnd(this.titleViews, 1);
        if(this.firstTitlePending) {
            this.firstTitlePending = false;
            oldTitle.setText(titleText);
            oldTitle.setVisibility(VISIBLE);
        } else {
            TextView newTitle = this.createTitleView();
            this.titleViews.add(newTitle);
            newTitle.setText(titleText);
            newTitle.setAlpha(0.0F);
            newTitle.setVisibility(VISIBLE);
            // The slide distance is half the bar's height. getHeight is 0 before the bar is laid
            // out, so at that point titles only fade.
            float height = this.getHeight();
            AnimatorSet animatorSet = new AnimatorSet();

            // For example, with height 120 and slideDown, the old title moves from 0 to 60 and the
            // new one from -60 to 0, so both travel downward. Otherwise both travel upward by the
            // same amounts.
            if(slideDown) {
                animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(oldTitle, "alpha", new float[]{1.0F, 0.0F}), ObjectAnimator.ofFloat(oldTitle, "translationY", new float[]{0.0F, height / 2.0F}), ObjectAnimator.ofFloat(newTitle, "alpha", new float[]{0.0F, 1.0F}), ObjectAnimator.ofFloat(newTitle, "translationY", new float[]{-height / 2.0F, 0.0F})});
            } else {
                animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(oldTitle, "alpha", new float[]{1.0F, 0.0F}), ObjectAnimator.ofFloat(oldTitle, "translationY", new float[]{0.0F, -height / 2.0F}), ObjectAnimator.ofFloat(newTitle, "alpha", new float[]{0.0F, 1.0F}), ObjectAnimator.ofFloat(newTitle, "translationY", new float[]{height / 2.0F, 0.0F})});
            }

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the view from the list as well as from the box stops titleViews
                    // from growing with every change of title.
                    titleViews.remove(oldTitle);
                    titleBox.removeView(oldTitle);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.setDuration(500L);
            animatorSet.start();
        }
    }
}
