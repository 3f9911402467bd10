/*
 * Runs one of eight deferred actions picked by kind, against the single target its constructor
 * stores. The actions are: the shown and impression notices for an AdAdapter, an expiry failure
 * for a MoPubInline, a stretch refresh, a background PostLayoutTask for the clone screen, one-time
 * wiring of the refine tool's views and paints, sizing a sticker canvas, saving the beauty result
 * to private storage and finishing, and hiding an effect thumbnail's loading indicator. ResultTask
 * posts the kind-4 form only after the warp mesh is built. CallbackTask posts the kind-7 form 100
 * ms after a thumbnail is set.
 */
package app.ads.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInline;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchCallback;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;

import java.io.FileOutputStream;

import app.ads.ui.SkinColorTool;
import app.editor.ImageTouchListener;
import app.editor.VelneViaController;
import app.filter.PostLayoutTask;
import app.velnevia.MeshSeekListener;
import app.velnevia.MeshWarper;
import app.util.MatrixUtils;

import sweet.snap.face.camera.art.R;

public final class ActionTask implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 6 each have a case; 7, set only by the ViewHolder
     * constructor, falls through to default.
     */
    public final int kind;
    /**
     * The object the chosen action works on. run() casts it to the type the matching constructor
     * accepted, so kind and target must always be set together.
     */
    public final Object target;

    @Override
    public final void run() {

        switch (kind) {

            case 0: {

                AdAdapter ad = (AdAdapter) target;

                // The shown notice goes out whenever i is set, independent of the impression check
                // below.
                AdLifecycleListener.InteractionListener listener = ad.i;
                if (listener != null) {
                    listener.onAdShown();
                }

                BaseAd baseAd = ad.c;
                // An impression is reported when c is null or its a flag is true; d() is then
                // called on c only if c exists.
                if (baseAd == null || baseAd.a) {
                    // Reads i again instead of reusing the local, so a listener swapped in during
                    // onAdShown is the one notified.
                    listener = ad.i;
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                    if (baseAd != null) {
                        baseAd.d();
                    }
                }
                break;
            }

            case 1: {

                final MoPubInline invalidator = (MoPubInline) target;

                // Expiry is logged before the failure is delivered through c with EXPIRED as the
                // error code.
                MoPubLog.log(MoPubLog.AdapterLogEvent.EXPIRED, MoPubInline.ADAPTER_NAME,
                        "time in seconds");

                invalidator.c.onAdFailed(MoPubErrorCode.EXPIRED);
                break;
            }

            case 2: {
                StretchCallback callback = (StretchCallback) target;
                // Delegates to the static updateStretch with the activity that the callback holds.
                StretchActivity.updateStretch(callback.activity);
                break;
            }

            case 3: {
                CloneImageActivity activity = (CloneImageActivity) target;

                // A fresh thread is started on every run, so this work leaves the calling thread.
                Thread thread = new Thread(new PostLayoutTask(activity));
                thread.start();
                break;
            }

            case 4: {

                final VelneViaController controller = (VelneViaController) target;

                // The mesh is ready at this point, so the spinner is hidden and isLoading is
                // cleared before the tool's views are wired.
                controller.activity.loadingView.hide();
                controller.activity.isLoading = false;
                controller.container = controller.activity.findViewById(R.id.mBottomUtils);
                controller.leftContainer = controller.activity.findViewById(R.id.mCancelButton);
                controller.rightContainer = controller.activity.findViewById(R.id.mDoneButton);

                // Both icon slots of the seek bar row are hidden, leaving only the bar itself.
                controller.seekBar = controller.activity.findViewById(R.id.SWTI_seekbar);
                controller.activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                controller.activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);

                // A solid white 8-pixel stroke, handed to the warper below as its circle paint.
                controller.borderPaint = new Paint();
                controller.borderPaint.setStrokeWidth(8f);
                controller.borderPaint.setStyle(Paint.Style.STROKE);
                controller.borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                controller.borderPaint.setColor(Color.WHITE);

                // A thinner 6-pixel stroke with a 15-on, 10-off dash, used as the warper's line
                // paint.
                controller.paint = new Paint();
                controller.paint.setStrokeWidth(6f);
                controller.paint.setStyle(Paint.Style.STROKE);
                controller.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                controller.paint.setColor(Color.WHITE);
                controller.paint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));

                // The Paint objects are shared, not copied, so later changes to either one also
                // change how the warper draws.
                MeshWarper warper = controller.brushEngine;
                warper.circlePaint = controller.borderPaint;
                warper.linePaint = controller.paint;

                TextView textView = controller.activity.findViewById(R.id.nameOfTool);
                textView.setText(controller.activity.getResources().getString(R.string.refine));

                // The controller handles image touches and all four buttons, while touchView gets
                // its own ImageTouchListener wrapping the controller.
                controller.imageView.setOnTouchInterface(controller);
                controller.activity.primaryButton.setOnClickListener(controller);
                controller.activity.secondaryButton.setOnClickListener(controller);
                controller.leftContainer.setOnClickListener(controller);
                controller.rightContainer.setOnClickListener(controller);

                controller.activity.touchView.setOnTouchListener(new ImageTouchListener(controller));

                // The limits are set before setProgress, so 50 lands at the midpoint of the 0 to
                // 100 range.
                controller.seekBar.minValue = 0.0D;
                controller.seekBar.maxValue = 100.0D;
                controller.seekBar.setProgress(50.0D);

                // Seek changes go straight to the warper rather than through the controller.
                controller.seekBar.setOnSeekBarChangeListener(new MeshSeekListener(controller.brushEngine));

                // Shows the edited bitmap and swaps the menu out for the seek bar row.
                controller.imageView.setImageBitmap(controller.editedBitmap);
                controller.activity.menuLayout.setVisibility(View.GONE);
                controller.activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.VISIBLE);
                break;
            }

            case 5: {
                StickerFragment.CanvasView view = (StickerFragment.CanvasView) target;
                // The default size is three quarters of the screen width; a 1080 px wide screen
                // gives 810.
                view.defaultSize = MatrixUtils.getScreenWidth(view.fragment.hostActivity) * 3.0f / 4.0f;
                break;
            }

            case 6: {

                final VelneViaActivity activity = (VelneViaActivity) target;

                // A skin-colour edit still open is applied first, so resultBitmap includes it when
                // saved.
                if (activity.toolOpened && activity.currentTool instanceof SkinColorTool) {
                    ((SkinColorTool) activity.currentTool).apply();
                }

                try {
                    // Only the file name goes back to the caller, which must open it from this
                    // app's private files directory. MODE_PRIVATE overwrites any earlier file of
                    // that name.
                    String fileArg = "bitmap_beauty.png";
                    FileOutputStream fos = activity.openFileOutput(fileArg, Context.MODE_PRIVATE);

                    // PNG is lossless, so the quality value 100 has no effect.
                    activity.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                    fos.close();

                    Intent intent = new Intent();
                    intent.putExtra("Result_Image_URI", fileArg);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default: {
                // Reached for kind 7. INVISIBLE hides the indicator but keeps its space in the
                // layout.
                TypeEffectAdapter.ViewHolder holder = (TypeEffectAdapter.ViewHolder) target;
                holder.imvLoading.setVisibility(View.INVISIBLE);
            }
        }
    }

    public ActionTask(AdAdapter adapter) {
        kind = 0;
        target = adapter;
    }

    public ActionTask(MoPubInline inline) {
        kind = 1;
        target = inline;
    }

    public ActionTask(StretchCallback callback) {
        kind = 2;
        target = callback;
    }

    public ActionTask(CloneImageActivity activity) {
        kind = 3;
        target = activity;
    }

    public ActionTask(StickerFragment.CanvasView view) {
        kind = 5;
        target = view;
    }

    public ActionTask(VelneViaActivity activity) {
        kind = 6;
        target = activity;
    }

    public ActionTask(TypeEffectAdapter.ViewHolder holder) {
        kind = 7;
        target = holder;
    }

    public ActionTask(VelneViaController controller) {
        kind = 4;
        target = controller;
    }
}
