/*
 * Holds the photo editor so that any click on the view this listener is set on asks the editor to
 * confirm discarding; the clicked view itself is not used.
 */
package app.editor;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PhotoEditorActivity;

/**
 * Click listener that forwards to {@link PhotoEditorActivity#confirmDiscard()}.
 */
public class PhotoEditorClickListener implements View.OnClickListener
{
    public final PhotoEditorActivity activity;

    public PhotoEditorClickListener(PhotoEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.confirmDiscard();
    }
}
