/*
 * A fragment that cuts the area inside clipPath out of sourceBitmap and splits it into a grid of
 * tiles. It hands the tiles to a TiledBlurView placed in the layout. Mode buttons choose which
 * setting the seek bar edits and restyle the old and new button. Apply draws the view into a
 * bitmap the size of the source and passes it to editCallback; cancel notifies FreeCropFragment
 * and the callback. The caller must set sourceBitmap, clipPath and transformMatrix before the view
 * is created, and activity is taken in onAttach.
 */
package app.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery.FreeCropFragment;

import java.util.ArrayList;

import app.brush.TiledBlurView;
import app.crop.IconResources;
import sweet.snap.face.camera.art.R;

public class TileEffectFragment extends Fragment implements View.OnClickListener {

    /**
     * Tiles of the cropped area in row-major order; cleared and dropped in onDetach.
     */
    public ArrayList<Bitmap> tiles;
    public LinearLayout.LayoutParams containerParams;
    public Activity activity;
    public LinearLayout tileContainer;
    public SeekBar seekBar;
    public TextView titleText;
    public TextView countText;
    public LinearLayout footer;
    public View rootView;
    public Bitmap croppedBitmap;
    public Path clipPath;
    public Bitmap sourceBitmap;
    public Matrix transformMatrix;
    public TiledBlurView tileView;
    public EditCallback editCallback;
    public ImageButton applyButton;
    public Button selectedButton;
    public LinearLayout supportFooter;
    /**
     * Modes run 1..5 in the same order as modeButtonIds and the icon arrays, so the icon index is
     * mode - 1.
     */
    private static final int MODE_STRETCH = 1;
    private static final int MODE_SIZE = 2;
    private static final int MODE_DIRECTION = 3;
    private static final int MODE_FADE = 4;
    private static final int MODE_BLUR = 5;
    /**
     * Starts as stretch, so the onClick(stretchButton) call during view creation finds the mode
     * unchanged and skips selection.
     */
    public int currentMode = MODE_STRETCH;


    public int stretchValue = 10;
    public int directionValue = 0;
    public int sizeValue = 10;
    public int fadeValue = 100;
    public int blurValue = 100;

    public Button stretchButton, sizeButton, directionButton, fadeButton, blurButton;
    public Button[] modeButtons = new Button[5];
    /**
     * Index i is the button for mode i + 1; the loop in onCreateView depends on this order.
     */
    public int[] modeButtonIds = {
            R.id.btnStretch,
            R.id.btnSize,
            R.id.btnDirection,
            R.id.btnFade,
            R.id.btnBlur
    };

    public int[] unselectedIcons = IconResources.icons;
    public int[] selectedIcons = IconResources.thumbnails;
    public long lastUpdateTime = 0L;
    public interface EditCallback {
        void onImageReady(Bitmap bitmap);

        void onCancelled();

    }

