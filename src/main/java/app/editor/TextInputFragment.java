/*
 * Edits the text of a sticker in an input fragment. onCreateView inflates the layout, brings up
 * the soft keyboard and fills a fresh TextData from the "text_data" argument. When that argument
 * is absent, it fills it from a default TextData placed on screen. A TextWatcher then writes every
 * change of the input field into that TextData. The toolbar, OK and keyboard buttons get listeners
 * that receive this fragment, and the host sets listener before committing the fragment.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ads.tasks.ActionClickListener;
import app.ads.tasks.ClickListener;
import app.ads.tasks.MenuClickListener;
import app.brush.UiTaskRunnable;
import app.font.FontLoader;

import com.bramerel.editor.sticker.TextData;

import sweet.snap.face.camera.art.R;

public class TextInputFragment extends Fragment
{
    public static final int DEFAULT_MODE = 0;

    public LinearLayout toolbar;
    public EditText inputField;
    public ImageView toggleKeyboardButton;
    public ImageView okButton;
    /**
     * Tracks what toggleKeyboard last requested, not the real keyboard state; it starts false, so
     * the first toggle shows the keyboard.
     */
    public boolean keyboardVisible = false;
    /**
     * The working TextData shown in the input; it stays null until onCreateView reads the
     * arguments.
     */
    public TextData textData;
    public RelativeLayout rootLayout;

    public interface TextCallback
    {
        void onTextAccepted(TextData data);
        void onCancel();
    }

    /**
     * Assigned by TextStickerManager or StickerTapListener before the fragment is committed.
     */
    public TextCallback listener;

    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_canvas_texview, container, false);
        this.activity = getActivity();

        toolbar = (LinearLayout) view.findViewById(R.id.text_lib_toolbar);
        inputField = (EditText) view.findViewById(R.id.tempTextinput);
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        inputField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String my_string = s.toString().compareToIgnoreCase("") == 0 ? "" : s.toString();
                // Keeps textData.text equal to the field's content on every change; the setText
                // call below also fires this, once textData exists.
                textData.text = my_string;
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        toggleKeyboardButton = (ImageView) view.findViewById(R.id.text_lib_keyboard);
        okButton = (ImageView) view.findViewById(R.id.text_lib_ok);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootTextlib);
        LinearLayout llText = (LinearLayout) view.findViewById(R.id.layoutCanvasText);
        View reY = view.findViewById(R.id.llClick);
        reY.setOnClickListener(new ActionClickListener(this));

        // keyboardVisible is still false here, so this focuses the input and shows the keyboard.
        toggleKeyboard();
        Bundle args = getArguments();

        if (args != null)
        {
            TextData arg_textData = (TextData) args.getSerializable("text_data");
            if (arg_textData == null)
            {
                // Default text for a new sticker takes its font size from the dimension resource.
                // x is half the screen width minus half the measured text width, and y is one
                // third of the screen height, so y is 640 on a 1920 px tall screen.
                arg_textData = new TextData(activity.getResources().getDimension(R.dimen.myFontSize));
                float deviceWidth = (float) getResources().getDisplayMetrics().widthPixels;
                float deviceHeight = (float) getResources().getDisplayMetrics().heightPixels;
                Rect bounds = new Rect();
                arg_textData.paint.getTextBounds("", 0, "".length(), bounds);
                arg_textData.x = deviceWidth / 2.0f - ((float) (bounds.width() / 2));
                arg_textData.y = deviceHeight / 3.0f;
                textData = new TextData();
            }
            else
                textData = new TextData();

            // Whichever branch ran, textData is a new TextData filled by copyFrom from the
            // argument.
            textData.copyFrom(arg_textData);

            if (textData != null)
            {
                inputField.setText(textData.text);
                // Puts the cursor after the last character.
                inputField.setSelection(textData.text.length());

                if (textData.fontName != null)
                {
                    // Loads the saved font by name; if loading returns null, the field keeps its
                    // current typeface.
                    Typeface t = FontLoader.loadTypeface(getContext(), textData.fontName);

                    if (t != null)
                        inputField.setTypeface(t);
                }

                inputField.setTextColor(textData.textColor);
            }
        }

        toggleKeyboardButton.setOnClickListener(new MenuClickListener(this));
        okButton.setOnClickListener(new ClickListener(this));
        // Runs a UiTaskRunnable half a second after the view is created, on the thread that
        // created this Handler.
        new Handler().postDelayed(new UiTaskRunnable(this), (long) 500);

        return view;
    }

    /**
     * Flips the soft keyboard. When it is shown, this hides it using the field's window token;
     * otherwise it focuses the field and shows the keyboard 100 ms later, giving the focus request
     * time to take effect. The flag changes at once, before the delayed show runs.
     */
    public final void toggleKeyboard()
    {
        if (keyboardVisible)
        {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            keyboardVisible = false;
        }
        else
        {
            inputField.requestFocus();
            inputField.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    InputMethodManager showIM = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    showIM.showSoftInput(inputField, 0);
                }
            }, 100);
            keyboardVisible = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Moves focus to the toolbar each time the fragment resumes.
        toolbar.requestFocus();
    }
}
