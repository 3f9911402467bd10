/*
 * Applies the given params to the view and returns a new, unattached set of params with the given
 * width and height.
 */
package app.editor;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutUtils
{
	public static ConstraintLayout.LayoutParams applyLayoutParams(
			ImageView view,
			ConstraintLayout.LayoutParams currentParams,
			int width,
			int height)
	{
		view.setLayoutParams(currentParams);
		// The returned params take effect only once the caller sets them on a view.
		return new ConstraintLayout.LayoutParams(width, height);
	}
}
