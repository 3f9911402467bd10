/*
 * Static helpers for an image editor: an evenly spaced RecyclerView grid decoration,
 * file-extension and network checks, EXIF-aware bitmap decoding, recursive deletion, an
 * app-private directory builder, a heap-based size cap and keyboard hiding. For bitmaps,
 * decodeRotatedBitmap reads the orientation through readExifOrientation and decodes the file. It
 * then maps that tag through applyExifRotation to rotateBitmap. The other helpers share no state.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.pack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Debug;
import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.ColorPalettes;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AppUtils {

    /**
     * Splits spacing across grid columns so every item gets the same total horizontal inset; with
     * includeEdge the outer edges also get the full spacing.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public boolean includeEdge;
        public int spacing;
        public int spanCount;

        public GridSpacingDecoration(int spannCount, int spacing2, boolean includeEdge2) {
            this.spanCount = spannCount;
            this.spacing = spacing2;
            this.includeEdge = includeEdge2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Example with spanCount 3 and spacing 30 and includeEdge: the columns get left/right
            // insets of 30/10, 20/20 and 10/30, so each gap between items is 10+20=30. Without
            // includeEdge the columns get 0/20, 10/10 and 20/0.
            int column = position % this.spanCount;
            if (this.includeEdge) {
                outRect.left = this.spacing - ((this.spacing * column) / this.spanCount);
                outRect.right = ((column + 1) * this.spacing) / this.spanCount;
                // Only the first row gets a top inset here, because every item already carries a
                // bottom inset.
                if (position < this.spanCount) {
                    outRect.top = this.spacing;
                }
                outRect.bottom = this.spacing;
                return;
            }
            outRect.left = (this.spacing * column) / this.spanCount;
            outRect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            // Without edges the first row stays flush at the top, each later row gets spacing
            // above it, and no item gets a bottom inset.
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }

    public static boolean isSupportedFile(String file) {
        for (int i = 0; i < ColorPalettes.extensions.length; i++) {
            if (file.toLowerCase().endsWith(ColorPalettes.extensions[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // Any exception is reported as false, including the case where getActiveNetworkInfo
            // returns null because no network is active.
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        if (orientation == 90) {
            matrix.postRotate(90.0f);
        } else if (orientation == 180) {
            matrix.postRotate(180.0f);
        } else if (orientation == 270) {
            matrix.postRotate(270.0f);
        }
        // Orientation 0 returns the same instance; every other value, even one not handled above,
        // produces a new filtered copy through the matrix.
        if (orientation == 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap applyExifRotation(Bitmap bitmap, int orientation) {
        // Maps EXIF orientation codes to clockwise degrees: 3 to 180, 6 to 90 and 8 to 270. Normal
        // (1) and the mirrored codes return the bitmap unchanged.
        switch (orientation) {
            case 3:
                return rotateBitmap(bitmap, 180);
            case 6:
                return rotateBitmap(bitmap, 90);
            case 8:
                return rotateBitmap(bitmap, 270);
            default:
                return bitmap;
        }
    }

    public static int readExifOrientation(String imagePath) throws IOException {
        FileInputStream fIn = new FileInputStream(imagePath);
        try {
            ExifInterface exif;
            // Above API 23 the EXIF data is read from the open stream; on older versions it is
            // read from the path, and the stream is still closed in finally.
            if (Build.VERSION.SDK_INT > 23) {
                exif = new ExifInterface(fIn);
            } else {
                exif = new ExifInterface(imagePath);
            }
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } finally {
            fIn.close();
        }
    }

    public static Bitmap decodeRotatedBitmap(String imagePath) {
        try {
            // Orientation is read before decoding, so an unreadable file fails with IOException
            // and the method returns null.
            int orientation = readExifOrientation(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
            return applyExifRotation(bmp, orientation);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteRecursive(String fileOrDir) {
        File fileOrDirectory = new File(fileOrDir);
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child.getAbsolutePath());
                }
            }
            fileOrDirectory.delete();
        }
    }

    public static boolean isEditActivity(Activity activity) {
        return activity instanceof EditActivity;
    }

    /**
     * Builds filesDir + firstDir + secondDir with no separator added, so callers pass leading
     * slashes; for example "/a" and "/b" give <filesDir>/a/b. Returns null when context is null or
     * no base directory is found.
     */
    public static File getAppDir(Context context, String firstDir, String secondDir) {
        File storageDir = null;
        if (context != null) {
            File filesDir = context.getFilesDir();
            if (filesDir == null) {
                String filePath = null;
                try {
                    // When getFilesDir yields null, the base is rebuilt from the package's data
                    // directory plus "/files"; any failure here leaves filePath null.
                    filePath = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/files";
                } catch (Exception e) {
                }
                if (filePath != null) {
                    storageDir = new File(StringConcat.concat(filePath, firstDir, secondDir));
                    if (!storageDir.exists()) {
                        storageDir.mkdir();
                    }
                }
            } else {
                storageDir = new File(filesDir.getAbsolutePath() + firstDir + secondDir);
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
            }
        }
        return storageDir;
    }

    // Side length that still fits into the remaining heap, at most limit.
    public static int getMemoryLimitedSize(float limit) {
        // Free bytes are the heap limit minus used heap minus native allocations; dividing by 30
        // bytes per pixel and taking the square root gives a side length. Example: 300 MiB free is
        // 314,572,800 / 30 = 10,485,760, whose root is about 3238, so a limit of 2048 returns
        // 2048.
        int size = (int) Math.sqrt((Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) - Debug.getNativeHeapAllocatedSize()) / 30.0d);
        // A negative remainder makes the root NaN, which casts to 0, so the limit itself is
        // returned.
        if (size > 0) {
            return (int) Math.min(size, limit);
        }
        return (int) limit;
    }

    public static void hideKeyboard(Activity asd) {
        InputMethodManager imm = (InputMethodManager) asd.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = asd.getCurrentFocus();
        // Nothing happens when no view in the activity has focus, since the window token comes
        // from the focused view.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
