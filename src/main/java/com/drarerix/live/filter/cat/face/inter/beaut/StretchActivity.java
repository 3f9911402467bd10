package com.drarerix.live.filter.cat.face.inter.beaut;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.editor.features.picphoto.view.ImageHandleGLSurfaceView;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ads.tasks.ActionClickListener;
import app.ads.tasks.MenuClickListener;
import app.ads.tasks.ToolClickListener;
import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseEditActivity;
import app.editor.ui.ClickRouter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MenuItem2;
import app.filter.ActionListener;
import app.filter.StretchSeekListener;
import app.menu.MenuAdapter;
import sweet.snap.face.camera.art.R;

/**
 * Stretch: deforms the picture that EditActivity left in the private file "temp" with the
 * CGE deform filter. Steps 0-2 pick the deform type that a drag applies, step 3 the strength of
 * the deformation, step 4 restores the image; the mesh can be shown, the original compared, and
 * apply writes the result back to "temp" (StretchDrawTask) for request 999.
 */
public class StretchActivity extends BaseEditActivity {
    public static final int REQUEST_CODE = 999;

    public ImageHandleGLSurfaceView glSurfaceView;
    /** The same view as glSurfaceView, as the steps and sliders use it. */
    public ImageHandleGLSurfaceView imageView;
    public ImageView overlayView;
    public CGEDeformFilterWrapper deformWrapper;
    public View seekBarLayout;
    public View toolLayout;
    public SeekBar seekBar;
    public View applyButton;
    public View progressView;
    public RecyclerView menuView;
    public MenuAdapter menuAdapter;
    public List<MenuItem2> menuItems;
    public Bitmap sourceBitmap;

    /** 4 drags deform the image; 1 (strength) and 3 (restore) leave drags alone. */
    public int touchMode = 4;
    /** 2 pushes the image along the drag, 3 bloats and 4 wrinkles it under the finger. */
    public int deformMode = 2;
    /** True once a deformation exists that the strength slider can weaken. */
    public boolean deformEnabled;
    public boolean meshShown;
    public float lastX;
    public float lastY;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_stretch;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        glSurfaceView = findViewById(R.id.imageGL);
        imageView = glSurfaceView;
        overlayView = findViewById(R.id.previewImage);
        seekBarLayout = findViewById(R.id.llSeekbar);
        toolLayout = findViewById(R.id.optionLayout);
        seekBar = findViewById(R.id.seekBar);
        applyButton = findViewById(R.id.buttonDone);
        progressView = findViewById(R.id.progressSave);
        menuView = findViewById(R.id.rcvMenu);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        // EditActivity starts this screen with no extras; the picture is in the private file.
        try (InputStream stream = openFileInput("temp")) {
            sourceBitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Log.e("StretchActivity", "no picture to stretch", e);
            finish();
            return;
        }
        glSurfaceView.setImageBitmap(sourceBitmap);
        overlayView.setImageBitmap(sourceBitmap);
        deformWrapper = new CGEDeformFilterWrapper();

        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(R.drawable.ic_drag, R.drawable.ic_drag, getString(R.string.stretch)));
        menuItems.add(new MenuItem2(R.drawable.ic_zoom, R.drawable.ic_zoom, getString(R.string.bloat)));
        menuItems.add(new MenuItem2(R.drawable.ic_img_rotation, R.drawable.ic_img_rotation, getString(R.string.wrinkle)));
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_newpic, R.drawable.ic_adjust_newpic, getString(R.string.strength)));
        menuItems.add(new MenuItem2(R.drawable.ic_sticker_skew_reset_newpic, R.drawable.ic_sticker_skew_reset_newpic, getString(R.string.reset)));
        menuView.setLayoutManager(new GridLayoutManager(this, menuItems.size()));
        menuAdapter = new MenuAdapter(menuItems, this);
        menuAdapter.listener = new ActionListener(this);
        menuView.setAdapter(menuAdapter);
        menuAdapter.selectItem(0);
        menuAdapter.listener.onItemSelected(0);

        seekBar.setMax(100);
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(new StretchSeekListener(this));
        findViewById(R.id.btn_toggle).setOnClickListener(new DialogActionClickListener(this));
        findViewById(R.id.btnDemo).setOnClickListener(new ClickRouter(this));
        overlayView.setOnClickListener(new ActionClickListener(this));
        applyButton.setOnClickListener(new ToolClickListener(this));
        findViewById(R.id.buttonCancel).setOnClickListener(new MenuClickListener(this));
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return onDeformTouch(event);
            }
        });
    }

    /** A drag in deform mode deforms the image under the finger; lifting it ends one step. */
    public boolean onDeformTouch(MotionEvent event) {
        if (touchMode != 4 || deformWrapper == null) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        final float fromX = lastX;
        final float fromY = lastY;
        final int width = glSurfaceView.getWidth();
        final int height = glSurfaceView.getHeight();
        final float radius = Math.min(width, height) / 8.0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                imageView.c(true, new Runnable() {
                    @Override
                    public void run() {
                        if (deformMode == 2) {
                            deformWrapper.forwardDeform(fromX, fromY, x, y, width, height, radius, 0.5f);
                        } else if (deformMode == 3) {
                            deformWrapper.bloatDeform(x, y, width, height, radius, 0.05f);
                        } else {
                            deformWrapper.wrinkleDeform(x, y, width, height, radius, 0.05f);
                        }
                    }
                });
                deformEnabled = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView.c(true, new Runnable() {
                    @Override
                    public void run() {
                        deformWrapper.pushDeformStep();
                    }
                });
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Ends the comparison: the edited image goes back in front of the original. */
    public static void updateStretch(StretchActivity activity) {
        activity.glSurfaceView.bringToFront();
    }
}
