package app.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This will check, ask and handle permissions as needed based on the API level.
 * <p>
 * When necessary, prompt user to grant permissions, hand over result to the provided listener.
 */
public class PermissionHelper {
    public final static String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Callbacks are kept by request code until handleResult looks them up.
     */
    public static final HashMap<Integer, PendingRequest> PENDING_REQUESTS = new HashMap<>();

    public interface PermissionCallback {

        // permissions denied, or no activity to ask from
        void onDenied();

        // permissions granted
        void onGranted();
    }

    public static class PendingRequest {
        public final PermissionCallback callback;

        public PendingRequest(PermissionCallback callback, String[] permissions) {
            this.callback = callback;
        }
    }

    public static void requestPermissions(@NonNull Context context, @NonNull String[] permissions, @NonNull PermissionCallback callback) {
        // Below API 23 permissions are granted at install time, so this falls through to
        // onGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Set<String> denied = new HashSet<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.size() > 0) {
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                // A non-Activity context cannot show the prompt, so this counts as denied.
                if (activity == null) {
                    callback.onDenied();
                } else {
                    int requestCode = 42167;
                    // Starts from a fixed code and, if it is taken, draws random codes in
                    // 0..Integer.MAX_VALUE until a free one is found.
                    while (PENDING_REQUESTS.containsKey(requestCode)) {
                        requestCode = (int) Math.round(Math.random() * Integer.MAX_VALUE);
                    }
                    PENDING_REQUESTS.put(requestCode, new PendingRequest(callback, permissions));
                    // Only the missing permissions are asked for.
                    activity.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
                }
                return;
            }
        }

        // We already have permission, or it was automatically granted.
        callback.onGranted();
    }

    // Passes a permission result to the callback registered for its request code.
    public static void handleResult(int requestCode, @NonNull int[] grantResults) {
        // Unknown codes are ignored, so results for other requests pass through.
        final PendingRequest pendingRequest = PENDING_REQUESTS.remove(requestCode);
        if (pendingRequest == null) {
            return;
        }
        // Only the first result decides; an empty array, as from a cancelled request, counts as
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pendingRequest.callback.onGranted();
        } else {
            pendingRequest.callback.onDenied();
        }
    }
}
