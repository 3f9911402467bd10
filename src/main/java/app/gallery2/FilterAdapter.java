/*
 * Builds a strip of filter previews: each row draws a 100×100 copy of the reference bitmap and
 * blends a filter bitmap over it with one shared Paint. filterType decides where the filter bitmap
 * comes from. Type 10 decodes the drawable at filterIds[index] and uses a per-index blend mode
 * from FilterResources.textureModes, while types 20 and 21 get the bitmap from FilterRenderer.
 * Every bind allocates a new composite bitmap, and the selected row gets the selected background
 * resource. Row clicks go to MenuClickListener, which reaches the adapter and the change listener
 * through the holder.
 */
package app.gallery2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.MenuClickListener;
import app.editor.FilterResources;

import render.FilterRenderer;

import sweet.snap.face.camera.art.R;

public class FilterAdapter extends RecyclerView.Adapter {
    public Bitmap sourceBitmap;
    public int[] filterIds;
    public FilterChangeListener changeListener;
    public int maxValue = 1000;
    public boolean enabled = false;
    public int normalBackgroundRes, selectedBackgroundRes;
    public int offset = 0;
    public int selectedPosition = -1;
    public Context context;
    public Paint paint;
    public int filterType;
    public PorterDuffXfermode xfermode;
    public FilterSelectListener selectListener;

    //Interface used to notify the activity/fragment when the filter has been changed.
    public interface FilterChangeListener {
        void change(int position);
    }

    public interface FilterSelectListener {
        void select(int position);
    }

    //Constructor
    public FilterAdapter(Bitmap refBitmap, int[] filterIds, FilterChangeListener changeListener, int normalBackgroundRes, int selectedBackgroundRes, int maxValue, boolean enabled, Context context, int filterType, LinearLayoutManager layoutManager) {
        this.filterIds = filterIds;
        this.changeListener = changeListener;
        this.normalBackgroundRes = normalBackgroundRes;
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.maxValue = maxValue;
        this.enabled = enabled;
        // Every preview is built from this 100×100 copy, scaled without filtering, so binds work
        // at that size whatever the reference bitmap's resolution.
        this.sourceBitmap = Bitmap.createScaledBitmap(refBitmap, 100, 100, false);
        this.context = context;
        this.filterType = filterType;
        // One Paint is shared by all binds. Alpha is set on every bind, and type-10 binds also
        // replace the xfermode, so the mode chosen below holds only until the first type-10 bind.
        this.paint = new Paint();
        // Default SCREEN, or OVERLAY for type 21. Type 10 binds replace this with the per-index
        // mode from textureModes.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        if (filterType == 21) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        }
        paint.setFilterBitmap(true);
        paint.setXfermode(xfermode);
        int size = Math.min(refBitmap.getWidth(), refBitmap.getHeight());
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_filter_fragment, null);

