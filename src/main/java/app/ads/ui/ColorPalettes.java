package app.ads.ui;

import android.os.Environment;

/**
 * Fixed tables: the colours of the skin and hair palettes (position 0 is the picker button's
 * slot), the folder the app saves pictures in, and the picture file extensions it opens.
 */
public final class ColorPalettes {
    public static final int[] skinColors = {
            0xFFFFFFFF, 0xFFF3D3BD, 0xFFEBC0A0, 0xFFE0AC8A, 0xFFD39972, 0xFFC1845E, 0xFFA86C4A, 0xFF8D5538, 0xFF6E3F28,
    };

    public static final int[] hairColors = {
            0xFFFFFFFF, 0xFF2B1B12, 0xFF5A3A22, 0xFF8B5A2B, 0xFFC68642, 0xFFE6C07B, 0xFFB22222, 0xFF8E44AD, 0xFF2E86C1, 0xFF27AE60,
    };

    public static final String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

    public static final String[] extensions = {".jpg", ".jpeg", ".png"};
}
