package app.permission;

/**
 * A step parked while a runtime permission is asked for; PhotoBaseActivity.onRequestPermissionsResult
 * runs it once the permission is granted.
 */
public interface PendingRequest {
    void proceed();
}