        //Use ViewHolder pattern to store the view items of the layout
        //for a more efficient memory/speed of access.
        FilterViewHolder filterViewHolder = new FilterViewHolder(view);
        filterViewHolder.listener = changeListener;
        return filterViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
        Bitmap mainBitmap = null;
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        // Type 10 blends a texture resource; types 20 and 21 use rendered masks
        if (filterType == 10) {
            Context context = this.context;
            int[] resIds = filterIds;
            Bitmap background = null;
            // An out-of-range index skips the decode and leaves background null.
            if (index > -1 && index < resIds.length) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // When availableMemory is above the 1.024E07 threshold, the drawable is decoded at
                // full size. Otherwise inSampleSize 2 halves each dimension, so 800×600 becomes
                // 400×300, a quarter of the pixels.
                if (FilterResources.availableMemory() > 1.024E07) {
                    options.inSampleSize = 1;
                } else {
                    options.inSampleSize = 2;
                }

                Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resIds[index], options);
                // A drawable decoded in another config is first copied to ARGB_8888. Either way
                // the result is scaled to the source copy's 100×100 size, and the decoded original
                // is recycled once a separate scaled bitmap exists.
                if (decoded.getConfig() != Bitmap.Config.ARGB_8888) {
                    Bitmap converted = decoded.copy(Bitmap.Config.ARGB_8888, false);
                    background = Bitmap.createScaledBitmap(converted, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
                    if (background != decoded) {
                        decoded.recycle();
                    }
                } else {
                    background = Bitmap.createScaledBitmap(decoded, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);

                }

            }
            // textureModes value 1 is MULTIPLY and 2 is OVERLAY; 3 or any other value stays SCREEN.
            PorterDuff.Mode blendMode = PorterDuff.Mode.SCREEN;
            if (FilterResources.textureModes[index] == 1) {
                blendMode = PorterDuff.Mode.MULTIPLY;
            } else if (FilterResources.textureModes[index] == 2) {
                blendMode = PorterDuff.Mode.OVERLAY;
            } else if (FilterResources.textureModes[index] == 3) {
                blendMode = PorterDuff.Mode.SCREEN;
            }
            PorterDuffXfermode blendXfermode = new PorterDuffXfermode(blendMode);
            paint.setXfermode(blendXfermode);
            mainBitmap = background;
        }
        if (filterType == 20) {
            // The boolean argument is true only for type 21, the type whose default xfermode is
            // OVERLAY. The source copy's height and width are passed as the target size.
            mainBitmap = FilterRenderer.render(index, context, filterIds, FilterResources.availableMemory(), filterType == 21, paint, sourceBitmap.getHeight(), sourceBitmap.getWidth());
        }
        if (filterType == 21) {
            mainBitmap = FilterRenderer.render(index, context, filterIds, FilterResources.availableMemory(), filterType == 21, paint, sourceBitmap.getHeight(), sourceBitmap.getWidth());
        }
        // Index 0 draws the filter bitmap with alpha 0, so its thumbnail shows only the source
        // copy; every other index draws it fully opaque.
        if (index == 0) {
            paint.setAlpha(0);
        } else {
            paint.setAlpha(255);
        }
        Bitmap overlayBitmap = sourceBitmap;
        // A new bitmap per bind receives the composite, so the shared sourceBitmap itself is never
        // drawn onto.
        Bitmap bmOverlay = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), overlayBitmap.getConfig());
        Matrix matrix = new Matrix();
        // setup for scaling
        float scaleX = (float) overlayBitmap.getWidth() / mainBitmap.getWidth();
        float scaleY = (float) overlayBitmap.getHeight() / mainBitmap.getHeight();

        // scale background to new size
        matrix.reset();

        Canvas canvas = new Canvas(bmOverlay);

        // Taking the larger ratio makes the filter bitmap cover the whole canvas, with any
        // overflow cut off at the right or bottom. A 50×80 bitmap gets scaleX 2 and scaleY 1.25,
        // so it is drawn at 2× as 100×160 and its lower part falls outside. Type-10 bitmaps are
        // already 100×100 and get a ratio of 1.
        float overlayScaleRatio = Math.max(scaleX, scaleY);
        matrix.postScale(overlayScaleRatio, overlayScaleRatio);


        // The source is drawn first without a paint, so the filter bitmap is blended on top of it
        // through the paint's xfermode.
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        canvas.drawBitmap(mainBitmap, matrix, paint);

        holder.image.setImageBitmap(bmOverlay);
        holder.itemView.setBackgroundResource(selectedPosition == index ? selectedBackgroundRes : normalBackgroundRes);
    }


    /**
     * The current row is refreshed first so it can drop its highlight. A negative argument still
     * refreshes that row but keeps the selection: with 3 selected, passing -1 leaves
     * selectedPosition at 3.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition >= 0)
            notifyItemChanged(this.selectedPosition);
        if (selectedPosition >= 0) {
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
        }

    }


    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public final FilterAdapter adapter = FilterAdapter.this;
        public ImageView image;
        /**
         * Filled in by onCreateViewHolder with the adapter's changeListener.
         */
        public FilterChangeListener listener;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.filter_image);


            RelativeLayout root = itemView.findViewById(R.id.root);

            // Row clicks are handled by MenuClickListener, which is given this holder and so can
            // reach its adapter and listener fields.
            root.setOnClickListener(new MenuClickListener(this));

        }


    }

    @Override
    public int getItemCount() {
        // For type 10, textureModes must cover every index below filterIds.length.
        return filterIds.length;
    }
}
