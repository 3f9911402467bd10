/*
 * Click handler for a StickerFragment: mode 0 commits the sticker through the presenter, and any
 * other mode opens the opacity panel.
 */
package app.editor;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public final class StickerOpacityClick implements View.OnClickListener
{
	public final int mode;
	public final StickerFragment fragment;

	@Override
	public final void onClick(View v)
	{
		switch (mode)
		{
			case 0:
				fragment.presenter.commitSticker();
				break;
			default:
				StickerFragment sticker = (StickerFragment) this.fragment.presenter.view;
				sticker.hideOptionMenus();
				// Visibility 0 is VISIBLE and 4 is INVISIBLE, so the buttons hidden below keep
				// their layout space.
				sticker.llOptionTransparent.setVisibility(0);
				// The seek bar starts at the sticker's current alpha, and the same value is saved
				// in stickerAlpha.
				sticker.skbStickerOpacity.setProgress(sticker.stickerView.getBitmapAlpha());
				sticker.buttonDone.setVisibility(4);
				sticker.stickerAlpha = sticker.stickerView.getBitmapAlpha();
				sticker.btnShopSticker.setVisibility(4);
				break;
		}
	}

	public StickerOpacityClick(StickerFragment f, int mode)
	{
		this.mode = mode;
		fragment = f;
	}
}
