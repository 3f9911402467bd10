/*
 * Dialog click handler whose kind, fixed by the constructor, selects what a click does and how
 * target is cast: kind 1 belongs to a BlurEraserFragment and kind 3 to a MotionFragment. Kind 3
 * has no case of its own and is handled by the default branch.
 */
package app.editor;

import android.content.DialogInterface;

import app.ui.MotionFragment;
import app.ui.editor.BlurEraserFragment;

import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivityCallback;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PreviewFragment;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener
{
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (kind)
		{
			case 0:
				PreviewFragment frag = (PreviewFragment) target;
				AdManager
						.showInterstitialWithClose(
								frag.activity,
								new PreviewAdCloseListener(frag),
								false,
								false);
				break;
			case 1:
				BlurEraserFragment eraser = (BlurEraserFragment) target;
				// Passes false to the eraser's undoCallback through onUndoStateChanged.
				eraser.undoCallback.onUndoStateChanged(false);
				break;
			default:
				MotionFragment motion = (MotionFragment) target;
				// With no listener set, the click does nothing here. A listener that is not an
				// EditActivityCallback throws ClassCastException.
				if (motion.listener != null)
					((EditActivityCallback) motion.listener).onConfirm();
				break;
		}
	}

	public DialogClickHandler3(MotionFragment listener)
	{
		kind = 3;
		target = listener;
	}

	public DialogClickHandler3(BlurEraserFragment f)
	{
		kind = 1;
		target = f;
	}
}
