/*
 * Shows a source bitmap in a PerspectiveView and lets the user switch between a horizontal and a
 * vertical axis. initViews builds the view, fits the bitmap into the screen above the control
 * area, and hooks the wheel and the done button to listener objects that receive this fragment.
 * Each axis keeps its own degree value. Switching axes selects the matching button, sets the
 * view's mode, and restores that axis's degree on the wheel and in the label. Cancel removes the
 * fragment.
 */
package com.drarerix.live.filter.cat.face.inter.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.HorizontalProgressWheelView;

import app.brush.PerspectiveView;

import app.editor.BaseMvpFragment;

import app.editor.ui.ClickRouter;
import app.editor.ui.PerspectiveWheelListener;

import app.crop.BasePresenter;
import app.crop.BaseView;

import app.util.MatrixUtils;

import sweet.snap.face.camera.art.R;

public class PerspectiveFragment extends BaseMvpFragment<Object, Object> {
    @BindView(R.id.rootView)
    public LinearLayout rootView;
    @BindView(R.id.buttonCancel)
    public View buttonCancel;
    @BindView(R.id.buttonDone)
    public View buttonDone;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    @BindView(R.id.btnHorizontal)
    public Button btnHorizontal;

    @BindView(R.id.btnVertical)
    public Button btnVertical;

    @BindView(R.id.reset_degree)
    public Button resetDegree;

    @BindView(R.id.horizontalProgressWheelView)
    public HorizontalProgressWheelView horizontalProgressWheelView;

    /**
     * Created in initViews rather than bound from the layout, so it stays null until initViews has
     * run, and onViewClicked relies on it.
     */
    public PerspectiveView perspectiveView;

    public int screenWidth;
    public int screenHeight;

    public static final int INITIAL_MODE;

    static {
        INITIAL_MODE = 0;
    }

    /**
     * Must be assigned before initViews, which passes it both to PerspectiveView and to the
     * fit-matrix calculation.
     */
    public Bitmap sourceBitmap;

    public PerspectiveFragment() {
    }

    @Override
    public void initViews() {
        btnHorizontal.setSelected(true);
        // Pixel sizes of the whole display, used only to compute the area the bitmap is fitted
        // into.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        resetDegree.setText("0 °");

        perspectiveView = new PerspectiveView(getContext(), sourceBitmap);
        // Leave 100dp at the bottom for the controls
        int bottomHeight = (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()) - 0);
        // For example, on a 1920px-tall screen with density 3, 100dp is 300px, so the bitmap is
        // fitted into screenWidth by 1620px.
        perspectiveView.setMatrixSetUp(MatrixUtils.getFitMatrix(sourceBitmap, screenWidth, bottomHeight));

        rootView.addView(perspectiveView);

        horizontalProgressWheelView.setScrollingListener(new PerspectiveWheelListener(this));
        buttonDone.setOnClickListener(new ClickRouter(this));
    }

    /**
     * Stored per axis so that switching axes can restore the wheel position and the label for the
     * newly selected one.
     */
    public float horizontalDegree = 0f;
    public float verticalDegree = 0f;

    @Override
    public void bindViews() {

    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perspective;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @OnClick({R.id.btnHorizontal, R.id.btnVertical, R.id.buttonCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnHorizontal:
                // The int cast truncates the value, so 12.7 is shown as "12 °".
                resetDegree.setText((int) horizontalDegree + " °");
                btnHorizontal.setSelected(true);
                btnVertical.setSelected(false);
                // The horizontal button passes -1 and the vertical button passes -2, selecting
                // which axis the view adjusts.
                perspectiveView.setMode(-1);
                // Moves the wheel to the stored value so that the wheel and the label agree after
                // the switch.
                horizontalProgressWheelView.setDistance(horizontalDegree);
                btnHorizontal.setTextColor(getResources().getColor(R.color.selected_main));
                btnVertical.setTextColor(getResources().getColor(R.color.tint_main));
                break;
            case R.id.btnVertical:
                resetDegree.setText((int) verticalDegree + " °");
                btnVertical.setSelected(true);
                btnHorizontal.setSelected(false);
                perspectiveView.setMode(-2);
                horizontalProgressWheelView.setDistance(verticalDegree);
                btnVertical.setTextColor(getResources().getColor(R.color.selected_main));
                btnHorizontal.setTextColor(getResources().getColor(R.color.tint_main));
                break;
            case R.id.buttonCancel:
                // Cancel only removes the fragment; the done button is handled separately by the
                // ClickRouter set in initViews.
                removeFromActivity();
                break;
        }
    }
}
