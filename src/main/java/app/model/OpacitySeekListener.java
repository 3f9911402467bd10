package app.model;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.brush.ProgressFormatter;
import app.ui.list.SeekBarListener;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

/**
 * The shape dialog's opacity bar: progress 0 to 100 gives the shape opacity 0 to 255, shown on the
 * preview, with the progress in the label.
 */
public class OpacitySeekListener extends SeekBarListener {
    public final DrawImageFragment fragment;
    public final TextView valueLabel;
    public final ImageView preview;

    public OpacitySeekListener(DrawImageFragment fragment, TextView valueLabel, ImageView preview) {
        this.fragment = fragment;
        this.valueLabel = valueLabel;
        this.preview = preview;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        int opacity = (int) fragment.fromPercent(progress, 0.0f, 255.0f);
        fragment.brushView.setOpacityShape(opacity);
        preview.setImageBitmap(fragment.applyAlpha(fragment.previewBitmap, opacity));
        ProgressFormatter.format(progress, " %", valueLabel);
    }
}
