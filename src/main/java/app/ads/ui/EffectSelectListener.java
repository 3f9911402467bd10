/*
 * Reacts to taps in the effect menu and to bitmaps returned by the GL image view, and drives the
 * shared EffectFragment by reading and writing its fields directly. onItemSelected first compares
 * the tapped position with lastSelectedType. A repeat tap only toggles the visible support panel.
 * A new tap hides the old support layouts, sets up sliders, counters and targets for the current
 * selectedType category, and then highlights the item in filterAdapter. get hands a queried bitmap
 * to a ResultTask that runs on the UI thread.
 */
package app.ads.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import java.util.LinkedList;
import java.util.Objects;

import org.wysaid.view.ImageGLSurfaceView;

import app.ads.tasks.ResultTask;
import app.brush.FocalView;
import app.effects.EffectCatalog;
import app.menu.MenuAdapter;

import sweet.snap.face.camera.art.R;

/**
 * Keeps no state of its own beyond the fragment reference; every setting lands in fields of
 * effectFragment, so the seek bar listeners and tasks that read those fields later see what this
 * class wrote.
 */
public final class EffectSelectListener implements ImageGLSurfaceView.QueryResultBitmapCallback, MenuAdapter.EditListener {
   /**
    * Final, so the listener stays bound to one fragment for its whole life; all state it touches
    * lives there.
    */
   public final EffectFragment effectFragment;

   /**
    * Builds a ResultTask from the fragment and the bitmap and passes it to runOnUiThread, which
    * runs it at once when already on the UI thread or queues it otherwise. When the fragment has
    * no activity, the bitmap is dropped and no task runs.
    */
   @Override
   public void get(Bitmap bit) {
      EffectFragment fragment = this.effectFragment;
      ResultTask resultTask = new ResultTask(fragment, bit);
      if (fragment.getActivity() != null) {
         fragment.getActivity().runOnUiThread(resultTask);
      }

   }

