/*
 * Handles swatch taps in the brush colour strip and the end of an ad on two screens. The swatch
 * handler updates the strip's selection indexes and sets the paint colour. The close handler
 * either returns from the share screen to the home screen or finishes the activity of a
 * SkinColorTool. kind selects the onClose branch.
 */
package app.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import app.ads.callbacks.AdCloseListener;
import app.ads.ui.SkinColorTool;
import app.blend.ColorCalloutAdapter;

import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.drarerix.live.filter.cat.face.inter.check.ads.BrushFragment;

public final class CloseAndColorListener implements  AdCloseListener, ColorCalloutAdapter.OnColorSelectListener {
    public final int kind;
    public final Object target;
    @Override
    public void onColorSelected(int position, String color) {
        BrushFragment fragment=(BrushFragment) target;
        if(fragment.colorAdapter.selectedIndex==position) {
            fragment.toggleDrawFooter();
        }
        ColorCalloutAdapter adapter = fragment.colorAdapter;
        adapter.previousIndex = adapter.selectedIndex;
        adapter.selectedIndex = position;
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(adapter.previousIndex);
        String colorCode = fragment.colorList.get(position).value;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // colour value in colorList must be in a form it accepts.
        fragment.paintView.setColor(Color.parseColor(colorCode));
    }

    @Override
    public void onClose() {
        switch(kind) {
            case 0: {
                // The share screen is finished first. Home is then started from the application
                // context with the extra "startManual" set to true.
                ShareActivity owner=(ShareActivity) target;
                owner.finish();
                Intent intent = new Intent(owner.getApplicationContext(), StartHomeActivity.class);
                intent.putExtra("startManual", true);
                intent.addFlags(67108864);
                safeStartActivity(owner, intent);
            }
            break;
            default:{
                // Any kind other than 0 casts target to SkinColorTool and finishes its activity.
                SkinColorTool viewHolder=(SkinColorTool) target;
                viewHolder.activity.finish();
            }
            break;
        }
    }
    public CloseAndColorListener(ShareActivity owner) {
        kind=0;
        target=owner;
    }
    public CloseAndColorListener(BrushFragment fragment) {
        kind=1;
        target=fragment;
    }

    /**
     * Logs a fixed line and skips a null intent; otherwise starts it from the given activity.
     */
    public static void safeStartActivity(Activity paramActivity, Intent paramIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (paramIntent == null) {
            return;
        }
        paramActivity.startActivity(paramIntent);
    }
}
