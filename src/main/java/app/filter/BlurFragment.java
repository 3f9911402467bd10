/*
 * Shows a blur-strength seek bar with a numeric label and forwards each change of the bar to the
 * eraser view held by the host. The bar and its label both start at 10.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.editor.StrokeSettingsHandler;

import sweet.snap.face.camera.art.R;

public class BlurFragment extends Fragment {
    public View rootView;
    public SeekBar seekBar;
    /**
     * Assigned from outside; it must hold a StrokeSettingsHandler before the user moves the bar,
     * because the listener casts it to that type.
     */
    public BlurHost host;
    public TextView countText;

    public interface BlurHost {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cut_blur_fragment, container, false);
        seekBar = rootView.findViewById(R.id.seekbar_blur_cut);
        countText = rootView.findViewById(R.id.tvBlurCount);

        int barValue = 10;

        countText.setText(String.valueOf(barValue));
        // Set before the listener is attached, so this starting value is not pushed to the eraser
        // view.
        seekBar.setProgress(barValue);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label in step with the bar and passes the bar's progress to the host's
                // eraser view as the blur amount.
                countText.setText(String.valueOf(progress));
                ((StrokeSettingsHandler) host).fragment.eraserView.setBlurBitmap(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        return rootView;
    }
}
