/*
 * Runs one deferred job on one of ten targets, chosen by the constructor that built the runnable.
 * The jobs include sampling a brush path into points, starting a save task, reordering or hiding
 * views, showing an error toast, dismissing a loading dialog, fetching a remote JSON file,
 * restoring the crop screen's save controls, and fully wiring the skin and hair color tool. The
 * runnable keeps no state of its own beyond target and kind; every branch reads and writes fields
 * of the target. Most branches touch views, which Android allows only on the thread that owns
 * them, so those runnables need to run on the main thread. The path-sampling branch touches no
 * view and posts its follow-up to the brush view's handler.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ClickListener;
import app.ads.ui.ColorPalettes;
import app.ads.ui.SkinColorTool;
import app.ads.ui.SeekBarListener;
import app.ads.ui.TouchListener;
import app.editor.TextInputFragment;
import app.editor.ui.ClickRouter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MultiActionClickListener;
import app.filter3.ColorPickerAdapter;
import app.model.AdLoadFailureHandler;
import app.model.PlaceholderHolder;
import app.network.HttpClientHolder;
import app.ui.editor.LoadingDialog;
import photo.editor.CropActivityHolder;

import com.bramerel.editor.velnevia.StartPointSeekBar;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.AppController;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import sweet.snap.face.camera.art.R;

/**
 * One Runnable serves ten unrelated targets; each constructor fixes kind (0 to 10, no 5) together
 * with the target type, and run() casts target by kind, so a kind and target pairing must never be
 * mixed. Any kind not matched by a case falls to the default branch, which expects a
 * CropActivityHolder.
 */
public final class UiTaskRunnable implements Runnable {
    /**
     * Each branch of run() reads and writes this object after casting it back to the type implied
     * by kind; a mismatched pair fails with ClassCastException only when run() executes.
     */
    public final Object target;
    /**
     * Set once by the constructor to 0–4 or 6–10; case labels exist for 0–4 and 6–9.
     */
    public final int kind;

    public UiTaskRunnable(BrushView target) {
        kind = 0;
        this.target = target;
    }

    public UiTaskRunnable(EditActivity target) {
        kind = 1;
        this.target = target;
    }

    public UiTaskRunnable(TextInputFragment target) {
        kind = 2;
        this.target = target;
    }

    public UiTaskRunnable(VelneViaActivity.VelneViaHolder target) {
        kind = 3;
        this.target = target;
    }

    public UiTaskRunnable(LoadingDialog target) {
        kind = 4;
        this.target = target;
    }

    public UiTaskRunnable(EffectFragment target) {
        kind = 6;
        this.target = target;
    }

    public UiTaskRunnable(TypeEffectAdapter.ViewHolder target) {
        kind = 7;
        this.target = target;
    }

    public UiTaskRunnable(SkinColorTool target) {
        kind = 8;
        this.target = target;
    }

    public UiTaskRunnable(PlaceholderHolder target) {
        kind = 9;
        this.target = target;
    }

    /**
     * Kind 10 has no case label of its own, so this target is handled by the default branch of
     * run().
     */
    public UiTaskRunnable(CropActivityHolder target) {
        kind = 10;
        this.target = target;
    }

