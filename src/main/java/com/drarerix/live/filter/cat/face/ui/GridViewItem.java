/*
 * Holds one media entry by path, position and MediaStore id, carries it through a Parcel, and
 * builds a small rotated thumbnail for it. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them: position, path, mediaId, a placeholder byte, rotation, count.
 * activity and title are not written, so an item rebuilt from a Parcel has activity null, which
 * getThumbnail needs as its context. getThumbnail measures the image, picks a power-of-two sample
 * size, decodes it and rotates the result.
 */
package com.drarerix.live.filter.cat.face.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class GridViewItem implements Parcelable {
    public int position;
    public String title;
    public String path;
    public long mediaId;

    public Activity activity;
    public int count = 0;
    public int rotation;
    public GridViewItem(Activity activity, String path, int position, boolean isDirectory, long mediaId, int rotation) {
        this.path = path;
        this.position = position;
        this.activity = activity;
        this.mediaId = mediaId;
        this.rotation = rotation;

    }

    public GridViewItem(Parcel parcel) {
        this.position = parcel.readInt();
        this.path = parcel.readString();
        this.mediaId = parcel.readLong();
        // directory flag, not kept
        parcel.readByte();
        this.rotation = parcel.readInt();
        this.count = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeString(this.path);
        dest.writeLong(this.mediaId);
        // directory flag, not kept
        dest.writeByte((byte) 0);
        dest.writeInt(this.rotation);
        dest.writeInt(this.count);
    }

    /**
     * Returns null when the uri cannot be opened or the image cannot be decoded.
     */
    public Bitmap getThumbnail() {
        Context context = this.activity;
        long mediaId = this.mediaId;
        int rotation = this.rotation;
        // The image is located only by mediaId appended to the external images uri. path plays no
        // part here.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(mediaId));
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        int sampleSize = 1;
        // With inJustDecodeBounds set, the first decode fills only outWidth and outHeight and
        // returns no bitmap.
        boundsOptions.inJustDecodeBounds = true;
        Bitmap result = null;
        AssetFileDescriptor descriptor;
        try {
            descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            descriptor = null;
        }
        if (descriptor != null) {
            BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, boundsOptions);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            int outHeight = boundsOptions.outHeight;
            int outWidth = boundsOptions.outWidth;
            // Halve the sample size until the image fits into about 200 pixels
            if (outHeight > 200 || outWidth > 200) {
                int halfHeight = outHeight / 2;
                int halfWidth = outWidth / 2;
                // For example, a 1000x800 image gives halves of 500x400. At sample size 1, 500 >
                // 200; at 2, 250 > 200; at 4, 125 and 100 fit, so it decodes at about 250x200.
                // Images at most 200 on both sides stay at 1.
                for (; halfHeight / sampleSize > 200 || halfWidth / sampleSize > 200; sampleSize *= 2) {}
            }
            decodeOptions.inSampleSize = sampleSize;
            Bitmap decoded = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, decodeOptions);
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (decoded != null) {
                result = AppUtils.rotateBitmap(decoded, rotation);
                // decoded is recycled only when rotateBitmap returned a different bitmap, so the
                // bitmap handed back is never recycled here.
                if (result != null && decoded != result) {
                    decoded.recycle();
                }
                result.isMutable();
            }
        }
        return result;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single items and arrays of them.
     */
    public static final Parcelable.Creator<GridViewItem> CREATOR = new Parcelable.Creator<GridViewItem>() {
        @Override
        public GridViewItem createFromParcel(Parcel in) {
            return new GridViewItem(in);
        }

        @Override
        public GridViewItem[] newArray(int size) {
            return new GridViewItem[size];
        }
    };
}