    /**
     * Each mode button sets the seek bar's range before selecting, because a SeekBar clamps
     * setProgress to its max; e.g. direction 300 would be cut to 100 under the old range.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.btnStretch:
                updateButtonTints(selectedButton, stretchButton, MODE_STRETCH, currentMode);
                seekBar.setMax(100);
                // Stretch, size and direction use the clamped count, which shows 1 for 0; fade and
                // blur show the raw value.
                selectModeClamped(MODE_STRETCH, stretchValue, R.string.button_text_stretch);
                break;
            case R.id.btnSize:
                updateButtonTints(selectedButton, sizeButton, MODE_SIZE, currentMode);
                seekBar.setMax(100);
                selectModeClamped(MODE_SIZE, sizeValue, R.string.button_text_size);
                break;
            case R.id.btnDirection:
                updateButtonTints(selectedButton, directionButton, MODE_DIRECTION, currentMode);
                seekBar.setMax(360);
                selectModeClamped(MODE_DIRECTION, directionValue, R.string.button_text_direction);
                break;
            case R.id.btnFade:
                updateButtonTints(selectedButton, fadeButton, MODE_FADE, currentMode);
                seekBar.setMax(100);
                selectMode(MODE_FADE, fadeValue, R.string.button_text_fade);
                break;
            case R.id.btnBlur:
                updateButtonTints(selectedButton, blurButton, MODE_BLUR, currentMode);
                seekBar.setMax(100);
                selectMode(MODE_BLUR, blurValue, R.string.button_text_blur);
                break;
            case R.id.button_apply_action:
                if (tileView != null) {
                    // The output has the full source size; the view's matrix is replaced by an
                    // identity matrix before it draws onto this canvas.
                    Bitmap bitmap = Bitmap.createBitmap(tileView.baseBitmap.getWidth(), tileView.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    tileView.transformMatrix = new Matrix();
                    tileView.draw(canvas);
                    editCallback.onImageReady(bitmap);
                }
                break;
            case R.id.button_cancel_action:
                // The crop fragment is found by tag and may be absent, so it is null-checked.
                FreeCropFragment freeCropFragment = (FreeCropFragment) getActivity().getSupportFragmentManager().findFragmentByTag("freeCropFragment");
                if (freeCropFragment != null) {
                    freeCropFragment.onDispersionCancelled();
                }
                if (editCallback != null) {
                    editCallback.onCancelled();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_dispersion, container, false);
        activity.getWindowManager().getDefaultDisplay().getWidth();
        activity.getWindowManager().getDefaultDisplay().getHeight();
        getResources().getDimension(R.dimen.height_toolbar);
        if (tiles == null) {
            tiles = new ArrayList<>();
        }
        titleText = (TextView) rootView.findViewById(R.id.tvFunction);
        countText = (TextView) rootView.findViewById(R.id.tvCount);
        stretchButton = (Button) rootView.findViewById(R.id.btnStretch);
        sizeButton = (Button) rootView.findViewById(R.id.btnSize);
        directionButton = (Button) rootView.findViewById(R.id.btnDirection);
        fadeButton = (Button) rootView.findViewById(R.id.btnFade);
        blurButton = (Button) rootView.findViewById(R.id.btnBlur);
        // Gives each mode button its unselected icon and this fragment as click handler.
        for (int i = 0; i < modeButtons.length; i++) {
            modeButtons[i] = (Button) rootView.findViewById(modeButtonIds[i]);
            modeButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, unselectedIcons[i], 0, 0);
            modeButtons[i].setOnClickListener(this);
        }
        // Stretch counts as selected first, so the first updateButtonTints restyles it as the old
        // button.
        selectedButton = modeButtons[0];
        supportFooter = (LinearLayout) rootView.findViewById(R.id.supportFooter);
        // The controls stay hidden until the tiles are built, and are shown near the end of this
        // method.
        supportFooter.setVisibility(View.GONE);
        footer = (LinearLayout) rootView.findViewById(R.id.footer);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        int progressColor = getResources().getColor(R.color.text_color);
        seekBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
        seekBar.getThumb().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
        applyButton = (ImageButton) rootView.findViewById(R.id.button_apply_action);
        applyButton.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        footer.setVisibility(View.INVISIBLE);
        tileContainer = (LinearLayout) rootView.findViewById(R.id.linear);
        // -1 is MATCH_PARENT: the tiles fill the picture area between the bars, the screen's
        // height less 156dp, which the transform matrix fits the picture into.
        containerParams = new LinearLayout.LayoutParams(-1, -1);
        activity.getWindowManager().getDefaultDisplay().getWidth();
        activity.getWindowManager().getDefaultDisplay().getHeight();
        rootView.findViewById(R.id.button_apply_action).setOnClickListener(this);
        rootView.findViewById(R.id.button_cancel_action).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new TileSeekBarListener(this));
        // Applies stretch styling and sets the 0..100 range; because the mode is unchanged the
        // title is not set there, so it is set on the next line.
        onClick(stretchButton);
        titleText.setText(getText(R.string.button_text_stretch));
        Bitmap outputImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(outputImage);
        Paint paint = new Paint();
        // The path is filled opaque first; SRC_IN then keeps source pixels only where the path was
        // painted, leaving the rest transparent.
        canvas.drawPath(clipPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
        outputImage.getHeight();
        Region region = new Region();
        // Clipping the path's region to the bitmap gives the bounding box to crop; an empty path
        // yields zero-size bounds, and createBitmap throws IllegalArgumentException for a zero
        // width or height.
        region.setPath(clipPath, new Region(0, 0, outputImage.getWidth(), outputImage.getHeight()));
        Rect bounds = region.getBounds();
        croppedBitmap = Bitmap.createBitmap(outputImage, bounds.left, bounds.top, bounds.width(), bounds.height());
        // Example: a 500x300 crop with tileScale 48 gives 10 columns and 6 rows of 50x50 tiles.
        // Pixels past columns*tileWidth or rows*tileHeight are dropped. Each count is at least 1,
        // so a side smaller than tileScale becomes a single tile.
        float tileScale = TiledBlurView.computeTileScale(activity, sizeValue);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, croppedBitmap.getWidth(), croppedBitmap.getHeight(), true);
        int maxColumns = Math.max(1, (int) (croppedBitmap.getWidth() / tileScale));
        int maxRows = Math.max(1, (int) (croppedBitmap.getHeight() / tileScale));
        int tileHeight = croppedBitmap.getHeight() / maxRows;
        int tileWidth = croppedBitmap.getWidth() / maxColumns;
        if (tiles != null) {
            tiles.clear();
        } else {
            tiles = new ArrayList<>();
        }
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        Paint paint2 = new Paint();
        paint2.setColor(Color.RED);
        paint2.setXfermode(porterDuffXfermode);
        // Split the scaled image into a grid of equally sized tiles
        int top = 0;
        // Walks row by row, left to right, matching the order TiledBlurView receives with rows and
        // columns.
        for (int row = 0; row < maxRows; row++) {
            int left = 0;
            for (int column = 0; column < maxColumns; column++) {
                Bitmap tile = Bitmap.createBitmap(scaledBitmap, left, top, tileWidth, tileHeight);
                tiles.add(tile);
                left += tileWidth;
            }
            top += tileHeight;
        }
        tileView = new TiledBlurView(activity);
        tileView.tiles = tiles;
        tileView.tileHeight = tileHeight;
        tileView.tileWidth = tileWidth;
        tileView.columns = maxColumns;
        tileView.rows = maxRows;
        // The crop's top-left within the source, so tiles can be placed back at their original
        // spot.
        tileView.offsetX = bounds.left;
        tileView.offsetY = bounds.top;
        tileView.baseBitmap = sourceBitmap;
        tileView.tileSource = croppedBitmap;
        tileView.blurredBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A mutable full-size copy with its own canvas, so the view can draw without changing
        // sourceBitmap.
        tileView.drawBuffer = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        tileView.drawCanvas = new Canvas(tileView.drawBuffer);
        tileView.setupMatrix(transformMatrix);
        tileContainer.removeAllViews();
        tileContainer.addView(tileView, containerParams);
        seekBar.setVisibility(View.VISIBLE);
        applyButton.setVisibility(View.VISIBLE);
        footer.setVisibility(View.VISIBLE);
        supportFooter.setVisibility(View.VISIBLE);
        supportFooter.bringToFront();
        // The starting value 25 is set on the label, the view and the seek bar together so they
        // agree; the range is 0..100 from the stretch setup above.
        countText.setText(String.valueOf(25));
        tileView.setTranslate(25);
        seekBar.setProgress(25);
        return rootView;
    }

    /**
     * Does nothing when the mode is already current or the value is negative; otherwise it moves
     * the seek bar, label and title together.
     */
    public final void selectMode(int selectedMode, int progressValue, int textResId) {
        if (currentMode != selectedMode && progressValue >= 0) {
            currentMode = selectedMode;
            seekBar.setProgress(progressValue);
            updateCountText(progressValue, false);
            titleText.setText(getText(textResId));
        }
    }

