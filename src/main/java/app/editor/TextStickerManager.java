/*
 * Creates, updates, draws and saves the text stickers of an overlay container. showTextLibrary, or
 * a tap on a sticker through StickerTapListener, commits a TextInputFragment under a fixed tag
 * with a callback from createListener. Accepting text either updates the sticker whose TextData id
 * matches or builds a new TextEditor, scales it and adds it to the container, and then hides the
 * fragment. The callback and the icon bitmaps are created once and reused, and saveStickers packs
 * the children's data into a Bundle. drawText renders a TextData onto a canvas without using any
 * of this state.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.font.FontLoader;
import app.perspective.StickerView;
import app.util.MatrixUtils;

import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragmentCallbackImpl;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import math.scale.TextEditor;

import sweet.snap.face.camera.art.R;

/**
 * Manages text sticker creation, editing, and drawing.
 */
public class TextStickerManager
{
    public FragmentActivity activity;
    public View view;
    /**
     * The fragment the callback hides. It is read when the callback runs, so it follows whichever
     * fragment showTextLibrary or StickerTapListener set last.
     */
    public TextInputFragment textFragment;
    /**
     * Built on the first successful createListener call and returned by every later one.
     */
    public TextInputFragment.TextCallback listener;
    /**
     * Optional; when set, onTextAccepted casts it to TextFragmentCallbackImpl and restores that
     * fragment's controls.
     */
    public TextFragment.TextSelectionListener fragmentCallback;

    /**
     * Icon bitmaps decoded on the first accepted text and kept for later stickers.
     */
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;
    public Bitmap rotateIcon;
    public Bitmap copyIcon;
    public Bitmap flipIcon;

    /**
     * Draws the given text data onto the canvas.
     */
    public static void drawText(Canvas canvas, final TextData data, int canvasWidth)
    {
        // Centred text: x is half the space left beside the text, so a 400 px line on a 1000 px
        // canvas starts at 300. y is the measured rectangle's top plus the top padding and one
        // line height, less the descent.
        if (data.centered)
        {
            RectF rectText = new RectF();
            Rect bounds = new Rect();
            TextEditor.measureTextRect(data, rectText, canvasWidth + 1);
            TextEditor.drawCenteredText(canvas, data, (canvasWidth - TextEditor.measureTextWidth(data, bounds, data.text)) / 2,
                    rectText.top + TextEditor.getTopPadding(data) + TextEditor.getLineHeight(data) - data.paint.descent(),
                    rectText, TextEditor.backgroundPaint, bounds);
        }
        else
        {
            Rect bounds = new Rect();
            RectF rectText2 = new RectF();
            Rect rectBackground = new Rect();
            Paint myPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            myPaint2.setColor(data.getBackgroundColor());

            PointF v = new PointF();

            // Otherwise the background rectangle is built by hand from the text's lines.
            String[] split = data.text.split("\n");
            float fWidth = 0.0f;

            float fHeight = 0.0f;
            for (String str : split)
            {
                float f4 = -data.paint.ascent();
                float f5 = data.paint.descent();
                // fHeight ends as minus the sum of all line heights, so three lines of 50 px give
                // -150.
                fHeight -= f4 + f5;
                data.paint.getTextBounds(str, 0, str.length(), bounds);
                // The test uses the plain bound width but stores that width plus twice the left
                // bearing, so later lines are compared against the stored value.
                if (((float) bounds.width()) > fWidth)
                {
                    fWidth = (float) (bounds.width() + (bounds.left * 2));
                }
            }
            // v.y is one line height plus fHeight, which is minus the height of the extra lines:
            // -100 for the three 50 px lines.
            v.set(fWidth, -data.paint.ascent() + data.paint.descent() + fHeight);

            float f6 = v.x;
            float f7 = v.y;
            // Padding is one thirtieth of the canvas width, so it is 30 px on a 900 px canvas.
            float padding = (float) canvasWidth / 30.0f;
            float f9 = data.paint.descent();
            data.paint.getTextBounds(data.text, 0, data.text.length(), rectBackground);
            // The box runs from padding left of x to padding right of the widest line. Vertically
            // it spans from the full text's bound height plus padding above the baseline, raised
            // further by v.y for extra lines, down to padding plus descent below it.
            rectText2.set((data.x - padding), (data.y - ((float) rectBackground.height()) - padding + f7), data.x + f6 + padding, data.y + padding + f9);
            TextEditor.drawTextWithBackground(canvas, data.text, data.x, data.y, data.paint, data, bounds, rectText2, myPaint2);
        }
    }

