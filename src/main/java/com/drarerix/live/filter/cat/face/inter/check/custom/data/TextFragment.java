/*
 * Lets the user place and style text stickers over a photo, then flattens the photo and stickers
 * into one bitmap. initViews creates a TextStickerManager whose selection callback keeps the seek
 * bars, menus and hidden EditText in step with the chosen TextEditor sticker. onCreateView
 * measures the screen, adds a TextEditorView that draws sourceBitmap through imageMatrix, and
 * wires the menus, font list and color lists to listener classes that call back into this
 * fragment. Pressing Done calls renderToBitmap, which redraws the photo and every TextEditor child
 * at a memory-limited size and hands the result to a callout fragment or to EditActivity.
 * sourceBitmap must be set before onCreateView runs, and onCreate must run before it too, because
 * it sets _mActivity.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ads.tasks.ActionClickListener;
import app.ads.tasks.TypedCallbacks;
import app.ads.tasks.ViewCallbacks;
import app.blend.ColorCalloutAdapter;
import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.decor.DecorateView;
import app.editor.ActionCallback;
import app.editor.BaseMvpFragment;
import app.editor.DialogCallbacks;
import app.editor.TextFragmentListener;
import app.editor.TextInputFragment;
import app.editor.TextStickerManager;
import app.editor.ui.ClickRouter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui2.ChoiceClickListener;
import app.editor.ui2.ChoiceValueListener;
import app.filter.CalloutLayoutRunnable;
import app.filter3.SpacingDecoration;
import app.gesture.RotationGestureDetector;

import com.google.android.gms.ads.AdSize;
import com.bramerel.editor.features.picphoto.view.TextStickerFrameLayout;
import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery.MenuConstrainLayout;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

import editor.overlay.EmptyHierarchyListener;
import editor.overlay.FontPickerListener;
import editor.overlay.LetterSpacingSeekListener;
import editor.overlay.TextApplyClickListener;
import editor.overlay.TextContentWatcher;
import editor.overlay.TextOptionClickListener;
import editor.overlay.TextProgressSeekListener;
import editor.overlay.TextSizeSeekListener;
import editor.overlay.TextSkewSeekListener;
import editor.overlay.TextStrokeSeekListener;
import editor.overlay.TextTag;
import editor.overlay.TextToolClickListener;
import editor.overlay.TextToolbarClickListener;

import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;

import app.util.MathUtils;
import mathutil.SeekValueMapper;

import math.scale.DeviationMath;
import math.scale.TextEditor;

import app.ui.font.FontAdapter;

import sweet.snap.face.camera.art.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Owns the text editing screen: the sticker container, the photo view and every styling panel, all
 * in public fields that outside listener classes read and change.
 */
public class TextFragment extends BaseMvpFragment<Object, Object> {
    /**
     * Captured in onCreate and used by onCreateView for color lookups, so onCreate has to run
     * first.
     */
    public Activity _mActivity;
    @BindView(R.id.textMenu)
    public LinearLayout textMenu;
    @BindView(R.id.textSupportContainer)
    public RelativeLayout textSupportContainer;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    /**
     * Created in initViews; its fragmentCallback is the same object as selectionListener. The
     * up/down reorder handlers and onSaveInstanceState do nothing while it is null.
     */
    public TextStickerManager textLibHelper;
    public TextStickerFrameLayout stickerContainer;
    /**
     * The sticker the user is editing, or null. onTextSelected sets it, onTextDeselected clears
     * it, and Duplicate replaces it with the new copy.
     */
    public TextEditor selectedText;
    /**
     * Must be assigned before onCreateView. When it is null, editorView and stickerContainer are
     * never created and the editing layer stays empty.
     */
    public Bitmap sourceBitmap;
    /**
     * screenHeight excludes the bottom menu panel (see onCreateView), so both values describe the
     * area the photo is fitted into.
     */
    public int screenHeight = 0, screenWidth = 0;
    public EditText textInput;
    @BindView(R.id.btnNewText)
    public ImageButton btnNewText;
    /**
     * Maps bitmap pixels to view coordinates. The TextEditorView constructor builds it, drag and
     * rotate gestures change it in place, and drawContent and the guide paths read it.
     */
    public Matrix imageMatrix;
    public SeekBar opacitySeekBar, amountSeekBar;
    public RecyclerView fontList, colorList, strokeColorList, shadowColorList;
    public SeekBar lineSeekBar, spacingSeekBar, blurSeekBar;
    public ImageButton shadowColorPicker;
    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    public View fragmentContainer;
    @BindView(R.id.layoutHeaderSupport)
    public RelativeLayout layoutHeaderSupport;
    @BindView(R.id.headerView)
    public LinearLayout headerView;

    /**
     * -1 is the only value assigned in the shown code. With -1 the view draws the bitmap and
     * refuses touches; other values take the alternative branches in the constructor, onTouchEvent
     * and drawContent.
     */
    public int editMode = -1;

