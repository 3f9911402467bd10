package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.editor.velnevia.ScaleImage;
import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.VelneViaPresenter;

import java.util.ArrayList;
import java.util.List;

import app.ads.tasks.ActionTask;
import app.ads.ui.SkinColorTool;
import app.crop.AlertDialogs;
import app.editor.VelneViaController;
import app.editor.ui.MenuItem2;
import app.filter2.AdDialogClickListener;
import app.filter3.HeightAdjustTool;
import app.menu.MenuAdapter;
import sweet.snap.face.camera.art.R;

/**
 * Beauty, slim and hair colour. Opens on the picture that EditActivity wrote to the private
 * file named by the "path" extra. The tools (refine: VelneViaController, height:
 * HeightAdjustTool, hips: VelneViaPresenter, skin or, with "HairColor", hair colour:
 * SkinColorTool) each edit resultBitmap; what a tool hands back becomes a step of the screen's
 * own undo/redo history. Save writes resultBitmap to bitmap_beauty.png and returns RESULT_OK
 * (request 88); leaving without saving asks first.
 */
public class VelneViaActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, MenuAdapter.EditListener {

    /** A tool that the screen closes: keep says whether its result was taken. */
    public interface VelneViaCallback {
        void onFinish(boolean keep);
    }

    /** The refine tool's close. */
    public interface VelneViaTool {
        void exit(boolean completed);
    }

    /** Carries the screen to tasks that report back to it. */
    public static class VelneViaHolder {
        public final VelneViaActivity activity;

        public VelneViaHolder(VelneViaActivity activity) {
            this.activity = activity;
        }
    }

    /** The loading indicator over the picture. */
    public static class LoadingView {
        public final View view;

        public LoadingView(View view) {
            this.view = view;
        }

        public void show() {
            view.setVisibility(View.VISIBLE);
        }

        public void hide() {
            view.setVisibility(View.GONE);
        }

        public void a() {
            hide();
        }
    }

