/*
 * Feeds the strength seek bar into the deform filter. Each progress change is wrapped in a
 * DeformStrengthTask and handed to the GL view. This happens only while a filter exists and
 * deformEnabled is true, so it stops after ActionListener's reset item clears that flag. fromUser
 * is not checked, so setting the progress in code also changes the strength.
 */
package app.filter;

import android.widget.SeekBar;

import app.deform.DeformStrengthTask;

import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.view.ImageGLSurfaceView;

public class StretchSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StretchActivity activity;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CGEDeformFilterWrapper filter = activity.deformWrapper;
        boolean enabled = activity.deformEnabled;
        ImageGLSurfaceView imageView = activity.imageView;
        if (filter != null && enabled) {
            imageView.c(true, new DeformStrengthTask(filter, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    public StretchSeekListener(StretchActivity activity) {
        this.activity=activity;
    }
}
