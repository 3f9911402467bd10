/*
 * Binds the crop aspect-ratio list: one cell per entry in CropActivity.RATIOS, each with an icon,
 * a label and a ratio value. onCreateViewHolder captures the context and a 25 dp cell size that
 * onBindViewHolder later uses, so binding relies on a holder having been created first. Binding
 * also fills ratios[position] as width divided by height, so only positions bound at least once
 * hold a value. Taps go from the view holder to the listener (cast to AspectPresetListener) or to
 * a ToolClickListener.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ToolClickListener;
import app.editor.TintUtils;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

import photo.editor.AspectPresetListener;

import sweet.snap.face.camera.art.R;

public class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Has no methods; button taps cast the listener to AspectPresetListener, so the object passed
     * in must also implement that.
     */
    public interface RatioSelectListener {
    }
    /**
     * Cell side in pixels from 25 dp, e.g. 50 px on a screen of density 2.0; only the "0" entry
     * uses it.
     */
    public int itemSize;
    /**
     * Only this row gets the selected tint and text colour; this class never changes it.
     */
    public int selectedPosition = 0;
    public RatioSelectListener listener;
    public Context context;
    /**
     * Same length as RATIOS. An entry is 0 until its row is bound; the free entry is stored as 0.
     */
    public float[] ratios;
    public ItemAdapter(RatioSelectListener listener) {
        this.listener=listener;
        ratios = new float[CropActivity.RATIOS.length];
    }

    @Override
    public int getItemCount() {
        return CropActivity.RATIOS.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RatioViewHolder ratioHolder = (RatioViewHolder) holder;
        final String ratioString = CropActivity.RATIOS[position];
        if (selectedPosition == position) {
            TintUtils.applySelectedTint(context, ratioHolder.image);
            ratioHolder.label.setTextColor(ContextCompat.getColor(context, R.color.text_select_main));
        } else {
            TintUtils.applyMainTint(context, ratioHolder.image);
            ratioHolder.label.setTextColor(ContextCompat.getColor(context, R.color.text_main));
        }
        ratioHolder.label.setText(ratioString);
        // "0" stands for free cropping: it is shown as "Free" and sized to itemSize.
        if (ratioString.equals("0")) {
            ratioHolder.button.setVisibility(View.GONE);
            ratioHolder.image.setVisibility(View.VISIBLE);
            ratios[0] = 0;
            ratioHolder.label.setText("Free");
            ratioHolder.button.getLayoutParams().height = itemSize;
            ratioHolder.button.getLayoutParams().width = itemSize;
            Bitmap bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_free_newpic);
            ratioHolder.image.setImageBitmap(bitmap);
        } else if (ratioString.equalsIgnoreCase("Facebook")) {
            ratioHolder.button.setVisibility(View.GONE);
            ratioHolder.image.setVisibility(View.VISIBLE);
            Bitmap bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_facebook_newpic);
            ratioHolder.image.setImageBitmap(bitmap);
            ratios[position] = bitmap.getWidth() / (float) bitmap.getHeight();
        } else if (ratioString.equalsIgnoreCase("Twitter")) {
            ratioHolder.button.setVisibility(View.GONE);
            ratioHolder.image.setVisibility(View.VISIBLE);
            Bitmap bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_twitter_newpic);
            ratioHolder.image.setImageBitmap(bitmap);
            ratios[position] = bitmap.getWidth() / (float) bitmap.getHeight();
        } else if (ratioString.equalsIgnoreCase("Pinterest")) {
            ratioHolder.button.setVisibility(View.GONE);
            ratioHolder.image.setVisibility(View.VISIBLE);
            Bitmap bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_pinterest_newpic);
            ratioHolder.image.setImageBitmap(bitmap);
            ratios[position] = bitmap.getWidth() / (float) bitmap.getHeight();
        } else if (ratioString.equalsIgnoreCase("Youtube")) {
            ratioHolder.button.setVisibility(View.GONE);
            ratioHolder.image.setVisibility(View.VISIBLE);
            Bitmap bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_youtube_newpic);
            ratioHolder.image.setImageBitmap(bitmap);
            ratios[position] = bitmap.getWidth() / (float) bitmap.getHeight();
        } else if (ratioString.equalsIgnoreCase("Story")) {
            ratioHolder.button.setVisibility(View.GONE);
            ratioHolder.image.setVisibility(View.VISIBLE);
            Bitmap bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_story_newpic);
            ratioHolder.image.setImageBitmap(bitmap);
            ratios[position] = bitmap.getWidth() / (float) bitmap.getHeight();
        } else if (ratioString.equalsIgnoreCase("Portrait")) {
            ratioHolder.button.setVisibility(View.GONE);
            ratioHolder.image.setVisibility(View.VISIBLE);
            Bitmap bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_portrait_newpic);
            ratioHolder.image.setImageBitmap(bitmap);
            ratios[position] = bitmap.getWidth() / (float) bitmap.getHeight();
        }  else if (ratioString.equals("0")) {
            Log.v("Unity", "vo elase");

        } else {
            ratioHolder.button.setVisibility(View.GONE);
            ratioHolder.image.setVisibility(View.VISIBLE);
            Bitmap bitmap = null;
            // Without a usable ':' the width part stays empty and parsing fails
            String ratioWidth = "";
            // Stays null when no ':' is found, but the width parse above it fails first.
            String ratioHeight = null;
            for (int i = 0, chars = 0, len = ratioString.toCharArray().length; i < len; i++) {
                if (ratioString.toCharArray()[i] == ':') {
                    ratioWidth = ratioString.substring(0, i);
                    chars = i + 1;
                    ratioHeight = ratioString.substring(chars, ratioString.length());
                    break;
                }
            }
            float width = Float.parseFloat(ratioWidth);
            float height = Float.parseFloat(ratioHeight);
            ratios[position] = width/height;
            // Only eight ratio strings have icons; any other parsed ratio keeps its value but gets
            // no image here.
            if (ratioString.equalsIgnoreCase("1:1")) {
                bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_11_newpic);
                ratioHolder.image.setImageBitmap(bitmap);
            } else if (ratioString.equalsIgnoreCase("2:1")) {
                bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_12_newpic);
                ratioHolder.image.setImageBitmap(bitmap);
            } else if (ratioString.equalsIgnoreCase("3:2")) {
                bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_32_newpic);
                ratioHolder.image.setImageBitmap(bitmap);
            } else if (ratioString.equalsIgnoreCase("2:3")) {
                bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_23_newpic);
                ratioHolder.image.setImageBitmap(bitmap);
            } else if (ratioString.equalsIgnoreCase("4:3")) {
                bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_43_newpic);
                ratioHolder.image.setImageBitmap(bitmap);
            } else if (ratioString.equalsIgnoreCase("3:4")) {
                bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_34_newpic);
                ratioHolder.image.setImageBitmap(bitmap);
            } else if (ratioString.equalsIgnoreCase("7:5")) {
                bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_75_newpic);
                ratioHolder.image.setImageBitmap(bitmap);
            } else if (ratioString.equalsIgnoreCase("5:7")) {
                bitmap = loadDrawableBitmap(context, R.drawable.ic_crop_57_newpic);
                ratioHolder.image.setImageBitmap(bitmap);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stored for onBindViewHolder, which needs it for tints, colours and drawables.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_ratio, viewGroup, false);
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                25, context.getResources().getDisplayMetrics());
        return new RatioViewHolder(view);
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder {
        public ImageButton image;
        public TextView label;
        public View root;
        public Button button;

        public RatioViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.btn);
            root = view.findViewById(R.id.root);
            image = view.findViewById(R.id.imvRatio);
            label = view.findViewById(R.id.textRatio);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AspectPresetListener) getOuter().listener).onRatioSelected(getAdapterPosition());
                }
            });
            root.setOnClickListener(new ToolClickListener(this));
        }

        public final ItemAdapter getOuter() {
            return ItemAdapter.this;
        }
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap at its intrinsic size. A drawable without an
     * intrinsic size reports -1, and createBitmap then throws. Below API 21 the drawable is
     * wrapped and mutated before drawing.
     */
    public static Bitmap loadDrawableBitmap(Context context, int drawable) {
        Drawable drawableFree = ContextCompat.getDrawable(context, drawable);
        if (Build.VERSION.SDK_INT < 21) {
            drawableFree = DrawableCompat.wrap(drawableFree).mutate();
        }

        Bitmap bitmapFree = Bitmap.createBitmap(drawableFree.getIntrinsicWidth(),
                drawableFree.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasFree = new Canvas(bitmapFree);
        drawableFree.setBounds(0, 0, canvasFree.getWidth(), canvasFree.getHeight());
        drawableFree.draw(canvasFree);

        return bitmapFree;
    }
}
