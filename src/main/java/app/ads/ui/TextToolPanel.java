/*
 * Shows the text tool's bottom option strip and routes taps on it. animateIn must run first: it
 * slides the panel up, stores the OptionsTool, and fills the adapter with seven ToolOption entries
 * (two of them ColorOption) and two NoFilterItem entries, all of which onItemClick and
 * onPanelReady later use. onPanelReady copies the colours and font of the preview's current text
 * into both the fields and the colour entries. onItemClick either opens a font or colour sub-tool
 * through the host activity or calls the options tool directly.
 */
package app.ads.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PhotoEditorActivity;
import com.drarerix.live.filter.cat.face.utils.HorizontalListView;

import java.util.ArrayList;

import app.editor.AnimatedPanel;
import app.editor.AppContextHolder;
import app.editor.EditTool;
import app.filter2.NoFilterItem;
import app.filter.listeners.EditorRegistry;
import app.gallery.EditorTools;
import app.ui.list.ListItem;
import app.ui.editor.ItemListAdapter;
import app.util.CacheKeys;
import editor.overlay.LayerAnimatorListener;
import photo.editor.StickerData2;

import sweet.snap.face.camera.art.R;

public class TextToolPanel extends AnimatedPanel implements TextTool.FontTool.FontListener, ItemListAdapter.ItemClickListener, TextTool.ColorTool.ColorListener {
   public TextTool.OptionsTool editorPanel;
   public TextToolPanel.ColorOption colorOption;
   public TextToolPanel.ColorOption bgColorOption;
   public ItemListAdapter optionAdapter;
   /**
    * As ARGB ints, -1 is opaque white and 0x00ffffff is white with zero alpha, so a fresh panel
    * shows a white text swatch and no visible background tint until onPanelReady syncs real
    * values.
    */
   public int textColor = -1;
   public int bgColor = 0x00ffffff;
   /**
    * Starts as the first registered font; an empty EditorRegistry.fonts makes construction throw.
    */
   public EditorTools.FontHolder selectedStyle = EditorRegistry.fonts.get(0);

   /**
    * Switches on CacheKeys.ordinal of the option id, the same key labelRes and getIconRes use, so
    * case n here acts on the entry labelled by case n there. The cast assumes only ToolOption
    * items are delivered.
    */
   @Override
   public void onItemClick(@NonNull ListItem item) {
      TextToolPanel.ToolOption currentOption = (TextToolPanel.ToolOption) item;
      switch (CacheKeys.ordinal(currentOption.optionId)) {
      case 0: {
         // Sub-tools are pushed onto the host, which is cast to PhotoEditorActivity; without a
         // host the tap does nothing. The font tool starts from selectedStyle, which onPanelReady
         // refreshes.
         EditorPreview preview = editorPanel.preview;
         TextTool.FontTool fontTool = new TextTool.FontTool(selectedStyle, this);
         EditorPreview.ToolHost host = preview.toolHost;
         if (host != null) {
            ((PhotoEditorActivity) host).pushLayer(fontTool, false);
         }
         break;
      }
      case 1: {
         EditorPreview preview = editorPanel.preview;
         // Colour tools get 1 for text and 2 for background, and are seeded with the colour held
         // by the matching ColorOption.
         TextTool.ColorTool colorTool = new TextTool.ColorTool(1, colorOption.color, this);
         EditorPreview.ToolHost host = preview.toolHost;
         if (host != null) {
            ((PhotoEditorActivity) host).pushLayer(colorTool, false);
         }
         break;
      }
      case 2: {
         EditorPreview preview = editorPanel.preview;
         TextTool.ColorTool colorTool = new TextTool.ColorTool(2, bgColorOption.color, this);
         EditorPreview.ToolHost host = preview.toolHost;
         if (host != null) {
            ((PhotoEditorActivity) host).pushLayer(colorTool, false);
         }
         break;
      }
      // The remaining cases call the options tool directly without opening a sub-tool; cases 3 and
      // 4 differ only in passing false or true to setSelectedEditable.
      case 3:
         editorPanel.setSelectedEditable(false);
         break;
      case 4:
         editorPanel.setSelectedEditable(true);
         break;
      case 5:
         editorPanel.raiseSticker();
         break;
      case 6:
         editorPanel.deleteSticker();
         break;
      }
   }

