/*
 * Runnable that, when run, re-applies an EditorPreview's current screenRotation value through its
 * setScreenRotation method.
 */
package app.editor;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;

public class ScreenRotateTask implements Runnable
{
	public final EditorPreview preview;

	public ScreenRotateTask(EditorPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void run()
	{
		preview.setScreenRotation(preview.screenRotation);
	}
}
