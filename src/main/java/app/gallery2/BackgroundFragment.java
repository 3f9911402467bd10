/*
 * Screen for placing the user's photo over a chosen background, with the photo shown as a movable
 * StickerView above a ZoomImageView. Backgrounds come from asset subfolders under bg. onCreateView
 * reads these folders, fills a horizontal list with the files of the first folder, and starts
 * loading the first image on a separate thread through CallbackTask. BackgroundSelectListener
 * handles taps in the list. onActivityResult turns an image picked from the gallery into a file
 * path, decodes it into sourceBitmap and posts DispatchRunnable. previewBitmap must be set before
 * the view is created, because addSticker builds the sticker from it.
 */
package app.gallery2;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.CallbackTask;
import app.ads.tasks.ClickListener;
import app.gallery.UriPathResolver;
import app.brush.DispatchRunnable;
import app.editor.AssetImageAdapter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MultiActionClickListener;
import app.model.ZoomImageView;
import app.perspective.StickerView;
import editor.overlay.StickerCallback;
import app.util.MatrixUtils;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class BackgroundFragment extends Fragment {

    /**
     * Index of the folder that is opened and selected when the view is created.
     */
    public static final int defaultPosition = 0;
    public ZoomImageView editView;
    public AssetImageAdapter adapter;
    public ImageView bitmapView;
    public RecyclerView recyclerView;
    /**
     * Asset paths of each subfolder of bg, in the form bg/<name>; their order gives the folder
     * positions.
     */
    public List<String> bgFolders;
    /**
     * The adapter also uses this list. It first holds one thumbnail per folder, then the files of
     * the open folder once loadFolder clears and refills it in place.
     */
    public List<String> imagePaths;
    /**
     * While true, a tap in the list picks a folder rather than a background. onCreateView clears
     * it before the first tap can happen.
     */
    public boolean firstLoad = true;
    public boolean isReady = true;
    public ImageButton galleryButton;
    public ImageButton cancelButton;
    public ImageButton saveButton;
    public FrameLayout sponsoredLayout;
    public FrameLayout stickerLayout;
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    /**
     * The delete and rotate icons are decoded once in addSticker and reused for every sticker.
     */
    public Bitmap deleteIcon;
    public Bitmap flipIcon;
    public BackgroundFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 999 is the request code this fragment checks for gallery picks; other results and
        // cancellations are ignored.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            Context context = getContext();
            Uri data = intent.getData();
            int sdk = Build.VERSION.SDK_INT;
            String str = null;
            // The picked URI is also stored in UriPathResolver's static field.
            UriPathResolver.uri = data;
            if (DocumentsContract.isDocumentUri(context, data)) {
                if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
                    // Document ids here look like primary:DCIM/photo.jpg, which becomes <external
                    // storage>/DCIM/photo.jpg. Ids on other volumes leave the path null.
                    String[] split = DocumentsContract.getDocumentId(data).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(Environment.getExternalStorageDirectory());
                        sb.append("/");
                        sb.append(split[1]);
                        str = sb.toString();
                    }
                } else if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                    // From API 28 on, the path is rebuilt from a file name inside the public
                    // downloads directory rather than looked up by row id.
                    if (sdk >= 28) {
                        String str2 = "";
                        // str2 always starts empty here, so the URI's own string is used as the
                        // candidate file path.
                        if (TextUtils.isEmpty(str2)) {
                            str2 = data.toString();
                        }
                        if (str2 != null) {
                            File file = new File(str2);
                            if (file.exists()) {
                                str = file.getName();
                            }
                        }
                        // If no file exists at that string, the name comes from the provider's
                        // _display_name column. Failing that, it comes from the URI path, trimmed
                        // to what follows the last match of the searched character, or kept whole
                        // if there is no match.
                        if (TextUtils.isEmpty(str)) {
                            if (data.getScheme().equals("content")) {
                                Cursor query = context.getContentResolver().query(data, null, null, null, null);
                                if (query != null) {
                                    try {
                                        if (query.moveToFirst()) {
                                            str = query.getString(query.getColumnIndex("_display_name"));
                                        }
                                    } finally {
                                        query.close();
                                    }
                                }
                            }
                            if (str == null) {
                                str = data.getPath();
                                int lastIndexOf = str.lastIndexOf(47);
                                if (lastIndexOf != -1) {
                                    str = str.substring(lastIndexOf + 1);
                                }
                            }
                        }
                        // For example, the name scan.jpg gives <external storage>/<downloads
                        // dir>/scan.jpg.
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(Environment.getExternalStorageDirectory().toString());
                        sb2.append("/");
                        sb2.append(Environment.DIRECTORY_DOWNLOADS);
                        sb2.append("/");
                        sb2.append(str);
                        str = sb2.toString();
                    } else {
                        // Below API 28 the document id is treated as a numeric download row id. A
                        // non-numeric id leaves the path null.
                        try {
                            str = UriPathResolver.getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(data))), null, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                    // Ids look like image:42. The type part picks the MediaStore table, and 42 is
                    // matched against _id. An unknown type leaves the path null.
                    String[] split2 = DocumentsContract.getDocumentId(data).split(":");
                    String str3 = split2[0];
                    Uri uri = "image".equals(str3) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(str3) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(str3) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                    str = uri == null ? null : UriPathResolver.getDataColumn(context, uri, "_id=?", new String[]{split2[1]});
                }
            } else if ("content".equalsIgnoreCase(data.getScheme())) {
                // For the Google Photos provider the last path segment is taken as the path; other
                // content URIs go through getDataColumn.
                if ("com.google.android.apps.photos.content".equals(data.getAuthority())) {
                    str = data.getLastPathSegment();
                } else {
                    str = UriPathResolver.getDataColumn(context, data, null, null);
                }
            } else if ("file".equalsIgnoreCase(data.getScheme())) {
                str = data.getPath();
            }
            // The bitmap is decoded here in onActivityResult, and the result is handed on by
            // posting DispatchRunnable to bitmapView's message queue.
            sourceBitmap = BitmapFactory.decodeFile(str);
            bitmapView.post(new DispatchRunnable(this));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_fragment, container, false);
        sponsoredLayout = view.findViewById(R.id.fml_edit_sponsored);
        stickerLayout = view.findViewById(R.id.layout);
        recyclerView = view.findViewById(R.id.reBg);
        galleryButton = view.findViewById(R.id.btnGallery);
        bitmapView = view.findViewById(R.id.imvBitmap);
        bitmapView.setImageBitmap(sourceBitmap);
        cancelButton = view.findViewById(R.id.buttonCancel);
        saveButton = view.findViewById(R.id.buttonSave);
        cancelButton.setOnClickListener(new ClickListener(this));
        saveButton.setOnClickListener(new MultiActionClickListener(this));
        bgFolders = new ArrayList<>();
        imagePaths = new ArrayList<>();
        // Each subfolder adds its first listed file as its thumbnail, so every folder has to hold
        // at least one file.
        try {
            String[] hairs = getContext().getAssets().list("bg");
            for(int i = 0; i < hairs.length; i++){
                bgFolders.add("bg/" + hairs[i]);
            }
            for(int i = 0; i < bgFolders.size(); i++){
                String[] list = getContext().getAssets().list(bgFolders.get(i));
                imagePaths.add(bgFolders.get(i) + "/" + list[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        adapter = new AssetImageAdapter(imagePaths);
        adapter.listener = new BackgroundSelectListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        galleryButton.setOnClickListener(new DialogActionClickListener(this));
        editView = new ZoomImageView(getContext(), sourceBitmap);

        // Touch is turned off on this view. Its root matrix fits sourceBitmap into the screen
        // width and the screen height minus 96dp.
        editView.setCanableTouch(false);
        float windowwidth = getResources().getDisplayMetrics().widthPixels;
        float windowheight = getResources().getDisplayMetrics().heightPixels;
        // At density 3, 96dp is 288px, so a screen 2340px tall fits the bitmap into 2052px.
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
        windowheight -= offset;
        Matrix m = MatrixUtils.createFitMatrix(sourceBitmap, (int) windowwidth, (int) windowheight);
        editView.setMatrixRoot(m);

        stickerLayout.addView(editView);
        // The photo goes on top as a sticker; the backgrounds picked later replace editView's bitmap.
        addSticker(previewBitmap, null);
        // With more than one folder, the gallery button shows the add icon.
        if(bgFolders.size() > 1) {
            galleryButton.setImageResource(R.drawable.ic_add_icon);
        }
        // Cleared before any tap, so taps in the list select backgrounds from folder 0 rather than
        // folders.
        firstLoad = false;
        // Replaces the thumbnail list with all files of folder 0 and marks the first item as
        // selected.
        loadFolder(defaultPosition);
        adapter.setSelectedPosition(defaultPosition);
        // The first image of folder 0 is loaded on a new thread through CallbackTask; with no
        // folders the list is empty and this is skipped.
        if(imagePaths.size() > 0) {
            String path = imagePaths.get(0);
            Thread thread = new Thread(new CallbackTask(this, path));
            thread.start();
        }
        return view;
    }

    /**
     * The host must be EditActivity. This removes the fragment first and then lets the activity
     * finish if it is waiting to.
     */
    public void returnToEditor() {
        ((EditActivity) this.getActivity()).removeFragment(this);
        ((EditActivity) this.getActivity()).finishIfAwaiting();
    }



    /**
     * position must be a valid folder index. The assets are listed before imagePaths is cleared,
     * so an IOException leaves the current list unchanged. Otherwise the list is refilled in place
     * with every file in that folder, and the adapter redraws all items.
     */
    public final void loadFolder(int position){
        try {

            if(bgFolders.size() <= 0) return;
            String[] list = this.getContext().getAssets().list(bgFolders.get(position));
            imagePaths.clear();
            for(int i = 0; i < list.length; i++){
                imagePaths.add(bgFolders.get(position) + "/" + list[i]);
            }
            adapter.items = imagePaths;
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the background bitmap and a root matrix that scales it evenly to fit the available area
     * and centers it there.
     */
    public void setOriginBitmap(Bitmap bitmap) {
        float windowwidth = getResources().getDisplayMetrics().widthPixels;
        float windowheight = getResources().getDisplayMetrics().heightPixels;
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
        // The height is truncated to whole pixels after the 96dp are taken off.
        windowheight = (int) (windowheight - offset);
        this.editView.setBitmapOrigin(bitmap);
        Matrix m = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float windowRatio = windowwidth / windowheight;
        float bitmapRatio = (float) width / (float) height;
        float scale;
        // fit to width or to height depending on the window and bitmap orientation
        if (windowRatio < 1 ? (width > height || !(windowRatio > bitmapRatio))
                : (width > height && !(windowRatio > bitmapRatio))) {
            // In a portrait area of 1080x1800 (ratio 0.6), a 2000x1000 bitmap is landscape, so
            // scale = 1080/2000 = 0.54, the result is 540px high and y = 630. In a landscape area,
            // width is fitted only for a landscape bitmap whose ratio is at least the area's
            // ratio.
            scale = windowwidth / width;
        }
        else{
            // A 1000x2000 bitmap in that same area has ratio 0.5 < 0.6, so its height is fitted:
            // scale 0.9, width 900, x = 90.
            scale = windowheight / height;
        }
        m.postScale(scale, scale);
        float x = (windowwidth - (width * scale))/2;
        float y = (windowheight - (height * scale))/2;
        // The offsets are truncated to whole pixels before translating.
        m.postTranslate((int) x, (int) y);
        this.editView.setMatrixRoot(m);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
    }

    /**
     * A null matrix means a new sticker that is fitted to the screen and shrunk. A non-null matrix
     * comes from duplicating a sticker and is used after a shift of 100px to the right; that
     * matrix object is changed in place.
     */
    public final void addSticker(Bitmap bitmap, Matrix currentTransformationMatrix) {
        if(deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        }
        if(flipIcon == null) {
            flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rotate);
        }
        StickerView stickerView = new StickerView(this.getContext(), Bitmap.createBitmap(bitmap), null, deleteIcon, flipIcon, "", null, R.drawable.cute_border_line, R.drawable.ic_delete, R.drawable.ic_rotate);
        stickerView.setTextAndStickerSelectedListner(new StickerCallback(this.stickerLayout));
        stickerView.setStickerViewEditModeListener(new StickerView.EditModeListener() {
            @Override
            public void onStickerSelected(StickerView sticker) {
            }

            @Override
            public void onStickerAdded(Bitmap bitmap, Matrix currentTransformationMatrix) {
                // Duplicating a sticker calls back into addSticker with its current matrix, so
                // each copy is placed beside its source.
                addSticker(bitmap, currentTransformationMatrix);
            }

            @Override
            public void onStickerDeselected(StickerView stickerView) {
            }
        });
        if(currentTransformationMatrix != null){
            currentTransformationMatrix.postTranslate(100, 0);
            stickerView.setMatix(currentTransformationMatrix);
        }
        stickerLayout.addView(stickerView);
        float windowwidth = getResources().getDisplayMetrics().widthPixels;
        float windowheight = getResources().getDisplayMetrics().heightPixels;
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
        windowheight -= offset;
        // The fit matrix is computed for copies too, but it is only applied when no matrix was
        // passed.
        Matrix m = MatrixUtils.createFitMatrix(stickerView.getSavedStickerBitmap(), (int) windowwidth, (int) windowheight);
        // scale: 0.6
        float[] f = new float[2];
        f[0] = stickerView.getSavedStickerBitmap().getWidth()/2f;
        f[1] = stickerView.getSavedStickerBitmap().getHeight()/2f;
        // The bitmap center is mapped to screen coordinates so the 0.6 shrink happens around it;
        // for example, a center fitted to (540, 900) stays at (540, 900).
        m.mapPoints(f);
        m.postScale(0.6f,0.6f, f[0], f[1]);
        if(currentTransformationMatrix == null){
            stickerView.setMatix(m);
        }
        // New stickers start unselected, and invalidate redraws them in that state.
        stickerView.viewSelected = false;
        stickerView.invalidate();
    }

}