   /**
    * Moves the panel one full height down, then animates translationY back to 0 after 250 ms over
    * 500 ms. The option list is built right away without waiting for the animation. A tool that is
    * not a TextTool.OptionsTool makes the cast throw ClassCastException.
    */
   @Override
   public void animateIn(Context context, @NonNull View panelLayout, EditTool tool) {
      View childLayout = panelLayout;
      int childHeight = panelLayout.getHeight();

      childLayout.setTranslationY((float) childHeight);
      AnimatorSet animator = new AnimatorSet();
      animator.playTogether(ObjectAnimator.ofFloat(childLayout, "translationY", new float[]{(float) panelLayout.getHeight(), 0.0F}));
      animator.addListener(new LayerAnimatorListener(panelLayout));
      animator.setStartDelay(250L);
      animator.setDuration(500L);
      animator.start();
      editorPanel = (TextTool.OptionsTool) tool;
      RecyclerView optionList = (HorizontalListView) panelLayout.findViewById(R.id.optionList);
      optionAdapter = new ItemListAdapter(context);
      // The colour entries are seeded from the fields, so a rebuilt panel reuses the last colours
      // onPanelReady stored.
      colorOption = new TextToolPanel.ColorOption(2, textColor);
      bgColorOption = new TextToolPanel.ColorOption(3, bgColor);
      ArrayList options = new ArrayList();
      options.add(new TextToolPanel.ToolOption(1));
      options.add(colorOption);
      options.add(bgColorOption);
      options.add(new NoFilterItem());
      options.add(new TextToolPanel.ToolOption(4));
      options.add(new TextToolPanel.ToolOption(5));
      options.add(new NoFilterItem());
      options.add(new TextToolPanel.ToolOption(6));
      options.add(new TextToolPanel.ToolOption(7));
      optionAdapter.updateItems(options);
      optionAdapter.itemClickListener = this;
      optionList.setAdapter(optionAdapter);
   }

   @Override
   public int getLayoutId() {
      return R.layout.im_panel_tool_text_option;
   }

   @Override
   public void onPanelDetached() {
   }

   @Override
   public void onPanelReady() {
      // When no text is current, nothing changes and the previous colours and font stay. Otherwise
      // both colour entries are updated and each is refreshed in the adapter so the list rebinds
      // it.
      StickerData2 textWrapper = editorPanel.preview.getCurrentTextConfig();
      if (textWrapper != null) {
         colorOption.color = textWrapper.textColor;
         bgColorOption.color = textWrapper.backgroundColor;
         textColor = textWrapper.textColor;
         bgColor = textWrapper.backgroundColor;
         selectedStyle = textWrapper.font;
         optionAdapter.notifyItemChanged(optionAdapter.items.indexOf(colorOption));
         optionAdapter.refreshItem(bgColorOption);
      }

   }

   /**
    * An option whose icon shows its colour; the three bitmaps and the paint are created on the
    * first renderIcon call and reused afterwards.
    */
   public static class ColorOption extends TextToolPanel.ToolOption {
      public Bitmap frameBitmap;
      public Bitmap backgroundBitmap;
      public Bitmap resultBitmap;
      public Paint paint;
      public int color;

      public ColorOption(@NonNull int optionId, int color) {
         super(optionId);
         this.color = color;
      }

      /**
       * Draws a drawable resource at its intrinsic size into a new ARGB_8888 bitmap. Below API 21
       * the drawable is wrapped and mutated so that drawing does not change the shared resource
       * state. A drawable without an intrinsic size reports -1, which makes createBitmap throw.
       */
      public static Bitmap loadBitmap(Resources res, int resId) {
         Drawable drawable = res.getDrawable(resId);
         if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
         }

         Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
         return bitmap;
      }

