/*
 * Press-and-hold handler that shows an alternative image while a finger is down and restores the
 * normal state on UP or CANCEL, for three kinds of target. The constructor fixes type and target
 * together, and type picks the branch and the cast. Other actions such as MOVE change nothing.
 * Every branch returns true, so the listener claims the whole gesture.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import app.blend.DemoImageHolder;
import app.filter3.HeightAdjustTool;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivity;

public final class CanvasTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public CanvasTouchListener(CloneImageActivity activity) {
        this.type = 0;
        this.target = activity;
    }
    public CanvasTouchListener(DemoImageHolder demoImageHolder) {
        this.type = 1;
        this.target = demoImageHolder;
    }
    public CanvasTouchListener(HeightAdjustTool heightAdjustTool) {
        this.type = 2;
        this.target = heightAdjustTool;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0: {
                CloneImageActivity activity = (CloneImageActivity) target;
                switch (event.getAction()) {
                    // Pressing shows the demo view and lifting hides it. DOWN, UP and CANCEL are
                    // handled in this branch.
                    case MotionEvent.ACTION_DOWN:
                        activity.paintView.setDemoView(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        activity.paintView.setDemoView(false);
                        break;
                }
                // Returning true consumes DOWN, so the gesture's later UP or CANCEL also reach
                // this listener and undo the press.
                return true;
            }
            case 1: {
                DemoImageHolder holder = (DemoImageHolder) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // pressedBitmap is shown only while the finger is down; the release branch
                        // puts normalBitmap back.
                        holder.imageView.setImageBitmap(holder.pressedBitmap);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        holder.imageView.setImageBitmap(holder.normalBitmap);
                        break;
                }
                return true;
            }
            default: { // type == 2
                HeightAdjustTool tool = (HeightAdjustTool) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While held, the backup bitmap is shown and editing is blocked: touch
                        // handling on the image is cleared, the seek bar is disabled and the
                        // controls are hidden.
                        tool.scaleImage.setImageBitmap(tool.backupBitmap);
                        tool.scaleImage.setOnTouchInterface(null);
                        tool.seekBar.setEnabled(false);
                        // INVISIBLE keeps the controls' layout space, so the image does not move
                        // while they are hidden.
                        tool.controlLayout.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The release steps must undo every DOWN step, or the tool would stay
                        // locked with the backup image shown.
                        tool.scaleImage.setImageBitmap(tool.workingBitmap);
                        tool.scaleImage.setOnTouchInterface(tool);
                        tool.seekBar.setEnabled(true);
                        tool.controlLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return true;
            }
        }
    }
}
