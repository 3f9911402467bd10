package cropmodel;

import android.graphics.Bitmap;

/**
 * How a crop result is kept: the largest size it may have (0 for no limit), the file format and
 * quality, the source and output paths, and the source's EXIF orientation.
 */
public class SaveOptions {
    public final int maxWidth;
    public final int maxHeight;
    public final Bitmap.CompressFormat format;
    public final int quality;
    public final String inputPath;
    public final String outputPath;
    public final int exifOrientation;

    public SaveOptions(int maxWidth, int maxHeight, Bitmap.CompressFormat format, int quality, String inputPath, String outputPath, int exifOrientation) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.format = format;
        this.quality = quality;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.exifOrientation = exifOrientation;
    }
}
