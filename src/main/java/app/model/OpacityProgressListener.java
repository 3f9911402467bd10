/*
 * Seek bar listener that maps progress through the fragment's fromPercent onto the range 0 to 255.
 * It applies the result as the auxiliary view's brush opacity, clearing that view's layer first,
 * and writes the progress to a label.
 */
package app.model;

import android.widget.SeekBar;
import android.widget.TextView;

import app.brush.ProgressFormatter;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import app.ui.list.SeekBarListener;

public class OpacityProgressListener extends SeekBarListener {
    public final DrawImageFragment fragment;
    public final TextView valueLabel;

    public OpacityProgressListener(DrawImageFragment drawImageFragment, TextView textView2) {
        this.fragment = drawImageFragment;
        this.valueLabel = textView2;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int n, boolean bl) {
        int opacity = (int) this.fragment.fromPercent(n, 0.0f, 255.0f);
        this.fragment.auxiliaryView.clearLayer();
        this.fragment.auxiliaryView.setOpacityBrush(opacity);
        // The label shows the raw progress followed by " %", not the 0 to 255 opacity value.
        ProgressFormatter.format(n, " %", this.valueLabel);
    }
}
