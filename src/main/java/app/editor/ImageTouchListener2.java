/*
 * Touch listener for a preview image that swaps between a PreviewFragment's original and edited
 * bitmaps for a before/after comparison.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PreviewFragment;

public class ImageTouchListener2 implements View.OnTouchListener
{
	public final PreviewFragment fragment;

	// Shows the original image while pressed and the edited one on release.
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		int action = motionEvent.getAction();
		switch (action)
		{
			// Action 0 is ACTION_DOWN.
			case 0:
				PreviewFragment pressed = this.fragment;
				AppCompatImageView pressedView = pressed.imageView;
				Bitmap originalBitmap = pressed.originalBitmap;
				pressedView.setImageBitmap(originalBitmap);
				break;
			case 1:
			// ACTION_UP and ACTION_CANCEL both restore the edited bitmap, so a gesture taken over
			// by a parent view does not leave the original showing.
			case 3:
				PreviewFragment released = this.fragment;
				AppCompatImageView releasedView = released.imageView;
				Bitmap editedBitmap = released.editedBitmap;
				releasedView.setImageBitmap(editedBitmap);
		}

		// Consuming ACTION_DOWN is what lets the view receive the later UP or CANCEL of the same
		// gesture.
		return true;
	}

	public ImageTouchListener2(PreviewFragment fragment)
	{
		this.fragment = fragment;
	}
}
