/*
 * Runs one of five deferred callbacks, picked by kind, that each take two values. They report an
 * ad load failure, swap a sticker's bitmap while keeping its transform, show an effect thumbnail,
 * centre a callout on the screen, or decode an asset into a background fragment. Each constructor
 * fixes kind and the types of first and second, which run() casts back.
 */
package app.ads.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.TypedValue;

import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.brush.CalloutView;
import app.filter.PostLayoutTask;
import app.gallery2.BackgroundFragment;
import app.perspective.StickerView;
import app.util.MatrixUtils;

public final class CallbackTask implements Runnable {

    /**
     * The kinds used are 0, 1, 2, 3 and 4. Kind 3 has no case of its own and runs the default
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {

        switch (kind) {

            case 0: {
                AdAdapter ad = (AdAdapter) first;
                MoPubErrorCode errorCode = (MoPubErrorCode) second;

                // h may be null, and the failure is then dropped.
                AdLifecycleListener.LoadListener listener = ad.h;
                if (listener != null) {
                    listener.onAdLoadFailed(errorCode);
                }
                break;
            }

            case 1: {

                final StickerFragment fg = (StickerFragment) first;

                final Bitmap bitmap = (Bitmap) second;

                StickerView sticker = fg.stickerView;

                // Without a current sticker view, the bitmap is neither shown nor recorded.
                if (sticker != null) {

                    // The matrix is captured before the swap and reapplied after it, so the
                    // sticker keeps its placement whatever setBitmapSticker does to it.
                    final Matrix m = sticker.getStickerMatrix();

                    fg.stickerView.setBitmapSticker(bitmap);

                    fg.stickerView.setMatix(m);

                    // Records which bitmap each sticker view shows, replacing any earlier entry
                    // for this view.
                    fg.stickerBitmaps.put(fg.stickerView, bitmap);
                }
                break;
            }

            case 2: {

                final TypeEffectAdapter.ViewHolder holder = (TypeEffectAdapter.ViewHolder) first;

                Bitmap bitmap = (Bitmap) second;

                holder.imvEffect.setImageBitmap(bitmap);
                // The loading indicator is hidden 100 ms later by ActionTask kind 7.
                holder.imvLoading.postDelayed(new ActionTask(holder), 100);
                break;
            }

            case 4: {

                CalloutDetailsFragment fragment = (CalloutDetailsFragment) first;

                CalloutView callout = (CalloutView) second;

                // This bitmap only carries the text view's size into the fit calculation. The view
                // must already be laid out, because createBitmap rejects a zero width or height.
                final Bitmap bitmap = Bitmap.createBitmap(callout.getAutoResizeTextView().getWidth(), callout.getAutoResizeTextView().getHeight(), Bitmap.Config.ARGB_8888);

                // Fits the bitmap into a third of the screen width and a third of the height left
                // after subtracting 110 dp (unit 1 is dip). For example, 1080×1920 at density 3
                // gives 1920 − 330 = 1590, so a box of 360×530.
                final Matrix matrix = MatrixUtils.createFitMatrix(bitmap, fragment.screenWidth / 3,
                        (int) (fragment.screenHeight - TypedValue.applyDimension(1, 110.0F, fragment.getContext().getResources().getDisplayMetrics())) / 3);

                // Then shifts the bitmap by half the space left over on each axis. A 300-wide
                // bitmap on a 1080 screen moves 390 px right.
                matrix.postTranslate((fragment.screenWidth - bitmap.getWidth()) / 2,
                        (int) ((fragment.screenHeight - TypedValue.applyDimension(1, 110.0F, fragment.getContext().getResources().getDisplayMetrics()) - 0 - bitmap.getHeight()) / 2.0F));

                callout.setCanvasMatrix(matrix);
                break;
            }

            default: {

                final BackgroundFragment fragment = (BackgroundFragment) first;

                String assetPath = (String) second;

                // try-with-resources closes the asset stream whether decoding succeeds or throws.
                try (InputStream in = fragment.getContext().getAssets().open(assetPath)) {

                    // decodeStream returns null for data it cannot decode, and that null is stored
                    // as is.
                    fragment.sourceBitmap = BitmapFactory.decodeStream(in);

                    // View.post queues the follow-up to run on the UI thread.
                    fragment.bitmapView.post(new PostLayoutTask(fragment));

                } catch (FileNotFoundException fileEx) {

                    // For a missing asset, the trace is printed, sourceBitmap keeps its old value
                    // and nothing is posted.
                    fileEx.printStackTrace();

                } catch (IOException ioe) {

                    ioe.printStackTrace();

                }
            }
        }
    }

    public CallbackTask(AdAdapter adapter, MoPubErrorCode errorCode) {
        kind = 0;
        first = adapter;
        second = errorCode;
    }

    public CallbackTask(StickerFragment fragment, Bitmap bitmap) {
        kind = 1;
        first = fragment;
        second = bitmap;
    }

    public CallbackTask(TypeEffectAdapter.ViewHolder holder, Bitmap bitmap) {
        kind = 2;
        first = holder;
        second = bitmap;
    }

    public CallbackTask(CalloutDetailsFragment fragment, CalloutView callout) {
        kind = 4;
        first = fragment;
        second = callout;
    }

    public CallbackTask(BackgroundFragment fragment, String assetPath) {
        kind = 3;
        first = fragment;
        second = assetPath;
    }
}
