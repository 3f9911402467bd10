/*
 * Fragment that rotates a bitmap a quarter turn either way or mirrors it across either axis,
 * showing each result in imageRoot. Each transform press resets the shared matrix to a single step
 * and bakes it into a new bitmap, which then replaces sourceBitmap. Steps therefore compound
 * through the bitmap, not the matrix. Done hands the final bitmap to an EditActivity host and pops
 * the back stack. sourceBitmap must be set before initViews, and initViews must run before any
 * transform button is pressed.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import sweet.snap.face.camera.art.R;

public class RotateFragment extends BaseMvpFragment<Object, Object> {

    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.btnLeft)
    public Button btnLeft;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.btnHorizontal)
    public Button btnHorizontal;
    @BindView(R.id.btnVertical)
    public Button btnVertical;
    @BindView(R.id.imageRoot)
    public ImageView imageRoot;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    /**
     * Created in initViews and reset on every press, so it never holds more than one step.
     */
    public Matrix transform;
    public Bitmap sourceBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rotate;
    }

    @Override
    public void initViews() {
        // The transform buttons use this matrix, so they depend on initViews having run first.
        transform = new Matrix();
        if (imageRoot != null) {
            imageRoot.setImageBitmap(sourceBitmap);
        }
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.btnLeft, R.id.btnRight, R.id.btnHorizontal, R.id.btnVertical})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFromActivity();
                break;
            case R.id.buttonDone:
                // Only an EditActivity host receives the result. Any other host gets an error
                // toast, and the fragment stays on screen.
                if (AppUtils.isEditActivity(getActivity())) {
                    ((EditActivity) getActivity()).applyEditedBitmap(sourceBitmap);
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnLeft:
                transform.reset();
                // The pivot is the bitmap centre, for example (400, 300) for an 800×600 image.
                // createBitmap sizes its output to the transformed bounds and moves it to the
                // origin, so that image comes out 600×800.
                transform.postRotate(-90, (float) sourceBitmap.getWidth() / 2, (float) sourceBitmap.getHeight() / 2);
                applyTransform();
                break;
            case R.id.btnRight:
                transform.reset();
                transform.postRotate(90, (float) sourceBitmap.getWidth() / 2, (float) sourceBitmap.getHeight() / 2);
                applyTransform();
                break;
            case R.id.btnHorizontal:
                transform.reset();
                // Scaling x by -1 mirrors left to right. Width and height stay the same, so an
                // 800×600 image remains 800×600.
                transform.postScale(-1, 1, (float) sourceBitmap.getWidth() / 2, (float) sourceBitmap.getHeight() / 2);
                applyTransform();
                break;
            case R.id.btnVertical:
                transform.reset();
                // Scaling y by -1 mirrors top to bottom around the same centre pivot.
                transform.postScale(1, -1, (float) sourceBitmap.getWidth() / 2, (float) sourceBitmap.getHeight() / 2);
                applyTransform();
                break;
        }
    }

    public final void applyTransform() {
        // Builds a new bitmap from the whole current image through transform. The filter flag asks
        // for smoothed sampling whenever the matrix requires it.
        Bitmap transformedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), transform, true);
        // Replacing the source makes the next press start from this result, so two right turns
        // give 180 degrees and two horizontal flips restore the original.
        sourceBitmap = transformedBitmap;
        imageRoot.setImageBitmap(transformedBitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("path");
        }
        getActivity();
    }
}
