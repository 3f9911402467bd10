/*
 * Hosts the eraser panel, with brush size and hardness bars plus eraser, redraw and zoom tabs, and
 * forwards every user action to an EraserListener. onCreate reads the starting size and hardness
 * from the arguments, and onCreateView seeds the bars and labels with them, marks the eraser tab
 * and only then attaches the bar listeners. The callback must be non-null before the view is
 * created, because marking the tab already calls it.
 */
package app.filter.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.tasks.ClickListener;
import app.editor.TintUtils;

import sweet.snap.face.camera.art.R;

public class EraserFragment extends Fragment {

    public static final int NO_FLAG = 0;
    /**
     * Nothing in this class assigns it, so the host sets it after creating the fragment.
     */
    public EraserListener callback;
    public View rootView;
    public SeekBar hardnessSeek;
    public SeekBar sizeSeek;
    /**
     * Starting brush size from the "size" argument; it stays 0 on a new fragment given no
     * arguments.
     */
    public int size;
    public int hardness;
    public TextView sizeText;
    public TextView hardnessText;
    public LinearLayout btnZoom;
    public LinearLayout btnEraser;
    public LinearLayout btnRedraw;
    public ImageView imvZoom;
    public TextView textZoom;
    public ImageView imvRedraw;
    public TextView textRedraw;
    public ImageView imvEraser;
    public TextView textEraser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cut_eraser_fragment, container, false);
        getContext();
        hardnessText = rootView.findViewById(R.id.tvHardnessCount);
        sizeText = rootView.findViewById(R.id.tvSizeCount);
        sizeSeek = rootView.findViewById(R.id.seekbar_size_cut);
        hardnessSeek = rootView.findViewById(R.id.seekbar_hardness_cut);
        // The bars are seeded before their listeners are attached, so these starting values are
        // not sent to the callback.
        sizeSeek.setProgress(this.size);
        hardnessSeek.setProgress(this.hardness);
        sizeText.setText(String.valueOf(size));
        hardnessText.setText(String.valueOf(this.hardness));
        btnEraser = rootView.findViewById(R.id.btnEraser);
        btnRedraw = rootView.findViewById(R.id.btnRedraw);
        btnZoom = rootView.findViewById(R.id.btnZoom);
        imvZoom = rootView.findViewById(R.id.imvZoom);
        textZoom = rootView.findViewById(R.id.textZoom);
        imvRedraw = rootView.findViewById(R.id.imvRedraw);
        textRedraw = rootView.findViewById(R.id.textRedraw);
        imvEraser = rootView.findViewById(R.id.imvEraser);
        textEraser = rootView.findViewById(R.id.textEraser);
        // Reaches callback.setEraseMode(true) through resetTabs, so callback must already be set
        // here.
        selectEraser();
        // Zoom tab handling lives in ClickListener, which receives this fragment.
        btnZoom.setOnClickListener(new ClickListener(this));

        btnEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is told first, then the tabs are redrawn, and selectEraser also
                // sends setEraseMode(true).
                callback.onRedrawTapped();
                selectEraser();
            }
        });

        btnRedraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetTabs runs after this call and sends setEraseMode(true), so that is the last
                // mode the listener receives on this click.
                callback.onEraserTapped();
                resetTabs();
                btnRedraw.setSelected(true);

                TintUtils.applySelectedTint(getActivity(), imvRedraw);
                textRedraw.setSelected(true);
            }
        });

        sizeSeek.setOnSeekBarChangeListener(new SizeSeekListener(this));
        hardnessSeek.setOnSeekBarChangeListener(new HardnessSeekListener(this));

        return rootView;
    }

    /**
     * Marks only the eraser tab as selected, tinting its icon and label, after resetTabs has
     * cleared all three.
     */
    public void selectEraser() {
        resetTabs();

        btnEraser.setSelected(true);
        TintUtils.applySelectedTint(
                getActivity(), imvEraser);

        textEraser.setSelected(true);
    }


    /**
     * Clears the selection on all three tabs, gives every icon the main tint and sets erase mode
     * on the listener; callers then mark their own tab.
     */
    public void resetTabs() {
        btnRedraw.setSelected(false);
        btnEraser.setSelected(false);

        btnZoom.setSelected(false);

        TintUtils.applyMainTint(getActivity(), imvEraser);

        TintUtils.applyMainTint(getActivity(), imvRedraw);

        TintUtils.applyMainTint(getActivity(), imvZoom);

        callback.setEraseMode(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their current values, which are 0 on a new fragment.
        if (getArguments() != null) {
            size = getArguments().getInt("size");
            hardness = getArguments().getInt("hardness");
        }
    }

    /**
     * Implemented by the host to act on panel input; the Changed methods receive every bar value,
     * and the Released ones fire when a drag ends.
     */
    public interface EraserListener {
        void onSizeChanged(int progress);

        void onSizeReleased();

        void onHardnessChanged(int progress);

        void onHardnessReleased();

        void onRedrawTapped();

        void onEraserTapped();

        void setEraseMode(boolean state);
    }

}
