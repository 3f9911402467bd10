package app.presenter;

import android.content.Context;

import app.editor.DefaultCallback;
import ui.EditorView;

/**
 * Presenter of the crop screen; listeners reach the screen through view.
 */
public class CropPresenter extends DefaultCallback<EditorView> {
    public final Context context;
    public EditorView view;

    public CropPresenter(Context context, EditorView view) {
        this.context = context;
        this.view = view;
    }
}
