/*
 * Fragment that shows a four-column grid of stickers, listed either from a device directory or
 * from an asset folder under stickers/. newInstance stores the folder name and titles as
 * arguments. initData reads them, builds ColorItem entries and hands them, with clickListener, to
 * a StickerAdapter sized from the preview width. clickListener must be set before initData,
 * because the adapter receives its value at that point.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;
import app.editor2.ColorItem;
import app.gallery.ScreenUtils;
import app.ui.editor.ResultCallback;
import app.adapter.StickerAdapter;

import butterknife.BindView;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import sweet.snap.face.camera.art.R;

public class StickerChildFragment extends BaseMvpFragment {

    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;

    public String defaultTitle;
    public StickerAdapter adapter;
    public ResultCallback clickListener;

    /**
     * The url is stored under the "assets" key; no "sdcard" key is set, so initData lists assets
     * unless a caller adds one.
     */
    public static StickerChildFragment newInstance(String url, String title, String defaultTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("assets", url);
        bundle.putString("title", title);
        bundle.putString("defaultTitle", defaultTitle);
        StickerChildFragment fragment = new StickerChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list_frame;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            defaultTitle = getArguments().getString("defaultTitle");
            getArguments().getString("title", defaultTitle);
        }
        String path = getArguments().getString("assets");
        String sdpath = getArguments().getString("sdcard");
        ArrayList<ColorItem> items = new ArrayList<>();
        // A non-empty sdcard path takes priority over assets; if it is not a directory or holds no
        // files, the list stays empty.
        if (!(sdpath == null || sdpath.equals(""))) {
            File filer = new File(sdpath);
            if (filer.isDirectory()) {
                File[] files = filer.listFiles();
                if (files != null && files.length > 0) {
                    // Sorting by path gives alphabetical order, and names that
                    // AppUtils.isSupportedFile rejects are skipped.
                    Arrays.sort(files);
                    for (int i = 0; i < files.length; i++) {
                        if (AppUtils.isSupportedFile(files[i].getName())) {
                            String newpath = files[i].getAbsolutePath();
                            items.add(new ColorItem(newpath, "", "", ""));
                        }
                    }
                }
            }
        } else {
            try {
                // Asset entries are added without a file-type check, each with -1 as the first
                // ColorItem argument; an IOException leaves the list empty.
                String[] list = getActivity().getAssets().list("stickers/" + path);
                int len = list.length;
                for (int i = 0; i < len; i++) {
                    String newpath = "stickers/" + path + "/" + list[i];
                    items.add(new ColorItem(-1, newpath));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        adapter = new StickerAdapter(items, getActivity(), clickListener);
        // The integer division happens before the conversion to double: a preview width of 721
        // gives div 360 and items of 468 x 360.
        double div = ScreenUtils.getPreviewWidth() / 2;
        adapter.layoutParams = new LinearLayout.LayoutParams(
                (int) (div * 1.3), ScreenUtils.getPreviewWidth() / 2);
        // Fixes the list height to the full preview width, which fits the setHasFixedSize(true)
        // below.
        recyclerView.getLayoutParams().height = ScreenUtils.getPreviewWidth();

        int columns = 4;

        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    /**
     * No MVP view or presenter is used, so both factories return null.
     */
    @Override
    public EffectRouter createView() {
        return null;
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }
}
