package ui;

import com.drarerix.live.filter.cat.face.inter.activity.ExpandToggleButton;

/**
 * Turns the toggle's arrow to match its state: 0 degrees when checked, 180 when unchecked (the
 * rotation the button starts with when unchecked).
 */
public class RotateRunnable implements Runnable {
    public final ExpandToggleButton button;

    public RotateRunnable(ExpandToggleButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.animate().rotation(button.isChecked() ? 0.0f : 180.0f).setDuration(200L).start();
    }
}
