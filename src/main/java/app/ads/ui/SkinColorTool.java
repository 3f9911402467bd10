package app.ads.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.editor.velnevia.ScaleImage;
import com.bramerel.editor.velnevia.StartPointSeekBar;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;

import app.brush.UiTaskRunnable;
import app.filter3.ColorPickerAdapter;
import sweet.snap.face.camera.art.R;

/**
 * The skin colour tool (hair colour in hair mode). A colour layer, the picture tinted with the
 * chosen colour, is painted through strokes into maskBitmap, shown over the picture at alpha;
 * erase strokes clear the mask. The views and paints are set up by UiTaskRunnable (kind 8) once
 * the first colour layer is made off the main thread. Done puts the painted colour into the
 * picture.
 */
public class SkinColorTool implements View.OnClickListener, ScaleImage.ScaleTouchListener, VelneViaActivity.VelneViaCallback {

    /** The picture tinted with one colour: its luminance times the colour. */
    public static class ColorLayer {
        public final Bitmap source;
        public final Bitmap bitmap;

        public ColorLayer(Bitmap source) {
            this.source = source;
            this.bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        public void fill(int color) {
            int w = source.getWidth();
            int h = source.getHeight();
            int[] pixels = new int[w * h];
            source.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                float lum = (0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p)) / 255f;
                // Mid-grey keeps the colour as it is; lighter and darker pixels lighten or darken it.
                float k = Math.min(2.0f, lum * 2.0f);
                pixels[i] = Color.argb(Color.alpha(p), Math.min(255, (int) (Color.red(color) * k)), Math.min(255, (int) (Color.green(color) * k)), Math.min(255, (int) (Color.blue(color) * k)));
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
    }

    public final VelneViaActivity activity;
    public final ScaleImage imageView;
    public final Bitmap sourceBitmap;
    public ColorLayer colorLayer;
    /** The host, reported to by the mode buttons. */
    public VelneViaActivity callback;

    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public LinearLayout skinDrawerLayout;
    public RelativeLayout skinColorLayout;
    public RelativeLayout seekBarLayout;
    public RecyclerView colorRecyclerView;
    public GridLayoutManager gridLayoutManager;
    public ColorPickerAdapter hairColorAdapter;
    public ColorPickerAdapter skinColorAdapter;
    public StartPointSeekBar seekBar;
    public ImageView drawButton;
    public ImageView eraseButton;
    public ImageView colorButton;
    public ImageView closeButton;

    public Paint drawPaint;
    public Paint erasePaint;
    public Paint maskPaint;
    public Paint alphaPaint;
    public Paint currentPaint;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public int maxSize;
    public final Drawable[] layers = new Drawable[2];

    /** Opacity (0..255) of the painted colour. */
    public int alpha = 255;
    /** The stroke's value: alpha while drawing, defaultValue while erasing. */
    public int activeValue = 255;
    public final int defaultValue = -1;
    /** Whether the colour panel is open. */
    public boolean optionsShown;
    public float lastX;
    public float lastY;

    public final ColorPickerAdapter.ColorSelectListener skinColorListener = new PaletteListener(ColorPalettes.skinColors);
    public final ColorPickerAdapter.ColorSelectListener hairColorListener = new PaletteListener(ColorPalettes.hairColors);

    /** A colour from the palette, or from the picker dialog, recolours the layer. */
    public class PaletteListener implements ColorPickerAdapter.ColorSelectListener {
        public final int[] colors;

        public PaletteListener(int[] colors) {
            this.colors = colors;
        }

        @Override
        public void onColorSelected(int index, int old) {
            setColor(colors[index]);
        }

        @Override
        public void onPickerClick(int color) {
            setColor(color);
        }
    }

    public SkinColorTool(VelneViaActivity activity, ScaleImage imageView, Bitmap sourceBitmap) {
        this.activity = activity;
        this.callback = activity;
        this.imageView = imageView;
        this.sourceBitmap = sourceBitmap;
    }

    /** Makes the first colour layer off the main thread, then sets the tool up on it. */
    public void start() {
        activity.isProcessing = true;
        activity.loadingView.show();
        final int[] palette = activity.isHairMode ? ColorPalettes.hairColors : ColorPalettes.skinColors;
        new Thread(new Runnable() {
            @Override
            public void run() {
                colorLayer = new ColorLayer(sourceBitmap);
                colorLayer.fill(palette[1]);
                activity.runOnUiThread(new UiTaskRunnable(SkinColorTool.this));
            }
        }).start();
    }

    /** Recolours the layer and the strokes painted so far. */
    public void setColor(int color) {
        colorLayer.fill(color);
        drawPaint.setShader(new BitmapShader(colorLayer.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // The old strokes' coverage (alpha as grey) masks the new colour layer.
        Bitmap coverage = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(coverage).drawBitmap(maskBitmap, 0, 0, alphaPaint);
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(colorLayer.bitmap, 0, 0, null);
        maskCanvas.drawBitmap(coverage, 0, 0, maskPaint);
        coverage.recycle();
        imageView.invalidate();
    }

    @Override
    public void onTouchAction(int action, float x, float y, float pressure) {
        if (maskCanvas == null) {
            return;
        }
        if (action == 0) {
            currentPaint = activeValue == defaultValue ? erasePaint : drawPaint;
            // The brush is a twentieth of the picture's longer side.
            currentPaint.setStrokeWidth(maxSize / 20f);
            lastX = x;
            lastY = y;
            maskCanvas.drawPoint(x, y, currentPaint);
        } else if (action == 1) {
            maskCanvas.drawLine(lastX, lastY, x, y, currentPaint);
            lastX = x;
            lastY = y;
        }
        imageView.invalidate();
    }

    /** Puts the painted colour, at its opacity, into the editor's picture. */
    public void apply() {
        Bitmap result = activity.resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        new Canvas(result).drawBitmap(maskBitmap, 0, 0, paint);
        activity.resultBitmap = result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mDoneButton) {
            apply();
            activity.refreshEditor();
        } else {
            onFinish(false);
        }
    }

    /** Closes the tool and hands the screen back to the editor. */
    @Override
    public void onFinish(boolean keep) {
        skinDrawerLayout.setVisibility(View.GONE);
        skinColorLayout.setVisibility(View.INVISIBLE);
        seekBarLayout.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(null);
        imageView.setOnTouchInterface(null);
        cancelButton.setOnClickListener(null);
        doneButton.setOnClickListener(null);
        activity.touchView.setOnTouchListener(activity);
        activity.onToolClosed();
    }
}