    /**
     * Executes exactly one branch for kind and returns; no branch falls through, and nothing is
     * reported back to the caller.
     */
    @Override
    public final void run() {
        AppCompatActivity appCompatActivity;
        switch (kind) {
            case 0:
                BrushView mrv = (BrushView) target;
                // Sample points along the path at a fixed spacing.
                Path tempPath = mrv.path;
                // With forceClosed false, no closing segment is added; getLength measures only the
                // path's current (first) contour, so points come from that contour alone.
                PathMeasure pm = new PathMeasure(tempPath, false);
                float length = pm.getLength();
                float step = mrv.spacing;
                float[] position = new float[2];
                // pathOffset lives on the view, so sampling resumes where the last run stopped.
                // Example: length 50, offset 0, spacing 20 adds points at 0, 20 and 40 and leaves
                // offset at 60; if the path later grows to 100, the next run adds 60 and 80. The
                // offset only advances when spacing is positive.
                while (mrv.pathOffset < length) {
                    // Only the position is needed, so the tangent array is passed as null.
                    pm.getPosTan(mrv.pathOffset, position, null);
                    float x = position[0];
                    float y = position[1];
                    BrushView.Point2 waypoint = new BrushView.Point2(x, y);
                    mrv.pathOffset += step;
                    mrv.points.add(waypoint);
                }
                // The sampled points are handed on through the view's handler, so the follow-up
                // runs on that handler's thread after this loop finishes.
                mrv.handler.post(new DispatchRunnable(mrv));
                return;
            case 1:
                EditActivity editActivity = (EditActivity) target;
                // AsyncTask.execute must be called on the main thread; the task then does its
                // background work off it.
                editActivity.new SaveImageTask(true).execute(new Void[0]);
                return;
            case 2:
                TextInputFragment textInputFragment = (TextInputFragment) target;
                // Calling bringToFront on the toolbar second leaves it above the root layout.
                textInputFragment.rootLayout.bringToFront();
                textInputFragment.toolbar.bringToFront();
                return;
            case 3:
                VelneViaActivity.VelneViaHolder velneViaHolder = (VelneViaActivity.VelneViaHolder) target;
                // Uses the holder's activity as the toast context, so the activity must still be
                // set when this runs.
                Toast.makeText(velneViaHolder.activity, velneViaHolder.activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                return;
            case 4:
                LoadingDialog loadingDialog = (LoadingDialog) target;
                // Cancels the dialog first, then stops the animation view it was showing.
                loadingDialog.dialog.cancel();
                loadingDialog.animationView.cancelAnimation();
                return;
            case 6:
                ((EffectFragment) target).rcvMenu.setVisibility(View.GONE);
                return;
            case 7:
                ((TypeEffectAdapter.ViewHolder) target).imvLoading.setVisibility(View.INVISIBLE);
                return;
            case 8:
                SkinColorTool progressHolder = (SkinColorTool) target;
                progressHolder.activity.loadingView.a();
                progressHolder.activity.isProcessing = false;
                ConstraintLayout constraintLayout = (ConstraintLayout) progressHolder.activity.findViewById(R.id.page);
                // All views are looked up from the activity's current layout; the holder fields
                // filled here are used later by the listeners attached further down, so they must
                // be set before those listeners fire.
                progressHolder.bottomUtils = (ConstraintLayout) progressHolder.activity.findViewById(R.id.mBottomUtils);
                progressHolder.cancelButton = (FrameLayout) progressHolder.activity.findViewById(R.id.mCancelButton);
                progressHolder.doneButton = (FrameLayout) progressHolder.activity.findViewById(R.id.mDoneButton);
                progressHolder.skinDrawerLayout = (LinearLayout) progressHolder.activity.findViewById(R.id.ll_editor_skin_drawer);
                progressHolder.skinDrawerLayout.setVisibility(View.VISIBLE);
                RelativeLayout seekBarWithTwoIcons = (RelativeLayout) progressHolder.activity.findViewById(R.id.seekbarWithTwoIcon);
                appCompatActivity = progressHolder.activity;
                appCompatActivity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                progressHolder.activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);
                progressHolder.skinColorLayout = (RelativeLayout) progressHolder.activity.findViewById(R.id.rlt_skin_color);
                // Hair mode and skin mode differ in palette, seek bar, draw and erase buttons, and
                // starting overlay opacity; the remaining setup is shared.
                if (progressHolder.activity.isHairMode) {
                    progressHolder.colorRecyclerView = (RecyclerView) progressHolder.activity.findViewById(R.id.rcl_skin_color);
                    progressHolder.hairColorAdapter = new ColorPickerAdapter(progressHolder.activity, progressHolder.colorRecyclerView, ColorPalettes.hairColors);
                    progressHolder.hairColorAdapter.listener = progressHolder.hairColorListener;
                    progressHolder.colorRecyclerView.setClipToPadding(false);
                    progressHolder.colorRecyclerView.setClipChildren(false);
                    progressHolder.colorRecyclerView.setAdapter(progressHolder.hairColorAdapter);
                    // 0 is View.VISIBLE.
                    progressHolder.activity.hairOptionsView.setVisibility(0);
                    progressHolder.seekBar = (StartPointSeekBar) progressHolder.activity.findViewById(R.id.sps_slim_hair_color_transparent);
                    // 191 is about 75% of 255 (255 × 0.75 = 191.25, truncated), matching the seek
                    // bar progress of 75 on its 0–100 range.
                    progressHolder.alpha = 191;
                    progressHolder.seekBar.minValue = 0.0;
                    progressHolder.seekBar.maxValue = 100.0;
                    progressHolder.seekBar.setProgress(75.0);
                    progressHolder.drawButton = (ImageView) progressHolder.activity.findViewById(R.id.btn_editor_hair_draw);
                    progressHolder.eraseButton = (ImageView) progressHolder.activity.findViewById(R.id.btn_editor_hair_erase);
                } else {
                    progressHolder.colorRecyclerView = (RecyclerView) progressHolder.activity.findViewById(R.id.rcl_skin_color);
                    progressHolder.skinColorAdapter = new ColorPickerAdapter(progressHolder.activity, progressHolder.colorRecyclerView, ColorPalettes.skinColors);
                    progressHolder.skinColorAdapter.listener = progressHolder.skinColorListener;
                    progressHolder.colorRecyclerView.setClipToPadding(false);
                    // Padding is in raw pixels, and clipToPadding false lets items draw into it.
                    progressHolder.colorRecyclerView.setPadding(10, 10, 10, 10);
                    progressHolder.colorRecyclerView.setClipChildren(false);
                    progressHolder.colorRecyclerView.setAdapter(progressHolder.skinColorAdapter);
                    // Marks palette entry 1 as selected initially.
                    progressHolder.skinColorAdapter.selectedIndex = 1;
                    // 8 is View.GONE.
                    progressHolder.activity.hairOptionsView.setVisibility(8);
                    progressHolder.seekBar = (StartPointSeekBar) progressHolder.activity.findViewById(R.id.SWTI_seekbar);
                    // Full opacity matches the starting progress of 100.
                    progressHolder.alpha = 255;
                    progressHolder.seekBar.minValue = 0.0;
                    progressHolder.seekBar.maxValue = 100.0;
                    progressHolder.seekBar.setProgress(100.0);
                    progressHolder.drawButton = (ImageView) progressHolder.activity.findViewById(R.id.btn_editor_skin_draw);
                    progressHolder.eraseButton = (ImageView) progressHolder.activity.findViewById(R.id.btn_editor_skin_erase);
                }
                progressHolder.colorButton = (ImageView) progressHolder.activity.findViewById(R.id.btn_editor_skin_color);
                progressHolder.closeButton = (ImageView) progressHolder.activity.findViewById(R.id.btn_skin_color_close);
                // On compact layouts, the color panel drops its top constraint and takes a fixed
                // minimum height from resources.
                if (progressHolder.activity.isCompactLayout) {
                    ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) progressHolder.skinColorLayout.getLayoutParams();
                    constraintLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    constraintLayoutParams.height = (int) progressHolder.activity.getResources().getDimension(R.dimen.skin_color_min_height);
                    progressHolder.skinColorLayout.setLayoutParams(constraintLayoutParams);
                }
                // Draw starts fully opaque and erase at 127 of 255. This marks draw as the active
                // mode, which matches currentPaint starting as drawPaint below.
                progressHolder.drawButton.setImageResource(2131231266);
                progressHolder.drawButton.setAlpha(255);
                progressHolder.eraseButton.setImageResource(2131231121);
                progressHolder.eraseButton.setAlpha(127);
                // Each button listener gets this same holder, so they all act on the state set up
                // in this branch.
                progressHolder.drawButton.setOnClickListener(new ClickListener(progressHolder));

                progressHolder.eraseButton.setOnClickListener(new MultiActionClickListener(progressHolder));

                progressHolder.colorButton.setOnClickListener(new DialogActionClickListener(progressHolder));

                progressHolder.closeButton.setOnClickListener(new ClickRouter(progressHolder));
                float f = progressHolder.activity.getResources().getDimension(R.dimen.item_color_size);
                float f2 = progressHolder.activity.getResources().getDimension(R.dimen.item_offset) + f;
                Context applicationContext = progressHolder.activity.getApplicationContext();
                float totalWidth = applicationContext.getResources().getDisplayMetrics().widthPixels
                        - applicationContext.getResources().getDimension(R.dimen.item_color_size)
                        - applicationContext.getResources().getDimension(R.dimen.item_color_margin);
                // Columns = (screen width − item size − margin) / (item size + offset), truncated.
                // Example: 1080 − 40 − 20 = 1020 over 40 + 10 = 50 gives 20.4, so 20 columns.
                // GridLayoutManager rejects a span count below 1, which a very narrow screen could
                // produce.
                progressHolder.gridLayoutManager = new GridLayoutManager(progressHolder.activity, (int) (totalWidth / f2));
                progressHolder.colorRecyclerView.setLayoutManager(progressHolder.gridLayoutManager);
                RecyclerView rcl = progressHolder.colorRecyclerView;
                // The decoration uses the same span count and offset as the grid, so spacing
                // matches the computed columns.
                rcl.addItemDecoration(new AppUtils.GridSpacingDecoration(progressHolder.gridLayoutManager.getSpanCount(), (int) progressHolder.activity.getResources().getDimension(R.dimen.item_offset), false));
                progressHolder.drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Strokes drawn with this paint copy pixels from the color layer's bitmap at the
                // same canvas positions, repeating it beyond its edges.
                progressHolder.drawPaint.setShader(new BitmapShader(progressHolder.colorLayer.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                progressHolder.drawPaint.setStyle(Paint.Style.STROKE);
                progressHolder.drawPaint.setStrokeJoin(Paint.Join.ROUND);
                progressHolder.drawPaint.setStrokeCap(Paint.Cap.ROUND);

                progressHolder.erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // CLEAR sets covered pixels to fully transparent, which erases earlier strokes
                // from the mask.
                progressHolder.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                progressHolder.erasePaint.setStyle(Paint.Style.STROKE);
                progressHolder.erasePaint.setStrokeJoin(Paint.Join.ROUND);
                progressHolder.erasePaint.setStrokeCap(Paint.Cap.ROUND);

                progressHolder.maskPaint = new Paint();
                progressHolder.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // Under Android's ColorMatrix rules, each output pixel becomes white with alpha
                // taken from the source red channel. DST_IN then keeps the destination only where
                // that alpha is non-zero, scaled by it.
                progressHolder.maskPaint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0, 0, 0, 0, 255,
                        0, 0, 0, 0, 255,
                        0, 0, 0, 0, 255,
                        1, 0, 0, 0, 0,
                }));

