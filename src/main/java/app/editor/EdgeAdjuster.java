/*
 * Base for crop-edge resize strategies. It holds one or two CropEdges plus an EdgeSnapPair built
 * from them. Aspect-locked resizing is left to subclasses through resizeEdge, while applyToBoth
 * clamps each edge in the pair independently.
 */
package app.editor;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.geometry.EdgeSnapPair;
import com.drarerix.live.filter.cat.face.inter.activity.CropEdge;

public abstract class EdgeAdjuster
{
	public final CropEdge first;
	public final CropEdge second;
	@NonNull
	public final EdgeSnapPair pair;

	public abstract void resizeEdge(
			float percentX,
			float percentY,
			float aspect,
			Rect boundary,
			float snapRadius);

	public void applyToBoth(
			float percentX,
			float percentY,
			@NonNull Rect boundary,
			float snapRadius)
	{
		// Edges are read back from the pair rather than the fields. A null slot is skipped, such
		// as the null second edge that HorizontalEdgeAdjuster passes.
		EdgeSnapPair snapPair = pair;
		CropEdge firstEdge = (CropEdge) snapPair.first;
		CropEdge secondEdge = (CropEdge) snapPair.second;
		if (firstEdge != null)
		{
			firstEdge.clampEdge(percentX, percentY, boundary, snapRadius, 1.0F);
		}

		if (secondEdge != null)
		{
			secondEdge.clampEdge(percentX, percentY, boundary, snapRadius, 1.0F);
		}

	}

	public EdgeAdjuster(CropEdge first, CropEdge second)
	{
		this.first = first;
		this.second = second;
		// Built once in the constructor, so the pair always names the same edges as first and
		// second.
		pair = new EdgeSnapPair(first, second);
	}
}