   /**
    * Example: tapping position 2 twice in a row first stores 2 in lastSelectedType and configures
    * the effect. The second tap only flips viewSupportShowing between VISIBLE and INVISIBLE and
    * leaves sliders, filters and the adapter highlight untouched.
    */
   @Override
   public void onItemSelected(int position) {
      boolean reselected;
      if (this.effectFragment.lastSelectedType == position) {
         reselected = true;
         // A null support view is tolerated; a repeat tap then does nothing at all.
         RelativeLayout supportView = this.effectFragment.viewSupportShowing;
         if (supportView != null) {
            if (supportView.getVisibility() == View.VISIBLE) {
               this.effectFragment.viewSupportShowing.setVisibility(View.INVISIBLE);
            } else {
               this.effectFragment.viewSupportShowing.setVisibility(View.VISIBLE);
            }
         }
      } else {
         // The position is stored only on a new tap, and selectedType is not part of the
         // comparison, so the same position tapped after a category change still counts as a
         // repeat.
         this.effectFragment.lastSelectedType = position;
         reselected = false;
      }

      if (!reselected) {
         // Clearing the previous panels and the settings flag first means each branch below only
         // turns on what it needs; branches that want the settings affordance set showSetting back
         // to true.
         this.effectFragment.hideSupportLayouts();
         this.effectFragment.filterAdapter.showSetting = false;
         // For selectedType 1, each position wires one support layout's seek bars to the
         // fragment's listeners, pushes the same starting values straight into focalView, and ends
         // with setModeView using 3, 2, 1 or 0 for positions 0 to 3. Other positions change
         // nothing here but still reach selectPosition.
         if (this.effectFragment.selectedType == 1) {
            switch (position) {
               case 0:
                  // Position 0 uses the shared single-slider row: blurFilter reports to
                  // tvCount1_1, and applyDefaultBlur sets the starting value.
                  this.effectFragment.blurFilter.valueView = this.effectFragment.tvCount1_1;
                  this.effectFragment.applyDefaultBlur();
                  this.effectFragment.focalView.setModeView(3);
                  break;
               case 1:
                  // countView targets are assigned before the listeners are attached and before
                  // setProgress is called, because SeekBar notifies its listener when setProgress
                  // changes the value, so anything the listeners write already goes to this
                  // layout's counters.
                  this.effectFragment.focalFilter.countView = this.effectFragment.tvCount2_1;
                  this.effectFragment.smoothFilter.countView = this.effectFragment.tvCount2_2;
                  this.effectFragment.layoutSupport2.setVisibility(View.VISIBLE);
                  this.effectFragment.tv2_1.setText("Blur");
                  this.effectFragment.tv2_2.setText("Fade");
                  this.effectFragment.sk2_1.setOnSeekBarChangeListener(this.effectFragment.focalFilter);
                  this.effectFragment.sk2_2.setOnSeekBarChangeListener(this.effectFragment.smoothFilter);
                  // Each default appears three times, in setProgress, in the counter text and as
                  // the mapProgress argument, and the three must stay equal or the slider, its
                  // label and the preview disagree; here 50 maps onto 0 to 0.1 and 70 onto 0 to
                  // 255.
                  this.effectFragment.sk2_1.setProgress(50);
                  this.effectFragment.sk2_2.setProgress(70);
                  this.effectFragment.tvCount2_1.setText(String.valueOf(50));
                  this.effectFragment.tvCount2_2.setText(String.valueOf(70));
                  this.effectFragment.focalView.setValueBlurRadius(this.effectFragment.mapProgress(50, 0.0F, 0.1F));
                  this.effectFragment.focalView.setFadeFocal(this.effectFragment.mapProgress(70, 0.0F, 255.0F));
                  this.effectFragment.focalView.setModeView(2);
                  break;
               case 2:
                  this.effectFragment.artFilter.countView = this.effectFragment.tvCount3_1;
                  this.effectFragment.motionAngleListener.countView = this.effectFragment.tvCount3_2;
                  this.effectFragment.beautyFilter.countView = this.effectFragment.tvCount3_3;
                  this.effectFragment.layoutSupport3.setVisibility(View.VISIBLE);
                  this.effectFragment.tv3_1.setText("Blur");
                  this.effectFragment.tv3_2.setText("Angel");
                  this.effectFragment.tv3_3.setText("Fade");
                  this.effectFragment.sk3_1.setOnSeekBarChangeListener(this.effectFragment.artFilter);
                  this.effectFragment.sk3_2.setOnSeekBarChangeListener(this.effectFragment.motionAngleListener);
                  this.effectFragment.sk3_3.setOnSeekBarChangeListener(this.effectFragment.beautyFilter);
                  this.effectFragment.sk3_1.setProgress(25);
                  this.effectFragment.sk3_2.setProgress(0);
                  this.effectFragment.sk3_3.setProgress(70);
                  this.effectFragment.tvCount3_1.setText(String.valueOf(25));
                  this.effectFragment.tvCount3_2.setText(String.valueOf(0));
                  this.effectFragment.tvCount3_3.setText(String.valueOf(70));
                  FocalView focalView = this.effectFragment.focalView;
                  // Unlike the setter calls around it, intensity is written as a plain field and
                  // followed by an explicit applyIntensity call; keep the two together.
                  focalView.intensity = this.effectFragment.mapProgress(25, 0.0F, 1.0F);
                  focalView.applyIntensity();
                  // The upper bound of the angle range is half of the view's current
                  // getDistanceMotion, read at this moment rather than fixed.
                  this.effectFragment.focalView.setAngleMotion(this.effectFragment.mapProgress(0, 0.0F, this.effectFragment.focalView.getDistanceMotion() / 2.0F));
                  this.effectFragment.focalView.setFadeFocal(this.effectFragment.mapProgress(70, 0.0F, 255.0F));
                  this.effectFragment.focalView.setModeView(1);
                  break;
               case 3:
                  this.effectFragment.focalBlurListener.countView = this.effectFragment.tvCount4_1;
                  this.effectFragment.focalSizeListener.countView = this.effectFragment.tvCount4_2;
                  this.effectFragment.focalHardnessListener.countView = this.effectFragment.tvCount4_3;
                  this.effectFragment.focalFadeListener.countView = this.effectFragment.tvCount4_4;
                  this.effectFragment.layoutSupport4.setVisibility(View.VISIBLE);
                  this.effectFragment.tv4_1.setText("Blur");
                  this.effectFragment.tv4_2.setText("Size");
                  this.effectFragment.tv4_3.setText("Hardness");
                  this.effectFragment.tv4_4.setText("Fade");
                  this.effectFragment.sk4_1.setOnSeekBarChangeListener(this.effectFragment.focalBlurListener);
                  this.effectFragment.sk4_2.setOnSeekBarChangeListener(this.effectFragment.focalSizeListener);
                  this.effectFragment.sk4_3.setOnSeekBarChangeListener(this.effectFragment.focalHardnessListener);
                  this.effectFragment.sk4_4.setOnSeekBarChangeListener(this.effectFragment.focalFadeListener);
                  this.effectFragment.sk4_1.setProgress(25);
                  this.effectFragment.sk4_2.setProgress(25);
                  this.effectFragment.sk4_3.setProgress(25);
                  this.effectFragment.sk4_4.setProgress(70);
                  this.effectFragment.tvCount4_1.setText(String.valueOf(25));
                  this.effectFragment.tvCount4_2.setText(String.valueOf(25));
                  this.effectFragment.tvCount4_3.setText(String.valueOf(25));
                  this.effectFragment.tvCount4_4.setText(String.valueOf(70));
                  // The four defaults 25, 25, 25 and 70 map onto blur 0 to 0.002, size 1 to 300,
                  // hardness 0 to 100 and fade 0 to 255, matching the progress values set above.
                  this.effectFragment.focalView.setBlurFocal(this.effectFragment.mapProgress(25, 0.0F, 0.002F));
                  this.effectFragment.focalView.setSizeFocal(this.effectFragment.mapProgress(25, 1.0F, 300.0F));
                  this.effectFragment.focalView.setHardness(this.effectFragment.mapProgress(25, 0.0F, 100.0F));
                  this.effectFragment.focalView.setFadeFocal(this.effectFragment.mapProgress(70, 0.0F, 255.0F));
                  this.effectFragment.focalView.setModeView(0);
                  break;
               default:
            }
         } else if (this.effectFragment.selectedType == 5) {
            // For selectedType 5, the stored translateValue is applied before the mode is chosen,
            // so the two effects below that open their own Amount panel can override it with 0.
            this.effectFragment.erasureView.setTranslateValues(this.effectFragment.translateValue);
            // The display name at this position, not the position itself, picks the mode. It is
            // compared against ALL_EFFECT_NAMES in order, and the first equal entry wins. Indexes
            // 0 to 6 give modes 0 to 6 and indexes 7 to 17 give modes 9 to 19, so
            // ALL_EFFECT_NAMES[8] gives mode 10. A name matching none leaves the mode as it was,
            // and a position beyond EFFECT_NAMES throws ArrayIndexOutOfBoundsException.
            String effectName = EffectFragment.EFFECT_NAMES[position];
            if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[0])) {
               this.effectFragment.erasureView.setMode(0);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[1])) {
               this.effectFragment.erasureView.setMode(1);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[2])) {
               this.effectFragment.erasureView.setMode(2);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[3])) {
               this.effectFragment.erasureView.setMode(3);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[4])) {
               this.effectFragment.erasureView.setMode(4);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[5])) {
               // This effect and index 10 open their own Amount panel, at 48 here and 2 there, and
               // reset the translate value to 0 instead of keeping translateValue.
               this.effectFragment.erasureView.setTranslateValues(0);
               this.effectFragment.amountHandler.valueView = this.effectFragment.tvCount1_1;
               this.effectFragment.showSeekBarPanel("Amount", this.effectFragment.amountHandler, 48);
               this.effectFragment.erasureView.setMode(5);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[6])) {
               this.effectFragment.erasureView.setMode(6);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[7])) {
               this.effectFragment.erasureView.setMode(9);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[8])) {
               this.effectFragment.erasureView.setMode(10);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[9])) {
               this.effectFragment.erasureView.setMode(11);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[10])) {
               this.effectFragment.erasureView.setTranslateValues(0);
               this.effectFragment.amountHandler.valueView = this.effectFragment.tvCount1_1;
               this.effectFragment.showSeekBarPanel("Amount", this.effectFragment.amountHandler, 2);
               this.effectFragment.erasureView.setMode(12);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[11])) {
               this.effectFragment.erasureView.setMode(13);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[12])) {
               this.effectFragment.erasureView.setMode(14);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[13])) {
               this.effectFragment.erasureView.setMode(15);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[14])) {
               this.effectFragment.erasureView.setMode(16);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[15])) {
               this.effectFragment.erasureView.setMode(17);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[16])) {
               this.effectFragment.erasureView.setMode(18);
            } else if (effectName.equals(EffectFragment.ALL_EFFECT_NAMES[17])) {
               this.effectFragment.erasureView.setMode(19);
            }

            // Every other effect gets the default Amount panel at 25. The two effects above are
            // excluded so their own panel values are not replaced. They, and position 4 (checked
            // by position, not by name), set showSetting to true instead, so position 4 gets no
            // panel from this step.
            if (position != 4 && !effectName.equals(EffectFragment.ALL_EFFECT_NAMES[10]) && !effectName.equals(EffectFragment.ALL_EFFECT_NAMES[5])) {
               this.effectFragment.amountHandler.valueView = this.effectFragment.tvCount1_1;
               this.effectFragment.showSeekBarPanel("Amount", this.effectFragment.amountHandler, 25);
            } else {
               this.effectFragment.filterAdapter.showSetting = true;
            }
         } else if (this.effectFragment.selectedType == 2) {
            // selectedType 2 and 0 follow one pattern: show an Amount slider bound to their
            // handler (70 for type 2, 25 for type 0), then post an EffectApplyTask with the
            // position and 0 or 1 to the GL view's queue, so it runs after this handler returns.
            this.effectFragment.blurValueHandler.valueView = this.effectFragment.tvCount1_1;
            this.effectFragment.showSeekBarPanel("Amount", this.effectFragment.blurValueHandler, 70);
            this.effectFragment.mImageGLView.post(new EffectApplyTask(this.effectFragment, position, 0));
         } else if (this.effectFragment.selectedType == 0) {
            this.effectFragment.beautyValueHandler.valueView = this.effectFragment.tvCount1_1;
            this.effectFragment.showSeekBarPanel("Amount", this.effectFragment.beautyValueHandler, 25);
            this.effectFragment.mImageGLView.post(new EffectApplyTask(this.effectFragment, position, 1));
         } else if (this.effectFragment.selectedType == 4) {
            // For selectedType 4, the art item's name both sets selectedName and picks the filter;
            // artItems.get throws if the position is outside the list.
            String filterName = this.effectFragment.artItems.get(position).name;
            this.effectFragment.selectedName = filterName;
            EffectCatalog catalog = this.effectFragment.filterController;
            ImageView imageView = this.effectFragment.gpuImage;
            // Decoded on every tap in this category, but only the Lookup branch uses it.
            Bitmap lookupBitmap = BitmapFactory.decodeResource(this.effectFragment.getResources(), R.drawable.lookup_amatorka);
            // Throws NullPointerException when the fragment has no filterController, before any
            // filter is changed.
            Objects.requireNonNull(catalog);
            // Filters in this chain need no amount slider
            boolean applied;
            if (filterName.equals("convolution")) {
               catalog.convolutionFilter.setKernel(new float[]{-1.0F, 0.0F, 1.0F, -2.0F, 0.0F, 2.0F, -1.0F, 0.0F, 1.0F});
               catalog.imageHolder.setFilter(catalog.convolutionFilter);
               applied = true;
            } else if (filterName.equals("Sketch")) {
               catalog.imageHolder.setFilter(catalog.sketchFilter);
               applied = true;
            } else if (filterName.equals("Grouped")) {
               // From Grouped onwards, each branch assigns imageHolder.filter directly and queues
               // a FilterTask on the engine through runOnDraw, instead of calling setFilter as
               // convolution and Sketch do.
               LinkedList<imagefilters.ImageFilter> filters = new LinkedList<>();
               filters.add(new imagefilters.ColorFilter(1));
               filters.add(new imagefilters.GrayscaleFilter());
               filters.add(new imagefilters.SharpenFilter());
               imagefilters.GroupFilter groupFilter = new imagefilters.GroupFilter(filters);
               catalog.imageHolder.filter = groupFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, groupFilter));
               applied = true;
            } else if (filterName.equals("Lookup")) {
               imagefilters.LookupFilter lookupFilter = new imagefilters.LookupTableFilter();
               lookupFilter.setLookupBitmap(lookupBitmap);
               catalog.imageHolder.filter = lookupFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, lookupFilter));
               applied = true;
            } else if (filterName.equals("CGA")) {
               imagefilters.CgaFilter cgaFilter = new imagefilters.CgaFilter();
               catalog.imageHolder.filter = cgaFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, cgaFilter));
               applied = true;
            } else if (filterName.equals("Kuwahara")) {
               imagefilters.MultiModeFilter kuwaharaFilter = new imagefilters.MultiModeFilter(0);
               catalog.imageHolder.filter = kuwaharaFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, kuwaharaFilter));
               applied = true;
            } else if (filterName.equals("Toon")) {
               imagefilters.ToonFilter toonFilter = new imagefilters.ToonFilter();
               catalog.imageHolder.filter = toonFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, toonFilter));
               applied = true;
            } else if (filterName.equals("Smooth Toon")) {
               imagefilters.SmoothToonFilter smoothToonFilter = new imagefilters.SmoothToonFilter();
               catalog.imageHolder.filter = smoothToonFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, smoothToonFilter));
               applied = true;
            } else if (filterName.equals("Laplacian")) {
               imagefilters.ConvolutionFilter laplacianFilter = new imagefilters.ConvolutionFilter(1);
               catalog.imageHolder.filter = laplacianFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, laplacianFilter));
               applied = true;
            } else if (filterName.equals("NMS")) {
               imagefilters.NmsFilter nmsFilter = new imagefilters.NmsFilter();
               catalog.imageHolder.filter = nmsFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, nmsFilter));
               applied = true;
            } else if (filterName.equals("WPI")) {
               imagefilters.WpiFilter wpiFilter = new imagefilters.WpiFilter();
               catalog.imageHolder.filter = wpiFilter;
               catalog.imageHolder.engine.runOnDraw(new l6.FilterTask(catalog.imageHolder.engine, wpiFilter));
               applied = true;
            } else {
               applied = false;
            }

            // Only the first chain renders here; when applied is false, this step does not update
            // the image view.
            if (applied) {
               imageView.setImageBitmap(catalog.imageHolder.render());
            }

            // This second chain covers filters that keep an Amount slider. applied stays false for
            // them, so showSetting ends false and the slider opens at 50, the same 50 used here
            // for their starting sliderValue; Posterize, for example, gets its levels from
            // sliderValue(50, 1, 50) cast to int.
            if (filterName.equals("sharpness")) {
               catalog.sharpnessFilter.setSharpness(catalog.sliderValue(50, -4.0F, 4.0F));
               catalog.imageHolder.setFilter(catalog.sharpnessFilter);
               imageView.setImageBitmap(catalog.imageHolder.render());
            } else if (filterName.equals("SED")) {
               catalog.sedFilter.setStrength(catalog.sliderValue(50, 0.0F, 5.0F));
               catalog.imageHolder.setFilter(catalog.sedFilter);
               imageView.setImageBitmap(catalog.imageHolder.render());
            } else if (filterName.equals("Emboss")) {
               catalog.embossFilter.setIntensity(catalog.sliderValue(50, 0.0F, 4.0F));
               catalog.imageHolder.setFilter(catalog.embossFilter);
               imageView.setImageBitmap(catalog.imageHolder.render());
            } else if (filterName.equals("Posterize")) {
               catalog.posterizeFilter.setLevels((int) catalog.sliderValue(50, 1.0F, 50.0F));
               catalog.imageHolder.setFilter(catalog.posterizeFilter);
               imageView.setImageBitmap(catalog.imageHolder.render());
            } else if (filterName.equals("HS")) {
               catalog.hsFilter.setHue(catalog.sliderValue(50, 0.0F, 1.0F));
               catalog.hsFilter.setSaturation(catalog.sliderValue(50, 0.0F, 1.0F));
               catalog.imageHolder.setFilter(catalog.hsFilter);
               imageView.setImageBitmap(catalog.imageHolder.render());
            }

            // A name that matches neither chain also arrives here with applied false, so an Amount
            // slider appears even though no filter was changed.
            this.effectFragment.filterAdapter.showSetting = applied;
            if (!applied) {
               this.effectFragment.effectValueA.valueView = this.effectFragment.tvCount1_1;
               this.effectFragment.showSeekBarPanel("Amount", this.effectFragment.effectValueA, 50);
            }
         } else {
            // Any other selectedType returns before selectPosition, after hideSupportLayouts and
            // the showSetting reset have already run.
            return;
         }

         // Every handled category reaches this, so the adapter highlight follows the newly
         // configured item.
         this.effectFragment.filterAdapter.selectPosition(position);
      }

   }

   /**
    * Binds the listener to the fragment whose fields it drives.
    */
   public EffectSelectListener(EffectFragment effectFragment, int mode) {
      this.effectFragment = effectFragment;
   }
}
