/*
 * Wraps a RenderScript script loaded from the raw resource named translate_3d_lut in the app's own
 * package. It prepares two element types for allocations: a generic allocation element and a pixel
 * element of four unsigned bytes.
 */
package app.model;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class Translate3dLutScript extends ScriptC {
    public Allocation inAllocation;
    public Allocation outAllocation;
    public Element allocationElement;
    public Element pixelElement;

    public Translate3dLutScript(RenderScript rs) {
        super(rs,
                rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier("translate_3d_lut", "raw", rs.getApplicationContext().getPackageName()));

        allocationElement = Element.ALLOCATION (rs);
        pixelElement = Element.U8_4 (rs);
    }
}
