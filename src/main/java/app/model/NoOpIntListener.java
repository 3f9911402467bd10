package app.model;

import app.ui.color.ColorSelectCallback;

// Color callback that ignores the selected color.
public final class NoOpIntListener implements ColorSelectCallback {
    /**
     * Stateless, so a single shared instance is enough.
     */
    public static final NoOpIntListener INSTANCE = new NoOpIntListener();

    @Override
    public final void onColorSelected(int n) {
    }
}
