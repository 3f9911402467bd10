/*
 * Immutable holder that carries a StartHomeActivity together with one boolean flag as a single
 * value.
 */
package app.editor;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;

public final class HomeLaunchArgs
{
	public final StartHomeActivity activity;
	public final boolean flag;

	public HomeLaunchArgs(StartHomeActivity activity, boolean flag)
	{
		this.activity = activity;
		this.flag = flag;
	}
}
