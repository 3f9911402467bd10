/*
 * Base activity for the photo screens. It launches the photo editor and the camera, runs the
 * storage permission flow, and asks for a second back press within two seconds before leaving.
 * checkStoragePermission hands an ActionCallback to the ad manager; its onClose checks storage
 * permissions and either opens the picker or stores a pending callback and requests them with code
 * 7 or 8. onRequestPermissionsResult runs the pending callback for codes 7, 8, 12 and 13 only when
 * every permission was granted, and clears the slot either way. Activities are started through
 * startActivityForResultSafely, which skips a null intent.
 */
package app.editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.permission.PendingRequest;
import app.permission.PermissionHelper;
import com.bramerel.frame.ads.AdManager;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CameraPreviewActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.ImgEditorIntent;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PhotoEditorIntent;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.File;

import sweet.snap.face.camera.art.R;

public abstract class PhotoBaseActivity extends AppCompatActivity
{
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Set by the first back press and reset two seconds later by a posted runnable.
	 */
	public boolean backPressedOnce = false;

	public PhotoBaseActivity()
	{
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	public void openPhotoEditor(
			Activity activity,
			String sourcePath,
			int orientation,
			boolean isFile)
	{
		// The extras carry the source path, its orientation and the isFile flag. The result comes
		// back with request code 2812.
		ImgEditorIntent intent = new PhotoEditorIntent(activity);
		intent.putExtra("SOURCE_FILE", sourcePath);
		intent.putExtra("ORIENTATION", orientation);
		intent.putExtra("IS_FILE", isFile);
		startActivityForResultSafely(
				activity,
				intent,
				2812);
	}

	public final void openCamera(int requestCode, Activity activity)
	{
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		try
		{
			if (Build.VERSION.SDK_INT >= 24)
				intent.setFlags(1);
			Uri uri;
			File dir = null;
			if (activity != null)
			{
				File appDir = AppUtils.getAppDir(activity, "", "");
				if (appDir != null)
				{
					// The photo always goes to the same file name in the app directory, so each
					// capture overwrites the previous one.
					dir = new File(appDir, "tmppic141218.jpg");
				}
			}
			// Without an activity or an app directory, no camera is opened at all.
			if (dir == null)
				return;
			// From API 24, passing a file URI to another app throws FileUriExposedException. A
			// FileProvider URI under the package name plus ".provider" authority is used instead.
			if (Build.VERSION.SDK_INT >= 24)
			{
				uri = FileProvider.getUriForFile(
						this,
						this.getApplicationContext().getPackageName()
								+ ".provider",
						dir);
			}
			else
			{
				uri = Uri.fromFile(dir);
			}
			// "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full image to
			// that file.
			intent.putExtra("output", uri);
			startActivityForResultSafely(
					activity,
					intent,
					requestCode);
		}
		catch (ActivityNotFoundException | SecurityException e)
		{
			// No camera app that this app may use: the in-app camera writes the photo to the same
			// output file and answers with request 510.
			intent.setClass(activity, CameraPreviewActivity.class);
			startActivityForResultSafely(activity, intent, 510);
		}
	}

	public void checkStoragePermission(
			int requestCode,
			PhotoBaseActivity activity)
	{
		// The callback carries the request code through the ad step to the picker.
		ActionCallback actionCallback = new ActionCallback(
				activity,
				requestCode);
		boolean isShowAds = false;
		boolean showOnlyHDAds = false;
		AdManager.showInterstitialWithClose(
				activity,
				actionCallback,
				isShowAds,
				showOnlyHDAds);
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 9:
			case 10:
			case 11:
			{
				PermissionHelper.allGranted(grantResults);
				break;
			}
			case 7:
			{
				// Code 7 comes from ActionCallback's path below API 29. The pending callback runs
				// only if every permission was granted.
				if (PermissionHelper.allGranted(grantResults))
				{
					PendingRequest callback = StoragePermissionHelper.pendingLegacyStorageCallback;
					if (callback != null)
						callback.proceed();
				}
				// The slot is cleared whether access was granted or denied, so a stale callback
				// cannot run on a later result.
				StoragePermissionHelper.pendingLegacyStorageCallback = null;
				break;
			}
			case 8:
			{
				// Code 8 comes from the API 29 and up path, which asks only for read permission.
				if (PermissionHelper.allGranted(grantResults))
				{
					PendingRequest callback = StoragePermissionHelper.pendingScopedStorageCallback;
					if (callback != null)
						callback.proceed();
				}
				StoragePermissionHelper.pendingScopedStorageCallback = null;
				break;
			}
			// Codes 12 and 13 follow the same run-if-granted-then-clear rule, each with its own
			// slot.
			case 12:
			{
				if (PermissionHelper.allGranted(grantResults))
				{
					PendingRequest callback = StoragePermissionHelper.pendingPermissionCallback12;
					if (callback != null)
						callback.proceed();
				}
				StoragePermissionHelper.pendingPermissionCallback12 = null;
				break;
			}
			case 13:
			{
				if (PermissionHelper.allGranted(grantResults))
				{
					PendingRequest callback = StoragePermissionHelper.pendingPermissionCallback13;
					if (callback != null)
						callback.proceed();
				}
				StoragePermissionHelper.pendingPermissionCallback13 = null;
				break;
			}
		}
	}

	public static void startActivityForResultSafely(
			Activity activity,
			Intent intent,
			int requestCode)
	{
		Logger.d(
				"SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
		// A null intent is dropped without calling startActivityForResult.
		if (intent == null)
			return;
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onBackPressed()
	{
		// A second press inside the two-second window goes through the normal back handling.
		if (backPressedOnce)
		{
			super.onBackPressed();
			return;
		}
		backPressedOnce = true;
		Context context = this.getApplicationContext();
		Resources resources = context.getResources();
		String s = resources.getString(R.string.please_click_back_to_exit);
		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.show();
		(new Handler()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// The Handler was created on the thread that handled the back press, and this
				// reset runs there two seconds later.
				backPressedOnce = false;
			}
		}, 2000L);
	}
}
