/*
 * Turns a content, document or file Uri into a filesystem path string. getPath branches on the
 * provider authority or scheme, building paths directly or asking the provider for its _data
 * column through getDataColumn. When that column is unavailable, getDataColumn copies the content
 * of the Uri last passed to getPath into a cache file and returns that file's path. The static uri
 * field carries that Uri between the two methods, so the fallback depends on getPath running
 * first.
 */
package app.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UriPathResolver {
    public static Uri uri;

    public static String getPath(final Context context, final Uri uri) {
        // Saved for getDataColumn's copy fallback, which opens this Uri rather than the rewritten
        // query Uri it is given.
        UriPathResolver.uri = uri;
        final int sdk = Build.VERSION.SDK_INT;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids look like volume:path, e.g. primary:DCIM/a.jpg becomes the external
                // storage root plus /DCIM/a.jpg; other volumes fall through to the final null.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Below API 28 the download id is taken as a numeric row id and appended to the
                // public downloads Uri; a non-numeric id returns null.
                if (sdk < 28) {
                    final String documentId = DocumentsContract.getDocumentId(uri);
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)), null, null);
                    }
                    catch (NumberFormatException ex) {
                        return null;
                    }
                }
                String s = "";
                String name;
                if (TextUtils.isEmpty("")) {
                    s = uri.toString();
                }
                // From API 28 the name comes from a file at the Uri's string form if one exists,
                // else from the provider's display name, else from the last part of the Uri path.
                if (s != null) {
                    final File file = new File(s);
                    if (file.exists()) {
                        name = file.getName();
                    }
                    else {
                        name = null;
                    }
                }
                else {
                    name = null;
                }
                if (TextUtils.isEmpty(name)) {
                    String displayName = null;
                    if (uri.getScheme().equals("content")) {
                        final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                                }
                            }
                            finally {
                                cursor.close();
                            }
                        }
                    }
                    if (displayName == null) {
                        String s2 = uri.getPath();
                        // Keeps only the text after the last slash, e.g. /document/a.pdf gives
                        // a.pdf; with no slash the whole path is kept.
                        final int lastIndex = s2.lastIndexOf(47);
                        if (lastIndex != -1) {
                            s2 = s2.substring(lastIndex + 1);
                        }
                        name = s2;
                    }
                    else {
                        name = displayName;
                    }
                }
                // The name is placed directly under the public Download folder without checking
                // that the file is there.
                return Environment.getExternalStorageDirectory().toString() + "/Download/" + name;
            }
            else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // An id such as image:42 selects the images table and queries the row with _id 42;
                // types other than image, video or audio return null.
                final String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                final String s3 = split2[0];
                Uri uri2 = null;
                if ("image".equals(s3)) {
                    uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(s3)) {
                    uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(s3)) {
                    uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (uri2 == null) {
                    return null;
                }
                return getDataColumn(context, uri2, "_id=?", new String[] { split2[1] });
            }
        }
        else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                String path;
                // For this authority the last path segment is used as the path, with no query.
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    path = uri.getLastPathSegment();
                }
                else {
                    path = getDataColumn(context, uri, null, null);
                }
                return path;
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        // Reached for non-primary storage documents, other authorities, and schemes other than
        // content or file.
        return null;
    }

    /**
     * Returns the _data value of the first row matching selection s with arguments array, or null
     * when there is no cursor or no row; the cursor is closed in finally on every path.
     */
    public static String getDataColumn(final Context context, final Uri uri, final String s, final String[] array) {
        final String[] array2 = { "_data" };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, array2, s, array, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // _data column, which leads to the copy fallback below.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            // Fall back to copying the content of the last resolved uri into a cache file
            final String absolutePath = new File(context.getCacheDir(), "tmp").getAbsolutePath();
            try (final ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(UriPathResolver.uri, "r")) {
                if (openFileDescriptor == null) {
                    return null;
                }
                final FileDescriptor fileDescriptor = openFileDescriptor.getFileDescriptor();
                try (final FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                     final FileOutputStream fileOutputStream = new FileOutputStream(absolutePath)) {
                    final byte[] array3 = new byte[4096];
                    while (true) {
                        final int read = fileInputStream.read(array3);
                        if (read == -1) {
                            break;
                        }
                        // Only the count actually read is written, so a final partial chunk is
                        // copied exactly.
                        fileOutputStream.write(array3, 0, read);
                    }
                }
                return new File(absolutePath).getAbsolutePath();
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                return null;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