    public void showTextLibrary(FragmentActivity activity, ViewGroup overlayContainer, int containerId, View view)
    {
        // Does nothing unless both the activity and the container are given.
        if (activity != null && overlayContainer != null)
        {
            if (this.activity == null)
                this.activity = activity;
            this.textFragment = new TextInputFragment();
            textFragment.listener = createListener(activity, overlayContainer, containerId);
            // An empty Bundle has no "text_data" entry, so TextInputFragment builds its default
            // TextData.
            textFragment.setArguments(new Bundle());
            activity.getSupportFragmentManager().beginTransaction().replace(containerId, textFragment, "myTextLibFragmentTag").commitAllowingStateLoss();
            this.view = view;
        }

    }

    /**
     * Creates or returns an existing TextInputFragment.TextCallback that handles
     * text commit from the text library fragment.
     */
    public TextInputFragment.TextCallback createListener(final FragmentActivity activity, ViewGroup overlayContainer, final int containerId)
    {
        // Returns null when either argument is missing, and callers then install a fragment with a
        // null callback.
        if (activity == null || overlayContainer == null) return null;

        this.activity = activity;

        FragmentManager fragmentV4 = activity.getSupportFragmentManager();

        // Falls back to the fragment committed under the shared tag when none is held.
        if (this.textFragment == null)
            this.textFragment = (TextInputFragment) fragmentV4.findFragmentByTag("myTextLibFragmentTag");

        // The callback is made only once. It captures this call's activity, container and
        // container id, and later calls get the same object back whatever they pass.
        if (this.listener == null)
        {
            this.listener = new TextInputFragment.TextCallback()
            {
                @Override
                public void onTextAccepted(TextData itemInfo)
                {

                    if (deleteIcon == null) deleteIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_delete);
                    if (zoomIcon == null) zoomIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_zoom);

                    if (rotateIcon == null) rotateIcon = BitmapFactory.decodeResource(activity.getResources(), 2131231202);

                    if (copyIcon == null)
                        copyIcon = BitmapFactory.decodeResource(activity.getResources(), 2131231310);

                    if (flipIcon == null)
                        flipIcon = BitmapFactory.decodeResource(activity.getResources(), 2131231316);

                    TextEditor mySticker = null;
                    // Looks for an existing sticker with the same TextData id; if several children
                    // match, the last one wins.
                    for (int i = 0; i < overlayContainer.getChildCount(); i++)
                    {
                        View child = overlayContainer.getChildAt(i);
                        if (child instanceof TextEditor)
                        {
                            TextEditor editor = (TextEditor) child;
                            if (editor.getTextData().id.compareTo(itemInfo.id) == 0)
                            {
                                mySticker = editor;
                            }
                        }
                    }
                    if (mySticker == null)
                    {
                        Rect bounds = new Rect();
                        int maxWidth = 0;
                        float maxDescent = 0.0f;
                        float maxAscent = 0.0f;
                        for (String item : itemInfo.text.split("\n"))
                        {
                            maxAscent = -itemInfo.paint.ascent();
                            maxDescent = itemInfo.paint.descent();
                            itemInfo.paint.getTextBounds(item, 0, item.length(), bounds);
                            if (bounds.width() > maxWidth)
                            {
                                maxWidth = bounds.width();
                            }
                        }

                        float mHeight = -itemInfo.paint.ascent() + itemInfo.paint.descent();
                        float heightScreen = activity.getResources().getDisplayMetrics().heightPixels;
                        float widthScreen = activity.getResources().getDisplayMetrics().widthPixels;

                        // A new sticker's text starts at the origin; the matrix set below places
                        // it.
                        itemInfo.x = 0;
                        itemInfo.y = 0;
                        mySticker = new TextEditor(activity, itemInfo, deleteIcon, zoomIcon, null, copyIcon, null, 0, 2131231096, 0, 2131231269);
                        mySticker.setTextAndStickerViewSelectedListener(overlayContainer == null ? null : new TextFragmentListener(TextStickerManager.this));
                        mySticker.setSingleTapListener(activity != null && overlayContainer != null
                                ? new StickerTapListener(TextStickerManager.this, activity, overlayContainer, containerId) : null);

                        mySticker.setPreview(false);

                        RectF mappedBounds = mySticker.getRectText();

                        // The scale level is the text rectangle's right edge divided by 50,
                        // clamped to 1..6. A right edge of 220 gives 4, 20 gives 1 and 500 gives
                        // 6.
                        int fontSizeLevel = (int) mappedBounds.right / 50;
                        if (fontSizeLevel < 1)
                        {
                            fontSizeLevel = 1;
                        }
                        else if (fontSizeLevel > 6)
                        {
                            fontSizeLevel = 6;
                        }

                        int width = (int) mappedBounds.width();
                        int height = (int) mappedBounds.height();

                        // Sized to the text rectangle and passed only to getFitMatrix;
                        // Bitmap.createBitmap throws IllegalArgumentException if either size
                        // truncates to 0.
                        Bitmap xxx = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                        MyMatrix dialog3 = new MyMatrix();
                        dialog3.set(MatrixUtils.getFitMatrix(xxx, (int) widthScreen, (int) heightScreen));
                        dialog3.mapRect(mappedBounds);

                        // Scales the fitted matrix by a tenth of the level around the screen
                        // centre, so level 4 draws the sticker at 0.4 of its fitted size.
                        dialog3.postScale(fontSizeLevel * 0.1f, fontSizeLevel * 0.1f, widthScreen / 2, heightScreen / 2); //tao mtx scale
                        mySticker.setMatrix(dialog3);
                        overlayContainer.addView(mySticker);
                    }
                    else
                    {
                        // Existing sticker: the accepted data is copied into its TextData, then
                        // the typeface is reloaded into its paint. A font that fails to load
                        // leaves the paint's typeface unchanged.
                        mySticker.getTextData().copyFrom(itemInfo);
                        if (itemInfo.fontName != null)
                        {
                            TextData textData = mySticker.getTextData();
                            String font = itemInfo.fontName;
                            textData.fontName = font;
                            Typeface t = font != null ? FontLoader.loadTypeface(activity, font) : null;
                            if (t != null)
                            {
                                textData.paint.setTypeface(t);

                            }
                        }
                    }

                    AppUtils.hideKeyboard(activity);

                    mySticker.invalidate();
                    // Hides rather than removes the fragment, so it stays findable by its tag.
                    fragmentV4.beginTransaction().hide(textFragment).commitAllowingStateLoss();

                    mySticker.setTextCanvasListener(new TextEditor.TextCanvasListener()
                    {
                    });
                    TextFragment.TextSelectionListener selectionListener = fragmentCallback;
                    if (selectionListener != null)
                    {
                        // The cast throws if some other TextSelectionListener type was set.
                        TextFragmentCallbackImpl impl = (TextFragmentCallbackImpl) selectionListener;
                        impl.textFragment.buttonDone.setVisibility(View.VISIBLE);
                        impl.textFragment.textMenu.setVisibility(View.VISIBLE);
                        impl.textFragment.textSupportContainer.setVisibility(View.INVISIBLE);
                        impl.textFragment.headerView.bringToFront();
                    }

                }

                @Override
                public void onCancel()
                {
                    // Cancelling only hides the fragment; no sticker is added or changed.
                    activity.getSupportFragmentManager().beginTransaction().hide(textFragment).commitAllowingStateLoss();
                }
            };
        }
        return listener;
    }

    /**
     * Packages all active text/sticker views from the overlay container
     * into the given bundle as a BaseData[] array.
     */
    public void saveStickers(Bundle data, ViewGroup overlayContainer, Matrix matrix)
    {
        if (overlayContainer == null || data == null)
            return;
        // The array has one slot per child, so a child that is neither a TextEditor nor a
        // StickerView leaves null at its index. With no children, nothing is stored under
        // "base_data_array".
        int stickerCount = overlayContainer.getChildCount();
        if (stickerCount > 0)
        {
            BaseData[] datas = new BaseData[stickerCount];
            for (int i = 0; i < stickerCount; i++)
            {
                View child = overlayContainer.getChildAt(i);
                if (child instanceof TextEditor)
                    datas[i] = ((TextEditor) child).getTextData();
                if (child instanceof StickerView)
                    datas[i] = ((StickerView) child).getStickerData();
            }
            data.putParcelableArray("base_data_array", datas);
        }
    }
}
