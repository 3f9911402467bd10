// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package imagefilters;

import android.graphics.Bitmap;

public class LookupFilter extends ImageFilter {
    public Bitmap lookupBitmap;

    public void setLookupBitmap(Bitmap lookupBitmap) {
        this.lookupBitmap = lookupBitmap;
    }
}
