/*
 * Click handler for a StickerFragment. Mode 0 leaves the rotate step: it shows the shop button
 * again, redraws the sticker with its controls and shows the sticker menu. Any other mode opens
 * the rotate panel.
 */
package app.editor;

import android.view.View;

import app.perspective.StickerView;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public final class StickerRotateClick implements View.OnClickListener
{
	public final int mode;
	public final StickerFragment fragment;

	@Override
	public final void onClick(View v)
	{
		switch (mode)
		{
			case 0:
				StickerFragment current = this.fragment;
				current.btnShopSticker.setVisibility(0);
				StickerView stickerView = current.stickerView;
				// drawControls takes effect only on the redraw that invalidate requests.
				stickerView.drawControls = true;
				stickerView.invalidate();
				current.showStickerMenu();
				break;
			default:
				StickerFragment sticker = (StickerFragment) this.fragment.presenter.view;
				// The shop and done buttons become INVISIBLE (4), so the rotate panel's layout
				// keeps their space.
				sticker.btnShopSticker.setVisibility(4);
				sticker.hideOptionMenus();
				sticker.llOptionRotate.setVisibility(0);
				sticker.buttonDone.setVisibility(4);
				sticker.btnShopSticker.setVisibility(4);
				break;

		}
	}

	public StickerRotateClick(StickerFragment fragment, int mode)
	{
		this.mode = mode;
		this.fragment = fragment;
	}
}
