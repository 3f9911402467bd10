package app.editor;

import android.content.DialogInterface;

/**
 * A shared stateless instance for dialog buttons that need no action.
 */
public final class EmptyClickListener implements DialogInterface.OnClickListener
{
	public static final EmptyClickListener INSTANCE =
			new EmptyClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Nothing to do; the dialog closes by itself.
	}
}
