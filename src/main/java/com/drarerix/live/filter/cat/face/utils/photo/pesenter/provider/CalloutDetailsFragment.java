/*
 * Lets the user place callout views over a still bitmap, style them, and flatten them into a new
 * bitmap on Done. onCreate reads the background drawable and text from the arguments, and
 * initViews then builds the fitted preview, the first callout, and the horizontal font and colour
 * lists. onViewClicked handles every header, footer and add-menu button, acting on currentCallout
 * and on the CalloutView children of containerGrid. recordState, the two update methods and
 * refreshBitmap share undoStack and redoStack to pick which bitmap is shown. The preview's onDraw
 * and the Done mapping both read baseMatrix, and refreshPreview rebuilds it each time the bitmap
 * changes.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import app.filter.listeners.OpacitySeekListener;
import app.filter.listeners.EditorCallback;
import app.filter.listeners.FontSelectListener;
import app.filter.listeners.FontViewHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.CallbackTask;
import app.ads.tasks.ClickListener;
import app.ads.tasks.ChainedCallback;

import app.brush.AutoResizeTextView2;
import app.brush.CalloutView;

import app.blend.ColorCalloutAdapter;

import app.crop.AlertDialogs;
import app.crop.EffectRouter;
import app.crop.ResultListener;

import app.editor.BaseMvpFragment;

import app.ui.font.FontAdapter;

import app.util.MatrixUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.AddPhotoDetailsFragment;
import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import editor.overlay.TextTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

/**
 * Both type arguments are Object, and createPresenter and createView return null, so the screen's
 * logic lives in this class and the listener objects it creates with itself as argument.
 */
