/*
 * Runs one of five deferred result handlers, picked by kind. These send an ad failure or
 * completion to AdAdapter listener i, build the warp mesh for the refine tool, route an effect
 * bitmap to the hosting edit screen, or show an effect thumbnail. The mesh case ends by posting
 * ActionTask kind 4 to the supplied Handler, so every mesh field is set before the views that use
 * them are wired.
 */
package app.ads.tasks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.Toast;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.editor.VelneViaController;
import app.filter.PostLayoutTask;
import app.velnevia.MeshWarper;

public final class ResultTask implements Runnable {

    /**
     * Kinds 0 to 3 each have a case; 4, from the ViewHolder constructor, runs the default branch.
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

                AdLifecycleListener.InteractionListener listener = ad.i;
                // With a null listener the failure is silently dropped; the reward case below
                // behaves the same way.
                if (listener != null) {
                    listener.onAdFailed(errorCode);
                }
                break;
            }

            case 1: {
                AdAdapter ad = (AdAdapter) first;
                MoPubReward reward = (MoPubReward) second;

                AdLifecycleListener.InteractionListener listener = ad.i;
                if (listener != null) {
                    listener.onAdComplete(reward);
                }
                break;
            }

            case 2: {

                final VelneViaController controller = (VelneViaController) first;
                final Handler handler = (Handler) second;

                // Split the image into a grid of at most 100 cells along the longer side
                MeshWarper warper = controller.brushEngine;
                // For example, 1000×600 gives cellWidth 10, meshHeight 60 and cellHeight 10. The
                // short side is truncated, so cells can be slightly non-square, and a square image
                // takes the else branch.
                if (warper.originalBitmap.getWidth() > warper.originalBitmap.getHeight()) {
                    warper.meshWidth = 100;
                    warper.cellWidth = (float) warper.originalBitmap.getWidth() / warper.meshWidth;
                    warper.meshHeight = (int) (warper.originalBitmap.getHeight() / warper.cellWidth);
                    warper.cellHeight = (float) warper.originalBitmap.getHeight() / warper.meshHeight;
                } else {
                    warper.meshHeight = 100;
                    warper.cellHeight = (float) warper.originalBitmap.getHeight() / warper.meshHeight;
                    warper.meshWidth = (int) (warper.originalBitmap.getWidth() / warper.cellHeight);
                    warper.cellWidth = (float) warper.originalBitmap.getWidth() / warper.meshWidth;
                }
                // The brush radius starts at six cell widths, so a cellWidth of 10 gives 60 px.
                // maxRadius is half the longer side.
                warper.touchRadius = (int) (warper.cellWidth * 6.0F);
                warper.radius = warper.touchRadius;
                // A drag of one cell width moves the vertex under the brush centre by one cell.
                warper.distanceScale = warper.cellWidth;
                warper.maxRadius = Math.max(warper.originalBitmap.getHeight(), warper.originalBitmap.getWidth()) / 2;

                // Vertex array of (x, y) pairs, one per grid point
                int columns = warper.meshWidth + 1;
                // There are (meshWidth+1)×(meshHeight+1) points with two floats each. The 1000×600
                // example gives 101×61×2 = 12322.
                int count = (warper.meshHeight + 1) * columns * 2;
                warper.verts = new float[count];
                // Points are stored row-major: point p lies in column p % (meshWidth+1) and row p
                // / (meshWidth+1). With 101 columns, p = 102 is column 1, row 1, which is (10,
                // 10).
                for (int index = 0; index < count; index += 2) {
                    int point = index / 2;
                    int rowLength = warper.meshWidth + 1;
                    warper.verts[index] = point % rowLength * warper.cellWidth;
                    warper.verts[index + 1] = point / rowLength * warper.cellHeight;
                }
                warper.tempBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                warper.tempBitmap.recycle();

                // UI wiring is posted through the caller's Handler only once the mesh is complete.
                handler.post(new ActionTask(controller));
                break;
            }

            case 3: {

                final EffectFragment fragment = (EffectFragment) first;

                final Bitmap bitmap = (Bitmap) second;

                // The mask is applied once, and the masked bitmap goes to whichever handler the
                // edit mode selects.
                final Bitmap bitmap2 = fragment.applyMask(bitmap);
                int mode = fragment.editMode;
                // Mode 16 sends the result to showPhotoError and mode 32 to sendBitmapToSticker.
                // Any other mode applies it and pops the top back-stack entry.
                if (mode == 16) {
                    if (AppUtils.isEditActivity(fragment.getActivity())) {
                        ((EditActivity) fragment.getActivity()).showPhotoError(bitmap2, fragment);
                        return;
                    }
                } else if (mode == 32) {
                    if (AppUtils.isEditActivity(fragment.getActivity())) {
                        ((EditActivity) fragment.getActivity()).sendBitmapToSticker(bitmap2, fragment);
                        return;
                    }
                } else if (AppUtils.isEditActivity(fragment.getActivity())) {
                    ((EditActivity) fragment.getActivity()).applyEditedBitmap(bitmap2);
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                // Reached in every mode when the host is not an EditActivity, so the result is not
                // delivered anywhere.
                Toast.makeText(fragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                TypeEffectAdapter.ViewHolder holder = (TypeEffectAdapter.ViewHolder) first;
                Bitmap bitmap = (Bitmap) second;

                // Works like CallbackTask kind 2, except that the follow-up posted 100 ms later is
                // a PostLayoutTask built from the holder.
                holder.imvEffect.setImageBitmap(bitmap);
                holder.imvLoading.postDelayed(new PostLayoutTask(holder), 100);
            }
        }
    }

    public ResultTask(AdAdapter adapter, MoPubReward reward) {
        kind = 1;
        first = adapter;
        second = reward;
    }

    public ResultTask(AdAdapter adapter, MoPubErrorCode errorCode) {
        kind = 0;
        first = adapter;
        second = errorCode;
    }

    public ResultTask(TypeEffectAdapter.ViewHolder holder, Bitmap bitmap) {
        kind = 4;
        first = holder;
        second = bitmap;
    }

    public ResultTask(EffectFragment fragment, Bitmap bitmap) {
        kind = 3;
        first = fragment;
        second = bitmap;
    }

    public ResultTask(VelneViaController controller, Handler handler) {
        kind = 2;
        first = controller;
        second = handler;
    }
}
