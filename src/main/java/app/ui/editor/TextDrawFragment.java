/*
 * Text editing panel: onCreateView inflates the layout, binds its views, lists the font_text
 * assets into a three-column FontAdapter grid and wires buttons and seek bars to listeners that
 * receive this fragment. The size slider maps progress through toRange into a pixel text size, and
 * the stroke slider sets the stroke width on newer API levels. showColorPicker opens a colour
 * dialog whose OK button feeds a MultiCallback bound to this fragment, and applyText resets the
 * drawing fragment's brush before removing this one. Only one of inputEditor and legacyInput is
 * assigned, by API level, and code touching the text field repeats that check.
 */
package app.ui.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ClickListener;
import app.ads.tasks.MenuClickListener;
import app.editor.MultiCallback;
import app.editor.ui.ClickRouter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MultiActionClickListener;
import app.ui.font.FontAdapter;
import app.ui.list.SeekBarListener;
import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;
import math.scale.RatioMath;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.StrokedEditText;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import java.io.IOException;

import sweet.snap.face.camera.art.R;

public class TextDrawFragment extends Fragment {
    /**
     * Set only on API 21 and above; below that legacyInput holds the same view id.
     */
    public StrokedEditText inputEditor;
    public EditText legacyInput;
    /**
     * Typeface.NORMAL, read as a plain constant by the listener classes in this package.
     */
    public static final int DEFAULT_STYLE = Typeface.NORMAL;
    public RecyclerView reFont;
    public FontAdapter fontAdapter;
    /**
     * File names under the font_text assets, indexed by font grid position; null if listing
     * failed.
     */
    public String[] listTypeFName;
    public ImageView bgImage;
    public ImageView strokeImage;
    public ImageButton buttonCancel;
    public ImageButton buttonDone;
    public ImageButton btnReset;
    public TextView textSizeFont;
    public SeekBar sbSizeFont;
    public TextView textWithStroke;
    public SeekBar sbWithStroke;
    /** Which colour the picker sets: 0 the text, 1 the stroke. */
    public int colorTarget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.text_draw_fragment, container,false);
        buttonCancel = root.findViewById(R.id.buttonCancel);
        buttonDone = root.findViewById(R.id.buttonDone);
        btnReset = root.findViewById(R.id.btnReset);
        textSizeFont = root.findViewById(R.id.textSize);
        sbSizeFont = root.findViewById(R.id.sbSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inputEditor = root.findViewById(R.id.edInput);
        } else {
            legacyInput = root.findViewById(R.id.edInput);
        }
        textWithStroke = root.findViewById(R.id.textWidthStroke);
        sbWithStroke = root.findViewById(R.id.sbWidthStroke);
        reFont = root.findViewById(R.id.reFont);
        bgImage = root.findViewById(R.id.imvBgBg);
        strokeImage = root.findViewById(R.id.imvBgStroke);
        // On IOException the list is left null and still handed to the FontAdapter.
        try {
            listTypeFName = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            listTypeFName = null;
        }
        fontAdapter = new FontAdapter(listTypeFName, getContext(), 0);
        fontAdapter.listener = new FontChangeListener(this);
        reFont.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        reFont.setAdapter(fontAdapter);
        bgImage.setOnClickListener(new MenuClickListener(this));
        strokeImage.setOnClickListener(new ClickListener(this));
        buttonDone.setOnClickListener(new MultiActionClickListener(this));
        buttonCancel.setOnClickListener(new DialogActionClickListener(this));
        btnReset.setOnClickListener(new ClickRouter(this));
        // Progress goes through toRange with bounds 1 and 128 and is applied in pixels, not sp;
        // the label then reads back getTextSize, truncated to an int.
        sbSizeFont.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    inputEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, toRange(progress, 1, 128));
                    textSizeFont.setText("Font Size: " + (int)inputEditor.getTextSize() + " px");
                } else {
                    legacyInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, toRange(progress, 1, 128));
                    textSizeFont.setText("Font Size: " + (int)legacyInput.getTextSize() + " px");
                }
            }
        });
        // Stroke width exists only on the StrokedEditText, so below API 21 this slider changes
        // nothing.
        sbWithStroke.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdate(SeekBar seekBar, int i, boolean b) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    inputEditor.set_strokeWidth(toRange(i, 1, 10));
                    inputEditor.requestLayout();
                    // Recomputes toRange with the same bounds so the label shows the value just
                    // applied, truncated to whole pixels.
                    textWithStroke.setText(" Stroke: "+(int)toRange(i, 1, 10)+" px");
                }
            }
        });
        return root;
    }

    /**
     * Maps a value between from and to onto 0 to 100: with from 1 and to 128, 64.5 gives 100 ×
     * 63.5 / 127 = 50.
     */
    public float toPercent(float fraction, float from, float to) {
        return (100 * (fraction - from)) / (float) (to - from);
    }

    /**
     * Needs a fragment tagged drawImageFragment and an EditActivity host, since both casts are
     * unchecked; the brush is reset before this fragment is removed and the keyboard hidden.
     */
    public void applyText() {
        DrawImageFragment fragment = (DrawImageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("drawImageFragment");
        fragment.resetBrush();
        ((EditActivity)getActivity()).removeFragment(this);
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Passes the span to minus from, the progress, 100 and from as the offset to
     * RatioMath.scaleAndOffset; for the size slider that is span 127 and offset 1.
     */
    public float toRange(int fraction, float from, float to) {
        return RatioMath.scaleAndOffset(to - from, (float) fraction, 100f, from);
    }

    public final void showColorPicker() {
        final Context context = getContext();
        ColorPickerBuilder clr = new ColorPickerBuilder(context);
        clr.dialogBuilder.setTitle("Color Picker");
        // The dialog opens on white each time.
        clr.setInitialColor(Color.WHITE);
        clr.setWheelType(1);
        clr.pickerView.setDensity(12);
        // COLOR_PICK is notified of colour changes in the picker view, taking kind 0's branch.
        clr.pickerView.colorChangedListeners.add(ColorSelectListener.COLOR_PICK);
        MultiCallback callback =new MultiCallback(TextDrawFragment.this);
        // OK hands the builder and a MultiCallback bound to this fragment to
        // ColorPickerClickListener; Cancel uses the shared DISMISS listener.
        clr.dialogBuilder.setPositiveButton("OK", new ColorPickerClickListener(clr, callback));
        clr.dialogBuilder.setNegativeButton("Cancel", DialogClickListener.DISMISS);
        clr.build().show();
    }
}