      /**
       * renderIcon ignores its index, so the 1 passed here has no effect.
       */
      @Override
      public Bitmap getIcon() {
         return this.renderIcon(1);
      }

      /**
       * The same resultBitmap is redrawn and returned on every call, so a caller that kept an
       * earlier result sees it change. The glyph's RGB is multiplied by the colour and drawn at
       * the colour's alpha. Example: bgColor 0x00ffffff has alpha 0, so only the background shows;
       * textColor -1 draws the glyph fully opaque.
       */
      @Override
      public Bitmap renderIcon(int index) {
         if (resultBitmap == null) {
            Resources res = AppContextHolder.getResources();
            backgroundBitmap = loadBitmap(res, R.drawable.ic_img_backgroud_color);
            frameBitmap = loadBitmap(res, R.drawable.ic_img_color);
            resultBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            paint = new Paint();
         }

         // Plain background first, then the colour-tinted glyph on top
         Canvas canvas = new Canvas(resultBitmap);
         // The paint is shared by both draws, so its filter and alpha must be reset before the
         // background pass or the last call's tint would apply to it.
         paint.setColorFilter(null);
         paint.setAlpha(255);
         canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
         paint.setColorFilter(new LightingColorFilter(color, 1));
         paint.setAlpha(Color.alpha(color));
         canvas.drawBitmap(frameBitmap, 0.0F, 0.0F, paint);
         return resultBitmap;
      }
   }

   /**
    * Base list entry keyed by optionId; its label is resolved from that id before the field is
    * set.
    */
   public static class ToolOption extends EditorTools {
      @NonNull
      public final int optionId;

      public ToolOption(@NonNull int optionId) {
         super(labelRes(optionId));
         this.optionId = optionId;
      }

      /**
       * Static because it runs inside the super call, before this object's fields exist. Case 5
       * shares the default branch, so an unknown ordinal gets the to-front label.
       */
      private static int labelRes(int optionId) {
         switch (CacheKeys.ordinal(optionId)) {
         case 0:
            return R.string.im_text_option_font;
         case 1:
            return R.string.im_text_option_color;
         case 2:
            return R.string.im_text_option_bg_color;
         case 3:
            return R.string.im_sticker_option_flip_h;
         case 4:
            return R.string.im_sticker_option_flip_v;
         case 5:
         default:
            return R.string.im_sticker_option_to_front;
         case 6:
            return R.string.im_sticker_option_delete;
         }
      }

      @Override
      public boolean isPlainOption() {
         // False only for ColorOption and its subclasses.
         return !(this instanceof TextToolPanel.ColorOption);
      }

      @Override
      public boolean isSelectable() {
         return false;
      }

      @Override
      public int getLayoutId() {
         return R.layout.im_list_item_option;
      }

      /**
       * ColorOption overrides both getIcon and renderIcon, so the two never call each other in a
       * loop; for a plain ToolOption, getIcon comes from EditorTools.
       */
      @Override
      public Bitmap renderIcon(int index) {
         return this.getIcon();
      }

      /**
       * Mirrors labelRes case for case, including the to-front fallback for unknown ordinals.
       */
      @Override
      public int getIconRes() {
         switch (CacheKeys.ordinal(optionId)) {
         case 0:
            return R.drawable.ic_img_font;
         case 1:
            return R.drawable.ic_img_color;
         case 2:
            return R.drawable.ic_img_backgroud_color;
         case 3:
            return R.drawable.ic_img_horizontal_flip;
         case 4:
            return R.drawable.ic_img_vertical_flip;
         case 5:
         default:
            return R.drawable.ic_img_to_front;
         case 6:
            return R.drawable.ic_img_delete;
         }
      }
   }
}
