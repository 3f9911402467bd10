/*
 * Gives no-op defaults for both listener callbacks, so a subclass overrides only the ones it
 * needs.
 */
package app.editor;

import app.crop.EffectRouter;
import app.crop.ResultListener;

public abstract class DefaultCallback<V extends EffectRouter> implements ResultListener<V>
{
	@Override
	public void onStart()
	{
	}

	@Override
	public void onResult(V result)
	{
	}
}
