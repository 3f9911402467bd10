/*
 * Acts as the media provider for tests. install clears the shared row list and registers this
 * class under the authority media. insert adds a row with a sequential _id and a _data path in the
 * cache, query reads rows back newest first, and openFile opens the path stored for an id. The row
 * at index id - 1 has that id as long as rows is only appended to.
 */
package sweet.snap.face.camera.art;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The system media store for the tests: images inserted (or added) get a row and a file in the
 * cache; queries answer the asked columns, newest first.
 */
public class TestMediaStore extends ContentProvider {
    public static final List<ContentValues> rows = new ArrayList<>();

    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // Ids start at 1: the first insert after install gets 1, and the third gets 3.
        long id = rows.size() + 1;
        row.put("_id", id);
        File dir = new File(getContext().getCacheDir(), "media");
        dir.mkdirs();
        // Only the path is stored. The file itself is not created here.
        row.put("_data", new File(dir, id + ".png").getAbsolutePath());
        rows.add(row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int r = rows.size() - 1; r >= 0; r--) {
            ContentValues row = rows.get(r);
            // A numeric last segment narrows the result to that id, so querying .../media/2
            // returns only the second inserted row. Any other URI returns every row.
            if (uri.getLastPathSegment().matches("\\d+") && row.getAsLong("_id") != Long.parseLong(uri.getLastPathSegment())) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "bucket_id": values[i] = 77; break;
                    case "bucket_display_name": values[i] = "PhotoEditor"; break;
                    case "orientation": values[i] = 0; break;
                    // Columns that the row lacks come back as null.
                    default: values[i] = row.get(projection[i]);
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The id from the URI indexes rows directly, with id 1 being rows.get(0).
        String path = rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_data");
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
