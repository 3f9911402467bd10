/*
 * Holds the permission lists for storage requests and four static slots, each for one pending
 * action. PhotoBaseActivity.onRequestPermissionsResult runs a slot's action after a grant and then
 * clears the slot. Each PendingRequest class keeps a PhotoBaseActivity through a weak reference,
 * plus a request code and an activity. proceed does nothing once the weak reference is cleared;
 * otherwise it opens the image picker or the camera. The slots are shared statics, so a newer
 * request stored in the same slot replaces one still waiting.
 */
package app.editor;

import android.app.Activity;

import app.filter.ImageUtils;
import app.permission.PendingRequest;

import java.lang.ref.WeakReference;

public final class StoragePermissionHelper
{
	/**
	 * Read and write permissions, requested with code 7 below API 29.
	 */
	public static final String[] LEGACY_STORAGE_PERMISSIONS =
			new String[]{"android.permission.READ_EXTERNAL_STORAGE",
					"android.permission.WRITE_EXTERNAL_STORAGE"};
	/**
	 * Read permission only, requested with code 8 on API 29 and up.
	 */
	public static final String[] LEGACY_READ_PERMISSIONS =
			new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
	public static final String[] SCOPED_STORAGE_PERMISSIONS =
			new String[]{"android.permission.READ_EXTERNAL_STORAGE",
					"android.permission.WRITE_EXTERNAL_STORAGE"};
	public static final String[] SCOPED_READ_PERMISSIONS =
			new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
	/**
	 * Set by ActionCallback.onClose and consumed by case 7; the next slot is consumed by case 8.
	 */
	public static PendingRequest pendingLegacyStorageCallback = null;
	public static PendingRequest pendingScopedStorageCallback = null;
	/**
	 * This slot and the next are consumed by cases 12 and 13 of onRequestPermissionsResult.
	 */
	public static PendingRequest pendingPermissionCallback12 = null;
	public static PendingRequest pendingPermissionCallback13 = null;

	public static final class LegacyStorageCallback implements PendingRequest
	{
		public final WeakReference<PhotoBaseActivity> activityRef;
		public final int requestCode;
		public final Activity activity;

		@Override
		public void proceed()
		{
			// The weak reference only decides whether the call happens; the picker is started with
			// the separately held activity.
			PhotoBaseActivity target = activityRef.get();
			if (target == null)
				return;
			int code = requestCode;
			ImageUtils.startImagePicker(activity, code);
		}

		public LegacyStorageCallback(
				PhotoBaseActivity target,
				int requestCode,
				Activity activity)
		{
			activityRef = new WeakReference<>(target);
			this.requestCode = requestCode;
			this.activity = activity;
		}
	}

	public static final class LegacyCameraCallback implements PendingRequest
	{
		public final WeakReference<PhotoBaseActivity> activityRef;
		public final int requestCode;
		public final Activity activity;

		@Override
		public void proceed()
		{
			PhotoBaseActivity target = activityRef.get();
			if (target == null)
				return;
			// Goes through openCamera, which tries the system camera first and falls back to the
			// in-app camera.
			target.openCamera(requestCode, activity);
		}

		public LegacyCameraCallback(
				PhotoBaseActivity target,
				int requestCode,
				Activity activity)
		{
			activityRef = new WeakReference<>(target);
			this.requestCode = requestCode;
			this.activity = activity;
		}
	}

	public static final class ScopedCameraCallback implements PendingRequest
	{
		public final WeakReference<PhotoBaseActivity> activityRef;
		public final int requestCode;
		public final Activity activity;

		@Override
		public void proceed()
		{
			PhotoBaseActivity target = activityRef.get();
			if (target == null)
				return;
			// Behaves the same as LegacyCameraCallback.
			target.openCamera(requestCode, activity);
		}

		public ScopedCameraCallback(
				PhotoBaseActivity target,
				int requestCode,
				Activity activity)
		{
			activityRef = new WeakReference<>(target);
			this.requestCode = requestCode;
			this.activity = activity;
		}
	}

	public static final class ScopedStorageCallback implements PendingRequest
	{
		public final Activity activity;
		public final int requestCode;
		public final WeakReference<PhotoBaseActivity> activityRef;

		@Override
		public void proceed()
		{
			PhotoBaseActivity target = activityRef.get();
			if (target == null)
				return;
			int code = requestCode;
			// Makes the same picker call as LegacyStorageCallback, but is resumed from case 8.
			ImageUtils.startImagePicker(activity, code);
		}

		public ScopedStorageCallback(
				PhotoBaseActivity target,
				int requestCode,
				Activity activity)
		{
			this.activity = activity;
			activityRef = new WeakReference<>(target);
			this.requestCode = requestCode;
		}
	}
}
