/*
 * Animation listener that moves a view's padding linearly from a start value by a delta as the
 * animator's progress runs.
 */
package app.editor;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;

public class PaddingAnimator implements ValueAnimator.AnimatorUpdateListener
{
	public final int[] startPadding;
	public final int[] deltaPadding;
	public final View view;

	public PaddingAnimator(
			EditorPreview preview,
			int[] startPadding,
			int[] deltaPadding,
			View view)
	{
		this.startPadding = startPadding;
		this.deltaPadding = deltaPadding;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(@NonNull ValueAnimator animation)
	{
		// The animator must produce Float values, as ValueAnimator.ofFloat does; any other type
		// throws ClassCastException.
		float progress = (Float) animation.getAnimatedValue();
		// The arrays are indexed left, top, right, bottom and need four entries. Each offset is
		// truncated to an int, so start 10, delta 15 and progress 0.5 give 17.
		int left = startPadding[0] + (int) (deltaPadding[0] * progress);
		int top = startPadding[1] + (int) (deltaPadding[1] * progress);
		int right = startPadding[2] + (int) (deltaPadding[2] * progress);
		int bottom = startPadding[3] + (int) (deltaPadding[3] * progress);
		view.setPadding(left, top, right, bottom);
	}
}
