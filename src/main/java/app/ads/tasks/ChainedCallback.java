/*
 * Routes close, color, brush, menu and frame callbacks from ad and editor screens to one stored
 * target, with an int kind recording which constructor built it. Only onColorSelected(int, String)
 * and onClose branch on kind; the other overrides cast target directly, so each instance must
 * receive only callbacks that match its target type or the cast throws. The color and brush
 * handlers share one selection pattern: remember the old index, store the new one, and notify both
 * adapter rows so the old highlight clears and the new one shows. Depending on kind, closing
 * either finishes a screen or opens the gallery.
 */
package app.ads.tasks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;

import com.mopub.common.CloseableLayout;
import com.mopub.mobileads.FullscreenAdController;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.GalleryActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.inter.check.ads.BrushFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.FrameFragment;

import app.ads.callbacks.AdCloseListener;
import app.blend.BrushSelectListener;
import app.blend.ColorCalloutAdapter;
import app.editor.VelneViaController;
import app.filter3.FrameProvider;
import app.menu.MenuAdapter;
import app.colorpicker.ColorSelectListener;

public final class ChainedCallback implements CloseableLayout.OnCloseListener, AdCloseListener,
        ColorCalloutAdapter.OnColorSelectListener, BrushSelectListener,
        MenuAdapter.OnMenuItemListener, ColorSelectListener, FrameProvider {
    public final Object target;
    // Selects which kind of target the shared callbacks act on.
    public final int kind;

    public ChainedCallback(Activity target) {
        this.kind = 1;
        this.target = target;
    }

    public ChainedCallback(FullscreenAdController target) {
        this.kind = 0;
        this.target = target;
    }

    public ChainedCallback(StickerFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public ChainedCallback(BrushFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public ChainedCallback(DrawImageFragment.ColorListener target) {
        this.kind = 6;
        this.target = target;
    }

    public ChainedCallback(CalloutDetailsFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public ChainedCallback(FrameFragment target) {
        this.kind = 8;
        this.target = target;
    }

    public ChainedCallback(VelneViaController target) {
        this.kind = 5;
        this.target = target;
    }

    @Override
    public void onColorSelected(int position, String color) {
        switch (kind) {
            case 3: {
                StickerFragment sf = (StickerFragment) target;
                // With selectedIndex 2 and position 5 tapped, previousIndex becomes 2 and
                // selectedIndex 5, and rows 5 and 2 are redrawn.
                sf.colorAdapter.previousIndex = sf.colorAdapter.selectedIndex;
                sf.colorAdapter.selectedIndex = position;
                sf.colorAdapter.notifyItemChanged(position);
                sf.colorAdapter.notifyItemChanged(sf.colorAdapter.previousIndex);
                // With no sticker view the highlight still moves, but no color is applied.
                if (sf.stickerView != null) {
                    // "none" takes the tint off; Color.parseColor throws on an unparseable string.
                    sf.stickerView.setStickerColor(color.equals("none") ? 0 : Color.parseColor(color));
                }
                break;
            }
            default: { // case 7
                CalloutDetailsFragment cdf = (CalloutDetailsFragment) target;
                // Without a current callout the method returns before the adapter is touched, so
                // the highlight stays where it was.
                if (cdf.currentCallout == null) {
                    return;
                }
                // colorTarget 4 recolors the callout fill and 3 recolors its text; any other value
                // returns early and leaves the selection unchanged.
                if (cdf.colorTarget == 4) {
                    if (color.equals("none")) {
                        // For fill, "none" gives -1, which as an ARGB int is opaque white.
                        cdf.currentCallout.setColorFill(-1);
                    } else {
                        cdf.currentCallout. setColorFill(Color.parseColor(color));
                    }
                } else if (cdf.colorTarget == 3) {
                    if (color.equals("none")) {
                        cdf.currentCallout.getAutoResizeTextView().setTextColor(-1);
                    } else {
                        cdf.currentCallout.getAutoResizeTextView().setTextColor(Color.parseColor(color));
                    }

                    // Text changes invalidate both the text view and the callout so that both
                    // redraw.
                    cdf.currentCallout.getAutoResizeTextView().invalidate();
                    cdf.currentCallout.invalidate();
                } else {
                    return;
                }
                cdf.colorAdapter.previousIndex = cdf.colorAdapter.selectedIndex;
                cdf.colorAdapter.selectedIndex = position;
                cdf.colorAdapter.notifyItemChanged(position);
                cdf.colorAdapter.notifyItemChanged(cdf.colorAdapter.previousIndex);
            }
        }
    }

    @Override
    public void onBrushSelected(int position) {
        BrushFragment bf = (BrushFragment) target;
        // Tapping the brush that is already selected toggles the draw footer, and the reload below
        // then runs exactly as it would for a new brush.
        if (bf.brushAdapter.selectedPosition == position) {
            bf.toggleDrawFooter();
        }
        // previous is captured before the assignment so the old row can still be notified after
        // the index changes.
        int previous = bf.brushAdapter.selectedPosition;
        bf.brushAdapter.selectedPosition = position;
        bf.brushAdapter.notifyItemChanged(previous);
        bf. brushAdapter.notifyItemChanged(bf.brushAdapter.selectedPosition);
        // Bitmaps for the new brush are loaded first and only then handed to the paint view.
        bf.loadBrushBitmaps(position);
        bf.paintView.setBitmaps(bf.brushBitmaps);
        int bs= bf.brushSize;
        // A size of zero or less leaves the paint view's current size alone; with brushSize 12,
        // both the bitmap size and the solid stroke width become 12.
        if (bs > 0) {
            bf.paintView.setSizeBitmap(bs);
            bf.paintView.setStrokeWidthSolid(bf.brushSize);
        }
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int which, Integer[] items) {
        DrawImageFragment.ColorListener obj = (DrawImageFragment.ColorListener) target;
        // Only the picked color int reaches the listener; the dialog and the item array are
        // ignored.
        obj.onColorChanged(which);
    }

    @Override
    public void onClose() {
        // Kind 0 closes the ad, kind 1 opens the gallery, and every other kind is cast to
        // VelneViaController.
        switch (kind) {
            case 0: {
                FullscreenAdController obj = (FullscreenAdController) target;
                // destroy runs before finish is called.
                obj.destroy();
                obj.a.finish();
                break;
            }
            case 1: {
                Activity obj = (Activity) target;
                // Kind 1 opens GalleryActivity through startActivityLogged instead of ending the
                // current screen.
                startActivityLogged(obj, new Intent(obj, GalleryActivity.class));
                break;
            }
            default: {
                VelneViaController obj = (VelneViaController) target;
                obj.activity.finish();
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        FrameFragment obj = (FrameFragment) target;
        // The pager page is set first and the adapter's selected position second, so the page and
        // the highlighted item agree.
        obj.mViewPager.setCurrentItem(position);
        // The pager's FramePageListener, added once by FrameFragment's initViews, keeps the
        // selection in step with swiping.
        obj.frameAdapter.setSelectedPosition(position);
    }

    public static void startActivityLogged(Activity activity, Intent intent) {
        // The fixed trace line is logged before the null check, so it appears even when no
        // activity is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
