/*
 * Video lifecycle callbacks for a unified native ad; the only override defers to the default
 * end-of-video behaviour.
 */
package app.ads.ui;

import com.google.android.gms.ads.VideoController;

public class VideoEndListener extends VideoController.VideoLifecycleCallbacks {

    public VideoEndListener(NativeAdsFragment fragment) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
