package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import app.ui.MotionFragment;

/**
 * The motion tool's host callback: the editor that takes the motion picture, and closing, both
 * from the close button (onClose) and from the discard dialog (onConfirm), which end the tool
 * through onMotionFinished.
 */
public abstract class EditActivityCallback implements MotionFragment.MotionCallback {
    public final EditActivity activity;

    public EditActivityCallback(EditActivity activity) {
        this.activity = activity;
    }

    public void onClose() {
        onMotionFinished();
    }

    public void onConfirm() {
        onMotionFinished();
    }
}
