/*
 * Receives the result of an image load for a VastVideoCloseButtonWidget. When a bitmap arrives it
 * is passed to setImageBitmap on the widget's field b and d is set to true; a null bitmap or a
 * network error is only logged, with imageUrl identifying a null response.
 */
package app.ads.tasks;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.VastVideoCloseButtonWidget;
import com.mopub.network.MoPubImageLoader;
import com.mopub.network.MoPubNetworkError;

public class BitmapLoadListener
        implements MoPubImageLoader.ImageListener {

    public final VastVideoCloseButtonWidget widget;
    public final String imageUrl;

    public BitmapLoadListener(final VastVideoCloseButtonWidget button, String imageUrl) {
        this.widget = button;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResponse(@NonNull final MoPubImageLoader.ImageContainer container, boolean isIdenticalResponse) {
        Bitmap bitmap = container.getBitmap();
        // A response can arrive without a bitmap. The widget is then left unchanged and only the
        // URL is logged.
        if (bitmap != null) {
            widget.b.setImageBitmap(bitmap);
            widget.d = true;
        } else {
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM,
                    String.format("%s returned null bitmap", imageUrl));
        }
    }

    @Override
    public void onErrorResponse(@NonNull final MoPubNetworkError error) {
        // Load errors are only logged, and the widget keeps whatever image it already had.
        MoPubLog.log(MoPubLog.SdkLogEvent.ERROR_WITH_THROWABLE, "Failed to load image.", error);
    }
}
