package adresolver;

import android.content.Context;

/**
 * Holds the encryption key and the encrypted app id and key that AppController sets. Nothing here
 * decodes them: ids pass through resolve as given, so only plain ids (the blank defaults or the
 * ones from the remote config) reach the ad SDKs.
 */
public class AdIdResolver {
    public static byte[] key;
    private static AdIdResolver instance;

    public String appId;
    public String appKey;
    public Context context;
    public String unitId;

    public static synchronized AdIdResolver getInstance() {
        if (instance == null) {
            instance = new AdIdResolver();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    // Keeps the home screen's unit id (the configured one or AdUnitIds.defaultUnitId).
    public void init(Context context, String unitId, boolean decode) {
        init(context);
        this.unitId = unitId;
    }

    // A null id resolves to "", any other id to itself.
    public String resolve(Context context, String id, boolean decode) {
        return id == null ? "" : id;
    }
}