    public TextEditorView editorView;
    public FontAdapter fontAdapter;
    public ColorCalloutAdapter strokeColorAdapter, shadowColorAdapter;
    public View opacityContainer, fontContainer, lineContainer, colorContainer, strokeContainer, shadowContainer, spacingContainer;
    public ArrayList<TextTag> colorItems, strokeColorItems;
    public String[] fontNames;
    public ImageButton colorPicker, strokeColorPicker;
    @BindView(R.id.btnDuplicate)
    public Button btnDuplicate;
    public Bitmap deleteIcon, zoomIcon, rotateIcon, flipIcon, moveIcon;
    /**
     * Reused as the output of combinedMatrix, so every caller gets this same instance, overwritten
     * on each call.
     */
    public Matrix rotationMatrix = new Matrix();
    /**
     * Both are built in the TextEditorView constructor from fitScale and the pivot point: scale
     * first, then translate.
     */
    public Matrix stickerMatrix, drawMatrix;
    /**
     * Reset before each use in combinedMatrix, so concatenating it leaves the result unchanged.
     */
    public Matrix scratchMatrix = new Matrix();
    public int MENU_FONT = 1;
    public MenuConstrainLayout fontMenu, colorMenu, centerMenu, strokeMenu, opacityMenu, keyboardMenu, shadowMenu, lineMenu, spacingMenu;
    public int MENU_COLOR = 2;
    public int MENU_STROKE = 3;
    @BindView(R.id.btnMoveUp)
    public Button btnMoveUp;
    @BindView(R.id.btnMoveDown)
    public Button btnMoveDown;
    @BindView(R.id.btnExtends)
    public ImageButton btnExtends;
    public TextSelectionListener selectionListener;
    /**
     * 140 dp converted to pixels in onCreateView; for example, density 3 gives 420 px.
     */
    public float bottomPanelHeight;
    /**
     * Standard banner height in pixels. It is subtracted from the fit height and added when
     * centering vertically.
     */
    public float bannerHeight;
    @BindView(R.id.mask)
    public View mask;
    @BindView(R.id.llMenuBottom)
    public HorizontalScrollView llMenuBottom;
    public static final int DEFAULT_MODE = 0;
    /**
     * Read from the "from" argument in onCreate, defaulting to "editActivity". The value "callout"
     * sends the Done result to the callout fragment.
     */
    public String fromSource;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * Sets up the sticker manager and the selection callback that every sticker tap goes through.
     * btnNewText uses TextApplyClickListener in mode 0.
     */
    @Override
    public void initViews() {
        textLibHelper = new TextStickerManager();
        // Chained assignment: the manager's callback and selectionListener are one object, so
        // either reference reaches the same handlers.
        textLibHelper.fragmentCallback = selectionListener = new TextFragmentCallbackImpl(this) {
            // Runs when a sticker is tapped. It makes that sticker the only active one, copies its
            // text into the hidden EditText, reveals the editing menus and loads its style values
            // into the seek bars.
            public void onTextSelected(TextEditor textView) {
                selectedText = textView;
                // Clears the active state of every other sticker first, so only the tapped one
                // shows its handles.
                deselectOtherStickers();
                // The hidden EditText mirrors the sticker's text. The caret goes to the end so
                // typing appends, and TextContentWatcher carries the edits back to the sticker.
                textInput.setText(selectedText.getTextData().text);
                textInput.setSelection(selectedText.getTextData().text.length());
                mask.setVisibility(View.GONE);
                layoutHeaderSupport.bringToFront();
                llMenuBottom.setVisibility(View.VISIBLE);
                textSupportContainer.setVisibility(View.VISIBLE);
                if (selectedText != null) {
                    opacitySeekBar.setProgress(selectedText.getTextData().opacity);
                    // Each stored value is converted back to a seek bar position using its own
                    // range: stroke width 0 to 20, shadow blur 0 to 50, line spacing -30 to 100,
                    // letter spacing 0 to 1.
                    amountSeekBar.setProgress((int) SeekValueMapper.toProgress(selectedText.getTextData().strokeWidth, 0, 20));
                    blurSeekBar.setProgress((int) SeekValueMapper.toProgress(selectedText.getTextData().shadowBlur, 0, 50));
                    lineSeekBar.setProgress((int) SeekValueMapper.toProgress(selectedText.getTextData().lineSpacing, -30, 100));
                    // Paint.getLetterSpacing exists only from API 21, so older devices keep their
                    // previous spacing progress.
                    if (Build.VERSION.SDK_INT >= 21) {
                        spacingSeekBar.setProgress((int) SeekValueMapper.toProgress(selectedText.getTextData().paint.getLetterSpacing(), 0, 1));
                    }
                }
                // Updates the alignment button to match the new sticker's paint.
                updateAlignButton();
            }

            // Runs when no sticker is active. The mask is only raised when the header panel is
            // visible (0 is View.VISIBLE); the bottom menus are hidden in either case.
            public void onTextDeselected(TextEditor textView) {
                selectedText = null;
                if (layoutHeaderSupport.getVisibility() == 0) {
                    mask.setVisibility(View.VISIBLE);
                    mask.bringToFront();
                }
                llMenuBottom.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
            }
        };

        btnNewText.setOnClickListener(new TextApplyClickListener(this, 0));
    }

    /**
     * Opens a color wheel dialog that starts at -1, which as ARGB is opaque white. On OK,
     * ColorPickerClickListener passes the chosen color to ActionCallback, and colorId tells the
     * fragment which property it is for.
     */
    public final void showColorPicker(final int colorId) {
        ColorPickerBuilder builder = new ColorPickerBuilder(activity);
        builder.dialogBuilder.setTitle("Color Picker");
        builder.setInitialColor(-1);
        builder.setWheelType(1);
        builder.pickerView.setDensity(12);
        // Live wheel changes go to the shared TEXT_VALUE listener; the color is only applied
        // through the OK path.
        builder.pickerView.colorChangedListeners.add(ChoiceValueListener.TEXT_VALUE);
        ActionCallback callback = new ActionCallback(this, colorId);
        builder.dialogBuilder.setPositiveButton("OK", new ColorPickerClickListener(builder, callback));
        // Cancel uses the shared TEXT_CLICK listener and applies nothing.
        builder.dialogBuilder.setNegativeButton("Cancel", ChoiceClickListener.TEXT_CLICK);

        builder.build().show();
    }

    /**
     * Does nothing unless a sticker is selected. Otherwise it places a TextInputFragment in the
     * overlay container, loaded with the sticker's TextData. Both callbacks remove that fragment,
     * show the menus again and hide the soft keyboard.
     */
    public final void openTextLibrary() {
        if (selectedText != null) {
            TextInputFragment inputFragment = new TextInputFragment();
            inputFragment.listener = new TextInputFragment.TextCallback() {
                @Override
                public void onTextAccepted(TextData textData) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(inputFragment).commit();
                    selectedText.getTextData().text = textData.text;
                    selectedText.invalidate();
                    textMenu.setVisibility(View.VISIBLE);
                    textSupportContainer.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textInput.getWindowToken(),
                            0);

                }

                @Override
                public void onCancel() {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(inputFragment).commit();
                    selectedText.invalidate();
                    textMenu.setVisibility(View.VISIBLE);
                    textMenu.requestLayout();
                    textSupportContainer.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                }
            };
            Bundle args = new Bundle();
            // Passed under the key "text_data" as a Serializable, so TextData must stay
            // serializable.
            args.putSerializable("text_data", selectedText.getTextData());