    public final void selectModeClamped(int selectedMode, int progressValue, int textResId) {
        if (currentMode != selectedMode && progressValue >= 0) {
            currentMode = selectedMode;
            seekBar.setProgress(progressValue);
            updateCountText(progressValue, true);
            titleText.setText(getText(textResId));
        }
    }

    /**
     * Icons are indexed by mode - 1; e.g. moving from fade (4) to size (2) uses unselectedIcons[3]
     * and selectedIcons[1]. mutate() keeps the colour filter off other drawables loaded from the
     * same resource.
     */
    public final void updateButtonTints(Button oldButton, Button newButton, int newMode, int oldMode) {
        oldButton.setTextColor(getResources().getColor(R.color.tint_main));
        Drawable oldIcon = getResources().getDrawable(unselectedIcons[oldMode - 1]).mutate();
        oldIcon.setColorFilter(getResources().getColor(R.color.tint_main), PorterDuff.Mode.SRC_ATOP);
        oldButton.setCompoundDrawablesWithIntrinsicBounds(null, oldIcon, null, null);
        newButton.setTextColor(getResources().getColor(R.color.selected_main));
        Drawable newIcon = getResources().getDrawable(selectedIcons[newMode - 1]).mutate();
        newIcon.setColorFilter(getResources().getColor(R.color.selected_main), PorterDuff.Mode.SRC_ATOP);
        newButton.setCompoundDrawablesWithIntrinsicBounds(null, newIcon, null, null);
        selectedButton = newButton;
    }

    /**
     * With clamping, 0 or less shows as "1"; e.g. value 0 shows "1", value 7 shows "7".
     */
    public final void updateCountText(int value, boolean clampZeroToOne) {
        if (countText != null) {
            countText.setText(clampZeroToOne && value <= 0 ? "1" : String.valueOf(value));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateView reads the window size and builds TiledBlurView from this field, so it must
        // be set before the view is created.
        this.activity = getActivity();
    }


    @Override
    public void onDetach() {
        // onCreateView creates a new list when tiles is null, so dropping it here is fine on
        // re-attach.
        if (tiles != null) {
            tiles.clear();
            tiles = null;
        }
        rootView = null;
        super.onDetach();
    }
}