    public ScaleImage scaleImage;
    public LoadingView loadingView;
    /** The main screen's tool menu, hidden while a tool is open. */
    public View toolMenu, menuLayout, toolsPanel, pageLayout;
    /** The hold-to-compare button. */
    public View touchView, canvasView, compareButton;
    /** Undo and redo: the screen's own, or the open tool's. */
    public View undoButton, redoButton, primaryButton, secondaryButton;
    public View toolCancelButton, toolDoneButton;
    public View hairOptionsView;
    public RecyclerView menuView;
    public MenuAdapter menuAdapter;

    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    /** Copies of the picture after each step; historyIndex is the one shown. */
    public List<Bitmap> history = new ArrayList<>();
    public int historyIndex;
    public Object currentTool;
    public boolean toolOpened;
    public boolean toolBusy;
    public boolean isMainScreen = true;
    public boolean isLoading;
    public boolean isProcessing;
    public boolean isHairMode;
    public boolean isCompactLayout;
    public String outputPath;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velnevia);
        String path = getIntent().getStringExtra("path");
        sourceBitmap = path == null ? null : AppUtils.decodeRotatedBitmap(path);
        if (sourceBitmap == null) {
            Toast.makeText(this, getString(R.string.exception_load_bitmap), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        history.add(resultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        isHairMode = getIntent().getBooleanExtra("HairColor", false);
        isCompactLayout = getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().density < 600;

        scaleImage = findViewById(R.id.mainEditorView);
        loadingView = new LoadingView(findViewById(R.id.rlt_save_loading));
        toolMenu = menuLayout = toolsPanel = pageLayout = findViewById(R.id.llMenuBottom);
        touchView = canvasView = compareButton = findViewById(R.id.btnDemo);
        undoButton = primaryButton = findViewById(R.id.mUndoButton);
        redoButton = secondaryButton = findViewById(R.id.mRedoButton);
        toolCancelButton = findViewById(R.id.mCancelButton);
        toolDoneButton = findViewById(R.id.mDoneButton);
        hairOptionsView = findViewById(R.id.llOptionColor);
        menuView = findViewById(R.id.rcvMenu);

        List<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(R.drawable.ic_img_beauty, R.drawable.ic_img_beauty, getString(R.string.refine)));
        items.add(new MenuItem2(R.drawable.ic_beauty_height_up_newpic, R.drawable.ic_beauty_height_up_newpic, getString(R.string.height)));
        items.add(new MenuItem2(R.drawable.ic_beauty_waist_left_newpic, R.drawable.ic_beauty_waist_left_newpic, getString(R.string.hips)));
        items.add(new MenuItem2(R.drawable.ic_img_color, R.drawable.ic_img_color, getString(isHairMode ? R.string.hair : R.string.skin_color)));
        menuView.setLayoutManager(new GridLayoutManager(this, items.size()));
        menuAdapter = new MenuAdapter(items, this);
        menuAdapter.listener = this;
        menuView.setAdapter(menuAdapter);

        scaleImage.setImageBitmap(resultBitmap);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        updateHistoryButtons();
        if (isHairMode) {
            onItemSelected(3);
        }
    }

    /** Opens the tool at the menu position on the current picture. */
    @Override
    public void onItemSelected(int position) {
        if (toolOpened || isLoading || isProcessing) {
            return;
        }
        toolOpened = true;
        isMainScreen = false;
        toolMenu.setVisibility(View.GONE);
        switch (position) {
            case 0:
                isLoading = true;
                currentTool = new VelneViaController(resultBitmap, this, scaleImage);
                break;
            case 1:
                toolBusy = true;
                currentTool = new HeightAdjustTool(resultBitmap, this, scaleImage);
                break;
            case 2:
                currentTool = new VelneViaPresenter(resultBitmap, this, scaleImage);
                break;
            default: {
                SkinColorTool holder = new SkinColorTool(this, scaleImage, resultBitmap);
                currentTool = holder;
                holder.start();
                break;
            }
        }
    }

    /** The open tool's result becomes the picture and a history step; the tool then closes. */
    public void applyBitmap(Bitmap bitmap) {
        resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        refreshEditor();
    }

    public void applyToolResult(Bitmap bitmap) {
        applyBitmap(bitmap);
    }

    /** resultBitmap holds the open tool's result: it is kept as a step and the tool closes. */
    public void refreshEditor() {
        pushHistory();
        closeTool(true);
    }

    public void closeTool(boolean keep) {
        Object tool = currentTool;
        if (tool instanceof VelneViaTool) {
            ((VelneViaTool) tool).exit(keep);
        } else if (tool instanceof VelneViaCallback) {
            ((VelneViaCallback) tool).onFinish(keep);
        } else {
            onToolClosed();
        }
    }

    /** Back on the main screen with the current picture. */
    public void onToolClosed() {
        currentTool = null;
        toolOpened = false;
        toolBusy = false;
        isMainScreen = true;
        toolMenu.setVisibility(View.VISIBLE);
        loadingView.hide();
        scaleImage.setImageBitmap(resultBitmap);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        updateHistoryButtons();
    }

    public void restoreUi() {
        onToolClosed();
    }

    public void pushHistory() {
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1).recycle();
        }
        history.add(resultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        historyIndex = history.size() - 1;
    }

    public void updateHistoryButtons() {
        undoButton.setAlpha(historyIndex > 0 ? 1.0f : 0.5f);
        redoButton.setAlpha(historyIndex < history.size() - 1 ? 1.0f : 0.5f);
    }

    public void showStep(int index) {
        historyIndex = index;
        resultBitmap = history.get(index).copy(Bitmap.Config.ARGB_8888, true);
        scaleImage.setImageBitmap(resultBitmap);
        updateHistoryButtons();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mUndoButton) {
            if (historyIndex > 0) showStep(historyIndex - 1);
        } else if (id == R.id.mRedoButton) {
            if (historyIndex < history.size() - 1) showStep(historyIndex + 1);
        } else if (id == R.id.btnSave) {
            new ActionTask(this).run();
        } else if (id == R.id.btnBack) {
            onBackPressed();
        }
    }

    /** Held, the compare button shows the picture the screen opened with. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaleImage.setImageBitmap(sourceBitmap);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scaleImage.setImageBitmap(resultBitmap);
                break;
            default:
                break;
        }
        return true;
    }

    /** Back closes an open tool without its change; on the main screen it asks before leaving. */
    @Override
    public void onBackPressed() {
        if (toolOpened) {
            if (!isLoading && !isProcessing) closeTool(false);
            return;
        }
        AlertDialogs.showAlertDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new AdDialogClickListener(this));
    }
}