public class CalloutDetailsFragment extends BaseMvpFragment<Object, Object>
{
    public static final int DEFAULT_CODE = 0;
    @BindView(R.id.layoutHeaderSupport)
    public RelativeLayout layoutHeaderSupport;
    @BindView(R.id.supportFooter)
    public RelativeLayout supportFooter;
    @BindView(R.id.btnPickerColor)
    public ImageButton btnPickerColor;
    @BindView(R.id.btnDuplicate)
    public Button btnDuplicate;
    @BindView(R.id.btnMoveDown)
    public Button btnMoveDown;
    @BindView(R.id.btnMoveUp)
    public Button btnMoveUp;
    @BindView(R.id.btnTextColor)
    public Button btnTextColor;
    @BindView(R.id.btnFill)
    public Button btnFill;
    @BindView(R.id.llFillCallout)
    public LinearLayout llFill;
    @BindView(R.id.btnFont)
    public Button btnFont;
    @BindView(R.id.llFontCallout)
    public LinearLayout llFont;
    @BindView(R.id.btnOpacity)
    public Button btnOpacity;
    @BindView(R.id.llSeekbarCallout)
    public LinearLayout llSeekbar;
    @BindView(R.id.btnAdd)
    public RelativeLayout btnAdd;
    @BindView(R.id.btnClose)
    public RelativeLayout btnClose;
    @BindView(R.id.layoutAddMenu)
    public LinearLayout layoutAddMenu;
    @BindView(R.id.btnText)
    public Button btnText;
    @BindView(R.id.btnSticker)
    public Button btnSticker;
    @BindView(R.id.btnCallout)
    public Button btnCallout;
    @BindView(R.id.btnAddPhoto)
    public Button btnAddPhoto;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.layout)
    public RelativeLayout layout;

    @BindView(R.id.apply_header)
    public LinearLayout applyHeader;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.buttonUndo)
    public ImageButton buttonUndo;
    @BindView(R.id.buttonRedo)
    public ImageButton buttonRedo;
    @BindView(R.id.containerGrid)
    public RelativeLayout containerGrid;
    @BindView(R.id.buttonDemo)
    public ImageButton buttonDemo;
    @BindView(R.id.menu)
    public RelativeLayout menu;
    @BindView(R.id.maskOption)
    public View maskOption;
    @BindView(R.id.maskMove)
    public View maskMove;
    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.maskRedo)
    public View maskRedo;

    /**
     * Read in onCreate from the "resBackground" and "string" arguments, then passed to addCallout
     * in initViews to build the first callout.
     */
    public int resBackground;
    public String text;

    /**
     * Starts at 1, and buttonDone takes the photo-fragment branch only when it equals 23.
     */
    public int mode = 1;
    /**
     * Pixel sizes set in initViews before refreshPreview fits the preview and addCallout sizes
     * callouts from screenWidth.
     */
    public int screenWidth;
    public int screenHeight;

    public FontAdapter fontAdapter;
    public String[] fontNames;
    public ColorCalloutAdapter colorAdapter;
    public List<TextTag> colorItems;
    public CalloutView.CalloutListener calloutListener;
    public FontAdapter.FontSelectListener fontSelectListener;

    /**
     * The selected callout, or null after btnAdd clears it. Duplicate, move up, move down, the
     * demo toggle and initEmptyText all act on it.
     */
    public CalloutView currentCallout;
    /**
     * The image under the callouts. It must be set before initViews runs, because refreshPreview
     * fits it and the preview's onDraw draws it. refreshBitmap replaces it with the newest
     * undoStack entry.
     */
    public Bitmap bitmap;
    /**
     * Maps bitmap pixels to screen pixels. Done reads only its translate and scale entries to map
     * callouts back onto the bitmap.
     */
    public Matrix baseMatrix;
    public BitmapPreviewView previewView;
    /**
     * redoStack holds the whole history and undoStack a prefix of it. Undo shortens undoStack, and
     * redo appends the redoStack entry at index undoStack.size().
     */
    public List<Bitmap> undoStack;
    public List<Bitmap> redoStack;
    // 4 = fill colour, 3 = text colour
    public int colorTarget = 4;

    @BindView(R.id.reFont)
    public RecyclerView reFont;
    @BindView(R.id.reColor)
    public RecyclerView reColor;
    @BindView(R.id.tvCountOpacityCallout)
    public TextView tvOpacityCount;
    @BindView(R.id.skbOpacityCallout)
    public SeekBar skbOpacityCallout;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_frame_details;
    }

    @Override
    public void bindViews()
    {

    }

    /**
     * Asks before leaving. On confirm, inside EditActivity the fragment is removed by the tag
     * "calloutDetailsFrament" as spelled there; elsewhere the back stack is popped and any
     * exception from that is swallowed.
     */
    @Override
    public void confirmDiscard()
    {
        AlertDialogs.showAlertDialog(activity, null,
                getString(R.string.discard_unsave_change),
                getString(R.string.discard),
                true,
                true,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        if (AppUtils.isEditActivity(activity))
                        {
                            ((EditActivity) activity).removeFragmentByTag("calloutDetailsFrament");
                        } else
                        {
                            try
                            {
                                getActivity().getSupportFragmentManager().popBackStack();
                            } catch (Exception e)
                            {

                            }
                        }
                    }
                });
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initViews()
    {
        // The listeners are built first, because addCallout below attaches calloutListener to the
        // new callout.
        fontSelectListener = new FontSelectListener(this);
        skbOpacityCallout.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        calloutListener = new EditorCallback(this);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The fonts are the file names under the "font_text" asset folder. On IOException
        // fontNames becomes null and is still handed to FontAdapter.
        try
        {
            fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e)
        {
            e.printStackTrace();
            fontNames = null;
        }

        // The slider and its label both start at 100, matching a fully opaque new callout.
        skbOpacityCallout.setProgress(100);
        tvOpacityCount.setText("100");
        // refreshPreview must come before addCallout, so the preview view is added to layout
        // before the callout views are added to containerGrid.
        refreshPreview();
        addCallout(resBackground, text);

        // Font items are 50 dp converted to pixels, so a display density of 3.0 gives 150 px.
        fontAdapter = new FontAdapter(fontNames, getContext(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        fontAdapter.listener = fontSelectListener;
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        reFont.setLayoutManager(fontLayoutManager);
        reFont.setAdapter(fontAdapter);
        fontAdapter.setSelectedPosition(0);

        // Index 0 is a "none" entry created selected, followed by one entry per string in
        // R.array.list_colors. With 20 colours the adapter gets 21 items.
        colorItems = new ArrayList<>();
        colorItems.add(new TextTag("none", true));
        for (int i = 0; i < getResources().getStringArray(R.array.list_colors).length; i++)
        {
            colorItems.add(new TextTag(getResources().getStringArray(R.array.list_colors)[i], false));
        }

        colorAdapter = new ColorCalloutAdapter(colorItems);
        colorAdapter.selectListener = new ChainedCallback(this);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        reColor.setLayoutManager(colorLayoutManager);
        reColor.setAdapter(colorAdapter);

        // Opens on the fill tab, which matches colorTarget's starting value of 4.
        resetTabs();
        showOptionMenu();
        llFill.setVisibility(View.VISIBLE);
        btnFill.setTextColor(getResources().getColor(R.color.text_select_main));
        btnFill.setSelected(true);

        // showOptionMenu above hid the footer and showed the option mask, and these lines reverse
        // that, so the footer is visible once setup ends.
        btnPickerColor.setOnClickListener(new ClickListener(this));
        supportFooter.setVisibility(View.VISIBLE);
        maskOption.setVisibility(View.INVISIBLE);

        layoutAddMenu.setVisibility(View.INVISIBLE);

    }

    @OnClick({R.id.buttonCancel, R.id.buttonUndo, R.id.buttonRedo, R.id.buttonDemo, R.id.buttonDone, R.id.btnMoveUp, R.id.btnMoveDown, R.id.btnDuplicate, R.id.btnAdd, R.id.btnFill, R.id.btnFont, R.id.btnOpacity, R.id.btnClose, R.id.btnSticker, R.id.btnText, R.id.btnAddPhoto, R.id.btnCallout, R.id.btnTextColor})
    public void onViewClicked(View view)
    {
        CalloutView callout;
        String text;
        int drawable;
        int opacity;
        int colorFill;
        Typeface font;
        Matrix matrix;
        int textColor;

        AutoResizeTextView2 autoResizeTextView;
        List<View> callouts;
        int currentIndex;
        View current;

        switch (view.getId())
        {
            case R.id.btnOpacity:
                resetTabs();
                llSeekbar.setVisibility(View.VISIBLE);
                btnOpacity.setSelected(true);
                btnOpacity.setTextColor(getResources().getColor(R.color.text_select_main));
                break;
            // Later children of a ViewGroup draw on top. Moving the current callout one place
            // later in the list therefore raises it one layer: with [A, B, C] and B current, the
            // list becomes [A, C, B].
            case R.id.btnMoveUp:
                callouts = listCallouts();
                currentIndex = indexOfCurrent(callouts);
                // The top callout cannot rise further. indexOfCurrent returns 0 when nothing
                // matches, so with no selection the first callout is the one moved.
                if (currentIndex == callouts.size() - 1)
                {
                    return;
                }
                current = callouts.get(currentIndex);
                callouts.remove(currentIndex);
                callouts.add(currentIndex + 1, current);
                // The container is cleared and refilled from the reordered list, which holds only
                // CalloutView children.
                containerGrid.removeAllViews();
                for (View v : callouts)
                {
                    containerGrid.addView(v);
                }
                break;
            case R.id.btnMoveDown:
                callouts = listCallouts();
                currentIndex = indexOfCurrent(callouts);
                // The bottom callout cannot sink further, and with no selection indexOfCurrent
                // gives 0, so this returns.
                if (currentIndex == 0)
                {
                    return;
                }
                current = callouts.get(currentIndex);
                callouts.remove(currentIndex);
                callouts.add(currentIndex - 1, current);
                containerGrid.removeAllViews();
                for (View v : callouts)
                {
                    containerGrid.addView(v);
                }
                break;
            case R.id.btnFont:
                resetTabs();
                llFont.setVisibility(View.VISIBLE);
                btnFont.setSelected(true);
                btnFont.setTextColor(getResources().getColor(R.color.text_select_main));
                break;
            case R.id.btnTextColor:
                colorTarget = 3;
                resetTabs();
                llFill.setVisibility(View.VISIBLE);
                btnTextColor.setSelected(true);
                btnTextColor.setTextColor(getResources().getColor(R.color.text_select_main));
                break;

            case R.id.btnFill:
                colorTarget = 4;
                resetTabs();
                llFill.setVisibility(View.VISIBLE);
                btnFill.setSelected(true);
                btnFill.setTextColor(getResources().getColor(R.color.text_select_main));
                break;
            // Builds a new callout from the current one's drawable, text, fill, font, text colour
            // and opacity, shifted down by 10 dp, and makes it the selection.
            case R.id.btnDuplicate:
                if (currentCallout == null)
                {
                    return;
                }
                colorFill = currentCallout.getfillColor();
                font = currentCallout.getFont();
                textColor = currentCallout.getAutoResizeTextView().getCurrentTextColor();
                opacity = (int) currentCallout.getOpacity();

                // The 10 dp shift is divided by the matrix scale before postTranslate. At density
                // 3 and scale 2, the 30 px offset becomes 15.
                float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                matrix = new Matrix();
                matrix.set(currentCallout.getCanvasMatrix());

                offset /= MatrixUtils.getScale(matrix);
                matrix.postTranslate(0, offset);

                text = currentCallout.getAutoResizeTextView().getText().toString();
                drawable = currentCallout.getResDrawable();

                // The source callout is deselected and redrawn first, so only the copy shows as
                // selected.
                currentCallout.selected = false;
                currentCallout.invalidate();

                // These size rules match addCallout: on a 1080 px wide screen the text view is 360
                // by 270 with text size 540.
                autoResizeTextView = new AutoResizeTextView2(getActivity());
                autoResizeTextView.setBackground(getResources().getDrawable(drawable));
                autoResizeTextView.setWidth(screenWidth / 3);
                autoResizeTextView.setHeight(screenWidth / 4);
                autoResizeTextView.setTextSize(screenWidth / 2);
                autoResizeTextView.setText(text);
                autoResizeTextView.setGravity(Gravity.CENTER);

                // The four extra resource ids are the same ones addCallout passes.
                callout = new CalloutView(getActivity(), drawable,
                        2131231096,
                        2131231269,
                        2131231296,
                        2131231274);
                callout.setAutoResizeTextView(autoResizeTextView);
                callout.setCalloutListener(calloutListener);
                callout.setCurrentResDrawable(drawable);

                // The text view stays invisible but is added just before the callout, as in
                // addCallout.
                autoResizeTextView.setVisibility(View.INVISIBLE);
                containerGrid.addView(autoResizeTextView);
                containerGrid.addView(callout);
                callout.selected = true;
                callout.invalidate();

                maskMove.setVisibility(View.INVISIBLE);
                this.currentCallout = callout;
                callout.setColorFill(colorFill);
                currentCallout.setTypeface(font);
                // The stored opacity is scaled by 100/255 before setOpacity, so 255 gives 100 and
                // 128 gives 50.
                currentCallout.setOpacity((int) (opacity * 100.0F / 255.0F));
                currentCallout.setCanvasMatrix(matrix);
                currentCallout.getAutoResizeTextView().setTextColor(textColor);

                break;

            case R.id.btnClose:
                layoutAddMenu.setVisibility(View.GONE);
                break;

            case R.id.btnCallout:
                // CalloutFragment opens under the tag "calloutFragment" with "from" set to 1.
                Fragment fragment = new CalloutFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", null);
                bundle.putString("param2", null);
                fragment.setArguments(bundle);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", 1);
                fragment.setArguments(bundle1);
                ((EditActivity) getActivity()).addFragment(fragment, "calloutFragment");
                break;
            // The text, sticker and add-photo screens each get the "callout" tag and a bitmap made
            // by Bitmap.createBitmap from the current one.
            case R.id.btnText:
                ((EditActivity) getActivity()).openText("callout", Bitmap.createBitmap(bitmap));
                break;
            case R.id.btnSticker:
                EditActivity editActivity = ((EditActivity) getActivity());
                editActivity.openStickerFragment("callout", Bitmap.createBitmap(bitmap), editActivity.title, null);
                break;
            // Deselects and clears the current callout before the add menu shows. showOptionMenu
            // then hides the style footer behind the option mask.
            case R.id.btnAdd:
                if (currentCallout != null)
                {
                    currentCallout.selected = false;
                    currentCallout.invalidate();

                    currentCallout = null;
                }
                layoutAddMenu.setVisibility(View.VISIBLE);
                showOptionMenu();
                break;
            case R.id.btnAddPhoto:
                ((EditActivity) getActivity()).openAddPhoto("callout", Bitmap.createBitmap(bitmap));
                break;
            case R.id.buttonCancel:
                removeFromActivity();
                break;
            // Toggles the header. When the header is shown with no callout selected, maskMove
            // becomes visible and the method returns. Every other path hides maskMove.
            case R.id.buttonDemo:
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE)
                {
                    layoutHeaderSupport.setVisibility(View.INVISIBLE);
                } else
                {
                    layoutHeaderSupport.setVisibility(View.VISIBLE);
                    if (currentCallout == null)
                    {
                        maskMove.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                maskMove.setVisibility(View.INVISIBLE);

                break;
            // Draws the current bitmap into a new bitmap of the same size and config, then draws
            // every callout on top in child order, so the layer order set by move up and move down
            // is kept.
            case R.id.buttonDone:
                Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);

                // Map each callout from screen coordinates back onto the bitmap and draw it there
                float[] vals = new float[9];
                baseMatrix.getValues(vals);
                float offsetSrcX = vals[Matrix.MTRANS_X], offsetSrcY = vals[Matrix.MTRANS_Y];
                float scaleSrcX = vals[Matrix.MSCALE_X], scaleSrcY = vals[Matrix.MSCALE_Y];

                List<Bitmap> undo = new ArrayList<>();
                for (int i = 0; i < containerGrid.getChildCount(); i++)
                {
                    View child = containerGrid.getChildAt(i);
                    if (child instanceof CalloutView)
                    {
                        CalloutView brushView = (CalloutView) child;
                        Matrix touchMatrix = brushView.getCanvasMatrix();
                        // Screen position is baseMatrix translate plus bitmap position times
                        // scale, so this inverts that step. With translate (0, 100) and scale 0.5,
                        // screen point (50, 150) lands on bitmap point (100, 100).
                        touchMatrix.postTranslate(-offsetSrcX, -offsetSrcY);
                        touchMatrix.postScale(1f / scaleSrcX, 1f / scaleSrcY);
                        canvas.setMatrix(touchMatrix);

                        canvas.drawBitmap(brushView.getBitmap(), 0, 0, null);
                        undo.add(brushView.getBitmap());
                    }
                }
                // In mode 23 inside EditActivity, the back stack is popped without using
                // newBitmap. A toast shows first if no "photoFragment" is found.
                if (mode == 23)
                {
                    if (AppUtils.isEditActivity(getActivity()))
                    {
                        AddPhotoDetailsFragment innerFragment = (AddPhotoDetailsFragment) ((EditActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("photoFragment");
                        if (innerFragment == null)
                        {
                            Toast.makeText(((EditActivity) getActivity()), "Bitmap is error", Toast.LENGTH_SHORT).show();
                        }
                        getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                } else
                {
                    // The normal path inside EditActivity: newBitmap goes to applyEditedBitmap,
                    // then this fragment is removed by tag, or the back stack is popped.
                    if (AppUtils.isEditActivity(getActivity()))
                    {

                        ((EditActivity) getActivity()).applyEditedBitmap(newBitmap);
                        if (AppUtils.isEditActivity(activity))
                        {
                            ((EditActivity) activity).removeFragmentByTag("calloutDetailsFrament");
                        } else
                        {
                            try
                            {
                                getActivity().getSupportFragmentManager().popBackStack();
                            } catch (Exception e)
                            {

                            }
                        }
                        return;
                    }
                }
                // Reached only when the host is not EditActivity, so the result is not handed
                // anywhere.
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
            // Entry 0 is the base state and is never removed. With 3 entries, undo leaves 2 while
            // redoStack still holds 3, so the redo button shows.
            case R.id.buttonUndo:
                int lastIndex = undoStack.size() - 1;
                if (lastIndex == 0)
                {
                    return;
                }
                undoStack.remove(undoStack.size() - 1);
                updateRedoButton();
                updateUndoButton();
                refreshBitmap();
                break;
            // Equal sizes mean there is nothing to redo. Otherwise the entry just past the undo
            // prefix is restored: with sizes 2 and 3, redoStack.get(2) is appended.
            case R.id.buttonRedo:
                int undoLatest = undoStack.size();
                int redoLatest = redoStack.size();
                if (undoLatest == redoLatest)
                {
                    return;
                }
                undoStack.add(redoStack.get(undoLatest));
                updateRedoButton();
                updateUndoButton();
                refreshBitmap();
            // Redo falls through to default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public ResultListener createPresenter()
    {
        return null;
    }

    @Override
    public EffectRouter createView()
    {
        return null;
    }

    /**
     * Creates both lists on first use, drops any redo entries beyond the undo prefix, then appends
     * the same bitmap to both, so the lists are equal afterwards.
     */
    public void recordState(Bitmap changedBitmap)
    {
        if (undoStack == null || redoStack == null)
        {
            undoStack = new ArrayList<>();
            redoStack = new ArrayList<>();
        }
        // Example: undo size 2 and redo size 4 clears redo indexes 2 and 3 before the append, so
        // the abandoned branch can no longer be redone.
        redoStack.subList(undoStack.size(), redoStack.size()).clear();
        undoStack.add(changedBitmap);
        redoStack.add(changedBitmap);
        updateUndoButton();
        updateRedoButton();
        refreshBitmap();
    }

    /**
     * The masks are null until the views are bound, so calls that come earlier change nothing.
     */
    public final void updateRedoButton()
    {
        if (maskRedo == null || maskUndo == null)
        {
            return;
        }
        // Redo is offered only while redoStack holds entries past the undo prefix.
        if (undoStack.size() < redoStack.size())
        {
            buttonRedo.setVisibility(View.VISIBLE);
        } else buttonRedo.setVisibility(View.INVISIBLE);
    }

    public final void updateUndoButton()
    {
        if (maskRedo == null || maskUndo == null)
        {
            return;
        }
        // Undo shows only with more than one entry, matching the undo case, which keeps entry 0.
        if (undoStack.size() > 1)
        {
            buttonUndo.setVisibility(View.VISIBLE);
        } else buttonUndo.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes a callout from a background drawable and text, adds it above the existing children,
     * selects it and shows its style footer. screenWidth must already be set.
     */
    public void addCallout(int drawable, String text)
    {
        final AutoResizeTextView2 autoResizeTextView = new AutoResizeTextView2(getActivity());
        // Attaches a FontViewHolder with this fragment, the text view and 0. initEmptyText
        // attaches one with 1 instead.
        autoResizeTextView.setmTextResizeListener(new FontViewHolder(this, autoResizeTextView, 0));
        autoResizeTextView.setBackground(getResources().getDrawable(drawable));
        autoResizeTextView.setWidth(screenWidth / 3);
        autoResizeTextView.setHeight(screenWidth / 4);
        autoResizeTextView.setTextSize(screenWidth / 2);
        autoResizeTextView.setText(text);
        autoResizeTextView.setGravity(Gravity.CENTER);

        BitmapFactory.decodeResource(getResources(), drawable);
        final CalloutView callout = new CalloutView(getActivity(), drawable,
                2131231096,
                2131231269,
                2131231296,
                2131231274);
        callout.setTextContent(text);
        callout.setAutoResizeTextView(autoResizeTextView);
        callout.setCalloutListener(calloutListener);
        callout.setCurrentResDrawable(drawable);

        // The text view stays invisible in the container, and the callout is added after it so it
        // draws above.
        autoResizeTextView.setVisibility(View.INVISIBLE);
        containerGrid.addView(autoResizeTextView);
        containerGrid.addView(callout);
        callout.selected = true;
        callout.invalidate();

        maskMove.setVisibility(View.INVISIBLE);
        currentCallout = callout;
        // The new callout is selected, so its options show again.
        supportFooter.setVisibility(View.VISIBLE);
        maskOption.setVisibility(View.INVISIBLE);

        // CallbackTask gets this fragment and the callout and runs 50 ms after posting, once the
        // views added above have been attached.
        callout.postDelayed(new CallbackTask(this, callout), 50L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the arguments are missing, resBackground stays 0 and text stays null for
        // addCallout.
        if (getArguments() != null)
        {
            resBackground = getArguments().getInt("resBackground");
            text = getArguments().getString("string");
        }
        getActivity();
    }

    /**
     * Each call also adds a new BitmapPreviewView to layout. refreshBitmap removes the old one
     * before calling this, and initViews calls it once.
     */
    public final void refreshPreview()
    {
        // The fit leaves out the bars of fragment_frame_details (44 + 40 + 48 + 44 dp). baseMatrix must be
        // recomputed whenever the bitmap changes, because both onDraw and the Done mapping read
        // it.
        baseMatrix = MatrixUtils.getFitMatrix(bitmap, screenWidth,
                (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 176, getResources().getDisplayMetrics())));

        previewView = new BitmapPreviewView(getContext());
        layout.addView(previewView);
    }

    /**
     * Shows the newest undo entry. The preview is rebuilt only if one already exists, which also
     * recomputes baseMatrix for the new bitmap.
     */
    public final void refreshBitmap()
    {
        bitmap = Bitmap.createBitmap(undoStack.get(undoStack.size() - 1));
        if (previewView != null)
        {
            layout.removeView(previewView);
            refreshPreview();
        }

    }

    /**
     * An inner class, so onDraw reads the fragment's baseMatrix and bitmap fresh on every draw.
     */
    public class BitmapPreviewView extends View
    {
        public BitmapPreviewView(Context context)
        {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            canvas.setMatrix(baseMatrix);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * Matches by identity and returns 0 when currentCallout is null or not in the list.
     */
    public final int indexOfCurrent(List<View> callouts)
    {
        for (int i = 0; i < callouts.size(); i++)
        {
            if (callouts.get(i) == currentCallout)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Filters containerGrid to its CalloutView children in drawing order, skipping the hidden text
     * views.
     */
    public final List<View> listCallouts()
    {
        List<View> callouts = new ArrayList<>();
        for (int i = 0; i < containerGrid.getChildCount(); i++)
        {
            View v = containerGrid.getChildAt(i);
            if (v instanceof CalloutView)
            {
                callouts.add(v);
            }
        }
        return callouts;
    }

    /**
     * Hides all three option panels and returns the four tab buttons to unselected and tint_main.
     * Each tab case then shows its own panel.
     */
    public void resetTabs()
    {
        llFill.setVisibility(View.INVISIBLE);
        btnFill.setSelected(false);
        btnFont.setSelected(false);
        btnOpacity.setSelected(false);
        llFont.setVisibility(View.INVISIBLE);
        llSeekbar.setVisibility(View.INVISIBLE);
        btnFill.setTextColor(getResources().getColor(R.color.tint_main));
        btnFont.setTextColor(getResources().getColor(R.color.tint_main));
        btnOpacity.setTextColor(getResources().getColor(R.color.tint_main));
        btnTextColor.setSelected(false);
        btnTextColor.setTextColor(getResources().getColor(R.color.tint_main));
    }

    /**
     * Needs a non-null currentCallout when the text is empty.
     */
    public final void initEmptyText(AutoResizeTextView2 autoResizeTextView)
    {
        // Only an empty text view is changed. It is widened by 10%, so 300 px becomes 330, then
        // given the callout's text and a fixed 30 sp size.
        if (autoResizeTextView.getText().equals(""))
        {
            autoResizeTextView.setWidth((int) (autoResizeTextView.getWidth() * 1.1));
            autoResizeTextView.setText(currentCallout.getText());
            autoResizeTextView.setmTextResizeListener(new FontViewHolder(this, autoResizeTextView, 1));
            autoResizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            autoResizeTextView.invalidate();
            currentCallout.invalidate();
        }
    }

    /**
     * Hides the style footer and shows maskOption over it. addCallout and initViews show the
     * footer again.
     */
    public final void showOptionMenu()
    {
        supportFooter.setVisibility(View.INVISIBLE);
        maskOption.setVisibility(View.VISIBLE);
    }
}
