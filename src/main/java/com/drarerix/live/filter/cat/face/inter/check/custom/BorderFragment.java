/*
 * Puts a border editor over sourceBitmap. initViews hooks the outside and inside tabs, the two
 * color-pick buttons and the outer, inner and radius seek bars to listener objects built around
 * this fragment. initData adds a BorderView that draws the bitmap scaled to fit the space above
 * the controls. Apply hands the BorderView's final bitmap to EditActivity and pops the back stack,
 * while Cancel only removes the fragment. sourceBitmap has to be assigned before initData runs,
 * since the BorderView is built from it.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ads.tasks.ClickListener;
import app.ads.tasks.MenuClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import app.editor.ui.MultiActionClickListener;
import app.editor.ui.DialogActionClickListener;

import app.editor.BaseMvpFragment;

import app.crop.ResultListener;
import app.crop.EffectRouter;

import app.brush.BorderView;

import app.util.MatrixUtils;

import app.gallery.OuterSeekBarListener;
import app.gallery.InnerSeekBarListener;
import app.gallery.RadiusSeekBarListener;

import sweet.snap.face.camera.art.R;

public class BorderFragment extends BaseMvpFragment<Object, Object> {
    public static final int defaultInset = 0;
    @BindView(R.id.tvOuter)
    public TextView tvOuter;
    @BindView(R.id.skbOuter)
    public SeekBar skbOuter;
    @BindView(R.id.btnOuterPick)
    public Button btnOuterPick;
    @BindView(R.id.tvOuterCount)
    public TextView tvOuterCount;
    @BindView(R.id.tvInner)
    public TextView tvInner;
    @BindView(R.id.skbInner)
    public SeekBar skbInner;
    @BindView(R.id.btnInnerPick)
    public Button btnInnerPick;
    @BindView(R.id.tvInnerCount)
    public TextView tvInnerCount;
    @BindView(R.id.tvRadius)
    public TextView tvRadius;
    @BindView(R.id.skbRadius)
    public SeekBar skbRadius;
    @BindView(R.id.tvRadiusCount)
    public TextView tvRadiusCount;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    public Bitmap sourceBitmap;
    @BindView(R.id.buttonInside)
    public LinearLayout buttonInside;
    @BindView(R.id.buttonOutside)
    public LinearLayout buttonOutside;
    @BindView(R.id.buttonApply)
    public ImageButton buttonApply;
    public BorderView borderView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_border;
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
    public void initViews() {
        // Marks the outside tab as the one selected when the fragment opens.
        buttonOutside.setSelected(true);
        buttonOutside.setOnClickListener(new MenuClickListener(this));
        buttonInside.setOnClickListener(new ClickListener(this));
        btnOuterPick.setOnClickListener(new MultiActionClickListener(this));
        btnInnerPick.setOnClickListener(new DialogActionClickListener(this));
        // Each seek bar gets its own listener class, so outer, inner and radius changes reach the
        // fragment through separate objects.
        skbOuter.setOnSeekBarChangeListener(new OuterSeekBarListener(this));
        skbInner.setOnSeekBarChangeListener(new InnerSeekBarListener(this));
        skbRadius.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
    }

    @Override
    public void initData() {
        borderView = new BorderView(getActivity(), sourceBitmap);
        int parentLayoutWidth = getResources().getDisplayMetrics().widthPixels;
        int parentLayoutHeight = getResources().getDisplayMetrics().heightPixels;
        // 216 dp of vertical space is held back for the controls and converted to pixels for the
        // current density.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216, getResources().getDisplayMetrics());
        // The fit area is the full screen width and the height left after the 216 dp and
        // EditActivity.bannerHeight. For example, a 1920 px tall screen at density 3 with a 150 px
        // banner leaves 1920 − 648 − 150 = 1122 px.
        Matrix matrixFinal = MatrixUtils.createFitMatrix(sourceBitmap
                , parentLayoutWidth
                , (int) (parentLayoutHeight - px - EditActivity.bannerHeight)
        );
        // The fit matrix becomes the view's root transform, so the bitmap is drawn scaled into
        // that area.
        borderView.setMatrixRoot(matrixFinal);
        // Added to rootView in code, so rootView must already be bound when initData runs.
        rootView.addView(borderView);
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        FragmentActivity activity = this.getActivity();

    }

    @OnClick({R.id.buttonApply, R.id.buttonCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonApply:
                // Applying needs the host to be an EditActivity. Any other host just gets a toast,
                // and the fragment stays open.
                if (AppUtils.isEditActivity(getActivity())) {
                    ((EditActivity) getActivity()).applyEditedBitmap(borderView.getBitmapFinal());
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonCancel:
                // Cancel sends nothing to the activity and only removes this fragment.
                removeFromActivity();
                break;
        }
    }
}
