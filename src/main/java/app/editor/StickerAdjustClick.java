/*
 * Click handler for a StickerFragment whose mode picks the action. Mode 0 applies the sticker
 * changes and returns to the sticker menu. Any other mode opens an AdjustFragment on the current
 * sticker bitmap. Both paths reach the fragment through presenter.view rather than the stored
 * fragment field.
 */
package app.editor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.gallery.StickerPresenter;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.AdjustFragment;

public final class StickerAdjustClick implements View.OnClickListener
{
	public final int mode;
	public final StickerFragment fragment;

	@Override
	public final void onClick(View v)
	{
		switch (mode)
		{
			case 0:
				StickerPresenter presenter = fragment.presenter;
				StickerFragment stickerFragment = (StickerFragment) presenter.view;
				boolean finish = true;
				stickerFragment.applyChanges(finish);
				((StickerFragment) presenter.view).showStickerMenu();
				break;
			default:
				StickerFragment sticker = (StickerFragment) fragment.presenter.view;
				// Without a sticker view the click does nothing.
				if (sticker.stickerView != null)
				{
					AdjustFragment adjustFragment = new AdjustFragment();
					Bundle args = new Bundle();
					args.putString("param1", null);
					args.putString("param2", null);
					adjustFragment.setArguments(args);
					adjustFragment.action = 25;
					Bitmap stickerBitmap = sticker.stickerView.stickerBitmap;
					// originalBitmap keeps the sticker's own bitmap, while sourceBitmap is built
					// from it with Bitmap.createBitmap.
					adjustFragment.originalBitmap = stickerBitmap;
					stickerBitmap = Bitmap.createBitmap(stickerBitmap);
					adjustFragment.sourceBitmap = stickerBitmap;
					// The AdjustFragment is added only when AppUtils.isEditActivity accepts the
					// host; otherwise it is built and then discarded.
					if (AppUtils.isEditActivity(sticker.hostActivity))
					{
						EditActivity editActivity = (EditActivity) sticker.hostActivity;
						editActivity.addFragment(adjustFragment, "adjustFragment");
					}
				}
		}
	}

	public StickerAdjustClick(StickerFragment fragment, int mode)
	{
		this.mode = mode;
		this.fragment = fragment;
	}
}
