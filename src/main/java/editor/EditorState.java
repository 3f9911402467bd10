package editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.editor.velnevia.StartPointSeekBar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The height tool's stretch of one horizontal band of a padded bitmap. The band (height rows
 * from offsetY) is scaled by the slider (-50..50 percent) while the rows above and below move
 * apart or together by half the change each, into or out of the blank padding bands
 * (topPadding rows at the top and at the bottom). A drag of the slider starts one change: the
 * state before it (historyPadding, historyHeight, historySize) and the unscaled band (stepBitmap)
 * are kept until the tool commits it, and working stays set until then.
 */
public class EditorState {

    /** Told whenever the band or the padding moves. */
    public interface StateListener {
        default void onHeightChanged(int topPadding, int offsetY, int height) {
        }
    }

    public int offsetY;
    public int topPadding;
    public int height;
    public int minOffset;
    public int bitmapWidth;
    public int mode;
    public Canvas canvas;
    public Bitmap bitmap;
    public AtomicBoolean working = new AtomicBoolean(false);
    public StateListener listener;
    public LinearLayout previewLayout;
    public ImageView topView;
    public ImageView middleView;
    public ImageView bottomView;

    public int historyPadding;
    public int historyHeight;
    public int historySize;
    /** The rows above the band, the band itself and the rows below, from before the change. */
    public Bitmap prevBitmap;
    public Bitmap stepBitmap;
    public Bitmap extraBitmap;
    /** The whole bitmap from before the change. */
    public Bitmap maskBitmap;

    public StartPointSeekBar.OnSeekBarChangeListener seekListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(StartPointSeekBar seekBar) {
            if (working.get()) {
                return;
            }
            working.set(true);
            mode = 1;
            historyPadding = topPadding;
            historyHeight = offsetY;
            historySize = height;
            maskBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            prevBitmap = offsetY > topPadding ? Bitmap.createBitmap(bitmap, 0, topPadding, bitmapWidth, offsetY - topPadding) : null;
            stepBitmap = Bitmap.createBitmap(bitmap, 0, offsetY, bitmapWidth, height);
            int below = bitmap.getHeight() - topPadding - offsetY - height;
            extraBitmap = below > 0 ? Bitmap.createBitmap(bitmap, 0, offsetY + height, bitmapWidth, below) : null;
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, long value) {
            if (!working.get() || mode != 1) {
                return;
            }
            // The band may grow only as far as the padding allows on both sides, and never
            // shrinks below twice the handle size.
            int newHeight = Math.round(historySize * (1 + value / 100f));
            newHeight = Math.min(newHeight, historySize + 2 * historyPadding);
            newHeight = Math.max(newHeight, Math.min(historySize, minOffset * 2));
            int newPadding = historyPadding - (newHeight - historySize) / 2;
            int newOffset = newPadding + (historyHeight - historyPadding);

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (prevBitmap != null) {
                canvas.drawBitmap(prevBitmap, 0, newPadding, null);
            }
            Bitmap band = Bitmap.createScaledBitmap(stepBitmap, bitmapWidth, Math.max(1, newHeight), true);
            canvas.drawBitmap(band, 0, newOffset, null);
            if (band != stepBitmap) {
                band.recycle();
            }
            if (extraBitmap != null) {
                canvas.drawBitmap(extraBitmap, 0, newOffset + newHeight, null);
            }
            topPadding = newPadding;
            offsetY = newOffset;
            height = newHeight;
            if (listener != null) {
                listener.onHeightChanged(topPadding, offsetY, height);
            }
        }
    };
}
