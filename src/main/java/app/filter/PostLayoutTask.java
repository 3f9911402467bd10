package app.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

import java.io.IOException;
import java.io.OutputStream;

import app.gallery2.BackgroundFragment;
import sweet.snap.face.camera.art.R;

/**
 * One Runnable for six hosts, each run after a layout pass or off the main thread. The
 * constructor fixes kind with the target type, and run() casts target by kind.
 */
public final class PostLayoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostLayoutTask(CloneImageActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public PostLayoutTask(CropActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public PostLayoutTask(StickerFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public PostLayoutTask(BackgroundFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public PostLayoutTask(TypeEffectAdapter.ViewHolder target) {
        this.kind = 4;
        this.target = target;
    }

    public PostLayoutTask(EffectFragment target) {
        this.kind = 5;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Runs on a worker thread: the clone result goes to the private file "temp",
                // which EditActivity reads for request 21, and the screen then closes on the
                // main thread.
                final CloneImageActivity activity = (CloneImageActivity) target;
                Bitmap result = activity.paintView.currentBitmap;
                boolean saved;
                try (OutputStream stream = activity.openFileOutput("temp", Context.MODE_PRIVATE)) {
                    saved = result.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (IOException e) {
                    saved = false;
                    Log.e("PostLayoutTask", "clone result not saved", e);
                }
                final boolean done = saved;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setResult(done ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
                return;
            }
            case 1: {
                // Once the crop view is laid out and the image placed, the size text shows the
                // crop window in image pixels, and the first wrap scale is kept as the zoom
                // baseline.
                CropActivity activity = (CropActivity) target;
                activity.updateResolutionText();
                activity.animateToWrapScale();
                return;
            }
            case 2: {
                // The new sticker is laid out, so its controls can be drawn.
                StickerFragment fragment = (StickerFragment) target;
                fragment.stickerView.drawControls = true;
                fragment.stickerView.invalidate();
                return;
            }
            case 3: {
                BackgroundFragment fragment = (BackgroundFragment) target;
                // The decoded background becomes editView's bitmap, which Save composes under the photo sticker.
                fragment.setOriginBitmap(fragment.sourceBitmap);
                return;
            }
            case 4:
                ((TypeEffectAdapter.ViewHolder) target).imvLoading.setVisibility(View.INVISIBLE);
                return;
            default:
                // Entry 2044 shows the single Art section, so the section menu is hidden.
                ((EffectFragment) target).rcvMenu.setVisibility(View.GONE);
        }
    }
}