                progressHolder.alphaPaint = new Paint();
                // Writes the source alpha into red, green and blue and forces alpha to 255,
                // turning the alpha channel into an opaque grayscale image.
                progressHolder.alphaPaint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0, 0, 0, 1, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 255,
                }));

                progressHolder.currentPaint = progressHolder.drawPaint;
                // The mask has the same size as the source bitmap so the two layers line up pixel
                // for pixel; ARGB_8888 keeps a full 8-bit alpha channel.
                progressHolder.maskBitmap = Bitmap.createBitmap(progressHolder.sourceBitmap.getWidth(), progressHolder.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // Records the longer side of the source image.
                progressHolder.maxSize = Math.max(progressHolder.sourceBitmap.getWidth(), progressHolder.sourceBitmap.getHeight());

                progressHolder.maskCanvas = new Canvas(progressHolder.maskBitmap);
                // Layer 0 is the photo and layer 1 the mask drawn over it, so strokes on
                // maskCanvas appear on top of the photo.
                progressHolder.layers[0] = new BitmapDrawable(progressHolder.activity.getResources(), progressHolder.sourceBitmap);
                progressHolder.layers[1] = new BitmapDrawable(progressHolder.activity.getResources(), progressHolder.maskBitmap);

                LayerDrawable layerDrawable = new LayerDrawable(progressHolder.layers);
                progressHolder.imageView.setImageDrawable(layerDrawable);
                // The holder receives touches from the image view and clicks from several buttons,
                // so its handlers must tell these sources apart.
                progressHolder.imageView.setOnTouchInterface(progressHolder);
                progressHolder.activity.toolCancelButton.setOnClickListener(progressHolder);
                progressHolder.activity.toolDoneButton.setOnClickListener(progressHolder);
                progressHolder.activity.findViewById(R.id.fml_editor_skin_color_close).setOnClickListener(progressHolder);
                progressHolder.cancelButton.setOnClickListener(progressHolder);
                progressHolder.doneButton.setOnClickListener(progressHolder);
                progressHolder.seekBarLayout = (RelativeLayout) progressHolder.activity.findViewById(R.id.seekbarWithTwoIcon);
                progressHolder.seekBar.setOnSeekBarChangeListener(new SeekBarListener(progressHolder));
                progressHolder.activity.touchView.setOnTouchListener(new TouchListener(progressHolder));
                // Applies the mode's starting opacity (191 or 255) to the overlay layer only; the
                // photo layer stays opaque.
                progressHolder.layers[1].setAlpha(progressHolder.alpha);
                progressHolder.seekBarLayout.setVisibility(View.VISIBLE);
                progressHolder.activity.isProcessing = false;
                progressHolder.activity.loadingView.a();
                ((TextView) progressHolder.activity.findViewById(R.id.nameOfTool)).setText(progressHolder.activity.getResources().getString(progressHolder.activity.isHairMode ? R.string.hair : R.string.skin_color));
                return;
            case 9:
                PlaceholderHolder holder = (PlaceholderHolder) target;
                // Without a network, nothing is requested and the holder's handler is never
                // called.
                if (AppUtils.isNetworkAvailable(AppController.instance)) {
                    System.currentTimeMillis();
                    Context requestContext = AppController.instance.getApplicationContext();
                    // The request address can be overridden through a system property; otherwise a
                    // built-in default is used.
                    String url = System.getProperty("downloadinfo.url", "https://raw.githubusercontent.com/example-owner/example-repo/master/downloadinfo.json");
                    AsyncHttpResponseHandler headers = new AdLoadFailureHandler(holder);
                    // The HTTP client is created lazily and shared through a static field, so
                    // later runs reuse it.
                    if (HttpClientHolder.client == null) {
                        HttpClientHolder.client = new AsyncHttpClient();
                        Log.v("JvL", "null client");
                    }
                    if (requestContext != null) {
                        // The response arrives asynchronously through a handler bound to the
                        // holder; the request is sent only when a context is available.
                        HttpClientHolder.client.get(requestContext, url, headers);
                    }
                }
                return;
            default:
                // Reached for kind 10. It hides the save progress indicator and shows the done
                // button again.
                CropActivityHolder cropActivityHolder = (CropActivityHolder) target;
                cropActivityHolder.activity.findViewById(R.id.progressSave).setVisibility(View.INVISIBLE);
                cropActivityHolder.activity.doneButton.setVisibility(View.VISIBLE);
                return;
        }
    }
}
