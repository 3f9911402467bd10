/*
 * Click listener that ignores its fragment and does nothing on click.
 */
package app.ui.editor;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(BlurEraserFragment editor) {
    }

    @Override
    public void onClick(View v) {
    }
}
