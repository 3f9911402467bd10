/*
 * Routes two unrelated callbacks through one object. As a colour listener it writes a picked
 * colour into the selected text of a TextFragment. As an ad close listener it gets storage access
 * for a PhotoBaseActivity and then opens the image picker. The constructor used decides which role
 * applies, since each method casts target to its own type and throws ClassCastException on the
 * other. When permission is missing, onClose parks a pending callback in StoragePermissionHelper
 * and requests with code 8 or 7, and PhotoBaseActivity.onRequestPermissionsResult later runs and
 * clears it.
 */
package app.editor;

import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import app.ads.callbacks.AdCloseListener;
import app.colorpicker.ColorSelectListener;
import app.filter.ImageUtils;
import app.permission.PermissionHelper;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

public final class ActionCallback implements AdCloseListener, ColorSelectListener
{
	/**
	 * Either a TextFragment or a PhotoBaseActivity; index holds the menu code or request code that
	 * goes with it.
	 */
	public final Object target;
	public final int index;

	@Override
	public void onColorSelected(DialogInterface dialog, int position, Integer[] selectedIndexes)
	{
		TextFragment f = (TextFragment) target;
		int code = index;
		// With no selected text the pick is ignored.
		if (f.selectedText != null)
		{
			// The position argument is used as the colour value itself. MENU_FONT writes it to
			// strokeColor and clears the stroke colour adapter's highlight with -1, MENU_COLOR
			// sets the text colour, and MENU_STROKE writes shadowColor. Each branch calls
			// invalidate so the text redraws with the new value.
			if (code == f.MENU_FONT)
			{
				f.selectedText.getTextData().strokeColor = position;
				f.selectedText.invalidate();
				f.strokeColorAdapter.setSelectedPosition(-1);
			}
			else if (code == f.MENU_COLOR)
			{
				f.selectedText.getTextData().setTextColor(position);
				f.selectedText.invalidate();
			}
			else if (code == f.MENU_STROKE)
			{
				f.selectedText.getTextData().shadowColor = position;
				f.selectedText.invalidate();
			}
		}
	}

	@Override
	public void onClose()
	{
		PhotoBaseActivity activity = (PhotoBaseActivity) target;
		int requestCode = index;
		// On API 29 and up only the read permission is checked and requested; below that, read and
		// write are both required.
		if (Build.VERSION.SDK_INT >= 29)
		{
			if (PermissionHelper.hasPermissions(activity,
					StoragePermissionHelper.LEGACY_READ_PERMISSIONS))
			{
				ImageUtils.startImagePicker(activity, requestCode);
			}
			else
			{
				// Stored before the request so that case 8 of onRequestPermissionsResult can open
				// the picker once access is granted.
				StoragePermissionHelper.pendingScopedStorageCallback =
						new StoragePermissionHelper.ScopedStorageCallback(
								activity,
								requestCode,
								activity);
				ActivityCompat.requestPermissions(
						activity,
						StoragePermissionHelper.LEGACY_READ_PERMISSIONS,
						8);
			}
		}
		else if (PermissionHelper.hasPermissions(activity,
				StoragePermissionHelper.LEGACY_STORAGE_PERMISSIONS))
		{
			ImageUtils.startImagePicker(activity, requestCode);
		}
		else
		{
			// Picked up by case 7 of onRequestPermissionsResult, which runs it only if every
			// permission was granted.
			StoragePermissionHelper.pendingLegacyStorageCallback =
					new StoragePermissionHelper.LegacyStorageCallback(
							activity,
							requestCode,
							activity);
			ActivityCompat.requestPermissions(
					activity,
					StoragePermissionHelper.LEGACY_STORAGE_PERMISSIONS,
					7);
		}
	}

	public ActionCallback(PhotoBaseActivity activity, int requestCode)
	{
		target = activity;
		index = requestCode;
	}

	public ActionCallback(TextFragment fragment, int menuCode)
	{
		target = fragment;
		index = menuCode;
	}
}
