/*
 * Shows a source bitmap with a selectable overlay on top of it. Every file in the app's overlay
 * asset folder becomes a list item, an OverlayView drawn through a fit matrix is added to the
 * layout, and a seek bar sets the overlay's alpha. The caller must set sourceBitmap before
 * initViews runs, because both the fit matrix and the view read it. The adapter and initViews
 * share one item listener, and initViews chooses item 0 as its last step, after all the other
 * wiring is in place.
 */
package com.drarerix.live.filter.cat.face.inter.activity;

import app.gallery.PhotoAdapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.BaseMvpFragment;

import brush.OverlayView;

import butterknife.BindView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.io.IOException;
import java.util.ArrayList;

import photo.editor.ItemChosenListener;

import app.editor2.ColorItem;

import app.crop.EffectRouter;
import app.crop.ResultListener;

import sweet.snap.face.camera.art.R;

import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MultiActionClickListener;
import app.editor.ui.OverlayAssetCallback;

import app.util.MatrixUtils;

public class OverlayFragment extends BaseMvpFragment {
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.buttonCancel)
    public ImageButton btnBack;
    @BindView(R.id.buttonSave)
    public ImageButton btnDone;
    public Matrix matrix;
    public float opacity = 125.5f;
    public PhotoAdapter overlayAdapter;
    public ArrayList<ColorItem> overlayItems = new ArrayList<>();
    public OverlayView overlayView;
    public Bitmap scaledBitmap;
    public Bitmap sourceBitmap;
    public int screenWidth;
    @BindView(R.id.sbOpacity)
    public SeekBar sbOpacity;
    @BindView(R.id.reOverlay)
    public RecyclerView reOverlay;
    @BindView(R.id.layout)
    public FrameLayout layout;
    public ItemChosenListener itemListener;


    @Override
    public int getLayoutId() {
        return R.layout.overlay_fragment;
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Starts as an empty array so a failed asset listing yields no items rather than null. At
        // least one item is still needed, because item 0 is chosen at the end.
        String[] imgUrls = new String[0];
        try {
            imgUrls = getActivity().getAssets().list("overlay");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.overlayItems.clear();
        for (String urlPart : imgUrls) {
            ColorItem item = new ColorItem(-1, "overlay/" + urlPart);
            item.mode = 3;
            this.overlayItems.add(item);
        }
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // The fit area is the screen width by the screen height less 126 dp and less
        // EditActivity.bannerHeight.
        this.matrix = MatrixUtils.createFitMatrix(sourceBitmap, this.screenWidth, (int) (heightPixels - TypedValue.applyDimension(1, 126.0f, getResources().getDisplayMetrics()) - EditActivity.bannerHeight));

        OverlayView overlayView2 = new OverlayView(getContext(), matrix, sourceBitmap);
        this.overlayView = overlayView2;
        layout.addView(overlayView2);
        this.itemListener = new OverlayAssetCallback(this);
        PhotoAdapter photoAdapter = new PhotoAdapter(this.overlayItems, getActivity(), false, R.layout.item_frame_02);
        this.overlayAdapter = photoAdapter;
        photoAdapter.listener = this.itemListener;
        // Orientation 0 is horizontal, which gives a single scrolling row of overlays.
        reOverlay.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        reOverlay.setAdapter(this.overlayAdapter);
        this.overlayView.setOverlayBitmap(this.sourceBitmap);
        this.overlayAdapter.setSelectedIndex(0);
        // 127.5 is the same alpha a seek bar progress of 50 maps to below.
        this.opacity = 127.5f;
        this.overlayView.setAlphaBitmap(this.opacity);
        this.overlayView.invalidate();
        this.sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                OverlayFragment overlayFragment = OverlayFragment.this;
                // Progress is scaled to alpha by 2.55: 100 gives 255, 50 gives 127.5 and 0 gives
                // 0.
                overlayFragment.opacity = ((float) progress) * 2.55f;
                OverlayFragment.this.overlayView.setAlphaBitmap(OverlayFragment.this.opacity);
                OverlayFragment.this.overlayView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        btnBack.setOnClickListener(new MultiActionClickListener(this));
        btnDone.setOnClickListener(new DialogActionClickListener(this));
        // Applies the first overlay through the same listener a user tap goes through. Index 0
        // matches the selected index set on the adapter above.
        this.itemListener.onItemChosen(this.overlayItems.get(0), 0);
    }

    @Override
    public void bindViews() {

    }
}
