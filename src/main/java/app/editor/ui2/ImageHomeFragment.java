/*
 * Fragment that shows one image in a rounded image view, with an optional resource, click handling
 * and corner radius. All three are applied once, when the view is created, from the fields and the
 * arguments bundle.
 */
package app.editor.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.tasks.ToolClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import sweet.snap.face.camera.art.R;

/**
 * Home screen fragment showing a single image
 */
public class ImageHomeFragment extends Fragment {

    /**
     * The interface has no methods; only whether listener is non-null matters, because that
     * decides if a click handler is attached.
     */
    public interface OnImageClickListener {

    }

    public int imageResId;

    public OnImageClickListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_home_fragment, container, false);
        final RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.imv);
        // Zero means no resource was set, so the image from the layout is kept.
        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        }

        if (listener != null) {
            imageView.setOnClickListener(new ToolClickListener(this));
        }

        if (getArguments() != null) {
            // A missing key reads as 0, which skips the rounding.
            int radius = getArguments().getInt("roundedImv");
            if (radius > 0) {
                float scaledDensity = view.getContext().getResources().getDisplayMetrics().densityDpi;
                // The radius arrives in dp and is scaled by densityDpi / 160 to pixels, then
                // truncated by the int compound assignment; for example, 5 at 420 dpi gives
                // 13.125, stored as 13.
                radius *= scaledDensity / 160.0f;
                imageView.setCornerRadius(radius, radius, radius, radius);
            }
        }
        return view;
    }

}
