/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each constructor
 * stores its argument in target and sets a fixed kind code that matches its parameter type.
 * onClick switches on kind, casts target back to that type and runs that screen's action. Kinds 0
 * to 8 have their own cases, while kind 9 and any other value fall to the default branch, which
 * reads target as a HomePagerPresenter. The actions cover text and callout styling, gallery and
 * keyboard controls, a redo step for the blur eraser, an asynchronous crop-and-save, and a
 * privacy-policy dialog.
 */
package app.ads.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.mopub.mobileads.FullscreenAdController;
import com.bramerel.editor.features.picphoto.crop.GestureCropImageView;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.GalleryActivity;
import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;
import com.yalantis.ucrop.task.BitmapCropTask;

import app.editor.CalloutAdapter;
import app.editor.TextInputFragment;
import app.editor.ui2.CalloutCallback;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchCallback;
import app.eraser.CoverEraserView;
import app.eraser.DrawViewListener;
import app.ui.editor.BlurEraserFragment;
import photo.editor.CropActivityHolder;
import photo.editor.HomePagerPresenter;
import cropmodel.CropParams;
import cropmodel.SaveOptions;
import geometry.ImageOrientation;

import sweet.snap.face.camera.art.R;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors, to a value from 0 to 9. Because it is final, a listener always
     * runs the same branch for its whole life.
     */
    public final int kind;
    /**
     * Held as Object, so onClick must cast it using kind. The constructors only create matching
     * pairs, so each cast fits the object it receives.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Each case returns or breaks after its own action, so exactly one branch runs per click.
        switch (this.kind) {
            case 0: {
                FullscreenAdController adController = (FullscreenAdController) this.target;
                adController.b(adController.a, adController.d);
                return;
            }
            case 1: {
                StretchActivity stretchActivity2 = (StretchActivity) this.target;
                stretchActivity2.glSurfaceView.c(true, new StretchCallback(stretchActivity2));
                return;
            }
            case 2: {
                // The holder's adapter listener is cast to CalloutCallback, so it must be that
                // type. The holder's layout position indexes calloutResources directly, so it must
                // lie within that array's length.
                CalloutAdapter.CalloutHolder holder = (CalloutAdapter.CalloutHolder) this.target;
                CalloutAdapter.Callback2 callback2 = holder.adapter.listener;
                int layoutPosition = holder.getLayoutPosition();
                CalloutCallback callback = (CalloutCallback) callback2;
                CalloutFragment fragment = callback.fragment;
                TextView textView = fragment.resizeTextView;
                FragmentActivity activity = fragment.activity3;
                int[] backgrounds = CalloutFragment.calloutResources;
                int[] backgrounds2 = CalloutFragment.calloutResources;
                // The drawable shown and the id kept in resBackground come from the same entry, so
                // the fragment's stored background always matches what the text view displays.
                textView.setBackground(ContextCompat.getDrawable(activity, backgrounds[layoutPosition]));
                callback.fragment.resBackground = backgrounds2[layoutPosition];
                break;
            }
            case 3: {
                GalleryActivity galleryActivity = (GalleryActivity) this.target;
                int requestCode = GalleryActivity.INITIAL_VALUE;
                galleryActivity.finish();
                return;
            }
            case 4: {
                TextInputFragment textInputFragment = (TextInputFragment) this.target;
                int defaultMode = TextInputFragment.DEFAULT_MODE;
                textInputFragment.toggleKeyboard();
                return;
            }
            case 5: {
                // undoClickHandler is cast to DrawViewListener. If it is null, the click does
                // nothing.
                DrawViewListener drawViewListener = (DrawViewListener) ((BlurEraserFragment) this.target).undoClickHandler;
                if (!(drawViewListener == null)) {
                    // Redo: step forward in the history of the active layer
                    if (!drawViewListener.eraserView.restoreMode) {
                        // An empty history returns at once, so nothing below runs: no reset of
                        // the cached composites, no redraw.
                        if (drawViewListener.eraserView.undoStack.size() > 0) {
                            CoverEraserView bitmapSaver = drawViewListener.eraserView;
                            // Advances the index and clamps it to the last entry. With 3 entries
                            // and undoIndex 2, it becomes 3, which equals the size, so it is set
                            // back to 2; further clicks at the end keep reloading the last bitmap.
                            bitmapSaver.undoIndex++;
                            if (bitmapSaver.undoIndex == drawViewListener.eraserView.undoStack.size()) {
                                drawViewListener.eraserView.undoIndex = drawViewListener.eraserView.undoStack.size() - 1;
                            }
                            // Mode 1 writes the mask layer; any other mode writes the image
                            // layer.
                            if (drawViewListener.eraserView.mode == 1) {
                                // Copies the entry at the clamped index through
                                // Bitmap.createBitmap into maskBitmap.
                                drawViewListener.eraserView.maskBitmap = Bitmap.createBitmap(drawViewListener.eraserView.undoStack.get(drawViewListener.eraserView.undoIndex));
                            } else {
                                drawViewListener.eraserView.imageBitmap = Bitmap.createBitmap(drawViewListener.eraserView.undoStack.get(drawViewListener.eraserView.undoIndex));
                            }
                        } else {
                            return;
                        }
                    } else if (drawViewListener.eraserView.redoStack.size() > 0) {
                        CoverEraserView bitmapSaver2 = drawViewListener.eraserView;
                        bitmapSaver2.redoIndex++;
                        // Example: with 2 redo entries and redoIndex 1, the increment gives 2,
                        // which equals the size, so the index returns to 1.
                        if (bitmapSaver2.redoIndex == drawViewListener.eraserView.redoStack.size()) {
                            drawViewListener.eraserView.redoIndex = drawViewListener.eraserView.redoStack.size() - 1;
                        }
                        if (drawViewListener.eraserView.mode == 1) {
                            drawViewListener.eraserView.maskRedoBitmap = Bitmap.createBitmap(drawViewListener.eraserView.redoStack.get(drawViewListener.eraserView.redoIndex));
                        } else {
                            drawViewListener.eraserView.imageRedoBitmap = Bitmap.createBitmap(drawViewListener.eraserView.redoStack.get(drawViewListener.eraserView.redoIndex));
                        }
                    } else {
                        return;
                    }
                    // Reached only after a history entry was loaded. The cached composites are
                    // cleared before invalidate so the redraw starts from the restored layer.
                    drawViewListener.eraserView.cachedBitmap = null;
                    drawViewListener.eraserView.cachedOverlay = null;
                    drawViewListener.eraserView.invalidate();
                    return;
                }
                return;
            }
            case 6: {
                TextFragment textFragment = (TextFragment) this.target;
                int defaultMode = TextFragment.DEFAULT_MODE;
                // The shadow menu (6) opens on every click, whether or not a text is selected.
                textFragment.selectMenu(6);
                // Defaults are applied only to a selected text with no blur yet. Its shadow colour
                // becomes ViewCompat.MEASURED_STATE_MASK, which is 0xFF000000 and reads as opaque
                // black, and the blur seek bar is set to 5. With a blur already set or no text
                // selected, only the menu switch happens.
                if (textFragment.selectedText != null && textFragment.selectedText.getTextData().shadowBlur == 0) {
                    textFragment.selectedText.getTextData().shadowColor = ViewCompat.MEASURED_STATE_MASK;
                    textFragment.blurSeekBar.setProgress(5);
                    textFragment.selectedText.invalidate();
                    return;
                }
                return;
            }
            case 7: {
                app.gallery2.CalloutAdapter.CalloutViewHolder calloutViewHolder = (app.gallery2.CalloutAdapter.CalloutViewHolder) this.target;
                app.gallery2.CalloutAdapter calloutAdapter = calloutViewHolder.adapter;
                // The clicked row's layout position goes straight to calloutItems.onBrushSelected.
                calloutAdapter.calloutItems.onBrushSelected(calloutViewHolder.getLayoutPosition());
                return;
            }
            case 8: {
                CropActivity cropActivity = (CropActivity) this.target;
                String[] ratios = CropActivity.RATIOS;
                // The progress indicator is shown and the done button hidden first, so the button
                // cannot be pressed again while the crop task is still running.
                cropActivity.findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
                cropActivity.doneButton.setVisibility(View.INVISIBLE);
                GestureCropImageView gestureCropImageView = cropActivity.cropImageView;
                CropActivityHolder cropActivityHolder = new CropActivityHolder(cropActivity);
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                // Animations are stopped and the image is fitted to the crop bounds before any of
                // its state is read. This way the crop rect, corners, scale and angle passed to
                // the task describe a settled image.
                gestureCropImageView.cancelAllAnimations();
                gestureCropImageView.setImageToWrapCropBounds(false);
                // BitmapCropTask runs on AsyncTask.THREAD_POOL_EXECUTOR, so the crop and the PNG
                // write at quality 100 happen off the UI thread. It also receives the view's
                // result size limits, input and output paths, Exif info, and a CropActivityHolder
                // built around this activity.
                new BitmapCropTask(gestureCropImageView.getViewBitmap(), new CropParams(gestureCropImageView.cropRect, ImageOrientation.fromCorners(gestureCropImageView.imageCorners), gestureCropImageView.getCurrentScale(), gestureCropImageView.getCurrentAngle()), new SaveOptions(gestureCropImageView.maxResultWidth, gestureCropImageView.maxResultHeight, compressFormat, 100, gestureCropImageView.getImageInputPath(), gestureCropImageView.getImageOutputPath(), gestureCropImageView.getExifInfo()), cropActivityHolder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            default: {
                // Reached by kind 9, and by any kind without a case.
                Activity activity2 = ((HomePagerPresenter) this.target).activity;
               // The policy page opens in a dialog only when AppUtils.isNetworkAvailable reports a
               // connection. Offline, a long toast with the connection_error string is shown
               // instead.
               if(AppUtils.isNetworkAvailable(activity2)) {
                   AlertDialog.Builder alertDialog=new AlertDialog.Builder(activity2);
                   View v=activity2.getLayoutInflater().inflate(R.layout.policy_view,null,false);
                   WebView policy=v.findViewById(R.id.webview);
                   policy.getSettings().setJavaScriptEnabled(true);
                   policy.loadUrl("https://policy.example/privacy.html");
                    alertDialog.setView(v);
                    // This is the dialog's only button and it has a null listener, so pressing it
                    // just dismisses the dialog.
                    alertDialog.setNegativeButton("Agree",null);
                    alertDialog.show();

               }else{
                   Toast.makeText(activity2, activity2.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
               }
                break;
            }
        }
    }

    /**
     * Each constructor ties its parameter type to one kind. The kind numbers follow the switch
     * cases, not the order in which the constructors appear.
     */
    public ActionClickListener(FullscreenAdController adController) {
        this.kind = 0;
        this.target = adController;
    }

    public ActionClickListener(StretchActivity stretchActivity) {
        this.kind = 1;
        this.target = stretchActivity;
    }

    public ActionClickListener(GalleryActivity galleryActivity) {
        this.kind = 3;
        this.target = galleryActivity;
    }

    public ActionClickListener(TextInputFragment textInputFragment) {
        this.kind = 4;
        this.target = textInputFragment;
    }

    /**
     * Kind 2 applies to holders of app.editor.CalloutAdapter. The app.gallery2 holder uses kind 7.
     */
    public ActionClickListener(CalloutAdapter.CalloutHolder calloutHolder) {
        this.kind = 2;
        this.target = calloutHolder;
    }

    public ActionClickListener(BlurEraserFragment blurEraserFragment) {
        this.kind = 5;
        this.target = blurEraserFragment;
    }

    public ActionClickListener(TextFragment textFragment) {
        this.kind = 6;
        this.target = textFragment;
    }

    public ActionClickListener(app.gallery2.CalloutAdapter.CalloutViewHolder calloutViewHolder) {
        this.kind = 7;
        this.target = calloutViewHolder;
    }

    public ActionClickListener(CropActivity cropActivity) {
        this.kind = 8;
        this.target = cropActivity;
    }

    /**
     * Kind 9 has no case of its own and is handled by the default branch.
     */
    public ActionClickListener(HomePagerPresenter homePagerPresenter) {
        this.kind = 9;
        this.target = homePagerPresenter;
    }
}