            inputFragment.setArguments(args);
            getActivity()
                    .getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pip_text_view_fragment_container, inputFragment, "myTextLibFragmentTag").commit();

            // The layout runnable is posted 200 ms later so that it runs after this transaction
            // has been committed and laid out.
            new Handler().postDelayed(new CalloutLayoutRunnable(this), 200);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text;
    }

    /**
     * Inflates the layout, builds the photo layer when a bitmap is present, and binds every panel,
     * seek bar, font list and color list. It ends with the font panel open.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text, container, false);
        View convertView = rootView;
        bottomPanelHeight = getResources().getDisplayMetrics().density * 140;
        // Both the photo view and the sticker container are created only here. Without a bitmap,
        // later code that reads stickerContainer or editorView finds null.
        if (sourceBitmap != null) {
            WindowManager wm = (WindowManager) getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            // The picture's box ends bottomPanelHeight above the bottom of the screen, where the
            // text menus are.
            screenHeight = size.y - (int) bottomPanelHeight;
            bannerHeight = AdSize.BANNER.getHeightInPixels(getActivity());
            // The editor view is created only after screenWidth, screenHeight and bannerHeight are
            // set, because its constructor fits the bitmap using them.
            editorView = new TextEditorView(this.getActivity());
            mainEditorView = convertView.findViewById(R.id.mainEditorView);
            mainEditorView.addView(editorView);
            stickerContainer = (TextStickerFrameLayout) convertView.findViewById(R.id.text_view_container);
            // Raised above the editor view so that stickers draw over the photo.
            stickerContainer.bringToFront();
            stickerContainer.invalidate();
            // EmptyHierarchyListener is notified whenever stickers are added to or removed from
            // the container.
            stickerContainer.setOnHierarchyChangeListener(new EmptyHierarchyListener(this));
        }
        // The overlay container is raised so that TextInputFragment, placed into it by
        // openTextLibrary, appears above everything else.
        fragmentContainer = rootView.findViewById(R.id.pip_text_view_fragment_container);
        fragmentContainer.bringToFront();
        rootView.findViewById(R.id.pip_text_view_fragment_container).invalidate();
        opacitySeekBar = (SeekBar) convertView.findViewById(R.id.seekbar_text_color_opacity);
        amountSeekBar = (SeekBar) convertView.findViewById(R.id.seekBarAmount);
        textMenu = (LinearLayout) convertView.findViewById(R.id.textMenu);
        textSupportContainer = (RelativeLayout) convertView.findViewById(R.id.textSupportContainer);
        textSupportContainer.bringToFront();
        textMenu.bringToFront();
        LinearLayout layoutCanvasText = (LinearLayout) convertView.findViewById(R.id.text_lib_toolbar);
        fontList = (RecyclerView) convertView.findViewById(R.id.rcvFonts);
        colorList = (RecyclerView) convertView.findViewById(R.id.rcvColors);
        strokeColorList = (RecyclerView) convertView.findViewById(R.id.rcvStrokeColor);
        shadowColorList = (RecyclerView) convertView.findViewById(R.id.rcvShadowColor);
        lineSeekBar = (SeekBar) convertView.findViewById(R.id.sbLine);
        spacingSeekBar = (SeekBar) convertView.findViewById(R.id.sbSpacing);
        blurSeekBar = (SeekBar) convertView.findViewById(R.id.sbBlurShadow);
        shadowColorPicker = (ImageButton) convertView.findViewById(R.id.btnPickerShadowColor);
        textInput = (EditText) convertView.findViewById(R.id.tempTextinput);
        // Keystrokes in the hidden EditText are forwarded to the selected sticker by the watcher.
        textInput.addTextChangedListener(new TextContentWatcher(this));
        shadowColorPicker.setOnClickListener(new TextToolClickListener(this, 0));
        fontContainer = convertView.findViewById(R.id.llReFont);
        opacityContainer = convertView.findViewById(R.id.llReOpacity);
        colorContainer = convertView.findViewById(R.id.llReColor);
        strokeContainer = convertView.findViewById(R.id.llReStroke);
        shadowContainer = convertView.findViewById(R.id.llReShadow);
        lineContainer = convertView.findViewById(R.id.llReLine);
        spacingContainer = convertView.findViewById(R.id.llReSpacing);
        keyboardMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llKeyboard);
        // Every menu item gets the same normal and selected text colors and uses one drawable for
        // both states, so selection shows only through the text color.
        keyboardMenu.setColorText(ContextCompat.getColor(_mActivity, R.color.text_main));
        keyboardMenu.setColorTextSelect(getResources().getColor(R.color.selected_main));
        keyboardMenu.setResDrawableImv(R.drawable.ic_text_keyboard_newpic);
        keyboardMenu.setResDrawableSelect(R.drawable.ic_text_keyboard_newpic);
        fontMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llFont);
        fontMenu.setColorText(ContextCompat.getColor(_mActivity, R.color.text_main));
        fontMenu.setColorTextSelect(getResources().getColor(R.color.selected_main));
        fontMenu.setResDrawableImv(R.drawable.ic_text_font_newpic);
        fontMenu.setResDrawableSelect(R.drawable.ic_text_font_newpic);
        opacityMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llOpacity);
        opacityMenu.setColorText(ContextCompat.getColor(_mActivity, R.color.text_main));
        opacityMenu.setColorTextSelect(getResources().getColor(R.color.selected_main));
        opacityMenu.setResDrawableImv(R.drawable.ic_text_opacity_newpic);
        opacityMenu.setResDrawableSelect(R.drawable.ic_text_opacity_newpic);
        colorMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llColor);
        colorMenu.setColorText(ContextCompat.getColor(_mActivity, R.color.text_main));
        colorMenu.setColorTextSelect(getResources().getColor(R.color.selected_main));
        colorMenu.setResDrawableImv(R.drawable.ic_text_color_newpic);
        colorMenu.setResDrawableSelect(R.drawable.ic_text_color_newpic);
        strokeMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llStroke);
        strokeMenu.setColorText(ContextCompat.getColor(_mActivity, R.color.text_main));
        strokeMenu.setColorTextSelect(getResources().getColor(R.color.selected_main));
        strokeMenu.setResDrawableImv(R.drawable.ic_text_stroke_newpic);
        strokeMenu.setResDrawableSelect(R.drawable.ic_text_stroke_newpic);
        centerMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llCenter);
        shadowMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llShadow);
        shadowMenu.setColorText(ContextCompat.getColor(_mActivity, R.color.text_main));
        shadowMenu.setColorTextSelect(getResources().getColor(R.color.selected_main));
        shadowMenu.setResDrawableImv(R.drawable.ic_text_shadow_newpic);
        shadowMenu.setResDrawableSelect(R.drawable.ic_text_shadow_newpic);
        lineMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llLine);
        lineMenu.setColorText(ContextCompat.getColor(_mActivity, R.color.text_main));
        lineMenu.setColorTextSelect(getResources().getColor(R.color.selected_main));
        lineMenu.setResDrawableImv(R.drawable.ic_text_line_newpic);
        lineMenu.setResDrawableSelect(R.drawable.ic_text_line_newpic);
        spacingMenu = (MenuConstrainLayout) convertView.findViewById(R.id.llSpacing);
        spacingMenu.setColorText(ContextCompat.getColor(_mActivity, R.color.text_main));
        spacingMenu.setColorTextSelect(getResources().getColor(R.color.selected_main));
        spacingMenu.setResDrawableImv(R.drawable.ic_text_stroke_newpic);
        spacingMenu.setResDrawableSelect(R.drawable.ic_text_stroke_newpic);

        colorPicker = (ImageButton) convertView.findViewById(R.id.btnPickerColor);
        strokeColorPicker = (ImageButton) convertView.findViewById(R.id.btnPickerStrokeColor);
        // Listener classes receive this fragment plus a small index, which picks the action they
        // run. The same class serves several buttons with different indices.
        colorPicker.setOnClickListener(new TextToolbarClickListener(this, 0));
        strokeColorPicker.setOnClickListener(new TextOptionClickListener(this, 0));
        GridView backgroundColorContainer = (GridView) convertView.findViewById(R.id.gridViewBackgroundColor);
        RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootTextlib);
        LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.layoutCanvasText);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        keyboardMenu.setOnClickListener(new TextToolClickListener(this, 1));
        fontMenu.setOnClickListener(new TextToolbarClickListener(this, 1));
        opacityMenu.setOnClickListener(new TextOptionClickListener(this, 1));
        colorMenu.setOnClickListener(new TextApplyClickListener(this, 1));
        strokeMenu.setOnClickListener(new DialogActionClickListener(this));
        centerMenu.setOnClickListener(new ClickRouter(this));
        shadowMenu.setOnClickListener(new ActionClickListener(this));
        lineMenu.setOnClickListener(new TextToolClickListener(this, 2));
        spacingMenu.setOnClickListener(new TextToolbarClickListener(this, 2));
        // Each seek bar has its own listener class, which writes the value into the selected
        // sticker.
        lineSeekBar.setOnSeekBarChangeListener(new TextSkewSeekListener(this));
        blurSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
        spacingSeekBar.setOnSeekBarChangeListener(new LetterSpacingSeekListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new TextProgressSeekListener(this));
        amountSeekBar.setOnSeekBarChangeListener(new TextStrokeSeekListener(this));
        // Lists the font files under the "font_text" asset folder. If listing fails, fontNames
        // stays null, a toast is shown and the null array is still handed to FontAdapter.
        try {
            fontNames = activity.getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "don't load fonts", Toast.LENGTH_LONG).show();
        }
        // Font previews are 30 dp converted to pixels; for example, density 3 gives 90 px.
        fontAdapter = new FontAdapter(fontNames, getActivity(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics()));
        fontList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        fontList.addItemDecoration(new SpacingDecoration(10, true));
        fontList.setAdapter(fontAdapter);
        fontAdapter.listener = new FontPickerListener(this);
        colorItems = new ArrayList<>();
        strokeColorItems = new ArrayList<>();
        // Index 0 starts selected in both lists. The stroke list puts the label "none" at index 0
        // instead of the first color, so its first choice means no stroke color.
        String[] colors = getResources().getStringArray(R.array.list_colors);
        for (int i = 0; i < colors.length; i++) {
            if (i == 0) {
                colorItems.add(new TextTag(colors[i], true));
                strokeColorItems.add(new TextTag("none", true));
            } else {
                colorItems.add(new TextTag(colors[i], false));
                strokeColorItems.add(new TextTag(colors[i], false));
            }
        }
        ColorCalloutAdapter colorAdapter = new ColorCalloutAdapter(colorItems);
        colorAdapter.selectListener = new DialogCallbacks(this, colorAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(linearLayoutManager);
        colorList.setAdapter(colorAdapter);
        strokeColorAdapter = new ColorCalloutAdapter(strokeColorItems);
        strokeColorAdapter.selectListener = new TypedCallbacks(this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        strokeColorList.setLayoutManager(linearLayoutManager2);
        strokeColorList.setAdapter(strokeColorAdapter);
        // The shadow adapter gets the same list instance as the stroke adapter, so both show the
        // same TextTag objects, "none" entry included.
        shadowColorAdapter = new ColorCalloutAdapter(strokeColorItems);
        shadowColorAdapter.selectListener = new ViewCallbacks(this);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        shadowColorList.setLayoutManager(linearLayoutManager3);
        shadowColorList.setAdapter(shadowColorAdapter);
        // The font panel is the one open when the screen first shows.
        selectMenu(1);

        return convertView;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    /**
     * Hides all seven option panels. INVISIBLE keeps their layout space, so the panel area does
     * not shrink when they are swapped.
     */
    public final void hideMenuContainers() {
        fontContainer.setVisibility(View.INVISIBLE);
        opacityContainer.setVisibility(View.INVISIBLE);
        colorContainer.setVisibility(View.INVISIBLE);
        strokeContainer.setVisibility(View.INVISIBLE);
        shadowContainer.setVisibility(View.INVISIBLE);
        lineContainer.setVisibility(View.INVISIBLE);
        spacingContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the source tag only when arguments exist; otherwise fromSource stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromSource = getArguments().getString("from", "editActivity");
        }
        _mActivity = getActivity();

    }
    @Override
    public void bindViews() {

    }
    /**
     * Handles the header and toolbar buttons. The switch picks the action by view id: duplicate,
     * cancel, done, change stacking order, or toggle the header.
     */
    @OnClick({R.id.buttonCancel, R.id.btnExtends, R.id.buttonDone, R.id.btnMoveUp, R.id.btnMoveDown, R.id.btnDuplicate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnEraser:
                if (editorView != null) {
                    if (editorView.renderToBitmap(editorView) == null) {
                        Toast.makeText(getActivity(), getText(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getText(R.string.toast_draw), Toast.LENGTH_SHORT).show();
                }
                break;
            // Copies the selected sticker's TextData into a new TextEditor placed 40 dp to the
            // right. The copy is added on top and becomes the selected sticker.
            case R.id.btnDuplicate:
                if (selectedText != null) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    TextData text = new TextData();
                    text.set(selectedText.getTextData());
                    // The original is deactivated before the copy is added, so only the copy shows
                    // handles.
                    selectedText.active = false;
                    selectedText.invalidate();
                    // postTranslate shifts the copy right in screen pixels; for example, density
                    // 2.5 gives 100 px.
                    text.matrix.postTranslate(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics), 0);
                    // Icons are decoded on first use and cached in the fields, so later duplicates
                    // reuse the same bitmaps.
                    if (deleteIcon == null)
                        deleteIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_delete);
                    if (zoomIcon == null)
                        zoomIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_zoom);
                    if (rotateIcon == null)
                        rotateIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_rotate);
                    if (flipIcon == null)
                        flipIcon = BitmapFactory.decodeResource(getActivity().getResources(),
                                R.drawable.ic_beaten_with_stick);
                    if (moveIcon == null)
                        moveIcon = BitmapFactory.decodeResource(getActivity().getResources(),
                                R.drawable.ic_drag);
                    TextEditor textEditingView = new TextEditor(getActivity(), text, deleteIcon, zoomIcon, null,
                            flipIcon, moveIcon, 0,
                            2131231096,
                            0,
                            2131231269);
                    // Taps on the copy are routed through the manager, which calls
                    // selectionListener just as for the other stickers.
                    textEditingView.setTextAndStickerViewSelectedListener(new TextFragmentListener(textLibHelper));
                    textEditingView.setPreview(false);
                    textEditingView.setup();
                    selectedText = textEditingView;
                    textEditingView.active = true;
                    textEditingView.invalidate();
                    // addView appends the copy as the last child, so it draws above every existing
                    // sticker.
                    stickerContainer.addView(textEditingView);
                }
                break;
            case R.id.buttonCancel:
                super.removeFromActivity();
                break;
            // Renders the result and sends it to one of two places: the callout fragment found by
            // tag, or EditActivity. Any other host only gets a toast and nothing is saved.
            case R.id.buttonDone:
                if (fromSource.equals("callout")) {
                    Bitmap bitmap = editorView.renderToBitmap(editorView);
                    bitmap = Bitmap.createBitmap(bitmap);
                    CalloutDetailsFragment
                            calloutDetailsFragment = (CalloutDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    if (calloutDetailsFragment != null) {
                        calloutDetailsFragment.recordState(bitmap);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else if (AppUtils.isEditActivity(getActivity())) {
                    ((EditActivity) getActivity()).applyEditedBitmap(editorView.renderToBitmap(editorView));
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Moves the selected sticker one step up in drawing order. For example, children [A,
            // B, C] with B selected become [A, C, B]. When it is already last, a "Highest" toast
            // is shown and nothing changes.
            case R.id.btnMoveUp: {
                if (textLibHelper != null) {
                    TextEditor textEditor = selectedText;
                    FrameLayout layout = stickerContainer;
                    Context context = getContext();
                    // This return leaves onViewClicked entirely, not just the case.
                    if (textEditor == null) return;
                    textEditor.active = true;
                    textEditor.invalidate();
                    ArrayList<View> views = new ArrayList<>();
                    int pos = 0;
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        views.add(layout.getChildAt(i));
                        if (layout.getChildAt(i) == textEditor) pos = i;
                    }
                    if (pos == layout.getChildCount() - 1) {
                        Toast.makeText(context, "Highest", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    View current = views.remove(pos);
                    views.add(pos + 1, current);
                    // A FrameLayout draws its children in child order, so the list is rebuilt and
                    // every view re-added to apply the new stacking.
                    layout.removeAllViews();
                    for (int i = 0; i < views.size(); i++) {
                        layout.addView(views.get(i));
                    }
                }
            }
            break;
            // Moves the selected sticker one step down. For example, [A, B, C] with B selected
            // becomes [B, A, C]. At index 0 a "Lowest" toast is shown instead.
            case R.id.btnMoveDown: {
                if (textLibHelper != null) {
                    TextEditor textEditor = selectedText;
                    FrameLayout layout = stickerContainer;
                    Context context = getContext();
                    if (textEditor == null) return;
                    textEditor.active = true;
                    textEditor.invalidate();
                    ArrayList<View> views = new ArrayList<>();
                    int pos = 0;
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        views.add(layout.getChildAt(i));
                        if (layout.getChildAt(i) == textEditor) pos = i;
                    }
                    if (pos == 0) {
                        Toast.makeText(context, "Lowest", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    View current = views.remove(pos);
                    views.add(pos - 1, current);
                    layout.removeAllViews();
                    for (int i = 0; i < views.size(); i++) {
                        layout.addView(views.get(i));
                    }
                }
                break;
            }
            // Toggles the header panel. When it opens, the mask covers the view only if no sticker
            // is selected; when it closes, the mask is always hidden.
            case R.id.btnExtends:
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    layoutHeaderSupport.setVisibility(View.GONE);
                    mask.setVisibility(View.INVISIBLE);
                } else {
                    layoutHeaderSupport.setVisibility(View.VISIBLE);
                    if (selectedText == null) {
                        mask.setVisibility(View.VISIBLE);
                        mask.bringToFront();
                    } else mask.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the stickers into the bundle before super stores the fragment state. This is skipped
     * if initViews never created the manager.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (textLibHelper != null) {
            textLibHelper.saveStickers(savedInstanceState, stickerContainer, null);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Maps a menu id to an action: 0 opens the text input overlay, and 1, 2, 4, 5, 6, 7 and 8 show
     * the font, color, stroke, opacity, shadow, line and spacing panels. Any other id, 3 included,
     * does nothing.
     */
    public void selectMenu(int menuId) {
        if (menuId == 0) {
            openTextLibrary();
        } else if (menuId == 1) {
            // Every panel branch first hides all panels and clears every menu highlight, so
            // exactly one panel and one menu item end up shown.
            hideMenuContainers();
            deselectAllMenus();
            fontContainer.setVisibility(View.VISIBLE);
            fontMenu.setSelected(true);
            // The font branch also makes the font list visible, in addition to its container.
            fontList.setVisibility(View.VISIBLE);
        } else if (menuId == 5) {
            hideMenuContainers();
            deselectAllMenus();
            opacityContainer.setVisibility(View.VISIBLE);
            opacityMenu.setSelected(true);
        } else if (menuId == 2) {
            hideMenuContainers();
            deselectAllMenus();
            colorContainer.setVisibility(View.VISIBLE);
            colorMenu.setSelected(true);
        } else if (menuId == 4) {
            hideMenuContainers();
            deselectAllMenus();
            strokeContainer.setVisibility(View.VISIBLE);
            strokeMenu.setSelected(true);
        } else if (menuId == 6) {
            hideMenuContainers();
            deselectAllMenus();
            shadowContainer.setVisibility(View.VISIBLE);
            shadowMenu.setSelected(true);
        } else if (menuId == 7) {
            hideMenuContainers();
            deselectAllMenus();
            lineContainer.setVisibility(View.VISIBLE);
            lineMenu.setSelected(true);
        } else if (menuId == 8) {
            hideMenuContainers();
            deselectAllMenus();
            spacingContainer.setVisibility(View.VISIBLE);
            spacingMenu.setSelected(true);
        }
    }

    /**
     * Clears the highlight on all eight menu items, keyboard included. centerMenu is not touched
     * because it works as an alignment toggle.
     */
    public final void deselectAllMenus() {
        keyboardMenu.setSelected(false);
        fontMenu.setSelected(false);
        opacityMenu.setSelected(false);
        colorMenu.setSelected(false);
        strokeMenu.setSelected(false);
        shadowMenu.setSelected(false);
        lineMenu.setSelected(false);
        spacingMenu.setSelected(false);
    }

    /**
     * Deactivates and redraws every TextEditor child except selectedText. Other child types are
     * left alone.
     */
    public final void deselectOtherStickers() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof TextEditor && v != selectedText) {
                ((TextEditor) v).active = false;
                v.invalidate();
            }
        }
    }

    /**
     * Callback pair that TextStickerManager calls through fragmentCallback when a sticker gains or
     * loses selection.
     */
    public interface TextSelectionListener {
        void onTextDeselected(TextEditor view);

        void onTextSelected(TextEditor view);
    }

    /**
     * For each child that has a saved matrix, wraps the child's data matrix in a MyMatrix and
     * concatenates rotationMatrix, then asks the child to redraw. Every child is cast to
     * DecorateView, so any other child type would throw ClassCastException. The argument is only
     * checked for null; callers pass combinedMatrix(), which is rotationMatrix itself.
     */
    public void applyMatrixToStickers(Matrix matrix) {
        if (matrix != null) {
            if (stickerContainer != null && stickerContainer.getChildCount() > 0) {
                int childCount = stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    DecorateView sticker = (DecorateView) stickerContainer.getChildAt(i);
                    BaseData data = sticker.getData();
                    if (data.getSavedMatrix() != null) {
                        MyMatrix stickerMatrix = new MyMatrix(data.getMatrix());
                        stickerMatrix.postConcat(rotationMatrix);
                        sticker.postInvalidate();
                    }
                }
            }
        }
    }

    /**
     * Copies imageMatrix into the shared rotationMatrix and concatenates the freshly reset
     * scratchMatrix. The result therefore holds imageMatrix's values, but in the reused field
     * instance.
     */
    public Matrix combinedMatrix() {
        rotationMatrix.reset();
        scratchMatrix.reset();
        rotationMatrix.set(imageMatrix);
        rotationMatrix.postConcat(scratchMatrix);
        return rotationMatrix;
    }

    /**
     * Hands the sticker container, the overlay container id and the mask to the manager, which
     * shows its text library. It does nothing when initViews has not run.
     */
    @Override
    public void initData() {
        if (textLibHelper != null) {
            textLibHelper.showTextLibrary(getActivity(), stickerContainer, R.id.pip_text_view_fragment_container, mask);
        }
    }

    /**
     * Reads the selected sticker's alignment and sets the icon and label to Center, Right or Left;
     * any other value is treated as Left. The paint is set back to the alignment it already has,
     * so the text does not change.
     */
    public final void updateAlignButton() {
        if (selectedText == null) {
            return;
        }
        Paint.Align align = selectedText.getTextData().paint.getTextAlign();
        if (align == Paint.Align.CENTER) {
            selectedText.getTextData().paint.setTextAlign(Paint.Align.CENTER);
            centerMenu.getImageView().setImageResource(R.drawable.ic_text_center_newpic);
            centerMenu.getTextView().setText("Center");
        } else if (align == Paint.Align.RIGHT) {
            selectedText.getTextData().paint.setTextAlign(Paint.Align.RIGHT);
            centerMenu.getImageView().setImageResource(R.drawable.ic_text_right_newpic);
            centerMenu.getTextView().setText("Right");
        } else {
            selectedText.getTextData().paint.setTextAlign(Paint.Align.LEFT);
            centerMenu.getImageView().setImageResource(R.drawable.ic_text_left_newpic);
            centerMenu.getTextView().setText("Left");
        }
    }

    /**
     * The back action first closes the text input overlay when it is visible. Only when no overlay
     * is visible does it fall through to the base discard handling.
     */
    @Override
    public void confirmDiscard() {
        Fragment fragment = getActivity().getSupportFragmentManager()
                .findFragmentByTag("myTextLibFragmentTag");

        if (fragment != null && fragment.isVisible()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();

        } else {
            super.confirmDiscard();
        }
    }

    /**
     * Inner view that draws the photo through the fragment's imageMatrix, shows dashed center
     * guides while a rotation is snapped, and renders the final bitmap. As an inner class it reads
     * and writes the fragment's fields directly.
     */
    public class TextEditorView extends View {
        /**
         * Upper bound on the longer output side before AppUtils.getMemoryLimitedSize adjusts it.
         */
        public int maxSize = 1280;
        public float screenSize, contentWidth, contentHeight, pivotX, pivotY,
                fitHeight, offsetX, offsetY, fitScale, baseScale, initialScale;
        public RectF baseRect = new RectF();
        public RectF transformRect = new RectF();
        public ScaleGestureDetector scaleDetector;
        public float lastTouchX, lastTouchY;
        public int activePointerId = MotionEvent.INVALID_POINTER_ID;
        public RectF touchBounds = new RectF();
        /**
         * Flag value 3 is ANTI_ALIAS_FLAG (1) plus FILTER_BITMAP_FLAG (2), which smooths scaled
         * bitmap drawing.
         */
        public Paint bitmapPaint = new Paint(3);
        public Paint layerPaint = new Paint(3);
        public RectF contentRect = new RectF();
        /**
         * Set on ACTION_DOWN; while true, moves are ignored so a drag that starts outside
         * touchBounds does not pan the photo.
         */
        public boolean outsideTouch = true;
        public RotationGestureDetector rotateDetector;
        public PointF centerPoint = new PointF();
        public Path rotateGuideFrame = new Path();
        public Path rotateGuideLine = new Path();
        /**
         * True while a rotation is held on a right angle; drawContent only draws the guides then.
         */
        public boolean snapped = false;
        public float[] pointBuffer = new float[2];
        public RectF guideRect = new RectF();
        public float rotation = 0;
        /**
         * Snap tolerance in degrees, used by the rotation listener.
         */
        public float snapThreshold = 4f;
        public Paint guidePaint = new Paint();
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();

        /**
         * Fits the bitmap into the area above the menus. If the bitmap scaled to full screen width
         * is no taller than fitHeight, it is fitted by width; otherwise it is fitted by height.
         * Example: screen 1080 x 1920 after the panel, banner 150, toolbar dimension 168, so
         * fitHeight is 1602. A 1000 x 800 bitmap scales to width: fitScale 1.08, pivotY (1920 +
         * 150) / 2 - 864 / 2 = 603.
         */
        public TextEditorView(Context context) {
            super(context);
            new Paint(3);
            layerPaint
                    .setXfermode(new PorterDuffXfermode(
                            PorterDuff.Mode.SRC_IN));
            // baseScale holds the target width in pixels, not a ratio; dividing it by the bitmap
            // width gives the width-fit scale.
            baseScale = screenWidth;
            updateGuides();
            if (sourceBitmap != null) {
                updateGuides();
                baseScale = screenWidth;
                float scaleX = (float) sourceBitmap.getWidth()
                        / (float) sourceBitmap.getWidth();
                float scaleY = (float) sourceBitmap.getHeight()
                        / (float) sourceBitmap.getHeight();
                float scale = Math.max(scaleX, scaleY);
                float widthDiff =
                        -(sourceBitmap.getWidth() * scale - sourceBitmap.getWidth())
                                / 2f;
                float heightDiff =
                        -(sourceBitmap.getHeight() * scale - sourceBitmap.getHeight())
                                / 2f;
                fitHeight = screenHeight - bannerHeight
                        - getResources().getDimension(R.dimen.height_toolbar);
                boolean tall = isTallImage(sourceBitmap);
                //Initial position and scale where image is fully seen in screen
                int imgWidth = sourceBitmap.getWidth();
                int imgHeight = sourceBitmap.getHeight();
                if (tall) {

                    fitScale = baseScale / imgWidth;
                    // updateGuides has just set screenSize to screenWidth, so this horizontal
                    // offset is 0 in the width-fit case.
                    pivotX = (int) ((screenWidth - screenSize) / 2);
                    pivotY = (((screenHeight + bannerHeight) / 2f)) - ((imgHeight * fitScale) / 2f);
                } else {
                    fitScale = fitHeight / imgHeight;
                    pivotX = MathUtils.centerOffset(imgWidth, fitScale, 2, screenWidth / 2f);
                    pivotY = (((screenHeight + bannerHeight) / 2f)
                            - ((imgHeight * fitScale) / 2f));

                }
                // In mode -1, imageMatrix is rebuilt from scratch: first scaled to the fit, then
                // translated so the bitmap is centered between the top and the bottom panel.
                if (editMode == -1) {
                    if (imageMatrix == null)
                        imageMatrix = new Matrix();
                    imageMatrix.reset();
                    if (isTallImage(sourceBitmap)) {
                        initialScale = baseScale / sourceBitmap.getWidth();
                        offsetX = (int) ((screenWidth - screenSize) / 2);

                    } else {
                        initialScale = fitHeight / sourceBitmap.getHeight();
                        offsetX = MathUtils.centerOffset(sourceBitmap.getWidth(), initialScale, 2, screenWidth / 2f);
                    }
                    offsetY = MathUtils.centerOffset(sourceBitmap.getHeight(), initialScale, 2,
                            (screenHeight + bannerHeight) / 2f);
                    // Scale is applied before translate, so the offsets are in screen pixels and
                    // are not scaled again.
                    imageMatrix.postScale(initialScale, initialScale);
                    imageMatrix.postTranslate(offsetX, offsetY);

                } else {
                    if (imageMatrix == null)
                        imageMatrix = new Matrix();
                    imageMatrix.reset();
                    imageMatrix.postScale(scale, scale);
                }

                stickerMatrix = new Matrix();
                stickerMatrix.reset();
                stickerMatrix.postScale(fitScale, fitScale);
                stickerMatrix.postTranslate(pivotX,
                        pivotY);
                drawMatrix = new Matrix();
                drawMatrix.reset();
                drawMatrix.postScale(fitScale, fitScale);
                if (editMode != -1) {
                    imageMatrix.postScale(fitScale, fitScale);
                }
                drawMatrix.postTranslate(pivotX,
                        pivotY);
                if (editMode != -1) {
                    imageMatrix.postTranslate(pivotX + widthDiff,
                            pivotY + heightDiff
                    );
                    throw null;
                }
                // Pushes the new photo placement to any stickers that already have a saved matrix.
                applyMatrixToStickers(combinedMatrix());

            }
            this.scaleDetector = new ScaleGestureDetector(context,
                    new ScaleListener());
            // These lines run outside the bitmap check, so the constructor requires a non-null
            // sourceBitmap; onCreateView only builds the view in that case.
            contentWidth = sourceBitmap.getWidth();
            contentHeight = sourceBitmap.getHeight();
            // Rotation events are handled by rotateListener, defined below as a field.
            this.rotateDetector = new RotationGestureDetector(
                    this.rotateListener);
            // guideRect covers the bitmap in its own pixel coordinates, the same space the guide
            // paths use.
            guideRect.set(0, 0, contentWidth, contentHeight);
            // Dash length and gap are screenWidth / 40, and the stroke is a sixth of that. For
            // example, 1080 gives 27 px dashes with a 4.5 px stroke. A width of 0 falls back to 5.
            float shortSide = screenWidth / 40f;
            if (shortSide <= 0) {
                shortSide = 5;
            }
            float unit = shortSide / 6;
            if (unit <= 0) unit = 5;
            this.guidePaint.setStrokeWidth(unit);
            this.guidePaint.setPathEffect(
                    new DashPathEffect(new float[]{shortSide, shortSide}, 0f));
            this.guidePaint.setStyle(Paint.Style.STROKE);
            resetGuides();
        }

        /**
         * Applies each rotation step to imageMatrix around the bitmap's mapped center, snapping to
         * 0, ±90 and ±180 degrees when the result comes within snapThreshold of one.
         */
        public RotationGestureDetector.OnRotationListener rotateListener = new RotationGestureDetector.OnRotationListener() {
            @Override
            public void onRotate(RotationGestureDetector rotationGestureDetector) {
                float angle = rotationGestureDetector.angle; //degrees
                float[] values = new float[9];
                TextFragment.this.imageMatrix.getValues(values);
                // values[0] is MSCALE_X and values[1] is MSKEW_X, which for a rotation by θ with
                // scale s hold s·cosθ and -s·sinθ. The rounded result is therefore -θ in degrees.
                float currentMatrixAngle = Math.round(Math.toDegrees(Math.atan2(values[1], values[0])));
                // When the photo already sits on a right angle, a step smaller than snapThreshold
                // since the last event is absorbed without rotating. rotation is not updated, so
                // the gesture has to move 4 degrees away before the photo leaves the guide.
                // Example: rotation 0 and angle 3 gives diff 3, which is held.
                if(currentMatrixAngle == 0f||currentMatrixAngle == 90f||currentMatrixAngle == 180f||currentMatrixAngle == -180f||currentMatrixAngle == -90f ){
                    float diff = Math.abs(rotation - angle);
                    if (diff < snapThreshold) {
                        snapped = true;
                        return;
                    }
                }
                // Checks whether this step would land near 0. Example: currentMatrixAngle 2,
                // rotation 10, angle 11 gives |2 - 10 + 11| = 3, which is under 4, so angle
                // becomes 8 and the postRotate below turns by exactly 2 degrees onto the guide.
                float diff = Math.abs(currentMatrixAngle- rotation+ angle);
                if (diff < snapThreshold) {

                    angle = rotation -currentMatrixAngle ;
                    snapped = true;
                }else {
                    // The same test against the ±90 and ±180 targets. Each matching branch chooses
                    // angle so that the postRotate below lands exactly on that right angle.
                    if (DeviationMath.absoluteDeviation(currentMatrixAngle,rotation, angle, 90f) < snapThreshold) {
                        angle =rotation + 90f-currentMatrixAngle;
                        snapped = true;
                    } else {
                        if (DeviationMath.absoluteDeviation(currentMatrixAngle,rotation, angle,  180f) < snapThreshold) {
                            angle = rotation + 180f-currentMatrixAngle;
                            snapped = true;
                        } else {
                            if (DeviationMath.absoluteDeviation(currentMatrixAngle,rotation, angle, -180f) < snapThreshold) {
                                angle = rotation - 180f - currentMatrixAngle;
                                snapped = true;
                            } else {
                                if (DeviationMath.absoluteDeviation(currentMatrixAngle,rotation, angle, -90f) < snapThreshold) {
                                    angle = rotation - 90f - currentMatrixAngle;
                                    snapped = true;
                                } else {
                                    // No target is close, so the raw gesture angle is applied and
                                    // the guides stay hidden.
                                    snapped = false;
                                }
                            }
                        }
                    }
                }

                if (centerPoint == null) {
                    centerPoint = new PointF();
                }
                if (pointBuffer == null) {
                    pointBuffer = new float[2];
                }
                // rotate around the mapped center of the content
                pointBuffer[0] = contentWidth / 2f;
                pointBuffer[1] = contentHeight / 2f;
                TextFragment.this.imageMatrix.mapPoints(pointBuffer);
                centerPoint.set(pointBuffer[0], pointBuffer[1]);
                // Only the change since the last event is applied, and rotation keeps the last
                // angle for the next event. ACTION_POINTER_UP resets rotation to 0, so a new
                // two-finger gesture starts from zero.
                TextFragment.this.imageMatrix.postRotate(rotation - angle, centerPoint.x, centerPoint.y);
                rotation = angle;
                invalidate();
            }
        };


        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        /**
         * True when the bitmap scaled to screen width (baseScale) fits within fitHeight. Example:
         * 1000 x 800 at width 1080 is 864 px tall, which fits in 1602, so true.
         */
        public boolean isTallImage(Bitmap bitmap) {
            float ratio = baseScale / bitmap.getWidth();
            float heightScaled = bitmap.getHeight() * ratio;
            return fitHeight >= heightScaled;
        }

        /**
         * Builds the two center guides in bitmap coordinates, each reaching a fifth of the bitmap
         * beyond both edges. Example: for 1000 x 800, the vertical guide runs at x 500 from y -160
         * to 960.
         */
        public final void resetGuides() {
            verticalGuide.reset();
            horizontalGuide.reset();
            verticalGuide.moveTo(contentWidth / 2f, -contentHeight / 5f);
            verticalGuide.lineTo(contentWidth / 2f, contentHeight * 6f / 5f);
            horizontalGuide.moveTo(-contentWidth / 5f, contentHeight / 2f); // Điểm đầu
            horizontalGuide.lineTo(contentWidth * 6f / 5f, contentHeight / 2f); // Điểm cuối
        }

        /**
         * Keeps screenSize equal to screenWidth before rebuilding the guides. The fit offsets
         * subtract screenSize from screenWidth, so they depend on this.
         */
        public void updateGuides() {
            screenSize = screenWidth;
            resetGuides();
        }

        /**
         * Both gesture detectors see every event first. In mode -1 the method then returns false;
         * because ACTION_DOWN is not consumed, the view gets no later events of that gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            this.scaleDetector.onTouchEvent(ev);
            this.rotateDetector.onTouchEvent(ev);

            int action = ev.getAction();
            if (editMode == -1) {
                return false;
            }
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    final float touchX = ev.getX();
                    final float touchY = ev.getY();
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    activePointerId = ev.getPointerId(0);
                    // A down outside touchBounds marks the gesture as outside, and its moves are
                    // then ignored.
                    if (touchX < touchBounds.left || touchX > touchBounds.right
                            || touchY < touchBounds.top || touchY > touchBounds.bottom)
                        outsideTouch = true;
                    else outsideTouch = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (outsideTouch)
                        return false;
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);
                    final float dx = x - lastTouchX;
                    final float dy = y - lastTouchY;
                    // Pans the photo by the finger's movement since the last event, measured on
                    // the tracked pointer.
                    imageMatrix.postTranslate(dx, dy);
                    updateBounds();
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    snapped = false;
                    break;
                // If the finger being tracked lifts, tracking moves to the other finger (index 0
                // and 1 swap) so the pan does not jump.
                case MotionEvent.ACTION_POINTER_UP: {
                    rotation = 0f;
                    snapped = false;
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        final int newPointerIndex = (pointerIndex == 0 ? 1 : 0);
                        lastTouchX = ev.getX(newPointerIndex);
                        lastTouchY = ev.getY(newPointerIndex);
                        activePointerId = ev.getPointerId(newPointerIndex);
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    snapped = false;
                    break;
                }
            }
            // After every handled event, the stickers receive the updated placement and a redraw
            // is posted.
            applyMatrixToStickers(combinedMatrix());
            postInvalidate();
            return true;
        }

        /**
         * In mode -1, draws the bitmap through imageMatrix unless it has been recycled. While a
         * rotation is snapped, it also draws both guides mapped through imageMatrix into view
         * space.
         */
        public final void drawContent(Canvas canvas) {
            if (editMode == -1) {
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    canvas.drawBitmap(sourceBitmap, imageMatrix, bitmapPaint);
                }
            } else {
                contentRect.set(0, 0, screenWidth, screenHeight);
            }
            if (snapped) {
                // Path.transform writes into the destination path, so the guides stay in bitmap
                // coordinates and can be mapped again on every frame.
                verticalGuide.transform(TextFragment.this.imageMatrix, rotateGuideFrame);
                horizontalGuide.transform(TextFragment.this.imageMatrix, rotateGuideLine);
                canvas.drawPath(rotateGuideFrame, guidePaint);
                canvas.drawPath(rotateGuideLine, guidePaint);
            }
        }

        /**
         * baseRect becomes the bitmap's bounding box on screen after the current imageMatrix;
         * transformRect keeps the untransformed size.
         */
        public final void updateBounds() {
            baseRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            imageMatrix.mapRect(baseRect);
            transformRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            TextFragment.this.applyMatrixToStickers(combinedMatrix());
        }

        /**
         * Recomputes the initial fit, not the current imageMatrix, to find where the fitted photo
         * box sits on screen. It then scales that box so its longer side equals the memory-limited
         * maxSize. Example: 1000 x 800 at fitScale 1.08 gives 1080 x 864; with maxSize 1280 the
         * scale is about 1.185 and the output is 1280 x 1024.
         */
        public Bitmap renderToBitmap(TextEditorView editorView) {
            TextFragment fragment = editorView.getOuterFragment();
            Context context = fragment.getActivity();

            int maxSize = AppUtils.getMemoryLimitedSize(editorView.maxSize);

            if (fragment.editMode != -1) {
                throw null;
            }
            float offsetX, offsetY, fitScale;
            float imgWidth = fragment.sourceBitmap.getWidth();
            float imgHeight = fragment.sourceBitmap.getHeight();

            if (editorView.isTallImage(fragment.sourceBitmap)) {
                fitScale = editorView.baseScale / editorView.getOuterFragment().sourceBitmap.getWidth();
                offsetX = (int) ((editorView.getOuterFragment().screenWidth - editorView.screenSize) / 2f);
            } else {
                fitScale = editorView.fitHeight / editorView.getOuterFragment().sourceBitmap.getHeight();
                offsetX = MathUtils.centerOffset(fragment.sourceBitmap.getWidth(), fitScale, 2, fragment.screenWidth / 2f);
            }
            offsetY = MathUtils.centerOffset(fragment.sourceBitmap.getHeight(), fitScale, 2, (fragment.screenHeight + fragment.bannerHeight) / 2f);

            // Calculate target size
            int targetWidth = (int) (imgWidth * fitScale);
            int targetHeight = (int) (imgHeight * fitScale);

            float scale = Math.max(targetWidth, targetHeight);
            float resizeScale = (float) maxSize / scale;

            // If a scaled side truncates to 0, the unscaled target size is used for that side, so
            // createBitmap never gets a zero dimension.
            Bitmap finalBitmap = Bitmap.createBitmap((int) (targetWidth * resizeScale) > 0 ? (int) (targetWidth * resizeScale) : targetWidth, (int) (targetHeight * resizeScale) > 0 ? (int) (targetHeight * resizeScale) : targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);

            Matrix editorMatrix = new Matrix();
            editorMatrix.reset();
            // Translating by the negative offset moves the fitted box's top-left corner to the
            // bitmap origin. Scaling afterwards grows screen pixels to output pixels, so a point
            // at screen (offsetX + 10, offsetY) lands near x 11.85 in the example above.
            editorMatrix.postTranslate(-(offsetX), -(offsetY));
            editorMatrix.postScale(resizeScale, resizeScale);

            canvas.setMatrix(editorMatrix);
            editorView.drawContent(canvas);

            // text stickers
            for (int j = 0; j < editorView.getOuterFragment().stickerContainer.getChildCount(); j++) {
                Matrix matrix = new Matrix();
                View view = editorView.getOuterFragment().stickerContainer.getChildAt(j);
                if (view instanceof TextEditor) {
                    TextEditor textSticker = (TextEditor) view;
                    TextData textData = textSticker.getTextData();
                    // With ignoreMatrix the sticker starts from the identity matrix and gets only
                    // the shared shift and scale.
                    if (!textData.ignoreMatrix)
                        matrix.set(textData.matrix);
                    matrix.postTranslate(-(offsetX), -(offsetY));
                    matrix.postScale(resizeScale, resizeScale);
                    // setMatrix replaces the canvas matrix rather than concatenating, so each
                    // sticker carries its whole transform and earlier stickers do not affect it.
                    canvas.setMatrix(matrix);
                    // screenWidth is passed so the text is laid out at the same width as on screen
                    // before the canvas scale enlarges it.
                    TextStickerManager.drawText(canvas, textData, fragment.screenWidth);
                }
            }

            return finalBitmap;
        }

        @NonNull
        private TextFragment getOuterFragment() {
            return TextFragment.this;
        }

        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    throw null;
                }
                throw null;
            }
        }
    }
}
