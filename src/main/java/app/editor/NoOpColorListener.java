package app.editor;


import app.ui.color.ColorSelectCallback;

/**
 * Has one shared instance, and onColorSelected(int) makes no use of the colour it receives.
 */
public final class NoOpColorListener implements ColorSelectCallback {
    public static final NoOpColorListener INSTANCE = new NoOpColorListener();

    @Override
    public final void onColorSelected(int color) {
    }
}
