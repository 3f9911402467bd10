/*
 * Tracks two pointers from a stream of MotionEvents and reports how far the line between them has
 * turned since the second finger went down. onTouchEvent must receive every event of the gesture
 * in order. The first down records the primary pointer, a pointer-down records the second pointer
 * and both starting positions, and each move recomputes angle in degrees within -180 to 180 and
 * calls the listener, which reads angle from the detector. Lifting or cancelling clears the
 * tracked ids, so rotation stops until a new second pointer arrives.
 */
package app.gesture;

import android.view.MotionEvent;

public class RotationGestureDetector {
    /**
     * -1 means no pointer is tracked; a move computes a rotation only when both ids are set.
     */
    public int primaryPointerId;
    public int secondaryPointerId;
    /**
     * Positions of both pointers when the second went down. Moves never update them, so angle is
     * the total turn since then, not a per-event change.
     */
    public float primaryX;
    public float primaryY;
    public float secondX;
    public float secondY;

    public float angle;

    public OnRotationListener listener;

    public RotationGestureDetector(OnRotationListener listener) {
        this.primaryPointerId = -1;
        this.secondaryPointerId = -1;
        this.listener = listener;
    }


    public boolean onTouchEvent(MotionEvent motionevent) {
        // The cases are MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel, 4 outside, 5
        // pointer down, 6 pointer up.
        switch (0xff & motionevent.getActionMasked()) {
            case 0:
                primaryPointerId=motionevent.getPointerId(motionevent.getActionIndex());
                break;
            // Each new pointer replaces the secondary id, so a third finger takes over from the
            // second.
            case 5:
                secondaryPointerId=motionevent.getPointerId(motionevent.getActionIndex());
                int primaryPointerIndex = motionevent.findPointerIndex(primaryPointerId);
                int secondaryPointerIndex = motionevent.findPointerIndex(secondaryPointerId);
                int pointerCount = motionevent.getPointerCount();
                if (primaryPointerIndex >= 0 && primaryPointerIndex < pointerCount && secondaryPointerIndex >= 0 && secondaryPointerIndex < pointerCount) {
                    primaryX = motionevent.getX(primaryPointerIndex);
                    primaryY = motionevent.getY(primaryPointerIndex);
                    secondX = motionevent.getX(secondaryPointerIndex);
                    secondY = motionevent.getY(secondaryPointerIndex);
                    return true;
                }
                // the second pointer could not be resolved, so it is not tracked
                secondaryPointerId=-1;
                break;
            case 3:
                primaryPointerId=-1;
                secondaryPointerId=-1;
                break;
            case 1:
                primaryPointerId=-1;
                break;
            case 6:
                int liftedIndex = motionevent.getActionIndex();
                if (motionevent.getPointerId(liftedIndex) == primaryPointerId) {
                    // If the primary finger lifts, the pointer at index 0 or 1 that is not the
                    // lifted one becomes primary; the secondary is dropped either way.
                    primaryPointerId = motionevent.getPointerId(liftedIndex == 0 ? 1 : 0);
                }
                secondaryPointerId=-1;
                break;
            case 4:
            default:
                break;
            case 2:
                if (primaryPointerId != -1 && secondaryPointerId != -1) {
                    int firstIndex = motionevent.findPointerIndex(primaryPointerId);
                    int secondIndex = motionevent.findPointerIndex(secondaryPointerId);
                    int count = motionevent.getPointerCount();
                    if (firstIndex >= 0 && firstIndex < count && secondIndex >= 0 && secondIndex < count) {
                        float currentPrimaryX = motionevent.getX(motionevent.findPointerIndex(primaryPointerId));
                        float currentPrimaryY = motionevent.getY(motionevent.findPointerIndex(primaryPointerId));
                        float startSecondX = secondX;
                        float startSecondY = secondY;
                        float startPrimaryX = primaryX;
                        float startPrimaryY = primaryY;
                        float currentSecondX = motionevent.getX(motionevent.findPointerIndex(secondaryPointerId));
                        float currentSecondY = motionevent.getY(motionevent.findPointerIndex(secondaryPointerId));
                        // The start angle minus the current angle, in degrees. Java's % keeps the
                        // sign, so the result lies in (-360, 360) and is folded below. Example: a
                        // start line at 170 degrees and a current line at -170 degrees give 340,
                        // which is above 180 and becomes -20.
                        angle = (float) Math.toDegrees((float) Math.atan2(startSecondY - startPrimaryY, startSecondX - startPrimaryX) - (float) Math.atan2(currentSecondY - currentPrimaryY, currentSecondX - currentPrimaryX)) % 360F;
                        if (angle < -180F) {
                            angle += 360F;
                        }
                        if (angle > 180F) {
                            angle -= 360F;
                        }

                        if (listener != null)
                            listener.onRotate(this);
                        return true;
                    }
                }
                // Every path returns true, so the detector always reports the event as consumed.
                return true;
        }
        return true;
    }



    public static interface OnRotationListener {

        public abstract void onRotate(RotationGestureDetector rotationgesturedetector);

    }


}
