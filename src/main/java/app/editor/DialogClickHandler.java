/*
 * Handles a dialog button by branching on a fixed type code. The shown constructor sets the code
 * to 2 with a DrawImageFragment target, which lands in the default branch. That branch clears the
 * fragment's brush path and copies the brush bitmaps, opacity, spacing, size jitter, angle, angle
 * jitter and colour from its auxiliary brush view onto the main brush view. It then dismisses the
 * dialog.
 */
package app.editor;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.ads.tasks.TypedCallbacks;
import app.brush.BrushView;

import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

/**
 * Dialog click listener whose action depends on its type.
 *
 * Type 0 (VelneViaController): shows an interstitial ad.
 * Type 1 (ShareDialogs.ConfirmDialogFragment): opens the WhatsApp/WhatsApp Business store link.
 * Type 2 (DrawImageFragment): resets the brush view from the current brush settings.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener
{
    /**
     * Selects the onClick branch; it is final and set at construction, so a given handler always
     * takes the same branch.
     */
    public final int type;
    /**
     * Held as Object and cast in onClick to the class its branch expects; a mismatched target
     * throws ClassCastException.
     */
    public final Object target;

    public DialogClickHandler(DrawImageFragment target)
    {
        this.type = 2;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (type)
        {
            case 0:
                // target must be a VelneViaController, or the cast throws.
                VelneViaController c = (VelneViaController) target;
                AdManager.showInterstitialWithClose(c.activity, new TypedCallbacks(c), false, false);
                break;
            case 1:
                ShareDialogs.ConfirmDialogFragment l = (ShareDialogs.ConfirmDialogFragment) target;
                if (l.getActivity() != null)
                {
                    PackageManager p = l.getActivity().getPackageManager();
                    boolean z = false;
                    boolean isWhatsappInstalled, isW4bInstalled = false;
                    try
                    {
                        ApplicationInfo i = p.getApplicationInfo("com.whatsapp", 0);
                        if (i != null)
                            z = i.enabled;

                        isWhatsappInstalled = z;
                    } catch (PackageManager.NameNotFoundException unused)
                    {
                        isWhatsappInstalled = false;
                    }
                    try
                    {
                        ApplicationInfo i2 = p.getApplicationInfo("com.whatsapp.w4b", 0);
                        if (i2 != null)
                        {
                            isW4bInstalled = i2.enabled;
                        }
                    } catch (PackageManager.NameNotFoundException unused2)
                    {
                    }
                    String link = isWhatsappInstalled && isW4bInstalled ? "https://play.google.com/store/apps/developer?id=WhatsApp+Inc." : isWhatsappInstalled ? "http://play.google.com/store/apps/details?id=com.whatsapp" : isW4bInstalled ? "http://play.google.com/store/apps/details?id=com.whatsapp.w4b" : null;
                    if (link != null)
                    {
                        l.openLink(link);
                    }
                }
                break;
            default:
                DrawImageFragment d = (DrawImageFragment) target;
                BrushView brush = d.auxiliaryView;
                // Empties the main brush view's path before the new settings are applied to it.
                d.brushView.path.reset();
                // Builds the brush bitmap list from the auxiliary view's size and colour, so the
                // main view's brush matches the auxiliary one.
                d.brushView.setListBrush(d.createBrushBitmaps(brush.getSizeBrush(), brush.getColorBrush()));
                d.brushView.setOpacityBrush(brush.getOpacityBrush());
                d.brushView.setPercentSpacing(brush.getPercentSpacing());
                d.brushView.setRangeSizeJitter(brush.getRangeSizeJitter());
                d.brushView.setAngle(brush.getAngle());
                d.brushView.setAngleJitter(brush.getAngleJitter());
                d.brushView.setColorBrush(brush.getColorBrush());
                // Closes the dialog only once the main brush view holds all the copied settings.
                dialog.dismiss();
        }
    }
}
