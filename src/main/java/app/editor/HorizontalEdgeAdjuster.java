/*
 * Resizes the crop rectangle from one dragged edge while keeping a fixed aspect ratio. It clamps
 * that edge, then widens or narrows the left and right sides evenly, and finally snaps either side
 * that lands near the frame.
 */
package app.editor;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.activity.CropEdge;

public class HorizontalEdgeAdjuster extends EdgeAdjuster
{
	public final CropEdge edgeHandle;

	@Override
	public void resizeEdge(
			float percentX,
			float percentY,
			float aspect,
			@NonNull Rect frame,
			float snapRadius)
	{
		// The dragged edge is clamped first, so the width computed below uses its new position.
		edgeHandle.clampEdge(percentX, percentY, frame, snapRadius, aspect);
		CropEdge left = CropEdge.LEFT;
		float leftPos = left.position;
		float topPos = CropEdge.TOP.position;
		CropEdge right = CropEdge.RIGHT;
		float rightPos = right.position;
		// Spread the width change over both sides to keep the aspect ratio.
		float targetWidth = aspect * (CropEdge.BOTTOM.position - topPos);
		// For example, top 0, bottom 100 and aspect 1.5 give a target width of 150. With left 20
		// and right 140 the current width is 120, so the offset of 15 moves left to 5 and right to
		// 155.
		float currentWidth = rightPos - leftPos;
		float offset = (targetWidth - currentWidth) / 2.0F;
		left.position = leftPos - offset;
		right.position = rightPos + offset;
		// When a side ends up within snapRadius of the frame and isOutside does not object, that
		// side snaps in. The opposite side then moves by the negated amount snapToRect returns,
		// and the handle's interpolate runs with the aspect.
		if (left.isNearEdge(frame, snapRadius) && !edgeHandle.isOutside(left, frame, aspect))
		{
			right.move(-left.snapToRect(frame));
			edgeHandle.interpolate(aspect);
		}

		// The right side is checked after the left, using positions the left snap may already have
		// changed.
		if (right.isNearEdge(frame, snapRadius) && !edgeHandle.isOutside(right, frame, aspect))
		{
			left.move(-right.snapToRect(frame));
			edgeHandle.interpolate(aspect);
		}

	}

	public HorizontalEdgeAdjuster(CropEdge edge)
	{
		super(edge, null);
		edgeHandle = edge;
	}
}
